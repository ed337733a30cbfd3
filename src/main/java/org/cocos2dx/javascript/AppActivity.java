/*
 * Creates a fresh bridge in each onCreate, after the base activity's own setup. It passes every
 * lifecycle, result, intent, configuration and saved-state call to the bridge after the base class
 * has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SdkAsdk;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: creates the SDK bridge and forwards its lifecycle to it. The
 * script side reaches the same bridge through getSdk().
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static so script code can reach the bridge without holding the activity; a new activity
     * replaces it, and it is null before the first onCreate.
     */
    private static SdkAsdk sdk;

    public static SdkAsdk getSdk() {
        return sdk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = new SdkAsdk();
        // The bridge receives the activity as its context and the saved state, so later hooks can
        // use both.
        sdk.init(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the base class has written its state, so the bridge adds to the same bundle.
        sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    /** The bridge decides: the channel's exit dialog, its own, or nothing until init. */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key finishes the activity only if the bridge does so.
        sdk.onBackPressed();
    }
}
