/*
 * Shows the feedback entries stored locally for one suggestion and lets the user post a new
 * comment to the server. onCreate reads the logged-in user's UserSrNo and the rows matching the
 * suggSrNo extra from SQLite, then fills a GridView. The Save button builds a JSON payload and
 * runs it through an InsertData task. The server reply arrives through the insertDataListener
 * callbacks, which show a toast. The options menu opens profile editing or logs out by clearing
 * tbllogin.
 */
package com.prirevo.housefullevent;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class feedback extends ActionBarActivity implements insertDataListener {
    EditText eddesc;
    String PartySrNo;
    Button BtnSave;
    SQLiteDatabase db;
    /**
     * This default is replaced in onCreate by the databasename string resource, and
     * onOptionsItemSelected reopens the database under that replaced name.
     */
    String DB_NAME = "sysdbNGOCOnnect8.db";
    ProgressBar mProgressBar;
    GridView gridViewfeedback;
    private ArrayList<clsSuggestion> mGridData;
    private adapterfeddback adapterfeddback;
    TextView tvHeadmain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        BtnSave = (Button) findViewById(R.id.BtnSave);
        eddesc = (EditText) findViewById(R.id.txtdescription);
        tvHeadmain = (TextView) findViewById(R.id.tvHeadmain);
        mGridData = new ArrayList<clsSuggestion>();
        gridViewfeedback = (GridView) findViewById(R.id.gridViewfeedback);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        final android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        DB_NAME = getResources().getString(R.string.databasename);
        db = this.openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        Cursor todoCursor;
        // The loop keeps the UserSrNo of the last row read. If tbllogin is empty, PartySrNo stays
        // null and is sent that way by AddSuggestion.
        todoCursor = db.rawQuery("SELECT emailid,UserSrNo FROM tbllogin", null);
        if (todoCursor != null && todoCursor.getCount() > 0) {
            todoCursor.moveToFirst();
            do {
                PartySrNo = todoCursor.getString(todoCursor.getColumnIndex("UserSrNo"));
            } while (todoCursor.moveToNext());
        }
        todoCursor.close();
        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry suggSrNo and subject extras, because getExtras is
        // dereferenced directly here and again in AddSuggestion.
        String suggSrNo = extras.getString("suggSrNo");
        tvHeadmain.setText("Subject : " + getIntent().getExtras().getString("subject"));
        // suggSrNo is bound as a query parameter rather than concatenated into the SQL.
        todoCursor = db.rawQuery("SELECT * FROM tblfeedback where SuggestionSrNo=?", new String[]{suggSrNo});
        if (todoCursor != null && todoCursor.getCount() > 0) {
            todoCursor.moveToFirst();
            do {
                clsSuggestion newValues = new clsSuggestion();
                newValues.setDescription(todoCursor.getString(todoCursor.getColumnIndex("description")));
                newValues.setSzDate(todoCursor.getString(todoCursor.getColumnIndex("szDate")));
                newValues.setName(todoCursor.getString(todoCursor.getColumnIndex("Name")));
                mGridData.add(newValues);
            } while (todoCursor.moveToNext());
        }
        todoCursor.close();
        // The database is closed once the grid data is loaded, and the menu handler opens its own
        // connection.
        db.close();
        try {
            // The adapter holds the same mGridData list filled above, and any construction
            // exception is caught so onCreate continues on to wire the Save button.
            adapterfeddback = new adapterfeddback(feedback.this, R.layout.adapterfeddback, mGridData);
            gridViewfeedback.setAdapter(adapterfeddback);
        } catch (Exception ex) {
            String s = ex.getMessage();
        }

        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSuggestion(PartySrNo);
            }
        });
    }

    /**
     * Builds {"clsSuggestion":[{SuggestionSrNo, iszPartyContactSrNo, description}]} and hands
     * InsertData the action name "Addfeedback", that JSON text and the mysqlserver resource
     * string. The progress bar shown here is hidden again in onInsertData.
     */
    protected void AddSuggestion(String PartySrNo) {
        mProgressBar.setVisibility(View.VISIBLE);
        JSONObject jResult = new JSONObject();// main object
        JSONArray jArray = new JSONArray();
        try {
            String suggSrNo = getIntent().getExtras().getString("suggSrNo");
            JSONObject jGroup = new JSONObject();//sub Object
            jGroup.put("SuggestionSrNo", suggSrNo);
            jGroup.put("iszPartyContactSrNo", PartySrNo);
            jGroup.put("description", eddesc.getText());
            jArray.put(jGroup);
            jResult.put("clsSuggestion", jArray);
            String data = jResult.toString();
            String[] param = new String[]{"Addfeedback", data, getResources().getString(R.string.mysqlserver)};
            // InsertData receives this activity, which implements insertDataListener, along with
            // the three-string parameter array.
            InsertData task = new InsertData(this);
            task.execute(param);
        } catch (JSONException ex) {
        }
    }

    @Override
    public void onInsertData(String result) {
        // Only the exact string "-1" is treated as failure, and any other reply, including an
        // empty one, shows the success toast.
        if (result.equals("-1"))
            Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(), "Commented successfully.", Toast.LENGTH_SHORT).show();
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onInsertFailure(String msg) {
        Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_SHORT).show();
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
        // A fresh connection is opened for every menu selection, and the finally block closes it
        // even if a branch throws.
        db = this.openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        try {
            switch (item.getItemId()) {
                case R.id.editprofile:
                    intent = new Intent(feedback.this, editprofile.class);
                    startActivity(intent);
                    break;
                case R.id.logout:
                    // Deleting every tbllogin row removes the UserSrNo that onCreate reads, before
                    // the Login screen is started.
                    db.delete("tbllogin", null, null);
                    intent = new Intent(feedback.this, Login.class);
                    startActivity(intent);
                    break;
                default:
                    flag = super.onOptionsItemSelected(item);
                    break;
            }
        } catch (Exception ex) {
            // Any exception in a branch makes the handler report the item as not consumed by
            // returning false.
            String dd = ex.getMessage();
            flag = false;
        } finally {
            db.close();
        }
        return flag;
    }
}
