/*
 * Holds one cold storage record as six mutable strings. They are set together by the six-argument
 * constructor, or one by one through the setters after the empty constructor leaves each null.
 * Each getter returns its value exactly as stored.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

/**
 * A cold storage of the farmer's district: its manager, warehouse name, address, e-mail, mobile
 * and the address (URL) of its photo.
 */
public class ColdStoragePojo {

    /**
     * The fields are package-visible, so code in this package can change them without the setters.
     * No value is checked, so null or empty text is kept as given.
     */
    String managerName;
    String warehouse;
    String address;
    String email;
    String mobile;
    String imgurl;

    public ColdStoragePojo() {
    }

    /**
     * Arguments follow field order; all are String, so swapped arguments still compile.
     */
    public ColdStoragePojo(String managerName, String warehouse, String address, String email, String mobile, String imgurl) {
        this.managerName = managerName;
        this.warehouse = warehouse;
        this.address = address;
        this.email = email;
        this.mobile = mobile;
        this.imgurl = imgurl;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
