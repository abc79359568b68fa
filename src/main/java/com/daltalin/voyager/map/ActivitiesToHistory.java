/*
 * Shows one recorded trip: its stats arrive as string extras on the launching intent and are
 * formatted into text views. Once fine location permission is granted, the stored coordinates are
 * drawn on a Google map as a green start marker, a red end marker and a green track. A single
 * click handler switches three bottom panels (options, share, delete confirmation) by visibility.
 * Sharing asks the map for a snapshot, which arrives later, is saved to external storage and is
 * kept for the Facebook photo share. Deleting passes the trip's time interval to GPSInfoService
 * and closes the screen. The track is drawn either in onMapReady or, after a permission grant, in
 * onRequestPermissionsResult, and both feed the latitude and longitude fields into drawTrack.
 */
package com.daltalin.voyager.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.daltalin.voyager.R;
import com.daltalin.voyager.database.GPSInfo;
import com.daltalin.voyager.database.GPSInfoService;
import com.daltalin.voyager.utils.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every tappable view and as the map-ready callback, and both
 * callbacks read the trip fields that initView fills from the intent.
 */
public class ActivitiesToHistory extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final String TAG = "ActivitiesToHistory";

    private ImageView mImage_back;
    private ImageView mImage_top;
    private TextView mText_date;
    private TextView mText_speed;
    private TextView mText_avg_speed;
    private TextView mText_time;
    private TextView mText_distance;
    private TextView mText_share;
    private TextView mText_delete;

    private LinearLayout mLin_bottom1;
    private RelativeLayout mRl_bottom2;
    private RelativeLayout mRl_delete;

    private TextView mText_bottom_cancel;
    private TextView mText_facebook;
    private TextView mText_twitter;

    private TextView mText_delete_cancel;
    private TextView mText_delete_ok;

    private boolean isShowBottom = false;
    /**
     * Set when the share panel opens, and a tap on the background hides that panel only while this
     * is true.
     */
    private boolean isShowShare = false;

    private LinearLayout mLin_bg;

    /**
     * Caption attached to the map photo that is shared to Facebook.
     */
    private String share_text = "Welcome to use DOC APP.";

    private Cursor mCursor;
    /**
     * Trip values exactly as they came in the intent extras, still as strings. initEvent parses
     * myTime and myTimeInter as whole second counts, and the map code parses myLocation as a JSON
     * array of objects with latitude and longitude fields.
     */
    private String myDistance;
    private String myTime;
    private String myTimeInter;
    private String myLocation;
    private String unit_state;

    private String topSpeed;
    private String avgSpeed;
    private String email;

    /**
     * Shared by every polyline that drawTrack creates, and each call sets the newest polyline's
     * points to this whole list.
     */
    private List<LatLng> pointList;
    private PolylineOptions rectOptions;
    private Polyline polyline;

    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private LatLng lalng;
    private JSONArray jsonArray;

    /**
     * Assigned only inside the map snapshot callback, so it stays null until a share tap has
     * started a snapshot and that snapshot has arrived. The Facebook option reads it.
     */
    private Bitmap share_bitmap;
    private SharedPreferences preferences;

    /**
     * Coordinates of the point being drawn right now. The JSON loops write them, and drawTrack
     * reads them straight after.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    private GPSInfoService gpsInfoService;
    private GPSInfo gpsInfo;

    /**
     * Multiplier applied to the stored distance before it is shown with an "mi" suffix; initEvent
     * sets it.
     */
    private double num ;

    Map<String, String> map;

    String url;

    CallbackManager callbackManager;
    private ShareDialog shareDialog;
    Intent intent;

    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult acts only on code
     * 1, so the answer to this request is just logged.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_to_history);
        MyApplication.addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮

        // initView must run first, because it looks up the views and reads the extras that
        // initEvent formats.
        initView();
        initEvent();
    }

    /**
     * When the intent carries no bundle, every trip field stays null, and initEvent then leaves
     * the matching labels unset.
     */
    private void initView() {
        mImage_back = (ImageView) findViewById(R.id.activity_to_history_back);
        mImage_top = (ImageView) findViewById(R.id.activity_to_history_show_bottom);

        mText_date = (TextView) findViewById(R.id.activity_to_history_date);
        mText_speed = (TextView) findViewById(R.id.activity_to_history_speed);
        mText_avg_speed = (TextView) findViewById(R.id.activity_to_history_avg_speed);
        mText_time = (TextView) findViewById(R.id.activity_to_history_time);
        mText_distance = (TextView) findViewById(R.id.activity_to_history_distance);

        mText_share = (TextView) findViewById(R.id.activity_to_history_share);
        mText_delete = (TextView) findViewById(R.id.activity_to_history_delete);

        mText_bottom_cancel = (TextView) findViewById(R.id.activity_to_history_cancel);
        mText_facebook = (TextView) findViewById(R.id.activity_to_history_facebook);
        mText_twitter = (TextView) findViewById(R.id.activity_to_history_twitter);

        mText_delete_cancel = (TextView) findViewById(R.id.activity_to_history_delete_cancel);
        mText_delete_ok = (TextView) findViewById(R.id.activity_to_history_delete_ok);

        mLin_bottom1 = (LinearLayout) findViewById(R.id.activity_to_history_bottom);
        mRl_bottom2 = (RelativeLayout) findViewById(R.id.activity_to_history_show_share);

        mRl_delete = (RelativeLayout) findViewById(R.id.activity_to_history_show_delete);

        mLin_bg = (LinearLayout) findViewById(R.id.activity_to_history_bg);

        preferences = MyApplication.preferences;

        pointList = new ArrayList<>();

        Intent intent = this.getIntent();
        if (intent != null) {// intent不为空就获取intent数据
            Bundle bundle = intent.getExtras();
            if (bundle != null) {//bundle不为null，获取bundle的值
                myTimeInter = bundle.getString("timeInterval");
                myDistance = bundle.getString("distance");
                myTime = bundle.getString("time");
                topSpeed = bundle.getString("topSpeed");
                avgSpeed = bundle.getString("avgSpeed");
                myLocation = bundle.getString("location");
                Log.d(TAG, myTimeInter + "--" + myDistance + "--" + myTime + "--" +myLocation +"---"+avgSpeed);

            }
        }



        //初始化 Facebook  sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        // 创建一个ShareDialog
        callbackManager=CallbackManager.Factory.create();
        // The callback manager is what onActivityResult forwards to, and that is how the outcome
        // reaches the empty callbacks registered below.
        shareDialog=new ShareDialog(this);
        // 注册回调   分享成功     失败
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }
    @SuppressLint("DefaultLocale")
    private void initEvent() {
        mImage_back.setOnClickListener(this);
        mImage_top.setOnClickListener(this);
        mText_share.setOnClickListener(this);
        mText_delete.setOnClickListener(this);
        mText_bottom_cancel.setOnClickListener(this);
        mText_facebook.setOnClickListener(this);
        mText_twitter.setOnClickListener(this);
        mText_delete_cancel.setOnClickListener(this);
        mText_delete_ok.setOnClickListener(this);
        mLin_bg.setOnClickListener(this);

        num = 0.62;

        if (myTime != null && myTimeInter != null ) {
            // The sum of the two second counts is multiplied by 1000 because changeTimeToDate3
            // builds a Date from milliseconds. For example, time "3600" and interval "1500000000"
            // give 1500003600000 ms.
            mText_date.setText(ChangeToHour.changeTimeToDate3((Long.valueOf(myTime) + Long.valueOf(myTimeInter)) * 1000));
            // Integer.valueOf limits the duration to int range; "3725" is shown as "1:02:05".
            mText_time.setText(ChangeToHour.changeTomin(Integer.valueOf(myTime)));
        }
        if (myDistance != null ) {
            // The distance is scaled by num and rounded to one decimal: "10" gives 10 × 0.62 =
            // 6.2, shown as "6.2mi". Locale.CHINA keeps the decimal separator a dot.
            mText_distance.setText(String.format(Locale.CHINA,"%.1f",Double.valueOf(myDistance)*num)+"mi");
        }
        if (topSpeed != null) {
            // Top speed is shown unscaled and rounded to one decimal, so "12.345" becomes
            // "12.3mph".
            mText_speed.setText(String.format(Locale.CHINA,"%.1f",Double.valueOf(topSpeed))+"mph");
        }
        if (myTime != null) {
            mText_avg_speed.setText(String.format(Locale.CHINA,"%.1f",Double.valueOf(avgSpeed))+"mph");
        }

    }


    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.activity_to_history_bg:
                // 点击背景，隐藏分享View
                if (isShowShare) {
                    isShowShare = false;
                    mRl_bottom2.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_to_history_back:
                finish();
                break;
            case R.id.activity_to_history_show_bottom:
                mLin_bottom1.setVisibility(View.VISIBLE);
                isShowBottom = true;
                break;
            case R.id.activity_to_history_share:
                // takeScreenShot returns before the snapshot is ready and share_bitmap is filled
                // later by the callback, so the share panel can appear before there is a photo to
                // post.
                takeScreenShot();

                isShowShare = true;
                mLin_bottom1.setVisibility(View.GONE);
                mRl_bottom2.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_to_history_delete:
                mLin_bottom1.setVisibility(View.GONE);
                mRl_delete.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_to_history_cancel:
                mLin_bottom1.setVisibility(View.GONE);
                isShowBottom = false;
                break;
            case R.id.activity_to_history_facebook:
                // When the share dialog cannot present photo content, the tap does nothing and the
                // share panel stays open.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(share_bitmap)
                            .setCaption(share_text)
                            .build();

                    SharePhotoContent photoContent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    // ShareApi sends the content through the Graph API with no callback, and
                    // ShareDialog.show then opens the dialog for the same content. Both use
                    // share_bitmap as it is at the moment of the tap.
                    ShareApi.share(photoContent,null);
                    // 拉起 Facebook 分享界面
                    mRl_bottom2.setVisibility(View.GONE);
                    ShareDialog.show(this, photoContent);
                }
                break;
            case R.id.activity_to_history_delete_cancel:
                mRl_delete.setVisibility(View.GONE);
                break;
            case R.id.activity_to_history_delete_ok:
                mRl_delete.setVisibility(View.GONE);
                // Only the time interval is set on the GPSInfo passed to deletea, so that value is
                // what this screen supplies to pick the record.
                GPSInfoService gpsinfoService = new GPSInfoService(getApplicationContext());
                GPSInfo gpsInfo = new GPSInfo();
                gpsInfo.setTimeInterval(myTimeInter);
                gpsinfoService.deletea(gpsInfo);
                finish();
                break;
        }
    }
    private void sharePhotoToFacebook(Bitmap bitmap){

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption(share_text)
                .build();

        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareApi.share(photoContent,null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks only the write permission but requests read and write together. The request does not
     * wait for the user's answer, so the caller carries on at once.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // 检查是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns a capture of the window's drawing cache, but the only caller ignores it. The map
     * area needs GoogleMap.snapshot because map tiles are not in the view's drawing cache. Before
     * the map is ready there is no snapshot to share.
     */
    private Bitmap takeScreenShot() {
        // 动态获取读写权限，保存截图时需要
        verifyStoragePermissions(this);
        View view = getWindow().getDecorView();
        // 打开绘图缓存

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 销毁绘图缓存
        view.destroyDrawingCache();
        // 地图截图，用于分享并保存
        if (mMap != null) {
            // The snapshot is delivered later through this callback, which both keeps the bitmap
            // for sharing and writes it to storage.
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    share_bitmap = bitmap;
                    saveBitmap(bitmap);
                }
            });
        }


        return b1;
    }

    // 保存到sdcard
    public void saveBitmap(Bitmap bm) {
        Log.e(TAG, "保存图片");
        File f = new File("/storage/emulated/0/ImageSelector/Pictures/", "lindoc_jietu.jpeg");
        // An existing file is deleted first. Otherwise the parent folders are created, because a
        // missing file may mean the folders are missing too, and FileOutputStream does not create
        // them.
        if (f.exists()) {
            f.delete();
        }else {
            // 创建父级目录
            f.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 is the highest value, and PNG compression is lossless and ignores it.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Log.i(TAG, "已经保存");
            Log.d(TAG, "mmmmmm--------lo" + "/storage/emulated/0/ImageSelector/Pictures/lindoc_jietu.jpeg");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Asks for the map until it is ready, so the markers and the track are drawn once and not
        // again each time the screen comes back.
        if (mMap == null) {
            // Looks up the map fragment declared with id map in the layout set in onCreate.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // 申请权限
        int checkPermission = ContextCompat.checkSelfPermission(ActivitiesToHistory.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有权限；
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The framework requestPermissions call exists only from API 23, which is why the
                // version check is needed.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
        } else {
            if (mMap == null) {
                // 地图为空时不处理
            } else {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                // 允许定位
                mMap.setMyLocationEnabled(true);
                // 显示定位按钮
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                // 手势操作
                mMap.getUiSettings().setAllGesturesEnabled(true);

                //设定移动轨迹的线 参数
                try {
                    Log.i("myLocation", "myLocation==" + myLocation);
                    // myLocation must be a JSON array string. A JSONException part-way through
                    // stops the loop, and the markers and segments drawn so far remain.
                    jsonArray = new JSONArray(myLocation);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        longitude = Double.valueOf(jsonObject.getString("longitude"));
                        latitude = Double.valueOf(jsonObject.getString("latitude"));

                        // The first point centres the camera at zoom 15 and gets the green marker;
                        // the last point gets the red one. With a single point only the green
                        // marker appears, because the else-if is never reached.
                        if (i == 0) {
                            LatLng startLat = new LatLng(latitude, longitude);
                            LatLng latLng = new LatLng(latitude, longitude);
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                            mMap.addMarker(new MarkerOptions()
                                    .position(startLat)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));
                        } else if (i == jsonArray.length() - 1) {
                            LatLng endLat = new LatLng(latitude, longitude);
                            mMap.addMarker(new MarkerOptions()
                                    .position(endLat)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));
                        }
                        // Runs once per point, after that point's coordinates are stored. With
                        // three points it runs three times, and the third polyline holds all
                        // three.
                        drawTrack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the latitude and longitude fields last set by the caller, so it must be called after
     * they are assigned. Each call adds a new polyline holding every point so far. pointList is
     * never cleared, so a second pass would draw over the same points again.
     */
    private void drawTrack() {
        lalng = new LatLng(latitude, longitude);
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        polyline = mMap.addPolyline(rectOptions);

        // Width 15 in screen pixels, coloured green, with segments drawn along great-circle paths.
        polyline.setWidth(15);
        polyline.setColor(Color.GREEN);
        polyline.setGeodesic(true);

        pointList.add(lalng);
        // setPoints replaces the single starting point with the full list, so this polyline covers
        // the trip from its first point.
        polyline.setPoints(pointList);
    }



    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);

        // Only request code 1 with a non-empty result is handled; an empty grantResults means the
        // request was interrupted.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mMap == null) {
                    // 地图尚未初始化，不设定定位
                } else {
                    checkPermission();
                    // 允许定位
                    mMap.setMyLocationEnabled(true);
                    // 显示定位按钮
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    // 手势操作
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    // Unlike onMapReady, this pass adds no start or end markers and leaves the
                    // camera where it is.
                    try {
                        jsonArray = new JSONArray(myLocation);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            longitude = Double.valueOf(jsonObject.getString("longitude"));
                            latitude = Double.valueOf(jsonObject.getString("latitude"));

                            drawTrack();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 申请权限被拒；
                Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook callback manager finish the share dialog flow and call the
        // callbacks registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
