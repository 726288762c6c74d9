/*
 * Lets a user register a member profile: pick a directory category, fill in its specification
 * fields, choose a city and area, optionally attach a photo, then submit. Categories,
 * specifications, cities and areas are cached in a local SQLite database. The screen is first
 * filled from that cache while background tasks refresh it from the server, then the spinners are
 * rebuilt from the new rows. Submitting builds a JSON profile and hands it to InsertData, which
 * reports back through onInsertData or onInsertFailure. The picked photo is passed between methods
 * as a Base64 string in shared preferences.
 */
package com.prirevo.housefullevent;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import ngo.comman.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Receives callbacks from InsertData, FetchCity and FetchArea by implementing their listener
 * interfaces. Every callback writes to the shared db handle or updates the views set up in
 * onCreate.
 */
public class RegisterMember extends ActionBarActivity implements insertDataListener, FetchDatalistenerCity, FetchDatalistenerArea {
    private static final String TAG = GridViewActivity.class.getSimpleName();
    private static final int REQUEST_SIGNUP = 0;
    EditText _Name;
    EditText _emailText;
    EditText _MobileNo;
    EditText _passwordText;
    EditText _PasswordMatchText;
    Button _RegisterButton;
    Button selectImageButton;
    ListView listView1;
    TextView tvloginHead;
    Spinner spinner, spinnerCity, spinnerArea;
    ArrayAdapter<String> adp1;
    String PartySrNo;
    Cursor todoCursor;
    ProgressDialog progressDialog;
    int iCurrentSelection;
    private adapterGroomBrideSpec mGridAdapterSpec;
    private ArrayList<clsSpec> mGridDataSpec;
    SQLiteDatabase db;
    ArrayList filter;
    /**
     * Default database name, replaced in onCreate by R.string.databasename before the database is
     * opened.
     */
    String DB_NAME = "sysdbNGOCOnnect8.db";
    private ProgressBar mProgressBar;
    /**
     * Request code used for the gallery chooser; onActivityResult only handles results carrying
     * this code.
     */
    private int PICK_IMAGE_REQUEST = 1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final int PICK_IMAGE = 1;
    /**
     * Replaced in onCreate by R.string.feedUrl before AsyncHttpTask is started with it.
     */
    private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_register_member);
        } catch (Exception ex) {
            ex.getMessage();
        }
        DB_NAME = getResources().getString(R.string.databasename);
        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        FEED_URL = getResources().getString(R.string.feedUrl);
        // The launching Intent must carry a "status" extra, or this line throws; "false" hides the
        // toolbar, and the same extra later chooses the reference number and the screen shown
        // after a successful save.
        if (getIntent().getExtras().getString("status").equals("false")) {
            toolbar.setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        _Name = (EditText) findViewById(R.id.txtName);
        _emailText = (EditText) findViewById(R.id.txtEmailID);
        _MobileNo = (EditText) findViewById(R.id.txtMobile);
        _passwordText = (EditText) findViewById(R.id.txtpassword);
        _PasswordMatchText = (EditText) findViewById(R.id.txtMatchpassword);
        _RegisterButton = (Button) findViewById(R.id.BtnRegister);
        listView1 = (ListView) findViewById(R.id.listView1);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinnerCity = (Spinner) findViewById(R.id.spinnerCity);
        spinnerArea = (Spinner) findViewById(R.id.spinnerArea);

        mGridDataSpec = new ArrayList<clsSpec>();
        tvloginHead = (TextView) findViewById(R.id.tvloginHead);
        // If tbllogin holds several rows, the loop keeps overwriting PartySrNo, so the last row's
        // UserSrNo wins; with no rows PartySrNo stays null.
        todoCursor = db.rawQuery("SELECT emailid,UserSrNo FROM tbllogin", null);
        if (todoCursor != null) {
            if (todoCursor.getCount() > 0) {
                todoCursor.moveToFirst();
                do {
                    PartySrNo = todoCursor.getString(todoCursor.getColumnIndex("UserSrNo"));
                } while (todoCursor.moveToNext());
            }
        }
        _RegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collect "name-value" pairs from every specification row
                List<String> SpecList = new ArrayList<>();
                // getChildAt only returns rows that currently have views, which is why Setheight
                // sizes the list to show every row. Each row becomes "name-value", e.g. SpecName
                // "Age" and value "30" give "Age-30".
                for (int i = 0; i < listView1.getCount(); i++) {
                    View view = listView1.getChildAt(i);
                    EditText et = (EditText) view.findViewById(R.id.SpecValue);
                    TextView tv = (TextView) view.findViewById(R.id.SpecName);
                    String SpecValue = et.getText().toString();
                    String SpecName = tv.getText().toString();
                    SpecList.add(SpecName + "-" + SpecValue);
                }
                UpdateProfile(SpecList);
            }
        });
        // Fills the directory spinner from whatever tbldirectoryNew already holds, so cached
        // categories appear before the network refresh finishes.
        Getdirectory();
        String MySQL1 = "CREATE TABLE IF NOT EXISTS tblcity" +
                "(CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL1);

        MySQL1 = "CREATE TABLE IF NOT EXISTS tblarea" +
                "(Area VARCHAR NOT NULL,CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL1);

        // setcity fills the spinners from the cache at once, while GetCity and GetArea start the
        // server refreshes that later rewrite tblcity and tblarea.
        setcity();
        GetCity();
        GetArea();
        String City = "";
        List<String> list = new ArrayList<>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
        if (todoCursorCity != null) {
            if (todoCursorCity.getCount() > 0) {
                todoCursorCity.moveToFirst();
                do {
                    list.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("CityName")));
                } while (todoCursorCity.moveToNext());
            }

        }
        adp1 = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCity.setAdapter(adp1);
        spinnerCity.setSelection(adp1.getPosition(City));

        try {
            iCurrentSelection = spinnerCity.getSelectedItemPosition();
            spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {

                    // Picking a city reloads the area spinner with only that city's rows from
                    // tblarea.
                    setArea(spinnerCity.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {


                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }

        String MySQL = "CREATE TABLE IF NOT EXISTS tblCatSpec" +
                "(SpecName VARCHAR NOT NULL,catname VARCHAR NOT NULL);";
        db.execSQL(MySQL);

        // Starts the background refresh of categories and their specifications; on success
        // Getdirectory runs again to rebuild the spinner.
        new AsyncHttpTask().execute(FEED_URL);

        // Select Image from Gallery
        selectImageButton = (Button) findViewById(R.id.selectImageButton);
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // a photo picked for an earlier profile is not this one's
        editor.remove("Encodedstring");
        editor.commit();

        try {
            iCurrentSelection = spinner.getSelectedItemPosition();
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                    // Each directory choice, including the "Select Directory" prompt, reloads the
                    // specification rows for that name; the prompt matches no rows in tblCatSpec,
                    // so the list empties.
                    ShowSpecification(spinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Rebuilds the city spinner from tblcity, then loads areas for the selected city. With an
     * empty table getSelectedItem is null, String.valueOf turns it into "null", and that matches
     * no area, so the area spinner ends up empty.
     */
    public void setcity() {
        List<String> list = new ArrayList<String>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
        if (todoCursorCity != null) {
            if (todoCursorCity.getCount() > 0) {
                todoCursorCity.moveToFirst();
                do {
                    list.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("CityName")));
                } while (todoCursorCity.moveToNext());
            }

        }
        adp1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCity.setAdapter(adp1);
        setArea(String.valueOf(spinnerCity.getSelectedItem()));
    }


    /**
     * Passes the operation name and the server address from R.string.mysqlserver to FetchCity;
     * results come back through onFetchCompleteDataCity or onFetchFailureDataCity.
     */
    public void GetCity() {
        try {
            String[] param = new String[2];
            param[0] = "GetCity";
            param[1] = getResources().getString(R.string.mysqlserver);
            FetchCity task = new FetchCity(this);
            task.execute(param);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same pattern as GetCity, with results arriving in onFetchCompleteDataArea or
     * onFetchFailureDataArea.
     */
    public void GetArea() {
        try {
            String[] param = new String[2];
            param[0] = "GetArea";
            param[1] = getResources().getString(R.string.mysqlserver);
            FetchArea task = new FetchArea(this);
            task.execute(param);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Rebuilds mGridDataSpec from tblCatSpec rows whose catname equals the chosen directory name
     * and shows them as editable rows. Each row's typed value is read back by the register
     * button's click handler.
     */
    public void ShowSpecification(String catname) {
        try {
            mGridDataSpec.clear();
            Cursor todoCursor = db.rawQuery("SELECT SpecName FROM tblCatSpec where catname=?", new String[]{catname});
            if (todoCursor != null) {
                if (todoCursor.getCount() > 0) {
                    todoCursor.moveToFirst();
                    do {
                        clsSpec Spec = new clsSpec();
                        String SpecName = todoCursor.getString(todoCursor.getColumnIndex("SpecName"));
                        Spec.setSpecName(SpecName);
                        mGridDataSpec.add(Spec);
                    } while (todoCursor.moveToNext());
                }

            }

            // Lets the EditText inside each row take focus so values can be typed into the list.
            listView1.setItemsCanFocus(true);

            mGridAdapterSpec = new adapterGroomBrideSpec(this, R.layout.activity_adaptergroombridespec, mGridDataSpec);
            // Setheight reads mGridAdapterSpec directly, so it can size the list before the
            // adapter is attached.
            Setheight();
            listView1.setAdapter(mGridAdapterSpec);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Gives the list a fixed height equal to all of its rows plus the dividers between them, so
     * every row is laid out at once. Example: three rows measuring 100 px each and a 2 px divider
     * give 300 + 2 × 2 = 304 px.
     */
    public void Setheight() {
        if (mGridAdapterSpec != null) {
            int numberOfItems = mGridAdapterSpec.getCount();
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = mGridAdapterSpec.getView(itemPos, null, listView1);
                // measure(0, 0) passes an UNSPECIFIED measure spec, so each row reports its
                // natural height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            int totalDividersHeight = listView1.getDividerHeight() * (numberOfItems - 1);
            ViewGroup.LayoutParams params = listView1.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView1.setLayoutParams(params);
            listView1.requestLayout();
        }
    }

    /**
     * Sends the nine-value "AddRegisteration" request through InsertData. The category ("Cat") and
     * status come from the launching Intent's extras, and the photo comes from preferences.
     */
    public void Register() {
        try {
            Log.d(TAG, "RegisterMember");

            if (!validate()) {

            } else {
                _RegisterButton.setEnabled(false);

                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                Bundle bundle = getIntent().getExtras();
                String[] param = new String[9];
                param[0] = "AddRegisteration";
                param[1] = _Name.getText().toString();
                param[2] = _emailText.getText().toString();
                param[3] = _MobileNo.getText().toString();
                param[4] = _passwordText.getText().toString();
                param[5] = bundle.getString("Cat");
                // Null when no photo has been picked since onCreate cleared the key.
                param[6] = pref.getString("Encodedstring", null);
                param[7] = getResources().getString(R.string.mysqlserver);
                param[8] = bundle.getString("status");
                InsertData task = new InsertData(this);
                task.execute(param);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Submits the profile as a single JSON object of the form {"clsCustomer":[{...}]}. Validation
     * failure or the "Select Directory" prompt stops it before anything is sent.
     */
    protected void UpdateProfile(List<String> SpecList) {

        if (!validate()) {

        } else {
            iCurrentSelection = spinner.getSelectedItemPosition();
            // Position 0 is the "Select Directory" prompt that Getdirectory puts first, so it
            // means no category has been chosen.
            if (iCurrentSelection == 0) {
                Toast.makeText(getApplicationContext(), "Select Directory.", Toast.LENGTH_LONG).show();
            } else {
                // The button stays disabled and the dialog stays shown until onInsertData or
                // onInsertFailure undoes both.
                _RegisterButton.setEnabled(false);

                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                JSONObject jResult = new JSONObject();// main object
                JSONArray jArray = new JSONArray(); // customer jsonArray
                try {
                    JSONObject jGroup = new JSONObject(); // /sub Object
                    jGroup.put("szContactPersonName", _Name.getText());
                    jGroup.put("iContactPersonMobile1", _MobileNo.getText());
                    jGroup.put("szContactPersonEmail1", _emailText.getText());
                    // When no photo was picked the value is null, and org.json's put removes the
                    // key, so "Image" is left out of the JSON.
                    jGroup.put("Image", pref.getString("Encodedstring", null));
                    jGroup.put("City", spinnerCity.getSelectedItem() == null ? "" : spinnerCity.getSelectedItem().toString());
                    // An empty area spinner returns a null selected item, so toString throws and
                    // the catch stores an empty Area instead.
                    try
                    {
                        jGroup.put("Area", spinnerArea.getSelectedItem().toString());
                    }
                    catch (NullPointerException ex)
                    {
                        jGroup.put("Area", "");
                    }
                    String Status = getIntent().getExtras().getString("status");
                    jGroup.put("CatID", spinner.getSelectedItem().toString());
                    jGroup.put("Status", Status);
                    // Only when status is "true" is the logged-in user's UserSrNo from tbllogin
                    // sent as the reference; otherwise "0" is sent.
                    if (Status.equals("true")) {
                        jGroup.put("ReferenceContactSrNo", PartySrNo);
                    } else {
                        jGroup.put("ReferenceContactSrNo", "0");
                    }
                    // Each element is one "name-value" string collected by the register button's
                    // click handler.
                    JSONArray list = new JSONArray(SpecList);
                    jGroup.put("SpecList", list);
                    jArray.put(jGroup);

                    jResult.put("clsCustomer", jArray);
                    String data = jResult.toString();


                    // Three parameters are passed: the operation name, the JSON text and the
                    // server address.
                    String[] param = new String[3];
                    param[0] = "AddNewProfile";
                    param[1] = data;
                    param[2] = getResources().getString(R.string.mysqlserver);
                    InsertData task = new InsertData(this);
                    task.execute(param);

                } catch (JSONException e) {

                }

            }
        }
    }

    /**
     * Opens a chooser for any app that can return an image. The crop extras ask for a 300 x 300
     * output from apps that read them.
     */
    public void selectImageFromGallery() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        try {
            // If no app can handle the Intent, the exception is caught and nothing happens.
            startActivityForResult(Intent.createChooser(
                    intent, "Complete action using"), PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a result is processed whenever it carries data and this
        // request code.
        if (data != null && requestCode == PICK_IMAGE_REQUEST) {
            // Method.pickedPicture builds a Bitmap from the returned Intent; a null result leaves
            // the view and the stored photo unchanged.
            Bitmap bitmap = Method.pickedPicture(this, data);
            if (bitmap != null) {
                ImageView imageView = (ImageView) findViewById(R.id.imageView);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value 100 is ignored by the compressor.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                byte[] byteArray = byteArrayOutputStream.toByteArray();

                // Base64.DEFAULT breaks the encoded text into lines; the string is sent exactly as
                // produced.
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

                // commit writes synchronously, so the string is stored before UpdateProfile or
                // Register can read it.
                editor.putString("Encodedstring", encoded);
                editor.commit();
            }
        }
    }

    /**
     * Checks name, email and mobile, marking each invalid field with an error, and returns false
     * if any one fails. The password fields are not checked here.
     */
    public boolean validate() {
        boolean valid = true;

        String Name = _Name.getText().toString();
        String email = _emailText.getText().toString();
        String mobile = _MobileNo.getText().toString();
        if (Name.isEmpty()) {
            _Name.setError("enter name");
            valid = false;
        } else {
            _Name.setError(null);
        }
        if (email.isEmpty() ) {
            _emailText.setError("enter email id");
            valid = false;
        }
        else
        {
            _emailText.setError(null);
        }

        // This check runs even after the empty check, so for an empty email the "enter email id"
        // message is replaced by "enter a valid email address". An empty string never matches the
        // pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailText.setError("enter a valid email address");
            valid = false;
        } else {
            _emailText.setError(null);
        }
        // Only emptiness is tested; the mobile text's length and digits are not checked.
        if (mobile.isEmpty()) {
            _MobileNo.setError("enter mobile no");
            valid = false;
        } else {
            _MobileNo.setError(null);
        }
        return valid;
    }

    /**
     * Replaces every row of tblcity with the fetched names. The city spinner is not rebuilt here;
     * setcity does that after the area fetch, showing whatever tblcity holds at that moment.
     */
    @Override
    public void onFetchCompleteDataCity(List<GetCity> data) {

        db.delete("tblcity", null, null);
        List<String> list = new ArrayList<>();
        for (GetCity object : data) {
            ContentValues value = new ContentValues();
            value.put("CityName", object.getCityName());
            db.insert("tblcity", null, value);
            list.add(object.getCityName());
        }
    }

    @Override
    public void onFetchFailureDataCity(String msg) {

    }

    /**
     * Replaces tblarea with the fetched rows, then calls setcity, which rebuilds the city spinner
     * and the areas of its selected city.
     */
    @Override
    public void onFetchCompleteDataArea(List<GetArea> data) {
        db.delete("tblarea", null, null);
        List<String> list = new ArrayList<String>();
        for (GetArea object : data) {
            ContentValues value = new ContentValues();
            value.put("Area", object.getArea());
            // The CityName column is filled from getCityID(), and setArea matches that column
            // against the selected city spinner text.
            value.put("CityName", object.getCityID());
            db.insert("tblarea", null, value);
        }
        setcity();
    }


    @Override
    public void onFetchFailureDataArea(String msg) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // Reopens the database by name before either menu action uses db.
        db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        try {
            // Handle item selection
            switch (item.getItemId()) {

                case R.id.editprofile:
                    Intent intent1 = new Intent(RegisterMember.this, editprofile.class);
                    startActivity(intent1);
                    break;
                case R.id.logout:
                    // Logging out clears the stored login rows, so onCreate finds no UserSrNo the
                    // next time.
                    db.delete("tbllogin", null, null);
                    Intent intent = new Intent(RegisterMember.this, Login.class);
                    startActivity(intent);
                    break;

                default:
                    return super.onOptionsItemSelected(item);

            }
            // Handled items return true; an exception while starting an activity returns false.
            flag = true;
        } catch (Exception ex) {
            flag = false;
            ex.getMessage();
        }
        return flag;
    }

    /**
     * The server reply decides the outcome: "0" means the mobile number is already registered,
     * "-1" means failure, and any other value means the profile was saved.
     */
    @Override
    public void onInsertData(String i) {
        if (i.equals("0")) {
            Toast.makeText(getApplicationContext(), "Mobile No already exist.", Toast.LENGTH_LONG).show();
        } else if (i.equals("-1")) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_LONG).show();
        } else {
            // With status "true" the user goes to the event screen with type "dir"; otherwise to
            // Login, where the account waits for activation.
            if (getIntent().getExtras().getString("status").equals("true")) {
                Intent intent = new Intent(RegisterMember.this, showevent.class);
                intent.putExtra("type", "dir");
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Profile Created Successfully.", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(RegisterMember.this, Login.class);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Profile Created. Contact to " + getResources().getString(R.string.companyname) + " for activate your account.", Toast.LENGTH_LONG).show();
            }

        }

        // Runs for every reply, so the dialog is hidden and the button is re-enabled whether or
        // not the save worked.
        progressDialog.hide();
        _RegisterButton.setEnabled(true);
    }

    /**
     * A failed request gets the same connection message as a "-1" reply.
     */
    @Override
    public void onInsertFailure(String msg) {
        progressDialog.hide();
        _RegisterButton.setEnabled(true);
        Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs the feed request and the SOAP refresh off the UI thread. It returns 1 only when the
     * feed answers 200 and parseResult completes without throwing out.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // params[0] is the feed URL given to execute in onCreate.
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    // parseResult catches its own exceptions, so a failed SOAP call or database
                    // write still returns 1 here.
                    parseResult(response);
                    result = 1; // Successful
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
                if (result == 1) {
                    // onPostExecute runs on the UI thread, so the spinner can be rebuilt from the
                    // freshly written tbldirectoryNew.
                    Getdirectory();
                }

            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Joins the response lines without their line breaks, e.g. "a" and "b" on two lines become
     * "ab".
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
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

    /**
     * Puts "Select Directory" at position 0 and then every cached category name after it.
     * UpdateProfile treats position 0 as no choice.
     */
    public void Getdirectory() {
        try {
            List<String> list = new ArrayList<String>();
            list.add(0, "Select Directory");
            String MySQL = "CREATE TABLE IF NOT EXISTS tbldirectoryNew" +
                    "(CatID VARCHAR NOT NULL,CatName VARCHAR NOT NULL,CatImage VARCHAR NOT NULL);";
            // Creates the table here because this can run before any refresh has written it.
            db.execSQL(MySQL);

            Cursor todoCursor = db.rawQuery("SELECT CatID,CatName,CatImage FROM tbldirectoryNew", null);
            if (todoCursor != null) {
                // When the cache is empty the adapter is not replaced and the spinner's visibility
                // is left as it was.
                if (todoCursor.getCount() > 0) {
                    todoCursor.moveToFirst();
                    do {
                        list.add(todoCursor.getString(todoCursor.getColumnIndex("CatName")));
                    } while (todoCursor.moveToNext());

                    ArrayAdapter<String> adp1 = new ArrayAdapter<>(this,
                            android.R.layout.simple_list_item_1, list);
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adp1);

                    spinner.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Calls the SOAP operation GetDirectoryWithSpec at the server address. The returned categories
     * and their specifications are then written into tbldirectoryNew and tblCatSpec.
     */
    private void parseResult(String result) {

        try {
            List<String> list = new ArrayList<String>();
            list.add(0, "Select Category");
            String SOAP_ACTION = "http://tempuri.org/GetDirectoryWithSpec";
            String OPERATION_NAME = "GetDirectoryWithSpec";
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
            // This fixed value is sent as the request's CatId property.
            String CatId = "67";

            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CatId";
            request.addProperty(propertyInfo, CatId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 serialize the envelope in the form .NET SOAP services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SOAP_ADDRESS);
            transportSE.call(SOAP_ACTION, envelope);

            final Object response = envelope.getResponse();
            SoapObject soap = (SoapObject) response;
            mGridDataSpec = new ArrayList<clsSpec>();
            // the cached directory is replaced only when the whole answer is read
            db.beginTransaction();
            // Both tables are emptied inside the transaction, so if anything below throws the
            // rollback brings the old rows back.
            db.delete("tbldirectoryNew", null, null);
            db.delete("tblCatSpec", null, null);
            if (soap != null) {
                for (int j = 0; j < soap.getPropertyCount(); j++) {
                    SoapObject tmp = (SoapObject) soap.getProperty(j);
                    // The image URL is built from the host and directory resources plus the
                    // server's imagepath minus its first two characters, e.g. "ab/c.png" becomes
                    // "c.png".
                    String CatImage = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/" + tmp.getProperty("imagepath").toString().substring(2);
                    ContentValues value = new ContentValues();
                    value.put("CatID", tmp.getProperty("CatID").toString());
                    value.put("CatName", tmp.getProperty("catname").toString());
                    value.put("CatImage", CatImage);
                    list.add(tmp.getProperty("catname").toString());
                    db.insert("tbldirectoryNew", null, value);
                    //Spec
                    SoapObject obj2 = (SoapObject) tmp.getProperty(5);
                    for (int i = 0; i < obj2.getPropertyCount(); i++) {
                        SoapObject ObjSpec = (SoapObject) obj2.getProperty(i);
                        String Spec = ObjSpec.getProperty("specification").toString();
                        ContentValues newVal = new ContentValues();
                        newVal.put("catname", tmp.getProperty("catname").toString());
                        newVal.put("SpecName", Spec);
                        db.insert("tblCatSpec", null, newVal);
                    }
                }
            }
            // Reached only when every row was written; without it, endTransaction rolls back the
            // deletes and inserts.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // The check covers an exception thrown before beginTransaction, when there is no
            // transaction to end.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Lists the tblarea rows whose CityName equals the given text. No match, including the "null"
     * text from setcity, leaves the area spinner empty.
     */
    protected void setArea(String City)
    {
        List<String> listArea = new ArrayList<>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblarea where CityName=?", new String[]{City});
        if (todoCursorCity != null) {
            if (todoCursorCity.getCount() > 0) {
                todoCursorCity.moveToFirst();
                do {
                    listArea.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("Area")));
                } while (todoCursorCity.moveToNext());
            }

        }
        ArrayAdapter<String> adpArea = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, listArea);
        adpArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArea.setAdapter(adpArea);
    }

}
