/*
 * Declares an empty interface with no methods, so it can serve only as a marker type.
 */
package in.cdac.bharatd.agriapp.Activities;

public interface yonodata {
}
