/*
 * Carries the values a game passes at SDK start-up: its own game id, the appId, appKey and appType
 * assigned by the SDK, and a debug switch. Every string starts empty and isDebug starts true.
 */
package com.dorrora.baselibrary.entity;

public class SdkInitParams {
    private String gameAppId = "";//游戏ID
    private String sdkAppId = "";//sdk分配的appId
    private String sdkAppKey = "";//sdk分配的appKey
    private String sdkAppType = "";//sdk分配的appType
    /**
     * Defaults to true, so debug stays on unless setDebug(false) is called.
     */
    private boolean isDebug = true;


    public String getGameAppId() {
        return gameAppId;
    }

    public void setGameAppId(String gameAppId) {
        this.gameAppId = gameAppId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(String sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getSdkAppKey() {
        return sdkAppKey;
    }

    public void setSdkAppKey(String sdkAppKey) {
        this.sdkAppKey = sdkAppKey;
    }

    public String getSdkAppType() {
        return sdkAppType;
    }

    public void setSdkAppType(String sdkAppType) {
        this.sdkAppType = sdkAppType;
    }

    @Override
    public String toString() {
        // Writes all five values, including the appKey, into one line of text.
        return "SdkInitParams{" +
                ", gameAppId='" + gameAppId + '\'' +
                ", sdkAppId='" + sdkAppId + '\'' +
                ", sdkAppKey='" + sdkAppKey + '\'' +
                ", sdkAppType='" + sdkAppType + '\'' +
                ", isDebug=" + isDebug +
                '}';
    }
}
