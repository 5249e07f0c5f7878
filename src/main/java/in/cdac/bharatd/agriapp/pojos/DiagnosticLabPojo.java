package in.cdac.bharatd.agriapp.pojos;

/**
 * An animal disease diagnostic lab of a district (Level=AHDL): the lab, its contact person,
 * mobile, other contact information and address. A value the server leaves blank is "".
 */
public class DiagnosticLabPojo {

    String diagnosticLab;
    String personName;
    String mobile;
    String contactInfo;
    String address;

    public DiagnosticLabPojo(String diagnosticLab, String personName, String mobile, String contactInfo, String address) {
        this.diagnosticLab = diagnosticLab;
        this.personName = personName;
        this.mobile = mobile;
        this.contactInfo = contactInfo;
        this.address = address;
    }

    public String getDiagnosticLab() {
        return diagnosticLab;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return diagnosticLab + ", " + personName + ", " + mobile + ", " + contactInfo + ", " + address;
    }
}
