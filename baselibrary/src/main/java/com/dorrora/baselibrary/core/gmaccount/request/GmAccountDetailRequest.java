/*
 * Fetches the GM account details for the current channel user and role, and reports the outcome to
 * the Handler given to the constructor. request() builds form fields from the ChannelStore
 * singleton and posts them to sdk/get_gm_account through SdkRequest, with this object as the
 * callback. handleResult() later parses the JSON reply into exactly one Message: what=21 carrying
 * a GmAccount when the code is "200", otherwise what=22 carrying a text.
 */
package com.dorrora.baselibrary.core.gmaccount.request;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.GmAccount;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GmAccountDetailRequest implements ResultCallback {

    /**
     * Stays null when the constructor gets null; sendMessage then drops every result, so the
     * request still runs but no one is notified.
     */
    private Handler handler;

    public GmAccountDetailRequest(Handler handler) {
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

    public void request() {
        Map<String, String> map = new HashMap<>();
        map.put("platform_promote_id", ChannelStore.getInstance().getPromoteId());
        map.put("game_channel_id", ChannelStore.getInstance().getGameChannelId());
        // The fields reflect whatever ChannelStore holds when request() is called. The four server
        // and role keys are sent only when a RolesInfo is present; otherwise the server receives
        // none of them.
        RolesInfo role = ChannelStore.getInstance().getRolesInfo();
        if (role != null) {
            map.put("server_id", role.getZoneId());
            map.put("server_name", role.getZoneName());
            map.put("role_id", role.getRoleId());
            map.put("role_name", role.getRoleName());
        }
        map.put("channel_uid", ChannelStore.getInstance().getChannelUid());

        new SdkRequest(this).post("sdk/get_gm_account", map);
    }


    /**
     * 得到请求结果
     *
     * @param responseData 接口返回值
     */
    @Override
    public void handleResult(ResponseData responseData) {
        // A null response returns silently, so the Handler gets no message at all in this case.
        if (responseData == null) return;
        // Only result type 0 is parsed. Any other type becomes what=22 with the fixed
        // request-error text.
        if (responseData.getResultType() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseData.getBody());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                // "data" is required only on success, so a failure reply without a data object
                // still reports the server msg.
                if (code.equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    //获取GM账号信息成功
                    GmAccount gmAccount = new GmAccount();
                    // The opt getters never throw here. A missing user_id becomes 0, missing
                    // strings become empty, and a missing is_open_prop_to_opus_view becomes 0, so
                    // a sparse data object still yields a GmAccount.
                    gmAccount.setUserId(data.optLong("user_id"));
                    gmAccount.setAccount(data.optString("account"));
                    gmAccount.setHeadImg(data.optString("head_img"));
                    gmAccount.setNickname(data.optString("nickname"));
                    gmAccount.setPhone(data.optString("phone"));
                    gmAccount.setDownloadAppUrl(data.optString("download_app_url"));
                    gmAccount.setIsOpenPropToOpusView(data.optInt("is_open_prop_to_opus_view"));
                    sendMessage(21, gmAccount);
                } else {
                    //获取GM账号信息失败
                    sendMessage(22, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_GmAccountDetialRequest", "init result json analysis error!" + e.getMessage());
                sendMessage(22, "数据解析错误");
            }
        } else {
            sendMessage(22, "数据请求异常");
        }
    }
}
