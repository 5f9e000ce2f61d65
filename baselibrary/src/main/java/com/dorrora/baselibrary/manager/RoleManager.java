/*
 * Reports a game role's data, such as creation, login, level-up or logout, to the channel bridge
 * and, for a non-default channel, also to the server. submitRole first posts a short map to
 * SubmitRoleRequest when the channel is not the default. It then validates the RolesInfo and
 * forwards it to the bridge as a BridgeRoleInfoEntity. Results come back through handler from the
 * server request or through the bridge callback set in setRoleListener, and both end in
 * notifySubmitResult. For a non-default channel the listener can therefore be called once for each
 * path.
 */
package com.dorrora.baselibrary.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.constant.HttpContants;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.SDKContants;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.event.ISdkRoleListener;
import com.dorrora.baselibrary.request.api.SubmitRoleRequest;
import com.yzjz.jh.bridge.callback.IBridgeUploadRoleCallBack;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgeRoleInfoEntity;
import com.yzjz.jh.bridge.enums.BridgeRoleInfoDataTypeEnum;

import java.util.HashMap;

public class RoleManager {
    private RoleManager() {
    }

    public static RoleManager getInstance() {
        return SingletonHolder.instance;
    }

    private ISdkRoleListener listener;

    private static class SingletonHolder {
        private static final RoleManager instance = new RoleManager();
    }

    /**
     * Tied to the looper of the thread that first calls getInstance, since this field is set when
     * the holder creates the instance. It turns the server request's UP_ROLE_SUCCESS and
     * UP_ROLE_FAIL messages into listener results and ignores other codes.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpContants.UP_ROLE_SUCCESS:
                    RoleManager.getInstance().notifySubmitResult(SDKContants.RESULT_SUCCESS);
                    break;
                case HttpContants.UP_ROLE_FAIL:
                    RoleManager.getInstance().notifySubmitResult(SDKContants.RESULT_FAIL);
                    break;
            }
        }
    };

    /**
     * dataNotEmpty returns RolesInfo.NOTEMPTY when the data passes. Any other string is the error
     * text, which is logged, shown in a toast and reported as RESULT_FAIL without contacting the
     * bridge.
     */
    private void validateAndSubmitRole(Activity activity, RolesInfo rolesInfo) {
        SdkLog.info("SubmitRoleEvent", "submitRoleInfo");
        String errorResult = rolesInfo.dataNotEmpty();
        if (errorResult.equals(RolesInfo.NOTEMPTY)) {
            SdkLog.info("SubmitRoleEvent", "上报参数：验证完毕");
            //验证成功
            if (errorResult.equals(RolesInfo.NOTEMPTY)) {
                BridgeRoleInfoDataTypeEnum dataType;
                // The mapping is "1" create, "2" login, "3" level-up and "4" logout. "0", empty,
                // null or any other value, for example "5", falls back to TYPE_OTHER.
                String submitType = rolesInfo.getSubmitType();
                if (!TextUtils.isEmpty(submitType)) {
                    if (submitType.equals("1")) {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_CREATE_ROLE;
                    } else if (submitType.equals("2")) {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LOGIN;
                    } else if (submitType.equals("3")) {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LEVEL_UP;
                    } else if (submitType.equals("4")) {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LOGOUT;
                    } else if (submitType.equals("0")) {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_OTHER;
                    } else {
                        dataType = BridgeRoleInfoDataTypeEnum.TYPE_OTHER;
                    }
                } else {
                    dataType = BridgeRoleInfoDataTypeEnum.TYPE_OTHER;
                }
                // The zone id and name fill the bridge's server fields and getLeval fills the role
                // level; the other fields are copied one to one.
                BridgeRoleInfoEntity roleInfoEntity = new BridgeRoleInfoEntity();
                roleInfoEntity.setRoleId(rolesInfo.getRoleId());
                roleInfoEntity.setRoleName(rolesInfo.getRoleName());
                roleInfoEntity.setRoleLevel(rolesInfo.getLeval());
                roleInfoEntity.setBalance(rolesInfo.getBalance());//余额
                roleInfoEntity.setRoleCombat(rolesInfo.getRoleCombat());
                roleInfoEntity.setVipLevel(rolesInfo.getVipLevel());
                roleInfoEntity.setServerId(rolesInfo.getZoneId());
                roleInfoEntity.setServerName(rolesInfo.getZoneName());
                roleInfoEntity.setGuildName(rolesInfo.getGuildName());
                roleInfoEntity.setBridgeRoleInfoDataTypeEnum(dataType);
                roleInfoEntity.setRoleGender(rolesInfo.getRoleGender());
                roleInfoEntity.setPartyId(rolesInfo.getPartyId());
                roleInfoEntity.setPartyRoleName(rolesInfo.getPartyRoleName());
                roleInfoEntity.setPartyRoleId(rolesInfo.getPartyRoleId());
                roleInfoEntity.setProfessionId(rolesInfo.getProfessionId());
                roleInfoEntity.setProfession(rolesInfo.getProfession());
                roleInfoEntity.setFriendList(rolesInfo.getFriendList());
                roleInfoEntity.setRoleCreateTime(rolesInfo.getRoleCreateTime());
                // The bridge's answer arrives later through the callback registered in
                // setRoleListener, not as a return value.
                YWWLSDKReflection.getInstance().submitRoleInfo(activity, roleInfoEntity);
            }
            SdkLog.info("SubmitRoleEvent", "上报参数：" + errorResult);
        } else {
            //验证失败
            SdkLog.info("SubmitRoleEvent", "上报参数：验证失败");
            SdkLog.info("SubmitRoleEvent", "上报参数：" + errorResult);
            RoleManager.getInstance().notifySubmitResult(SDKContants.RESULT_FAIL);
            // The toast needs the activity passed to submitRole, so that activity must not be null
            // when validation fails.
            Toast.makeText(activity, "上报参数异常：" + errorResult, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the stored listener and registers a bridge callback. The bridge's failure code and
     * message are not passed on, so the listener sees only RESULT_FAIL.
     */
    public void setRoleListener(ISdkRoleListener listener) {
        this.listener = listener;
        YWWLSDKReflection.getInstance().setSdkRoleListener(new IBridgeUploadRoleCallBack() {
            @Override
            public void onUploadRoleSucess() {
                RoleManager.getInstance().notifySubmitResult(SDKContants.RESULT_SUCCESS);
            }

            @Override
            public void onUploadRoleFail(int code, String msg) {
                RoleManager.getInstance().notifySubmitResult(SDKContants.RESULT_FAIL);
            }
        });
    }

    /**
     * The result is dropped when no listener is set.
     */
    public void notifySubmitResult(int result) {
        if (listener != null) {
            listener.submitResult(result);
        }
    }


    /**
     * For a non-default channel the server report is sent before validation, so it goes out even
     * when validation then fails. It carries only the channel uid, server, role id, name and
     * level. The channel uid is the value LoginManager stores at channel login and clear() resets.
     */
    public void submitRole(Activity activity, RolesInfo rolesInfo) {
        if (!GameConfig.getInstance().isDefaultChannel()) {
            HashMap<String, String> mapRole = new HashMap<>();
            mapRole.put("channel_uid", LoginContants.getInstance().getChannelUserId());
            mapRole.put("server_id", rolesInfo.getZoneId());
            mapRole.put("server_name", rolesInfo.getZoneName());
            mapRole.put("role_id", rolesInfo.getRoleId());
            mapRole.put("role_name", rolesInfo.getRoleName());
            mapRole.put("level", rolesInfo.getLeval());
            new SubmitRoleRequest(handler).submit(mapRole);
        }
        validateAndSubmitRole(activity, rolesInfo);

    }

}
