/*
 * Drives the real AppActivity under Robolectric, through the AppRun helpers, with the sign-in,
 * play-time and script-bridge stubs and a loopback PlatformServer. Each test logs out, launches a
 * fresh activity and gets the SdkAsdk bridge. Most then let the platform's init finish before
 * calling bridge methods such as onShowLogin, onReport or onEnterGame. Work the app hands to
 * MyRemoteService runs only when runStartedServices is called. Results are polled with await, so
 * each check waits on a count of matching scripts, a report on the server, a toast or a dialog
 * instead of assuming timing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tds.common.entities.TapConfig;

import fly.fish.aidl.OutFace;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.javascript.service.SdkAsdk;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Matches the login success script. It has a 12-hex-digit account id and a 24-hex-digit
     * session id, the lengths the platform server cuts its digests to, then a JSON argument ending
     * with the gameid field.
     */
    private static final String LOGIN_SUC =
            "window\\.JsbUtils\\.onSdkLoginSuc\\('[0-9a-f]{12}','[0-9a-f]{24}','myself','\\{.*\"gameid\":\"YOUR_GAME_ID\"\\}'\\);";

    private static final String LOGOUT_SUC = "window\\.JsbUtils\\.onSdkLogoutSuc\\(\\);";

    private AppActivity activity;
    private SdkAsdk sdk;
    private PlatformServer server;

    @Before
    public void launch() throws Exception {
        // The sign-in stub keeps its user in a static, so clearing it first makes each test start
        // signed out.
        TDSUser.logOut();
        server = AppRun.server();
        activity = AppRun.launch();
        sdk = AppActivity.getSdk();
    }

    private static long count(String text) {
        // Counts across every script received so far. Tests compare against a count taken before
        // an action rather than trusting the last script.
        return Cocos2dxJavascriptJavaBridge.scripts().stream().filter(s -> s.matches(text)).count();
    }

    private void login() throws Exception {
        long before = count(LOGIN_SUC);
        sdk.onShowLogin();
        AppRun.runStartedServices();
        // Waits for a matching script beyond the earlier count, so one from a previous login
        // cannot satisfy it.
        AppRun.await(() -> count(LOGIN_SUC) > before);
    }

    private void awaitReport(String part) throws Exception {
        AppRun.await(() -> server.reports().stream().anyMatch(r -> r.contains(part)));
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String channelField(String name) throws Exception {
        // getDeclaredField looks only at the channel object's own class, not its superclasses, and
        // reads the field by its exact name.
        Field field = OutFace.getChannel().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(OutFace.getChannel());
    }

    @Test
    public void startInitialisesChannelAndReports() throws Exception {
        AppRun.finishInit();
        // A non-null id here shows the activity ran TapBootstrap.init with the client id from the
        // manifest meta-data.
        assertEquals("local-client-id", TapBootstrap.clientId());
        // Startup sends these three report types. awaitReport matches on the raw JSON text of each
        // report body.
        awaitReport("\"type\":1000000");
        awaitReport("\"type\":1005000");
        awaitReport("\"type\":1006000");
    }

    @Test
    public void loginReachesScriptSideWithPlatformAccount() throws Exception {
        AppRun.finishInit();
        login();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts();
        assertTrue(scripts.get(scripts.size() - 1).matches(LOGIN_SUC));
    }

    @Test
    public void loginAskedBeforeInitEndsOpensAfterInit() throws Exception {
        long before = count(LOGIN_SUC);
        sdk.onShowLogin();
        AppRun.runStartedServices();
        // Before init ends, the login request is held: no new login script appears even after the
        // started services have run.
        assertEquals(before, count(LOGIN_SUC));
        AppRun.finishInit();
        // After init, the services started meanwhile are run, and the held login then completes.
        AppRun.runStartedServices();
        AppRun.await(() -> count(LOGIN_SUC) > before);
    }

    @Test
    public void failedSignInShowsToastAndNoLogin() throws Exception {
        AppRun.finishInit();
        // Re-initialising with an empty client id makes the stub's sign-in fail. The app shows
        // that failure as the 登录失败 toast and sends no login script.
        TapBootstrap.init(activity, new TapConfig.Builder().withClientId("").build());
        long before = count(LOGIN_SUC);
        sdk.onShowLogin();
        AppRun.runStartedServices();
        AppRun.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, count(LOGIN_SUC));
    }

    @Test
    public void logoutReachesScriptSide() throws Exception {
        AppRun.finishInit();
        login();
        long before = count(LOGOUT_SUC);
        sdk.onLogoutSdk();
        AppRun.runStartedServices();
        AppRun.await(() -> count(LOGOUT_SUC) > before);
        // Logout also clears the sign-in SDK's current user.
        assertNull(TDSUser.currentUser());
    }

    @Test
    public void roleDataReachesChannel() throws Exception {
        AppRun.finishInit();
        // JSON keys land in differently named channel fields: playerId in roleId, playerName in
        // roleName, playerLevel in rolelevel, and sceneValue in eventType.
        sdk.onEnterGame("{\"serverId\":\"s9\",\"serverName\":\"North\",\"playerId\":\"p1\","
                + "\"playerName\":\"Ann\",\"playerLevel\":\"12\",\"sceneValue\":\"enter\"}");
        assertEquals("s9", channelField("serverId"));
        assertEquals("North", channelField("serverName"));
        assertEquals("p1", channelField("roleId"));
        assertEquals("Ann", channelField("roleName"));
        assertEquals("12", channelField("rolelevel"));
        assertEquals("enter", channelField("eventType"));
    }

    @Test
    public void reportsReachServerAndBadOnesSendNothing() throws Exception {
        AppRun.finishInit();
        String bad = "{\"playerId\":\"p0\",\"playerName\":\"Bad\",\"serverId\":\"s0\","
                + "\"serverName\":\"West\",\"playerLevel\":\"1\",\"vipLevel\":\"0\"}";
        // A non-numeric type sends nothing, and so does a valid type whose extra JSON cannot be
        // parsed. Both use the "Bad" role, which must never appear on the server.
        sdk.onReport("not-a-number", bad, null);
        sdk.onReport("1234567", bad, "{not json");
        // A valid report carries the role name and merges the extra fields, int1 and str1, into
        // the JSON that is sent.
        sdk.onReport("7654321", bad.replace("Bad", "Bo"), "{\"int1\":7,\"str1\":\"x\"}");
        awaitReport("\"type\":7654321");
        String sent = server.reports().stream().filter(r -> r.contains("7654321")).findFirst().get();
        assertTrue(sent.contains("\"rolename\":\"Bo\""));
        assertTrue(sent.contains("\"int1\":7"));
        assertTrue(sent.contains("\"str1\":\"x\""));
        assertFalse(server.reports().stream().anyMatch(r -> r.contains("\"Bad\"")));
        // A named action with no role data and no extra still arrives, as numeric type 1013000.
        sdk.onReport("action_show_createrole", null, null);
        awaitReport("\"type\":1013000");
    }

    @Test
    public void backPressAfterInitShowsChannelExitDialogAndCancelKeepsGame() throws Exception {
        AppRun.finishInit();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您确定退出游戏吗？", message(dialog));
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.await(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playTimeCodesShowDialogsOrLogOut() throws Exception {
        AppRun.finishInit();
        // Code 1030 shows the message that the game is closed to minors. Code 1050 then shows a
        // message starting with 今天.
        AntiAddictionUIKit.deliver(1030);
        AppRun.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("亲爱的未成年玩家，本游戏不向未成年人开放，游戏即将退出！", message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
        AntiAddictionUIKit.deliver(1050);
        AppRun.await(() -> message((AlertDialog) ShadowAlertDialog.getLatestDialog()).startsWith("今天"));
        // Both 1001 and an unlisted code, 4242, end in a logout script and a cleared user. Each
        // runs after a fresh login so there is a user to log out.
        for (int code : new int[] {1001, 4242}) {
            login();
            long before = count(LOGOUT_SUC);
            AntiAddictionUIKit.deliver(code);
            AppRun.runStartedServices();
            AppRun.await(() -> count(LOGOUT_SUC) > before);
            assertNull(TDSUser.currentUser());
        }
    }
}
