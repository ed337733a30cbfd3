/*
 * Builds each event on the caller's thread as a JSON object holding the type, the data map and an
 * optional custom map, then queues the POST on one background thread.
 */
package fly.fish.report;

import android.content.Context;
import android.util.Log;

import fly.fish.tools.ManifestInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the game's events to the platform's report address (meta-data asdk_report_server) as
 * JSON, off the main thread; a failed send is logged and dropped.
 */
public class ASDKReport {
    private static final ASDKReport instance = new ASDKReport();
    /**
     * A single thread, so events are sent one at a time in the order they were queued.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static ASDKReport getInstance() {
        return instance;
    }

    public void startReportCommon(Context context, int type, Map data) {
        startReportCustom(context, type, data, null);
    }

    public void startReportCustom(Context context, int type, Map data, Map custom) {
        // Read on the caller's thread, through the context passed in.
        String address = ManifestInfo.getMetaString(context, "asdk_report_server");
        String body;
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("data", new JSONObject(data));
            if (custom != null) {
                event.put("custom", new JSONObject(custom));
            }
            // The body is fixed here, so changes to the maps after this call do not reach the sent
            // event; a map that JSONObject cannot take drops the event before it is queued.
            body = event.toString();
        } catch (Exception e) {
            Log.w("ASDKReport", "report " + type + " dropped", e);
            return;
        }
        sender.execute(() -> send(address, body));
    }

    private static void send(String address, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status makes the request actually go out and waits for the answer. The
            // status itself is not checked, so any HTTP answer counts as sent.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            Log.w("ASDKReport", "report not sent: " + body, e);
        }
    }
}
