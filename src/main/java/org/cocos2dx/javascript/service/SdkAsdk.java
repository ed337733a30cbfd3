/*
 * Connects the Cocos game's SDKClass hooks to the OutFace SDK, with ASDKReport for event reporting
 * and the JS bridge for results. init() registers the SDK callbacks and starts initialisation
 * through sdkInit(). initback() then sets the static isinit flag, which every lifecycle forwarder
 * checks before calling the SDK. Login and logout results arrive in loginback(), are stored in
 * fields, and go through the Handler, which calls window.JsbUtils functions on the GL thread. Each
 * report builds a common map from role JSON, or from default fields when that fails. Back-press
 * handling uses either the SDK's exit box or a local confirmation dialog.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;
import fly.fish.report.ASDKReport;
import fly.fish.tools.OthPhone;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAsdk extends SDKClass {

    /**
     * Set while out.init is pending and cleared in both branches of initback(), so sdkInit()
     * cannot start a second init before the first one answers.
     */
    private boolean isDoingInit = false;
    /**
     * Set by onShowLogin() when login is requested before init has succeeded; initback() then
     * opens the login box itself.
     */
    private boolean needLoginThenInitEnd = false;

    /**
     * Static, so it is shared by every instance; false until initback() receives code "0", and
     * most forwarders do nothing until then.
     */
    private static boolean isinit = false;
    private static OutFace out;

    private static AppActivity mainActivity;

    private String cpid = "YOUR_CP_ID";
    private String gameid = "YOUR_GAME_ID";
    private String gamekey = "YOUR_GAME_KEY";
    private String gamename = "xslq";

    /**
     * These role fields stay "0" in this class and are only read as fallback values by
     * getReportCommonData().
     */
    private String ingot = "0";
    private String playerId = "0";
    private String factionName = "0";
    private String vipLevel = "0";
    private String serverName = "0";
    private String serverId = "0";
    private String playerLevel = "0";
    private String playerName = "0";
    private String campId = "0";
    private String roleSex = "0";
    private String careerId = "0";
    private String experience = "0";
    private String coin = "0";
    private String payment = "0";
    private String roleCTime = "0";
    private String sceneValue = "0";

    /**
     * Only ever checked, dismissed and reset to null here; the null checks keep the dismiss calls
     * from failing when no dialog exists.
     */
    private ProgressDialog dialog = null;

    /**
     * JSON text from OthPhone.ForAsdkGetnum() with "gameid" added; it is sent to JS as the fourth
     * login argument.
     */
    private String asdkInfoStr;
    /**
     * Defaults to false until the launch callback in init() records the SDK's answer;
     * onBackPressed() branches on it.
     */
    private boolean hasExitBox;
    private String login_sessionid;
    private String login_accountid;
    private String login_customstring;

    /**
     * SDK result sink registered in init() through out.callBack(callback, gamekey); codes arrive
     * as strings, and "0" means success.
     */
    public OutFace.MireTecSDK callback = new OutFace.MireTecSDK() {
        @Override
        public void initback(String code) {
            System.out.println("initback ----> " + code);
            // Success path: report, mark init done and release the sdkInit() guard, then open any
            // login that was queued.
            if ("0".equals(code)) {
                startReportCommon(1006000, null);
                isinit = true;
                isDoingInit = false;

                // 初始化完成后若有待处理的登录请求，则弹出登录框
                if (needLoginThenInitEnd){
                    startReportCommon(1008000, null);
                    out.login((Activity) getContext(), "myself", gamekey);
                }

                // Adds gameid to the device info; if the text is not JSON the catch leaves
                // asdkInfoStr as the raw string, and an Error is swallowed too.
                asdkInfoStr = OthPhone.ForAsdkGetnum();
                try {
                    JSONObject jObject = new JSONObject(asdkInfoStr);
                    jObject.put("gameid", gameid);
                    asdkInfoStr = jObject.toString();
                } catch(Error | JSONException e) { }
                System.out.println("othphone   maniact 000" + asdkInfoStr);

            } else {
                // Clearing isDoingInit lets a later sdkInit() call, for example from
                // onShowLogin(), try again.
                isDoingInit = false;
                startReportCommon(1007000, null);

                //初始化失败后，停掉正在转动的圆圈
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                System.out.println("初始化失败");
            }
        }
        // Handles login results: "0" is success, "2" is logout, and any other code shows a failure
        // toast; the dialog is dismissed first in every case.
        @Override
        public void loginback(String sessionid, String accountid, String code, String customstring) {
            System.out.println("loginback ----> " + sessionid + " = " + accountid + " = " + code + " = " + customstring);

            // 停掉登陆圈
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // Stored before branching because the Handler reads these fields later rather than
            // taking them from the message.
            login_sessionid = sessionid;
            login_accountid = String.valueOf(accountid);
            login_customstring = customstring;

            if (("0".equals(code))) { //登陆成功
                startReportCommon(1009000, null);
                // Posted to the Handler so the JS callback is triggered from the Handler's looper
                // rather than from the SDK's calling thread.
                handler.sendEmptyMessage(0);
            } else if ("2".equals(code)) { //注销
                handler.sendEmptyMessage(1);
            } else {
                startReportCommon(1010000, null);
                Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Payment and query results are only logged; nothing is forwarded to JS.
        @Override
        public void payback(String code, String money, String daoju, String account, String ext, String channel) {

            System.out.println("payback ----> " + code + " = " + money + " = " + daoju + "=" + account + " = " + ext + " = " + channel);
        }

        @Override
        public void queryback(String code, String state, String money, String product) {
            System.out.println("queryback ----> " + code + " = " + state + "=" + money + " = " + product);
        }

    };

    /**
     * Dispatches by message id: 0 sends login success to JS, 1 sends logout to JS, 2 shows the
     * local exit dialog. The no-argument Handler binds to the looper of the thread that constructs
     * this object.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            Activity activity = (Activity) getContext();

            switch (msg.what) {

                case 0:

                    Log.d("TAG", "handleMessage: 0000000000");
                    onSdkLoginSuc(login_sessionid, login_accountid, login_customstring);

                    break;

                case 1:

                    Log.d("TAG", "handleMessage: 11111111111111");

                    onSdkLogoutSuc();

                    break;

                case 2:

                    onExitGame();

                    break;

                default:

                    break;

            }

        }

    };

    //-------------------------------------- SDK必须实现的一些方法 -----------------------------------
    @Override
    public void init(Context ctx, Bundle savedInstanceState) {

        // Order matters: mainActivity must be set before any report, because startReportCommon()
        // passes it to ASDKReport.
        super.init(ctx, savedInstanceState);
        mainActivity = (AppActivity) getContext();
        startReportCommon(1000000, null);

        out = OutFace.getInstance(mainActivity);
        out.setDebug(false);
        OthPhone.Initgetnum(mainActivity);

        // The launch callback records hasExitBox and also posts message 1, which runs
        // onSdkLogoutSuc().
        out.outInitLaunch((Activity) getContext(), true, new CallBackListener() {

            @Override
            public void callback(int code, boolean hasExitBox) {
                // 记录SDK是否提供退出框
                handler.sendEmptyMessage(1);
                SdkAsdk.this.hasExitBox = hasExitBox;
            }

        });
        // 1、调用无参方法
        out.outOnCreate((Activity) getContext());
        // 2、调用带参数的方法
        out.outOnCreate((Activity) getContext(), savedInstanceState);
        // The callback is registered before sdkInit() so that initback() can receive the init
        // result.
        out.callBack(callback, gamekey);
        sdkInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like the other lifecycle forwarders, this skips the SDK until initialisation has
        // succeeded.
        if (isinit) {
            out.outActivityResult((Activity) getContext(), requestCode, resultCode, data);
        }
    }

    //创建角色触发
    @Override
    public void onCreateCharacter(String Param){
        if (isinit) {
            Log.d("TAG", "out.outInGame.onCreateCharacter");
            // The role JSON from the game is passed through unchanged; the level-up, enter-game
            // and exit-report hooks do the same.
            out.outInGame(Param);
        }
    }

    //等级升级触发
    @Override
    public void onLevelUp(String Param){
        if (isinit) {
            Log.d("TAG", "out.outInGame.onLevelUp");
            out.outInGame(Param);
        }
    }

    //进入游戏触发
    @Override
    public void onEnterGame(String Param){
        if (isinit) {
            Log.d("TAG", "out.outInGame.onEnterGame");
            out.outInGame(Param);
        }
    }

    //退出上报触发
    @Override
    public void onExitReport(String Param){
        if (isinit) {
            Log.d("TAG", "out.outInGame.onExitReport");
            out.outInGame(Param);
        }
    }

    @Override
    public void onBackPressed() {

        // With an SDK exit box, out.outQuit is used once init has succeeded; before that, the
        // activity finishes and the process exits at once.
        if (hasExitBox) {
            if (isinit) {
                out.outQuit((Activity) getContext());
            } else {
                ((Activity) getContext()).finish();
                System.exit(0);
            }

        } else {
            // Without an SDK exit box, message 2 is posted so that onExitGame() builds its dialog
            // on the Handler's looper.
            new Thread() {
                @Override
                public void run() {
                    try {
                        handler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        System.out.print(e);
                    }
                }
            }.start();
        }
    }

    @Override
    public void onCloseGame() {
        Log.d("TAG", "onCloseGame");
        if (isinit) {
            // Does nothing before init, so the close request is ignored until the SDK is ready.
            onBackPressed();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isinit) {
            out.outDestroy((Activity) getContext());
        }
    }


    @Override
    public void onLogoutSdk() {
        Log.d("TAG", "onLogoutSdk");
        //在游戏场景中执行注销
        if (isinit) {
            // The SDK reports the logout result through loginback() with code "2".
            out.outLogout(mainActivity);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isinit) {
            out.outOnPause((Activity) getContext());
        }
    }

    //type是上报类型 params是角色信息 customData是自定义数据
    @Override
    public void onReport(String type, String params, String customData) {
        Log.d("TAG", type);
        if (customData != null) {
            Log.d("TAG", customData);
        }else{
            Log.d("TAG", "param is null");
        }

        int commonType;
        // Three named actions map to fixed codes and go to startReportCommon(). Any other type
        // must be a decimal number and goes to startReportCustom() instead.
        switch (type) {
            case "action_show_createrole_complete":
                commonType = 1014000;
                break;
            case "action_first_enter_mainscene":
                commonType = 1015000;
                break;
            case "action_show_createrole":
                commonType = 1013000;
                break;
            default:
                // A non-numeric type throws NumberFormatException, which is printed and then
                // ignored, so nothing is reported.
                try {
                    int iType = Integer.parseInt(type);
                    if (customData != null && customData.length() > 0) {
                        JSONObject jobj = new JSONObject(customData);

                        // Missing keys default to 0 for the ints and null for the strings. For
                        // example, customData {"int1":5} gives a custom map {int1=5, int2=0,
                        // int3=0} with no string keys.
                        int int1 = jobj.has("int1") ? jobj.getInt("int1") : 0;
                        int int2 = jobj.has("int2") ? jobj.getInt("int2") : 0;
                        int int3 = jobj.has("int3") ? jobj.getInt("int3") : 0;
                        String str1 = jobj.has("str1") ? jobj.getString("str1") : null;
                        String str2 = jobj.has("str2") ? jobj.getString("str2") : null;
                        String str3 = jobj.has("str3") ? jobj.getString("str3") : null;

                        startReportCustom(iType, params, int1, int2, int3, str1, str2, str3);

                    } else {
                        // With empty or null customData, all six values are null, so the custom
                        // map sent is empty.
                        startReportCustom(iType, params, null, null, null, null, null, null);

                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                // Returns here so the custom path never also reaches startReportCommon().
                return;
        }
        startReportCommon(commonType, params);

    }


    private void onSdkLoginSuc(String sessionid, String accountid, String customstring) {

        // The fields, not the parameters, are read inside run(). The JS argument order is
        // accountid, sessionid, customstring, asdkInfoStr.
        mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsFunction = String.format("window.JsbUtils.onSdkLoginSuc('%s','%s','%s','%s');",
                        escapeJs(login_accountid), escapeJs(login_sessionid), escapeJs(login_customstring),
                        escapeJs(asdkInfoStr));
                System.out.println(jsFunction);
                Cocos2dxJavascriptJavaBridge.evalString(jsFunction);
            }
        });
    }

    // 转义单引号字符串中的反斜杠和单引号
    private static String escapeJs(String value) {
        // A null input returns null, and %s then formats it as the text null. For example, a'b\c
        // becomes a\'b\\c, so the value stays inside the single-quoted JS literal.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    private void onSdkLogoutSuc() {
        mainActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsFunction = String.format("window.JsbUtils.onSdkLogoutSuc();");
                System.out.println(jsFunction);
                Cocos2dxJavascriptJavaBridge.evalString(jsFunction);
            }
        });
    }



    @Override
    public void onRestart() {
        super.onRestart();
        if (isinit) {
            out.outRestart((Activity) getContext());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isinit) {
            out.outOnResume((Activity) getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Before init succeeds, this queues the login and starts init; initback() opens the login box
     * once init reports "0".
     */
    @Override
    public void onShowLogin() {

        Log.d("TAG", "onShowLogin");

        //弹出登陆框
        if (!isinit) {
            //需要初始化 初始化后会自动登陆和自动弹出框
            needLoginThenInitEnd = true;
            sdkInit();
            return;
        }

        isinit = true;
        // Refreshes the device info with gameid in the same way as initback(), so the JS login
        // callback gets current data.
        asdkInfoStr = OthPhone.ForAsdkGetnum();
        try {
            JSONObject jObject = new JSONObject(asdkInfoStr);
            jObject.put("gameid", gameid);
            asdkInfoStr = jObject.toString();
        } catch(Error | JSONException e) { }
        System.out.println("othphone   maniact 000" + asdkInfoStr);

        startReportCommon(1008000, null);
        out.login((Activity) getContext(), "myself", gamekey);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isinit) {
            out.outOnStop((Activity) getContext());
        }
    }



    /**
     * --------------------------------------- 自定义的一些方法 -------------------------------------
     */


    //------------------------------------------------------------------------
    //--------------------------- SDK初始化动作 -------------------------------
    //------------------------------------------------------------------------

    public void sdkInit() {
        // Skips the call when init has already succeeded or is still pending, so repeated calls
        // from init() and onShowLogin() call out.init at most once at a time.
        if (!isinit && !isDoingInit) {
            //初始化中的标记
            isDoingInit = true;
            startReportCommon(1005000, null);
            out.init(cpid, gameid, gamekey, gamename);

        }
    }

    //------------------------------------------------------------------------
    //--------------------------- 上报 接口实现 -------------------------------
    //------------------------------------------------------------------------


    private Map getReportCommonData(String param) {
        // Builds the common report map from role JSON. A missing key or bad JSON throws
        // JSONException, and the map is then rebuilt from the fields. accountid may be null before
        // any login.
        Map reportData =  null;
        if (param != null) {
            try {
                JSONObject jObject = new JSONObject(param);
                reportData =  new HashMap<String,String>();

                reportData.put("gameid", gameid);
                reportData.put( "accountid", login_accountid);
                reportData.put("roleid", jObject.getString("playerId"));
                reportData.put("rolename", jObject.getString("playerName"));
                reportData.put("serverid", jObject.getString("serverId"));
                reportData.put("servername", jObject.getString("serverName"));
                reportData.put("rolelevel", jObject.getString("playerLevel"));
                reportData.put("viplevel", jObject.getString("vipLevel"));

            } catch (JSONException e) { e.printStackTrace(); reportData = null; }
        }
        // Covers both a null param and a parse failure, so callers always receive a non-null map.
        if (reportData == null) {
            reportData =  new HashMap<String,String>();

            reportData.put("gameid", gameid);
            reportData.put( "accountid", login_accountid);
            reportData.put("roleid", playerId);
            reportData.put("rolename", playerName);
            reportData.put("serverid", serverId);
            reportData.put("servername", serverName);
            reportData.put("rolelevel", playerLevel);
            reportData.put("viplevel", vipLevel);

        }
        return reportData;
    }


    public void startReportCommon(int type, String param) {
        Map reportData = getReportCommonData(param);
        System.out.print("startReportCommon");
        System.out.print(reportData);

        ASDKReport.getInstance().startReportCommon(mainActivity, type, reportData);
    }


    public void startReportCustom(int type, String param, Integer int1, Integer int2, Integer int3,
                                  String str1, String str2, String str3) {
        Map reportData = getReportCommonData(param);
        // Only non-null values become keys, so ASDKReport sees just the values that were provided.
        Map<String, Object> customData = new HashMap<String, Object>();
        if (int1 != null) {customData.put("int1", int1);}
        if (int2 != null) {customData.put("int2", int2);}
        if (int3 != null) {customData.put("int3", int3);}
        if (str1 != null) {customData.put("str1", str1);}
        if (str2 != null) {customData.put("str2", str2);}
        if (str3 != null) {customData.put("str3", str3);}
        System.out.print("startReportCustom");
        System.out.print(reportData);
        System.out.print(customData);

        ASDKReport.getInstance().startReportCustom(mainActivity, type, reportData, customData);
    }


    //--------------------------- 界面拦截 及 请求 接口实现 -------------------------------

    private void onExitGame() {
        // Confirming calls out.outQuit only when init has succeeded, then finishes the activity
        // and exits the process; cancelling only closes the dialog.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext());
        localBuilder.setTitle("提示");
        localBuilder.setMessage("您确定退出游戏吗？");
        localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Activity activity = (Activity) getContext();
                if (isinit) {
                    out.outQuit(activity);
                }
                activity.finish();
                System.exit(0);
            }
        });
        localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        localBuilder.create().show();
    }

}
