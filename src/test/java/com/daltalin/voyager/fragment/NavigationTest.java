/*
 * Drives the portrait navigation and favourite features through Robolectric. Static helpers fake
 * what the Bluetooth service broadcasts, the phone's last location fix and the chosen destination.
 * The tests then click views and read back their text. The destination lives in static fields on
 * NewMainActivity, and the unit factor and mode live in static fields on DashboardFragment, so
 * setUp resets them before every test and each test begins with no destination, kilometres and
 * mode 1. The helpers are public and static, and LandscapeTest imports broadcast, f1, text and
 * view from here.
 */
package com.daltalin.voyager.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MapSearchActivity;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.daltalin.voyager.activity.MapSearchTest.stored;
import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Data as the service broadcasts it from the vehicle. */
    public static void broadcast(byte[] data) {
        // Wraps the raw bytes in the same action and extra the service uses, then calls
        // Vehicle.idle, so a caller can assert on the updated views straight after this returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE)
                .putExtra(LFBluetootService.EXTRA_DATA, data));
        Vehicle.idle();
    }

    /** A 6-byte 0xF1 frame: battery percent and speed in tenths. */
    public static byte[] f1(int battery, int speed) {
        // The casts keep only the low 8 bits of each value, so a speed above 255 tenths cannot be
        // expressed in this frame.
        return new byte[]{(byte) 0xaa, (byte) 0xf1, (byte) battery, (byte) speed, 0, (byte) 0xbb};
    }

    /** The last fix the phone knows, with the location permission granted. */
    public static void lastFix(String provider, double lat, double lng) {
        // The permission is granted before the fix is set, so code that checks it before reading
        // the last location gets this fix. The fix is registered only for the given provider; the
        // arrival test uses the network provider and the navigation test the GPS one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    public static void destination(String placeId, String address) {
        // These are process-wide statics read by the screens under test. Passing a null address
        // also nulls the detail, which is how setUp clears any destination left by an earlier
        // test.
        NewMainActivity.search_result_id = placeId;
        NewMainActivity.search_result_address = address;
        NewMainActivity.search_result_detail = address == null ? null : address + " detail";
    }

    /** The view of the activity's fragment of that class. */
    public static View view(FragmentActivity activity, Class<?> type) {
        // Returns the view of the first attached fragment that is an instance of the class, or
        // null when none is, so callers asserting on a fragment that was never added fail with a
        // NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is missing or is not a
        // TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        Robolectric.setupService(LFBluetootService.class);
        // A factor of 1.0 keeps distances in kilometres, while 0.62 switches them to miles. These
        // statics survive between tests, so they are reset here along with the destination.
        DashboardFragment.per_num = 1.0f;
        DashboardFragment.mode_cartaidou = 1;
        destination(null, null);
    }

    @Test
    public void theFavouriteButtonStoresTheDestination() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // With no destination set, a click stores nothing, so the first assertion expects an empty
        // list.
        click(main.findViewById(R.id.selector_favorite_btn));
        assertEquals(Arrays.asList(), stored(true));

        destination("48.861,2.336", "Louvre");
        click(main.findViewById(R.id.selector_favorite_btn));
        // A second click with the same destination leaves a single stored row in the form address
        // / detail / id, so repeats are not saved twice.
        click(main.findViewById(R.id.selector_favorite_btn));
        assertEquals(Arrays.asList("Louvre / Louvre detail / 48.861,2.336"), stored(true));
        assertEquals("Saved to favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationShowsTheDestinationItsDistanceAndEta() {
        lastFix(LocationManager.GPS_PROVIDER, 0, 0);
        destination("0.1,0", "Louvre");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        click(main.findViewById(R.id.navigation_bottom_btn));
        View navigation = view(main, NavigationFragment.class);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals("Louvre", text(navigation, R.id.search_btn));
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.liner_arrival_eta).getVisibility());
        // 0.1 degree of latitude on a 6371 km sphere; standing still there is no ETA.
        assertEquals("11.1 KM", text(navigation, R.id.navigation_to_arrival));
        assertEquals("--", text(navigation, R.id.navigation_eta));

        // Speed 200 tenths reads as 20.0 km/h. Then 11.12 km / 20 km/h = 0.556 h = 2001.5 s, which
        // is 33 min 21 s, because the seconds are cut, not rounded.
        broadcast(f1(50, 200));
        assertEquals("20.0", text(navigation, R.id.navigation_speed));
        assertEquals("0:33:21", text(navigation, R.id.navigation_eta));

        click(navigation.findViewById(R.id.search_btn));
        // Tapping the destination field opens the search screen rather than editing in place.
        assertEquals(MapSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Finish clears the static id as well as the field, and hides the distance and ETA row.
        click(navigation.findViewById(R.id.navigation_finish_btn));
        assertNull(NewMainActivity.search_result_id);
        assertEquals("", text(navigation, R.id.search_btn));
        assertEquals(View.GONE, navigation.findViewById(R.id.liner_arrival_eta).getVisibility());

        // Return checks the dashboard tab, hides this fragment and shows the dashboard's.
        click(navigation.findViewById(R.id.navigation_return_btn));
        assertTrue(((RadioButton) main.findViewById(R.id.dashboard_bottom_btn)).isChecked());
        assertEquals(View.GONE, navigation.getVisibility());
        assertEquals(View.VISIBLE, view(main, DashboardFragment.class).getVisibility());
    }

    @Test
    public void arrivalNeedsADestinationAndAFixAndFollowsTheUnit() {
        Context context = RuntimeEnvironment.getApplication();
        // With no destination the method returns null instead of placeholders; with a destination
        // but no fix both fields read "--".
        assertNull(NavigationFragment.getArrivalText(context, 20));
        destination("1.0,0", "North");
        assertArrayEquals(new String[]{"--", "--"}, NavigationFragment.getArrivalText(context, 20));
        lastFix(LocationManager.NETWORK_PROVIDER, 0, 0);
        // 111.2 km at 20 km/h is over an hour.
        assertArrayEquals(new String[]{"111.2 KM", "5:33:35"}, NavigationFragment.getArrivalText(context, 20));
        // At factor 0.62, 111.2 km shows as 68.9 Miles. The speed argument is in the display unit
        // too: 20 km/h × 0.62 = 12.4, so the ETA stays 5:33:35.
        DashboardFragment.per_num = 0.62f;
        assertArrayEquals(new String[]{"68.9 Miles", "5:33:35"}, NavigationFragment.getArrivalText(context, 12.4f));
        // A speed of zero gives no ETA but still shows the distance.
        assertArrayEquals(new String[]{"68.9 Miles", "--"}, NavigationFragment.getArrivalText(context, 0));
    }
}
