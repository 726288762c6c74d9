/*
 * Acts as a home menu screen. On creation it opens the local SQLite database, starts a background
 * HTTP fetch of the feed address taken from resources, and asks FetchAboutUs for about-us data; it
 * then wires each menu image to start another activity with extras saying what to show. When the
 * feed answers with status 200, the background task reads the stored login serial number from
 * tbllogin and sends it in a SOAP UserLog call. FetchAboutUs reports back through
 * onFetchCompleteData, which inserts the returned rows into tblabout, so db must be open before
 * GetAbout runs. The options menu offers profile editing and logout, and logout clears tbllogin.
 */
package ngo;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.prirevo.housefullevent.Browser;
import com.prirevo.housefullevent.FetchAboutUs;
import com.prirevo.housefullevent.FetchDatalistenerAbout;
import com.prirevo.housefullevent.GetAboutUs;
import com.prirevo.housefullevent.GridViewActivity;
import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.Page_Selection;
import com.prirevo.housefullevent.aboutus;
import com.prirevo.housefullevent.editprofile;
import com.prirevo.housefullevent.memberlist;
import com.prirevo.housefullevent.showevent;
import com.prirevo.housefullevent.suggestion;

import improsys.bhavsarpune.com.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class VendorPageSelection extends ActionBarActivity implements
		FetchDatalistenerAbout {
	/**
	 * The log tag is the simple name of GridViewActivity, so messages from the background task
	 * appear under that tag.
	 */
	private static final String TAG = GridViewActivity.class.getSimpleName();
	private Toolbar toolbar;
	/**
	 * Opened in onCreate and reopened on each options-menu selection. onFetchCompleteData uses it,
	 * and so does parseResult, which runs on the background thread of AsyncHttpTask.
	 */
	SQLiteDatabase db;
	/**
	 * This is only a default; onCreate replaces it with the databasename string resource before
	 * any use.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";

	/**
	 * Replaced from the feedUrl resource in onCreate before the task is started.
	 */
	private String FEED_URL = "http://prirevo.com/?json=get_recent_posts&count=45";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_menuselector);

		// Must come before openOrCreateDatabase below, otherwise the hard-coded default file would
		// be opened.
		DB_NAME = getResources().getString(R.string.databasename);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		FEED_URL = getResources().getString(R.string.feedUrl);

		// Opened before GetAbout and the HTTP task, so that the table creation and the later
		// inserts and queries have a database.
		db = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

		// Runs on a background thread. Its only lasting effect is the UserLog SOAP call made from
		// parseResult when the feed answers 200.
		AsyncHttpTask at = new AsyncHttpTask();
		at.execute(FEED_URL);

		ImageView ivgroom = (ImageView) findViewById(R.id.groom);
		ivgroom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(VendorPageSelection.this,
						memberlist.class);
				// The groom and bride images both open memberlist with status "true"; only the
				// CatId value differs.
				i.putExtra("CatId", "67");
				i.putExtra("status", "true");
				startActivity(i);
			}
		});
		ImageView ivbride = (ImageView) findViewById(R.id.ivbride);
		ivbride.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(VendorPageSelection.this,
						memberlist.class);
				i.putExtra("CatId", "68");
				i.putExtra("status", "true");
				startActivity(i);
			}
		});

		ImageView ivbooking = (ImageView) findViewById(R.id.ivbooking);
		ivbooking.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The images below reuse the "type" extra with different values so that one target
				// activity can show different content; for example, showevent receives completed,
				// upcoming, dir or news.
				Intent i = new Intent(v.getContext(), projectDetails.class);
				i.putExtra("type", "activity");
				startActivity(i);
			}
		});

		// Creates tblabout and starts the about-us fetch; the results arrive later in
		// onFetchCompleteData.
		GetAbout();
		try {
			ImageView ivnewspaper = (ImageView) findViewById(R.id.ivnewspaper);
			ivnewspaper.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(v.getContext(), aboutus.class);
					i.putExtra("type", "account");
					startActivity(i);
				}
			});
		} catch (Exception ex) {
			ex.getMessage();

		}

		ImageView ivdaily = (ImageView) findViewById(R.id.ivdailynews);
		ivdaily.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), MainActivity.class);
				i.putExtra("type", "past");
				startActivity(i);
			}
		});

		ImageView ivfetureactivity = (ImageView) findViewById(R.id.ivfetureactivity);
		ivfetureactivity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), MainActivity.class);
				i.putExtra("type", "feture");
				startActivity(i);
			}
		});

		ImageView ivpoll = (ImageView) findViewById(R.id.ivpoll);
		ivpoll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), bankdetails.class);
				i.putExtra("type", "donate");
				startActivity(i);
			}
		});

		ImageView ivevents = (ImageView) findViewById(R.id.ivevents);
		ivevents.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), showevent.class);
				i.putExtra("type", "completed");
				startActivity(i);
			}
		});

		ImageView imgupcoming = (ImageView) findViewById(R.id.imgupcoming);
		imgupcoming.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), showevent.class);
				i.putExtra("type", "upcoming");
				startActivity(i);
			}
		});

		ImageView ivdirectory = (ImageView) findViewById(R.id.ivdirectory);
		ivdirectory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), showevent.class);
				i.putExtra("type", "dir");
				startActivity(i);
			}
		});
		ImageView ivnews = (ImageView) findViewById(R.id.ivnews);
		ivnews.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), showevent.class);
				i.putExtra("type", "news");
				startActivity(i);
			}
		});
		ImageView ivsuggestion = (ImageView) findViewById(R.id.ivsuggestion);
		ivsuggestion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), suggestion.class);
				startActivity(i);
			}
		});

		ImageView ivmagzine = (ImageView) findViewById(R.id.ivmagzine);
		ivmagzine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), Page_Selection.class);
				startActivity(i);
			}
		});

		ImageView ivservey = (ImageView) findViewById(R.id.ivservey);
		ivservey.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The survey address is the host resource plus a fixed path, passed to Browser
				// under the "URL" extra.
				String URL = getResources().getString(R.string.host) + "survey-advt/Question.aspx";

				Intent i = new Intent(v.getContext(), Browser.class);
				i.putExtra("URL", URL);
				startActivity(i);
			}
		});
	}

	/**
	 * Makes sure tblabout exists before FetchAboutUs starts, because onFetchCompleteData inserts
	 * into it without creating it. The task gets two parameters: the operation name and the
	 * mysqlserver resource. If the table creation throws, the exception is caught and the fetch
	 * never starts.
	 */
	public void GetAbout() {
		try {
			String MySQL = "CREATE TABLE IF NOT EXISTS tblabout(CatID VARCHAR NOT NULL,Description VARCHAR NOT NULL);";
			db.execSQL(MySQL);

			String[] param = new String[2];
			param[0] = "GetAboutus";
			param[1] = getResources().getString(R.string.mysqlserver);
			FetchAboutUs al = new FetchAboutUs(VendorPageSelection.this);
			al.execute(param);
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	@Override
	public void onBackPressed() {
		// In the confirmation dialog, "Yes" moves the whole task to the background instead of
		// finishing the activity, so this screen stays alive; "No" only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Exit")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								VendorPageSelection.this.moveTaskToBack(true);
							}
						}).setNegativeButton("No", null).show();
	}

	public void clickHandler_btncustomer(View target) {

	}

	/**
	 * A public handler taking a View can be bound from layout XML; this one opens MainActivity
	 * with no extras.
	 */
	public void clickHandler_btnvendor(View target) {
		Intent i = new Intent(VendorPageSelection.this, MainActivity.class);
		startActivity(i);
	}

	public void clickHandler_btnNewsPaper(View target) {
		// A fixed address is passed to projectDetails under the "URL" extra.
		String URL = "http://www.newsletter.example";
		Intent i = new Intent(VendorPageSelection.this, projectDetails.class);
		i.putExtra("URL", URL);
		startActivity(i);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean status = true;

		// Reopens the database on every selection and replaces the field; the logout branch needs
		// it to clear tbllogin.
		db = this.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			// Handle item selection
			switch (item.getItemId()) {

			case R.id.editprofile:
				Intent i1 = new Intent(this, editprofile.class);
				startActivity(i1);

				break;

			case R.id.logout:
				// Deleting every row of tbllogin removes the stored login, so a later parseResult
				// run would send an empty UserSrNo.
				db.delete("tbllogin", null, null);
				Intent i = new Intent(this, Login.class);
				startActivity(i);
				break;

			default:

				// Items not handled here go to the base class. Any exception thrown in these
				// branches makes the method return false.
				status = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception ex) {
			status = false;
		}
		return status;
	}

	/**
	 * doInBackground fetches the feed and returns 1 on HTTP 200 once parseResult has finished. It
	 * returns 0 on any other status, and also on an exception, which is logged under TAG.
	 * onPostExecute makes no visible use of the result.
	 */
	public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			Integer result = 0;
			HttpResponse httpResponse;
			try {

				HttpClient httpclient = new DefaultHttpClient();
				httpResponse = httpclient.execute(new HttpGet(params[0]));

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Only a 200 response is read; a 404, for example, returns 0 without touching the
				// entity.
				if (statusCode == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					String response = streamToString(httpEntity.getContent());
					parseResult(response);
					// Set after parseResult, which catches its own exceptions, so 1 means the feed
					// was read, not that the SOAP call succeeded.
					result = 1;
				} else {
					result = 0;
				}

			} catch (Exception e) {
				Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				result.intValue();
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}

	@Override
	public void onFetchCompleteData(List<GetAboutUs> data) {
		List<GetAboutUs> AboutusList = new ArrayList<GetAboutUs>();
		// Each GetAboutUs becomes one row. Nothing clears tblabout first, so each run of GetAbout
		// appends the returned rows again.
		for (GetAboutUs object : data) {
			ContentValues value = new ContentValues();
			value.put("CatID", object.getCatID());
			value.put("Description", object.getDescription());
			db.insert("tblabout", null, value);
		}

	}

	/**
	 * A failure reported by FetchAboutUs leaves tblabout unchanged.
	 */
	@Override
	public void onFetchFailureData(String msg) {
	}

	/**
	 * Reads line by line with the platform default charset and joins the lines without separators,
	 * so "a\nb" becomes "ab". The stream is closed after the last line is read.
	 */
	String streamToString(InputStream stream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(stream));
		String line;
		String result = "";
		while ((line = bufferedReader.readLine()) != null) {
			result += line;
		}

		// Close stream
		if (null != stream) {
			stream.close();
		}
		return result;
	}

	// Logs the current user's serial number to the server via SOAP
	private void parseResult(String result) {
		// The feed text in result is not read. The method queries tbllogin for UserSrNo and sends
		// it as a single string property to the address in the mysqlserver resource.
		try {

			final String SOAP_ACTION = "http://tempuri.org/UserLog";
			final String OPERATION_NAME = "UserLog";
			final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			final String SOAP_ADDRESS = getResources().getString(
					R.string.mysqlserver);

			// create request
			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			// Property which holds input parameters

			String UserSrNo = "";

			Cursor todoCursor = db.rawQuery(
					"SELECT emailid,UserSrNo FROM tbllogin", null);

			// With several rows the loop keeps overwriting UserSrNo, so the last row's value is
			// sent; with no rows the empty string is sent.
			if (todoCursor != null && todoCursor.getCount() > 0) {
				todoCursor.moveToFirst();
				do {
					UserSrNo = todoCursor.getString(todoCursor
							.getColumnIndex("UserSrNo"));
				} while (todoCursor.moveToNext());
			}
			todoCursor.close();

			PropertyInfo PropInfo = new PropertyInfo();
			PropInfo.setType(PropertyInfo.STRING_CLASS);
			PropInfo.setName("UserSrNo");
			request.addProperty(PropInfo, UserSrNo);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Switches ksoap2 to its .NET compatibility mode for this SOAP 1.1 envelope.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// HTTP
			final HttpTransportSE httpTransport = new HttpTransportSE(
					SOAP_ADDRESS);
			// A blocking network call, which is acceptable here because it runs inside
			// doInBackground. The response is fetched but not used, and any exception is caught
			// below.
			httpTransport.call(SOAP_ACTION, envelope);
			// Get the response
			envelope.getResponse();

		} catch (Exception e) {
			e.getMessage();
		}
	}

}
