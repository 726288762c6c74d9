/*
 * Tests four pages reached from home-screen tiles: the donate tile's bank-details text, and the
 * web pages loaded by the about-us, survey and magazine screens. loadedUrl reads the last URL the
 * shadow WebView was asked to load, so these tests check which address was requested, not what the
 * page rendered. The magazine test waits for its page list to fill before tapping a row.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import ngo.VendorPageSelection;
import ngo.bankdetails;

import org.junit.Test;

/** Jobs 18-21: donate (bank details), about us, survey and magazine pages. */
public class PagesTest extends AppTestBase {

    /**
     * Works on any screen whose Webvbrowser view is a WebView; if that id names another view type,
     * the cast throws.
     */
    private static String loadedUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.Webvbrowser)).getLastLoadedUrl();
    }

    @Test
    public void donateShowsTheBankDetails() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivpoll);
        String shown = screenText(next(home, bankdetails.class));
        assertTrue(shown, shown.contains("Sample Community Association \nOffice: Jane Doe"));
        assertTrue(shown, shown.contains("Bank Details\nAc No : 00000000000000000\nIFC Code : XXXX0000000\nBank Name : Sample Bank"));
    }

    @Test
    public void aboutUsLoadsTheSitesAboutPage() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivnewspaper);
        assertEquals("http://127.0.0.1:18089/clubsite/aboutusandroid.htm", loadedUrl(next(home, aboutus.class)));
    }

    @Test
    public void surveyLoadsTheSurveyPage() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivservey);
        assertEquals("http://127.0.0.1:18089/survey-advt/Question.aspx", loadedUrl(next(home, Browser.class)));
    }

    @Test
    public void magazineListsItsPagesAndOpensOne() {
        VendorPageSelection home = logIn(MEMBER_MOBILE);
        click(home, R.id.ivmagzine);
        Page_Selection pages = next(home, Page_Selection.class);
        ListView list = (ListView) pages.findViewById(R.id.listView1);
        // The issue list fills only after a fetch, so the test waits for child views before
        // reading or clicking them.
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(screenText(pages).endsWith("Issue 1: Welcome\nIssue 2: Events Roundup\n"));
        // Position 1 is the second issue, and the Browser screen opened next must load that
        // issue's page.
        shadowOf(list).performItemClick(1);
        assertEquals("http://127.0.0.1:18089/clubsite/magazine/page2.htm", loadedUrl(next(pages, Browser.class)));
    }
}
