/*
 * Callback receiving an SdkPayResult when a payment attempt finishes.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.SdkPayResult;

public interface ISdkPayListener {

    /**
     * 支付回调
     */
    void payResult(SdkPayResult payResult);
}
