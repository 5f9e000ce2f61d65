/*
 * Loads one page of DigitalCollection items for the current player and hands them to the Handler
 * given to the constructor. request(page) gathers channel, game, role and login values from the
 * ChannelStore singleton and posts them to sdk/proplist through SdkRequest, with this object as
 * the callback. handleResult() turns the reply's data.list into DigitalCollection objects and
 * sends what=3 with the ArrayList. On any failure it sends what=4 with a text instead.
 */
package com.dorrora.baselibrary.core.gmaccount.request;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.DigitalCollection;
import com.dorrora.baselibrary.request.ResultCallback;
import com.dorrora.baselibrary.request.SdkRequest;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.request.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropListRequest implements ResultCallback {

    /**
     * Stays null when the constructor gets null; every result is then silently dropped by
     * sendMessage.
     */
    private Handler handler;

    public PropListRequest(Handler handler) {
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

    public void request(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("promote_id", ChannelStore.getInstance().getPromoteId());
        map.put("game_id", ChannelStore.getInstance().getGameId());
        // The role is read here but used only after the channel fields. The role keys and user_id
        // are each sent only when ChannelStore holds the matching object.
        RolesInfo role = ChannelStore.getInstance().getRolesInfo();
        map.put("game_channel_id", ChannelStore.getInstance().getGameChannelId());
        map.put("channel_uid", ChannelStore.getInstance().getChannelUid());
        if (role != null) {
            map.put("server_id", role.getZoneId());
            map.put("server_name", role.getZoneName());
            map.put("role_id", role.getRoleId());
            map.put("role_name", role.getRoleName());
        }
        LoginResult loginResult = ChannelStore.getInstance().getLoginResult();
        if (loginResult != null) {
            map.put("user_id", loginResult.getUserId());
        }
        // The page number goes out as its decimal text, for example page 2 becomes "2". No range
        // check is made here.
        map.put("page", page + "");
        new SdkRequest(this).post("sdk/proplist", map);
    }


    /**
     * 得到请求结果
     *
     * @param responseData 接口返回值
     */
    @Override
    public void handleResult(ResponseData responseData) {
        // A null response returns without sending any message.
        if (responseData == null) return;
        if (responseData.getResultType() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseData.getBody());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                if (code.equals("200")) {
                    //成功获取道具列表
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    // The data value was read as text and re-parsed. A missing data key gives an
                    // empty string, so the JSONObject constructor throws and the result is what=4
                    // with the parse-error text. A missing list key also throws. An empty list
                    // still yields an empty ArrayList, sent as what=3.
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<DigitalCollection> dataList = new ArrayList<>();
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject node = (JSONObject) list.get(i);
                            DigitalCollection collection = new DigitalCollection();
                            collection.setId(node.optString("id"));
                            collection.setName(node.optString("name"));
                            collection.setCoverUrl(node.optString("cover_url"));
                            collection.setPropToId(node.optString("prop_to_id"));
                            collection.setPropFromId(node.optString("prop_from_id"));
                            collection.setPropToName(node.optString("prop_to_name"));
                            collection.setPropFromName(node.optString("prop_from_name"));
                            // Missing item fields fall back to empty strings and an own_count of 0
                            // rather than failing the page.
                            collection.setOwnCount(node.optInt("own_count"));
                            collection.setImgDescUrl(node.optString("img_desc_url"));
                            dataList.add(collection);
                        }
                    }
                    sendMessage(3, dataList);
                } else {
                    //获取道具列表失败
                    sendMessage(4, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_GetExtractableGamePropListRequest", "init result json analysis error!" + e.getMessage());
                sendMessage(4, "数据解析错误");
            }
        } else {
            sendMessage(4, "数据请求异常");
        }
    }
}
