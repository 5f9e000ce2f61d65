// Stand-in for the channel SDK bridge (outside code, a sign-in and billing host); not the real bridge.
package com.yzjz.jh.bridge.entity;

import com.yzjz.jh.bridge.enums.BridgeRoleInfoDataTypeEnum;

/**
 * The role that the SDK reports to the channel.
 */
public class BridgeRoleInfoEntity {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String balance;
    private String roleCombat;
    private String vipLevel;
    private String serverId;
    private String serverName;
    private String guildName;
    private BridgeRoleInfoDataTypeEnum bridgeRoleInfoDataTypeEnum;
    private String roleGender;
    private String partyId;
    private String partyRoleName;
    private String partyRoleId;
    private String professionId;
    private String profession;
    private String friendList;
    private String roleCreateTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public BridgeRoleInfoDataTypeEnum getBridgeRoleInfoDataTypeEnum() {
        return bridgeRoleInfoDataTypeEnum;
    }

    public void setBridgeRoleInfoDataTypeEnum(BridgeRoleInfoDataTypeEnum bridgeRoleInfoDataTypeEnum) {
        this.bridgeRoleInfoDataTypeEnum = bridgeRoleInfoDataTypeEnum;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
