/*
 * These tests run the SDK's jobs on channel "0" with an empty backend url, where each job goes
 * straight to the bridge singleton. The SDK is started fresh before each test. The tests then
 * either inspect what the bridge recorded or fire the bridge's channel listeners directly,
 * checking what the game's listeners hear. Every answer here is checked without idleUntil, so it
 * must be delivered before the triggering call returns.
 */
package com.dorrora.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.RealNameInfo;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.entity.SdkInitResult;
import com.dorrora.baselibrary.entity.SdkLoginResult;
import com.dorrora.baselibrary.entity.SdkPayResult;
import com.dorrora.baselibrary.manager.ExitManager;
import com.dorrora.baselibrary.manager.LoginManager;
import com.dorrora.baselibrary.manager.PaymentManager;
import com.dorrora.baselibrary.manager.PrivacyAgreementManager;
import com.dorrora.baselibrary.manager.RealNameManager;
import com.dorrora.baselibrary.manager.RoleManager;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgePaymentEntity;
import com.yzjz.jh.bridge.entity.BridgeRealNameInfo;
import com.yzjz.jh.bridge.entity.BridgeRoleInfoEntity;
import com.yzjz.jh.bridge.enums.BridgeRoleInfoDataTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's jobs on the default channel, where nothing goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultChannelJobsTest {

    private final YWWLSDKReflection bridge = YWWLSDKReflection.getInstance();
    private final List<SdkInitResult> inits = new ArrayList<>();
    /**
     * These codes are shared by the role, privacy and exit listeners, in the order they were
     * called.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Activity activity;

    @Before
    public void startSdk() throws Exception {
        // The channel "0" and the empty url select the default channel, and the started activity
        // is kept for the calls that need one.
        activity = SdkTestSupport.startSdk("0", "", inits::add);
    }

    @Test
    public void initHearsSuccessOnceTheBridgeAnswers() {
        // Exactly one init answer is present by the time startSdk returns.
        assertEquals(1, inits.size());
        assertEquals(0, inits.get(0).getErrorCode());
    }

    @Test
    public void channelLoginReachesTheGame() {
        // Unlike on a backend channel, the user id and token are the channel's own, passed through
        // unchanged.
        SdkLoginResult result = SdkTestSupport.login("u1", "tok");
        assertEquals(0, result.getErrorCode());
        assertEquals("u1", result.getUserId());
        assertEquals("tok", result.getToken());
        assertTrue(result.isUserCertification());
        assertEquals("2000-01-02", result.getUserBirthday());

        List<SdkLoginResult> results = new ArrayList<>();
        LoginManager.getInstance().setLoginListener(results::add);
        // Both cancel and fail map to code 1. Cancel gets the SDK's own message, while fail keeps
        // the channel's message but not the channel's code 3.
        bridge.getSdkLoginListener().onLoginCancel();
        bridge.getSdkLoginListener().onLoginFail(3, "渠道登录失败");
        assertEquals(1, results.get(0).getErrorCode());
        assertEquals("登录取消", results.get(0).getErrorMesage());
        assertEquals(1, results.get(1).getErrorCode());
        assertEquals("渠道登录失败", results.get(1).getErrorMesage());
    }

    @Test
    public void payHandsTheGameOrderToTheBridge() {
        List<SdkPayResult> results = new ArrayList<>();
        PaymentManager.getInstance().setSdkPayListener(results::add);
        GamePropsInfo props = SdkTestSupport.props();

        // The game's order id, price 1999, role id and extra x reach the bridge payment as they
        // are.
        PaymentManager.getInstance().pay(props);
        BridgePaymentEntity payment = bridge.getPayment();
        assertEquals("g1", payment.getOrderId());
        assertEquals(1999, payment.getAmount());
        assertEquals("role-1", payment.getRolenId());
        assertEquals("x", payment.getExtra());
        // The bridge reports unpaid, so the game hears 1. After setPaid(true), the same props give
        // 0.
        assertEquals(1, results.get(0).getErrorCode());

        bridge.setPaid(true);
        PaymentManager.getInstance().pay(props);
        assertEquals(0, results.get(1).getErrorCode());
    }

    @Test
    public void roleReportMapsTheSubmitType() {
        RoleManager.getInstance().setRoleListener(codes::add);
        RolesInfo role = SdkTestSupport.role();
        // Submit types 1 to 4 map to create, login, level up and logout, and both 0 and 7 map to
        // TYPE_OTHER. Every submission answers 0.
        String[] types = {"1", "2", "3", "4", "0", "7"};
        BridgeRoleInfoDataTypeEnum[] expected = {BridgeRoleInfoDataTypeEnum.TYPE_CREATE_ROLE,
                BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LOGIN, BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LEVEL_UP,
                BridgeRoleInfoDataTypeEnum.TYPE_ROLE_LOGOUT, BridgeRoleInfoDataTypeEnum.TYPE_OTHER,
                BridgeRoleInfoDataTypeEnum.TYPE_OTHER};
        for (int i = 0; i < types.length; i++) {
            role.setSubmitType(types[i]);
            RoleManager.getInstance().submitRole(activity, role);
            // The submit type is passed as the assertion message, so a failure names the type that
            // mapped wrongly.
            assertEquals(types[i], expected[i], bridge.getRoleInfo().getBridgeRoleInfoDataTypeEnum());
        }
        assertEquals("role-1", bridge.getRoleInfo().getRoleId());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), codes);
    }

    @Test
    public void roleWithAnEmptyFieldIsRefused() {
        RoleManager.getInstance().setRoleListener(codes::add);
        RolesInfo role = SdkTestSupport.role();
        // An empty guildName is refused before the bridge: the game hears 1, the bridge keeps the
        // same role info object, and a toast names the field.
        role.setGuildName("");
        BridgeRoleInfoEntity before = bridge.getRoleInfo();
        RoleManager.getInstance().submitRole(activity, role);
        assertEquals(Arrays.asList(1), codes);
        assertSame(before, bridge.getRoleInfo());
        assertEquals("上报参数异常：guildName不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAnswerReachesTheGame() {
        PrivacyAgreementManager privacy = PrivacyAgreementManager.getInstance();
        privacy.setPrivacyAgreementListener(codes::add);
        // The bridge singleton's count is taken first so the test checks only the one request it
        // makes.
        int asked = bridge.getPrivacyAuthorizationCount();
        privacy.showPrivacyAuthorization(activity);
        assertEquals(asked + 1, bridge.getPrivacyAuthorizationCount());

        // Agree reports 0 and sets isPrivacyAgreed, and refuse reports 1 and clears it, so the
        // flag follows the latest answer.
        bridge.getSdkAllowPrivacyAgreementListener().onAgreeAllowPrivacyAgreement();
        assertTrue(privacy.isPrivacyAgreed());
        bridge.getSdkAllowPrivacyAgreementListener().onRefuseAllowPrivacyAgreement();
        assertFalse(privacy.isPrivacyAgreed());
        assertEquals(Arrays.asList(0, 1), codes);
    }

    @Test
    public void realNameResultReachesTheGame() {
        List<RealNameInfo> results = new ArrayList<>();
        RealNameManager.getInstance().setRealNameListener(results::add);
        BridgeRealNameInfo info = new BridgeRealNameInfo();
        // Each field of the bridge's real-name info is copied under the same name, including
        // stauts.
        info.stauts = 2;
        info.idcard = "110101200001020011";
        info.birthday = "2000-01-02";
        info.realname = "张三";
        bridge.getSDKRealnameListener().onAuthenticationSucess(info);
        RealNameInfo result = results.get(0);
        assertEquals(2, result.stauts);
        assertEquals("110101200001020011", result.idcard);
        assertEquals("2000-01-02", result.birthday);
        assertEquals("张三", result.realname);
    }

    @Test
    public void exitAnswersSuccessOrFailure() {
        ExitManager.getInstance().setSdkExitListener(codes::add);
        // Exit success reports 0, while cancel and fail both report 1.
        bridge.getSdkExitListener().onExitGameSucess();
        bridge.getSdkExitListener().onExitGameCancel();
        bridge.getSdkExitListener().onExitGameFail(2, "失败");
        assertEquals(Arrays.asList(0, 1, 1), codes);
    }
}
