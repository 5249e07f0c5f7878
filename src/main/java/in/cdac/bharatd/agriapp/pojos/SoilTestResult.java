package in.cdac.bharatd.agriapp.pojos;

/**
 * One row of the soil test results: serial number, parameter, test value, unit and rating, all as
 * text. The field names are also the keys of its Gson form, which HealthCardPdfDownload reads back.
 */
public class SoilTestResult {
    String siNo;
    String parameter;
    String testValue;
    String unit;
    String rating;

    public SoilTestResult() {

    }

    public SoilTestResult(String siNo, String parameter, String testValue, String unit, String rating) {
        this.siNo = siNo;
        this.parameter = parameter;
        this.testValue = testValue;
        this.unit = unit;
        this.rating = rating;
    }

    public String getSiNo() {
        return siNo;
    }

    public void setSiNo(String siNo) {
        this.siNo = siNo;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getTestValue() {
        return testValue;
    }

    public void setTestValue(String testValue) {
        this.testValue = testValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
