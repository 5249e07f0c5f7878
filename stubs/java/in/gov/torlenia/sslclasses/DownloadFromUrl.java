// Stand-in for in.gov.torlenia.sslclasses.DownloadFromUrl (outside code that no registry here serves):
// POSTs the URLWithParams' pairs as an application/x-www-form-urlencoded form to its URL and returns
// the reply body as text.
package in.gov.torlenia.sslclasses;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadFromUrl {

    public String downloadFromUrl(URLWithParams urlWithParams) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Object pair : urlWithParams.nameValuePairs) {
            NameValuePair nameValuePair = (NameValuePair) pair;
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(nameValuePair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(nameValuePair.getValue() == null ? "" : nameValuePair.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(urlWithParams.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP status " + status + " from " + urlWithParams.url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
