/*
 * Routes a login from the channel bridge to the game's ISdkLoginListener as an SdkLoginResult.
 * setLoginListener stores the listener and registers a bridge callback. A successful channel login
 * packs the account fields into a string map and hands it to handleLoginData. That method either
 * answers at once for the default channel, or posts the map to the server through LoginRequest,
 * whose reply comes back as a message on the main-thread handler. Login state is shared through
 * the LoginContants and ChannelStore singletons, and clear() resets the ids a login wrote there.
 * setLoginListener must run before a login, because results are dropped while no listener is set.
 */
package com.dorrora.baselibrary.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.SdkLoginResult;
import com.dorrora.baselibrary.event.ISdkLoginListener;
import com.dorrora.baselibrary.request.api.LoginRequest;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.yzjz.jh.bridge.callback.IBridgeLoginCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgeAccountEntity;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {


    private LoginManager() {
    }

    public static final LoginManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The single instance is created once, when this holder class is first loaded by the first
     * call to getInstance.
     */
    private static class SingletonHolder {
        private static final LoginManager instance = new LoginManager();
    }

    /**
     * Set by setLoginListener; while it is null, notifyLoginResult drops every result.
     */
    private ISdkLoginListener listener;
    
    /**
     * Bound to the main looper, so the server reply from LoginRequest is handled and reported on
     * the UI thread whatever thread posted it. msg.obj must be a LoginResult for LOGIN_SUCCESS and
     * a String for LOGIN_FAIL; any other message code is ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpContants.LOGIN_SUCCESS:
                    LoginResult loginResult = (LoginResult) msg.obj;
                    // The server result is stored before handleLoginResult reports it, so code
                    // that reads ChannelStore or the bridge's channel data once the listener hears
                    // about the login sees this login's values.
                    ChannelStore.getInstance().setLoginResult(loginResult);
                    YWWLSDKReflection.getInstance().setChannelData(loginResult.getChannelData());
                    handleLoginResult(loginResult);
                    break;
                // A server failure is reported as RESULT_FAIL with the server's message as it
                // arrived, then logged.
                case HttpContants.LOGIN_FAIL:
                    String errmsg = (String) msg.obj;
                    SdkLoginResult result = new SdkLoginResult();
                    result.setErrorCode(SDKContants.RESULT_FAIL);
                    result.setErrorMesage(errmsg);
                    notifyLoginResult(result);
                    SdkLog.warn("dyna_LoginEvent", errmsg);
                    break;
            }
        }
    };

    /**
     * A disabled login switch in LoginContants overrides even a good server reply. Otherwise
     * success needs both a listener and code "200"; for example, code "500" gives RESULT_FAIL with
     * a generic failure message.
     */
    private void handleLoginResult(LoginResult loginResult) {
        SdkLog.warn("dyna_LoginEvent", loginResult.toString());
        SdkLoginResult result = new SdkLoginResult();
        if (!LoginContants.getInstance().isLoginStatus()) {
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("当前登录已被禁用");
            LoginManager.getInstance().notifyLoginResult(result);
            return;
        }
        if (listener != null && "200".equals(loginResult.getCode())) {
            result.setErrorCode(SDKContants.RESULT_SUCCESS);
            result.setUserId(loginResult.getUserId());
            result.setToken(loginResult.getToken());
            result.setUserBirthday(loginResult.getBirthday());
            result.setUserCertification(loginResult.isCertified());
            result.setErrorMesage("登录成功");
            // Only a successful server login overwrites the user id, which handleLoginData first
            // set to the channel uid.
            LoginContants.getInstance().setUserId(loginResult.getUserId());
        } else {
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("登录失败");
        }
        LoginManager.getInstance().notifyLoginResult(result);
    }

    /**
     * Forgets the logged-in user, so that paying asks for a login again.
     */
    public void clear() {
        LoginContants.getInstance().setUserId(null);
        LoginContants.getInstance().setToken(null);
        LoginContants.getInstance().setChannelUserId(null);
    }

    /**
     * Replaces the stored listener and registers a new bridge callback that turns each channel
     * outcome into an SdkLoginResult or a handleLoginData call.
     */
    public void setLoginListener(ISdkLoginListener listener) {
        this.listener = listener;
        YWWLSDKReflection.getInstance().setSdkLoginListener(new IBridgeLoginCallBack() {
            @Override
            public void onLoginSucess(BridgeAccountEntity bridgeAccountEntity) {
                // The keys are the parameter names passed on to LoginRequest. Optional fields are
                // added only when non-empty, so missing values are left out rather than sent as
                // empty strings.
                Map<String, String> map = new HashMap<>();
                map.put("channel_uid", bridgeAccountEntity.getUid());
                ChannelStore.getInstance().setChannelUid(bridgeAccountEntity.getUid());
                map.put("token", bridgeAccountEntity.getToken());
                if (!TextUtils.isEmpty(bridgeAccountEntity.getLoginExtend())) {
                    map.put("login_extend", bridgeAccountEntity.getLoginExtend());
                }
                // Certification is always sent, as "0" or "1", unlike the optional fields around
                // it.
                if (!bridgeAccountEntity.isAuthentication()) {
                    map.put("user_certification", "0");
                } else {
                    map.put("user_certification", "1");
                }

                if (!TextUtils.isEmpty(bridgeAccountEntity.getBirthday())) {
                    map.put("user_birthday", bridgeAccountEntity.getBirthday());
                }
                if (!TextUtils.isEmpty(bridgeAccountEntity.getAge())) {
                    map.put("user_age", bridgeAccountEntity.getAge());
                }
                if (!TextUtils.isEmpty(bridgeAccountEntity.getiDCard())) {
                    map.put("user_id_card", bridgeAccountEntity.getiDCard());
                }
                if (!TextUtils.isEmpty(bridgeAccountEntity.getRealName())) {
                    map.put("user_real_name", bridgeAccountEntity.getRealName());
                }
                // Stored for RoleManager.submitRole, which reads it back through getChannelUserId
                // for its server report.
                LoginContants.getInstance().setChannelUserId(bridgeAccountEntity.getUid());
                // Status 1 tells handleLoginData that the channel login succeeded.
                LoginManager.getInstance().handleLoginData(1, map);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                SdkLoginResult result = new SdkLoginResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage(msg);
                LoginManager.getInstance().notifyLoginResult(result);
            }

            @Override
            public void onLoginCancel() {
                SdkLoginResult result = new SdkLoginResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage("登录取消");
                LoginManager.getInstance().notifyLoginResult(result);
            }
        });
    }

    /**
     * A result is dropped when no listener is set or the result is null.
     */
    public void notifyLoginResult(SdkLoginResult loginResult) {
        if (listener != null && loginResult != null) {
            listener.loginResult(loginResult);
        }
    }

    /**
     * loginStatus 1 means success; any other value reports a generic failure. On success the
     * channel uid becomes the user id at once. For the default channel no server call is made and
     * the result is built from the map. Certification is true only when user_certification is
     * present and not "0": "1" gives true, while a missing key gives false.
     */
    public void handleLoginData(int loginStatus, Map<String, String> data) {
        if (loginStatus == 1) {
            LoginContants.getInstance().setUserId(data.get("channel_uid"));
            if (GameConfig.getInstance().isDefaultChannel()) {
                SdkLoginResult loginResult = new SdkLoginResult();
                loginResult.setErrorCode(SDKContants.RESULT_SUCCESS);
                loginResult.setUserId(data.get("channel_uid"));
                loginResult.setToken(data.get("token"));
                if (data.containsKey("user_certification") && !"0".equals(data.get("user_certification"))) {
                    loginResult.setUserCertification(true);
                } else {
                    loginResult.setUserCertification(false);
                }
                loginResult.setUserBirthday(data.get("user_birthday"));
                loginResult.setErrorMesage("登录成功");
                LoginManager.getInstance().notifyLoginResult(loginResult);
            } else {
                // Any status key is removed before the map is sent. The map built in
                // setLoginListener never has one, so only maps from other callers are affected.
                data.remove("status");
                new LoginRequest(handler).login(data);
            }
        } else {
            SdkLoginResult result = new SdkLoginResult();
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("登录失败");
            LoginManager.getInstance().notifyLoginResult(result);
        }
    }
}
