// Stand-in for the game engine's script bridge: keeps and logs each script the script side would run.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> scripts = new ArrayList<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static synchronized int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
        scripts.add(script);
        return 0;
    }

    /** The scripts received so far, oldest first. */
    public static synchronized List<String> scripts() {
        return new ArrayList<>(scripts);
    }
}
