/*
 * Drives the screen of channel 1 with the trigger connected. For each user action it checks the
 * frame last written to the trigger, the frame stored on the channel, and which views are shown or
 * highlighted. Setup stores a trigger, opens the home screen, connects, opens channel 1 and clears
 * written, so each test sees only its own writes. Helpers read highlighted cells and icons, drive
 * the TTL picker and popups, and store frames directly to set up a state. The last test goes the
 * other way: it feeds frames from the trigger and checks what the screen redraws and writes back.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welroria.fj400.common.ModeAdapter;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.pojo.StudioTag;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.shell.DevicesActivity;
import com.welroria.fj400.util.CommandUtils;
import com.welroria.fj400.util.TTLValuesLinearLayout;

import io.realm.Realm;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The channel screen, opened from the home screen while the trigger is connected: each tap saves
 * the frame it changes and writes it to the trigger; frames from the trigger redraw the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest extends AppTest {
    /**
     * Kept so tests can finish the detail screen and reopen channel 1 from the same home screen.
     */
    private DevicesActivity home;
    private DeviceDetailActivity detail;

    @Before
    public void openChannel() {
        storedTrigger();
        home = home();
        triggerConnects();
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        detail = next(DeviceDetailActivity.class);
        // Writes made while connecting and opening the screen are dropped, so lastWritten and
        // contains checks see only the test's own taps.
        written.clear();
    }

    private ViewPager modes() {
        return detail.findViewById(R.id.mode_list_view_pager);
    }

    private int visibility(int id) {
        return detail.findViewById(id).getVisibility();
    }

    /**
     * Returns the index of the last child that has a background, or -1 when none has one; the
     * checks rely on only the selected cell carrying a background.
     */
    private static int highlighted(LinearLayout cells) {
        int found = -1;
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).getBackground() != null) {
                found = i;
            }
        }
        return found;
    }

    private int iconOf(int id) {
        // Gives the resource id the ImageView's current drawable was created from, so an icon can
        // be compared with an R.mipmap id.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Turns the TTL picker to index and confirms. */
    private void pickTtl(int index) {
        NumberPicker picker = popup().findViewById(R.id.numberPicker);
        int old = picker.getValue();
        // NumberPicker.setValue does not notify listeners, so the activity's onValueChange is
        // called by hand with the old and new index before confirming.
        picker.setValue(index);
        detail.onValueChange(picker, old, index);
        popup().findViewById(R.id.pickerConfirm).performClick();
        idle();
    }

    private void switchToM() {
        tapIn(modes(), "MODE");
    }

    /**
     * Saves each frame straight into channel 1 through CommandUtils, setting up stored values
     * without a tap.
     */
    private void storeGroups(final String... frames) {
        for (String frame : frames) {
            CommandUtils.saveCommand(channel(1), frame);
        }
    }

    /**
     * Each + tap adds a group and writes an A1 frame whose count byte follows the total: 02 after
     * the first tap, 0A once there are ten. While fewer than five groups exist, + is tapped from
     * page 0, and after that from page 1, because tapCell only searches attached pages. A long
     * press on page 1's first cell must reveal exactly one delete button, on GR J, and pressing it
     * leaves nine groups.
     */
    @Test
    public void addsGroupsUpToTenAndDeletesTheLast() {
        ViewPager groups = detail.findViewById(R.id.grs_view_pager);
        tapCell(groups, "+");
        assertEquals("A1000200000000000000", lastWritten());
        for (int count = 2; count < 10; count++) {
            groups.setCurrentItem(count < 5 ? 0 : 1, false);
            idle();
            tapCell(groups, "+");
        }
        assertEquals(10, channel(1).getDeviceCount());
        assertEquals("A1000A00000000000000", lastWritten());
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) detail.findViewById(R.id.ttl_list_dot)).getChildCount());

        groups.setCurrentItem(1, false);
        idle();
        android.widget.GridView page = (android.widget.GridView) groups.getChildAt(1);
        page.getOnItemLongClickListener().onItemLongClick(page, page.getChildAt(0), 0, 0);
        idle();
        View delete = null;
        for (int c = 0; c < groups.getChildCount(); c++) {
            android.widget.GridView grid = (android.widget.GridView) groups.getChildAt(c);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View button = grid.getChildAt(i).findViewById(R.id.device_delete);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    // Failing on a second visible delete button checks that the long press armed
                    // one cell only.
                    assertNull(delete);
                    delete = button;
                    assertEquals("GR J", ((TextView) grid.getChildAt(i).findViewById(R.id.grText)).getText());
                }
            }
        }
        delete.performClick();
        idle();
        assertEquals(9, channel(1).getDeviceCount());
    }

    /**
     * After + there are groups A and B. Picking index 12 for B writes and stores a BB frame, while
     * A still has no stored frame (getBa is null). The rows highlight cell 12 for B and 9 for A,
     * and the group cells show "1.0" and "0.0".
     */
    @Test
    public void ttlOfOneGroupIsSavedSentAndShown() {
        tapCell((ViewPager) detail.findViewById(R.id.grs_view_pager), "+");
        tapRow((ViewPager) detail.findViewById(R.id.ttl_list_view_pager), "B");
        pickTtl(12);
        assertEquals("BB010032000A01000000", lastWritten());
        assertEquals("BB010032000A01000000", channel(1).getBb());
        assertNull(channel(1).getBa());
        ListView rows = (ListView) ((ViewPager) detail.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        assertEquals(12, highlighted((TTLValuesLinearLayout) rows.getChildAt(1).findViewById(R.id.ttl_value)));
        assertEquals(9, highlighted((TTLValuesLinearLayout) rows.getChildAt(0).findViewById(R.id.ttl_value)));
        android.widget.GridView groups = (android.widget.GridView) ((ViewPager) detail.findViewById(R.id.grs_view_pager)).getChildAt(0);
        assertEquals("1.0", ((TextView) groups.getChildAt(1).findViewById(R.id.numText)).getText());
        assertEquals("0.0", ((TextView) groups.getChildAt(0).findViewById(R.id.numText)).getText());

        // Confirm without turning the picker keeps the group's value.
        tapRow((ViewPager) detail.findViewById(R.id.ttl_list_view_pager), "A");
        // Confirming with the picker untouched still writes a frame, so lastWritten moves from the
        // BB frame to a BA frame for A.
        popup().findViewById(R.id.pickerConfirm).performClick();
        idle();
        assertEquals("BA010032000001000000", lastWritten());
    }

    /**
     * RATIO entry 1 writes an AA0D frame, shows mode_abc instead of the TTL list and highlights
     * a:b cell 6. Choosing 3 in the a:b popup rewrites it as AA0D03, and that 03 carries into the
     * later AA15 and AA01 frames. RATIO entry 2 adds the ttl_ratio_c control, whose TTL pick
     * writes a BC frame, and entry 0 brings back the TTL list.
     */
    @Test
    public void ratioAndABValueChangeTheLayoutAndAreSent() {
        tapIn(modes(), "RATIO");
        pickInPopup(1);
        assertEquals("AA0D0600000200000000", lastWritten());
        assertEquals(View.VISIBLE, visibility(R.id.mode_abc));
        assertEquals(View.GONE, visibility(R.id.ttl_list_view_pager));
        assertEquals(View.GONE, visibility(R.id.ttl_ratio_c));
        assertEquals(6, highlighted((LinearLayout) detail.findViewById(R.id.a_b_value)));

        detail.findViewById(R.id.a_b_value).performClick();
        pickInPopup(3);
        assertEquals("AA0D0300000200000000", lastWritten());
        assertEquals(3, highlighted((LinearLayout) detail.findViewById(R.id.a_b_value)));

        tapIn(modes(), "RATIO");
        pickInPopup(2);
        assertEquals("AA150300000200000000", channel(1).getAa());
        assertEquals(View.VISIBLE, visibility(R.id.ttl_ratio_c));
        detail.findViewById(R.id.ttl_ratio_c).performClick();
        pickTtl(15);
        assertEquals("BC010032001401000000", lastWritten());
        assertEquals(15, highlighted((LinearLayout) detail.findViewById(R.id.mode_abc2value)));

        tapIn(modes(), "RATIO");
        pickInPopup(0);
        assertEquals("AA010300000200000000", lastWritten());
        assertEquals(View.VISIBLE, visibility(R.id.ttl_list_view_pager));
        assertEquals(View.GONE, visibility(R.id.mode_abc));
    }

    /**
     * No new toast during a mode switch is taken to mean no error. Switching to M rewrites both
     * groups' frames (BA02, BB02) and the stored mode tag, and switching back rewrites B as BB01.
     * The test then hides the MASK setting and reopens the screen, so the switch is also checked
     * on a screen created after that change.
     */
    @Test
    public void modeSwitchesEveryGroupWithoutError() {
        tapCell((ViewPager) detail.findViewById(R.id.grs_view_pager), "+");
        int toasts = ShadowToast.shownToastCount();
        switchToM();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("M", ((TextView) detail.findViewById(R.id.mode_type)).getText());
        assertTrue(written.contains("BA020032000001000000"));
        assertTrue(written.contains("BB020032000001000000"));
        assertEquals("M", realm().where(StudioTag.class).findFirst().realmGet$modeTag());
        assertEquals(View.GONE, visibility(R.id.ttl_ratio));
        assertEquals(View.VISIBLE, visibility(R.id.l_m_buttons));

        tapIn(modes(), "MODE");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("TTL", ((TextView) detail.findViewById(R.id.mode_type)).getText());
        assertEquals("BB010032000001000000", channel(1).getBb());
        assertEquals(View.VISIBLE, visibility(R.id.ttl_list_view_pager));

        // The same without the MASK button.
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Setting.class).equalTo("type", "ch").equalTo("name", "MASK").findFirst().setShow(false);
            }
        });
        detail.finish();
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        detail = next(DeviceDetailActivity.class);
        switchToM();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("M", ((TextView) detail.findViewById(R.id.mode_type)).getText());
    }

    @Test
    public void recycledModeButtonTakesTheBackgroundOfItsLabel() {
        // Builds the adapter on its own with FREEZE disabled and has position 1 (SYNC) reuse the
        // view made for FREEZE; the recycled view must end up with the black background.
        ModeAdapter adapter = new ModeAdapter(Arrays.asList("FREEZE", "SYNC"), 0, 3, detail);
        adapter.setDisableFreeze(true);
        android.widget.GridView grid = new android.widget.GridView(detail);
        View freeze = adapter.getView(0, null, grid);
        View sync = adapter.getView(1, freeze, grid);
        assertEquals(R.drawable.radius_background_black,
                shadowOf(sync.findViewById(R.id.mode_text).getBackground()).getCreatedFromResId());
    }

    @Test
    public void mPowerStepsEveryGroupWithinOneToNine() {
        tapCell((ViewPager) detail.findViewById(R.id.grs_view_pager), "+");
        switchToM();
        // With A stored at 5A and B at 0A, add raises only B (to 0B) and writes it. Two minus taps
        // lower A to 58 but stop B at 0A, so the test expects 5A not to rise and 0A not to fall.
        storeGroups("BA02005A000001000000", "BB02000A000001000000");
        detail.findViewById(R.id.add_button).performClick();
        assertEquals("BA02005A000001000000", channel(1).getBa());
        assertEquals("BB02000B000001000000", channel(1).getBb());
        assertEquals("BB02000B000001000000", lastWritten());
        detail.findViewById(R.id.minus_button).performClick();
        detail.findViewById(R.id.minus_button).performClick();
        assertEquals("BA020058000001000000", channel(1).getBa());
        assertEquals("BB02000A000001000000", channel(1).getBb());
    }

    /**
     * In M mode, FREEZE shows its view and writes a BA06 frame. SYNC entry 2 stores and writes
     * AA03 with the flash icon and hides the freeze view, after which FREEZE writes nothing. SYNC
     * entry 1 switches the icon to hl. LIGHT and VOICE then show their views, the last write is
     * BA1A, and the stored tag has fmd and voice at 1 and freeze at 0.
     */
    @Test
    public void syncFreezeLightVoiceAndTheirTags() {
        switchToM();
        tapIn(modes(), "FREEZE");
        assertEquals(View.VISIBLE, visibility(R.id.ttl_freeze));
        assertEquals("BA060032000001000000", lastWritten());
        tapIn(modes(), "SYNC");
        pickInPopup(2);
        assertEquals("AA030600000200000000", channel(1).getAa());
        assertTrue(written.contains("AA030600000200000000"));
        assertEquals(R.mipmap.icon_flash, iconOf(R.id.ttl_sysnc));
        assertEquals(View.GONE, visibility(R.id.ttl_freeze));
        // Cleared here so the next assertion shows FREEZE writes nothing while this sync choice is
        // active.
        written.clear();
        tapIn(modes(), "FREEZE");
        assertTrue(written.isEmpty());

        tapIn(modes(), "SYNC");
        pickInPopup(1);
        assertEquals(R.mipmap.hl, iconOf(R.id.ttl_sysnc));
        tapIn(modes(), "LIGHT");
        tapIn(modes(), "VOICE");
        assertEquals(View.VISIBLE, visibility(R.id.ttl_zxd));
        assertEquals(View.VISIBLE, visibility(R.id.ttl_fmq));
        assertEquals("BA1A0032000001000000", lastWritten());
        StudioTag tag = realm().where(StudioTag.class).findFirst();
        assertEquals(1, tag.realmGet$fmdTag());
        assertEquals(1, tag.realmGet$voiceTag());
        assertEquals(0, tag.realmGet$freezeTag());
    }

    /**
     * Right after the screen opens, FREEZE neither writes nor shows its view.
     */
    @Test
    public void freezeStaysOffInTtl() {
        tapIn(modes(), "FREEZE");
        assertTrue(written.isEmpty());
        assertEquals(View.GONE, visibility(R.id.ttl_freeze));
    }

    @Test
    public void sleepTestMaskAndDelay() {
        // A visible "sleep" setting of type ch is added and the screen reopened, so the screen
        // created afterwards offers SLEEP.
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Setting sleep = realm.createObject(Setting.class);
                sleep.setType("ch");
                sleep.setName("sleep");
                sleep.setShow(true);
            }
        });
        detail.finish();
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        detail = next(DeviceDetailActivity.class);
        tapIn(modes(), "SLEEP");
        assertEquals("AA210600000200000000", lastWritten());
        tapIn(modes(), "TEST");
        assertEquals("A1010100000000000000", lastWritten());

        // The latest dialog staying the same object shows that MASK opens no dialog outside M
        // mode.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tapIn(modes(), "MASK");
        assertSame(before, ShadowDialog.getLatestDialog());
        switchToM();
        tapIn(modes(), "MASK");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Entry 2 writes AA61 with 04 and shows mbLinearLayout with "4"; entry 5 below writes AA21
        // and hides it again.
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("AA610600000400000000", lastWritten());
        assertEquals(View.VISIBLE, visibility(R.id.mbLinearLayout));
        assertEquals("4", ((TextView) detail.findViewById(R.id.mbTextView)).getText());
        tapIn(modes(), "MASK");
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(5);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("AA210600000400000000", lastWritten());
        assertEquals(View.GONE, visibility(R.id.mbLinearLayout));

        // Delay toggles: the first tap writes AAA1 and shows yskgTextView, and the second tap
        // hides it.
        tapIn(modes(), "Delay");
        assertEquals("AAA10600000400000000", lastWritten());
        assertEquals(View.VISIBLE, visibility(R.id.yskgTextView));
        tapIn(modes(), "Delay");
        assertEquals(View.GONE, visibility(R.id.yskgTextView));
    }

    /**
     * A sync frame sets the hl icon, shows ttl_ratio_c and highlights a:b cell 4. A full BA frame
     * is stored, while the three-byte AA0100 is ignored and the stored AA frame stays. A B151
     * frame makes the app write back the stored AA frame, then the BA one. An AA01 frame gives
     * each TTL row 19 cells, and a B1000C frame gives 13 and shows mode_lp.
     */
    @Test
    public void framesFromTheTriggerRedrawTheScreen() {
        notifyFrame("AA160400000200000000");
        assertEquals(R.mipmap.hl, iconOf(R.id.ttl_sysnc));
        assertEquals(View.VISIBLE, visibility(R.id.ttl_ratio_c));
        assertEquals(4, highlighted((LinearLayout) detail.findViewById(R.id.a_b_value)));

        notifyFrame("BA010032001401000000");
        assertEquals("BA010032001401000000", channel(1).getBa());
        notifyFrame("AA0100");
        assertEquals("AA160400000200000000", channel(1).getAa());

        written.clear();
        notifyFrame("B1510400000000000000");
        assertEquals("[AA160400000200000000, BA010032001401000000]", written.toString());

        notifyFrame("AA010600000200000000");
        ListView rows = (ListView) ((ViewPager) detail.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        assertEquals(19, ((LinearLayout) rows.getChildAt(0).findViewById(R.id.ttl_value)).getChildCount());
        notifyFrame("B1000C00000000000000");
        rows = (ListView) ((ViewPager) detail.findViewById(R.id.ttl_list_view_pager)).getChildAt(0);
        assertEquals(13, ((LinearLayout) rows.getChildAt(0).findViewById(R.id.ttl_value)).getChildCount());
        assertEquals(View.VISIBLE, visibility(R.id.mode_lp));
    }
}
