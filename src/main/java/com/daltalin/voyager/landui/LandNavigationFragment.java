/*
 * Shows live speed, battery level and remaining range on a landscape navigation screen, fed by
 * Bluetooth broadcasts. onCreateView binds the views and registers mReceiver on the host activity,
 * and onDestroyView unbinds them and unregisters the receiver, so those two steps must stay
 * paired. The receiver reads two framed binary packet layouts, 10 bytes and 6 bytes, both
 * beginning 0xaa and ending 0xbb. It also reads text replies that switch the speed unit label. A
 * disconnect resets the display through showDefaultView. The unit factor per_num and the speed-cap
 * mode come from static fields on DashboardFragment that are shared with other screens.
 */
package com.daltalin.voyager.landui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.daltalin.voyager.utils.NavigationRoundProgressBar;

import java.io.UnsupportedEncodingException;

public class LandNavigationFragment extends Fragment {
    /**
     * Last displayed speed after scaling by per_num, updated by both packet layouts.
     */
    private float current_speed;
    /**
     * Last computed range after scaling, shown on the navigationRemaining view.
     */
    private double remain_distance;
    /**
     * Highest scaled speed seen since this fragment was created; it only ever rises, since nothing
     * in this class lowers or resets it.
     */
    private float topSpeed;

    @BindView(R.id.navigation_speed_per)
    TextView navigationSpeedPer;
    @BindView(R.id.navigation_speed)
    TextView navigationSpeed;
    @BindView(R.id.navigation_battery)
    ImageView navigationBattery;
    @BindView(R.id.navigation_remaining)
    TextView navigationRemaining;
    @BindView(R.id.navigation_roundProgressBar)
    NavigationRoundProgressBar navigationRoundProgressBar;
    @BindView(R.id.relative_tip)
    RelativeLayout relativeTip;
    @BindView(R.id.navigation_remaining_text)
    TextView navigation_remaining_text;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_land_navigation, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration is tied to the view's lifetime, and onDestroyView undoes it. If the view is
        // recreated, this runs again, so there is exactly one registration per live view.
        registerBroadCast();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both steps run on the main thread, as onReceive does, so no broadcast can reach the
        // receiver between unbinding and unregistering.
        unbinder.unbind();
        getActivity().unregisterReceiver(mReceiver);
    }


    /**
     * Bound to relative_tip and left empty, so taps on the tip area are taken by that view and do
     * nothing.
     */
    @OnClick(R.id.relative_tip)
    public void onViewClicked() {
    }

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                showDefaultView();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action))
            {
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // msg gets a first value here, and the GBK decode below replaces it; if GBK is
                // unsupported, this first value is what gets compared.
                String msg = BytesUtils.BytesToString(data);
                try {
                    msg = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The unit replies are 7 bytes long (for example "+UNIT=0"), so a packet that
                // matches one here can never also pass the 10-byte or 6-byte frame checks below.
                if (msg.equals("+UNIT=0")) {
                    navigationSpeedPer.setText(R.string.kmh_text);
                } else if (msg.equals("+UNIT=1")) {
                    navigationSpeedPer.setText(R.string.mph_text);
                }
                // 10-byte frame: byte 1 is the command and byte 3 the battery percentage. Bytes 4
                // and 5 hold the speed in tenths, big-endian.
                if(data.length==10&&(data[0]&0xff)==0xaa&&(data[9]&0xff)==0xbb) {
                    int command = data[1]&0xff;
                    int battery = data[3]&0xff;
                    int gear = data[4]&0xff;
                    int odometer_high = data[5]&0xff;
                    int odometer_middle = data[6]&0xff;
                    int odometer_low = data[7]&0xff;

                    byte[] odoBytes = {data[3], data[4]};
                    byte[] speedBytes = {data[4], data[5]};
                    int odoValue = ((odoBytes[0] & 0xff) << 8) | ((odoBytes[1] & 0xff));
                    // Big-endian join: data[4]=0x00 and data[5]=0x7B give 0x007B = 123, which is
                    // shown as 12.3 when per_num is 1.
                    int speed_value = ((speedBytes[0] & 0xff) << 8) | ((speedBytes[1] & 0xff));
                    String battery_str = Integer.toHexString(battery);
                    if(battery_str.length()<2){
                        battery_str="0"+battery_str;
                    }
                    String odometer_high_str = Integer.toHexString(odometer_high);
                    if(odometer_high_str.length()<2){
                        odometer_high_str="0"+odometer_high_str;
                    }
                    String odometer_middle_str = Integer.toHexString(odometer_middle);
                    if(odometer_middle_str.length()<2){
                        odometer_middle_str="0"+odometer_middle_str;
                    }
                    String odometer_low_str = Integer.toHexString(odometer_low);
                    if(odometer_low_str.length()<2){
                        odometer_low_str="0"+odometer_low_str;
                    }
                    String odometer_total_str = odometer_high_str+odometer_middle_str+odometer_low_str;
                    float odometer = Integer.parseInt(odometer_total_str, 16);

                    switch (command) {
                        // Only command 0xa1 updates the display; 0xb7, 0xb8 and any other command
                        // are accepted but ignored.
                        case 0xa1:
                            // Clamps the reading to 0..100, so a value of 150 shows as 100% with
                            // the fullest icon.
                            if(battery<0){
                                battery=0;
                            }else if(battery>100){
                                battery=100;
                            }
                            // Icon steps of 20 points: 0–19 uses icon 1, 20–39 icon 2, 40–59 icon
                            // 3, 60–79 icon 4, and 80–100 icon 5. A reading of 45, for example,
                            // picks navigation_battery3.
                            if ((battery)< 20)
                            {
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery1);
                            }else if((battery)<40){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery2);
                            }else if((battery)<60){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery3);
                            }else if((battery)<80){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery4);
                            }else if((battery)<=100){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery5);
                            }
                            navigation_remaining_text.setText(battery + "%");
                            // The speed cap depends on DashboardFragment.mode_cartaidou: mode 1
                            // limits the raw value to 150 (15.0), mode 2 limits it to 250 (25.0),
                            // and any other mode applies no cap.
                            if(DashboardFragment.mode_cartaidou==1&&speed_value>=150){
                                speed_value=150;
                            }
                            if(DashboardFragment.mode_cartaidou==2&&speed_value>=250){
                                speed_value=250;
                            }
                            // Must run before current_speed is set so topSpeed is compared against
                            // the new reading; both use the same tenths-times-per_num scaling.
                            if (topSpeed < (speed_value / 10f) * DashboardFragment.per_num) {
                                topSpeed = (speed_value / 10f) * DashboardFragment.per_num;
                            }
                            current_speed = (speed_value / 10f) * DashboardFragment.per_num;
                            navigationSpeed.setText(String.format("%.1f", (speed_value / 10f) * DashboardFragment.per_num));
                            // The progress ring receives raw tenths times per_num, not the divided
                            // value shown as text, so 12.3 drives a progress value of 123 when
                            // per_num is 1.
                            navigationRoundProgressBar.setProgress(speed_value * DashboardFragment.per_num);
                            // Range assumes 25 km at full charge, scaled by per_num: 80% gives 20.0.
                            remain_distance = battery*25/100f*DashboardFragment.per_num;
                            // per_num == 1 picks the KM label; any other factor picks Miles.
                            if (DashboardFragment.per_num == 1) {
                                navigationRemaining.setText(String.format("%.1f", remain_distance) + " KM");
                            } else {
                                navigationRemaining.setText(String.format("%.1f", remain_distance) + " Miles");
                            }
                            break;
                        case 0xb7:
                            break;
                        case 0xb8:
                            break;
                        default:
                            break;
                    }
                }
                // 6-byte frame: byte 1 is the command, byte 2 (valueH) the battery percentage and
                // byte 3 (valueL) the speed in tenths as a single byte.
                if(data.length==6&&(data[0]&0xff)==0xaa&&(data[5]&0xff)==0xbb){
                    int start = data[0]&0xff;
                    int command = data[1]&0xff;
                    int valueH = data[2]&0xff;
                    int valueL= data[3]&0xff;
                    int valueR = data[4]&0xff;
                    int end = data[5]&0xff;

                    byte[] speedBytes = {data[2], data[3]};
                    int speed_value = ((speedBytes[0] & 0xff) << 8) | ((speedBytes[1] & 0xff));
                    Log.d(MainActivity.TAG, "command=" + command+"valueH="+valueH+"valueL="+valueL);
                    String battery_str = Integer.toHexString(valueH);
                    if(battery_str.length()<2){
                        battery_str="0"+battery_str;
                    }
                    String speed_str = Integer.toHexString(valueL);
                    if(speed_str.length()<2){
                        speed_str="0"+speed_str;
                    }

                    switch (command) {
                        // Only 0xf1 updates the display; the battery handling mirrors the 10-byte
                        // path, and 0xf7, 0xf8 and other commands are ignored.
                        case 0xf1:
                            if(valueH<0){
                                valueH=0;
                            }else if(valueH>100){
                                valueH=100;
                            }
                            if ((valueH)< 20)
                            {
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery1);
                            }else if((valueH)<40){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery2);
                            }else if((valueH)<60){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery3);
                            }else if((valueH)<80){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery4);
                            }else if((valueH)<=100){
                                navigationBattery
                                        .setImageResource(R.mipmap.navigation_battery5);
                            }
                            navigation_remaining_text.setText(valueH + "%");
                            // A one-byte speed is clamped to 0..200, so the shown value stays
                            // between 0.0 and 20.0 before the per_num scaling.
                            if(valueL<0){
                                valueL=0;
                            }else if(valueL>200){
                                valueL=200;
                            }
                            if (topSpeed < (valueL / 10f) * DashboardFragment.per_num) {
                                topSpeed = (valueL / 10f) * DashboardFragment.per_num;
                            }
                            current_speed = (valueL / 10f) * DashboardFragment.per_num;
                            navigationSpeed.setText(String.format("%.1f", (valueL / 10f) * DashboardFragment.per_num));
                            navigationRoundProgressBar.setProgress(valueL * DashboardFragment.per_num);
                            // Same range formula as the 10-byte path, but using valueH: 60% at
                            // per_num 1 gives 15.0 KM.
                            remain_distance = valueH*25/100f*DashboardFragment.per_num;
                            if (DashboardFragment.per_num == 1) {
                                navigationRemaining.setText(String.format("%.1f", remain_distance) + " KM");
                            } else {
                                navigationRemaining.setText(String.format("%.1f", remain_distance) + " Miles");
                            }
                            break;
                        case 0xf7:

                            break;
                        case 0xf8:

                            break;
                        default:
                            break;
                    }
                }
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
            }
        }
    };

    /**
     * Registers on the host activity, not on the fragment, so the receiver stays registered until
     * onDestroyView unregisters it from that same activity.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        getActivity().registerReceiver(mReceiver, filter);// 注册蓝牙广播
    }

    /**
     * Called on disconnect to show zero speed, 0% and an empty range, with the distance label
     * still chosen by per_num; the unit label, the progress ring and topSpeed keep their last
     * values.
     */
    private void showDefaultView() {
        navigationBattery
                .setImageResource(R.mipmap.default_battery_image);
        navigationSpeed.setText("0");
        navigation_remaining_text.setText("0%");
        if (DashboardFragment.per_num == 1) {
            navigationRemaining.setText("0.0 KM");
        } else {
            navigationRemaining.setText("0.0 Miles");
        }
    }
}
