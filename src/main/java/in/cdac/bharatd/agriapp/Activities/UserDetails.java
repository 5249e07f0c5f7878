/*
 * Holds a user's id, individual flag, beneficiary type, first name, mobile number, state and
 * district as plain strings. Each field has a getter and a setter with no checks, so any field
 * never set reads as null.
 */
package in.cdac.bharatd.agriapp.Activities;

public class UserDetails {
    /**
     * The fields are package-private, so classes in this package can read them directly without
     * the accessors.
     */
    String UserID;
    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getIsIndividual() {
        return IsIndividual;
    }

    public void setIsIndividual(String isIndividual) {
        IsIndividual = isIndividual;
    }

    String IsIndividual;
    String BeneficiaryType;

    public String getBeneficiaryType() {
        return BeneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        BeneficiaryType = beneficiaryType;
    }

    String FirstName;
    String MobileNo;
    String StateName;
    String DistrictName;


    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }
}
