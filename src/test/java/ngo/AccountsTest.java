/*
 * Steps through the accounts screen opened from the home tile: its default tab, the commitment and
 * expense tabs, the subject search, a row tap, and the Donation button. After each tab click or
 * search change, the main looper is idled so the list and its total refresh before the screen text
 * is read. Each tab shows its own total and leaves out entries of the other tabs.
 */
package ngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.prirevo.housefullevent.AppTestBase;

import improsys.bhavsarpune.com.R;

import org.junit.Test;

/** Job 17: the accounts, by tab and by subject, and the Donation tab. */
public class AccountsTest extends AppTestBase {

    @Test
    public void tabsFilterAndTotalSearchFiltersBySubject() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivbooking);
        projectDetails accounts = next(home, projectDetails.class);
        ListView rows = (ListView) accounts.findViewById(R.id.lv_post);
        // Waits for the fetch to finish and for rows to be laid out before reading the total.
        waitFor(() -> accounts.findViewById(R.id.progressBar1).getVisibility() == View.GONE && rows.getChildCount() > 0);
        String shown = screenText(accounts);
        assertTrue(shown, shown.contains("Total Amount Rs. 7500 \nMembership fees\n"));
        // The default tab lists receipts, and the expense entry is absent.
        assertTrue(shown, shown.contains("Receipt\n5000\nHall booking\n") && !shown.contains("Hall rent"));

        click(accounts, R.id.BtnCommitment);
        shadowOf(Looper.getMainLooper()).idle();
        shown = screenText(accounts);
        assertTrue(shown, shown.contains("Total Amount Rs. 17500 \nScholarship fund\n") && shown.contains("Library books\n"));
        assertFalse(shown, shown.contains("Membership fees"));

        click(accounts, R.id.BtnExpense);
        shadowOf(Looper.getMainLooper()).idle();
        shown = screenText(accounts);
        assertTrue(shown, shown.contains("Total Amount Rs. 4200 \nHall rent\n") && shown.contains("Printing\n"));

        // Upper-case FUND still matches subjects written in lower case. The matches include the
        // commitment tab's scholarship entry even though the expense tab was selected last.
        type(accounts, R.id.srchname, "FUND");
        shadowOf(Looper.getMainLooper()).idle();
        shown = screenText(accounts);
        assertTrue(shown, shown.contains("Scholarship fund\n") && shown.contains("Building fund\n"));
        assertFalse(shown, shown.contains("Hall rent") || shown.contains("Medical aid"));
        // clearing the search lists every entry again
        type(accounts, R.id.srchname, "");
        shadowOf(Looper.getMainLooper()).idle();
        // An empty search lists all eight entries.
        assertEquals(8, rows.getAdapter().getCount());

        // Tapping a row opens its detail screen; Donation opens the bank details.
        rows.getChildAt(0).performClick();
        assertStarted(accounts, Detail_view.class);

        click(accounts, R.id.BtnDonation);
        assertStarted(accounts, bankdetails.class);
    }
}
