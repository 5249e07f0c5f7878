/*
 * Stand-in for the app's servers (farmer.gov.in, dackkms.gov.in, soilhealth*.dac.gov.in, apps.torlenia.gov.in,
 * mkisan.gov.in and the AIF beneficiary API), which can't be reached here. A small HTTP server on this machine
 * that answers each request the app makes from the data files in stubs/data; the app is pointed at it by the
 * system property agriapp.server (see Connection/IConstants). Each Area answers one group of the app's jobs.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test [-Dexec.args=8080]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer server;
    private final List<Area> areas = Arrays.asList(
            new HomeArea(), new AdvisoryArea(), new PestArea(), new MarketArea(),
            new SoilArea(), new AifArea());

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts a server on the port, or on a free one when port is 0. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, url());
            reply = null;
            for (Area area : areas) {
                reply = area.handle(request);
                if (reply != null) {
                    break;
                }
            }
            if (reply == null) {
                System.err.println("stand-in: no answer for " + request);
                reply = Reply.status(404, "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url() + " (run the app with -Dagriapp.server=" + server.url() + ")");
    }
}
