/*
 * Holds a district's name and code, set through the constructor or through the setters.
 */
package in.cdac.bharatd.agriapp.pojos;

/**
 * Pairs a district name with its code; the spinners show the name.
 */
public class District {

    String districtName;
    String districtCode;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public District() {
    }

    public District(String districtName, String districtCode) {
        this.districtName = districtName;
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    @Override
    public String toString() {
        // Returns null when no name was set.
        return districtName;
    }
}
