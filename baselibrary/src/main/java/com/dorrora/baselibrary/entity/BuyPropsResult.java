/*
 * Pairs an error status string with a message for a props purchase. The constructor sets both,
 * setters can replace them, and toString quotes each one for logging.
 */
package com.dorrora.baselibrary.entity;

public class BuyPropsResult {

	private String errorStatu;// 错误状态
	private String msg;// 提示信息

	public BuyPropsResult(String errorStatu, String msg) {
		super();
		this.errorStatu = errorStatu;
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "BuyPropsResult{" +
				"errorStatu='" + errorStatu + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}

	public String getErrorStatu() {
		return errorStatu;
	}

	public void setErrorStatu(String errorStatu) {
		this.errorStatu = errorStatu;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
