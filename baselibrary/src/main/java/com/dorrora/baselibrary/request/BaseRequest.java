/*
 * Sends a POST whose body is a JSON object built from a caller-supplied map, plus a signature.
 * When Volley asks for the body, getBody adds the channel id and a fixed OS flag to the map and
 * sorts the entries by key. It copies them into the JSON and adds an MD5 of the values, joined in
 * key order, under md5_sign. setParams must be called before the request is queued, or the body is
 * empty. enqueue hands the request to the shared Volley queue.
 */
package com.dorrora.baselibrary.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dorrora.baselibrary.common.Md5Util;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.common.GameConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest extends StringRequest {

    /**
     * The caller's map, held by reference, so the two keys getBody writes also land in the
     * caller's map.
     */
    private Map<String, String> params;

    public BaseRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        SdkLog.warn("dyna_BaseHttp", "fun#MCBaseRequest url:" + url);
    }

    @Override
    public byte[] getBody() {
        // With no params the body is empty and no signature is sent.
        if (params == null) {
            return new byte[0];
        }

        params.put("game_channel_id", GameConfig.getInstance().channelId);
        params.put("sdk_os", "1");

        // Sorting a copy of the entries fixes the order the signature depends on. String.compareTo
        // compares by character code, so uppercase keys sort before lowercase ones.
        List<Map.Entry<String, String>> infos = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        //对所有传入的参数按照字段名从小到大排序
        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        JSONObject jsonObject = new JSONObject();
        StringBuilder signStr = new StringBuilder();
        try {
            for (Map.Entry<String, String> info : infos) {
                jsonObject.put(info.getKey().trim(), info.getValue());

                // Only values enter the signature, with no keys or separators. For example, a=1,
                // b=2, game_channel_id=7 and sdk_os=1 join to 1271, and the whole string is
                // trimmed before hashing.
                signStr.append(info.getValue());
            }
            jsonObject.put("md5_sign", Md5Util.md5(signStr.toString().trim()));
            SdkLog.error("dyna_BaseHttp", "发送的参数:" + jsonObject.toString());
            return jsonObject.toString().getBytes();
        } catch (JSONException e) {
            SdkLog.error("dyna_BaseHttp","string to md5 error");
            SdkLog.info("dyna_BaseHttp", e.toString());
            return new byte[0];
        }
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void enqueue() {
        VolleyManager.getInstance().getRequestQueue().add(this);
    }

}
