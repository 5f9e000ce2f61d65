/*
 * Result codes for the SDK: 0 for success, 1 for failure.
 */
package com.dorrora.baselibrary.constant;

public class SDKContants {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
}
