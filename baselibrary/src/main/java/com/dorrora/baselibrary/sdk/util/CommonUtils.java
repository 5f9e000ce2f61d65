/*
 * Small static helpers for display and for reaching the companion app with package
 * `com.gamemeta.sc`. `openGm` either launches that app when it is installed or opens its download
 * URL in a viewer. The remaining helpers mask a string's middle and format epoch milliseconds.
 */
package com.dorrora.baselibrary.sdk.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrora.baselibrary.core.data.GmAccount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /**
     * 中间隐藏
     * */
    public static String maskMiddle(String phone){
        // Keeps the first three and last four characters. For example, "13812345678" becomes
        // "138****5678". Null or empty input returns "". Non-empty input needs at least four
        // characters for both substrings to be valid.
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(phone)){
            stringBuilder.append(phone.substring(0,3))
                    .append("****")
                    .append(phone.substring(phone.length()-4));
        }
        return stringBuilder.toString();
    }

    public static String formatTime(long time){
        // A new formatter is built per call, and `time` is epoch milliseconds rendered in the
        // device's default time zone. For example, 0 becomes "1970-01-01 08:00:00" in a UTC+8
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = new Date();
            date.setTime(time);
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打开gm游戏或者打开gm游戏跳转连接
     * */
    public static void openGm(Activity activity,GmAccount config) {
        // Does nothing when either argument is null. Otherwise the installed check picks between
        // launching the app and opening `getDownloadAppUrl()`.
        if (activity != null && config != null) {
            if(isGmAppInstalled(activity)){
                launchGmApp(activity);
            }else{
                openUrl(activity,config.getDownloadAppUrl());
            }
        }
    }

    public static boolean isGmAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans the full installed-package list for an exact package-name match; flag 0 requests
        // no extra package details.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.gamemeta.sc")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void launchGmApp(Context context) {
        if (!isGmAppInstalled(context)) {
            return;
        }
        PackageInfo packageInfo = null;
        try {
            // If the package cannot be resolved, the exception is printed, `packageInfo` stays
            // null, and the method returns without launching.
            packageInfo = context.getPackageManager().getPackageInfo("com.gamemeta.sc", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageInfo.packageName);
        // Builds a MAIN/LAUNCHER query limited to that package and takes the first matching
        // activity. It then starts it through an explicit component built from that activity's
        // package and class names.
        ResolveInfo resolveinfo = context.getPackageManager().queryIntentActivities(intent, 0).iterator().next();
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            launchIntent.setComponent(cn);
            context.startActivity(launchIntent);
        }

    }

    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // `FLAG_ACTIVITY_NEW_TASK` allows starting from a non-Activity context. Any exception,
            // such as no handler for the URI or a null `url`, is printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
