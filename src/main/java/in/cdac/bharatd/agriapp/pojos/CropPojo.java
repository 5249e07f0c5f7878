/*
 * Holds one crop's id, name and image reference as strings; the fields are public, so the
 * accessors are optional.
 */
package in.cdac.bharatd.agriapp.pojos;

public class CropPojo {
    public String cropId;

    public String cropnme;

    public String cropImge;

    /**
     * Leaves all three fields null until they are set.
     */
    public CropPojo() {
    }

    public CropPojo(String cropId, String cropnme, String cropImge) {
        this.cropId = cropId;
        this.cropnme = cropnme;
        this.cropImge = cropImge;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public String getCropnme() {
        return cropnme;
    }

    public void setCropnme(String cropnme) {
        this.cropnme = cropnme;
    }

    public String getCropImge() {
        return cropImge;
    }

    public void setCropImge(String cropImge) {
        this.cropImge = cropImge;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, which reads the same as the text null.
        return "CropPojo{" +
                "cropId='" + cropId + '\'' +
                ", cropnme='" + cropnme + '\'' +
                ", cropImge='" + cropImge + '\'' +
                '}';
    }
}
