/*
 * Robolectric tests of the single-device screen: its title and user list, its four navigation
 * buttons, its eight command buttons, and the SIM card and set-time dialogs. Commands are checked
 * end to end as the "number text" of the last SMS after answering yes in the confirm dialog. The
 * device used has mobile 09120000001 and password 1234.
 */
package com.pelvovel.gsm_s_005;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreenTest extends Screens {

    @Test
    public void deviceFromTheListShowsItsUsersOpensItsScreensAndSendsCommands() {
        String id = device("Pump", "09120000001", "1234");
        // Slot 1 is added first, yet position 0 is expected to show the slot 0 number, so the list
        // is not in insert order.
        user(id, 1, "0912000002");
        user(id, 0, "0912000001");
        ActivityMain main = open(ActivityMain.class, null);
        View row = ((RecyclerView) main.findViewById(R.id.ActivityMain_rcv_GSMList)).findViewHolderForAdapterPosition(0).itemView;
        // Tapping the row body, not the edit icon, opens the device screen.
        click(row.findViewById(R.id.GSM_ll_sub));
        ActivityShowGSM show = next(main, ActivityShowGSM.class);

        assertEquals("Pump", ((TextView) show.findViewById(R.id.ActivityShowGSM_tv_title)).getText().toString());
        RecyclerView users = show.findViewById(R.id.ActivityShowGSM_rcv_users);
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("0912000001", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.User_tv_mobile)).getText().toString());

        int[] buttons = {R.id.ActivityShowGSM_btn_add_user, R.id.ActivityShowGSM_btn_set_mobiles, R.id.ActivityShowGSM_btn_setting, R.id.ActivityShowGSM_btn_setting_r};
        Class<?>[] screens = {ActivityAddUser.class, ActivitySetMobiles.class, ActivitySetting.class, ActivitySettingR.class};
        // getNextStartedActivity takes the intent off the queue, so each pass sees only the screen
        // its own click started; the class and the "id" extra are compared together in one string.
        for (int i = 0; i < buttons.length; i++) {
            click(show.findViewById(buttons[i]));
            android.content.Intent intent = shadowOf(show).getNextStartedActivity();
            assertEquals(screens[i].getName() + " " + id, intent.getComponent().getClassName() + " " + intent.getStringExtra("id"));
        }

        int[] commands = {R.id.ActivityShowGSM_btn_r1_on, R.id.ActivityShowGSM_btn_r1_off, R.id.ActivityShowGSM_btn_r2_on, R.id.ActivityShowGSM_btn_r2_off,
                R.id.ActivityShowGSM_btn_read_mobiles, R.id.ActivityShowGSM_btn_read_time, R.id.ActivityShowGSM_btn_gsm_on, R.id.ActivityShowGSM_btn_gsm_off};
        // Expected texts, in the same order as the buttons in commands.
        String[] texts = {"*R1,1234,ON", "*R1,1234,OFF", "*R2,1234,ON", "*R2,1234,OFF", "*CA,1234,", "*TR,1234,", "*ae,1234,ON", "*ae,1234,OFF"};
        for (int i = 0; i < commands.length; i++) {
            click(show.findViewById(commands[i]));
            // Nothing is sent until the confirm dialog is answered; sms() then returns the latest
            // message, so each pass checks its own.
            yes();
            assertEquals("09120000001 " + texts[i], sms());
        }
    }

    @Test
    public void simcardDialogRefusesAnythingButADigitFrom1To9() {
        ActivityShowGSM show = open(ActivityShowGSM.class, device("Pump", "09120000001", "1234"));
        click(show.findViewById(R.id.ActivityShowGSM_btn_simcard));
        Dialog dialog = dialog();
        TextView number = dialog.findViewById(R.id.dialog_simcard_tiet);
        // "0" is outside 1 to 9 and "x" is not a number; both keep the error and send nothing.
        for (String refused : new String[]{"0", "x"}) {
            number.setText(refused);
            click(dialog.findViewById(R.id.dialog_password_change_time_btn_send));
            assertEquals(text(R.string.msg_simcard), ((TextInputLayout) dialog.findViewById(R.id.dialog_simcard_til)).getError());
        }
        // null here because noSmsSent cleared the record before the test.
        assertNull(sms());
        number.setText("2");
        click(dialog.findViewById(R.id.dialog_password_change_time_btn_send));
        yes();
        assertEquals("09120000001 *SM,1234,2,", sms());
    }

    @Test
    public void setTimeSendsNothingUntilBothDateAndTimeArePicked() {
        ActivityShowGSM show = open(ActivityShowGSM.class, device("Pump", "09120000001", "1234"));
        click(show.findViewById(R.id.ActivityShowGSM_btn_set_time));
        // Kept in a local because the pickers opened later become the latest dialog.
        Dialog dialog = dialog();
        // With nothing picked, the toast appears and no SMS is sent.
        click(dialog.findViewById(R.id.dialog_set_time_btn_send));
        assertEquals(text(R.string.msg_toast_change_date_time), toast());

        click(dialog.findViewById(R.id.dialog_set_time_date));
        pickDate(show, 1403, 2, 15);
        // A date alone is still not enough to send.
        click(dialog.findViewById(R.id.dialog_set_time_btn_send));
        assertNull(sms());

        click(dialog.findViewById(R.id.dialog_set_time_time));
        pickTime(0, 5);
        click(dialog.findViewById(R.id.dialog_set_time_btn_send));
        yes();
        // Day, month and year come in that order, then hour 0 and minute 5.
        assertEquals("09120000001 *TS,1234,15,2,1403,0,5,0,", sms());
    }
}
