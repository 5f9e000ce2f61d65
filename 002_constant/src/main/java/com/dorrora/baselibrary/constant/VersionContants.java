package com.dorrora.baselibrary.constant;

/**
 * Holds the library's version string as a compile-time constant.
 */
public class VersionContants {

    /**
     * Being static final, it is inlined into callers when they compile.
     */
    public final static String JHVERSION = "1.2.4";

}
