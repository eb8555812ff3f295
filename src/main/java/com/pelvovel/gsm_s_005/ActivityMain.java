/*
 * Shows every stored GSM device in a list and opens ActivityAddGSM from a floating button.
 * onCreate reads all GSM rows into gsms, hands the list to RecyclerAdaptorGSM and closes the
 * database. When there are no rows it shows an empty-list label and hides the header. It then asks
 * SMS to request permission; answers carrying request code 0 are handled in
 * onRequestPermissionsResult.
 */
package com.pelvovel.gsm_s_005;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMain extends AppCompatActivity
{
    private LinearLayout ActivityMain_ll_top_list_title;
    private TextView ActivityMain_tv_GSM_name, ActivityMain_tv_mobile_number,ActivityMain_tv_emptyList;
    RecyclerView ActivityMain_rcv_GSMList;
    /**
     * Filled only in onCreate from the database; a fresh list needs a new ActivityMain, which
     * ActivityAddGSM starts after a save.
     */
    List<GSM> gsms;
    FloatingActionButton ActivityMain_fab_newGSM;

    /**
     * Value 0 must match the code the permission request is made with for its answer to reach the
     * local case below.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        ActivityMain_tv_GSM_name                =(TextView) findViewById(R.id.ActivityMain_tv_GSM_name);
        ActivityMain_tv_mobile_number           =(TextView) findViewById(R.id.ActivityMain_tv_mobile_number);
        ActivityMain_tv_emptyList               =(TextView) findViewById(R.id.ActivityMain_tv_emptyList);
        ActivityMain_ll_top_list_title          =(LinearLayout) findViewById(R.id.ActivityMain_ll_top_list_title);


        Config.setCurrentContext(this);

        gsms = new ArrayList<>();
        ActivityMain_rcv_GSMList = (RecyclerView) findViewById(R.id.ActivityMain_rcv_GSMList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        ActivityMain_rcv_GSMList.setLayoutManager(llm);
        ActivityMain_rcv_GSMList.setHasFixedSize(true);

        //hide empty list label
        ActivityMain_tv_emptyList.setVisibility(View.GONE);

        // The database is open only for this read; the cursor is closed before the empty check,
        // and the database after the adapter is set.
        DataBase db = new DataBase(this);
        db.open();

        Cursor cursor = db.selectAllGSM();

        while (cursor.moveToNext())
        {
            // Columns map in the order title, number, password, id, the same order ActivityAddUser
            // uses for its GSM rows.
            GSM gsm = new GSM(cursor.getString(cursor.getColumnIndex("gsm_title")),
                         cursor.getString(cursor.getColumnIndex("gsm_number")),
                         cursor.getString(cursor.getColumnIndex("gsm_password")),
                         cursor.getString(cursor.getColumnIndex("gsm_id")));
            gsms.add(gsm);
        }
        cursor.close();

        //if gsms size <1 show empty list label
        //and hide list header title
        if (gsms.size()<1)
        {
            ActivityMain_ll_top_list_title.setVisibility(View.GONE);
            ActivityMain_tv_emptyList.setVisibility(View.VISIBLE);
        }



        RecyclerAdaptorGSM adapter = new RecyclerAdaptorGSM(getBaseContext(),gsms);
        ActivityMain_rcv_GSMList.setAdapter(adapter);
        db.close();


        // open to add new gsm
        ActivityMain_fab_newGSM = (FloatingActionButton) findViewById(R.id.ActivityMain_fab_newGSM);
        ActivityMain_fab_newGSM.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This activity is not finished, so backing out of the add screen returns here.
                Intent i = new Intent(ActivityMain.this, ActivityAddGSM.class);
                startActivity(i);
            }
        });


      // The permission request is made after the list is built, on every creation of this
      // activity.
      SMS sms=new SMS(this);
      sms.requestPermission();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Request code 0 reads only the first result; an interrupted request brings an
                // empty grantResults array and counts as denied. Other codes go to the superclass.
                int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
