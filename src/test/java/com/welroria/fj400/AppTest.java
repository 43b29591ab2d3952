/*
 * Gives Robolectric tests a base that drives the app end to end. Activities are launched through
 * controllers kept for teardown, and the main looper is idled after each step so posted work has
 * run before assertions. triggerConnects plays the trigger's side of a GATT connection and wraps
 * the app's own callback, so each characteristic write is recorded as hex in written before being
 * passed on; notifyFrame feeds incoming frames straight to the app's callback. Calls depend on
 * order: storedTrigger comes before home, and triggerConnects must run before notifyFrame because
 * it sets gatt and readChar. The tap helpers search the pages of a ViewPager and throw an
 * AssertionError when nothing matches.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.Device;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.shell.DevicesActivity;
import com.welroria.fj400.util.AnalyticUtil;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as a user would: its start, taps through its screens, and a trigger played by
 * Robolectric's Bluetooth shadows. Every frame the app writes is kept in written.
 */
public abstract class AppTest {
    /**
     * Stored as the uuid of the Device that storedTrigger creates.
     */
    protected static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Frames appear in the order the app's writes are acknowledged through onCharacteristicWrite,
     * and the list stays empty until triggerConnects installs the wrapper. Tests clear it to look
     * only at writes made after a given point.
     */
    protected final List<String> written = new ArrayList<>();
    /**
     * Filled by launch, so closeScreens can tear down every activity launched during the test, in
     * launch order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected BluetoothGatt gatt;
    protected BluetoothGattCharacteristic readChar;
    /** The MTU the app asked for once the trigger answered. */
    protected int mtu;
    /**
     * The app's own callback, taken from the shadow before it is replaced; notifyFrame calls it
     * directly and so bypasses the recording wrapper.
     */
    private BluetoothGattCallback appCallback;

    /**
     * AnalyticUtil keeps this step in static state that outlives a single test, so it is set back
     * to 0 before each one.
     */
    @Before
    public void resetTtlStep() {
        AnalyticUtil.setTtlStep(0);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            try {
                // An activity the test already finished, such as a detail screen it reopened, may
                // no longer allow these lifecycle steps; the exception is swallowed so the
                // remaining controllers are still torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    protected static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /** A new MainApplication over the same files, as after the process was restarted. */
    protected static MainApplication restart() {
        // Application.attach is not public, so reflection attaches the new instance to the running
        // app's base context. onCreate then runs against whatever that context's files hold, as a
        // fresh process would.
        MainApplication restarted = new MainApplication();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Application.class, restarted, "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, app().getBaseContext()));
        restarted.onCreate();
        return restarted;
    }

    protected static Realm realm() {
        // storedTrigger and channel both go through this default instance, so data set up and
        // checked here sit in the same Realm.
        return Realm.getDefaultInstance();
    }

    protected static void idle() {
        // Runs every task already due on the main looper, so UI work and callbacks the app posted
        // finish before the test goes on; delayed tasks are left for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and onto the screen in one
        // call; idling afterwards lets work posted during those steps finish.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the next activity the app asked for, which must be of the given type. */
    protected <T extends Activity> T next(Class<T> type) {
        // The shadow removes the intent it returns, so consecutive calls walk through the started
        // activities in order and never see the same one twice.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** The app's start: splash, then the home screen. */
    protected DevicesActivity home() {
        launch(com.welroria.fj400.application.SplashActivity.class, null);
        // Advances the main looper's clock by 500 ms, running delayed work posted within that
        // time; next then requires that the splash has asked for DevicesActivity by this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return next(DevicesActivity.class);
    }

    /** Bluetooth on and a stored trigger, so the home screen connects at start. */
    protected static void storedTrigger() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the uuid is set; every other Device field keeps its default.
                realm.createObject(Device.class).setUuid(ADDRESS);
            }
        });
    }

    /** The trigger answers the connection the app opened: service FFF0 with FFF1 and FFF4. */
    protected void triggerConnects() {
        // The app must already have opened its GATT connection (storedTrigger, then home), or gatt
        // is null and the shadow calls below fail.
        gatt = app().getGatt();
        BluetoothGattService service = new BluetoothGattService(MainApplication.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The write characteristic takes writes without response and can notify; readChar is
        // readable, can notify, and is the one notifyFrame sets values on.
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(MainApplication.characterWrite,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        readChar = new BluetoothGattCharacteristic(MainApplication.characterRead,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(writeChar);
        service.addCharacteristic(readChar);
        // addDiscoverableService lets the app's service discovery find this service, and the two
        // allow calls let the app turn on notifications for both characteristics.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(writeChar);
        shadowOf(gatt).allowCharacteristicNotification(readChar);
        appCallback = shadowOf(gatt).getGattCallback();
        // The wrapper forwards connection, discovery, read and write events to the app.
        // onMtuChanged only stores the value in mtu and is not passed on, and
        // onCharacteristicChanged is not overridden, so incoming frames arrive through notifyFrame
        // instead.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                appCallback.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Because the frame is recorded before forwarding, written already holds it when
                // the app's handler reacts to the write.
                written.add(AnalyticUtil.bytesToHexString(c.getValue()));
                appCallback.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int requested, int status) {
                mtu = requested;
            }
        });
        // Reporting a successful connect makes the shadow call the wrapper's
        // onConnectionStateChange; idling then runs whatever the app posted in response.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    /** A frame from the trigger, as a notification on FFF4. */
    protected void notifyFrame(String frame) {
        // frame is hex text, e.g. "AA0100" becomes three bytes; readChar and gatt must already
        // have been set by triggerConnects.
        readChar.setValue(AnalyticUtil.hexStringToBytes(frame));
        appCallback.onCharacteristicChanged(gatt, readChar);
        idle();
    }

    protected String lastWritten() {
        // Returns null instead of throwing when nothing has been written yet.
        return written.isEmpty() ? null : written.get(written.size() - 1);
    }

    protected static DeviceSetting channel(int uid) {
        // Null when no channel has this uid; if several match, the first found is returned.
        return realm().where(DeviceSetting.class).equalTo("uid", uid).findFirst();
    }

    /** Taps the item with this label (or adapter item) in any page of a paged grid or list. */
    protected static void tapIn(ViewPager pager, Object item) {
        // Matches by adapter item, not by view text, trying each page in turn with animation off.
        // Every attached child is searched, so a match can come from a neighbouring page the
        // ViewPager keeps loaded.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View child = pager.getChildAt(c);
                if (child instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) child;
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        if (item.equals(list.getAdapter().getItem(i))) {
                            // Child i is passed as the clicked view, which is the view for
                            // position i only while the list shows position 0 at its top.
                            list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                            idle();
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Taps the TTL row of group gr in a paged list of TTL rows. */
    protected static void tapRow(ViewPager pager, String gr) {
        // Unlike tapIn, only rows already laid out (list children) are searched, by the text of
        // each row's gr view; the row's index is passed as both position and id.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c) instanceof ListView) {
                    ListView list = (ListView) pager.getChildAt(c);
                    for (int i = 0; i < list.getChildCount(); i++) {
                        View row = list.getChildAt(i);
                        if (gr.equals(((android.widget.TextView) row.findViewById(R.id.gr)).getText().toString())) {
                            list.performItemClick(row, i, i);
                            idle();
                            return;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no row " + gr);
    }

    /** Taps the cell of a paged grid that shows this text (a channel, a group's "GR X", "+"). */
    protected static void tapCell(ViewPager pager, String text) {
        // Only pages currently attached are searched, with no paging, so a caller must first show
        // the page holding the cell. Every attached child must be an AdapterView, or the cast
        // fails.
        for (int c = 0; c < pager.getChildCount(); c++) {
            AdapterView<?> grid = (AdapterView<?>) pager.getChildAt(c);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // The label is the cell's grText view, else its idText view, else the cell itself,
                // which must then be a TextView.
                View label = cell.findViewById(R.id.grText) != null ? cell.findViewById(R.id.grText) : cell.findViewById(R.id.idText);
                if (text.equals(((android.widget.TextView) (label != null ? label : cell)).getText().toString())) {
                    grid.performItemClick(cell, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        // Robolectric keeps the latest popup window shown, so this reads the one the last tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks the entry at position in the popup list shown last. */
    protected static void pickInPopup(int position) {
        View content = popup();
        // The content is either the list itself or a group holding it as a direct child; findList
        // does not search any deeper.
        ListView list = content instanceof ListView ? (ListView) content : findList((ViewGroup) content);
        // No row view is passed; only the position reaches the app's item-click listener.
        list.performItemClick(null, position, position);
        idle();
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list in popup");
    }
}
