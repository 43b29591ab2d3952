/*
 * Drives the group detail screen through taps, seek-bar moves, dialog input and frames notified
 * from the trigger, and checks the BA, AA or A1 frames the app writes and the views it updates.
 * openGroup runs before each test: it stores and connects the trigger, opens channel 1 and then
 * group A. It clears the written list, so each test sees only the frames its own steps produce.
 * The helpers tap, click, text and input act on the screen held in the group field, so a test that
 * reopens the screen must assign that field again.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.shell.DevicesActivity;
import com.welroria.fj400.shell.GrDetailActivity;
import com.welroria.fj400.util.CommandUtils;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group screen of group A, opened from the channel screen while the trigger is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreenTest extends AppTest {
    /**
     * Set in openGroup; group is replaced when a test reopens the group screen.
     */
    private DeviceDetailActivity detail;
    private GrDetailActivity group;

    @Before
    public void openGroup() {
        storedTrigger();
        DevicesActivity home = home();
        triggerConnects();
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        detail = next(DeviceDetailActivity.class);
        group = openGroupA();
    }

    /**
     * Opens group A from the channel screen's group pager; clearing written drops whatever the
     * screen sent while starting.
     */
    private GrDetailActivity openGroupA() {
        tapCell((ViewPager) detail.findViewById(R.id.grs_view_pager), "GR A");
        GrDetailActivity opened = next(GrDetailActivity.class);
        written.clear();
        return opened;
    }

    private void tap(String label) {
        tapIn((ViewPager) group.findViewById(R.id.gr_mode_view_pager), label);
    }

    /**
     * idle() follows the click so its effects are in place before the asserts.
     */
    private void click(int id) {
        group.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    /**
     * Types into the latest dialog; the positive button's enabled state then reflects the check on
     * that text.
     */
    private MaterialDialog input(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        return dialog;
    }

    @Test
    public void ttlStepsThroughTheScaleAndStopsAtItsEnds() {
        // The TTL value is the sixth byte of the BA frame in signed tenths: 03 is 0.3, 1E is 30 or
        // 3.0, and E2 is -30 or -3.0.
        assertEquals("0.0", text(R.id.text_changed));
        click(R.id.ttl_add_tv);
        assertEquals("0.3", text(R.id.text_changed));
        assertEquals("BA010032000301000000", lastWritten());
        // Lowering from 0.3 returns the frame to the default one.
        click(R.id.channel_detail_minus_button);
        assertEquals("BA010032000001000000", lastWritten());

        // A frame from the trigger sets the shown value, so the following add starts at the top of
        // the scale.
        notifyFrame("BA010032001E01000000");
        assertEquals("3.0", text(R.id.text_changed));
        written.clear();
        click(R.id.ttl_add_tv);
        notifyFrame("BA01003200E201000000");
        click(R.id.ttl_minus_tv);
        // Neither the add past 3.0 nor the minus past -3.0 writes a frame.
        assertTrue(written.isEmpty());
        assertEquals("-3.0", text(R.id.text_changed));
    }

    @Test
    public void mPowerFromSeekBarAndButtonsSendsOncePerStep() {
        // MODE switches the flag byte from 01 to 02 and shows the M panel.
        tap("MODE");
        assertEquals("BA020032000001000000", lastWritten());
        assertEquals(View.VISIBLE, group.findViewById(R.id.m_liner).getVisibility());
        written.clear();
        // The power byte counts tenths: 32 (50) is 5.0, and one step up gives 33 (51), shown 5.1.
        // Comparing the whole list proves exactly one frame was sent.
        click(R.id.m_add_button);
        assertEquals("[BA020033000001000000]", written.toString());
        assertEquals("5.1", text(R.id.m_text_changed));

        SeekBar seekBar = group.findViewById(R.id.m_seekbar);
        // A user move to progress 80 sends 5A (90), so the byte is the progress plus 10.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 80, true);
        assertEquals("BA02005A000001000000", lastWritten());
        // setProgress keeps the bar in step for the buttons; at 9.0 the add step resends 5A once
        // rather than going past it.
        seekBar.setProgress(80);
        written.clear();
        click(R.id.m_add_tv);
        assertEquals("[BA02005A000001000000]", written.toString());
        assertEquals("9.0", text(R.id.m_text_changed));
        // With the bar at 0, minus writes 0A (10), shown 1.0.
        seekBar.setProgress(0);
        click(R.id.m_minus_button);
        assertEquals("BA02000A000001000000", lastWritten());
        assertEquals("1.0", text(R.id.m_text_changed));
    }

    @Test
    public void modeIsLockedWhileTheChannelUsesARatio() {
        // Channel 1 gets an AA frame with 0D in place of 01, and the group screen is finished and
        // reopened so it reads the new frame.
        CommandUtils.saveCommand(channel(1), "AA0D0600000200000000");
        group.finish();
        group = openGroupA();
        tap("MODE");
        // MODE then writes nothing and the TTL panel stays shown.
        assertTrue(written.isEmpty());
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_liner).getVisibility());
    }

    @Test
    public void syncSleepAndTest() {
        // Popup choice 1 writes an AA frame with 02 in its second byte and shows the hl icon.
        tap("SYNC");
        pickInPopup(1);
        assertEquals("AA020600000200000000", lastWritten());
        assertEquals(R.mipmap.hl, shadowOf(((android.widget.ImageView) group.findViewById(R.id.m_sysnc)).getDrawable()).getCreatedFromResId());

        // SLEEP clears the flag byte to 00 and tints the mode text, and a second tap restores 01.
        tap("SLEEP");
        assertEquals("BA000032000001000000", lastWritten());
        assertEquals(group.getResources().getColor(R.color.sleep), ((TextView) group.findViewById(R.id.ettl_tv)).getCurrentTextColor());
        tap("SLEEP");
        assertEquals("BA010032000001000000", lastWritten());

        // TEST writes a separate A1 frame, not a BA one.
        tap("TEST");
        assertEquals("A1010100000000000000", lastWritten());
    }

    @Test
    public void freezeLightAndVoiceToggle() {
        // The flag bits seen here are 04 freeze, 08 light (zxd) and 10 voice (fmq), added to mode
        // 01 or 02. FREEZE writes nothing in mode 01.
        tap("FREEZE");
        assertTrue(written.isEmpty());
        tap("LIGHT");
        assertEquals("BA090032000001000000", lastWritten());
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_zxd).getVisibility());
        // VOICE adds 10, so the second LIGHT tap leaves 01 plus 10, which is 11.
        tap("VOICE");
        tap("LIGHT");
        assertEquals("BA110032000001000000", lastWritten());
        assertEquals(View.GONE, group.findViewById(R.id.ttl_zxd).getVisibility());
        assertEquals(View.VISIBLE, group.findViewById(R.id.ttl_fmq).getVisibility());

        tap("MODE");
        // In mode 02 FREEZE takes effect: 02 plus 10 plus 04 is 16.
        tap("FREEZE");
        assertEquals("BA160032000001000000", lastWritten());
        assertEquals(View.VISIBLE, group.findViewById(R.id.m_freeze).getVisibility());
        tap("SYNC");
        pickInPopup(2);
        // After 500 ms of looper time, popup choice 2 has written AA 03 and the stored BA is 12
        // with freeze cleared, so FREEZE then writes nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("AA030600000200000000", lastWritten());
        assertEquals("BA120032000001000000", channel(1).getBa());
        written.clear();
        tap("FREEZE");
        assertTrue(written.isEmpty());
    }

    @Test
    public void maskNumberDialogTakesOneDigitUpToTheMaskCount() {
        // The stored AA frame puts 04 in its sixth byte as the mask count, and before any change
        // the screen shows No.1 and 00:00.
        CommandUtils.saveCommand(channel(1), "AA410600000400000000");
        assertEquals("No.1", text(R.id.easycap_text));
        assertEquals("00:00", text(R.id.delay_text));
        tap("MASK");
        // Zero, a number above four, two digits and a letter each keep the positive button
        // disabled.
        for (String wrong : new String[]{"0", "5", "12", "x"}) {
            assertFalse(wrong, input(wrong).getActionButton(DialogAction.POSITIVE).isEnabled());
        }
        MaterialDialog dialog = input("3");
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The chosen number goes into the seventh byte of the BA frame.
        assertEquals("BA010032000003000000", lastWritten());
        assertEquals("No.3", text(R.id.easycap_text));
    }

    @Test
    public void delayDialogTakesUpToThirtySeconds() {
        tap("DELAY");
        // Values above 30 and non-numbers are both refused.
        assertFalse(input("31").getActionButton(DialogAction.POSITIVE).isEnabled());
        assertFalse(input("x").getActionButton(DialogAction.POSITIVE).isEnabled());
        MaterialDialog dialog = input("5.5");
        assertTrue(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The delay goes into the eighth and ninth bytes as hundredths: 5.5 is 550, or 0x0226, and
        // shows as 05:50.
        assertEquals("BA010032000001022600", lastWritten());
        assertEquals("05:50", text(R.id.delay_text));

        // Input with a dot must still parse under a comma-decimal locale, where 7.25 becomes 725,
        // or 0x02D5. The finally block restores the default so later tests keep their locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            tap("DELAY");
            dialog = input("7.25");
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            idle();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("BA01003200000102D500", lastWritten());
        assertEquals("07:25", text(R.id.delay_text));
    }

    @Test
    public void screensOfAChannelWithoutStoredSettingsClose() {
        // Channel 7 has no stored settings, so each screen finishes during create.
        app().setCh_uid(7);
        assertTrue(Robolectric.buildActivity(GrDetailActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DeviceDetailActivity.class).create().get().isFinishing());
    }

    @Test
    public void b1FramesSwitchTheTtlScaleAndAskForTheGroups() {
        // A B1 frame with 0C in its third byte swaps the 19-step TTL row for the 13-step one, and
        // the app then writes the default AA and BA frames.
        assertEquals(19, ((LinearLayout) group.findViewById(R.id.ttl_value)).getChildCount());
        notifyFrame("B1510C00000000000000");
        assertEquals(13, ((LinearLayout) group.findViewById(R.id.ttl_value)).getChildCount());
        assertEquals("[AA010600000200000000, BA010032000001000000]", written.toString());
    }
}
