/*
 * Relays the channel bridge's logout outcome to the game's ISdkLogoutListener as a result code.
 * setLogoutListener stores the listener and registers a bridge callback. On a successful logout
 * the GM function state and the login ids are cleared before the listener hears RESULT_SUCCESS.
 * Cancel and failure both report RESULT_FAIL and change no state. No result reaches the game until
 * setLogoutListener has run.
 */
package com.dorrora.baselibrary.manager;

import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.event.ISdkLogoutListener;
import com.dorrora.baselibrary.sdk.function.GmFunctionManager;
import com.yzjz.jh.bridge.callback.IBridgeLogoutCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

public class LogoutManager {

    private LogoutManager() {
    }

    public static final LogoutManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final LogoutManager instance = new LogoutManager();
    }

    private ISdkLogoutListener listener;

    public void setLogoutListener(ISdkLogoutListener listener) {
        this.listener = listener;
        YWWLSDKReflection.getInstance().setSdkLogoutListener(new IBridgeLogoutCallBack() {
            @Override
            public void onLogoutSucess() {
                SdkLog.info("dyna_LoginEvent", "sdk注销回调：注销成功");
                // Clearing before notifying means a listener that starts a new login finds none of
                // the old account's ids left in LoginContants.
                GmFunctionManager.getInstance().clear();
                LoginManager.getInstance().clear();
                LogoutManager.getInstance().notifyLogoutResult(SDKContants.RESULT_SUCCESS);
            }

            @Override
            public void onLogoutCancel() {
                SdkLog.error("dyna_LoginEvent", "sdk注销回调：注销取消");
                LogoutManager.getInstance().notifyLogoutResult(SDKContants.RESULT_FAIL);
            }

            @Override
            public void onLogoutFail(int code, String msg) {
                SdkLog.error("dyna_LoginEvent", "sdk注销回调：注销失败");
                LogoutManager.getInstance().notifyLogoutResult(SDKContants.RESULT_FAIL);
            }
        });
    }

    /**
     * The result is dropped when no listener is set.
     */
    public void notifyLogoutResult(int logoutStatus) {
        if (listener != null) {
            listener.logoutResult(logoutStatus);
        }
    }
}
