/*
 * Drives the DTH connection booking form under Robolectric against the in-memory backend. Each
 * test resets the backend, logs in user 9000000000 and waits for the package list. The first test
 * follows a booking through the confirm and success dialogs, then checks the wallet and the last
 * stored transaction. The second test shows that field errors stop a booking before anything is
 * stored.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.LoggedIn.dialog;
import static com.welbetra.LoggedIn.text;
import static com.welbetra.LoggedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.welbetra.Backend;
import com.welbetra.LoggedIn;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiConfig;
import backend.Store;
import dialog.ActionDialog;
import dialog.MessageDialog;

/** Book a new DTH connection, as OperatorsActivity opens DTHCActivity for "DTH CONNECTION". */
@RunWith(RobolectricTestRunner.class)
public class DTHCActivityTest {

    private DTHCActivity form;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        LoggedIn.as("9000000000");
        // The launch intent carries the connection label, "DC22", the provider name that the
        // dialogs repeat, and an empty last value.
        form = Robolectric.buildActivity(DTHCActivity.class, LoggedIn.form(DTHCActivity.class, ApiConfig.dthConnectionLabel,
                "DC22", "Airtel Digital TV Connection", "")).setup().get();
        // The packages load after setup returns, so the tests start only once the spinner has an
        // adapter.
        Backend.waitFor(() -> form.packageSpinner.getAdapter() != null);
    }

    @Test
    public void bookingAPackageChargesItsPrice() {
        assertEquals(2, form.packageSpinner.getAdapter().getCount());
        // Picks the second of the two entries, whose price of 2499 appears in the confirm dialog
        // and is the amount charged.
        form.packageSpinner.setSelection(1);
        type(form, R.id.input_number, "9876500001");
        type(form, R.id.input_name, "Kiran Shah");
        type(form, R.id.input_address, "4 Lake View, Pune");
        form.findViewById(R.id.recharge).performClick();
        ActionDialog confirm = dialog(ActionDialog.class);
        assertEquals("₹ 2499|Airtel Digital TV Connection - Airtel 4K Box + 1 month Mega|9876500001",
                text(confirm, R.id.action_title) + "|" + text(confirm, R.id.action_subtitle) + "|" + text(confirm, R.id.action_message));
        confirm.findViewById(R.id.action_confirm).performClick();
        assertEquals("SUCCESS", dialog(MessageDialog.class).getTitleText());
        // User 9000000000 starts at 50000.00 after reset, so 50000.00 − 2499 = 47501.00.
        assertEquals("47501.00", SERVER.store().user("9000000000").balance.toPlainString());
        Store.Txn last = SERVER.store().txns.get(SERVER.store().txns.size() - 1);
        assertEquals("Airtel Digital TV Connection 9876500001 2499.00", last.provider + " " + last.number + " " + last.amount);
    }

    @Test
    public void emptyOrShortCustomerDetailsAreRefused() {
        int txns = SERVER.store().txns.size();
        type(form, R.id.input_number, "98765");
        form.findViewById(R.id.recharge).performClick();
        assertEquals(form.getString(R.string.err_v_msg_number), ((EditText) form.findViewById(R.id.input_number)).getError().toString());
        // After the five-digit number is corrected, the name is checked next and the number's
        // error is cleared, so the fields report one at a time.
        type(form, R.id.input_number, "9876500001");
        form.findViewById(R.id.recharge).performClick();
        assertEquals(form.getString(R.string.err_msg_name), ((EditText) form.findViewById(R.id.input_name)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.input_number)).getError());
        assertEquals(txns, SERVER.store().txns.size());
    }
}
