/*
 * Runs SDK start-up in two stages and reports one result to the game. init stores the activity and
 * the listener, then either starts the channel bridge at once for the default channel or first
 * sends an InitRequest whose reply reaches initHandler on the main thread. A successful reply
 * saves the server's login and pay switches before the bridge is started. A failed reply is
 * reported straight away and the bridge is not started. The bridge's own outcome comes back
 * through the callback registered in setSdkInitListener, and every report goes through
 * notifyInitResult.
 */
package com.dorrora.baselibrary.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.PayContants;
import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.entity.SdkInitParams;
import com.dorrora.baselibrary.entity.SdkInitResult;
import com.dorrora.baselibrary.event.ISdkInitListener;
import com.dorrora.baselibrary.request.model.InitResult;
import com.dorrora.baselibrary.request.impl.InitRequest;
import com.yzjz.jh.bridge.callback.IBridgeInitCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

/**
 * SDK 初始化管理类
 * */
public class InitManager {

    /**
     * Kept across calls so initBridge can start the bridge after the asynchronous request returns.
     * init only overwrites it with a non-null activity.
     */
    private Activity activity;

    private static class Holder {
        private static final InitManager INSTANCE = new InitManager();
    }

    private InitManager() {
    }



    public static InitManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 监听初始化回调
     * */
    private ISdkInitListener initListener;

    /**
     * SDK 初始化请求回调处理
     * */
    private final Handler initHandler = new Handler(Looper.getMainLooper()){

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored, so no result is reported for them.
            switch (msg.what) {
                case HttpContants.INIT_SUCCESS:
                    InitResult initResult = (InitResult) msg.obj;
                    handleInitResult(initResult);
                    break;
                // On failure the bridge is never initialised, so no bridge result follows from
                // this init call.
                case HttpContants.INIT_FAIL:
                    String errorMsg = (String) msg.obj;
                    SdkInitResult result = new SdkInitResult();
                    result.setErrorCode(SDKContants.RESULT_FAIL);
                    result.setErrorMesage(errorMsg);
                    InitManager.getInstance().notifyInitResult(result);
                    SdkLog.warn("dyna_InitEvent","error:" + errorMsg);
                    break;
            }
        }
    };

    /**
     * 保存初始化返回的登录、支付状态并执行渠道初始化
     * */
    private void handleInitResult(InitResult initResult) {
        SdkLog.error("dyna_InitEvent",initResult.toString());
        // These switches are read later: PaymentManager refuses to pay when the pay status is
        // false.
        LoginContants.getInstance().setLoginStatus(initResult.isLoginStatus());
        PayContants.getInstance().setPayStatus(initResult.isPayStatus());
        initBridge();
    }

    /**
     * 设置SDK初始化回调
     *
     * */
    public void setSdkInitListener(ISdkInitListener listener) {
        initListener = listener;
        // Bridge success reports RESULT_SUCCESS with resinfo as the message. Failure reports
        // RESULT_FAIL with errMsg and drops status.
        YWWLSDKReflection.getInstance().setSdkInitListener(new IBridgeInitCallBack() {
            @Override
            public void onInitSucess(String resinfo) {
                SdkInitResult result = new SdkInitResult();
                result.setErrorCode(SDKContants.RESULT_SUCCESS);
                result.setErrorMesage(resinfo);
                InitManager.getInstance().notifyInitResult(result);
            }
            @Override
            public void onInitFail(int status, String errMsg) {
                SdkInitResult result = new SdkInitResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage(errMsg);
                InitManager.getInstance().notifyInitResult(result);
            }
        });
    }

    /**
     * 通知SDK 初始化结果
     * */
    public void notifyInitResult(SdkInitResult result) {
        // Results that arrive before a listener is set, or null results, are dropped.
        if (initListener != null && result != null) {
            initListener.initResult(result);
        }
    }

    /**
     *
     * 执行SDK初始化
     * @param activity 上下文参数
     * @param listener SDK 初始化回调
     * @param sdkInitParams 初始化参数
     * */
    public void init(Activity activity,ISdkInitListener listener, SdkInitParams sdkInitParams) {
        if (activity != null)
            this.activity = activity;
        if (listener != null)
            setSdkInitListener(listener);

        // For the default channel, handleInitResult is skipped, so the login and pay switches are
        // not updated by this call.
        if (GameConfig.getInstance().isDefaultChannel()) {
            initBridge();
        } else {
            new InitRequest(initHandler).request();
        }
    }

    /**
     * 调用渠道SDK初始化
     * */
    public void initBridge() {
        YWWLSDKReflection.getInstance().init(activity);
    }
}
