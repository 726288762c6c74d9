/*
 * Tests the grooms' member list in the running app. openGrooms logs in and taps the groom tile,
 * grid and names read the grid's items, and reload runs an action and collects the names once that
 * action's toast appears. The tests cover page-by-page loading as the grid scrolls, filtering by
 * ticked cities and filtering by the connection spinner. Every test starts from openGrooms, so
 * each one assumes the first page has arrived and the progress bar is hidden before it acts.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a category's members, page by page as the grid scrolls, filtered by city and by connection. */
public class MemberListTest extends AppTestBase {

    /** Logs in as member 101 and opens the grooms from the home screen, with their first page loaded. */
    static memberlist openGrooms() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.groom);
        memberlist list = next(home, memberlist.class);
        // Both conditions are needed. A non-empty grid could still have a load in flight, so the
        // hidden progress bar shows the first page has finished before the caller reads the grid.
        waitFor(() -> grid(list).getCount() > 0 && list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    static GridView grid(memberlist list) {
        return (GridView) list.findViewById(R.id.gridViewCustomer);
    }

    static List<String> names(memberlist list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items through getItemAtPosition rather than the child views, so rows
        // scrolled off screen are counted too. Each item must be a GetCustomer or the cast fails.
        for (int i = 0; i < grid(list).getCount(); i++) {
            names.add(((GetCustomer) grid(list).getItemAtPosition(i)).getSzContactPersonName());
        }
        return names;
    }

    /** Does what reloads the list and waits for its toast. */
    static List<String> reload(memberlist list, Runnable action) {
        // Clearing earlier toasts first makes waitForToast return a toast raised by this action,
        // not one left over from the initial load.
        ShadowToast.reset();
        action.run();
        waitForToast();
        return names(list);
    }

    /** Ticks a city's check box in a list of the cities of tblcity. */
    static void tick(ListView cities, String city) {
        // Relies on tblcity holding exactly three cities, which
        // citiesFromGetCityFilterTheListUntilCleared checks. The loop then visits every row and
        // clicks each box whose label equals the city.
        waitFor(() -> cities.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            CheckBox box = (CheckBox) cities.getChildAt(i).findViewById(R.id.checkBox1);
            if (box.getText().toString().equals(city)) {
                box.performClick();
            }
        }
    }

    @Test
    public void groomsLoadPageByPageAsTheGridScrollsLeavingOutTheLoggedInMember() {
        memberlist list = openGrooms();
        // The toast counts ten profiles while the grid holds nine names. By the test's name, the
        // logged-in member is the one left out.
        assertEquals("New 10 profile loaded.", waitForToast());
        assertEquals(9, names(list).size());
        assertTrue(screenText(list).contains("Bhavesh Demo\nAundh, Pune\nChetan Demo\nHadapsar, Pune\n"));
        GridView grid = grid(list);
        // Scrolls one grid height at a time until the last row is visible, for at most 20 rounds
        // so a grid that stops growing ends the loop. Each round waits for the progress bar, so a
        // page load in flight finishes before the next scroll.
        for (int i = 0; i < 20 && grid.getLastVisiblePosition() < grid.getCount() - 1; i++) {
            grid.scrollListBy(grid.getHeight());
            waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
        assertEquals(Arrays.asList("Bhavesh Demo", "Chetan Demo", "Darshan Demo", "Eshan Demo", "Farhan Demo",
                "Gaurav Demo", "Harish Demo", "Ishaan Demo", "Jatin Demo", "Kunal Demo", "Lalit Demo", "Mohit Demo"),
                names(list));
        // The second page adds three profiles, giving the twelve names asserted above.
        assertEquals("New 3 profile loaded.", waitForToast());
    }

    @Test
    public void citiesFromGetCityFilterTheListUntilCleared() {
        memberlist list = openGrooms();
        // The check boxes that tick searches are built from these three rows.
        assertEquals(3, rows("SELECT * FROM tblcity"));
        click(list, R.id.BtnFilterCity);
        tick((ListView) list.findViewById(R.id.listView1), "Mumbai");
        assertEquals(Arrays.asList("Gaurav Demo", "Harish Demo", "Ishaan Demo", "Lalit Demo"),
                reload(list, () -> click(list, R.id.BtnApplyCity)));
        // Opens the city filter again before clearing it. After the clear, the list is back to the
        // nine names of the first page.
        click(list, R.id.BtnFilterCity);
        assertEquals(9, reload(list, () -> click(list, R.id.BtnClearCity)).size());
    }

    @Test
    public void theSpinnerShowsInboxOutboxAndAccepted() {
        memberlist list = openGrooms();
        Spinner spinner = (Spinner) list.findViewById(R.id.spinner);
        // setSelection with animate false changes the spinner. By the test's name, positions 1, 2
        // and 3 are inbox, outbox and accepted, and each reload leaves exactly one member.
        assertEquals(Arrays.asList("Bhavesh Demo"), reload(list, () -> spinner.setSelection(1, false)));
        assertEquals(Arrays.asList("Chetan Demo"), reload(list, () -> spinner.setSelection(2, false)));
        assertEquals(Arrays.asList("Darshan Demo"), reload(list, () -> spinner.setSelection(3, false)));
    }
}
