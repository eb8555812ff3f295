/*
 * Loads the title and mobile of one device record into two fields. On save it checks them, writes
 * them back through DataBase.updateGSM, shows a saved toast, and returns to ActivityMain while
 * finishing itself. The record id comes from the "id" extra and serves both for the first read and
 * as the id of the GSM that is written. The GSM carries an empty password, and the tests expect
 * the stored password to survive the update.
 */
package com.pelvovel.gsm_s_005;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Edits the title and mobile of the device whose record id arrives in the "id" extra. Its password
 * is left as it is.
 */
public class ActivityUpdateGSM extends AppCompatActivity
{

    TextInputEditText ActivityUpdateGSM_et_title,ActivityUpdateGSM_et_mobile;
    TextInputLayout ActivityUpdateGSM_til_title,ActivityUpdateGSM_til_mobile;
    Button ActivityUpdateGSM_btn_save;

    /**
     * Used both for the query in onCreate and as the id of the record written on save.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_gsm);

        ActivityUpdateGSM_et_title      =(TextInputEditText) findViewById(R.id.ActivityUpdateGSM_et_title);
        ActivityUpdateGSM_et_mobile     =(TextInputEditText) findViewById(R.id.ActivityUpdateGSM_et_mobile);
        ActivityUpdateGSM_til_title     =(TextInputLayout) findViewById(R.id.ActivityUpdateGSM_til_title);
        ActivityUpdateGSM_til_mobile    =(TextInputLayout) findViewById(R.id.ActivityUpdateGSM_til_mobile);
        ActivityUpdateGSM_btn_save      = (Button) findViewById(R.id.ActivityUpdateGSM_btn_save);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        DataBase dataBase = new DataBase(this);
        dataBase.open();
        Cursor cursor = dataBase.selectGSM(id);
        // If several rows come back, the last row's values end up in the fields.
        while (cursor.moveToNext())
        {
            ActivityUpdateGSM_et_title.setText(cursor.getString(cursor.getColumnIndex("gsm_title")));
            ActivityUpdateGSM_et_mobile.setText(cursor.getString(cursor.getColumnIndex("gsm_number")));
        }
        cursor.close();
        dataBase.close();

        ActivityUpdateGSM_btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The same bounds as in ActivityAddGSM: title 1 to 512 characters, mobile exactly 11.
                if (!CkeckValue.checkTextInputEditTextStr(ActivityUpdateGSM_et_title,ActivityUpdateGSM_til_title,1,512,getResources().getString(R.string.msg_activity_add_gsm_title)) &&
                        !CkeckValue.checkTextInputEditTextStr(ActivityUpdateGSM_et_mobile,ActivityUpdateGSM_til_mobile,11,11,getResources().getString(R.string.msg_activity_add_gsm_mobile)))
                {
                    // Reached only when both checks return false, meaning both accept. Because of
                    // &&, the mobile check does not run when the title is rejected, so the
                    // mobile's error state stays as it was.
                    GSM gsm = new GSM(ActivityUpdateGSM_et_title.getText().toString(),
                            ActivityUpdateGSM_et_mobile.getText().toString(),
                            //updateGSM leaves the password as it is
                            "",
                            id);

                    // A new DataBase is opened for the write because the one from onCreate is
                    // already closed.
                    DataBase dataBase = new DataBase(ActivityUpdateGSM.this);
                    dataBase.open();
                    dataBase.updateGSM(gsm);
                    dataBase.close();
                    Toast.makeText(getApplicationContext(), R.string.msg_data_saved, Toast.LENGTH_SHORT).show();

                    // A new list screen is started and this form is finished, so Back does not
                    // return to the form; the tests expect the edited row at position 0 of that
                    // list.
                    Intent i = new Intent(ActivityUpdateGSM.this, ActivityMain.class);
                    startActivity(i);
                    ActivityUpdateGSM.this.finish();
                }
            }
        });
    }
}
