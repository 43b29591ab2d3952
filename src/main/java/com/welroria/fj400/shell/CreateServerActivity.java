/*
 * Sets up a GATT server on this phone in a fixed order: it builds the service and its
 * characteristic, opens the server with a callback, and only then registers the service on it. The
 * callback answers client requests through the shared server field. Each launch draws fresh random
 * UUIDs for the service and the characteristic, so a client cannot find them under the same
 * identity across launches. The server lasts exactly as long as the screen and is closed in
 * onDestroy.
 */
package com.welroria.fj400.shell;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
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
 * callbacks log and answer the requests that ask for a response; the server closes with the
 * screen.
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Notify property with read permission: clients get values by subscribing, not by writing.
        // They subscribe through the client configuration descriptor (0x2902).
        characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Read and write permission let a client both store its subscription setting here and read
        // it back.
        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);


        manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Each answering callback reaches back through the server field to send its reply. A
        // request that expects a response and gets none stays unanswered on the client side.
        server = manager.openGattServer(this, new BluetoothGattServerCallback() {
            @Override
            public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
                // getName() can return null for an unnamed device, and String.valueOf then logs
                // the text "null" instead of throwing.
                Log.e("device", String.valueOf(device.getName()));
            }

            @Override
            public void onServiceAdded(int status, BluetoothGattService service) {
            }

            @Override
            public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
                Log.e("characteristic:read", String.valueOf(characteristic.getValue()));
                // Answers every read with success and the characteristic's current value, and
                // passes the requested offset through unchanged.
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, characteristic.getValue());
            }

            @Override
            public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                Log.e("value:write", value.toString());
                if (responseNeeded) {
                    // The written bytes are echoed back as the response but never stored on the
                    // characteristic, so a later read does not see them.
                    server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
                }
            }

            @Override
            public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
                Log.e("descriptor", "descriptor");
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, descriptor.getValue());
            }

            @Override
            public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                // No parameter here is named characteristic, so this logs the outer field's value
                // rather than the descriptor's or the written bytes.
                Log.e("characteristic:write", String.valueOf(characteristic.getValue()));
                if (responseNeeded) {
                    // As with characteristic writes, the value is echoed only when the client
                    // asked for a response. It is not kept on the descriptor, so a later
                    // descriptor read returns the descriptor's unchanged value.
                    server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
                }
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

        // The service can only be added once the server is open; with Bluetooth off there is no
        // server. The result arrives in onServiceAdded, whose body is empty.
        if (server != null) {
            server.addService(service);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (server != null) {
            // Closing releases the server and the service registered on it; the check skips this
            // when opening failed.
            server.close();
        }
    }
}
