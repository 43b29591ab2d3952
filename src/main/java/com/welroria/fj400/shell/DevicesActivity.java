/*
 * Main device screen: it keeps a uid-sorted, Realm-backed list of DeviceSetting records and shows
 * it as ViewPager pages with one dot per page. It connects to one remembered Bluetooth device
 * through the application object. Startup seeds a first record if the table is empty, loads the
 * list, builds the dots and pager, then checks Bluetooth. A stored Device starts a connection;
 * otherwise the search screen opens and its return triggers connect. Device notifications arrive
 * through callBack and are decoded on the UI thread by handleCommand. Page fragments read
 * deviceList, pageSize and maxSize directly and call back into deleteDevice, updateDeviceList and
 * modifyPager.
 */
package com.welroria.fj400.shell;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.CommandB1;
import com.welroria.fj400.pojo.Device;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.pojo.Event;
import com.welroria.fj400.util.AnalyticUtil;
import com.welroria.fj400.util.B1Util;
import com.welroria.fj400.util.CallBack;
import com.welroria.fj400.util.L;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesActivity extends BaseActivity {

    /**
     * Shows the model decoded from B1 frames; it keeps its layout text until a frame with a known
     * id arrives.
     */
    TextView model_name;

    /**
     * Opened in onCreate and shared with the page fragments, which write to it directly. A Realm
     * instance may only be used on the thread that opened it, here the UI thread.
     */
    public Realm realm;
    private LinearLayout device_grid_dot;
    /**
     * Holds one view per page indicator, in page order; dotsInit rebuilds it and dotsSelected
     * recolours it.
     */
    public List<View> selected_dot = new ArrayList<>();

    private ImageButton btn_setting;
    private ImageButton btn_refresh;

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private BluetoothAdapter btAdapter;
    private String localBlueToothAddress;
    private ProgressDialog progressDialog;

    private MainApplication mainApplication;

    /**
     * When true, every device tile shows its delete button; a long press in any page fragment
     * toggles it.
     */
    private boolean isEdit;

    /**
     * updateDeviceList replaces this with a Realm result sorted by uid. List index i holds the
     * record with uid i + 1 as long as deleteDevice's renumbering and the add tile keep uids
     * contiguous.
     */
    public List<DeviceSetting> deviceList = new ArrayList<>();

    /**
     * Upper bound on records: once the list reaches 16, the last page no longer offers the add
     * tile.
     */
    public int maxSize = 16;

    /**
     * Tiles per page; both the pager's page count and each fragment's slice of deviceList are
     * derived from it.
     */
    public int pageSize = 12;
    /**
     * The search screen's request code, and the result code it finishes with.
     */
    public static final int SEARCH_CODE = 99;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Feeds two sample B1 frames, after 5 s and 15 s, through handleCommand without a device.
     */
    void test() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc", "1");
                handleCommand("b1000c1e000000000000");
            }
        }, 5000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("bc", "0");
                handleCommand("b100041e000000000000");
            }
        }, 15000);
    }

    public void handleCommand(String hexCommand) {
        // Upper-casing lets lower-case hex input match the B1 prefix check.
        hexCommand = hexCommand.toUpperCase();
        if (hexCommand.startsWith("B1")) {
            // Read before saveB1 runs, so it holds the previously stored frame for the comparison
            // below.
            String b1_old = B1Util.getB1();
            CommandB1 commandB1 = new CommandB1(hexCommand);

            B1Util.saveB1(hexCommand);
            B1Util.isB1BcSame(hexCommand, b1_old);

            // Ids 1, 2 and 3 pick a model label; any other id leaves the current text unchanged.
            int model_id = commandB1.getD4_int();

            if (model_id == 1) {
                model_name.setText("TR-Q6C");
            } else if (model_id == 2) {
                model_name.setText("TR-Q6N");

            } else if (model_id == 3) {
                model_name.setText("TR-Q6S");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate, so a destroyed or recreated screen
        // stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        mainApplication = (MainApplication) getApplication();


        device_grid_dot = findViewById(R.id.device_grid_dot);

        model_name = findViewById(R.id.model_name);
        btn_setting = findViewById(R.id.btn_setting);

        // Default Realm instance for this screen's lifetime; the code below and the fragments
        // reuse it.
        realm = Realm.getDefaultInstance();
        RealmResults<DeviceSetting> results = realm.where(DeviceSetting.class).findAll();
        // On a first start, seeds one record with uid 1 and name "1", so the grid opens with one
        // device tile next to the add tile.
        if (results.size() == 0) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DeviceSetting deviceSetting = realm.createObject(DeviceSetting.class);
                    deviceSetting.setUid(1);
                    deviceSetting.setName("1");
                    deviceSetting.setDeviceCount(1);
                }
            });
        }
        // deviceList must be loaded before dotsInit, which counts pages from its size.
        updateDeviceList();
        dotsInit(0);


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page swiped to.
                dotsSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DevicesActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        bluetoothInit();

        btn_refresh = findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching needs a present, enabled adapter. The current connection is dropped
                // first, so the search screen starts from a disconnected state.
                if (btAdapter != null && btAdapter.isEnabled()) {
                    mainApplication.disconnect();
                    Intent intent = new Intent(DevicesActivity.this, SearchDevicesActivity.class);
                    startActivityForResult(intent, SEARCH_CODE);
                } else {
                    Toast.makeText(DevicesActivity.this, R.string.unsurpported, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Registered last; onEvent then receives posted Event objects on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Installed on the application by connectToDevice and again by every onResume. The UI work
     * inside it is wrapped in runOnUiThread.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Clears the connecting dialog shown by checkDevice or onActivityResult.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Service discovery starts right after connecting; onServicesDiscovered below
                    // takes no action on its result.
                    gatt.discoverServices();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DevicesActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DevicesActivity.this, R.string.disconnected, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {


            // The bytes become a hex string before crossing to the UI thread; this final local is
            // what the Runnable captures.
            final String tempString = AnalyticUtil.bytesToHexString(characteristic.getValue());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCommand(tempString.toUpperCase());
                }
            });
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Re-installs this screen's callback each time it comes to the foreground, so connection
        // and data events reach it again.
        mainApplication.setCallBack(callBack);
    }

    /**
     * Has three outcomes. With no adapter it shows a toast and stops. A disabled adapter asks the
     * user to enable it under request code 1, which continues in onActivityResult. An enabled
     * adapter goes straight to checkDevice.
     */
    private void bluetoothInit() {
        BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        btAdapter = btManager.getAdapter();
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        if (btAdapter == null) {
            Toast.makeText(this, R.string.unsurpported, Toast.LENGTH_SHORT).show();
            return;
        } else if (!btAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            checkDevice();
        }
    }


    /**
     * Only the first stored Device is used, and its uuid field is passed to getRemoteDevice as the
     * Bluetooth address.
     */
    private void checkDevice() {
        RealmResults<Device> deviceResults = realm.where(Device.class).findAll();
        if (deviceResults.size() == 0) {
            //no device,search device
            startActivityForResult(new Intent(DevicesActivity.this, SearchDevicesActivity.class), SEARCH_CODE);
        } else {
            // Shows the indeterminate, cancelable connecting dialog unless one is already up, so
            // two are never stacked.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.tip), getString(R.string.connecting), true, true);
            }
            Device device = deviceResults.get(0);
            localBlueToothAddress = device.getUuid();
            if (!searchLocalDevice(localBlueToothAddress)) {
                //连不上，重新设置设备
                Intent intent = new Intent(DevicesActivity.this, SearchDevicesActivity.class);
                startActivityForResult(intent, SEARCH_CODE);
            }
        }
    }


    /**
     * Request 1 is the enable-Bluetooth prompt: a cancel only shows a toast. SEARCH_CODE is the
     * search screen: any result shows the dialog and connects.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.open_bluetooth, Toast.LENGTH_SHORT).show();
            } else {
                // Bluetooth was just enabled, so this continues where bluetoothInit stopped.
                checkDevice();
            }
        } else if (requestCode == SEARCH_CODE) {
            if (resultCode == SEARCH_CODE) {

                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(this, getString(R.string.tip), getString(R.string.connecting), true, true);
                }
                // Connects to whatever device the application now holds; this screen does not read
                // the returned Intent.
                mainApplication.connect();
            } else {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = ProgressDialog.show(this, getString(R.string.tip), getString(R.string.connecting), true, true);
                }
                mainApplication.connect();
            }
        }
    }


    /**
     * Sorted by uid so list positions line up with uids 1, 2, 3 and so on. Realm results follow
     * later writes, but callers still reassign the list after each change.
     */
    public void updateDeviceList() {
        deviceList = realm.where(DeviceSetting.class).findAllSorted("uid");
    }

    /**
     * Must run after updateDeviceList. refresh discards every page fragment so the pager rebuilds
     * them from the new list, then the dots are rebuilt around the page still shown.
     */
    public void modifyPager() {
        mSectionsPagerAdapter.refresh();
        dotsInit(mViewPager.getCurrentItem());
    }


    /**
     * uuid is the 1-based uid as a decimal string, and Integer.valueOf throws
     * NumberFormatException on anything else. Nothing changes until the user confirms.
     */
    public void deleteDevice(final String uuid) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).
                setCancelable(false).setTitle(R.string.tip).
                setMessage(R.string.confirmtodelete).
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The query runs outside the transaction; its result is deleted inside the
                        // first transaction.
                        final RealmResults<DeviceSetting> deleteItem = realm.where(DeviceSetting.class).equalTo("uid", Integer.valueOf(uuid)).findAll();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                deleteItem.deleteAllFromRealm();
                            }
                        });
                        // The second transaction renumbers the remaining records in uid order so
                        // uids stay 1..n without gaps. For example, deleting uid 2 of 1, 2, 3
                        // turns 3 into uid 2 named "2".
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<DeviceSetting> deviceSettings = realm.where(DeviceSetting.class).findAllSorted("uid");
                                for (int i = 0; i < deviceSettings.size(); i++) {
                                    DeviceSetting deviceSetting = deviceSettings.get(i);
                                    deviceSetting.setUid(i + 1);
                                    deviceSetting.setName(String.valueOf(i + 1));
                                }
                            }
                        });
                        // The list reload must come before modifyPager, which rebuilds pages and
                        // dots from it.
                        updateDeviceList();
                        modifyPager();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Dot count is size / pageSize + 1, which matches the adapter's ceil((size + 1) / pageSize).
     * For example, 11 records give 1 dot, 12 give 2 because the add tile spills onto page two, and
     * 24 give 3.
     */
    public void dotsInit(int current) {
        device_grid_dot.removeAllViews();
        selected_dot.clear();
        for (int i = 0; i < deviceList.size() / pageSize + 1; i++) {
            View v = new View(this);
            v.setBackgroundResource(R.drawable.dot_background);
            // Size and margins are raw pixels, not dp, so the dots look smaller on denser screens.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.setMargins(10, 0, 10, 0);
            v.setLayoutParams(layoutParams);
            device_grid_dot.addView(v);
            selected_dot.add(v);
        }
        dotsSelected(current);
    }

    /**
     * Highlights the dot at current and resets the others to the plain background; an index past
     * the last dot highlights none.
     */
    public void dotsSelected(int current) {
        for (int i = 0; i < selected_dot.size(); i++) {
            if (i == current) {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            } else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);
            }
        }
    }


    /**
     * getRemoteDevice throws IllegalArgumentException on a malformed address. Otherwise the device
     * goes to the application, a connection starts, and the method returns true on every path that
     * returns.
     */
    private boolean searchLocalDevice(String localBlueToothAddress) {
        BluetoothDevice bluetoothDevice = btAdapter.getRemoteDevice(localBlueToothAddress);
        mainApplication.setConnectedDevice(bluetoothDevice);
        connectToDevice();
        return true;
    }

    private void connectToDevice() {
        mainApplication.setCallBack(callBack);
        mainApplication.connect();
    }


    /**
     * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop and
     * recreate every page instead of keeping old ones.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public boolean needRefresh = false;

        /**
         * Pages handed out by getItem, kept so refresh can remove them from the FragmentManager.
         */
        private List<DevicesFragment> fragments = new ArrayList<>();

        private FragmentManager fm;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public void refresh() {
            // FragmentPagerAdapter reattaches any fragment it finds by tag without calling
            // getItem. Removing the fragments and executing at once makes the pager build fresh
            // pages.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commit();
            fm.executePendingTransactions();
            notifyDataSetChanged();
        }

        /**
         * After a recreate the pager restores its pages by tag and the list starts empty, so a page
         * beyond it is handed out without being kept.
         */
        @Override
        public Fragment getItem(int position) {
            DevicesFragment fragment = DevicesFragment.newInstance(position);
            if (position <= fragments.size()) {
                fragments.add(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One extra slot counts the add tile: 12 records give ceil(13 / 12) = 2 pages, and 11
            // records give 1.
            double size = deviceList.size() + 1;
            double pagesize = pageSize;
            return (int) Math.ceil(size / pagesize);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Flag 1 rebuilds the whole screen with recreate, which runs onDestroy and then onCreate; any
     * other flag is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        L.v("event", event.getFlag() == 1);
        if (event.getFlag() == 1) {
            DevicesActivity.this.recreate();
        }
    }
}
