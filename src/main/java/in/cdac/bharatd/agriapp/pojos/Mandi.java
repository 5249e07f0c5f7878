/*
 * Pairs a mandi's display name with its code. toString returns only the name, so a widget that
 * labels items by toString shows the name while the code stays on the selected object.
 */
package in.cdac.bharatd.agriapp.pojos;

public class Mandi  {

    String mandiName;
    String mandiCode;

    public Mandi(String mandiName, String mandiCode) {
        this.mandiName = mandiName;
        this.mandiCode = mandiCode;
    }


    public String getMandiName() {
        return mandiName;
    }

    public void setMandiName(String mandiName) {
        this.mandiName = mandiName;
    }

    public String getMandiCode() {
        return mandiCode;
    }

    public void setMandiCode(String mandiCode) {
        this.mandiCode = mandiCode;
    }

    @Override
    public String toString() {
        return mandiName;
    }
}
