/*
 * Tests the two sign-up forms. RegisterMember opens from the login screen's Register button;
 * Registeration, the groom or bride profile form, opens from login or from the member list.
 * openRegister and openProfileForm wait until each form's spinners are filled by their fetches,
 * fillSpecs types into the specification rows by position, and clickForToast returns the toast a
 * button raises. The tests cover validation order, refusal of a mobile number already known,
 * cached city and area lists surviving a stopped service, and a picked photo going only with its
 * own profile, confirmed by querying WebServiceStandIn.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.webservice.WebServiceStandIn;

/** Jobs 4 and 5: registering a member, adding a groom or bride profile. */
public class RegisterTest extends AppTestBase {

    static RegisterMember openRegister() {
        Login login = launch(Login.class, null);
        click(login, R.id.BtnRegister);
        RegisterMember reg = next(login, RegisterMember.class);
        // Waits until the directory spinner has more than one entry and the area spinner at least
        // one, so both fetches have filled them before a test selects position 1.
        waitFor(() -> ((Spinner) reg.findViewById(R.id.spinner)).getCount() > 1
                && ((Spinner) reg.findViewById(R.id.spinnerArea)).getCount() > 0);
        return reg;
    }

    static String clickForToast(Activity screen, int id) {
        // Clears earlier toasts so the returned text is the one this click raises.
        ShadowToast.reset();
        click(screen, id);
        return waitForToast();
    }

    static void fillSpecs(ListView list, String... values) {
        // Idles the main looper so posted adapter updates run. It then waits for exactly one row
        // per value, because value i is written into row i's SpecValue field.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> list.getChildCount() == values.length);
        for (int i = 0; i < values.length; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.SpecValue)).setText(values[i]);
        }
    }

    /**
     * Returns null when the field carries no error, which assertNull relies on once a field
     * passes.
     */
    static CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void registerAsMember() {
        RegisterMember reg = openRegister();
        type(reg, R.id.txtName, "Nikhil New");
        type(reg, R.id.txtEmailID, "nikhil.new@example.com");
        type(reg, R.id.txtMobile, "9000000150");
        ((Spinner) reg.findViewById(R.id.spinner)).setSelection(1);
        // The member form's specification list takes two values.
        fillSpecs((ListView) reg.findViewById(R.id.listView1), "MBBS", "1 New Road");
        pickPhoto(reg);
        // On success the form goes back to login, and the new member's photo reaches the service.
        // That member cannot log in until activated.
        assertEquals("Profile Created. Contact to Sample Community Association for activate your account.",
                clickForToast(reg, R.id.BtnRegister));
        Login login = next(reg, Login.class);
        assertTrue(WebServiceStandIn.hasPhoto(WebServiceStandIn.memberNo("9000000150")));
        type(login, R.id.txtemail, "9000000150");
        assertEquals("Mobile No still not activated. Please contact to Sample Community Association.",
                clickForToast(login, R.id.BtnLogin));
    }

    @Test
    public void registerChecksFieldsDirectoryAndKnownMobile() {
        RegisterMember reg = openRegister();
        click(reg, R.id.BtnRegister);
        // An empty submit flags all three text fields at once.
        assertEquals("enter name", error(reg, R.id.txtName));
        assertEquals("enter a valid email address", error(reg, R.id.txtEmailID));
        assertEquals("enter mobile no", error(reg, R.id.txtMobile));
        type(reg, R.id.txtName, "Nikhil New");
        type(reg, R.id.txtEmailID, "nikhil.example.com");
        type(reg, R.id.txtMobile, MEMBER_MOBILE);
        click(reg, R.id.BtnRegister);
        // Once the name is filled its error clears, while the malformed email still fails.
        assertNull(error(reg, R.id.txtName));
        assertEquals("enter a valid email address", error(reg, R.id.txtEmailID));
        type(reg, R.id.txtEmailID, "nikhil.new@example.com");
        // With the text fields valid, the directory is checked next, and it is reported by toast
        // rather than by a field error.
        assertEquals("Select Directory.", clickForToast(reg, R.id.BtnRegister));
        ((Spinner) reg.findViewById(R.id.spinner)).setSelection(1);
        fillSpecs((ListView) reg.findViewById(R.id.listView1), "MBBS", "1 New Road");
        // The known mobile number is refused only after every local check passes. No screen
        // starts, and the button is enabled again for another try.
        assertEquals("Mobile No already exist.", clickForToast(reg, R.id.BtnRegister));
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(reg.findViewById(R.id.BtnRegister).isEnabled());
    }

    @Test
    public void cachedCitiesAndAreasOutliveAFailedFetch() {
        // The first open fetches cities and areas while the service runs, and those lists are
        // cached. After the service stops, a second open still shows three of each.
        openRegister();
        WebServiceStandIn.stop();
        RegisterMember offline = openRegister();
        // Lets the failing background fetches finish before counting, so the counts reflect the
        // state after the failure.
        waitForTasks();
        assertEquals(3, ((Spinner) offline.findViewById(R.id.spinnerCity)).getCount());
        assertEquals(3, ((Spinner) offline.findViewById(R.id.spinnerArea)).getCount());
    }

    static Registeration openProfileForm(Activity from, int button) {
        click(from, button);
        Registeration reg = next(from, Registeration.class);
        // Same readiness wait as openRegister, but on the education spinner, because profile tests
        // select education positions up to 2.
        waitFor(() -> ((Spinner) reg.findViewById(R.id.spinnerEducation)).getCount() > 1
                && ((Spinner) reg.findViewById(R.id.spinnerArea)).getCount() > 0);
        return reg;
    }

    static void fillProfile(Registeration reg, String mobile) {
        type(reg, R.id.txtName, "Sneha New");
        type(reg, R.id.txtEmailID, "sneha.new@example.com");
        type(reg, R.id.txtMobile, mobile);
        ((Spinner) reg.findViewById(R.id.spinnerEducation)).setSelection(2);
        ((Spinner) reg.findViewById(R.id.spinnerOccupation)).setSelection(3);
        // The profile form's specification list takes five values, in row order.
        fillSpecs((ListView) reg.findViewById(R.id.listView1), "5.3", "52 kg", "Fair", "01/01/1999", "Wai");
    }

    @Test
    public void addBrideProfileFromLogin() {
        Registeration reg = openProfileForm(launch(Login.class, null), R.id.btnaddbride);
        assertEquals("Add New Bride Profile", text(reg, R.id.tvloginHead));
        Spinner cities = (Spinner) reg.findViewById(R.id.spinnerCity);
        Spinner areas = (Spinner) reg.findViewById(R.id.spinnerArea);
        // Choosing a city refills the area spinner. Idling the looper runs that posted refill
        // before the first area is read, and switching from position 1 back to 0 shows the areas
        // follow the city both ways.
        cities.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Andheri", areas.getItemAtPosition(0));
        cities.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kothrud", areas.getItemAtPosition(0));
        fillProfile(reg, "9000000151");
        assertEquals("Profile Created. Contact to Sample Community Association for activate your account.",
                clickForToast(reg, R.id.BtnRegister));
        // A profile added from the login screen still needs activation before it can log in.
        Login login = next(reg, Login.class);
        assertNotNull(WebServiceStandIn.memberNo("9000000151"));
        type(login, R.id.txtemail, "9000000151");
        assertEquals("Mobile No still not activated. Please contact to Sample Community Association.",
                clickForToast(login, R.id.BtnLogin));
    }

    @Test
    public void addGroomProfileFromMemberList() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.groom);
        memberlist members = next(home, memberlist.class);
        Registeration reg = openProfileForm(members, R.id.btnaddgroom);
        fillProfile(reg, "9000000152");
        // Added from the member list while logged in, the success toast differs, and the next
        // screen is showevent with type "dir".
        assertEquals("Profile Created Successfully.", clickForToast(reg, R.id.BtnRegister));
        assertEquals("dir", next(reg, showevent.class).getIntent().getStringExtra("type"));
        assertNotNull(WebServiceStandIn.memberNo("9000000152"));
    }

    @Test
    public void profileChecksEducationOccupationFieldsAndKnownMobile() {
        // the education list is not in yet
        WebServiceStandIn.stop();
        // With the service stopped, the education spinner stays unfilled, and submitting still
        // reports education first.
        Login login = launch(Login.class, null);
        click(login, R.id.btnaddgroom);
        Registeration offline = next(login, Registeration.class);
        assertEquals("Select Education.", clickForToast(offline, R.id.BtnRegister));
        // Restarts the service so the next form's spinners fill.
        WebServiceStandIn.start();

        Registeration reg = openProfileForm(launch(Login.class, null), R.id.btnaddgroom);
        assertEquals("Select Education.", clickForToast(reg, R.id.BtnRegister));
        ((Spinner) reg.findViewById(R.id.spinnerEducation)).setSelection(1);
        // Education is checked before occupation, and both are checked before the text fields.
        assertEquals("Select Occupation.", clickForToast(reg, R.id.BtnRegister));
        ((Spinner) reg.findViewById(R.id.spinnerOccupation)).setSelection(1);
        click(reg, R.id.BtnRegister);
        assertEquals("enter name", error(reg, R.id.txtName));
        assertEquals("enter a valid email address", error(reg, R.id.txtEmailID));
        assertEquals("enter mobile no", error(reg, R.id.txtMobile));
        fillProfile(reg, MEMBER_MOBILE);
        assertEquals("Mobile No already exist.", clickForToast(reg, R.id.BtnRegister));
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(reg.findViewById(R.id.BtnRegister).isEnabled());
    }

    @Test
    public void aPickedPhotoGoesWithItsOwnProfileOnly() {
        // The first profile goes with a picked photo. The second, opened fresh and never given a
        // photo, must have none on the service, so a photo picked earlier is not carried over.
        Registeration reg = openProfileForm(launch(Login.class, null), R.id.btnaddbride);
        pickPhoto(reg);
        fillProfile(reg, "9000000153");
        clickForToast(reg, R.id.BtnRegister);
        assertTrue(WebServiceStandIn.hasPhoto(WebServiceStandIn.memberNo("9000000153")));

        Registeration next = openProfileForm(launch(Login.class, null), R.id.btnaddbride);
        fillProfile(next, "9000000154");
        clickForToast(next, R.id.BtnRegister);
        assertNotNull(WebServiceStandIn.memberNo("9000000154"));
        assertFalse(WebServiceStandIn.hasPhoto(WebServiceStandIn.memberNo("9000000154")));
    }
}
