/*
 * Drives the voyager dashboard MainActivity through a Vehicle on the far side of the Bluetooth
 * link. Frames the vehicle sends must change the battery and speed readouts, and button presses
 * must put frames or text on the connection. setUp enables the adapter and starts
 * LFBluetootService; open() then builds the screen and connects the service to the vehicle, so
 * each test that talks to the vehicle calls open() first. The music tests register a media library
 * through a ContentProvider for the media authority and give each track one second of playback.
 * press and deliverStarts then pass the screen's service starts to a MusicPlayerService by hand.
 */
package com.daltalin.voyager.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.DiscoverActivity;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.map.MapActivity;
import com.daltalin.voyager.music.MusicPlayerService;
import com.daltalin.voyager.utils.RoundProgressBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static com.daltalin.voyager.fragment.NavigationTest.lastFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LFBluetootService service;
    private Vehicle vehicle;
    private MainActivity main;
    /**
     * Set only by library(); in tests without music it stays null, and tearDown skips it.
     */
    private ServiceController<MusicPlayerService> music;

    @Before
    public void setUp() {
        // The adapter is turned on before LFBluetootService is set up and before open() connects.
        BluetoothAdapter.getDefaultAdapter().enable();
        service = Robolectric.setupService(LFBluetootService.class);
        vehicle = new Vehicle("00:11:22:33:44:55", "VOYAGER", "1234", "imoogoo-vyg01");
    }

    @After
    public void tearDown() {
        if (music != null) {
            music.destroy();
        }
    }

    private void open() {
        // The screen is set up before the connect, so it already exists when the connection and
        // the vehicle's first frames arrive; accept() is the vehicle's side of that connect.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
    }

    /**
     * Each int is narrowed to a byte, so frames can be written in unsigned hex: 0xaa becomes the
     * byte -86, and anything above 0xff loses its high bits.
     */
    static byte[] frame(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        return frame;
    }

    /**
     * The result is only set if the callback runs inside getMapAsync; if it were deferred this
     * would return null and the caller would fail on it. The one-element array lets the anonymous
     * class write the result.
     */
    static GoogleMap map(SupportMapFragment fragment) {
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        return map[0];
    }

    static String nextScreen(Activity activity) {
        // Pops the next started activity intent, so consecutive calls read consecutive starts;
        // with none left it throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Battery text and seekbar, dial text, map text and ring, as one string. */
    private String readouts() {
        // Example for a frame with 80% battery: "80% 80 9.3 9.3 9.3", in the order battery text,
        // seekbar, dial text, map speed text, ring.
        return ((TextView) main.findViewById(R.id.battery_num)).getText() + " "
                + ((SeekBar) main.findViewById(R.id.battery_seekbar)).getProgress() + " "
                + ((TextView) main.findViewById(R.id.main_biao_ban_num)).getText() + " "
                + ((TextView) main.findViewById(R.id.main_map_speed_num)).getText() + " "
                + ((RoundProgressBar) main.findViewById(R.id.roundProgressBar)).getProgress();
    }

    @Test
    public void framesDriveTheReadoutsAndADisconnectZeroesThem() {
        open();
        // Ten-byte A1 frame between 0xaa and 0xbb: byte 3, 0x50 = 80, reads as 80% and seekbar 80,
        // while bytes 4 and 5, 0x0096 = 150, appear as 9.3 on the dial, the map text and the ring.
        vehicle.send(frame(0xaa, 0xa1, 0, 0x50, 0x00, 0x96, 0, 0, 0, 0xbb));
        assertEquals("80% 80 9.3 9.3 9.3", readouts());
        // The receiver zeroes the seekbar, dial and ring; the battery text keeps its last value.
        vehicle.dropConnection();
        assertEquals("80% 0 0.0 0.0 0.0", readouts());
    }

    @Test
    public void frameRulesClampReadTheShortFrameAndIgnoreBadFrames() {
        open();
        // Byte 3 of 0xc8 = 200 is clamped to 100%, and 0x03e8 = 1000 in bytes 4 and 5 gives 18.6.
        vehicle.send(frame(0xaa, 0xa1, 0, 0xc8, 0x03, 0xe8, 0, 0, 0, 0xbb));
        assertEquals("100% 100 18.6 18.6 18.6", readouts());
        // The six-byte F1 frame carries battery in byte 2 (0x32 = 50%) and speed in byte 3 (0xfa =
        // 250, shown as 12.4).
        vehicle.send(frame(0xaa, 0xf1, 0x32, 0xfa, 0, 0xbb));
        assertEquals("50% 50 12.4 12.4 12.4", readouts());
        // Four rejected frames follow, and none may move the readouts: a 0xab header, a 0xbc tail,
        // an F1 frame one byte short and an A1 frame one byte long.
        vehicle.send(frame(0xab, 0xa1, 0, 0x10, 0, 0x10, 0, 0, 0, 0xbb));
        vehicle.send(frame(0xaa, 0xf1, 0x10, 0x10, 0, 0xbc));
        vehicle.send(frame(0xaa, 0xf1, 0x10, 0x10, 0xbb));
        vehicle.send(frame(0xaa, 0xa1, 0, 0x10, 0, 0x10, 0, 0, 0, 0, 0xbb));
        assertEquals("50% 50 12.4 12.4 12.4", readouts());
    }

    @Test
    public void anH6NameOpensTheH6Screen() {
        open();
        vehicle.send("imoogoo-krf01");
        // The static vehicle_type outlives this activity; it is set back to voyager here, so the
        // checks below look at what the name already triggered.
        MainActivity.vehicle_type = "voyager";
        assertEquals(NewMainActivity.class.getName(), nextScreen(main));
        // The vehicle's last received text is GETDEVID.
        assertEquals("GETDEVID", vehicle.received());
        assertTrue(main.isFinishing());
    }

    @Test
    public void standbySendsThePowerFrameForTheLastF7State() {
        open();
        View standby = main.findViewById(R.id.standby_send);
        click(standby);
        // With no F7 frame seen yet, the press sends 01 in byte 2. Once F7 reports 01 in byte 3,
        // the press sends 00, the opposite of the last reported state.
        assertEquals("AA0F010BBB", BytesUtils.BytesToString(vehicle.receivedBytes()));
        vehicle.send(frame(0xaa, 0xf7, 0, 0x01, 0, 0xbb));
        click(standby);
        assertEquals("AA0F000CBB", BytesUtils.BytesToString(vehicle.receivedBytes()));
        // Only the low digit 0 or 1 of byte 3 counts; others keep the state.
        vehicle.send(frame(0xaa, 0xf7, 0, 0x12, 0, 0xbb));
        // 0x12 has low digit 2, so the state stays at 1 and the press again sends 00.
        click(standby);
        assertEquals("AA0F000CBB", BytesUtils.BytesToString(vehicle.receivedBytes()));
        // 0x10 has low digit 0, so the state becomes 0 and the next press sends 01.
        vehicle.send(frame(0xaa, 0xf7, 0, 0x10, 0, 0xbb));
        click(standby);
        assertEquals("AA0F010BBB", BytesUtils.BytesToString(vehicle.receivedBytes()));
    }

    @Test
    public void buttonsSwapPanelsOpenScreensShowTheMapAndBackTwiceExits() throws InterruptedException {
        // The last fix is set before the screen opens, so the map's first camera position is at
        // latitude 22.5.
        lastFix(LocationManager.GPS_PROVIDER, 22.5, 114.0);
        open();
        SupportMapFragment mapFragment = (SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map);
        assertTrue(map(mapFragment).isMyLocationEnabled());
        assertEquals(22.5, map(mapFragment).getCameraPosition().target.latitude, 1e-6);

        View swap = main.findViewById(R.id.main_speed_map_btn);
        // Each press toggles: the first hides the dial panel, shows the map and selects the
        // button, and the second undoes all three.
        click(swap);
        assertEquals(View.GONE, main.findViewById(R.id.main_biao_ban).getVisibility());
        assertTrue(mapFragment.getView().isShown());
        assertTrue(swap.isSelected());
        click(swap);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_biao_ban).getVisibility());
        assertFalse(mapFragment.getView().isShown());
        assertFalse(swap.isSelected());

        // Each nextScreen pops one start, so each check must directly follow its own click.
        click(main.findViewById(R.id.mode_btn));
        assertEquals(ModeActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.main_track));
        assertEquals(MapActivity.class.getName(), nextScreen(main));
        click(main.findViewById(R.id.top_action_tv));
        assertEquals(DiscoverActivity.class.getName(), nextScreen(main));

        // The two-second window is measured on the wall clock; exit closes every screen.
        main.onBackPressed();
        // Press one shows the exit toast. After 2.1 s, past the two-second window, press two
        // counts as a first press again and shows the toast a second time. Press three, inside the
        // window, exits.
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        // Another screen is opened before the exiting press so the test can see that it finishes
        // too.
        VersionActivity other = Robolectric.buildActivity(VersionActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    // ---- Music: the media library and the player's media are Android's part, played here. ----

    /** The phone's media library; each track is {path, size in bytes} and lasts one second. */
    private void library(final Object[]... tracks) {
        // With a provider registered for the media store's authority, the app's queries on the
        // external audio URI reach this query method. It ignores projection, selection and sort
        // order and always returns the same eight columns.
        ShadowContentResolver.registerProviderInternal(Media.EXTERNAL_CONTENT_URI.getAuthority(), new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.ALBUM,
                        Media.ALBUM_ID, Media.ARTIST, Media.DATA, Media.DURATION, Media.SIZE});
                // Android lists the library only to an app that may read storage.
                if (app.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return cursor;
                }
                for (Object[] track : tracks) {
                    // Ids run 1, 2, 3 in the given order because getCount() grows with each added
                    // row; each track gets 1000 ms duration and its path as both title and data.
                    cursor.addRow(new Object[]{cursor.getCount() + 1, track[0], "Album", 1, "Artist", track[0], 1000, track[1]});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        for (Object[] track : tracks) {
            // ShadowMediaPlayer needs media info for each data source it is given; here each gets
            // 1000 ms duration and no preparation delay, matching the library's duration.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) track[0]), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Granted before open() below; tests that need storage denied deny it after library()
        // returns.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The disc spins without end; frames run on every idle would race the clock ahead.
        ShadowChoreographer.setPaused(true);
        open();
        // Android creates the service the screen starts and binds, and hands it each start.
        music = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                music.get().onBind(null));
    }

    private void press(int id) {
        // performClick returns false when the view has no click listener, which fails the press.
        assertTrue(main.findViewById(id).performClick());
        deliverStarts();
    }

    private void deliverStarts() {
        // Drains every queued service start; only those with action player reach onStartCommand,
        // with flags 0 and start id 1, and the rest are dropped.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if ("player".equals(start.getAction())) {
                music.get().onStartCommand(start, 0, 1);
            }
        }
        // With the Choreographer paused, idling for one frame delay runs the work posted by the
        // press before the caller checks the player.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    private static void assertPlaying(String path, boolean playing) {
        // Reads the service's static mediaPlayer, so it checks whichever player the service holds
        // at that moment.
        assertEquals(DataSource.toDataSource(path), shadowOf(MusicPlayerService.mediaPlayer).getDataSource());
        assertEquals(playing, MusicPlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void musicPlaysTheLargeTracksPausesResumesAndSteps() {
        // Sizes are 921,600, 819,200 and 5,000,000 bytes; stepping right from a goes straight to
        // c, so small.mp3 is left out of the list.
        library(new Object[]{"/music/a.mp3", 900 * 1024L}, new Object[]{"/music/small.mp3", 800 * 1024L},
                new Object[]{"/music/c.mp3", 5000000L});
        press(R.id.main_music_pause);
        assertPlaying("/music/a.mp3", true);
        press(R.id.main_music_pause);
        assertPlaying("/music/a.mp3", false);
        press(R.id.main_music_pause);
        assertPlaying("/music/a.mp3", true);

        // At the first track, left shows the first-track toast.
        press(R.id.main_music_left);
        assertEquals(main.getString(R.string.music_num_toast_first), ShadowToast.getTextOfLatestToast());
        press(R.id.main_music_right);
        assertPlaying("/music/c.mp3", true);
        // At the last track, right shows the last-track toast.
        press(R.id.main_music_right);
        assertEquals(main.getString(R.string.music_num_toast_finally), ShadowToast.getTextOfLatestToast());
        press(R.id.main_music_left);
        assertPlaying("/music/a.mp3", true);
        // A screen opened while the music plays takes its state over: the first press pauses.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(R.id.main_music_pause);
        assertPlaying("/music/a.mp3", false);
        // This press resumes a, so the track-end checks below start with a playing.
        press(R.id.main_music_pause);

        // At a track's end the service plays the next one, and stops after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertPlaying("/music/c.mp3", true);
        // After another 1.2 s, c has ended too; as the last track it stays the data source but no
        // longer plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertPlaying("/music/c.mp3", false);
    }

    @Test
    public void playingWaitsForTheStoragePermissionAndALibraryWithoutLargeTracksShowsTheToast() {
        // One 1000-byte track, so once the permission is granted the library has no large track.
        library(new Object[]{"/music/small.mp3", 1000L});
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage denied, the press asks for the permission and neither plays nor shows a
        // toast.
        press(R.id.main_music_pause);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ShadowToast.shownToastCount());
        // Request code 1 is passed in directly; the no-track toast appears only once the grant
        // arrives.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(main.getString(R.string.music_num_toast), ShadowToast.getTextOfLatestToast());
        // With no tracks, right shows the last-track toast.
        press(R.id.main_music_right);
        assertEquals(main.getString(R.string.music_num_toast_finally), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLibraryUnreadableAtTheStartIsReadOnceTheStoragePermissionIsGranted() {
        library(new Object[]{"/music/a.mp3", 900 * 1024L});
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A second MainActivity, built while storage is denied, cannot read the library when it
        // starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(R.id.main_music_pause);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The start that follows the grant does not come from press, so it is delivered here.
        deliverStarts();
        assertPlaying("/music/a.mp3", true);
    }

    @Test
    public void grantingLocationShowsThePhoneOnTheMapWhichThenFollowsItAndPlaysNothing() {
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS enabled, opening the screen leads to a fine-location request.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The fix is set between the request and the grant, so the map centres on it only after
        // the grant arrives.
        lastFix(LocationManager.GPS_PROVIDER, 22.5, 114.0);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        GoogleMap map = map((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map));
        assertTrue(map.isMyLocationEnabled());
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(0, ShadowToast.shownToastCount());

        // A well-known move of about 5 m takes the camera along.
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        // 111,194.93 m is one degree of latitude on a sphere of radius 6,371 km (2π × 6,371,000 /
        // 360), so this moves 5 m north, about 0.000045°.
        moved.setLatitude(22.5 + 5 / 111194.93);
        moved.setLongitude(114.0);
        // Accuracy and both clocks are filled, giving the fix the fields a live GPS fix carries.
        moved.setAccuracy(5);
        moved.setTime(System.currentTimeMillis());
        moved.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(moved);
        // Idling runs the location callback, which moves the camera to the new latitude within
        // 1e-9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22.5 + 5 / 111194.93, map.getCameraPosition().target.latitude, 1e-9);
    }
}
