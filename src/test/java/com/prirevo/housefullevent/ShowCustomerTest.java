/*
 * Opens member profiles from the grooms' list and exercises the connect button, whose label and
 * effect follow the member's connection status. open taps a grid row and waits for the profile's
 * specifications to load; connect clicks the button and returns the resulting toast. The tests
 * cover sending a request, which is also stored in the local tblConnectStatus; accepting an
 * incoming request; the contact details shown once members are connected; and a request about an
 * unknown member failing.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a member's profile, sending a request to connect and accepting one. */
public class ShowCustomerTest extends AppTestBase {

    /** Taps a member in the list and opens the profile, with its specifications loaded. */
    static showcustomer open(memberlist list, String name) {
        GridView grid = MemberListTest.grid(list);
        // A name not in the list gives -1. The child index subtracts the first visible position
        // because the grid holds views only for visible rows, so the member must be on screen.
        int position = MemberListTest.names(list).indexOf(name);
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position,
                grid.getItemIdAtPosition(position));
        showcustomer profile = next(list, showcustomer.class);
        // The progress bar hides once the profile's specifications have loaded.
        waitFor(() -> profile.findViewById(R.id.CustomeProgressBar).getVisibility() == View.GONE);
        return profile;
    }

    static String connect(showcustomer profile) {
        ShadowToast.reset();
        click(profile, R.id.BtnGetConDetails);
        return waitForToast();
    }

    @Test
    public void showsTheProfileAndSendsARequestOnce() {
        memberlist list = MemberListTest.openGrooms();
        showcustomer profile = open(list, "Eshan Demo");
        assertEquals("Eshan Demo", text(profile, R.id.CustName));
        assertEquals("Aundh, Pune", text(profile, R.id.cityandarea));
        assertTrue(profile.getIntent().getStringExtra("ImageUrl").endsWith("/clubsite/Profile/profile.Jpeg"));
        assertTrue(screenText(profile).contains("Native Place : \nBaramati\nMarital Status : \nDivorced\n"));
        // The profile's eight specification rows are stored locally under its CustID.
        assertEquals(8, rows("SELECT * FROM tblCustomerSpec WHERE CustID = 105"));
        assertEquals("Mobile : Visible On Acceptance", text(profile, R.id.tvMobileNoValue));

        assertEquals("Send Request to Connect", text(profile, R.id.BtnGetConDetails));
        assertEquals("Request send successfully.", connect(profile));
        assertEquals("Request sent...", text(profile, R.id.BtnGetConDetails));
        // The sent request is kept as exactly one Requested row for this member.
        assertEquals(1, rows("SELECT * FROM tblConnectStatus WHERE CustID = 105 AND Status = 'Requested'"));
        // the list still shows the member as not asked: the request kept here shows it was sent
        showcustomer again = open(list, "Eshan Demo");
        assertEquals("Request sent...", text(again, R.id.BtnGetConDetails));
        // The disabled button keeps a second request from being sent.
        assertFalse(again.findViewById(R.id.BtnGetConDetails).isEnabled());
    }

    @Test
    public void acceptsARequestAndShowsTheContactDetailsOfConnectedMembers() {
        memberlist list = MemberListTest.openGrooms();
        showcustomer inbox = open(list, "Bhavesh Demo");
        assertEquals("Accept Request", text(inbox, R.id.BtnGetConDetails));
        // Accepting changes the label to connected and reveals both mobile and email.
        assertEquals("Request Accepted.", connect(inbox));
        assertEquals("Connected Member", text(inbox, R.id.BtnGetConDetails));
        assertEquals("Mobile : 9000000102", text(inbox, R.id.tvMobileNoValue));
        assertEquals("Email : bhavesh.demo@example.com", text(inbox, R.id.tvEmailidValue));

        // A member already accepted shows contact details as soon as the profile opens.
        showcustomer accepted = open(list, "Darshan Demo");
        assertEquals("Mobile : 9000000104", text(accepted, R.id.tvMobileNoValue));
        assertEquals("Email : darshan.demo@example.com", text(accepted, R.id.tvEmailidValue));
    }

    @Test
    public void aRequestToAnUnknownMemberFails() {
        logIn(MEMBER_MOBILE);
        // Builds the profile intent by hand with the extras showcustomer reads, naming CustID 999,
        // which the list never holds. The connect reply then gives the generic failure toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), showcustomer.class);
        intent.putExtra("CatId", "67");
        intent.putExtra("CustID", "999");
        intent.putExtra("CustName", "Nobody");
        intent.putExtra("CustEmailID", "anyType{}");
        intent.putExtra("CustMobile", "anyType{}");
        intent.putExtra("ImageUrl", "http://127.0.0.1:18089/clubsite/Profile/profile.Jpeg");
        intent.putExtra("cityarea", "anyType{}, anyType{}");
        intent.putExtra("LogoinSrNo", "101");
        intent.putExtra("Status", "0");
        assertEquals("Something went wrong, check your internet connection!!", connect(launch(showcustomer.class, intent)));
    }
}
