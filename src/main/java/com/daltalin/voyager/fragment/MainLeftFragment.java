/*
 * Builds the side drawer menu, keeps its light row in step with the stored vehicle type, and
 * listens for broadcasts from the Bluetooth service. onCreateView binds the views, sets up
 * preferences and a main-thread Handler, then registers mReceiver on the host activity. Each menu
 * click starts an activity and, 600 ms later, calls logoutDrew on the host if it implements
 * MDrawer. The receiver acts only on data-available payloads: it decodes them as GBK text, maps
 * known identifiers onto DashboardFragment.vehicle_type, and refreshes the light row. onResume
 * refreshes that row too, and onDestroyView unregisters the receiver.
 */
package com.daltalin.voyager.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.LightActivity;
import com.daltalin.voyager.activity.LightVehicleFiveActivity;
import com.daltalin.voyager.activity.MainActivity;
import com.daltalin.voyager.activity.RangeSettingActivity;
import com.daltalin.voyager.activity.SettingActivity;
import com.daltalin.voyager.activity.VersionActivity;
import com.daltalin.voyager.bean.MDrawer;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.DiscoverActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.MyApplication;

import java.io.UnsupportedEncodingException;

/**
 * The view fields below are filled by MainLeftFragment_ViewBinding when ButterKnife.bind runs, and
 * are null before that.
 */
public class MainLeftFragment extends Fragment {


    @BindView(R.id.light_icon)
    ImageView lightIcon;
    @BindView(R.id.main_fragment_light_text)
    TextView mainFragmentLightText;
    @BindView(R.id.main_fragment_light)
    RelativeLayout mainFragmentLight;
    @BindView(R.id.setting_icon)
    ImageView settingIcon;
    @BindView(R.id.main_fragment_setting_text)
    TextView mainFragmentSettingText;
    @BindView(R.id.main_fragment_setting)
    RelativeLayout mainFragmentSetting;
    @BindView(R.id.version_icon)
    ImageView versionIcon;
    @BindView(R.id.main_fragment_version_text)
    TextView mainFragmentVersionText;
    @BindView(R.id.main_fragment_version)
    RelativeLayout mainFragmentVersion;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.main_fragment_share_text)
    TextView mainFragmentShareText;
    @BindView(R.id.main_fragment_share)
    RelativeLayout mainFragmentShare;
    @BindView(R.id.left_arrow)
    ImageView left_arrow;
    /**
     * Holds the app-wide MyApplication.preferences; connect_ui_set reads the "vehicle" key from
     * it.
     */
    private SharedPreferences preferences;
    /**
     * Created during onCreateView on the UI thread, so the delayed runnables posted from
     * onViewClicked also run on that thread.
     */
    private Handler mHandler;

    public MainLeftFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_left, container, false);
        // Binding has to come first because connect_ui_set, reached from onResume or the receiver,
        // touches mainFragmentLight.
        ButterKnife.bind(this, view);
        // Must run before registerBroadCast: the receiver can call connect_ui_set, which
        // dereferences preferences, as soon as it is registered.
        initEven();
        // The receiver is registered on the host activity and unregistered with the view in
        // onDestroyView.
        registerBroadCast();

        return view;
    }

    private void initEven() {
        preferences = MyApplication.preferences;
        mHandler = new Handler();
    }

    private void registerBroadCast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // Registered on the activity rather than the fragment, so it stays live until the matching
        // unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(mReceiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume===");
        // Runs on every resume, so a "vehicle" preference changed by another screen shows up when
        // the user returns here.
        connect_ui_set();
    }

    /**
     * One handler serves all six clickable rows; the binding's debouncing listeners forward each
     * click here with the tapped view.
     */
    @OnClick({R.id.main_fragment_light, R.id.main_fragment_setting, R.id.main_fragment_version, R.id.main_fragment_share, R.id.left_arrow,R.id.main_fragment_bluetooth})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.left_arrow:
                // If the host does not implement MDrawer, tapping the arrow does nothing.
                if (getActivity() instanceof MDrawer) {
                    ((MDrawer) getActivity()).openDrew();
                }
                break;
            case R.id.main_fragment_light:
                // Reads the static MainActivity.vehicle_type. Only the exact value "voyager05"
                // opens LightVehicleFiveActivity; every other value opens LightActivity.
                if (MainActivity.vehicle_type.equals("voyager05")) {
                    startActivity(new Intent(getActivity(), LightVehicleFiveActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LightActivity.class));
                }
                // The target activity starts first and logoutDrew follows 600 ms later. The
                // instanceof check runs when the runnable fires, and getActivity() returning null
                // then makes it false, so a detached fragment makes no call.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }
                }, 600);

                break;
            // Same start-then-delayed-logoutDrew pattern as the light row, with the settings
            // screen.
            case R.id.main_fragment_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }
                }, 600);
                break;
            case R.id.main_fragment_version:
                startActivity(new Intent(getActivity(), VersionActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }
                }, 600);
                break;
            case R.id.main_fragment_share:
                startActivity(new Intent(getActivity(), RangeSettingActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }
                }, 600);
                break;
            // This row has no field in the fragment; its id comes only from the @OnClick list.
            case R.id.main_fragment_bluetooth:
                startActivity(new Intent(getActivity(), DiscoverActivity.class));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof MDrawer) {
                            ((MDrawer) getActivity()).logoutDrew();
                        }
                    }
                }, 600);
                break;
        }
    }

    /**
     * One receiver instance per fragment, so the same object is passed to both registerReceiver
     * and unregisterReceiver.
     */
    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Every action in the filter reaches this chain, but only ACTION_DATA_AVAILABLE has a
            // body; the other branches return without doing anything.
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {


            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {


            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {


            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {


            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                final byte[] txValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);// 收到的值
                BytesUtils.BytesToString(txValue);
                try {
                    // Decodes the bytes as GBK. If the runtime does not know that charset, the
                    // catch below logs the stack trace and neither the vehicle type nor the UI
                    // changes.
                    String readMessage = new String(txValue, "gbk");
                    // Exact matches only. For example, "imoogoo-vyg03" sets "cartaidou", while
                    // "imoogoo-vyg09" matches no branch and leaves the previous value in place.
                    if (readMessage.equals("imoogoo-krf01") || readMessage.equals("imoogoo-vyg02")) {
                        DashboardFragment.vehicle_type = "h6";
                    }else if (readMessage.equals("imoogoo-vyg01")) {
                        DashboardFragment.vehicle_type = "voyager";
                    } else if (readMessage.equals("imoogoo-vyg03") || readMessage.equals("imoogoo-vyg04")) {
                        DashboardFragment.vehicle_type = "cartaidou";
                    } else if (readMessage.equals("imoogoo-vyg05")) {
                        DashboardFragment.vehicle_type = "voyager05";
                    }
                    // Uses contains rather than the exact table, so any text holding "imoogoo"
                    // refreshes the light row, even when no branch above matched.
                    if(readMessage.contains("imoogoo")) {
                        Log.i("readMessage", "==readMessage=" + readMessage + DashboardFragment.vehicle_type);
                        connect_ui_set();
                    }
                    Log.i("readMessage", "readMessage=" + readMessage);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView. It runs while the fragment is still
        // attached, so getActivity() is the same host.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Reads "vehicle" with a default of "h6". The light row is hidden for "h6", which includes the
     * case where nothing is stored, and shown for any other value.
     */
    private void connect_ui_set() {
        String vehicle = preferences.getString("vehicle", "h6");
        if (vehicle.equals("h6") ){
            mainFragmentLight.setVisibility(View.GONE);
        }else{
            mainFragmentLight.setVisibility(View.VISIBLE);
        }
    }
}
