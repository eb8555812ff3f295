/*
 * Base class for the Robolectric tests, giving static helpers over the shared application context.
 * Data helpers write through DataBase and read back with raw SQL. Screen helpers start activities
 * from intents, click views and idle the main looper so posted work finishes. Output helpers read
 * the last toast, dialog and SMS recorded by Robolectric's shadows, and two more drive the date
 * and time pickers that ActivityShowGSM opens.
 */
package com.pelvovel.gsm_s_005;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Helpers shared by the tests: stored data, screens, dialogs and what the app sent. */
abstract class Screens {

    /** SmsManager's default instance outlives a test: each test starts with no SMS sent. */
    @Before
    public void noSmsSent() {
        // sms() reports the last message sent, so clearing it here lets a test that sends nothing
        // see null.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    static String device(String title, String mobile, String password) {
        // The id field is left empty; the returned row id, as a string, is what the screens expect
        // in their "id" extra.
        DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
        long id = db.entryGSM(new GSM(title, mobile, password, ""));
        db.close();
        return "" + id;
    }

    static void user(String gsmId, int slot, String number) {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
        // The slot is stored as the user's type, in text form, and the user's own id is left
        // empty.
        db.entryUser(new User("", number, "" + slot, gsmId));
        db.close();
    }

    /** Rows of a query, each as its columns joined by "|". */
    static List<String> rows(String sql, String... args) {
        // DataBase is opened and closed first so that its own open runs before the file is read
        // directly by DATABASE_NAME.
        new DataBase(RuntimeEnvironment.getApplication()).open().close();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DataBase.DATABASE_NAME, 0, null);
        Cursor c = db.rawQuery(sql, args);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            // Columns are joined by "|" with no trailing separator: the columns Pump and 0000 give
            // "Pump|0000".
            for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    static <T extends Activity> T open(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null id puts no extra at all, so the screen sees no extras bundle.
        if (id != null) intent.putExtra("id", id);
        // setup() takes the screen through create, start and resume, so its listeners are set
        // before the test clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one started last, after checking which it is. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test before building if a different screen was started; the same intent is
        // reused so its extras reach the new screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(View view) {
        // Idling runs anything posted to the main looper, such as a dialog shown by the click,
        // before the test looks.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static Dialog dialog() {
        // Returns the latest dialog of any kind, so the result changes when a picker opens.
        return ShadowDialog.getLatestDialog();
    }

    /** Answers "yes" in the confirm dialog that SMS.sendSMS shows. */
    static void yes() {
        // Only the positive button is pressed, and the latest alert dialog has to be the SMS
        // confirm.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The last SMS the app sent, as "number text", or null. */
    static String sms() {
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return p == null ? null : p.getDestinationAddress() + " " + p.getText();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Picks a date (month 1 to 12) in the Persian date picker that the screen opened last. */
    static void pickDate(Activity activity, int year, int month, int day) {
        FragmentManager fm = activity.getFragmentManager();
        // Runs the pending show of the "tpd" fragment so that findFragmentByTag can find it.
        fm.executePendingTransactions();
        AlertDialog picker = (AlertDialog) ((android.app.DialogFragment) fm.findFragmentByTag("tpd")).getDialog();
        // The first NumberPicker's parent is taken to hold the year, month and day pickers as
        // children 0, 1 and 2.
        ViewGroup pickers = (ViewGroup) ((NumberPicker) find(picker.getWindow().getDecorView())).getParent();
        ((NumberPicker) pickers.getChildAt(0)).setValue(year);
        ((NumberPicker) pickers.getChildAt(1)).setValue(month);
        ((NumberPicker) pickers.getChildAt(2)).setValue(day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search that returns the first NumberPicker in the view tree, or null if there is
     * none.
     */
    private static View find(View view) {
        if (view instanceof NumberPicker) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void pickTime(int hour, int minute) {
        // The latest dialog has to be the time picker that the screen just opened.
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // updateTime sets the hour and minute before the positive button fires onTimeSet.
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
