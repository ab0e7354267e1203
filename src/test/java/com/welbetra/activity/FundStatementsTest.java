/*
 * Checks the four fund statement screens against the backend data: transfers sent and received in
 * the main wallet, and the same pair for the DMR wallet. setUp adds a 250.00 main-wallet transfer
 * from 9000000000 to 9000000002 on top of the reset data. Each screen is opened after logging in
 * as the sender or the receiver.
 */
package com.welbetra.activity;

import static com.welbetra.Backend.SERVER;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** The fund transfer and fund received statements, main and DMR. */
@RunWith(RobolectricTestRunner.class)
public class FundStatementsTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // "MAIN" picks the wallet, and "UPI" is the mode that the sent list shows.
        SERVER.store().addFund("9000000000", "9000000002", Store.money("250.00"), "MAIN", "UPI", "Weekly fill");
    }

    @Test
    public void mainStatementsShowWhatWasSentAndReceived() {
        ReportTests.login("9000000000");
        FundTransferActivity sent = Robolectric.buildActivity(FundTransferActivity.class).setup().get();
        // Two rows: the transfer from setUp first, then the one already in the reset data.
        RecyclerView list = ReportTests.rows(sent.findViewById(R.id.activity_listview), 2);
        assertEquals("Sita (9000000002)", ReportTests.text(list.getChildAt(0), R.id.user));
        assertEquals("₹ 250.00", ReportTests.text(list.getChildAt(0), R.id.amount));
        assertEquals("UPI", ReportTests.text(list.getChildAt(0), R.id.mode));
        assertEquals("Ravi (9000000001)", ReportTests.text(list.getChildAt(1), R.id.user));

        ReportTests.login("9000000001");
        FundReceivedActivity received = Robolectric.buildActivity(FundReceivedActivity.class).setup().get();
        list = ReportTests.rows(received.findViewById(R.id.activity_listview), 1);
        // The reset data's 1000.00 transfer is what 9000000001 received from 9000000000.
        assertEquals("Dev Distributor (9000000000)", ReportTests.text(list.getChildAt(0), R.id.user));
        assertEquals("₹ 1000.00", ReportTests.text(list.getChildAt(0), R.id.amount));
        assertEquals("Opening fill", ReportTests.text(list.getChildAt(0), R.id.info));
    }

    @Test
    public void dmrStatementsShowTheDmrWallet() {
        // The DMR credit is made as 9000000000, who then opens the DMR sent list.
        WalletScreens.login("9000000000");
        WalletScreens.creditDmr("9000000001", "400", "DMR fill");
        DMRFundTransferActivity sent = Robolectric.buildActivity(DMRFundTransferActivity.class).setup().get();
        // Only the DMR credit is listed; the main-wallet transfers do not appear here.
        RecyclerView list = ReportTests.rows(sent.findViewById(R.id.activity_listview), 1);
        assertEquals("Ravi (9000000001)", ReportTests.text(list.getChildAt(0), R.id.user));
        assertEquals("₹ 400.00", ReportTests.text(list.getChildAt(0), R.id.amount));

        ReportTests.login("9000000001");
        DMRFundReceivedActivity received = Robolectric.buildActivity(DMRFundReceivedActivity.class).setup().get();
        list = ReportTests.rows(received.findViewById(R.id.activity_listview), 1);
        assertEquals("DMR fill", ReportTests.text(list.getChildAt(0), R.id.info));
    }
}
