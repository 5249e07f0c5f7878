package in.cdac.bharatd.agriapp.TestData;

import java.util.ArrayList;

import in.cdac.bharatd.agriapp.pojos.FertilizerRecommendationPojo;
import in.cdac.bharatd.agriapp.pojos.GenralRecommendation;
import in.cdac.bharatd.agriapp.pojos.SoilTestResult;

/**
 * The rows the soil health card pages show before, or without, the server's rows: the card's
 * parameters with no values yet, the general advice that holds for any soil, and the general
 * fertiliser doses of the main crops. Each call returns a new list.
 */
public class SampleData {

    static final String NA = "-";

    static final String[][] PARAMETERS = {
            {"pH", ""},
            {"Electrical Conductivity (EC)", "dS/m"},
            {"Organic Carbon (OC)", "%"},
            {"Available Nitrogen (N)", "kg/ha"},
            {"Available Phosphorus (P)", "kg/ha"},
            {"Available Potassium (K)", "kg/ha"},
            {"Available Sulphur (S)", "ppm"},
            {"Available Zinc (Zn)", "ppm"},
            {"Available Iron (Fe)", "ppm"},
            {"Available Copper (Cu)", "ppm"},
            {"Available Manganese (Mn)", "ppm"},
            {"Available Boron (B)", "ppm"}};

    /** The secondary and micro-nutrients, the last six parameters. */
    static final int FIRST_MICRO = 6;

    public static ArrayList<SoilTestResult> testResultData() {
        ArrayList<SoilTestResult> list = new ArrayList<>();
        for (int i = 0; i < PARAMETERS.length; i++) {
            list.add(new SoilTestResult("" + (i + 1), PARAMETERS[i][0], NA, PARAMETERS[i][1], NA));
        }
        return list;
    }

    public static ArrayList<GenralRecommendation> secondaryNutrientData() {
        ArrayList<GenralRecommendation> list = new ArrayList<>();
        for (int i = FIRST_MICRO; i < PARAMETERS.length; i++) {
            list.add(new GenralRecommendation("" + (i - FIRST_MICRO + 1), PARAMETERS[i][0], NA));
        }
        return list;
    }

    /** The secondary and micro-nutrient rows of the printed card. */
    public static ArrayList<GenralRecommendation> genralRecommendation() {
        return secondaryNutrientData();
    }

    public static ArrayList<String> genralRecommendationData() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Apply farmyard manure or compost every season.");
        list.add("Use fertilisers in the doses the soil health card recommends, in split doses.");
        list.add("Grow a pulse or green manure crop in rotation.");
        list.add("Get the soil tested again every two years.");
        return list;
    }

    /** General doses of N 120, P 60, K 40 kg/ha (wheat) and N 120, P 60, K 60 kg/ha (paddy). */
    public static ArrayList<FertilizerRecommendationPojo> fertlizerRecommendationData() {
        ArrayList<FertilizerRecommendationPojo> list = new ArrayList<>();
        list.add(new FertilizerRecommendationPojo("1", "Wheat", "45 q/ha", "DAP", "130 kg/ha", "SSP", "375 kg/ha"));
        list.add(new FertilizerRecommendationPojo("2", "Paddy", "50 q/ha", "DAP", "130 kg/ha", "SSP", "375 kg/ha"));
        return list;
    }
}
