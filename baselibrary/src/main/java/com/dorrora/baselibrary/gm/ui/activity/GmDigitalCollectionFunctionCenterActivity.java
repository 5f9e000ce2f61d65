/*
 * Acts as a hub for the bound account: it shows the avatar, nickname and masked phone number, and
 * routes to unbinding, prop exchange, buying in the GM app, extraction and two record lists.
 * onCreate inflates the layout and wires the click handlers. onResume issues a
 * GmAccountDetailRequest every time, and the reply reaches the Handler as message 21 (account) or
 * 22 (error text). The Handler stores the account in userInfo, which the click handlers read, so
 * any click before the first reply sees null. Most navigation handlers close this screen after
 * starting the next one; the purchase and tips handlers do not.
 */
package com.dorrora.baselibrary.gm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.GmAccount;
import com.dorrora.baselibrary.core.lib.imageloader.ImageLoader;
import com.dorrora.baselibrary.core.gmaccount.request.GmAccountDetailRequest;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.gm.view.NiceImageView;
import com.dorrora.baselibrary.sdk.util.CommonUtils;

/**
 * GM数藏功能中心
 */

public class GmDigitalCollectionFunctionCenterActivity extends BaseActivity {

    /**
     * Written only by the Handler on message 21; null until that reply arrives, or if the message
     * carries no account.
     */
    private GmAccount userInfo;


    private NiceImageView avatarView;
    private TextView nicknameText;
    private TextView phoneNumberText;
    /**
     * Made visible only when message 21 arrives.
     */
    private RelativeLayout container;
    private TextView tipsText;

    public static void start(Context context) {
        Intent intent = new Intent(context, GmDigitalCollectionFunctionCenterActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_tv_unbing_gm_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current userInfo, which is null if no account reply has arrived yet.
                GmUnBindGmAppAccountActivity.start(GmDigitalCollectionFunctionCenterActivity.this,userInfo);
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_ll_exchange_props")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GmConvertibleDigitalCollectionsListActivity.start(GmDigitalCollectionFunctionCenterActivity.this,true);
                finish();
            }
        });
        findViewById(ResourceUtils.getId(this, "gm_ll_purchase_collection")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openGm(GmDigitalCollectionFunctionCenterActivity.this,userInfo);
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_ll_extract_collection")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the account reply has arrived.
                if(userInfo == null){
                    return;
                }
                // A flag of 0 means extraction is not offered here, so the user is pointed to the
                // in-game backpack instead.
                if(userInfo.getIsOpenPropToOpusView() == 0){
                    showToast("请前往游戏→背包→提取数藏");
                    return;
                }

                // Extraction also needs an active game role on the channel side.
                if(ChannelStore.getInstance().hasNoRole()){
                    Toast.makeText(GmDigitalCollectionFunctionCenterActivity.this, "请进入游戏角色后操作!", Toast.LENGTH_SHORT).show();
                    return;
                }
                GmExtractableGamePropListActivity.start(GmDigitalCollectionFunctionCenterActivity.this,true);
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_ll_exchange_records")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list screen is opened with 1 here and with 2 from the extract-records
                // entry below.
                GmConvertibleExtractableRecordsListActivity.start(GmDigitalCollectionFunctionCenterActivity.this, 1);
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_ll_extract_records")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GmConvertibleExtractableRecordsListActivity.start(GmDigitalCollectionFunctionCenterActivity.this, 2);
                finish();
            }
        });

        container = findViewById(ResourceUtils.getId(this, "gm_layout"));
        avatarView=findViewById(ResourceUtils.getId(this, "gm_iv_avatar"));
        avatarView.setCircle(true);
        nicknameText=findViewById(ResourceUtils.getId(this, "gm_tv_nickname"));
        phoneNumberText=findViewById(ResourceUtils.getId(this, "gm_tv_phone_number"));
        tipsText = findViewById(ResourceUtils.getId(this, "gm_tv_gm_app_tips"));
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openGm(GmDigitalCollectionFunctionCenterActivity.this,userInfo);
            }
        });

        // The tip keeps its layout text unless the GM app is installed.
        if (CommonUtils.isGmAppInstalled(this)) {
            tipsText.setText("更多精彩内容请前往GM元宇宙App查看");
        }
    }

    /**
     * Each call shows the loading dialog, and the Handler hides it after any reply message.
     */
    private void loadUserInfo(){
        //获取用户信息
        GmAccountDetailRequest request = new GmAccountDetailRequest(handler);
        showLoading();
        request.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_digital_collection_function_center_layout"));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return to the foreground, so the account
        // details are fetched each time.
        loadUserInfo();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The account object arrives in msg.obj and is cast without a type check.
                case 21:
                    userInfo = (GmAccount) msg.obj;
                    container.setVisibility(View.VISIBLE);
                    if(userInfo!=null){
                        ImageLoader.with(GmDigitalCollectionFunctionCenterActivity.this)
                                .load(userInfo.getHeadImg())
                                .error(ResourceUtils.getDrawableId(getApplication(), "gm_default_avatar"))
                                .placeholder(ResourceUtils.getDrawableId(getApplication(), "gm_default_avatar"))
                                .into(avatarView);
                        nicknameText.setText(userInfo.getNickname());
                        phoneNumberText.setText(CommonUtils.maskMiddle(userInfo.getPhone()));
                    }
                    break;
                // The error text arrives in msg.obj; it is shown, then the screen closes.
                case 22:
                    showToast((String) msg.obj);
                    finish();
                    break;
                default:
                    break;
            }
            // This runs for every message, including unknown codes, so any reply ends the loading
            // started in loadUserInfo.
            hideLoading();
        }
    };
}
