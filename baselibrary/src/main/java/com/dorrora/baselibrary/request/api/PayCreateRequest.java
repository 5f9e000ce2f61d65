/*
 * Creates a payment order on the server from a GamePropsInfo and reports the outcome through an
 * Android Handler. createPay builds a fresh parameter map, joining the game's order id and extend
 * data into one field, and posts it to sdk/pay_create. handleResult parses the JSON reply and
 * sends PAY_CREATE_SUCCESS with a PayCreateResult, or PAY_CREATE_FAIL with a String.
 */
package com.dorrora.baselibrary.request.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.model.PayCreateResult;
import com.dorrora.baselibrary.request.model.ResponseData;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.entity.GamePropsInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCreateRequest implements ResultCallback {
    private Handler handler;

    public PayCreateRequest(Handler handler) {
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

    public void createPay(GamePropsInfo gamePropsInfo) {
        String extend;
        // TextUtils.isEmpty treats null as empty. When both parts are present, order A1 and extend
        // x give A1_xgsdk_x. If either part is empty, only the order id is used, so a non-empty
        // extend with an empty order id is dropped.
        if (TextUtils.isEmpty(gamePropsInfo.getGameOrderId()) || TextUtils.isEmpty(gamePropsInfo.getExtend())) {
            extend = gamePropsInfo.getGameOrderId();
        } else {
            extend = gamePropsInfo.getGameOrderId() + "_xgsdk_" + gamePropsInfo.getExtend();
        }

        Map<String, String> finalParams = new HashMap<>();
        // The channel user id comes from shared login state, so its value depends on what login
        // has stored there.
        finalParams.put("channel_uid", LoginContants.getInstance().getChannelUserId());
        finalParams.put("server_name", gamePropsInfo.getServerName());
        finalParams.put("server_id", gamePropsInfo.getServerId());
        finalParams.put("level", gamePropsInfo.getRoleLevel());
        finalParams.put("role_id", gamePropsInfo.getRoleId());
        finalParams.put("role_name", gamePropsInfo.getRoleName());
        finalParams.put("props_name", gamePropsInfo.getPropsName());
        // The price is passed on as the string the getter returns, with no conversion here.
        finalParams.put("pay_amount", gamePropsInfo.getPropsPriceAtYuan());
        finalParams.put("extend", extend);

        new SdkRequest(this).post("sdk/pay_create", finalParams);
    }


    @Override
    public void handleResult(ResponseData responseData) {
        if (responseData == null) {
            return;
        }

        //判断数据请求成功失败
        if (responseData.getCode() == 0) {
            SdkLog.error("dyna_PayCreateRequest", "pay_order:" + responseData.getBody());

            JSONObject dataObj;
            try {
                dataObj = new JSONObject(responseData.getBody());
                String code = dataObj.optString("code", "");
                String message = dataObj.optString("msg", "");
                if (code.equals("200")) {
                    // getJSONObject throws when data is missing or is not an object, which ends in
                    // the catch as a parse error.
                    JSONObject data = dataObj.getJSONObject("data");
                    String ffOrder = data.optString("ff_order", "");
                    String loginExtend = data.optString("login_extend", "");
                    // optInt defaults to 0, so a missing type also marks the order as certified.
                    boolean certified = data.optInt("type") == 0;
                    PayCreateResult payCreateResult = new PayCreateResult();
                    payCreateResult.setCode(code);
                    payCreateResult.setMessage(message);
                    payCreateResult.setCertified(certified);
                    payCreateResult.setFfOrder(ffOrder);
                    payCreateResult.setLoginExtend(loginExtend);
                    send(HttpContants.PAY_CREATE_SUCCESS, payCreateResult);
                } else {
                    send(HttpContants.PAY_CREATE_FAIL, message);
                }

            } catch (JSONException e) {
                SdkLog.error("dyna_PayCreateRequest", "init result json analysis error!" + e.getMessage());
                send(HttpContants.PAY_CREATE_FAIL, "数据解析错误");
            }

        } else {
            // Reached on any transport failure; the body of the error response is not used.
            send(HttpContants.PAY_CREATE_FAIL, "数据请求异常");
        }
    }
}
