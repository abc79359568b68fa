/*
 * Plays the vehicle's side of the link using only Robolectric's shadows. It reaches the app by
 * calling callbacks the app registered: the LE scan callbacks for advertise, and the GATT callback
 * for everything else. It reads the app's writes back from the shadow GATT. Calls need an order:
 * the app must have started a scan before advertise, and created a GATT before accept, send,
 * received or dropConnection. Every call that delivers something to the app ends by running the
 * main looper, so broadcasts and posted work are done when it returns.
 */
package com.daltalin.voyager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the vehicle, a Bluetooth LE device, for the tests. It advertises
 * through Robolectric's adapter, accepts the app's GATT connection with one write and one notify
 * characteristic, answers "CODE=" and "GETDEVID" as the vehicle does, and sends frames.
 */
public class Vehicle {

    /**
     * Text going both ways, in send and received, is encoded and decoded as GBK.
     */
    private static final Charset GBK = Charset.forName("gbk");

    public final BluetoothDevice device;
    private final String password;
    private final String deviceId;
    /**
     * Both characteristics are made once per vehicle, so every accept offers the same objects.
     * send puts each frame into notify's value.
     */
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);

    public Vehicle(String address, String name, String password, String deviceId) {
        // The device comes from the default adapter's address lookup, and its name is set on the
        // shadow so scans show it.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        this.password = password;
        this.deviceId = deviceId;
    }

    /** Answers the scans running now. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            // Each running scan sees the device with a signal of -60 and an empty scan record.
            // With no scan running, nothing is reported.
            callback.onLeScan(device, -60, new byte[0]);
        }
        idle();
    }

    public BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest GATT is used, so after a reconnect every call targets the latest connection.
        // With no GATT created, get(-1) throws.
        return gatts.get(gatts.size() - 1);
    }

    private ShadowBluetoothGatt shadowGatt() {
        return shadowOf(gatt());
    }

    /** Accepts the app's connection and offers the vehicle's service. */
    public void accept() {
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // The service is made discoverable before the callbacks fire, so the app finds both
        // characteristics when discovery reports success.
        shadowGatt().addDiscoverableService(service);
        shadowGatt().getGattCallback().onConnectionStateChange(gatt(), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowGatt().getGattCallback().onServicesDiscovered(gatt(), BluetoothGatt.GATT_SUCCESS);
        idle();
    }

    public void dropConnection() {
        shadowGatt().getGattCallback().onConnectionStateChange(gatt(), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
    }

    /** What the app wrote last, as text. */
    public String received() {
        byte[] bytes = shadowGatt().getLatestWrittenBytes();
        // null when nothing has been written yet; tests assert exactly that.
        return bytes == null ? null : new String(bytes, GBK);
    }

    public byte[] receivedBytes() {
        return shadowGatt().getLatestWrittenBytes();
    }

    /** Answers the last command as the vehicle does. */
    public void answer() {
        // A command must have been written first. Commands other than CODE= and GETDEVID get no
        // answer.
        String command = received();
        if (command.startsWith("CODE=")) {
            send(command.equals("CODE=" + password) ? "CODE_OK" : "CODE_NG");
        } else if (command.equals("GETDEVID")) {
            send(deviceId);
        }
    }

    public void send(String text) {
        send(text.getBytes(GBK));
    }

    public void send(byte[] frame) {
        notify.setValue(frame);
        shadowGatt().getGattCallback().onCharacteristicChanged(gatt(), notify);
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
