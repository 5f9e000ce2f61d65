/*
 * Tests for the rules the SDK's jobs depend on. They cover the order in which GamePropsInfo and
 * RolesInfo report their first invalid field, and Md5Util's digest against one computed here from
 * the same salt string. They also check how GameConfig.init copies the channel id and debug flag
 * from application meta-data into ChannelStore and both log switches, and the game values that
 * AssetsUtils reads from the shipped assets.
 */
package com.dorrora.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.dorrora.baselibrary.common.GameConfig;
import com.dorrora.baselibrary.common.Md5Util;
import com.dorrora.baselibrary.common.SdkLog;
import com.dorrora.baselibrary.core.data.ChannelStore;
import com.dorrora.baselibrary.entity.GamePropsInfo;
import com.dorrora.baselibrary.entity.RolesInfo;
import com.dorrora.baselibrary.sdk.util.AssetsUtils;
import com.yzjz.jh.bridge.uitl.BridgeLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the jobs rest on: order checks, role checks, the request signature, the game's
 * meta-data and its asset config.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void propsAreCheckedPriceAndNumberFirstThenTheFirstEmptyField() {
        GamePropsInfo props = SdkTestSupport.props();
        // The fully filled fixture must yield the NOTEMPTY marker.
        assertEquals(GamePropsInfo.NOTEMPTY, props.dataNotEmpty());
        props.setRoleName("");
        props.setPartyName("");
        // Both roleName and partyName are empty, but roleName is the one reported, so it is
        // checked first.
        assertEquals("roleName不能为空", props.dataNotEmpty());
        props.setPropsNumber(0);
        // With the number set to 0, its message wins over the empty roleName, so the number check
        // comes before the empty-field checks.
        assertEquals("propsNumber赋值必须大于0", props.dataNotEmpty());
        props.setPropsPrice(0);
        // With both price and number at 0, the price message wins, so price is checked first.
        assertEquals("propsPrice赋值必须大于0", props.dataNotEmpty());
    }

    @Test
    public void roleIsCheckedForTheFirstEmptyField() {
        RolesInfo role = SdkTestSupport.role();
        assertEquals(RolesInfo.NOTEMPTY, role.dataNotEmpty());
        role.setRoleCreateTime(null);
        // A null value counts as empty, just like "".
        assertEquals("roleCreateTime不能为空", role.dataNotEmpty());
        role.setZoneName("");
        // zoneName is reported ahead of the still-null roleCreateTime, so it comes earlier in the
        // field order.
        assertEquals("zoneName不能为空", role.dataNotEmpty());
    }

    @Test
    public void md5IsTheSaltedDigestInLowerHex() throws Exception {
        String input = "10011abc";
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((input + "MD5_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the digest as positive. %032x zero-pads it, so a digest with
        // leading zero bytes still gives 32 lowercase hex characters.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), Md5Util.md5(input));
    }

    @Test
    public void gameConfigReadsTheChannelAndLetsTheDebugMetaDataWin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the GameConfig singleton makes init read the meta-data afresh.
        SdkTestSupport.reset();
        Bundle metaData = new Bundle();
        metaData.putString("YWKJ_GAME_CHANNEL_ID", "ywkj_1001");
        metaData.putInt("YWKJ_DEBUG", 1);
        SdkTestSupport.setMetaData(metaData);
        GameConfig.getInstance().init(context, false);
        // The meta-data value ywkj_1001 must come out as "1001" both here and in ChannelStore.
        assertEquals("1001", GameConfig.getInstance().channelId);
        assertEquals("1001", ChannelStore.getInstance().getGameChannelId());
        assertFalse(GameConfig.getInstance().isDefaultChannel());
        assertTrue(SdkLog.debugEnabled);
        assertTrue(BridgeLog.isDebug);

        SdkTestSupport.reset();
        // The bundle installed earlier is changed in place rather than set again. The test relies
        // on the package manager seeing this change.
        metaData.putInt("YWKJ_DEBUG", 0);
        GameConfig.getInstance().init(context, true);
        assertFalse(SdkLog.debugEnabled);
        assertFalse(BridgeLog.isDebug);
    }

    @Test
    public void assetsUtilsReadsTheShippedConfig() {
        Context context = RuntimeEnvironment.getApplication();
        AssetsUtils assets = AssetsUtils.getInstance();
        // These values come from the config the test app ships in its assets.
        assertEquals("10086", assets.getGameId(context));
        assertEquals("20001", assets.getGameAppId(context));
        assertEquals("示例游戏", assets.getGameName(context));
    }
}
