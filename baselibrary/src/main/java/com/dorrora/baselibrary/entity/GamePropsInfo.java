/*
 * Describes one in-game purchase: item details, price in fen, quantity, role and server details,
 * pass-through data and a callback URL. The constructor sets every String except payCallbackUrl to
 * "" and the quantity to 1, so a fresh object fails dataNotEmpty until the game fills it in.
 * dataNotEmpty checks price and quantity first, then each required text field in a fixed order. It
 * returns a message for the first failure, or NOTEMPTY when every check passes.
 */
package com.dorrora.baselibrary.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePropsInfo {

	/**
	 * dataNotEmpty returns this exact string only on success, so callers must compare against it.
	 */
	public static final String NOTEMPTY = "XGDataNotEmpty";

	/**
	 * 商品id
	 */
	private String propsId;

	/**
	 * 游戏订单号
	 */
	private String gameOrderId;

	/**
	 * 商品名称
	 */
	private String propsName;

	/**
	 * 商品的价格。单位：分
	 */
	private int propsPrice;

	/**
	 * 商品数量
	 */
	private int propsNumber;

	/**
	 * 商品信息
	 */
	private String propsDesc;

	/**
	 * 角色ID
	 */
	private String roleId;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 角色等级
	 */
	private String roleLevel;

	/**
	 * 游戏服务器名称
	 */
	private String serverName;

	/**
	 * 游戏服务器ID
	 */
	private String serverId;

	/**
	 * 透传信息
	 */
	private String extend;
	/**
	 * 支付回调地址
	 */
	private String payCallbackUrl;

	/**
	 * 角色VIP等级
	 */
	private String roleVipLevel;

	/**
	 * 角色游戏币余额
	 */
	private String roleBalance;

	/**
	 * 所属帮会
	 */
	private String partyName;

	/**
	 * count is printed by toString but never checked by dataNotEmpty.
	 */
	private int count;

	/**
	 * A name/value pair, so that dataNotEmpty can report which field is empty.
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
	 * Reused across calls; dataNotEmpty clears it first, so it holds only the pairs from the
	 * latest check.
	 */
	List<Info> list = new ArrayList<Info>();

	public GamePropsInfo() {
		this.propsId = "";
		this.propsName = "";
		this.propsPrice = 0;
		// A default of 1 means the quantity check passes unless the caller sets zero or less.
		this.propsNumber = 1;
		this.propsDesc = "";
		this.roleId = "";
		this.roleName = "";
		this.roleLevel = "";
		this.serverName = "";
		this.serverId = "";
		this.extend = "";
		this.gameOrderId = "";
		this.roleVipLevel = "";
		this.roleBalance = "";
		this.partyName = "";
		this.count = 0;
	}

    /**
     * Returns roleVipLevel, the same value as getRoleVipLevel.
     */
    public String getl() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public int getPropsPrice() {
        return propsPrice;
    }

    public String getPropsPriceAtYuan() {
        // Converts fen to yuan: 1999 times 0.01 becomes 19.99 as a float and prints "19.99".
        // String.format uses the default locale, so some locales print "19,99".
        return String.format("%.2f", new Object[]{Float.valueOf((float) (((double) this.propsPrice) * 0.01D))});
    }

    public void setPropsPrice(int propsPrice) {
        this.propsPrice = propsPrice;
    }

    public int getPropsNumber() {
        return propsNumber;
    }

    public void setPropsNumber(int propsNumber) {
        this.propsNumber = propsNumber;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPayCallbackUrl() {
        return payCallbackUrl;
    }

    public void setPayCallbackUrl(String payCallbackUrl) {
        this.payCallbackUrl = payCallbackUrl;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    @Override
    public String toString() {
        // serverName is printed as gameServer and serverId as zoneId. Role id, name, level, props
        // id, order id and callback URL are left out.
        return "GamePropsInfo{" +
                ", extend='" + extend + '\'' +
                ", gameServer='" + serverName + '\'' +
                ", propsName='" + propsName + '\'' +
                ", propsDesc='" + propsDesc + '\'' +
                ", propsPrice=" + propsPrice +
                ", propsNumber=" + propsNumber +
                ", zoneId='" + serverId + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", partyName='" + partyName + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    public String dataNotEmpty() {
        // Clearing first stops repeated calls from piling up duplicate pairs.
        list.clear();

        // Insertion order decides which gap is reported: with both serverId and roleId empty, the
        // message names serverId.
        list.add(new Info("serverId", this.serverId));
        list.add(new Info("propsName", this.propsName));
        list.add(new Info("propsDesc", this.propsDesc));
        list.add(new Info("roleId", this.roleId));
        list.add(new Info("roleName", this.roleName));
        list.add(new Info("roleLevel", this.roleLevel));
        list.add(new Info("serverName", this.serverName));
        // propsId and payCallbackUrl are not added, so they may be empty and still pass.
        list.add(new Info("extend", this.extend));

        list.add(new Info("gameOrderId", this.gameOrderId));
        list.add(new Info("roleVipLevel", this.roleVipLevel));
        list.add(new Info("roleBalance", this.roleBalance));
        list.add(new Info("partyName", this.partyName));

        int price = this.propsPrice;

        // Price is checked before any text field, so price 0 is reported even when serverId is
        // also empty.
        if (price <= 0) {
            return "propsPrice赋值必须大于0";
        }
        int proNum = this.propsNumber;
        if (proNum <= 0) {
            return "propsNumber赋值必须大于0";
        }
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.isEmpty treats null as empty, so a field set to null also fails here.
            if (TextUtils.isEmpty(list.get(i).value)) {
                return list.get(i).name + "不能为空";
            }
        }
        return NOTEMPTY;
    }

}
