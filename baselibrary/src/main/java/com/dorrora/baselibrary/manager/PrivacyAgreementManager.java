/*
 * Tracks whether the user accepted the privacy agreement shown through the channel bridge, and
 * passes the answer to the game's ISdkPrivacyAgreementListener. showPrivacyAuthorization asks the
 * bridge to show the agreement. The callback registered in setPrivacyAgreementListener sets
 * privacyAgreed and reports RESULT_SUCCESS or RESULT_FAIL. Because that callback is registered
 * only there, the listener must be set before the agreement is shown or the flag is never updated.
 */
package com.dorrora.baselibrary.manager;

import android.app.Activity;

import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.event.ISdkPrivacyAgreementListener;
import com.yzjz.jh.bridge.callback.IBridgeAllowPrivacyAgreementCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

public class PrivacyAgreementManager {
    private PrivacyAgreementManager() {
    }

    public static PrivacyAgreementManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PrivacyAgreementManager instance = new PrivacyAgreementManager();
    }

    private ISdkPrivacyAgreementListener listener;


    /**
     * Starts false and changes only in the bridge callback. isPrivacyAgreed stays false until an
     * answer arrives, and a refusal after an acceptance sets it back to false.
     */
    private boolean privacyAgreed=false;

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public void setPrivacyAgreementListener(ISdkPrivacyAgreementListener listener) {
        this.listener = listener;
        YWWLSDKReflection.getInstance().setSdkAllowPrivacyAgreementListener(new IBridgeAllowPrivacyAgreementCallBack() {
            @Override
            public void onAgreeAllowPrivacyAgreement() {
                privacyAgreed=true;
                PrivacyAgreementManager.this.notifyResult(SDKContants.RESULT_SUCCESS);
            }

            @Override
            public void onRefuseAllowPrivacyAgreement() {
                privacyAgreed=false;
                PrivacyAgreementManager.this.notifyResult(SDKContants.RESULT_FAIL);
            }
        });
    }

    public void showPrivacyAuthorization(Activity activity) {
        YWWLSDKReflection.getInstance().privacyAuthorization(activity);
    }

    /**
     * The result is dropped when no listener is set.
     */
    public void notifyResult(int result) {
        if (listener != null) {
            listener.privacyAgreementResult(result);
        }
    }
}
