/*
 * Carries the outcome of an SDK login back to the game: an error code and message, token and user
 * id, certification and birthday data, and a map of extra login parameters. Setting the token or
 * user id also pushes that value into the shared LoginContants instance, so code reading from
 * there sees the same value.
 */
package com.dorrora.baselibrary.entity;

import android.text.TextUtils;

import com.dorrora.baselibrary.constant.LoginContants;

import java.util.HashMap;

public class SdkLoginResult {
    /**
     * Starts at 1; only the two-argument constructor or setErrorCode changes it.
     */
    private int errorCode = 1;
    private String errorMesage;//错误信息
    private String token;//登录验证token
    private String userId;//用户ID
    private boolean userCertification;
    private String userBirthday;

    public boolean isUserCertification() {
        return userCertification;
    }

    public void setUserCertification(boolean userCertification) {
        this.userCertification = userCertification;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    private HashMap<String, String> loginParams; //登录验证参数

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }

    /**
     * Writes to LoginContants before the local field, so the singleton holds the same token this
     * object returns from getToken.
     */
    public void setToken(String token) {
        LoginContants.getInstance().setToken(token);
        this.token = token;
    }

    /**
     * As with setToken, the LoginContants singleton also receives the user id.
     */
    public void setUserId(String userId) {
        LoginContants.getInstance().setUserId(userId);
        this.userId = userId;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public HashMap<String, String> getLoginParams() {
        return loginParams;
    }

    /**
     * Keeps the given map itself, so later changes to that map show through getLoginParams.
     */
    public void setLoginParams(HashMap<String, String> loginParams) {
        this.loginParams = loginParams;
    }

    /**
     * The default message is 登录失败 (login failed), and errorCode stays at 1.
     */
    public SdkLoginResult() {
        this.errorMesage = "登录失败";
    }

    /**
     * A null or empty argument becomes an empty string, so getErrorMesage never returns null after
     * this constructor.
     */
    public SdkLoginResult(String errorMesage) {
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }
    }

    /**
     * Stores the errorCode argument; the message is kept as in SdkLoginResult(String).
     */
    public SdkLoginResult(int errorCode,String errorMesage) {
        this.errorCode = errorCode;
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }
    }


    @Override
    public String toString() {
        return "SdkLoginResult{" +
                "errorCode=" + errorCode +
                ", errorMesage='" + errorMesage + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", loginParams=" + loginParams +
                '}';
    }
}
