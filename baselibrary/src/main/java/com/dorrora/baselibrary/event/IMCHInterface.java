/*
 * Declares the calls an implementation must answer. These cover application start-up hooks,
 * initialization with a debug flag, login and exit, a floating view, and payment with a
 * GamePropsInfo. They also cover role submission with a RolesInfo, and forwarding of Activity
 * lifecycle events, new intents and activity results.
 */
package com.dorrora.baselibrary.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.RolesInfo;

public interface IMCHInterface {

    void mChApplication(Context context);

    void mChAttachBaseContext(Context context);

    void init(Context context, Boolean debug);

    void showLoginView(Context context);

    void exitLogin(Context context);

    void showFloatView(Context context);

    void closeFloatView(Context context);

    void showPayView(Context context, GamePropsInfo propsInfo);

    void submitRoleInfo(Context context, RolesInfo rolesInfo);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void handleIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
