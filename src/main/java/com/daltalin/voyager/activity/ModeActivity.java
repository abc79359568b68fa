/*
 * Shows a gear value reported over Bluetooth and sends a fixed frame when the gear button is
 * tapped. onCreate binds the views, sets the title and registers mReceiver for broadcasts from
 * LFBluetootService. Each data packet that passes the frame check and carries command 0xa1 updates
 * gear_num, the gear image and the gear text. The gear button picks its frame from gear_num, so it
 * does nothing until such a packet has arrived; the receiver stays registered until onDestroy.
 */
package com.daltalin.voyager.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;

public class ModeActivity extends AppCompatActivity {

    public static String TAG = ModeActivity.class.getName();
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.gear_image)
    ImageView gearImage;
    @BindView(R.id.gear_text)
    TextView gearText;
    @BindView(R.id.gear_image_btn)
    ImageView gearImageBtn;


    /**
     * Gates the debug log lines in mReceiver; nothing here changes it, so every matched broadcast
     * is logged.
     */
    private boolean D = true;
    /**
     * Gear taken from the low hex digit of byte 7 of the last 0xa1 packet, so 0 to 15. It stays 0
     * until such a packet arrives, and it selects the frame the gear button sends.
     */
    private int gear_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode);
        // Binding must come before initView, which writes to topActionTitle.
        ButterKnife.bind(this);
        initView();
        registerBroadCast();
    }

    /**
     * Bond-state and ACTION_BLE_CODE_OK broadcasts are delivered too, but they match no branch in
     * onReceive and so have no effect.
     */
    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
    }


    private void initView() {

        topActionTitle.setText(R.string.mode_text);
    }

    /**
     * Created with the activity instance, before onCreate runs, so registerBroadCast can pass it
     * straight away. Registered without a handler, it runs on the main thread, which lets it set
     * views directly.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                }
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                }
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
                }
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                }
                // 蓝牙传递过来的数据处理 统一在 EXTRA_DATA 数据中
                byte[] mybyte = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(mybyte);

                // 长度为10，包头0xAA，包尾0xBB
                if (mybyte.length == 10 && (mybyte[0] & 0xff) == 0xaa && (mybyte[9] & 0xff) == 0xbb) {
                    int oper_mode = mybyte[1] & 0xff;      // 命令字
                    int SPEED = mybyte[3] & 0xff;
                    int he_gong = mybyte[4] & 0xff;
                    int far1 = mybyte[5] & 0xff;
                    int far2 = mybyte[6] & 0xff;
                    int far3 = mybyte[7] & 0xff;


                    // 提取特定字节
                    byte[] bytes34 = {mybyte[3], mybyte[4]};
                    byte[] bytes45 = {mybyte[4], mybyte[5]};
                    int value34 = ((bytes34[0] & 0xff) << 8) | (bytes34[1] & 0xff);
                    int value45 = ((bytes45[0] & 0xff) << 8) | (bytes45[1] & 0xff);
                    String speed = Integer.toHexString(SPEED);
                    // toHexString drops leading zeros, so 0x07 gives "7". Padding to "07" keeps
                    // each field two characters wide, which the concatenation and substring(1, 2)
                    // below rely on.
                    if (speed.length() < 2) {
                        speed = "0" + speed;
                    }
                    String far1_temp = Integer.toHexString(far1);
                    if (far1_temp.length() < 2) {
                        far1_temp = "0" + far1_temp;
                    }
                    String far2_temp = Integer.toHexString(far2);
                    if (far2_temp.length() < 2) {
                        far2_temp = "0" + far2_temp;
                    }
                    String far_temp = Integer.toHexString(far3);
                    if (far_temp.length() < 2) {
                        far_temp = "0" + far_temp;
                    }
                    // 第5~7字节拼成一个十六进制数
                    String go_to_temp = far1_temp + far2_temp + far_temp;
                    float go_to = Integer.parseInt(go_to_temp, 16);

                    // Only command 0xa1 is acted on; frames with any other command byte pass the
                    // check and are then dropped.
                    switch (oper_mode) {
                        case 0xa1:
                            // Takes the second hex digit of byte 7; for a byte like 0x0a this is
                            // "a", read as 10.
                            gear_num = Integer.valueOf(far_temp.substring(1, 2), 16);
                            // With byte 7 at 0x02, far_temp is "02", so gear_num becomes 2 and the
                            // gear2 image is shown. A low digit other than 1, 2 or 3 leaves the
                            // image as it was, while the text and gear_num still change.
                            if (far_temp.endsWith("1")) {
                                gearImage.setImageResource(R.mipmap.gear1_image);
                            } else if (far_temp.endsWith("2")) {
                                gearImage.setImageResource(R.mipmap.gear2_image);
                            } else if (far_temp.endsWith("3")) {
                                gearImage.setImageResource(R.mipmap.gear3_image);
                            }
                            gearText.setText(far_temp.substring(1, 2));
                            break;
                    }


                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the finished activity stops receiving these
        // broadcasts.
        unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.top_action_back, R.id.gear_image_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                //返回
                finish();
                break;
            // Gear 1 sends the frame ending 07BB, gear 2 the one ending 06BB and gear 3 the one
            // ending 04BB. With gear_num at 0 (no 0xa1 packet yet) or above 3, nothing is sent.
            // gear_num is not changed here, so the display moves only when a new packet reports
            // the gear.
            case R.id.gear_image_btn:

                if (gear_num == 1) {
                    LFBluetootService.getInstent().sendHexString("AA03060107BB");
                } else if (gear_num == 2) {
                    LFBluetootService.getInstent().sendHexString("AA03060106BB");
                } else if (gear_num == 3) {
                    LFBluetootService.getInstent().sendHexString("AA03060104BB");
                }
                break;

        }
    }
}
