/*
 * Loads one page of log records from sdk/log_list and reports them to the Handler given to the
 * constructor. request(type, page) gathers channel, game, role and login values from the
 * ChannelStore singleton, maps the type, and posts the form through SdkRequest with this object as
 * the callback. handleResult() turns data.list into ExtractRecord objects and sends what=19 with
 * the list. When anything fails it sends what=20 with a text instead.
 */
package com.dorrora.baselibrary.core.gmaccount.request;

import android.os.Handler;
import android.os.Message;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.ExtractRecord;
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

public class RecordsListRequest implements ResultCallback {

    /**
     * Stays null when the constructor gets null; sendMessage then drops every result without
     * notice.
     */
    private Handler handler;

    public RecordsListRequest(Handler handler) {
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

    public void request(int type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("promote_id", ChannelStore.getInstance().getPromoteId());
        map.put("game_id", ChannelStore.getInstance().getGameId());
        map.put("game_channel_id", ChannelStore.getInstance().getGameChannelId());
        map.put("channel_uid", ChannelStore.getInstance().getChannelUid());
        // The type is inverted into the value sent: 1 becomes "0", and every other number, such as
        // 0 or 2, becomes "1".
        map.put("type", type == 1 ? "0" : "1");
        RolesInfo role = ChannelStore.getInstance().getRolesInfo();
        // The role keys are added only when ChannelStore has a RolesInfo, and user_id only when it
        // has a LoginResult.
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
        // The page goes out as decimal text, e.g. 3 becomes "3".
        map.put("page", page + "");
        new SdkRequest(this).post("sdk/log_list", map);
    }


    /**
     * 得到请求结果
     *
     * @param responseData 接口返回值
     */
    @Override
    public void handleResult(ResponseData responseData) {
        // A null response returns silently, leaving the Handler without a message.
        if (responseData == null) return;
        if (responseData.getResultType() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseData.getBody());
                String code = jsonObject.optString("code", "");
                String msg = jsonObject.optString("msg", "");
                if (code.equals("200")) {
                    //用户提取或兑换记录
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    // data is re-parsed from its text form, so a missing data key yields an empty
                    // string whose parse throws and leads to what=20. A missing list also throws.
                    // An empty list sends an empty ArrayList as what=19.
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<ExtractRecord> dataList = new ArrayList<>();
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject node = (JSONObject) list.get(i);
                            ExtractRecord extractRecord = new ExtractRecord();
                            // Unlike opt getters, these get calls throw JSONException on any
                            // missing field. One incomplete record therefore discards the whole
                            // page, and the Handler gets what=20 with the parse-error text instead
                            // of a partial list.
                            extractRecord.setId(node.getInt("id"));
                            extractRecord.setType(node.getInt("type"));
                            extractRecord.setOpusId(node.getInt("opus_id"));
                            extractRecord.setOpusIndexId(node.getInt("opus_index_id"));
                            extractRecord.setPropId(node.getString("prop_id"));
                            extractRecord.setPropName(node.getString("prop_name"));
                            extractRecord.setGameId(node.getInt("game_id"));
                            extractRecord.setGameName(node.getString("game_name"));
                            extractRecord.setServerId(node.getString("server_id"));
                            extractRecord.setServerName(node.getString("server_name"));
                            extractRecord.setRoleId(node.getString("role_id"));
                            extractRecord.setRoleName(node.getString("role_name"));
                            // Both timestamps are read as long values and stored unconverted, in
                            // whatever unit the server sends.
                            extractRecord.setUpdateTime(node.getLong("update_time"));
                            extractRecord.setCreateTime(node.getLong("create_time"));
                            extractRecord.setOpusName(node.getString("opus_name"));
                            extractRecord.setOpusCoverUrl(node.getString("opus_cover_url"));
                            extractRecord.setOpusImgDescUrl(node.getString("opus_img_desc_url"));
                            dataList.add(extractRecord);
                        }
                    }
                    sendMessage(19, dataList);
                } else {
                    //获取用户提取或兑换记录失败
                    sendMessage(20, msg);
                }
            } catch (JSONException e) {
                SdkLog.error("dyna_GmConvertibleExtractableRecordsListRequest", "init result json analysis error!" + e.getMessage());
                sendMessage(20, "数据解析错误");
            }
        } else {
            sendMessage(20, "数据请求异常");
        }
    }
}
