/* Stand-in server (see StandInServer): a request as the areas read it. */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    /** GET, POST, PUT ... */
    public final String method;
    /** The path in lower case, without the query. */
    public final String path;
    /** Query and url-encoded form fields, decoded. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final byte[] body;
    /** http://127.0.0.1:port of this server, for the URLs it hands out. */
    public final String baseUrl;
    private final HttpExchange exchange;

    Request(HttpExchange exchange, String baseUrl) throws IOException {
        this.exchange = exchange;
        this.baseUrl = baseUrl;
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getRawPath().toLowerCase();
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type == null || type.toLowerCase().contains("x-www-form-urlencoded")) {
            parseForm(bodyText());
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty() || form.trim().startsWith("<") || form.trim().startsWith("{")) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key).trim(), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The field of that name, matched exactly, else without regard to case; null when absent. */
    public String param(String name) {
        String value = params.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The Level field that most of the app's requests carry. */
    public String level() {
        return param("Level");
    }

    public boolean isLevel(String level) {
        return level.equalsIgnoreCase(level());
    }

    /** True when the path ends with the given one, compared without regard to case. */
    public boolean at(String pathEnd) {
        return path.endsWith(pathEnd.toLowerCase());
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
