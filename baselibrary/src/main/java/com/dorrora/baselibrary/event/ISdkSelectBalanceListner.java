/*
 * Callback receiving an SdkSelectBalanceResult when a balance query returns its answer.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.SdkSelectBalanceResult;

public interface ISdkSelectBalanceListner {

    /**
     * 查询余额
     */
    void selectBalanceResult(SdkSelectBalanceResult sdkSelectBalanceResult);
}
