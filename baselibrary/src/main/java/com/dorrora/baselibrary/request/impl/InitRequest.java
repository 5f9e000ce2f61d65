/*
 * Asks the server for the channel package's login and pay switches and reports the outcome to a
 * Handler. request posts an empty map to "sdk/channel_pack_status" through SdkRequest, passing
 * itself as the ResultCallback. handleResult turns a reply with resultType 0 and JSON code "200"
 * into an InitResult sent as INIT_SUCCESS. Any other code, a JSON parse error or a non-zero
 * resultType is sent as INIT_FAIL with a message string.
 */
package com.dorrora.baselibrary.request.impl;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.model.InitResult;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRequest implements ResultCallback {

    private Handler handler;

    public InitRequest(Handler handler){
        // A null handler leaves the field null, and sendResult then drops every result.
        if(null != handler){
            this.handler = handler;
        }
    }

    /**
     * 发送结果回调
     * @param what 状态 成功或是失败
     * @param o 内容
     */
    private void sendResult(int what,Object o){
        if(null != handler){
            Message msg = new Message();
            msg.what = what;
            msg.obj = o;
            // The message is handled on the thread of the Handler's looper, not on the thread that
            // called sendResult.
            handler.sendMessage(msg);
        }
    }


    /**
     * 请求服务器
     */
    public void request(){
        HashMap map = new HashMap<>();
        new SdkRequest(this).post("sdk/channel_pack_status", map);
    }

    @Override
    public void handleResult(ResponseData responseData) {
        // A null response sends no message, so the handler hears nothing for this request.
        if(null == responseData){
            return;
        }
        // Only resultType 0 is parsed; every other type becomes a generic failure.
        if(responseData.getResultType()==0){
            try {
                JSONObject object = new JSONObject(responseData.getBody());

                String code = object.optString("code","");
                String msg = object.optString("msg","");

                if(code.equals("200")){
                    JSONObject data = object.optJSONObject("data");
					
					String loginStatus = data.optString("login","");
                    String payStatus = data.optString("pay","");

                    InitResult initResult = new InitResult();
                    initResult.setStatus(code);
                    // Only "1" enables the switch, and optString also turns a numeric 1 into "1".
                    // Values such as "0", "" or "true" mean off.
                    initResult.setLoginStatus("1".equals(loginStatus));
                    initResult.setPayStatus("1".equals(payStatus));
                    initResult.setErrorMsg(msg);

                    sendResult(HttpContants.INIT_SUCCESS, initResult);
                }else{
                    sendResult(HttpContants.INIT_FAIL, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_InitRequest", "init result json analysis error!" + e.getMessage());
                sendResult(HttpContants.INIT_FAIL, "数据解析错误");
            }
        }else{
            sendResult(HttpContants.INIT_FAIL, "数据请求异常");
        }
    }
}
