/*
 * Callback that hands a single integer code to the listener.
 */
package com.dorrora.baselibrary.sdk.callback;

public interface CodeCallback {

    void onCode(int code);
}
