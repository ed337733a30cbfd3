/*
 * Keeps one process-wide instance that relays the game's calls to a single channel object, created
 * when the class loads, and reports results back through the MireTecSDK callback. The expected
 * order is outInitLaunch, then callBack, then init. outInitLaunch stores the activity and records
 * the launch code. callBack sets the receiver. init passes the stored activity to the channel and
 * derives initback's code from the recorded launch code. Login, logout, role data and quit go
 * straight to the channel.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fly.fish.othersdk.ISdk;
import fly.fish.othersdk.TaptapMerge;
import fly.fish.tools.ManifestInfo;

/**
 * The platform SDK's face to the game: drives the one channel of this build and answers the game
 * through the MireTecSDK callback given to callBack.
 */
public class OutFace {
    /** The platform's init takes this long before initback answers. */
    private static final long INIT_DELAY_MS = 300;
    private static final ISdk channel = new TaptapMerge();
    private static OutFace instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private Activity activity;
    /**
     * Stays -1 until the channel's launch callback arrives, so an init called before then answers
     * "1".
     */
    private int launchCode = -1;
    /**
     * Package-private so MyRemoteService can answer logins through the same receiver.
     */
    MireTecSDK callback;
    private String gamekey;
    private String cpid;
    private String gameid;
    private String gamename;
    private boolean debug;

    public interface MireTecSDK {
        void initback(String code);

        void loginback(String sessionid, String accountid, String code, String customstring);

        void payback(String code, String money, String daoju, String account, String ext, String channel);

        void queryback(String code, String state, String money, String product);
    }

    public static synchronized OutFace getInstance(Context context) {
        if (instance == null) {
            instance = new OutFace();
        }
        // Each call replaces the stored context, so init later uses the context of whoever called
        // last.
        instance.context = context;
        return instance;
    }

    /** The channel of this build, created once per process. */
    public static ISdk getChannel() {
        return channel;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void outInitLaunch(Activity act, boolean landscape, final CallBackListener listener) {
        this.activity = act;
        channel.InitLaunch(act, landscape, new CallBackListener() {
            @Override
            public void callback(int code, boolean hasExitBox) {
                // Recorded before the game's listener runs, so an init called from inside that
                // listener already sees this code.
                launchCode = code;
                listener.callback(code, hasExitBox);
            }
        });
    }

    public void outOnCreate(Activity act) {
    }

    public void outOnCreate(Activity act, Bundle savedInstanceState) {
    }

    public void callBack(MireTecSDK callback, String gamekey) {
        this.callback = callback;
        // init overwrites this key with its own argument.
        this.gamekey = gamekey;
    }

    /**
     * Stores the login-check address where the channel reads it and answers initback on the main
     * thread: "0" once the channel's launch reported 0, "1" otherwise.
     */
    public void init(String cpid, String gameid, String gamekey, String gamename) {
        this.cpid = cpid;
        this.gameid = gameid;
        this.gamekey = gamekey;
        this.gamename = gamename;
        // Uses the activity stored by outInitLaunch; the field is null if outInitLaunch has not
        // run first.
        channel.initSDK(activity);
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("accountserver", ManifestInfo.getMetaString(context, "asdk_account_server")).apply();
        final String code = launchCode == 0 ? "0" : "1";
        // The code is fixed now, but the callback field is read only when the runnable runs 300 ms
        // later, so callBack must have been given by then.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.initback(code);
            }
        }, INIT_DELAY_MS);
    }

    public void login(Activity act, String callBackData, String key) {
        Intent intent = new Intent();
        // This is the same extra name that MyRemoteService reads back for a gamelogin check.
        intent.putExtra("callBackData", callBackData);
        intent.putExtra("key", key);
        channel.loginSDK(act, intent);
    }

    public void outLogout(Activity act) {
        channel.logout(act);
    }

    public void outInGame(String roledata) {
        channel.submitData(roledata);
    }

    public void outQuit(Activity act) {
        channel.exit(act);
    }

    public void outActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
    }

    public void outOnPause(Activity act) {
    }

    public void outOnResume(Activity act) {
    }

    public void outOnStop(Activity act) {
    }

    public void outRestart(Activity act) {
    }

    public void outDestroy(Activity act) {
    }
}
