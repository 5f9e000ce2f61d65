/*
 * Callback receiving an integer code once role information is submitted.
 */
package com.dorrora.baselibrary.event;

public interface ISdkRoleListener {

    /**
     * 提交角色信息
     */
    void submitResult(int code);
}
