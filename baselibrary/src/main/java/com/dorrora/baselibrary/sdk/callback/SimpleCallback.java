/*
 * Callback with no data that signals either success or failure.
 */
package com.dorrora.baselibrary.sdk.callback;

public interface SimpleCallback {

    void onSuccess();
    void onFailure();
}
