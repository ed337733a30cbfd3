// Stand-in for the game platform's server, on loopback where the manifest's meta-data points:
// the login check (code "0" with an account id and session id computed from the posted username
// and sessionid when the query holds gameparam=othersdkloginvalid, else code "1") and the report
// intake, which keeps each report it receives.
package platform;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fly.fish.tools.ManifestInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlatformServer {
    private static PlatformServer running;

    private final List<String> reports = new ArrayList<>();

    private PlatformServer(URI login, URI report) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(login.getHost(), login.getPort()), 0);
        server.createContext(login.getPath(), this::checkLogin);
        server.createContext(report.getPath(), this::takeReport);
        server.start();
    }

    /** Starts the server once per process, where the manifest's meta-data points. */
    public static synchronized PlatformServer start(Context context) throws IOException {
        if (running == null) {
            running = new PlatformServer(URI.create(ManifestInfo.getMetaString(context, "asdk_account_server")),
                    URI.create(ManifestInfo.getMetaString(context, "asdk_report_server")));
        }
        return running;
    }

    /** The bodies of the reports received so far, oldest first. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    private void checkLogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String query = exchange.getRequestURI().getQuery();
        String username = form.get("username");
        String sessionid = form.get("sessionid");
        String answer = "{\"code\":\"1\"}";
        if (query != null && query.contains("gameparam=othersdkloginvalid") && username != null && sessionid != null) {
            answer = "{\"code\":\"0\",\"accountid\":\"" + digest(username).substring(0, 12)
                    + "\",\"sessionid\":\"" + digest(username + ":" + sessionid).substring(0, 24) + "\"}";
        }
        send(exchange, answer);
    }

    private void takeReport(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            reports.add(body);
        }
        send(exchange, "{\"code\":\"0\"}");
    }

    private static void send(HttpExchange exchange, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
