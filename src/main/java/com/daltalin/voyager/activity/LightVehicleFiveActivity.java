/*
 * Runs a lighting-controller screen over the LFBluetootService singleton. Taps on mode labels,
 * four preset colour buttons, a colour wheel and a brightness bar become "AT#..." text commands or
 * hex frames sent to the service. The chosen colour, brightness, mode and pointer angle are saved
 * in the app-wide SharedPreferences. Most sends follow one timing: the command goes out at once,
 * mTimerHandler sends an "AT#?" status query 200 ms later, and send_info_hex adds one of two fixed
 * hex frames at 400 ms. Replies arrive as ACTION_DATA_AVAILABLE broadcasts, and deal_receive maps
 * them to the highlighted mode and to isLightOpen, which gates every send. A background thread
 * redraws twenty equaliser images every 500 ms until onDestroy.
 */
package com.daltalin.voyager.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

/**
 * initEven registers the activity as the colour wheel's touch listener and as the brightness bar's
 * change listener. Only onTouch and onStopTrackingTouch do any work for those roles.
 */
public class LightVehicleFiveActivity extends AppCompatActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static String TAG=LightVehicleFiveActivity.class.getName();

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.light_open_close)
    ImageView lightOpenClose;
    @BindView(R.id.light_solid)
    TextView lightSolid;
    @BindView(R.id.light_random)
    TextView lightRandom;
    @BindView(R.id.light_stealth)
    TextView lightStealth;
    @BindView(R.id.light_music)
    TextView light_music;
    @BindView(R.id.light_button1)
    Button lightButton1;
    @BindView(R.id.light_button2)
    Button lightButton2;
    @BindView(R.id.light_button3)
    Button lightButton3;
    @BindView(R.id.light_button4)
    Button lightButton4;
    @BindView(R.id.color_seekbar)
    SeekBar colorSeekbar;
    @BindView(R.id.light_color_bg)
    ImageView lightColorBg;
    @BindView(R.id.light_color_zhizhen)
    ImageView lightColorZhizhen;
    @BindView(R.id.light_framlayout)
    FrameLayout lightFramlayout;
    @BindView(R.id.textname1)
    TextView textname1;
    @BindView(R.id.textname2)
    TextView textname2;
    @BindView(R.id.textname3)
    TextView textname3;
    @BindView(R.id.textname4)
    TextView textname4;
    @BindView(R.id.rl_yuan_ban)
    RelativeLayout rl_yuan_ban;
    @BindView(R.id.rl_music)
    RelativeLayout rl_music;

    @BindView(R.id.fragment_color_select_yuan)
    LinearLayout fragmentColorSelectYuan;
    @BindView(R.id.music1)
    ImageView music1;
    @BindView(R.id.music2)
    ImageView music2;
    @BindView(R.id.music3)
    ImageView music3;
    @BindView(R.id.music4)
    ImageView music4;
    @BindView(R.id.music5)
    ImageView music5;
    @BindView(R.id.music6)
    ImageView music6;
    @BindView(R.id.music7)
    ImageView music7;
    @BindView(R.id.music8)
    ImageView music8;
    @BindView(R.id.music9)
    ImageView music9;
    @BindView(R.id.music10)
    ImageView music10;
    @BindView(R.id.music11)
    ImageView music11;
    @BindView(R.id.music12)
    ImageView music12;
    @BindView(R.id.music13)
    ImageView music13;
    @BindView(R.id.music14)
    ImageView music14;
    @BindView(R.id.music15)
    ImageView music15;
    @BindView(R.id.music16)
    ImageView music16;
    @BindView(R.id.music17)
    ImageView music17;
    @BindView(R.id.music18)
    ImageView music18;
    @BindView(R.id.music19)
    ImageView music19;
    @BindView(R.id.music20)
    ImageView music20;
    /**
     * These hold the wheel image's natural size and its centre. getBGXY sets them once, and
     * onTouch uses them for both the angle and the bounds check before reading a pixel.
     */
    private int mImage_bgheight,mImage_bgwidth,yuan_x,yuan_y;
    /**
     * Scratch values for the latest touch: the raw coordinates, their absolute values, the centre
     * as floats, and the distance from the centre on each axis. Every MOVE and UP overwrites them.
     */
    private float eventX,eventY,ex,ey,yx,yy,x_x,x_y;
    /**
     * The pointer angle in degrees, measured clockwise from straight up, from 0 to below 360.
     */
    private double atan;
    private float v1;
    /**
     * Hex strings shared by all handlers. color_r/g/b are two-digit components, color_rgb joins
     * them into six digits, and color_liangdu is the two-digit brightness taken from the seek bar
     * progress.
     */
    private String result,color_liangdu,color_rgb,color_r,color_g,color_b,zero_liangdu;
    /**
     * zero receives each sum of getZeroOfTime counts. r, g and b keep the last pixel read from the
     * wheel.
     */
    private int r,g,b,pixel,red,green,blue,zero;
    private Bitmap bitmap ;
    /**
     * Each setSpeedValue call replaces this animator.
     */
    private ObjectAnimator indicatorAnimator;
    /**
     * This is MyApplication's shared instance. The single editor below is reused, and each handler
     * commits its own writes.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean is_next;//交替发送两组十六进制指令
    private boolean isLightOpen=true;//灯是否打开

    /**
     * Every command and frame on this screen goes through this service instance.
     */
    private LFBluetootService lfBluetootService;
    /**
     * Holds the twenty equaliser ImageViews in layout order. It is filled in initEven before the
     * thread starts, so the thread's UI runnable always sees all twenty.
     */
    private ArrayList<ImageView> arrayList;
    private Random random;
    /**
     * The thread picks indices with random.nextInt(11)+1, which is always 1 to 11. Index 0 is
     * never chosen.
     */
    private int[] musicImg={R.mipmap.music1,R.mipmap.music1,R.mipmap.music2,R.mipmap.music3,R.mipmap.music4,R.mipmap.music5,
    R.mipmap.music6,R.mipmap.music7,R.mipmap.music8,R.mipmap.music9,R.mipmap.music10,R.mipmap.music11};

    /**
     * This is the equaliser thread's loop condition. onDestroy clears it.
     */
    private boolean isMusic=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        //沉浸式状态栏
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        registerBroadCast();
        initView();
        initEven();
    }

    private Handler mTimerHandler;
    private void initEven() {
         // The Handler is created on the main thread, so every delayed send and every view change
         // it posts runs on the UI thread. It must exist before any click handler runs, and
         // onCreate guarantees that.
         mTimerHandler = new Handler();

        //初始化共享配置文件
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        lfBluetootService = LFBluetootService.getInstent();

        // From here on, touches on the wheel go to onTouch.
        lightColorBg.setOnTouchListener(this);
        colorSeekbar.setOnSeekBarChangeListener(this);

        //获取圆盘的中心坐标值
       getBGXY();

        //获取菊花的旋转角度d的度数
       float jiaodu = preferences.getFloat("color_jiaodu", 0);
        setSpeedValue(jiaodu);

        arrayList = new ArrayList<>();
        random=new Random();
        arrayList.add(music1);
        arrayList.add(music2);
        arrayList.add(music3);
        arrayList.add(music4);
        arrayList.add(music5);
        arrayList.add(music6);
        arrayList.add(music7);
        arrayList.add(music8);
        arrayList.add(music9);
        arrayList.add(music10);
        arrayList.add(music11);
        arrayList.add(music12);
        arrayList.add(music13);
        arrayList.add(music14);
        arrayList.add(music15);
        arrayList.add(music16);
        arrayList.add(music17);
        arrayList.add(music18);
        arrayList.add(music19);
        arrayList.add(music20);
        // Started only after arrayList is complete. A Thread can be started only once, so initEven
        // must not run a second time.
        thread.start();
        // The first status query goes out 200 ms after creation. Its reply is what sets the mode
        // highlight and isLightOpen when the screen opens.
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lfBluetootService.sendString("AT#?");
            }
        },200);
    }

    private void initView() {
        topActionTitle.setText(R.string.lightfragment_title);

        // These casts assume the button backgrounds are GradientDrawable shapes. The fills (green,
        // blue, red, yellow) match the colours that setLightButton1 to setLightButton4 send, and
        // the labels are tinted the same.
        GradientDrawable gradientDrawable1 = (GradientDrawable) lightButton1.getBackground();
        GradientDrawable gradientDrawable2= (GradientDrawable) lightButton2.getBackground();
        GradientDrawable gradientDrawable3= (GradientDrawable) lightButton3.getBackground();
        GradientDrawable gradientDrawable4= (GradientDrawable) lightButton4.getBackground();
        gradientDrawable1.setColor(Color.rgb(0,255,0));
        gradientDrawable2.setColor(Color.rgb(0,0,255));
        gradientDrawable3.setColor(Color.rgb(255,0,0));
        gradientDrawable4.setColor(Color.rgb(255,255,0));

        textname1.setTextColor(Color.rgb(0,255,0));
        textname2.setTextColor(Color.rgb(0,0,255));
        textname3.setTextColor(Color.rgb(255,0,0));
        textname4.setTextColor(Color.rgb(255,255,0));
    }

    private void registerBroadCast() {

        final IntentFilter intentFilter = new IntentFilter();
        // mReceiver has no branch for the bond-state action, so those broadcasts are ignored.
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
    }

    public void getBGXY() {
        // A zero size with UNSPECIFIED mode lets the ImageView measure to its drawable's natural
        // size plus padding. For example, a 600x600 wheel gives a centre of (300,300).
        int view_width=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int view_height=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        Log.d(TAG,"view_width="+view_width+"view_height="+view_height);
        lightColorBg.measure(view_width,view_height);
        mImage_bgheight = lightColorBg.getMeasuredHeight();
        mImage_bgwidth = lightColorBg.getMeasuredWidth();
        yuan_x = mImage_bgwidth/2;
        yuan_y = mImage_bgheight/2;
        Log.d(TAG,"yuan_x="+yuan_x+"yuan_y="+yuan_y);
    }

    /**
     * 设置菊花旋转角度
     *
     * @param jiaodu 刷新的角度
     */
    public void setSpeedValue(float jiaodu) {
        // With a single value, ObjectAnimator takes the view's current rotation as the start, so
        // the pointer turns from where it is to the new angle.
        indicatorAnimator = ObjectAnimator.ofFloat(lightColorZhizhen, "rotation", jiaodu);
        indicatorAnimator.start();
    }



    @OnClick({R.id.light_open_close, R.id.light_solid,R.id.light_random,R.id.light_stealth,R.id.light_music,R.id.light_button1,R.id.light_button2,R.id.light_button3,R.id.light_button4,R.id.top_action_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.light_open_close:
                // Turning off: the icon changes, "AT#V9" is sent, and all mode highlights are
                // cleared. deal_receive also clears them when a "V9" reply arrives.
                if (isLightOpen) {
                    lightOpenClose.setImageResource(R.mipmap.lights_colse);
                    result = "AT#V9";
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString("AT#?");
                        }
                    },200);
                    // Sent at once. The "AT#?" posted above goes out 200 ms later, so the status
                    // reply reflects this command.
                    lfBluetootService.sendString(result);
                    isLightOpen = false;
                    lightSolid.setSelected(false);
                    lightRandom.setSelected(false);
                    lightStealth.setSelected(false);
                    light_music.setSelected(false);
                } else {
                    // Turning on: the flag is set locally before any reply arrives.
                    isLightOpen=true;
                    lightOpenClose.setImageResource(R.mipmap.lights_start);
                    color_rgb = preferences.getString("color_rgb", "FF0000");
                    //获取当前的亮度
                    String color_data=preferences.getString("color_data","33FFFF");
                    int liangdu=preferences.getInt("color_liangdu",0);
                    // Integer.toHexString gives no leading zero, so values below 16 are padded to
                    // two digits.
                    color_liangdu = Integer.toHexString(liangdu);
                    if (color_liangdu.length() < 2) {
                        color_liangdu = "0" + color_liangdu;
                    }
                    int s2 = getZeroOfTime(color_liangdu);
                    // Defaults as a worked case: "FF0000" has 16 zero bits, "33FFFF" has 4, and
                    // brightness 0 gives "00" with 8. That makes 28, or "1c".
                    zero=getZeroOfTime(color_rgb)+getZeroOfTime(color_data)+s2;
                    zero_liangdu = Integer.toHexString(zero);
                    if (zero_liangdu.length() < 2) {
                        zero_liangdu = "0" + zero_liangdu;
                    }

                    // Only "AT#V8" is sent. The mode highlight comes back through deal_receive's
                    // V8 branch, which selects solid.
                    result = "AT#V8";
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString("AT#?");
                        }
                    },200);
                    lfBluetootService.sendString(result);
                }
                // Reached after either branch, so every on/off tap also queues a hex frame at 400
                // ms.
                send_info_hex();
                break;
            case R.id.light_solid:
                // Solid re-sends the stored colour with the M1 prefix and stores brightness 255
                // and a fixed color_data value.
                if (isLightOpen) {
                    lightSolid.setSelected(true);
                    lightRandom.setSelected(false);
                    lightStealth.setSelected(false);
                    light_music.setSelected(false);

                    isMusicUiDiffrence(1);
                    color_rgb=preferences.getString("color_rgb","FF0000");

                    int liangdu=255;
                    // For example, "FF0000" gives 16+18 = 34, or "22".
                    zero=getZeroOfTime(color_rgb)+18;
                    zero_liangdu = Integer.toHexString(zero);

                    result = "AT#M1"+color_rgb;
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString("AT#?");
                        }
                    },200);
                    lfBluetootService.sendString(result);
                    editor.putString("result_sends", result);
                    editor.putInt("color_liangdu", liangdu);
                    editor.putString("color_data", "330005");
                    editor.putString("light_text_mode", getString(R.string.lightragment_solid));
                    editor.commit();
                    send_info_hex();
                    Log.d(TAG,"result------====="+result);
                }
                break;
            case R.id.light_random:
                // Random uses the M3 prefix with the stored colour. The editor is committed twice
                // in this branch.
                if (isLightOpen) {
                    lightSolid.setSelected(false);
                    lightRandom.setSelected(true);
                    lightStealth.setSelected(false);
                    light_music.setSelected(false);

                    isMusicUiDiffrence(1);

                    color_rgb=preferences.getString("color_rgb","FF0000");
                    result = "AT#M3"+color_rgb;
                    editor.putInt("color_liangdu", 255);
                    editor.putString("color_data", "33A205");
                   editor.commit();
                    int s2 = getZeroOfTime(color_rgb);
                    zero=s2+15;
                    zero_liangdu = Integer.toHexString(zero);

                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString("AT#?");
                        }
                    },200);
                    lfBluetootService.sendString(result);
                    editor.putString("result_sends", result);
                    editor.putInt("color_liangdu", 255);
                    editor.putString("light_text_mode", getString(R.string.lightfragment_random));
                    editor.commit();
                    send_info_hex();
                }
                break;
            case R.id.light_stealth:
                // Stealth uses the M4 prefix. Here the command is sent before the query is
                // scheduled, and the resulting order on the wire is the same as in the other
                // modes.
                if (isLightOpen) {
                    lightSolid.setSelected(false);
                    lightRandom.setSelected(false);
                    lightStealth.setSelected(true);
                    light_music.setSelected(false);

                    isMusicUiDiffrence(1);
                    color_rgb=preferences.getString("color_rgb","FF0000");
                    result = "AT#M4"+color_rgb;
                    int s2 = getZeroOfTime(color_rgb);
                    zero=s2+14;
                    zero_liangdu = Integer.toHexString(zero);

                    lfBluetootService.sendString(result);
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString("AT#?");
                        }
                    },200);
                    editor.putString("result_sends", result);
                    editor.putInt("color_liangdu", 255);
                    editor.putString("color_data", "33A305");
                    editor.putString("light_text_mode", getString(R.string.lightfragment_stealth));
                    editor.commit();
                    send_info_hex();
                }
                break;
            case R.id.light_music:
                if (isLightOpen) {
                    lightSolid.setSelected(false);
                    lightRandom.setSelected(false);
                    lightStealth.setSelected(false);
                    light_music.setSelected(true);
                    // Switches the panel from the colour wheel to the equaliser. Nothing is saved
                    // in this branch, so light_text_mode keeps the previous mode.
                    isMusicUiDiffrence(0);
                    // color_rgb is reloaded as in the other modes. The command is sent after 200
                    // ms with no "AT#?" query. Because result is read when the runnable runs, a
                    // later tap inside those 200 ms changes what is sent.
                    color_rgb=preferences.getString("color_rgb","FF0000");
                    result = "AT#M5"+color_rgb;
                    mTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lfBluetootService.sendString(result);
                        }
                    },200);
                    send_info_hex();
                }
                break;
            case R.id.light_button1:
                // Each preset button sets the colour, angle and preferences inside its helper,
                // which also checks isLightOpen. The extra hex frame here is queued only while the
                // light is on.
                if (isLightOpen) {
                    setLightButton1();
                    send_info_hex();
                }
                break;
            case R.id.light_button2:
                if (isLightOpen) {
                    setLightButton2();
                    send_info_hex();
                }
                break;
            case R.id.light_button3:
                if (isLightOpen) {
                    setLightButton3();
                    send_info_hex();
                }
                break;
            case R.id.light_button4:
                if (isLightOpen) {
                    setLightButton4();
                    send_info_hex();
                }
                break;

        }
    }

    private void send_info_hex() {
        // Alternates between two fixed frames, each sent 400 ms after the call. is_next starts
        // false, so the first call after launch sends the second frame. Two quick calls queue both
        // frames, each on its own 400 ms timer.
        if (is_next) {
            is_next = false;
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString("AA33FFFFFF0000D019BB");
                }
            },400);
        } else {
            is_next = true;
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendHexString("AA33FFFF00FF00001CBB");
                }
            },400);
        }
    }

    /**
     * An argument of 1 shows the wheel, presets and on/off button. Any other value shows the
     * equaliser panel. The seek bar is GONE in both cases. INVISIBLE keeps the on/off button's
     * space in the layout.
     */
    private void isMusicUiDiffrence(int i) {
        if (i==1){
            lightOpenClose.setVisibility(View.VISIBLE);
            rl_yuan_ban.setVisibility(View.VISIBLE);
            colorSeekbar.setVisibility(View.GONE);
            fragmentColorSelectYuan.setVisibility(View.VISIBLE);
            rl_music.setVisibility(View.GONE);
        }else {
            lightOpenClose.setVisibility(View.INVISIBLE);
            rl_yuan_ban.setVisibility(View.GONE);
            colorSeekbar.setVisibility(View.GONE);
            fragmentColorSelectYuan.setVisibility(View.GONE);
            rl_music.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registerReceiver call in onCreate. Clearing isMusic lets the
        // thread leave its loop after the current sleep, so at most one more redraw is posted.
        super.onDestroy();
        //解绑广播
        unregisterReceiver(mReceiver);
        isMusic=false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()){
            case R.id.light_color_bg:
                switch (motionEvent.getAction()){
                    // On lift, the angle is computed again as in MOVE, then the colour under the
                    // finger is read, saved and, if the light is on, sent.
                    case MotionEvent.ACTION_UP:
                        atan=0f;
                        v1=0f;
                        eventX = motionEvent.getX();
                        eventY = motionEvent.getY();

                        //上面的取绝对值
                        ey = Math.abs(eventY);
                        ex = Math.abs(eventX);
                        yx = Math.abs(yuan_x);
                        yy = Math.abs(yuan_y);
                        x_x = Math.abs(ex-yx);
                        x_y = Math.abs(ey-yy);

                        Log.d(TAG,"eventX="+eventX+"eventY="+eventY);

                        // Screen y grows downward, so ey<=yy means the upper half. Each branch
                        // adds its quarter-turn offset. With the centre at (300,300): (400,200)
                        // gives atan(1) = 45, (400,400) gives 135, (200,400) gives 225, and
                        // (200,200) gives 315.
                        if(ey<=yy&&ex>=yx){//第一象限

                            v1=x_x/x_y;
                            atan=Math.atan(v1)*180/Math.PI;

                        }else if(ey>yy&&ex>yx){//第四象限

                            v1=x_y/x_x;
                            atan = Math.atan(v1)*180/Math.PI+90;

                        }else if(ey>yy&&ex<yx){//第三象限

                            v1=x_x/x_y;
                            atan = Math.atan(v1)*180/Math.PI+180;

                        }else if(ey<=yy&&ex<=yx){//第二象限

                            v1=x_y/x_x;
                            atan = Math.atan(v1)*180/Math.PI+270;

                        }
                        Log.d(TAG,"v1=="+v1);
                        Log.d(TAG,"ey=="+ey);
                        Log.d(TAG,"yy=="+yy);
                        Log.d(TAG,"ex=="+ex);
                        Log.d(TAG,"yx=="+yx);
                        Log.d(TAG,"atan=="+atan);
                        Log.d(TAG,"------------------------------------------------------------");
                        // The pointer turns to the touch angle before the colour is read.
                        setSpeedValue((float)atan);


                        //获取点击位置的颜色值
                        bitmap = ((BitmapDrawable)lightColorBg.getDrawable()).getBitmap();


                        //获取0-255的rgb的值
                        if(eventX <=mImage_bgwidth&& eventX >0){
                            if(eventY <=mImage_bgheight&&eventY>0){
                                // getX/getY are view coordinates used as bitmap coordinates,
                                // which match while the drawable is shown at its native size. An
                                // event at the width or height, or past a smaller bitmap, reads
                                // the bitmap's last pixel.
                                pixel = bitmap.getPixel(Math.min((int)eventX, bitmap.getWidth()-1), Math.min((int)eventY, bitmap.getHeight()-1));
                                r=Color.red(pixel);
                                g=Color.green(pixel);
                                b=Color.blue(pixel);

                                //获取每个颜色值得16进制值
                                color_r = Integer.toHexString(r);
                                if(color_r.length()<2){
                                    color_r = "0"+color_r;
                                }
                                color_g = Integer.toHexString(g);
                                if(color_g.length()<2){
                                    color_g = "0" +color_g;
                                }
                                color_b = Integer.toHexString(b);
                                if(color_b.length()<2){
                                    color_b = "0" +color_b;
                                }
                                // Brightness comes from the seek bar's progress at the moment of
                                // lift.
                                color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
                                //判断长度，长度小于2的时候前面补0
                                if(color_liangdu.length()<2){
                                    color_liangdu = "0"+color_liangdu;
                                }

                                // "33" adds 4 and each "FF" adds 0. For pure green at progress
                                // 255: 4+0+0+8+0+8+0 = 20, or "14".
                                int s2 = getZeroOfTime("33");
                                int s3 = getZeroOfTime("FF");
                                int s4 = getZeroOfTime(color_r);
                                int s5 = getZeroOfTime(color_g);
                                int s6 = getZeroOfTime(color_b);
                                int s7 = getZeroOfTime( color_liangdu);
                                zero=s2+s3+s3+s4+s5+s6+s7;
                                String strings = Integer.toHexString(zero);
                                if(strings.length()<2){
                                    strings = "0" + strings;
                                }
                                Log.d(TAG,"pixel="+pixel+"--"+r+"--"+g+"--"+b);
                                // Components come from toHexString in lower case, for example
                                // "00ff00". The preset defaults elsewhere use upper case.
                                color_rgb = color_r + color_g+ color_b;
                                result = "AT#M1" +color_rgb;
                                // Everything is saved whether or not the light is on. Only the
                                // send below checks isLightOpen.
                                editor.putString("result_sends", result);
                                editor.putString("color_rgb", color_r + color_g + color_b);
                                editor.putString("color_data", "33FFFF");
                                editor.putInt("color_liangdu", colorSeekbar.getProgress());
                                // Saved so that onCreate can restore the pointer to this angle.
                                editor.putFloat("color_jiaodu",(float)atan);
                                editor.putString("light_text_mode", getString(R.string.lightragment_solid));
                                editor.commit();

                                if (isLightOpen) {
                                    mTimerHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            lfBluetootService.sendString("AT#?");
                                        }
                                    },200);
                                    lfBluetootService.sendString(result);
                                    send_info_hex();
                                }
                            }
                        }
                        break;

                    // Nothing to do here, but the event must still be consumed so that MOVE and UP
                    // follow.
                    case MotionEvent.ACTION_DOWN:
                        break;

                    // Dragging only turns the pointer. It reads no colour, saves nothing and sends
                    // nothing.
                    case MotionEvent.ACTION_MOVE:
                        atan=0f;
                        v1=0f;
                        eventX = motionEvent.getX();
                        eventY = motionEvent.getY();

                        //上面的取绝对值
                        ey = Math.abs(eventY);
                        ex = Math.abs(eventX);
                        yx = Math.abs(yuan_x);
                        yy = Math.abs(yuan_y);
                        x_x = Math.abs(ex-yx);
                        x_y = Math.abs(ey-yy);

                        Log.d(TAG,"eventX="+eventX+"eventY="+eventY);

                        if(ey<=yy&&ex>=yx){//第一象限

                            v1=x_x/x_y;
                            atan=Math.atan(v1)*180/Math.PI;

                        }else if(ey>yy&&ex>yx){//第四象限

                            v1=x_y/x_x;
                            atan = Math.atan(v1)*180/Math.PI+90;

                        }else if(ey>yy&&ex<yx){//第三象限

                            v1=x_x/x_y;
                            atan = Math.atan(v1)*180/Math.PI+180;

                        }else if(ey<=yy&&ex<=yx){//第二象限

                            v1=x_y/x_x;
                            atan = Math.atan(v1)*180/Math.PI+270;

                        }
                        Log.d(TAG,"v1=="+v1);
                        Log.d(TAG,"ey=="+ey);
                        Log.d(TAG,"yy=="+yy);
                        Log.d(TAG,"ex=="+ex);
                        Log.d(TAG,"yx=="+yx);
                        setSpeedValue((float)atan);
                        Log.d(TAG,"atan111=="+atan);
                        Log.d(TAG,"------------------------------------------------------------");
                        break;
                }
                break;

        }
        return true;
    }



    //获取十六进制字符串中为0的二进制位数
    public static int getZeroOfTime(String str){
        int n1 = str.length();
        int n = Integer.parseInt(str, 16);
        int n2 = 0;
        while(n!=0){
            n2 += 1;
            n = n & (n-1);
        }
        return n1*4-n2;
    }

    /**
     * Preset green: the pointer turns to the saved "jiaodu1" angle (default 135), and colour,
     * angle and mode are saved. If the light is on, "AT#M100ff00" is sent, followed by the 200 ms
     * query.
     */
    private void setLightButton1() {
        color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
        if(color_liangdu.length()<2){
            color_liangdu = "0"+color_liangdu;
        }
        // Taking components from a fixed Color.rgb always yields 0, 255 and 0 here.
        red = Color.red(Color.rgb(0,255,0));
        green = Color.green(Color.rgb(0,255,0));
        blue = Color.blue(Color.rgb(0,255,0));
        Log.d(TAG,"red="+red);
        Log.d(TAG,"green="+green);
        Log.d(TAG,"blue="+blue);
        Log.d(TAG,"--------------------------------------");
        // These log the last wheel pick, not this button's colour.
        Log.d(TAG,"r="+r);
        Log.d(TAG,"g="+g);
        Log.d(TAG,"b="+b);

        float jiaodu = preferences.getFloat("jiaodu1",135);
        setSpeedValue(jiaodu);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if(color_r.length()<2){
            color_r = "0"+color_r;
        }
        if(color_g.length()<2){
            color_g = "0" +color_g;
        }
        if(color_b.length()<2){
            color_b = "0" +color_b;
        }
        color_rgb = color_r+color_g+ color_b;

        int s3 = getZeroOfTime( color_liangdu);
        // For example: "00" (8) + 4 + "ff" (0) + "00" (8) + brightness "ff" (0) = 20, or "14". A
        // brightness of 0 gives "00" and adds 8 more.
        zero=getZeroOfTime(color_r)+4+getZeroOfTime(color_g)+getZeroOfTime(color_b)+s3;
        String strings = Integer.toHexString(zero);
        if(strings.length()<2){
            strings = "0" + strings;
        }
        result = "AT#M1" +color_rgb;
        editor.putString("result_sends", result);
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putFloat("color_jiaodu",jiaodu);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();


        if (isLightOpen) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendString("AT#?");
                }
            },200);
            lfBluetootService.sendString(result);
        }
    }

    /**
     * Preset blue, following the same steps as setLightButton1, with angle key "jiaodu2" (default
     * 40) and command "AT#M10000ff".
     */
    private void setLightButton2() {
        color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
        if(color_liangdu.length()<2){
            color_liangdu = "0"+color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        red = Color.red(Color.rgb(0,0,255));
        green = Color.green(Color.rgb(0,0,255));
        blue = Color.blue(Color.rgb(0,0,255));

        float jiaodu = preferences.getFloat("jiaodu2",40);
        setSpeedValue(jiaodu);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if(color_r.length()<2){
            color_r = "0"+color_r;
        }
        if(color_g.length()<2){
            color_g = "0" +color_g;
        }
        if(color_b.length()<2){
            color_b = "0" +color_b;
        }
        color_rgb = color_r+color_g+ color_b;

        zero=getZeroOfTime(color_r)+4+getZeroOfTime(color_g)+getZeroOfTime(color_b)+s;
        String strings = Integer.toHexString(zero);
        if(strings.length()<2){
            strings = "0" + strings;
        }
        result = "AT#M1" +color_rgb;

        editor.putString("result_sends", result);
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putFloat("color_jiaodu",jiaodu);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendString("AT#?");
                }
            },200);
            lfBluetootService.sendString(result);
        }
    }

    /**
     * Preset red, with angle key "jiaodu3" (default 260) and command "AT#M1ff0000".
     */
    private void setLightButton3() {
        color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
        if(color_liangdu.length()<2){
            color_liangdu = "0"+color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        red = Color.red(Color.rgb(255,0,0));
        green = Color.green(Color.rgb(255,0,0));
        blue = Color.blue(Color.rgb(255,0,0));

        float jiaodu = preferences.getFloat("jiaodu3",260);
        setSpeedValue(jiaodu);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if(color_r.length()<2){
            color_r = "0"+color_r;
        }
        if(color_g.length()<2){
            color_g = "0" +color_g;
        }
        if(color_b.length()<2){
            color_b = "0" +color_b;
        }
        color_rgb = color_r+color_g+ color_b;

        zero=getZeroOfTime(color_r)+4+getZeroOfTime(color_g)+getZeroOfTime(color_b)+s;
        String strings = Integer.toHexString(zero);
        if(strings.length()<2){
            strings = "0" + strings;
        }
        result = "AT#M1" +color_rgb;
        editor.putString("result_sends", result);
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putFloat("color_jiaodu",jiaodu);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendString("AT#?");
                }
            },200);
            lfBluetootService.sendString(result);
        }
    }

    /**
     * Preset yellow, with angle key "jiaodu4" (default 210) and command "AT#M1ffff00".
     */
    private void setLightButton4() {
        color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
        if(color_liangdu.length()<2){
            color_liangdu = "0"+color_liangdu;
        }
        int s = getZeroOfTime(color_liangdu);
        red = Color.red(Color.rgb(255,255,0));
        green = Color.green(Color.rgb(255,255,0));
        blue = Color.blue(Color.rgb(255,255,0));

        float jiaodu = preferences.getFloat("jiaodu4",210);
        setSpeedValue(jiaodu);
        color_r = Integer.toHexString(red);
        color_g = Integer.toHexString(green);
        color_b = Integer.toHexString(blue);
        if(color_r.length()<2){
            color_r = "0"+color_r;
        }
        if(color_g.length()<2){
            color_g = "0" +color_g;
        }
        if(color_b.length()<2){
            color_b = "0" +color_b;
        }
        color_rgb = color_r+color_g+ color_b;

        // "ff","ff","00" give 0+4+0+8, plus the brightness bits. At brightness "ff" that is 12, or
        // "0c".
        zero=getZeroOfTime(color_r)+4+getZeroOfTime(color_g)+getZeroOfTime(color_b)+s;
        String strings = Integer.toHexString(zero);
        if(strings.length()<2){
            strings = "0" + strings;
        }
        result = "AT#M1" +color_rgb;
        editor.putString("result_sends", result);
        editor.putString("color_rgb", color_r + color_g + color_b);
        editor.putFloat("color_jiaodu",jiaodu);
        editor.putString("light_text_mode", getString(R.string.lightragment_solid));
        editor.commit();
        if (isLightOpen) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lfBluetootService.sendString("AT#?");
                }
            },200);
            lfBluetootService.sendString(result);
        }

    }

    /**
     * Nothing is sent while dragging. The bar acts only when released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()){
            case R.id.color_seekbar:

                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The colour is reloaded from preferences, so it is the last wheel pick or
                        // preset. With no stored colour it defaults to "FF0000".
                        color_rgb=preferences.getString("color_rgb","FF0000");
                        color_liangdu = Integer.toHexString(colorSeekbar.getProgress());
                        Log.d(TAG,"progress"+colorSeekbar.getProgress());
                        Log.d(TAG,"color_liangdu"+color_liangdu);
                        //判断长度，长度小于2的时候前面补0
                        if(color_liangdu.length()<2){
                            color_liangdu = "0"+color_liangdu;
                        }

                        int s11 = getZeroOfTime(color_rgb);
                        int s2 = getZeroOfTime(color_liangdu);
                        // For "FF0000" at progress 255: 16 + 0 + 4 = 20, or "14", giving
                        // "AAFF0000ff14BB" after the fixed prefix "AA33FFFF".
                        zero=s11+s2+4;
                        String strings = Integer.toHexString(zero);
                        if(strings.length()<2){
                            strings = "0" + strings;
                        }
                        // The frame: 33 FF FF, the colour, the brightness, then the count of its
                        // zero bits.
                        result = "AA33FFFF"+color_rgb+color_liangdu+strings+"BB";
                        // Brightness is saved even while the light is off. Only the hex send
                        // checks isLightOpen.
                        editor.putInt("color_liangdu", colorSeekbar.getProgress());
                        editor.putString("color_data", "33FFFF");
                        editor.commit();
                        if (isLightOpen) {
                            Log.d(TAG,"result2="+result);
                            lfBluetootService.sendHexString(result);
                        }
                    }
                },200);
                break;
        }
    }

    /**
     * Only ACTION_DATA_AVAILABLE does any work. The connection and service-discovery branches are
     * empty.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {//连接成功

            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {//连接中断

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {//找到服务

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {//接收到数据
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                //接收十六进制
                String hex_string = BytesUtils.BytesToString(data);
                //接收字符串
                try {
                    // The payload is decoded as GBK text. If the charset is unsupported, the
                    // exception is only logged and deal_receive is skipped.
                    String message = new String(data, "gbk");
                    deal_receive(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Checks run in a fixed order (M1, M3, M5, M4, V8, V9), and the first substring match wins. A
     * reply containing both "M1" and "V8" only updates the mode highlight and leaves isLightOpen
     * as it was.
     */
    private void deal_receive(String string){
        Log.i("deal_receive","deal_receive="+string);
        if (string.contains("M1")) {
            lightSolid.setSelected(true);
            lightRandom.setSelected(false);
            lightStealth.setSelected(false);
            light_music.setSelected(false);
        } else if (string.contains("M3")) {
            lightSolid.setSelected(false);
            lightRandom.setSelected(true);
            lightStealth.setSelected(false);
            light_music.setSelected(false);
        } else if(string.contains("M5")){
            lightSolid.setSelected(false);
            lightRandom.setSelected(false);
            lightStealth.setSelected(false);
            light_music.setSelected(true);
            // Only the M5 reply switches to the equaliser panel. The other mode replies leave the
            // panel unchanged.
            isMusicUiDiffrence(0);
        }else if (string.contains("M4")){
            lightSolid.setSelected(false);
            lightRandom.setSelected(false);
            lightStealth.setSelected(true);
            light_music.setSelected(false);
        }else if (string.contains("V8")){

            // A "V8" reply re-enables the controls and highlights solid, matching what the local
            // on tap expects.
            isLightOpen=true;
            lightOpenClose.setImageResource(R.mipmap.lights_start);
            lightSolid.setSelected(true);
            lightRandom.setSelected(false);
            lightStealth.setSelected(false);
            light_music.setSelected(false);
        }else if (string.contains("V9")){
            isLightOpen = false;
            lightOpenClose.setImageResource(R.mipmap.lights_colse);
            lightSolid.setSelected(false);
            lightRandom.setSelected(false);
            lightStealth.setSelected(false);
            light_music.setSelected(false);
        }

    }

    /**
     * Created with the activity and started in initEven. It loops on isMusic, and each pass posts
     * one redraw of all twenty bars to the UI thread.
     */
    private Thread thread=new  Thread(new Runnable() {
        @Override
        public void run() {
            while (isMusic) {
                try {
                    // The sleep comes first, so the first redraw happens 500 ms after start and
                    // each pass is spaced at least 500 ms apart.
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < arrayList.size(); i++) {
                                // nextInt(11)+1 gives 1 to 11, which always falls within the
                                // 12-entry musicImg array.
                                arrayList.get(i).setImageResource(musicImg[random.nextInt(11) + 1]);
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });
}
