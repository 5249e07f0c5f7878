/* Part of the stand-in server (see StandInServer): the Agriculture Infrastructure Fund beneficiary API. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET api/beneficiary/{id} (headers password, apiKey): the beneficiary with bank details and loan
 * applications when the password is right, else 200 {"IsAuthenticated":false}.
 * PUT api/beneficiary/{id}/geolocation/{loan} (same headers, body {"Geo_Longitude","Geo_Latitude"}):
 * keeps the project's new coordinates, which the next GET shows. Data: stubs/data/aif.json.
 */
public class AifArea implements Area {

    private static final Pattern PATH = Pattern.compile(".*/api/beneficiary/([^/]+)(?:/geolocation/([^/]+))?/?");

    /** "beneficiary/loan" to {longitude, latitude}, as the app sent them. */
    private final Map<String, String[]> coordinates = new ConcurrentHashMap<>();

    @Override
    public Reply handle(Request request) throws Exception {
        Matcher m = PATH.matcher(request.path);
        if (!m.matches()) {
            return null;
        }
        if (request.header("apiKey") == null || request.header("apiKey").isEmpty()) {
            return error(401, "The apiKey header is missing.");
        }
        JsonObject beneficiary = find(m.group(1));
        boolean authenticated = beneficiary != null
                && beneficiary.get("password").getAsString().equals(request.header("password"));
        if (m.group(2) == null && request.method.equals("GET")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("IsAuthenticated", authenticated);
            if (authenticated) {
                reply.add("Beneficiary", withCoordinates(beneficiary.getAsJsonObject("Beneficiary")));
            }
            return Reply.json(reply);
        }
        if (m.group(2) != null && request.method.equals("PUT")) {
            if (!authenticated) {
                JsonObject reply = new JsonObject();
                reply.addProperty("IsAuthenticated", false);
                return new Reply(401, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
            }
            JsonObject loan = null;
            for (JsonElement e : loans(beneficiary.getAsJsonObject("Beneficiary"))) {
                if (e.getAsJsonObject().get("Application_Number").getAsString().equals(m.group(2))) {
                    loan = e.getAsJsonObject();
                }
            }
            if (loan == null) {
                return error(404, "No loan application " + m.group(2) + " of beneficiary " + m.group(1) + ".");
            }
            if (!loan.get("IsGeoLocationUpdateable").getAsBoolean()) {
                return error(403, "The location of this project can no longer be changed.");
            }
            JsonObject body = request.bodyText().trim().startsWith("{")
                    ? JsonParser.parseString(request.bodyText()).getAsJsonObject() : new JsonObject();
            String longitude = text(body, "Geo_Longitude");
            String latitude = text(body, "Geo_Latitude");
            if (!isCoordinate(longitude, 180) || !isCoordinate(latitude, 90)) {
                return error(400, "Geo_Longitude and Geo_Latitude must be given in degrees.");
            }
            coordinates.put(m.group(1) + "/" + m.group(2), new String[]{longitude, latitude});
            JsonObject reply = new JsonObject();
            reply.addProperty("Beneficiary_Id", Integer.parseInt(m.group(1)));
            reply.addProperty("Application_Number", Integer.parseInt(m.group(2)));
            reply.addProperty("Geo_Longitude", longitude);
            reply.addProperty("Geo_Latitude", latitude);
            return Reply.json(reply);
        }
        return error(405, "Method not allowed.");
    }

    /** The beneficiary record (password and Beneficiary) of that id, or null. */
    private static JsonObject find(String id) throws Exception {
        for (JsonElement e : Data.load("aif.json").getAsJsonArray("beneficiaries")) {
            JsonObject record = e.getAsJsonObject();
            if (record.getAsJsonObject("Beneficiary").get("Beneficiary_Id").getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static Iterable<JsonElement> loans(JsonObject beneficiary) {
        JsonElement loans = beneficiary.get("LoanApplications");
        return loans == null || loans.isJsonNull() ? new com.google.gson.JsonArray() : loans.getAsJsonArray();
    }

    /** The beneficiary with the coordinates the app has sent in place of the recorded ones. */
    private JsonObject withCoordinates(JsonObject beneficiary) {
        String id = beneficiary.get("Beneficiary_Id").getAsString();
        for (JsonElement e : loans(beneficiary)) {
            JsonObject loan = e.getAsJsonObject();
            String[] sent = coordinates.get(id + "/" + loan.get("Application_Number").getAsString());
            if (sent != null) {
                loan.getAsJsonObject("ProjectAddress").addProperty("Geo_Longitude", sent[0]);
                loan.getAsJsonObject("ProjectAddress").addProperty("Geo_Latitude", sent[1]);
            }
        }
        return beneficiary;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static boolean isCoordinate(String value, double limit) {
        try {
            return value != null && Math.abs(Double.parseDouble(value)) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Reply error(int status, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", message);
        return new Reply(status, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
    }
}
