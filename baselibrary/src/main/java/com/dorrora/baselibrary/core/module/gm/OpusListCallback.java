/*
 * Requests one page of digital collectibles for the current channel user and role, and hands the
 * parsed list to a caller-supplied Handler. requestOpusList gathers ids from ChannelStore, adds
 * the page number and posts to "sdk/opusList", passing this object as the ResultCallback. When
 * code is "200", handleResult turns each entry of data.list into a ConvertibleItem and sends the
 * List as what 1. Every other path sends what 2 with a String message, so the receiver must check
 * what before it casts obj.
 */
package com.dorrora.baselibrary.core.module.gm;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.ConvertibleItem;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 数字藏品列表
public class OpusListCallback implements ResultCallback {

    /**
     * Null when the constructor receives null. Results are then dropped without notice.
     */
    private Handler handler;

    public OpusListCallback(Handler handler){
        if(handler != null){
            this.handler = handler;
        }
    }
    /**
     * Sends what and obj to the handler, which runs them on its own thread. Without a handler this
     * does nothing.
     */
    private void postResult(int what, Object obj){
        if(handler != null){
            Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }


    public void requestOpusList(int page) {
        Map<String,String> params=new HashMap<>();
        //渠道产品id(接入sdk产品id)
        params.put("promote_id", ChannelStore.getInstance().getPromoteId());
        //游戏id
        params.put("game_id",ChannelStore.getInstance().getGameId());
        //渠道渠服id(接入sdk渠服id)
        params.put("game_channel_id",ChannelStore.getInstance().getGameChannelId());
        // 渠道用户uid
        params.put("channel_uid",ChannelStore.getInstance().getChannelUid());

        // The server and role keys are sent only when a role is stored. Otherwise they are absent
        // from the form.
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
        // user_id is left out until a login result has been stored in ChannelStore.
        LoginResult loginResult = ChannelStore.getInstance().getLoginResult();
        if(loginResult != null){
            // sdk 用户id
            params.put("user_id",loginResult.getUserId());
        }

        // The page is sent as its decimal string, so 3 becomes "3". Nothing checks its range here.
        params.put("page",page+"");

        new SdkRequest(this).post("sdk/opusList", params);
    }

    @Override
    public void handleResult(ResponseData result) {
        if(result == null){
            return;
        }
        // Only a result type of 0 is treated as a completed HTTP exchange; any other value posts
        // what 2.
        if(result.getResultType() == 0){
            try {
                JSONObject jsonObject = new JSONObject(result.getBody());
                String code = jsonObject.optString("code","");
                String msg = jsonObject.optString("msg","");
                if(code.equals("200")){
                    // A missing data field yields "", which the JSONObject constructor rejects.
                    // The request then ends in the parse-error branch with what 2. A missing list
                    // key throws there too.
                    String data = jsonObject.optString("data");
                    JSONObject dataObject = new JSONObject(data);
                    JSONArray jsonArray = dataObject.getJSONArray("list");
                    // An empty list still counts as success: what 1 carries an empty List.
                    List<ConvertibleItem> convertibleItemList = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            ConvertibleItem convertibleItem = new ConvertibleItem();
                            convertibleItem.setId(object.optString("id"));
                            convertibleItem.setName(object.optString("name"));
                            convertibleItem.setCoverUrl(object.optString("cover_url"));
                            convertibleItem.setPropToId(object.optString("prop_to_id"));
                            convertibleItem.setPropFromId(object.optString("prop_from_id"));
                            convertibleItem.setPropToName(object.optString("prop_to_name"));
                            convertibleItem.setPropFromName(object.optString("prop_from_name"));
                            // own_count falls back to 0 when it is absent or not numeric. The
                            // string fields above fall back to "".
                            convertibleItem.setOwnCount(object.optInt("own_count"));
                            convertibleItem.setImgDescUrl(object.optString("img_desc_url"));
                            convertibleItemList.add(convertibleItem);
                        }
                    }
                    postResult(1,convertibleItemList);
                }else {
                    postResult(2,msg);
                }
            } catch (JSONException e) {
                // Every JSONException from the body, data or list is logged and reported as what 2
                // with a fixed message.
                SdkLog.error("dyna_GetConvertibleDigitalCollectionListRequest", "init result json analysis error!" + e.getMessage());
                postResult(2,"数据解析错误");
            }
        }else {
            postResult(2,"数据请求异常");
        }
    }
}
