package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the game, logs in from the script side and prints what the script side received. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.launch();
        AppRun.finishInit();
        AppActivity.getSdk().onShowLogin();
        AppRun.runStartedServices();
        // Any login script counts, as a fresh run has none before this one.
        AppRun.await(() -> Cocos2dxJavascriptJavaBridge.scripts().stream().anyMatch(s -> s.contains("onSdkLoginSuc")));
        System.out.println("Scripts the game received:");
        // Includes every script sent since launch, init ones too.
        Cocos2dxJavascriptJavaBridge.scripts().forEach(System.out::println);
    }
}
