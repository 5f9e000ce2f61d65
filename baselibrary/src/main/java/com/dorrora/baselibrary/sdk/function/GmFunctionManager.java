/*
 * Opens the GM feature screens for the SDK and keeps the login state they depend on. The class is
 * a lazily created singleton that acts both as the SDK's action listener and as the bridge's GM
 * entry callback. `init` registers it with `YWWLSDKReflection` and preloads `ChannelStore`. Each
 * entry action checks the same gate: logged in through `YWWLSDKReflection`, a non-null login
 * result in `ChannelStore`, and not the default channel. Only then does it open a target screen
 * for GM-bound accounts, or the bind screen otherwise. The setters and `clear` write straight into
 * `ChannelStore`, so `setLoginResult` must have stored a result before any entry action gets past
 * its first check.
 */
package com.dorrora.baselibrary.sdk.function;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.sdk.callback.SdkActionListener;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.gm.ui.activity.GmBindGmAppAccountActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmConvertibleDigitalCollectionsListActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmDigitalCollectionFunctionCenterActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmExtractableGamePropListActivity;
import com.yzjz.jh.bridge.callback.IBridgeEntryGmFunctionCallback;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

public class GmFunctionManager implements SdkActionListener, IBridgeEntryGmFunctionCallback {
    private GmFunctionManager() {
    }

    /**
     * The holder class is initialized only on the first call, so the instance is created lazily
     * and exactly once by the JVM's class-initialization guarantee.
     */
    public final static SdkActionListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Activity activity) {
        // Registers this same instance as the bridge's GM entry callback on the
        // `YWWLSDKReflection` singleton.
        YWWLSDKReflection.getInstance().setSdkChannelEntryGmFunctionCallback(this);
        //能更及时获取数据
        ChannelStore.getInstance().loadData(activity);
    }

    @Override
    public void logout(Activity activity) {
        // Logout takes the same path as the bridge entry callback: it opens the function center or
        // bind screen and leaves the stored login state untouched.
        onEntryGmFunction(activity);
    }

    public void onEntryGmFunction(final Context context) {
        // Both checks are needed. The non-null login result guards the `isGmBind()` dereference
        // below, and a logged-out user sees the login prompt even on the default channel, because
        // the channel check comes second.
        if (YWWLSDKReflection.getInstance().isLogin() && ChannelStore.getInstance().getLoginResult() != null) {
            if (GameConfig.getInstance().isDefaultChannel()) {
                Toast.makeText(context, "该渠道GM功能已关闭!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Bound accounts go to the function center. Unbound accounts are sent to bind first,
            // whichever action was requested.
            if (ChannelStore.getInstance().getLoginResult().isGmBind()) {
                GmDigitalCollectionFunctionCenterActivity.start(context);
            } else {
                GmBindGmAppAccountActivity.start(context);
            }

        } else {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openConvertibleCollections(Activity activity) {
        if (YWWLSDKReflection.getInstance().isLogin() && ChannelStore.getInstance().getLoginResult() != null) {
            if (GameConfig.getInstance().isDefaultChannel()) {
                Toast.makeText(activity, "该渠道GM功能已关闭!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same gate as `onEntryGmFunction`. Here a bound account lands on the convertible
            // collections list, started with `false`.
            if (ChannelStore.getInstance().getLoginResult().isGmBind()) {
                GmConvertibleDigitalCollectionsListActivity.start(activity,false);
            } else {
                GmBindGmAppAccountActivity.start(activity);
            }

        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void login(Activity activity) {
        if (YWWLSDKReflection.getInstance().isLogin() && ChannelStore.getInstance().getLoginResult() != null) {
            if (GameConfig.getInstance().isDefaultChannel()) {
                Toast.makeText(activity, "该渠道GM功能已关闭!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ChannelStore.getInstance().getLoginResult().isGmBind()) {
                // Adds a role check that the other actions lack: a bound account with no role gets
                // a toast instead of the extractable prop list.
                if (ChannelStore.getInstance().hasNoRole()) {
                    Toast.makeText(activity, "请进入游戏角色后操作!", Toast.LENGTH_SHORT).show();
                } else {
                    GmExtractableGamePropListActivity.start(activity,false);
                }
            } else {
                GmBindGmAppAccountActivity.start(activity);
            }
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void clear() {
        // Clears all three values in `ChannelStore`. Afterwards `getLoginResult()` is null, so
        // every entry action shows the login prompt until `setLoginResult` is called again.
        ChannelStore.getInstance().setLoginResult(null);
        ChannelStore.getInstance().setRolesInfo(null);
        ChannelStore.getInstance().setRoleToken(null);
    }

    @Override
    public void setLoginResult(LoginResult loginResult) {
        // Stores the result that the entry gates read and whose `isGmBind()` picks the target
        // screen.
        ChannelStore.getInstance().setLoginResult(loginResult);
    }

    @Override
    public void setRolesInfo(RolesInfo rolesInfo) {
        ChannelStore.getInstance().setRolesInfo(rolesInfo);
    }

    @Override
    public void setRoleToken(String roleToken) {
        ChannelStore.getInstance().setRoleToken(roleToken);
    }

    private static class SingletonHolder {
        private static final SdkActionListener INSTANCE = new GmFunctionManager();
    }

}
