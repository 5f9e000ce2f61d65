/*
 * Shared helpers for the Robolectric tests. They reset SDK and bridge singletons, install
 * application meta-data through the shadow package manager, start the SDK through YWWLApi.init and
 * wait for its callback, and fake a channel login through the bridge's login listener. They also
 * pump the main looper until a condition holds, and provide synthetic vertical swipes and fully
 * filled role and props fixtures. startSdk always runs reset and setMetaData before init, so every
 * start sees fresh singletons and the given channel and domain.
 */
package com.dorrora.baselibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.constant.LoginContants;
import com.dorrora.baselibrary.constant.PayContants;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.entity.SdkInitParams;
import com.dorrora.baselibrary.entity.SdkLoginResult;
import com.dorrora.baselibrary.event.ISdkInitListener;
import com.dorrora.baselibrary.manager.LoginManager;
import com.dorrora.baselibrary.sdk.function.GmFunctionManager;
import com.dorrora.stubs.backend.BackendStandIn;
import com.yzjz.jh.bridge.channel.youweiwlreflection.YWWLSDKReflection;
import com.yzjz.jh.bridge.entity.BridgeAccountEntity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK as a game does, against the bridge stand-in and, off the default channel, the
 * backend stand-in; and waits for what answers on the main looper.
 */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /**
     * The backend stand-in for channel "1001", started for one test class (as a @ClassRule).
     */
    static final class Backend extends ExternalResource {
        BackendStandIn standIn;
        String url;

        @Override
        protected void before() throws Throwable {
            standIn = new BackendStandIn("1001");
            url = standIn.start();
        }

        @Override
        protected void after() {
            standIn.stop();
        }
    }

    /**
     * Gives the package manager the game's meta-data, as its manifest would.
     */
    static void setMetaData(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // This writes into Robolectric's internal package info, replacing any earlier meta-data as
        // a whole. Later application-info lookups for this package see this bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    /**
     * Forgets what earlier tests left in the SDK's singletons and the bridge stand-in.
     */
    static void reset() throws Exception {
        // The private static field is looked up by its name "instance". Renaming it in GameConfig
        // makes getDeclaredField throw NoSuchFieldException.
        Field instance = GameConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null static makes the next getInstance() build a new GameConfig.
        instance.set(null, null);
        LoginContants.getInstance().setLoginStatus(false);
        LoginManager.getInstance().clear();
        PayContants.getInstance().setPayStatus(false);
        GmFunctionManager.getInstance().clear();
        ChannelStore.getInstance().setChannelUid(null);
        YWWLSDKReflection.getInstance().setLogin(false);
        YWWLSDKReflection.getInstance().setPaid(false);
    }

    /**
     * YWWLApi.init with the meta-data YWKJ_GAME_CHANNEL_ID and YWKJ_DEMAIN_URL; returns the game's
     * activity once the init listener has heard back.
     */
    static Activity startSdk(String channel, String domainUrl, ISdkInitListener listener) throws Exception {
        // Reset runs first so that a previous test's login, pay state or config cannot leak into
        // this start.
        reset();
        Bundle metaData = new Bundle();
        metaData.putString("YWKJ_GAME_CHANNEL_ID", channel);
        metaData.putString("YWKJ_DEMAIN_URL", domainUrl);
        setMetaData(metaData);
        // The activity is built only after the meta-data is installed, so init reads this channel
        // and domain.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> heard = new ArrayList<>();
        // The wrapper records the result, so idleUntil knows init has answered, and then forwards
        // it to the caller's listener.
        YWWLApi.getInstance().init(activity, new SdkInitParams(), result -> {
            heard.add(result);
            listener.initResult(result);
        });
        // Blocks for up to 20 seconds. An init that never calls back fails the test with an
        // AssertionError.
        idleUntil(() -> !heard.isEmpty());
        return activity;
    }

    /**
     * Plays a channel login of this uid and returns what the game's login listener heard.
     */
    static SdkLoginResult login(String uid, String token) {
        List<SdkLoginResult> results = new ArrayList<>();
        // Replaces whatever login listener a test set earlier.
        LoginManager.getInstance().setLoginListener(results::add);
        BridgeAccountEntity account = new BridgeAccountEntity();
        account.setUid(uid);
        account.setToken(token);
        account.setAuthentication(true);
        account.setBirthday("2000-01-02");
        // Calls the bridge's success callback directly with a verified account, as if the channel
        // had logged in.
        YWWLSDKReflection.getInstance().getSdkLoginListener().onLoginSucess(account);
        idleUntil(() -> !results.isEmpty());
        // Only the first result heard is returned.
        return results.get(0);
    }

    /**
     * Each round checks the condition, fails once a 20-second wall-clock deadline has passed,
     * advances the main looper's fake clock by 10 ms (running whatever falls due), and then really
     * sleeps 5 ms.
     */
    static void idleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean()) {
            // The deadline uses System.nanoTime because idleFor moves only the looper's fake
            // clock, which would never reach a wall-clock limit.
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives background threads, such as HTTP calls, time to finish and
                // post back to the main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next activity that the app started, or null.
     */
    static Intent nextStarted() {
        // Each call removes one intent from the shadow application's queue and returns null once
        // the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A finger that goes down at fromY, moves to toY and lifts.
     */
    static void swipe(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events share one down time, 10 ms apart, at x=20. For swipe(layout, 50, 300), the y
        // values are 50, 175, 300 and 300, that is down, two moves and up.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, actions[i], 20, ys[i], 0);
            // The coordinates are used as they stand, relative to the view that receives the
            // event.
            view.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool after the view has handled it.
            event.recycle();
        }
    }

    /**
     * Every field is filled, so dataNotEmpty() reports NOTEMPTY. Tests clear single fields to see
     * which message comes first.
     */
    static RolesInfo role() {
        RolesInfo role = new RolesInfo();
        role.setRoleId("role-1");
        role.setRoleName("剑客");
        role.setBalance("100");
        role.setLeval("10");
        role.setVipLevel("1");
        role.setZoneId("s1");
        role.setZoneName("一区");
        role.setGuildName("公会");
        role.setSubmitType("2");
        role.setRoleCombat("999");
        role.setRoleGender("男");
        role.setPartyId("p1");
        role.setPartyRoleName("成员");
        role.setPartyRoleId("pr1");
        role.setProfessionId("1");
        role.setProfession("剑士");
        role.setFriendList("[]");
        role.setRoleCreateTime("1700000000");
        return role;
    }

    /**
     * Same approach for the order fixture. Price is 1999 and propsNumber is left at
     * GamePropsInfo's default.
     */
    static GamePropsInfo props() {
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsId("gem");
        props.setPropsName("宝石");
        props.setPropsDesc("60宝石");
        props.setPropsPrice(1999);
        props.setRoleId("role-1");
        props.setRoleName("剑客");
        props.setRoleLevel("10");
        props.setServerId("s1");
        props.setServerName("一区");
        props.setExtend("x");
        props.setGameOrderId("g1");
        props.setRoleVipLevel("1");
        props.setRoleBalance("100");
        props.setPartyName("公会");
        return props;
    }
}
