package com.daltalin.voyager.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.database.GPSInfoService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RideTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    /** About 5 m of latitude, by MapActivity.getDistance's earth radius. */
    private static final double STEP = 5 / 111194.93;

    /**
     * Elapsed-realtime clock of the simulated locations, in nanoseconds; it starts at 0 in each
     * test because JUnit makes a new instance per test method.
     */
    private long fixTime;
    /** The speed the next fixes report, in m/s. */
    private float speed;

    /**
     * Runs everything queued on the main looper, so broadcasts, location callbacks and posted
     * timer ticks are handled before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main loop until the ride timer's ticks have put the text up (real seconds pass). */
    private static void waitFor(Activity activity, int id, String expected) throws InterruptedException {
        // At most 500 rounds of 10 ms sleeps, so at least 5 s pass before the assertion below
        // fails with whatever text is shown.
        for (int i = 0; i < 500 && !expected.equals(text(activity, id)); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, text(activity, id));
    }

    private static ShadowLocationManager locations() {
        // Locations simulated on this shadow reach the listeners registered with the application's
        // LocationManager.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE));
    }

    private void fix(double latitude, double longitude, float accuracy) {
        // Defaults to the GPS provider, which each test enables first.
        fix(LocationManager.GPS_PROVIDER, latitude, longitude, accuracy);
    }

    /** A fix as the phone reports it, more than the requested second after the one before. */
    private void fix(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setSpeed(speed);
        // The wall-clock time is set too, in addition to the elapsed-realtime stamp below.
        location.setTime(System.currentTimeMillis());
        // 2_000_000_000 ns is 2 s, so each location is stamped 2 s after the previous one on the
        // elapsed clock.
        fixTime += 2_000_000_000L;
        location.setElapsedRealtimeNanos(fixTime);
        // The location is handed to the listeners, then idle() flushes their work onto the main
        // looper.
        locations().simulateLocation(location);
        idle();
    }

    /** A frame as LFBluetootService broadcasts it. */
    static void frame(int... bytes) {
        // Taking ints lets callers write bytes such as 0xAA without casts; the cast keeps the low
        // 8 bits, so 0xAA becomes -86.
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        // The activity's receiver runs only once idle() below has drained the looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LFBluetootService.ACTION_DATA_AVAILABLE)
                .putExtra(LFBluetootService.EXTRA_DATA, data));
        idle();
    }

    static GoogleMap map(FragmentActivity activity) {
        // A one-element array, because the lambda cannot assign a local variable.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // This is null unless the map callback ran inside getMapAsync.
        return map[0];
    }

    @Test
    public void rideIsTimedMeasuredDrawnAndSaved() throws Exception {
        // The location below is posted before the activity exists, so it is the only position the
        // activity can find; the camera is later expected at 22.5.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(22.5, 114.0, 5);
        // setup() takes the activity through create, start, resume and visible.
        MapActivity ride = Robolectric.buildActivity(MapActivity.class).setup().get();
        click(ride.findViewById(R.id.sport_top_iv));
        assertEquals(ActivitiesAcvitity.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());
        // The music button opens a player only where the phone has one.
        shadowOf(ride.getApplication()).checkActivities(true);
        shadowOf(ride).clearNextStartedActivities();
        click(ride.findViewById(R.id.sport_music));
        assertNull(shadowOf(ride).getNextStartedActivity());

        // Without the permission start only asks for it.
        click(ride.findViewById(R.id.sport_button_start));
        assertEquals(FINE, shadowOf(ride).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.sport_button_start).getVisibility());
        shadowOf(ride.getApplication()).grantPermissions(FINE);
        // Robolectric does not answer the permission request itself, so the result is delivered by
        // hand with request code 1.
        ride.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        GoogleMap map = map(ride);
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-9);
        // The camera is centred on the first location and the marker uses the green icon.
        assertEquals(R.mipmap.location_green, map.getMarkers().get(0).getIcon().getResourceId());

        click(ride.findViewById(R.id.sport_button_start));
        assertEquals(View.GONE, ride.findViewById(R.id.sport_button_start).getVisibility());
        assertEquals(View.VISIBLE, ride.findViewById(R.id.sport_rl_unstart).getVisibility());
        // The first tick comes at once, before any speed; each later one adds a second at the last speed.
        waitFor(ride, R.id.sport_text_time, "0:00:00");
        frame(0xAA, 0xA1, 0, 0, 0x00, 0xB4, 0, 0, 0, 0xBB); // 18.0 km/h
        // 18 / 1.609344 = 11.18, shown as "11.2 MPH".
        assertEquals("11.2 MPH", text(ride, R.id.sport_text_speed));
        // STEP of latitude is 5 m north of the start location.
        fix(22.5 + STEP, 114.0, 5);
        waitFor(ride, R.id.sport_text_time, "0:00:02");
        click(ride.findViewById(R.id.sport_button_pause));
        assertEquals("Resume", text(ride, R.id.sport_button_pause));
        // 2 s at 18 km/h: 0.01 km in 3 s.
        assertEquals("0.01 Mi", text(ride, R.id.sport_text_distance));
        // 0.01 km in 3 s is 12 km/h, or 7.46 mph, shown as "7.5". The 10 m of distance is 0.0062
        // mi, which rounds to "0.01".
        assertEquals("7.5 MPH", text(ride, R.id.sport_text_avg_speed));
        // More than a second of real time passes while paused, and the clock must not move.
        Thread.sleep(1200);
        idle();
        assertEquals("0:00:02", text(ride, R.id.sport_text_time));

        click(ride.findViewById(R.id.sport_button_pause));
        assertEquals("Pause", text(ride, R.id.sport_button_pause));
        waitFor(ride, R.id.sport_text_time, "0:00:03");
        frame(0xAA, 0xF1, 0x00, 0xFA, 0, 0xBB); // 25.0 km/h
        // 25 / 1.609344 = 15.53, shown as "15.5 MPH".
        assertEquals("15.5 MPH", text(ride, R.id.sport_text_speed));
        fix(22.5 + 2 * STEP, 114.0, 5);
        // The track holds the locations at STEP and 2 STEP. The start location came before the
        // ride, and the pause did not split the line.
        List<LatLng> track = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(2, track.size());
        assertEquals(22.5 + 2 * STEP, track.get(1).latitude, 1e-9);
        waitFor(ride, R.id.sport_text_time, "0:00:04");

        // 3 s at 18 km/h and 1 s at 25 km/h in 5 ticks.
        click(ride.findViewById(R.id.sport_button_finish));
        Intent history = shadowOf(ride).getNextStartedActivity();
        assertEquals(ActivitiesToHistory.class.getName(), history.getComponent().getClassName());
        // 3 s at 5 m/s plus 1 s at 6.944 m/s is 21.944 m, or 0.0219 km, shown as "0.02".
        assertEquals("0.02", history.getStringExtra("distance"));
        assertEquals("5", history.getStringExtra("time"));
        assertEquals("25.0", history.getStringExtra("topSpeed"));
        // 0.0219444 km over 5 s, times 3600, is 15.8 km/h.
        assertEquals(15.8, Double.valueOf(history.getStringExtra("avgSpeed")), 1e-6);
        // select() returns the saved rides; the row just written is expected first.
        Cursor row = new GPSInfoService(ride).select();
        assertTrue(row.moveToNext());
        assertEquals(history.getStringExtra("timeInterval"), row.getString(row.getColumnIndex("timeInterval")));
        // The database keeps the unrounded distance, while the intent carries the two-decimal
        // text.
        assertEquals(0.0219444, Double.valueOf(row.getString(row.getColumnIndex("distance"))), 1e-6);
        assertEquals("5", row.getString(row.getColumnIndex("time")));
        assertEquals("25.0", row.getString(row.getColumnIndex("topspeed")));
        JSONArray saved = new JSONArray(row.getString(row.getColumnIndex("location")));
        assertEquals(2, saved.length());
        assertEquals(history.getStringExtra("location"), row.getString(row.getColumnIndex("location")));
        // After finishing, the start button shows again, ready for a new ride.
        assertEquals(View.VISIBLE, ride.findViewById(R.id.sport_button_start).getVisibility());
    }

    @Test
    public void trackKeepsFixesOneToTenMetresApartWhileRidingAccurately() throws Exception {
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The network provider is enabled so that the network location below reaches the activity.
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        fix(22.5, 114.0, 5);
        // The controller is kept so that the activity can be paused, stopped and destroyed at the
        // end.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity ride = controller.get();
        GoogleMap map = map(ride);
        fix(22.5 + STEP, 114.0, 5); // not riding yet
        click(ride.findViewById(R.id.sport_button_start));
        fix(22.5 + 2 * STEP, 114.0, 5); // kept
        // Ten steps, 50 m, from the kept point at 2 STEP; the test expects it left out.
        fix(22.5 + 12 * STEP, 114.0, 5); // a 50 m jump
        fix(22.5 + 13 * STEP, 114.0, 150); // 5 m on, but only known to 150 m
        speed = 10; // 36 km/h
        // This point is 60 m from the last kept point, yet it is kept. The test therefore expects
        // the gap to be measured from the location just received, and 99 m of accuracy to be
        // accepted where 150 m was not.
        fix(22.5 + 14 * STEP, 114.0, 99); // 5 m from the fix before: kept
        // A tenth of a step, 0.5 m, is under the one-metre floor.
        fix(LocationManager.NETWORK_PROVIDER, 22.5 + 14.1 * STEP, 114.0, 5); // half a metre
        click(ride.findViewById(R.id.sport_button_pause));
        fix(22.5 + 15 * STEP, 114.0, 5); // paused
        List<LatLng> drawn = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        // Only the points at 2 STEP and 14 STEP survive the filtering.
        assertEquals(2, drawn.size());
        assertEquals(22.5 + 2 * STEP, drawn.get(0).latitude, 1e-9);
        assertEquals(22.5 + 14 * STEP, drawn.get(1).latitude, 1e-9);

        click(ride.findViewById(R.id.sport_button_finish));
        // Finishing removes the track from the map.
        assertTrue(map.getPolylines().isEmpty());
        Intent history = shadowOf(ride).getNextStartedActivity();
        JSONArray saved = new JSONArray(history.getStringExtra("location"));
        assertEquals(2, saved.length());
        assertEquals(22.5 + 14 * STEP, saved.getJSONObject(1).getDouble("latitude"), 1e-9);
        assertEquals(114.0, saved.getJSONObject(1).getDouble("longitude"), 1e-9);
        // No speed frame was sent, so the top speed comes from the location speed: 10 m/s × 3.6 =
        // 36 km/h.
        assertEquals(36.0, Double.valueOf(history.getStringExtra("topSpeed")), 1e-4);

        // Closing the screen mid-ride stops the fixes and the ride timer.
        click(ride.findViewById(R.id.sport_button_start));
        waitFor(ride, R.id.sport_text_time, "0:00:01");
        controller.pause().stop().destroy();
        // After destroy, no location listener is left registered.
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
        // A further 1.2 s of real time passes with no tick added.
        Thread.sleep(1200);
        idle();
        assertEquals("0:00:01", text(ride, R.id.sport_text_time));
    }

    @Test
    public void aRideFinishedWhilePausedLeavesTheNextRideAFreshTrack() throws Exception {
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        fix(22.5, 114.0, 5);
        MapActivity ride = Robolectric.buildActivity(MapActivity.class).setup().get();
        click(ride.findViewById(R.id.sport_button_start));
        fix(22.5 + STEP, 114.0, 5);
        click(ride.findViewById(R.id.sport_button_pause));
        // The first ride ends while paused, with one point at STEP.
        click(ride.findViewById(R.id.sport_button_finish));

        click(ride.findViewById(R.id.sport_button_start));
        // The new ride starts running, not paused.
        assertEquals("Pause", text(ride, R.id.sport_button_pause));
        fix(22.5 + 2 * STEP, 114.0, 5);
        click(ride.findViewById(R.id.sport_button_finish));
        Intent second = shadowOf(ride).getNextStartedActivity();
        JSONArray track = new JSONArray(second.getStringExtra("location"));
        // Only the new ride's point is saved; the STEP point of the first ride is gone.
        assertEquals(1, track.length());
        assertEquals(22.5 + 2 * STEP, track.getJSONObject(0).getDouble("latitude"), 1e-9);
    }

    @Test
    public void distanceIsGreatCircleMetresAndTrackTextIsAJsonArray() throws Exception {
        MapActivity ride = Robolectric.buildActivity(MapActivity.class).setup().get();
        // 111194.93 m is one degree of a great circle of radius 6371 km: 6371000 × π / 180.
        assertEquals(111194.93, ride.getDistance(new LatLng(0, 0), new LatLng(0, 1)), 0.01);
        // Along the 60° parallel one degree spans 111194.93 × cos 60° = 55597.46 m. The
        // great-circle path is slightly shorter, at 55596.93 m.
        assertEquals(55596.93, ride.getDistance(new LatLng(60, 10), new LatLng(60, 11)), 0.01);
        // Half the circumference: π × 6371 km = 20015.09 km.
        assertEquals(20015086.80, ride.getDistance(new LatLng(0, 0), new LatLng(0, 180)), 0.01);
        assertEquals(338831.37, ride.getDistance(new LatLng(51.5, 0), new LatLng(48.85, 2.35)), 0.01);

        JSONArray points = new JSONArray();
        // An empty array gives "[]".
        assertEquals("[]", ride.changeJsonToData(points));
        points.put(ride.changeDataToJson(12.5, 114.0, 22.5));
        points.put(ride.changeDataToJson(13.0, 114.25, -22.75));
        String text = ride.changeJsonToData(points);
        // The whole text is compared, so the key order and the number format, with 114.0 keeping
        // its ".0", must match exactly.
        assertEquals("[{\"altitude\":12.5,\"longitude\":114.0,\"latitude\":22.5},"
                + "{\"altitude\":13.0,\"longitude\":114.25,\"latitude\":-22.75}]", text);
        // The list hands the same text on, with altitude left at 0.
        List<ActivitiesInfo.ActivitiesBean> none = new ArrayList<>();
        ActivitiesInfo.ActivitiesBean bean = new ActivitiesInfo.ActivitiesBean();
        bean.setTimeInterval("0");
        none.add(bean);
        // The adapter is given a one-item list whose bean has timeInterval "0".
        MyListViewAdapters adapter = new MyListViewAdapters(ride, none);
        // put(index, …) replaces entries 0 and 1 rather than appending, so the array still has two
        // points, now with altitude 0.
        points.put(0, adapter.changeDataToJson(0.0, 114.0, 22.5));
        points.put(1, adapter.changeDataToJson(0.0, 114.25, -22.75));
        assertEquals(ride.changeJsonToData(points), adapter.changeJsonToData(points));
        assertEquals("[]", adapter.changeJsonToData(new JSONArray()));
    }
}
