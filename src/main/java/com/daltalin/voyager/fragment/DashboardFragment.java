/*
 * Turns Bluetooth broadcasts from LFBluetootService into dashboard readouts and sends light
 * commands back to the vehicle. Text replies for light, unit and mode update state, and the unit
 * and mode are static so readFrame and NavigationFragment also read them. Binary frames go through
 * readFrame into the battery, speed and range views, after which showArrival recomputes the
 * to-arrival and ETA texts through NavigationFragment. The bindings, a child map fragment, a
 * location client and the receiver are all created in onCreateView; the bindings and the receiver
 * are released in onDestroyView, and the client is disconnected in onDestroy. Clicks open the
 * drawer or the search, switch tabs through the activity's bottom bar, toggle the light or save
 * the current destination as a favourite.
 */
package com.daltalin.voyager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MapSearchActivity;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.bean.MDrawer;
import com.daltalin.voyager.bean.MapSearchResultItem;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.RoundProgressBar;
import com.daltalin.voyager.utils.SearchFavoriteSave;

import java.io.UnsupportedEncodingException;

/**
 * Dashboard tab of NewMainActivity: speed, battery and range from the vehicle's frames over a map,
 * the light toggle, and the distance and time to the destination chosen in MapSearchActivity.
 */
public class DashboardFragment extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Vehicle chosen in the drawer: "h6", "voyager", "cartaidou" or "voyager05".
     */
    public static String vehicle_type = "h6";
    /**
     * True when the vehicle reports miles (+UNIT=1).
     */
    public static boolean is_km_per;
    /**
     * Factor from kilometres to the display unit: 1.0 for km, 0.62 for miles.
     */
    public static float per_num = 1.0f;
    /**
     * Riding mode the vehicle reports (+MODE=1 or +MODE=2); it sets the speed cap of 0xA1 frames.
     */
    public static int mode_cartaidou = 1;
    /**
     * Static and rebuilt by every onCreateView; onDestroy disconnects whichever client was built
     * last.
     */
    public static GoogleApiClient mGoogleApiClient_dash;

    /**
     * Five icons from lowest to highest charge, indexed by battery / 20 and clamped to 4.
     */
    private static final int[] BATTERY_ICONS = {R.mipmap.battery1, R.mipmap.battery2,
            R.mipmap.battery3, R.mipmap.battery4, R.mipmap.battery5};

    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_camera_state)
    ImageView mainCameraState;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_per)
    TextView mainSpeedPer;
    @BindView(R.id.main_battery)
    ImageView mainBattery;
    @BindView(R.id.main_remaining)
    TextView mainRemaining;
    @BindView(R.id.main_remaining_text)
    TextView main_remaining_text;
    @BindView(R.id.main_to_arrival)
    TextView mainToArrival;
    @BindView(R.id.main_eta)
    TextView mainEta;
    @BindView(R.id.main_eta_text)
    TextView main_eta_text;
    @BindView(R.id.main_to_arrival_text)
    TextView main_to_arrival_text;
    @BindView(R.id.frame_layout_dash)
    FrameLayout frame_layout_dash;
    @BindView(R.id.dashboard_search_bar)
    LinearLayout dashboard_search_bar;
    @BindView(R.id.selector_light_btn)
    ImageView selector_light_btn;
    @BindView(R.id.selector_favorite_btn)
    ImageView selector_favorite_btn;
    Unbinder unbinder;

    /**
     * Only used to delay the HLGT=? query by 200 ms, after resume and after a light command.
     */
    private Handler mHandler;
    /**
     * Null until onMapReady delivers the map from the child SupportMapFragment.
     */
    private GoogleMap mMap;
    /**
     * Last light state the vehicle reported; the light button sends the opposite command.
     */
    private boolean is_light;
    /**
     * Speed of the last frame in the display unit, used for the ETA.
     */
    private float current_speed;

    /**
     * Registered only for the disconnect and data actions; a disconnect resets the readouts, and a
     * data broadcast is checked first as a text reply and then as a binary frame, both from the
     * same bytes.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                showDefaultView();
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Stays empty when the gbk decoding fails, so no text reply matches and only the
                // frame check below can act.
                String msg = "";
                try {
                    msg = new String(data, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the vehicle's reply sets the light button's selected state; the click
                // handler never sets it itself.
                if (msg.equals("HLGT=0")) {
                    is_light = false;
                    selector_light_btn.setSelected(is_light);
                } else if (msg.equals("HLGT=1")) {
                    is_light = true;
                    selector_light_btn.setSelected(is_light);
                } else if (msg.equals("+UNIT=0")) {
                    is_km_per = false;
                    per_num = 1.0f;
                    mainSpeedPer.setText(R.string.kmh_text);
                } else if (msg.equals("+UNIT=1")) {
                    is_km_per = true;
                    per_num = 0.62f;
                    mainSpeedPer.setText(R.string.mph_text);
                } else if (msg.equals("+MODE=1")) {
                    mode_cartaidou = 1;
                } else if (msg.equals("+MODE=2")) {
                    mode_cartaidou = 2;
                }
                // The text replies above start with a letter, not 0xAA, so readFrame returns null
                // for them.
                int[] frame = readFrame(data);
                if (frame != null) {
                    int battery = frame[0];
                    int speed = frame[1];
                    // Example: battery 45 gives index 2 (battery3); 100 gives 5, clamped to 4
                    // (battery5); anything under 20 gives battery1.
                    mainBattery.setImageResource(BATTERY_ICONS[Math.min(battery / 20, 4)]);
                    main_remaining_text.setText(battery + "%");
                    // Speed arrives in tenths: 123 shows 12.3 in km/h, or 123 / 10 × 0.62 = 7.626,
                    // shown as 7.6, in mph; the value is kept for the ETA.
                    current_speed = (speed / 10.0f) * per_num;
                    mainSpeed.setText(String.format("%.1f", current_speed));
                    // The progress bar gets the speed still in tenths, scaled only by the unit
                    // factor.
                    roundProgressBar.setProgress(speed * per_num);
                    // Range assumes 25 km at 100 %: 80 % gives 80 × 25 / 100 = 20.0 KM, or 12.4
                    // Miles with the 0.62 factor.
                    float remaining_distance = ((battery * 25) * per_num / 100);
                    mainRemaining.setText(String.format("%.1f", remaining_distance) + (per_num == 1.0f ? " KM" : " Miles"));
                    // Recomputed here so the ETA follows the new speed.
                    showArrival();
                }
            }
        }
    };

    /**
     * The frame rules of LandDashFragment and LandNavigationFragment, shared by this fragment and
     * NavigationFragment: a 10-byte 0xA1 frame (battery in byte 3, speed in tenths in bytes 4-5,
     * capped at 150 in mode 1 and 250 in mode 2) or a 6-byte 0xF1 frame (battery in byte 2, speed
     * in tenths in byte 3, capped at 200), both framed by 0xAA and 0xBB. Returns {battery percent
     * capped at 100, speed in tenths}, or null for any other data.
     */
    static int[] readFrame(byte[] data) {
        int battery;
        int speed;
        // The length is checked before any byte is read, so a shorter array is never indexed out
        // of range.
        if (data.length == 10 && (data[0] & 0xff) == 0xaa && (data[9] & 0xff) == 0xbb && (data[1] & 0xff) == 0xa1) {
            battery = data[3] & 0xff;
            // Big-endian from bytes 4 and 5: bytes 1 and 44 give 256 + 44 = 300, that is 30.0,
            // which is capped to 150 in mode 1 and to 250 in mode 2.
            speed = ((data[4] & 0xff) << 8) | (data[5] & 0xff);
            if (mode_cartaidou == 1 && speed >= 150) {
                speed = 150;
            } else if (mode_cartaidou == 2 && speed >= 250) {
                speed = 250;
            }
        } else if (data.length == 6 && (data[0] & 0xff) == 0xaa && (data[5] & 0xff) == 0xbb && (data[1] & 0xff) == 0xf1) {
            battery = data[2] & 0xff;
            // One byte can carry up to 255 tenths; the cap of 200 limits this frame type to 20.0.
            speed = Math.min(data[3] & 0xff, 200);
        } else {
            return null;
        }
        // Battery is capped after either branch, so a reading of 120 is reported as 100.
        return new int[]{Math.min(battery, 100), speed};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        mHandler = new Handler();
        initView();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map goes into frame_layout_dash as a child fragment; getMapAsync later calls
        // onMapReady on this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.frame_layout_dash, mapFragment).commit();
        mapFragment.getMapAsync(this);
        mGoogleApiClient_dash = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient_dash.connect();
        // Registered once per view; onDestroyView unregisters it, so re-creating the view does not
        // register the receiver twice.
        registerBroadCast();
        return view;
    }

    private void initView() {
        // per_num is static, so a unit reported while an earlier view was alive still picks the
        // right label here.
        if (per_num == 1.0f) {
            mainSpeedPer.setText(R.string.kmh_text);
        } else {
            mainSpeedPer.setText(R.string.mph_text);
        }
        // Any other vehicle_type, such as "voyager05", leaves the light button with its layout
        // visibility.
        if (vehicle_type.equals("h6") || vehicle_type.equals("cartaidou")) {
            selector_light_btn.setVisibility(View.VISIBLE);
        } else if (vehicle_type.equals("voyager")) {
            selector_light_btn.setVisibility(View.GONE);
        }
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
        showArrival();
        // Asks the vehicle for its light state 200 ms after resuming; the HLGT=0 or HLGT=1 reply
        // sets is_light in the receiver.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("HLGT=?");
            }
        }, 200);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Recomputed on show, since the destination may have been changed or cleared while the
            // tab was hidden.
            showArrival();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with registerBroadCast in onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient_dash.disconnect();
    }

    @OnClick({R.id.open_left_btn, R.id.search_btn, R.id.speak_search_btn, R.id.main_camera_state,
            R.id.frame_layout_dash, R.id.selector_light_btn, R.id.selector_favorite_btn,
            R.id.land_location_btn, R.id.dash_speak_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_left_btn:
                ((MDrawer) getActivity()).openDrew();
                break;
            case R.id.search_btn:
                startActivity(new Intent(getActivity(), MapSearchActivity.class));
                break;
            case R.id.speak_search_btn:
                startActivity(new Intent(getActivity(), MapSearchActivity.class).putExtra("speak", true));
                break;
            case R.id.main_camera_state:
                // The camera icon and the map area switch tabs by clicking the activity's bottom
                // buttons, so the switch runs through the same button as a tap on the bottom bar.
                clickBottomButton(view, R.id.camera_bottom_btn);
                break;
            case R.id.frame_layout_dash:
                clickBottomButton(view, R.id.navigation_bottom_btn);
                break;
            case R.id.selector_light_btn:
                // Sends the opposite of the last reported state, then queries it again after 200
                // ms; the button only changes when the reply arrives.
                if (is_light) {
                    LFBluetootService.getInstent().sendString("HLGT=0");
                } else {
                    LFBluetootService.getInstent().sendString("HLGT=1");
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                break;
            case R.id.selector_favorite_btn:
                // Acts only when a destination is set; the item is built from the three
                // search_result fields, and delete runs on it before insert.
                if (NewMainActivity.search_result_id != null) {
                    MapSearchResultItem favorite = new MapSearchResultItem(NewMainActivity.search_result_address,
                            NewMainActivity.search_result_detail, NewMainActivity.search_result_id);
                    new SearchFavoriteSave(getActivity()).delete(favorite);
                    new SearchFavoriteSave(getActivity()).insert(favorite);
                    Toast.makeText(getActivity(), R.string.favorites_saved_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.land_location_btn:
                // Centres the map on the last fix at zoom 13; without a permission or a fix
                // nothing happens.
                Location location = NavigationFragment.getLastLocation(getActivity());
                if (location != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
                }
                break;
            case R.id.dash_speak_btn:
                // Listed in @OnClick but has no action here.
                break;
        }
    }

    /**
     * Switches tabs the way the activity's bottom button does. The click is posted because the
     * binders' debouncing drops a click made while another click is being handled.
     */
    static void clickBottomButton(View view, final int buttonId) {
        // Looked up from the root view, so the button can be anywhere in the window, not only in
        // this fragment's layout.
        final View button = view.getRootView().findViewById(buttonId);
        view.post(new Runnable() {
            @Override
            public void run() {
                button.performClick();
            }
        });
    }

    private void showArrival() {
        // Null means no destination; both texts then show "--", as they do for a missing fix or
        // zero speed.
        String[] arrival = NavigationFragment.getArrivalText(getActivity(), current_speed);
        mainToArrival.setText(arrival == null ? "--" : arrival[0]);
        mainEta.setText(arrival == null ? "--" : arrival[1]);
    }

    private void showDefaultView() {
        mainBattery.setImageResource(R.mipmap.default_battery_icon);
        mainSpeed.setText("0");
        roundProgressBar.setProgress(0);
        main_remaining_text.setText("0%");
        if (per_num == 1.0f) {
            mainRemaining.setText("0.0 KM");
        } else {
            mainRemaining.setText("0.0 Miles");
        }
        // With the speed at zero the ETA becomes "--" while the distance is still shown.
        current_speed = 0;
        showArrival();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept for the location button; the map is not otherwise configured here.
        mMap = googleMap;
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
