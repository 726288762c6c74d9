/*
 * Resolves the app's launch intent, checks that it names Login, and launches Login with it.
 * Without a stored login the screen stays put; after logIn, the stored row sends the app straight
 * to the home screen.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ngo.VendorPageSelection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher activity shows the login screen, or goes on home with a stored login. */
public class StartTest extends AppTestBase {

    static Login launchApp() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the package's launcher entry is not the Login activity.
        assertEquals(Login.class.getName(), start.getComponent().getClassName());
        return launch(Login.class, start);
    }

    @Test
    public void showsTheLoginScreen() {
        Login login = launchApp();
        assertTrue(screenText(login).contains("Register"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredLoginGoesStraightToTheHomeScreen() {
        logIn(MEMBER_MOBILE);
        // logIn leaves exactly one row in tbllogin, which the next launch finds.
        assertEquals(1, rows("SELECT * FROM tbllogin"));
        assertStarted(launchApp(), VendorPageSelection.class);
    }
}
