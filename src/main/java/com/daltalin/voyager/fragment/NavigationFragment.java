/*
 * Shows the vehicle's battery, speed and range over a map, with the straight-line distance and ETA
 * to the destination held in NewMainActivity's static search_result fields. A receiver registered
 * in onCreateView parses the Bluetooth frames through DashboardFragment.readFrame and scales them
 * by DashboardFragment.per_num. getArrivalText, getLastLocation and getDistance compute the
 * arrival texts, and DashboardFragment calls them as well. The destination is re-read on resume,
 * on becoming visible and after the finish button clears it. The receiver and bindings are
 * released in onDestroyView, and the location client is disconnected in onDestroy.
 */
package com.daltalin.voyager.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MapSearchActivity;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.map.ChangeToHour;
import com.daltalin.voyager.utils.NavigationRoundProgressBar;

import java.io.UnsupportedEncodingException;

/**
 * Navigation tab of NewMainActivity: a map, the vehicle's speed, battery and range, and the
 * straight-line distance and time to the destination chosen in MapSearchActivity.
 */
public class NavigationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static and replaced by every onCreateView; onDestroy disconnects the last one built.
     */
    public static GoogleApiClient mGoogleApiClient_navigation;

    /**
     * Indexed by battery / 20 and clamped to 4, as in DashboardFragment.
     */
    private static final int[] BATTERY_ICONS = {R.mipmap.navigation_battery1, R.mipmap.navigation_battery2,
            R.mipmap.navigation_battery3, R.mipmap.navigation_battery4, R.mipmap.navigation_battery5};

    @BindView(R.id.navigation_return_btn)
    ImageView navigationReturnBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.navigation_finish_btn)
    ImageView navigationFinishBtn;
    @BindView(R.id.navigation_to_arrival)
    TextView navigationToArrival;
    @BindView(R.id.navigation_eta)
    TextView navigationEta;
    @BindView(R.id.navigation_battery)
    ImageView navigationBattery;
    @BindView(R.id.navigation_remaining)
    TextView navigationRemaining;
    @BindView(R.id.navigation_remaining_text)
    TextView navigation_remaining_text;
    @BindView(R.id.navigation_roundProgressBar)
    NavigationRoundProgressBar navigationRoundProgressBar;
    @BindView(R.id.navigation_speed)
    TextView navigationSpeed;
    @BindView(R.id.navigation_speed_per)
    TextView navigationSpeedPer;
    @BindView(R.id.liner_arrival_eta)
    LinearLayout liner_arrival_eta;
    @BindView(R.id.liner_navigation_search)
    LinearLayout liner_navigation_search;
    Unbinder unbinder;

    /**
     * Speed of the last frame in the display unit, used for the ETA.
     */
    private float current_speed;

    /**
     * Reacts only to disconnects and data broadcasts; data is tried as a unit reply and then as a
     * binary frame.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                showDefaultView();
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String msg = "";
                try {
                    // If decoding fails, msg stays empty and no unit reply matches.
                    msg = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the label changes here; the unit factor is read from
                // DashboardFragment.per_num, which this receiver never sets.
                if (msg.equals("+UNIT=0")) {
                    navigationSpeedPer.setText(R.string.kmh_text);
                } else if (msg.equals("+UNIT=1")) {
                    navigationSpeedPer.setText(R.string.mph_text);
                }
                int[] frame = DashboardFragment.readFrame(data);
                if (frame != null) {
                    int battery = frame[0];
                    int speed = frame[1];
                    // 45 % selects navigation_battery3, and 100 % selects navigation_battery5.
                    navigationBattery.setImageResource(BATTERY_ICONS[Math.min(battery / 20, 4)]);
                    navigation_remaining_text.setText(battery + "%");
                    // Tenths to the display unit: 200 gives 20.0 km/h, or 12.4 with the 0.62 mile
                    // factor.
                    current_speed = (speed / 10f) * DashboardFragment.per_num;
                    navigationSpeed.setText(String.format("%.1f", current_speed));
                    navigationRoundProgressBar.setProgress(speed * DashboardFragment.per_num);
                    // As in LandNavigationFragment the range is scaled by per_num and its label
                    // follows the unit.
                    double remain_distance = battery * 25 / 100f * DashboardFragment.per_num;
                    // The label is chosen from the same per_num that scaled the value, so 80 %
                    // reads 20.0 KM or 12.4 Miles.
                    navigationRemaining.setText(String.format("%.1f", remain_distance) + (DashboardFragment.per_num == 1 ? " KM" : " Miles"));
                    showArrival();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set from the static factor right after binding, because the receiver is only registered
        // later in this method.
        navigationSpeedPer.setText(DashboardFragment.per_num == 1.0f ? R.string.kmh_text : R.string.mph_text);
        // Unlike DashboardFragment, no map callback is requested, so this fragment keeps no
        // GoogleMap.
        getChildFragmentManager().beginTransaction().add(R.id.frame_layout_navigation, SupportMapFragment.newInstance()).commit();
        mGoogleApiClient_navigation = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient_navigation.connect();
        // Registered once per view and unregistered in onDestroyView.
        registerBroadCast();
        return view;
    }

    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the search bar and arrival texts, since a destination may have been chosen in
        // MapSearchActivity in the meantime.
        showDestination();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showDestination();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient_navigation.disconnect();
    }

    @OnClick({R.id.navigation_return_btn, R.id.search_btn, R.id.navigation_finish_btn, R.id.relative_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_return_btn:
                // Switches back to the dashboard tab through the activity's bottom button.
                DashboardFragment.clickBottomButton(view, R.id.dashboard_bottom_btn);
                break;
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), MapSearchActivity.class));
                break;
            case R.id.navigation_finish_btn:
                // Clearing search_result_id makes getArrivalText return null, which hides the
                // arrival row here and shows "--" on the dashboard.
                NewMainActivity.search_result_id = null;
                NewMainActivity.search_result_address = null;
                NewMainActivity.search_result_detail = null;
                showDestination();
                break;
            case R.id.relative_tip:
                // Listed in @OnClick but has no action.
                break;
        }
    }

    /**
     * The search bar shows the destination's address (its hint when there is none).
     */
    private void showDestination() {
        searchBtn.setText(NewMainActivity.search_result_address);
        showArrival();
    }

    private void showArrival() {
        // Null hides the whole arrival row; a "--" value still shows the row.
        String[] arrival = getArrivalText(getActivity(), current_speed);
        if (arrival == null) {
            liner_arrival_eta.setVisibility(View.GONE);
        } else {
            liner_arrival_eta.setVisibility(View.VISIBLE);
            navigationToArrival.setText(arrival[0]);
            navigationEta.setText(arrival[1]);
        }
    }

    /**
     * Shown on GATT disconnect so stale readings are not left on screen.
     */
    private void showDefaultView() {
        navigationBattery.setImageResource(R.mipmap.default_battery_image);
        navigationSpeed.setText("0");
        navigation_remaining_text.setText("0%");
        if (DashboardFragment.per_num == 1) {
            navigationRemaining.setText("0.0 KM");
        } else {
            navigationRemaining.setText("0.0 Miles");
        }
        current_speed = 0;
        // current_speed is zero now, so the ETA shows "--".
        showArrival();
    }

    /**
     * To-arrival and ETA texts for the destination NewMainActivity.search_result_id ("lat,lng"):
     * the straight-line distance from the last fix in km or miles (per_num), and the time it takes
     * at speed (in the same unit per hour) as "h:mm:ss". Null while no destination is set; "--"
     * stands for a value that cannot be worked out (no fix, or standing still).
     */
    static String[] getArrivalText(Context context, float speed) {
        // Checked first, so no location lookup happens without a destination.
        if (NewMainActivity.search_result_id == null) {
            return null;
        }
        Location location = getLastLocation(context);
        if (location == null) {
            return new String[]{"--", "--"};
        }
        // Parsed as "lat,lng": for example "48.85,2.35" gives latitude 48.85 and longitude 2.35.
        String[] latLng = NewMainActivity.search_result_id.split(",");
        // Metres from getDistance become km and then the display unit: 5000 m is 5.0 KM, or 3.1
        // Miles.
        double distance = getDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]))) / 1000 * DashboardFragment.per_num;
        // Hours come from distance / speed and are passed to ChangeToHour as whole seconds: 5 km
        // at 20 km/h is 0.25 h, or 900 seconds; the cast drops any fraction of a second.
        String eta = speed > 0 ? ChangeToHour.changeTomin((int) (distance / speed * 3600)) : "--";
        return new String[]{String.format("%.1f", distance) + (DashboardFragment.per_num == 1.0f ? " KM" : " Miles"), eta};
    }

    /**
     * Last known fix from GPS, else from the network; null without a location permission or fix.
     */
    static Location getLastLocation(Context context) {
        // Either permission is enough; the lookup is skipped only when both are denied.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is preferred; the network fix is used only when GPS has none.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    // MainActivity.getDistance (an instance method there): spherical law of cosines with an earth
    // radius of 6371 km, in metres.
    static double getDistance(LatLng latLng1, LatLng latLng2) {
        double radLat1 = Math.PI / 180.0 * latLng1.latitude;
        double radLat2 = Math.PI / 180.0 * latLng2.latitude;
        double radLon1 = Math.PI / 180.0 * latLng1.longitude;
        double radLon2 = Math.PI / 180.0 * latLng2.longitude;
        // The central angle in radians times the radius gives the arc length in km.
        double s = Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon2 - radLon1)) * 6371.0;
        // Converted to metres; getArrivalText divides by 1000 again.
        return s * 1000;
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
}
