package com.dorrora.baselibrary;

import android.app.Activity;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.constant.VersionContants;
import com.dorrora.baselibrary.entity.SdkInitParams;
import com.dorrora.baselibrary.event.ISdkInitListener;
import com.dorrora.baselibrary.manager.InitManager;
import com.dorrora.baselibrary.sdk.function.GmFunctionManager;

/**
 * The SDK's start: the game calls init once, with its activity, and keeps the listeners it sets on
 * the managers.
 */
public class YWWLApi {

    private Activity activity;

    /**
     * The holder class loads on the first getInstance call, so the single instance is built lazily
     * and the JVM makes that creation thread-safe.
     */
    private static class Holder {
        private static final YWWLApi INSTANCE = new YWWLApi();
    }

    private YWWLApi() {
    }

    public static YWWLApi getInstance() {
        return Holder.INSTANCE;
    }

    public String sdkVerision() {
        return VersionContants.JHVERSION;
    }

    /**
     * The activity given to init; requests and the request queue use it.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * GameConfig runs first, so the channel id in ChannelStore and the log flags are set before
     * the two managers start. A null params throws after the activity is already stored.
     */
    public void init(Activity activity, SdkInitParams params, ISdkInitListener listener) {
        this.activity = activity;
        GameConfig.getInstance().init(activity, params.isDebug());
        GmFunctionManager.getInstance().init(activity);
        InitManager.getInstance().init(activity, listener, params);
    }
}
