// Stand-in for the sign-in SDK's user: sign-in makes a user with fresh credentials and keeps it
// as the current user until logOut; it fails when TapBootstrap.init had no client id.
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.text.TextUtils;

import cn.leancloud.json.JSONObject;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.exceptions.TapError;

import java.util.UUID;

public class TDSUser {
    private static TDSUser current;

    private final String objectId = fresh();
    private final JSONObject taptap = new JSONObject();

    private TDSUser() {
        taptap.put("openid", fresh());
        taptap.put("access_token", fresh());
        taptap.put("mac_key", fresh());
    }

    private static String fresh() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized TDSUser currentUser() {
        return current;
    }

    /**
     * Succeeds at once with random credentials and no sign-in screen. This is unlike TapTap's SDK,
     * which opens TapTap authorisation and answers later.
     */
    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        if (TextUtils.isEmpty(TapBootstrap.clientId())) {
            callback.onFail(new TapError(-1, "TapBootstrap is not initialised with a client id"));
            return;
        }
        TDSUser user = new TDSUser();
        synchronized (TDSUser.class) {
            current = user;
        }
        callback.onSuccess(user);
    }

    public static synchronized void logOut() {
        current = null;
    }

    public String getObjectId() {
        return objectId;
    }

    public JSONObject toJSONObject() {
        JSONObject authData = new JSONObject();
        authData.put("taptap", taptap);
        JSONObject json = new JSONObject();
        json.put("objectId", objectId);
        json.put("authData", authData);
        return json;
    }
}
