/*
 * Drives the transaction search screen for user 9000000001. Each test types into the search field,
 * clicks search and checks either the listed rows or the message dialog. The backend is reset
 * before every test, so added transactions stay within one test.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import cn.pedant.SweetAlert.SweetAlertDialog;
import state.AppState;

/** Search the user's transactions by number or transaction id. */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    private TransactionActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        ReportTests.login("9000000001");
        // The login has to come first, since the activity is built and set up right after it.
        screen = Robolectric.buildActivity(TransactionActivity.class).setup().get();
    }

    private SweetAlertDialog search(String text) {
        ((EditText) screen.findViewById(R.id.search_trans)).setText(text);
        // Returns the dialog that ReportTests.dialogAfter finds after the click, so a test can
        // read its message.
        return ReportTests.dialogAfter(() -> screen.findViewById(R.id.search_btn1).performClick());
    }

    @Test
    public void transactionsOfANumberAreFound() {
        // After this add, the search must list two rows: the new FAILED one first and a SUCCESS
        // one second.
        Store.Txn again = SERVER.store().addTxn("9000000001", "Airtel", "9876543210", Store.money("49.00"), "FAILED");
        ((EditText) screen.findViewById(R.id.search_trans)).setText("9876543210");
        screen.findViewById(R.id.search_btn1).performClick();
        RecyclerView list = ReportTests.rows(screen.findViewById(R.id.activity_listview), 2);
        assertEquals("Recharge Amount : 49.00", ReportTests.text(list.getChildAt(0), R.id.amount));
        assertEquals("Trans. ID : " + again.id, ReportTests.text(list.getChildAt(0), R.id.tranid));
        assertEquals("Transaction Status : SUCCESS", ReportTests.text(list.getChildAt(1), R.id.trans_status));
    }

    @Test
    public void anEmptySearchIsNotSentAndAnUnknownNumberFindsNothing() {
        assertEquals(screen.getString(R.string.enter_trans_search), search("").getContentText());
        // The client's static instance still being null is how the test checks that the empty
        // search sent nothing.
        assertNull(network.TransactionClient.instance);
        assertEquals("No record found!", search("9999999999").getContentText());
        assertNull(AppState.currentSession);
    }
}
