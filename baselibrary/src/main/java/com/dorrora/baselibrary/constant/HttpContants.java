/*
 * Codes that request classes place in Handler Message.what, mostly as success and failure pairs.
 * InitRequest sends INIT_SUCCESS or INIT_FAIL.
 */
package com.dorrora.baselibrary.constant;

public class HttpContants {
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;

    public static final int LOGIN_SUCCESS = 3;
    public static final int LOGIN_FAIL = 4;

    public static final int PAY_CREATE_SUCCESS = 5;// 创建订单成功
    public static final int PAY_CREATE_FAIL = 6;// 创建订单失败
    public static final int PAY_SUCCESS = 7;// 支付成功
    public static final int PAY_FAIL = 8;// 支付失败

    public static final int UP_ROLE_SUCCESS = 9;
    /**
     * The values jump from 9 to 16, so compare codes by name and not by position.
     */
    public static final int UP_ROLE_FAIL = 16;
    
    public static final int WAPPAY_RESULT_SUCCESS = 17;
    public static final int WAPPAY_RESULT_FAIL = 18;
}
