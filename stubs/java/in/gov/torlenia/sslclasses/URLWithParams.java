// Stand-in for in.gov.torlenia.sslclasses.URLWithParams (outside code that no registry here serves):
// the address and the name/value pairs (org.apache.http NameValuePair) of one form request.
package in.gov.torlenia.sslclasses;

import java.util.ArrayList;

public class URLWithParams {

    String url;
    ArrayList nameValuePairs;

    public URLWithParams(ArrayList nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
