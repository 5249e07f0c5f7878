package in.cdac.bharatd.agriapp.Connection;

public class IConstants {

    public static String cropName = "Crop Name";
    public  static String stageName = "Stage Name";

}
