package com.dorrora.baselibrary.constant;

public class VersionContants {
    /**
     * JH初始化版本
     */
    public static final String JHVERSION = "1.2.3";
}
