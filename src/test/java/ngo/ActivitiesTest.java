/*
 * Tests the past and future activity screens, both MainActivity opened from different home tiles,
 * with their budget figures and task lists, and the detail screen a tap opens. open waits for each
 * load; tap clicks a row of either list and joins the detail screen's title, content and date with
 * bars. The h2000dp qualifier lays out more rows, so the screen text and child counts cover the
 * lists.
 */
package ngo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.prirevo.housefullevent.AppTestBase;

import improsys.bhavsarpune.com.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 16: past and future activities with their budgets and tasks; a tap opens the details. */
@Config(qualifiers = "h2000dp")
public class ActivitiesTest extends AppTestBase {

    private static MainActivity open(VendorPageSelection home, int tile) {
        click(home, tile);
        MainActivity screen = next(home, MainActivity.class);
        ListView posts = (ListView) screen.findViewById(R.id.lv_post);
        // Datas.Array_post still holds the last load until this one is in: wait for it
        waitFor(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE && posts.getChildCount() > 0);
        return screen;
    }

    private static String tap(MainActivity screen, int list, int row) {
        ((ListView) screen.findViewById(list)).getChildAt(row).performClick();
        Detail_view detail = next(screen, Detail_view.class);
        // Joining with bars lets a single regex check all three fields, which is why the tests
        // escape each bar.
        return text(detail, R.id.txt_title) + "|" + text(detail, R.id.txt_content) + "|" + text(detail, R.id.txt_date);
    }

    @Test
    public void pastAndFutureActivitiesWithTheirTasks() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        MainActivity past = open(home, R.id.ivdailynews);
        String shown = screenText(past);
        assertTrue(shown, shown.startsWith("Sample Community Association\nPast year Activities\nTree Plantation Drive\n"));
        assertTrue(shown, shown.contains("50000\n45000\n40000\nBlood Donation Camp\n"));
        assertTrue(shown, shown.contains("Buy saplings\n") && shown.contains("Volunteers\n")
                && shown.contains("Book the blood bank\n20") && shown.contains("Sameer Demo\nConfirm the blood bank van"));
        // a task that comes without a description is listed too
        assertTrue(shown, shown.contains("Thank the donors\n"));
        // An activity row's date has the two-two-four digit form, while a task row's date is
        // fourteen digits.
        assertTrue(tap(past, R.id.lv_post, 1).matches("ACT-002\\|Blood Donation Camp\\|\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(tap(past, R.id.lv_post_task, 0).matches("Buy saplings\\|Order 500 saplings from the nursery.\\|\\d{14}"));

        // the last future activity has no tasks yet
        MainActivity future = open(home, R.id.ivfetureactivity);
        shown = screenText(future);
        assertTrue(shown, shown.startsWith("Sample Community Association\nFuture Activities\nHealth Check-up Camp\n"));
        assertTrue(shown, shown.contains("40000\n0\n10000\nAnnual Sports Meet\n"));
        assertTrue(shown, shown.contains("Invite doctors\n") && shown.contains("Yamini Demo\nPrint and put up posters"));
        // The future screen shows none of the past activities or their tasks.
        assertFalse(shown, shown.contains("Tree Plantation") || shown.contains("Buy saplings"));
        // Only two task rows are laid out on the future screen.
        assertEquals(2, ((ListView) future.findViewById(R.id.lv_post_task)).getChildCount());
    }
}
