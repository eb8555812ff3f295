/*
 * Adds a phone number to one GSM device and sends the device an SMS instruction for it. The device
 * id comes from the launching intent. On save the mobile field is checked, then the device row and
 * its user count are read. If fewer than 10 users exist, the first free slot 0–9 is found from the
 * users_type values. The user is stored with that slot, an instruction built from the device
 * password and slot is sent to the device number, and the screen moves on to ActivityShowGSM with
 * the same id.
 */
package com.pelvovel.gsm_s_005;

import android.content.Intent;
import android.database.Cursor;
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

public class ActivityAddUser extends AppCompatActivity
{

    TextInputEditText ActivityAddUser_et_mobile;
    TextInputLayout ActivityAddUser_til_mobile;
    Button ActivityAddUser_btn_save;


    /**
     * Device id taken from the intent extra "id"; it stays null when the intent has no extras, and
     * it is passed to every query and on to ActivityShowGSM.
     */
    String id;

    /**
     * Slot index 0–9 chosen for the new user; onCreate resets it to 0, and it keeps its current
     * value if the search below finds no free slot.
     */
    int mobileBox=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);


        mobileBox=0;

        ActivityAddUser_et_mobile       =(TextInputEditText) findViewById(R.id.ActivityAddUser_et_mobile);
        ActivityAddUser_til_mobile      =(TextInputLayout) findViewById(R.id.ActivityAddUser_til_mobile);
        ActivityAddUser_btn_save        = (Button) findViewById(R.id.ActivityAddUser_btn_save);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        ActivityAddUser_btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The save goes ahead only when the check returns false; 10 and 10 are passed as
                // both bounds.
                if (!CkeckValue.checkTextInputEditTextStr(ActivityAddUser_et_mobile,ActivityAddUser_til_mobile,10,10,getResources().getString(R.string.mobile_len)))
                {


                    DataBase dataBase = new DataBase(ActivityAddUser.this);
                    dataBase.open();

                    // This count decides whether another user fits, up to a limit of 10.
                    int usersCount = dataBase.checkUsersCount(id);


                    GSM     gsm=null;
                    Cursor cursor = dataBase.selectGSM(id);
                    // If the query yields several rows, the last one wins; with no rows gsm stays
                    // null.
                    while (cursor.moveToNext())
                    {
                        gsm=new GSM(
                                cursor.getString(cursor.getColumnIndex("gsm_title")),
                                cursor.getString(cursor.getColumnIndex("gsm_number")),
                                cursor.getString(cursor.getColumnIndex("gsm_password")),
                                cursor.getString(cursor.getColumnIndex("gsm_id")));
                    }
                    cursor.close();



                    if(usersCount<10)
                    {




                        //get current boxes
                        Cursor cUsers = dataBase.selectAllUsers(id);
                        // One flag per slot 0–9. Each stored user's users_type is parsed as an
                        // integer and marks its slot as taken. A type that is not a number, or is
                        // outside 0–9, throws here.
                        int[] userBox = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

                        while (cUsers.moveToNext())
                        {
                            User user = new User(
                                    cUsers.getString(cUsers.getColumnIndex("users_id")),
                                    cUsers.getString(cUsers.getColumnIndex("users_number")),
                                    cUsers.getString(cUsers.getColumnIndex("users_type")),
                                    cUsers.getString(cUsers.getColumnIndex("users_gsm_id")));

                            //get type =box
                            userBox[Integer.parseInt(user.getUsers_type())] = 1;
                        }
                        cUsers.close();

                    //find empty box
                    for (int i = 0; i < 10; i++)
                        {
                            // The first unmarked slot is taken: with users in slots 0, 1 and 3,
                            // mobileBox becomes 2.
                            if(userBox[i]==0)
                            {
                                mobileBox=i;
                                break;
                            }
                        }


                        User user = new User(
                                //used as _id
                                "",
                                ActivityAddUser_et_mobile.getText().toString(),
                                //used as type
                                mobileBox+"",
                                //used as gsm_id
                                id

                                );


                        // The user row is written before the SMS is sent, so it is already stored
                        // if sending throws.
                        dataBase.entryUser(user);

                        Instructions instructions         =new Instructions(gsm.getPassword());
                        SMS sms                           = new SMS(ActivityAddUser.this);
                        // The instruction names the slot the user was stored in.
                        String instruction                =instructions.addUser(mobileBox, ActivityAddUser_et_mobile.getText().toString());

                        // The instruction goes to the device's own number read from the GSM row,
                        // not to the number just entered.
                        sms.sendSMSAddUser(gsm.getMobile(),instruction);




                    Toast.makeText(getApplicationContext(), R.string.msg_data_saved, Toast.LENGTH_SHORT).show();
                }
                else
                    {
                        Toast.makeText(getApplicationContext(), R.string.msg_max_phone_number, Toast.LENGTH_SHORT).show();

                        ActivityAddUser.this.finish();
                    }


                    // Reached after either branch, so the database opened above is closed whether
                    // or not a user was added.
                    dataBase.close();

                    Intent i = new Intent(ActivityAddUser.this, ActivityShowGSM.class);
                    // The same id is handed on under the key "id", the key this activity itself
                    // reads on entry.
                    i.putExtra("id", id);
                    startActivity(i);
                    ActivityAddUser.this.finish();

                }

            }

        });

        ActivityAddUser_et_mobile.addTextChangedListener(new TextWatcher()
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
                ActivityAddUser_et_mobile.setTextColor(Color.parseColor("#000000"));
                ActivityAddUser_et_mobile.setHintTextColor(Color.parseColor("#000000"));
            }

        });

    }

}
