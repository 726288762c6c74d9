/*
 * Tests the city filter screen. It relies on openGrooms having loaded the member list and its
 * cities first. After two cities are ticked and the filter button is pressed, the screen starts
 * showevent with the ticked cities joined by a slash and saves the same string in shared
 * preferences.
 */
package com.prirevo.housefullevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

/** Job 23: the city filter screen, started once the member list has loaded the cities. */
public class FilterCityTest extends AppTestBase {

    @Test
    public void listsTheLoadedCitiesAndSavesTheTickedOnesBeforeOpeningShowevent() {
        // The cities come from loading the member list, so without this step the filter screen has
        // nothing to list.
        MemberListTest.openGrooms();
        filterCity screen = launch(filterCity.class, null);
        assertTrue(screenText(screen).startsWith("Pune\nMumbai\nNashik\n"));
        ListView cities = (ListView) screen.findViewById(R.id.listView1);
        MemberListTest.tick(cities, "Pune");
        MemberListTest.tick(cities, "Nashik");
        click(screen, R.id.BtnFilterCity);
        // getNextStartedActivity also removes the intent from the queue, so the intent is read
        // exactly once here.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(showevent.class.getName(), started.getComponent().getClassName());
        // Pune and Nashik give "Pune/Nashik". The unticked Mumbai is left out, and no slash
        // follows the last city.
        assertEquals("Pune/Nashik", started.getStringExtra("allcities"));
        assertEquals("Pune/Nashik", screen.getSharedPreferences("StrPrefCities", Context.MODE_PRIVATE).getString("cities", ""));
    }
}
