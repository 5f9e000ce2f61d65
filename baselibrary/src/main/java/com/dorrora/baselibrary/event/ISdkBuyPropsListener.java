/*
 * Callback receiving the BuyPropsResult when a props purchase completes.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.BuyPropsResult;

public interface ISdkBuyPropsListener {

    /**
     * 购买道具的回调
     */
    void buyPropsResult(BuyPropsResult buyPropsResult);
}
