/*
 * Tests the member directory opened from the home screen. After logging in, it waits for the
 * category grid to load and checks the five categories shown and stored in tbldirectory, with
 * categories 67 and 68 absent. It then taps categories and checks the member list that each one
 * opens, including a category that has no members.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import java.util.Arrays;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the member directory, without the groom and bride categories; a category opens its members. */
public class DirectoryTest extends AppTestBase {

    /**
     * The tapped view comes from getChildAt, which counts from the first visible item. For
     * example, position 4 with first visible position 0 picks child 4. Toasts are reset first so
     * that waitForToast waits for the toast the member list shows once it has loaded.
     */
    static memberlist tap(showevent directory, GridView grid, int position) {
        ShadowToast.reset();
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position,
                grid.getItemIdAtPosition(position));
        memberlist members = next(directory, memberlist.class);
        waitForToast();
        return members;
    }

    @Test
    public void listsTheCategoriesAndOpensTheMembersOfOne() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivdirectory);
        showevent directory = next(home, showevent.class);
        GridView grid = (GridView) directory.findViewById(R.id.gridViewDirectory);
        // The progress bar becoming GONE marks the end of loading, so the screen text is complete
        // before it is read.
        waitFor(() -> directory.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(screenText(directory).endsWith("Member Directory\nDoctors\nLawyers\nBusiness\nTeachers\nEngineers\n"));
        assertEquals(5, rows("SELECT * FROM tbldirectory"));
        assertEquals(0, rows("SELECT * FROM tbldirectory WHERE CatID IN ('67', '68')"));

        // Position 0 is Doctors, the first category shown, which lists exactly these two members
        // in this order.
        assertEquals(Arrays.asList("Sameer Demo", "Tanvi Demo"), MemberListTest.names(tap(directory, grid, 0)));
        // job 7: a category without members
        memberlist engineers = tap(directory, grid, 4);
        assertEquals("Profiles not find.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MemberListTest.grid(engineers).getCount());
    }
}
