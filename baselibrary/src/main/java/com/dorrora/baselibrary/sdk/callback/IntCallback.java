/*
 * Callback that reports one integer, named position, to the listener.
 */
package com.dorrora.baselibrary.sdk.callback;

public interface IntCallback {
    void onResult(int position);
}
