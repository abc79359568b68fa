/*
 * Tests the ride history: the list that groups saved rides by local date, the detail screen that
 * draws a ride on the map, shares a snapshot and deletes it, and the adapters, time formatters and
 * ride store beneath them. Rides are written straight into the store with save, using fixed start
 * times and one three-point track. The default time zone is forced to UTC before each test and
 * restored after, because section breaks and displayed dates depend on it. The list reloads on
 * pause and resume, on a pull down and on reaching the end; the last two wait out a delay before
 * the count changes.
 */
package com.daltalin.voyager.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.database.GPSInfo;
import com.daltalin.voyager.database.GPSInfoService;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Two rides on Saturday 9 March 2024 (08:00 and 18:00 UTC), one on Sunday 10 March. */
    static final long SAT_8 = 1709971200L, SAT_18 = 1710007200L, SUN_9 = 1710061200L;
    /**
     * A JSON track of three points. The first, at latitude 22.5, becomes the start marker, and the
     * last, at longitude 114.0001, the end marker.
     */
    static final String TRACK = "[{\"altitude\":0.0,\"longitude\":114.0,\"latitude\":22.5},"
            + "{\"altitude\":0.0,\"longitude\":114.0,\"latitude\":22.5001},"
            + "{\"altitude\":0.0,\"longitude\":114.0001,\"latitude\":22.5001}]";

    /**
     * Captured when the test instance is built, before utc runs, so restoreZone puts back the zone
     * the JVM had.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static void save(long start, String distance, String time) {
        // Every saved ride has top speed 25.0 and average 15.8. The start time is stored as a
        // string of epoch seconds.
        new GPSInfoService(RuntimeEnvironment.getApplication())
                .insert(new GPSInfo(TRACK, "" + start, distance, time, "25.0", "15.8"));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged over the list from one height to another, then lifted. */
    private static void drag(View list, float fromY, float toY) {
        // Ten moves 20 ms apart, each a tenth of the way, give a steady drag of 200 ms before the
        // lift at 220 ms. The main looper is then drained so scroll handling has run.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void listGroupsRidesByDateAndReloads() {
        // With an empty store, opening the list shows a toast instead of rows.
        ActivityController<ActivitiesAcvitity> controller = Robolectric.buildActivity(ActivitiesAcvitity.class).setup().visible();
        assertEquals("no activities", ShadowToast.getTextOfLatestToast());
        ActivitiesAcvitity activity = controller.get();
        assertEquals("Ride records", text(activity.getWindow().getDecorView(), R.id.top_action_title));
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.listView);

        save(SAT_8, "10.0", "3725");
        save(SAT_18, "2.5", "600");
        save(SUN_9, "1.0", "59");
        // Rows saved after creation appear only once pause and resume reload the list.
        controller.pause().resume();
        idle();
        assertEquals(3, list.getCount());
        View first = list.getChildAt(0), second = list.getChildAt(1), third = list.getChildAt(2);
        assertEquals("Sat", text(first, R.id.listview_item_week));
        assertEquals("Mar 9 2024", text(first, R.id.listview_item_date));
        // Distances are stored in kilometres and shown in miles: 10.0 × 0.62 = 6.2. Likewise 2.5 ×
        // 0.62 = 1.55, shown as 1.6.
        assertEquals("6.2 Miles", text(first, R.id.listview_item_distance));
        // 3725 s is 3600 + 120 + 5, hence 1 h 2 m 5 s.
        assertEquals("1 h 2 m 5 s", text(first, R.id.listview_item_time));
        // The second ride shares the first's date, so its row holds only the item and no date
        // header.
        assertEquals(1, ((ViewGroup) second).getChildCount()); // no date header
        assertEquals("1.6 Miles", text(second, R.id.listview_item_distance));
        assertEquals("Mar 10 2024", text(third, R.id.listview_item_date));
        assertEquals("0 h 0 m 59 s", text(third, R.id.listview_item_time));

        // A pull down at the top reloads after the refresh delay.
        save(SUN_9 + 60, "1.0", "59");
        // Right after the pull the count is unchanged; the reload lands only after the 2 s wait.
        drag(list, 20, 300);
        assertEquals(3, list.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, list.getCount());

        // Scrolling to the last row loads more, which reloads too.
        for (int day = 1; day <= 8; day++) {
            save(SUN_9 + day * 86400L, "1.0", "59");
        }
        controller.pause().resume();
        idle();
        // The eight extra days bring the count to 4 + 8 = 12, so the list is long enough to scroll
        // to its end.
        assertEquals(12, list.getCount());
        save(SUN_9 + 20 * 86400L, "1.0", "59");
        // Two upward drags are needed to reach the last row; the ride saved just before then
        // appears after the delay, giving 13.
        drag(list, 400, 20);
        drag(list, 400, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(13, list.getCount());

        // A row opens its ride.
        list.setSelection(0);
        idle();
        click(list.getChildAt(0).findViewById(R.id.rl_item));
        Intent ride = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitiesToHistory.class.getName(), ride.getComponent().getClassName());
        // Each stored column travels to the detail screen as a string extra, under the names
        // checked here.
        assertEquals("" + SAT_8, ride.getStringExtra("timeInterval"));
        assertEquals("10.0", ride.getStringExtra("distance"));
        assertEquals("3725", ride.getStringExtra("time"));
        assertEquals("25.0", ride.getStringExtra("topSpeed"));
        assertEquals("15.8", ride.getStringExtra("avgSpeed"));
        assertEquals(TRACK, ride.getStringExtra("location"));
    }

    @Test
    public void detailShowsTheRideDrawsItSharesAndDeletes() throws Exception {
        save(SAT_8, "10.0", "3725");
        save(SUN_9, "1.0", "59");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesToHistory.class)
                .putExtra("timeInterval", "" + SAT_8).putExtra("distance", "10.0").putExtra("time", "3725")
                .putExtra("topSpeed", "25.0").putExtra("avgSpeed", "15.8").putExtra("location", TRACK);
        // Share before the map is ready has no picture yet, and still opens the panel.
        ActivitiesToHistory early = Robolectric.buildActivity(ActivitiesToHistory.class, intent).create().get();
        // A detail activity that is only created has no ready map, yet share still opens the
        // panel.
        click(early.findViewById(R.id.activity_to_history_share));
        assertEquals(View.VISIBLE, early.findViewById(R.id.activity_to_history_show_share).getVisibility());
        ActivityController<ActivitiesToHistory> controller = Robolectric.buildActivity(ActivitiesToHistory.class, intent).setup().visible();
        ActivitiesToHistory detail = controller.get();
        View screen = detail.getWindow().getDecorView();
        // The time shown is start plus duration: 08:00 plus 3725 s gives 09:02. Speeds get an mph
        // suffix without conversion, while distance is converted, 10.0 km to 6.2mi.
        assertEquals("2024-03-09 09:02", text(screen, R.id.activity_to_history_date));
        assertEquals("1:02:05", text(screen, R.id.activity_to_history_time));
        assertEquals("6.2mi", text(screen, R.id.activity_to_history_distance));
        assertEquals("25.0mph", text(screen, R.id.activity_to_history_speed));
        assertEquals("15.8mph", text(screen, R.id.activity_to_history_avg_speed));

        GoogleMap map = RideTest.map(detail);
        List<Marker> markers = map.getMarkers();
        // A green marker at the first track point and a red one at the last; the camera centres on
        // latitude 22.5.
        assertEquals(2, markers.size());
        assertEquals(R.mipmap.location_green, markers.get(0).getIcon().getResourceId());
        assertEquals(22.5, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(R.mipmap.location_red, markers.get(1).getIcon().getResourceId());
        assertEquals(114.0001, markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-9);
        // The newest polyline holds all three track points in green.
        Polyline track = map.getPolylines().get(map.getPolylines().size() - 1);
        assertEquals(3, track.getPoints().size());
        assertEquals(Color.GREEN, track.getColor());
        // Coming back to the screen draws the ride once, not again.
        controller.pause().resume();
        // After resume the marker count and the last line's point count are unchanged, so the ride
        // is not drawn twice.
        assertEquals(2, map.getMarkers().size());
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());

        // Share snapshots the map and saves it; Facebook gets that picture.
        File saved = new File("/storage/emulated/0/ImageSelector/Pictures/lindoc_jietu.jpeg");
        // Deleting the file first proves that share itself wrote the non-empty picture checked
        // below.
        saved.delete();
        click(screen.findViewById(R.id.activity_to_history_share));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_to_history_show_share).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_to_history_bottom).getVisibility());
        // Share also hides the bottom bar while its panel is shown.
        assertTrue(saved.length() > 0);
        // Granting the storage that share asked for draws nothing again.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The newest line still has three points after the permission callback, so nothing was
        // drawn again.
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
        saved.delete();
        click(screen.findViewById(R.id.activity_to_history_facebook));
        // The dialog and the API get the same photo object, sized like the map view. Sharing then
        // closes the panel.
        SharePhoto photo = ShareDialog.getLastContent().getPhotos().get(0);
        assertSame(photo, ShareApi.getLastContent().getPhotos().get(0));
        View mapView = detail.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(mapView.getWidth(), photo.getBitmap().getWidth());
        assertEquals(mapView.getHeight(), photo.getBitmap().getHeight());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_to_history_show_share).getVisibility());
        // With the menu shown, Cancel closes it.
        click(screen.findViewById(R.id.activity_to_history_show_bottom));
        // Cancel hides the bottom bar that the top picture just showed.
        click(screen.findViewById(R.id.activity_to_history_cancel));
        assertEquals(View.GONE, screen.findViewById(R.id.activity_to_history_bottom).getVisibility());
        saved.delete();

        // The top picture brings the hidden bottom bar back; delete asks, then removes this ride
        // only and closes.
        click(screen.findViewById(R.id.activity_to_history_show_bottom));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_to_history_bottom).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_to_history_show_delete).getVisibility());
        // Delete first shows a confirmation panel; only OK removes the ride and closes the screen.
        click(screen.findViewById(R.id.activity_to_history_delete));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_to_history_show_delete).getVisibility());
        click(screen.findViewById(R.id.activity_to_history_delete_ok));
        assertTrue(detail.isFinishing());
        // Only the ride with this detail's start time is removed; the other one remains.
        Cursor rows = new GPSInfoService(detail).select();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("" + SUN_9, rows.getString(rows.getColumnIndex("timeInterval")));
    }

    private static List<ActivitiesInfo.ActivitiesBean> rides(long... starts) {
        // Beans carry only a start time, which is all the adapters need to section them.
        List<ActivitiesInfo.ActivitiesBean> rides = new ArrayList<>();
        for (long start : starts) {
            ActivitiesInfo.ActivitiesBean ride = new ActivitiesInfo.ActivitiesBean();
            ride.setTimeInterval("" + start);
            rides.add(ride);
        }
        return rides;
    }

    @Test
    public void adaptersSectionRidesByDateAndStoreKeepsRows() {
        Context app = RuntimeEnvironment.getApplication();
        MyListViewAdapters adapter = new MyListViewAdapters(app, rides(SAT_8, SAT_18, SUN_9));
        // Each section is the start time of the first ride of its date, so the two rides on one
        // day share a section.
        assertArrayEquals(new Object[]{"" + SAT_8, "" + SUN_9}, adapter.getSections());
        assertEquals(2, adapter.getPositionForSection(1));
        // Section indexes past the end give the last section's position, and negative ones give 0.
        assertEquals(2, adapter.getPositionForSection(5));
        assertEquals(0, adapter.getPositionForSection(-1));
        assertEquals(0, adapter.getSectionForPosition(1));
        assertEquals(1, adapter.getSectionForPosition(2));
        // The header for position 2 shows the weekday of that row's date.
        assertEquals("Sun", text(adapter.getHeaderView(2, null, new FrameLayout(app)), R.id.listview_item_week));

        // Sections follow the list order: a date met again after another starts a new one.
        assertEquals(3, new MyListViewAdapters(app, rides(SAT_8, SUN_9, SAT_18)).getSections().length);
        // A new day starts at midnight where the phone is: 18:00 UTC is already Sunday in Tokyo.
        assertEquals(2, new MyListViewAdapters(app, rides(SUN_9 - 9 * 3600 - 60, SUN_9 - 9 * 3600 + 60)).getSections().length);
        // In Tokyo, nine hours ahead, SAT_8 falls at 17:00 and SAT_18 at 03:00 the next day, the
        // same date as SUN_9 at 18:00. The sections thus start at SAT_8 and SAT_18.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertArrayEquals(new Object[]{"" + SAT_8, "" + SAT_18}, new MyListViewAdapters(app, rides(SAT_8, SAT_18, SUN_9)).getSections());
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // An empty list has no sections, and restore after clear shows the rides again.
        assertEquals(0, new MyListViewAdapters(app, new ArrayList<ActivitiesInfo.ActivitiesBean>()).getSections().length);
        // Clear empties the adapter, but restore brings back all three rides and their two
        // sections.
        adapter.clear();
        assertEquals(0, adapter.getCount());
        adapter.restore();
        assertEquals(3, adapter.getCount());
        assertEquals(2, adapter.getSections().length);

        // The title row of the grid list shows above the first ride of each date.
        TestListAdapter grid = new TestListAdapter(app, rides(SAT_8, SAT_18, SUN_9));
        for (int row = 0; row < 3; row++) {
            // Row 1 shares row 0's date, so only its title row is hidden.
            assertEquals(row == 1 ? View.GONE : View.VISIBLE, grid.getView(row, null, new FrameLayout(app)).findViewById(R.id.listview_item_title).getVisibility());
        }

        // change spells out hours, minutes and seconds; changeTomin uses h:mm:ss with a
        // single-digit hour, so 3630 s is 1:00:30.
        assertEquals("2 h 0 m 0 s", ChangeToHour.change(7200));
        assertEquals("1:00:30", ChangeToHour.changeTomin(3630));
        assertEquals("0:01:05", ChangeToHour.changeTomin(65));
        // Both date formatters take milliseconds. SUN_9 is 09:00 UTC; plus 33900 s (9 h 25 m)
        // gives 18:25 in 24-hour form.
        assertEquals("Mar 10, 2024 - 18:25", ChangeToHour.changeTimeToDetailDate((SUN_9 + 33900) * 1000));
        // Plus 32700 s (9 h 5 m) gives 18:05, shown in 12-hour form as 6:05 PM.
        assertEquals("Mar 10, 2024 - 6:05 PM", ChangeToHour.changeTimeToDetailDate2((SUN_9 + 32700) * 1000));
        assertEquals("1 h 0 m 0 s", ChangeToHour.change(3600));
        assertEquals("1:01:00", ChangeToHour.changeTomin(3660));

        // One store serves every call in turn, though each write closes its handle.
        GPSInfoService store = new GPSInfoService(app);
        store.insert(new GPSInfo(TRACK, "" + SAT_8, "10.0", "3725", "25.0", "15.8"));
        store.insert(new GPSInfo(null, "" + SAT_18, "2.5", "600", "20.0", "9.0"));
        // On this fresh store, id 2 is the second insert.
        GPSInfo second = store.find(2);
        // A null track comes back as the text "null".
        assertEquals("null", second.getLocation());
        assertEquals("" + SAT_18, second.getTimeInterval());
        assertEquals("600", second.getTime());
        assertEquals("20.0", second.getTopspeed());
        store.insert(new GPSInfo(TRACK, "" + SUN_9, "1.0", "59", "25.0", "15.8"));
        store.delete(new GPSInfo(TRACK, null, null, null, null, null)); // every ride with this track
        // After the track delete removes the first and third rides, deleting id 2 empties the
        // store, and find then returns null.
        store.delete(2);
        assertEquals(0, store.select().getCount());
        assertNull(store.find(2));
        store.insert(new GPSInfo(null, "" + SAT_18, "2.5", "600", "20.0", "9.0"));
        GPSInfo gone = new GPSInfo();
        gone.setTimeInterval("" + SAT_18);
        // deletea matches on the start time alone, so a bean holding only that removes the row.
        store.deletea(gone);
        assertEquals(0, store.select().getCount());
    }
}
