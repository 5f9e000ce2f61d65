/*
 * Receives the outcome of one SdkRequest, success or failure, as a ResponseData.
 */
package com.dorrora.baselibrary.request;

import com.dorrora.baselibrary.request.model.ResponseData;

public interface ResultCallback {
    void handleResult(ResponseData responseData);
}
