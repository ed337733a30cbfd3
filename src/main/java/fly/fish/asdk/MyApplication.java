package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

import fly.fish.aidl.OutFace;

/**
 * The app's Application: keeps the context that the channel reads its settings through.
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Runs at process start, before any activity, so the channel's application hook comes
        // before InitLaunch.
        OutFace.getChannel().applicationOnCreate(this);
    }
}
