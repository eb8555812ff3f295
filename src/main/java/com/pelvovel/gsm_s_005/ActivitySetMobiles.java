/*
 * Shows and edits ten phone-number slots stored for one record. onCreate reads the record id from
 * the launching intent's extras and loads the matching user rows from DataBase. Each row fills the
 * slot whose digit equals its users_type value, from "0" to "9". Every slot has a text field, a
 * wrapping layout and a button with the same digit suffix, and each button passes its own field,
 * layout and slot index to Global.ActivitySetMobiles_setNumber together with the record id. The
 * database is opened and closed inside onCreate, so the click handlers rely only on the views and
 * the id field.
 */
package com.pelvovel.gsm_s_005;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ActivitySetMobiles extends AppCompatActivity {


    /**
     * Slot fields, indexed 0 to 9; a stored row whose users_type is the digit in a field's suffix
     * fills that field.
     */
    private TextInputEditText ActivitySetMobiles_et_m0, ActivitySetMobiles_et_m1, ActivitySetMobiles_et_m2, ActivitySetMobiles_et_m3, ActivitySetMobiles_et_m4, ActivitySetMobiles_et_m5, ActivitySetMobiles_et_m6, ActivitySetMobiles_et_m7, ActivitySetMobiles_et_m8, ActivitySetMobiles_et_m9;

    /**
     * One button per slot; the button with suffix n submits field n.
     */
    private Button ActivitySetMobiles_btn_m0, ActivitySetMobiles_btn_m1, ActivitySetMobiles_btn_m2, ActivitySetMobiles_btn_m3, ActivitySetMobiles_btn_m4, ActivitySetMobiles_btn_m5, ActivitySetMobiles_btn_m6, ActivitySetMobiles_btn_m7, ActivitySetMobiles_btn_m8, ActivitySetMobiles_btn_m9;

    /**
     * Layouts that wrap the slot fields; each one is passed next to its own field to
     * Global.ActivitySetMobiles_setNumber, so slot n's field and layout always travel together.
     */
    private TextInputLayout ActivitySetMobiles_til_m0, ActivitySetMobiles_til_m1, ActivitySetMobiles_til_m2, ActivitySetMobiles_til_m3, ActivitySetMobiles_til_m4, ActivitySetMobiles_til_m5, ActivitySetMobiles_til_m6, ActivitySetMobiles_til_m7, ActivitySetMobiles_til_m8, ActivitySetMobiles_til_m9;

    /**
     * Record id taken from the "id" extra; it stays null if the activity starts without extras,
     * and both the database query and every button handler read it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mobiles);
        // All thirty lookups must come after setContentView, because findViewById searches the
        // inflated layout; the casts assume each id names a view of the declared type.
        ActivitySetMobiles_et_m0 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m0);
        ActivitySetMobiles_et_m1 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m1);
        ActivitySetMobiles_et_m2 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m2);
        ActivitySetMobiles_et_m3 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m3);
        ActivitySetMobiles_et_m4 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m4);
        ActivitySetMobiles_et_m5 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m5);
        ActivitySetMobiles_et_m6 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m6);
        ActivitySetMobiles_et_m7 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m7);
        ActivitySetMobiles_et_m8 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m8);
        ActivitySetMobiles_et_m9 = (TextInputEditText) findViewById(R.id.ActivitySetMobiles_et_m9);
        ActivitySetMobiles_btn_m0 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m0);
        ActivitySetMobiles_btn_m1 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m1);
        ActivitySetMobiles_btn_m2 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m2);
        ActivitySetMobiles_btn_m3 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m3);
        ActivitySetMobiles_btn_m4 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m4);
        ActivitySetMobiles_btn_m5 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m5);
        ActivitySetMobiles_btn_m6 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m6);
        ActivitySetMobiles_btn_m7 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m7);
        ActivitySetMobiles_btn_m8 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m8);
        ActivitySetMobiles_btn_m9 = (Button) findViewById(R.id.ActivitySetMobiles_btn_m9);

        ActivitySetMobiles_til_m0 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m0);
        ActivitySetMobiles_til_m1 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m1);
        ActivitySetMobiles_til_m2 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m2);
        ActivitySetMobiles_til_m3 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m3);
        ActivitySetMobiles_til_m4 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m4);
        ActivitySetMobiles_til_m5 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m5);
        ActivitySetMobiles_til_m6 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m6);
        ActivitySetMobiles_til_m7 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m7);
        ActivitySetMobiles_til_m8 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m8);
        ActivitySetMobiles_til_m9 = (TextInputLayout) findViewById(R.id.ActivitySetMobiles_til_m9);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");

        }
        // The database is opened here and closed once the cursor is drained, so no connection
        // stays open while the activity waits for clicks.
        DataBase dataBase =new DataBase(this);
        dataBase.open();
        // selectAllUsers gets id unchanged, including null when there were no extras.
        Cursor cursor = dataBase.selectAllUsers(id);
        // The count check skips the loop for an empty result; moveToNext would also return false
        // at once, so an empty cursor leaves every field blank either way.
        if (cursor.getCount()>0){
        while (cursor.moveToNext()) {
                // Columns are looked up by name on each row; users_type picks the slot and
                // users_number gives the shown text, while users_id and users_gsm_id are only
                // carried in the User object.
                User user =new User(cursor.getString(cursor.getColumnIndex("users_id")),cursor.getString(cursor.getColumnIndex("users_number")),cursor.getString(cursor.getColumnIndex("users_type")) ,cursor.getString(cursor.getColumnIndex("users_gsm_id")));
                // A users_type outside "0" to "9" matches no case, and the row is skipped. If two
                // rows share a type, the later row's number replaces the earlier one, so rows
                // typed "2" and then "2" leave field m2 showing the second number.
                switch (user.getUsers_type()) {
                    case "0":
                        ActivitySetMobiles_et_m0.setText(user.getUsers_number());
                        break;
                    case "1":
                        ActivitySetMobiles_et_m1.setText(user.getUsers_number());
                        break;
                    case "2":
                        ActivitySetMobiles_et_m2.setText(user.getUsers_number());
                        break;
                    case "3":
                        ActivitySetMobiles_et_m3.setText(user.getUsers_number());
                        break;
                    case "4":
                        ActivitySetMobiles_et_m4.setText(user.getUsers_number());
                        break;
                    case "5":
                        ActivitySetMobiles_et_m5.setText(user.getUsers_number());
                        break;
                    case "6":
                        ActivitySetMobiles_et_m6.setText(user.getUsers_number());
                        break;
                    case "7":
                        ActivitySetMobiles_et_m7.setText(user.getUsers_number());
                        break;
                    case "8":
                        ActivitySetMobiles_et_m8.setText(user.getUsers_number());
                        break;
                    case "9":
                        ActivitySetMobiles_et_m9.setText(user.getUsers_number());
                        break;
                }
            }
        }
        // The cursor is closed before the database so its rows are released while the connection
        // is still open.
        cursor.close();
        dataBase.close();
        // Each handler repeats the same call and changes only the field, layout, integer index and
        // string index for its slot, so slot 0 passes field m0, layout m0, 0 and "0". The two 10
        // arguments and the mobile_len text are the same for every slot, and the text is read from
        // resources at click time.
        ActivitySetMobiles_btn_m0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m0, ActivitySetMobiles_til_m0, 10, 10, getResources().getString(R.string.mobile_len), 0, id,"0");
            }
        });
        ActivitySetMobiles_btn_m1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m1, ActivitySetMobiles_til_m1, 10, 10, getResources().getString(R.string.mobile_len), 1, id,"1");
            }
        });
        ActivitySetMobiles_btn_m2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m2, ActivitySetMobiles_til_m2, 10, 10, getResources().getString(R.string.mobile_len), 2, id,"2");


            }
        });
        ActivitySetMobiles_btn_m3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m3, ActivitySetMobiles_til_m3, 10, 10, getResources().getString(R.string.mobile_len), 3, id,"3");

            }
        });
        ActivitySetMobiles_btn_m4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m4, ActivitySetMobiles_til_m4, 10, 10, getResources().getString(R.string.mobile_len), 4, id,"4");
            }
        });
        ActivitySetMobiles_btn_m5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m5, ActivitySetMobiles_til_m5, 10, 10, getResources().getString(R.string.mobile_len), 5, id,"5");
            }
        });
        ActivitySetMobiles_btn_m6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m6, ActivitySetMobiles_til_m6, 10, 10, getResources().getString(R.string.mobile_len), 6, id,"6");
            }
        });
        ActivitySetMobiles_btn_m7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m7, ActivitySetMobiles_til_m7, 10, 10, getResources().getString(R.string.mobile_len), 7, id,"7");
            }
        });
        ActivitySetMobiles_btn_m8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m8, ActivitySetMobiles_til_m8, 10, 10, getResources().getString(R.string.mobile_len), 8, id,"8");
            }
        });
        ActivitySetMobiles_btn_m9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 9 is the last one; adding a slot needs a matching field, layout, button,
                // switch case and handler that use the next index.
                Global.ActivitySetMobiles_setNumber(ActivitySetMobiles.this, ActivitySetMobiles_et_m9, ActivitySetMobiles_til_m9, 10, 10, getResources().getString(R.string.mobile_len), 9, id,"9");
            }
        });

    }
}
