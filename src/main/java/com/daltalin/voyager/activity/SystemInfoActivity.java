/*
 * Shows a device's hardware and software version numbers, which arrive over Bluetooth. onCreate
 * looks up the views, keeps the instance returned by LFBluetootService.getInstent() and registers
 * a receiver for bond-state and GATT broadcasts. That receiver only logs connection events. For
 * data broadcasts it parses two framed reply formats into the two version text views. The receiver
 * is registered in initEvent and unregistered in onDestroy, so the page updates whenever a
 * matching frame arrives while the activity exists.
 */
package com.daltalin.voyager.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.util.Locale;

/**
 * The back arrow is the only clickable view, and the two version fields change only when the
 * broadcast receiver below matches a reply frame.
 */
public class SystemInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "SystemInfoActivity";

    private TextView mText_title;
    private ImageView mImage_back;
    private TextView mText_soft;
    private TextView mText_hard;

    //获取时间间隔
    private static final int SET_NOTIFICATION_TIME_INTERVAL = 1500;

    private LFBluetootService lfBluetootService;
    private Handler mTimerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        //把当前 Activity 添加到 MyApplication 中
        MyApplication.addActivity(this);

        // initView must run first because initEvent sets text on mText_title and attaches a
        // listener to mImage_back; in the reverse order both fields are still null.
        initView();
        initEvent();
    }

    private void initEvent() {
        mText_title.setText(R.string.system_info_title);
        mImage_back.setOnClickListener(this);

        //注册广播接口
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // Paired with unregisterReceiver in onDestroy; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered, so these two calls must stay
        // matched.
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);

        mText_soft = (TextView) findViewById(R.id.setting_system_info_soft);
        mText_hard = (TextView) findViewById(R.id.setting_system_info_hard);

        mTimerHandler = new Handler();

        lfBluetootService = LFBluetootService.getInstent();
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // The default of -1 matches none of the three bond states, so a broadcast without
                // this extra logs nothing.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(data);

                // Six-byte reply: 0xAA header at index 0, command at index 1, hardware byte at
                // index 2, software byte at index 3 and 0xBB trailer at index 5. Masking with 0xFF
                // turns signed bytes into 0..255 so they compare correctly with 0xaa and 0xbb.
                if (data.length == 6 && (data[0] & 0xFF) == 0xaa && (data[5] & 0xFF) == 0xbb) {
                    int com1 = data[1] & 0xFF;      //命令
                    switch (com1) {
                        case 0xf9:
                            int hi = data[2] & 0xFF;
                            int li = data[3] & 0xFF;

                            String Hi = Integer.toString(hi);
                            String Li = Integer.toString(li);

                            Log.e("Hi", Hi + "");
                            Log.e("Li", Li + "");
                            //固件版本
                            if (Hi.length() < 2) {
                                Hi = "0" + Hi;
                            }
                            if (Li.length() < 2) {
                                Li = "0" + Li;
                            }
                            String Ha = Hi.substring(0, 1);
                            String Hb = Hi.substring(1, 2);

                            String Sa = Li.substring(0, 1);
                            String Sb = Li.substring(1, 2);

                            mText_hard.setText(Ha + "." + Hb);
                            mText_soft.setText(Sa + "." + Sb);

                            break;
                    }
                }

                // Ten-byte reply framed by 0xAA at index 0 and 0xBB at index 9, with the command
                // at index 1. For command 0xa3, index 5 holds the hardware version and index 4
                // holds the software version, each in tenths.
                if (data.length == 10 && (data[0] & 0xFF) == 0xaa && (data[9] & 0xFF) == 0xbb) {
                    int com = data[1] & 0xFF;
                    int num1 = data[3] & 0xFF;
                    int num2 = data[4] & 0xFF;
                    int num3 = data[5] & 0xFF;

                    switch (com) {
                        case 0xa3:          //固件版本
                            // Dividing by 10 and printing one decimal turns 23 into "2.3".
                            // Locale.CHINA keeps '.' as the decimal separator whatever the device
                            // locale is.
                            mText_hard.setText(String.format(Locale.CHINA, "%.1f", (float) (num3) / 10));
                            mText_soft.setText(String.format(Locale.CHINA, "%.1f", (float) (num2) / 10));
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
