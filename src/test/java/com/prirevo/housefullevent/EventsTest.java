/*
 * Tests the event lists and news opened from the home screen. The upcoming list shows only its own
 * events, and all five events are stored in tblevent. Tapping an upcoming event starts the details
 * screen with that event's id. The other events list shows a different set, news shows three
 * items, and an unreachable service produces a connection message.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import ngo.VendorPageSelection;

import org.junit.Test;

import stubs.webservice.WebServiceStandIn;

/** Jobs 9 and 11: the home screen's event lists and news. */
public class EventsTest extends AppTestBase {

    /**
     * Waits for an adapter and at least one drawn item, so the screen text includes the list and
     * not only the title.
     */
    static String shown(showevent screen, int grid) {
        GridView view = (GridView) screen.findViewById(grid);
        waitFor(() -> view.getAdapter() != null && view.getChildCount() > 0);
        return screenText(screen);
    }

    @Test
    public void upcomingAndPastEventsOpenTheirDetails() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.imgupcoming);
        showevent upcoming = next(home, showevent.class);
        String list = shown(upcoming, R.id.gridView);
        assertTrue(list, list.contains("Upcoming Events") && list.contains("Cultural Evening")
                && list.contains("Business Meet") && list.contains("Organizer : Business Forum"));
        // Past events and Committee Meeting are absent from the upcoming list, even though
        // tblevent holds all five rows.
        assertFalse(list, list.contains("Committee Meeting") || list.contains("Sports Day"));
        assertEquals(5, rows("SELECT * FROM tblevent"));

        GridView grid = (GridView) upcoming.findViewById(R.id.gridView);
        // Position 1 is Business Meet, which carries EventID 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        waitFor(() -> shadowOf(upcoming).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so assertStarted can still take it off the queue.
        assertEquals("2", shadowOf(upcoming).peekNextStartedActivity().getStringExtra("EventID"));
        assertStarted(upcoming, Event_Details.class);

        // The second list comes from the same home screen, while the upcoming screen stays open.
        click(home, R.id.ivevents);
        list = shown(next(home, showevent.class), R.id.gridView);
        assertTrue(list, list.contains("Sports Day") && list.contains("Annual Gala"));
        assertFalse(list, list.contains("Cultural Evening") || list.contains("Committee Meeting"));
    }

    @Test
    public void newsListsTheAssociationsNews() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivnews);
        showevent screen = next(home, showevent.class);
        String news = shown(screen, R.id.gridViewNews);
        assertTrue(news, news.contains("News\nNew Library Hours\nThe library now opens from 9 am to 8 pm on all days.")
                && news.contains("Scholarship Results"));
        assertEquals(3, ((GridView) screen.findViewById(R.id.gridViewNews)).getAdapter().getCount());
        assertEquals(3, rows("SELECT * FROM tblNews"));
    }

    @Test
    public void eventsThatCanNotBeFetchedSaySo() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        WebServiceStandIn.stop();
        click(home, R.id.imgupcoming);
        next(home, showevent.class);
        assertEquals("Failed to get data, check your internet connection!", waitForToast());
    }
}
