/*
 * Plain holder for a login reply, filled by LoginRequest and passed as msg.obj with LOGIN_SUCCESS.
 * It carries the user id, token, birthday and channel data, plus flags for certification and GM
 * binding. errorMsg has a setter only.
 */
package com.dorrora.baselibrary.request.model;

public class LoginResult {
    private String userId;
    private String token;
    private String code;
    private String errorMsg;
    private String birthday;
    /**
     * True only when the server sent user_certification as 1.
     */
    private boolean certified;
    /**
     * True only when the server sent gm_bind as 1.
     */
    private boolean gmBind;
    private String channelData;

    public boolean isGmBind() {
        return gmBind;
    }

    public void setGmBind(boolean gmBind) {
        this.gmBind = gmBind;
    }

    public String getChannelData() {
        return channelData;
    }

    public void setChannelData(String channelData) {
        this.channelData = channelData;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints only the user id, token and error text, so the other fields must be read through
     * their getters.
     */
    @Override
    public String toString() {
        return "LoginEntity{" +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
