/*
 * Robolectric tests for the user phone numbers of a device, each held in a numbered slot of the
 * users table. Each test saves a device and some users, drives ActivityAddUser, the user rows of
 * ActivityShowGSM or ActivitySetMobiles, and then checks both the table, read through USERS, and
 * the SMS text. An SMS for a slot carries the device password, the slot number and the phone
 * number.
 */
package com.pelvovel.gsm_s_005;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UsersTest extends Screens {

    /**
     * rows() returns each row as "type|number", and ordering by slot lets the tests compare whole
     * lists with a fixed expected order.
     */
    private static final String USERS = "SELECT users_type, users_number FROM users ORDER BY users_type";

    @Test
    public void addUserTakesTheLowestFreeSlotAndSendsThatSlotAtOnce() {
        String id = device("Pump", "09120000001", "1234");
        // Slots 0, 1 and 3 are filled, so slot 2 is the lowest free slot and the one the new
        // number must take.
        user(id, 0, "0912000000");
        user(id, 1, "0912000001");
        user(id, 3, "0912000003");
        ActivityAddUser add = open(ActivityAddUser.class, id);
        ((TextView) add.findViewById(R.id.ActivityAddUser_et_mobile)).setText("0912000002");
        click(add.findViewById(R.id.ActivityAddUser_btn_save));

        // This assertion comes straight after the save with no yes(), so adding a user sends its
        // SMS without a confirmation.
        assertEquals("09120000001 *sa,1234,2,0912000002,", sms());
        assertEquals(Arrays.asList("0|0912000000", "1|0912000001", "2|0912000002", "3|0912000003"), rows(USERS));
        // The screen that follows the save must still carry the same device id.
        assertEquals(id, next(add, ActivityShowGSM.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void addUserRefusesAWrongLengthAndAnEleventhUser() {
        String id = device("Pump", "09120000001", "1234");
        ActivityAddUser add = open(ActivityAddUser.class, id);
        ((TextView) add.findViewById(R.id.ActivityAddUser_et_mobile)).setText("091200000");
        click(add.findViewById(R.id.ActivityAddUser_btn_save));
        assertEquals(text(R.string.mobile_len), ((TextInputLayout) add.findViewById(R.id.ActivityAddUser_til_mobile)).getError());
        assertEquals(0, rows(USERS).size());

        // This loop fills slots 0 to 9 with numbers 0912000000 to 0912000009, so a valid number
        // still hits the limit of ten users.
        for (int i = 0; i < 10; i++) user(id, i, "091200000" + i);
        add = open(ActivityAddUser.class, id);
        ((TextView) add.findViewById(R.id.ActivityAddUser_et_mobile)).setText("0912999999");
        click(add.findViewById(R.id.ActivityAddUser_btn_save));
        assertEquals(text(R.string.msg_max_phone_number), toast());
        assertEquals(10, rows(USERS).size());
        // A refused eleventh user must neither add a row nor send an SMS.
        assertNull(sms());
    }

    @Test
    public void userRowSavesAValidEditAndDeleteTakesTheRowOff() {
        String id = device("Pump", "09120000001", "1234");
        user(id, 0, "0912000000");
        user(id, 1, "0912000001");
        RecyclerView list = open(ActivityShowGSM.class, id).findViewById(R.id.ActivityShowGSM_rcv_users);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView number = row.findViewById(R.id.User_et_mobile);
        click(row.findViewById(R.id.User_im_edit));
        assertEquals(View.VISIBLE, row.findViewById(R.id.User_ll_sub_edit).getVisibility());
        // Opening the edit panel fills the field with the saved number.
        assertEquals("0912000000", number.getText().toString());

        number.setText("091299");
        click(row.findViewById(R.id.User_btn_save));
        // The six-digit number is refused, and row 0 keeps its old number.
        assertEquals("0|0912000000", rows(USERS).get(0));

        number.setText("09129999999");
        click(row.findViewById(R.id.User_btn_save));
        // The eleven-digit number is accepted; the save updates the table and the shown text and
        // then closes the panel.
        assertEquals("0|09129999999", rows(USERS).get(0));
        assertEquals("09129999999", ((TextView) row.findViewById(R.id.User_tv_mobile)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.User_ll_sub_edit).getVisibility());

        // Scrolled out and back, the row is bound again from the list; bound to another user, an
        // open edit panel does not follow it.
        RecyclerAdaptorUsers adapter = (RecyclerAdaptorUsers) list.getAdapter();
        RecyclerAdaptorUsers.userViewHolder holder = (RecyclerAdaptorUsers.userViewHolder) list.getChildViewHolder(row);
        // Binding position 0 again must show the saved number, which proves the edit reached the
        // list the adapter reads from.
        adapter.bindViewHolder(holder, 0);
        assertEquals("09129999999", holder.User_tv_mobile.getText().toString());
        click(holder.User_im_edit);
        // The panel is opened and then the same holder is bound to user 1, which must hide it
        // again.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.User_ll_sub_edit.getVisibility());

        click(row.findViewById(R.id.User_im_delete));
        // After the delete the adapter holds one of its two users.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void setMobilesFillsTheSlotsAndSavesASlotBeforeSendingIt() {
        String id = device("Pump", "09120000001", "1234");
        user(id, 0, "0912000000");
        user(id, 5, "0912000005");
        ActivitySetMobiles screen = open(ActivitySetMobiles.class, id);
        TextView m5 = screen.findViewById(R.id.ActivitySetMobiles_et_m5);
        // The fields for slots 0 and 5 are filled from the saved users, and the other fields stay
        // empty.
        assertEquals("0912000000", ((TextView) screen.findViewById(R.id.ActivitySetMobiles_et_m0)).getText().toString());
        assertEquals("0912000005", m5.getText().toString());

        m5.setText("0912555555");
        click(screen.findViewById(R.id.ActivitySetMobiles_btn_m5));
        // Unlike adding a user, sending a slot from this screen waits for yes().
        assertNull(sms());
        yes();
        assertEquals("09120000001 *sa,1234,5,0912555555,", sms());

        ((TextView) screen.findViewById(R.id.ActivitySetMobiles_et_m2)).setText("0912222222");
        click(screen.findViewById(R.id.ActivitySetMobiles_btn_m2));
        yes();
        assertEquals("09120000001 *sa,1234,2,0912222222,", sms());

        // Slot 3 was left empty, so its send is refused with the length error.
        click(screen.findViewById(R.id.ActivitySetMobiles_btn_m3));
        assertEquals(text(R.string.mobile_len), ((TextInputLayout) screen.findViewById(R.id.ActivitySetMobiles_til_m3)).getError());
        // Slot 5 is replaced, slot 2 is added, and the refused slot 3 adds no row.
        assertEquals(Arrays.asList("0|0912000000", "2|0912222222", "5|0912555555"), rows(USERS));
    }
}
