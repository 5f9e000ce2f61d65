/*
 * Holds one shared set of game settings read from the app's manifest metadata: a channel id, a
 * domain URL and a debug flag. getInstance creates the object once under double-checked locking.
 * init fills each field only while it is still empty, so values set earlier are kept. It also
 * passes the channel id to ChannelStore and switches logging in SdkLog and BridgeLog on or off.
 * getMetaData caches the ApplicationInfo after the first successful lookup and returns "" when the
 * lookup fails, there is no metadata bundle, or an int key is absent.
 */
package com.dorrora.baselibrary.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.yzjz.jh.bridge.uitl.BridgeLog;

public class GameConfig {

	private static GameConfig instance;
	private ApplicationInfo appInfo;

	public String channelId = "";
	public String domainUrl = "";
	public String debugFlag = "";

	public static GameConfig getInstance() {
		if (instance == null) {
			synchronized (GameConfig.class) {
				if (instance == null) {
					instance = new GameConfig();
				}
			}
		}
		return instance;
	}

	private GameConfig() {
	}

	public void init(Context context, boolean debug) {
		if (TextUtils.isEmpty(channelId)) {
			// replaceAll removes every "ywkj_" in the value, so "ywkj_1001" becomes "1001".
			channelId = getMetaData(context, "YWKJ_GAME_CHANNEL_ID", MetaDataType.META_DATA_STRING).replaceAll("ywkj_", "");

			ChannelStore.getInstance().setGameChannelId(channelId);
		}
		if (TextUtils.isEmpty(domainUrl))
			domainUrl = getMetaData(context, "YWKJ_DEMAIN_URL", MetaDataType.META_DATA_STRING);

        if (TextUtils.isEmpty(debugFlag))
            debugFlag = getMetaData(context, "YWKJ_DEBUG", MetaDataType.META_DATA_INT);

        // Metadata overrides the caller's argument: "1" turns logging on, and any other non-empty
        // value such as "0" turns it off.
        debug = TextUtils.isEmpty(debugFlag) ? debug : "1".equals(debugFlag);

		SdkLog.debugEnabled = debug;
		BridgeLog.isDebug = debug;
    }

	public boolean isDefaultChannel() {
		// Both "0" and an empty id count as the default channel.
		return this.channelId.equals("0") || TextUtils.isEmpty(this.channelId);
	}

	public String getMetaData(Context context, String name, MetaDataType type) {
		// A failed lookup leaves appInfo null, so the next call tries the lookup again.
		if (appInfo == null) {
			try {
				appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (Exception e) {
				SdkLog.warn("dyna_GetMetaData", name + " 获取失败,请检查配置信息");
				return "";
			}
		}

		String result = "";
		// An application with no metadata bundle reads every value as "".
		if (appInfo.metaData == null) {
			return result;
		}

		switch (type) {
			case META_DATA_STRING:
				result = appInfo.metaData.getString(name, "");
				break;
			case META_DATA_INT:
				// An absent key stays "", so the caller's own flag holds.
				result = appInfo.metaData.containsKey(name) ? String.valueOf(appInfo.metaData.getInt(name)) : "";
				break;
		}

		// This logs only once SdkLog.debugEnabled is true.
		SdkLog.warn("dyna_GetMetaData", name + "=" + result);

		return result;
	}

	public static enum MetaDataType {
		META_DATA_STRING, META_DATA_INT
	}
}
