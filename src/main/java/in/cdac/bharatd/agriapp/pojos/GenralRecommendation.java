/*
 * Holds one general recommendation row as strings: a serial number, the parameter it concerns and
 * the recommendation text.
 */
package in.cdac.bharatd.agriapp.pojos;

public class GenralRecommendation {
    String siNo;
    String parameter;
    String recommendation;

    public GenralRecommendation(String siNo, String parameter, String recommendation) {
        this.siNo = siNo;
        this.parameter = parameter;
        this.recommendation = recommendation;
    }

    /**
     * Leaves all three fields null.
     */
    public GenralRecommendation() {

    }

    public String getSiNo() {
        return siNo;
    }

    public void setSiNo(String siNo) {
        this.siNo = siNo;
    }

    /**
     * The accessors for parameter are spelled getparameter and setparameter with a lowercase p, so
     * callers must use exactly that spelling.
     */
    public String getparameter() {
        return parameter;
    }

    public void setparameter(String parameter) {
        this.parameter = parameter;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }
}
