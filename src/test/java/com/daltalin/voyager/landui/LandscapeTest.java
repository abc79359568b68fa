/*
 * Checks the landscape screens: turning the phone starts a landscape activity from either main
 * screen, and their tabs, camera permission, place search, readouts and light control are then
 * driven by clicks and fake vehicle data. Frames arrive through the broadcast helper borrowed from
 * NavigationTest, in two layouts: a1, built here, and f1. Search reuses the geocoder and row
 * helpers of MapSearchTest. DashboardFragment's static unit factor, mode and vehicle type are
 * reset before each test because some tests change them. The light test needs a connected Vehicle,
 * which answers the commands the app writes and replies with its own.
 */
package com.daltalin.voyager.landui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MainActivity;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.utils.RoundProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import java.time.Duration;
import java.util.Arrays;

import static com.daltalin.voyager.activity.MapSearchTest.choose;
import static com.daltalin.voyager.activity.MapSearchTest.geocoderFinds;
import static com.daltalin.voyager.activity.MapSearchTest.place;
import static com.daltalin.voyager.activity.MapSearchTest.rows;
import static com.daltalin.voyager.activity.MapSearchTest.search;
import static com.daltalin.voyager.activity.MapSearchTest.stored;
import static com.daltalin.voyager.activity.OnboardingTest.click;
import static com.daltalin.voyager.fragment.NavigationTest.broadcast;
import static com.daltalin.voyager.fragment.NavigationTest.f1;
import static com.daltalin.voyager.fragment.NavigationTest.text;
import static com.daltalin.voyager.fragment.NavigationTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandscapeTest {

    /**
     * Kept from setUp so a test can connect the service to a fake vehicle's address.
     */
    private LFBluetootService service;

    /** A 10-byte 0xA1 frame: battery percent and speed in tenths (bytes 4-5). */
    private static byte[] a1(int battery, int speed) {
        // Speed is split big-endian over two bytes, so values above 255 fit, unlike f1. For
        // example, a1(80, 200) puts 0x00 then 0xC8 in bytes 4 and 5.
        return new byte[]{(byte) 0xaa, (byte) 0xa1, 0, (byte) battery, (byte) (speed >> 8), (byte) speed, 0, 0, 0, (byte) 0xbb};
    }

    private static int icon(View root, int id) {
        // Yields the resource id the ImageView's drawable was loaded from, so icons can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Turns the phone landscape as Android tells an activity that handles the change itself. */
    private static <T extends Activity> Intent turnLandscape(ActivityController<T> controller) {
        T activity = controller.get();
        // Landscape qualifiers must be set before the configuration is copied, so the new
        // Configuration carries the landscape orientation.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // The same instance after the change shows the activity handled it itself instead of being
        // recreated. The intent it started in response is what the caller launches next.
        assertSame(activity, controller.get());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        service = Robolectric.setupService(LFBluetootService.class);
        DashboardFragment.per_num = 1.0f;
        DashboardFragment.mode_cartaidou = 1;
        // The vehicle type is set for every test because the fragments read it as a static
        // alongside the mode.
        DashboardFragment.vehicle_type = "h6";
    }

    @Test
    public void newMainTurnedLandscapeOpensTabsAndSearchPanel() {
        Intent opened = turnLandscape(Robolectric.buildActivity(NewMainActivity.class).setup());
        assertEquals(MainLandActivity.class.getName(), opened.getComponent().getClassName());
        // The landscape activity is built from the very intent the portrait one started, so any
        // extras it carried reach it.
        MainLandActivity land = Robolectric.buildActivity(MainLandActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, view(land, LandDashFragment.class).getVisibility());

        click(land.findViewById(R.id.navigation_bottom_btn));
        assertEquals(View.GONE, view(land, LandDashFragment.class).getVisibility());
        assertEquals(View.VISIBLE, view(land, LandNavigationFragment.class).getVisibility());
        // Without the camera permission, the first click only asks for it. After the grant, the
        // second click switches to the camera fragment and hides navigation.
        click(land.findViewById(R.id.camera_bottom_btn));
        assertEquals(Manifest.permission.CAMERA, shadowOf(land).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(land.findViewById(R.id.camera_bottom_btn));
        assertEquals(View.VISIBLE, view(land, LandCameraFragment.class).getVisibility());
        assertEquals(View.GONE, view(land, LandNavigationFragment.class).getVisibility());
        // The location button returns to the navigation tab, re-checking its radio button.
        click(land.findViewById(R.id.land_location_btn));
        assertTrue(((RadioButton) land.findViewById(R.id.navigation_bottom_btn)).isChecked());
        assertEquals(View.VISIBLE, view(land, LandNavigationFragment.class).getVisibility());

        // The geocoder is stubbed to return one place, so the result list has exactly one row to
        // choose.
        geocoderFinds(land, place("Louvre", "Rue de Rivoli, Paris", 48.861, 2.336));
        search(land, "louvre");
        assertEquals(Arrays.asList("Louvre / Rue de Rivoli, Paris"), rows(land, R.id.listview_result));
        choose(land, R.id.listview_result, 0);
        // Choosing a result stores its id as "lat,lng", fills the search field, hides both the
        // result and history lists, and adds one history row. The activity keeps running.
        assertEquals("48.861,2.336", NewMainActivity.search_result_id);
        assertEquals("Louvre", text(land.getWindow().getDecorView(), R.id.search_btn));
        assertEquals(View.GONE, land.findViewById(R.id.listview_result).getVisibility());
        assertEquals(View.GONE, land.findViewById(R.id.listview_history).getVisibility());
        assertEquals(Arrays.asList("Louvre / Rue de Rivoli, Paris / 48.861,2.336"), stored(false));
        assertFalse(land.isFinishing());

        click(land.findViewById(R.id.land_screen_btn));
        assertTrue(land.isFinishing());
    }

    @Test
    public void landFragmentsShowFramesAndToggleTheLight() {
        // The adapter is enabled and the vehicle accepts the connection before the activity
        // starts, so the light commands have a live link to travel over.
        BluetoothAdapter.getDefaultAdapter().enable();
        Vehicle vehicle = new Vehicle("00:11:22:33:44:55", "VOYAGER", "1234", "imoogoo-vyg01");
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        MainLandActivity land = Robolectric.buildActivity(MainLandActivity.class).setup().get();
        click(land.findViewById(R.id.navigation_bottom_btn));
        View dash = view(land, LandDashFragment.class);
        View navigation = view(land, LandNavigationFragment.class);

        // Battery 80 shows the top band. In mode 1 a speed of 20.0 shows as 15.0, while 14.9 in
        // the next test passes unchanged, so mode 1 holds speed at 15.0.
        broadcast(a1(80, 200));
        assertEquals(R.mipmap.battery5, icon(dash, R.id.main_battery));
        assertEquals("80%", text(dash, R.id.main_remaining_text));
        assertEquals("15.0", text(dash, R.id.main_speed));
        // Dash and navigation both take their remaining range from the same frame, 20.0 KM at 80%
        // here.
        assertEquals("20.0 KM", text(dash, R.id.main_remaining));
        assertEquals(R.mipmap.navigation_battery5, icon(navigation, R.id.navigation_battery));
        assertEquals("15.0", text(navigation, R.id.navigation_speed));
        assertEquals("20.0 KM", text(navigation, R.id.navigation_remaining));
        // A text message, not a binary frame, switches the speed unit label to mph.
        broadcast("+UNIT=1".getBytes());
        assertEquals(land.getString(R.string.mph_text), text(navigation, R.id.navigation_speed_per));

        click(land.findViewById(R.id.dashboard_bottom_btn));
        click(dash.findViewById(R.id.selector_light_btn));
        // A click sends the on command at once; after 200 ms the app asks for the light state, and
        // only the vehicle's reply selects the button.
        assertEquals("HLGT=1", vehicle.received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("HLGT=?", vehicle.received());
        vehicle.send("HLGT=1");
        assertTrue(dash.findViewById(R.id.selector_light_btn).isSelected());
        // With the button selected, a click sends the off command.
        click(dash.findViewById(R.id.selector_light_btn));
        assertEquals("HLGT=0", vehicle.received());
    }

    @Test
    public void mainTurnedLandscapeOpensReadoutsBesideTheSearchPanel() {
        Intent opened = turnLandscape(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(LandMainActivity.class.getName(), opened.getComponent().getClassName());
        LandMainActivity land = Robolectric.buildActivity(LandMainActivity.class, opened).setup().get();
        // In f1(30, 125), 125 tenths is 12.5 and 30% falls in the second battery band, as 20 does
        // in the next test.
        broadcast(f1(30, 125));
        assertEquals(R.mipmap.battery2, icon(land.getWindow().getDecorView(), R.id.main_battery));
        assertEquals("12.5", text(land.getWindow().getDecorView(), R.id.main_speed));

        geocoderFinds(land, place("Big Ben", "London", 51.5, -0.12));
        search(land, "big ben");
        choose(land, R.id.listview_result, 0);
        // On this screen too, choosing a result writes the static address NewMainActivity keeps.
        assertEquals("Big Ben", NewMainActivity.search_result_address);
        assertEquals("Big Ben", text(land.getWindow().getDecorView(), R.id.search_btn));

        click(land.findViewById(R.id.land_screen_btn));
        assertTrue(land.isFinishing());
    }

    @Test
    public void speedCapsBatteryBandsAndBadFrames() {
        MainLandActivity land = Robolectric.buildActivity(MainLandActivity.class).setup().get();
        click(land.findViewById(R.id.navigation_bottom_btn));
        View dash = view(land, LandDashFragment.class);
        View navigation = view(land, LandNavigationFragment.class);

        // Band edges: 19% uses the first icon and 20% the second, on the dash and navigation
        // alike.
        broadcast(a1(19, 149));
        assertEquals(R.mipmap.battery1, icon(dash, R.id.main_battery));
        assertEquals(R.mipmap.navigation_battery1, icon(navigation, R.id.navigation_battery));
        assertEquals("14.9", text(dash, R.id.main_speed));
        broadcast(a1(20, 300));
        assertEquals(R.mipmap.battery2, icon(dash, R.id.main_battery));
        assertEquals(R.mipmap.navigation_battery2, icon(navigation, R.id.navigation_battery));
        DashboardFragment.mode_cartaidou = 2;
        // A battery value of 200 shows as 100%. Mode 2 holds a speed of 30.0 at 25.0, while mode 3
        // lets 30.0 through.
        broadcast(a1(200, 300));
        assertEquals("100%", text(dash, R.id.main_remaining_text));
        assertEquals("25.0", text(dash, R.id.main_speed));
        assertEquals("25.0", text(navigation, R.id.navigation_speed));
        DashboardFragment.mode_cartaidou = 3;
        broadcast(a1(100, 300));
        assertEquals("30.0", text(dash, R.id.main_speed));
        assertEquals("30.0", text(navigation, R.id.navigation_speed));
        // An f1 frame after a1 frames still updates the same readouts and moves the battery to the
        // third band at 50%.
        broadcast(f1(50, 250));
        assertEquals("20.0", text(dash, R.id.main_speed));
        assertEquals(R.mipmap.battery3, icon(dash, R.id.main_battery));

        // Miles scale the dash's range and the navigation's.
        DashboardFragment.per_num = 0.62f;
        // At factor 0.62, the 20.0 km range at 80% becomes 12.4 Miles, and 10.0 km/h becomes 6.2.
        broadcast(f1(80, 100));
        assertEquals("12.4 Miles", text(dash, R.id.main_remaining));
        assertEquals("12.4 Miles", text(navigation, R.id.navigation_remaining));
        assertEquals("6.2", text(navigation, R.id.navigation_speed));

        // Zeroing the last byte spoils the frame's end marker; the frame is ignored and speed
        // stays at the previous 6.2.
        byte[] bad = a1(10, 50);
        bad[9] = 0;
        broadcast(bad);
        assertEquals("6.2", text(dash, R.id.main_speed));
        // On disconnect, speed drops to "0", the ring to zero, the range to 0.0 in the current
        // unit, and the battery icon reverts to its default.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LFBluetootService.ACTION_GATT_DISCONNECTED));
        Vehicle.idle();
        assertEquals("0", text(dash, R.id.main_speed));
        assertEquals(0f, ((RoundProgressBar) dash.findViewById(R.id.roundProgressBar)).getProgress(), 0f);
        assertEquals("0.0 Miles", text(navigation, R.id.navigation_remaining));
        assertEquals(R.mipmap.default_battery_icon, icon(dash, R.id.main_battery));
    }
}
