// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.callback;

import com.yzjz.jh.bridge.entity.BridgeAccountEntity;

public interface IBridgeLoginCallBack {
    void onLoginSucess(BridgeAccountEntity bridgeAccountEntity);

    void onLoginFail(int code, String msg);

    void onLoginCancel();
}
