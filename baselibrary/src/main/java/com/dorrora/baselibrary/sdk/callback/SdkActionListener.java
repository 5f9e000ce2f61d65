/*
 * Contract for an SDK adapter: four actions take an Activity, clear takes no argument, and three
 * setters pass in the login result, role info and role token.
 */
package com.dorrora.baselibrary.sdk.callback;

import android.app.Activity;

import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.entity.RolesInfo;

public interface SdkActionListener {

    void init(Activity activity);

    void login(Activity activity);

    void logout(Activity activity);

    void openConvertibleCollections(Activity activity);

    void clear();

    void setLoginResult(LoginResult loginResult);

    void setRolesInfo(RolesInfo rolesInfo);

    void setRoleToken(String roleToken);
}
