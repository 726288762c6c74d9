/*
 * Tests login by mobile number followed by the one-time code. An active member's number stores a
 * code row in tblotp and opens the code screen with the member's serial. Unknown or
 * not-yet-activated numbers, and an unreachable service, are refused. The right code stores one
 * tbllogin row and opens the home screen. Wrong, expired, never-requested and unknown-member codes
 * are refused, and nothing is stored.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.webservice.WebServiceStandIn;

/** Jobs 2 and 3: log in with a mobile number, then confirm the one-time code. */
public class LoginTest extends AppTestBase {

    /**
     * Unlike the base class's waitForToast, this waits for one exact text, so a stale earlier
     * toast cannot satisfy it.
     */
    private static void waitForToast(String text) {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().equals(text));
    }

    /**
     * Opens the code screen directly with a chosen member serial, skipping the number step.
     */
    private static otpgenerate codeScreen(String partySrNo) {
        return launch(otpgenerate.class, new Intent().putExtra("PartySrNo", partySrNo));
    }

    @Test
    public void anActiveMembersNumberOpensTheCodeScreen() {
        Login login = launch(Login.class, null);
        type(login, R.id.txtemail, MEMBER_MOBILE);
        click(login, R.id.BtnLogin);
        otpgenerate code = next(login, otpgenerate.class);
        // The number ending 101 belongs to member 101, whose serial is passed on and stored with
        // the code.
        assertEquals("101", code.getIntent().getStringExtra("PartySrNo"));
        assertEquals(1, rows("SELECT * FROM tblotp WHERE PartySrNo = ?", "101"));
        assertNotNull(WebServiceStandIn.lastCode(MEMBER_MOBILE));

        // With a code row stored, Enter OTP reopens the code screen for the same member without
        // sending the number again.
        click(login, R.id.BtnEnterOtp);
        assertEquals("101", next(login, otpgenerate.class).getIntent().getStringExtra("PartySrNo"));
    }

    @Test
    public void anUnknownOrNotActivatedNumberIsRefused() {
        Login login = launch(Login.class, null);
        String refused = "Mobile No still not activated. Please contact to Sample Community Association.";
        // This number is known but not activated, while 9999999999 is unknown. Both get the same
        // refusal, and neither stores a code row.
        type(login, R.id.txtemail, "9000000140");
        click(login, R.id.BtnLogin);
        waitForToast(refused);
        ShadowToast.reset();
        type(login, R.id.txtemail, "9999999999");
        click(login, R.id.BtnLogin);
        waitForToast(refused);
        assertEquals(0, rows("SELECT * FROM tblotp"));

        // With no code row stored, Enter OTP refuses and asks for the mobile number.
        click(login, R.id.BtnEnterOtp);
        waitForToast("Need to Login using Mobile No.");

        // the service can't be reached: the failure is told and the number can be sent again
        WebServiceStandIn.stop();
        click(login, R.id.BtnLogin);
        waitForToast("Login failed");
        // After a failure the login button must be enabled again so the number can be resent.
        assertTrue(login.findViewById(R.id.BtnLogin).isEnabled());
    }

    @Test
    public void theRightCodeStoresTheLoginAndOpensTheHomeScreen() {
        Login login = launch(Login.class, null);
        type(login, R.id.txtemail, MEMBER_MOBILE);
        click(login, R.id.BtnLogin);
        otpgenerate code = next(login, otpgenerate.class);
        type(code, R.id.txtotp, WebServiceStandIn.lastCode(MEMBER_MOBILE));
        click(code, R.id.BtnLogin);
        assertStarted(code, VendorPageSelection.class);
        Cursor stored = database().rawQuery("SELECT UserSrNo, UserName FROM tbllogin", null);
        assertTrue(stored.moveToFirst());
        assertEquals("101", stored.getString(0));
        assertEquals("Aditya Demo", stored.getString(1));
        // Exactly one row is stored, holding the member's serial and name.
        assertEquals(1, stored.getCount());
        stored.close();
    }

    @Test
    public void aWrongExpiredMissingOrUnknownCodeIsRefused() {
        Login login = launch(Login.class, null);
        type(login, R.id.txtemail, MEMBER_MOBILE);
        click(login, R.id.BtnLogin);
        otpgenerate code = next(login, otpgenerate.class);
        String sent = WebServiceStandIn.lastCode(MEMBER_MOBILE);
        // Picks whichever of two fixed codes differs from the one sent, so the code typed is
        // always wrong.
        type(code, R.id.txtotp, sent.equals("111111") ? "222222" : "111111");
        click(code, R.id.BtnLogin);
        waitForToast("Wrong OTP! Please enter correct OTP.");
        // The refusal also closes the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        long valid = WebServiceStandIn.otpValidMillis;
        // A validity of 0 makes the sent code already expired. The finally block restores the
        // value so that later tests get the normal validity.
        WebServiceStandIn.otpValidMillis = 0;
        try {
            type(code, R.id.txtotp, sent);
            click(code, R.id.BtnLogin);
            waitForToast("Otp is Expired Please Login again.");
        } finally {
            WebServiceStandIn.otpValidMillis = valid;
        }

        // This member exists but never asked for a code, so there is no code to compare against.
        otpgenerate noCode = codeScreen(WebServiceStandIn.memberNo("9000000102"));
        type(noCode, R.id.txtotp, "123456");
        click(noCode, R.id.BtnLogin);
        waitForToast("Need to Login using Mobile No.");

        // Serial 999 matches no member, which gives the support message, and tbllogin stays empty.
        otpgenerate unknown = codeScreen("999");
        type(unknown, R.id.txtotp, "123456");
        click(unknown, R.id.BtnLogin);
        waitForToast("Something went wrong. Contact to Acme Support");
        assertEquals(0, rows("SELECT * FROM tbllogin"));
    }
}
