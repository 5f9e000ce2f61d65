/*
 * Holds the account's fields as plain properties. Every field is a primitive or a String, which
 * keeps the object serializable for the intents that carry it; a new field must keep that true.
 */
package com.dorrora.baselibrary.core.data;

import java.io.Serializable;

/**
 * The player's GM app account, as sdk/get_gm_account answers it; passed between screens in intents.
 */
public class GmAccount implements Serializable {
    /**
     * A long, unlike the String ids kept in ChannelStore.
     */
    private long userId;
    private String account;
    private String headImg;
    private String nickname;
    private String phone;
    private String downloadAppUrl;
    /**
     * An int flag rather than a boolean, so it stays 0 unless set.
     */
    private int isOpenPropToOpusView;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDownloadAppUrl() {
        return downloadAppUrl;
    }

    public void setDownloadAppUrl(String downloadAppUrl) {
        this.downloadAppUrl = downloadAppUrl;
    }

    public int getIsOpenPropToOpusView() {
        return isOpenPropToOpusView;
    }

    public void setIsOpenPropToOpusView(int isOpenPropToOpusView) {
        this.isOpenPropToOpusView = isOpenPropToOpusView;
    }
}
