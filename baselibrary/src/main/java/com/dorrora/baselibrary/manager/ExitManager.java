/*
 * Relays the channel SDK's exit outcome to the game as a single result code. setSdkExitListener
 * stores the game's listener and registers a bridge callback. Each bridge event then calls
 * notifyExitResult on the singleton, which passes the code to the stored listener.
 */
package com.dorrora.baselibrary.manager;

import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.event.ISdkExitListener;
import com.yzjz.jh.bridge.callback.IBridgeExitGameCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

/**
 * SDK 渠道的所有退出处理类
 * */
public class ExitManager {


    private static class Holder {
        private static final ExitManager INSTANCE = new ExitManager();
    }

    private ExitManager() {
    }

    public static final ExitManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 退出回调接口
     * */
    private ISdkExitListener exitListener;

    /**
     * 设置退出回调
     * @param listener 退出回调
     * */
    public void setSdkExitListener(ISdkExitListener listener) {
        exitListener = listener;
        // The bridge is only wired once a listener is set. The callback goes through getInstance()
        // rather than this, which is the same object because the constructor is private.
        YWWLSDKReflection.getInstance().setSdkExitListener(new IBridgeExitGameCallBack() {
            @Override
            public void onExitGameSucess() {
                ExitManager.getInstance().notifyExitResult(SDKContants.RESULT_SUCCESS);
            }

            @Override
            public void onExitGameCancel() {
                ExitManager.getInstance().notifyExitResult(SDKContants.RESULT_FAIL);
            }

            @Override
            public void onExitGameFail(int status, String msg) {
                // Cancel and failure collapse into the same RESULT_FAIL code, and status and msg
                // are not passed on.
                ExitManager.getInstance().notifyExitResult(SDKContants.RESULT_FAIL);
            }
        });
    }

    /**
     * 通知退出回调结果
     * @param code 结果码
     * */
    public void notifyExitResult(int code) {
        // With no listener set, the result is dropped silently.
        if (exitListener != null)
            exitListener.exitResult(code);
    }

}
