/*
 * Callback receiving an SdkInitResult once SDK initialization has finished.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.SdkInitResult;

public interface ISdkInitListener {
    /**
     *  初始化回调
     */
    void initResult(SdkInitResult initResult);
}
