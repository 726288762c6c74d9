/*
 * Walks the suggestions screens from home: the list, the add form, and one suggestion's comments.
 * openSuggestions waits for the list's fetch, openSuggestion taps a grid row to open its comments,
 * and save clicks Save and returns the toast. The tests check that new suggestions and comments
 * appear on reopened screens and in local tables, and that a comment the service refuses gives an
 * error toast. The h2000dp qualifier makes the screen tall enough to lay out more rows, so their
 * text can be read.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 15: suggestions, adding one, and the comments on one. */
@Config(qualifiers = "h2000dp")
public class SuggestionTest extends AppTestBase {

    /** Home -> Suggestions, once the screen has fetched the suggestions and comments. */
    private static suggestion openSuggestions(VendorPageSelection home) {
        click(home, R.id.ivsuggestion);
        suggestion list = next(home, suggestion.class);
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    private static feedback openSuggestion(suggestion list, int position) {
        GridView grid = (GridView) list.findViewById(R.id.gridViewSuggestion);
        // Uses the position as both the child index and the item id, which matches the grid only
        // while it is scrolled to the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next(list, feedback.class);
    }

    private static String save(android.app.Activity screen) {
        ShadowToast.reset();
        click(screen, R.id.BtnSave);
        return waitForToast();
    }

    @Test
    public void listsTheSuggestionsAndAddsOne() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        suggestion list = openSuggestions(home);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("Library timings\nPlease keep the library open on Sundays.\n- Bhavesh Demo"));
        assertTrue(shown, shown.contains("Annual picnic") && shown.contains("Health camp"));

        click(list, R.id.BtnAdd);
        addsuggestion add = next(list, addsuggestion.class);
        type(add, R.id.txtsubject, "Yoga classes");
        type(add, R.id.txtdescription, "Morning yoga in the hall.");
        assertEquals("Suggestion Added Successfully.", save(add));
        // The new suggestion is stored locally as serial 4 under the logged-in member's name.
        assertEquals(1, rows("SELECT * FROM tblSuggestion WHERE SuggestionSrNo='4' AND subject='Yoga classes' AND Name='Aditya Demo'"));
        // The subject field is emptied after a successful save.
        assertEquals("", text(add, R.id.txtsubject));

        // Reopening fetches the list again, so the new entry shows and the table holds four rows.
        shown = screenText(openSuggestions(home));
        assertTrue(shown, shown.contains("Yoga classes\nMorning yoga in the hall.\n- Aditya Demo"));
        assertEquals(4, rows("SELECT * FROM tblSuggestion"));
    }

    @Test
    public void opensASuggestionAndAddsAComment() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        feedback comments = openSuggestion(openSuggestions(home), 0);
        String shown = screenText(comments);
        assertTrue(shown, shown.contains("Subject : Library timings\nAgreed, Sundays would help students.\n- Chetan Demo"));
        assertTrue(shown, shown.contains("Evening hours would be good too.\n- Eshan Demo"));

        type(comments, R.id.txtdescription, "Saturdays too, please.");
        assertEquals("Commented successfully.", save(comments));

        shown = screenText(openSuggestion(openSuggestions(home), 0));
        assertTrue(shown, shown.contains("Saturdays too, please.\n- Aditya Demo"));
        // The added comment brings suggestion 1 to three stored comments.
        assertEquals(3, rows("SELECT * FROM tblfeedback WHERE SuggestionSrNo='1'"));
    }

    @Test
    public void aCommentTheServiceRefusesSaysSomethingWentWrong() {
        suggestion list = openSuggestions(logIn(MEMBER_MOBILE));
        // a suggestion the service no longer knows: Addfeedback answers -1
        Intent intent = new Intent(list, feedback.class);
        intent.putExtra("suggSrNo", "99");
        intent.putExtra("subject", "Withdrawn");
        // Launches the comments screen directly with the serial set above, skipping the list.
        feedback comments = launch(feedback.class, intent);
        type(comments, R.id.txtdescription, "Anyone?");
        assertEquals("Something went wrong. Check internet connection.", save(comments));
    }
}
