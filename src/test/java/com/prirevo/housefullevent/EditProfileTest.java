/*
 * Tests the profile editing screen opened from another screen's menu. The logged-in member's
 * stored details fill the text fields and spinners. Update and Update specifications each send
 * changes, and a second opening shows them back. It also checks that a specification typed in a
 * row scrolled out of sight is still sent, and that Update refuses when education or occupation is
 * left at the first spinner entry.
 */
package com.prirevo.housefullevent;

import static com.prirevo.housefullevent.RegisterTest.clickForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.webservice.WebServiceStandIn;

/** Job 13: every screen's menu opens the member's own profile, which Update and Update specifications send. */
public class EditProfileTest extends AppTestBase {

    /**
     * Waits until the progress bar is gone and the area spinner has entries, because the areas
     * fill in after the profile loads. Selections read before that point could be wrong.
     */
    static editprofile openEdit(Activity from) {
        shadowOf(from).clickMenuItem(R.id.editprofile);
        editprofile edit = next(from, editprofile.class);
        waitFor(() -> edit.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && spinner(edit, R.id.spinnerArea).getCount() > 0);
        return edit;
    }

    static Spinner spinner(Activity screen, int id) {
        return (Spinner) screen.findViewById(id);
    }

    static String selected(Activity screen, int id) {
        // getSelectedItem returns null on an empty spinner, so this is only called after openEdit
        // has waited for the lists.
        return spinner(screen, id).getSelectedItem().toString();
    }

    /**
     * Clicking BtnSpec shows the specification list. Idling the main looper lets the list lay out
     * its rows, so the first row's value field exists before it is read.
     */
    static EditText height(editprofile edit) {
        click(edit, R.id.BtnSpec);
        shadowOf(Looper.getMainLooper()).idle();
        return (EditText) ((ListView) edit.findViewById(R.id.listView1)).getChildAt(0).findViewById(R.id.SpecValue);
    }

    @Test
    public void editOwnProfile() {
        editprofile edit = openEdit(logIn("9000000108"));
        assertEquals("Harish Demo", text(edit, R.id.txtName));
        assertEquals("harish.demo@example.com", text(edit, R.id.txtEmailID));
        assertEquals("9000000108", text(edit, R.id.txtMobile));
        assertEquals("Mumbai", selected(edit, R.id.spinner));
        assertEquals("Dadar", selected(edit, R.id.spinnerArea));
        assertEquals("Business", selected(edit, R.id.spinnerOccupation));
        // the education list comes in after the profile on a first visit
        assertEquals("Post Graduate", selected(edit, R.id.spinnerEducation));
        type(edit, R.id.txtName, "Harish Edited");
        // Position 3 of the education spinner reads back as Engineering after the profile is
        // reopened.
        spinner(edit, R.id.spinnerEducation).setSelection(3);
        pickPhoto(edit);
        assertEquals("Profile Updated Successfully.", clickForToast(edit, R.id.BtnRegister));
        assertTrue(WebServiceStandIn.hasPhoto("108"));
        assertEquals("5.11", height(edit).getText().toString());
        // height is called again, clicking BtnSpec once more, and the returned field is set to the
        // new value that Update specifications must send.
        height(edit).setText("6.0");
        assertEquals("Profile Updated Successfully.", clickForToast(edit, R.id.BtnUpdateSpec));

        // Reopens the profile from the edit screen's own menu, so the values are reloaded from the
        // service rather than kept from the first screen.
        editprofile again = openEdit(edit);
        assertEquals("Harish Edited", text(again, R.id.txtName));
        assertEquals("Mumbai", selected(again, R.id.spinner));
        assertEquals("Dadar", selected(again, R.id.spinnerArea));
        assertEquals("Engineering", selected(again, R.id.spinnerEducation));
        assertEquals("6.0", height(again).getText().toString());
    }

    /** A value typed in a row that is then scrolled out of sight is sent too. */
    @Test
    @Config(qualifiers = "h360dp")
    public void aSpecificationOutOfSightIsSent() {
        editprofile edit = openEdit(logIn("9000000108"));
        click(edit, R.id.BtnSpec);
        ListView specs = (ListView) edit.findViewById(R.id.listView1);
        // Selecting row 4 scrolls it into view as the last child, which is the row typed into
        // next.
        specs.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) specs.getChildAt(specs.getChildCount() - 1).findViewById(R.id.SpecValue)).setText("Satara");
        specs.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 4 is now off screen, so its typed value can only be sent if it was kept outside the
        // row's view.
        assertTrue(specs.getLastVisiblePosition() < 4);
        assertEquals("Profile Updated Successfully.", clickForToast(edit, R.id.BtnUpdateSpec));

        ListView again = (ListView) openEdit(edit).findViewById(R.id.listView1);
        // getItemAtPosition reads the adapter's data, so the check holds even when the row is not
        // drawn.
        assertEquals("Native Place", ((clsSpec) again.getItemAtPosition(4)).getSpecName());
        assertEquals("Satara", ((clsSpec) again.getItemAtPosition(4)).getSpecDesc());
    }

    @Test
    public void updateChecksEducationAndOccupation() {
        editprofile edit = openEdit(logIn(MEMBER_MOBILE));
        // Position 0 is the placeholder entry that triggers the education message. Position 1 is a
        // real choice, so the next click reaches the occupation check.
        spinner(edit, R.id.spinnerEducation).setSelection(0);
        assertEquals("Select Education.", clickForToast(edit, R.id.BtnRegister));
        spinner(edit, R.id.spinnerEducation).setSelection(1);
        spinner(edit, R.id.spinnerOccupation).setSelection(0);
        assertEquals("Select Occupation.", clickForToast(edit, R.id.BtnRegister));
    }
}
