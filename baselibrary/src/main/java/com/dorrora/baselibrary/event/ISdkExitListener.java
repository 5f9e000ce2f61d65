/*
 * Callback receiving an integer code when the exit flow finishes.
 */
package com.dorrora.baselibrary.event;

public interface ISdkExitListener {
    /**
     * 退出回调
     */
    void exitResult(int code);

}
