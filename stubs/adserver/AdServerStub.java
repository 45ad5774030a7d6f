/*
 * Loads apps.json from the classpath and starts serving before the constructor returns, so getUrl
 * works at once until stop; reports is a synchronized list because the server's own thread appends
 * to it while callers read it.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad server, on the JDK's HTTP server on loopback. GET /config?appId=ID answers
 * the configuration that apps.json beside this file holds for that app id, and 404 for any other;
 * GET /report?... records and prints each event report with its User-Agent and di headers.
 */
public class AdServerStub {
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final JSONObject apps;
    private final HttpServer server;

    /**
     * Port 0 takes any free port.
     */
    public AdServerStub(int port) throws IOException, JSONException {
        try (InputStream in = AdServerStub.class.getResourceAsStream("apps.json")) {
            apps = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            JSONObject config = apps.optJSONObject(queryValue(exchange, "appId"));
            answer(exchange, config == null ? 404 : 200, config == null ? "unknown app id" : config.toString());
        });
        server.createContext("/report", exchange -> {
            String report = exchange.getRequestURI().getRawQuery()
                    + " | User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " | di: " + exchange.getRequestHeaders().getFirst("di");
            reports.add(report);
            System.out.println("ad server got report: " + report);
            answer(exchange, 200, "ok");
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String queryValue(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
