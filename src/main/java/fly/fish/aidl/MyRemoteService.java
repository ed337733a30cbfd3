/*
 * Receives start commands whose "flag" extra picks the route. "gamelogin" posts the user name and
 * session id as a form to the address in extra "server" on a new thread and turns the JSON answer
 * into a login result. "login" takes the result straight from the extras. Both routes end in
 * loginback, which hands the four values to the game's callback on the main thread; any other flag
 * does nothing.
 */
package fly.fish.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Takes the channel's results to the game. "gamelogin" checks the sign-in with the platform's
 * login check at extra "server"; "login" passes the channel's status on as it is.
 */
public class MyRemoteService extends Service {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Bundle extras = intent.getExtras();
        String flag = extras.getString("flag");
        if ("gamelogin".equals(flag)) {
            // The network call runs off the main thread, and the service returns at once.
            new Thread(() -> checkLogin(extras)).start();
        } else if ("login".equals(flag)) {
            loginback(extras.getString("sessionid"), extras.getString("accountid"),
                    extras.getString("status"), extras.getString("custominfo"));
        }
        return START_NOT_STICKY;
    }

    private void checkLogin(Bundle extras) {
        String callBackData = extras.getString("callBackData");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(extras.getString("server")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String form = "username=" + URLEncoder.encode(extras.getString("username"), "UTF-8")
                    + "&sessionid=" + URLEncoder.encode(extras.getString("sessionid"), "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject json = new JSONObject(answer);
            // A missing sessionid or accountid falls back to "0", but a missing code throws and
            // takes the failure path.
            loginback(json.optString("sessionid", "0"), json.optString("accountid", "0"),
                    json.getString("code"), callBackData);
        } catch (Exception e) {
            Log.w("MyRemoteService", "login check failed", e);
            // Any failure, from opening the connection to parsing the JSON, reports code "1" with
            // "0" ids and keeps the caller's callBackData.
            loginback("0", "0", "1", callBackData);
        }
    }

    private void loginback(final String sessionid, final String accountid, final String code, final String customstring) {
        // getInstance also makes this service the singleton's context. The callback is read now,
        // so the posted call uses whichever callback is set at this moment.
        final OutFace.MireTecSDK callback = OutFace.getInstance(this).callback;
        mainHandler.post(() -> callback.loginback(sessionid, accountid, code, customstring));
    }
}
