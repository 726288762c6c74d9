/*
 * Shows a fixed block of contact and bank details rendered from an HTML string. It also has the
 * options menu used by the other screens: profile editing, or logout, which clears tbllogin in the
 * database named by the databasename resource and opens Login.
 */
package ngo;

import android.content.Context;
import android.content.Intent;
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

public class bankdetails extends ActionBarActivity {

	TextView tv;
	SQLiteDatabase db;
	/**
	 * This is only a default; onCreate replaces it with the databasename resource, which
	 * onOptionsItemSelected then opens.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankdetails);

		DB_NAME = getResources().getString(R.string.databasename);

		tv = (TextView) findViewById(R.id.textView2);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		String s = "<b>Sample Community Association</b> <br>Office: Jane Doe, Building B, Sample Complex"
				+ "\n<br>Sample Nagar, Near Bus Stand, Sample City"
				+ "\n<br>Mobile No: 0000000000"
				+ "<br><br><b>Bank Details</b><br>"
				+ "Ac No : 00000000000000000"
				+ "<br>IFC Code : XXXX0000000"
				+ "<br>Bank Name : Sample Bank,Sample Branch";
		// Html.fromHtml turns the b and br tags into bold text and line breaks; the embedded
		// newline characters count only as ordinary whitespace.
		tv.setText(Html.fromHtml(s));
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean status = true;

		// Opened for each selection and closed in the finally block, so the database stays open
		// only while the item is handled, even when an exception makes the method return false.
		db = this.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			// Handle item selection
			switch (item.getItemId()) {

			case R.id.editprofile:
				Intent i1 = new Intent(this, editprofile.class);
				startActivity(i1);

				break;

			case R.id.logout:
				db.delete("tbllogin", null, null);
				Intent i = new Intent(this, Login.class);
				startActivity(i);
				break;

			default:

				status = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception ex) {
			status = false;
		} finally {
			db.close();
		}
		return status;
	}

}
