/*
 * Login screen backed by a local SQLite database. It holds two tables: stored logins and pending
 * OTP serial numbers. onCreate opens the database, creates both tables and wires the buttons. It
 * then calls MyDatabase, which opens vendor page selection for each stored login row. Pressing
 * login shows a progress dialog and starts FetchDataTask with this activity as its listener. A
 * non-empty result replaces the tblotp rows and opens the OTP screen; an empty result or a failure
 * shows a toast and re-enables the button. The registration buttons open the registration screens
 * with fixed extras.
 */
package com.prirevo.housefullevent;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.List;

import ngo.VendorPageSelection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends ActionBarActivity implements FetchDataListener, insertDataListener {
    private static final String TAG = "LoginActivity";
    /**
     * onActivityResult finishes this screen only when this request code comes back with RESULT_OK.
     */
    private static final int REQUEST_SIGNUP = 0;
    ImageButton btnaddgroom, btnaddbride;
    Button _CreateAccountButton;
    EditText _emailText;
    Button _loginButton;
    EditText _passwordText;
    ProgressDialog progressDialog;
    /**
     * This default is replaced in onCreate by the databasename string resource before the database
     * is opened.
     */
    String DB_NAME = "NGOConnect.db";
    Button BtnRegister;
    SQLiteDatabase db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // This must run before openOrCreateDatabase, or the database would open under the default
        // name instead.
        DB_NAME = getResources().getString(R.string.databasename);

        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        progressDialog = new ProgressDialog(this,
                R.style.ProgressBar);

        _emailText = (EditText) findViewById(R.id.txtemail);
        _loginButton = (Button) findViewById(R.id.BtnLogin);
        BtnRegister = (Button) findViewById(R.id.BtnRegister);

        final Button BtnEnterOtp = (Button) findViewById(R.id.BtnEnterOtp);

        String MySQL = "";

        // IF NOT EXISTS lets onCreate run again without losing rows. Both tables must exist before
        // MyDatabase and the click handlers query them.
        MySQL = "CREATE TABLE IF NOT EXISTS tbllogin(emailid VARCHAR NOT NULL,password VARCHAR NOT NULL,UserSrNo VARCHAR NOT NULL," +
                "UserName VARCHAR NOT NULL);";
        db.execSQL(MySQL);

        MySQL = "CREATE TABLE IF NOT EXISTS tblotp(PartySrNo VARCHAR NOT NULL);";
        db.execSQL(MySQL);

        BtnEnterOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PartySrNo = "";
                // Each stored row starts its own otpgenerate activity with that row's PartySrNo.
                // With two rows, two screens are stacked and the last row's screen ends up on top.
                Cursor todoCursor = db.rawQuery("SELECT PartySrNo FROM tblotp", null);
                if (todoCursor != null) {
                    if (todoCursor.getCount() > 0) {
                        todoCursor.moveToFirst();
                        do {
                            PartySrNo = todoCursor.getString(todoCursor.
                                    getColumnIndex("PartySrNo"));
                            Intent intent = new Intent(Login.this, otpgenerate.class);
                            intent.putExtra("PartySrNo", PartySrNo);
                            startActivity(intent);
                        } while (todoCursor.moveToNext());
                    } else {
                        Toast.makeText(getApplicationContext(), "Need to Login using Mobile No.",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        BtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, RegisterMember.class);
                // The status extra is passed as the string "false", not a boolean, so the
                // receiving screen has to read it with getStringExtra.
                intent.putExtra("status", "false");
                startActivity(intent);
            }
        });

        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Runs after the tables exist and the handlers are set. If any login row is stored, vendor
        // page selection opens at once with an empty allcities extra.
        MyDatabase();

        btnaddgroom = (ImageButton) findViewById(R.id.btnaddgroom);
        btnaddbride = (ImageButton) findViewById(R.id.btnaddbride);

        btnaddgroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Registeration.class);
                // The groom and bride buttons differ only in this Cat extra, "67" or "68", which
                // is passed through as given.
                intent.putExtra("Cat", "67");
                intent.putExtra("status", "false");
                startActivity(intent);
            }
        });

        btnaddbride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Registeration.class);
                intent.putExtra("Cat", "68");
                intent.putExtra("status", "false");
                startActivity(intent);
            }
        });

    }

    public void login() {
        Log.d(TAG, "Login");

        // If validation fails, no request is sent: a toast appears and the button stays enabled.
        if (!validate()) {
            onLoginFailed();
            return;
        }

        // The button stays disabled until a callback runs, which blocks repeat taps while the
        // request is pending.
        _loginButton.setEnabled(false);

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.show();

        String email = _emailText.getText().toString();

        // The task reads these by position: the operation name, the typed email text, then the
        // server address from resources.
        String[] param = new String[]{"GetLoginDetails", email, getResources().getString(R.string.mysqlserver)};
        FetchDataTask task = new FetchDataTask(this);
        task.execute(param);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
    }

    /**
     * The whole task is moved to the background instead of closing this screen, so back never
     * returns to a previous activity.
     */
    @Override
    public void onBackPressed() {
        // send the app to the background instead of going back
        moveTaskToBack(true);
    }

    /**
     * Re-enables the login button and opens the grid screen.
     */
    public void onLoginSuccess() {
        _loginButton.setEnabled(true);

        Intent intent = new Intent(Login.this, GridViewActivity.class);
        startActivity(intent);

    }

    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_LONG).show();
        _loginButton.setEnabled(true);
    }

    public boolean validate() {
        boolean valid = true;

        String email = _emailText.getText().toString();

        return valid;
    }

    @Override
    public void onFetchComplete(List<GetLogin> data) {
        // An empty list is treated as an account that has not been activated, and the user gets
        // the company-name toast instead of the OTP screen.
        if (!data.isEmpty()) {
            progressDialog.dismiss();
            _loginButton.setEnabled(true);
            String PartySrNo = "";
            // Clearing the table first leaves only this response's serial numbers. For example,
            // entries 11 and 12 give two rows, and the OTP screen receives 12, the last one
            // written.
            db.delete("tblotp", null, null);
            for (int j = 0; j < data.size(); j++) {
                PartySrNo = data.get(j).getUserSrNo();

                ContentValues value = new ContentValues();
                value.put("PartySrNo", PartySrNo);
                db.insert("tblotp", null, value);
            }
            Intent intent = new Intent(this, otpgenerate.class);
            intent.putExtra("PartySrNo", PartySrNo);
            startActivity(intent);
        } else {
            progressDialog.dismiss();
            _loginButton.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Mobile No still not activated. Please " +
                    "contact to " + getResources().getString(R.string.companyname) + ".", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFetchFailure(String msg) {
        // The dialog is dismissed before onLoginFailed re-enables the button and shows the failure
        // toast.
        progressDialog.dismiss();
        onLoginFailed();

    }

    public void MyDatabase() {
        // Execute Select Statement
        Cursor todoCursor = db.rawQuery("SELECT emailid, password, UserSrNo FROM tbllogin", null);
        String UserSrNo = "";
        if (todoCursor != null) {
            if (todoCursor.getCount() > 0) {
                todoCursor.moveToFirst();
                do {
                    UserSrNo = todoCursor.getString(todoCursor.
                            getColumnIndex("UserSrNo"));

                    Intent intent = new Intent(Login.this, VendorPageSelection.class);
                    intent.putExtra("allcities","");
                    startActivity(intent);

                } while (todoCursor.moveToNext());
            }
        }
    }

    /**
     * Builds a JSON object whose clsCustomer array holds one object with the given UserSrNo, and
     * sends it with operation AddNewProfile through InsertData. If building the JSON throws,
     * nothing is sent and no error is shown.
     */
    protected void UserLog(String UserSrNo) {

        JSONObject jResult = new JSONObject();// main object
        JSONArray jArray = new JSONArray();// jsonarray

        try {
            JSONObject jGroup = new JSONObject();// sub object
            jGroup.put("UserSrNo", UserSrNo);
            jArray.put(jGroup);
            jResult.put("clsCustomer", jArray);

            String Values = jResult.toString();
            String[] param = new String[]{"AddNewProfile", Values, getResources().getString(R.string.mysqlserver)};
            InsertData task = new InsertData(this);
            task.execute(param);

        } catch (JSONException je) {
        }

    }

    /**
     * Insert results are ignored, so the user sees no feedback about the outcome of UserLog.
     */
    @Override
    public void onInsertData(String i) {

    }

    @Override
    public void onInsertFailure(String msg) {

    }
}
