package in.cdac.bharatd.agriapp.pojos;

/**
 * Pairs a block name with its code; the spinners show the name.
 */
public class Block {

    String blockName;
    String blockCode;

    public Block(String blockName, String blockCode) {
        this.blockName = blockName;
        this.blockCode = blockCode;
    }

    public String getBlockName() {
        return blockName;
    }

    public String getBlockCode() {
        return blockCode;
    }

    @Override
    public String toString() {
        return blockName;
    }
}
