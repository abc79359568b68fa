/*
 * Drives the vehicle screens under Robolectric against a connected Vehicle. Each test builds one
 * activity, feeds it binary frames or text through the vehicle's notify characteristic, and checks
 * three things: the views, the stored preferences, and the bytes the app writes back. setUp leaves
 * every screen with a live GATT link but no password exchange. Screens that need a confirmed link
 * must run the CODE= exchange themselves. Tapping, waiting and hex reading come from helpers
 * shared with the other screen tests.
 */
package com.daltalin.voyager.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static com.daltalin.voyager.activity.SettingActivityTest.after;
import static com.daltalin.voyager.activity.SettingActivityTest.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {

    /**
     * Both are made fresh by setUp for every test, so no link or written bytes carry over between
     * tests.
     */
    private LFBluetootService service;
    private Vehicle vehicle;

    @Before
    public void setUp() {
        // Bluetooth is switched on before the service starts and before the vehicle looks up its
        // device on the same default adapter.
        BluetoothAdapter.getDefaultAdapter().enable();
        service = Robolectric.setupService(LFBluetootService.class);
        vehicle = new Vehicle("00:11:22:33:44:55", "VOYAGER", "1234", "imoogoo-vyg01");
        // connect must come first: accept works on the device's latest GATT, and that GATT only
        // exists after connect.
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
    }

    /**
     * Reads the shown text of a TextView by id; the view with that id must be a TextView or the
     * cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so assertions can compare
     * it with R.mipmap ids.
     */
    private static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills the old, new and repeated fields, then taps the top action, which is what runs the
     * checks and any send.
     */
    private static void savePassword(ModityBluePwdActivity activity, String old, String first, String again) {
        ((EditText) activity.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.edit_new_password)).setText(first);
        ((EditText) activity.findViewById(R.id.edit_re_new_password)).setText(again);
        click(activity.findViewById(R.id.top_action_tv));
    }

    @Test
    public void passwordChangeChecksEachFieldThenSendsTheNewPassword() {
        ModityBluePwdActivity activity = Robolectric.buildActivity(ModityBluePwdActivity.class).setup().get();
        // The old-password field is checked against this value: the third refused row fails only
        // because 9999 differs from 1234.
        service.password = "1234";
        // Each row is old, new, repeat and the toast expected. The rows hit the checks in turn:
        // empty new field, mismatched repeat, wrong old password. The last row is a fully correct
        // form that is still refused because the link has not been confirmed.
        String[][] refused = {
                {"1234", "", "5678", activity.getString(R.string.empty_passwd)},
                {"1234", "5678", "5679", activity.getString(R.string.password_new_pwd_not_match)},
                {"9999", "5678", "5678", activity.getString(R.string.password_old_pwd_error)},
                {"1234", "5678", "5678", activity.getString(R.string.homefragment_dialog_isConnect)},
        };
        for (String[] fields : refused) {
            savePassword(activity, fields[0], fields[1], fields[2]);
            assertEquals(fields[3], ShadowToast.getTextOfLatestToast());
            // Nothing has been written since setUp, so received stays null for every refused row.
            assertNull(vehicle.received());
        }

        // Sending CODE=1234 and letting the vehicle answer CODE_OK confirms the link, which is
        // what the last refused row lacked.
        service.sendString("CODE=1234");
        vehicle.answer();
        savePassword(activity, "1234", "5678", "5678");
        // The new password goes out as SC+ followed by the new value, and a result toast follows.
        assertEquals("SC+5678", vehicle.received());
        assertEquals(activity.getString(R.string.label_main_menu_renpwd_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gearFrameSetsTheGearAndTheButtonSendsItsFrame() {
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // No gear reported yet: the button sends nothing.
        click(activity.findViewById(R.id.gear_image_btn));
        assertNull(vehicle.received());

        // Byte 7 of this frame is 0x02, so the label reads 2 and the gear2 picture is shown.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xA1, 0, 0x50, 0, 0, 0, 0x02, 0, (byte) 0xBB});
        assertEquals("2", text(activity, R.id.gear_text));
        assertEquals(R.mipmap.gear2_image, imageRes(activity, R.id.gear_image));
        click(activity.findViewById(R.id.gear_image_btn));
        // Once a gear is known, the button writes this fixed frame, read back from the vehicle as
        // upper-case hex.
        assertEquals("AA03060106BB", hex(vehicle));
        // The gear is the low hex digit of byte 7.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xA1, 0, 0x50, 0, 0, 0, 0x0A, 0, (byte) 0xBB});
        // 0x0A shows as the lower-case digit a, not as 10.
        assertEquals("a", text(activity, R.id.gear_text));
    }

    /**
     * Each call builds a new screen, and each new screen reads what earlier ones stored in
     * MyApplication.preferences during the same test.
     */
    private static RangeSettingActivity range() {
        return Robolectric.buildActivity(RangeSettingActivity.class).setup().get();
    }

    /**
     * The factor is written when the screen is left through back. Reading -1 would mean nothing
     * was stored under factor_result.
     */
    private static float leaveWithWeight(RangeSettingActivity activity, String weight) {
        ((EditText) activity.findViewById(R.id.edit_weight)).setText(weight);
        click(activity.findViewById(R.id.top_action_back));
        assertTrue(activity.isFinishing());
        return MyApplication.preferences.getFloat("factor_result", -1);
    }

    @Test
    public void rangeSettingsAreStoredAndLeavingStoresTheFactor() {
        RangeSettingActivity activity = range();
        // With nothing stored yet, the weight field opens at 136.
        assertEquals("136", text(activity, R.id.edit_weight));
        // Tapping reach selects it alongside out; the reopened screen below shows both selected.
        click(activity.findViewById(R.id.rang_reach_btn));
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seek_bar);
        bar.setProgress(8);
        // The test calls the stop-tracking callback itself, so the screen handles the slider value
        // as it would at the end of a drag.
        activity.onStopTrackingTouch(bar);
        // The factor is weight times the number of selected trips over 3400. With out and reach
        // both selected and weight 200, that is 200 × 2 / 3400 ≈ 0.1176.
        assertEquals(200 * 2 / 3400f, leaveWithWeight(activity, "200"), 1e-6);

        // A fresh screen restores the weight, both trip buttons and the slider position that the
        // first screen saved.
        activity = range();
        assertEquals("200", text(activity, R.id.edit_weight));
        assertTrue(activity.findViewById(R.id.rang_out_btn).isSelected());
        assertTrue(activity.findViewById(R.id.rang_reach_btn).isSelected());
        assertEquals(8, ((SeekBar) activity.findViewById(R.id.seek_bar)).getProgress());
        // Leaving untouched keeps the saved round trip in the factor.
        assertEquals(200 * 2 / 3400f, leaveWithWeight(activity, "200"), 1e-6);
    }

    @Test
    public void weightOutside60To400FallsBackTo136AndNoOutTripGivesNoRange() {
        // Each pair is typed weight and the weight expected to be used. The bounds are inclusive:
        // 60 and 400 are kept, while 59, 401 and an empty field fall back to 136.
        String[][] cases = {{"", "136"}, {"59", "136"}, {"60", "60"}, {"400", "400"}, {"401", "136"}};
        for (String[] weight : cases) {
            // Only the out trip is selected by default, so the factor is weight / 3400, for
            // example 60 / 3400 ≈ 0.0176. lbs_id holds the weight actually used, not the typed
            // text.
            assertEquals(Integer.parseInt(weight[1]) / 3400f, leaveWithWeight(range(), weight[0]), 1e-6);
            assertEquals(Integer.parseInt(weight[1]), MyApplication.preferences.getInt("lbs_id", -1));
        }
        RangeSettingActivity activity = range();
        // Tapping out deselects it, and go_id is already false before the screen is left.
        click(activity.findViewById(R.id.rang_out_btn));
        assertFalse(MyApplication.preferences.getBoolean("go_id", true));
        // With no out trip selected, the factor is exactly 0 even though the weight is a valid
        // 200.
        assertEquals(0f, leaveWithWeight(activity, "200"), 0);
    }

    @Test
    public void systemInfoShowsTheVersionsFromEitherFrame() {
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        // In an F9 frame, byte 2 is the hardware version and byte 3 the software version, both
        // shown as tenths: 12 becomes 1.2 and 5 becomes 0.5.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF9, 12, 5, 0, (byte) 0xBB});
        assertEquals("1.2", text(activity, R.id.setting_system_info_hard));
        assertEquals("0.5", text(activity, R.id.setting_system_info_soft));

        // An A3 frame carries them the other way round: byte 5 gives hardware (13 becomes 1.3) and
        // byte 4 gives software (25 becomes 2.5).
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xA3, 0, 0, 25, 13, 0, 0, 0, (byte) 0xBB});
        assertEquals("1.3", text(activity, R.id.setting_system_info_hard));
        assertEquals("2.5", text(activity, R.id.setting_system_info_soft));

        // A frame without the 0xAA head is not a version.
        vehicle.send(new byte[]{0, (byte) 0xF9, 33, 44, 0, (byte) 0xBB});
        // The label keeps the value from the last valid frame.
        assertEquals("1.3", text(activity, R.id.setting_system_info_hard));
    }

    @Test
    public void versionScreenShowsTheAppVersion() {
        VersionActivity activity = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("VOYAGER V1.0", text(activity, R.id.version_info));
        // Back finishes the screen instead of opening another.
        click(activity.findViewById(R.id.top_action_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detectionRecordsListTheVehiclesFramesNewestFirst() {
        CheckInfoActivity activity = Robolectric.buildActivity(CheckInfoActivity.class).setup().get();
        // One binary frame and one text line; both end up listed as hex of their raw bytes.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF7, 0, 0x01, 0, (byte) 0xBB});
        vehicle.send("+MODE=1");
        ListView list = (ListView) activity.findViewById(R.id.check_info_list);
        assertEquals(2, list.getAdapter().getCount());
        // The later text frame is item 0, as hex of its characters, and the earlier binary frame
        // moves to item 1.
        assertEquals("2B4D4F44453D31", list.getAdapter().getItem(0));
        assertEquals("AAF7000100BB", list.getAdapter().getItem(1));
        click(activity.findViewById(R.id.top_action_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lightScreenSendsItsCommandsAndFollowsTheReplies() {
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
        LightActivity activity = controller.get();
        // About 200 ms after opening, the screen asks the vehicle for its light state with AT#?.
        after(200);
        assertEquals("AT#?", vehicle.received());
        // A reply of M3 selects random and clears solid. In this test the mode digits are 1 solid,
        // 3 random, 4 stealth and 5 music.
        vehicle.send("AT#M3");
        assertTrue(activity.findViewById(R.id.light_random).isSelected());
        assertFalse(activity.findViewById(R.id.light_solid).isSelected());

        click(activity.findViewById(R.id.light_solid));
        // The tap writes AT#M1 with FF0000 at once. AT#? follows after 200 ms and a binary frame
        // after another 200 ms. Each check only sees the latest write, so the waits must sit
        // between the checks.
        assertEquals("AT#M1FF0000", vehicle.received());
        after(200);
        assertEquals("AT#?", vehicle.received());
        after(200);
        // The byte before BB counts the zero bits of the seven bytes after AA. Here 33 FF FF 00 FF
        // 00 00 hold 4+8+8+0+8+0+0 = 28 one bits out of 56, so there are 28 zeros, which is 0x1C.
        assertEquals("AA33FFFF00FF00001CBB", hex(vehicle));

        // A preset turns the pointer with an animation, which moves the test clock as it runs:
        // the command is read as the tap sends it.
        assertTrue(activity.findViewById(R.id.light_button1).performClick());
        assertEquals("AT#M100ff00", vehicle.received());
        // The preset stores its colour as lower-case hex in color_rgb. The later stealth and
        // random commands reuse that stored 00ff00.
        assertEquals("00ff00", MyApplication.preferences.getString("color_rgb", null));
        after(400);
        // Same check: 33 FF FF FF 00 00 D0 hold 31 one bits, and 56 − 31 = 25, which is 0x19.
        assertEquals("AA33FFFFFF0000D019BB", hex(vehicle));
        click(activity.findViewById(R.id.light_stealth));
        assertEquals("AT#M400ff00", vehicle.received());
        after(400);
        click(activity.findViewById(R.id.light_random));
        assertEquals("AT#M300ff00", vehicle.received());
        after(400);

        // Turning the lights off sends AT#V9, clears the random selection and shows the off
        // picture.
        click(activity.findViewById(R.id.light_open_close));
        assertEquals("AT#V9", vehicle.received());
        assertFalse(activity.findViewById(R.id.light_random).isSelected());
        assertEquals(R.mipmap.lights_colse, imageRes(activity, R.id.light_open_close));
        after(400);
        // While the lights are off, the latest write after tapping solid and a preset still equals
        // this one, so those taps wrote nothing different.
        String last = hex(vehicle);
        click(activity.findViewById(R.id.light_solid));
        click(activity.findViewById(R.id.light_button2));
        after(400);
        assertEquals(last, hex(vehicle));
        click(activity.findViewById(R.id.light_open_close));
        // A second tap turns the lights back on with AT#V8.
        assertEquals("AT#V8", vehicle.received());
        after(400);

        // Vehicle replies move the screen as well: V9 shows the off picture, and V8 selects solid
        // again.
        vehicle.send("AT#V9");
        assertEquals(R.mipmap.lights_colse, imageRes(activity, R.id.light_open_close));
        vehicle.send("AT#V8");
        assertTrue(activity.findViewById(R.id.light_solid).isSelected());
        controller.destroy();
    }

    @Test
    public void colourDiscSendsAndStoresThePixelUnderTheFinger() {
        ActivityController<LightVehicleFiveActivity> controller = Robolectric.buildActivity(LightVehicleFiveActivity.class).setup();
        LightVehicleFiveActivity activity = controller.get();
        after(200);
        // The sampled point is the centre column, one eighth of the height down. rgb is its colour
        // as lower-case hex without alpha.
        ImageView disc = (ImageView) activity.findViewById(R.id.light_color_bg);
        Bitmap bitmap = ((BitmapDrawable) disc.getDrawable()).getBitmap();
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 8;
        int pixel = bitmap.getPixel(x, y);
        String rgb = String.format("%02x%02x%02x", Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        long now = SystemClock.uptimeMillis();
        // Only a lift is dispatched. ACTION_UP alone makes the screen send and store the pixel
        // under the finger.
        disc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("AT#M1" + rgb, vehicle.received());
        assertEquals(rgb, MyApplication.preferences.getString("color_rgb", null));
        // The sampled point lies in a strongly red area with little green, so the check rests on a
        // real disc colour.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 100);
        after(400);

        // A finger lifted on the disc's right edge reads its last column.
        int edge = bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() / 2) & 0xFFFFFF;
        // x equals the width, one past the last column, yet the command carries the colour of
        // column width − 1. The 0xFFFFFF mask drops alpha so %06x prints RGB only.
        disc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bitmap.getWidth(), bitmap.getHeight() / 2, 0));
        assertEquals(String.format("AT#M1%06x", edge), vehicle.received());
        after(400);
        // The brightness slider sends the colour at the chosen brightness, then the zero-bit count.
        SeekBar bar = (SeekBar) activity.findViewById(R.id.color_seekbar);
        // Progress 0x80 (128) becomes the brightness byte of the frame.
        bar.setProgress(0x80);
        activity.onStopTrackingTouch(bar);
        after(200);
        // Worked count: 56 bits in the seven checked bytes, minus 4 ones in 0x33, minus 16 in FF
        // FF, minus the colour's ones, minus 1 in 0x80.
        int zeros = 7 * 8 - Integer.bitCount(0x33) - 16 - Integer.bitCount(edge) - 1;
        assertEquals(String.format("AA33FFFF%06X80%02XBB", edge, zeros), hex(vehicle));
        controller.destroy();
    }

    @Test
    public void musicModeShowsTheAnimatedBarsAndSendsAfter200Ms() throws InterruptedException {
        ActivityController<LightVehicleFiveActivity> controller = Robolectric.buildActivity(LightVehicleFiveActivity.class).setup();
        LightVehicleFiveActivity activity = controller.get();
        after(200);
        // Before any colour is chosen the music mode sends the stored default.
        click(activity.findViewById(R.id.light_music));
        // Music mode shows the bar panel and hides the colour disc panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_music).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_yuan_ban).getVisibility());
        after(200);
        // The command goes out only after 200 ms. No colour has been chosen in this test, so it
        // carries the default FF0000.
        assertEquals("AT#M5FF0000", vehicle.received());

        // The bars are redrawn every 500 ms from the screen's own thread.
        int[] bars = {R.id.music1, R.id.music5, R.id.music10, R.id.music15, R.id.music20};
        // This polls in real time, up to 100 rounds of 100 ms (about 10 s). idle runs whatever the
        // screen's thread posted to the main looper. The loop stops once any of the five sampled
        // bars shows a picture other than music1.
        boolean moved = false;
        for (int i = 0; i < 100 && !moved; i++) {
            Thread.sleep(100);
            Vehicle.idle();
            for (int bar : bars) {
                moved |= imageRes(activity, bar) != R.mipmap.music1;
            }
        }
        assertTrue(moved);
        // Mode replies also select the matching button: M1 selects solid and M5 selects music.
        vehicle.send("AT#M1");
        assertTrue(activity.findViewById(R.id.light_solid).isSelected());
        vehicle.send("AT#M5");
        assertTrue(activity.findViewById(R.id.light_music).isSelected());
        controller.destroy();
    }
}
