/*
 * Holds platform coin exchange data: zone id, item name, coin count, whether exchange is allowed,
 * and extra info. The constructor sets zoneId to "1", the count to 0 and isCanChange to false.
 * propsName and extrainfo stay null until set, and toString prints them as null.
 */
package com.dorrora.baselibrary.entity;

public class PlatformCoin {
	private String zoneId;
	private String propsName;
	private int coinNumber;
	private boolean isCanChange;
	private String extrainfo;

	public PlatformCoin() {
		this.zoneId = "1";
		this.coinNumber = 0;
		this.isCanChange = false;
	}

	public int getCoinNumber() {
		return coinNumber;
	}

	public void setCoinNumber(int coinNumber) {
		this.coinNumber = coinNumber;
	}

	public boolean isCanChange() {
		return isCanChange;
	}

	/**
	 * The setter drops the "is" from the field name, so bean-style tools see the property as
	 * canChange.
	 */
	public void setCanChange(boolean isCanChange) {
		this.isCanChange = isCanChange;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	@Override
	public String toString() {
		return "PlatformCoin{" +
				"zoneId='" + zoneId + '\'' +
				", propsName='" + propsName + '\'' +
				", coinNumber=" + coinNumber +
				", isCanChange=" + isCanChange +
				", extrainfo='" + extrainfo + '\'' +
				'}';
	}

}
