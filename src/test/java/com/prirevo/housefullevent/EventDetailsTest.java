package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.webservice.WebServiceStandIn;

/** Job 10: an event's details, its ticket types and pictures, subscriptions and booking. */
public class EventDetailsTest extends AppTestBase {

    /** Taps an upcoming event (0 Cultural Evening, free; 1 Business Meet, paid) and waits for its tickets and pictures. */
    static Event_Details open(showevent events, int position) {
        // Waits until the tapped item has a view, then passes the position as the id too. The
        // details count as loaded when the progress bar is gone and every ticket type has a drawn
        // row.
        GridView grid = (GridView) events.findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Event_Details details = next(events, Event_Details.class);
        GridView tickets = (GridView) details.findViewById(R.id.gridViewTicket);
        waitFor(() -> visibility(details, R.id.progressBar) == View.GONE
                && tickets.getChildCount() == tickets.getAdapter().getCount());
        return details;
    }

    static showevent upcoming() {
        ngo.VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.imgupcoming);
        return next(home, showevent.class);
    }

    static int visibility(Event_Details details, int id) {
        return details.findViewById(id).getVisibility();
    }

    @Test
    public void showsDetailsAndRemembersSubscriptions() {
        showevent events = upcoming();
        Event_Details details = open(events, 0);
        String shown = screenText(details);
        // The screen text is the assertion message, so a failure prints what was actually shown.
        assertTrue(shown, shown.contains("Cultural Evening\nFree Event\n") && shown.contains("06:00 PM to 09:00 PM")
                && shown.contains("Community Hall, 1 Sample Road\nPune, Kothrud")
                && shown.contains("Adult\n50\nChild\n3\n") && shown.contains("culture@example.com"));
        assertEquals(2, ((GridView) details.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("http://127.0.0.1:18089/clubsite/map_android.aspx?lat=18.5074&log=73.8077&ven=Community Hall",
                shadowOf((WebView) details.findViewById(R.id.Webvbrowser)).getLastLoadedUrl());

        click(details, R.id.btnorgsubscribe);
        assertEquals("Thank you, Successfully subscribed.", waitForToast());
        click(details, R.id.btnEventsubscribe);
        // Both toasts have the same text, so the wait is on the count reaching 2 rather than on
        // the text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Thank you, Successfully subscribed.", ShadowToast.getTextOfLatestToast());
        // Two rows for event 1, the free event at position 0: one from the organiser subscription
        // and one from the event subscription.
        assertEquals(2, rows("SELECT * FROM tblSubscriber WHERE eventid='1'"));
        details = open(events, 0);
        assertEquals(View.GONE, visibility(details, R.id.btnorgsubscribe));
        assertEquals(View.GONE, visibility(details, R.id.btnEventsubscribe));

        // Position 1 is event 2, which has no subscription, so its event button stays visible. It
        // is paid, so the ticket table is hidden.
        details = open(events, 1);
        assertTrue(screenText(details).contains("Business Meet\nPaid Event\n"));
        assertEquals(View.GONE, visibility(details, R.id.tblticket));
        assertEquals(View.VISIBLE, visibility(details, R.id.btnEventsubscribe));
    }

    @Test
    public void booksTicketsWithinTheLimits() {
        showevent events = upcoming();
        Event_Details details = open(events, 0);
        GridView tickets = (GridView) details.findViewById(R.id.gridViewTicket);
        // Ticket row 1 is Child, with 3 seats left.
        tickets.performItemClick(tickets.getChildAt(1), 1, 1);
        type(details, R.id.ticketQty, "11");
        click(details, R.id.btnconfirmTicket);
        assertEquals("Quantity greater than 10 not allowed.", ShadowToast.getTextOfLatestToast());
        type(details, R.id.ticketQty, "4");
        click(details, R.id.btnconfirmTicket);
        // 4 is within the limit of 10 but above the 3 seats left, so the remaining count is named
        // in the refusal.
        assertEquals("Only 3 seat remaining.", ShadowToast.getTextOfLatestToast());
        type(details, R.id.ticketQty, "2");
        click(details, R.id.btnconfirmTicket);
        waitFor(() -> ShadowToast.showedToast("Ticket will send on Email shortly."));
        assertEquals(View.GONE, visibility(details, R.id.btnconfirmTicket));
        assertEquals(View.VISIBLE, visibility(details, R.id.btnEventsubscribe));
        // A booking stores no subscriber row, so the event subscribe button stays visible.
        assertEquals(0, rows("SELECT * FROM tblSubscriber"));

        details = open(events, 0);
        // Booking 2 of the 3 Child seats leaves 1, which shows on the next opening.
        assertTrue(screenText(details), screenText(details).contains("Adult\n50\nChild\n1\n"));
    }

    @Test
    public void aSubscriptionOrBookingTheServiceDoesNotTakeIsReportedAsFailed() {
        Event_Details details = open(upcoming(), 0);
        WebServiceStandIn.stop();
        click(details, R.id.btnorgsubscribe);
        assertEquals("No Data Found", waitForToast());
        ShadowToast.reset();
        GridView tickets = (GridView) details.findViewById(R.id.gridViewTicket);
        tickets.performItemClick(tickets.getChildAt(0), 0, 0);
        type(details, R.id.ticketQty, "2");
        click(details, R.id.btnconfirmTicket);
        assertEquals("No Data Found", waitForToast());
    }
}
