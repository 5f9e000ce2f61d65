package com.dorrora.baselibrary.entity;

/**
 * Result of a balance query, passed to ISdkSelectBalanceListner.
 */
public class SdkSelectBalanceResult {
}
