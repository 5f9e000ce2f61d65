/*
 * Sends a GM account binding request built from a phone number, a verification code, and channel
 * and role data in ChannelStore, then reports the outcome to a caller-supplied Handler.
 * requestBindGmAccount posts the form to "sdk/gm_bind" and passes this object as the
 * ResultCallback. handleResult turns the returned ResponseData into a Message: what 7 with the
 * server's msg when code is "200", and what 8 otherwise. The handler is the only state the class
 * keeps.
 */
package com.dorrora.baselibrary.core.module.gm;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 绑定GM账号
public class BindGmAccountCallback implements ResultCallback {

    /**
     * Stays null when the constructor receives null, and then every result is dropped.
     */
    private Handler handler;

    public BindGmAccountCallback(Handler handler){
        if(handler != null){
            this.handler = handler;
        }
    }
    /**
     * Builds a fresh Message and sends it, so the receiver handles it on the Handler's own thread.
     * Without a handler this does nothing and raises no error.
     */
    private void postResult(int what, Object obj){
        if(handler != null){
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }


    /**
     * The product id is sent under the key platform_promote_id here. Unlike the other requests in
     * this package, no game_id or user_id is sent.
     */
    public void requestBindGmAccount(String phone, String code) {
        Map<String,String> params=new HashMap<>();
        //渠道产品id(接入sdk产品id)
        params.put("platform_promote_id", ChannelStore.getInstance().getPromoteId());
        //手机号
        params.put("phone",phone);
        //验证码
        params.put("code",code);
        //渠道渠服id(接入sdk渠服id)
        params.put("game_channel_id",ChannelStore.getInstance().getGameChannelId());

        // When no role has been stored yet, the zone and role keys are left out of the form
        // entirely.
        RolesInfo rolesInfo = ChannelStore.getInstance().getRolesInfo();
        if(rolesInfo != null){
            //区服id
            params.put("server_id",rolesInfo.getZoneId());
            //区服名称
            params.put("server_name",rolesInfo.getZoneName());
            //角色id
            params.put("role_id",rolesInfo.getRoleId());
            //角色名称
            params.put("role_name",rolesInfo.getRoleName());
        }
        // 渠道用户uid
        params.put("channel_uid",ChannelStore.getInstance().getChannelUid());

        new SdkRequest(this).post("sdk/gm_bind", params);
    }

    @Override
    public void handleResult(ResponseData result) {
        if(result == null){
            return;
        }
        // Any result type other than 0 is treated as a failed request and reported as what 8.
        if(result.getResultType() == 0){
            try {
                JSONObject jsonObject = new JSONObject(result.getBody());
                String code = jsonObject.optString("code","");
                String msg = jsonObject.optString("msg","");
                // A body with no code field reads as "" and so counts as a failure. It is reported
                // with the server's msg, which may be empty.
                if(code.equals("200")){
                    postResult(7,msg);
                }else {
                    postResult(8,msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_BindGmAccountRequest", "init result json analysis error!" + e.getMessage());
                postResult(8,"数据解析错误");
            }
        }else {
            postResult(8,"数据请求异常");
        }
    }
}
