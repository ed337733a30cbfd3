package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import fly.fish.aidl.MyRemoteService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.service.SdkAsdk;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import platform.PlatformServer;

/** Does the host's part of a run: the platform server, the launch, the started services. */
final class AppRun {
    private AppRun() {
    }

    static PlatformServer server() throws Exception {
        return PlatformServer.start(RuntimeEnvironment.getApplication());
    }

    /** Launches AppActivity with the bridge's static init state reset, as in a new process. */
    static AppActivity launch() throws Exception {
        // The server must be listening before launch; start() returns the running one if it is
        // already up.
        server();
        Field isinit = SdkAsdk.class.getDeclaredField("isinit");
        isinit.setAccessible(true);
        // The flag is static and would outlive the previous test, so each launch starts from an
        // uninitialised bridge.
        isinit.setBoolean(null, false);
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Lets the platform's pending init answer. */
    static void finishInit() {
        // Advances the main looper's clock by one second, running posts delayed by up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs each service the app started, as Android would. */
    static void runStartedServices() {
        Intent intent;
        // Each call takes the next started intent; the loop also runs services started by the ones
        // it runs.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(MyRemoteService.class, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds; the sleep lets background work, such as HTTP
        // calls, go on.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }
}
