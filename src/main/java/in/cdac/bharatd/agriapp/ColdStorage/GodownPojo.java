/*
 * Holds one godown record as five mutable strings. They are set together by the five-argument
 * constructor, or one by one through the setters after the empty constructor leaves each null.
 */
package in.cdac.bharatd.agriapp.ColdStorage;

/**
 * A godown (warehouse) of the farmer's district: its manager, warehouse name, address, storage
 * capacity and the office it belongs to.
 */
public class GodownPojo {

    String managerName;
    String warehouse;
    String address;
    /**
     * Capacity is plain text with no unit or number check, so any value passed, empty or null
     * included, comes back unchanged.
     */
    String capacity;
    String office;

    public GodownPojo() {
    }

    /**
     * Arguments follow field order; all are String, so a swapped pair still compiles.
     */
    public GodownPojo(String managerName, String warehouse, String address, String capacity, String office) {
        this.managerName = managerName;
        this.warehouse = warehouse;
        this.address = address;
        this.capacity = capacity;
        this.office = office;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }
}
