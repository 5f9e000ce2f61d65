// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
// It keeps what the SDK hands it; the channel's side (a login, a logout, an exit, a real-name result,
// the player's privacy answer, the GM entry) is played by calling the listener that a getter returns.
// A payment answers unpaid unless a test's own call to setPaid(true) says otherwise.
package com.yzjz.jh.bridge.channel.youweiwlreflection;

import android.app.Activity;

import com.yzjz.jh.bridge.callback.IBridgeAllowPrivacyAgreementCallBack;
import com.yzjz.jh.bridge.callback.IBridgeAuthenticationCallBack;
import com.yzjz.jh.bridge.callback.IBridgeEntryGmFunctionCallback;
import com.yzjz.jh.bridge.callback.IBridgeExitGameCallBack;
import com.yzjz.jh.bridge.callback.IBridgeInitCallBack;
import com.yzjz.jh.bridge.callback.IBridgeLoginCallBack;
import com.yzjz.jh.bridge.callback.IBridgeLogoutCallBack;
import com.yzjz.jh.bridge.callback.IBridgePaymentCallBack;
import com.yzjz.jh.bridge.callback.IBridgeUploadRoleCallBack;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;
import com.yzjz.jh.bridge.entity.BridgeRoleInfoEntity;

public class YWWLSDKReflection {

    private static final YWWLSDKReflection INSTANCE = new YWWLSDKReflection();

    private IBridgeInitCallBack sdkInitListener;
    private IBridgeLoginCallBack sdkLoginListener;
    private IBridgeLogoutCallBack sdkLogoutListener;
    private IBridgePaymentCallBack sdkPayListener;
    private IBridgeUploadRoleCallBack sdkRoleListener;
    private IBridgeExitGameCallBack sdkExitListener;
    private IBridgeAuthenticationCallBack sdkRealnameListener;
    private IBridgeAllowPrivacyAgreementCallBack sdkAllowPrivacyAgreementListener;
    private IBridgeEntryGmFunctionCallback sdkChannelEntryGmFunctionCallback;

    private boolean login;
    private boolean paid;
    private BridgePaymentEntity payment;
    private BridgeRoleInfoEntity roleInfo;
    private String channelData;
    private int privacyAuthorizationCount;

    public static YWWLSDKReflection getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        if (sdkInitListener != null) {
            sdkInitListener.onInitSucess("初始化成功");
        }
    }

    public void pay(Activity activity, BridgePaymentEntity entity) {
        payment = entity;
        if (sdkPayListener == null) {
            return;
        }
        if (paid) {
            sdkPayListener.onPaymentSucess();
        } else {
            sdkPayListener.onPaymentFail(-1, "未支付");
        }
    }

    public void submitRoleInfo(Activity activity, BridgeRoleInfoEntity entity) {
        roleInfo = entity;
        if (sdkRoleListener != null) {
            sdkRoleListener.onUploadRoleSucess();
        }
    }

    public void privacyAuthorization(Activity activity) {
        privacyAuthorizationCount++;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public BridgePaymentEntity getPayment() {
        return payment;
    }

    public BridgeRoleInfoEntity getRoleInfo() {
        return roleInfo;
    }

    public String getChannelData() {
        return channelData;
    }

    public void setChannelData(String channelData) {
        this.channelData = channelData;
    }

    public int getPrivacyAuthorizationCount() {
        return privacyAuthorizationCount;
    }

    public void setSdkInitListener(IBridgeInitCallBack listener) {
        sdkInitListener = listener;
    }

    public IBridgeLoginCallBack getSdkLoginListener() {
        return sdkLoginListener;
    }

    public void setSdkLoginListener(IBridgeLoginCallBack listener) {
        sdkLoginListener = listener;
    }

    public IBridgeLogoutCallBack getSdkLogoutListener() {
        return sdkLogoutListener;
    }

    public void setSdkLogoutListener(IBridgeLogoutCallBack listener) {
        sdkLogoutListener = listener;
    }

    public void setSdkPayListener(IBridgePaymentCallBack listener) {
        sdkPayListener = listener;
    }

    public void setSdkRoleListener(IBridgeUploadRoleCallBack listener) {
        sdkRoleListener = listener;
    }

    public IBridgeExitGameCallBack getSdkExitListener() {
        return sdkExitListener;
    }

    public void setSdkExitListener(IBridgeExitGameCallBack listener) {
        sdkExitListener = listener;
    }

    public IBridgeAuthenticationCallBack getSDKRealnameListener() {
        return sdkRealnameListener;
    }

    public void setSDKRealnameListener(IBridgeAuthenticationCallBack listener) {
        sdkRealnameListener = listener;
    }

    public IBridgeAllowPrivacyAgreementCallBack getSdkAllowPrivacyAgreementListener() {
        return sdkAllowPrivacyAgreementListener;
    }

    public void setSdkAllowPrivacyAgreementListener(IBridgeAllowPrivacyAgreementCallBack listener) {
        sdkAllowPrivacyAgreementListener = listener;
    }

    public IBridgeEntryGmFunctionCallback getSdkChannelEntryGmFunctionCallback() {
        return sdkChannelEntryGmFunctionCallback;
    }

    public void setSdkChannelEntryGmFunctionCallback(IBridgeEntryGmFunctionCallback callback) {
        sdkChannelEntryGmFunctionCallback = callback;
    }
}
