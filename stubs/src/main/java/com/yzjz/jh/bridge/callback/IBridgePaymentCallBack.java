// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.callback;

public interface IBridgePaymentCallBack {
    void onPaymentSucess();

    void onPaymentCancel();

    void onPaymentChecking();

    void onPaymentFail(int code, String message);
}
