/*
 * These tests cover the GM screens, as GmFunctionManager and the bridge's GM entry open them, on
 * channel ywkj_1001 against BACKEND. Before each test the SDK starts, a new uid logs in, the
 * bridge is marked logged in and a role is set. bindPhone binds the phone through the SDK's own
 * request classes whenever a test needs a bound account. Each screen is taken from the intent
 * SdkTestSupport.nextStarted returns and built with Robolectric, and its views are looked up by
 * resource name. Backend replies arrive later, so the tests wait with idleUntil on toasts, list
 * rows, images or dialog state.
 */
package com.dorrora.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.core.data.ExtractRecord;
import com.dorrora.baselibrary.core.gmaccount.request.SendSmsRequest;
import com.dorrora.baselibrary.core.module.gm.BindGmAccountCallback;
import com.dorrora.baselibrary.core.module.gm.OpusToPropCallback;
import com.dorrora.baselibrary.core.module.gm.PropToOpusCallback;
import com.dorrora.baselibrary.core.util.ResourceUtils;
import com.dorrora.baselibrary.gm.ui.activity.GmBindGmAppAccountActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmConvertibleDigitalCollectionsListActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmConvertibleExtractableRecordsListActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmDigitalCollectionDetailActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmDigitalCollectionFunctionCenterActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmExtractableGamePropListActivity;
import com.dorrora.baselibrary.gm.ui.activity.GmUnBindGmAppAccountActivity;
import com.dorrora.baselibrary.request.model.LoginResult;
import com.dorrora.baselibrary.sdk.callback.SdkActionListener;
import com.dorrora.baselibrary.sdk.function.GmFunctionManager;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The GM screens, as GmFunctionManager and the channel's GM entry open them, against the backend
 * stand-in: after a channel login on a non-default channel, with a role given.
 */
@RunWith(RobolectricTestRunner.class)
public class GmScreensTest {

    /**
     * One phone number is used for every binding. The function centre shows it masked as the first
     * three and last four digits, and shows a nickname ending in the last four digits.
     */
    private static final String PHONE = "13812345678";
    @ClassRule
    public static final SdkTestSupport.Backend BACKEND = new SdkTestSupport.Backend();
    /**
     * This counter is static, so each test in the class gets a new uid (gm-player-1, gm-player-2,
     * and so on). Because the backend keeps its state across tests, no binding from another test
     * applies.
     */
    private static int players;
    private final SdkActionListener gm = GmFunctionManager.getInstance();
    private final List<Integer> answers = new ArrayList<>();
    /**
     * The handler runs on the main looper and records each message's what code, so the tests can
     * await request results in answers. A bind gives 7, and an exchange and an extraction give 23
     * and 25 between them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what);
        }
    };
    private Activity game;
    private String uid;

    @Before
    public void loginWithARole() throws Exception {
        game = SdkTestSupport.startSdk("ywkj_1001", BACKEND.url, result -> { });
        uid = "gm-player-" + (++players);
        SdkTestSupport.login(uid, "t");
        // The bridge's login flag gates the GM entry points; with it false they toast the
        // login-first message.
        YWWLSDKReflection.getInstance().setLogin(true);
        gm.setRolesInfo(SdkTestSupport.role());
    }

    /**
     * Binds the player's phone through the SDK's own requests, then logs in again, as a player
     * coming back bound would.
     */
    private void bindPhone() {
        // The first answer comes from the SMS request, and the code that was sent is then read
        // back from the backend for PHONE.
        new SendSmsRequest(handler).request(1, PHONE);
        SdkTestSupport.idleUntil(() -> answers.size() == 1);
        new BindGmAccountCallback(handler).requestBindGmAccount(PHONE, BACKEND.standIn.getSmsCode(PHONE));
        SdkTestSupport.idleUntil(() -> answers.size() == 2);
        assertEquals(7, (int) answers.get(1));
        // Logging in again makes the stored login result carry the new binding. Answers are
        // cleared so callers count their own messages from zero.
        SdkTestSupport.login(uid, "t");
        answers.clear();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent must target the expected screen before that screen is built and set up
        // (created, started and resumed).
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends View> T view(Activity activity, String name) {
        // View ids are resolved by name at runtime through ResourceUtils.
        return activity.findViewById(ResourceUtils.getId(activity, name));
    }

    private static void click(Activity activity, String name) {
        view(activity, name).performClick();
    }

    private static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /**
     * Presses the confirm dialog's positive button, and waits until the dialog has gone.
     */
    private static void confirmDialog(Activity screen) {
        // The dialog is shown later, so the test waits for its fragment tag. It then waits for the
        // fragment to go, so later steps do not find the old dialog.
        SdkTestSupport.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("GmPopConfirmDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("GmPopConfirmDialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdkTestSupport.idleUntil(() -> screen.getFragmentManager().findFragmentByTag("GmPopConfirmDialog") == null);
    }

    private static void awaitToast(String text) {
        // Toasts that follow backend replies appear later, so the test waits until the latest
        // toast text matches.
        SdkTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void awaitRows(ListView list, int rows) {
        // Both the adapter count and laid-out children are awaited, so getChildAt returns a row
        // afterwards.
        SdkTestSupport.idleUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() > 0);
    }

    @Test
    public void gmEntryFollowsLoginChannelAndBinding() throws Exception {
        // An unbound player is sent to the bind screen. After binding, the same entry opens the
        // function centre.
        YWWLSDKReflection.getInstance().getSdkChannelEntryGmFunctionCallback().onEntryGmFunction(game);
        assertEquals(GmBindGmAppAccountActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());

        bindPhone();
        YWWLSDKReflection.getInstance().getSdkChannelEntryGmFunctionCallback().onEntryGmFunction(game);
        assertEquals(GmDigitalCollectionFunctionCenterActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
        gm.login(game);
        assertEquals(GmExtractableGamePropListActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
        gm.openConvertibleCollections(game);
        assertEquals(GmConvertibleDigitalCollectionsListActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
        // Without a role, gm.login refuses with a toast. With the bridge logged out,
        // openConvertibleCollections refuses with the login-first toast.
        gm.setRolesInfo(null);
        gm.login(game);
        assertEquals("请进入游戏角色后操作!", ShadowToast.getTextOfLatestToast());

        YWWLSDKReflection.getInstance().setLogin(false);
        gm.openConvertibleCollections(game);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // On the default channel with an empty LoginResult, the GM functions are refused as
        // closed, and nextStarted returning null shows that no screen was started.
        game = SdkTestSupport.startSdk("0", "", result -> { });
        YWWLSDKReflection.getInstance().setLogin(true);
        gm.setLoginResult(new LoginResult());
        gm.login(game);
        assertEquals("该渠道GM功能已关闭!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SdkTestSupport.nextStarted());
    }

    @Test
    public void bindScreenChecksSendsTheCodeAndBinds() {
        gm.openConvertibleCollections(game);
        Activity bind = open(GmBindGmAppAccountActivity.class, SdkTestSupport.nextStarted());
        // Input is checked locally, with no request sent: a ten-digit phone is refused, and so is
        // a five-digit code.
        type(bind, "gm_et_phone_number", "2381234567");
        click(bind, "gm_tv_confirm");
        assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, "gm_et_phone_number", PHONE);
        type(bind, "gm_et_verification_code", "12345");
        click(bind, "gm_tv_confirm");
        assertEquals("请输入正确的6位验证码", ShadowToast.getTextOfLatestToast());

        click(bind, "gm_tv_get_verification_code");
        awaitToast("验证码已发送");
        TextView codeButton = view(bind, "gm_tv_get_verification_code");
        // After sending, the code button is disabled and shows a count of seconds followed by s.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().matches("[0-9]+s"));

        String code = BACKEND.standIn.getSmsCode(PHONE);
        // A six-digit code is chosen that is certain to differ from the one actually sent.
        type(bind, "gm_et_verification_code", code.equals("000000") ? "111111" : "000000");
        click(bind, "gm_tv_confirm");
        awaitToast("验证码错误");
        type(bind, "gm_et_verification_code", code);
        click(bind, "gm_tv_confirm");
        awaitToast("绑定成功");
        // A successful bind updates the stored login, finishes the bind screen and starts the
        // function centre.
        assertTrue(ChannelStore.getInstance().getLoginResult().isGmBind());
        assertTrue(bind.isFinishing());
        open(GmDigitalCollectionFunctionCenterActivity.class, SdkTestSupport.nextStarted());
    }

    @Test
    public void functionCentreShowsTheAccountAndOpensEachScreen() {
        bindPhone();
        // For a bound player, gm.logout opens the function centre. The avatar is awaited until the
        // loaded bitmap, 48 pixels wide, is in place.
        gm.logout(game);
        Activity centre = open(GmDigitalCollectionFunctionCenterActivity.class, SdkTestSupport.nextStarted());
        ImageView avatar = view(centre, "gm_iv_avatar");
        SdkTestSupport.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
        assertEquals("GM玩家5678", text(centre, "gm_tv_nickname"));
        assertEquals("138****5678", text(centre, "gm_tv_phone_number"));
        assertEquals(View.VISIBLE, view(centre, "gm_layout").getVisibility());

        // The two arrays run in parallel: each button starts the screen at the same index, and
        // both record buttons open the same records screen.
        String[] buttons = {"gm_ll_exchange_props", "gm_ll_extract_collection", "gm_ll_exchange_records",
                "gm_ll_extract_records", "gm_tv_unbing_gm_account"};
        Class<?>[] screens = {GmConvertibleDigitalCollectionsListActivity.class, GmExtractableGamePropListActivity.class,
                GmConvertibleExtractableRecordsListActivity.class, GmConvertibleExtractableRecordsListActivity.class,
                GmUnBindGmAppAccountActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(centre, buttons[i]);
            assertEquals(screens[i].getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
        }
        // The purchase button opens a view intent for the backend's /download/gm.apk address.
        click(centre, "gm_ll_purchase_collection");
        Intent download = SdkTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(BACKEND.url + "/download/gm.apk", download.getDataString());
    }

    @Test
    public void unbindScreenUnbindsWithTheCode() {
        bindPhone();
        gm.logout(game);
        Activity centre = open(GmDigitalCollectionFunctionCenterActivity.class, SdkTestSupport.nextStarted());
        // The test waits until the nickname is filled, so the account has loaded before the unbind
        // button is pressed.
        SdkTestSupport.idleUntil(() -> text(centre, "gm_tv_nickname").length() > 0);
        click(centre, "gm_tv_unbing_gm_account");
        Activity unbind = open(GmUnBindGmAppAccountActivity.class, SdkTestSupport.nextStarted());
        assertEquals("138****5678", text(unbind, "gm_et_phone_number"));

        click(unbind, "gm_tv_get_verification_code");
        awaitToast("验证码已发送");
        type(unbind, "gm_et_verification_code", BACKEND.standIn.getSmsCode(PHONE));
        click(unbind, "gm_tv_confirm");
        awaitToast("解绑成功");
        assertFalse(ChannelStore.getInstance().getLoginResult().isGmBind());
        // The intent started after unbinding is discarded. gm.logout then leads to the bind
        // screen, because the stored login is no longer bound.
        SdkTestSupport.nextStarted();
        gm.logout(game);
        assertEquals(GmBindGmAppAccountActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void convertibleListPagesReloadsAndExchanges() throws Exception {
        bindPhone();
        gm.openConvertibleCollections(game);
        Activity screen = open(GmConvertibleDigitalCollectionsListActivity.class, SdkTestSupport.nextStarted());
        ListView list = view(screen, "gm_ListView");
        View refresh = view(screen, "gm_smart_refreshLayout");
        // The first page holds 10 rows. Swiping up at the bottom (300 to 50) loads page 2, giving
        // 12 rows, and swiping down at the top (50 to 300) reloads page 1 alone.
        awaitRows(list, 10);
        assertEquals("藏品1", ((TextView) list.getChildAt(0).findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_name"))).getText().toString());

        list.setSelection(9);
        SdkTestSupport.idleUntil(() -> !list.canScrollVertically(1));
        SdkTestSupport.swipe(refresh, 300, 50);
        awaitRows(list, 12);
        assertEquals("2", new JSONObject(BACKEND.standIn.getLastBody("sdk/opusList")).getString("page"));

        list.setSelection(0);
        SdkTestSupport.idleUntil(() -> !list.canScrollVertically(-1));
        SdkTestSupport.swipe(refresh, 50, 300);
        awaitRows(list, 10);
        assertEquals("1", new JSONObject(BACKEND.standIn.getLastBody("sdk/opusList")).getString("page"));

        // The reference is kept so the != identity check below waits for a new list request after
        // the exchange. The first collection's count then shows 0.
        String listed = BACKEND.standIn.getLastBody("sdk/opusList");
        list.getChildAt(0).findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_exchange")).performClick();
        confirmDialog(screen);
        awaitToast("兑换成功");
        assertEquals("1", new JSONObject(BACKEND.standIn.getLastBody("sdk/opusToProp")).getString("opus_id"));
        TextView count = list.getChildAt(0).findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_count"));
        SdkTestSupport.idleUntil(() -> BACKEND.standIn.getLastBody("sdk/opusList") != listed
                && list.getAdapter().getCount() == 10 && count.getText().toString().equals("数量：0"));
        assertEquals("1", new JSONObject(BACKEND.standIn.getLastBody("sdk/opusList")).getString("page"));

        // A new, unbound uid logs in, and the screen built straight from an intent shows the empty
        // layout and its message.
        SdkTestSupport.login("gm-unbound", "t");
        Activity empty = open(GmConvertibleDigitalCollectionsListActivity.class,
                new Intent(game, GmConvertibleDigitalCollectionsListActivity.class));
        SdkTestSupport.idleUntil(() -> view(empty, "gm_ll_empty_layout").getVisibility() == View.VISIBLE);
        assertEquals("暂无可兑换的数字藏品", text(empty, "gm_tv_empty_data_tips"));
    }

    @Test
    public void extractableListExtractsAndClosesBackToTheFunctionCentre() throws Exception {
        bindPhone();
        gm.logout(game);
        Activity centre = open(GmDigitalCollectionFunctionCenterActivity.class, SdkTestSupport.nextStarted());
        SdkTestSupport.idleUntil(() -> text(centre, "gm_tv_nickname").length() > 0);
        click(centre, "gm_ll_extract_collection");
        Activity screen = open(GmExtractableGamePropListActivity.class, SdkTestSupport.nextStarted());
        ListView list = view(screen, "gm_ListView");
        awaitRows(list, 4);

        View extract = list.getChildAt(0).findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_exchange"));
        // The role check runs only after the dialog is confirmed, so a missing role gives a toast
        // there and not on the click.
        gm.setRolesInfo(null);
        extract.performClick();
        confirmDialog(screen);
        assertEquals("请进入游戏角色后操作!", ShadowToast.getTextOfLatestToast());

        gm.setRolesInfo(SdkTestSupport.role());
        extract.performClick();
        confirmDialog(screen);
        awaitToast("提取成功");
        // The extraction posts the first row's opus_id, 101, together with the current role's id.
        JSONObject posted = new JSONObject(BACKEND.standIn.getLastBody("sdk/propToOpus"));
        assertEquals("101", posted.getString("opus_id"));
        assertEquals("role-1", posted.getString("role_id"));

        // Closing this screen starts the function centre again, rather than only finishing.
        click(screen, "gm_iv_close");
        assertEquals(GmDigitalCollectionFunctionCenterActivity.class.getName(), SdkTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void recordsListShowsEachKindWithItsTime() {
        bindPhone();
        // One exchange and one extraction are made so that each record list has one row. The codes
        // 23 and 25 may arrive in either order.
        new OpusToPropCallback(handler).requestOpusToProp("2");
        new PropToOpusCallback(handler).requestPropToOpus("103");
        SdkTestSupport.idleUntil(() -> answers.size() == 2);
        assertTrue(answers.contains(23) && answers.contains(25));

        String[] titles = {"藏品兑换记录", "藏品提取记录"};
        String[] names = {"道具2", "藏品3"};
        String[] times = {"兑换时间:", "提取时间:"};
        // Type 1 shows exchange records and type 2 extraction records, each with its own title and
        // time label.
        for (int type = 1; type <= 2; type++) {
            GmConvertibleExtractableRecordsListActivity.start(game, type);
            Activity screen = open(GmConvertibleExtractableRecordsListActivity.class, SdkTestSupport.nextStarted());
            ListView list = view(screen, "gm_ListView");
            awaitRows(list, 1);
            assertEquals(titles[type - 1], text(screen, "gm_tv_title"));
            View row = list.getChildAt(0);
            ExtractRecord record = (ExtractRecord) list.getAdapter().getItem(0);
            // createTime is in seconds, so it is multiplied by 1000 to give the Date milliseconds,
            // then formatted in the default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(record.getCreateTime() * 1000L));
            assertEquals(names[type - 1], ((TextView) row.findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_name"))).getText().toString());
            assertEquals(times[type - 1] + time, ((TextView) row.findViewById(ResourceUtils.getId(screen, "gm_tv_digital_collection_time"))).getText().toString());
        }
    }

    @Test
    public void detailLoadsBothPicturesAndSizesTheStory() {
        bindPhone();
        gm.openConvertibleCollections(game);
        Activity screen = open(GmConvertibleDigitalCollectionsListActivity.class, SdkTestSupport.nextStarted());
        ListView list = view(screen, "gm_ListView");
        awaitRows(list, 10);
        // Clicking the first row opens the detail screen. Its cover bitmap is 64 pixels wide, and
        // its story bitmap, 80 pixels high, is laid out at twice the view's width.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = open(GmDigitalCollectionDetailActivity.class, SdkTestSupport.nextStarted());
        assertEquals("藏品1", text(detail, "gm_tv_digital_collection_name"));

        ImageView cover = view(detail, "gm_iv_digital_collection_image");
        ImageView story = view(detail, "gm_digital_collection_story");
        SdkTestSupport.idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                && story.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) story.getDrawable()).getBitmap().getHeight() == 80
                && story.getWidth() > 0 && story.getLayoutParams().height == story.getWidth() * 2);
        assertEquals(64, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        // Once both pictures have loaded, the loading dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second collection's story bitmap is 40 pixels high and is laid out at half the
        // width, so the view's height follows the picture's shape.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ImageView wide = view(open(GmDigitalCollectionDetailActivity.class, SdkTestSupport.nextStarted()), "gm_digital_collection_story");
        SdkTestSupport.idleUntil(() -> wide.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) wide.getDrawable()).getBitmap().getHeight() == 40
                && wide.getWidth() > 0 && wide.getLayoutParams().height == wide.getWidth() / 2);
    }
}
