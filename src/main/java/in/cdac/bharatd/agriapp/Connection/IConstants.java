package in.cdac.bharatd.agriapp.Connection;

public class IConstants {

    public static String cropName = "Crop Name";
    public  static String stageName = "Stage Name";

    /** System property that points every server address at another host, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "agriapp.server";

    /** The given address, or the same path on the host that the agriapp.server property names when it is set. */
    public static String server(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z]+://[^/]+", server.replaceAll("/+$", ""));
    }
}
