package com.dorrora.baselibrary.constant;

/**
 * Holds the library's version string as a compile-time constant.
 */
public class VersionContants {
    /**
     * JH初始化版本
     * Being static final, it is inlined into callers when they compile.
     */
    public static final String JHVERSION = "1.2.3";
}
