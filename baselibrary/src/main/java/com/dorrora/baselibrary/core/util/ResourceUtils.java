package com.dorrora.baselibrary.core.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, where a game's build merges the SDK's own.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so a renamed resource
     * only shows up at run time.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
