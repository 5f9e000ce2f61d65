/*
 * Asks the server at sdk/send_sms to send an SMS to a phone number and reports the outcome to the
 * Handler given to the constructor. request() posts the phone, the reg flag and ChannelStore
 * values through SdkRequest, with this object as the callback. handleResult() sends what=5 when
 * the code is "200" and what=6 otherwise. Each message carries a text rather than parsed data.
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

public class SendSmsRequest implements ResultCallback {

    /**
     * Stays null when the constructor gets null, in which case every result is dropped.
     */
    private Handler handler;

    public SendSmsRequest(Handler handler) {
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

    public void request(int reg, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("promote_id", ChannelStore.getInstance().getPromoteId());
        map.put("game_id", ChannelStore.getInstance().getGameId());
        // reg is sent as its decimal text, e.g. 1 becomes "1". Its meaning is decided by the
        // server and is not checked here.
        map.put("reg", String.valueOf(reg));
        map.put("phone", phone);
        map.put("game_channel_id", ChannelStore.getInstance().getGameChannelId());
        RolesInfo role = ChannelStore.getInstance().getRolesInfo();
        // Role keys are included only when ChannelStore holds a RolesInfo.
        if (role != null) {
            map.put("server_id", role.getZoneId());
            map.put("server_name", role.getZoneName());
            map.put("role_id", role.getRoleId());
            map.put("role_name", role.getRoleName());
        }
        map.put("channel_uid", ChannelStore.getInstance().getChannelUid());

        new SdkRequest(this).post("sdk/send_sms", map);
    }


    /**
     * 得到请求结果
     *
     * @param responseData 接口返回值
     */
    @Override
    public void handleResult(ResponseData responseData) {
        // A null response returns silently with no message.
        if (responseData == null) return;
        if (responseData.getResultType() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseData.getBody());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                // In both branches the server's msg text is forwarded, which is empty when the
                // reply has no msg key.
                if (code.equals("200")) {
                    //发送验证码成功
                    sendMessage(5, msg);
                } else {
                    //发送验证码失败
                    sendMessage(6, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_SendSmsRequest", "init result json analysis error!" + e.getMessage());
                sendMessage(6, "数据解析错误");
            }
        } else {
            sendMessage(6, "数据请求异常");
        }
    }
}
