/*
 * Drives the main tabbed screen under Robolectric against a simulated vehicle. Each test opens the
 * activity and links the Bluetooth service to a Vehicle that answers in place of the hardware. It
 * then clicks views, feeds in frames and text replies, and checks the tabs, the drawer and the
 * dashboard and navigation readouts. Several screens keep their state in static fields, so the
 * same reset runs before and after every test. Helpers from other test classes supply the click
 * that drains the main looper, the frame builder, the next started screen, and the GPS fix and
 * destination. Delayed commands such as the light query only go out when the main looper is idled
 * for a given duration.
 */
package com.daltalin.voyager.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.DiscoverActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.fragment.CameraFragment;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.fragment.MainLeftFragment;
import com.daltalin.voyager.fragment.NavigationFragment;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.RoundProgressBar;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.daltalin.voyager.activity.MainActivityTest.frame;
import static com.daltalin.voyager.activity.MainActivityTest.map;
import static com.daltalin.voyager.activity.MainActivityTest.nextScreen;
import static com.daltalin.voyager.activity.OnboardingTest.click;
import static com.daltalin.voyager.fragment.NavigationTest.destination;
import static com.daltalin.voyager.fragment.NavigationTest.lastFix;
import static com.daltalin.voyager.fragment.NavigationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /**
     * Started once per test; open() connects it to the vehicle's address, and the light-toggle
     * test connects it again after a drop.
     */
    private LFBluetootService service;
    /**
     * Stands in for the hardware: what the app writes is read back with received(), while send and
     * dropConnection push replies or a disconnect into the app.
     */
    private Vehicle vehicle;
    private NewMainActivity main;
    /**
     * Kept so a test can take the activity through the rest of its lifecycle (pause, stop,
     * destroy).
     */
    private ActivityController<NewMainActivity> controller;

    @Before
    public void setUp() {
        // Resetting here as well means the first test starts from the same statics as later ones,
        // whatever an earlier test class left behind.
        resetStatics();
        BluetoothAdapter.getDefaultAdapter().enable();
        service = Robolectric.setupService(LFBluetootService.class);
        // This address is the one open() connects the service to.
        vehicle = new Vehicle("00:11:22:33:44:55", "H6", "1234", "imoogoo-vyg01");
    }

    /** The screens keep their state in statics, which outlive a test. */
    @After
    public void resetStatics() {
        DashboardFragment.vehicle_type = "h6";
        DashboardFragment.is_km_per = false;
        DashboardFragment.per_num = 1.0f;
        DashboardFragment.mode_cartaidou = 1;
        NewMainActivity.search_result_id = null;
        NewMainActivity.search_result_address = null;
        NewMainActivity.search_result_detail = null;
        MainActivity.vehicle_type = "voyager";
    }

    private void open() {
        // setup() runs create, start, resume and visible, so the fragments are attached before the
        // vehicle connects.
        controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = controller.get();
        // The service connects first, and accept() completes the link on the vehicle's side.
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        // The dashboard asks for the light state 200 ms after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Fails every test early if the dashboard's first request never reached the vehicle.
        assertEquals("HLGT=?", vehicle.received());
    }

    /**
     * Lets the display run for a while: Robolectric's legacy graphics never draw the window, and the
     * drawer only slides while it is drawn.
     */
    private void frames(long millis) {
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each step draws the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // One step is 16 ms, about one display frame. 400 ms gives 25 steps; 500 ms gives 32
        // steps, 512 ms in all, because the last step starts at 496.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds, or
     * null when none was added; the camera checks rely on that null before the permission is
     * granted.
     */
    private Fragment tab(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Reads the resource the image's drawable was built from, so a test can compare it with an
     * R.mipmap id.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Switching tabs hides the previous fragment rather than removing it, and the camera tab is
     * only added once a permission result reports a grant.
     */
    @Test
    public void bottomButtonsShowEachTabOnceAndTheCameraAfterItsPermission() {
        open();
        Fragment dashboard = tab(DashboardFragment.class);
        assertTrue(dashboard.isVisible());
        click(main.findViewById(R.id.navigation_bottom_btn));
        Fragment navigation = tab(NavigationFragment.class);
        assertTrue(navigation.isVisible());
        assertTrue(dashboard.isHidden());
        click(main.findViewById(R.id.dashboard_bottom_btn));
        assertTrue(dashboard.isVisible());
        assertTrue(navigation.isHidden());
        // After the dashboard is shown twice, 3 fragments remain, so showing a tab again reuses it
        // and adds nothing.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());

        click(main.findViewById(R.id.camera_bottom_btn));
        // The camera button first requests the permission, and no camera fragment exists until the
        // result arrives.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(tab(CameraFragment.class));
        // A denied result with the same request code still leaves the camera tab absent.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(tab(CameraFragment.class));
        // The grant is recorded on the application shadow before the granted result is delivered.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Vehicle.idle();
        Fragment camera = tab(CameraFragment.class);
        assertTrue(camera.isVisible());
        assertTrue(dashboard.isHidden());
        // The fragment's private camera field is read by reflection so the shadow can report
        // preview and release.
        Camera preview = ReflectionHelpers.getField(camera, "mCamera");
        assertTrue(shadowOf(preview).isPreviewing());
        click(main.findViewById(R.id.navigation_bottom_btn));
        assertTrue(camera.isHidden());
        // Leaving the camera tab releases the camera; it is not only hidden.
        assertTrue(shadowOf(preview).isReleased());
        click(main.findViewById(R.id.camera_bottom_btn));
        assertTrue(camera.isVisible());
    }

    /**
     * Opening the drawer sends GETDEVID. The reply, together with the stored "vehicle" preference,
     * sets the dashboard's type and whether the light row shows.
     */
    @Test
    public void theDrawerAsksTheVehicleItsNameAndItsRowsOpenTheirScreens() {
        open();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerlayout);
        View light = main.findViewById(R.id.main_fragment_light);
        assertEquals(View.GONE, light.getVisibility());
        click(main.findViewById(R.id.open_left_btn));
        // 400 ms of drawn frames lets the slide finish before the drawer is checked.
        frames(400);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("GETDEVID", vehicle.received());
        // The preference is written before the reply, so the refresh the reply triggers sees
        // "voyager" and shows the light row.
        MyApplication.preferences.edit().putString("vehicle", "voyager").commit();
        vehicle.answer();
        assertEquals("voyager", DashboardFragment.vehicle_type);
        assertEquals(View.VISIBLE, light.getVisibility());

        click(light);
        assertEquals(LightActivity.class.getName(), nextScreen(main));
        // After a row click the drawer is still open through the first 500 ms and has closed by
        // the end of the second 500 ms.
        frames(500);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        frames(500);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));

        // The static type in MainActivity picks the light screen: "voyager05" leads to
        // LightVehicleFiveActivity instead of LightActivity.
        MainActivity.vehicle_type = "voyager05";
        click(light);
        assertEquals(LightVehicleFiveActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.main_fragment_setting));
        assertEquals(SettingActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.main_fragment_version));
        assertEquals(VersionActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.main_fragment_share));
        // The share row opens the range settings screen.
        assertEquals(RangeSettingActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.main_fragment_bluetooth));
        assertEquals(DiscoverActivity.class.getName(), nextScreen(main));

        // Only the names the drawer knows change the type; any "imoogoo" reply refreshes the rows.
        MyApplication.preferences.edit().putString("vehicle", "h6").commit();
        // "imoogoo-vyg03" maps to "cartaidou". The unknown "imoogoo-xyz" keeps that type, but
        // still hides the light row because the preference now reads "h6".
        vehicle.send("imoogoo-vyg03");
        assertEquals("cartaidou", DashboardFragment.vehicle_type);
        vehicle.send("imoogoo-xyz");
        assertEquals("cartaidou", DashboardFragment.vehicle_type);
        assertEquals(View.GONE, light.getVisibility());

        // The drawer stops listening when the screen goes.
        controller.pause().stop().destroy();
        // After destroy, no registered receiver may belong to MainLeftFragment or to one of its
        // nested or anonymous classes, whose names all start with its name.
        for (ShadowApplication.Wrapper receiver : shadowOf(main.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver.getClass().getName().startsWith(MainLeftFragment.class.getName()));
        }
    }

    /**
     * The first back press only shows the exit toast and leaves the activity running; the second
     * finishes it.
     */
    @Test
    public void backTwiceExits() {
        open();
        main.onBackPressed();
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void dashboardAndNavigationFollowFramesUnitsAndModesAndTheLightToggles() {
        open();
        // Visiting the navigation tab first creates its view, so both readouts can be checked
        // against the same frames.
        click(main.findViewById(R.id.navigation_bottom_btn));
        click(main.findViewById(R.id.dashboard_bottom_btn));
        View dash = tab(DashboardFragment.class).getView();
        View nav = tab(NavigationFragment.class).getView();
        // Long frame: 0x50 is 80 and shows as 80%. 0x96 is 150, which shows as speed 15.0 and as
        // ring progress 150.
        vehicle.send(frame(0xaa, 0xa1, 0, 0x50, 0x00, 0x96, 0, 0, 0, 0xbb));
        assertEquals("15.0 80% 20.0 KM", text(dash, R.id.main_speed) + " " + text(dash, R.id.main_remaining_text)
                + " " + text(dash, R.id.main_remaining));
        assertEquals(R.mipmap.battery5, icon(dash, R.id.main_battery));
        assertEquals(150f, ((RoundProgressBar) dash.findViewById(R.id.roundProgressBar)).getProgress(), 0f);
        assertEquals("15.0 80% 20.0 KM", text(nav, R.id.navigation_speed) + " " + text(nav, R.id.navigation_remaining_text)
                + " " + text(nav, R.id.navigation_remaining));
        assertEquals(R.mipmap.navigation_battery5, icon(nav, R.id.navigation_battery));

        // Mode 1 holds the speed at 15.0, mode 2 at 25.0; the battery stops at 100.
        vehicle.send(frame(0xaa, 0xa1, 0, 0xc8, 0x01, 0x2c, 0, 0, 0, 0xbb));
        assertEquals("15.0 100%", text(dash, R.id.main_speed) + " " + text(dash, R.id.main_remaining_text));
        // After +MODE=2 the same frame shows 25.0 instead of 15.0.
        vehicle.send("+MODE=2");
        vehicle.send(frame(0xaa, 0xa1, 0, 0xc8, 0x01, 0x2c, 0, 0, 0, 0xbb));
        assertEquals("25.0", text(dash, R.id.main_speed));

        // Miles scale the speeds and both ranges.
        vehicle.send("+UNIT=1");
        assertTrue(DashboardFragment.is_km_per);
        assertEquals(main.getString(R.string.mph_text), text(dash, R.id.main_speed_per));
        assertEquals(main.getString(R.string.mph_text), text(nav, R.id.navigation_speed_per));
        // The short frame: battery in byte 2, speed in byte 3 held at 20.0.
        vehicle.send(frame(0xaa, 0xf1, 0x0c, 0xfa, 0, 0xbb));
        // 20.0 km/h scaled by 0.62 gives 12.4. Battery 0x0c is 12, which picks the battery1 icon.
        assertEquals("12.4 1.9 Miles", text(dash, R.id.main_speed) + " " + text(dash, R.id.main_remaining));
        assertEquals("12.4 1.9 Miles", text(nav, R.id.navigation_speed) + " " + text(nav, R.id.navigation_remaining));
        assertEquals(R.mipmap.battery1, icon(dash, R.id.main_battery));

        // A bad header or tail, another command or another length change nothing.
        vehicle.send(frame(0xab, 0xf1, 0x50, 0x10, 0, 0xbb));
        vehicle.send(frame(0xaa, 0xf1, 0x50, 0x10, 0, 0xbc));
        vehicle.send(frame(0xaa, 0xa2, 0, 0x50, 0x00, 0x10, 0, 0, 0, 0xbb));
        vehicle.send(frame(0xaa, 0xa1, 0, 0x50, 0x00, 0x10, 0, 0, 0xbb));
        // Both readouts still show 12.4 from the last valid frame.
        assertEquals("12.4 12.4", text(dash, R.id.main_speed) + " " + text(nav, R.id.navigation_speed));
        vehicle.send("+UNIT=0");
        // +UNIT=0 puts the scale back to 1.0.
        assertEquals(1.0f, DashboardFragment.per_num, 0f);

        // A dropped link resets both tabs to zero readings and the dashboard to the default
        // battery icon.
        vehicle.dropConnection();
        assertEquals("0 0.0 KM", text(dash, R.id.main_speed) + " " + text(dash, R.id.main_remaining));
        assertEquals(0f, ((RoundProgressBar) dash.findViewById(R.id.roundProgressBar)).getProgress(), 0f);
        assertEquals("0 0%", text(nav, R.id.navigation_speed) + " " + text(nav, R.id.navigation_remaining_text));
        assertEquals(R.mipmap.default_battery_icon, icon(dash, R.id.main_battery));

        // Reconnects, so the light button has a link to send on.
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        View light = dash.findViewById(R.id.selector_light_btn);
        click(light);
        // The click sends HLGT=1 at once, and the state query follows 200 ms later.
        assertEquals("HLGT=1", vehicle.received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("HLGT=?", vehicle.received());
        vehicle.send("HLGT=1");
        // Only the vehicle's HLGT=1 reply selects the button, and the next click then sends
        // HLGT=0.
        assertTrue(light.isSelected());
        click(light);
        assertEquals("HLGT=0", vehicle.received());
    }

    @Test
    public void dashboardClicksOpenSearchSwitchTabsAndShowTheWayToTheDestination() {
        // The fix and destination are set before open(), so the dashboard has both when it starts.
        lastFix(LocationManager.GPS_PROVIDER, 22.5, 114.0);
        destination("22.6,114.0", "Harbour");
        open();
        View dash = tab(DashboardFragment.class).getView();
        click(dash.findViewById(R.id.search_btn));
        assertEquals(MapSearchActivity.class.getName(), nextScreen(main));
        click(dash.findViewById(R.id.frame_layout_dash));
        assertTrue(tab(NavigationFragment.class).isVisible());
        click(main.findViewById(R.id.dashboard_bottom_btn));
        click(dash.findViewById(R.id.main_camera_state));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The two points are 0.1 degree of latitude apart, about 11.12 km, shown as 11.1 KM. The
        // ETA stays "--" until a speed arrives.
        assertEquals("11.1 KM --", text(dash, R.id.main_to_arrival) + " " + text(dash, R.id.main_eta));
        vehicle.send(frame(0xaa, 0xa1, 0, 0x50, 0x00, 0x96, 0, 0, 0, 0xbb));
        // At 15.0 km/h, 11.12 km takes about 2669 s, shown as 0:44:28.
        assertEquals("11.1 KM 0:44:28", text(dash, R.id.main_to_arrival) + " " + text(dash, R.id.main_eta));

        // The map lives in the dashboard's own child fragment manager, under the frame_layout_dash
        // container.
        SupportMapFragment mapFragment = (SupportMapFragment) tab(DashboardFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.frame_layout_dash);
        assertTrue(mapFragment.getView().isShown());
        click(dash.findViewById(R.id.land_location_btn));
        // The location button centres the map camera on the fix, latitude 22.5.
        assertEquals(22.5, map(mapFragment).getCameraPosition().target.latitude, 1e-6);
    }
}
