/*
 * Holds one soil sample's list values: the farmer name and full sample number shown in a row, and
 * the serial number passed on with the full sample number when details are requested.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf.Pojos;

public class SampleNo {
    String sampleNo;

    public SampleNo() {
    }

    /**
     * The arguments come in a different order from the field names: farmer name first, then the
     * full sample number, the short sample number and the serial number.
     */
    public SampleNo(String farmerName, String sampleNoFull, String sampleNo, String srNO) {
        this.sampleNo = sampleNo;
        this.sampleNoFull = sampleNoFull;
        this.srNO = srNO;
        this.farmerName = farmerName;
    }

    String sampleNoFull;
    String farmerName;
    String srNO;

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getSrNO() {
        return srNO;
    }

    public void setSrNO(String srNO) {
        this.srNO = srNO;
    }

    public String getSampleNo() {
        return sampleNo;
    }

    public void setSampleNo(String sampleNo) {
        this.sampleNo = sampleNo;
    }

    public String getSampleNoFull() {
        return sampleNoFull;
    }

    public void setSampleNoFull(String sampleNoFull) {
        this.sampleNoFull = sampleNoFull;
    }
}
