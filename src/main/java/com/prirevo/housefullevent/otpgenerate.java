/*
 * Asks the user for the OTP sent earlier, sends it with the PartySrNo extra from the launching
 * intent to a CheckOtp task, and acts on the result in onFetchComplete. The status is read from
 * the returned GetLogin rows. On "Correct" those rows are written to the tbllogin SQLite table and
 * VendorPageSelection is opened; the other statuses only show a toast. The progress dialog shown
 * before the task starts is dismissed in onFetchComplete.
 */
package com.prirevo.housefullevent;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import ngo.VendorPageSelection;

public class otpgenerate extends ActionBarActivity implements FetchDataListenerOtp {
    private static final String TAG = "LoginActivity";
    private static final int REQUEST_SIGNUP = 0;

    EditText _passwordText,etotp;
    Button _loginButton;
    SQLiteDatabase db;
    ProgressDialog progressDialog;
    /**
     * Placeholder only; onCreate replaces it with the databasename string resource before the
     * database is opened.
     */
    String DB_NAME = "NGOConnect.db";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpgenerate);

        DB_NAME = getResources().getString(R.string.databasename);
        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);

        // One dialog is built here and reused by every CheckOtp call.
        progressDialog = new ProgressDialog(this,R.style.ProgressBar);

        etotp=(EditText)findViewById(R.id.txtotp);

        _loginButton = (Button)findViewById(R.id.BtnLogin);
        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckOtp();
            }
        });
    }


    public void CheckOtp() {
        try
        {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Authenticating...");
            progressDialog.show();
            // Parameter order for the task is the operation name, the OTP as typed (possibly
            // empty), the PartySrNo intent extra, and the server address from resources.
            String[] param={"CheckOtp",etotp.getText().toString(),getIntent().getStringExtra("PartySrNo"),getResources().getString(R.string.mysqlserver)};
            CheckOtp CheckOtp=new CheckOtp(otpgenerate.this);
            CheckOtp.execute(param);
        }
        catch(Exception ex)
        {
            Object message=ex.getMessage();
        }

    }


    @Override
    public void onFetchComplete(List<GetLogin> data) {
        String Status="";
        if (!data.isEmpty()) {

            // Only the last row's OtpNo survives the loop, so rows reading Wrong then Correct give
            // the status Correct.
            for(int i=0;i<data.size();i++)
            {
                Status=data.get(i).getOtpNo();
            }

            progressDialog.dismiss();
            switch (Status)
            {
                case "Correct":
                    // Below is to dump the fetched data to sqlite table
                    for ( GetLogin object :data)
                    {
                        ContentValues newValues = new ContentValues();
                        newValues.put("UserSrNo", object.getUserSrNo());
                        newValues.put("emailid", object.getEmailid());
                        newValues.put("UserName", object.getUserName());
                        // Rows saved after an OTP login carry the literal value No in the password
                        // column rather than a password.
                        newValues.put("password", "No");

                        // insert the data into the sqlite table
                        db.insert("tbllogin", null, newValues);
                    }

                    Intent intent = new Intent(otpgenerate.this, VendorPageSelection.class);
                    intent.putExtra("allcities", "");
                    // The bundle is empty, so the only extra that reaches VendorPageSelection is
                    // allcities set to an empty string.
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case "Wrong":
                    Toast.makeText(getApplicationContext(),"Wrong OTP! Please enter correct OTP.",Toast.LENGTH_LONG).show();
                    break;
                case "Expire":
                    Toast.makeText(getApplicationContext(),"Otp is Expired Please Login again.",Toast.LENGTH_LONG).show();
                    break;
                case "NoOtp":
                    Toast.makeText(getApplicationContext(),"Need to Login using Mobile No.",Toast.LENGTH_LONG).show();
                    break;
                case "DataNotFound":
                    Toast.makeText(getApplicationContext(),"Something went wrong. Contact to Acme Support",Toast.LENGTH_LONG).show();
                    break;
                // Any other status, including the empty string when no row set one, only leaves
                // the dialog dismissed.
                default:
                    break;
            }

        } else {
            // An empty list is treated as a mobile number that is not yet activated.
            progressDialog.dismiss();
            _loginButton.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Mobile No still not activated. Please contact to "+getResources().getString(R.string.companyname)+".", Toast.LENGTH_LONG).show();
        }


}

    @Override
    public void onFetchFailure(String msg) {

    }

}
