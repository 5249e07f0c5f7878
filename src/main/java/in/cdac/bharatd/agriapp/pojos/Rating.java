/*
 * Holds a rating entry of three strings (an XML node name, an id and a text) and implements
 * Parcelable so Android can copy it between components through a Parcel.
 */
package in.cdac.bharatd.agriapp.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class Rating implements Parcelable {
    public String xmlNode;
    public String rId;
    public String rTxt;

    public Rating() {
    }

    public Rating(String xmlNode, String rId, String rTxt) {
        this.xmlNode = xmlNode;
        this.rId = rId;
        this.rTxt = rTxt;
    }

    public String getXmlNode() {
        return xmlNode;
    }

    public void setXmlNode(String xmlNode) {
        this.xmlNode = xmlNode;
    }


    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getrTxt() {
        return rTxt;
    }

    public void setrTxt(String rTxt) {
        this.rTxt = rTxt;
    }

    @Override
    public String toString() {
        return "Rating{" +
                "xmlNode='" + xmlNode + '\'' +
                ", rId='" + rId + '\'' +
                ", rTxt='" + rTxt + '\'' +
                '}';
    }

    /**
     * Android uses CREATOR to rebuild Rating objects from a Parcel and to allocate arrays of them;
     * without it, unparcelling a Rating fails.
     */
    public static final Parcelable.Creator<Rating> CREATOR
            = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    /**
     * Reads three strings one after another, so a field added to writeToParcel must be read here
     * at the same position, or every later field shifts.
     */
    public Rating(Parcel in) {
        // Same order as writeToParcel
        xmlNode = in.readString();
        rId = in.readString();
        rTxt = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( xmlNode );
        dest.writeString( rId );
        dest.writeString( rTxt );

    }
}
