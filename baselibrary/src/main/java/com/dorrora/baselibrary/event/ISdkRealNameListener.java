/*
 * Callback receiving a RealNameInfo object as its only argument.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.RealNameInfo;

public interface ISdkRealNameListener {

    /**
     * 提交实名信息
     */
    void submitResult(RealNameInfo realNameInfo);
}
