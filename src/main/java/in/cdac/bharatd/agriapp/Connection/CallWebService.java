package in.cdac.bharatd.agriapp.Connection;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The form POST that the screens send to their services, the contingency-plan service of
 * Contigencyplan (the plan of a district) and the download of its document. All calls block, so
 * they run on a background thread.
 */
public class CallWebService {

    /**
     * Posts form, an url-encoded body, to url. The reply's lines joined, when the server answers
     * 200; null on any other answer or when the server could not be reached. Blocks.
     */
    public static String post(String url, String form) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = con.getOutputStream();
            os.write(form.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = con.getResponseCode();
            Log.e("POST Response Code :: ", responseCode + "");
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("Error--->", "POST request not worked");
                return null;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * The district's contingency plan, as the JSON text {"ContingencyPlan":[{"DocPathURL":...}]}.
     * "No Data found." when the service could not be reached, never null.
     */
    public static String callWebService(String stateCode, String districtCode) {
        String result = post(IConstants.server("https://farmer.gov.in/api/farmermulti.aspx"),
                "Level=ContingencyPlan&StateCode=" + stateCode + "&DistrictCode=" + districtCode);
        return result == null ? "No Data found." : result;
    }

    /**
     * Saves the document at url into file (its folders are made as needed); true when the whole
     * document was saved, false on any failure, with no partial file left behind.
     */
    public static boolean DownloadFile(String url, File file) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                con.disconnect();
                return false;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            out.close();
            in.close();
            con.disconnect();
            if (total == 0) {
                file.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("DownloadFile", String.valueOf(e));
            file.delete();
            return false;
        }
    }
}
