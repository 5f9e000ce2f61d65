/*
 * Unbinds the GM account by posting a phone number and code, together with ChannelStore values, to
 * sdk/gm_unbind, then reports the outcome to the Handler given to the constructor. handleResult()
 * sends what=9 with the server msg when the code is "200", and what=16 with a text on any failure.
 */
package com.dorrora.baselibrary.core.gmaccount.request;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindGmAccountRequest implements ResultCallback {

    /**
     * Stays null when the constructor gets null; results are then silently discarded.
     */
    private Handler handler;

    public UnbindGmAccountRequest(Handler handler) {
        if (handler != null) this.handler = handler;

    }

    /**
     * 发送异步消息
     *
     * @param msgType 消息类型
     * @param obj     用作传输的Object数据
     */
    private void sendMessage(int msgType, Object obj) {
        if (this.handler != null) {
            Message message = new Message();
            message.what = msgType;
            message.obj = obj;
            this.handler.sendMessage(message);
        }
    }

    public void request(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("platform_promote_id", ChannelStore.getInstance().getPromoteId());
        map.put("phone", phone);
        // This is the caller's code parameter, unrelated to the reply code read in handleResult.
        map.put("code", code);
        map.put("game_channel_id", ChannelStore.getInstance().getGameChannelId());
        RolesInfo role = ChannelStore.getInstance().getRolesInfo();
        // Role keys are sent only when ChannelStore holds a RolesInfo.
        if (role != null) {
            map.put("server_id", role.getZoneId());
            map.put("server_name", role.getZoneName());
            map.put("role_id", role.getRoleId());
            map.put("role_name", role.getRoleName());
        }
        map.put("channel_uid", ChannelStore.getInstance().getChannelUid());

        // The result arrives later through handleResult on this same object.
        new SdkRequest(this).post("sdk/gm_unbind", map);
    }


    /**
     * 得到请求结果
     *
     * @param responseData 接口返回值
     */
    @Override
    public void handleResult(ResponseData responseData) {
        // A null response returns without notifying the Handler.
        if (responseData == null) return;
        if (responseData.getResultType() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseData.getBody());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                // Only the text "200" counts as success. A numeric 200 still matches because
                // optString returns its text, while a missing code gives an empty string and lands
                // in what=16.
                if (code.equals("200")) {
                    //解绑成功
                    sendMessage(9, msg);
                } else {
                    //解绑失败
                    sendMessage(16, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_UnBindGmAccountRequest", "init result json analysis error!" + e.getMessage());
                sendMessage(16, "数据解析错误");
            }
        } else {
            sendMessage(16, "数据请求异常");
        }
    }
}
