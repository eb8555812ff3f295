/*
 * Sends SMS text messages through the platform's default SmsManager for a Context given at
 * construction, which every method uses for dialogs, toasts and the permission check.
 * requestPermission asks for SEND_SMS when it is not yet granted, and the send methods rely on
 * that grant being in place. sendSMS and sendSMSAddUserAc wrap the send in a yes/no dialog and
 * send only from its positive button, while sendSMSAddUser sends at once.
 */
package com.pelvovel.gsm_s_005;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.widget.Toast;

public class SMS {

    /**
     * Request code sent with the permission request; the grant result reaches the Activity's
     * onRequestPermissionsResult tagged with this value, 0.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS =0 ;
    private Context context;

    public SMS(Context context){
        this.context = context;
    }

    public void requestPermission(){

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            // The context must be an Activity here or the cast throws ClassCastException; the
            // request is asynchronous, so the permission may still be missing right after this
            // returns.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);
        }
    }

    public void sendSMS(final String phoneNumber,final String textMessage){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("ارسال پیامک");
        builder1.setMessage("آیا از ارسال پیامک اطمینان دارید؟");
        // The back key and outside touches do not dismiss the dialog, so the user has to pick one
        // of the two buttons.
        builder1.setCancelable(false);
        builder1.setPositiveButton("بله",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SmsManager sms=SmsManager.getDefault();
                // Null sent and delivery intents mean no callback reports the outcome; the toast
                // below appears as soon as this call returns.
                sms.sendTextMessage(phoneNumber, null, textMessage, null, null);

                Toast.makeText(context, R.string.msg_toast_sms_sent, Toast.LENGTH_LONG).show();
            }
        });

        builder1.setNegativeButton("خیر",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Closes the dialog without sending anything.
                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Unlike sendSMS, sends at once with no confirmation dialog.
     */
    public void sendSMSAddUser(final String phoneNumber,final String textMessage){

            SmsManager sms=SmsManager.getDefault();
            sms.sendTextMessage(phoneNumber, null, textMessage, null, null);

            Toast.makeText(context, R.string.msg_toast_sms_sent, Toast.LENGTH_LONG).show();
    }

    public void sendSMSAddUserAc(final String phoneNumber,final String textMessage){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("ارسال پیامک");
        builder1.setMessage("آیا از ارسال پیامک اطمینان دارید؟");
        builder1.setCancelable(false);
        builder1.setPositiveButton("بله",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SmsManager sms=SmsManager.getDefault();
                sms.sendTextMessage(phoneNumber, null, textMessage, null, null);

                Toast.makeText(context, R.string.msg_toast_sms_sent, Toast.LENGTH_LONG).show();
                // Both toasts are queued, so the sent notice shows first and the shorter
                // saved-data notice follows it.
                Toast.makeText(context, R.string.data_saved_successfull, Toast.LENGTH_SHORT).show();

            }
        });

        builder1.setNegativeButton("خیر",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
