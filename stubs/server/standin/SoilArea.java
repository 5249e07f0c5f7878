/* Stand-in server (see StandInServer): the soil health card service (soilhealth.dac.gov.in MSampleRegistration/...,
 * soilhealth9.dac.gov.in SHC/P/...) and farmer.gov.in's Level=Village and Level=STL, from stubs/data/soil.json. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoilArea implements Area {

    /** The card fields every card request returns, as soil.json holds them. */
    private static final String[] CARD_FIELDS = {"Farmer_Name", "Sample_No", "Sample_id", "Sr_No", "Address",
            "Farmer_PinCode", "Aadhaar_Number", "mobile", "Sample_Collection_Date", "SurveyNo", "DragNO", "Land_Area",
            "Irrigation_Rainfed", "Latitude", "Longitude", "Suggestion", "LabStateName", "Lab_Name"};

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.at("/farmermulti.aspx")) {
            if (request.isLevel("Village")) {
                return Reply.json(villages(request.param("Code")));
            }
            if (request.isLevel("STL")) {
                return Reply.json(labs(request.param("Code")));
            }
            return null;
        }
        if (request.path.contains("/shc/p/")) {
            return cardPage(request.path.substring(request.path.lastIndexOf('/') + 1));
        }
        if (!request.path.contains("/msampleregistration/")) {
            return null;
        }
        JsonObject soil = Data.load("soil.json");
        String language = request.param("LanguageCode");
        if (request.at("/GetSHCFarmerMobApi")) {
            return Reply.json(byMobile(soil, request.param("Mobile")));
        }
        if (request.at("/GetSHCSampleVillage")) {
            return Reply.json(byVillage(soil, request.param("VillageCode")));
        }
        if (request.at("/GetHealthCardApi")) {
            JsonArray out = new JsonArray();
            JsonObject card = find(soil, request.param("Sample_No"), request.param("Sr_No"));
            if (card != null) {
                JsonObject record = cardRecord(card);
                record.addProperty("Irrigation_Rainfed", say(soil, language, card.get("Irrigation_Rainfed").getAsString()));
                out.add(record);
            }
            return Reply.json(out);
        }
        JsonObject card = find(soil, request.param("Sample_Id"), null);
        if (request.at("/GetHealthCardTestResultApi")) {
            return Reply.json(testResults(soil, card, language));
        }
        if (request.at("/GetHealthCardMicroNutrientApi")) {
            return Reply.json(microNutrients(soil, card, language));
        }
        if (request.at("/GetHealthCardFertilizationRecommendationApi")) {
            return Reply.json(fertilisers(soil, card, language));
        }
        return null;
    }

    // ---- farmer.gov.in: villages of a block, labs of a district

    private JsonArray villages(String blockCode) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonObject[] place : places()) {
            if (place[2].get("code").getAsString().equals(blockCode)) {
                JsonObject row = new JsonObject();
                row.addProperty("VillageName", place[3].get("name").getAsString());
                row.addProperty("VillageCode", place[3].get("code").getAsString());
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray labs(String districtCode) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.load("soil.json").getAsJsonArray("labs")) {
            JsonObject lab = e.getAsJsonObject().deepCopy();
            if (lab.remove("district").getAsString().equals(districtCode)) {
                out.add(lab);
            }
        }
        return out;
    }

    /** Every village of locations.json as {state, district, block, village}. */
    private static List<JsonObject[]> places() throws Exception {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement s : Data.load("locations.json").getAsJsonArray("states")) {
            for (JsonElement d : s.getAsJsonObject().getAsJsonArray("districts")) {
                for (JsonElement b : d.getAsJsonObject().getAsJsonArray("blocks")) {
                    for (JsonElement v : b.getAsJsonObject().getAsJsonArray("villages")) {
                        out.add(new JsonObject[]{s.getAsJsonObject(), d.getAsJsonObject(), b.getAsJsonObject(), v.getAsJsonObject()});
                    }
                }
            }
        }
        return out;
    }

    // ---- the cards

    private JsonArray byMobile(JsonObject soil, String mobile) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : soil.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile == null ? "" : mobile.trim())) {
                out.add(cardRecord(e.getAsJsonObject()));
            }
        }
        return out;
    }

    private JsonArray byVillage(JsonObject soil, String villageCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : soil.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("village").getAsString().equals(villageCode)) {
                JsonObject row = new JsonObject();
                row.addProperty("SampleNoFull", card.get("Sample_No").getAsString());
                row.addProperty("Sample_id", card.get("Sample_id").getAsString());
                row.addProperty("Farmer_Name", card.get("Farmer_Name").getAsString());
                row.addProperty("Sr_No", card.get("Sr_No").getAsString());
                out.add(row);
            }
        }
        return out;
    }

    /** The card of a sample, by its full number or its id, and (when given) its serial number; null when none. */
    private static JsonObject find(JsonObject soil, String sample, String srNo) {
        if (sample == null) {
            return null;
        }
        for (JsonElement e : soil.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            boolean same = sample.trim().equalsIgnoreCase(card.get("Sample_No").getAsString())
                    || sample.trim().equals(card.get("Sample_id").getAsString());
            if (same && (srNo == null || srNo.isEmpty() || srNo.trim().equals(card.get("Sr_No").getAsString()))) {
                return card;
            }
        }
        return null;
    }

    /** A card's farmer and sample details, with the names of its village, block and district. */
    private static JsonObject cardRecord(JsonObject card) throws Exception {
        JsonObject row = new JsonObject();
        for (String field : CARD_FIELDS) {
            row.add(field, card.get(field));
        }
        String village = card.get("village").getAsString();
        for (JsonObject[] place : places()) {
            if (place[3].get("code").getAsString().equals(village)) {
                row.addProperty("Village_Name", place[3].get("name").getAsString());
                row.addProperty("Sub_District_Name", place[2].get("name").getAsString());
                row.addProperty("District_Name", place[1].get("name").getAsString());
                row.addProperty("State_Name", place[0].get("name").getAsString());
            }
        }
        return row;
    }

    // ---- results computed from the card's test values

    /** The rating of a value: the first rating whose upper bound the value is below, else the last. */
    private static String rate(JsonObject parameter, double value) {
        JsonArray bounds = parameter.getAsJsonArray("bounds");
        JsonArray ratings = parameter.getAsJsonArray("ratings");
        for (int i = 0; i < bounds.size(); i++) {
            if (value < bounds.get(i).getAsDouble()) {
                return ratings.get(i).getAsString();
            }
        }
        return ratings.get(ratings.size() - 1).getAsString();
    }

    private static String rating(JsonObject soil, JsonObject card, String key) {
        for (JsonElement e : soil.getAsJsonArray("parameters")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("key").getAsString().equals(key) && card.getAsJsonObject("tests").has(key)) {
                return rate(p, card.getAsJsonObject("tests").get(key).getAsDouble());
            }
        }
        return "Medium";
    }

    /** A text in the asked language (soil server codes, 99 = English) when soil.json has it, else as it is. */
    private static String say(JsonObject soil, String language, String text) {
        JsonObject words = soil.getAsJsonObject("translations").getAsJsonObject(language == null ? "" : language.trim());
        return words != null && words.has(text) ? words.get(text).getAsString() : text;
    }

    private JsonArray testResults(JsonObject soil, JsonObject card, String language) {
        JsonArray out = new JsonArray();
        if (card == null) {
            return out;
        }
        JsonObject tests = card.getAsJsonObject("tests");
        for (JsonElement e : soil.getAsJsonArray("parameters")) {
            JsonObject p = e.getAsJsonObject();
            String key = p.get("key").getAsString();
            if (tests.has(key)) {
                JsonObject row = new JsonObject();
                row.addProperty("TestName", say(soil, language, p.get("name").getAsString()));
                row.addProperty("TestValue", tests.get(key).getAsString());
                row.addProperty("Unit", p.get("unit").getAsString());
                row.addProperty("Rating", say(soil, language, rate(p, tests.get(key).getAsDouble())));
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray microNutrients(JsonObject soil, JsonObject card, String language) {
        JsonArray out = new JsonArray();
        if (card == null) {
            return out;
        }
        JsonObject tests = card.getAsJsonObject("tests");
        for (JsonElement e : soil.getAsJsonArray("parameters")) {
            JsonObject p = e.getAsJsonObject();
            String key = p.get("key").getAsString();
            if (p.has("micro") && tests.has(key)) {
                String rating = rate(p, tests.get(key).getAsDouble());
                JsonArray advice = p.getAsJsonObject("advice").getAsJsonArray(rating);
                JsonObject row = new JsonObject();
                row.addProperty("TestName", say(soil, language, p.get("name").getAsString()));
                row.addProperty("TestValue", tests.get(key).getAsString());
                row.addProperty("Rating", say(soil, language, rating));
                row.addProperty("Suggestion_Thro_Leaf", advice.get(0).getAsString());
                row.addProperty("Suggestion_Thro_Soil", advice.get(1).getAsString());
                out.add(row);
            }
        }
        return out;
    }

    /** Each crop's N, P, K dose (base dose x1.25 on a Low rating, x0.75 on a High one) as two fertiliser combinations. */
    private JsonArray fertilisers(JsonObject soil, JsonObject card, String language) {
        JsonArray out = new JsonArray();
        if (card == null) {
            return out;
        }
        JsonObject fert = soil.getAsJsonObject("fertilisers");
        for (JsonElement e : card.getAsJsonArray("crops")) {
            JsonObject grown = e.getAsJsonObject();
            JsonObject crop = soil.getAsJsonObject("crops").getAsJsonObject(grown.get("crop").getAsString());
            double n = crop.get("N").getAsDouble() * factor(rating(soil, card, "N"));
            double p = crop.get("P").getAsDouble() * factor(rating(soil, card, "P"));
            double k = crop.get("K").getAsDouble() * factor(rating(soil, card, "K"));
            double mop = k * 100 / share(fert, "MOP", "K");
            double dap = p * 100 / share(fert, "DAP", "P");
            double ureaWithDap = Math.max(0, n - dap * share(fert, "DAP", "N") / 100) * 100 / share(fert, "Urea", "N");
            double ssp = p * 100 / share(fert, "SSP", "P");
            double urea = n * 100 / share(fert, "Urea", "N");
            JsonObject row = new JsonObject();
            row.addProperty("Crop_Name", say(soil, language, grown.get("crop").getAsString()));
            row.addProperty("Variety_Name", grown.get("variety").getAsString());
            row.addProperty("Reference_Yield", crop.get("yield").getAsString());
            combination(row, 1, "DAP", dap, "Urea", ureaWithDap, "MOP", mop);
            combination(row, 2, "SSP", ssp, "Urea", urea, "MOP", mop);
            out.add(row);
        }
        return out;
    }

    private static double factor(String rating) {
        return "Low".equals(rating) ? 1.25 : "High".equals(rating) ? 0.75 : 1;
    }

    private static double share(JsonObject fertilisers, String name, String nutrient) {
        JsonObject f = fertilisers.getAsJsonObject(name);
        return f.has(nutrient) ? f.get(nutrient).getAsDouble() : 0;
    }

    private static void combination(JsonObject row, int comb, Object... fertAndDose) {
        for (int i = 0; i < fertAndDose.length / 2; i++) {
            String prefix = "Comb" + comb + "_Fert" + (i + 1);
            row.addProperty(prefix + "_name", (String) fertAndDose[2 * i]);
            row.addProperty(prefix + "_Mod_dose", Math.round((Double) fertAndDose[2 * i + 1]) + " kg/ha");
        }
    }

    // ---- soilhealth9.dac.gov.in/SHC/P/<sample id>: the printable card as a web page

    private Reply cardPage(String sampleId) throws Exception {
        JsonObject soil = Data.load("soil.json");
        JsonObject card = find(soil, sampleId, null);
        if (card == null) {
            return Reply.status(404, "No soil health card " + sampleId);
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Soil Health Card</title></head><body>");
        html.append("<h1>Soil Health Card</h1><table>");
        for (Map.Entry<String, JsonElement> e : cardRecord(card).entrySet()) {
            html.append("<tr><td>").append(escape(e.getKey())).append("</td><td>").append(escape(e.getValue().getAsString())).append("</td></tr>");
        }
        html.append("</table><h2>Soil test results</h2><table>");
        for (JsonElement e : testResults(soil, card, "99")) {
            JsonObject r = e.getAsJsonObject();
            html.append("<tr><td>").append(escape(r.get("TestName").getAsString())).append("</td><td>")
                    .append(escape(r.get("TestValue").getAsString() + " " + r.get("Unit").getAsString())).append("</td><td>")
                    .append(escape(r.get("Rating").getAsString())).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
