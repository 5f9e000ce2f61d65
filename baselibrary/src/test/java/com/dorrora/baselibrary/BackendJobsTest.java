/*
 * These tests run the SDK's init, login, pay, role report, logout and request signing on channel
 * ywkj_1001 against the HTTP backend held by BACKEND. After each step they check what that backend
 * last received on each path and what the bridge singleton recorded. startSdk sets the backend's
 * login and pay switches before init, and the init answer then decides the LoginContants and
 * PayContants status. Results reach the test through listeners that append to the inits and pays
 * lists. Replies that arrive later are awaited with SdkTestSupport.idleUntil before any assertion
 * reads them.
 */
package com.dorrora.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.dorrora.baselibrary.common.Md5Util;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.PayContants;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.SdkInitResult;
import com.dorrora.baselibrary.entity.SdkLoginResult;
import com.dorrora.baselibrary.entity.SdkPayResult;
import com.dorrora.baselibrary.manager.LogoutManager;
import com.dorrora.baselibrary.manager.PaymentManager;
import com.dorrora.baselibrary.manager.RoleManager;
import com.sun.net.httpserver.HttpServer;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's jobs on a non-default channel, where init, login, pay and role reports go through the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    /**
     * Being a static class rule, one backend serves every test in the class and keeps its state
     * between them. BACKEND.url is its base address, and BACKEND.standIn sets its switches, its
     * order type and the last body read back for each path.
     */
    @ClassRule
    public static final SdkTestSupport.Backend BACKEND = new SdkTestSupport.Backend();
    /**
     * The bridge singleton records what the SDK handed to the channel: channel data, payment, role
     * info and the channel listeners. The tests read these back or fire the listeners directly.
     */
    private final YWWLSDKReflection bridge = YWWLSDKReflection.getInstance();
    /**
     * A new list is made for each test instance, so an index into it follows the order in which
     * the listener was called during that test.
     */
    private final List<SdkInitResult> inits = new ArrayList<>();
    private final List<SdkPayResult> pays = new ArrayList<>();

    /**
     * The switches must be set before startSdk, because init reads them from the backend. The pay
     * listener is registered on the PaymentManager singleton only after the SDK has started.
     */
    private Activity startSdk(boolean login, boolean pay) throws Exception {
        BACKEND.standIn.setPackStatus(login, pay);
        Activity activity = SdkTestSupport.startSdk("ywkj_1001", BACKEND.url, inits::add);
        PaymentManager.getInstance().setSdkPayListener(pays::add);
        return activity;
    }

    @Test
    public void initStoresTheChannelStatusOrHearsTheRefusal() throws Exception {
        // With login on and pay off, init answers 0 and the two status singletons mirror the
        // switches.
        startSdk(true, false);
        assertEquals(0, inits.get(0).getErrorCode());
        assertTrue(LoginContants.getInstance().isLoginStatus());
        assertFalse(PayContants.getInstance().isPayStatus());

        // A second init on ywkj_1002, a channel this backend refuses, is appended at index 1 with
        // code 1 and the backend's message.
        SdkTestSupport.startSdk("ywkj_1002", BACKEND.url, inits::add);
        assertEquals(1, inits.get(1).getErrorCode());
        assertEquals("渠道不存在", inits.get(1).getErrorMesage());
    }

    @Test
    public void loginGoesThroughTheBackend() throws Exception {
        startSdk(true, true);
        SdkLoginResult result = SdkTestSupport.login("b-login", "channel-token");
        // The login request body is read back from the backend. The channel uid and token pass
        // through unchanged, certification and birthday are added, and no user_age key is sent.
        JSONObject posted = new JSONObject(BACKEND.standIn.getLastBody("sdk/user_login"));
        assertEquals("b-login", posted.getString("channel_uid"));
        assertEquals("channel-token", posted.getString("token"));
        assertEquals("1", posted.getString("user_certification"));
        assertEquals("2000-01-02", posted.getString("user_birthday"));
        assertFalse(posted.has("user_age"));

        assertEquals(0, result.getErrorCode());
        // The backend replaces the channel's identity with its own numeric user id and a token
        // different from the channel token. The SDK stores that result in ChannelStore and gives
        // the bridge "channel_uid=" plus the channel uid as channel data.
        assertTrue(result.getUserId().matches("[0-9]+"));
        assertNotEquals("channel-token", result.getToken());
        assertEquals(result.getUserId(), ChannelStore.getInstance().getLoginResult().getUserId());
        assertEquals("channel_uid=b-login", bridge.getChannelData());
        // Logging in again with the same channel uid but a different token gives back the same
        // user id.
        assertEquals(result.getUserId(), SdkTestSupport.login("b-login", "again").getUserId());

        // An empty token is refused with the backend's empty-field message.
        assertEquals("channel_uid和token不能为空", SdkTestSupport.login("b-login", "").getErrorMesage());
        // After a restart with the login switch off, the next login is refused.
        startSdk(false, true);
        assertEquals("当前登录已被禁用", SdkTestSupport.login("b-login", "t").getErrorMesage());
    }

    @Test
    public void payCreatesTheOrderBeforeTheBridgePays() throws Exception {
        Activity activity = startSdk(true, true);
        SdkTestSupport.login("b-pay", "t");
        // The singleton's listener is cleared, and this payment goes through a new PaymentManager
        // built on the activity with its own listener, so pays collects this answer from that
        // instance alone.
        PaymentManager.getInstance().setSdkPayListener(null);
        PaymentManager manager = new PaymentManager(activity);
        manager.setSdkPayListener(pays::add);
        manager.pay(SdkTestSupport.props());
        // On this channel pay is asynchronous, because the order is created on the backend first,
        // so the test waits for the first answer.
        SdkTestSupport.idleUntil(() -> !pays.isEmpty());
        JSONObject posted = new JSONObject(BACKEND.standIn.getLastBody("sdk/pay_create"));
        // Worked example: the props that give amount 1999 and extra x on the default channel are
        // posted here as "19.99", with extend "g1_xgsdk_x", which joins game order g1 and extra x.
        assertEquals("19.99", posted.getString("pay_amount"));
        assertEquals("g1_xgsdk_x", posted.getString("extend"));
        // The bridge is given the backend's order id, which starts with FF, and the extend string
        // as its extra. Code 1 matches the unpaid answer the bridge gives on the default channel.
        assertTrue(bridge.getPayment().getOrderId().startsWith("FF"));
        assertEquals("g1_xgsdk_x", bridge.getPayment().getExtra());
        assertEquals(1, pays.get(0).getErrorCode());

        // The body reference is kept so assertSame can show that the zero-price order, refused
        // locally, sent no new pay_create request.
        String lastPosted = BACKEND.standIn.getLastBody("sdk/pay_create");
        GamePropsInfo free = SdkTestSupport.props();
        free.setPropsPrice(0);
        PaymentManager.getInstance().pay(free);
        assertEquals("订单参数：propsPrice赋值必须大于0", pays.get(1).getErrorMesage());
        assertSame(lastPosted, BACKEND.standIn.getLastBody("sdk/pay_create"));

        // Order type 1 makes the backend return an order the SDK rejects. The type is reset before
        // the assertion, so a failure here cannot leave the shared backend in that state for other
        // tests.
        BACKEND.standIn.setOrderType(1);
        PaymentManager.getInstance().pay(SdkTestSupport.props());
        SdkTestSupport.idleUntil(() -> pays.size() == 3);
        BACKEND.standIn.setOrderType(0);
        assertEquals("支付失败，订单信息无效", pays.get(2).getErrorMesage());

        // After a restart with pay off, the player logs in again and the payment is refused with
        // the pay-disabled message.
        startSdk(true, false);
        SdkTestSupport.login("b-pay", "t");
        PaymentManager.getInstance().pay(SdkTestSupport.props());
        SdkTestSupport.idleUntil(() -> pays.size() == 4);
        assertEquals("当前支付已被禁用", pays.get(3).getErrorMesage());
    }

    @Test
    public void roleReportGoesToTheBackendAndTheBridge() throws Exception {
        Activity activity = startSdk(true, true);
        SdkTestSupport.login("b-role", "t");
        List<Integer> codes = new ArrayList<>();
        RoleManager.getInstance().setRoleListener(codes::add);
        // submitRole reports to the backend and to the bridge, and the listener hears 0 from each,
        // so two codes are awaited.
        RoleManager.getInstance().submitRole(activity, SdkTestSupport.role());
        SdkTestSupport.idleUntil(() -> codes.size() == 2);
        assertEquals(Arrays.asList(0, 0), codes);
        JSONObject posted = new JSONObject(BACKEND.standIn.getLastBody("sdk/user_role_record"));
        assertEquals("role-1", posted.getString("role_id"));
        // The role report carries the channel's uid, not the user id the backend gave at login.
        assertEquals("b-role", posted.getString("channel_uid"));
        assertEquals("role-1", bridge.getRoleInfo().getRoleId());
    }

    @Test
    public void logoutForgetsTheLogin() throws Exception {
        startSdk(true, true);
        SdkTestSupport.login("b-logout", "t");
        List<Integer> codes = new ArrayList<>();
        LogoutManager.getInstance().setLogoutListener(codes::add);
        // The bridge's logout callback is fired as the channel would fire it. The SDK answers 0
        // and clears the login held in ChannelStore.
        bridge.getSdkLogoutListener().onLogoutSucess();
        assertEquals(Arrays.asList(0), codes);
        assertEquals(null, ChannelStore.getInstance().getLoginResult());

        // With no stored login, pay is refused at once, without any wait, with the login-first
        // message at pays index 0.
        PaymentManager.getInstance().pay(SdkTestSupport.props());
        assertEquals("请先登录再进行支付", pays.get(0).getErrorMesage());
    }

    @Test
    public void postedBodyIsSortedAndSigned() throws Exception {
        Activity activity = startSdk(true, true);
        // The device id is set before login, so the login body carries it as equipment_num.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SdkTestSupport.login("b-sign", "t");
        JSONObject posted = new JSONObject(BACKEND.standIn.getLastBody("sdk/user_login"));
        // game_channel_id matches the digits after the underscore in ywkj_1001.
        assertEquals("1001", posted.getString("game_channel_id"));
        assertEquals("1", posted.getString("sdk_os"));
        assertEquals("device-1", posted.getString("equipment_num"));
        StringBuilder values = new StringBuilder();
        String previous = "";
        // Keys are walked in the order the parsed body holds them, skipping md5_sign. Each key
        // must sort strictly after the one before it, and the values are appended in that order.
        // For example, keys a and b with values 1 and x give the string "1x".
        for (Iterator<String> keys = posted.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("md5_sign")) {
                assertTrue(previous + " before " + key, previous.compareTo(key) < 0);
                values.append(posted.getString(key));
                previous = key;
            }
        }
        // The signature is the MD5 of the concatenated values alone, with no keys or separators.
        assertEquals(Md5Util.md5(values.toString()), posted.getString("md5_sign"));
    }

    @Test
    public void httpErrorsAndUnreadableBodiesReachTheListener() throws Exception {
        BACKEND.standIn.setPackStatus(true, true);
        // The /missing base path makes the request fail at the HTTP level, and init hears the
        // request-error message.
        SdkTestSupport.startSdk("ywkj_1001", BACKEND.url + "/missing", inits::add);
        assertEquals("数据请求异常", inits.get(0).getErrorMesage());

        // A loopback server on a free port (0) answers every path with status 200 and a body that
        // is not JSON, so init fails while parsing. inits.get(1) is only read after the server has
        // stopped, so startSdk must have heard the answer before returning.
        HttpServer garbled = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbled.createContext("/", exchange -> {
            // The declared length of 4 matches the four bytes written below.
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("oops".getBytes());
            }
        });
        garbled.start();
        try {
            SdkTestSupport.startSdk("ywkj_1001", "http://127.0.0.1:" + garbled.getAddress().getPort(), inits::add);
        } finally {
            garbled.stop(0);
        }
        assertEquals(1, inits.get(1).getErrorCode());
        assertEquals("数据解析错误", inits.get(1).getErrorMesage());
    }
}
