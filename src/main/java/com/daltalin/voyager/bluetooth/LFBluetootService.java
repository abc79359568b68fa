/*
 * Owns the single Bluetooth LE link the app keeps to a vehicle and reports each step to the
 * screens as broadcasts. startScan fills the shared BleDevicesAdapter through the scan callback,
 * and connect opens GATT to a chosen address. The GATT callback then records the address,
 * discovers services, picks a write characteristic and enables notifications. It starts pairing by
 * sending CODE= with a saved password, or by asking for one. Every notification is rebroadcast as
 * raw bytes, and the replies CODE_OK and CODE_NG finish pairing or ask for another password. Other
 * code reaches the running service through the static instance, which is set in onCreate and
 * cleared in onDestroy.
 */
package com.daltalin.voyager.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.daltalin.voyager.utils.MyPrefence;

import java.nio.charset.Charset;

/**
 * The app's link to the vehicle over Bluetooth LE: scans, connects, pairs with the vehicle's
 * password and broadcasts every notification the vehicle sends as ACTION_DATA_AVAILABLE.
 */
public class LFBluetootService extends Service {

    private static final String TAG = "LFBluetootService";

    public static final String ACTION_GATT_CONNECTED = "com.daltalin.voyager.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.daltalin.voyager.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.daltalin.voyager.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.daltalin.voyager.ACTION_DATA_AVAILABLE";
    public static final String ACTION_START_SCAN = "com.daltalin.voyager.ACTION_START_SCAN";
    public static final String ACTION_BLE_REQUEST_PASSWORD = "com.daltalin.voyager.ACTION_BLE_REQUEST_PASSWORD";
    public static final String ACTION_BLE_REQUEST_PASSWORD_AGAIN = "com.daltalin.voyager.ACTION_BLE_REQUEST_PASSWORD_AGAIN";
    public static final String ACTION_BLE_CODE_OK = "com.daltalin.voyager.ACTION_BLE_CODE_OK";
    public static final String EXTRA_DATA = "com.daltalin.voyager.EXTRA_DATA";

    /** Standard descriptor that switches notifications on. */
    private static final java.util.UUID CLIENT_CONFIG = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Outgoing commands and incoming replies both use GBK, so the strings from sendString and the
     * reply checks in onCharacteristicChanged agree byte for byte.
     */
    private static final Charset GBK = Charset.forName("gbk");

    /**
     * getInstent returns null before onCreate and after onDestroy, so callers must check it.
     */
    private static LFBluetootService instance;

    /** The password being tried for the device being paired. */
    public String password;
    public BluetoothManager bluetoothManager;

    private BluetoothAdapter bluetoothAdapter;
    private BleDevicesAdapter bleDevicesAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * connectingAddress is the address asked for in connect. It becomes connectedAddress only when
     * the callback reports STATE_CONNECTED, and disconnected sets connectedAddress back to null.
     */
    private String connectingAddress;
    private String connectedAddress;
    private boolean scanning;
    private SharedPreferences preferences;

    public static LFBluetootService getInstent() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = MyPrefence.getMyPref(this);
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bleDevicesAdapter = new BleDevicesAdapter(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the static getInstent is this class's way in.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        instance = null;
    }

    public BleDevicesAdapter getBleDevicesAdapter() {
        return bleDevicesAdapter;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        // scanning takes startLeScan's result, so it stays false if the adapter refuses to scan;
        // ACTION_START_SCAN is broadcast either way.
        scanning = bluetoothAdapter.startLeScan(leScanCallback);
        sendBroadcast(new Intent(ACTION_START_SCAN));
    }

    public void stopScan() {
        if (scanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            scanning = false;
        }
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // A device can be reported many times during one scan; addDevice keeps one entry per
            // device.
            bleDevicesAdapter.addDevice(device);
        }
    };

    /**
     * Opens GATT to the device; an open connection to another one is closed first, which counts as
     * a disconnect since Android reports none after close().
     */
    public boolean connect(String address) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            disconnected();
        }
        connectingAddress = address;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // With autoConnect false, the phone makes one direct attempt instead of waiting in the
        // background; the outcome arrives later in onConnectionStateChange.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        return bluetoothGatt != null;
    }

    /**
     * The address of the connected device, or null.
     */
    public String getConnectedAddress() {
        return connectedAddress;
    }

    public void sendString(String text) {
        write(text.getBytes(GBK));
    }

    /**
     * Writes the bytes the hex text spells: "AA0F000CBB" writes AA 0F 00 0C BB.
     */
    public void sendHexString(String hex) {
        write(BytesUtils.StringToBytes(hex));
    }

    private void write(byte[] value) {
        // A write needs a characteristic found by onServicesDiscovered. Before discovery, or after
        // a disconnect, the bytes are logged as hex and dropped.
        if (bluetoothGatt == null || writeCharacteristic == null) {
            Log.w(TAG, "not connected, dropped " + BytesUtils.BytesToString(value));
            return;
        }
        writeCharacteristic.setValue(value);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    private void disconnected() {
        connectedAddress = null;
        writeCharacteristic = null;
        // commit writes the flag synchronously, so anything that reads isConnect after the
        // broadcast already sees false.
        preferences.edit().putBoolean("isConnect", false).commit();
        broadcast(ACTION_GATT_DISCONNECTED);
    }

    private String passwordKey(String address) {
        return "password_" + address;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The address from connect is confirmed only here. Service discovery starts once
                // the link is up, because services cannot be listed before.
                connectedAddress = connectingAddress;
                broadcast(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                disconnected();
            }
        }

        /**
         * Takes the write and notify characteristics by their properties, switches notifications
         * on, then starts pairing: the saved password is sent, or the screen is asked for one.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    // Every notifying characteristic is switched on both locally and on the device
                    // through its CLIENT_CONFIG descriptor; the device sends notifications only
                    // after that descriptor write.
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                    // The first characteristic that accepts writes, with or without response, is
                    // kept and later ones are ignored, so the order of services decides where
                    // commands go.
                    if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = characteristic;
                    }
                }
            }
            broadcast(ACTION_GATT_SERVICES_DISCOVERED);
            String saved = preferences.getString(passwordKey(connectedAddress), null);
            if (saved != null) {
                password = saved;
                // A saved password of 1234, for example, sends CODE=1234; the reply is checked in
                // onCharacteristicChanged.
                sendString("CODE=" + saved);
            } else {
                broadcast(ACTION_BLE_REQUEST_PASSWORD);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            // Every notification is broadcast raw first, pairing replies included, so
            // CheckInfoActivity's log shows them all.
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
            String reply = new String(data, GBK);
            if (reply.equals("CODE_OK")) {
                // The password in use is saved for this address only after CODE_OK, so a rejected
                // one is never stored; GETDEVID is then the first command after pairing.
                preferences.edit().putString(passwordKey(connectedAddress), password)
                        .putBoolean("isConnect", true).commit();
                broadcast(ACTION_BLE_CODE_OK);
                sendString("GETDEVID");
            } else if (reply.equals("CODE_NG")) {
                // A wrong password is not saved and the link stays open for another attempt.
                broadcast(ACTION_BLE_REQUEST_PASSWORD_AGAIN);
            }
        }
    };
}
