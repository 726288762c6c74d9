/*
 * Lets the signed-in user send a suggestion with a subject and description, and keeps a local copy
 * when the server accepts it. onCreate reads UserSrNo and UserName from tbllogin. The save button
 * builds JSON and runs InsertData with the operation name, the JSON and the server string.
 * onInsertData receives the result and treats "-1" as failure. Any other result becomes the key of
 * a new tblSuggestion row, after which the inputs are cleared.
 */
package com.prirevo.housefullevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class addsuggestion extends ActionBarActivity implements
		insertDataListener {

	Button BtnSave;
	String DB_NAME = "sysdbNGOCOnnect8.db";
	SQLiteDatabase db;
	EditText edsubject, eddesc;
	String PartySrNo, UserName = "";
	ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addsuggestion);

		BtnSave = (Button) findViewById(R.id.BtnSave);
		edsubject = (EditText) findViewById(R.id.txtsubject);
		eddesc = (EditText) findViewById(R.id.txtdescription);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

		DB_NAME = getResources().getString(R.string.databasename);
		db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);

		Cursor todoCursor = db.rawQuery(
				"SELECT UserName,emailid,UserSrNo FROM tbllogin", null);
		if (todoCursor != null) {
			if (todoCursor.getCount() > 0) {
				todoCursor.moveToFirst();
				// Every row overwrites the two values, so the last row wins; with no rows
				// PartySrNo stays null and UserName stays "".
				do {
					PartySrNo = todoCursor.getString(todoCursor
							.getColumnIndex("UserSrNo"));
					UserName = todoCursor.getString(todoCursor
							.getColumnIndex("UserName"));

				} while (todoCursor.moveToNext());
			}
			todoCursor.close();
		}

		BtnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddSuggestion(PartySrNo);
			}
		});

	}

	protected void AddSuggestion(String PartySrNo) {
		// The bar stays visible until onInsertData hides it.
		mProgressBar.setVisibility(View.VISIBLE);
		JSONObject jResult = new JSONObject();
		JSONArray jArray = new JSONArray();
		JSONObject jGroup;
		try {
			jGroup = new JSONObject();
			jGroup.put("iszPartyContactSrNo", PartySrNo);
			jGroup.put("subject", edsubject.getText());
			jGroup.put("description", eddesc.getText());
			jArray.put(jGroup);
			// The payload is {"clsSuggestion":[{"iszPartyContactSrNo":..., "subject":...,
			// "description":...}]}, one suggestion in a one-element array.
			jResult.put("clsSuggestion", jArray);
			String data = jResult.toString();
			// InsertData receives the operation name, the JSON text and the server string from
			// resources, in that order.
			String[] param = { "AddSuggestion", data,
					getResources().getString(R.string.mysqlserver) };
			InsertData task = new InsertData(this);
			task.execute(param);
		} catch (JSONException e) {
		}

	}

	@Override
	public void onInsertData(String i) {

		// "-1" means failure; any other value is taken as the new suggestion's number and stored
		// as SuggestionSrNo.
		if (i.equals("-1")) {

			Toast.makeText(getApplicationContext(),
					"Something went wrong. Check internet connection.",
					Toast.LENGTH_SHORT).show();
		} else 
		{
			Toast.makeText(getApplicationContext(), "Suggestion Added Successfully.",
					Toast.LENGTH_SHORT).show();

			ContentValues newValuesdb = new ContentValues();
			newValuesdb.put("SuggestionSrNo", i);
			// The fields are read before they are cleared below, so the local row holds what was
			// sent.
			newValuesdb.put("subject", edsubject.getText().toString());
			newValuesdb.put("description", eddesc.getText().toString());
			newValuesdb.put("Name", UserName);
			newValuesdb.put("status", "true");
			newValuesdb.put("iszPartyContactSrNo", PartySrNo.toString());
			Date initDate = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			Date cal = Calendar.getInstance().getTime();
			// The date is stored as the current time in the device locale's format.
			newValuesdb.put("szDate", cal.toLocaleString());
			db.insert("tblSuggestion", null, newValuesdb);
			// Clearing the inputs only after a successful insert leaves the text in place when
			// "-1" comes back, so the user can send it again.
			edsubject.setText("");
			eddesc.setText("");
			
			
		
		}
		mProgressBar.setVisibility(View.GONE);

	}

	@Override
	public void onInsertFailure(String msg) {
		Toast.makeText(getApplicationContext(),
				"Something went wrong. Check internet connection.",
				Toast.LENGTH_SHORT).show();
	}

}
