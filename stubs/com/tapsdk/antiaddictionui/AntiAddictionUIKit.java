// Stand-in for the play-time service: keeps the callback given to init, answers startup with 500
// (play allowed), and lets a run deliver the service's other result codes through deliver().
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

public final class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback;
    private static String userId;

    private AntiAddictionUIKit() {
    }

    /**
     * Config is ignored here, unlike the SDK, which takes its client id.
     */
    public static void init(Activity activity, Config config, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static void startup(Activity activity, String user, boolean tapUser) {
        userId = user;
        deliver(500);
    }

    public static void enterGame() {
    }

    /** The player's age range; unknown (-1) until the service reports one. */
    public static int getAgeRange() {
        return -1;
    }

    /** Delivers a result code to the callback, as the play-time service does. */
    public static void deliver(int code) {
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("userId", userId);
        callback.onCallback(code, meta);
    }
}
