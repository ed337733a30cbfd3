/*
 * Connects TapTap login and its anti-addiction checks to the host's account flow, sending every
 * result as Intent extras to MyRemoteService. InitLaunch reads client settings from manifest
 * meta-data, initialises TapBootstrap and AntiAddictionUIKit, and registers a callback that may
 * log out or force-quit the game. loginSDK stores the activity and login Intent, then either signs
 * in with TapTap or reuses the cached user. channelLoginSuc reads the auth data and reports
 * success before starting anti-addiction. The login, failure and logout reports all reuse the
 * stored loginIntent and activity, so loginSDK must run before any of them.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.leancloud.json.JSONObject;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tds.common.entities.TapConfig;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.tools.ManifestInfo;

import java.util.Map;

import org.json.JSONException;


public class TaptapMerge implements ISdk {
    private static final String TAG = "taptap";
    private static final String channelFlag = "tap2sdk";
    /**
     * Role and server details, filled in by parseData whenever submitData is called; each starts
     * as an empty string.
     */
    private String roleId = "";
    private String rolelevel = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    private String eventType = "";
    private String clientId = "";
    private String clientToken = "";
    private String clientUrl = "";
    /**
     * Set in loginSDK. loginSuccessCallback, loginFailCallback and logoutAccount dereference it,
     * so calling any of them earlier throws a NullPointerException.
     */
    private Intent loginIntent;
    private Intent payIntent;
    private Activity activity;
    private Application application;
    @Override
    public void applicationOnCreate(Application app) {
        this.application=app;
    }
    @Override
    public void InitLaunch(Activity act, boolean landscape, CallBackListener cb) {
        // The same clientId is used in both the anti-addiction Config and the bootstrap TapConfig.
        clientId= ManifestInfo.getMetaString(act,"clientId");
        clientToken=ManifestInfo.getMetaString(act,"clientToken");
        clientUrl= ManifestInfo.getMetaString(act,"clientUrl");
        Config config = new Config.Builder()
                .withClientId(clientId)  // 此 clientId 为游戏的 clientId
                .enableTapLogin(true) // 启用 TapTap 登录
                .showSwitchAccount(true) // 显示切换账号按钮
                .build();
        TapConfig tdsConfig = new TapConfig.Builder()
                .withAppContext(act)
                .withClientId(clientId)
                .withClientToken(clientToken)
                .withServerUrl(clientUrl)
                 .withRegionType(0)
                .build();

        TapBootstrap.init(act,tdsConfig);

        AntiAddictionUIKit.init(act, config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> meta) {
                // Code 500 is only printed. 1030 and 1050 open a dialog that can only end the
                // process. 1001 and every code not listed here log the user out through logout.
                if (code == 500) {
                    System.out.println("TAPTAPSDK     LOGIN_SUCCESS");
                } else if (code == 1001) {
                    logout(act); //处理登出逻辑
                } else if (code == 1030) {
                    showAnti(act,"亲爱的未成年玩家，本游戏不向未成年人开放，游戏即将退出！");
                } else if (code == 1050) {
                    showAnti(act,"今天游戏时间已到，游戏即将退出！");
                } else {
                    logout(act); //处理登出逻辑
                }
            }
        });
        // Success is reported as soon as the callback is registered; it does not wait for any SDK
        // event.
        cb.callback(0, true);
    }

    private void showAnti(Activity act,String title) {
        AntiAddictionUIKit.getAgeRange();
        // The dialog is built inside runOnUiThread so that it is created and shown on the
        // activity's main thread.
        act.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle("温馨提示"); // 弹窗标题
            builder.setMessage(title); // 弹窗内容
            builder.setPositiveButton("知道了", (dialog, which) -> {
                dialog.dismiss();
                act.finish();
                System.exit(0);
            });

            // 创建弹窗并显示
            builder.setCancelable(false);
            builder.show();
        });

    }

    @Override
    public void initSDK(final Activity act) {
    }

    @Override
    public void loginSDK(final Activity act, final Intent service) {
        this.activity = act;
        this.loginIntent = service;
        // Retargets the caller's Intent at MyRemoteService, so each later startService call on it
        // reaches that service.
        service.setClass(act, MyRemoteService.class);
        TDSUser currentUser = TDSUser.currentUser();
        // A cached TapTap session skips the login screen and goes straight to the success path.
        if (currentUser == null) {
            TDSUser.loginWithTapTap(act, new Callback<TDSUser>() {
                @Override
                public void onSuccess(TDSUser resultUser) {
                    channelLoginSuc(resultUser, act);
                }

                @Override
                public void onFail(TapError error) {
                    loginFailCallback();
                }
            }, "public_profile");
        } else {
            TDSUser tdsUser = TDSUser.currentUser();
            channelLoginSuc(tdsUser, act);
        }
    }

    private void channelLoginSuc(TDSUser resultUser, Activity act) {
        try {
            // Any missing key or failed cast in authData.taptap is caught here and only printed.
            // In that case the service gets neither a success nor a failure report.
            JSONObject jsonObject = resultUser.toJSONObject();
            //解析返回字段
            JSONObject authData = jsonObject.getJSONObject("authData");
            JSONObject taptap = authData.getJSONObject("taptap");
            String mac_key = (String) taptap.get("mac_key");
            String openid = (String) taptap.get("openid");
            String access_token = (String) taptap.get("access_token");
            String objectId = resultUser.getObjectId();
            // The uid joins openid and mac_key with a pipe; for example openid "abc" and mac_key
            // "k1" give "abc|k1". The access token becomes the session id.
            loginSuccessCallback(access_token,openid+"|"+mac_key);
            // Anti-addiction starts only after login has been reported, so its callback can later
            // trigger logout for this user.
            AntiAddictionUIKit.startup(act, openid, true);
            AntiAddictionUIKit.enterGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginSuccessCallback(String token, String uid) {
        // getExtras returns null when the Intent has no extras, so the login Intent must arrive
        // with a Bundle.
        Bundle locBundle =loginIntent.getExtras();
        locBundle.putString("flag","gamelogin");//保存登录信息
        locBundle.putString("username",uid);
        locBundle.putString("sessionid",token);
        locBundle.putString("server", this.getAccountServer());
        loginIntent.putExtras(locBundle);
        activity.startService(loginIntent);
    }

    private void loginFailCallback() {
        Bundle locBundle =loginIntent.getExtras();
        locBundle.putString("flag","login");
        locBundle.putString("sessionid","0");
        locBundle.putString("accountid","0");
        // Status "1" together with zero session and account ids marks a failed login;
        // logoutAccount uses the same fields with status "2".
        locBundle.putString("status","1");
        loginIntent.putExtras(locBundle);
        activity.startService(loginIntent);
    }
    private void logoutAccount(Activity activity) {
        Bundle bundle =loginIntent.getExtras();
        bundle.putString("flag","login");
        bundle.putString("sessionid","0");
        bundle.putString("accountid","0");
        bundle.putString("status","2");
        // Copies the caller's callBackData into custominfo so the service can hand it back with
        // the logout.
        bundle.putString("custominfo", loginIntent.getExtras().getString("callBackData"));
        loginIntent.putExtras(bundle);
        activity.startService(loginIntent);
    }
    private String getAccountServer() {
        // The parameter is appended with no separator, so the stored value must already end in "?"
        // or "&". An empty or missing value yields just "gameparam=othersdkloginvalid".
        String url = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("accountserver", "");
        url+="gameparam=othersdkloginvalid";
        return url;
    }


    @Override
    public void paySDK(Activity act, Intent service) {

    }

    public void paySDK(Activity act, Intent service, String order, String paynotifyurl,String extra1,String extra2,String extdata3) {
        this.activity = act;
        this.payIntent = service;
        service.setClass(act, MyRemoteService.class);

        Bundle orderInfo = service.getExtras();
        String goodsId = orderInfo.getString("account");
        String goodsName = orderInfo.getString("desc");
    }

    private void payFail(Activity activity) {
        Bundle bundle =payIntent.getExtras();
        bundle.putString("flag","pay");//保存支付信息
        bundle.putString("msg",bundle.getString("desc"));
        bundle.putString("sum",bundle.getString("account"));
        bundle.putString("chargetype","pay");
        bundle.putString("custominfo", bundle.getString("callBackData"));
        bundle.putString("customorderid", bundle.getString("merchantsOrder"));
        bundle.putString("status","1");

        payIntent.putExtras(bundle);
        activity.startService(payIntent);
    }

    private void paySuccess(Activity activity) {
        Bundle bundle =payIntent.getExtras();
        bundle.putString("flag","sec_confirmation");//保存支付信息
        payIntent.putExtras(bundle);
        activity.startService(payIntent);
    }
    private void parseData(String roledata) {
        try {
            // getString throws on a missing key. Fields read before that key keep their new
            // values, and the rest keep their previous ones.
            org.json.JSONObject jsonObject = new org.json.JSONObject(roledata);
            serverId = jsonObject.getString("serverId");
            serverName = jsonObject.getString("serverName");
            roleId = jsonObject.getString("playerId");
            roleName = jsonObject.getString("playerName");
            rolelevel = jsonObject.getString("playerLevel");
            eventType = jsonObject.getString("sceneValue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void submitData(String roledata) {
        // A null roledata throws here, before parsing is attempted.
        Log.i("asdk", "submitData: "+roledata.toString());
        parseData(roledata);
    }

    @Override
    public void exit(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("温馨提示");
        builder.setMessage("您确定退出游戏吗？");
        // Confirming finishes the activity and ends the whole process; cancelling only closes the
        // dialog.
        builder.setPositiveButton("确定", (dialog, which) -> {
            activity.finish();
            System.exit(0);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.setCancelable(false);
        builder.create().show();
    }


    @Override
    public void logout(Activity act) {
        // The TapTap session is cleared first, so a following loginSDK finds no current user and
        // shows the TapTap login again.
        TDSUser.logOut();//先调TapSDK登出
        logoutAccount(act);//调登出回调
    }



}
