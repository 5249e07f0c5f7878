/*
 * Longitude and latitude text sent as the geolocation update body.
 */
package in.cdac.bharatd.agriapp.api;

public class geoLocation {

    String Geo_Longitude;

    String Geo_Latitude;

    /**
     * Longitude comes first.
     */
    public geoLocation(String longitude, String latitude) {
        Geo_Longitude = longitude;

        Geo_Latitude = latitude;
    }


}
