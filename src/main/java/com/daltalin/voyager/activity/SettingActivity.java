/*
 * Settings screen that sends configuration commands to the vehicle through the shared
 * LFBluetootService and updates its controls from the vehicle's replies. Taps, toggles, seek bars
 * and dialogs send either text commands such as +MODE=1 or fixed hex frames. The mode, unit,
 * cruise and start settings are each followed by a delayed "?" query, so the reply, not the tap,
 * settles what the screen shows. Replies arrive as ACTION_DATA_AVAILABLE broadcasts in mReceiver,
 * which matches them as GBK text or as AA…BB byte frames and writes radio, toggle, seek-bar and
 * field state. Seek-bar changes go through a confirmation dialog, and the showDialog flag keeps
 * incoming frames from moving the bars while one is open.
 */
package com.daltalin.voyager.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.map.ActivitiesAcvitity;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.io.UnsupportedEncodingException;

/**
 * 设置页面
 */
public class SettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private static String TAG = "SettingActivity";
    @BindView(R.id.top_action_back)
    ImageView mImage_back;
    @BindView(R.id.top_action_title)
    TextView mText_title;
    @BindView(R.id.image_speed)
    ImageView mImage_speed;
    @BindView(R.id.image_forece)
    ImageView mImage_force;
    @BindView(R.id.image_sensitivity)
    ImageView mImage_sensitivity;
    @BindView(R.id.setting_seekbar_sudu)
    SeekBar mSeekbar_sudu;
    @BindView(R.id.setting_seekbar_force)
    SeekBar mSeekbar_force;
    @BindView(R.id.setting_seekbar_sensivity)
    SeekBar mSeekbar_sensivity;
    @BindView(R.id.setting_radiogroup)
    RadioGroup mRadio_group;               //档位
    @BindView(R.id.radio_beginner)
    RadioButton mRadio_beginner;         //初级
    @BindView(R.id.radio_inter)
    RadioButton mRadio_inter;           //中级
    @BindView(R.id.radio_advanced)
    RadioButton mRadio_advanced;       //高级
    @BindView(R.id.setting_lin_rename)
    LinearLayout mLin_rename;          //改名
    @BindView(R.id.setting_lin_repwd)
    LinearLayout mLin_repwd;       //改密码
    @BindView(R.id.setting_lin_system_info)
    LinearLayout mLin_xitong_info;  //查看系统信息
    @BindView(R.id.setting_lin_check)
    LinearLayout mLin_check_info;  //检测记录
    @BindView(R.id.setting_lin_shutdown_time)
    LinearLayout mLin_xiumian;    //休眠时间

    @BindView(R.id.hoverboard_speed)
    LinearLayout hoverboardSpeed;
    @BindView(R.id.hoverboard_force)
    LinearLayout hoverboardForce;
    @BindView(R.id.hoverboard_sensistivity)
    LinearLayout hoverboardSensistivity;
    @BindView(R.id.hoverboard_setting_mode)
    LinearLayout hoverboardSettingMode;
    @BindView(R.id.setting_lin_standby)
    LinearLayout setting_lin_standby;
    /**
     * Standby state last reported by a 0xF7 frame. It picks which of the two hex commands the
     * standby_send button sends and sets that button's selected look.
     */
    private boolean isStart;
    @BindView(R.id.standby_send)
    ImageView standbySend;

    private AlertDialog dialog_xiumian;
    /**
     * Index into orders chosen in the sleep-time dialog. It is reset to min each time the dialog
     * opens and is read by CitySetListener when OK is pressed.
     */
    private int indexWhich;
    /**
     * Runs parallel to types: orders[i] is sent for the label types[i], so both arrays must keep
     * the same length and order.
     */
    private String[] orders;
    private String[] types;
    @BindView(R.id.mode_setting_text)
    TextView mode_setting_text;

    private SharedPreferences preferences;
    private LFBluetootService bleService;
    /**
     * Set true only when a data broadcast arrives and false only on a GATT disconnect broadcast.
     * It therefore starts false, and the rename, password and balance-board speed actions are
     * refused until the vehicle has sent something.
     */
    private boolean isConnect;

    /**
     * Last speed level chosen by a seek bar or a mode preset. The confirmation dialogs read it to
     * show the value, so it must be set before the dialog opens.
     */
    private int progress_sudu;
    private int progress_force;
    private int progress_sensivity;
    /**
     * Speed-bar position captured when a drag starts, used to roll the bar back when the change is
     * refused.
     */
    private int start_suDu;


    @BindView(R.id.line_per_text)
    LinearLayout line_per_text;
    @BindView(R.id.liner_per_btn)
    LinearLayout liner_per_btn;   //英里转换
    @BindView(R.id.liner_curise)
    LinearLayout liner_curise;  //定速巡航
    @BindView(R.id.setting_per_btn)
    ImageView setting_per_btn;    //英里转换
    @BindView(R.id.cruise_btn)
    ImageView cruise_btn;    //定速巡航
    @BindView(R.id.hoverboard_setting_startup)
    LinearLayout hoverboard_setting_startup;   //开机启动
    @BindView(R.id.startup_hint_btn)
    ImageView startup_hint_btn;   //提示按钮
    @BindView(R.id.radio_zero_start)
    RadioButton radio_zero_start;
    @BindView(R.id.radio_push_start)
    RadioButton radio_push_start;
    /**
     * True while a seek-bar confirmation dialog is open. The 0xF6 handler then skips moving the
     * bars, so a device report does not overwrite the value awaiting confirmation.
     */
    private boolean showDialog;
    @BindView(R.id.change_password_text)
    TextView change_password_text;  //更改密码


    @BindView(R.id.setting_image)
    LinearLayout setting_image;

    /**
     * Cruise state shown on cruise_btn. It is flipped locally on tap and then overwritten by
     * +CRZE=0/1 replies.
     */
    private boolean is_cruise = false;
    @BindView(R.id.hoverboard_speed_style)
    LinearLayout hoverboard_speed_style;  //balance车前进速度
    @BindView(R.id.scooter_speed_style)
    LinearLayout scooter_speed_style;    //电动车速度
    @BindView(R.id.scooter_setting_seekbar_sudu)
    SeekBar scooter_setting_seekbar_sudu;  //电动车速度
    @BindView(R.id.setting_car_image)
    ImageView settingCarImage;   //汽车图标
    @BindView(R.id.view_hoverboard_sensistivity)
    View viewHoverboardSensistivity;
    @BindView(R.id.view_hoverboard_force)
    View viewHoverboardForce;
    /**
     * Scooter speed-bar position at drag start, restored when the scooter speed dialog is
     * cancelled.
     */
    private int start_scooter_setting_seekbar_sudu;
    @BindView(R.id.setting_modity_blue_name)
    TextView setting_modity_blue_name;  //更改连接名字
    @BindView(R.id.setting_lin_shutdown_time_view)
    View setting_lin_shutdown_time_view;  //电动车休眠时间
    /**
     * Preselected sleep-time index, derived from a 0xFA frame and kept in 0..4 so it is always a
     * valid index into types and orders.
     */
    private int min;

    /**
     * Main-thread handler used to post delayed commands and follow-up queries. initEvent creates
     * it, so click handlers and onResume rely on onCreate having run first.
     */
    private Handler mTimerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before initView touches the bound views,
        // and initEvent must create mTimerHandler and the sleep tables before any click or
        // onResume uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);

        MyApplication.addActivity(this);
        ButterKnife.bind(this);

        initView();
        initEvent();
        registerBroadcast();
    }

    /**
     * Subscribes to bond changes and to the service's GATT and data actions; in mReceiver only the
     * disconnect and data actions change state. It also fetches the service singleton used by
     * every send call.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);

        bleService = LFBluetootService.getInstent();
    }


    private void initEvent() {
        mTimerHandler = new Handler();

        types = new String[]{"10\t\t\t\tMinutes", "30\t\t\t\tMinutes", "60\t\t\t\tMinutes", "90\t\t\t\tMinutes", "120\t\t\t\tMinutes"};
        // Each entry is a complete frame that CitySetListener sends unchanged; none of these is
        // built at runtime.
        orders = new String[]{"AABF0A07BB", "AABF1E05BB", "AABF3C05BB", "AABF5A05BB", "AABF7805BB"};
    }

    private void initView() {
        preferences = MyApplication.preferences;

        // All four seek bars report to this activity's listener methods, which tell them apart by
        // view id.
        mText_title.setText(R.string.setting_title);

        mSeekbar_sudu.setOnSeekBarChangeListener(this);
        scooter_setting_seekbar_sudu.setOnSeekBarChangeListener(this);
        mSeekbar_force.setOnSeekBarChangeListener(this);
        mSeekbar_sensivity.setOnSeekBarChangeListener(this);

        // Visibility changes only when the stored "vehicle" preference is "h6", and an absent
        // value counts as "h6". Otherwise the layout's defaults stay.
        if (preferences.getString("vehicle", "h6").equals("h6")) {
            // For type "h6" the balance-board rows and the sleep and standby rows are hidden, and
            // the start-mode row is shown.
            if (DashboardFragment.vehicle_type.equals("h6")) {
                hoverboardSpeed.setVisibility(View.GONE);
                hoverboardForce.setVisibility(View.GONE);
                hoverboardSensistivity.setVisibility(View.GONE);
                mLin_xiumian.setVisibility(View.GONE);
                setting_lin_standby.setVisibility(View.GONE);
                hoverboard_setting_startup.setVisibility(View.VISIBLE);
                mode_setting_text.setText(R.string.mode_setting_text);
            } else if (DashboardFragment.vehicle_type.equals("cartaidou")) {
                hoverboardSpeed.setVisibility(View.GONE);
                hoverboardForce.setVisibility(View.GONE);
                hoverboardSensistivity.setVisibility(View.GONE);
                mLin_xiumian.setVisibility(View.GONE);

                setting_lin_standby.setVisibility(View.GONE);
                hoverboard_setting_startup.setVisibility(View.VISIBLE);
                mode_setting_text.setText(R.string.mode_setting_text);
                mRadio_advanced.setVisibility(View.GONE);

                line_per_text.setVisibility(View.VISIBLE);
                liner_per_btn.setVisibility(View.VISIBLE);
                liner_curise.setVisibility(View.VISIBLE);
                setting_per_btn.setSelected(DashboardFragment.is_km_per);
            }
        }
    }

    /**
     * Single ButterKnife click handler for the listed view ids. It dispatches on the clicked
     * view's id.
     */
    @OnClick({2131558741, 2131558770, 2131558772, 2131558783, 2131558784, 2131558785, 2131558780, 2131558779,
            2131558791, 2131558794, 2131558796, 2131558792, 2131558799, 2131558803, 2131558789, 2131558808, 2131558806,
            2131558807, 2131558793, 2131558800, 2131558804, 2131558810, 2131558790, 2131558776, 2131558787})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.setting_lin_rename:
                // Renaming and password change require isConnect, which only a received data
                // broadcast sets. Otherwise the one-button not-connected notice is shown.
                if (isConnect)
                    showReName();
                else
                    isConnectBlue();
                break;
            case R.id.setting_lin_repwd:
                if (isConnect)
                    startActivity(new Intent(this, ModityBluePwdActivity.class));
                else
                    isConnectBlue();
                break;
            case R.id.setting_per_btn:
                // Flips the shared unit flag locally and sends the matching +UNIT value, then asks
                // +UNIT=? 300 ms later. The reply, handled in mReceiver, sets the flag and button
                // again, so the device has the last word.
                if (DashboardFragment.is_km_per) {
                    bleService.sendString("+UNIT=0");
                    DashboardFragment.is_km_per = false;
                } else {
                    bleService.sendString("+UNIT=1");
                    DashboardFragment.is_km_per = true;
                }

                setting_per_btn.setSelected(DashboardFragment.is_km_per);
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+UNIT=?");
                    }
                }, 300);
                break;
            case R.id.standby_send:
                // Sends one of two fixed frames based on the last reported standby state. isStart
                // is not changed here; it waits for the next 0xF7 report.
                if (isStart)
                    bleService.sendHexString("AA0F010BBB");
                else
                    bleService.sendHexString("AA0F000CBB");
                break;
            case R.id.radio_beginner:

                // Text-protocol vehicles set the mode with +MODE=1 and query it back after 300 ms;
                // the reply checks the radio button through mHandler. Other vehicles get three hex
                // frames instead.
                if (DashboardFragment.vehicle_type.equals("h6") || DashboardFragment.vehicle_type.equals("cartaidou")) {
                    bleService.sendString("+MODE=1");
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+MODE=?");
                        }
                    }, 300);
                } else {
                    // These three frames are entries 2, 1 and 2 of the speed, force and
                    // sensitivity tables in onStopTrackingTouch, matching the progress values set
                    // below, and they go out 250 ms apart. The bars themselves move only when a
                    // 0xF6 report arrives.
                    bleService.sendHexString("AA6F0809BB");   //初学者
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0109BB");
                        }
                    }, 250);
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0307BB");
                        }
                    }, 500);
                    progress_sudu = 2;
                    progress_force = 1;
                    progress_sensivity = 2;
                }

                break;
            case R.id.radio_inter:
                if (DashboardFragment.vehicle_type.equals("h6") || DashboardFragment.vehicle_type.equals("cartaidou")) {
                    bleService.sendString("+MODE=2");
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+MODE=?");
                        }
                    }, 300);
                } else {
                    // Same pattern as beginner, using table entries 4, 4 and 5.
                    bleService.sendHexString("AA6F0A08BB");  //中级
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0409BB");
                        }
                    }, 250);
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0607BB");
                        }
                    }, 500);
                    progress_sudu = 4;
                    progress_force = 4;
                    progress_sensivity = 5;
                }

                break;
            case R.id.radio_advanced:
                // Only h6 uses the text command here. Any other type, cartaidou included, takes
                // the hex branch, although initView hides this button for cartaidou.
                if (DashboardFragment.vehicle_type.equals("h6")) {
                    bleService.sendString("+MODE=3");
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendString("+MODE=?");
                        }
                    }, 300);
                } else {
                    // Uses table entries 8, 6 and 9, the last entry of each table.
                    bleService.sendHexString("AA6F0E07BB");   //高级
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA5F0608BB");
                        }
                    }, 250);
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bleService.sendHexString("AA7F0A07BB");
                        }
                    }, 500);
                    progress_sudu = 8;
                    progress_force = 6;
                    progress_sensivity = 9;
                }

                break;
            case R.id.cruise_btn:
                // Same toggle-then-query pattern as the unit button: flip locally, send +CRZE,
                // then send +CRZE=? after 300 ms so the reply settles is_cruise.
                if (is_cruise) {
                    is_cruise = false;
                    bleService.sendString("+CRZE=0");
                } else {
                    is_cruise = true;
                    bleService.sendString("+CRZE=1");
                }

                cruise_btn.setSelected(is_cruise);

                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+CRZE=?");
                    }
                }, 300);
                break;
            case R.id.startup_hint_btn:
                startup_hint_dialog();
                break;
            case R.id.radio_zero_start:
                // Start mode is not stored locally. The +ZSST=? reply 250 ms later checks the
                // matching radio button in mReceiver.
                bleService.sendString("+ZSST=0");

                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+ZSST=?");
                    }
                }, 250);
                break;
            case R.id.radio_push_start:
                bleService.sendString("+ZSST=1");

                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+ZSST=?");
                    }
                }, 250);
                break;
            case R.id.setting_lin_system_info:   //跳系统信息页
                startActivity(new Intent(this, SystemInfoActivity.class));
                break;
            case R.id.setting_lin_check:  //跳自检信息页
                startActivity(new Intent(this, CheckInfoActivity.class));
                break;
            case R.id.setting_lin_shutdown_time:   //休眠时间

                showTimerDialog();
                break;

            case R.id.setting_map_record:
                startActivity(new Intent(this, ActivitiesAcvitity.class));
                break;
        }
    }

    private void startup_hint_dialog() {
        // Informational dialog closed by its OK button; touches outside it are ignored.
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.startup_hint_dialog);

        dialog.findViewById(R.id.hint_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen resumes, text-protocol vehicles are asked for start mode, ride
        // mode, cruise and units, 300 ms apart, so the replies repopulate the controls one at a
        // time. Hex-protocol vehicles are not queried here; their 0xF6, 0xF7 and 0xFA frames
        // update the screen whenever they arrive.
        if (DashboardFragment.vehicle_type.equals("h6") || DashboardFragment.vehicle_type.equals("cartaidou")) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+ZSST=?");
                }
            }, 300);

            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+MODE=?");
                }
            }, 600);

            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+CRZE=?");
                }
            }, 900);

            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleService.sendString("+UNIT=?");
                }
            }, 1200);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. The receiver must be registered exactly once,
        // because unregistering a receiver that is not registered throws.
        unregisterReceiver(mReceiver);
    }

    //定时休眠
    class CitySetListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Sends the frame for the current index. AlertDialog dismisses itself after a button
            // click, so no dismiss call is needed here.
            bleService.sendHexString(orders[indexWhich]);

        }
    }

    //定时休眠
    class NegativeListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    //定时休眠
    private void showTimerDialog() {
        // 预选项与当前休眠时间一致
        indexWhich = min;
        // Because indexWhich starts equal to min, pressing OK without touching the list resends
        // the current sleep time. Example: a 0xFA frame byte of 60 gives min 2, which preselects
        // types[2] and sends orders[2].
        View titleView = View.inflate(this, R.layout.dialog_set_time, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleView);
        builder.setSingleChoiceItems(types, min, dialogChoiseListener);
        builder.setPositiveButton(R.string.label_common_ok, new CitySetListener());
        builder.setNegativeButton(R.string.label_common_cancel, new NegativeListener());
        dialog_xiumian = builder.create();
        dialog_xiumian.setCanceledOnTouchOutside(true);
        dialog_xiumian.show();
    }

    private DialogInterface.OnClickListener dialogChoiseListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Only records the tapped row. Nothing is sent until the positive button runs
            // CitySetListener.
            indexWhich = which;
            Log.e("orderwhich", indexWhich + "");
        }
    };

    /**
     * Intermediate drag positions are ignored; frames are chosen only when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    mRadio_beginner.setChecked(true);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(false);
                    break;
                case 2:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(true);
                    mRadio_advanced.setChecked(false);
                    break;
                case 3:
                    mRadio_beginner.setChecked(false);
                    mRadio_inter.setChecked(false);
                    mRadio_advanced.setChecked(true);
                    break;
                case 4:   //弹出键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Both speed bars are recorded whichever bar is touched, so the one being dragged can be
        // restored later.
        start_suDu = mSeekbar_sudu.getProgress();
        start_scooter_setting_seekbar_sudu = scooter_setting_seekbar_sudu.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.setting_seekbar_sudu:  //车前进速度
                // Only this bar checks isConnect. When not connected it shows the notice and snaps
                // back to start_suDu.
                if (isConnect) {
                    progress_sudu = mSeekbar_sudu.getProgress();

                    Log.d(TAG, "progress_sudu==" + progress_sudu);
                    // progress indexes this table directly, so the bar's max must not exceed 8.
                    // The chosen frame is sent only if the dialog is confirmed.
                    String[] progressm_sudu = {"AA6F0608BB", "AA6F0707BB", "AA6F0809BB", "AA6F0908BB", "AA6F0A08BB", "AA6F0B07BB", "AA6F0C08BB", "AA6F0D07BB", "AA6F0E07BB"};

                    showSuduDialog(progressm_sudu[progress_sudu]);
                } else {
                    isConnectBlue();
                    mSeekbar_sudu.setProgress(start_suDu);
                }

                break;
            case R.id.scooter_setting_seekbar_sudu: //电动车速度


                // The scooter frame is computed, not looked up: level = progress + 8 as two hex
                // digits, and checksum = zero bits of the level plus zero bits of 6F. Example:
                // progress 0 gives level 08 (7 zeros), plus 2 for 6F gives 09, so the frame is
                // AA6F0809BB. Progress 7 gives 0F (4 zeros), checksum 06, frame AA6F0F06BB.
                progress_sudu = scooter_setting_seekbar_sudu.getProgress();
                Log.i("speed_stringHex===", "speed_stringHex=" + progress_sudu);
                String speed_pro = Integer.toHexString(progress_sudu + 8);   //speed
                // toHexString gives a single digit below 16, so the level is padded to keep the
                // frame ten hex characters long.
                if (speed_pro.length() < 2) {
                    speed_pro = "0" + speed_pro;
                }

                int speed_zeor = getZeroOfTime(speed_pro) + getZeroOfTime("6F"); //两个数据对应的二进制中0的个数之和，作校验值
                String speed_hex = Integer.toHexString(speed_zeor);     //0的个数转16进制
                if (speed_hex.length() < 2) {
                    speed_hex = "0" + speed_hex;
                }

                String speed_stringHex = "AA6F" + speed_pro + speed_hex + "BB";
                Log.i("speed_stringHex===", "speed_stringHex=" + speed_stringHex);

                showScooterSuduDialog(speed_stringHex);

                break;
            case R.id.setting_seekbar_force:  //车推力速度

                // The force table has 7 entries, so the bar's progress must stay within 0..6.
                progress_force = mSeekbar_force.getProgress();
                String[] progressp_force = {"AA5F000ABB", "AA5F0109BB", "AA5F0209BB", "AA5F0308BB", "AA5F0409BB", "AA5F0508BB", "AA5F0608BB"};

                showForceDialog(progressp_force[progress_force]);
                break;
            case R.id.setting_seekbar_sensivity:   //灵敏度
                // The sensitivity table has 10 entries, so progress must stay within 0..9.
                progress_sensivity = mSeekbar_sensivity.getProgress();
                String[] progresso_sensivity = {"AA7F0108BB", "AA7F0208BB", "AA7F0307BB", "AA7F0408BB", "AA7F0507BB", "AA7F0607BB", "AA7F0706BB", "AA7F0808BB", "AA7F0907BB", "AA7F0A07BB"};

                showSensivityDialog(progresso_sensivity[progress_sensivity]);
                break;

        }
    }

    /**
     * Counts zero bits over the string's full nibble width. Ones are counted by clearing the
     * lowest set bit each loop, then subtracted from 4 bits per character. Example: "6F" is 0110
     * 1111, six ones, so 8 - 6 = 2. Leading zeros count, so "08" gives 7 while "8" gives 3. The
     * string must parse as a non-negative int.
     */
    public static int getZeroOfTime(String HexString) {  //算二进制中0的个数
        int hex = Integer.parseInt(HexString, 16);
        int count = 0;
        while (hex != 0) {
            hex &= (hex - 1);
            count++;
        }
        return HexString.length() * 4 - count;
    }


    /**
     * 车前进速度
     */
    private void showSuduDialog(final String hexOrder) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        // The value line shows progress_sudu + 4 with the localized unit; for example, progress 2
        // reads 6.
        String speed_unit = getResources().getString(R.string.main_speed_unit);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText((progress_sudu + 4) + "\t" + speed_unit);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame is sent only on confirm. On cancel nothing is sent and this bar keeps
                // its dragged position.
                bleService.sendHexString(hexOrder);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                showDialog = false;

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 电动车速度
     */
    private void showScooterSuduDialog(final String hexOrder) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        String speed_unit = getResources().getString(R.string.main_speed_unit);
        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_highest_speed);

        // The displayed value is (progress + 8) * 0.62 to one decimal, formatted in the default
        // locale; for example, progress 7 gives 15 * 0.62 = 9.3.
        double speed_ting = (progress_sudu + 8) * 0.62;

        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(String.format("%.1f", speed_ting) + "\t" + speed_unit);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(hexOrder);

                Log.i("speed_stringHex===", "speed_stringHex=" + hexOrder);

                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Cancel restores the bar to its drag-start position, since the frame was never
                // sent.
                scooter_setting_seekbar_sudu.setProgress(start_scooter_setting_seekbar_sudu);
                showDialog = false;

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 是否连接蓝牙
     */
    private void isConnectBlue() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        // Reuses the confirmation layout as a one-button notice by hiding the label, the cancel
        // button and the divider.
        dialog.findViewById(R.id.tv_speed_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_xian).setVisibility(View.GONE);

        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(R.string.homefragment_dialog_isConnect);

        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 车推力速度
     */
    private void showForceDialog(final String hexOrder) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_force);
        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText(progress_force + "");

        // Sends the looked-up force frame only on confirm. The dialog shows the raw progress 0..6,
        // unlike sensitivity, which adds one.
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(hexOrder);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                showDialog = false;

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 灵敏度
     */
    private void showSensivityDialog(final String hexOrder) {
        showDialog = true;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setTitle(R.string.warnning);

        ((TextView) dialog.findViewById(R.id.tv_speed_text)).setText(R.string.seekbar_sensivity);

        ((TextView) dialog.findViewById(R.id.tv_speed_value)).setText((progress_sensivity + 1) + "");

        // The dialog shows progress_sensivity + 1, so bar positions 0..9 read as 1..10; the frame
        // is sent only on confirm.
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bleService.sendHexString(hexOrder);
                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                showDialog = false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 改变蓝牙名字
     */
    private void showReName() {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.modity_blue_name_dialog);
        dialog.show();
        // Window attributes are adjusted after show() to stretch the dialog to full width with its
        // offset at zero.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.onWindowAttributesChanged(wl);

        final EditText editText = (EditText) dialog.findViewById(R.id.setting_modity_blue_name);


        dialog.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed name is sent as "SN+" followed by the name. An empty name only shows
                // a toast and leaves the dialog open. Success is reported later by a SETNAMEOK
                // reply in mReceiver.
                String blue_name = editText.getText().toString().trim();

                if (TextUtils.isEmpty(blue_name)) {
                    Toast.makeText(getApplicationContext(), R.string.empty_name, Toast.LENGTH_LONG).show();
                } else {
                    bleService.sendString("SN+" + blue_name);

                    Log.v("blue_name", "blue_name=" + blue_name);
                    dialog.dismiss();
                }

            }
        });

    }


    /**
     * 连接状态广播
     */

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for every registered action, so it updates views directly.
            // The connected and services-discovered actions only log; connection state changes
            // only on disconnect (false) and data (true).
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                isConnect = false;

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                isConnect = true;
                // The payload is read twice: as GBK text for the +KEY=value and SETNAMEOK replies,
                // and as raw bytes for the framed reports below. If GBK decoding fails, code_ok
                // keeps the BytesUtils conversion.
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String code = BytesUtils.BytesToString(bytes);
                String code_ok = code;

                try {
                    code_ok = new String(bytes, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Replies are matched by exact string, so at most one branch fires. Start-mode,
                // cruise and unit replies update views here, while mode replies go through
                // mHandler.
                if (code_ok.equals("+ZSST=0")) {
                    radio_zero_start.setChecked(true);
                    radio_push_start.setChecked(false);
                } else if (code_ok.equals("+ZSST=1")) {
                    radio_zero_start.setChecked(false);
                    radio_push_start.setChecked(true);
                } else if (code_ok.equals("+MODE=1")) {
                    mHandler.sendEmptyMessage(1);
                } else if (code_ok.equals("+MODE=2")) {
                    mHandler.sendEmptyMessage(2);
                } else if (code_ok.equals("+MODE=3")) {
                    mHandler.sendEmptyMessage(3);
                } else if (code_ok.equals("+CRZE=0")) {
                    is_cruise = false;
                    cruise_btn.setSelected(is_cruise);
                } else if (code_ok.equals("+CRZE=1")) {
                    is_cruise = true;
                    cruise_btn.setSelected(is_cruise);
                } else if (code_ok.equals("+UNIT=0")) {
                    DashboardFragment.is_km_per = false;
                    setting_per_btn.setSelected(DashboardFragment.is_km_per);
                } else if (code_ok.equals("+UNIT=1")) {
                    DashboardFragment.is_km_per = true;
                    setting_per_btn.setSelected(DashboardFragment.is_km_per);
                }

                if ("SETNAMEOK".equals(code_ok)) {
                    Toast.makeText(SettingActivity.this, R.string.setting_rename_success, Toast.LENGTH_SHORT).show();
                }

                // 车辆信息
                if (bytes.length == 10 && (bytes[0] & 0xff) == 0xAA
                        && (bytes[9] & 0xff) == 0xBB) {
                    int order = bytes[1] & 0xff;
                    int valueBHi = bytes[3] & 0xff;
                    int valueBLo = bytes[4] & 0xff;
                    int valueCHi = bytes[5] & 0xff;
                    int valueCLo = bytes[6] & 0xff;
                    int valueDHi = bytes[7] & 0xff;

                    byte[] b2 = new byte[]{bytes[3], bytes[4]};
                    byte[] b3 = new byte[]{bytes[4], bytes[5]};
                    int c2 = (b2[0] & 0xff) << 8 | (b2[1] & 0xff);
                    int c3 = (b3[0] & 0xff) << 8 | (b3[1] & 0xff);

                    String valueBHi_String = Integer.toHexString(valueBHi);
                    if (valueBHi_String.length() < 2) {
                        valueBHi_String = "0" + valueBHi_String;
                    }

                    String valueCHi_String = Integer.toHexString(valueCHi);
                    if (valueCHi_String.length() < 2) {
                        valueCHi_String = "0" + valueCHi_String;
                    }
                    String valueCLo_String = Integer.toHexString(valueCLo);
                    if (valueCLo_String.length() < 2) {
                        valueCLo_String = "0" + valueCLo_String;
                    }
                    String valueDHi_String = Integer.toHexString(valueDHi);
                    if (valueDHi_String.length() < 2) {
                        valueDHi_String = "0" + valueDHi_String;
                    }

                    String odometers_string = valueCHi_String + valueCLo_String + valueDHi_String; //十六进制里程数
                    float odometer = Integer.parseInt(odometers_string, 16);
                    switch (order) {
                        case 0xA1:


                            int brightness = Integer.valueOf(valueDHi_String.substring(1, 2), 16);
                            break;
                    }

                }


                //推力 速度 灵敏度
                if (bytes.length == 6 && (bytes[0] & 0xff) == 0xAA && (bytes[5] & 0xff) == 0xBB) {
                    int b0 = bytes[0] & 0xff;
                    int b1 = bytes[1] & 0xff;
                    int valueAHi = bytes[2] & 0xff;
                    int valueAHis = bytes[3] & 0xff;
                    int valueBHi = bytes[4] & 0xff;
                    int valueBHii = bytes[5] & 0xff;

                    String valueAHi_String = Integer.toHexString(valueAHi);
                    if (valueAHi_String.length() < 2) {
                        valueAHi_String = "0" + valueAHi_String;
                    }

                    String valueAHis_String = Integer.toHexString(valueAHis);
                    if (valueAHis_String.length() < 2) {
                        valueAHis_String = "0" + valueAHis_String;
                    }

                    switch (b1) {
                        case 0xF6:  // 推力 速度 灵敏度
                            Log.i("valueH", valueAHi_String + "");
                            Log.i("valueL", valueAHis_String + "");

                            // The nibbles of bytes[2] and bytes[3] become ia, ib, ic and id. ib
                            // feeds force, id feeds speed and ic feeds sensitivity.
                            String aa = valueAHi_String.substring(0, 1);
                            String bb = valueAHi_String.substring(1, 2);
                            String cc = valueAHis_String.substring(0, 1);
                            String dd = valueAHis_String.substring(1, 2);

                            int ia = Integer.parseInt(aa, 16);
                            Log.i("ia", ia + "");
                            int ib = Integer.parseInt(bb, 16);
                            Log.i("ib", ib + "");
                            int ic = Integer.parseInt(cc, 16);
                            Log.i("ic", ic + "");

                            // ic is clamped to 1..10 so that ic - 1 fits the sensitivity bar's
                            // 0..9 range. ib and id are not clamped.
                            if (ic > 10) {
                                ic = 10;
                            } else if (ic < 1) {
                                ic = 1;
                            }
                            int id = Integer.parseInt(dd, 16);
                            Log.i("id", "progress_sudu--------------" + ib + "------" + id + "-------" + ic);
                            // Mode is inferred from thresholds: advanced if id > 5, ib > 4 or ic >
                            // 6; otherwise intermediate if ib > 1, id > 3 or ic > 3; otherwise
                            // beginner. Example: bytes 0x14 and 0x35 give ib 4, ic 3 and id 5. No
                            // advanced test passes, ib > 1 picks intermediate, and the bars become
                            // force 4, speed 4 and sensitivity 2.
                            if (id > 5 || ib > 4 || ic > 6) {
                                mHandler.sendEmptyMessage(3);

                            } else {
                                if (ib > 1 || id > 3 || ic > 3)
                                    mHandler.sendEmptyMessage(2);
                                else
                                    mHandler.sendEmptyMessage(1);
                            }

                            // Skipped while a confirmation dialog is open, so the value awaiting
                            // confirmation stays on screen.
                            if (!showDialog) {
                                mSeekbar_force.setProgress(ib);
                                mSeekbar_sudu.setProgress((id - 1));
                                mSeekbar_sensivity.setProgress(ic - 1);
                            }

                            int gradienter = Integer.parseInt(valueAHis_String, 16);

                            break;
                        case 0xF7:  // 关机
                            // The standby state comes from the low nibble of bytes[3]: 0 clears
                            // it, 1 sets it, and any other value leaves isStart as it was. The
                            // button then reflects the result.
                            String kaiguanji = valueAHis_String.substring(1, 2);
                            if ("0".equals(kaiguanji)) {
                                isStart = false;
                            } else if ("1".equals(kaiguanji)) {
                                isStart = true;
                            }

                            standbySend.setSelected(isStart);

                            break;

                        case 0xFA:


                            // bytes[2] divided by 30 and clamped to 0..4 gives the sleep-time
                            // index. For example, 90 gives 3 (the 90-minute entry), and 255 gives
                            // 8, which is clamped to 4. The dialog reads min only the next time it
                            // opens.
                            min = valueAHi / 30;
                            if (min < 0) {
                                min = 0;
                            } else if (min > 4) {
                                min = 4;
                            }
                            Log.v("min", "min=" + min);

                            break;
                    }
                }
            }
        }
    };


}
