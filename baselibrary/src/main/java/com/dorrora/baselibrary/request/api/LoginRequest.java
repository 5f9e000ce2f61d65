/*
 * Runs the login call and reports back through an Android Handler. login posts the params to
 * sdk/user_login with itself as the callback, and handleResult reads the JSON reply. handleResult
 * then sends LOGIN_SUCCESS with a LoginResult, or LOGIN_FAIL with a String, so a receiver must
 * cast msg.obj according to msg.what.
 */
package com.dorrora.baselibrary.request.api;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.request.model.ResponseData;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest implements ResultCallback {
    private Handler handler;

    /**
     * Without a handler, send does nothing and results are dropped.
     */
    public LoginRequest(Handler handler) {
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

    public void login(Map<String, String> params) {
        new SdkRequest(this).post("sdk/user_login", params);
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
                // Server-level success is the string code 200. Any other value, or a missing code
                // (read as empty), fails with the server's msg.
                if (code.equals("200")) {
                    JSONObject data = dataObj.optJSONObject("data");
                    String userId = data.optString("user_id", "");
                    String token = data.optString("token", "");
                    String birthday = data.optString("user_birthday", "");
                    int userCertification = data.optInt("user_certification", 0);
                    String channelData = "";
                    // isNull is true for a missing key as well as a JSON null, and either case
                    // leaves channelData empty.
                    if (!data.isNull("channel_data")) {
                        channelData = data.optString("channel_data", "");
                    }

                    LoginResult loginEntity = new LoginResult();
                    loginEntity.setCode(code);
                    loginEntity.setChannelData(channelData);
                    loginEntity.setBirthday(birthday);
                    // Only the value 1 counts as certified; a missing field reads as 0.
                    loginEntity.setCertified(userCertification == 1);
                    loginEntity.setErrorMsg(message);
                    loginEntity.setToken(token);
                    loginEntity.setUserId(userId);
                    // optInt returns 0 for a missing or non-numeric field, so only an explicit 1
                    // sets the binding flag.
                    if (data.optInt("gm_bind") == 1) {
                        loginEntity.setGmBind(true);
                    } else {
                        loginEntity.setGmBind(false);
                    }

                    send(HttpContants.LOGIN_SUCCESS, loginEntity);
                } else {
                    send(HttpContants.LOGIN_FAIL, message);
                }

            } catch (JSONException e) {
                SdkLog.error("dyna_LoginRequest", "init result json analysis error!" + e.getMessage());
                send(HttpContants.LOGIN_FAIL, "数据解析错误");
            }

        } else {
            send(HttpContants.LOGIN_FAIL, "数据请求异常");
        }
    }
}
