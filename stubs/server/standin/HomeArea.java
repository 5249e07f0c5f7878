/* Part of the stand-in server (see StandInServer): registration, home and update requests. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for:
 * - farmer.gov.in api/farmermulti.aspx, Level=State / District (Code = state) / Block (Code = district): the
 *   places of stubs/data/locations.json as [{StateNM, StateCd}], [{DistrictNM, DistrictCD}], [{blockNameEng,
 *   blockCode}]; Level=Registration (Name, Mobile, StateCD, DistrictCD, BlockCD, LCode, DeviceID): kept by mobile
 *   number, answered [{Status, Message}]; Level=Notification (LCode): that language's notifications of
 *   stubs/data/home.json (English when it has none), oldest first, so the last is the latest; "No Data found."
 *   when there are none.
 * - farmer.gov.in API/BeneficiaryData_AIF.asmx, SOAP 1.1 saveYONO_Kisan_LeadDetail (LID, AID, SID): "Lead Saved"
 *   for a lead home.json knows (the lead is kept), "Invalid Lead Details" for any other.
 * - apps.torlenia.gov.in appupdate/appversionupdate (form: packagename, appversion, versionCode): the text
 *   "appid=...&appversion=..." when home.json's current version of the package is newer than the posted one,
 *   else "No update available".
 * - mkisan.gov.in api/RegApi.aspx (clsWebService, a form POST): a farmer's registration with the fields of
 *   Level=Registration, answered the same way; and GET / (clsGeneral's connectivity check on www.google.com):
 *   a one-line page saying which server answered.
 */
public class HomeArea implements Area {

    private static final String LEAD_NAMESPACE = "https://farmer.gov.in/API/BeneficiaryData_AIF.asmx/";

    /** Registrations by mobile number: the fields the app sent, the latest one kept. */
    private static final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    /** Leads saved through saveYONO_Kisan_LeadDetail, as "LID/AID/SID". */
    private static final List<String> savedLeads = new CopyOnWriteArrayList<>();

    /** The registration the server keeps for that mobile number, or null. */
    public static Map<String, String> registration(String mobile) {
        return registrations.get(mobile);
    }

    /** The leads saved so far, as "LID/AID/SID". */
    public static List<String> savedLeads() {
        return new ArrayList<>(savedLeads);
    }

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.at("/farmermulti.aspx")) {
            if (request.isLevel("State")) {
                return Reply.json(states());
            }
            if (request.isLevel("District")) {
                return Reply.json(districts(request.param("Code")));
            }
            if (request.isLevel("Block")) {
                return Reply.json(blocks(request.param("Code")));
            }
            if (request.isLevel("Registration")) {
                return Reply.json(register(request));
            }
            if (request.isLevel("Notification")) {
                return notifications(request.param("LCode"));
            }
            return null;
        }
        if (request.at("/beneficiarydata_aif.asmx")) {
            return lead(request);
        }
        if (request.at("/regapi.aspx")) {
            return Reply.json(register(request));
        }
        if (request.method.equals("GET") && (request.path.isEmpty() || request.path.equals("/"))) {
            return Reply.text("Stand-in server at " + request.baseUrl);
        }
        if (request.at("/appupdate/appversionupdate")) {
            return Reply.text(update(request.param("packagename"), request.param("appversion"), request.param("versionCode")));
        }
        return null;
    }

    // ---- places

    private static JsonArray stateList() throws Exception {
        return Data.load("locations.json").getAsJsonArray("states");
    }

    private JsonArray states() throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement s : stateList()) {
            JsonObject row = new JsonObject();
            row.addProperty("StateNM", s.getAsJsonObject().get("name").getAsString());
            row.addProperty("StateCd", s.getAsJsonObject().get("code").getAsString());
            out.add(row);
        }
        return out;
    }

    private JsonArray districts(String stateCode) throws Exception {
        JsonArray out = new JsonArray();
        JsonObject state = state(stateCode);
        if (state != null) {
            for (JsonElement d : state.getAsJsonArray("districts")) {
                JsonObject row = new JsonObject();
                row.addProperty("DistrictNM", d.getAsJsonObject().get("name").getAsString());
                row.addProperty("DistrictCD", d.getAsJsonObject().get("code").getAsString());
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray blocks(String districtCode) throws Exception {
        JsonArray out = new JsonArray();
        JsonObject district = district(districtCode);
        if (district != null) {
            for (JsonElement b : district.getAsJsonArray("blocks")) {
                JsonObject row = new JsonObject();
                row.addProperty("blockNameEng", b.getAsJsonObject().get("name").getAsString());
                row.addProperty("blockCode", b.getAsJsonObject().get("code").getAsString());
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject state(String code) throws Exception {
        for (JsonElement s : stateList()) {
            if (s.getAsJsonObject().get("code").getAsString().equals(code)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject district(String code) throws Exception {
        for (JsonElement s : stateList()) {
            for (JsonElement d : s.getAsJsonObject().getAsJsonArray("districts")) {
                if (d.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- registration

    private JsonArray register(Request request) throws Exception {
        String mobile = request.param("Mobile");
        String name = request.param("Name");
        JsonObject district = district(request.param("DistrictCD"));
        JsonObject state = state(request.param("StateCD"));
        boolean placeKnown = state != null && district != null && state.getAsJsonArray("districts").contains(district);
        boolean blockKnown = false;
        if (district != null) {
            for (JsonElement b : district.getAsJsonArray("blocks")) {
                blockKnown |= b.getAsJsonObject().get("code").getAsString().equals(request.param("BlockCD"));
            }
        }
        JsonObject row = new JsonObject();
        if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("\\d{10}")) {
            row.addProperty("Status", "Failed");
            row.addProperty("Message", "Name and a 10-digit mobile number are needed.");
        } else if (!placeKnown || !blockKnown) {
            row.addProperty("Status", "Failed");
            row.addProperty("Message", "Unknown state, district or block.");
        } else {
            Map<String, String> kept = new LinkedHashMap<>();
            for (String field : new String[]{"Name", "Mobile", "StateCD", "DistrictCD", "BlockCD", "LCode", "DeviceID"}) {
                kept.put(field, request.param(field));
            }
            boolean known = registrations.put(mobile, kept) != null;
            row.addProperty("Status", "Success");
            row.addProperty("Message", known ? "Registration updated" : "Registered");
        }
        JsonArray out = new JsonArray();
        out.add(row);
        return out;
    }

    // ---- what's new

    private Reply notifications(String languageCode) throws Exception {
        JsonArray all = Data.load("home.json").getAsJsonArray("notifications");
        List<JsonObject> rows = inLanguage(all, languageCode);
        if (rows.isEmpty()) {
            rows = inLanguage(all, "3");
        }
        if (rows.isEmpty()) {
            return Reply.text("No Data found.");
        }
        rows.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("Notification", row.get("Notification").getAsString());
            o.addProperty("Date", row.get("date").getAsString());
            out.add(o);
        }
        return Reply.json(out);
    }

    private static List<JsonObject> inLanguage(JsonArray all, String languageCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("LCode").getAsString().equals(languageCode)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    // ---- partner lead (SOAP 1.1)

    private Reply lead(Request request) throws Exception {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.body));
        } catch (Exception e) {
            return soapFault("soap:Client", "The request is not a SOAP envelope.");
        }
        String action = request.header("SOAPAction");
        if (document.getElementsByTagNameNS(LEAD_NAMESPACE, "saveYONO_Kisan_LeadDetail").getLength() == 0
                || action == null || !action.replace("\"", "").equals(LEAD_NAMESPACE + "saveYONO_Kisan_LeadDetail")) {
            return soapFault("soap:Client", "Unknown operation.");
        }
        String lid = text(document, "LID");
        String aid = text(document, "AID");
        String sid = text(document, "SID");
        String result = "Invalid Lead Details";
        for (JsonElement e : Data.load("home.json").getAsJsonArray("leads")) {
            JsonObject lead = e.getAsJsonObject();
            if (lead.get("LID").getAsString().equals(lid) && lead.get("AID").getAsString().equals(aid)
                    && lead.get("SID").getAsString().equals(sid)) {
                savedLeads.add(lid + "/" + aid + "/" + sid);
                result = "Lead Saved";
            }
        }
        return Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><saveYONO_Kisan_LeadDetailResponse xmlns=\"" + LEAD_NAMESPACE + "\">"
                + "<saveYONO_Kisan_LeadDetailResult>" + result + "</saveYONO_Kisan_LeadDetailResult>"
                + "</saveYONO_Kisan_LeadDetailResponse></soap:Body></soap:Envelope>");
    }

    private static String text(Document document, String name) {
        NodeList nodes = document.getElementsByTagNameNS("*", name);
        Node node = nodes.getLength() > 0 ? nodes.item(0) : null;
        return node == null ? "" : node.getTextContent().trim();
    }

    private static Reply soapFault(String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + message + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        return new Reply(500, "text/xml; charset=utf-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- app update

    private String update(String packageName, String version, String versionCode) throws Exception {
        for (JsonElement e : Data.load("home.json").getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (!app.get("packagename").getAsString().equals(packageName)) {
                continue;
            }
            String current = app.get("appversion").getAsString();
            boolean newer;
            if (versionCode != null && versionCode.matches("\\d+")) {
                newer = app.get("versionCode").getAsInt() > Integer.parseInt(versionCode);
            } else {
                newer = compareVersions(current, version == null ? "" : version) > 0;
            }
            if (newer) {
                return "appid=" + app.get("appid").getAsString() + "&appversion=" + current;
            }
        }
        return "No update available";
    }

    /** Compares dotted version names number by number ("1.10" is newer than "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
