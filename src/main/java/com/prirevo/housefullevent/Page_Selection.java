/*
 * Shows a list of page titles from a SOAP service and opens the matching page in Browser when a
 * title is tapped. onCreate reads the feed URL and database name from resources, shows the
 * progress bar and starts AsyncHttpTask. Its background step fetches the feed URL and, on HTTP
 * 200, calls parseResult, which fills the parallel titles and pageurls lists from the GetMagazine
 * operation. onPostExecute then binds titles to a plain list adapter or shows a toast. The options
 * menu opens profile editing or logs out by clearing tbllogin.
 */
package com.prirevo.housefullevent;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Page_Selection extends ActionBarActivity {

	private static final String TAG = Page_Selection.class.getSimpleName();
	/**
	 * Overwritten in onCreate by the feedUrl string resource before the task uses it.
	 */
	private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
	/**
	 * Overwritten in onCreate by the databasename resource; the menu handler opens the database
	 * under this name.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";
	SQLiteDatabase db;
	ListView listView;
	private ProgressBar mProgressBar;
	/**
	 * titles and pageurls are parallel lists: index i of each comes from the same service item, so
	 * a tapped list position picks its URL from pageurls.
	 */
	private ArrayList<String> titles;
	private ArrayList<String> pageurls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_selection);

		DB_NAME = getResources().getString(R.string.databasename);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		FEED_URL = getResources().getString(R.string.feedUrl);
		listView = (ListView) findViewById(R.id.listView1);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		titles = new ArrayList<String>();
		pageurls = new ArrayList<String>();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The page address is host, then directory, then a slash, then the stored page
				// URL; for example host h, directory d and stored p give h + d + "/" + p.
				Intent intent = new Intent(Page_Selection.this, Browser.class);
				intent.putExtra("URL", getResources().getString(R.string.host)
						+ getResources().getString(R.string.directory) + "/"
						+ pageurls.get(position));
				startActivity(intent);
			}
		});

		// The bar stays visible until onPostExecute hides it, on success and on failure alike.
		mProgressBar.setVisibility(View.VISIBLE);
		new AsyncHttpTask().execute(FEED_URL);
	}

	/**
	 * Lines are joined without their line breaks, so a multi-line body comes back as one line; the
	 * stream is closed after the last line is read.
	 */
	String streamToString(InputStream stream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				stream));
		String result = "";
		String line;

		while ((line = bufferedReader.readLine()) != null)
			result += line;
		// Close stream
		if (null != stream) {
			stream.close();
		}
		return result;
	}

	public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// Starting at 0 means a non-200 status or any exception reports failure to
			// onPostExecute.
			Integer result = 0;
			try {
				// Create Apache HttpClient
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(new HttpGet(
						params[0]));
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// 200 represents HTTP OK
				if (statusCode == 200) {
					String response = streamToString(httpResponse.getEntity()
							.getContent());
					// Runs on the background thread, which Android requires for the blocking SOAP
					// call inside parseResult.
					parseResult(response);
					// Success here means only that the feed answered 200; parseResult catches its
					// own errors, so the titles list may still be empty.
					result = 1; // Successful
				} else {
					result = 0; // Failed
				}
			} catch (Exception e) {
				Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				if (result == 1) {
					// The adapter wraps the titles list itself, so the list shows whatever
					// parseResult left in it.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							Page_Selection.this,
							android.R.layout.simple_list_item_1, titles);
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(Page_Selection.this, "Failed to get data, check your internet connection!", Toast.LENGTH_SHORT).show();
				}
				mProgressBar.setVisibility(View.GONE);
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}

	/**
	 * The result argument is not read; the titles and URLs come from the GetMagazine operation at
	 * the mysqlserver address.
	 */
	private void parseResult(String result) {
		try {

			String SOAP_ACTION = "http://tempuri.org/GetMagazine";
			String OPERATION_NAME = "GetMagazine";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
			Object result1;

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			httpTransport.call(SOAP_ACTION, envelope);

			result1 = envelope.getResponse();

			// The reply is expected to be a SoapObject whose child properties each carry a title
			// and a pageurl; a reply of any other shape throws and is caught below.
			SoapObject soap = (SoapObject) result1;

			// The lists are cleared only after the call has returned, so a failed call leaves the
			// previous entries in place.
			titles.clear();
			pageurls.clear();

			if (null != soap) {
				for (int j = 0; j < soap.getPropertyCount(); j++) {
					SoapObject tmp = (SoapObject) soap.getProperty(j);
					titles.add(tmp.getProperty("title").toString());
					pageurls.add(tmp.getProperty("pageurl").toString());
				}
			}
		} catch (Exception e) {

			e.getMessage();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		Intent intent;
		// The database is opened on every menu selection, whichever item was chosen.
		db = this.openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
		try {
			switch (item.getItemId()) {
				case R.id.editprofile:
					intent = new Intent(Page_Selection.this, editprofile.class);
					startActivity(intent);
					break;
				case R.id.logout:
					// Clears all rows of tbllogin, then opens Login.
					db.delete("tbllogin", null, null);
					intent = new Intent(Page_Selection.this, Login.class);
					startActivity(intent);
					break;
				default:
					// Items not handled here go to the base class, and its result is returned.
					flag = super.onOptionsItemSelected(item);
					break;
			}
		} catch (Exception ex) {
			String dd = ex.getMessage();
			// Any exception reports the item as not handled.
			flag = false;
		}
		return flag;
	}
}
