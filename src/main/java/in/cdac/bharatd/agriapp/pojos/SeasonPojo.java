/*
 * Wraps a season response: a status string, a list of SeasonData entries and an error string. The
 * no-argument constructor leaves all three null for filling through the setters.
 */
package in.cdac.bharatd.agriapp.pojos;

import java.util.ArrayList;

public class SeasonPojo {
    public String seasonStatus;
    public ArrayList<SeasonData> data;

    public SeasonPojo() {

    }

    public SeasonPojo(String seasonStatus, ArrayList<SeasonData> data, String seasonError) {
        this.seasonStatus = seasonStatus;
        // Stores the given list itself, so later changes to the caller's list show through
        // getData.
        this.data = data;
        this.seasonError = seasonError;
    }

    public String getSeasonStatus() {
        return seasonStatus;
    }

    public void setSeasonStatus(String seasonStatus) {
        this.seasonStatus = seasonStatus;
    }

    public String getSeasonError() {
        return seasonError;
    }

    public void setSeasonError(String seasonError) {
        this.seasonError = seasonError;
    }


    public ArrayList<SeasonData> getData() {
        return data;
    }

    public void setData(ArrayList<SeasonData> data) {
        this.data = data;
    }

    public String seasonError;

    @Override
    public String toString() {
        // The data part prints each SeasonData through its own toString.
        return "SeasonPojo{" +
                "seasonStatus='" + seasonStatus + '\'' +
                ", data=" + data +
                ", seasonError='" + seasonError + '\'' +
                '}';
    }
}
