/*
 * Gives the bridge a default for every hook, so a subclass overrides only the ones it needs. init
 * is the only hook with a body: it stores the context that getContext returns, which is null until
 * init runs.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the game's SDK bridge: keeps the context given to init; every hook is empty here and
 * filled by the game's class.
 */
public class SDKClass {
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * A subclass that overrides init must call this version, or getContext stays null.
     */
    public void init(Context ctx, Bundle savedInstanceState) {
        this.context = ctx;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreateCharacter(String Param) {
    }

    public void onLevelUp(String Param) {
    }

    public void onEnterGame(String Param) {
    }

    public void onExitReport(String Param) {
    }

    /**
     * Left empty here, so back presses forwarded by AppActivity do nothing unless a subclass acts
     * on them.
     */
    public void onBackPressed() {
    }

    public void onCloseGame() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onLogoutSdk() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onReport(String type, String params, String customData) {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onShowLogin() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
