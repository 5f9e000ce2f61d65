/*
 * Reads the asset `ywgmjhconfig.ini` as UTF-8 text, parses it as one JSON object, and returns
 * string values by key for the public getters. The raw text and the parsed object are cached on a
 * lazily created singleton. Any read, parse or missing-key failure is logged and turned into an
 * empty string rather than an exception.
 */
package com.dorrora.baselibrary.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorrora.baselibrary.common.SdkLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsUtils {
    private static AssetsUtils instance;
    private JSONObject configJson;
    private String rawConfig;

    public static AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }

        return instance;
    }

    private String getConfigValue(Context context, String key) {

        // The raw text is read once. A failed read caches "" (non-null), so the file is not
        // retried, and each later lookup then fails to parse and returns "".
        if (rawConfig == null) {
            rawConfig = readConfigFile(context);
            SdkLog.error("AssetsUtils", "读取信息：" + rawConfig.length());
        }

        // Once parsed, lookups reuse the cached object. A key absent from the JSON throws
        // `JSONException` and yields "".
        if (configJson != null) {
            try {
                return configJson.getString(key);
            } catch (JSONException exception) {
                exception.printStackTrace();
                SdkLog.error("AssetsUtils", "游戏参数读取失败");
                return "";
            }
        }

        try {
            // `configJson` is assigned only when parsing succeeds, so after a parse failure every
            // call parses the text again.
            configJson = new JSONObject(rawConfig);
            return configJson.getString(key);
        } catch (JSONException exception) {
            exception.printStackTrace();
            SdkLog.error("AssetsUtils", "游戏参数读取失败");
            return "";
        }

    }

    private String readConfigFile(Context context) {
        AssetManager assetManager = context.getResources().getAssets();
        String result = null;
        try {
            InputStream is = assetManager.open("ywgmjhconfig.ini");
            InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                // Every line, the last included, gets a trailing newline. JSON parsing ignores
                // this whitespace.
                builder.append(line + "\n");
            }
            bufReader.close();
            inputStreamReader.close();
            is.close();
            result = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            SdkLog.error("AssetsUtils", "游戏参数文件读取失败，请参阅对接文档，检查参数文件路径配置是否正确");
            // Returning "" instead of null keeps `rawConfig.length()` in the caller from throwing.
            return "";
        }
        return result;
    }

    public String getGameId(Context context) {
       // Each getter is one fixed key lookup; a missing key gives "".
       return getConfigValue(context,"gameid");
    }

    public String getGameName(Context context) {
        return getConfigValue(context,"gamename");
    }

    public String getGameAppId(Context context) {
        return getConfigValue(context,"gameappid");
    }

    public String getAccessKey(Context context) {
        return getConfigValue(context,"access_key");
    }
}
