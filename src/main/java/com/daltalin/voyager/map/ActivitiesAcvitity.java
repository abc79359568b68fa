/*
 * Lists recorded activities read from the local GPSInfoService database in a
 * StickyListHeadersListView. onCreate builds the views and wires the back button and the list's
 * refresh listener. On every onResume, and 2 seconds after every pull-to-refresh or load-more,
 * showView runs: it empties the list, rebuilds it row by row from a fresh cursor, parses each
 * row's location JSON into points, and installs a new MyListViewAdapters. mList is shared by all
 * of these paths and is rebuilt in full on each call. The GoogleMap callback turns on the location
 * layer only when fine location permission is already granted.
 */
package com.daltalin.voyager.map;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.daltalin.voyager.R;
import com.daltalin.voyager.database.GPSInfoService;
import com.daltalin.voyager.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesAcvitity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback , StickyListHeadersListView.IXListViewListener ,AbsListView.OnScrollListener {

    private static final String TAG = "ActivitiesAcvitity";
    private TextView mText_title;
    private ImageView mImage_back;
    private StickyListHeadersListView mListview;
    /**
     * Backing list for the adapter. showView clears and refills it rather than replacing it, so
     * the adapter still attached sees the clear through notifyDataSetChanged.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    private MyListViewAdapters myAdapter;
    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private SharedPreferences preferences;
    private boolean isLogin;
    private String email;
    private int limit = 0;
    private int size = 10;
    /**
     * Replaced with a new list for each row that has a location, so one activity's points never
     * end up in another activity's list.
     */
    private List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList;
    private ActivitiesInfo.ActivitiesBean.LocationBean locationBean;
    private GPSInfoService gpsinfoService;
    private Cursor mCursor;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_acvitity);
        MyApplication.addActivity(ActivitiesAcvitity.this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume makes the list pick up rows saved while the activity was not in
        // front.
        showView();
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mListview = (StickyListHeadersListView) findViewById(R.id.listView);
        preferences = MyApplication.preferences;
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mList = new ArrayList<>();
        locationBeanList = new ArrayList<>();
    }


    private void initEvent() {
        mText_title.setText(R.string.activities_title);
        mImage_back.setOnClickListener(this);
        // This activity receives the list's onRefresh and onLoadMore callbacks, and both of them
        // lead back to showView.
        mListview.setXListViewListener(this);
    }

    String url = "http://203.0.113.18/DOC/getActivity.php";
    Map<String, String> map;
    private void showView() {
        // On a reload the old adapter is emptied and notified first, so stale rows are not shown
        // while new ones are read; on the first call myAdapter is still null and this step is
        // skipped.
        if (myAdapter != null) {
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }

        // A new service and a new cursor are created on every call; each cursor is closed once
        // its rows are read.
        gpsinfoService = new GPSInfoService(this);
        mCursor = gpsinfoService.select();
        Log.d(TAG, "mCursor--" + mCursor);
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
            ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();
            // Each field is copied as a string straight from its named column, and the columns are
            // looked up by name for every row.
            activities.setTimeInterval(mCursor.getString(mCursor.getColumnIndex("timeInterval")));
            activities.setDistance(mCursor.getString(mCursor.getColumnIndex("distance")));
            activities.setTime(mCursor.getString(mCursor.getColumnIndex("time")));
            activities.setTopSpeed(mCursor.getString(mCursor.getColumnIndex("topspeed")));
            activities.setAvgSpeed(mCursor.getString(mCursor.getColumnIndex("avgspeed")));
            Log.d(TAG, "showView_distance--" + mCursor.getString(mCursor.getColumnIndex("timeInterval")));
            try {
                // A null location column leaves the activity without points; otherwise it is
                // parsed as a JSON array of objects with longitude and latitude keys, e.g.
                // [{"latitude":"1.5","longitude":"2.5"}] gives one LocationBean with latitude
                // "1.5" and longitude "2.5".
                if (mCursor.getString(mCursor.getColumnIndex("location")) != null) {
                    String location1 = mCursor.getString(mCursor.getColumnIndex("location"));
                    Log.d(TAG, TAG + "_location1" + "--" + location1);
                    Log.d(TAG, TAG + "_location1" + "--" + location1);
                    JSONArray location = new JSONArray(location1);
                    // each activity gets its own list of points
                    locationBeanList = new ArrayList<>();
                    for (int j = 0; j < location.length(); j++) {
                        JSONObject jsonObject1 = location.getJSONObject(j);
                        String longitude = jsonObject1.getString("longitude");
                        String latitude = jsonObject1.getString("latitude");
                        locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                        locationBean.setLatitude(latitude);
                        locationBean.setLongitude(longitude);
                        locationBeanList.add(locationBean);
                        Log.d(TAG, "mList--" + mList);
                    }
                    activities.setLocation(locationBeanList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mList.add(activities);
        }
        mCursor.close();
        }
        // mList was just cleared or is new, so an empty list means the cursor was null or had no
        // rows. A toast is then shown, and the previous adapter stays attached, now empty.
        if (mList == null || mList.equals("null") || mList.isEmpty()) {
            Toast.makeText(this, "no activities", Toast.LENGTH_SHORT).show();
        } else {
            // A new adapter is made on every non-empty load and replaces the one from the previous
            // call.
            myAdapter = new MyListViewAdapters(ActivitiesAcvitity.this, mList);
            myAdapter.notifyDataSetChanged();
            mListview.setAdapter(myAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;

        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Without fine location, the permission is requested with request code 1 on Android M and
        // later, and earlier versions only log. The location layer, its button and all gestures
        // are enabled only when this callback runs with the permission already granted.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
        } else {
            if (mMap!=null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
            }
        }
    }

    public void checkPermission() {
        //检查是否有访问定位权限或者地理权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * A single static Handler shared by every instance, bound to the looper of the thread that
     * initialises this class; it is only used here to delay the two list callbacks.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void onLoad() {

    }

    @Override
    public void onRefresh() {
        // After 2000 ms showView rebuilds the whole list, and setAdapter then reapplies whichever
        // adapter showView left in myAdapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showView();
                mListview.setAdapter(myAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Load-more waits the same delay and runs the same full reload as refresh, then notifies
        // the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = limit + mList.size();
                showView();
                myAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }
}
