/*
 * Lists the hooks a channel must supply: application start, launch with its result listener, init,
 * login and pay driven by an Intent, role data, exit and logout.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

/**
 * One sign-in channel as the platform SDK drives it.
 */
public interface ISdk {
    void applicationOnCreate(Application app);

    void InitLaunch(Activity act, boolean landscape, CallBackListener cb);

    void initSDK(Activity act);

    void loginSDK(Activity act, Intent service);

    void paySDK(Activity act, Intent service);

    void submitData(String roledata);

    void exit(Activity activity);

    void logout(Activity act);
}
