/*
 * Holds one crop price entry as plain strings: a code, name, price value, year, remark, image
 * reference and text. Fields are public and also reachable through getters and setters, so either
 * path reads and writes the same values.
 */
package in.cdac.bharatd.agriapp.pojos;

public class MspPojo {
    public String mspName;
    public String mspImage;
    public String mspMSP;
    public String mspYear;
    public String mspCode;

    public String getMspText() {
        return mspText;
    }

    public void setMspText(String mspText) {
        this.mspText = mspText;
    }

    public String mspRemark, mspText;

    /**
     * Arguments run code, name, MSP, remark, image, text, which is not the field declaration
     * order, so callers must pass them in exactly this order. mspYear is not set here and stays
     * null until setMspYear is called.
     */
    public MspPojo(String mspCode, String mspName, String mspMSP, String mspRemark, String mspImage, String mspText) {
    this.mspName = mspName;
    this.mspImage = mspImage;
    this.mspMSP = mspMSP;
    this.mspCode = mspCode;
    this.mspRemark = mspRemark;
    this.mspText = mspText;

}

    @Override
    public String toString() {
        // Lists every field, including mspYear, so an entry whose year was never set prints it as
        // null.
        return "MspPojo{" +
                "mspName='" + mspName + '\'' +
                ", mspImage='" + mspImage + '\'' +
                ", mspMSP='" + mspMSP + '\'' +
                ", mspYear='" + mspYear + '\'' +
                ", mspCode='" + mspCode + '\'' +
                ", mspRemark='" + mspRemark + '\'' +
                ", mspText='" + mspText + '\'' +
                '}';
    }

    public String getMspRemark() {
        return mspRemark;
    }

    public void setMspRemark(String mspRemark) {
        this.mspRemark = mspRemark;
    }

    public String getMspCode() {
        return mspCode;
    }

    public void setMspCode(String mspCode) {
        this.mspCode = mspCode;
    }



    public String getMspName() {
        return mspName;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    public String getMspImage() {
        return mspImage;
    }

    public void setMspImage(String mspImage) {
        this.mspImage = mspImage;
    }

    public String getMspMSP() {
        return mspMSP;
    }

    public void setMspMSP(String mspMSP) {
        this.mspMSP = mspMSP;
    }

    public String getMspYear() {
        return mspYear;
    }

    public void setMspYear(String mspYear) {
        this.mspYear = mspYear;
    }
}
