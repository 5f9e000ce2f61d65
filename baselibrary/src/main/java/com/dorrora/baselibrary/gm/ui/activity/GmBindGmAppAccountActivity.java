/*
 * The screen takes a phone number and an SMS code, checks their format, and sends them through
 * SendSmsRequest and BindGmAccountCallback. Both report to the same Handler, which tells the
 * outcomes apart by msg.what: 5 for a code that was sent, 6 for a failed send and 7 for a bound
 * account. For every message it shows msg.obj as a toast and hides the loading dialog. Views are
 * found in onCreate, before any click can reach submit or sendCode.
 */
package com.dorrora.baselibrary.gm.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.gmaccount.request.SendSmsRequest;
import com.dorrora.baselibrary.core.module.gm.BindGmAccountCallback;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.sdk.util.CountDownHelper;

import java.util.regex.Pattern;

/**
 * 绑定游戏中心账号
 */
public class GmBindGmAppAccountActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, GmBindGmAppAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // One listener is shared by the close icon and the cancel text; both leave the screen
        // without binding.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).setOnClickListener(close);
        findViewById(ResourceUtils.getId(this, "gm_tv_cacel")).setOnClickListener(close);
        findViewById(ResourceUtils.getId(this, "gm_tv_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Kept in a field because the handler starts the countdown on it.
        codeButton = findViewById(ResourceUtils.getId(this, "gm_tv_get_verification_code"));
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        phoneEdit = findViewById(ResourceUtils.getId(this, "gm_et_phone_number"));
        codeEdit = findViewById(ResourceUtils.getId(this, "gm_et_verification_code"));
    }

    /**
     * 绑定验证，与解绑页相同的检查
     */
    private void submit() {
        String phone = phoneEdit.getText().toString();
        // Needs a 1 and then ten digits at the start of the text: 13912345678 passes, while
        // 23912345678 and the ten-digit 1391234567 fail.
        if (!Pattern.compile("^1[0-9]{10}").matcher(phone).find()) {
            showToast("请输入正确的11位手机号码");
            return;
        }
        String code = codeEdit.getText().toString();
        // Anchored at both ends, so exactly six digits: 123456 passes, while 12345 and 1234567
        // fail.
        if (!Pattern.compile("^[0-9]{6}$").matcher(code).find()) {
            showToast("请输入正确的6位验证码");
            return;
        }
        // The dialog stays until the handler's message arrives, which hides it whatever the
        // outcome.
        showLoading();
        new BindGmAccountCallback(handler).requestBindGmAccount(phone, code);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = phoneEdit.getText().toString();
        // Empty input is checked apart from the format, so the player gets a separate message.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (!Pattern.compile("^1[0-9]{10}").matcher(phone).find()) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The number is locked while its code is pending; a failed send unlocks it.
        phoneEdit.setEnabled(false);
        showLoading();
        new SendSmsRequest(handler).request(1, phone);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    //绑定成功
                    ChannelStore.getInstance().getLoginResult().setGmBind(true);
                    // Opens the function center and then closes this screen, so Back does not
                    // return to the bind form.
                    backToFunctionCenter();
                    finish();
                    break;
                case 5:
                    // 验证码已发送，开始倒计时
                    new CountDownHelper(codeButton, 60).start();
                    break;
                case 6:
                    // 验证码发送失败，恢复输入
                    phoneEdit.setEnabled(true);
                    break;
                default:
                    break;
            }
            // Runs for every message, including after finish() in case 7; msg.obj must be a String
            // or null, or the cast throws ClassCastException.
            showToast((String) msg.obj);
            hideLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name, and initViews must follow this call because it finds
        // its views in that layout.
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_bind_gm_app_account_layout"));
        initViews();
    }
}
