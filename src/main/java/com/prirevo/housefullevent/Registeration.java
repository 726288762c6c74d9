/*
 * Builds the form for adding a groom or bride profile and submits it to a SOAP service, with the
 * Cat extra choosing the heading ("67" gives the groom heading) and the status extra choosing the
 * follow-up screen. onCreate wires the views and fills the city, area, specification and education
 * lists from local SQLite tables first, so the form is usable before any network reply. It then
 * starts background fetches whose results replace those tables: the city and area listener methods
 * store the returned rows, and AsyncHttpTask runs parseResult off the UI thread before rebuilding
 * the specification list on it. The register button joins each typed specification and the three
 * spinner choices into "name-value" strings. UpdateProfile packs these, the contact fields and the
 * Base64 photo kept in shared preferences into JSON for InsertData, and onInsertData turns the
 * returned code into a message and the next screen.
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

/*Registration class clsCustomer type different profiles(Groom, Bride and Directory)*/
public class Registeration extends ActionBarActivity implements insertDataListener,FetchDatalistenerCategory,FetchDatalistenerCity,FetchDatalistenerArea {
    private static final int PICK_IMAGE = 1;
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Log tag used by Register and AsyncHttpTask when writing to the debug log.
     */
    private static final String TAG = GridViewActivity.class.getSimpleName();
    /**
     * Only a starting value; onCreate replaces it with the databasename string resource before
     * opening the database, and onOptionsItemSelected reopens the same name.
     */
    String DB_NAME = "sysdbNGOCOnnect8.db";
    EditText _Name, _emailText, _MobileNo, _passwordText, _PasswordMatchText;
    Button _RegisterButton, selectImageButton;
    ProgressDialog progressDialog;
    private ProgressBar mProgressBar;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Spinner spinner;
    /**
     * Request code for the gallery chooser; onActivityResult only reads a picture from results
     * that carry this code.
     */
    private int PICK_IMAGE_REQUEST = 1;
    SQLiteDatabase db;
    /**
     * Replaced in onCreate by the feedUrl resource. AsyncHttpTask downloads it, and only a 200
     * reply lets parseResult run the SOAP calls, since parseResult does not read the downloaded
     * text.
     */
    private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
    ListView listView1;
    TextView tvloginHead;
    Spinner spinnerCity,spinnerArea,spinnerMarital,spinnerEducation,spinnerOccupation;
    /**
     * City adapter built by setcity; the adp1 declared inside onCreate is a separate local for the
     * marital spinner.
     */
    ArrayAdapter<String> adp1;
    ArrayList filter;
    /**
     * Position of the city whose areas are currently shown; the city listener compares against it
     * so a selection event for the same position does not rebuild the area list.
     */
    int iCurrentSelection;
    /**
     * Education names with "Select" at index 0, filled either from tblEducationCategory in
     * onCreate or from the GetEducationCategory reply in parseResult.
     */
    List<String> EdList;
    /**
     * Set to true once education categories were found in the local table; parseResult then skips
     * the education SOAP call and onPostExecute keeps the spinner adapter built in onCreate.
     */
    boolean CheckAlready=false;
    /**
     * UserSrNo of the last row read from tbllogin; UpdateProfile sends it as ReferenceContactSrNo
     * only when status is "true", and it stays null if tbllogin has no rows.
     */
    String PartySrNo;
    /**
     * Specification names shown as editable rows in listView1; parseResult leaves out Marital
     * Status, Education and Occupation because spinners supply those three.
     */
    private ArrayList<clsSpec> mGridDataSpec;
    private adapterGroomBrideSpec mGridAdapterSpec;
    Cursor todoCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_registeration);
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
        // The database must be opened here, before any of the rawQuery and execSQL calls further
        // down.
        DB_NAME=getResources().getString(R.string.databasename);
        db=openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        Toolbar toolbar =(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        FEED_URL=getResources().getString(R.string.feedUrl);
        // A status of "false" hides the toolbar; the same extra later decides the reference number
        // sent and which screen opens after a successful save.
        String Status= getIntent().getExtras().getString("status");
        if(Status.equals("false")) {
            toolbar.setVisibility(View.GONE);
        }
        progressDialog=new ProgressDialog(this, R.style.MyTheme);
        _Name=(EditText)findViewById(R.id.txtName);
        _emailText=(EditText)findViewById(R.id.txtEmailID);
        _MobileNo=(EditText)findViewById(R.id.txtMobile);
        _passwordText=(EditText)findViewById(R.id.txtpassword);
        _PasswordMatchText=(EditText)findViewById(R.id.txtMatchpassword);
        _RegisterButton=(Button)findViewById(R.id.BtnRegister);
        listView1=(ListView)findViewById(R.id.listView1);
        spinnerCity=(Spinner)findViewById(R.id.spinnerCity);
        spinnerArea=(Spinner)findViewById(R.id.spinnerArea);

        //create array list to display specification grid
        mGridDataSpec = new ArrayList<clsSpec>();
        tvloginHead=(TextView)findViewById(R.id.tvloginHead);
        spinnerMarital=(Spinner) findViewById(R.id.spinnerMarital);
        spinnerEducation=(Spinner)findViewById(R.id.spinnerEducation);
        spinnerOccupation=(Spinner)findViewById(R.id.spinnerOccupation);
        EdList=new ArrayList<String>();

        // The marital list has no "Select" entry, so a real value is always selected and the
        // register handler does not need to check it.
        List<String> list1 = new ArrayList<String>();
        list1.add("Un Married");
        list1.add("Married");
        list1.add("Divorced");
        list1.add("Widowed");
        // This local adapter shadows the adp1 field, which setcity reuses for the city spinner.
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, list1);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMarital.setAdapter(adp1);

        // "Select" at index 0 is the placeholder the register handler rejects for occupation.
        List<String> list2 = new ArrayList<String>();
        list2.add("Select");
        list2.add("Government Employee");
        list2.add("Private Employee");
        list2.add("Business");
        list2.add("Farmer");
        list2.add("Other");
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, list2);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOccupation.setAdapter(adp2);

        Bundle b = getIntent().getExtras();
        // Any Cat value other than "67" gets the bride heading.
        if (b.getString("Cat").equals("67")) {
            tvloginHead.setText("Add New Groom Profile");
        } else {
            tvloginHead.setText("Add New Bride Profile");
        }

        // The loop overwrites PartySrNo on every row, so with several logins stored the last row
        // read wins.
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
                // Education has no selected item when no categories have been loaded yet, because
                // its spinner then has no adapter; both that and the "Select" placeholder block
                // the save, as does "Select" for occupation.
                if(spinnerEducation.getSelectedItem()==null || spinnerEducation.getSelectedItem().toString().equals("Select"))
                {
                    Toast.makeText(getApplicationContext(), "Select Education.", Toast.LENGTH_LONG).show();
                }
                else if(spinnerOccupation.getSelectedItem().toString().equals("Select"))
                {
                    Toast.makeText(getApplicationContext(), "Select Occupation.", Toast.LENGTH_LONG).show();
                }
                else{
                    // collect "name-value" pairs from the specification list and the spinners
                    List<String> SpecList = new ArrayList<String>();
                    // getChildAt indexes only row views that currently exist, so reading every row
                    // relies on the whole list being laid out, which Setheight aims for by
                    // stretching the list to its full content height.
                    for (int i = 0; i < listView1.getCount(); i++) {
                        View v1 = listView1.getChildAt(i);
                        EditText et = (EditText) v1.findViewById(R.id.SpecValue);
                        TextView tv = (TextView) v1.findViewById(R.id.SpecName);
                        String SpecValue = et.getText().toString();
                        String SpecName = tv.getText().toString();
                        // For a row named "Height" with "5.6" typed in, this adds "Height-5.6".
                        SpecList.add(SpecName + "-" + SpecValue);
                    }
                    // The spinner values go last, under the three names parseResult removes from
                    // the row list, so each name appears once in the sent list.
                    SpecList.add("Marital Status" + "-" + spinnerMarital.getSelectedItem().toString());
                    SpecList.add("Education" + "-" + spinnerEducation.getSelectedItem().toString());
                    SpecList.add("Occupation" + "-" + spinnerOccupation.getSelectedItem().toString());
                    // UpdateProfile validates the text fields again before anything is sent.
                    UpdateProfile(SpecList);
                }
            }
        });

        // Category spinner used only by Getdirectory and onFetchCompleteData.
        spinner = (Spinner) findViewById(R.id.spinner);
        // The city and area tables must exist before setcity queries them; on a first run they are
        // empty, so the spinners start with empty lists.
        String MySQL = "CREATE TABLE IF NOT EXISTS tblcity(CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL);
        MySQL = "CREATE TABLE IF NOT EXISTS tblarea(Area VARCHAR NOT NULL,CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL);
        // setcity shows the cached cities at once; GetCity and GetArea start the refresh, and when
        // areas arrive onFetchCompleteDataArea calls setcity again to rebuild both spinners.
        setcity();
        GetCity();
        GetArea();
        try {
            // Records the starting position so only a later, different city choice triggers
            // setArea.
            iCurrentSelection = spinnerCity.getSelectedItemPosition();

            spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (iCurrentSelection != position) {
                        setArea(spinnerCity.getSelectedItem().toString());
                        iCurrentSelection = position;
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            ex.getMessage();

        }

        /*...create table tblGroomBrideSpec */
        MySQL = "CREATE TABLE IF NOT EXISTS tblGroomBrideSpec(SpecName VARCHAR NOT NULL);";
        // The table must exist both for the cached read below and for parseResult, which clears
        // and refills it in the background.
        db.execSQL(MySQL);
        // call for generting sepecification of groom/bride
        AsyncHttpTask asyncHttpTask=new AsyncHttpTask();
        // Runs the feed download and both SOAP calls off the UI thread; onPostExecute then
        // rebuilds the specification list from the new data.
        asyncHttpTask.execute(FEED_URL);

        selectImageButton=(Button)findViewById(R.id.selectImageButton);
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        // "MyPref" carries the Base64 photo from onActivityResult to UpdateProfile and Register.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // a photo picked for an earlier profile is not this one's
        editor.remove("Encodedstring");
        editor.commit();

        /*Read value from the sytem sqlite and display all section*/
        Cursor todoCursor1 = db.rawQuery("SELECT SpecName FROM tblGroomBrideSpec", null);
        // Rows cached from an earlier download are shown right away; AsyncHttpTask replaces them
        // when its reply is parsed.
        if (todoCursor1 != null) {
            if (todoCursor1.getCount() > 0) {
                todoCursor1.moveToFirst();
                do {
                    clsSpec Spec = new clsSpec();
                    String SpecName = todoCursor1.getString(todoCursor1.getColumnIndex("SpecName"));
                    Spec.setSpecName(SpecName);
                    mGridDataSpec.add(Spec);
                } while (todoCursor1.moveToNext());
            }
        }
        // Lets the EditText inside each row take focus so values can be typed into the list.
        listView1.setItemsCanFocus(true);
        mGridAdapterSpec = new adapterGroomBrideSpec(this, R.layout.activity_adaptergroombridespec, mGridDataSpec);
        // Setheight measures rows through mGridAdapterSpec directly, so it can run before the
        // adapter is attached to the list.
        Setheight();
        listView1.setAdapter(mGridAdapterSpec);
        MySQL = "CREATE TABLE IF NOT EXISTS tblEducationCategory(Name VARCHAR NOT NULL);";
        db.execSQL(MySQL);

        // "Select" and the adapter are added only when cached categories exist; otherwise the
        // education spinner waits for onPostExecute to give it the downloaded list.
        Cursor todoCursor3 = db.rawQuery("SELECT Name FROM tblEducationCategory", null);
        if (todoCursor3 != null) {
            if (todoCursor3.getCount() > 0) {
                EdList.add("Select");
                todoCursor3.moveToFirst();
                do {
                    EdList.add(todoCursor3.getString(todoCursor3.getColumnIndex("Name")));
                } while (todoCursor3.moveToNext());
                CheckAlready=true;
                ArrayAdapter<String> adp3 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, EdList);
                adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerEducation.setAdapter(adp3);
            }
        }
    }
    /**
     * Gives listView1 a fixed height equal to all its rows plus the dividers between them, so the
     * list shows every row without scrolling itself. Each row is built with getView and measured
     * at its natural size; for example three rows of 120 px with a 2 px divider give 360 + 2 × 2 =
     * 364 px.
     */
    public  void Setheight() {
        if (mGridAdapterSpec != null) {
            int numberOfItems = mGridAdapterSpec.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = mGridAdapterSpec.getView(itemPos, null, listView1);
                // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports the
                // height its content wants.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView1.getDividerHeight() *
                    (numberOfItems - 1);
            // Set list height.
            ViewGroup.LayoutParams params = listView1.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView1.setLayoutParams(params);
            listView1.requestLayout();
        }
    }

    /**
     * Rebuilds the city spinner from every row in tblcity and then the area spinner for whichever
     * city becomes selected. String.valueOf turns a null selection into the text "null", so an
     * empty city table gives an empty area list.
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
     * Sends the AddRegisteration call only after the form validates and the city, area and
     * specification data are all present; each missing piece shows a wait message and sends
     * nothing.
     */
    public void Register() {
        try {
            Log.d(TAG, "Registeration");
            if (!validate()) {
                return;
            }
            _RegisterButton.setEnabled(false);
            //verify City
            Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
            if (todoCursorCity != null) {
                if (todoCursorCity.getCount() <=0) {
                    Toast.makeText(getApplicationContext(),"Please wait till city loaded",Toast.LENGTH_LONG).show();
                    return;
                }
            }
            //verify Area
            Cursor todoCursorCityArea = db.rawQuery("SELECT * FROM tblarea", null);
            if (todoCursorCityArea != null) {
                if (todoCursorCityArea.getCount() <=0) {
                    Toast.makeText(getApplicationContext(),"Please wait till area loaded",Toast.LENGTH_LONG).show();
                    return;
                }
            }
            //verify Specificaiotn list
            if(mGridAdapterSpec.isEmpty())
            {
                Toast.makeText(getApplicationContext(),"Please wait till specification loaded",Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog stays up until onInsertData or onInsertFailure hides it.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            String methodName = "AddRegisteration";
            Bundle b = getIntent().getExtras();
            String CatId = b.getString("Cat");
            InsertData task=new InsertData(this);
            String status= getIntent().getExtras().getString("status");
            // Arguments are positional: method name, name, email, mobile, password, category,
            // photo (null when none was picked), server address and status.
            task.execute(methodName,_Name.getText().toString(),_emailText.getText().toString(),_MobileNo.getText().toString(),_passwordText.getText().toString(),CatId,pref.getString("Encodedstring", null),getResources().getString(R.string.mysqlserver),status);
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Builds a JSON body of the form {"clsCustomer":[{contact fields, City, Area, CatID, Status,
     * ReferenceContactSrNo, SpecList}]} and sends it with the AddNewProfile method name. The
     * button stays disabled and the dialog stays shown until the insert listener methods restore
     * them.
     */
    protected void UpdateProfile(List<String> SpecList) {
        if (!validate()) {
            return;
        }
        _RegisterButton.setEnabled(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        String methodName = "AddNewProfile";
        JSONObject jResult = new JSONObject();
        JSONArray jArray = new JSONArray();

        JSONObject jGroup = new JSONObject();
        try {
            // The Editable values are written as their text when the object is serialised.
            jGroup.put("szContactPersonName", _Name.getText());
            jGroup.put("iContactPersonMobile1", _MobileNo.getText());
            jGroup.put("szContactPersonEmail1", _emailText.getText());
            // With no photo picked, putting null removes the Image key, so the body then has no
            // Image field at all.
            jGroup.put("Image", pref.getString("Encodedstring", null));
            // City falls back to an empty string when no city is selected; Area does the same
            // through the null-pointer catch below.
            jGroup.put("City",spinnerCity.getSelectedItem()==null ? "" : spinnerCity.getSelectedItem().toString());
            try {
                jGroup.put("Area",spinnerArea.getSelectedItem().toString());
            } catch (NullPointerException e) {
                jGroup.put("Area","");
            }
            String CatId = getIntent().getExtras().getString("Cat");
            String Status = getIntent().getExtras().getString("status");
            jGroup.put("CatID", CatId);
            jGroup.put("Status", Status);
            // Only the "true" status sends the stored login's UserSrNo; every other status sends
            // "0".
            if(Status.equals("true"))
            {
                jGroup.put("ReferenceContactSrNo",PartySrNo);
            }
            else
            {
                jGroup.put("ReferenceContactSrNo","0");
            }

            // Each "name-value" string becomes one element, for example ["Height-5.6","Marital
            // Status-Married","Education-Graduate","Occupation-Farmer"].
            JSONArray list = new JSONArray(SpecList);
            jGroup.put("SpecList", list);
            jArray.put(jGroup);
            jResult.put("clsCustomer", jArray);
            String data = jResult.toString();
            InsertData task = new InsertData(this);
            // This activity is passed in as the listener, and it handles the outcome in
            // onInsertData or onInsertFailure.
            task.execute(methodName, data,getResources().getString(R.string.mysqlserver));


        } catch (JSONException e) {

        }
    }

    /**
     * Fills the category spinner from tbldirectory, with "Select Category" at index 0, and selects
     * the entry matching the Cat extra. When the table is empty it starts FetchDataDirectory
     * instead, and onFetchCompleteData stores and shows what arrives.
     */
    public void Getdirectory() {
        try {
            List<String> list = new ArrayList<String>();
            list.add(0, "Select Category");
            String MySQL = "CREATE TABLE IF NOT EXISTS tbldirectory(CatID VARCHAR NOT NULL,CatName VARCHAR NOT NULL,CatImage VARCHAR NOT NULL);";
            db.execSQL(MySQL);
            // SQL METHOD TO READ VALUES FROM THE EXISTING TABLE
            // ...with the data of the variable "c", a Cursor object.
            // ...here the table that has been created is accessed.

            Cursor todoCursor = db.rawQuery("SELECT CatID,CatName,CatImage FROM tbldirectory", null);
            if (todoCursor != null) {
                if (todoCursor.getCount() > 0) {
                    todoCursor.moveToFirst();
                    do {
                        list.add(todoCursor.getString(todoCursor.getColumnIndex("CatName")));
                    } while (todoCursor.moveToNext());

                    ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
                            android.R.layout.simple_list_item_1, list);
                    adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adp1);
                    Bundle b = getIntent().getExtras();
                    // getPosition compares the Cat extra with the category names, so it selects an
                    // entry only when that extra holds the name text.
                    spinner.setSelection(adp1.getPosition(b.getString("Cat")));
                } else {
                    String methodName = "GetDirectory";
                    FetchDataDirectory task = new FetchDataDirectory(this);
                    task.execute(methodName, null, null);

                }
            } else {
                String methodName = "GetDirectory";
                FetchDataDirectory task = new FetchDataDirectory(this);
                task.execute(methodName, null, null);

            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }
    /**
     * Starts the city download against the configured server; the rows are handled by
     * onFetchCompleteDataCity.
     */
    public void GetCity() {
        try {
            String methodName = "GetCity";
            FetchCity task = new FetchCity(this);
            task.execute(methodName, getResources().getString(R.string.mysqlserver));
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
    }
    /**
     * Starts the area download; onFetchCompleteDataArea stores the rows and refreshes both
     * spinners.
     */
    public void GetArea() {
        try {

            String methodName = "GetArea";
            FetchArea task = new FetchArea(this);
            task.execute(methodName,getResources().getString(R.string.mysqlserver));
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Opens a chooser for any app that returns an image. The crop and size extras are only
     * requests, which apps that do not support cropping ignore; if no app can handle the intent,
     * nothing happens.
     */
    public void selectImageFromGallery(){
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        galleryIntent.putExtra("crop", "true");
        galleryIntent.putExtra("aspectX", 0);
        galleryIntent.putExtra("aspectY", 0);
        galleryIntent.putExtra("outputX", 300);
        galleryIntent.putExtra("outputY", 300);

        // Start the Intent
        try {
            startActivityForResult(Intent.createChooser(galleryIntent, "Complete action using"), PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException ex) {
            // Do nothing for now
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // resultCode is not checked; any reply that carries data and this request code is passed
        // to Method.pickedPicture.
        if (data != null) {
            if(requestCode == PICK_IMAGE_REQUEST){
                Bitmap yourImage = Method.pickedPicture(this, data);
                if (yourImage != null) {
                    ImageView imageView = (ImageView)findViewById(R.id.imageView);
                    imageView.setImageBitmap(yourImage);
                    imageView.setVisibility(View.VISIBLE);

                    // convert from bitmap to byte array
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    yourImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    // get base64 encoded version of data
                    String encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    // commit writes synchronously, so the photo is saved before the user can press
                    // register.
                    editor.putString("Encodedstring", encodedString);
                    editor.commit();
                }
            }
        }
    }//end of onActivityResult

    /**
     * Checks name, email and mobile, sets an error on each failing field and returns false if any
     * fails. The two password fields are read here, but their values are not checked.
     */
    public boolean validate() {
        boolean valid = true;

        String Name = _Name.getText().toString();
        String email = _emailText.getText().toString();
        String mobile = _MobileNo.getText().toString();
        String password = _passwordText.getText().toString();
        String rePassword = _PasswordMatchText.getText().toString();

        if (Name.isEmpty()) {
            _Name.setError("enter name");
            valid = false;
        } else {
            _Name.setError(null);
        }
        if (email.isEmpty() ) {
            _emailText.setError("enter email id");
            valid = false;
        } else {
            _emailText.setError(null);
        }
        // This check runs after the empty check and overwrites its error, so an empty email ends
        // up showing "enter a valid email address".
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            _emailText.setError("enter a valid email address");
            valid = false;
        } else {
            _emailText.setError(null);
        }
        // Mobile is only checked for being non-empty; its digits and length are not checked.
        if (mobile.isEmpty()) {
            _MobileNo.setError("enter mobile no");
            valid = false;
        } else {
            _MobileNo.setError(null);
        }

        return valid;


    }
    /**
     * Saves each downloaded category into tbldirectory and shows the names, with "Select Category"
     * at index 0. It then rebuilds the area spinner for the fixed city "Pune", whatever city is
     * currently selected.
     */
    @Override
    public void onFetchCompleteData(List<clsCategory> data) {

        List<String> list = new ArrayList<String>();
        for (clsCategory object : data) {
            ContentValues value = new ContentValues();
            value.put("CatID", object.getCatID() );
            value.put("CatName", object.getCatName() );
            value.put("CatImage", object.getCatImage());
            list.add(object.getCatName());
            db.insert("tbldirectory", null, value);
        }

        list.add(0,"Select Category");
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
        setArea("Pune");
    }

    @Override
    public void onFetchFailureData(String msg) {

    }

    /**
     * Replaces tblcity with the downloaded names but does not touch the spinner; the city list on
     * screen changes only when onFetchCompleteDataArea calls setcity.
     */
    @Override
    public void onFetchCompleteDataCity(List<GetCity> data) {
        db.delete("tblcity", null, null);
        List<String> list = new ArrayList<String>();
        for (GetCity object : data) {
            ContentValues value = new ContentValues();
            value.put("CityName", object.getCityName() );
            db.insert("tblcity",null,value);
            list.add(object.getCityName());
        }
    }

    @Override
    public void onFetchFailureDataCity(String msg) {

    }

    /**
     * Replaces tblarea, storing each row's getCityID value in the CityName column that setArea
     * later compares against the selected city's text. It then calls setcity, which refreshes the
     * city spinner and the matching areas.
     */
    @Override
    public void onFetchCompleteDataArea(List<GetArea> data) {
        db.delete("tblarea", null, null);
        List<String> list = new ArrayList<String>();
        for (GetArea object : data){
            ContentValues value = new ContentValues();
            value.put("Area", object.getArea() );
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        db=openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        boolean	handled=false;
        try {
            switch (item.getItemId()) {

                case R.id.editprofile:
                    Intent in = new Intent(this, editprofile.class);
                    startActivity(in);
                    handled	= true;
                    break;
                case R.id.logout:
                    // Logout deletes every stored login row, so the next PartySrNo lookup finds
                    // nothing until a new login is saved.
                    db.delete("tbllogin", null, null);
                    Intent in1 = new Intent(this, Login.class);
                    startActivity(in1);
                    handled = true;
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
        return handled;
    }
    /**
     * Handles the code returned by the insert: "0" means the mobile number already exists, "-1" a
     * failed call, and any other value success. On success, a status of "true" opens the event
     * list in "dir" mode, and any other status returns to Login with an activation notice. Every
     * branch then hides the dialog and re-enables the button.
     */
    @Override
    public void onInsertData(String i) {
        if(i.equals("0"))
        {
            Toast.makeText(getApplicationContext(), "Mobile No already exist.", Toast.LENGTH_LONG).show();
        }
        else if(i.equals("-1"))
        {
            Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_LONG).show();
        }
        else {
            String status= getIntent().getExtras().getString("status");
            if(status.equals("true")) {
                Intent in = new Intent(this, showevent.class);
                in.putExtra("type","dir");
                startActivity(in);
                Toast.makeText(getApplicationContext(), "Profile Created Successfully.", Toast.LENGTH_LONG).show();
            }
            else {
                Intent in = new Intent(this, Login.class);
                startActivity(in);
                Toast.makeText(getApplicationContext(), "Profile Created. Contact to " + getResources().getString(R.string.companyname) + " for activate your account.", Toast.LENGTH_LONG).show();
            }
        }
        progressDialog.hide();
        _RegisterButton.setEnabled(true);
    }
    @Override
    public void onInsertFailure(String msg) {
        progressDialog.hide();
        _RegisterButton.setEnabled(true);
        Toast.makeText(getApplicationContext(), "Something went wrong. Check internet connection.", Toast.LENGTH_LONG).show();
    }
    /**
     * readLine drops line terminators, so lines are joined with nothing between them; "a\nb"
     * becomes "ab". The stream is closed only after reading finishes without an exception.
     */
    String streamToString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;

        }
        /* Close Stream */
        if (null != stream) {
            stream.close();
        }
        return result;
    }

    /**
     * Makes two SOAP 1.1 calls with .NET encoding to the mysqlserver address: GetGroomBrideSpec,
     * always with CatId "67", refills tblGroomBrideSpec and mGridDataSpec; GetEducationCategory
     * refills tblEducationCategory and EdList only while CheckAlready is false. Each call catches
     * its own exceptions, so a failure in one never stops the other. The result argument is not
     * read.
     */
    private void parseResult(String result) {
        SoapObject tmp;
        try {
            //First call for generating Bride/Groom Specfication
            String SOAP_ACTION = "http://tempuri.org/GetGroomBrideSpec";
            String OPERATION_NAME = "GetGroomBrideSpec";
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
            String CatId =  "67";

            Object response1;

            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CatId";
            request.addProperty(propertyInfo, CatId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

            androidHttpTransport.call(SOAP_ACTION, envelope);

            response1 = envelope.getResponse();

            SoapObject soap = (SoapObject) response1;
            // The list is replaced only after a reply arrives, so if the call throws earlier,
            // onPostExecute rebuilds the adapter from the previous list.
            mGridDataSpec = new ArrayList<clsSpec>();
            if (soap != null) {
                //Remove all record from sqlite table
                db.delete("tblGroomBrideSpec", null, null);
                for (int j = 0; j < soap.getPropertyCount(); j++) {
                    tmp = (SoapObject) soap.getProperty(j);

                    clsSpec newValues = new clsSpec();
                    newValues.setSpecName(tmp.getProperty("specification").toString());
                    // For a reply of Height, Education and Complexion, only Height and Complexion
                    // are kept, in both the list and the table.
                    if(!tmp.getProperty("specification").toString().equals("Marital Status") && !tmp.getProperty("specification").toString().equals("Education") && !tmp.getProperty("specification").toString().equals("Occupation")) {
                        mGridDataSpec.add(newValues);
                    }
                    if(!tmp.getProperty("specification").toString().equals("Marital Status") && !tmp.getProperty("specification").toString().equals("Education") && !tmp.getProperty("specification").toString().equals("Occupation")) {
                        ContentValues newVal = new ContentValues();
                        newVal.put("SpecName", tmp.getProperty("specification").toString());
                        db.insert("tblGroomBrideSpec", null, newVal);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        //for getting Education information

        if(CheckAlready==false) {
            try {
                //Second call for getting the education categories
                String SOAP_ACTION = "http://tempuri.org/GetEducationCategory";
                String OPERATION_NAME = "GetEducationCategory";
                String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
                String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);

                Object response1;

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

                androidHttpTransport.call(SOAP_ACTION, envelope);

                response1 = envelope.getResponse();

                SoapObject soap = (SoapObject) response1;
                // EdList is reset to just "Select" even when the reply is null, which leaves the
                // spinner with only the placeholder.
                EdList.clear();
                EdList.add("Select");
                if (soap != null) {
                    //Remove all record from sqlite table
                    db.delete("tblEducationCategory", null, null);
                    for (int j = 0; j < soap.getPropertyCount(); j++) {
                        tmp = (SoapObject) soap.getProperty(j);
                        EdList.add(tmp.getProperty("catname").toString());
                        ContentValues newVal = new ContentValues();
                        newVal.put("Name", tmp.getProperty("catname").toString());
                        db.insert("tblEducationCategory", null, newVal);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
    /**
     * Loads the areas whose CityName equals the given text through a bound parameter; with no
     * match, the area spinner gets an empty adapter.
     */
    protected void setArea(String City) {
        List<String> listArea = new ArrayList<String>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblarea where CityName=?", new String[]{String.valueOf(City)});
        if (todoCursorCity != null) {
            if (todoCursorCity.getCount() > 0) {
                todoCursorCity.moveToFirst();
                do {
                    listArea.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("Area")));
                } while (todoCursorCity.moveToNext());
            }
        }
        ArrayAdapter<String> adpArea = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, listArea);
        adpArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArea.setAdapter(adpArea);
    }
    /**
     * Runs the feed download and parseResult in the background, then applies the new specification
     * and education lists on the UI thread.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        /* Async Task doInBackground */
        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 on any exception or on a non-200 status; in that case onPostExecute changes
            // nothing and the cached rows remain shown.
            Integer result = 0;
            try {
                /*Create DefaultHTTPclient to execute HttpGet*/
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));

                // 200 represents HTTP OK
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    // parseResult catches its own errors, so a reachable feed yields 1 even when
                    // both SOAP calls fail.
                    parseResult(response);
                    result = 1; // Successful
                } else {
                    result = 0; //"Failed
                }
            } catch (Exception e) {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            /* Download complete. Lets update UI */

            try {
                // Rebuilds the specification list and re-measures its height; the education
                // adapter is replaced only when the categories did not already come from the local
                // table.
                if (result == 1) {
                    if(CheckAlready==false) {
                        ArrayAdapter<String> adp3 = new ArrayAdapter<String>(Registeration.this, android.R.layout.simple_list_item_1, EdList);
                        adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerEducation.setAdapter(adp3);
                    }
                    mGridAdapterSpec = new adapterGroomBrideSpec(Registeration.this, R.layout.activity_adaptergroombridespec, mGridDataSpec);
                    Setheight();
                    listView1.setAdapter(mGridAdapterSpec);
                }
            }
            catch (Exception ex)
            {
                ex.getMessage();
            }
        }
    }
}
