/*
 * Main portrait screen that hosts three fragment pages (dashboard, navigation and camera) in one
 * container, switched by the bottom radio buttons, plus a side drawer. selectFragment keeps the
 * pages alive by hiding and showing them instead of replacing them, and mIndex records which page
 * is visible. Switching between dashboard and navigation disconnects one page's static Google API
 * client and reconnects the other's. The camera page is shown only once the CAMERA permission is
 * granted, which may happen later in the permission callback. Opening the drawer asks the
 * Bluetooth service for the device id, and two back presses within two seconds exit the app.
 */
package com.daltalin.voyager.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bean.MDrawer;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.fragment.CameraFragment;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.fragment.NavigationFragment;
import com.daltalin.voyager.landui.MainLandActivity;
import com.daltalin.voyager.utils.MyApplication;

public class NewMainActivity extends AppCompatActivity implements MDrawer {

    /**
     * Time in milliseconds of the last back press that only showed the exit toast; it starts at 0.
     */
    private long exittime;

    /**
     * The three pages are created once with the activity and then reused; indexes 0, 1 and 2 are
     * the ones that selectFragment and the click handler pass.
     */
    private Fragment[] fragments = new Fragment[]{new DashboardFragment(), new NavigationFragment(), new CameraFragment()};
    //当前页
    public static int select_fragment = 0;
    /**
     * Index of the page currently shown, or -1 before the first selectFragment call, so that the
     * first switch hides nothing.
     */
    private int mIndex = -1;
    //布局资源
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.dashboard_bottom_btn)
    RadioButton dashboard_bottom_btn;
    @BindView(R.id.navigation_bottom_btn)
    RadioButton navigation_bottom_btn;
    @BindView(R.id.camera_bottom_btn)
    RadioButton camera_bottom_btn;
    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    /**
     * 搜索结果位置id
     */
    public static String search_result_id;
    public static String search_result_address;
    public static String search_result_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // Showing page 0 here sets mIndex, so later switches know which page to hide.
        selectFragment(0);
        initEven();
    }

    private void initEven() {
        // Only the opening callback does anything: each time the drawer fully opens, GETDEVID is
        // sent again.
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //发送获取蓝牙设备识别码
                LFBluetootService.getInstent().sendString("GETDEVID");
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape starts MainLandActivity; this activity is not finished, so it stays
            // on the back stack beneath it, and returning to portrait does nothing here.
            startActivity(new Intent(this, MainLandActivity.class));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.dashboard_bottom_btn, R.id.navigation_bottom_btn, R.id.camera_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dashboard_bottom_btn:
                // select_fragment is static, so other classes can read the chosen tab; it is set
                // for the dashboard and navigation tabs but not for the camera tab.
                select_fragment = 0;
                selectFragment(0);
                // Each client call is skipped while its static field is still null; otherwise the
                // navigation client is disconnected and the dashboard client reconnected.
                if (NavigationFragment.mGoogleApiClient_navigation != null)
                    NavigationFragment.mGoogleApiClient_navigation.disconnect();
                if (DashboardFragment.mGoogleApiClient_dash != null)
                    DashboardFragment.mGoogleApiClient_dash.reconnect();
                break;
            case R.id.navigation_bottom_btn:
                select_fragment = 1;
                selectFragment(1);
                if (NavigationFragment.mGoogleApiClient_navigation != null)
                    NavigationFragment.mGoogleApiClient_navigation.reconnect();
                if (DashboardFragment.mGoogleApiClient_dash != null)
                    DashboardFragment.mGoogleApiClient_dash.disconnect();
                break;
            // Without the permission, the page switch waits for onRequestPermissionsResult, which
            // receives request code 100.
            case R.id.camera_bottom_btn:
                // 判断是否开启系统权限
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没有开启，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 100);
                } else {
                    //开启，做相应的操作
                    selectFragment(2);
                }
                break;
        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 100 matches the camera request in onViewClicked; on denial selectFragment is
            // not called, so the page already shown stays visible.
            case 100:
                // 请求被取消时结果数组为空
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(android.Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //开启，做相应的操作
                        selectFragment(2);
                    }
                }

                break;
        }

    }

    //切换fragment
    public void selectFragment(int index) {
        // Example: from mIndex -1, selectFragment(0) adds the dashboard; selectFragment(1) then
        // hides it and adds navigation; selectFragment(0) hides navigation and shows the
        // dashboard, which is already added.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Nothing is committed when index equals mIndex; any other index must be 0, 1 or 2, or
        // fragments[index] throws ArrayIndexOutOfBoundsException.
        if (mIndex != index) {
            if (mIndex >= 0) {
                ft.hide(fragments[mIndex]);
            }
            // A page is added to the container only the first time and is just shown after that,
            // so its state survives the switches.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.fragment_container, fragments[index]);
            } else {
                ft.show(fragments[index]);
            }
            ft.commit();
            mIndex = index;
        }
    }

    /**
     * MDrawer callback that closes any open drawer.
     */
    @Override
    public void logoutDrew() {
        drawerlayout.closeDrawers();
    }

    /**
     * MDrawer callback that opens the drawer attached at the left edge.
     */
    @Override
    public void openDrew() {
        drawerlayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        // 获取当前时间
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with exittime 9000 is within 2000 ms and exits; a press at
        // 12000 ms only shows the toast and moves exittime to 12000. Because exittime starts at 0,
        // the first press always shows the toast, and super.onBackPressed is never called.
        if (currentTime - exittime > 2000) {//如果两次按下的时间差大于2秒则不退出
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = currentTime;
            return;
        } else
            MyApplication.exit();
    }
}
