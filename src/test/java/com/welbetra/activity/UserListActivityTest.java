/*
 * Opens the user list screen as a given user, waits for its adapter, and reads the rows back as
 * "username name;" text. The tests check the listing, the local filter, the searched request, and
 * the messages for empty or fruitless searches. Distributor 9000000000 sees two users; retailer
 * 9000000001 gets a "No users found" dialog and no list.
 */
package com.welbetra.activity;

import static com.welbetra.activity.WalletScreens.messageAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.welbetra.Backend;
import com.welbetra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** List or search my downline users. */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    private UserListActivity screen;

    @Before
    public void setUp() throws Exception {
        // Login is left to open(), since the tests log in as different users.
        Backend.reset();
    }

    private void open(String user) {
        WalletScreens.login(user);
        screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
    }

    /**
     * Lays out each adapter position through WalletScreens.row and joins the two fields, so two
     * users give "9000000001 Ravi Kumar;9000000002 Sita Devi;" and no users give "".
     */
    private String shown() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            View row = WalletScreens.row(screen.recyclerView, i);
            rows.append(((TextView) row.findViewById(R.id.username)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.name)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void myUsersAreListedFilteredAndSearched() {
        open("9000000000");
        Backend.waitFor(() -> screen.adapter != null);
        assertEquals("Retailer List", screen.toolbar.getTitle().toString());
        assertEquals("9000000001 Ravi Kumar;9000000002 Sita Devi;", shown());

        screen.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, screen.searchBar.getVisibility());
        // This is asserted without waiting: typing "SITA" narrows the shown rows at once and
        // matches "Sita Devi" regardless of case.
        screen.searchField.setText("SITA");
        assertEquals("9000000002 Sita Devi;", shown());
        screen.findViewById(R.id.search_x).performClick();
        assertEquals("9000000001 Ravi Kumar;9000000002 Sita Devi;", shown());

        // This search goes through a request, hence the wait for a single item; "0001" matches
        // only 9000000001.
        screen.userNameField.setText("0001");
        screen.findViewById(R.id.search).performClick();
        Backend.waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("9000000001 Ravi Kumar;", shown());
    }

    @Test
    public void anEmptySearchIsRefusedAndNoUsersAreReported() {
        open("9000000000");
        Backend.waitFor(() -> screen.adapter != null);
        assertEquals("Please enter a user name to search", messageAfter(() -> screen.findViewById(R.id.search).performClick()));
        screen.userNameField.setText("nobody");
        assertEquals("No users found", messageAfter(() -> screen.findViewById(R.id.search).performClick()));
        // The failed search leaves the earlier two-user list in place.
        assertEquals(2, screen.adapter.getItemCount());
    }

    @Test
    public void aRetailerHasNoUsers() {
        open("9000000001");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        assertEquals("No users found", ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // No adapter is set at all when the load finds no users.
        assertNull(screen.adapter);
    }
}
