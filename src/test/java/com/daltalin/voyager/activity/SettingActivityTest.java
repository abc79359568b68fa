/*
 * Drives the settings screen against a simulated vehicle that is linked to the Bluetooth service
 * before the activity is built. Tests click radios and rows, drag sliders and confirm dialogs,
 * then read back the text command or five-byte hex frame the vehicle last received. Replies and
 * report frames are also sent in, to check how the controls follow them. The static vehicle type
 * chooses between text commands and binary frames and decides which rows show, so tests set it and
 * tearDown restores "h6". Delayed follow-up queries are checked by idling the main looper for
 * exact durations.
 */
package com.daltalin.voyager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.fragment.DashboardFragment;
import com.daltalin.voyager.map.ActivitiesAcvitity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Vehicle vehicle;
    private SettingActivity activity;

    @Before
    public void setUp() {
        BluetoothAdapter.getDefaultAdapter().enable();
        LFBluetootService service = Robolectric.setupService(LFBluetootService.class);
        vehicle = new Vehicle("00:11:22:33:44:55", "VOYAGER", "1234", "imoogoo-vyg01");
        service.connect(vehicle.device.getAddress());
        vehicle.accept();
        // Set before the activity is built; the cartaidou test builds a second screen after
        // changing the type and sees different rows.
        DashboardFragment.vehicle_type = "voyager";
        DashboardFragment.is_km_per = false;
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the type is restored here.
        DashboardFragment.vehicle_type = "h6";
    }

    /** The last frame the vehicle received, as hex. */
    static String hex(Vehicle vehicle) {
        // The hex is upper case with two digits per byte, as in "AA6F0A08BB".
        return BytesUtils.BytesToString(vehicle.receivedBytes());
    }

    /**
     * Advances the main looper by millis, so commands posted with a delay get sent.
     */
    static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A drag of the slider that ends at progress, as the user makes it. */
    private void slide(int id, int progress) {
        SeekBar bar = (SeekBar) activity.findViewById(id);
        // The tracking calls wrap setProgress as a real drag would, because the screen reacts when
        // tracking stops.
        activity.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        activity.onStopTrackingTouch(bar);
    }

    /**
     * The most recent dialog, asserted to be showing so that a test fails if none opened.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void ridingModeRadiosSendTextCommandsOrThreePresetFrames() {
        // The h6 takes text commands: the radio sends +MODE=1, and the query follows 300 ms later.
        DashboardFragment.vehicle_type = "h6";
        click(activity.findViewById(R.id.radio_beginner));
        assertEquals("+MODE=1", vehicle.received());
        after(300);
        assertEquals("+MODE=?", vehicle.received());

        // The voyager takes three frames 250 ms apart; 249 ms is too soon for the second, and 1 ms
        // more is enough. In the first frame, 6F has 2 zero bits and 0A has 6, so the check byte
        // is 08.
        DashboardFragment.vehicle_type = "voyager";
        click(activity.findViewById(R.id.radio_inter));
        assertEquals("AA6F0A08BB", hex(vehicle));
        after(249);
        assertEquals("AA6F0A08BB", hex(vehicle));
        after(1);
        assertEquals("AA5F0409BB", hex(vehicle));
        after(250);
        assertEquals("AA7F0607BB", hex(vehicle));
    }

    /**
     * Opening an h6 screen queries start mode, riding mode, cruise and unit, one every 300 ms in
     * that order.
     */
    @Test
    public void theH6SettingsAskTheVehicleForItsStateOnOpening() {
        DashboardFragment.vehicle_type = "h6";
        Robolectric.buildActivity(SettingActivity.class).setup();
        after(300);
        assertEquals("+ZSST=?", vehicle.received());
        after(300);
        assertEquals("+MODE=?", vehicle.received());
        after(300);
        assertEquals("+CRZE=?", vehicle.received());
        after(300);
        assertEquals("+UNIT=?", vehicle.received());
    }

    @Test
    public void slidersAskFirstAndSendTheTableFrameOnOkOnly() {
        // Not connected yet: the speed slider asks for a connection and springs back.
        slide(R.id.setting_seekbar_sudu, 3);
        // The dialog shows the connect prompt, the slider springs back to 0, and nothing is sent.
        assertEquals(activity.getString(R.string.homefragment_dialog_isConnect), text(dialog(), R.id.tv_speed_value));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.setting_seekbar_sudu)).getProgress());
        assertNull(vehicle.received());

        // The screen counts as connected only once a reply has arrived, and +ZSST=0 serves as that
        // reply.
        vehicle.send("+ZSST=0");
        slide(R.id.setting_seekbar_sudu, 3);
        // Progress 3 shows 7 mph. Cancel sends nothing; OK sends 6F 09, whose zero bits 2 + 6 give
        // the check 08.
        assertEquals("7\tmph", text(dialog(), R.id.tv_speed_value));
        click(dialog().findViewById(R.id.blt_set_cancle_fix));
        assertNull(vehicle.received());
        slide(R.id.setting_seekbar_sudu, 3);
        click(dialog().findViewById(R.id.blt_set_ok_fix));
        assertEquals("AA6F0908BB", hex(vehicle));

        slide(R.id.setting_seekbar_force, 5);
        // Force 5 shows 5 and sends 5F 05. Sensitivity 0 shows 1 and sends 7F 01, where 1 + 7 zero
        // bits give 08.
        assertEquals("5", text(dialog(), R.id.tv_speed_value));
        click(dialog().findViewById(R.id.blt_set_ok_fix));
        assertEquals("AA5F0508BB", hex(vehicle));

        slide(R.id.setting_seekbar_sensivity, 0);
        assertEquals("1", text(dialog(), R.id.tv_speed_value));
        click(dialog().findViewById(R.id.blt_set_ok_fix));
        assertEquals("AA7F0108BB", hex(vehicle));

        slide(R.id.scooter_setting_seekbar_sudu, 2);
        // The scooter slider at 2 shows 6.2 mph and sends the same 6F 0A pair as the intermediate
        // riding mode.
        assertEquals("6.2\tmph", text(dialog(), R.id.tv_speed_value));
        click(dialog().findViewById(R.id.blt_set_ok_fix));
        assertEquals("AA6F0A08BB", hex(vehicle));
    }

    @Test
    public void everySliderFrameEndsWithTheZeroBitCountOfItsBytes() {
        // "0A" is 0000 1010, which has 6 zero bits; "00" has 8 and "FF" has none.
        assertEquals(6, SettingActivity.getZeroOfTime("0A"));
        assertEquals(8, SettingActivity.getZeroOfTime("00"));
        assertEquals(0, SettingActivity.getZeroOfTime("FF"));
        vehicle.send("+ZSST=0");
        int[] sliders = {R.id.setting_seekbar_sudu, R.id.setting_seekbar_force, R.id.setting_seekbar_sensivity,
                R.id.scooter_setting_seekbar_sudu};
        // Covers every slider at every progress from 0 to its max inclusive, each confirmed with
        // OK.
        for (int id : sliders) {
            SeekBar bar = (SeekBar) activity.findViewById(id);
            for (int progress = 0; progress <= bar.getMax(); progress++) {
                slide(id, progress);
                click(dialog().findViewById(R.id.blt_set_ok_fix));
                String frame = hex(vehicle);
                // 10 hex digits are five bytes: header, two data bytes, check byte and tail.
                assertTrue(frame, frame.startsWith("AA") && frame.endsWith("BB") && frame.length() == 10);
                int check = SettingActivity.getZeroOfTime(frame.substring(2, 4)) + SettingActivity.getZeroOfTime(frame.substring(4, 6));
                assertEquals(frame, check, Integer.parseInt(frame.substring(6, 8), 16));
            }
        }
    }

    @Test
    public void repliesSetTheControls() {
        // +ZSST=1 selects push start and clears zero start.
        vehicle.send("+ZSST=1");
        assertTrue(checked(R.id.radio_push_start));
        assertFalse(checked(R.id.radio_zero_start));
        vehicle.send("+MODE=3");
        assertTrue(checked(R.id.radio_advanced));
        vehicle.send("+CRZE=1");
        assertTrue(activity.findViewById(R.id.cruise_btn).isSelected());
        // +UNIT=1 sets is_km_per to true and selects the unit button.
        vehicle.send("+UNIT=1");
        assertTrue(DashboardFragment.is_km_per);
        assertTrue(activity.findViewById(R.id.setting_per_btn).isSelected());
        vehicle.send("SETNAMEOK");
        assertEquals(activity.getString(R.string.setting_rename_success), ShadowToast.getTextOfLatestToast());

        // 0xF6: force 4 (low digit of byte 2), sensitivity 6 and speed 5 (digits of byte 3).
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF6, 0x04, 0x65, 0, (byte) 0xBB});
        // These levels imply mode 2. The force progress equals the report (4), while speed 5 and
        // sensitivity 6 show as 4 and 5, one less than reported.
        assertTrue(checked(R.id.radio_inter));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.setting_seekbar_force)).getProgress());
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.setting_seekbar_sudu)).getProgress());
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.setting_seekbar_sensivity)).getProgress());

        // An 0xF7 report with byte 3 equal to 1 selects standby.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF7, 0, 0x01, 0, (byte) 0xBB});
        assertTrue(activity.findViewById(R.id.standby_send).isSelected());
        // A vehicle report whose byte 7 has a hex letter is read, and the screen stays.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xA1, 0, 0, 0, 0, 0, 0x0B, 0, (byte) 0xBB});
        assertFalse(activity.isFinishing());
    }

    /**
     * Sends an 0xF6 report with the given bytes and returns the checked mode radio: 1 to 3, or 0
     * when none is checked.
     */
    private int modeAfterF6(int force, int sensitivityAndSpeed) {
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF6, (byte) force, (byte) sensitivityAndSpeed, 0, (byte) 0xBB});
        return checked(R.id.radio_beginner) ? 1 : checked(R.id.radio_inter) ? 2 : checked(R.id.radio_advanced) ? 3 : 0;
    }

    /**
     * Sensitivity progress is the reported value minus one, held between 0 and 9.
     */
    @Test
    public void theModeIsInferredFromTheReportedLevelsAndSensitivityIsClamped() {
        assertEquals(1, modeAfterF6(1, 0x33));
        assertEquals(2, modeAfterF6(2, 0x33));
        assertEquals(2, modeAfterF6(4, 0x43));
        assertEquals(2, modeAfterF6(1, 0x65));
        assertEquals(3, modeAfterF6(5, 0x11));
        assertEquals(3, modeAfterF6(1, 0x16));
        // 0x71 carries sensitivity 7, which gives progress 6.
        assertEquals(3, modeAfterF6(1, 0x71));
        SeekBar sensitivity = (SeekBar) activity.findViewById(R.id.setting_seekbar_sensivity);
        assertEquals(6, sensitivity.getProgress());
        // 0x01 carries sensitivity 0; minus one would be -1, which is held at 0.
        assertEquals(1, modeAfterF6(1, 0x01));
        assertEquals(0, sensitivity.getProgress());
        // 0xF1 carries sensitivity 15, which is held at the top, 9.
        assertEquals(3, modeAfterF6(1, 0xF1));
        assertEquals(9, sensitivity.getProgress());

        // While a confirm dialog is open the sliders keep the user's choice; the mode still follows.
        slide(R.id.setting_seekbar_force, 2);
        // The slide's confirm dialog stays open, so force stays at the dragged 2 and sensitivity
        // stays at 9 rather than following the report.
        assertEquals(1, modeAfterF6(1, 0x11));
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.setting_seekbar_force)).getProgress());
        assertEquals(9, sensitivity.getProgress());
    }

    @Test
    public void renameAndPasswordAskForAConnectionThenRenameRefusesAnEmptyName() {
        // Before any reply, rename shows the connect prompt and the password row starts nothing.
        click(activity.findViewById(R.id.setting_lin_rename));
        assertEquals(activity.getString(R.string.homefragment_dialog_isConnect), text(dialog(), R.id.tv_speed_value));
        click(activity.findViewById(R.id.setting_lin_repwd));
        assertNull(shadowOf(activity).getNextStartedActivity());

        vehicle.send("+ZSST=0");
        click(activity.findViewById(R.id.setting_lin_rename));
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.setting_modity_blue_name)).setText("   ");
        // A blank name is refused with a toast; the dialog stays open and nothing is sent.
        click(rename.findViewById(R.id.setting_modity_blue_name_ok));
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertNull(vehicle.received());
        ((EditText) rename.findViewById(R.id.setting_modity_blue_name)).setText(" Bolt ");
        click(rename.findViewById(R.id.setting_modity_blue_name_ok));
        // The name is trimmed before it is sent after "SN+", and the dialog closes.
        assertEquals("SN+Bolt", vehicle.received());
        assertFalse(rename.isShowing());

        click(activity.findViewById(R.id.setting_lin_repwd));
        assertEquals(ModityBluePwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A disconnect asks again.
        vehicle.dropConnection();
        click(activity.findViewById(R.id.setting_lin_repwd));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sleepTimeDialogPreselectsTheReportedTimeAndSendsTheChosenFrame() {
        // 0xFA reports 60 minutes: 60 / 30 selects the third entry.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xFA, 60, 0, 0, (byte) 0xBB});
        click(activity.findViewById(R.id.setting_lin_shutdown_time));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCheckedItemPosition());
        // OK sends BF 3C: 3C is 60, and zero bits 1 + 4 give the check 05.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("AABF3C05BB", hex(vehicle));

        click(activity.findViewById(R.id.setting_lin_shutdown_time));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Entry 4 sends 78, which is 120 minutes, with the same check 05.
        shadowOf(dialog.getListView()).performItemClick(4);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("AABF7805BB", hex(vehicle));

        // Over 120 minutes is clamped to the last entry.
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xFA, (byte) 200, 0, 0, (byte) 0xBB});
        click(activity.findViewById(R.id.setting_lin_shutdown_time));
        assertEquals(4, ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void cruiseUnitStartAndStandbySendTheirCommands() {
        // Cruise, unit and start mode are the cartaidou's rows.
        DashboardFragment.vehicle_type = "cartaidou";
        SettingActivity cartaidou = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The cartaidou screen shows the cruise row and hides the advanced mode radio.
        assertEquals(View.VISIBLE, cartaidou.findViewById(R.id.liner_curise).getVisibility());
        assertEquals(View.GONE, cartaidou.findViewById(R.id.radio_advanced).getVisibility());
        // Each text command is followed by its query: 300 ms later for cruise and unit, 250 ms
        // later for start mode.
        click(cartaidou.findViewById(R.id.cruise_btn));
        assertEquals("+CRZE=1", vehicle.received());
        assertTrue(cartaidou.findViewById(R.id.cruise_btn).isSelected());
        after(300);
        assertEquals("+CRZE=?", vehicle.received());

        click(cartaidou.findViewById(R.id.setting_per_btn));
        assertEquals("+UNIT=1", vehicle.received());
        assertTrue(DashboardFragment.is_km_per);
        after(300);
        assertEquals("+UNIT=?", vehicle.received());

        click(cartaidou.findViewById(R.id.radio_push_start));
        assertEquals("+ZSST=1", vehicle.received());
        after(250);
        assertEquals("+ZSST=?", vehicle.received());

        // Standby is the other vehicles' row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_lin_standby).getVisibility());
        click(activity.findViewById(R.id.standby_send));
        // Standby sends 0F 00, with check 4 + 8 = 0C. After the 0xF7 report the byte is 01, with
        // check 4 + 7 = 0B.
        assertEquals("AA0F000CBB", hex(vehicle));
        vehicle.send(new byte[]{(byte) 0xAA, (byte) 0xF7, 0, 0x01, 0, (byte) 0xBB});
        click(activity.findViewById(R.id.standby_send));
        assertEquals("AA0F010BBB", hex(vehicle));
    }

    @Test
    public void rowsOpenTheirScreens() {
        click(activity.findViewById(R.id.setting_lin_system_info));
        assertEquals(SystemInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.setting_lin_check));
        assertEquals(CheckInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.setting_map_record));
        assertEquals(ActivitiesAcvitity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back button in the top bar finishes the screen.
        click(activity.findViewById(R.id.top_action_back));
        assertTrue(activity.isFinishing());
    }
}
