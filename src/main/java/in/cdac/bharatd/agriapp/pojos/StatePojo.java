/*
 * Holds a state's name and code, filled by the constructor or by the setters.
 */
package in.cdac.bharatd.agriapp.pojos;

/**
 * Pairs a state name with its code; the spinners show the name.
 */
public class StatePojo {

    String stateName;
    /**
     * Lower-case "c"; the accessors getStatecode and setStatecode follow that spelling.
     */
    String statecode;

    public StatePojo() {
    }

    public StatePojo(String stateName, String statecode) {
        this.stateName = stateName;
        this.statecode = statecode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }

    @Override
    public String toString() {
        // Returns null when no name was set.
        return stateName;
    }
}
