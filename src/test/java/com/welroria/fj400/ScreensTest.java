/*
 * Runs the settings, language, about, trigger search and connection flows from the home activity.
 * It also checks two parts outside those flows: the GATT server screen and
 * ChannelViewPagerAdapter. The home screen asks for Bluetooth or for the search screen as it
 * starts, so settings() drains the started-activity queue before opening the settings screen.
 * Bluetooth state is set on the shadow adapter before home() runs, because the request depends on
 * it.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.welroria.fj400.common.ChannelViewPagerAdapter;
import com.welroria.fj400.pojo.Device;
import com.welroria.fj400.shell.AboutUsActivity;
import com.welroria.fj400.shell.CreateServerActivity;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.shell.DevicesActivity;
import com.welroria.fj400.shell.GrDetailActivity;
import com.welroria.fj400.shell.SearchDevicesActivity;
import com.welroria.fj400.shell.SettingActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings, the language, the about page, finding and connecting the trigger, and the parts
 * no screen uses yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    /**
     * Pages through a ViewPager and gathers every grid item. Each page is selected and the looper
     * idled so its grids exist. The set drops repeats, since neighbour pages are children too.
     */
    private static Set<Object> labels(ViewPager pager) {
        Set<Object> labels = new LinkedHashSet<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(c);
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    labels.add(grid.getAdapter().getItem(i));
                }
            }
        }
        return labels;
    }

    /**
     * Finds the Switch whose text equals the label. Every child is cast, so the container must
     * hold only Switch rows, and a missing label fails the test.
     */
    private static Switch row(SettingActivity settings, int containerId, String label) {
        ViewGroup rows = settings.findViewById(containerId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((Switch) rows.getChildAt(i)).getText().toString())) {
                return (Switch) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no switch " + label);
    }

    /**
     * Collects the mode labels of the channel screen and of group A, prefixing the group's with
     * "gr " so a label on both screens stays distinct. Both screens finish afterwards.
     */
    private Set<Object> channelAndGroupButtons(DevicesActivity home) {
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        DeviceDetailActivity detail = next(DeviceDetailActivity.class);
        Set<Object> buttons = labels((ViewPager) detail.findViewById(R.id.mode_list_view_pager));
        tapCell((ViewPager) detail.findViewById(R.id.grs_view_pager), "GR A");
        GrDetailActivity group = next(GrDetailActivity.class);
        for (Object label : labels((ViewPager) group.findViewById(R.id.gr_mode_view_pager))) {
            buttons.add("gr " + label);
        }
        group.finish();
        detail.finish();
        return buttons;
    }

    /**
     * Emptying the queue first means next() gets the settings screen and not a request made when
     * home started.
     */
    private SettingActivity settings(DevicesActivity home) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home screen asked for at its start
        }
        home.findViewById(R.id.btn_setting).performClick();
        return next(SettingActivity.class);
    }

    @Test
    public void settingsHideAndShowModeButtons() {
        DevicesActivity home = home();
        SettingActivity settings = settings(home);
        // Unchecking a row hides that mode button, and back finishes the settings screen.
        row(settings, R.id.ch_settings, "RATIO").setChecked(false);
        row(settings, R.id.gr_settings, "SLEEP").setChecked(false);
        settings.findViewById(R.id.setting_back).performClick();
        assertTrue(settings.isFinishing());
        Set<Object> buttons = channelAndGroupButtons(home);
        assertFalse(buttons.contains("RATIO"));
        assertFalse(buttons.contains("gr SLEEP"));
        // LIGHT stays, so only the unchecked buttons go.
        assertTrue(buttons.contains("gr LIGHT"));

        settings = settings(home);
        // There is no back press this time, so the switches take effect as they change.
        row(settings, R.id.ch_settings, "RATIO").setChecked(true);
        row(settings, R.id.gr_settings, "SLEEP").setChecked(true);
        buttons = channelAndGroupButtons(home);
        assertTrue(buttons.contains("RATIO"));
        assertTrue(buttons.contains("gr SLEEP"));
    }

    @Test
    public void languageSwitchRecreatesHomeAndIsKept() {
        DevicesActivity home = home();
        SettingActivity settings = settings(home);
        ((Switch) settings.findViewById(R.id.switch_zh)).setChecked(true);
        idle();
        // Switching to Chinese recreates the home screen, which may show as finishing, destroyed
        // or changing configuration.
        assertTrue(home.isFinishing() || home.isDestroyed() || home.isChangingConfigurations());
        settings = settings(home);
        // Texts now come from the Chinese resources, row labels included, so row() must look the
        // switch up by its Chinese label.
        assertEquals("关于我们", ((TextView) settings.findViewById(R.id.about_us)).getText());
        assertEquals("光比", row(settings, R.id.ch_settings, "光比").getText());

        // After restart() the app's resources still give Chinese, so the choice is kept; switching
        // back gives English on the about page.
        restart();
        assertEquals("关于我们", RuntimeEnvironment.getApplication().getString(R.string.aboutUs));
        ((Switch) settings.findViewById(R.id.switch_zh)).setChecked(false);
        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("About us", ((TextView) about.findViewById(R.id.toolbar_title)).getText());
    }

    @Test
    public void aboutUsShowsTheBundledPageAndGoesBack() throws Exception {
        SettingActivity settings = settings(home());
        settings.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("file:///android_asset/www/aboutus/aboutus.html",
                shadowOf((WebView) about.findViewById(R.id.wv_aboutus)).getLastLoadedUrl());
        // The bundled page must exist with a non-zero first byte, since read() gives -1 for an
        // empty file.
        assertTrue(about.getAssets().open("www/aboutus/aboutus.html").read() > 0);
        ((View) ReflectionHelpers.getField((Toolbar) about.findViewById(R.id.toolbar_about_us), "mNavButtonView")).performClick();
        // The toolbar's navigation button, reached by reflection, closes the page.
        assertTrue(about.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        DevicesActivity home = home();
        // With the adapter off, starting home asks to enable it, and a cancelled answer gives the
        // open_bluetooth toast.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.open_bluetooth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAdapterSaysUnsupported() {
        // Set before home() so the start check sees no adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        home();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unsurpported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchStoresThePickedTriggerAndConnects() {
        // An enabled adapter, the location permission and no stored trigger make home start the
        // search screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DevicesActivity home = home();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchDevicesActivity.class.getName(), request.getComponent().getClassName());
        SearchDevicesActivity search = launch(SearchDevicesActivity.class, request);
        BluetoothDevice found = ShadowBluetoothDevice.newInstance(ADDRESS);
        // Every registered scan callback hears the found device, and idle lets the list update.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(found, -40, new byte[0]);
        }
        idle();
        ListView list = search.findViewById(R.id.device_list);
        assertEquals(ADDRESS, list.getAdapter().getItem(0));
        // Picking the row stores the trigger and finishes with SEARCH_CODE; a refresh before home
        // gets that result leaves it unconnected.
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(DevicesActivity.SEARCH_CODE, shadowOf(search).getResultCode());
        assertEquals(ADDRESS, realm().where(Device.class).findFirst().getUuid());
        home.findViewById(R.id.btn_refresh).performClick();
        assertFalse(app().isConnect());

        // Delivering the result makes home connect behind a progress dialog that closes once
        // triggerConnects runs. The connection then has MTU 512 and the app's read and write
        // characteristics.
        shadowOf(home).receiveResult(request, DevicesActivity.SEARCH_CODE, null);
        idle();
        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        triggerConnects();
        assertFalse(connecting.isShowing());
        assertEquals(home.getString(R.string.connected), ShadowToast.getTextOfLatestToast());
        assertTrue(app().isConnect());
        assertEquals(512, mtu);
        assertEquals(com.welroria.fj400.application.MainApplication.characterWrite, app().getWriteChar().getUuid());
        assertEquals(com.welroria.fj400.application.MainApplication.characterRead, app().getReadChar().getUuid());

        String[] models = {"TR-Q6C", "TR-Q6N", "TR-Q6S"};
        for (int id = 1; id <= 3; id++) {
            // The fifth byte of a B1 frame, 01 to 03, picks the model name shown.
            notifyFrame("B10000000" + id + "0000000000");
            assertEquals(models[id - 1], ((TextView) home.findViewById(R.id.model_name)).getText());
        }
    }

    @Test
    public void storedTriggerConnectsAtStartAndRefreshSearchesAgain() {
        storedTrigger();
        DevicesActivity home = home();
        // With a stored trigger, home starts no other screen and connects straight to the stored
        // address.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ADDRESS, app().getConnectedDevice().getAddress());
        triggerConnects();
        assertTrue(app().isConnect());

        // Refresh drops the connection and opens the search screen again.
        home.findViewById(R.id.btn_refresh).performClick();
        assertFalse(app().isConnect());
        assertEquals(SearchDevicesActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createServerOpensAGattServerWithItsServiceAndAnswersRequests() {
        ActivityController<CreateServerActivity> controller = Robolectric.buildActivity(CreateServerActivity.class).setup();
        // The activity's server field is read by reflection to reach the opened GATT server.
        BluetoothGattServer server = ReflectionHelpers.getField(controller.get(), "server");
        assertEquals(1, server.getServices().size());
        BluetoothGattCharacteristic characteristic = server.getServices().get(0).getCharacteristics().get(0);
        BluetoothGattServerCallback callback = shadowOf(server).getGattServerCallback();
        BluetoothDevice client = ShadowBluetoothDevice.newInstance(ADDRESS);
        // A read and a write with responseNeeded set each get one response.
        callback.onCharacteristicReadRequest(client, 1, 0, characteristic);
        callback.onCharacteristicWriteRequest(client, 2, characteristic, false, true, 0, new byte[]{1});
        assertEquals(2, shadowOf(server).getResponses().size());
        // Destroying the activity closes the server.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(server).isClosed());
    }

    @Test
    public void channelPagerAdapterShowsIdsAndTheAddTile() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // With page 1 and two items per page, this adapter holds "3" and "+", so its count is 2.
        ChannelViewPagerAdapter adapter = new ChannelViewPagerAdapter(Arrays.asList("1", "2", "3", "+"), 1, 2,
                RuntimeEnvironment.getApplication(), "channel_list");
        assertEquals(2, adapter.getCount());
        View tile = adapter.getView(0, null, grid);
        // An id gets a tile with id and type texts, while the "+" item is a bare TextView.
        assertEquals("3", ((TextView) tile.findViewById(R.id.idText)).getText());
        assertEquals("G R", ((TextView) tile.findViewById(R.id.typeText)).getText());
        View plus = adapter.getView(1, null, grid);
        assertEquals("+", ((TextView) plus).getText());
        // A recycled cell of the other kind is not reused.
        assertEquals("3", ((TextView) adapter.getView(0, plus, grid).findViewById(R.id.idText)).getText());
        assertEquals("+", ((TextView) adapter.getView(1, tile, grid)).getText());
        // Type "gr" on page 0 gives the other type label on the tile for "1".
        View other = new ChannelViewPagerAdapter(Arrays.asList("1"), 0, 2, RuntimeEnvironment.getApplication(), "gr")
                .getView(0, null, grid);
        assertEquals("C H", ((TextView) other.findViewById(R.id.typeText)).getText());
    }
}
