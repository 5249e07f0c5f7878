/*
 * Pairs an intensity level's display name with its id.
 */
package in.cdac.bharatd.agriapp.pojos;

public class IntensityLevel  {

    String intensityLevelName;
    String intensityId;

    public IntensityLevel(String intensityLevelName, String intensityId) {
        this.intensityLevelName = intensityLevelName;
        this.intensityId = intensityId;
    }


    @Override
    public String toString() {
        // Returns only the name, so a list widget that labels items by toString shows the name
        // while the id stays on the object for lookup.
        return intensityLevelName;
    }

    public String getIntensityLevelName() {
        return intensityLevelName;
    }

    public void setIntensityLevelName(String intensityLevelName) {
        this.intensityLevelName = intensityLevelName;
    }

    public String getIntensityId() {
        return intensityId;
    }

    public void setIntensityId(String intensityId) {
        this.intensityId = intensityId;
    }
}
