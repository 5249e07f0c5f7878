/*
 * Model class with no fields or methods; instances carry no data.
 */
package in.cdac.bharatd.agriapp.Activities;

public class MyEnqiriesModel {
}
