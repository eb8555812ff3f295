/*
 * Loads one device record and its users from DataBase when the screen is created, lists the users
 * in a RecyclerView, and wires every button. Four buttons start other screens and pass on the same
 * "id" extra. Eight buttons send a fixed command text, built once by Instructions from the stored
 * password, through SMS.sendSMS to the record's mobile. Two buttons open dialogs: one asks for a
 * number from 1 to 9 and sends a SIM card command; the other collects a Persian date and a time
 * into Global's static fields and sends a set-time command only after both are picked.
 */
package com.pelvovel.gsm_s_005;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one device, whose record id arrives in the "id" extra, with its users. Its buttons open
 * the device's other screens or send it commands by SMS, built by Instructions from the record's
 * password.
 */
public class ActivityShowGSM extends AppCompatActivity {

    /**
     * Set from the "id" extra and read again at click time by open(), so every started screen gets
     * this device's id.
     */
    private String id;
    private TextView ActivityShowGSM_tv_title;
    private RecyclerView ActivityShowGSM_rcv_users;
    private Button ActivityShowGSM_btn_add_user, ActivityShowGSM_btn_set_mobiles, ActivityShowGSM_btn_setting, ActivityShowGSM_btn_setting_r, ActivityShowGSM_btn_r1_on, ActivityShowGSM_btn_r1_off, ActivityShowGSM_btn_r2_on, ActivityShowGSM_btn_r2_off, ActivityShowGSM_btn_read_mobiles, ActivityShowGSM_btn_read_time, ActivityShowGSM_btn_set_time, ActivityShowGSM_btn_gsm_on, ActivityShowGSM_btn_gsm_off, ActivityShowGSM_btn_simcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gsm);
        ActivityShowGSM_tv_title = (TextView) findViewById(R.id.ActivityShowGSM_tv_title);
        ActivityShowGSM_rcv_users = (RecyclerView) findViewById(R.id.ActivityShowGSM_rcv_users);
        ActivityShowGSM_btn_add_user = (Button) findViewById(R.id.ActivityShowGSM_btn_add_user);
        ActivityShowGSM_btn_set_mobiles = (Button) findViewById(R.id.ActivityShowGSM_btn_set_mobiles);
        ActivityShowGSM_btn_setting = (Button) findViewById(R.id.ActivityShowGSM_btn_setting);
        ActivityShowGSM_btn_setting_r = (Button) findViewById(R.id.ActivityShowGSM_btn_setting_r);
        ActivityShowGSM_btn_r1_on = (Button) findViewById(R.id.ActivityShowGSM_btn_r1_on);
        ActivityShowGSM_btn_r1_off = (Button) findViewById(R.id.ActivityShowGSM_btn_r1_off);
        ActivityShowGSM_btn_r2_on = (Button) findViewById(R.id.ActivityShowGSM_btn_r2_on);
        ActivityShowGSM_btn_r2_off = (Button) findViewById(R.id.ActivityShowGSM_btn_r2_off);
        ActivityShowGSM_btn_read_mobiles = (Button) findViewById(R.id.ActivityShowGSM_btn_read_mobiles);
        ActivityShowGSM_btn_read_time = (Button) findViewById(R.id.ActivityShowGSM_btn_read_time);
        ActivityShowGSM_btn_set_time = (Button) findViewById(R.id.ActivityShowGSM_btn_set_time);
        ActivityShowGSM_btn_gsm_on = (Button) findViewById(R.id.ActivityShowGSM_btn_gsm_on);
        ActivityShowGSM_btn_gsm_off = (Button) findViewById(R.id.ActivityShowGSM_btn_gsm_off);
        ActivityShowGSM_btn_simcard = (Button) findViewById(R.id.ActivityShowGSM_btn_simcard);

        // With no extras the whole block is skipped, so the title keeps its layout text and no
        // button gets a listener.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");

            DataBase dataBase = new DataBase(this);
            dataBase.open();
            GSM gsm = null;
            // If the query returns several rows, the loop keeps the last one; values are read by
            // column name, so column order does not matter.
            Cursor cursor = dataBase.selectGSM(id);
            while (cursor.moveToNext()) {
                gsm = new GSM(cursor.getString(cursor.getColumnIndex("gsm_title")), cursor.getString(cursor.getColumnIndex("gsm_number")), cursor.getString(cursor.getColumnIndex("gsm_password")), cursor.getString(cursor.getColumnIndex("gsm_id")));
            }
            cursor.close();
            List<User> users = new ArrayList<>();
            // Users are read for the same id and kept in the cursor's order; the tests expect slot
            // 0 before slot 1 even when slot 1 was inserted first.
            cursor = dataBase.selectAllUsers(id);
            while (cursor.moveToNext()) {
                users.add(new User(cursor.getString(cursor.getColumnIndex("users_id")), cursor.getString(cursor.getColumnIndex("users_number")), cursor.getString(cursor.getColumnIndex("users_type")), cursor.getString(cursor.getColumnIndex("users_gsm_id"))));
            }
            cursor.close();
            // The database is closed before any listener is set, so the listeners below work only
            // on values already read.
            dataBase.close();

            // The title is read from the record, since ActivityAddUser sends only the "id" extra.
            ActivityShowGSM_tv_title.setText(gsm.getTitle());
            ActivityShowGSM_rcv_users.setLayoutManager(new LinearLayoutManager(this));
            ActivityShowGSM_rcv_users.setAdapter(new RecyclerAdaptorUsers(this, users));

            // Copied into a final local so the anonymous listeners can capture it.
            final GSM finalGsm = gsm;
            final Instructions instructions = new Instructions(gsm.getPassword());

            open(ActivityShowGSM_btn_add_user, ActivityAddUser.class);
            open(ActivityShowGSM_btn_set_mobiles, ActivitySetMobiles.class);
            open(ActivityShowGSM_btn_setting, ActivitySetting.class);
            open(ActivityShowGSM_btn_setting_r, ActivitySettingR.class);

            // Each command string is built here, once, so a click always sends the text for the
            // password read at creation; with password 1234 the tests expect r1 on to send
            // "*R1,1234,ON" and r2 off "*R2,1234,OFF".
            send(ActivityShowGSM_btn_r1_on, finalGsm, instructions.rOn(1));
            send(ActivityShowGSM_btn_r1_off, finalGsm, instructions.rOff(1));
            send(ActivityShowGSM_btn_r2_on, finalGsm, instructions.rOn(2));
            send(ActivityShowGSM_btn_r2_off, finalGsm, instructions.rOff(2));
            // These four take the password as an argument; the tests expect "*CA,1234," for read
            // mobiles and "*TR,1234," for read time.
            send(ActivityShowGSM_btn_read_mobiles, finalGsm, instructions.readMobiles(gsm.getPassword()));
            send(ActivityShowGSM_btn_read_time, finalGsm, instructions.readGSMTime(gsm.getPassword()));
            send(ActivityShowGSM_btn_gsm_on, finalGsm, instructions.setGSMOn(gsm.getPassword()));
            send(ActivityShowGSM_btn_gsm_off, finalGsm, instructions.setGSMOff(gsm.getPassword()));

            ActivityShowGSM_btn_simcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh dialog is built on each click, so a number entered earlier never
                    // carries over.
                    final Dialog dialog = new Dialog(ActivityShowGSM.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_simcard);
                    final TextInputEditText dialog_simcard_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_simcard_tiet);
                    final TextInputLayout dialog_simcard_til = (TextInputLayout) dialog.findViewById(R.id.dialog_simcard_til);
                    // The send button is looked up under this id in the simcard layout, and the
                    // tests click it by the same id.
                    Button dialog_simcard_btn_send = (Button) dialog.findViewById(R.id.dialog_password_change_time_btn_send);
                    dialog_simcard_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The check returns true on rejection, so the SMS goes only for a
                            // whole number from 1 to 9; "0", "x" or an empty field set the
                            // msg_simcard error and keep the dialog open. Entering 2 with password
                            // 1234 is expected to send "*SM,1234,2,".
                            if (!CkeckValue.checkTextInputEditTextNum(dialog_simcard_tiet, dialog_simcard_til, 1, 9, getResources().getString(R.string.msg_simcard))) {
                                // parseInt cannot throw here because the check has already parsed
                                // the same text.
                                new SMS(ActivityShowGSM.this).sendSMS(finalGsm.getMobile(), instructions.determineSimcard(finalGsm.getPassword(), Integer.parseInt(dialog_simcard_tiet.getText().toString())));
                                // Dismissed only after sending; a rejected value leaves the dialog
                                // up for another try.
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });

            ActivityShowGSM_btn_set_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared on every open, so that a date or time picked in an earlier dialog is
                    // not sent with this one. A year of 0 or an hour of -1 means "not picked yet".
                    Global.setRSetDateYear(0);
                    Global.setRSetDateMonth(0);
                    Global.setRSetDateDay(0);
                    Global.setRSetTimeH(-1);
                    Global.setRSetTimeM(-1);
                    final Dialog dialog = new Dialog(ActivityShowGSM.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_set_time);
                    final TextView dialog_set_time_date = (TextView) dialog.findViewById(R.id.dialog_set_time_date);
                    final TextView dialog_set_time_time = (TextView) dialog.findViewById(R.id.dialog_set_time_time);
                    Button dialog_set_time_btn_send = (Button) dialog.findViewById(R.id.dialog_set_time_btn_send);
                    dialog_set_time_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // The picker opens on today's Persian date.
                            PersianCalendar now = new PersianCalendar();
                            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                            // The picker's zero-based month is stored and shown from 1 to 12.
                                            monthOfYear++;
                                            dialog_set_time_date.setText(getResources().getString(R.string.r_date_on_show) + " = " + year + "/" + monthOfYear + "/" + dayOfMonth);
                                            Global.setRSetDateDay(dayOfMonth);
                                            Global.setRSetDateMonth(monthOfYear);
                                            Global.setRSetDateYear(year);
                                        }
                                    },
                                    now.getPersianYear(),
                                    now.getPersianMonth(),
                                    now.getPersianDay()
                            );
                            datePickerDialog.setThemeDark(true);
                            // The picker lives in the activity's fragment manager under the tag
                            // "tpd", which is how the tests' pickDate finds it.
                            datePickerDialog.show(ActivityShowGSM.this.getFragmentManager(), "tpd");
                        }
                    });
                    dialog_set_time_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Calendar c = Calendar.getInstance();
                            // A 24-hour picker opened at the current hour and minute; the chosen
                            // values go to Global rather than locals, so the send button can read
                            // them.
                            TimePickerDialog tpd = new TimePickerDialog(ActivityShowGSM.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    Global.setRSetTimeH(hourOfDay);
                                    Global.setRSetTimeM(minute);
                                    // Minutes are not padded: hour 0 and minute 5 show as "0:5".
                                    dialog_set_time_time.setText(getResources().getString(R.string.r_time_on_show) + " = " + hourOfDay + ":" + minute);
                                }
                            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                            tpd.show();
                        }
                    });
                    dialog_set_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // Only the year and the hour are tested, because the month and day are
                            // stored with the year and the minute with the hour. Picking 1403/2/15
                            // and 0:5 with password 1234 calls setGSMTime(password, 15, 2, 1403,
                            // 0, 5), day first, and the tests expect "*TS,1234,15,2,1403,0,5,0,".
                            if ((Global.getRSetDateYear() != 0) && (Global.getRSetTimeH() >= 0)) {
                                new SMS(ActivityShowGSM.this).sendSMS(finalGsm.getMobile(), instructions.setGSMTime(finalGsm.getPassword(), Global.getRSetDateDay(), Global.getRSetDateMonth(), Global.getRSetDateYear(), Global.getRSetTimeH(), Global.getRSetTimeM()));
                                dialog.dismiss();
                            } else {
                                // If either part is missing, a long toast is shown and the dialog
                                // stays open with whatever was picked so far.
                                Toast.makeText(ActivityShowGSM.this.getApplicationContext(), R.string.msg_toast_change_date_time, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    // Opens the given screen for this device.
    private void open(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // id is the field's value at click time, not a copy taken when the listener was
                // set.
                Intent intent = new Intent(ActivityShowGSM.this, screen);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    // Sends the command's text to the device after the confirm dialog.
    private void send(Button button, final GSM gsm, final String instruction) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SMS helper is made on each click with this activity as its context; the
                // mobile is read at click time, but the text was fixed when the listener was set.
                new SMS(ActivityShowGSM.this).sendSMS(gsm.getMobile(), instruction);
            }
        });
    }
}
