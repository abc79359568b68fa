/*
 * Shows live ride data in a landscape dashboard, driven by broadcasts from the Bluetooth service.
 * onCreateView binds the views, sets the unit label and light-button visibility from
 * DashboardFragment's static settings, and registers the receiver. The receiver then parses each
 * data packet: either a text reply that sets the light toggle, or a fixed-length binary frame that
 * updates the battery icon, percentage, speed, progress ring and remaining range. Tapping the
 * light button sends a text command and, 200 ms later, a query, so the toggle changes only when
 * the device replies.
 */
package com.daltalin.voyager.landui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MainActivity;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.utils.RoundProgressBar;

import java.io.UnsupportedEncodingException;

public class LandDashFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.dash_speak_btn)
    ImageView dashSpeakBtn;
    @BindView(R.id.main_camera_state)
    ImageView mainCameraState;
    @BindView(R.id.selector_light_btn)
    ImageView selectorLightBtn;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_per)
    TextView mainSpeedPer;
    @BindView(R.id.main_battery)
    ImageView mainBattery;
    @BindView(R.id.main_remaining)
    TextView mainRemaining;
    @BindView(R.id.main_to_arrival_text)
    TextView mainToArrivalText;
    @BindView(R.id.main_to_arrival)
    TextView mainToArrival;
    @BindView(R.id.main_eta_text)
    TextView mainEtaText;
    @BindView(R.id.main_eta)
    TextView mainEta;
    @BindView(R.id.main_remaining_text)
    TextView main_remaining_text;
    /**
     * Created in initEven during onCreateView, before onResume posts to it; the no-argument
     * Handler uses the looper of the creating thread, here the main thread.
     */
    private Handler mHandler;
    /**
     * Mirror of the device's last reported light state, set only by HLGT replies; onViewClicked
     * reads it to choose which command to send.
     */
    private boolean is_light;
    /**
     * Highest speed seen since this fragment instance was created, in the unit set by
     * DashboardFragment.per_num; current_speed holds the latest reading.
     */
    private float topSpeed;
    private float current_speed;

    /**
     * Runs on the main thread, so it can update the bound views directly; registered actions with
     * no branch here, such as bond-state changes, are ignored.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                // Resets the gauges to zero so stale readings are not left on screen after the
                // link drops.
                showDefaultView();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] data = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String datastr = BytesUtils.BytesToString(data);
                try {
                    // Every payload is first tried as GBK text: HLGT=0 and HLGT=1 set the light
                    // toggle, and any other content, binary frames included, falls through to the
                    // length checks below.
                    String msg = new String(data, "gbk");
                    if (msg.equals("HLGT=0")) {
                        is_light = false;
                        selectorLightBtn.setSelected(is_light);
                    } else if (msg.equals("HLGT=1")) {
                        is_light = true;
                        selectorLightBtn.setSelected(is_light);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Frames are framed by 0xAA at the start and 0xBB at the end
                if (data.length == 10) {
                    // Masking with 0xff makes each field read as 0 to 255 instead of a signed Java
                    // byte.
                    int head = data[0] & 0xff;
                    int index = data[1] & 0xff;
                    int num_hight = data[3] & 0xff;
                    int num_low = data[4] & 0xff;
                    int xinghao = data[5] & 0xff;
                    int banben = data[6] & 0xff;
                    int reserved = data[7] & 0xff;
                    int end = data[9] & 0xff;
                    // A frame whose first or last byte does not match is dropped by returning from
                    // onReceive.
                    if (head != 0xaa || end != 0xbb)
                        return;
                    byte[] fwbbyte = new byte[]{data[3], data[4]};
                    byte[] xhbyte = new byte[]{data[4], data[5]};
                    // Big-endian 16-bit value from bytes 3 and 4, e.g. 0x01, 0x2C gives 300.
                    int bb =
                            ((fwbbyte[0] & 0xFF) << 8)
                                    | (fwbbyte[1] & 0xFF);
                    // Big-endian value from bytes 4 and 5, used below as speed in tenths: bytes
                    // 0x00, 0x7B give 123, shown as 12.3 when per_num is 1.
                    int sj =
                            ((xhbyte[0] & 0xFF) << 8)
                                    | (xhbyte[1] & 0xFF);
                    String a2str = Integer.toHexString(num_hight);
                    if (a2str.length() < 2) {
                        String bw = "0" + a2str;
                    }
                    String a5str = Integer.toHexString(xinghao);
                    if (a5str.length() < 2) {
                        a5str = "0" + a5str;
                    }
                    String a6str = Integer.toHexString(banben);
                    if (a6str.length() < 2) {
                        a6str = "0" + a6str;
                    }
                    String a7str = Integer.toHexString(reserved);
                    if (a7str.length() < 2) {
                        a7str = "0" + a7str;
                    }
                    // Each of bytes 5 to 7 becomes two hex digits, zero-padded so the parse keeps
                    // place value: 0x01, 0x02, 0x03 give "010203", which parses to 66051.
                    String odo = a5str + a6str + a7str;
                    float currentOdo = Integer.parseInt(odo, 16);
                    // Only command byte 0xa1 updates the display; 0xa2 and any other value leave
                    // it unchanged.
                    switch (index) {
                        case 0xa1:
                            if (num_hight < 0) {
                                num_hight = 0;
                            }
                            if (num_hight > 100) {
                                num_hight = 100;
                            }
                            // Battery icon by percent in steps of 20: 0 to 19 is battery1, 20 to
                            // 39 battery2, up to 80 to 100 for battery5; the clamp above caps byte
                            // values up to 255 at 100.
                            if (num_hight < 20) {
                                mainBattery.setImageResource(R.mipmap.battery1);
                            } else if (num_hight < 40) {
                                mainBattery.setImageResource(R.mipmap.battery2);
                            } else if (num_hight < 60) {
                                mainBattery.setImageResource(R.mipmap.battery3);
                            } else if (num_hight < 80) {
                                mainBattery.setImageResource(R.mipmap.battery4);
                            } else if (num_hight <= 100) {
                                mainBattery.setImageResource(R.mipmap.battery5);
                            }
                            main_remaining_text.setText(num_hight + "%");
                            // The speed cap depends on the vehicle mode: 150 tenths (15.0) for
                            // mode 1, 250 tenths (25.0) for mode 2, and no cap otherwise; the
                            // masked value is never negative.
                            if (DashboardFragment.mode_cartaidou == 1) {
                                if (sj < 0){
                                    sj = 0;
                                } else if (sj >= 150){
                                    sj = 150;
                                }
                            } else if (DashboardFragment.mode_cartaidou == 2){
                                if (sj < 0){
                                    sj = 0;
                                } else if (sj >= 250){
                                    sj = 250;
                                }
                            }
                            // per_num scales the raw speed into the chosen unit, so topSpeed,
                            // current_speed and the shown text all share that unit.
                            if (topSpeed < (sj / 10.0f) * DashboardFragment.per_num){
                                topSpeed = (sj / 10.0f) * DashboardFragment.per_num;
                            }
                            current_speed = (sj / 10.0f) * DashboardFragment.per_num;
                            mainSpeed.setText(String.format("%.1f", (sj / 10.0f) * DashboardFragment.per_num));
                            // The ring gets the raw tenths value times per_num, not the divided
                            // speed, so its scale is ten times the number in the text.
                            roundProgressBar.setProgress(sj * DashboardFragment.per_num);
                            // Range assumes 25 units at 100 percent: 80 percent with per_num 1
                            // gives 80 * 25 / 100 = 20.0 KM.
                            float remaining_distance = ((num_hight * 25) * DashboardFragment.per_num / 100);
                            // Exact equality with 1.0f picks kilometres; any other factor is
                            // labelled as miles.
                            if (DashboardFragment.per_num == 1.0f){
                                mainRemaining.setText(String.format("%.1f", (remaining_distance)) + " KM");
                            } else {
                                mainRemaining.setText(String.format("%.1f", (remaining_distance)) + " Miles");
                            }
                            break;
                        case 0xa2:
                            break;
                    }
                }
                // The 6-byte frame carries the same readings in a shorter layout: byte 2 is
                // battery percent and byte 3 is speed in tenths.
                if (data.length == 6) {
                    int head = data[0] & 0xff;
                    int index = data[1] & 0xff;
                    int leixing = data[2] & 0xff;
                    int num_hight = data[3] & 0xff;
                    int num_low = data[4] & 0xff;
                    int end = data[5] & 0xff;
                    if (head != 0xaa || end != 0xbb)
                        return;
                    // Big-endian combination of bytes 2 and 3, e.g. 0x50, 0x64 gives 20580.
                    byte[] distancebyte = new byte[]{data[2], data[3]};
                    int distance =
                            ((distancebyte[0] & 0xFF) << 8)
                                    | (distancebyte[1] & 0xFF);
                    Log.d(MainActivity.TAG, "command=" + index + "valueH="
                            + leixing + "valueL=" + num_hight);
                    String valueHStr = Integer.toHexString(leixing);
                    if (valueHStr.length() < 2) {
                        String bw = "0" + valueHStr;
                    }
                    String valueLStr = Integer.toHexString(num_hight);
                    if (valueLStr.length() < 2) {
                    }
                    // Only 0xf1 changes the display; 0xf2, 0xf4 and any other value are ignored.
                    switch (index) {
                        case 0xf1:
                            if (leixing < 0) {
                                leixing = 0;
                            }
                            if (leixing > 100) {
                                leixing = 100;
                            }
                            if (leixing < 20) {
                                mainBattery.setImageResource(R.mipmap.battery1);
                            } else if (leixing < 40) {
                                mainBattery.setImageResource(R.mipmap.battery2);
                            } else if (leixing < 60) {
                                mainBattery.setImageResource(R.mipmap.battery3);
                            } else if (leixing < 80) {
                                mainBattery.setImageResource(R.mipmap.battery4);
                            } else if (leixing <= 100) {
                                mainBattery.setImageResource(R.mipmap.battery5);
                            }
                            main_remaining_text.setText(leixing + "%");
                            // Speed is capped at 200 tenths, 20.0 before unit scaling; e.g. byte
                            // 0xFA (250) shows as 20.0 when per_num is 1.
                            if (num_hight < 0) {
                                num_hight = 0;
                            } else if (num_hight >200) {
                                num_hight = 200;
                            }
                            if (topSpeed < (num_hight / 10.0f) * DashboardFragment.per_num){
                                topSpeed = (num_hight / 10.0f) * DashboardFragment.per_num;
                            }
                            current_speed = (num_hight / 10.0f) * DashboardFragment.per_num;
                            mainSpeed.setText(String.format("%.1f", (num_hight / 10.0f) * DashboardFragment.per_num));
                            roundProgressBar.setProgress(num_hight * DashboardFragment.per_num);
                            // Same range estimate as in the 10-byte frame, taken from byte 2: 60
                            // percent gives 15.0 with per_num 1.
                            float remaining_distance = ((leixing * 25) * DashboardFragment.per_num / 100);
                            if (DashboardFragment.per_num == 1.0f){
                                mainRemaining.setText(String.format("%.1f", (remaining_distance)) + " KM");
                            } else {
                                mainRemaining.setText(String.format("%.1f", (remaining_distance)) + " Miles");
                            }
                            break;
                        case 0xf2:
                            break;
                        case 0xf4:
                            break;
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the view is returned to the fragment manager, which
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_land_dash, container, false);
        // Binding must come first: initView and the receiver write to the bound fields, which are
        // null until then.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEven();
        // Registered on the activity, not the fragment, so it stays active until onDestroyView
        // unregisters it.
        registerBroadCast();
        return view;
    }

    private void initEven() {
        mHandler = new Handler();
    }

    private void initView() {
        // The unit label follows the same per_num test as the speed readings: exactly 1.0f means
        // km/h, and anything else means mph.
        if (DashboardFragment.per_num == 1.0f){
                mainSpeedPer.setText(R.string.kmh_text);
        } else {
            mainSpeedPer.setText(R.string.mph_text);
        }
        // Any vehicle_type other than these three leaves the light button at its layout
        // visibility.
        if (DashboardFragment.vehicle_type.equals("h6") || DashboardFragment.vehicle_type.equals("cartaidou")){
            selectorLightBtn.setVisibility(View.VISIBLE);
        } else if (DashboardFragment.vehicle_type.equals("voyager")){
            selectorLightBtn.setVisibility(View.GONE);
        }
    }

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);

        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the device for its light state 200 ms after each resume; the reply arrives as an
        // HLGT text packet handled by mReceiver.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("HLGT=?");
            }
        }, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the receiver is unregistered in the same
        // main-thread call, so no later packet reaches them.
        unbinder.unbind();
        getActivity().unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.dash_speak_btn, R.id.selector_light_btn})
    public void onViewClicked(View view) {
        // The speak button is routed here but has no action.
        switch (view.getId()) {
            case R.id.dash_speak_btn:
                break;
            case R.id.selector_light_btn:
                // Sends the opposite of the last reported state; is_light is not changed here,
                // only when the device's reply comes back.
                if (is_light) {
                    LFBluetootService.getInstent().sendString("HLGT=0");
                } else {
                    LFBluetootService.getInstent().sendString("HLGT=1");
                }
                // The follow-up query 200 ms later makes the device report its new state, so the
                // button's selection is refreshed from the reply.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                break;
        }
    }

    /**
     * Called on GATT disconnect; topSpeed and current_speed keep their last values.
     */
    private void showDefaultView() {
        mainBattery.setImageResource(R.mipmap.default_battery_icon);
        mainSpeed.setText("0");
        roundProgressBar.setProgress(0);
        main_remaining_text.setText("0%");
        if (DashboardFragment.per_num == 1.0f){
            mainRemaining.setText("0.0 KM");
        } else {
            mainRemaining.setText("0.0 Miles");
        }
    }
}
