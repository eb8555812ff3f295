/*
 * Keeps the app's records of GSM devices, and of the phone numbers stored for each device, in a
 * local SQLite database. The database has two tables, gsm and users, linked by users_gsm_id
 * holding a gsm_id. A caller builds a DataBase, calls open() before any query and calls close()
 * when done; every method uses the single db handle that open() sets. Inserts and updates take
 * their values from GSM and User objects or from plain strings. The select methods hand back live
 * Cursors that the caller has to close.
 */
package com.pelvovel.gsm_s_005;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase {

    /**
     * Created by open(); close() goes through it.
     */
    private DBHelper dbHelper;
    private Context context;
    /**
     * Null until open() runs, so calling any query first throws a NullPointerException.
     */
    private SQLiteDatabase db;

    public static final String DATABASE_NAME = "GSM-S-005";
    public static final String TABLE_GSM = "gsm";
    public static final String gsm_id = "gsm_id";
    public static final String gsm_title = "gsm_title";
    public static final String gsm_number = "gsm_number";
    public static final String gsm_password = "gsm_password";

    public static final String TABLE_USERS = "users";
    public static final String users_id = "users_id";
    public static final String users_number = "users_number";
    public static final String users_type = "users_type";
    public static final String users_gsm_id = "users_gsm_id";


    public DataBase(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new helper at schema version 3. getWritableDatabase creates the tables on
     * first use and runs onUpgrade when the file on disk has a lower version. Returns this so
     * calls can chain as new DataBase(ctx).open().
     */
    public DataBase open() throws SQLException {
        dbHelper = new DBHelper(context, DATABASE_NAME, null, 3);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper also closes the db handle, so every method here fails after close()
        // until open() is called again.
        dbHelper.close();
    }

    /**
     * gsm_id is left out so SQLite assigns the next AUTOINCREMENT id; the result is that new row
     * id, or -1 if the insert fails.
     */
    public long entryGSM(GSM gsm) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(gsm_title, gsm.getTitle());
        contentValues.put(gsm_number, gsm.getMobile());
        contentValues.put(gsm_password, gsm.getPassword());
        return db.insert(TABLE_GSM, null, contentValues);
    }

    /**
     * AUTOINCREMENT ids only grow, so descending id order lists the most recently added device
     * first.
     */
    public Cursor selectAllGSM() {
        return db.rawQuery("SELECT * FROM " + TABLE_GSM + " ORDER BY " + gsm_id + " DESC", null);
    }

    public int checkGSMCount(String gsm_id_s) {
        // Counts rows by moving through the whole result set, then closes the cursor.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_GSM + " WHERE " + gsm_id + " = ?", new String[]{String.valueOf(gsm_id_s)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The id goes in as a bound argument; the caller reads the matching row and closes the cursor.
     */
    public Cursor selectGSM(String gsm_id_s) {
        return db.rawQuery("SELECT * FROM " + TABLE_GSM + " WHERE " + gsm_id + " = ?", new String[]{String.valueOf(gsm_id_s)});
    }

    /**
     * Only title and number are written, so the stored password keeps its old value; the row is
     * matched by gsm.getId().
     */
    public void updateGSM(GSM gsm) {
        ContentValues cv = new ContentValues();
        cv.put(gsm_title, gsm.getTitle());
        cv.put(gsm_number, gsm.getMobile());
        db.update(TABLE_GSM, cv, gsm_id + "=?", new String[]{String.valueOf(gsm.getId())});
    }


    /**
     * Counts the same way as checkGSMCount, over the users rows of one device.
     */
    public int checkUsersCount(String users_gsm_id_s) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USERS + " WHERE " + users_gsm_id + " = ?", new String[]{String.valueOf(users_gsm_id_s)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the rows of one device sorted by users_type, lowest first.
     */
    public Cursor selectAllUsers(String users_gsm_id_s) {
        return db.rawQuery("SELECT * FROM " + TABLE_USERS + " WHERE " + users_gsm_id + " = ? ORDER BY " + users_type + " ASC", new String[]{String.valueOf(users_gsm_id_s)});
    }


    public long entryUser(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(users_number, user.getUsers_number());
        contentValues.put(users_type, user.getUsers_type());
        contentValues.put(users_gsm_id, user.getUsers_gsm_id());
        return db.insert(TABLE_USERS, null, contentValues);
    }

    /**
     * Changes only users_number of the row whose users_id matches; if no row matches, the table is
     * left as it was.
     */
    public void updateUser(String users_id_s, String users_number_s) {
        ContentValues cv = new ContentValues();
        cv.put(users_number, users_number_s);
        db.update(TABLE_USERS, cv, users_id + "=?", new String[]{String.valueOf(users_id_s)});
    }

    /**
     * The device id is bound as an argument while the integer type is joined into the SQL text.
     * For type 2 and device "7", the condition reads users_gsm_id = ? AND users_type = 2, with "7"
     * bound to the ?.
     */
    public Cursor selectUser(int users_type_i, String users_gsm_id_s) {
        return db.rawQuery("SELECT * FROM " + TABLE_USERS + " WHERE " + users_gsm_id + " = ? AND " + users_type + " = " + users_type_i, new String[]{String.valueOf(users_gsm_id_s)});
    }

    /**
     * SQLiteOpenHelper calls onCreate when the file has no tables yet, and onUpgrade when the
     * version passed in open() is higher than the stored one.
     */
    private static class DBHelper extends SQLiteOpenHelper {

        private String createGsmTable = "CREATE  TABLE " + TABLE_GSM + " ( " +
                gsm_id + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " +
                ", " + gsm_title + " VARCHAR" +
                ", " + gsm_number + " VARCHAR" +
                ", " + gsm_password + " VARCHAR)";

        private String createUsersTable = "CREATE  TABLE " + TABLE_USERS + " ( " +
                users_id + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL " +
                ", " + users_number + " VARCHAR" +
                ", " + users_type + " INTEGER" +
                ", " + users_gsm_id + " INTEGER)";


        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createGsmTable);
            db.execSQL(createUsersTable);
        }

        /**
         * Drops both tables and rebuilds them, so every stored device and number is lost on a
         * version change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_GSM);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
            onCreate(db);
        }
    }

}
