/*
 * Holds the current login session in one shared instance: a status flag, a raw parameter map, a
 * user id, account, token, channel user id and a repeat-create flag. The JVM creates the instance
 * when SingletonHolder is first loaded, which happens on the first getInstance call. Fields are
 * plain and unsynchronized, and setters store the given references without copying.
 */
package com.dorrora.baselibrary.constant;

import java.util.HashMap;

public class LoginContants {

    private boolean loginStatus;
    /**
     * This is a raw HashMap that stays null until setLoginParams is called, so callers must handle
     * null.
     */
    private HashMap loginParams;
    /**
     * Starts false. The String fields start null.
     */
    private boolean mRepeatCreate = false;
    private String userId;
    private String account;
    private String token;
    private String channelUserId;

    public static final LoginContants getInstance() {
        return LoginContants.SingletonHolder.INSTANCE;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public HashMap getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(HashMap loginParams) {
        this.loginParams = loginParams;
    }

    public boolean ismRepeatCreate() {
        return mRepeatCreate;
    }

    public void setmRepeatCreate(boolean mRepeatCreate) {
        this.mRepeatCreate = mRepeatCreate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    /**
     * The class-loading rules of Java make this holder's creation lazy and thread-safe without any
     * locking.
     */
    private static class SingletonHolder {
        private static final LoginContants INSTANCE = new LoginContants();
    }
}
