/*
 * Takes a game purchase from request to reported result. For the default channel, pay opens the
 * channel's payment window directly. Otherwise it checks login and the props fields, stores the
 * props, and sends a PayCreateRequest whose reply reaches orderHandler on the main thread.
 * payWithCreateResult then checks, in order, the server pay switch, the default channel, the
 * distribution order number and isCertified, before doPay builds a BridgePaymentEntity and hands
 * it to the bridge. Every outcome, whether from early checks, the order reply or the bridge
 * callback set in setSdkPayListener, goes through notifyPayResult on the singleton, which holds
 * the listener.
 */
package com.dorrora.baselibrary.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.PayContants;
import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.SdkPayResult;
import com.dorrora.baselibrary.event.ISdkPayListener;
import com.dorrora.baselibrary.request.api.PayCreateRequest;
import com.dorrora.baselibrary.request.api.TestPayCreateRequest;
import com.dorrora.baselibrary.request.model.PayCreateResult;
import com.yzjz.jh.bridge.callback.IBridgePaymentCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;

/**
 * 支付管理类
 * */
public class PaymentManager {

    /**
     * Passed to the bridge by doPay. Only the Activity constructor sets it, so it belongs to the
     * instance that calls pay.
     */
    private Activity activity;

    /**
     * 游戏道具信息，用于支付时提交参数
     * */
    private GamePropsInfo gameProps;

    /**
     * 支付回调接口
     * */
    private ISdkPayListener payListener;

    private static class Holder {
        private static final PaymentManager INSTANCE = new PaymentManager();
    }

    private PaymentManager() {
    }

    public static final PaymentManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A second, non-singleton instance; its gameProps are separate from getInstance(). Every
     * result is routed to the singleton, which also keeps the listener that this one is given.
     */
    public PaymentManager(Activity activity) {
        if (activity != null)
            this.activity = activity;
    }

    /**
     * 创建订单成功后，进入支付流程
     * */
    private void payWithCreateResult(PayCreateResult createResult) {
        // 是否禁用了支付
        if (!PayContants.getInstance().isPayStatus()) {
            // Checked first, so a disabled pay switch fails the payment even when the order is
            // otherwise valid.
            SdkPayResult result = new SdkPayResult();
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("当前支付已被禁用");
            getInstance().notifyPayResult(result);
            return;
        }
        // 如果是直接支付，则不判断返回支付创建结果
        if (GameConfig.getInstance().isDefaultChannel()) {
            // Reports success without calling doPay, so no payment window is opened on this
            // branch.
            SdkPayResult result = new SdkPayResult();
            result.setErrorCode(SDKContants.RESULT_SUCCESS);
            result.setErrorMesage("支付成功");
            getInstance().notifyPayResult(result);
            return;
        }
        // 渠道订单号为空，支付失败
        if (TextUtils.isEmpty(createResult.getFfOrder())) {
            // An empty distribution order number ends the flow with failure, even if isCertified()
            // would pass.
            SdkPayResult result = new SdkPayResult();
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("支付失败，分发订单信息为空");
            getInstance().notifyPayResult(result);
            return;
        }
        // 创建订单结果有效
        if (createResult.isCertified()) {
            // If isCertified() is false the order is reported as a failure and no window opens.
            doPay(createResult, gameProps);
        } else {
            SdkPayResult result = new SdkPayResult();
            result.setErrorCode(SDKContants.RESULT_FAIL);
            result.setErrorMesage("支付失败，订单信息无效");
            getInstance().notifyPayResult(result);
        }
    }

    /**
     * 调起支付窗口
     * */
    private void doPay(PayCreateResult createResult, GamePropsInfo gamePropsInfo) {

        BridgePaymentEntity sdkPaymentParams = new BridgePaymentEntity();
        String orderNo = "";
        // With a created order, the distribution order number and the order's login extend value
        // are sent. With a null createResult, as on the default-channel path, the game's own order
        // id and extend value are used instead.
        if (createResult != null) {
            orderNo = createResult.getFfOrder();
        } else {
            orderNo = gamePropsInfo.getGameOrderId();
        }
        // Every other field is copied from gamePropsInfo unchanged, so on the created-order path
        // it relies on gameProps having been stored by pay().
        sdkPaymentParams.setProductId(gamePropsInfo.getPropsId());
        sdkPaymentParams.setProductName(gamePropsInfo.getPropsName());
        sdkPaymentParams.setProductDesc(gamePropsInfo.getPropsDesc());
        sdkPaymentParams.setAmount(gamePropsInfo.getPropsPrice());
        sdkPaymentParams.setProductSum(gamePropsInfo.getPropsNumber());
        sdkPaymentParams.setRolenId(gamePropsInfo.getRoleId());
        sdkPaymentParams.setRoleName(gamePropsInfo.getRoleName());
        sdkPaymentParams.setRoleLevel(gamePropsInfo.getRoleLevel());
        sdkPaymentParams.setGameServerId(gamePropsInfo.getServerId());
        sdkPaymentParams.setGameServerName(gamePropsInfo.getServerName());
        sdkPaymentParams.setOrderId(orderNo);
        if (createResult != null) {
            sdkPaymentParams.setExtra(createResult.getLoginExtend());
        } else {
            sdkPaymentParams.setExtra(gamePropsInfo.getExtend());
        }
        sdkPaymentParams.setCount(gamePropsInfo.getCount());
        sdkPaymentParams.setRoleVipLevel(gamePropsInfo.getRoleVipLevel());
        sdkPaymentParams.setPartyName(gamePropsInfo.getPartyName());
        sdkPaymentParams.setRoleBalance(gamePropsInfo.getRoleBalance());
        sdkPaymentParams.setPayCallbackUrl(gamePropsInfo.getPayCallbackUrl());
        // The payment outcome is not returned here; it arrives later through the callback
        // registered in setSdkPayListener.
        YWWLSDKReflection.getInstance().pay(activity,sdkPaymentParams);
    }

    /**
     * 处理创建订单返回的结果
     * */
    private final Handler orderHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper; any what value other than the two creation codes is
            // ignored.
            switch (msg.what) {
                case HttpContants.PAY_CREATE_SUCCESS: {
                    PayCreateResult result = (PayCreateResult) msg.obj;
                    payWithCreateResult(result);
                    break;
                }
                // The error text from the request becomes the failure message as it stands.
                case HttpContants.PAY_CREATE_FAIL: {
                    String error = (String) msg.obj;
                    SdkLog.warn("dyna_PayCreateEvent",error);
                    SdkPayResult result = new SdkPayResult();
                    result.setErrorCode(SDKContants.RESULT_FAIL);
                    result.setErrorMesage(error);
                    getInstance().notifyPayResult(result);
                    break;
                }
            }
        }
    };


    /**
     * 处理支付返回的结果
     * */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SdkPayResult result = new SdkPayResult();
            // Only PAY_CREATE_SUCCESS counts as success; every other what value is reported as
            // RESULT_FAIL, with msg.obj as the message.
            result.setErrorCode(msg.what == HttpContants.PAY_CREATE_SUCCESS ? SDKContants.RESULT_SUCCESS : SDKContants.RESULT_FAIL);
            result.setErrorMesage((String) msg.obj);
            PaymentManager.getInstance().notifyPayResult(result);

        }
    };

    /**
     * 设置SDK 支付回调
     * @param listener 支付结果回调
     */
    public void setSdkPayListener(ISdkPayListener listener) {
        // The listener is stored on the singleton rather than on this instance, because every
        // notify call in this class goes to getInstance().
        getInstance().payListener = listener;
        YWWLSDKReflection.getInstance().setSdkPayListener(new IBridgePaymentCallBack() {
            @Override
            public void onPaymentSucess() {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_SUCCESS);
                result.setErrorMesage("支付成功");
                PaymentManager.getInstance().notifyPayResult(result);
            }

            @Override
            public void onPaymentCancel() {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage("支付取消");
                PaymentManager.getInstance().notifyPayResult(result);
            }

            @Override
            public void onPaymentChecking() {
                // A pending result is reported as RESULT_FAIL, so the game cannot tell it from a
                // failure by the code alone; only the message differs.
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage("支付结果查询中");
                PaymentManager.getInstance().notifyPayResult(result);
            }

            @Override
            public void onPaymentFail(int code, String message) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage(message);
                PaymentManager.getInstance().notifyPayResult(result);
            }
        });
    }

    /**
     * 通知支付结果
     * @param result 支付结果
     * */
    public void notifyPayResult(SdkPayResult result) {
        // With no listener, the result is only logged, not delivered.
        if (payListener != null) {
            payListener.payResult(result);
        } else {
            SdkLog.warn("dyna_PayCreateEvent","未设置支付回调");
        }
    }

    /**
     * 执行支付请求，需要先创建订单再进入支付状态
     * 如果渠道配置是直接支付，则跳过创建订单直接进入支付
     * @param propsInfo 游戏道具信息
     * */
    public void pay(GamePropsInfo propsInfo) {
        // The default channel skips the login check, field validation and order creation, and
        // calls doPay with the props' own order id.
        if (GameConfig.getInstance().isDefaultChannel()){
            doPay(null,propsInfo);
        }else {
            // Checked before gameProps is stored, so a call made while logged out leaves the
            // previous props in place.
            if (TextUtils.isEmpty(LoginContants.getInstance().getUserId())) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage("请先登录再进行支付");
                getInstance().notifyPayResult(result);
                return;
            }

            // Stored before validation and read later by payWithCreateResult when the reply
            // arrives. A second pay() on the same instance before that reply replaces it.
            this.gameProps = propsInfo;
            String errorResult = propsInfo.dataNotEmpty();
            // dataNotEmpty returns NOTEMPTY when the fields pass. Any other string is the problem
            // description and is sent to the game prefixed with 订单参数：.
            if (!errorResult.equals(GamePropsInfo.NOTEMPTY)) {
                SdkPayResult result = new SdkPayResult();
                result.setErrorCode(SDKContants.RESULT_FAIL);
                result.setErrorMesage("订单参数：" + errorResult);
                getInstance().notifyPayResult(result);
                SdkLog.info("dyna_PayCreateEvent","订单参数：" + errorResult);
                return;
            }

            SdkLog.info("dyna_PayCreateEvent","订单参数：验证完毕");
            // Always false here, since the outer else already excludes the default channel, so
            // PayCreateRequest is the path taken.
            if (GameConfig.getInstance().isDefaultChannel()){
                new TestPayCreateRequest(resultHandler).createPay(propsInfo);
            }else {
                // The request posts its reply to orderHandler, which continues in
                // payWithCreateResult.
                new PayCreateRequest(orderHandler).createPay(propsInfo);
            }
        }
    }
}
