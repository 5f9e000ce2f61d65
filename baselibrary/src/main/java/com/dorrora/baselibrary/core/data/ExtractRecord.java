/*
 * Carries one record's fields as plain properties, with no logic. Getters exist only for the prop
 * name, the creation time and the opus name, cover URL and description picture URL; every other
 * field has a setter alone.
 */
package com.dorrora.baselibrary.core.data;

/**
 * One exchange (type 0) or extraction (type 1) record, as sdk/log_list answers it; times in seconds.
 */
public class ExtractRecord {
    private int id;
    /**
     * Kept as given; nothing here checks that it is 0 or 1.
     */
    private int type;
    private int opusId;
    private int opusIndexId;
    private String propId;
    private String propName;
    /**
     * An int here, while ChannelStore keeps the game id as a String.
     */
    private int gameId;
    private String gameName;
    /**
     * Server and role ids are Strings, unlike the int game and opus ids.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Both times are longs in seconds; multiply by 1000 before using a millisecond API, so 60
     * becomes 60000, one minute after the epoch.
     */
    private long updateTime;
    private long createTime;
    private String opusName;
    private String opusCoverUrl;
    private String opusImgDescUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOpusId(int opusId) {
        this.opusId = opusId;
    }

    public void setOpusIndexId(int opusIndexId) {
        this.opusIndexId = opusIndexId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOpusName() {
        return opusName;
    }

    public void setOpusName(String opusName) {
        this.opusName = opusName;
    }

    public String getOpusCoverUrl() {
        return opusCoverUrl;
    }

    public void setOpusCoverUrl(String opusCoverUrl) {
        this.opusCoverUrl = opusCoverUrl;
    }

    public String getOpusImgDescUrl() {
        return opusImgDescUrl;
    }

    public void setOpusImgDescUrl(String opusImgDescUrl) {
        this.opusImgDescUrl = opusImgDescUrl;
    }
}
