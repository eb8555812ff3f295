/*
 * Robolectric tests for the setting screens (ActivitySetting and ActivitySettingR), which drive
 * buttons and dialogs and then check the SMS text through helpers inherited from Screens. Each
 * test first saves a device with phone 09120000001 and password 1234; every expected message
 * begins with that phone, followed by a command that carries the password. The dialog helper takes
 * a list of inputs in which every input but the last must be refused, so one call checks both the
 * validation and the final send.
 */
package com.pelvovel.gsm_s_005;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Screens {

    /** Opens a dialog, types each refused text and checks the error, then sends the last text. */
    private static void dialog(Activity screen, int button, int field, int layout, int send, String error, String... texts) {
        // The button opens the dialog, and dialog() is then asked for the dialog that is showing,
        // so the click has to come first.
        click(screen.findViewById(button));
        Dialog dialog = dialog();
        // The same field is overwritten on each pass, so each refusal is tested on its own input
        // and not on a mix of inputs.
        for (int i = 0; i < texts.length; i++) {
            ((TextView) dialog.findViewById(field)).setText(texts[i]);
            click(dialog.findViewById(send));
            // The last text gets no check here, because the caller checks its SMS after yes();
            // with a single text no refusal is tested at all.
            if (i < texts.length - 1) {
                assertEquals(error, ((TextInputLayout) dialog.findViewById(layout)).getError());
                // A refused text must leave sms() at null, so a send that happens despite the
                // error fails the test.
                assertNull(sms());
            }
        }
        // The last accepted text still waits for this confirmation before the caller reads its
        // SMS.
        yes();
    }

    @Test
    public void directCommandsSendTheirTextAfterYes() {
        ActivitySetting screen = open(ActivitySetting.class, device("Pump", "09120000001", "1234"));
        // The buttons and texts arrays are paired by index and must keep the same order and
        // length.
        int[] buttons = {R.id.ActivitySetting_btn_check_anten, R.id.ActivitySetting_btn_check_input, R.id.ActivitySetting_btn_check_battery,
                R.id.ActivitySetting_btn_check_ainput, R.id.ActivitySetting_btn_check_aloop, R.id.ActivitySetting_btn_read_password};
        // The last command, *PRA, carries no password, unlike the other five.
        String[] texts = {"*AN,1234,", "*CT,1234,", "*BT,1234,", "*AI,1234,", "*LP,1234,", "*PRA"};
        for (int i = 0; i < buttons.length; i++) {
            click(screen.findViewById(buttons[i]));
            // The test expects nothing sent between the click and the confirmation.
            assertNull(sms());
            yes();
            assertEquals("09120000001 " + texts[i], sms());
            noSmsSent();
        }
    }

    @Test
    public void settingDialogsRefuseTheWrongLengthAndSendOtherwise() {
        ActivitySetting screen = open(ActivitySetting.class, device("Pump", "09120000001", "1234"));
        int send = R.id.dialog_password_change_time_btn_send;
        dialog(screen, R.id.ActivitySetting_btn_change_password, R.id.dialog_change_password_time_tiet, R.id.dialog_change_password_time_til, send,
                text(R.string.msg_Activity_setting_change_password), "123", "12345", "4321");
        assertEquals("09120000001 *PS,1234,4321,", sms());
        noSmsSent();
        dialog(screen, R.id.ActivitySetting_btn_check_ussd, R.id.dialog_et_ussd_tiet, R.id.dialog_et_ussd_til, send,
                text(R.string.msg_toast_ussd_code), "*1", "*140#");
        assertEquals("09120000001 *CH,1234,*140#,", sms());
        noSmsSent();
        dialog(screen, R.id.ActivitySetting_btn_send_gsm_status, R.id.dialog_send_device_status_tiet, R.id.dialog_send_device_status_til, send,
                text(R.string.msg_toast_send_device_status), "", "1234567890", "30");
        assertEquals("09120000001 *RT,1234,30,", sms());
    }

    @Test
    public void relayValueDialogAcceptsOnly0Or1AndCheckRSends() {
        ActivitySettingR screen = open(ActivitySettingR.class, device("Pump", "09120000001", "1234"));
        int send = R.id.dialog_rchane_time_btn_send;
        // The R1 and R2 dialogs share the same field, layout and send ids, so one set of ids
        // serves both calls.
        dialog(screen, R.id.ActivityShowGSM_btn_r1_change_time, R.id.dialog_rchane_time_tiet, R.id.dialog_rchane_time_til, send,
                text(R.string.msg_min_val_change_r_value), "2", "x", "1");
        // Unlike the setting commands, the relay commands end with the value and have no trailing
        // comma.
        assertEquals("09120000001 *R1,1234,NF,1", sms());
        noSmsSent();
        dialog(screen, R.id.ActivityShowGSM_btn_r2_change_time, R.id.dialog_rchane_time_tiet, R.id.dialog_rchane_time_til, send,
                text(R.string.msg_min_val_change_r_value), "-1", "0");
        assertEquals("09120000001 *R2,1234,NF,0", sms());

        click(screen.findViewById(R.id.ActivityShowGSM_btn_check_r));
        yes();
        assertEquals("09120000001 *CR,1234,", sms());
    }

    @Test
    public void relayDateDialogWaitsForAllDatesAndSendsEachPickedValueInItsField() {
        ActivitySettingR screen = open(ActivitySettingR.class, device("Pump", "09120000001", "1234"));
        click(screen.findViewById(R.id.ActivityShowGSM_btn_r1_change_date));
        Dialog dialog = dialog();
        click(dialog.findViewById(R.id.dialog_rchange_date_on));
        pickDate(screen, 1403, 2, 15);
        click(dialog.findViewById(R.id.dialog_rchange_time_on));
        pickTime(6, 30);
        // With only the on date and on time picked, a send shows a toast and sends nothing, and
        // the dialog stays usable for the off values.
        click(dialog.findViewById(R.id.dialog_rchane_time_btn_send));
        assertEquals(text(R.string.msg_toast_change_date_time), toast());
        assertNull(sms());

        click(dialog.findViewById(R.id.dialog_rchange_date_off));
        pickDate(screen, 1404, 3, 20);
        click(dialog.findViewById(R.id.dialog_rchange_time_off));
        pickTime(18, 45);
        click(dialog.findViewById(R.id.dialog_rchane_time_btn_send));
        yes();
        // The SMS fields come in this order: on time 6,30, then off time 18,45, then the on date
        // as 15,0,2,1403, then the off date as 20,3,1404,0.
        assertEquals("09120000001 *TC1,1234,6,30,18,45,15,0,2,1403,20,3,1404,0,", sms());
    }
}
