/*
 * Holds a game character's profile as eighteen string fields, all starting as empty strings, with
 * plain getters and setters. dataNotEmpty copies every field into a reused list of name/value
 * pairs in a fixed order and reports the first blank one. When none is blank it returns the
 * NOTEMPTY marker, so a caller compares the result with NOTEMPTY to learn whether the record is
 * complete. toString prints every field.
 */
package com.dorrora.baselibrary.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RolesInfo {


    /**
     * Marker returned by dataNotEmpty when every field holds text; any other return value is an
     * error message naming one field.
     */
    public static final String NOTEMPTY = "XGDataNotEmpty";
    //角色名称
    String roleName;
    //角色注册时间
    String roleCreateTime;
    //角色ID
    String roleId;

    //角色等级
    String leval;

    //玩家vip等级
    String vipLevel;
    //游戏值
    String balance;

    //服务器ID
    String zoneId;

    //服务器名称
    String zoneName;

    //公会名称
    String guildName;

    //提交数据类型
    String submitType;

    //角色战斗力
    String roleCombat;

    //角色性别
    String roleGender;

    //朋友列表
    String friendList;

    //阵营名称
    String partyRoleName;

    String partyRoleId;

    //阵营ID
    String partyId;

    //角色职业ID
    String professionId;

    //角色职业名称
    String profession;

    /**
     * Every field starts as an empty string rather than null, so a fresh object prints empty
     * quotes in toString. Calling dataNotEmpty on a fresh object reports roleId, the first field
     * it checks.
     */
    public RolesInfo() {
        this.roleId = "";
        this.roleName = "";
        this.balance = "";
        this.leval = "";
        this.vipLevel = "";

        this.zoneId = "";

        this.zoneName = "";

        this.guildName = "";

        this.submitType = "";

        //角色战斗力
        this.roleCombat = "";

        //角色性别
        this.roleGender = "";

        //阵营
        this.partyId = "";

        this.partyRoleName = "";

        this.partyRoleId = "";


        //角色职业ID
        this.professionId = "";

        //角色职业名称
        this.profession = "";

        this.friendList = "";

        this.roleCreateTime = "";
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Setters store the value as given, including null or an empty string; either makes
     * dataNotEmpty report this field's name.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLeval() {
        return leval;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }

    /**
     * Rebuilds the list from the current field values on every call. It returns the first entry
     * whose value TextUtils.isEmpty treats as blank (null or zero length), as the field name
     * followed by 不能为空; with no blank entry it returns NOTEMPTY.
     */
    public String dataNotEmpty() {
        // The list is a field, not a local, so clearing it first stops pairs from an earlier call
        // from piling up and being checked again.
        list.clear();
        // The order of these adds, not the order the fields are declared in, decides which field
        // is named when several are blank.
        list.add(new Info("roleId", roleId));
        list.add(new Info("roleName", roleName));
        list.add(new Info("balance", balance));
        list.add(new Info("leval", leval));

        list.add(new Info("vipLevel", vipLevel));
        list.add(new Info("zoneId", zoneId));
        list.add(new Info("zoneName", zoneName));
        list.add(new Info("guildName", guildName));
        list.add(new Info("submitType", submitType));
        list.add(new Info("roleCombat", roleCombat));
        list.add(new Info("roleGender", roleGender));
        list.add(new Info("partyId", partyId));
        list.add(new Info("partyRoleName", partyRoleName));
        list.add(new Info("partyRoleId", partyRoleId));
        list.add(new Info("professionId", professionId));
        list.add(new Info("profession", profession));
        list.add(new Info("friendList", friendList));
        list.add(new Info("roleCreateTime", roleCreateTime));
        // Example: roleId "1001" and roleName "" returns "roleName不能为空" at index 1, and the later
        // fields are never looked at.
        for (int i = 0; i < list.size(); i++) {
            // Only null or zero length counts as blank, so a value of a single space passes the
            // check.
            if (TextUtils.isEmpty(list.get(i).value)) {
                return list.get(i).name + "不能为空";
            }
        }
        return NOTEMPTY;
    }

    /**
     * Name/value pair used by dataNotEmpty; name is the text that goes into the error message.
     */
    private class Info {
        String name = "";
        String value = "";

        Info(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Scratch list for dataNotEmpty; after a call it still holds the pairs built by the most
     * recent call.
     */
    List<Info> list = new ArrayList<>();

    @Override
    public String toString() {
        // Lists the fields in the same order dataNotEmpty checks them, each value wrapped in
        // single quotes.
        return "RolesInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", balance='" + balance + '\'' +
                ", leval='" + leval + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", guildName='" + guildName + '\'' +
                ", submitType='" + submitType + '\'' +
                ", roleCombat='" + roleCombat + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendList='" + friendList + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                '}';
    }
}
