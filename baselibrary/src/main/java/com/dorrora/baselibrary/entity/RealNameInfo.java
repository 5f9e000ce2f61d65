/*
 * Public fields for a real-name record: stauts, realname, idcard and birthday, with no defaults or
 * checks.
 */
package com.dorrora.baselibrary.entity;

public class RealNameInfo {
	public int stauts;
	public String realname;
	public String idcard;
	public String birthday;
}
