package com.daltalin.voyager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.voyager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a scan has found, one row each with its name and address. It lives in the
 * Bluetooth service, so the list outlasts the screen that shows it.
 */
public class BleDevicesAdapter extends BaseAdapter {

    private final List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Not final: setContext swaps it to the screen that shows the list, because the adapter
     * outlives that screen.
     */
    private Context context;

    public BleDevicesAdapter(Context context) {
        this.context = context;
    }

    /**
     * The context rows are inflated with: the screen that shows the list.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Adds a device the scan reported, once.
     */
    public void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality compares addresses. A device the scan reports many times
        // therefore gets one row.
        if (!devices.contains(device)) {
            devices.add(device);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops every device but those in keep.
     */
    public void clearButDevices(List<BluetoothDevice> keep) {
        // An empty keep empties the list. keep must not be null, because retainAll throws on null.
        devices.retainAll(keep);
        notifyDataSetChanged();
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
    }

    public void removeDevice(int position) {
        devices.remove(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift once a device is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; only a missing row is inflated, with the current context.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_device, parent, false);
        }
        // A device without a name shows an empty name text.
        BluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getAddress());
        return convertView;
    }
}
