package com.welroria.fj400.shell;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.welroria.fj400.R;

import java.util.UUID;

/**
 * Opens a local GATT server with one primary service holding one notify-only characteristic. The
 * callbacks only log.
 */
@Deprecated
public class CreateServerActivity extends BaseActivity {

    private BluetoothManager manager;
    private BluetoothGattService service;
    private BluetoothGattServer server;

    private BluetoothGattCharacteristic characteristic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_server);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Service and characteristic UUIDs are random on every onCreate, so a client cannot find
        // them under fixed UUIDs across launches.
        String suuid = UUID.randomUUID().toString();
        service = new BluetoothGattService(UUID.fromString(suuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);

        String cuuid = UUID.randomUUID().toString();
        // Notify property with read permission: clients get values by subscribing, not by writing.
        characteristic = new BluetoothGattCharacteristic(UUID.fromString(cuuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(characteristic);


        manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        server = manager.openGattServer(this, new BluetoothGattServerCallback() {
            @Override
            public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
                Log.e("device", device.getName());
            }

            @Override
            public void onServiceAdded(int status, BluetoothGattService service) {
            }

            @Override
            public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
                Log.e("characteristic:read", characteristic.getValue().toString());
            }

            @Override
            public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                Log.e("value:write", value.toString());
            }

            @Override
            public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
                Log.e("descriptor", "descriptor");
            }

            @Override
            public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                Log.e("characteristic:write", characteristic.getValue().toString());
            }

            @Override
            public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            }

            @Override
            public void onNotificationSent(BluetoothDevice device, int status) {
            }

            @Override
            public void onMtuChanged(BluetoothDevice device, int mtu) {
            }
        });

        // The service can only be added once the server is open. The result arrives in
        // onServiceAdded, whose body is empty.
        server.addService(service);
    }
}
