/*
 * Runs a ride-tracking map screen that shows the rider's position on a Google map, times a ride,
 * and when it ends saves and hands off a summary of the ride. Taps on start, pause and finish
 * drive a one-second Timer. The Timer posts message 10 to mHandler, which adds up elapsed seconds,
 * distance and average speed from the latest Bluetooth speed reading in num_ten. In parallel, a
 * LocationManager listener appends GPS fixes to mLocationArray and pointList and draws the route,
 * but only while isStartLocation is true and isResume is false. On finish, turnToTrackHistory
 * serialises the track, starts the history screen, stores a GPSInfo record through save(), and
 * then zeroes every total.
 */
package com.daltalin.voyager.map;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.database.GPSInfo;
import com.daltalin.voyager.database.GPSInfoService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view wired in initEvent and as the map-ready callback.
 * The Play services connection callbacks only toggle myConnected, and no track data flows through
 * the LocationSource methods.
 */
public class MapActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMyLocationButtonClickListener, com.google.android.gms.maps.LocationSource.OnLocationChangedListener,
        com.google.android.gms.maps.LocationSource {
    private final static String TAG = "MapActivity";
    private ImageView mImage_top, mImage_music;
    private TextView mText_speed, mText_avg_speed, mText_time, mText_distance;
    private Button mButton_start, mButton_finish, mButton_pause;
    private RelativeLayout mRl_unstart;
    private SupportMapFragment mapFragment;
    /**
     * Factor multiplied into distance and speed values just before they are shown with the Mi and
     * MPH labels; the stored and bundled values stay unscaled.
     */
    private double num = 0.6213712;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationManager mLocationManager;
    private LocationSource.OnLocationChangedListener mListener;
    private Criteria criteria;
    private Marker marker;
    private MarkerOptions markerOptions;
    private Polyline polyline;  // 画线
    private Location mLocation;
    private LatLng startLat, lalng;
    private CameraPosition cameraPosition;
    private double distance;
    private JSONArray mLocationArray;
    private JSONObject mLocationObject;
    private boolean myConnected;
    /**
     * Stays at 0.0 until a fix arrives, so any camera move made before the first fix centres on
     * latitude 0, longitude 0. The location listener also reads the previous values here as the
     * start of each step.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private Double altitude = 0.0;    //海拔
    private LFBluetootService lfBluetootService;
    /**
     * True from startRide until finish; the location listener and both Bluetooth branches record
     * points or speeds only while this is set.
     */
    private boolean isStartLocation = false;
    private TimerTask locationTask; // 定时器
    private Timer locationTime;
    private String unit_danwwei;
    private List<LatLng> pointList;
    /**
     * Elapsed ride seconds, advanced once per timer tick and used as the divisor for avg_speed.
     */
    private int current_time = 0;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on that thread. The Timer thread can therefore post message 10 here
     * instead of touching views itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // The time is shown before the increment, so the first tick displays zero
                    // seconds. The increment happens before the division, so current_time is at
                    // least 1 and the average never divides by zero.
                    mText_time.setText(ChangeToHour.changeTomin(current_time));
                    current_time++;
                    // Each tick adds one second's worth of the latest speed. For example, num_ten
                    // 25.0 adds 25/3600 ≈ 0.00694, so a full hour at that speed sums to 25.
                    totalDistance = totalDistance + num_ten / 3600;
                    // Scales total distance back to a per-hour rate. For example, totalDistance
                    // 0.05 after current_time reaches 10 gives 0.05*3600/10 = 18, which is shown
                    // as 18*0.6213712 ≈ 11.2 MPH.
                    avg_speed = (totalDistance * 3600) / current_time;// 平均速度
                    mText_distance.setText((String.format(Locale.CHINA, "%.2f", (totalDistance * num)) + " Mi"));
                    mText_avg_speed.setText((String.format(Locale.CHINA, "%.1f", (avg_speed*num)) + " MPH"));
                    break;
                default:
                    break;
            }
        }
    };
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Despite its name, true means the ride is paused. The pause button toggles it, and the
     * location listener skips recording while it is set.
     */
    private boolean isResume = false;
    /**
     * Sum of num_ten/3600 per tick, kept unscaled; finish bundles it with two decimals and save()
     * stores it as is.
     */
    private double totalDistance = 0;
    private long time;// 总时间
    private PolylineOptions rectOptions;
    /**
     * Set by finish and consumed once by the next location fix, which then draws the red marker
     * and clears the flag.
     */
    private boolean isStop = false;

    private double avg_speed = 0;
    private float mSpeed = 0;
    /**
     * Running maximum fed from two sources: GPS speed times 3.6 in the location listener, and
     * num_ten from Bluetooth frames. The speed text shows this maximum, not the latest reading.
     */
    private double topSpeed;//最高时速

    /**
     * Ride start in whole seconds since the epoch, set in startRide and passed on unchanged to the
     * bundle and GPSInfo.
     */
    private long timeInterval;
    private long timeInterval_start, timeInterval_stop;

    double v_start = 0, v_end = 0, v_pause = 0, v_pause_sum = 0, v_pause_start = 0;

    private boolean isLogin = false;
    private String email = "";
    private String location = "";
    private int sudu = 0;
    /**
     * Latest Bluetooth speed divided by 10. The timer keeps integrating this value every second,
     * even if no new frame arrives.
     */
    private float num_ten = 0;
    private ImageView up_down_btn;
    /**
     * True while the number panel is shown; flipped as soon as an animation starts, not when it
     * ends.
     */
    private boolean isDown = true;
    private LinearLayout map_blue_num_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        // initView must run before initEvent, which attaches listeners to the views it finds.
        // initMyLocation must run before the connect call below, which uses the client it builds.
        initView();
        initEvent();
        initMyLocation();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then mMap is null, which is why the ride
        // and permission paths check it.
        mapFragment.getMapAsync(this);
        mGoogleApiClient.connect();
    }

    // 初始化定位信息*************
    private void initMyLocation() {
        // 获取地图位置管理的实例
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This client only reports connection state through the callbacks here; positions come
        // from mLocationManager and mLocationListener instead.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void initEvent() {
        findViewById(R.id.top_action_back).setOnClickListener(this);
        mButton_start.setOnClickListener(this);
        mButton_pause.setOnClickListener(this);
        mButton_finish.setOnClickListener(this);
        mImage_music.setOnClickListener(this);
        mImage_top.setOnClickListener(this);
        up_down_btn.setOnClickListener(this);
        // One receiver handles bond-state changes and the four actions broadcast by
        // LFBluetootService; only ACTION_DATA_AVAILABLE changes ride data.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Paired with unregisterReceiver in onDestroy; the receiver stays active while the
        // activity is paused or in the background.
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        map_blue_num_lin = (LinearLayout) findViewById(R.id.map_blue_num_lin);
        up_down_btn = (ImageView) findViewById(R.id.up_down_btn);
        mImage_top = (ImageView) findViewById(R.id.sport_top_iv);
        mImage_music = (ImageView) findViewById(R.id.sport_music);

        mText_speed = (TextView) findViewById(R.id.sport_text_speed);
        mText_avg_speed = (TextView) findViewById(R.id.sport_text_avg_speed);
        mText_time = (TextView) findViewById(R.id.sport_text_time);
        mText_distance = (TextView) findViewById(R.id.sport_text_distance);

        mButton_start = (Button) findViewById(R.id.sport_button_start);
        mButton_finish = (Button) findViewById(R.id.sport_button_finish);
        mButton_pause = (Button) findViewById(R.id.sport_button_pause);
        mRl_unstart = (RelativeLayout) findViewById(R.id.sport_rl_unstart);
        preferences = MyApplication.preferences;
        preferencesEditor = preferences.edit();
        pointList = new ArrayList<>();
        mLocationArray = new JSONArray();
        lfBluetootService = LFBluetootService.getInstent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down everything set up in onCreate and getCurrentLocation, and cancels the Timer
        // so no more messages reach mHandler after the views are gone.
        mGoogleApiClient.disconnect();
        unregisterReceiver(mReceiver);
        mLocationManager.removeUpdates(mLocationListener);
        if (locationTime != null) {
            locationTime.cancel();
        }
    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回键
            case R.id.top_action_back:
                finish();
                break;
            // 顶部活动
            case R.id.sport_top_iv:
                startActivity(new Intent(this, ActivitiesAcvitity.class));
                break;
            // 音乐播放器
            case R.id.sport_music:
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            // 暂停
            case R.id.sport_button_pause:
                // A cancelled java.util.Timer cannot be scheduled again. Resuming therefore builds
                // a new Timer and TimerTask, and the zero delay makes the first tick fire at once.
                if (isResume) {// 继续骑行
                    isResume = false;
                    // 定时器开始（每隔一秒刷新骑行数据）
                    locationTime = new Timer();
                    locationTask = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(10);
                        }
                    };
                    // 定时器状态（开始、暂停）
                    locationTime.schedule(locationTask, 0, (1 * 1000));
                    mButton_pause.setText(getString(R.string.pause));
                    mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_pause));
                } else {// 暂停骑行
                    mButton_pause.setText(R.string.resume);
                    mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_resume));
                    // Stopping the Timer freezes time, distance and average. The location listener
                    // also ignores fixes while isResume is true.
                    locationTime.cancel();
                    isResume = true;
                }
                break;
            // 完成运动
            case R.id.sport_button_finish:
                // Lets the next location fix draw the stop marker. Clearing the map below also
                // removes every route polyline drawn during the ride.
                isStop = true;
                if (locationTime != null) {
                    locationTime.cancel();// 停止计时器
                }
                if (locationTask != null) {
                    locationTask.cancel();
                }
                isStartLocation = false;
                isResume = false;
                mButton_pause.setText(getString(R.string.pause));
                mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_pause));
                mButton_start.setVisibility(View.VISIBLE);
                mRl_unstart.setVisibility(View.GONE);
                if (mMap != null) {
                    mMap.clear();
                }
                checkPermission();
                // Runs after the buttons are reset; it reads the ride totals before zeroing them.
                turnToTrackHistory();
                break;
            // 开始运动
            case R.id.sport_button_start:
                startRide();
                break;
            //将数字视图隐藏或显示
            case R.id.up_down_btn:
                // Captures the panel's current offset as one end of the slide; the panel moves
                // 1000 pixels down over one second, in either direction.
                float y = map_blue_num_lin.getTranslationX();
                if (isDown) {
                    isDown = false;
                    ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(map_blue_num_lin, "translationY",y,1000);
                    hideAnimator.setDuration(1000);
                    hideAnimator.start();
                    hideAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The panel is hidden only after the slide ends, so it stays visible
                            // while it moves.
                            map_blue_num_lin.setVisibility(View.GONE);
                            up_down_btn.setImageResource(R.mipmap.up_icon);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                } else {
                    isDown = true;
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(map_blue_num_lin, "translationY",1000,y);
                    showAnimator.setDuration(1000);
                    showAnimator.start();
                    showAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            map_blue_num_lin.setVisibility(View.VISIBLE);
                            up_down_btn.setImageResource(R.mipmap.down_icon);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * @Description 跳转到轨迹页面
     */
    private void turnToTrackHistory() {

        new Thread() {

            @Override
            public void run() {
                super.run();
                SystemClock.sleep(1500);
            }

        };
        // sendEmptyMessage only queues the tick; it is handled after this click handler returns,
        // by which time the totals below are already zero.
        mHandler.sendEmptyMessage(10);
        // Serialised track for the log lines below; the bundle and save() each serialise
        // mLocationArray again.
        location = changeJsonToData(mLocationArray);//格式化后的轨迹数据
        time = current_time;// 骑行的总时间(单位：秒)
        timeInterval_stop = System.currentTimeMillis();
        timeInterval_start = timeInterval;

        Intent locationIntent = new Intent();
        locationIntent.setClass(this, ActivitiesToHistory.class);

        Bundle bundle = new Bundle();
        bundle.putString("location", changeJsonToData(mLocationArray));
        // Distance is formatted to two decimals without the mile factor. topSpeed, time and
        // avgSpeed are passed as raw String.valueOf text.
        bundle.putString("distance", "" + String.format(Locale.CHINA, "%.2f", totalDistance));//距离
        bundle.putString("topSpeed", "" + topSpeed);//最高时速
        bundle.putString("timeInterval", "" + timeInterval);
        bundle.putString("time", "" + current_time);//总时间
        bundle.putString("avgSpeed", "" + avg_speed);//平均速度
        locationIntent.putExtras(bundle);
        // The history screen gets its data only through these string extras, all keyed by name.
        startActivity(locationIntent);

        Log.d(TAG, "put________email--" + email);
        Log.d(TAG, "put________location--" + location);
        Log.d(TAG, "put________timeInterval--" + timeInterval_start);
        Log.d(TAG, "put________distance--" + totalDistance);
        Log.d(TAG, "put________time--" + time);
        Log.d(TAG, "put________topspeed--" + topSpeed);
        // Must run before the resets below, because save() reads mLocationArray, timeInterval,
        // totalDistance, time, topSpeed and avg_speed from the fields.
        save();
        // Clears the totals and the track so the next ride starts from zero.
        current_time = 0;
        totalDistance = 0;
        avg_speed = 0;
        topSpeed = 0;
        // A new JSONArray replaces the old one, and pointList is emptied in place, so the next
        // ride's route starts empty.
        mLocationArray = new JSONArray();
        pointList.clear();
    }

    /**
     * @Description 本地保存
     */
    public void save() {
        // Builds a new GPSInfoService on every call and inserts one GPSInfo row from the current
        // field values, all passed as strings.
        gpsinfoService = new GPSInfoService(this);
        String location = changeJsonToData(mLocationArray);//格式化后的轨迹数据
        String current_start = String.valueOf(timeInterval);
        String current_distance = String.valueOf(totalDistance);
        String current_ntime = String.valueOf(time);
        String current_topSpeed = String.valueOf(topSpeed);
        String current_avgSpeed = String.valueOf(avg_speed);
        // Constructor argument order: track, start seconds, distance, total seconds, top speed,
        // average speed.
        GPSInfo gpsinfo = new GPSInfo(location, current_start, current_distance, current_ntime, current_topSpeed, current_avgSpeed);
        gpsinfoService.insert(gpsinfo);
        Log.d(TAG, "save_location--" + location);
        Log.d(TAG, "current_start--" + current_start);
        Log.d(TAG, "current_distance--" + current_distance);
        Log.d(TAG, "current_ntime--" + current_ntime);
        Log.d(TAG, "current_topSpeed--" + current_topSpeed);
        Log.d(TAG, "current_avgSpeed--" + current_avgSpeed);
    }

    /**
     * @Description 点击开始按钮后的操作
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startRide() {
        // Without fine location permission, the ride is not started. The request uses code 1, and
        // a later grant only sets up the map, so the rider must tap start again.
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d(TAG, "申请权限！--onClick");
            return;
        } else {
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);//将地图的myloaction可视化
                mMap.getUiSettings().setMyLocationButtonEnabled(true);  //设置默认定位按钮是否可用
                mMap.getUiSettings().setAllGesturesEnabled(true);
                // Registers location updates and may move the camera to a known fix before the
                // zoom-13 move below runs.
                getCurrentLocation();
                LatLng latLng = new LatLng(latitude, longitude);
                // If no fix is known yet, latitude and longitude still hold 0.0 from their
                // defaults or the last fix.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
            mButton_start.setVisibility(View.GONE);
            mRl_unstart.setVisibility(View.VISIBLE);
            // Integer division of milliseconds by 1000.0, then truncation, gives whole seconds.
            timeInterval = (long) ((System.currentTimeMillis()) / 1000.0);
            // 定时器开始（每隔一秒刷新骑行数据）
            locationTime = new Timer();
            locationTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(10);
                }
            };
            // 定时器状态（开始、暂停）
            locationTime.schedule(locationTask, 0, (1 * 1000));
            // Set last, after the Timer is running, so location fixes start being recorded from
            // this point on.
            isStartLocation = true; // 定位开始
        }
    }

    /**
     * @Description 地图初始化时
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once the map fragment has its map; this is the first point at which mMap is
        // non-null.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //动态权限
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            // Uses the same request code 1 as startRide, so both paths end in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d(TAG, "申请权限！--onClick");
            return;
        } else {
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);    // 将地图的myloaction可视化
                mMap.getUiSettings().setMyLocationButtonEnabled(true);  // 设置默认定位按钮是否可用
                mMap.getUiSettings().setAllGesturesEnabled(true);
                // Caps zoom at 20 for this map; the other two setup paths do not repeat this call.
                mMap.setMaxZoomPreference(20);
                getCurrentLocation();
                LatLng latLng = new LatLng(latitude, longitude);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }
    }

    /**
     * @Description 动态权限设置
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Only request code 1 with a non-empty result is handled; the first entry is the fine
        // location permission requested in both callers.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mMap != null) {
                    //动态权限
                    checkPermission();
                    mMap.setMyLocationEnabled(true);    // 将地图的myloaction可视化
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);  // 设置默认定位按钮是否可用
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    getCurrentLocation();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
            } else {
                Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Records whether the Play services client is connected; no other code in this class reads
        // the flag.
        myConnected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        myConnected = false;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Keeps the map's listener, but fixes are not forwarded to it; the map's own my-location
        // layer shows the position.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map apply its default my-location behaviour. Returning true
        // means the camera was already moved here to the last fix at zoom 13.
        if (mLocation == null) {
            return false;
        } else {
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            return true;
        }
    }

    /**
     * @Description 获取当前定位信息
     */
    private void getCurrentLocation() {
        // Checks both providers, registers mLocationListener with each open one, and seeds
        // mLocation and the coordinates from the last known fix.
        boolean gpsIsOpen = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkIsOpen = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // 如果GPS或网络定位开启
        if (gpsIsOpen || networkIsOpen) {
            if (gpsIsOpen) {//是否打开GPS
                // Updates arrive at most about once per second and only after moving at least 1
                // metre.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
                //通过GPS获取位置
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }
            // Runs after the GPS block, so when both providers have a last known fix, the network
            // fix overwrites mLocation and the coordinates.
            if (networkIsOpen) {// 判断是否打开了网络定位     如果WIFI开启了
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mLocationListener);
                //通过WIFI获取位置
                checkPermission();
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }
        }
        // Only a fix with an accuracy radius under 100 m gets the green marker and the tilted
        // zoom-17 camera; otherwise the camera stays where the caller put it.
        if (mLocation != null && mLocation.getAccuracy() < 100) { // 可取半径（精度半径）
            // drawMarker clears the map first, so any route drawn so far disappears when this runs
            // mid-ride.
            drawMarker(mLocation, R.mipmap.location_green);
            cameraPosition = new CameraPosition.Builder().target(
                    new LatLng(mLocation.getLatitude(), mLocation.getLongitude())).zoom(17)
                    .bearing(0) // 方向
                    .tilt(30).build(); // 设置移动的角度(仰视)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * @param location
     * @param pic      will choose marker picture
     * @Description 描绘marker图片(用于复位)
     */
    private void drawMarker(Location location, int pic) {
        // Replaces everything on the map, route polylines included, with a single marker, and
        // keeps that marker in the marker field.
        if (mMap != null) {
            mMap.clear();
            LatLng gps = new LatLng(location.getLatitude(), location.getLongitude());
            markerOptions = new MarkerOptions().position(gps).icon(BitmapDescriptorFactory.fromResource(pic))
                    .title(getString(R.string.current_position));
            marker = mMap.addMarker(markerOptions);
            // Starts a zoom-13 animation; a caller that then animates to its own camera position
            // overrides it.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 13));
        }
    }

    private GPSInfoService gpsinfoService;
    Map<String, String> map;
    String url;

    /**
     * @description 位置信息接收监听
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Built from the coordinates stored by the previous fix, before they are
                // overwritten below. On the first fix the start is 0,0, so the step is far over 10
                // m and is not recorded.
                startLat = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude2=" + String.valueOf(latitude) + "longitude=" + String.valueOf(longitude));
                mLocation = location;
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
                altitude = mLocation.getAltitude();
                lalng = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude3=" + String.valueOf(latitude) + "longitude=" + String.valueOf(longitude));
                // Worked range: a step of 0.00005 degrees of latitude is about 5.6 m and is kept,
                // while 0.0001 degrees is about 11.1 m and is dropped. A repeated position gives 0
                // or NaN, and both fail the test.
                distance = getDistance(startLat, lalng);
                Log.d(TAG, "distance=" + distance);
                // 只在两次定位间距离为1到10米、骑行中且精度足够时记录轨迹
                if (distance < 10 && distance >= 1 && isStartLocation && !isResume && mLocation.getAccuracy() < 100) {
                    cameraPosition = new CameraPosition.Builder().target(
                            new LatLng(latitude, longitude)).zoom(17)
                            .bearing(0) // 方向
                            .tilt(30).build(); // 设置移动的角度(仰视)
                    // Accepted fixes are stored with altitude, longitude and latitude; this array
                    // is what finish serialises and saves.
                    mLocationObject = changeDataToJson(altitude, longitude, latitude);
                    // 存入轨迹数组
                    mLocationArray.put(mLocationObject);
                    // getSpeed() is in m/s; times 3.6 gives the km/h the Bluetooth handler stores in
                    // the same field.
                    if (topSpeed < mLocation.getSpeed() * 3.6) {
                        topSpeed = mLocation.getSpeed() * 3.6;
                    }
                    // 描绘路线
                    rectOptions = new PolylineOptions();
                    rectOptions.add(lalng);// 添加一个顶点
                    // Each accepted fix adds a new Polyline and hands it the whole pointList, so
                    // the newest line always covers the full route.
                    polyline = mMap.addPolyline(rectOptions);
                    polyline.setWidth(15);// 设置宽度
                    polyline.setColor(Color.RED);// 设置颜色
                    polyline.setGeodesic(true);
                    // 向pointList中添加点
                    pointList.add(lalng);
                    // 设置点
                    polyline.setPoints(pointList);
                }
                // One-shot: it runs on the first fix after finish, with the map already cleared by
                // the finish handler.
                if (isStop) { // 当停止时
                    drawMarker(mLocation, R.mipmap.location_red);
                    isStop = false;
                    marker.remove();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * JSONObject.put with a double throws JSONException for NaN or infinite values. That exception
     * is only printed, so the returned object can lack the later keys.
     */
    public JSONObject changeDataToJson(double altitude_, double longitude_, double latitude_) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("altitude", altitude_);
            jsonObject.put("longitude", longitude_);
            jsonObject.put("latitude", latitude_);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Rebuilds the JSON text by hand from each element's string values, with a comma after every
     * element except the last. For example, two points give "[{...},{...}]", and an empty array
     * gives "[]".
     */
    public String changeJsonToData(JSONArray jsonArray) {
        LatLng startLats = null;
        StringBuilder locationInfo = new StringBuilder();
        locationInfo.append("[");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each element is cast to JSONObject; mLocationArray only ever receives objects
                // from changeDataToJson.
                JSONObject json = (JSONObject) jsonArray.get(i);
                String altitude_json = json.getString("altitude");
                String longitude_json = json.getString("longitude");
                String latitude_json = json.getString("latitude");
                if (i == jsonArray.length() - 1) {
                    locationInfo.append("{\"altitude\":" + altitude_json + ",\"longitude\":"
                            + longitude_json + ",\"latitude\":" + latitude_json + "}");
                    new LatLng(Double.valueOf(json.getString("latitude")), Double.valueOf(json.getString("longitude")));
                } else {
                    locationInfo.append("{\"altitude\":" + altitude_json + ",\"longitude\":"
                            + longitude_json + ",\"latitude\":" + latitude_json + "},");
                }
                if (i == 0) {
                    startLats = new LatLng(Double.valueOf(json.getString("latitude")), Double.valueOf(json.getString("longitude")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The closing bracket is added even when the loop did not run, so a ride with no accepted
        // fixes is saved as "[]".
        locationInfo.append("]");
        return locationInfo.toString();
    }

    /**
     * @param start 位置坐标
     * @param end   位置坐标
     * @return 两个坐标的距离，单位米
     * @Description 计算位置点之间的距离
     */
    public double getDistance(LatLng start, LatLng end) {
        double lat1 = (Math.PI / 180) * start.latitude;
        double lat2 = (Math.PI / 180) * end.latitude;
        double lon1 = (Math.PI / 180) * start.longitude;
        double lon2 = (Math.PI / 180) * end.longitude;
        //地球半径
        double R = 6371;
        //两点间距离 km，如果想要米的话，结果*1000
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lon2 - lon1))
                * R;
        // Converts kilometres to metres. For example, 0.0001 degrees of latitude is
        // 0.0001*π/180*6371 ≈ 0.0111 km, which becomes 11.1 m.
        return d * 1000;
    }

    /**
     * Runs on the main thread, so it may update mText_speed directly; only ACTION_DATA_AVAILABLE
     * frames change the ride state.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // -1 is returned when the extra is missing and falls through to the default
                // branch.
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
                    default:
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
                // The frame length selects the layout: 10-byte and 6-byte frames are parsed below,
                // and any other length is ignored.
                byte[] bytes = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String str = BytesUtils.BytesToString(bytes);
                // A 10-byte frame is accepted only if byte 0 equals 0xaa and byte 9 equals 0xBB;
                // byte 1 selects the command.
                if (bytes.length == 10) {
                    if ((byte) (bytes[0] & 0xff) == (byte) 0xaa) {
                        if ((byte) (bytes[9] & 0xff) == (byte) 0xBB) {
                            int cmd_type = bytes[1] & 0xff;//判断类别
                            int value0 = bytes[3] & 0xff;
                            int value1 = bytes[4] & 0xff;
                            int value2 = bytes[5] & 0xff;
                            int value3 = bytes[6] & 0xff;
                            int value4 = bytes[7] & 0xff;
                            byte b0 = bytes[3];
                            byte b1 = bytes[4];
                            int value_a0 = ((b0 & 0xff) << 8) | (b1 & 0xff);
                            b0 = bytes[4];
                            b1 = bytes[5];
                            // Big-endian speed from bytes 4 and 5; for example, bytes 0x00 0xFA
                            // give 250.
                            int speed_value = ((b0 & 0xff) << 8) | (b1 & 0xff);
                            switch (cmd_type) {
                                case 0xA1:
                                    // Readings of 300 or more are clamped to 300, so num_ten from
                                    // this frame type never exceeds 30.0.
                                    int sudu = speed_value >= 300 ? 300 : speed_value;
                                    if (isStartLocation) {
                                        // Readings arriving before start or after finish are
                                        // dropped, so num_ten keeps its last in-ride value.
                                        num_ten = (float) sudu / 10;
                                        if (num_ten > topSpeed) {
                                            topSpeed = num_ten;
                                        }
                                        // Shows the running maximum in topSpeed, scaled by num,
                                        // rather than the reading just received.
                                        mText_speed.setText(String.format(Locale.CHINA, "%.1f", topSpeed * num) + " MPH");//最高时速
                                    }
                                    break;
                            }
                        }
                    }
                }
                // A 6-byte frame uses the same start and end markers in bytes 0 and 5; only byte 3
                // carries the value used below.
                if (bytes.length == 6) {
                    if ((byte) (bytes[0] & 0xff) == (byte) 0xaa) {
                        if ((byte) (bytes[5] & 0xff) == (byte) 0xBB) {
                            int cmd_type = bytes[1] & 0xff;//判断类别
                            int value2 = bytes[2] & 0xff;
                            int value3 = bytes[3] & 0xff;
                            byte b0 = bytes[2];
                            byte b1 = bytes[3];
                            int speed_value = ((b0 & 0xff) << 8) | (b1 & 0xff);
                            // The values are padded to two hex digits; parsing value3_ back with
                            // radix 16 returns value3 unchanged.
                            String value2_ = Integer.toHexString(value2);
                            if (value2_.length() < 2) {
                                value2_ = "0" + value2_;
                            }
                            String value3_ = Integer.toHexString(value3);
                            if (value3_.length() < 2) {
                                value3_ = "0" + value3_;
                            }
                            switch (cmd_type) {
                                case 0xf1:
                                    // Writes the field sudu, not a local, so byte 3 in 0..255
                                    // gives num_ten between 0.0 and 25.5; for example, 0x7D gives
                                    // 12.5.
                                    sudu = Integer.parseInt(value3_, 16);
                                    if (isStartLocation) {
                                        num_ten = (float) sudu / 10;
                                        if (num_ten > topSpeed) {
                                            topSpeed = num_ten;
                                        }
                                        mText_speed.setText(String.format(Locale.CHINA, "%.1f", topSpeed * num) + " MPH");
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    };
}
