/*
 * Declares an empty class with no fields or methods.
 */
package in.cdac.bharatd.agriapp.Activities;

public class TestLabFragment {
}
