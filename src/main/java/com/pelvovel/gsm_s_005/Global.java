/*
 * Holds app-wide values in static fields of the Application subclass, plus one helper that saves a
 * phone number for a device and texts it to that device. The date and time fields are plain static
 * ints whose getters and setters store any value unchecked and read 0 until set. They live as long
 * as the process, so a screen that sets them and another that reads them share one copy.
 * ActivitySetMobiles_setNumber ties DataBase, User, GSM, Instructions and SMS together: it writes
 * the number to the users table, then looks up the device to send the matching command.
 */
package com.pelvovel.gsm_s_005;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;

public class Global extends Application {

    /**
     * Five values for one date and time, set by the RSetDate and RSetTime setters and read back by
     * their getters.
     */
    public static int RSetDateYear;
    public static int RSetDateMonth;
    public static int RSetDateDay;
    public static int RSetTimeH;
    public static int RSetTimeM;

    /**
     * Hour and minute for the Off and On times; each value is kept separately so one can change
     * without the others.
     */
    public static int RChangeTimeOffH;
    public static int RChangeTimeOffM;
    public static int RChangeTimeOnH;
    public static int RChangeTimeOnM;

    /**
     * Year, month and day for the Off and On dates, with the same unchecked setters as the time
     * fields.
     */
    public static int RChangeDateOffYear;
    public static int RChangeDateOffMonth;
    public static int RChangeDateOffDay;
    public static int RChangeDateOnYear;
    public static int RChangeDateOnMonth;
    public static int RChangeDateOnDay;

    /**
     * A string that starts as "0" and that any screen can replace through setCurrentRChange.
     */
    public static String currentRChange = "0";

    // setRSetDate
    public static void setRSetDateYear(int year) {
        RSetDateYear = year;
    }

    public static void setRSetDateMonth(int month) {
        RSetDateMonth = month;
    }

    public static void setRSetDateDay(int day) {
        RSetDateDay = day;
    }

    // setRSetTime
    public static void setRSetTimeH(int h) {
        RSetTimeH = h;
    }

    public static void setRSetTimeM(int m) {
        RSetTimeM = m;
    }

    public static int getRSetDateYear() {
        return RSetDateYear;
    }

    public static int getRSetDateMonth() {
        return RSetDateMonth;
    }

    public static int getRSetDateDay() {
        return RSetDateDay;
    }

    public static int getRSetTimeH() {
        return RSetTimeH;
    }

    public static int getRSetTimeM() {
        return RSetTimeM;
    }

    //setRChangeTimeOffH
    public static void setRChangeTimeOffH(int RChangeTimeOffH) {
        Global.RChangeTimeOffH = RChangeTimeOffH;
    }

    //setRChangeTimeOffM
    public static void setRChangeTimeOffM(int RChangeTimeOffM) {
        Global.RChangeTimeOffM = RChangeTimeOffM;
    }

    //setRChangeTimeOnH
    public static void setRChangeTimeOnH(int RChangeTimeOnH) {
        Global.RChangeTimeOnH = RChangeTimeOnH;
    }

    //setRChangeTimeOnM
    public static void setRChangeTimeOnM(int RChangeTimeOnM) {
        Global.RChangeTimeOnM = RChangeTimeOnM;
    }

    //getRChangeTimeOffH
    public static int getRChangeTimeOffH() {
        return RChangeTimeOffH;
    }

    //getRChangeTimeOffM
    public static int getRChangeTimeOffM() {
        return RChangeTimeOffM;
    }

    //getRChangeTimeOnH
    public static int getRChangeTimeOnH() {
        return RChangeTimeOnH;
    }

    //getRChangeTimeOnM
    public static int getRChangeTimeOnM() {
        return RChangeTimeOnM;
    }

    //setRChangeDateOffDay
    public static void setRChangeDateOffDay(int RChangeDateOffDay) {
        Global.RChangeDateOffDay = RChangeDateOffDay;
    }

    //setRChangeDateOffMonth
    public static void setRChangeDateOffMonth(int RChangeDateOffMonth) {
        Global.RChangeDateOffMonth = RChangeDateOffMonth;
    }

    //setRChangeDateOffYear
    public static void setRChangeDateOffYear(int RChangeDateOffYear) {
        Global.RChangeDateOffYear = RChangeDateOffYear;
    }

    //setRChangeDateOnDay
    public static void setRChangeDateOnDay(int RChangeDateOnDay) {
        Global.RChangeDateOnDay = RChangeDateOnDay;
    }

    //setRChangeDateOnMonth
    public static void setRChangeDateOnMonth(int RChangeDateOnMonth) {
        Global.RChangeDateOnMonth = RChangeDateOnMonth;
    }

    //setRChangeDateOnYear
    public static void setRChangeDateOnYear(int RChangeDateOnYear) {
        Global.RChangeDateOnYear = RChangeDateOnYear;
    }

    //getRChangeDateOffDay
    public static int getRChangeDateOffDay() {
        return RChangeDateOffDay;
    }

    //getRChangeDateOffMonth
    public static int getRChangeDateOffMonth() {
        return RChangeDateOffMonth;
    }

    //getRChangeDateOffYear
    public static int getRChangeDateOffYear() {
        return RChangeDateOffYear;
    }

    //getRChangeDateOnDay
    public static int getRChangeDateOnDay() {
        return RChangeDateOnDay;
    }

    //getRChangeDateOnMonth
    public static int getRChangeDateOnMonth() {
        return RChangeDateOnMonth;
    }

    //getRChangeDateOnYear
    public static int getRChangeDateOnYear() {
        return RChangeDateOnYear;
    }

    public static void setCurrentRChange(String currentRChange) {
        Global.currentRChange = currentRChange;
    }

    public static String getCurrentRChange() {
        return currentRChange;
    }

    /**
     * Runs only when CkeckValue.checkTextInputEditTextStr returns false for the field with the
     * given bounds and error text. The users table is searched for a row of this type under this
     * device. If one exists, its number is overwritten; otherwise a new row is inserted with
     * users_type_s as its type. users_type_i is used for the lookup and the SMS, while
     * users_type_s is what a new row stores. The two should therefore name the same type, or a new
     * row would be stored under a type that the next lookup does not find.
     */
    public static void ActivitySetMobiles_setNumber(Context context, TextInputEditText textInputEditText, TextInputLayout textInputLayout, int minChar, int maxChar, String error, int users_type_i, String users_gsm_id_s, String users_type_s) {
        if (!CkeckValue.checkTextInputEditTextStr(textInputEditText, textInputLayout, minChar, maxChar, error)) {

            DataBase dataBase = new DataBase(context);
            dataBase.open();

            Cursor cursor = dataBase.selectUser(users_type_i, users_gsm_id_s);
            User user = null;
            if (cursor.getCount() > 0) {
                // When several rows match, the loop leaves user holding the last one, and only
                // that row gets the update.
                while (cursor.moveToNext()) {
                    user = new User(cursor.getString(cursor.getColumnIndex(DataBase.users_id)),
                            cursor.getString(cursor.getColumnIndex(DataBase.users_number)),
                            cursor.getString(cursor.getColumnIndex(DataBase.users_type)),
                            cursor.getString(cursor.getColumnIndex(DataBase.users_gsm_id)));
                }
                dataBase.updateUser(user.getUsers_id(), textInputEditText.getText().toString());
            } else {
                // An empty users_id is passed; entryUser does not write users_id, so SQLite
                // assigns it.
                user = new User("", textInputEditText.getText().toString(), users_type_s, users_gsm_id_s);
                dataBase.entryUser(user);
            }
            cursor.close();

            // sms
            GSM gsm = null;
            cursor = dataBase.selectGSM(users_gsm_id_s);
            if (cursor.getCount() > 0) {
                // The loop keeps the last matching row; gsm_id is the primary key, so there is at
                // most one.
                while (cursor.moveToNext()) {
                    gsm = new GSM(cursor.getString(cursor.getColumnIndex(DataBase.gsm_title)),
                            cursor.getString(cursor.getColumnIndex(DataBase.gsm_number)),
                            cursor.getString(cursor.getColumnIndex(DataBase.gsm_password)),
                            cursor.getString(cursor.getColumnIndex(DataBase.gsm_id)));
                }
                SMS sms = new SMS(context);
                Instructions instructions = new Instructions(gsm.getPassword());
                // The SMS goes only when the device row exists. Without it, the number is still
                // saved locally but nothing is sent. The typed number is sent, since on an update
                // user still holds the old one.
                sms.sendSMSAddUserAc(gsm.getMobile(), instructions.addUser(users_type_i, textInputEditText.getText().toString()));
            }
            cursor.close();
            // Closing here also closes the handle, so this DataBase object is not used again after
            // this point.
            dataBase.close();

        }
    }

}
