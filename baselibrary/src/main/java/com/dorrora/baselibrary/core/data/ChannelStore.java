package com.dorrora.baselibrary.core.data;

import android.content.Context;

import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.sdk.util.AssetsUtils;

/**
 * What the GM requests send about the game, the channel and the player: the game's ids from its
 * asset config, the channel ids, the current login result and the current role.
 */
public class ChannelStore {

    /**
     * Every field stays null until loadData or its setter runs.
     */
    private String promoteId;
    private String gameId;
    private String gameChannelId;
    private String channelUid;
    private LoginResult loginResult;
    private RolesInfo rolesInfo;
    private String roleToken;

    /**
     * Built on the first getInstance call; class loading makes that creation thread-safe.
     */
    private static class Holder {
        private static final ChannelStore INSTANCE = new ChannelStore();
    }

    private ChannelStore() {
    }

    public static ChannelStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the game id and the promote id (the game's app id) from the asset ywgmjhconfig.ini.
     */
    public void loadData(Context context) {
        gameId = AssetsUtils.getInstance().getGameId(context);
        promoteId = AssetsUtils.getInstance().getGameAppId(context);
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameChannelId() {
        return gameChannelId;
    }

    /**
     * GameConfig.init sets this with every "ywkj_" already stripped.
     */
    public void setGameChannelId(String gameChannelId) {
        this.gameChannelId = gameChannelId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    /**
     * Sent as channel_uid by the GM requests, and null if never set.
     */
    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * PropListRequest sends user_id only once this is non-null.
     */
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public RolesInfo getRolesInfo() {
        return rolesInfo;
    }

    /**
     * Passing null clears the role: hasNoRole turns true and the requests omit the server and role
     * fields.
     */
    public void setRolesInfo(RolesInfo rolesInfo) {
        this.rolesInfo = rolesInfo;
    }

    public void setRoleToken(String roleToken) {
        this.roleToken = roleToken;
    }

    /**
     * True while the game has given no role; the GM screens then ask the player to enter one.
     */
    public boolean hasNoRole() {
        return rolesInfo == null;
    }
}
