/*
 * Sends SMS commands to one GSM device whose record is loaded from DataBase using the "id" extra
 * of the launching intent. onCreate reads the device's title, number, password and id into a GSM
 * object, builds an Instructions object from the password and then wires nine buttons. Six of them
 * send a fixed command at once, and three open a dialog that checks typed text with CkeckValue
 * before sending a command built from it. Every message goes to the device number through a new
 * SMS instance made on each click. Without extras no handler is attached, so the buttons do
 * nothing.
 */
package com.pelvovel.gsm_s_005;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ActivitySetting extends AppCompatActivity {


    /**
     * Nine command buttons, each tied to one Instructions method in onCreate.
     */
    private Button ActivitySetting_btn_check_anten, ActivitySetting_btn_check_ussd, ActivitySetting_btn_check_input, ActivitySetting_btn_check_battery, ActivitySetting_btn_read_password, ActivitySetting_btn_change_password, ActivitySetting_btn_check_ainput, ActivitySetting_btn_check_aloop, ActivitySetting_btn_send_gsm_status;
    /**
     * Device record id from the "id" extra, used once to query selectGSM.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivitySetting_btn_check_anten = (Button) findViewById(R.id.ActivitySetting_btn_check_anten);
        ActivitySetting_btn_check_ussd = (Button) findViewById(R.id.ActivitySetting_btn_check_ussd);
        ActivitySetting_btn_check_input = (Button) findViewById(R.id.ActivitySetting_btn_check_input);
        ActivitySetting_btn_check_battery = (Button) findViewById(R.id.ActivitySetting_btn_check_battery);
        ActivitySetting_btn_read_password = (Button) findViewById(R.id.ActivitySetting_btn_read_password);
        ActivitySetting_btn_change_password = (Button) findViewById(R.id.ActivitySetting_btn_change_password);
        ActivitySetting_btn_check_ainput = (Button) findViewById(R.id.ActivitySetting_btn_check_ainput);
        ActivitySetting_btn_check_aloop = (Button) findViewById(R.id.ActivitySetting_btn_check_aloop);
        ActivitySetting_btn_send_gsm_status = (Button) findViewById(R.id.ActivitySetting_btn_send_gsm_status);

        // All loading and wiring happens inside this branch; when the intent has no extras, the
        // layout is shown but no button gets a listener.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            DataBase dataBase = new DataBase(this);
            dataBase.open();
            GSM gsm = null;
            // selectGSM must return at least one row for this id. Otherwise gsm stays null
            // and the getPassword call below throws before any button is wired.
            Cursor cursor = dataBase.selectGSM(id);
            // Each row overwrites gsm, so if several rows match, the last one is the record
            // used.
            while (cursor.moveToNext()) {
                gsm = new GSM(cursor.getString(cursor.getColumnIndex("gsm_title")), cursor.getString(cursor.getColumnIndex("gsm_number")), cursor.getString(cursor.getColumnIndex("gsm_password")), cursor.getString(cursor.getColumnIndex("gsm_id")));
            }
            cursor.close();
            dataBase.close();
            // The anonymous listeners below can only capture final locals, and gsm is reassigned
            // in the loop, so it is copied into this final reference.
            final GSM finalGsm = gsm;
            // Instructions receives the password when it is built, and most command calls also
            // pass finalGsm's password; readPassword is the one called with no argument.
            final Instructions instructions = new Instructions(gsm.getPassword());

            ActivitySetting_btn_check_aloop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click makes a fresh SMS object bound to this activity and sends the
                    // command text to the device number; nothing is kept between clicks.
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.checkAnalogLoop(finalGsm.getPassword()));
                }
            });
            ActivitySetting_btn_check_ainput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.checkAnalogInput(finalGsm.getPassword()));
                }
            });
            ActivitySetting_btn_read_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.readPassword());
                }
            });
            ActivitySetting_btn_check_battery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.checkBatteryCharge(finalGsm.getPassword()));
                }
            });
            ActivitySetting_btn_check_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.checkInputStatus(finalGsm.getPassword()));
                }
            });
            ActivitySetting_btn_check_anten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SMS(ActivitySetting.this).sendSMS(finalGsm.getMobile(), instructions.checkAnten(finalGsm.getPassword()));
                }
            });

            ActivitySetting_btn_change_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Dialog is built on every click, so text typed into a dismissed dialog
                    // is not kept; the title feature has to be removed before setContentView, as
                    // Android requires.
                    final Dialog dialog = new Dialog(ActivitySetting.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_change_password);
                    final TextInputEditText dialog_change_password_time_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_change_password_time_tiet);
                    final TextInputLayout dialog_change_password_time_til = (TextInputLayout) dialog.findViewById(R.id.dialog_change_password_time_til);
                    // All three dialog layouts use the same send-button id,
                    // dialog_password_change_time_btn_send, and each lookup finds the button
                    // inside its own dialog's layout.
                    final Button dialog_change_password_time_btn_send = (Button) dialog.findViewById(R.id.dialog_password_change_time_btn_send);
                    dialog_change_password_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The command is sent only when checkTextInputEditTextStr returns
                            // false; otherwise the dialog stays open so the text can be corrected.
                            // This dialog passes 4 and 4 with the change-password message.
                            if (!CkeckValue.checkTextInputEditTextStr(dialog_change_password_time_tiet, dialog_change_password_time_til, 4, 4, getResources().getString(R.string.msg_Activity_setting_change_password))) {
                                SMS sms = new SMS(ActivitySetting.this);
                                // The current password from finalGsm and the typed text both go to
                                // changePassword. finalGsm is not updated, so later commands in
                                // this activity still use the password loaded in onCreate.
                                sms.sendSMS(finalGsm.getMobile(), instructions.changePassword(finalGsm.getPassword(), dialog_change_password_time_tiet.getText().toString()));
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            ActivitySetting_btn_check_ussd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(ActivitySetting.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_ussd);
                    final TextInputEditText dialog_et_ussd_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_et_ussd_tiet);
                    final TextInputLayout dialog_et_ussd_til = (TextInputLayout) dialog.findViewById(R.id.dialog_et_ussd_til);
                    final Button dialog_change_password_time_btn_send = (Button) dialog.findViewById(R.id.dialog_password_change_time_btn_send);
                    dialog_change_password_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same pattern as the password dialog, but 3 and 256 and the USSD
                            // message are passed to the check.
                            if (!CkeckValue.checkTextInputEditTextStr(dialog_et_ussd_tiet, dialog_et_ussd_til, 3, 256, getResources().getString(R.string.msg_toast_ussd_code))) {
                                SMS sms = new SMS(ActivitySetting.this);
                                sms.sendSMS(finalGsm.getMobile(), instructions.checkUSSD(finalGsm.getPassword(), dialog_et_ussd_tiet.getText().toString()));
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            ActivitySetting_btn_send_gsm_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(ActivitySetting.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_send_device_status);
                    final TextInputEditText dialog_send_device_status_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_send_device_status_tiet);
                    final TextInputLayout dialog_send_device_status_til = (TextInputLayout) dialog.findViewById(R.id.dialog_send_device_status_til);
                    final Button dialog_change_password_time_btn_send = (Button) dialog.findViewById(R.id.dialog_password_change_time_btn_send);
                    dialog_change_password_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Here the check receives 1 and 9 and the device-status message;
                            // accepted text goes to sendGSMStatus.
                            if (!CkeckValue.checkTextInputEditTextStr(dialog_send_device_status_tiet, dialog_send_device_status_til, 1, 9, getResources().getString(R.string.msg_toast_send_device_status))) {
                                SMS sms = new SMS(ActivitySetting.this);
                                sms.sendSMS(finalGsm.getMobile(), instructions.sendGSMStatus(finalGsm.getPassword(), dialog_send_device_status_tiet.getText().toString()));
                                dialog.dismiss();
                            }
                        }
                    });
                    // show comes after the send listener is attached, so the button works as soon
                    // as the dialog appears.
                    dialog.show();
                }
            });
        }
    }

}
