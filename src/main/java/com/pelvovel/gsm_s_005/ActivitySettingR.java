/*
 * Lets the user manage two numbered outputs on one stored GSM device by sending it SMS commands.
 * onCreate reads an "id" extra, loads the matching device record (title, number, password, id)
 * from the DataBase, and then wires five buttons. Each button either sends a command straight away
 * or opens a dialog that collects a value, or an on/off date and time, before sending. Dialog
 * input goes through static setters on Global and is read back when the send button is pressed.
 * Instructions builds each message from the device password, and SMS sends it to the device's
 * number.
 */
package com.pelvovel.gsm_s_005;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.Calendar;

/**
 * Screen with no state of its own beyond the loaded id and the button references; the selected
 * output and the picked dates and times live in Global.
 */
public class ActivitySettingR extends AppCompatActivity {

    /**
     * Key taken from the launching intent's "id" extra and passed to DataBase.selectGSM to find
     * the device record.
     */
    private String id;
    /**
     * Two change-time buttons and two change-date buttons, one of each per output ("1" and "2"),
     * plus one status-check button; all are bound in onCreate.
     */
    Button ActivityShowGSM_btn_check_r,ActivityShowGSM_btn_r2_change_time,ActivityShowGSM_btn_r1_change_time,ActivityShowGSM_btn_r1_change_date,ActivityShowGSM_btn_r2_change_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or the lookups return
        // null.
        setContentView(R.layout.activity_setting_r);
        ActivityShowGSM_btn_check_r=(Button)findViewById(R.id.ActivityShowGSM_btn_check_r);
        ActivityShowGSM_btn_r2_change_time=(Button)findViewById(R.id.ActivityShowGSM_btn_r2_change_time);
        ActivityShowGSM_btn_r1_change_time=(Button)findViewById(R.id.ActivityShowGSM_btn_r1_change_time);
        ActivityShowGSM_btn_r1_change_date=(Button)findViewById(R.id.ActivityShowGSM_btn_r1_change_date);
        ActivityShowGSM_btn_r2_change_date=(Button)findViewById(R.id.ActivityShowGSM_btn_r2_change_date);
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing below runs, so no listener is attached and every button on the
        // screen does nothing.
        if(bundle != null) {
            id = bundle.getString("id");

            DataBase dataBase = new DataBase(ActivitySettingR.this);
            dataBase.open();
            // The cursor holds the rows that selectGSM matched for this id; columns are looked up
            // by name, so they must match the column names the DataBase query returns.
            Cursor cursor = dataBase.selectGSM(this.id);
            GSM gsm = null;
            // Each row overwrites gsm, so when several rows match, the last one wins; when none
            // match, gsm stays null.
            while (cursor.moveToNext()) {

                gsm = new GSM(cursor.getString(cursor.getColumnIndex("gsm_title")),
                                cursor.getString(cursor.getColumnIndex("gsm_number")),
                                cursor.getString(cursor.getColumnIndex("gsm_password")),
                                cursor.getString(cursor.getColumnIndex("gsm_id")));
            }
            // The cursor and the database are closed before any listener runs, so the handlers
            // below work only from the GSM object built here and never query again.
            cursor.close();
            dataBase.close();
            // Anonymous listener classes can only capture final locals, so the loaded record is
            // copied into a final variable that every handler below shares.
            final GSM finalGsm = gsm;
            // Opens a one-field dialog for output "1"; the typed number is sent as that output's
            // new value.
            ActivityShowGSM_btn_r1_change_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The output number is stored globally, and the send handler reads it back
                    // through Global.getCurrentRChange() instead of using a local value.
                    Global.setCurrentRChange("1");
                    final Dialog dialog = new Dialog(ActivitySettingR.this);
                    // Android requires the no-title feature to be requested before setContentView,
                    // so these two calls must stay in this order.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rchange_time);
                    final TextInputEditText dialog_rchane_time_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_rchane_time_tiet);
                    final TextInputLayout dialog_rchane_time_til = (TextInputLayout) dialog.findViewById(R.id.dialog_rchane_time_til);
                    Button dialog_rchane_time_btn_send = (Button) dialog.findViewById(R.id.dialog_rchane_time_btn_send);
                    dialog_rchane_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The SMS goes out only when checkTextInputEditTextNum returns false,
                            // with 0 and 1 and the error string passed as its limits and message.
                            // Any other result sends nothing and leaves the dialog open.
                            if (!CkeckValue.checkTextInputEditTextNum(dialog_rchane_time_tiet, dialog_rchane_time_til, 0, 1, getResources().getString(R.string.msg_min_val_change_r_value))) {
                                SMS sms=new SMS(ActivitySettingR.this);
                                Instructions instructions=new Instructions(finalGsm.getPassword());
                                // The command text comes from the output number set when the
                                // dialog opened and the raw field text, for example output "1" and
                                // a typed "30".
                                sms.sendSMS(finalGsm.getMobile(),instructions.changeRValue(Global.getCurrentRChange(),dialog_rchane_time_tiet.getText().toString()));
                                // The dialog is dismissed only after a send, so an entry that
                                // fails the check can be corrected in place.
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            // Same flow as the output "1" time dialog, except that it stores "2" as the current
            // output before opening.
            ActivityShowGSM_btn_r2_change_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Global.setCurrentRChange("2");
                    final Dialog dialog = new Dialog(ActivitySettingR.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rchange_time);
                    final TextInputEditText dialog_rchane_time_tiet = (TextInputEditText) dialog.findViewById(R.id.dialog_rchane_time_tiet);
                    final TextInputLayout dialog_rchane_time_til = (TextInputLayout) dialog.findViewById(R.id.dialog_rchane_time_til);
                    Button dialog_rchane_time_btn_send = (Button) dialog.findViewById(R.id.dialog_rchane_time_btn_send);
                    dialog_rchane_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!CkeckValue.checkTextInputEditTextNum(dialog_rchane_time_tiet, dialog_rchane_time_til, 0, 1, getResources().getString(R.string.msg_min_val_change_r_value))) {
                                SMS sms=new SMS(ActivitySettingR.this);
                                Instructions instructions=new Instructions(finalGsm.getPassword());
                                sms.sendSMS(finalGsm.getMobile(),instructions.changeRValue(Global.getCurrentRChange(),dialog_rchane_time_tiet.getText().toString()));
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });

            // Opens the on/off schedule dialog for output "1". Four tappable labels pick the on
            // date, on time, off date and off time, and the send button builds one scheduling
            // command from them.
            ActivityShowGSM_btn_r1_change_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // All ten date and time fields are reset to 0 first, because the send check
                    // treats 0 as "not picked yet". Without this reset, values from an earlier
                    // dialog would count as fresh choices.
                    Global.setRChangeDateOnDay(0);
                    Global.setRChangeDateOnMonth(0);
                    Global.setRChangeDateOnYear(0);
                    Global.setRChangeTimeOnM(0);
                    Global.setRChangeTimeOnH(0);
                    Global.setRChangeDateOffDay(0);
                    Global.setRChangeDateOffMonth(0);
                    Global.setRChangeDateOffYear(0);
                    Global.setRChangeTimeOffM(0);
                    Global.setRChangeTimeOffH(0);
                    // Nothing in this dialog's send path reads this value, since the output is
                    // passed to setOnOffR as a literal 1.
                    Global.setCurrentRChange("1");
                    final Dialog dialog = new Dialog(ActivitySettingR.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rchange_date);
                    final TextView dialog_rchange_date_on = (TextView) dialog.findViewById(R.id.dialog_rchange_date_on);
                    final TextView dialog_rchange_time_on = (TextView) dialog.findViewById(R.id.dialog_rchange_time_on);
                    final TextView dialog_rchange_date_off = (TextView) dialog.findViewById(R.id.dialog_rchange_date_off);
                    final TextView dialog_rchange_time_off = (TextView) dialog.findViewById(R.id.dialog_rchange_time_off);
                    Button dialog_rchane_time_btn_send = (Button) dialog.findViewById(R.id.dialog_rchane_time_btn_send);
                    // Tapping the on-date label opens a Persian-calendar date picker that starts
                    // at today's Persian date.
                    dialog_rchange_date_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            PersianCalendar now = new PersianCalendar();
                            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                            // The picker's month is zero-based, so it is shifted
                                            // to one-based before it is shown and stored. For
                                            // example, the first month arrives as 0 and is stored
                                            // as 1. Without the shift, the first month would stay
                                            // 0 and the send check would reject it.
                                            monthOfYear++;
                                            dialog_rchange_date_on.setText(getResources().getString(R.string.r_date_on_show) + " = " + year + "/" + monthOfYear + "/" + dayOfMonth);
                                            Global.setRChangeDateOnDay(dayOfMonth);
                                            Global.setRChangeDateOnMonth(monthOfYear);
                                            Global.setRChangeDateOnYear(year);
                                        }
                                    },
                                    now.getPersianYear(),
                                    now.getPersianMonth(),
                                    now.getPersianDay()
                            );
                            datePickerDialog.setThemeDark(true);
                            // The picker is a fragment, so it is shown through the activity's
                            // FragmentManager under the tag "tpd".
                            datePickerDialog.show(ActivitySettingR.this.getFragmentManager(), "tpd");
                        }
                    });
                    dialog_rchange_time_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The time picker opens at the phone's current hour and minute.
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);
                            // The final true puts the picker in 24-hour mode, so hourOfDay runs
                            // from 0 to 23 and is stored as given. For example, 9 PM is stored as
                            // 21.
                            TimePickerDialog tpd = new TimePickerDialog(ActivitySettingR.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    Global.setRChangeTimeOnH(hourOfDay);
                                    Global.setRChangeTimeOnM(minute);
                                    dialog_rchange_time_on.setText(getResources().getString(R.string.r_time_on_show) + " = " + hourOfDay + ":" + minute);
                                }
                            }, hour, minute, true);
                            tpd.show();
                        }
                    });
                    // Off date, picked in the same way as the on date; the result goes into the
                    // Global off-date fields.
                    dialog_rchange_date_off.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            PersianCalendar now = new PersianCalendar();
                            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                            // Same zero-based to one-based month shift as for the
                                            // on date.
                                            monthOfYear++;
                                            dialog_rchange_date_off.setText(getResources().getString(R.string.r_date_on_show) + " = " + year + "/" + monthOfYear + "/" + dayOfMonth);
                                            Global.setRChangeDateOffDay(dayOfMonth);
                                            Global.setRChangeDateOffMonth(monthOfYear);
                                            Global.setRChangeDateOffYear(year);
                                        }
                                    },
                                    now.getPersianYear(),
                                    now.getPersianMonth(),
                                    now.getPersianDay()
                            );
                            datePickerDialog.setThemeDark(true);
                            datePickerDialog.show(ActivitySettingR.this.getFragmentManager(), "tpd");
                        }
                    });

                    // Off time, picked in the same way as the on time; the result goes into the
                    // Global off-time fields.
                    dialog_rchange_time_off.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);
                            TimePickerDialog tpd = new TimePickerDialog(ActivitySettingR.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    Global.setRChangeTimeOffH(hourOfDay);
                                    Global.setRChangeTimeOffM(minute);
                                    dialog_rchange_time_off.setText(getResources().getString(R.string.r_time_on_show) + " = " + hourOfDay + ":" + minute);
                                }
                            }, hour, minute, true);
                            tpd.show();
                        }
                    });
                    // Reads every field back from Global when pressed, so the most recent pick for
                    // each field is what gets sent.
                    dialog_rchane_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // Only the six date parts are tested against 0. Hours and minutes are
                            // not tested, so a time the user never picked is sent as 0 hours and 0
                            // minutes.
                            if ((Global.getRChangeDateOnYear()!=0)&&(Global.getRChangeDateOnMonth()!=0)&&(Global.getRChangeDateOnDay()!=0)&&(Global.getRChangeDateOffYear()!=0)&&(Global.getRChangeDateOffMonth()!=0)&&(Global.getRChangeDateOffDay()!=0)){
                                SMS sms=new SMS(ActivitySettingR.this);
                                Instructions instructions=new Instructions(finalGsm.getPassword());
                                // Arguments follow a fixed order: output 1, then on year, month,
                                // day, hour and minute, then off year, month, day, hour and
                                // minute. Reordering them would change the command that is built.
                                sms.sendSMS(finalGsm.getMobile(),instructions.setOnOffR(1,Global.getRChangeDateOnYear(),Global.getRChangeDateOnMonth(),Global.getRChangeDateOnDay(),Global.getRChangeTimeOnH(),Global.getRChangeTimeOnM(),Global.getRChangeDateOffYear(),Global.getRChangeDateOffMonth(),Global.getRChangeDateOffDay(),Global.getRChangeTimeOffH(),Global.getRChangeTimeOffM()));
                                dialog.dismiss();
                            }else {
                                // When any date part is still 0, a long toast is shown and the
                                // dialog stays open so the missing dates can be picked.
                                Toast.makeText(ActivitySettingR.this.getApplicationContext(),R.string.msg_toast_change_date_time, Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    dialog.show();
                }
            });
            // Schedule dialog for output "2", the same as the output "1" version except for the
            // output number.
            ActivityShowGSM_btn_r2_change_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The reset is repeated here for the same reason: a zero field means "not
                    // picked" to the send check.
                    Global.setRChangeDateOnDay(0);
                    Global.setRChangeDateOnMonth(0);
                    Global.setRChangeDateOnYear(0);
                    Global.setRChangeTimeOnM(0);
                    Global.setRChangeTimeOnH(0);
                    Global.setRChangeDateOffDay(0);
                    Global.setRChangeDateOffMonth(0);
                    Global.setRChangeDateOffYear(0);
                    Global.setRChangeTimeOffM(0);
                    Global.setRChangeTimeOffH(0);
                    Global.setCurrentRChange("2");
                    final Dialog dialog = new Dialog(ActivitySettingR.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rchange_date);
                    final TextView dialog_rchange_date_on = (TextView) dialog.findViewById(R.id.dialog_rchange_date_on);
                    final TextView dialog_rchange_time_on = (TextView) dialog.findViewById(R.id.dialog_rchange_time_on);
                    final TextView dialog_rchange_date_off = (TextView) dialog.findViewById(R.id.dialog_rchange_date_off);
                    final TextView dialog_rchange_time_off = (TextView) dialog.findViewById(R.id.dialog_rchange_time_off);
                    Button dialog_rchane_time_btn_send = (Button) dialog.findViewById(R.id.dialog_rchane_time_btn_send);
                    dialog_rchange_date_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            PersianCalendar now = new PersianCalendar();
                            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                            // The zero-based month is shifted to one-based here as
                                            // well, so the first month is stored as 1 and not as
                                            // 0.
                                            monthOfYear++;
                                            dialog_rchange_date_on.setText(getResources().getString(R.string.r_date_on_show) + " = " + year + "/" + monthOfYear + "/" + dayOfMonth);
                                            Global.setRChangeDateOnDay(dayOfMonth);
                                            Global.setRChangeDateOnMonth(monthOfYear);
                                            Global.setRChangeDateOnYear(year);
                                        }
                                    },
                                    now.getPersianYear(),
                                    now.getPersianMonth(),
                                    now.getPersianDay()
                            );
                            datePickerDialog.setThemeDark(true);
                            datePickerDialog.show(ActivitySettingR.this.getFragmentManager(), "tpd");
                        }
                    });
                    dialog_rchange_time_on.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);
                            TimePickerDialog tpd = new TimePickerDialog(ActivitySettingR.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    Global.setRChangeTimeOnH(hourOfDay);
                                    Global.setRChangeTimeOnM(minute);
                                    dialog_rchange_time_on.setText(getResources().getString(R.string.r_time_on_show) + " = " + hourOfDay + ":" + minute);
                                }
                            }, hour, minute, true);
                            tpd.show();
                        }
                    });
                    dialog_rchange_date_off.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            PersianCalendar now = new PersianCalendar();
                            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                            monthOfYear++;
                                            dialog_rchange_date_off.setText(getResources().getString(R.string.r_date_on_show) + " = " + year + "/" + monthOfYear + "/" + dayOfMonth);
                                            Global.setRChangeDateOffDay(dayOfMonth);
                                            Global.setRChangeDateOffMonth(monthOfYear);
                                            Global.setRChangeDateOffYear(year);
                                        }
                                    },
                                    now.getPersianYear(),
                                    now.getPersianMonth(),
                                    now.getPersianDay()
                            );
                            datePickerDialog.setThemeDark(true);
                            datePickerDialog.show(ActivitySettingR.this.getFragmentManager(), "tpd");
                        }
                    });

                    dialog_rchange_time_off.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);
                            TimePickerDialog tpd = new TimePickerDialog(ActivitySettingR.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                    Global.setRChangeTimeOffH(hourOfDay);
                                    Global.setRChangeTimeOffM(minute);
                                    dialog_rchange_time_off.setText(getResources().getString(R.string.r_time_on_show) + " = " + hourOfDay + ":" + minute);
                                }
                            }, hour, minute, true);
                            tpd.show();
                        }
                    });
                    dialog_rchane_time_btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // Same date-only completeness test as for output "1"; times default to
                            // 0 when not picked.
                            if ((Global.getRChangeDateOnYear()!=0)&&(Global.getRChangeDateOnMonth()!=0)&&(Global.getRChangeDateOnDay()!=0)&&(Global.getRChangeDateOffYear()!=0)&&(Global.getRChangeDateOffMonth()!=0)&&(Global.getRChangeDateOffDay()!=0)){
                                SMS sms=new SMS(ActivitySettingR.this);
                                Instructions instructions=new Instructions(finalGsm.getPassword());
                                // Same argument order as the output "1" schedule command, with 2
                                // as the output number.
                                sms.sendSMS(finalGsm.getMobile(),instructions.setOnOffR(2,Global.getRChangeDateOnYear(),Global.getRChangeDateOnMonth(),Global.getRChangeDateOnDay(),Global.getRChangeTimeOnH(),Global.getRChangeTimeOnM(),Global.getRChangeDateOffYear(),Global.getRChangeDateOffMonth(),Global.getRChangeDateOffDay(),Global.getRChangeTimeOffH(),Global.getRChangeTimeOffM()));
                                dialog.dismiss();
                            }else {
                                Toast.makeText(ActivitySettingR.this.getApplicationContext(),R.string.msg_toast_change_date_time, Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    dialog.show();
                }
            });

            // Sends a status-query command at once, with no dialog and no input.
            ActivityShowGSM_btn_check_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Instructions instructions = new Instructions(finalGsm.getPassword());
                    SMS sms=new SMS(ActivitySettingR.this);
                    // The password is handed to Instructions twice, once through its constructor
                    // and once as the checkRStatus argument.
                    sms.sendSMS(finalGsm.getMobile(),instructions.checkRStatus(finalGsm.getPassword()));
                }
            });
        }
    }
}
