/*
 * Passes real-name authentication results from the channel bridge to the game's
 * ISdkRealNameListener. setRealNameListener stores the listener and registers a bridge callback.
 * On each success, that callback copies the BridgeRealNameInfo into a new RealNameInfo and calls
 * notifyResult.
 */
package com.dorrora.baselibrary.manager;

import com.dorrora.baselibrary.entity.RealNameInfo;
import com.dorrora.baselibrary.event.ISdkRealNameListener;
import com.yzjz.jh.bridge.callback.IBridgeAuthenticationCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgeRealNameInfo;

/**
 * 获取认证结果
 */
public class RealNameManager {

    private RealNameManager() {
    }

    public static final RealNameManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RealNameManager instance = new RealNameManager();
    }

    private ISdkRealNameListener listener;

    public void setRealNameListener(ISdkRealNameListener listener) {
        this.listener = listener;
        // This callback overrides only the success method, so this class reports nothing for other
        // authentication outcomes.
        YWWLSDKReflection.getInstance().setSDKRealnameListener(new IBridgeAuthenticationCallBack() {

            /**
             * 认证成功
             */
            @Override
            public void onAuthenticationSucess(BridgeRealNameInfo bridgeRealNameInfo) {
                RealNameInfo info = new RealNameInfo();
                // The four fields are copied as they are, with no check for null or empty values.
                info.stauts = bridgeRealNameInfo.stauts;
                info.idcard = bridgeRealNameInfo.idcard;
                info.birthday = bridgeRealNameInfo.birthday;
                info.realname = bridgeRealNameInfo.realname;
                RealNameManager.getInstance().notifyResult(info);
            }
        });
    }

    /**
     * The result is dropped when no listener is set.
     */
    public void notifyResult(RealNameInfo realinfo) {
        if (listener != null) {
            listener.submitResult(realinfo);
        }
    }


}
