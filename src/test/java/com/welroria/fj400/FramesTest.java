/*
 * Checks AnalyticUtil, CommandUtils, CommandB1 and B1Util against fixed hex frames. Each parse
 * test reads a frame into a map of fields, where D1 holds flag strings and the others hold numbers
 * or strings. It then builds the map back with analyticMapAA or analyticMapBA and expects the same
 * text. The defaults test covers maps made with no stored frame. The last test covers the static
 * TTL arrays that the B1 step-bit comparison replaces, so the order of its asserts matters.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welroria.fj400.pojo.CommandB1;
import com.welroria.fj400.util.AnalyticUtil;
import com.welroria.fj400.util.B1Util;
import com.welroria.fj400.util.CommandUtils;
import com.welroria.fj400.util.PickViewNumber;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The frame layout of AnalyticUtil as the screens use it: parse and build, defaults, B1 and the
 * TTL scale.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesTest extends AppTest {
    /**
     * One instance serves every test for parsing and building, while ttl_values and
     * ttl_show_values are static on the class and shared.
     */
    private final AnalyticUtil analyticUtil = new AnalyticUtil();

    @Test
    public void aaFrameRoundTripsWithItsFlags() {
        // The flags come from the second byte F3, D2 from the third byte 0C (12) and D5 from the
        // sixth byte 05.
        String frame = "AAF30C1122053344556F";
        Map<String, Object> map = analyticUtil.analyticAA(frame);
        Map<?, ?> d1 = (Map<?, ?>) map.get("D1");
        assertEquals("3", d1.get("qhlgs"));
        assertEquals("0", d1.get("radio"));
        assertEquals("2", d1.get("ms"));
        assertEquals("1", d1.get("jdms"));
        assertEquals("1", d1.get("mbkg"));
        assertEquals("1", d1.get("yskg"));
        assertEquals(12, map.get("D2"));
        assertEquals(5, map.get("D5"));
        // Building back must give the exact same text, upper case included, so the bytes no field
        // names must pass through unchanged.
        assertEquals(frame, analyticUtil.analyticMapAA(map));
    }

    @Test
    public void everyGroupFrameRoundTrips() {
        for (int i = 0; i < CommandUtils.GRS.length; i++) {
            // The first byte counts up from BA by group index and the last byte is the index
            // itself, so a wrong group slot shows up per group. Worked: 5A is 90, read as 9.0; E5
            // is -27 as a signed byte, read as "-2.7"; the bytes 02 26 give yssj "226".
            String frame = Integer.toHexString(0xBA + i).toUpperCase() + "1E015A07E5040226" + String.format("%02X", i);
            Map<String, Object> map = CommandUtils.getCommandBMap(frame, CommandUtils.GRS[i]);
            Map<?, ?> d1 = (Map<?, ?>) map.get("D1");
            // The second byte 1E carries all the flags asserted here: ms 2 plus the freeze, zxd
            // and fmq bits adds up to 0x1E.
            assertEquals("2", d1.get("ms"));
            assertEquals("1", d1.get("freeze"));
            assertEquals("1", d1.get("zxd"));
            assertEquals("1", d1.get("fmq"));
            assertEquals(9.0, map.get("D3"));
            assertEquals("-2.7", map.get("D5"));
            assertEquals(4, map.get("D6"));
            assertEquals("226", map.get("yssj"));
            assertEquals(frame, analyticUtil.analyticMapBA(map));
        }
    }

    @Test
    public void buildTakesStringsIntegersAndDoubles() {
        // A map made from a null frame for group G starts from defaults, and its first byte comes
        // out as C0, which is 0xBA plus 6.
        Map<String, Object> map = CommandUtils.getCommandBMap(null, "G");
        ((Map<String, Object>) map.get("D1")).put("ms", 2);
        ((Map<String, Object>) map.get("D1")).put("fmq", "1");
        // Each field gets a different Java type, so the builder must convert all of them. 4.6
        // becomes 2E (46) and "-0.3" becomes FD (-3 as a signed byte). "3" becomes 03, the hex
        // text "bb8" of 3000 becomes 0BB8, and ms 2 with fmq 1 gives the flag byte 12.
        map.put("D3", 4.6);
        map.put("D5", String.valueOf(-0.3));
        map.put("D6", "3");
        map.put("yssj", Integer.toHexString(3000));
        assertEquals("C012002E00FD030BB800", analyticUtil.analyticMapBA(map));
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        Map<String, Object> aa = CommandUtils.getCommandAMap(null);
        assertEquals("1", ((Map<?, ?>) aa.get("D1")).get("qhlgs"));
        assertEquals("0", ((Map<?, ?>) aa.get("D1")).get("ms"));
        assertEquals(6, aa.get("D2"));
        assertEquals(2, aa.get("D5"));
        // An empty frame is handled like a missing one, here for group J.
        Map<String, Object> group = CommandUtils.getCommandBMap("", "J");
        assertEquals("C3", group.get("D0"));
        assertEquals("1", ((Map<?, ?>) group.get("D1")).get("ms"));
        assertEquals(5.0, group.get("D3"));
        assertEquals("0.0", group.get("D5"));
        assertEquals(1, group.get("D6"));
        assertEquals("0", group.get("yssj"));
        // The default BA map, built back, gives the frame the group screen starts from in
        // GroupScreenTest.
        assertEquals("BA010032000001000000", analyticUtil.analyticMapBA(analyticUtil.getDefaultMapBA("BA")));
    }

    @Test
    public void b1FrameFields() {
        // Upper- and lower-case frames both parse; a third byte of 0C gives bc 1 and 04 gives bc
        // 0.
        CommandB1 b1 = new CommandB1("B1510C1E030000000000");
        assertEquals("51", b1.getD1());
        assertEquals(1, b1.getD2_ms());
        assertEquals(1, b1.getD2_bc());
        assertEquals(3, b1.getD4_int());
        assertEquals(0, new CommandB1("b100041e000000000000").getD2_bc());
    }

    @Test
    public void ttlScaleFollowsTheB1StepBit() {
        PickViewNumber thirds = new PickViewNumber();
        // Before any B1 comparison the scale has 19 steps, and each step equals the PickViewNumber
        // label at that index.
        assertEquals(19, AnalyticUtil.ttl_values.length);
        for (int i = 0; i < 19; i++) {
            assertEquals(Double.parseDouble(thirds.getString(i).trim()), AnalyticUtil.ttl_values[i], 0);
        }
        // This comparison of a 0C frame against a 04 frame reports a difference and, as the next
        // asserts show, leaves the 13-step scale in the static arrays.
        assertFalse(B1Util.isB1BcSame("B1000C1E000000000000", "B100041E000000000000"));
        double[] halves = AnalyticUtil.ttl_values;
        assertEquals(13, halves.length);
        assertEquals(-2.5, halves[1], 0);
        assertEquals(halves.length, AnalyticUtil.ttl_show_values.length);
        // Only the third byte counts: 1E against 00 in the fourth byte still compares as the same.
        assertTrue(B1Util.isB1BcSame("B1000C1E000000000000", "B1000C00000000000000"));
        // An equal comparison does not replace the arrays again.
        assertSame(halves, AnalyticUtil.ttl_values);
        // A null second frame counts as different, and afterwards the 19-step scale is back.
        assertFalse(B1Util.isB1BcSame("B100041E000000000000", null));
        assertEquals(19, AnalyticUtil.ttl_values.length);
        // Only some steps get a label, and the points fill the unlabelled ones.
        assertArrayEquals(new String[]{"-3", "·", "·", "-2"}, java.util.Arrays.copyOf(AnalyticUtil.ttl_show_values, 4));
    }
}
