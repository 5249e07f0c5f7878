package in.cdac.bharatd.agriapp.pojos;

/**
 * One season of a SeasonPojo: its code and name.
 */
public class SeasonData {
    public String seasonCode;
    public String seasonName;

    public SeasonData() {

    }

    public SeasonData(String seasonCode, String seasonName) {
        this.seasonCode = seasonCode;
        this.seasonName = seasonName;
    }

    @Override
    public String toString() {
        return seasonName;
    }
}
