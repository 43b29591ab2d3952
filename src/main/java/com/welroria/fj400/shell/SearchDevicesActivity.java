/*
 * Scans for Bluetooth LE devices once location permission is granted and lists each device found
 * once, by name or else by address. A tap stops the scan, replaces the stored Device row with the
 * chosen address, gives the device to the application and finishes with the search result code.
 * devices and the list adapter stay in step, so row n is devices.get(n).
 */
package com.welroria.fj400.shell;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.Device;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Bluetooth LE devices found; a tap stores the device as the one Device, hands it to
 * MainApplication and returns SEARCH_CODE so that the home screen connects.
 */
public class SearchDevicesActivity extends BaseActivity {

    private BluetoothAdapter btAdapter;
    /**
     * Kept in the same order as the adapter rows; onItemClick relies on that order to map a tapped
     * position back to its device.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The scan callback can arrive off the main thread, so the list and adapter are
            // touched only on the UI thread. This also keeps each contains check and add together.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A device is reported again for every advertisement it sends. BluetoothDevice
                    // equality compares addresses, so each device gets only one row.
                    if (!devices.contains(device)) {
                        devices.add(device);
                        adapter.add(device.getName() != null ? device.getName() : device.getAddress());
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_devices);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView deviceList = findViewById(R.id.device_list);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(devices.get(position));
            }
        });

        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // LE scans find nothing without the location permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            btAdapter.startLeScan(scanCallback);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning starts only if the permission is granted here; a denial leaves the list empty.
        // requestCode is not checked, since 1 is the only request this screen makes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            btAdapter.startLeScan(scanCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btAdapter.stopLeScan(scanCallback);
    }

    private void select(final BluetoothDevice device) {
        btAdapter.stopLeScan(scanCallback);
        // Deleting every Device before creating one leaves the table with a single row, the last
        // device chosen. executeTransaction commits on this thread before the result is set.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Device.class).findAll().deleteAllFromRealm();
                realm.createObject(Device.class).setUuid(device.getAddress());
            }
        });
        ((MainApplication) getApplication()).setConnectedDevice(device);
        // The result code is SEARCH_CODE rather than RESULT_OK, and no intent data is sent; the
        // caller gets the device from MainApplication.
        setResult(DevicesActivity.SEARCH_CODE);
        finish();
    }
}
