/*
 * Holds a latitude and longitude pair as public strings.
 */
package in.cdac.bharatd.agriapp.pojos;

public class geocode {

    public String Geo_Latitude;
    public String Geo_Longitude;


}
