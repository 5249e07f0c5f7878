/*
 * Holds one row of a fertilizer recommendation as strings: a serial number, a crop variety, a
 * reference yield, and two pairs that each hold an npk value and its dose.
 */
package in.cdac.bharatd.agriapp.pojos;

public class FertilizerRecommendationPojo {

    String siNo;
    String cropVariety;
    String refrenceYeild;
    String npk1;
    String npk1dose;
    String npk2;
    String npkdose2;

    /**
     * Takes seven strings by position: siNo, cropVariety, refrenceYeild, npk1, npk1dose, npk2,
     * npkdose2. Swapping two of them still compiles and puts the values in the wrong fields.
     */
    public FertilizerRecommendationPojo(String siNo, String cropVariety, String refrenceYeild, String npk1, String npk1dose, String npk2, String npkdose2) {
        this.siNo = siNo;
        this.cropVariety = cropVariety;
        this.refrenceYeild = refrenceYeild;
        this.npk1 = npk1;
        this.npk1dose = npk1dose;
        this.npk2 = npk2;
        this.npkdose2 = npkdose2;

    }

    /**
     * Leaves all seven fields null, to be filled through the setters.
     */
    public FertilizerRecommendationPojo() {

    }

    public String getNpk1dose() {
        return npk1dose;
    }

    public void setNpk1dose(String npk1dose) {
        this.npk1dose = npk1dose;
    }

    /**
     * The second dose's accessors are named Npkdose2, not Npk2dose, to match the field; search for
     * that name when tracing the second dose.
     */
    public String getNpkdose2() {
        return npkdose2;
    }

    public void setNpkdose2(String npkdose2) {
        this.npkdose2 = npkdose2;
    }

    public String getSiNo() {
        return siNo;
    }

    public void setSiNo(String siNo) {
        this.siNo = siNo;
    }


    public String getCropVariety() {
        return cropVariety;
    }

    public void setCropVariety(String cropVariety) {
        this.cropVariety = cropVariety;
    }

    public String getRefrenceYeild() {
        return refrenceYeild;
    }

    public void setRefrenceYeild(String refrenceYeild) {
        this.refrenceYeild = refrenceYeild;
    }

    public String getNpk1() {
        return npk1;
    }

    public void setNpk1(String npk1) {
        this.npk1 = npk1;
    }

    public String getNpk2() {
        return npk2;
    }

    public void setNpk2(String npk2) {
        this.npk2 = npk2;
    }
}
