/*
 * Drives the app under Robolectric and checks what it keeps in Realm. It covers the Setting rows
 * seeded at start, the DeviceSetting channels added and deleted through the home screen's paged
 * grids, the StudioTag written by the channel screen, and what a restart or an older default.realm
 * file leaves behind. The static helpers grid, tiles and tapTile read and press those grids, and
 * StartAppTest uses them too. Each helper that changes the screen calls idle() before returning,
 * so the next assertion sees the work the change queued.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welroria.fj400.pojo.B1;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.pojo.Event;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.pojo.StudioTag;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.shell.DevicesActivity;
import com.welroria.fj400.shell.DevicesFragment;

import io.realm.Realm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the app keeps in Realm, run from its start: the mode settings, the channels of the home
 * screen, the StudioTag of the channel screen, all of it across a restart and from an older file.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest extends AppTest {

    /**
     * Switches the pager without smooth scrolling and looks among the attached fragments for the
     * one whose sectionNumber is the page and whose view exists. Every fragment in the manager is
     * cast to DevicesFragment, so the home screen must hold no other kind.
     */
    static GridView grid(DevicesActivity home, int page) {
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(page, false);
        // The page's fragment and view may only appear once queued work has run, so idle() comes
        // before the search.
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (((DevicesFragment) fragment).sectionNumber == page && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.grid_device);
            }
        }
        // A page that has no view, such as one past the last page, fails the test here rather than
        // returning null.
        throw new AssertionError("no page " + page);
    }

    /**
     * Reads the laid-out tiles in order. A tile with an idText view gives its text, and any other
     * tile counts as the add tile and gives "+". So "[1, +]" means one channel followed by the add
     * tile.
     */
    static List<String> tiles(GridView grid) {
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView id = grid.getChildAt(i).findViewById(R.id.idText);
            tiles.add(id != null ? id.getText().toString() : "+");
        }
        return tiles;
    }

    static void tapTile(GridView grid, int position) {
        // Passes the child view, its position and the adapter's id, which is what the grid hands
        // to its item click listener.
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        idle();
    }

    @Test
    public void startSeedsTheModeSettingsAndCompletesAnOlderSet() {
        // A first start leaves 12 Setting rows.
        assertEquals(12, realm().where(Setting.class).findAll().size());
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting the delay and MASK rows drops the count from 12 to 8, and MASK alone
                // accounts for 2 of the 4 rows removed.
                realm.where(Setting.class).equalTo("name", "delay").findAll().deleteAllFromRealm();
                realm.where(Setting.class).equalTo("name", "MASK").findAll().deleteAllFromRealm();
            }
        });
        restart();
        // Right after restart() the count is still 8, and it is back to 12 only after idle(). So
        // the missing rows are restored by queued work, not inside the restart call.
        assertEquals(8, realm().where(Setting.class).findAll().size());
        idle();
        assertEquals(12, realm().where(Setting.class).findAll().size());
        assertEquals(2, realm().where(Setting.class).equalTo("name", "MASK").findAll().size());
    }

    @Test
    public void homeAddsPagesAndDeletesWithRenumbering() {
        DevicesActivity home = home();
        // Each round taps the last tile of page 0, which is the add tile, and fetches the grid
        // again so the tap hits the current children. Eleven taps give channels 2 to 12.
        for (int n = 1; n < 12; n++) {
            GridView grid = grid(home, 0);
            tapTile(grid, grid.getChildCount() - 1);
        }
        // Twelve channels fill page 0, so a second page holding only the add tile appears, with
        // two page dots.
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.device_grid_dot)).getChildCount());
        assertEquals("[+]", tiles(grid(home, 1)).toString());
        // Four taps on page 1 make channels 13 to 16. At 16 channels page 1 shows no add tile.
        for (int n = 12; n < 16; n++) {
            GridView grid = grid(home, 1);
            tapTile(grid, grid.getChildCount() - 1);
        }
        assertEquals("[13, 14, 15, 16]", tiles(grid(home, 1)).toString());
        assertEquals(16, realm().where(DeviceSetting.class).findAll().size());

        // Channel 3 gets a recognisable aa value, so that after channel 2 is deleted the test can
        // see that data renumbered to channel 2.
        final DeviceSetting third = channel(3);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                third.setAa("AA020600000200000000");
            }
        });
        GridView grid = grid(home, 0);
        // The long press on the first tile puts the grid into delete mode. The grid is fetched
        // again after idle(), so that the delete button is read from the current children.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        idle();
        grid = grid(home, 0);
        // Child 1 is channel 2, the one that is deleted.
        View delete = grid.getChildAt(1).findViewById(R.id.device_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the confirmation 15 channels remain and the numbers close up. Page 0 holds 1 to 12
        // with the old 13 now as 12, page 1 shows 13 to 15 plus the add tile again, and channel
        // 3's aa now belongs to channel 2.
        assertEquals(15, realm().where(DeviceSetting.class).findAll().size());
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]", tiles(grid(home, 0)).toString());
        assertEquals("[13, 14, 15, +]", tiles(grid(home, 1)).toString());
        assertEquals("AA020600000200000000", channel(2).getAa());
    }

    /** The home screen as the language switch recreates it (Event flag 1). */
    private static DevicesActivity recreated(DevicesActivity home) {
        // Posting the event makes the home screen recreate itself. Robolectric keeps the
        // ActivityController in the shadow's private controller field, and its get() returns the
        // new activity. Callers must use the returned instance from then on.
        EventBus.getDefault().post(new Event(1));
        idle();
        ActivityController<DevicesActivity> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        return controller.get();
    }

    @Test
    public void homePagesSurviveARecreate() {
        DevicesActivity home = home();
        // Ten taps give 11 channels, one short of a full page 0. The twelfth is added on the
        // recreated screen, where page 1 must then appear, and it must still be there after a
        // second recreate.
        for (int n = 1; n < 11; n++) {
            GridView grid = grid(home, 0);
            tapTile(grid, grid.getChildCount() - 1);
        }
        home = recreated(home);
        GridView grid = grid(home, 0);
        tapTile(grid, grid.getChildCount() - 1);
        assertEquals("[+]", tiles(grid(home, 1)).toString());
        home = recreated(home);
        assertEquals("[+]", tiles(grid(home, 1)).toString());
        // Page 0 keeps 12 tiles, which means 12 channels and no add tile.
        assertEquals(12, tiles(grid(home, 0)).size());
    }

    @Test
    public void channelScreenKeepsItsStudioTag() {
        DevicesActivity home = home();
        // Tapping channel 1 opens its channel screen. The StudioTag keyed by the string "1" starts
        // in TTL mode with ratio ALL.
        tapTile(grid(home, 0), 0);
        DeviceDetailActivity detail = next(DeviceDetailActivity.class);
        StudioTag tag = realm().where(StudioTag.class).equalTo("studio", "1").findFirst();
        assertEquals("TTL", tag.realmGet$modeTag());
        assertEquals("ALL", tag.realmGet$ratioTag());

        // Choosing LIGHT sets fmdTag to 1. The test reads it through the managed tag it already
        // holds.
        tapIn((ViewPager) detail.findViewById(R.id.mode_list_view_pager), "LIGHT");
        assertEquals(1, tag.realmGet$fmdTag());
        // The channel screen is closed and reopened to check that it reads the stored tag back:
        // ttl_zxd is shown and ttl_fmq is gone.
        detail.finish();
        tapTile(grid(home, 0), 0);
        detail = next(DeviceDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ttl_zxd).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ttl_fmq).getVisibility());
    }

    @Test
    public void restartKeepsChannelsFramesAndTags() {
        home();
        // A ba frame and a StudioTag with primary key "1" are written in one transaction. After
        // the restart both are still there, deviceCount stays 1, and the Setting rows still number
        // 12 rather than being seeded again.
        final DeviceSetting first = channel(1);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                first.setBa("BA0100320000010000AB");
                realm.createObject(StudioTag.class, "1").realmSet$modeTag("M");
            }
        });
        restart();
        assertEquals("BA0100320000010000AB", channel(1).getBa());
        assertEquals(1, channel(1).getDeviceCount());
        assertEquals("M", realm().where(StudioTag.class).findFirst().realmGet$modeTag());
        assertEquals(12, realm().where(Setting.class).findAll().size());
    }

    @Test
    public void olderFileIsMigratedToVersion5() throws IOException {
        // The file is written before the app opens it and is read back as text at the end. It
        // declares schema version 0, a DeviceSetting table and a single Setting row.
        File file = new File(app().getFilesDir(), "default.realm");
        String strings = "";
        // These ten nullable string columns follow uid, so the row is uid "x", name "7", ba the
        // frame, then eight nulls for bb to b1, and deviceCount 3, which makes twelve values for
        // twelve columns.
        for (String column : new String[]{"name", "ba", "bb", "bc", "bd", "be", "bf", "aa", "a1", "b1"}) {
            strings += ",{\"name\":\"" + column + "\",\"type\":\"STRING\",\"required\":false}";
        }
        try (FileWriter out = new FileWriter(file)) {
            out.write("{\"schemaVersion\":0,\"tables\":["
                    + "{\"name\":\"DeviceSetting\",\"columns\":[{\"name\":\"uid\",\"type\":\"STRING\",\"required\":false}" + strings
                    + ",{\"name\":\"deviceCount\",\"type\":\"INTEGER\",\"required\":true}],"
                    + "\"rows\":[[\"x\",\"7\",\"BA0100320000010000AB\",null,null,null,null,null,null,null,null,3]]},"
                    + "{\"name\":\"Setting\",\"columns\":[{\"name\":\"type\",\"type\":\"STRING\",\"required\":false},"
                    + "{\"name\":\"name\",\"type\":\"STRING\",\"required\":false},{\"name\":\"isShow\",\"type\":\"BOOLEAN\",\"required\":true}],"
                    + "\"rows\":[[\"ch\",\"ratio\",false]]}]}");
        }
        // restart() opens a version 0 file, so the migration runs. The row keeps its ba and
        // deviceCount, getC0 reads null for the field the old file lacked, and right after the
        // restart the one old Setting row is the only one.
        restart();
        DeviceSetting migrated = channel(7);
        assertEquals("BA0100320000010000AB", migrated.getBa());
        assertEquals(3, migrated.getDeviceCount());
        assertNull(migrated.getC0());
        assertEquals(1, realm().where(Setting.class).findAll().size());
        // Writing a StudioTag and a B1 into the migrated file checks that those models can be
        // stored there, and the file then records schema version 5.
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.createObject(StudioTag.class, "7").realmSet$ratioTag("ALL");
                realm.createObject(B1.class).setCmd("B100041E000000000000");
            }
        });
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("\"schemaVersion\":5"));
    }
}
