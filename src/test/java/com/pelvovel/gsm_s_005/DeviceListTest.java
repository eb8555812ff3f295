/*
 * Robolectric tests of the device list and of adding and editing a device, run against the real
 * database through the Screens helpers. Each test seeds rows with device(), opens screens with
 * open() or follows started intents with next(), and then checks stored rows with SQL, the toast
 * text and what the list rows show. List rows are compared as "number|title|mobile" strings built
 * by row().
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
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest extends Screens {

    /**
     * The holder is null unless the position is laid out, so far rows need a scroll and an idle
     * looper first. The title is expected with a leading space, as in "1| Gate|09120000002".
     */
    private static String row(ActivityMain main, int position) {
        View row = ((RecyclerView) main.findViewById(R.id.ActivityMain_rcv_GSMList)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.GSM_tv_row_number)).getText() + "|"
                + ((TextView) row.findViewById(R.id.GSM_tv_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.GSM_tv_mobile)).getText();
    }

    @Test
    public void listShowsDevicesNewestFirstOrTheEmptyLabel() {
        // The list screen is opened with no id extra.
        ActivityMain main = open(ActivityMain.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ActivityMain_tv_emptyList).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ActivityMain_ll_top_list_title).getVisibility());

        device("Pump", "09120000001", "0000");
        device("Gate", "09120000002", "0000");
        // The list is opened again after the inserts. Gate, added last, is expected at position 0
        // with number 1.
        main = open(ActivityMain.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.ActivityMain_tv_emptyList).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ActivityMain_ll_top_list_title).getVisibility());
        assertEquals("1| Gate|09120000002", row(main, 0));
        assertEquals("2| Pump|09120000001", row(main, 1));
    }

    @Test
    public void rowNumbersFollowPositionsAfterScrolling() {
        // device() writes directly and skips the form's 11-digit check; the mobile is "0912000000"
        // plus i, so D29 gets the 12-character "091200000029".
        for (int i = 0; i < 30; i++) device("D" + i, "0912000000" + i, "0000");
        ActivityMain main = open(ActivityMain.class, null);
        RecyclerView list = main.findViewById(R.id.ActivityMain_rcv_GSMList);
        // Scrolling to the end and idling lays out position 29, which holds the oldest device, D0,
        // with number 30; scrolling back checks that the rebound first row again shows 1 and D29.
        list.scrollToPosition(29);
        shadowOf(getMainLooper()).idle();
        assertEquals("30| D0|09120000000", row(main, 29));
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("1| D29|091200000029", row(main, 0));
    }

    @Test
    public void addDeviceSavesItWithPassword0000AndListsIt() {
        ActivityMain main = open(ActivityMain.class, null);
        click(main.findViewById(R.id.ActivityMain_fab_newGSM));
        ActivityAddGSM add = next(main, ActivityAddGSM.class);
        ((TextView) add.findViewById(R.id.ActivityAddGSM_et_title)).setText("Pump");
        ((TextView) add.findViewById(R.id.ActivityAddGSM_et_mobile)).setText("09121234567");
        click(add.findViewById(R.id.ActivityAddGSM_btn_save));

        // The form has no password field, yet the stored row is expected to carry 0000.
        assertEquals(Collections.singletonList("Pump|09121234567|0000"), rows("SELECT gsm_title, gsm_number, gsm_password FROM gsm"));
        assertEquals(text(R.string.msg_data_saved), toast());
        // Follows the intent that the add screen started to the list and reads its first row.
        assertEquals("1| Pump|09121234567", row(next(add, ActivityMain.class), 0));
    }

    @Test
    public void addDeviceRefusesAnEmptyTitleOrA10DigitMobile() {
        ActivityAddGSM add = open(ActivityAddGSM.class, null);
        ((TextView) add.findViewById(R.id.ActivityAddGSM_et_mobile)).setText("09121234567");
        // Only the mobile is filled, so the save must stop on the empty title.
        click(add.findViewById(R.id.ActivityAddGSM_btn_save));
        assertEquals(text(R.string.msg_activity_add_gsm_title), ((TextInputLayout) add.findViewById(R.id.ActivityAddGSM_til_title)).getError());

        ((TextView) add.findViewById(R.id.ActivityAddGSM_et_title)).setText("Pump");
        ((TextView) add.findViewById(R.id.ActivityAddGSM_et_mobile)).setText("0912123456");
        // With a valid title and a 10-digit mobile, the title's earlier error is expected to be
        // cleared and the mobile's error set.
        click(add.findViewById(R.id.ActivityAddGSM_btn_save));
        assertNull(((TextInputLayout) add.findViewById(R.id.ActivityAddGSM_til_title)).getError());
        assertEquals(text(R.string.msg_activity_add_gsm_mobile), ((TextInputLayout) add.findViewById(R.id.ActivityAddGSM_til_mobile)).getError());
        // Neither attempt may write a row.
        assertEquals(Collections.emptyList(), rows("SELECT * FROM gsm"));
    }

    @Test
    public void editIconUpdatesTitleAndMobileAndKeepsThePassword() {
        device("Pump", "09120000001", "4321");
        ActivityMain main = open(ActivityMain.class, null);
        View row = ((RecyclerView) main.findViewById(R.id.ActivityMain_rcv_GSMList)).findViewHolderForAdapterPosition(0).itemView;
        // The edit icon of row 0 is expected to open ActivityUpdateGSM for that device, prefilled
        // from its record.
        click(row.findViewById(R.id.GSM_iv_edit));
        ActivityUpdateGSM edit = next(main, ActivityUpdateGSM.class);
        TextView title = edit.findViewById(R.id.ActivityUpdateGSM_et_title);
        TextView mobile = edit.findViewById(R.id.ActivityUpdateGSM_et_mobile);
        assertEquals(Arrays.asList("Pump", "09120000001"), Arrays.asList(title.getText().toString(), mobile.getText().toString()));

        title.setText("Well");
        mobile.setText("09129999999");
        click(edit.findViewById(R.id.ActivityUpdateGSM_btn_save));
        // Title and mobile change, while the password 4321 set at insert stays.
        assertEquals(Collections.singletonList("Well|09129999999|4321"), rows("SELECT gsm_title, gsm_number, gsm_password FROM gsm"));
        assertEquals(text(R.string.msg_data_saved), toast());
        assertEquals("1| Well|09129999999", row(next(edit, ActivityMain.class), 0));
    }

    @Test
    public void editRefusesAnEmptyTitle() {
        String id = device("Pump", "09120000001", "0000");
        // Opened directly with the record id, without going through the list.
        ActivityUpdateGSM edit = open(ActivityUpdateGSM.class, id);
        ((TextView) edit.findViewById(R.id.ActivityUpdateGSM_et_title)).setText("");
        click(edit.findViewById(R.id.ActivityUpdateGSM_btn_save));
        assertEquals(text(R.string.msg_activity_add_gsm_title), ((TextInputLayout) edit.findViewById(R.id.ActivityUpdateGSM_til_title)).getError());
        assertEquals(Collections.singletonList("Pump"), rows("SELECT gsm_title FROM gsm"));
        // No started activity means the screen stayed on the form.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
