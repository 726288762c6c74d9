/*
 * Robolectric tests of the home screen reached after logging in with MEMBER_MOBILE. The first test
 * clicks every tile in turn and checks the activity and extra each one starts. It then waits for
 * the about-us rows and the recorded visit, and checks the exit prompt on back. The second test
 * logs out through the menu, and the third opens the club information screen once the home screen
 * has stored its data.
 */
package ngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.prirevo.housefullevent.AppTestBase;
import com.prirevo.housefullevent.Browser;
import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.Page_Selection;
import com.prirevo.housefullevent.aboutus;
import com.prirevo.housefullevent.memberlist;
import com.prirevo.housefullevent.showevent;
import com.prirevo.housefullevent.suggestion;

import improsys.bhavsarpune.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.webservice.WebServiceStandIn;

/** Jobs 6, 14 and 22: the home screen, logging out through a screen's menu, the club's details. */
public class HomeTest extends AppTestBase {

    @Test
    public void eachTileOpensItsScreenAndTheVisitAndAboutUsAreKept() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        // Each row holds the tile's view id, the activity class it must start, and the extra key
        // and value that intent must carry; a null key skips the extra check, as for the
        // suggestion and Page_Selection tiles.
        Object[][] tiles = {
                {R.id.groom, memberlist.class, "CatId", "67"},
                {R.id.ivbride, memberlist.class, "CatId", "68"},
                {R.id.ivbooking, projectDetails.class, "type", "activity"},
                {R.id.ivnewspaper, aboutus.class, "type", "account"},
                {R.id.ivdailynews, MainActivity.class, "type", "past"},
                {R.id.ivfetureactivity, MainActivity.class, "type", "feture"},
                {R.id.ivpoll, bankdetails.class, "type", "donate"},
                {R.id.ivevents, showevent.class, "type", "completed"},
                {R.id.imgupcoming, showevent.class, "type", "upcoming"},
                {R.id.ivdirectory, showevent.class, "type", "dir"},
                {R.id.ivnews, showevent.class, "type", "news"},
                {R.id.ivsuggestion, suggestion.class, null, null},
                {R.id.ivmagzine, Page_Selection.class, null, null},
                {R.id.ivservey, Browser.class, "URL", "http://127.0.0.1:18089/survey-advt/Question.aspx"},
        };
        for (Object[] tile : tiles) {
            click(home, (Integer) tile[0]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
            // checked against its own start and not against one left by an earlier tile.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            if (tile[2] != null) {
                assertEquals(tile[3], started.getStringExtra((String) tile[2]));
            }
        }

        waitFor(() -> rows("SELECT * FROM tblabout") == 3 && WebServiceStandIn.visits("101") == 1);
        assertEquals(1, rows("SELECT * FROM tblabout WHERE CatID = '2' AND Description LIKE '%registered in 2006%'"));

        // Back on the home screen is expected to show a confirmation dialog instead of leaving,
        // and that dialog is read as the latest one Robolectric recorded.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
    }

    @Test
    public void logoutFromTheMenuForgetsTheLoginAndOpensLogin() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        // clickMenuItem returns whether the activity handled the item, so this assert fails if the
        // logout entry is not wired to the menu.
        assertTrue(shadowOf(home).clickMenuItem(R.id.logout));
        // An empty tbllogin is how the test checks that the login was forgotten.
        assertEquals(0, rows("SELECT * FROM tbllogin"));
        assertStarted(home, Login.class);
    }

    @Test
    public void clubInformationOpensAfterTheHomeScreenHasRun() {
        logIn(MEMBER_MOBILE);
        // Main2Activity is launched only after tblabout has rows from the home screen, since the
        // club number and venue checked below are expected to come from that data.
        waitFor(() -> rows("SELECT * FROM tblabout") > 0);
        Main2Activity club = launch(Main2Activity.class, null);
        String shown = text(club, R.id.textView2);
        // Passing shown as the assert message prints the whole screen text when any of the three
        // parts is missing.
        assertTrue(shown, shown.contains("Club No :") && shown.contains("74002") && shown.contains("Venue :"));
    }
}
