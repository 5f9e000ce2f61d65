/*
 * Wraps one server call. post tags the params with the device id, builds the URL from the
 * configured domain and queues a BaseRequest. That request's listeners turn Volley's result into a
 * ResponseData for the stored callback. Success gives result type 0 with the code left at 0;
 * failure gives type 1 with the HTTP status, or -1 when no response arrived. Callers tell success
 * apart by checking for code 0.
 */
package com.dorrora.baselibrary.request;

import android.provider.Settings;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrora.baselibrary.request.model.ResponseData;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.YWWLApi;

import java.util.Map;

public class SdkRequest {

    private ResultCallback resultCallback;

    /**
     * A null callback leaves the field null, so deliver drops every result.
     */
    public SdkRequest(ResultCallback callback){
        if (callback != null){
            this.resultCallback = callback;
        }
    }

    private Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            SdkLog.warn("dyna_MCSdkRequest", "response:" + response);
            ResponseData responseData = new ResponseData();
            responseData.setResultType(0);
            responseData.setBody(response);
            deliver(responseData);
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ResponseData responseData = new ResponseData();
            responseData.setResultType(1);
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                responseData.setCode(networkResponse.statusCode);
                // Error bodies are decoded from the raw response bytes with the default charset.
                responseData.setBody(new String(error.networkResponse.data));
            } else {
                SdkLog.info("dyna_MCSdkRequest", "fun#http errorListener:" + error.getMessage());
                responseData.setCode(-1);
                responseData.setBody("服务器错误");
            }
            deliver(responseData);
        }
    };

    private void deliver(ResponseData result) {
        if(resultCallback != null && result != null){
            resultCallback.handleResult(result);
        }
    }

    /**
     * Adds equipment_num to the caller's map, so a reused map keeps it. getActivity must return an
     * Activity here, or the content resolver lookup throws. The final URL is the domain plus
     * /issuesy/ plus the action, for example /issuesy/sdk/user_login.
     */
    public void post(String action, Map<String, String> params) {
        String android_id = Settings.System.getString(YWWLApi.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put("equipment_num", android_id);
        String urlPre = GameConfig.getInstance().domainUrl + "/issuesy/";
        SdkLog.warn("dyna_MCSdkRequest", "fun#urlPre: " + urlPre + action + "  post params map:" + params);

        BaseRequest request = new BaseRequest(urlPre + action, successListener, errorListener);
        request.setParams(params);
        request.enqueue();
    }

}
