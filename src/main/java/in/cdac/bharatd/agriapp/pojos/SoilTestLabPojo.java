/*
 * Describes one soil test lab with six strings: lab name, manager name, lab type, mobile number,
 * address and charges. Values go in through the six-argument constructor or the setters, and the
 * public fields can also be read or written directly.
 */
package in.cdac.bharatd.agriapp.pojos;

public class SoilTestLabPojo {

    /**
     * Leaves every field null.
     */
    public SoilTestLabPojo() {
    }

    /**
     * labType is the third argument but is assigned last; callers must pass the type between
     * manager name and mobile number, and since all six are Strings a swapped argument still
     * compiles.
     */
    public SoilTestLabPojo(String labnme, String managerNme, String labType, String mobileN, String labAddress, String charges_Full_Actual) {
        this.labnme = labnme;
        this.managerNme = managerNme;
        this.mobileN = mobileN;
        this.labAddress = labAddress;
        this.charges_Full_Actual = charges_Full_Actual;
        this.labType = labType;
    }

    @Override
    public String toString() {
        // Prints labType last, in a different order from the constructor's parameters.
        return "SoilTestLabPojo{" +
                "labnme='" + labnme + '\'' +
                ", managerNme='" + managerNme + '\'' +
                ", mobileN='" + mobileN + '\'' +
                ", labAddress='" + labAddress + '\'' +
                ", charges_Full_Actual='" + charges_Full_Actual + '\'' +
                ", labType='" + labType + '\'' +
                '}';
    }

    public String getLabType() {
        return labType;
    }

    public void setLabType(String labType) {
        this.labType = labType;
    }

    public String labType;

    public String getLabnme() {
        return labnme;
    }

    public void setLabnme(String labnme) {
        this.labnme = labnme;
    }

    public String getManagerNme() {
        return managerNme;
    }

    public void setManagerNme(String managerNme) {
        this.managerNme = managerNme;
    }

    public String getMobileN() {
        return mobileN;
    }

    public void setMobileN(String mobileN) {
        this.mobileN = mobileN;
    }

    public String getLabAddress() {
        return labAddress;
    }

    public void setLabAddress(String labAddress) {
        this.labAddress = labAddress;
    }

    public String getCharges_Full_Actual() {
        return charges_Full_Actual;
    }

    public void setCharges_Full_Actual(String charges_Full_Actual) {
        this.charges_Full_Actual = charges_Full_Actual;
    }

    public String labnme;
    public String managerNme;
    public String mobileN;
    public String labAddress;
    public String charges_Full_Actual;





}
