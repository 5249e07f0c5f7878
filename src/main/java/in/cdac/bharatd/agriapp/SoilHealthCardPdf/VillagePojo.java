package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

/**
 * A village of the farmer's block: its name and code. The accessors keep the spelling
 * "VillageNmae" that SoilHealthCardMain calls.
 */
public class VillagePojo {
    String villageNmae;
    String villageCode;

    public VillagePojo() {

    }

    public String getVillageNmae() {
        return villageNmae;
    }

    public void setVillageNmae(String villageNmae) {
        this.villageNmae = villageNmae;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    @Override
    public String toString() {
        return villageNmae;
    }
}
