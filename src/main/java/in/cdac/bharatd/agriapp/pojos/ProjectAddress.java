/*
 * Carries one address as strings: city or village, district, state, free-form address, longitude,
 * latitude and pin code. It implements Serializable so it can be passed in serialized form, and
 * with no constructor every field starts as null until a setter or direct assignment fills it.
 */
package in.cdac.bharatd.agriapp.pojos;

import java.io.Serializable;

public class ProjectAddress implements Serializable {

    public String City_Village;
    public String District;
    public String State;
    public String Address;
    public String Geo_Longitude;
    public String Geo_Latitude;
    public String Pin_Code;

    public String getAddress() {
        return Address;
    }

    /**
     * Each parameter name is a lower-cased form of its capitalized field, so the bare assignment
     * reaches the field without needing this.
     */
    public void setAddress(String address) {
        Address = address;
    }




    public String getCity_Village() {
        return City_Village;
    }

    public void setCity_Village(String city_Village) {
        City_Village = city_Village;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getGeo_Longitude() {
        return Geo_Longitude;
    }

    public void setGeo_Longitude(String geo_Longitude) {
        Geo_Longitude = geo_Longitude;
    }

    public String getGeo_Latitude() {
        return Geo_Latitude;
    }

    public void setGeo_Latitude(String geo_Latitude) {
        Geo_Latitude = geo_Latitude;
    }

    public String getPin_Code() {
        return Pin_Code;
    }

    public void setPin_Code(String pin_Code) {
        Pin_Code = pin_Code;
    }
}
