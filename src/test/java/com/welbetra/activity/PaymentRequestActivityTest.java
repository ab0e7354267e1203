/*
 * Drives the two-tab payment request screen: the first tab's form raises a request, and the second
 * tab lists the logged-in user's requests with delete buttons. setUp logs in, builds the activity
 * and then waits until both spinners and the list adapter are filled, because the fragments fill
 * them after the screen is built. submit fills the form and returns the message its button brings,
 * while row reads one text view of a list row.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static com.welbetra.activity.WalletScreens.dialogAfter;
import static com.welbetra.activity.WalletScreens.messageAfter;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.WalletApi;
import cn.pedant.SweetAlert.SweetAlertDialog;
import fragments.AllPaymentRequestFragment;
import fragments.PaymentRequestFragment;

/** Raise a payment request and see my requests (the two tabs). */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest {

    private PaymentRequestActivity screen;
    /**
     * form and mine are the pager adapter's fragments at positions 0 and 1, taken straight from
     * its fragments list.
     */
    private PaymentRequestFragment form;
    private AllPaymentRequestFragment mine;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        WalletScreens.login("9000000001");
        screen = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        PaymentRequestActivity.PaymentRequestPagerAdapter tabs = (PaymentRequestActivity.PaymentRequestPagerAdapter) screen.viewPager.getAdapter();
        form = (PaymentRequestFragment) tabs.fragments.get(0);
        mine = (AllPaymentRequestFragment) tabs.fragments.get(1);
        // Selecting spinner positions or reading rows before these counts are reached would act on
        // empty views, so every test depends on this wait.
        Backend.waitFor(() -> form.bankSpinner.getCount() == 3 && form.modeSpinner.getCount() == 5 && mine.recyclerView.getAdapter() != null);
    }

    /**
     * mode and bank are spinner positions, and position 0 is the no-choice entry, as the
     * validation test shows by getting the select-a-mode and select-a-bank messages for it.
     */
    private String submit(int mode, int bank, String amount, String info) {
        form.modeSpinner.setSelection(mode);
        form.bankSpinner.setSelection(bank);
        form.inputAmount.setText(amount);
        form.inputInfo.setText(info);
        return messageAfter(() -> form.getView().findViewById(R.id.btn_request).performClick());
    }

    private String row(int position, int id) {
        return ((TextView) WalletScreens.row(mine.recyclerView, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aRaisedRequestIsListedAndCanBeDeleted() {
        // The store already holds one request for this user, listed with amount 500.00.
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertEquals("Amount : 500.00", row(0, R.id.amt));
        assertEquals("Payment request of ₹750.00 sent", submit(2, 2, "750", "UTR 9981"));
        // The store holds two requests before this one (the validation test counts them), so the
        // newly raised request is fetched by id "3".
        WalletApi.PaymentRequest raised = WalletApi.of(SERVER.store()).request("3");
        assertEquals("9000000001 9000000000 750.00 2 2 PENDING",
                raised.username + " " + raised.to + " " + raised.amount + " " + raised.modeId + " " + raised.bankId + " " + raised.status);

        screen.viewPager.setCurrentItem(1);
        // After switching to the list tab, the new request shows as a second row; reading row 1
        // before this wait would find only one row.
        Backend.waitFor(() -> mine.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Payment Mode : NEFT", row(1, R.id.mode));
        assertEquals("Status : PENDING", row(1, R.id.status));

        // Delete first asks for confirmation, and only the confirm button sends it; the row count
        // then drops back to 1 and the store no longer finds request 3.
        SweetAlertDialog ask = dialogAfter(() -> WalletScreens.row(mine.recyclerView, 1).findViewById(R.id.delete).performClick());
        assertEquals("Payment request deleted", messageAfter(() -> ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()));
        Backend.waitFor(() -> mine.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(null, WalletApi.of(SERVER.store()).request("3"));
    }

    @Test
    public void missingFieldsAreRefusedAndABadAmountByTheStandIn() {
        // Each empty field is refused in form order: mode, bank, amount, then info. A blank amount
        // " " counts as empty, while "0" passes that check and is refused as an invalid amount.
        assertEquals("Please select a payment mode", submit(0, 1, "100", "x"));
        assertEquals("Please select a bank", submit(1, 0, "100", "x"));
        assertEquals("Please enter the amount", submit(1, 1, " ", "x"));
        assertEquals("Please enter the payment info", submit(1, 1, "100", ""));
        assertEquals("Invalid amount", submit(1, 1, "0", "x"));
        // None of the five attempts added a request, so the store still holds its two.
        assertEquals(2, WalletApi.of(SERVER.store()).requests.size());
    }

    @Test
    public void aDecidedRequestCannotBeDeleted() {
        // The status is changed in the store directly and loadRequests makes the list fetch again;
        // once a request is no longer PENDING its row hides the delete button.
        WalletApi.of(SERVER.store()).request("1").status = "ACCEPTED";
        mine.loadRequests();
        Backend.waitFor(() -> row(0, R.id.status).equals("Status : ACCEPTED"));
        assertEquals(View.GONE, WalletScreens.row(mine.recyclerView, 0).findViewById(R.id.delete).getVisibility());
    }
}
