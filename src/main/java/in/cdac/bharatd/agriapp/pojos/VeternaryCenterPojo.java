/*
 * Holds the details of one veterinary centre, set one field at a time through the setters, and
 * joins them into a single line in toString.
 */
package in.cdac.bharatd.agriapp.pojos;

/**
 * A veterinary centre of a district (Level=AHVC): name, type, address, contact person, mobile and
 * other contact information. Every value starts as "", so a row can test any of them.
 */
public class VeternaryCenterPojo {

    /**
     * Because of these "" defaults, a field that was never set prints as empty rather than "null",
     * unless a setter is passed null.
     */
    String centerName = "";
    String address = "";
    String centerType = "";
    String personName = "";
    String mobileNumber = "";
    String contactInfo = "";

    public VeternaryCenterPojo() {
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public String toString() {
        // For example, a centre "Block Hospital" of type "Polyclinic" with nothing else set prints
        // "Block Hospital (Polyclinic), , , , ".
        return centerName + " (" + centerType + "), " + personName + ", " + mobileNumber + ", " + contactInfo + ", " + address;
    }
}
