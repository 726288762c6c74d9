/*
 * Shows one item whose details arrive in the starting intent's extras: the toolbar title, a
 * picture loaded by Picasso, and the title, content and date texts. A placeholder drawable is
 * shown while the picture loads and again if loading fails. The options menu either opens profile
 * editing, or logs out by emptying tbllogin in the app's private database and starting the login
 * screen. Any other menu item is passed to the base class.
 */
package ngo;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.editprofile;
import com.squareup.picasso.Picasso;

import improsys.bhavsarpune.com.R;

public class Detail_view extends ActionBarActivity {

	SQLiteDatabase db;
	String DB_NAME = "sysdbNGOCOnnect8.db";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_view);

		// The literal default of DB_NAME is replaced by the string resource, so the menu handler
		// opens the same database file that the resource names.
		DB_NAME = getResources().getString(R.string.databasename);

		// getExtras returns null when the intent carries no extras, and bundle is read below
		// without a check, so whoever starts this screen must supply the extras.
		Bundle bundle = getIntent().getExtras();

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(bundle.getString("TITLE_AB"));

		ImageView img_detail = (ImageView) findViewById(R.id.img_detail);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		TextView txt_content = (TextView) findViewById(R.id.txt_content);
		TextView txt_date = (TextView) findViewById(R.id.txt_date);

		Picasso.with(this).load(bundle.getString("IMG_URL")).placeholder(R.drawable.no_image_available)
				.error(R.drawable.no_image_available).into(img_detail);
		txt_title.setText(bundle.getString("TITLE"));
		txt_content.setText(bundle.getString("CONTENT"));
		txt_date.setText(bundle.getString("DATE"));
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean status = true;

		// The database is opened on every menu selection, before the item is known, including for
		// edit-profile and unhandled items.
		db = this.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			// Handle item selection
			switch (item.getItemId()) {

			case R.id.editprofile:
				Intent i1 = new Intent(this, editprofile.class);
				startActivity(i1);

				break;

			case R.id.logout:
				// A null where clause deletes every row, so all stored logins are cleared before
				// the login screen opens.
				db.delete("tbllogin", null, null);
				Intent i = new Intent(this, Login.class);
				startActivity(i);
				break;

			default:

				status = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception ex) {
			// Any exception thrown while handling the item is swallowed here, and the selection is
			// reported as not handled.
			status = false;
		}
		return status;
	}

}
