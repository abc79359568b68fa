/*
 * Runs the main dashboard screen. It shows Bluetooth vehicle telemetry, a Google map that follows
 * the phone's location, and a small music player backed by a bound service. Incoming Bluetooth
 * broadcasts are decoded in the receiver: identification strings pick the vehicle type and layout,
 * and fixed-size 0xAA…0xBB frames update the battery, speed and power state. The map is created
 * asynchronously, and its location features start only once the fine-location permission is
 * granted. Music playback is driven by re-sending one shared Intent to MusicPlayerService with a
 * "MSG" extra. That Intent carries the current index, URL and the full URL list, which is kept
 * parallel to the scanned track list.
 */
package com.daltalin.voyager.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.DiscoverActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.landui.LandMainActivity;
import com.daltalin.voyager.map.MapActivity;
import com.daltalin.voyager.music.MusicMedia;
import com.daltalin.voyager.music.MusicPlayerService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.RoundProgressBar;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the map-ready callback and as the Google API client's connection callbacks. The client
 * callbacks are left empty, so position tracking relies on the LocationManager listener below.
 */
public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static String TAG=MainActivity.class.getName();
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.main_map)
    TextView mainMap;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_track)
    TextView mainTrack;
    @BindView(R.id.battery_num)
    TextView battery_num;
    @BindView(R.id.mode_btn)
    TextView mode_btn;
    @BindView(R.id.standby_send)
    TextView standbySend;
    @BindView(R.id.battery_seekbar)
    SeekBar batterySeekbar;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_music_left)
    ImageView mainMusicLeft;
    @BindView(R.id.main_music_right)
    ImageView mainMusicRight;
    @BindView(R.id.main_music_pause)
    ImageView mainMusicPause;
    @BindView(R.id.main_music_next)
    ImageView mainMusicNext;
    @BindView(R.id.main_biao_ban_num)
    TextView mainBiaoBanNum;
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.music_rotate)
    ImageView music_rotate;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.main_music)
    RelativeLayout mainMusic;
    @BindView(R.id.main_biao_ban)
    RelativeLayout main_biao_ban;
    @BindView(R.id.main_round_map)
    RelativeLayout main_round_map;
    @BindView(R.id.main_map_speed_num)
    TextView main_map_speed_num;
    @BindView(R.id.vehicle_biao_ban)
    ImageView vehicle_biao_ban;
    @BindView(R.id.main_speed_map_btn)
    ImageView mainSpeedMapBtn;
    private long exittime;
    /**
     * isConnect becomes true on the BLE code-ok broadcast and false on disconnect. isStart mirrors
     * the on/off bit of the last 0xf7 frame and decides which standby frame the standby button
     * sends.
     */
    private boolean isConnect, isStart;
    private LFBluetootService lfBluetootService;
    private Animation operatingAnim;
    /**
     * Static, so the type survives across instances of this activity. A new instance created after
     * an "h6" id was seen goes straight to NewMainActivity from initView.
     */
    public static String vehicle_type = "voyager";
    private SharedPreferences.Editor editor;
    private final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private SupportMapFragment mapFragment;
    private LatLng startLat, lalng;
    private double distance, latitude, longitude, altitude;
    private LocationManager mLocationManager;
    private Location mLocation;
    private CameraPosition cameraPosition;
    private MarkerOptions markerOptions;
    private double mSpeed;
    /**
     * 16-bit value taken from bytes 2 and 3 of a 6-byte frame. For example, 0x01,0x02 gives
     * "0102", which parses to 258.
     */
    private int licheng;


    private Intent intent = null;
    private ArrayList<MusicMedia> musicList = null;//音乐列表
    private ArrayList<Map<String, Object>> listems = null;
    private boolean isplay = false;
    private boolean isservicerunning = false;
    private MusicPlayerService musicPlayerService = null;// 服务
    private MediaPlayer mediaPlayer = null;// 音乐
    /**
     * -1 means no track has been chosen yet. Previous/next and the not-running branch of
     * play_pause depend on this value.
     */
    private int currentposition = -1;

    private boolean isExit = false;
    /**
     * True until the first play request. The first press then starts track 0 instead of resuming.
     * reinit clears it when the service is already playing.
     */
    private boolean isFirstMusic = true;
    private boolean isSpeed = true;

    /**
     * Factor applied to every speed value before it is shown or drawn on the round progress bar.
     */
    private double num = 0.62;
    private boolean D = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 设置状态栏文字颜色
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        // Registers this activity with the application so that MyApplication.exit, used by
        // onBackPressed, can close it.
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, because it touches the bound views. set_ui may
        // already finish this activity here if vehicle_type is "h6".
        initView();
        initEven();


    }

    /**
     * Only the landscape case acts: it starts the landscape screen on top of this one, which stays
     * in the back stack. A change back to portrait does nothing here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startActivity(new Intent(this, LandMainActivity.class));
        }
    }

    /**
     * Order matters: initMyLocation builds mGoogleApiClient before connect() is called on it. The
     * map comes back later through onMapReady.
     */
    private void initEven() {

        initMyLocation();
        // Requires a SupportMapFragment with id map in activity_main. Without it the cast yields
        // null and getMapAsync throws.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mGoogleApiClient.connect();
        initMusic();

        // Shared Bluetooth service instance. The receiver below handles its broadcasts, and
        // onDestroy unregisters the receiver.
        lfBluetootService = LFBluetootService.getInstent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//配对状态变化

        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);//连接成功
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);//蓝牙已断开状态
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);//发现服务
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);//读取蓝牙发送信息

        registerReceiver(mReceiver, intentFilter);

    }


    private void initMyLocation() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    private void initView() {
        // Writes the car type "6" into shared preferences synchronously with commit() each time
        // the screen is created.
        editor = MyApplication.preferences.edit();
        editor.putString("JetsonCarType", "6").commit();
        topActionBack.setImageResource(R.mipmap.main_fragment_icon);
        topActionTitle.setBackgroundResource(R.mipmap.main_logo);
        topActionTv.setBackgroundResource(R.mipmap.main_blue_icon);


        batterySeekbar.setEnabled(false);
        set_ui(vehicle_type);
    }

    /**
     * One handler for all bound buttons, dispatched by view id. The trailing comma in the id array
     * is legal Java.
     */
    @OnClick({R.id.top_action_back, R.id.mode_btn, R.id.main_speed_map_btn,
            R.id.main_track, R.id.top_action_tv, R.id.standby_send,
            R.id.main_music_left, R.id.main_music_right, R.id.main_music_pause
            ,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.standby_send:
                // Sends one of two fixed hex frames, chosen by the power state last reported in an
                // 0xf7 frame.
                if (isStart) {
                    lfBluetootService.sendHexString("AA0F000CBB");
                } else {
                    lfBluetootService.sendHexString("AA0F010BBB");
                }
                break;
            case R.id.main_speed_map_btn:
                // isSpeed flips on each tap. The first tap shows the round map and hides the dial,
                // the second restores the dial, and the button's selected state follows along.
                if (isSpeed) {
                    speed_map(true);
                    isSpeed = false;
                    mainSpeedMapBtn.setSelected(true);
                } else {
                    speed_map(false);
                    isSpeed = true;
                    mainSpeedMapBtn.setSelected(false);
                }
                break;
            case R.id.main_music_pause:
                // Playback reads files on external storage. Without permission the request is made
                // and the click ends. onRequestPermissionsResult rescans and calls play_pause once
                // permission is granted.
                int readStoragePermission = ContextCompat
                        .checkSelfPermission(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    return;
                } else {
                    play_pause();
                }
                break;
            case R.id.main_music_left:
                previousMusic();
                break;
            case R.id.main_music_right:
                nextMusic();
                break;
            case R.id.mode_btn:
                startActivity(new Intent(this, ModeActivity.class));
                break;
            case R.id.main_track:
                startActivity(new Intent(this, MapActivity.class));
                break;
            case R.id.top_action_tv:
                startActivity(new Intent(this, DiscoverActivity.class));
                break;
        }
    }

    private void set_ui(String type) {

        // For "h6" the activity opens the h6 screen, asks the device for its id, and finishes;
        // any type other than the three named leaves the UI unchanged.
        if (type.equals("h6")) {
            startActivity(new Intent(MainActivity.this, NewMainActivity.class));
            LFBluetootService.getInstent().sendString("GETDEVID");
            finish();
        } else if ((type.equals("voyager"))||(type.equals("voyager05"))) {
            mainMusic.setVisibility(View.VISIBLE);
            standbySend.setVisibility(View.VISIBLE);
            mode_btn.setVisibility(View.GONE);
            vehicle_biao_ban.setImageResource(R.mipmap.biao_ban_1);
            // Dial range is 0 to 20. The largest shown speeds stay inside it: 300/10×0.62 = 18.6
            // for 0xa1 frames, and 200/10×0.62 = 12.4 for 0xf1 frames.
            roundProgressBar.setMax(20);
            roundProgressBar.setProgress(0);
        }
    }


    //异步读取
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                //蓝牙已断开
                showDefaultView();
                isConnect = false;

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                //读取蓝牙信息
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Converts the bytes to a string, but the returned value is not used.
                BytesUtils.BytesToString(data);
                try {
                    // A binary frame decodes to unreadable text and simply matches none of the ids
                    // below. A missing GBK charset only skips the text check, not the frame
                    // parsing.
                    String result = new String(data, "gbk");
                    Log.v("readMessage", "readMessage=" + result);
                    if (result.equals("imoogoo-krf01") || result.equals("imoogoo-vyg02") || result.equals("imoogoo-vyg03") || result.equals("imoogoo-vyg04")) {
                        vehicle_type = "h6";
                    } else if (result.equals("imoogoo-vyg01")) {
                        vehicle_type = "voyager";
                    } else if (result.equals("imoogoo-vyg05")) {
                        vehicle_type = "voyager05";
                    }
                    // Any text containing the prefix re-applies the layout, even when it matched
                    // none of the exact ids. In that case the previous vehicle_type is used again.
                    if (result.contains("imoogoo")) {
                        set_ui(vehicle_type);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A 10-byte frame starts with 0xAA at index 0 and ends with 0xBB at index 9. Byte
                // 1 is the command, and bytes 3 and 4 carry battery and speed data.
                if (data.length == 10 && ((data[0] & 0xff) == 0xaa) && (data[9] & 0xff) == 0xbb) {
                    int command = data[1] & 0xff;

                    int valueH = data[3] & 0xff;
                    int valueL = data[4] & 0xff;
                    int odo1 = data[5] & 0xff;
                    int odo2 = data[6] & 0xff;
                    int odo3 = data[7] & 0xff;
                    byte[] b = {data[3], data[4]};
                    byte[] c = {data[4], data[5]};

                    int s = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
                    // Speed is the big-endian 16-bit value of bytes 4 and 5. For example,
                    // 0x01,0x2C gives 300.
                    int speed = ((c[0] & 0xFF) << 8) | (c[1] & 0xFF);


                    String h1 = Integer.toHexString(valueH);
                    if (h1.length() < 2) {
                        h1 = "0" + h1;
                    }
                    String h3 = Integer.toHexString(odo1);
                    if (h3.length() < 2) {
                        h3 = "0" + h3;
                    }
                    String h4 = Integer.toHexString(odo2);
                    if (h4.length() < 2) {
                        h4 = "0" + h4;
                    }
                    String h5 = Integer.toHexString(odo3);
                    if (h5.length() < 2) {
                        h5 = "0" + h5;
                    }
                    // Bytes 5 to 7 are each padded to two hex digits and joined, so 00,01,00
                    // becomes "000100". Parsing that as hex gives l = 256.
                    String odo_hex = h3 + h4 + h5;


                    float l = Integer.parseInt(odo_hex, 16);
                    switch (command) {
                        case 00:

                            break;
                        case 0x09:

                            break;
                        case 0xa1:
                            if (valueH < 0) {
                                valueH = 0;
                            } else if (valueH > 100) {
                                valueH = 100;
                            }

                            // Battery percent comes straight from byte 3. Both the disabled seek
                            // bar and the text show it.
                            batterySeekbar.setProgress(valueH);
                            battery_num.setText(valueH + "%");
                            battery_num.setTextColor(getResources().getColor(R.color.text_color));

                            // Caps speed at 300. For example, a raw 300 shows as 300/10×0.62 =
                            // 18.6.
                            if (speed >= 300) {
                                speed = 300;
                            }

                            main_map_speed_num.setText(String.format("%.1f", speed / 10f * num));
                            mainBiaoBanNum.setText(String.format("%.1f", speed / 10f * num));


                            float valueL1 = (float) (speed / 10f * num);
                            roundProgressBar.setProgress(valueL1);
                            break;
                    }
                }
                // A 6-byte frame has 0xAA at index 0 and 0xBB at index 5. Bytes 2 and 3 are the
                // values read by the command cases below.
                if (data.length == 6 && ((data[0] & 0xff) == 0xaa) && (data[5] & 0xff) == 0xbb) {
                    int header = data[0] & 0xff;
                    int command = data[1] & 0xff;
                    int valueH = data[2] & 0xff;
                    int valueL = data[3] & 0xff;
                    int speed = data[4] & 0xff;
                    int footer = data[5] & 0xff;

                    byte[] b = {data[2], data[3]};
                    int s = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
                    Log.d(TAG, "command=" + command + "valueH=" + valueH + "valueL=" + valueL);

                    String h1 = Integer.toHexString(valueH);
                    if (h1.length() < 2) {
                        h1 = "0" + h1;
                    }
                    String h2 = Integer.toHexString(valueL);
                    if (h2.length() < 2) {
                        h2 = "0" + h2;
                    }
                    // Joining two padded hex bytes is the same as a big-endian 16-bit read, so mil
                    // always equals s.
                    String mil = h1 + "" + h2;
                    licheng = Integer.parseInt(mil, 16);


                    switch (command) {
                        case 0xaa:
                            break;
                        case 0xf0:

                            break;
                        case 0xf1:
                            if (valueH < 0) {
                                valueH = 0;
                            } else if (valueH > 100) {
                                valueH = 100;
                            }
                            if (valueL < 0) {
                                valueL = 0;
                            } else if (valueL > 200) {
                                valueL = 200;
                            }
                            // mSpeed keeps the highest raw speed seen in 0xf1 frames. For example,
                            // valueL 150 gives 15.0, which shows as 9.3 after the factor.
                            if (mSpeed < valueL / 10f) {
                                mSpeed = valueL / 10f;
                            }


                            main_map_speed_num.setText(String.format("%.1f", valueL / 10f * num));
                            batterySeekbar.setProgress(valueH);
                            battery_num.setText(valueH + "%");
                            battery_num.setTextColor(getResources().getColor(R.color.text_color));

                            mainBiaoBanNum.setText(String.format("%.1f", valueL / 10f * num));
                            float valueL1 = (float) (valueL / 10f * num);
                            roundProgressBar.setProgress(valueL1);

                            break;
                        case 0xf2:

                            break;
                        case 0xf7:
                            // Takes the low hex digit of byte 3. For example, 0x21 gives "21",
                            // then "1", which sets isStart to true. A low digit other than 0 or 1
                            // leaves isStart unchanged.
                            String kaiguanji = h2.substring(1, 2);
                            Log.d(TAG, "kaiguanji==" + kaiguanji);
                            if ("0".equals(kaiguanji)) {
                                isStart = false;
                            } else if ("1".equals(kaiguanji)) {
                                isStart = true;
                            }
                            break;
                    }
                }
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // The connection counts as established only when the service reports the code as
                // accepted, not at plain GATT connect.
                isConnect = true;
                Toast.makeText(MainActivity.this, R.string.toast_conect_success, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Resets the displayed speed and battery to zero after a disconnect. The battery percentage
     * text is left unchanged.
     */
    private void showDefaultView() {
        main_map_speed_num.setText("0.0");
        batterySeekbar.setProgress(0);
        mainBiaoBanNum.setText("0.0");
        roundProgressBar.setProgress(0);

    }

    /**
     * Shows exactly one of the two panels: true shows the round map, false shows the dial.
     */
    private void speed_map(boolean isSpeed) {
        if (isSpeed) {
            main_biao_ban.setVisibility(View.GONE);
            main_round_map.setVisibility(View.VISIBLE);
        } else {
            main_biao_ban.setVisibility(View.VISIBLE);
            main_round_map.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press shows a hint and records the time. A second press within 2000 ms
        // closes every activity registered with MyApplication. exittime starts at 0, so the first
        // press always shows the hint.
        if (System.currentTimeMillis() - exittime > 2000) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            MyApplication.exit();
        }
    }

    /**
     * Also called again from onRequestPermissionsResult once code 2 is granted. The second call
     * then takes the granted branch.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        int fineLocationPermission = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location, on API 23 and above the permission is requested with code 2.
        // Below 23 nothing happens, and the map stays without location features.
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            { // 没有权限，申请权限。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            2);
                }
            }

        } else {
            // The location layer, button and updates are enabled only on this branch, where fine
            // location is granted.
            if (mMap != null) {
                checkPermission();
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                mMap.setMaxZoomPreference(20);
                getCurrentLocation();
            }
        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {


    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * Registers the listener with every enabled provider, at most every 6000 ms and for moves of
     * at least 1 m. It then centres the map at zoom 13 on the last known fix. Network runs second,
     * so its fix wins when both exist. With neither provider enabled, nothing is done.
     */
    private void getCurrentLocation() {
        // Getting Current Location From GPS
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {

        } else {
            if (isGPSEnabled) {
                checkPermission();
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        6000 * 1,
                        1, mLocationListener);

                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
            }

            // Get location from Network Provider
            if (isNetworkEnabled) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        6000 * 1,
                        1, mLocationListener);
                checkPermission();
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
            }
        }

    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            if (location != null) {
                // Saves the previous coordinates as the start point before they are overwritten.
                // If no last known fix was read, the start is 0,0, the distance is huge and the
                // camera stays put.
                startLat = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude2=" + latitude + "longitude=" + longitude);
                mLocation = location;
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
                altitude = mLocation.getAltitude();
                lalng = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude3=" + latitude + "longitude=" + longitude);
                distance = getDistance(startLat, lalng);
                Log.d(TAG, "distance=" + distance);
                // Only moves between 1 and 10 m with accuracy better than 100 m move the camera;
                // larger jumps and jitter are ignored.
                if (distance < 10 && distance >= 1 && mLocation.getAccuracy() < 100) {
                    cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude)) // 设置目标点
                            .zoom(17)
                            .bearing(0) // 朝向正北
                            .tilt(30) // 视角倾斜度
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                }
            }


        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    // 球面余弦公式，地球半径按6371km，返回米
    public double getDistance(LatLng latLng1, LatLng latLng2) {
        // Converts degrees to radians, then applies the spherical law of cosines with a 6371 km
        // radius, scaled to metres. For example, 0.001° of latitude at the same longitude gives
        // about 111 m.
        double radLat1 = Math.PI / 180.0 * latLng1.latitude;
        double radLat2 = Math.PI / 180.0 * latLng2.latitude;
        double radLon1 = Math.PI / 180.0 * latLng1.longitude;
        double radLon2 = Math.PI / 180.0 * latLng2.longitude;
        double s = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon2 - radLon1)) * 6371.0;
        s = s * 1000;
        return s;
    }

    // ---------------------MusicPlayer-------------------------------------------------------------

    private void initMusic() {
        // Must be created before scanAllAudioFiles, which appends to it. Otherwise the scan would
        // throw on null.
        musicUrl = new ArrayList<>();
        operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.music_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // One Intent is reused for every start and bind. Its extras accumulate, so resume and
        // pause requests carry the last track's index and URL. Setting the package limits it to
        // this app's service.
        this.intent = new Intent();
        intent.setAction("player");
        intent.setPackage(getPackageName());
        musicList = scanAllAudioFiles();
        listems = new ArrayList<Map<String, Object>>();

        // Builds a title/artist/album/duration/size/url map per track, in the same order as
        // musicList.
        for (MusicMedia mp3Info : musicList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", mp3Info.getTitle());
            map.put("artist", mp3Info.getArtist());
            map.put("album", mp3Info.getAlbum());
            map.put("duration", mp3Info.getTime());
            map.put("size", mp3Info.getSize());
            map.put("url", mp3Info.getUrl());
            listems.add(map);
        }

        // 判断service服务是否存在
        if (MusicPlayerService.mediaPlayer != null) {
            // MusicPlayerService.mediaPlayer is static. Non-null means a player exists from an
            // earlier screen, so the UI state and the binding are restored instead of starting
            // fresh.
            reinit();
        }

        Log.i("MusicPlayerService", "MusicActivity...init done;.........");
    }

    // 播放服务已存在时恢复播放状态
    private void reinit() {
        Log.i("MusicPlayerService", "reinit.........");
        isservicerunning = true;
        // Only a currently playing service marks this screen as playing. A paused service still
        // binds, but isFirstMusic stays true, so the next press restarts at track 0.
        if (MusicPlayerService.mediaPlayer.isPlaying()) {
            isplay = true;
            isFirstMusic = false;
            music_rotate.startAnimation(operatingAnim);
            mainMusicPause.setImageResource(R.mipmap.main_music_start);
        }
        // 请求连接到服务Service
        this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    // =========================绑定服务ServiceConnection===================
    private ServiceConnection conn = new ServiceConnection() {

        // 系统调用这个来传递服务的onBind()方法返回的IBinder对象
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Casts the binder to the service's own binder class. That works only because the
            // service is in this process.
            musicPlayerService = ((MusicPlayerService.musicBinder) service)
                    .getPlayInfo();// 获取服务

            mediaPlayer = musicPlayerService.getMediaPlayer();
            Log.i("MusicPlayerService", "MusicActivity...onServiceConnected.......");
            // Takes the track index from the service, so previous/next continue from the service's
            // track rather than from this activity's value.
            currentposition = musicPlayerService.getCurposition();

        }

        // onServiceDisconnected()在系统与服务之间的现有连接意外断开（例如如果服务崩溃时）的时候被调用。
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            musicPlayerService = null;
        }
    };

    // 播放或暂停音乐
    public void play_pause() {
        // The first press plays track 0 when the scan found any. With an empty list it only shows
        // a toast, but still clears the flag.
        if (isFirstMusic) {
            isFirstMusic = false;
            if (musicList.size() > 0) {
                currentposition = 0;
                player();
            } else {
                Toast.makeText(this, R.string.music_num_toast, Toast.LENGTH_SHORT).show();
            }

        } else {

            Log.i("MusicPlayerService", "MusicActivity...play_pause........." + isplay);
            // With the service running, a press toggles between pause and resume ("2"). Without
            // it, resume happens only if a track was chosen (currentposition is not -1).
            if (isservicerunning) {
                if (isplay) {
                    pause();
                } else {
                    player("2");
                }
            } else {
                if (isplay) {
                    pause();
                } else {
                    Log.i("MusicPlayerService", "MusicActivity...notplay.........");
                    if (currentposition != -1) {

                        player("2");
                    }
                }
            }
        }

    }

    private void previousMusic() {

        // Stops at index 0 with a toast rather than wrapping. With currentposition -1 this branch
        // also shows the toast.
        if (currentposition > 0) {
            currentposition = currentposition - 1;
            player();
        } else {
            Toast.makeText(this, R.string.music_num_toast_first, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void nextMusic() {

        // Stops at the last index with a toast. From -1 the first next press plays track 0. With
        // an empty list, 0 < -1 is false, so only the toast shows.
        if (currentposition < musicList.size() - 1) {
            currentposition = currentposition + 1;
            player();
        } else {
            Toast.makeText(this, R.string.music_num_toast_finally, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // 播放当前位置的音乐
    private void player() {

        player(currentposition);
    }

    /**
     * Sends MSG "0" with the index, URL and full URL list, then starts and binds the service. The
     * position must be a valid index into musicList, or get() throws.
     */
    private void player(int position) {
        music_rotate.startAnimation(operatingAnim);
        intent.putExtra("curposition", position);
        intent.putExtra("url", musicList.get(position).getUrl());
        // Sends the whole list of URLs, parallel to musicList, along with the index.
        intent.putExtra("musicUrl", musicUrl);
        intent.putExtra("MSG", "0");
        isplay = true;
        mainMusicPause.setImageResource(R.mipmap.main_music_start);

        // 启动音乐播放服务
        startService(this.intent);
        bindService(this.intent, conn, Context.BIND_AUTO_CREATE);
        Log.i("MusicPlayerService", "MusicActivity...bindService.......");
    }

    /**
     * Shows the toast once, then ignores further calls for 2000 ms, until the timer thread clears
     * the flag.
     */
    private void exit(String text) {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }

    private void showInfo(String title) {
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
    }

    // 暂停
    private void pause() {
        // MSG "1" asks the service to pause. It is sent with startService only, since the binding
        // already exists.
        intent.putExtra("MSG", "1");
        isplay = false;
        mainMusicPause.setImageResource(R.mipmap.main_music_pause);
        startService(intent);

        music_rotate.clearAnimation();
    }

    // 播放
    private void player(String msg) {
        // Resends the shared intent with the given message. The index and URL from the last
        // player(int) call are still attached.
        intent.putExtra("MSG", msg);
        isplay = true;
        mainMusicPause.setImageResource(R.mipmap.main_music_start);
        startService(this.intent);

        music_rotate.startAnimation(operatingAnim);
    }

    // ===========================音乐扫描===============================
    public ArrayList<MusicMedia> scanAllAudioFiles() {
        // 生成动态数组，并且转载数据
        ArrayList<MusicMedia> mylist = new ArrayList<MusicMedia>();
        // 查询媒体数据库
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        // 遍历媒体数据库
        if (cursor.moveToFirst()) {
            // Reads one row per audio item in the external media store, in its default sort order.
            while (!cursor.isAfterLast()) {
                // 歌曲编号
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                // 歌曲标题
                String tilte = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                // 专辑
                String album = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int albumId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                // 歌手
                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // 路径
                String url = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // 总播放时长
                int duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                // 文件大小
                Long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // 大于800K
                if (size > 1024 * 800) {
                    // Files of 819200 bytes (800×1024) or less are skipped. For example, a 500 KB
                    // clip never appears in either list.
                    MusicMedia musicMedia = new MusicMedia();
                    musicMedia.setId(id);
                    musicMedia.setArtist(artist);
                    musicMedia.setSize(size);
                    musicMedia.setTitle(tilte);
                    musicMedia.setTime(duration);
                    musicMedia.setUrl(url);
                    musicMedia.setAlbum(album);
                    musicMedia.setAlbumId(albumId);
                    mylist.add(musicMedia);
                    // musicUrl grows in step with mylist, so index i refers to the same track in
                    // both. Callers clear musicUrl before a rescan to keep this true.
                    musicUrl.add(url);
                }
                cursor.moveToNext();// 移到下一首
            }
        }
        // The cursor is closed once all rows are read. The query result is used without a null
        // check.
        cursor.close();
        return mylist;
    }

    /**
     * URLs of scanned tracks, created in initMusic and sent in full with every play request.
     */
    private ArrayList<String> musicUrl;


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);

        // The storage request uses code 1: the library is scanned again now that it can be read,
        // then play starts. The location request uses code 2 and sets up the map's location.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                musicUrl.clear();
                musicList = scanAllAudioFiles();
                play_pause();
            }
        } else if (requestCode == 2 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(mMap);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the receiver registered in initEven. Location updates and the API client are
        // stopped as well.
        unregisterReceiver(mReceiver);
        mLocationManager.removeUpdates(mLocationListener);
        mGoogleApiClient.disconnect();
        // Unbinds only while a service binder is held. onServiceDisconnected clears that
        // reference.
        if (musicPlayerService != null) {
            unbindService(conn);
        }

    }


}
