/*
 * Posts form parameters to a web address and returns the response body as a String.
 * callWebmentodWithParameters first runs clsGeneral.isInternetAvailable and returns
 * clsGeneral.NOINTERNET when it fails. Otherwise it builds the form from name/value pairs,
 * executes the POST against IConstants.server(url) and reads the body with
 * convertInputStreamToString. Both network calls block the calling thread, and callers must tell a
 * body, the NOINTERNET text and null apart.
 */
package in.cdac.bharatd.agriapp.SoilHealthCardPdf;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import in.cdac.bharatd.agriapp.Connection.IConstants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class clsWebService {

    public ProgressDialog pd;
    private String strReturnValue = "";
    private clsGeneral objGeneral = new clsGeneral();
    private boolean running = false;
    private Integer TimeOut = 60000;

    /**
     * readLine drops line terminators and the lines are joined directly, so "a\nb" comes back as
     * "ab". Bytes are decoded with the platform default charset.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        inputStream.close();
        return result;

    }


    /**
     * Each ParmaterValue row is {name, value}, and rows with a null name are skipped. A null
     * value, or a null isParmaterValue being unboxed, throws inside the outer try and the method
     * returns null.
     */
    public Object callWebmentodWithParameters(String url, Context context, Object[][] ParmaterValue, Boolean isParmaterValue) {
        if (!objGeneral.isInternetAvailable()) {
            return clsGeneral.NOINTERNET;
        } else {
            String result = "";
            InputStream inputStream = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(IConstants.server(url));
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            try {
                if (isParmaterValue) {
                    for (int i = 0; i < ParmaterValue.length; i++) {
                        if (ParmaterValue[i][0] != null) {
                            params.add(new BasicNameValuePair(ParmaterValue[i][0].toString(), ParmaterValue[i][1].toString()));
                        }
                    }
                }
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(params));
                    // The body is read whatever the HTTP status code is, so a server error page
                    // comes back as an ordinary result string.
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    inputStream = entity.getContent();
                    if (inputStream != null)
                        result = convertInputStreamToString(inputStream);
                    else
                        result = "Did not work!";


                    return result;
                } catch (ClientProtocolException e) {
                    return null;
                } catch (IOException e) {
                }
                // Reached after an IOException from execute or from reading the body, which gives
                // null like the other failures.
                return null;
            } catch (Exception e) {
                return null;
            }

        }

    }

}
