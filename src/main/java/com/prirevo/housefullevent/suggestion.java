/*
 * Lists suggestions from a local SQLite table and keeps that table in step with a SOAP service.
 * onCreate creates tblSuggestion and tblfeedback if they are missing, then starts AsyncHttpTask.
 * Its background step fetches the feed URL and, on HTTP 200, runs parseResult, which replaces both
 * tables with the GetSuggestion and GetFeedback replies through keep. ShowSuggestion rebuilds the
 * grid from tblSuggestion on every onResume and again after a successful sync. Tapping an item
 * opens feedback with its serial number and subject, and the button opens addsuggestion.
 */
package com.prirevo.housefullevent;

import android.content.ContentValues;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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

public class suggestion extends ActionBarActivity {

	private static final String TAG = suggestion.class.getSimpleName();
	/**
	 * Overwritten in onCreate by the feedUrl resource before the task uses it.
	 */
	private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
	/**
	 * Overwritten in onCreate by the databasename resource before the database is opened.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";
	SQLiteDatabase db;
	Button BtnAdd;
	GridView gridViewSuggestion;
	private ProgressBar mProgressBar;
	/**
	 * Shared with the adapter built in ShowSuggestion, which clears and refills it on every call.
	 */
	private ArrayList<clsSuggestion> mGridData;
	private adaptersuggestion adaptersuggestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);

		DB_NAME = getResources().getString(R.string.databasename);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		FEED_URL = getResources().getString(R.string.feedUrl);
		BtnAdd = (Button) findViewById(R.id.BtnAdd);
		gridViewSuggestion = (GridView) findViewById(R.id.gridViewSuggestion);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mGridData = new ArrayList<clsSuggestion>();

		// Opened here and kept in db for ShowSuggestion and keep; onOptionsItemSelected reopens it
		// under the same name.
		db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);

		// These column names must match the field lists in parseResult, because keep uses each
		// field name both as the SOAP property it reads and as the column it fills.
		String MySQL = "CREATE TABLE IF NOT EXISTS tblSuggestion(SuggestionSrNo VARCHAR NOT NULL,subject VARCHAR NOT NULL,description VARCHAR NOT NULL,Name VARCHAR NOT NULL,status VARCHAR NOT NULL,iszPartyContactSrNo VARCHAR NOT NULL,szDate VARCHAR NOT NULL);";
		db.execSQL(MySQL);
		// tblfeedback is refreshed by this screen through keep but never read by it.
		MySQL = "CREATE TABLE IF NOT EXISTS tblfeedback(SuggestionSrNo VARCHAR NOT NULL,description VARCHAR NOT NULL,szDate VARCHAR NOT NULL,Name VARCHAR NOT NULL);";
		db.execSQL(MySQL);

		BtnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(suggestion.this, addsuggestion.class);
				startActivity(intent);
			}
		});

		gridViewSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The item comes from the adapter at the tapped position, so it is the
				// clsSuggestion shown in that cell.
				clsSuggestion item = (clsSuggestion) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(suggestion.this, feedback.class);
				intent.putExtra("suggSrNo", item.getSuggestionSrNo());
				intent.putExtra("subject", item.getSubject());
				startActivity(intent);
			}
		});

		mProgressBar.setVisibility(View.VISIBLE);
		// The sync starts on every onCreate; onResume shows the stored rows in the meantime, and
		// onPostExecute redraws them after a successful sync.
		new AsyncHttpTask().execute(FEED_URL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads tblSuggestion each time the screen returns to the foreground, including the
		// first start.
		ShowSuggestion();
	}

	/**
	 * Builds a fresh adapter over mGridData on each call instead of notifying the old one; with no
	 * rows the grid gets an empty adapter.
	 */
	protected void ShowSuggestion() {
		mGridData.clear();
		// Values are read by column name through getColumnIndex, so the column order that SELECT *
		// returns does not matter.
		Cursor todoCursor = db.rawQuery("SELECT * FROM tblSuggestion", null);
		// The count check skips the do-while, which would otherwise read from an empty cursor.
		if (todoCursor != null && todoCursor.getCount() > 0) {
			todoCursor.moveToFirst();
			do {
				clsSuggestion newValues = new clsSuggestion();
				newValues.setSuggestionSrNo(todoCursor.getString(todoCursor
						.getColumnIndex("SuggestionSrNo")));
				newValues.setSubject(todoCursor.getString(todoCursor
						.getColumnIndex("subject")));
				newValues.setDescription(todoCursor.getString(todoCursor
						.getColumnIndex("description")));
				newValues.setName(todoCursor.getString(todoCursor
						.getColumnIndex("Name")));
				newValues.setSzDate(todoCursor.getString(todoCursor
						.getColumnIndex("szDate")));
				mGridData.add(newValues);
			} while (todoCursor.moveToNext());
		}
		adaptersuggestion = new adaptersuggestion(this,
				R.layout.activity_adaptersuggestion, mGridData);
		gridViewSuggestion.setAdapter(adaptersuggestion);
	}

	/**
	 * Lines are joined without their line breaks, and the stream is closed after the last line is
	 * read.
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
					// parseResult makes its SOAP calls here on the background thread, because
					// Android refuses network calls on the main thread.
					parseResult(response);
					// 1 means only that the feed answered 200; keep catches its own errors, so the
					// tables may still hold their old rows.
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
					// Redraws from the refreshed table on the main thread, where the adapter has
					// to be set.
					ShowSuggestion();
				} else {
					Toast.makeText(suggestion.this, "Failed to get data, check your internet connection!", Toast.LENGTH_SHORT).show();
				}
				mProgressBar.setVisibility(View.GONE);
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
	}

	private void parseResult(String result) {
		// For example, this call fetches GetSuggestion, empties tblSuggestion and copies seven
		// properties of each returned item into the columns of the same names.
		keep("GetSuggestion", "tblSuggestion", "SuggestionSrNo", "subject", "description", "Name", "status",
				"iszPartyContactSrNo", "szDate");
		// Runs after the suggestions call, and each call succeeds or fails on its own because keep
		// catches its own errors.
		keep("GetFeedback", "tblfeedback", "SuggestionSrNo", "description", "szDate", "Name");
	}

	// Replaces the table's rows with the operation's answer, one column a field
	private void keep(String operation, String table, String... fields) {
		try {
			// The operation name sets the request element here and, below, the SOAP action, which
			// is the namespace string followed by that name.
			SoapObject request = new SoapObject("http://tempuri.org/", operation);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(getResources().getString(R.string.mysqlserver));
			httpTransport.call("http://tempuri.org/" + operation, envelope);

			SoapObject soap = (SoapObject) envelope.getResponse();

			// The table is emptied only when a reply object has arrived, so a null reply leaves
			// the old rows in place.
			if (null != soap) {

				// Deleting before inserting replaces the whole table instead of merging, so rows
				// absent from the reply disappear.
				db.delete(table, null, null);

				for (int j = 0; j < soap.getPropertyCount(); j++) {
					SoapObject tmp = (SoapObject) soap.getProperty(j);

					ContentValues newValuesdb = new ContentValues();
					for (String field : fields) {
						// Any exception here ends the loop, keeping the rows already inserted and
						// skipping the rest.
						newValuesdb.put(field, tmp.getProperty(field).toString());
					}
					// insert reports a rejected row by returning -1 rather than throwing, and that
					// result is not checked, so such a row is skipped silently.
					db.insert(table, null, newValuesdb);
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
		// Reopened on every menu selection under the same name as in onCreate.
		db = this.openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
		try {
			switch (item.getItemId()) {
				case R.id.editprofile:
					intent = new Intent(suggestion.this, editprofile.class);
					startActivity(intent);
					break;
				case R.id.logout:
					// Clears all rows of tbllogin, then opens Login.
					db.delete("tbllogin", null, null);
					intent = new Intent(suggestion.this, Login.class);
					startActivity(intent);
					break;
				default:
					// Items not handled here go to the base class, and its result is returned.
					flag = super.onOptionsItemSelected(item);
					break;
			}
		} catch (Exception ex) {
			String dd = ex.getMessage();
			// Any exception marks the item as not handled.
			flag = false;
		}
		return flag;
	}
}
