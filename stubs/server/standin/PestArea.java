/* Stand-in server (see StandInServer): the e-pest service of the plant protection screens, the farmers' photo queries and their ratings. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for farmer.gov.in's API_EPestNewMulti.aspx (the app also names it on agri-service.example and
 * agriportal.example): Level=Crop, CropStage, Infestation, Damage, Details, LifeStageDetails (the pest and
 * disease guide of stubs/data/pest.json), UploadQuery (a farmer's photo and description: kept, answered with
 * a ticket), RatQueries (a mobile's queries), QueriesDetails (a query's entries and the expert's replies) and
 * Rating (kept, once per query). Serves the guide's pictures from stubs/data/files/pest/ and the uploaded
 * photos from memory, under /files/pest/.
 */
public class PestArea implements Area {
    private static final String FILES = "/files/pest/";
    private static final String UPLOADS = "queries/";
    /** The text the app compares a reply with when a query has nothing to show (its no_disese_found). */
    private static final String NO_DISEASE_FOUND = "No disease found";

    /** The queries: those of pest.json first, then the uploaded ones; each with its entries. */
    private List<JsonObject> queries;
    private final Map<String, byte[]> uploadedPhotos = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(6001);

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.path.startsWith(FILES)) {
            return file(request.path.substring(FILES.length()));
        }
        if (!request.at("/api_epestnewmulti.aspx")) {
            return null;
        }
        JsonObject data = Data.load("pest.json");
        String level = request.level();
        if (level == null) {
            // CropInfectionActivity also posts an empty form when a category is tapped, and ignores the reply.
            return Reply.json(new JsonArray());
        }
        switch (level.toLowerCase()) {
            case "crop":
                return Reply.json(crops(data, request.baseUrl));
            case "cropstage":
                return Reply.json(stages(data, request.param("Code"), request.baseUrl));
            case "infestation":
                return Reply.json(infestations(data, request, request.baseUrl));
            case "damage":
                return Reply.json(damages(data, request, request.baseUrl));
            case "details":
                return Reply.json(details(data, request, request.baseUrl));
            case "lifestagedetails":
                return Reply.json(lifeStageDetails(data, request, request.baseUrl));
            case "uploadquery":
                return Reply.json(upload(request));
            case "ratqueries":
                return Reply.json(queriesOf(data, trim(request.param("Mobile")), request.baseUrl));
            case "queriesdetails":
                return queryDetails(data, trim(request.param("Ticket")), trim(request.param("Code")), request.baseUrl);
            case "rating":
                return Reply.json(rate(request));
            default:
                return null;
        }
    }

    // ---- the pest and disease guide

    private static JsonArray crops(JsonObject data, String baseUrl) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("crops")) {
            JsonObject crop = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("CropCode", str(crop, "code"));
            row.addProperty("CropName", str(crop, "name"));
            row.addProperty("ImageUrl", url(baseUrl, str(crop, "image")));
            out.add(row);
        }
        return out;
    }

    private static JsonArray stages(JsonObject data, String cropCode, String baseUrl) {
        JsonArray out = new JsonArray();
        JsonObject crop = crop(data, cropCode);
        if (crop == null) {
            return out;
        }
        for (JsonElement e : crop.getAsJsonArray("stages")) {
            JsonObject stage = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("StageCode", str(stage, "code"));
            row.addProperty("StageName", str(stage, "name"));
            row.addProperty("ImageUrl", url(baseUrl, str(stage, "image")));
            out.add(row);
        }
        return out;
    }

    /** The categories (diseases, insect pests, weeds) that have specimens in the crop's stage in the state. */
    private static JsonArray infestations(JsonObject data, Request request, String baseUrl) {
        JsonArray out = new JsonArray();
        String cropCode = trim(request.param("Code"));
        String stage = trim(request.param("CropStage"));
        String state = trim(request.param("StateCD"));
        for (JsonElement e : data.getAsJsonArray("infestations")) {
            JsonObject category = e.getAsJsonObject();
            if (specimens(data, cropCode, stage, state, str(category, "id")).isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("CropID", cropCode);
            row.addProperty("StageCode", stage);
            row.addProperty("Infestation_Id", str(category, "id"));
            row.addProperty("Infestation_Nm", str(category, "name"));
            row.addProperty("ImageUrl", url(baseUrl, str(category, "image")));
            out.add(row);
        }
        return out;
    }

    /** The diseases, insect pests or weeds (Code1) of the crop's stage in the state. */
    private static JsonArray damages(JsonObject data, Request request, String baseUrl) {
        JsonArray out = new JsonArray();
        String cropCode = trim(request.param("Code"));
        String stage = trim(request.param("CropStage"));
        String category = trim(request.param("Code1"));
        for (JsonObject specimen : specimens(data, cropCode, stage, trim(request.param("StateCD")), category)) {
            JsonObject row = new JsonObject();
            row.addProperty("Crop_Id", cropCode);
            row.addProperty("StageCode", stage);
            row.addProperty("Infestation_Id", category);
            row.addProperty("SpecimenPest_Id", str(specimen, "id"));
            row.addProperty("Specimen_Idenified", str(specimen, "name"));
            row.addProperty("ImageUrl", url(baseUrl, str(specimen, "image")));
            row.addProperty("Ticket", "0");
            out.add(row);
        }
        return out;
    }

    /**
     * Level=Details: for an insect pest (Code1 of the insect category) the life stages of the pest (Code2),
     * for a disease or weed its detail cards.
     */
    private static JsonArray details(JsonObject data, Request request, String baseUrl) {
        JsonArray out = new JsonArray();
        String cropCode = trim(request.param("Code"));
        String category = trim(request.param("Code1"));
        JsonObject specimen = specimen(data, cropCode, trim(request.param("Code2")));
        if (specimen == null || !category.equals(categoryId(data, str(specimen, "kind")))) {
            return out;
        }
        if (specimen.has("lifeStages")) {
            for (JsonElement e : specimen.getAsJsonArray("lifeStages")) {
                JsonObject lifeStage = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("Crop_Id", cropCode);
                row.addProperty("LifeStage_Id", str(lifeStage, "id"));
                row.addProperty("Infestation_Id", category);
                row.addProperty("SpecimenPest_Id", str(specimen, "id"));
                row.addProperty("LifeStage", str(lifeStage, "name"));
                row.addProperty("ImageUrl", url(baseUrl, str(lifeStage, "image")));
                row.addProperty("Ticket", "0");
                out.add(row);
            }
            return out;
        }
        for (JsonElement card : specimen.getAsJsonArray("cards")) {
            out.add(card(card.getAsJsonObject(), specimen, null, baseUrl));
        }
        return out;
    }

    /** The detail cards of an insect pest's life stage (LifeStageId). */
    private static JsonArray lifeStageDetails(JsonObject data, Request request, String baseUrl) {
        JsonArray out = new JsonArray();
        JsonObject specimen = specimen(data, trim(request.param("Code")), trim(request.param("Code2")));
        if (specimen == null || !specimen.has("lifeStages")) {
            return out;
        }
        for (JsonElement e : specimen.getAsJsonArray("lifeStages")) {
            JsonObject lifeStage = e.getAsJsonObject();
            if (str(lifeStage, "id").equals(trim(request.param("LifeStageId")))) {
                for (JsonElement card : lifeStage.getAsJsonArray("cards")) {
                    out.add(card(card.getAsJsonObject(), specimen, lifeStage, baseUrl));
                }
            }
        }
        return out;
    }

    private static JsonObject card(JsonObject card, JsonObject specimen, JsonObject lifeStage, String baseUrl) {
        JsonObject row = new JsonObject();
        row.addProperty("ImageUrl", url(baseUrl, str(card, "image")));
        row.addProperty("OriginalImage", url(baseUrl, str(card, "original")));
        row.addProperty("Specimen_Idenified", str(specimen, "name"));
        for (String key : new String[]{"Symptoms", "Cultural", "Chemical", "Physical_Mechanical", "Biological"}) {
            row.addProperty(key, str(card, key));
        }
        if (lifeStage != null) {
            row.addProperty("LifeStage", str(lifeStage, "name"));
            row.addProperty("DefenderName", str(card, "DefenderName"));
        }
        return row;
    }

    private static JsonObject crop(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("crops")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject specimen(JsonObject data, String cropCode, String id) {
        JsonObject crop = crop(data, cropCode);
        if (crop != null) {
            for (JsonElement e : crop.getAsJsonArray("specimens")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The specimens of a category in a crop's stage, reported in the state. */
    private static List<JsonObject> specimens(JsonObject data, String cropCode, String stage, String state, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject crop = crop(data, cropCode);
        if (crop == null) {
            return out;
        }
        for (JsonElement e : crop.getAsJsonArray("specimens")) {
            JsonObject specimen = e.getAsJsonObject();
            if (categoryId.equals(categoryId(data, str(specimen, "kind")))
                    && contains(specimen.getAsJsonArray("stages"), stage)
                    && (!specimen.has("states") || contains(specimen.getAsJsonArray("states"), state))) {
                out.add(specimen);
            }
        }
        return out;
    }

    private static String categoryId(JsonObject data, String kind) {
        for (JsonElement e : data.getAsJsonArray("infestations")) {
            if (str(e.getAsJsonObject(), "kind").equals(kind)) {
                return str(e.getAsJsonObject(), "id");
            }
        }
        return "";
    }

    // ---- the farmers' queries

    private synchronized List<JsonObject> queries(JsonObject data) {
        if (queries == null) {
            queries = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("queries")) {
                queries.add(e.getAsJsonObject().deepCopy());
            }
        }
        return queries;
    }

    /** A photo query: kept with a new ticket, which the reply carries; refused without photo, description or mobile. */
    private synchronized JsonArray upload(Request request) {
        String mobile = trim(request.param("Mobile"));
        String description = trim(request.param("Description"));
        String image = trim(request.param("Image"));
        byte[] photo;
        try {
            photo = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        JsonObject reply = new JsonObject();
        if (!mobile.matches("\\d{10}") || description.isEmpty() || photo.length == 0) {
            reply.add("Ticket", null);
            reply.addProperty("Status", "Photo, description and a 10-digit mobile number are needed");
            JsonArray out = new JsonArray();
            out.add(reply);
            return out;
        }
        int id = nextId.getAndIncrement();
        String ticket = "EP" + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM")) + id;
        String photoName = UPLOADS + ticket.toLowerCase() + ".jpg";
        uploadedPhotos.put(photoName, photo);

        JsonObject query = new JsonObject();
        query.addProperty("Symptoms_Id", String.valueOf(id));
        query.addProperty("Ticket", ticket);
        query.addProperty("Mobile", mobile);
        query.addProperty("CropID", trim(request.param("Code")));
        query.addProperty("StageID", trim(request.param("CropStage")));
        query.addProperty("Status", "Pending");
        query.addProperty("IsResolved", "false");
        query.addProperty("isFeedback", "false");
        query.addProperty("Feedback", "null");
        query.addProperty("Rid", "null");
        JsonObject entry = new JsonObject();
        entry.addProperty("Descriptiondtl", description);
        entry.addProperty("image", photoName);
        entry.addProperty("Reply", "null");
        JsonArray entries = new JsonArray();
        entries.add(entry);
        query.add("entries", entries);
        try {
            queries(Data.load("pest.json")).add(query);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        reply.addProperty("Ticket", ticket);
        reply.addProperty("Status", "Query submitted");
        JsonArray out = new JsonArray();
        out.add(reply);
        return out;
    }

    /** [{"Queries":[...the mobile's queries, newest first...],"RatingJson":[...]}] */
    private synchronized JsonArray queriesOf(JsonObject data, String mobile, String baseUrl) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = queries(data);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject query = all.get(i);
            if (!str(query, "Mobile").equals(mobile)) {
                continue;
            }
            JsonObject first = query.getAsJsonArray("entries").get(0).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"Symptoms_Id", "Ticket", "Status", "IsResolved", "isFeedback", "Feedback", "Rid"}) {
                row.addProperty(key, str(query, key));
            }
            row.addProperty("Descriptiondtl", str(first, "Descriptiondtl"));
            row.addProperty("ImageUrl", url(baseUrl, str(first, "image")));
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("Queries", list);
        o.add("RatingJson", data.getAsJsonArray("ratings").deepCopy());
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private synchronized Reply queryDetails(JsonObject data, String ticket, String symptomsId, String baseUrl) {
        JsonObject query = query(data, ticket);
        if (query == null || !str(query, "Symptoms_Id").equals(symptomsId)) {
            return Reply.text(NO_DISEASE_FOUND);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : query.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Symptoms_Id", str(query, "Symptoms_Id"));
            row.addProperty("Ticket", str(query, "Ticket"));
            row.addProperty("Descriptiondtl", str(entry, "Descriptiondtl"));
            row.addProperty("Reply", str(entry, "Reply"));
            row.addProperty("OriginalImage", url(baseUrl, str(entry, "image")));
            out.add(row);
        }
        return Reply.json(out);
    }

    /** A rating (Code 1-5) with feedback of one of the mobile's queries: kept once, later ones refused. */
    private synchronized JsonArray rate(Request request) throws Exception {
        JsonObject data = Data.load("pest.json");
        JsonObject query = query(data, trim(request.param("Ticket")));
        String rating = trim(request.param("Code"));
        String status;
        if (query == null || !str(query, "Mobile").equals(trim(request.param("Mobile")))
                || !str(query, "Symptoms_Id").equals(trim(request.param("Symptoms")))) {
            status = "Query not found";
        } else if ("true".equalsIgnoreCase(str(query, "isFeedback"))) {
            status = "Feedback already given";
        } else if (!rating.matches("[1-5]")) {
            status = "Please choose a rating from 1 to 5";
        } else {
            String feedback = trim(request.param("Feedback"));
            query.addProperty("isFeedback", "true");
            query.addProperty("Rid", rating);
            query.addProperty("Feedback", feedback.isEmpty() ? "null" : feedback);
            status = "Thank you for your feedback";
        }
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        JsonArray out = new JsonArray();
        out.add(row);
        return out;
    }

    private JsonObject query(JsonObject data, String ticket) {
        for (JsonObject query : queries(data)) {
            if (str(query, "Ticket").equalsIgnoreCase(ticket)) {
                return query;
            }
        }
        return null;
    }

    // ---- helpers

    private synchronized Reply file(String name) throws Exception {
        byte[] photo = uploadedPhotos.get(name);
        if (photo != null) {
            return Reply.bytes("image/jpeg", photo);
        }
        if (name.contains("..") || name.contains("/")) {
            return Reply.status(404, "Not found");
        }
        try {
            return Reply.bytes("image/png", Data.bytes("files/pest/" + name));
        } catch (java.io.IOException e) {
            return Reply.status(404, "Not found");
        }
    }

    private static String url(String baseUrl, String file) {
        return baseUrl + FILES + file;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A field as text; a missing or JSON null field as "null", the way the real service writes it. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "null" : e.getAsString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
