/*
 * Callback receiving an integer code for the privacy agreement outcome.
 */
package com.dorrora.baselibrary.event;

public interface ISdkPrivacyAgreementListener {

    /**
     * 隐私政策返回值
     */
    void privacyAgreementResult(int code);
}
