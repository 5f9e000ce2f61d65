package com.dorrora.baselibrary.sdk.callback;

import android.app.Activity;

import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.entity.RolesInfo;

public interface SdkActionListener {

    void init(Activity activity);

    void login(Activity activity);

    void logout(Activity activity);

    void exit(Activity activity);

    void onSdkInit();

    void onLogin(LoginResult loginEntity);

    void submitRole(RolesInfo rolesInfo);

    void onError(String errorMsg);
}
