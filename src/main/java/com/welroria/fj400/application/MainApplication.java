/*
 * Holds the app's one Bluetooth LE connection and its local database for the life of the process.
 * A caller sets the device with setConnectedDevice and then calls connect(). The GATT callback
 * tracks connection state and, once services are found, caches the write and read characteristics
 * of service FFF0. It forwards every event except the MTU change to the single registered
 * CallBack. onCreate opens Realm with a stepwise migration, seeds the Setting table and applies
 * the saved or system language, so these fields act as state for any component that reaches the
 * application object.
 */
package com.welroria.fj400.application;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.shell.SPUtils;
import com.welroria.fj400.util.CallBack;
import com.welroria.fj400.util.CrashUtil;
import com.welroria.fj400.util.Utils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.Locale;
import java.util.UUID;

public class MainApplication extends Application {
    /**
     * Each call expands a 16-bit short code into the Bluetooth base UUID, so FFF0 becomes
     * 0000FFF0-0000-1000-8000-00805F9B34FB. baseBluetoothUuidPostfix is declared further down, but
     * it is a compile-time constant string, so it is inlined and is never null here.
     */
    public static final UUID serviceUuid = uuidFromShortCode16("FFF0");
    public static final UUID characterWrite = uuidFromShortCode16("FFF1");
    public static final UUID characterRead = uuidFromShortCode16("FFF4");

    /**
     * connect() does nothing while this is null, so it must be set first.
     */
    private BluetoothDevice connectedDevice;
    /**
     * Client handle returned by connectGatt; each connect() replaces it, and disconnect() does
     * nothing while it is null.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private BluetoothGattCharacteristic readChar;
    /**
     * Set true on STATE_CONNECTED and false on STATE_DISCONNECTED or in disconnect().
     */
    private boolean isConnect = false;
    /**
     * Single listener: setCallBack replaces any earlier one, and while it is null the GATT events
     * are simply dropped.
     */
    private CallBack callBack;
    private Realm realm;

    /**
     * Plain values kept on the application object so any component can set and read them; nothing
     * in this class reads them.
     */
    private String gr_name;
    private int ch_uid;

	public static final String FLAG_IS_ZH = "isZh";
	/**
	 * The helpers below prepend a short code and a dash to this suffix to form a full UUID.
	 */
	public static final String baseBluetoothUuidPostfix = "0000-1000-8000-00805F9B34FB";

    public MainApplication() {
    }

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public int getCh_uid() {
        return ch_uid;
    }

    public void setCh_uid(int ch_uid) {
        this.ch_uid = ch_uid;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public BluetoothGattCharacteristic getWriteChar() {
        return writeChar;
    }

    public void setWriteChar(BluetoothGattCharacteristic writeChar) {
        this.writeChar = writeChar;
    }

    public BluetoothGattCharacteristic getReadChar() {
        return readChar;
    }

    public void setReadChar(BluetoothGattCharacteristic readChar) {
        this.readChar = readChar;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(BluetoothDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    /**
     * With no device set, the call silently does nothing. Otherwise each call builds a fresh
     * callback and stores a new client in gatt.
     */
    public void connect() {
        if (connectedDevice != null) {
            connectToDevice();
        }
    }

    /**
     * Only acts once connect() has made a GATT client. isConnect is cleared right away instead of
     * waiting for the STATE_DISCONNECTED callback.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            isConnect = false;
        }
    }

    private void connectToDevice() {
        BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            // The listener is told before isConnect changes, so a listener that calls isConnect()
            // inside this callback sees the previous value.
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (callBack != null){
                    callBack.onConnectionStateChange(gatt, status, newState);
                }
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.e("Connection", "STATE_CONNECTED");
                        isConnect = true;
                        // The MTU can only be negotiated over an established link. requestMtu
                        // exists only from API 21 (Lollipop).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            gatt.requestMtu(512);
                        }
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        Log.e("Connection", "STATE_CONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        Log.e("Connection", "STATE_DISCONNECTING");
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        isConnect = false;
                        // close() releases this client, so a later connection needs a new
                        // connectGatt call, which connect() makes.
                        gatt.close();
                        Log.e("Connection", "STATE_DISCONNECTED");
                        break;
                }
            }

            // Runs after discoverServices is called on this client, which getGatt() exposes. The
            // characteristics are cached before the listener is told, so the listener can use
            // getWriteChar and getReadChar at once. The listener is called even when status is a
            // failure, in which case nothing is cached.
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService service = gatt.getService(serviceUuid);
                    if (service != null) {
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characterWrite);
                        if (characteristic != null) {
                            setWriteChar(characteristic);
                            // Writes on this characteristic are sent without asking the peripheral
                            // for an acknowledgment.
                            getWriteChar().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                            gatt.setCharacteristicNotification(getWriteChar(), true);
                        }

                        BluetoothGattCharacteristic characteristicRead = service.getCharacteristic(characterRead);
                        if (characteristicRead != null){
                            setReadChar(characteristicRead);
                            gatt.setCharacteristicNotification(getReadChar(), true);
                            // The value comes back later through onCharacteristicRead, which
                            // passes it on to the listener.
                            gatt.readCharacteristic(getReadChar());
                        }
                    }
                }
                if (callBack != null){
                    callBack.onServicesDiscovered(gatt, status);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (callBack != null){
                    callBack.onCharacteristicRead(gatt, characteristic, status);
                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (callBack != null){
                    callBack.onCharacteristicWrite(gatt, characteristic, status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (callBack != null){
                    callBack.onCharacteristicChanged(gatt, characteristic);
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (callBack != null){
                    callBack.onDescriptorRead(gatt, descriptor, status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (callBack != null){
                    callBack.onDescriptorWrite(gatt, descriptor, status);
                }
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                if (callBack != null){
                    callBack.onReliableWriteCompleted(gatt, status);
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                if (callBack != null){
                    callBack.onReadRemoteRssi(gatt, rssi, status);
                }
            }

            // Receives the outcome of the requestMtu(512) call made on connect; it only calls
            // super, so the negotiated size is not stored.
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
            }
        };
        // autoConnect false makes a direct connection attempt. The callbacks above run on a
        // Bluetooth binder thread, not the main thread, so a listener that touches views must
        // switch threads.
        gatt = connectedDevice.connectGatt(this, false, gattCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CrashUtil.init(this);
        // Each step raises oldVersion, so one run applies every later step in order. For example,
        // a file at version 2 gets ratioTag, then the c0 to c3 fields, then the B1 class. The last
        // step ends at version 5, matching schemaVersion(5) below.
        RealmMigration migration = new RealmMigration() {
            @Override
            public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                RealmSchema schema = realm.getSchema();
                if (oldVersion == 0){
                    RealmObjectSchema deviceSetting = schema.get("DeviceSetting");
                    // uid is dropped and added again as an int parsed from name, so a name of "12"
                    // gives uid 12. A name that is null or not a decimal integer makes
                    // Integer.valueOf throw, and the migration fails.
                    deviceSetting.removeField("uid")
                                .addField("uid", Integer.TYPE)
                                .transform(new RealmObjectSchema.Function() {
                                    @Override
                                    public void apply(DynamicRealmObject obj) {
                                        obj.set("uid", Integer.valueOf(obj.getString("name")));
                                    }
                                });
                    oldVersion++;
                }

                if (oldVersion == 1){
                    // studio is the primary key, so each studio string can appear in only one
                    // StudioTag row.
                    RealmObjectSchema studioTag = schema.create("StudioTag");
                    studioTag.addField("studio", String.class)
                                .addPrimaryKey("studio")
                                .addField("freezeTag", Integer.TYPE)
                                .addField("voiceTag", Integer.TYPE)
                                .addField("fmdTag", Integer.TYPE)
                                .addField("modeTag", String.class);
                    oldVersion++;
                }

                if (oldVersion == 2){
                    RealmObjectSchema studioTag = schema.get("StudioTag");
                    studioTag.addField("ratioTag", String.class);

                    oldVersion++;
                }

                if (oldVersion == 3){
                    RealmObjectSchema deviceSetting = schema.get("DeviceSetting");
                    deviceSetting.addField("c0", String.class)
                                .addField("c1", String.class)
                                .addField("c2", String.class)
                                .addField("c3", String.class);

                    oldVersion++;
                }

                if (oldVersion == 4){

                    // The final step does not raise oldVersion because no later step reads it.
                    RealmObjectSchema b1 = schema.create("B1");
                   b1.addField("cmd", String.class);
                }
            }
        };

        // Realm.init must run before the configuration is built or any instance is opened.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                                        .schemaVersion(5)
                                        .migration(migration)
                                        .build();
        Realm.setDefaultConfiguration(config);
        // The instance is opened on the main thread and kept in the field; initSetting queries it,
        // so it has to come after this line.
        realm = Realm.getDefaultInstance();

        initSetting();

        Utils.init(this);

        // A stored flag wins. Only when none exists yet does the system check Utils.isZh() decide,
        // and changeLanguage then stores the result, so later launches keep it.
        boolean isZh = SPUtils.getInstance().contains(MainApplication.FLAG_IS_ZH) ? SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH) : Utils.isZh();
        changeLanguage(isZh);

    }

    /**
     * Switches the locale of this app's resources and saves the choice under FLAG_IS_ZH. Only
     * later resource lookups see the new locale; strings already loaded keep the old language.
     */
    public void changeLanguage(boolean isZh){
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (isZh){
            config.locale = Locale.CHINA;
        }else{
            // 应用用户选择语言
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config,dm);
        SPUtils.getInstance().put(FLAG_IS_ZH, isZh);
    }

    /**
     * Seeding depends only on the row count. With 0 rows it writes twelve rows, six of type ch and
     * six of type gr, all shown. With exactly 8 rows it adds four delay and MASK rows, two per
     * type. Any other count leaves the table untouched.
     */
    private void initSetting(){
        final RealmResults<Setting> results = realm.where(Setting.class).findAll();
        Log.e("size", String.valueOf(results.size()));

        if (results.size() == 8){
            // The async transaction runs on a background thread with its own Realm, and onCreate
            // does not wait for it, so a query made right after startup may still count 8.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Setting chDelay = realm.createObject(Setting.class);
                    chDelay.setType("ch");
                    chDelay.setName("delay");
                    chDelay.setShow(true);

                    Setting chMask = realm.createObject(Setting.class);
                    chMask.setType("ch");
                    chMask.setName("MASK");
                    chMask.setShow(true);

                    Setting grDelay = realm.createObject(Setting.class);
                    grDelay.setType("gr");
                    grDelay.setName("delay");
                    grDelay.setShow(true);

                    Setting grMask = realm.createObject(Setting.class);
                    grMask.setType("gr");
                    grMask.setName("MASK");
                    grMask.setShow(true);
                }
            });
        }

        if (results.size() == 0){
            // The synchronous transaction finishes before onCreate continues, so all twelve rows
            // exist before any activity starts.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                    Setting chRatio = realm.createObject(Setting.class);
                    chRatio.setType("ch");
                    chRatio.setName("ratio");
                    chRatio.setShow(true);

                    Setting chFreeze = realm.createObject(Setting.class);
                    chFreeze.setType("ch");
                    chFreeze.setName("freeze");
                    chFreeze.setShow(true);

                    Setting chLight = realm.createObject(Setting.class);
                    chLight.setType("ch");
                    chLight.setName("light");
                    chLight.setShow(true);

                    Setting chVoice = realm.createObject(Setting.class);
                    chVoice.setType("ch");
                    chVoice.setName("voice");
                    chVoice.setShow(true);

                    Setting chDelay = realm.createObject(Setting.class);
                    chDelay.setType("ch");
                    chDelay.setName("delay");
                    chDelay.setShow(true);

                    Setting chMask = realm.createObject(Setting.class);
                    chMask.setType("ch");
                    chMask.setName("MASK");
                    chMask.setShow(true);

                    Setting grFreeze = realm.createObject(Setting.class);
                    grFreeze.setType("gr");
                    grFreeze.setName("freeze");
                    grFreeze.setShow(true);

                    Setting grLight = realm.createObject(Setting.class);
                    grLight.setType("gr");
                    grLight.setName("light");
                    grLight.setShow(true);

                    Setting grSleep = realm.createObject(Setting.class);
                    grSleep.setType("gr");
                    grSleep.setName("sleep");
                    grSleep.setShow(true);

                    Setting grVoice = realm.createObject(Setting.class);
                    grVoice.setType("gr");
                    grVoice.setName("voice");
                    grVoice.setShow(true);

                    Setting grDelay = realm.createObject(Setting.class);
                    grDelay.setType("gr");
                    grDelay.setName("delay");
                    grDelay.setShow(true);

                    Setting grMask = realm.createObject(Setting.class);
                    grMask.setType("gr");
                    grMask.setName("MASK");
                    grMask.setShow(true);


                }
            });
        }
    }

    /**
     * Expects four hex digits, which fill the 16-bit slot of the base UUID.
     */
    private static UUID uuidFromShortCode16(String shortCode) {
        return UUID.fromString("0000" + shortCode + "-" + baseBluetoothUuidPostfix);
    }

    /**
     * The code fills the whole first group, so "0000FFF0" gives the same UUID as the 16-bit form
     * of "FFF0".
     */
    private static UUID uuidFromShortCode32(String shortCode) {
        return UUID.fromString(shortCode + "-" + baseBluetoothUuidPostfix);
    }


    /**
     * Android calls this only in emulated processes, never on real devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
