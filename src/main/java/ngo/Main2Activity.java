/*
 * Shows a static club information table in a TextView, converted from hard-coded HTML, under a
 * toolbar set up as the action bar. On create it opens the app database and reads the Description
 * column of tblabout rows with CatID 2. The options menu opens the profile editor, or logs out by
 * clearing tbllogin and opening the login screen.
 */
package ngo;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.editprofile;

import improsys.bhavsarpune.com.R;

public class Main2Activity extends ActionBarActivity {

    /**
     * Placeholder name only; onCreate replaces it with the databasename string resource before any
     * database is opened, and the menu handler reuses the replaced value.
     */
    String DB_NAME = "sysdbNGOCOnnect8.db";

    /**
     * Shared by onCreate and onOptionsItemSelected; each of them assigns a newly opened database
     * to it.
     */
    SQLiteDatabase db;
    TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Must run before openOrCreateDatabase below, or the placeholder file name would be opened
        // or created instead.
        DB_NAME = getResources().getString(R.string.databasename);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // Makes the toolbar the action bar, so the menu inflated in onCreateOptionsMenu has a
        // place to appear.
        setSupportActionBar(toolbar);

        tv2 = (TextView) findViewById(R.id.textView2);
        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        Cursor todoCursor = db.rawQuery("SELECT Description FROM tblabout where CatID='2'", null);

        String Description = "";

        // Both checks guard the loop: with a null cursor or zero rows, Description stays the empty
        // string.
        if (todoCursor != null) {
            if (todoCursor.getCount() > 0) {
                todoCursor.moveToFirst();
                // Each pass overwrites Description, so the last row wins; with three matching
                // rows, only the third row's text is kept.
                do {
                    Description = todoCursor.getString(todoCursor.getColumnIndex("Description"));
                } while (todoCursor.moveToNext());
            }
            // Closed inside the null check, because calling close on a null cursor would throw.
            todoCursor.close();
        }


        String html = "<table border='1' style='border-collapse:collapse;' cellpadding='3' width='90%'>" +
                "        <tr>" +
                "            <td>" +
                "                Club No :" +
                "            </td>" +
                "            <td>" +
                "                74002" +
                "            </td>" +
                "        </tr>" +
                "    </table>" +
                "<table border='1' style='border-collapse:collapse;' cellpadding='3' width='90%'>" +
                "        <tr>" +
                "            <td>" +
                "                Chartered On :" +
                "            </td>" +
                "            <td>" +
                "                6th Sept 2006" +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Charter presentation date :" +
                "            </td>" +
                "            <td>" +
                "                8th Oct 2006" +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Sponsoring Club :" +
                "            </td>" +
                "            <td>" +
                "                Rotary Club of Chinchwad \u2013 Pune" +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                GSR :" +
                "            </td>" +
                "            <td>" +
                "                Rtn. A. B. Sample Person." +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Chartered President :" +
                "            </td>" +
                "            <td>" +
                "                Rtn C. Example." +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Members :" +
                "            </td>" +
                "            <td>" +
                "                54 ( M-49, F-5)" +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Venue :" +
                "            </td>" +
                "            <td>" +
                "                Hotel Keys Pimpri, Pune 411019" +
                "            </td>" +
                "        </tr>" +
                "        <tr>" +
                "            <td>" +
                "                Day :" +
                "            </td>" +
                "            <td>" +
                "                Sunday Time : 9.00 a.m." +
                "            </td>" +
                "        </tr>" +
                "    </table>";
        // Html.fromHtml turns the markup into styled text for the TextView.
        tv2.setText(Html.fromHtml(html));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean result = true;
        // Runs before the switch, so the database is opened for every selected item, including
        // ones passed on to the superclass.
        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        try {
            switch (item.getItemId()) {
                case R.id.editprofile:
                    Intent cv = new Intent(Main2Activity.this, editprofile.class);
                    startActivity(cv);
                    break;

                case R.id.logout:

                    // With a null where clause, every row of tbllogin is deleted, which drops the
                    // stored login before the login screen opens.
                    db.delete("tbllogin", null, null);

                    // The current activity is not finished, so it stays on the back stack beneath
                    // the login screen.
                    Intent cv1 = new Intent(Main2Activity.this, Login.class);
                    startActivity(cv1);
                    break;
                default:
                    // Returns straight from the method for unhandled items, so the result flag is
                    // not used in this case.
                    return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
            // Any exception from deleting or starting an activity makes the method report the item
            // as not handled; the message is only read into a local.
            result = false;
            String ab = e.getMessage();
        }
        return result;
    }
}
