/*
 * Checks scanning, pairing and the raw link of LFBluetootService and DiscoverActivity against a
 * Vehicle under Robolectric. setUp starts the service and creates one vehicle without connecting
 * it. Tests connect either by tapping a scanned row or by calling connect, then complete the link
 * with accept. Pairing goes through a password dialog whose OK writes CODE=, and the vehicle's
 * answers drive what the screen does next. Every DiscoverActivity is made through discover, so
 * tearDown can destroy it and wait for its polling thread.
 */
package com.daltalin.voyager.bluetooth;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MainActivity;
import com.daltalin.voyager.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    private LFBluetootService service;
    private Vehicle vehicle;

    @Before
    public void setUp() {
        BluetoothAdapter.getDefaultAdapter().enable();
        service = Robolectric.setupService(LFBluetootService.class);
        vehicle = new Vehicle("00:11:22:33:44:55", "VOYAGER", "1234", "imoogoo-vyg01");
    }

    /**
     * JUnit makes a new instance per test, so this list only holds the screens of the current
     * test.
     */
    private final List<ActivityController<DiscoverActivity>> screens = new ArrayList<>();

    private ActivityController<DiscoverActivity> discover() {
        ActivityController<DiscoverActivity> screen = Robolectric.buildActivity(DiscoverActivity.class).setup();
        screens.add(screen);
        return screen;
    }

    /**
     * Closes each list screen and waits for its polling thread to end, so that no late tick reaches
     * the main loop while Robolectric sets up the next test.
     */
    @After
    public void tearDown() throws Exception {
        // The thread field is private and read by reflection. Renaming it in DiscoverActivity
        // makes every test fail in teardown with NoSuchFieldException.
        Field thread = DiscoverActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        for (ActivityController<DiscoverActivity> screen : screens) {
            // The screen is destroyed before its thread is joined. The final idle then runs
            // anything the thread posted before it ended.
            screen.destroy();
            ((Thread) thread.get(screen.get())).join();
        }
        Vehicle.idle();
    }

    /** The dialog's views, found through the latest dialog. */
    private static Dialog passwordDialog() {
        // Asserting the dialog is showing makes a test fail here if the latest dialog was already
        // closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void typePassword(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.age_num)).setText(password);
        // The main looper is run after OK, so toasts and writes that were posted are in place
        // before the caller checks them.
        dialog.findViewById(R.id.age_ok).performClick();
        Vehicle.idle();
    }

    @Test
    public void scanListsFoundDevicesByNameAndAddress() {
        DiscoverActivity activity = discover().get();
        // Opening the screen starts a scan at once.
        assertTrue(service.isScanning());
        // The vehicle answers the running scan, and the single row shows its name and address.
        vehicle.advertise();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("VOYAGER", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) row.findViewById(R.id.device_address)).getText().toString());
    }

    @Test
    public void pairingWithThePasswordOpensTheVehiclesMainScreen() {
        DiscoverActivity activity = discover().get();
        vehicle.advertise();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Tapping the row starts the connection, accept completes it, and the service reports that
        // address as connected.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        vehicle.accept();
        assertEquals("00:11:22:33:44:55", service.getConnectedAddress());

        Dialog dialog = passwordDialog();
        // An empty password only raises a toast: the dialog stays open and nothing is written.
        typePassword(dialog, "");
        assertEquals("password can not be empty.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        typePassword(dialog, "1234");
        assertEquals("CODE=1234", vehicle.received());
        // After CODE_OK, isConnect is stored as true and the app asks GETDEVID next.
        vehicle.answer();
        assertTrue(MyApplication.preferences.getBoolean("isConnect", false));
        assertEquals("GETDEVID", vehicle.received());
        // The device id answer opens MainActivity, stores the vehicle key and finishes the list
        // screen.
        vehicle.answer();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("voyager", MyApplication.preferences.getString("vehicle", null));
        assertTrue(activity.isFinishing());

        // The next connection sends the saved password without asking.
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        assertEquals("CODE=1234", vehicle.received());
    }

    @Test
    public void tappingAnotherVehicleDisconnectsThePairedOne() {
        final List<String> actions = new ArrayList<>();
        // The receiver records each disconnect broadcast, so the test can check there was exactly
        // one.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter(LFBluetootService.ACTION_GATT_DISCONNECTED));
        DiscoverActivity activity = discover().get();
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        typePassword(passwordDialog(), "1234");
        vehicle.answer();
        assertTrue(MyApplication.preferences.getBoolean("isConnect", false));

        // Only this vehicle advertises, because the first was connected directly. Its row is
        // therefore at index 0.
        Vehicle other = new Vehicle("66:77:88:99:AA:BB", "H6", "5678", "imoogoo-h6");
        other.advertise();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Vehicle.idle();
        // Choosing another vehicle clears isConnect and sends one disconnect broadcast for the
        // paired one.
        assertFalse(MyApplication.preferences.getBoolean("isConnect", true));
        assertEquals(Arrays.asList(LFBluetootService.ACTION_GATT_DISCONNECTED), actions);
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndAsksAgain() {
        DiscoverActivity activity = discover().get();
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        Dialog first = passwordDialog();
        typePassword(first, "9999");
        // The vehicle answers CODE_NG, which brings the error toast and a new dialog instance, and
        // isConnect stays false.
        vehicle.answer();
        assertEquals(activity.getString(R.string.bluetooth_alert_connect_error1_message), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, passwordDialog());
        assertFalse(MyApplication.preferences.getBoolean("isConnect", false));
    }

    @Test
    public void noDeviceFoundShowsRetryAndRetryNeedsBluetooth() throws InterruptedException {
        DiscoverActivity activity = discover().get();
        // The screen counts ten one-second ticks on its own thread and hands each to the main loop.
        for (int i = 0; i < 100 && activity.findViewById(R.id.searching_again_btn).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(200);
            Vehicle.idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searching_again_btn).getVisibility());
        // Once the retry button shows, the scan has stopped.
        assertFalse(service.isScanning());

        // Retry restarts the scan and hides the button as INVISIBLE, not GONE.
        click(activity.findViewById(R.id.searching_again_btn));
        assertTrue(service.isScanning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.searching_again_btn).getVisibility());

        // With Bluetooth off, retry only raises a toast asking to turn it on.
        BluetoothAdapter.getDefaultAdapter().disable();
        click(activity.findViewById(R.id.searching_again_btn));
        assertEquals(activity.getString(R.string.label_warning_turn_on_bluetooth), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void framesReachTheScreensAndCommandsReachTheVehicle() {
        final List<String> actions = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(LFBluetootService.ACTION_DATA_AVAILABLE);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        // The receiver records every action in order and keeps the bytes of each data broadcast.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
                if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                    frames.add(intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA));
                }
            }
        }, filter);
        service.connect(vehicle.device.getAddress());
        vehicle.accept();

        byte[] frame = {(byte) 0xaa, (byte) 0xa1, 0, 0x50, 0, (byte) 0x96, 0, 0, 0, (byte) 0xbb};
        vehicle.send(frame);
        // A notified frame reaches receivers unchanged in EXTRA_DATA.
        assertArrayEquals(frame, frames.get(0));

        // Each pair of hex digits becomes one byte, so AA0F000CBB is written as five bytes.
        service.sendHexString("AA0F000CBB");
        assertArrayEquals(new byte[]{(byte) 0xaa, 0x0f, 0x00, 0x0c, (byte) 0xbb}, vehicle.receivedBytes());
        service.sendString("HLGT=?");
        assertEquals("HLGT=?", vehicle.received());

        // isConnect is set by hand because this test skips the password exchange. Dropping the
        // link must clear it.
        MyApplication.preferences.edit().putBoolean("isConnect", true).commit();
        vehicle.dropConnection();
        assertFalse(MyApplication.preferences.getBoolean("isConnect", true));
        // Exactly one data broadcast and then one disconnect broadcast, in that order.
        assertEquals(Arrays.asList(LFBluetootService.ACTION_DATA_AVAILABLE, LFBluetootService.ACTION_GATT_DISCONNECTED), actions);
    }
}
