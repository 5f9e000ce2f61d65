/*
 * Lets the user unbind the account passed in the intent, after confirming with an SMS code. The
 * account's phone is shown masked in a text field, but sendCode and submit both read the real
 * number from the account object, not from the field. sendCode disables the phone field and sends
 * a SendSmsRequest, and submit checks the code and sends an UnbindGmAccountRequest. Both reply to
 * one handler, which starts the resend countdown, re-enables the field, or marks the login result
 * unbound and closes the screen.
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

import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.core.data.GmAccount;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.gmaccount.request.SendSmsRequest;
import com.dorrora.baselibrary.core.gmaccount.request.UnbindGmAccountRequest;
import com.dorrora.baselibrary.gm.base.BaseActivity;
import com.dorrora.baselibrary.sdk.util.CommonUtils;
import com.dorrora.baselibrary.sdk.util.CountDownHelper;

import java.util.regex.Pattern;

/**
 * 解绑游戏中心账号
 */
public class GmUnBindGmAppAccountActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView codeButton;
    /**
     * Read once in onCreate from the serializable extra set by start(). initViews fills the phone
     * field only when it is non-null.
     */
    private GmAccount account;

    public static void start(Context context, GmAccount entity) {
        Intent intent = new Intent(context, GmUnBindGmAppAccountActivity.class);
        intent.putExtra("mGmAccountDetialEntity", entity);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(ResourceUtils.getId(this, "gm_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and cancel both call backToFunctionCenter before finishing, while a
                // successful unbind finishes without it.
                backToFunctionCenter();
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_tv_cacel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToFunctionCenter();
                finish();
            }
        });

        findViewById(ResourceUtils.getId(this, "gm_tv_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(ResourceUtils.getId(this, "gm_tv_get_verification_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        phoneEdit = findViewById(ResourceUtils.getId(this, "gm_et_phone_number"));
        codeEdit = findViewById(ResourceUtils.getId(this, "gm_et_verification_code"));
        codeButton = findViewById(ResourceUtils.getId(this, "gm_tv_get_verification_code"));
        if (account != null) {
            // The field shows a masked copy, so its text is never used as the number.
            phoneEdit.setText(CommonUtils.maskMiddle(account.getPhone()));
        }
    }

    /**
     * 解绑验证
     */
    private void submit() {
        String phone = account.getPhone();
        // find() with only a start anchor accepts any string that begins with 1 followed by ten
        // digits, so longer digit strings with that prefix also pass.
        if (!Pattern.compile("^1[0-9]{10}").matcher(phone).find()) {
            showToast("请输入正确的11位手机号码");
            return;
        }

        String code = codeEdit.getText().toString();
        // Both anchors make this an exact six-digit check: "123456" passes, while "12345" and
        // "1234567" fail.
        if (!Pattern.compile("^[0-9]{6}$").matcher(code).find()) {
            showToast("请输入正确的6位验证码");
            return;
        }
        UnbindGmAccountRequest request = new UnbindGmAccountRequest(handler);
        showLoading();
        request.request(phone, code);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = account.getPhone();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (!Pattern.compile("^1[0-9]{10}").matcher(phone).find()) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Stays disabled until the reply arrives. The failure branch re-enables it, and the sent
        // branch leaves it disabled.
        phoneEdit.setEnabled(false);
        SendSmsRequest request = new SendSmsRequest(handler);
        showLoading();
        request.request(1, phone);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, ends with a toast of msg.obj cast to String and
            // with hideLoading.
            super.handleMessage(msg);

            switch (msg.what) {
                case 9:
                    //解绑成功

                    ChannelStore.getInstance().getLoginResult().setGmBind(false);
                    finish();
                    break;
                case 5:
                    // 验证码已发送，开始倒计时
                    CountDownHelper helper = new CountDownHelper(codeButton, 60);
                    helper.start();
                    break;
                case 6:
                    // 验证码发送失败，恢复输入
                    phoneEdit.setEnabled(true);
                    break;
                default:
                    break;
            }
            showToast((String) msg.obj);
            hideLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gm_activity_unbind_gm_app_account_layout"));
        account = (GmAccount) getIntent().getSerializableExtra("mGmAccountDetialEntity");
        initViews();
    }


}
