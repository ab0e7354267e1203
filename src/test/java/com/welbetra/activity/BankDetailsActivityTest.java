/*
 * Opens the company bank accounts screen as user 9000000001. It checks the two accounts the
 * backend lists, the search field's filtering, and the message shown when the backend's bank list
 * is empty.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.WalletApi;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** View the company bank accounts. */
@RunWith(RobolectricTestRunner.class)
public class BankDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        WalletScreens.login("9000000001");
    }

    @Test
    public void theBankAccountsAreListedAndFiltered() {
        BankDetailsActivity screen = Robolectric.buildActivity(BankDetailsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        // The rows are counted only once the screen has given the list an adapter.
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 holds the HDFC account, so the order of the list is part of what is checked.
        assertEquals("HDFC Bank", ((TextView) WalletScreens.row(list, 1).findViewById(R.id.bankname)).getText().toString());
        assertEquals("HDFC0004321", ((TextView) WalletScreens.row(list, 1).findViewById(R.id.ifsc)).getText().toString());
        ((EditText) screen.findViewById(R.id.search_field)).setText("sbin");
        // After "sbin" is typed the count is read at once with no wait, so the filter works on the
        // rows already loaded and sends no new request.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("State Bank of India", ((TextView) WalletScreens.row(list, 0).findViewById(R.id.bankname)).getText().toString());
    }

    @Test
    public void noBankAccountsAreReported() {
        // Clearing the backend's bank list before the screen opens makes its request come back
        // empty, and the screen reports that in a SweetAlertDialog.
        WalletApi.of(SERVER.store()).banks.clear();
        Robolectric.buildActivity(BankDetailsActivity.class).setup();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("No bank accounts", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }
}
