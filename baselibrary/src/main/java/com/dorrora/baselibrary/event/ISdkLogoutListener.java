/*
 * Callback receiving an integer code when a logout attempt finishes.
 */
package com.dorrora.baselibrary.event;

public interface ISdkLogoutListener {

    /**
     * 注销回调
     */
    void logoutResult(int code);

}
