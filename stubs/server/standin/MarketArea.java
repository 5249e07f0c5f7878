/* Part of the stand-in server (see StandInServer): market prices, MSP, animal husbandry and cold storage requests. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stands in for:
 * - dackkms.gov.in account/AndroidAPIMulti.aspx (and APIUseMulti.aspx), the mandi prices of stubs/data/market.json:
 *   Level=latlongmandi (Latitude, Longitude, Radius in km): the mandis within that distance of the point, nearest
 *   first, as [{mandinm, mandicd}]; Level=Crop (Code = mandi): the commodities the mandi trades as [{Name, Code,
 *   Image}] with the picture as Base64 PNG ([] for a mandi that reports none); Level=price (CropCode, Code = mandi):
 *   the day's minimum, maximum and modal price as lines of text, "No Data found." when the mandi has none.
 * - crop-info.example account/AndroidAPIMulti.aspx Level=MSP (LCode): the Minimum Support Prices as [{Code, Name,
 *   MSP, Remark, Image, MSPText}].
 * - farmer.gov.in api/farmermulti.aspx, by district code: Level=AHVC (Code) the veterinary centres [{CentreName,
 *   Address, CentreType, PersonName, Mobile, ContactInfo}], Level=AHDL (Code) the animal disease diagnostic labs
 *   [{ADDL, PersonName, Mobile, ContactInfo, Address}] ("No Data found." for a district the data leaves out of
 *   that list); Level=ColdStorage (DistrictCode) the cold storages
 *   [{ManagerName, Warehouse, Address, Email, Mobile, ImageUrl}] with photos it serves under /files/market/,
 *   Level=Godown (DistrictCode) the godowns [{ManagerName, Warehouse, Address, Capacity, Office}]. A field the data
 *   leaves blank is sent as ""; a district without any is [].
 */
public class MarketArea implements Area {
    private static final String FILES = "/files/market/";
    private static final String NO_DATA = "No Data found.";
    private static final double EARTH_RADIUS_KM = 6371.0;

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.path.startsWith(FILES)) {
            return file(request.path.substring(FILES.length()));
        }
        if (request.at("/account/androidapimulti.aspx") || request.at("/account/apiusemulti.aspx")) {
            JsonObject data = Data.load("market.json");
            if (request.isLevel("latlongmandi")) {
                return Reply.json(mandisNear(data, number(request.param("Latitude")), number(request.param("Longitude")),
                        number(request.param("Radius"))));
            }
            if (request.isLevel("Crop")) {
                return Reply.json(cropsOf(data, request.param("Code")));
            }
            if (request.isLevel("price")) {
                return Reply.text(price(data, request.param("Code"), request.param("CropCode")));
            }
            if (request.isLevel("MSP")) {
                return Reply.json(msp(data));
            }
            return null;
        }
        if (request.at("/farmermulti.aspx")) {
            if (request.isLevel("AHVC")) {
                return rowsOrNoData(Data.load("market.json"), "vetCentres", request.param("Code"));
            }
            if (request.isLevel("AHDL")) {
                return rowsOrNoData(Data.load("market.json"), "diagnosticLabs", request.param("Code"));
            }
            if (request.isLevel("ColdStorage")) {
                return Reply.json(rows(Data.load("market.json"), "coldStorages", request.param("DistrictCode"), request.baseUrl));
            }
            if (request.isLevel("Godown")) {
                return Reply.json(rows(Data.load("market.json"), "godowns", request.param("DistrictCode"), null));
            }
        }
        return null;
    }

    // ---- mandi prices

    /** The mandis within radiusKm of the point, nearest first. */
    private static JsonArray mandisNear(JsonObject data, double lat, double lng, double radiusKm) {
        JsonArray mandis = data.getAsJsonArray("mandis");
        java.util.List<JsonObject> near = new java.util.ArrayList<>();
        for (JsonElement e : mandis) {
            JsonObject mandi = e.getAsJsonObject();
            if (distanceKm(lat, lng, mandi.get("lat").getAsDouble(), mandi.get("lng").getAsDouble()) <= radiusKm) {
                near.add(mandi);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(
                m -> distanceKm(lat, lng, m.get("lat").getAsDouble(), m.get("lng").getAsDouble())));
        JsonArray out = new JsonArray();
        for (JsonObject mandi : near) {
            JsonObject row = new JsonObject();
            row.addProperty("mandinm", mandi.get("name").getAsString());
            row.addProperty("mandicd", mandi.get("code").getAsString());
            out.add(row);
        }
        return out;
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static JsonArray cropsOf(JsonObject data, String mandiCode) throws Exception {
        JsonArray out = new JsonArray();
        JsonObject mandi = mandi(data, mandiCode);
        if (mandi == null) {
            return out;
        }
        for (JsonElement code : mandi.getAsJsonArray("crops")) {
            JsonObject commodity = commodity(data, code.getAsString());
            if (commodity == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Name", commodity.get("name").getAsString());
            row.addProperty("Code", commodity.get("code").getAsString());
            row.addProperty("Image", base64Image(commodity.get("image").getAsString()));
            out.add(row);
        }
        return out;
    }

    private static String price(JsonObject data, String mandiCode, String cropCode) {
        JsonObject mandi = mandi(data, mandiCode);
        JsonObject commodity = commodity(data, cropCode);
        if (mandi == null || commodity == null || !mandi.getAsJsonObject("prices").has(cropCode)) {
            return NO_DATA;
        }
        JsonArray p = mandi.getAsJsonObject("prices").getAsJsonArray(cropCode);
        return commodity.get("name").getAsString() + " at " + mandi.get("name").getAsString()
                + " on " + mandi.get("date").getAsString() + "\n"
                + "Minimum price: Rs " + p.get(0).getAsInt() + " per quintal\n"
                + "Maximum price: Rs " + p.get(1).getAsInt() + " per quintal\n"
                + "Modal price: Rs " + p.get(2).getAsInt() + " per quintal\n";
    }

    private static JsonArray msp(JsonObject data) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("msp")) {
            JsonObject msp = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Code", msp.get("code").getAsString());
            row.addProperty("Name", msp.get("name").getAsString());
            row.addProperty("MSP", msp.get("msp").getAsString());
            row.addProperty("Remark", msp.get("remark").getAsString());
            JsonObject commodity = commodity(data, msp.get("code").getAsString());
            row.addProperty("Image", base64Image(commodity.get("image").getAsString()));
            row.addProperty("MSPText", msp.get("text").getAsString());
            out.add(row);
        }
        return out;
    }

    private static JsonObject mandi(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("mandis")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject commodity(JsonObject data, String code) {
        for (JsonElement e : data.getAsJsonArray("commodities")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(String.valueOf(code).trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- lists by district

    /** The district's rows of that list as they are, an "image" turned into the ImageUrl this server serves. */
    private static JsonArray rows(JsonObject data, String list, String districtCode, String baseUrl) {
        JsonArray out = new JsonArray();
        JsonObject byDistrict = data.getAsJsonObject(list);
        String code = districtCode == null ? "" : districtCode.trim();
        if (!byDistrict.has(code)) {
            return out;
        }
        for (JsonElement e : byDistrict.getAsJsonArray(code)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.has("image")) {
                row.addProperty("ImageUrl", baseUrl + FILES + row.remove("image").getAsString());
            }
            out.add(row);
        }
        return out;
    }

    /** The district's centres or labs; "No Data found." for a district that the list leaves out. */
    private static Reply rowsOrNoData(JsonObject data, String list, String districtCode) {
        String code = districtCode == null ? "" : districtCode.trim();
        if (!code.isEmpty() && !data.getAsJsonObject(list).has(code)) {
            return Reply.text(NO_DATA);
        }
        return Reply.json(rows(data, list, code, null));
    }

    // ---- helpers

    private static String base64Image(String name) throws Exception {
        return Base64.getEncoder().encodeToString(Data.bytes("files/market/" + name));
    }

    private static Reply file(String name) {
        if (name.contains("..") || name.contains("/")) {
            return Reply.status(404, "Not found");
        }
        try {
            return Reply.bytes("image/png", Data.bytes("files/market/" + name));
        } catch (java.io.IOException e) {
            return Reply.status(404, "Not found");
        }
    }

    /** A number the app sent, 0 when it sent none or no number. */
    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
