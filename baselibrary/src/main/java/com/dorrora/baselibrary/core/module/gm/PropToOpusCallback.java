/*
 * Asks the server to turn an in-game prop into a digital collectible, identified by opusId, and
 * reports the outcome to a caller-supplied Handler. requestPropToOpus gathers channel, role and
 * user ids from ChannelStore, adds opus_id and posts to "sdk/propToOpus", passing this object as
 * the ResultCallback. handleResult sends what 25 with the server's msg when code is "200". It
 * sends what 32 with a String message on a server-side refusal, a parse error or a failed request.
 */
package com.dorrora.baselibrary.core.module.gm;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 道具兑换数字藏品
public class PropToOpusCallback implements ResultCallback {

    /**
     * Null when the constructor receives null. Results are then dropped without notice.
     */
    private Handler handler;

    public PropToOpusCallback(Handler handler){
        if(handler != null){
            this.handler = handler;
        }
    }
    /**
     * Builds a new Message for each result and hands it to the Handler's thread. Without a handler
     * this does nothing.
     */
    private void postResult(int what, Object obj){
        if(handler != null){
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }


    public void requestPropToOpus(String opusId) {
        Map<String,String> params=new HashMap<>();
        //渠道产品id(接入sdk产品id)
        params.put("promote_id", ChannelStore.getInstance().getPromoteId());
        //游戏id
        params.put("game_id",ChannelStore.getInstance().getGameId());
        //渠道渠服id(接入sdk渠服id)
        params.put("game_channel_id",ChannelStore.getInstance().getGameChannelId());
        // 渠道用户uid
        params.put("channel_uid",ChannelStore.getInstance().getChannelUid());

        // Server and role keys are sent only once a role has been stored.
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
        // user_id is added only after a login result exists in ChannelStore.
        LoginResult loginResult = ChannelStore.getInstance().getLoginResult();
        if(loginResult != null){
            // sdk 用户id
            params.put("user_id",loginResult.getUserId());
        }
        // 藏品id
        params.put("opus_id",opusId);

        new SdkRequest(this).post("sdk/propToOpus", params);
    }

    @Override
    public void handleResult(ResponseData result) {
        if(result == null){
            return;
        }
        // Any result type other than 0 is treated as a failed request and reported as what 32.
        if(result.getResultType() == 0){
            try {
                JSONObject jsonObject = new JSONObject(result.getBody());
                String code = jsonObject.optString("code","");
                String msg = jsonObject.optString("msg","");
                // Only the exact string "200" counts as success. A missing code reads as "" and is
                // reported as what 32 with the server's msg.
                if(code.equals("200")){
                    postResult(25,msg);
                }else {
                    postResult(32,msg);
                }
            } catch (JSONException e) {
                // A body that cannot be parsed is logged and reported as what 32 with a fixed
                // message.
                SdkLog.error("dyna_PropToOpusRequest", "init result json analysis error!" + e.getMessage());
                postResult(32,"数据解析错误");
            }
        }else {
            postResult(32,"数据请求异常");
        }
    }
}
