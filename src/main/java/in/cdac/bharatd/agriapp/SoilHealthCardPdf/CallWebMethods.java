/*
 * Declares CallWebMethods, an empty class with no fields or methods.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

public class CallWebMethods {
}
