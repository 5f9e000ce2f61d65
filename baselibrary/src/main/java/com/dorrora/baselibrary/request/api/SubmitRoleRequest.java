/*
 * Uploads role details to sdk/user_role_record and reports through an Android Handler. It sends
 * UP_ROLE_SUCCESS with a fixed text when the server's code is 200. Otherwise it sends UP_ROLE_FAIL
 * with the server's msg, a parse-error text or a request-error text, so msg.obj is always a
 * String.
 */
package com.dorrora.baselibrary.request.api;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.model.ResponseData;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRoleRequest implements ResultCallback {
    private Handler handler;

    public SubmitRoleRequest(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * The caller's map is sent as it is, after SdkRequest and BaseRequest add the device, channel
     * and OS keys to it.
     */
    public void submit(Map<String, String> params) {
        new SdkRequest(this).post("sdk/user_role_record", params);
    }

    @Override
    public void handleResult(ResponseData responseData) {
        if (responseData == null) {
            return;
        }

        //判断数据请求成功失败
        if (responseData.getCode() == 0) {
            JSONObject dataObj;
            try {
                dataObj = new JSONObject(responseData.getBody());

                String code = dataObj.optString("code", "");
                String message = dataObj.optString("msg", "");
                // Only the reply's code is read; any data the server returns is ignored.
                if (code.equals("200")) {
                    send(HttpContants.UP_ROLE_SUCCESS, "上传角色成功");
                } else {
                    send(HttpContants.UP_ROLE_FAIL, message);
                }

            } catch (JSONException e) {
                SdkLog.error("dyna_SubmitRoleRequest", "init result json analysis error!" + e.getMessage());
                send(HttpContants.UP_ROLE_FAIL, "数据解析错误");
            }

        } else {
            send(HttpContants.UP_ROLE_FAIL, "数据请求异常");
        }
    }
}
