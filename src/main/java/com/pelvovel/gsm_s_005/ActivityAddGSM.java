/*
 * Lets the user enter a title and a mobile number for a new GSM device and stores it. The save
 * button runs both fields through CkeckValue. If they pass, it builds a GSM with a fixed password
 * and an empty id, then writes it with a DataBase opened just for that insert. On success it
 * starts ActivityMain and finishes; on failure it stays open and shows a message. Text watchers
 * set each field's colours back to black after every edit.
 */
package com.pelvovel.gsm_s_005;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class ActivityAddGSM extends AppCompatActivity
{

    /**
     * Fields are bound in onCreate and read again inside the listeners, which is why they are
     * members rather than locals.
     */
    TextInputEditText ActivityAddGSM_et_title,ActivityAddGSM_et_mobile;
    TextInputLayout ActivityAddGSM_til_title,ActivityAddGSM_til_mobile;
    Button ActivityAddGSM_btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gsm);

        ActivityAddGSM_et_title         =(TextInputEditText) findViewById(R.id.ActivityAddGSM_et_title);
        ActivityAddGSM_et_mobile        =(TextInputEditText) findViewById(R.id.ActivityAddGSM_et_mobile);
        ActivityAddGSM_til_title        =(TextInputLayout) findViewById(R.id.ActivityAddGSM_til_title);
        ActivityAddGSM_til_mobile       =(TextInputLayout) findViewById(R.id.ActivityAddGSM_til_mobile);
        ActivityAddGSM_btn_save         = (Button) findViewById(R.id.ActivityAddGSM_btn_save);

        ActivityAddGSM_btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The record is saved only when both checks return false. Because of &&, the
                // mobile check runs only if the title check returned false, so on that click a
                // failing title leaves the mobile field unchecked. The bounds passed are 1 and 512
                // for the title, and 11 and 11 for the mobile.
                if (!CkeckValue.checkTextInputEditTextStr(ActivityAddGSM_et_title,ActivityAddGSM_til_title,1,512,getResources().getString(R.string.msg_activity_add_gsm_title)) &&
                        !CkeckValue.checkTextInputEditTextStr(ActivityAddGSM_et_mobile,ActivityAddGSM_til_mobile,11,11,getResources().getString(R.string.msg_activity_add_gsm_mobile)))
                {
                    // Every new GSM gets this same fixed password; ActivityAddUser later reads it
                    // back as gsm_password to build its instructions.
                    String password = "0000";

                    GSM gsm = new GSM(ActivityAddGSM_et_title.getText().toString(),
                            ActivityAddGSM_et_mobile.getText().toString(),
                            //used as password
                            password,
                            //used as gsm_id
                            "");

                    // The store is opened and closed for this single insert. If open or entryGSM
                    // throws, the catch closes it, says the data was not saved and the screen stays
                    // open.
                    DataBase dataBase = new DataBase(ActivityAddGSM.this);

                    try {
                        dataBase.open();
                        dataBase.entryGSM(gsm);
                        Toast.makeText(getApplicationContext(), R.string.msg_data_saved, Toast.LENGTH_SHORT).show();
                        dataBase.close();

                        // The new ActivityMain reloads all GSM rows in its onCreate, so the saved
                        // entry shows in its list; finishing here keeps the add screen off the
                        // back stack.
                        Intent i = new Intent(ActivityAddGSM.this, ActivityMain.class);
                        startActivity(i);
                        ActivityAddGSM.this.finish();
                    } catch (Exception e) {
                        dataBase.close();
                        Toast.makeText(getApplicationContext(), R.string.msg_data_not_saved, Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });

        ActivityAddGSM_et_title.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit sets the text and the hint back to black, whatever colour they had
                // before.
                ActivityAddGSM_et_title.setTextColor(Color.parseColor("#000000"));
                ActivityAddGSM_et_title.setHintTextColor(Color.parseColor("#000000"));
            }

        });

        ActivityAddGSM_et_mobile.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                ActivityAddGSM_et_mobile.setTextColor(Color.parseColor("#000000"));
                ActivityAddGSM_et_mobile.setHintTextColor(Color.parseColor("#000000"));
            }

        });

    }
}
