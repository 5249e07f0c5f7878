/* Stand-in server (see StandInServer): weather, input dealers, advisories, crop insurance, contingency plans and scheme FAQs. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Stands in for the Level=Weather, Dealer, Advisory, CropInsurance, ContingencyPlan and FAQ operations of
 * farmer.gov.in's farmermulti.aspx, and serves the documents and photos they point at
 * (/files/advisory/...), all from stubs/data/advisory.json and stubs/data/files/advisory/.
 */
public class AdvisoryArea implements Area {
    private static final String FILES = "/files/advisory/";

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.path.startsWith(FILES)) {
            return file(request.path.substring(FILES.length()));
        }
        if (!request.at("farmermulti.aspx")) {
            return null;
        }
        JsonObject data = Data.load("advisory.json");
        String district = String.valueOf(request.param("DistrictCode")).trim();
        if (request.isLevel("Weather")) {
            return Reply.json(weather(rows(data, "weather", district)));
        }
        if (request.isLevel("Dealer")) {
            return Reply.json(rows(data, "dealers", district));
        }
        if (request.isLevel("Advisory")) {
            return Reply.json(withImageUrls(rows(data, "advisories", district), request.baseUrl));
        }
        if (request.isLevel("CropInsurance")) {
            return Reply.json(rows(data, "cropInsurance", district));
        }
        if (request.isLevel("ContingencyPlan")) {
            return Reply.json(contingencyPlan(data, String.valueOf(request.param("StateCode")).trim(), district, request.baseUrl));
        }
        if (request.isLevel("FAQ")) {
            return Reply.json(rows(data, "faq", String.valueOf(request.param("Department")).trim().toUpperCase()));
        }
        return null;
    }

    /** The rows of a district (or department) in a section of advisory.json; none when it has none. */
    private static JsonArray rows(JsonObject data, String section, String key) {
        JsonElement rows = data.getAsJsonObject(section).get(key);
        return rows == null ? new JsonArray() : rows.deepCopy().getAsJsonArray();
    }

    /** The forecast days, dated from today on. */
    private static JsonArray weather(JsonArray days) {
        LocalDate date = LocalDate.now();
        for (JsonElement day : days) {
            day.getAsJsonObject().addProperty("Date", date.format(DateTimeFormatter.ofPattern("EEE, dd/MM/yyyy", Locale.ENGLISH)));
            date = date.plusDays(1);
        }
        return days;
    }

    /** Each advisory's photo as a URL of this server. */
    private static JsonArray withImageUrls(JsonArray advisories, String baseUrl) {
        for (JsonElement advisory : advisories) {
            JsonObject a = advisory.getAsJsonObject();
            a.addProperty("Image", baseUrl + FILES + a.get("Image").getAsString());
        }
        return advisories;
    }

    /**
     * {"ContingencyPlan":[{"DocPathURL":...}]} for a district of that state: the URL of its plan, or null
     * when no plan has been written for it; an empty list when the state has no such district.
     */
    private static JsonObject contingencyPlan(JsonObject data, String state, String district, String baseUrl) throws Exception {
        JsonArray plans = new JsonArray();
        if (isDistrictOf(state, district)) {
            JsonObject plan = new JsonObject();
            JsonElement doc = data.getAsJsonObject("contingencyPlans").get(district);
            plan.add("DocPathURL", doc == null ? JsonNull.INSTANCE
                    : new JsonPrimitive(baseUrl + FILES + doc.getAsString()));
            plan.addProperty("StateCode", state);
            plan.addProperty("DistrictCode", district);
            plans.add(plan);
        }
        JsonObject reply = new JsonObject();
        reply.add("ContingencyPlan", plans);
        return reply;
    }

    private static boolean isDistrictOf(String state, String district) throws Exception {
        for (JsonElement s : Data.load("locations.json").getAsJsonArray("states")) {
            if (s.getAsJsonObject().get("code").getAsString().equals(state)) {
                for (JsonElement d : s.getAsJsonObject().getAsJsonArray("districts")) {
                    if (d.getAsJsonObject().get("code").getAsString().equals(district)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A document or photo of stubs/data/files/advisory; 404 when there is none of that name. */
    private static Reply file(String name) throws Exception {
        if (name.isEmpty() || name.contains("/") || name.contains("..")
                || !new File(Data.dir(), "files/advisory/" + name).isFile()) {
            return Reply.status(404, "Not found");
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return Reply.bytes(type, Data.bytes("files/advisory/" + name));
    }
}
