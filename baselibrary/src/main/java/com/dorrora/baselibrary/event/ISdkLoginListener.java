/*
 * Callback receiving the SdkLoginResult, carrying token, user id and error details.
 */
package com.dorrora.baselibrary.event;

import com.dorrora.baselibrary.entity.SdkLoginResult;

public interface ISdkLoginListener {

    /**
     * 登录回调
     */
    void loginResult(SdkLoginResult loginResult);

}
