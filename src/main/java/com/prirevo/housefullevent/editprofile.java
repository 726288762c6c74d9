/*
 * Shows and edits the logged-in member's profile: name, email, mobile, photo, city and area,
 * marital status, education, occupation and a list of free specifications. The member number comes
 * from the local tbllogin table. City, area and education lists are cached in local SQLite tables
 * and are fetched from the server only when those tables are empty; the city and area callbacks
 * rewrite their tables and refill the spinners through setcity and setArea. AsyncHttpTask runs
 * parseResult off the UI thread, which calls the GetProfileDetails SOAP service and fills shared
 * fields that onPostExecute then copies into the views. Saving goes through UpdateProfile, which
 * writes local tblCustomer and tblCustomerSpec rows and then sends the same data as JSON through
 * InsertData.
 */
package com.prirevo.housefullevent;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

public class editprofile extends ActionBarActivity implements FetchDatalistenerProfile, insertDataListener,FetchDatalistenerCity,FetchDatalistenerArea
{
    /**
     * Log tag taken from GridViewActivity's class name, so messages from this screen's background
     * task are logged under that name.
     */
    private static final String TAG = GridViewActivity.class.getSimpleName();
    Button BtnLogout,BtnSpec,BtnUpdate,BtnUpdateSpec;
    LinearLayout LinearLayoutMain,LinearLayoutOuter;
    Button Btnbasic;
    ListView listView1 ;
    /**
     * Education choices with "Select" first, then category names, filled from tblEducationCategory
     * in onCreate or from the GetEducationCategory service in parseResult; the education adapter
     * is built on this list.
     */
    List<String> EdList;
    Spinner spinnerEducation,spinnerMarital,spinnerOccupation;
    TextView tvName,tvEmailid,tvmobile,tvCity,tvArea;
    Spinner spinner,spinnerArea;
    ArrayAdapter<String> adp1,adp2,adp3,adpM;
    SQLiteDatabase db;
    Cursor todoCursor;
    /**
     * Default only; onCreate replaces it with the databasename string resource before opening the
     * database.
     */
    String DB_NAME="sysdbNGOCOnnect8.db";
    /*
       Progress bar parameters
    */
    private ProgressBar progressBar;
    /*
       Request URL.
    */
    private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
    //Profile image view
    ImageView imageView;
    /*
       Root context
    */
    private Context mContext;
    /*
        Grid data for profile specifications
     */
    private ArrayList<clsSpec> mGridDataSpec;
    /*
        Grid data for Customer details (Name,mobile etc.)
     */
    private ArrayList<GetCustomer> GridCustomerNew;
    /*
       Profile Specification grid view adapter.
     */
    private ProfileSpecificationAdapter mGridAdapterSpec;
    /*
        Initially selected position of the city spinner
     */
    int iCurrentSelection;

    Button selectImageButton;
    /**
     * Request code sent by selectImageFromGallery and checked in onActivityResult; both places
     * must use the same value.
     */
    private int PICK_IMAGE_REQUEST = 1;
    private static final int PICK_IMAGE = 1;
    /**
     * Preferences file MyPref, cleared in onCreate; onActivityResult stores the encoded photo
     * under Encodedstring through editor, and UpdateProfile reads it back from pref.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ArrayList<GetCity> mGridDataCity;
    /**
     * Member number from the UserSrNo column of tbllogin; it keys the photo URL, the
     * GetProfileDetails request and the local tblCustomer and tblCustomerSpec rows.
     */
    String PartySrNo="";
    /**
     * True when onCreate found education categories in the local table; parseResult then skips the
     * GetEducationCategory call and onPostExecute keeps the adapter that onCreate set.
     */
    boolean CheckAlready=false;
    /*
      Index variables used for Spinner
     */
    int  IndexM=0,IndexC=0,IndexO=0;
    /*
      The member's own city, area and education, as GetProfileDetails gives them
     */
    String ProfileCity="",ProfileArea="",ProfileEducation="";
    /**
     * Builds the screen, fills the spinners from fixed lists and local tables, starts any city or
     * area download the local tables need, and starts AsyncHttpTask for the profile. The marital
     * and occupation adapters are created before the task starts because parseResult, running in
     * the background, looks up positions in adpM and adp2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        //Database creation
        DB_NAME= getResources().getString(R.string.databasename);
        db=openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        //creating Toolbar through code.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        //FEED_URL assigning from string.xml file
        FEED_URL = getResources().getString(R.string.feedUrl);
        tvName=(TextView)findViewById(R.id.txtName);
        tvmobile=(TextView)findViewById(R.id.txtMobile);
        tvEmailid=(TextView)findViewById(R.id.txtEmailID);
        BtnUpdate=(Button)findViewById(R.id.BtnRegister);
        listView1 = (ListView)findViewById(R.id.listView1);
        spinner = (Spinner)findViewById(R.id.spinner);
        spinnerArea = (Spinner)findViewById(R.id.spinnerArea);
        Btnbasic=(Button)findViewById(R.id.BtnBasic);
        BtnSpec=(Button)findViewById(R.id.BtnSpec);
        //Specification Update button
        BtnUpdateSpec=(Button)findViewById(R.id.BtnUpdateSpec);
        //Main linear layout
        LinearLayoutMain=(LinearLayout)findViewById(R.id.LinearLayoutMain);
        //Other information linear layout
        LinearLayoutOuter=(LinearLayout)findViewById(R.id.LinearLayoutOuter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageView=(ImageView)findViewById(R.id.imageView);
        GridCustomerNew=new ArrayList<>() ;
        mGridDataSpec=new ArrayList<>() ;
        spinnerMarital = (Spinner)findViewById(R.id.spinnerMarital);
        spinnerEducation = (Spinner)findViewById(R.id.spinnerEducation);
        spinnerOccupation= (Spinner)findViewById(R.id.spinnerOccupation);
        EdList = new ArrayList<>();

        //getting party sr. number
        todoCursor = db.rawQuery("SELECT emailid,UserSrNo FROM tbllogin", null);
        // If tbllogin has several rows, the loop keeps overwriting PartySrNo, so the last row read
        // wins; with no rows it stays empty and the photo URL and requests below use an empty
        // member number.
        if(todoCursor != null)
        {
            if  (todoCursor.getCount()>0)
            {
                todoCursor.moveToFirst();
                do
                {
                    PartySrNo=todoCursor.getString(todoCursor.getColumnIndex("UserSrNo"));
                }
                while(todoCursor.moveToNext());
            }
        }

        //Marital Combo box
        List<String> listN;
        listN = new ArrayList<>();
        // There is no "Select" entry here, so position 0 is "Un Married"; IndexM defaults to 0
        // until parseResult replaces it with the stored status's position.
        listN.add("Un Married");
        listN.add("Married");
        listN.add("Divorced");
        listN.add("Widowed");
        adpM = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, listN);
        adpM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMarital.setAdapter(adpM);

        //Occupation Combo box
        List<String> list1;
        list1 = new ArrayList<>();
        // Position 0 is the "Select" placeholder that the update button rejects; parseResult maps
        // a stored occupation to its position through adp2.
        list1.add("Select");list1.add("Government Employee");list1.add("Private Employee");list1.add("Business");list1.add("Farmer");list1.add("Other");
        adp2 = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, list1);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOccupation.setAdapter(adp2);

        //Education Spinner check Data Exist.
        String MySQL = "CREATE TABLE IF NOT EXISTS tblEducationCategory(Name VARCHAR NOT NULL);";
        // Creating the table first lets the query below run on a fresh install; an empty result
        // leaves CheckAlready false, so the categories are downloaded in parseResult instead.
        db.execSQL(MySQL);
        todoCursor = db.rawQuery("SELECT Name FROM  tblEducationCategory", null);
        if(todoCursor != null )
        {
            if(todoCursor.getCount()>0)
            {
                EdList.add("Select");
                todoCursor.moveToFirst();
                do
                {
                    EdList.add(todoCursor.getString(todoCursor.getColumnIndex("Name")));
                }
                while(todoCursor.moveToNext());

                CheckAlready=true;
                //Education Combo box
                adp3 = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, EdList);
                adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerEducation.setAdapter(adp3);

            }
        }

        //Load image from server
        String url = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/Profile/" + PartySrNo +".Jpeg";
        // Memory and network caching are both switched off so a photo replaced on the server is
        // fetched again; onPostExecute later loads the URL chosen in parseResult, which may be a
        // default picture, into the same view.
        Picasso.with(editprofile.this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
        selectImageButton = (Button)findViewById(R.id.selectImageButton);
        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        List<String> list;

        list = new ArrayList<>();
        String MySQL1 = "CREATE TABLE IF NOT EXISTS tblcity(CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL1);
        MySQL1 = "CREATE TABLE IF NOT EXISTS tblarea(Area VARCHAR NOT NULL,CityName VARCHAR NOT NULL);";
        db.execSQL(MySQL1);

        // Each flag turns true when its table has at least one row. Example: with cities cached
        // but no areas, setcity is skipped here and only GetArea runs; onFetchCompleteDataArea
        // then calls setcity once the areas are stored.
        boolean ExistCity=false,ExistArea=false;
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
        if(todoCursorCity != null)
        {
            if (todoCursorCity.getCount()>0)
            {
                ExistCity=true;
            }
        }
        todoCursorCity = db.rawQuery("SELECT * FROM tblarea", null);
        if(todoCursorCity != null)
        {
            if (todoCursorCity.getCount()>0)
            {
                ExistArea=true;
            }
        }

        if (ExistCity && ExistArea)
        {
            setcity();
        }

        if (ExistCity==false)
        {
            GetCity();

        }

        if (ExistArea==false)
        {
            GetArea();

        }


        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Clearing the preferences drops any Encodedstring left from an earlier visit, so a save
        // sends a photo only if one was picked on this screen.
        editor.clear();
        editor.commit();

        //Call AsyncHttpTask for profile related data.
        new AsyncHttpTask().execute(FEED_URL);

        // Shown while the profile loads; onPostExecute hides it after filling the views or showing
        // the failure toast.
        progressBar.setVisibility(View.VISIBLE);

        // This is the position before any profile data arrives: 0 when cached cities filled the
        // spinner, or Spinner's invalid position when it has no items. setcity overwrites it with
        // the member's city position.
        iCurrentSelection = spinner.getSelectedItemPosition();
        //spinner selection event
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Areas are reloaded only for a position other than iCurrentSelection, so the
                // selection callback for the member's own city, set by setcity, does not replace
                // the preselected area with an unselected list. The value is not updated here, so
                // choosing that same city again later also skips the reload.
                if (iCurrentSelection != pos) {
                    setArea(spinner.getSelectedItem().toString(),"");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
        BtnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Both checks compare the current choice against the "Select" placeholder at
                // position 0 of the education and occupation lists.
                if (spinnerEducation.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Select Education.", Toast.LENGTH_LONG).show();
                } else if (spinnerOccupation.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(getApplicationContext(), "Select Occupation.", Toast.LENGTH_LONG).show();
                } else {
                    List<String> SpecList = new ArrayList<>();
                    // Each row becomes "name-value", the format UpdateProfile splits back at the
                    // first hyphen; a row with an empty description gives "Height-".
                    for (int i = 0; i < listView1.getCount(); i++) {
                        //accessing item of listview, which keeps what was typed in its row
                        clsSpec item = (clsSpec) listView1.getItemAtPosition(i);
                        SpecList.add(item.getSpecName() + "-" + item.getSpecDesc());
                    }

                    // These three entries use the names parseResult looks for, so on the next load
                    // they go back into the spinners rather than into the specification list.
                    SpecList.add("Marital Status" + "-" + spinnerMarital.getSelectedItem().toString());
                    SpecList.add("Education" + "-" + spinnerEducation.getSelectedItem().toString());
                    SpecList.add("Occupation" + "-" + spinnerOccupation.getSelectedItem().toString());
                    UpdateProfile(SpecList, PartySrNo);
                    }
            }
        });

        // Saves only the specification rows; unlike the basic update, it adds no marital,
        // education or occupation entries and skips the placeholder checks.
        BtnUpdateSpec.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    List<String> SpecList;
                        SpecList = new ArrayList<>();
                        for (int i = 0; i < listView1.getCount(); i++)
                        {
                            //accessing item of listview, which keeps what was typed in its row
                            clsSpec item = (clsSpec) listView1.getItemAtPosition(i);
                            SpecList.add(item.getSpecName() + "-" + item.getSpecDesc());
                        }
                        UpdateProfile(SpecList, PartySrNo);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        // The two tab buttons swap which layout is visible and which button carries the selected
        // background.
        Btnbasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayoutMain.setVisibility(View.VISIBLE);
                LinearLayoutOuter.setVisibility(View.GONE);
                Btnbasic.setBackgroundResource(R.drawable.selectedtab);
                BtnSpec.setBackgroundResource(R.drawable.tabbuttonstyle);
            }
        });

        BtnSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinearLayoutMain.setVisibility(View.GONE);
                // The specification layout is shown only when the list has rows; with none,
                // LinearLayoutOuter keeps whatever visibility it had while the main layout is
                // hidden.
                if (listView1.getCount()>0)
                {
                LinearLayoutOuter.setVisibility(View.VISIBLE);}
                Btnbasic.setBackgroundResource(R.drawable.tabbuttonstyle);
                BtnSpec.setBackgroundResource(R.drawable.selectedtab);
            }
        });
    }


    /**
     * Starts a FetchCity task with the operation name and the server address from resources and
     * hands it this activity, which implements FetchDatalistenerCity; onFetchCompleteDataCity is
     * where a received city list is stored. Exceptions raised while starting the task are dropped.
     */
    public void GetCity()
    {
        try
        {
            String[] param = {"GetCity", getResources().getString(R.string.mysqlserver)};
            FetchCity task = new FetchCity(editprofile.this);
            task.execute(param);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same pattern as GetCity for areas; a received list is stored in onFetchCompleteDataArea.
     */
    public void GetArea()
    {
        try {
            String[] param = {"GetArea", getResources().getString(R.string.mysqlserver)};
            FetchArea task = new FetchArea(editprofile.this);
            task.execute(param);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills the area spinner with the tblarea rows whose CityName column equals City, in query
     * order, then selects Area when one is given. An empty Area leaves the adapter's first entry
     * selected, and a city with no rows gives an empty spinner. Example: City "A" with rows A1 and
     * A2 and Area "A2" selects position 1.
     */
    protected void setArea(String City,String Area) {

        List<String> listArea = new ArrayList<>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblarea where CityName=?", new String[]{City});
        if(todoCursorCity != null)
        {
            if (todoCursorCity.getCount()>0)
            {
                todoCursorCity.moveToFirst();
            do
            {
             listArea.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("Area")));
            }
            while(todoCursorCity.moveToNext());
            }
        }

        ArrayAdapter<String> adpArea = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, listArea);
        adpArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArea.setAdapter(adpArea);
        if (Area.equals("")==false){
            spinnerArea.setSelection(adpArea.getPosition(Area));
        }
    }

    /**
     * Saves the profile in two steps: first the local tables, then the server through InsertData.
     * One JSON object of the form {"clsCustomer":[{...}]} carries member number, name, mobile,
     * photo, city, area, a fixed CatID of "1" and the SpecList strings. A failure in the local
     * step is swallowed and the upload still runs; a JSONException while building the object skips
     * both steps.
     */
    protected void UpdateProfile(List<String> SpecList,String PartySrNo)
    {

        progressBar.setVisibility(View.VISIBLE);
            JSONObject jResult = new JSONObject();
            JSONArray jArray = new JSONArray();
            try {

                JSONObject jGroup = new JSONObject();
                jGroup.put("iszPartyContactSrNo", PartySrNo);
                jGroup.put("szContactPersonName",  tvName.getText());
                jGroup.put("iContactPersonMobile1", tvmobile.getText());
                // With no photo picked on this screen, pref gives null, and org.json's put removes
                // the key for a null value, so the request then carries no Image field.
                jGroup.put("Image",pref.getString("Encodedstring",null));
                // A spinner with no items has no selection, so an empty string is sent in that
                // case.
                jGroup.put("City", spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString());
                jGroup.put("Area", spinnerArea.getSelectedItem() == null ? "" : spinnerArea.getSelectedItem().toString());
                jGroup.put("CatID", "1");

                JSONArray list = new JSONArray(SpecList);
                jGroup.put("SpecList", list);
                jArray.put(jGroup);
                jResult.put("clsCustomer", jArray);
                String data = jResult.toString();
                String[] param = {"UpdateProfile", data, getResources().getString(R.string.mysqlserver)};

                try
                {
                    /*
                      Sqllite Update Table tblCustomer
                     */
                      String Q = "Update tblCustomer SET Name=?, Mobile=?, " +
                      "CityName=?,Area=?" +
                      " where CustID="+PartySrNo+";";
                      // City and Area are read back from jGroup so the local row gets exactly the
                      // values sent to the server, empty strings included.
                      db.execSQL(Q, new Object[]{tvName.getText().toString(), tvmobile.getText().toString(),
                              jGroup.getString("City"), jGroup.getString("Area")});
                    /*
                        Loop for list of spec
                     */
                    Boolean check=false;
                    for(int i =0;i< SpecList.size();i++)
                    {
                        check=false;
                        // Limit 2 splits at the first hyphen only: "Marital Status-Married" gives
                        // ["Marital Status","Married"], "Height-" gives ["Height",""], and
                        // "Diet-Non-veg" keeps "Non-veg" whole. A name that itself holds a hyphen,
                        // such as "Blood-Group-O", is cut to "Blood".
                        String [] arr = SpecList.get(i).split("-", 2);
                        // check becomes true when any row already exists for this member and name.
                        // That choice of update over insert means repeated saves add no new row
                        // for a name already stored.
                        Cursor todoCursorSpec = db.rawQuery("SELECT * FROM tblCustomerSpec where CustID="+PartySrNo+" AND SpecName=?", new String[]{arr[0]});
                        if(todoCursorSpec != null)
                        {
                            if (todoCursorSpec.getCount()>0)
                            {
                                todoCursorSpec.moveToFirst();
                                do
                                {
                                    check=true;
                                }
                                while(todoCursorSpec.moveToNext());

                            }
                        }
                        if (check)
                        {
                            Q = "Update tblCustomerSpec SET SpecValue =?" +
                             " where CustID="+PartySrNo+" AND SpecName=?;";
                           db.execSQL(Q, new Object[]{arr[1], arr[0]});
                        }
                        else
                        {
                           ContentValues values = new ContentValues();
                           values.put("CustID",PartySrNo);
                           values.put("SpecName",arr[0]);
                           values.put("SpecValue",arr[1]);
                           db.insert("tblCustomerSpec", null, values);
                        }
                    }

               } catch (Exception ex)
                {
                    ex.getMessage();
                }
                //Updating profile values to server
                InsertData task = new InsertData(editprofile.this);
                task.execute(param);

            } catch (JSONException ignored) {

            }

        }

    /**
     * Asks for any image through a chooser. The crop extras request a 300 by 300 output but are
     * plain intent extras that take effect only in an app that reads them. The result returns to
     * onActivityResult under PICK_IMAGE_REQUEST; if no app can handle the request, the exception
     * is dropped and nothing happens.
     */
    public  void selectImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Complete action using"),PICK_IMAGE_REQUEST);
        } catch (ActivityNotFoundException e) {

        }
    }


    /**
     * Only the request code and a non-null data intent are checked. Method.pickedPicture turns the
     * returned data into a bitmap, and a null bitmap leaves the photo and preferences unchanged.
     * Otherwise the picture is shown at once and then stored, encoded, under Encodedstring, where
     * UpdateProfile picks it up at the next save.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST && data != null) {
            Bitmap bitmap = Method.pickedPicture(this, data);
            if (bitmap != null) {
                ImageView imageView = (ImageView) findViewById(R.id.imageView);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the encoder ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream .toByteArray();
                // Base64.DEFAULT wraps its output in lines, so the stored string contains line
                // breaks.
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                editor.putString("Encodedstring",encoded);
                editor.commit();
            }
        }
    }

    /**
     * Inflates R.menu.menu; returning true lets the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * The editprofile item starts a fresh copy of this screen on top of the current one. Logout
     * deletes every tbllogin row before opening Login, so this screen reads no member number until
     * tbllogin is filled again. Any exception makes the method return false; other items go to the
     * base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean status=true;
        try
        {
            switch (item.getItemId())
            {
                case R.id.editprofile:
                {
                    final Intent intent = new Intent(this, editprofile.class);
                    startActivity(intent);
                }
                break;
                case R.id.logout:
                {
                    db.delete("tbllogin",null,null);
                    final Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                }
                break;
                default:
                    status =super.onOptionsItemSelected(item);
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
            status=false;
        }
        return status;
    }


    @Override
    public void onFetchCompleteData(List<GetCustomer> data) {
        for (GetCustomer object : data)
        {
            tvName.setText(object.getSzContactPersonName());
            tvEmailid.setText(object.getSzContactPersonEmail1());
            tvmobile.setText(object.getiContactPersonMobile1());
        }
    }

    @Override
    public void onFetchFailureData(String msg) {

    }

    @Override
    public void onInsertData(String i) {
        if(i.equals("-1")){
            Toast.makeText(getApplicationContext(),"Something went wrong. Check internet connection.",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(),"Profile Updated Successfully.",Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onInsertFailure(String msg) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(),"Something went wrong. Check internet connection.",Toast.LENGTH_SHORT).show();
    }


    /**
     * Loads the profile in two phases. doInBackground does the network work and fills the shared
     * fields through parseResult; onPostExecute, on the UI thread, copies those fields into the
     * views. The result is 1 after a status-200 response and 0 otherwise, including on any
     * exception. parseResult catches its own errors, so a failed SOAP call still yields 1.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer>
    {

        @Override
        protected Integer doInBackground(String... params)
        {
            Integer result = 0;
            HttpResponse httpResponse;
            try {
                // Create Apache HttpClient
                HttpClient httpclient = new DefaultHttpClient();
                // HttpGet
                HttpGet httpGet = new HttpGet(params[0]);
                //makes call for fetching results
                httpResponse = httpclient.execute(httpGet);
                // receive response as inputStream
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    //input stream to return the response
                    String response = streamToString(httpResponse.getEntity().getContent());
                    //Parse result.
                    parseResult(response);
                    result = 1;

                } else {
                    result = 0;
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            try {

            //Download complete. Lets update UI
            if (result == 1) {

                //Just set adopter 1 time.
                if (CheckAlready==false) {
                    // When onCreate found no cached categories, the education adapter is built
                    // here on EdList, which parseResult has just filled.
                    ArrayAdapter<String> adp3 = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, EdList);
                    adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerEducation.setAdapter(adp3);
                }

                // For each record, the member's city and area are stored before setcity runs so it
                // can select them, and the photo URL from parseResult is loaded; that URL is
                // either the member's own file or a default.
                for (GetCustomer data: GridCustomerNew)
                {
                    tvName.setText(data.getSzContactPersonName());
                    tvEmailid.setText(data.getSzContactPersonEmail1());
                    tvmobile.setText(data.getiContactPersonMobile1());
                    String City = data.getCity();
                    String Area = data.getArea();
                    ProfileCity = City;
                    ProfileArea = Area;
                    setcity();
                    String url = data.getImage();
                    //Fetch image from server
                    Picasso.with(editprofile.this).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView);
                }
                // adpM.getPosition gave -1 for a marital status not in the list, so negative
                // indexes are skipped and the spinner keeps its current choice. Example: "Married"
                // maps to 1.
                if (IndexM >= 0)
                {
                    spinnerMarital.setSelection(IndexM);
                }
                // Education is matched here rather than in parseResult because parseResult
                // downloads the categories only after reading the profile; an unknown value gives
                // -1 and is skipped.
                IndexC=EdList.indexOf(ProfileEducation);
                if (IndexC>=0)
                {
                    spinnerEducation.setSelection(IndexC);
                }
                if (IndexO>=0)
                {
                    spinnerOccupation.setSelection(IndexO);
                }


                    // setItemsCanFocus lets focusable views inside each row take focus. The
                    // adapter is built on mGridDataSpec, whose items the update buttons read back
                    // through getItemAtPosition.
                    listView1.setItemsCanFocus(true);
                    mGridAdapterSpec = new ProfileSpecificationAdapter(editprofile.this, R.layout.activity_profile_specification_adapter, mGridDataSpec);
                    listView1.setAdapter(mGridAdapterSpec);

                }
            else{
                Toast.makeText(editprofile.this, "Failed to get your details, check your internet connection!", Toast.LENGTH_SHORT).show();
            }
            progressBar.setVisibility(View.GONE);
        }
        catch (Exception ex){ex.getMessage();}
        }
    }
    /**
     * Sends a HEAD request and returns true only on HTTP 200. Any other status, a redirect
     * included because redirects are not followed, and any exception give false.
     * setFollowRedirects is a static setting, so it changes the default for every
     * HttpURLConnection the process opens afterwards. The method does network I/O and is called
     * from parseResult on the background thread.
     */
    public static boolean exists(String URLName)
    {
        boolean result=false;
        try {

            HttpURLConnection.setFollowRedirects(false);

            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();

            con.setRequestMethod("HEAD");

            if ((con.getResponseCode() == HttpURLConnection.HTTP_OK))
            {
                result=true;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    //for City Combo box
    public void setcity()
    {
        // Rebuilds the city spinner from tblcity, selects the member's city when ProfileCity is
        // among the entries, and fills areas for whichever city ends up selected. ProfileCity is
        // empty until onPostExecute sets it, so earlier calls keep position 0 with no area
        // preselected. With an empty table the selection is null and String.valueOf turns it into
        // the text "null" for the area query.
        List<String> list;
        list = new ArrayList<>();

        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
        if(todoCursorCity != null)
        {
            if (todoCursorCity.getCount()>0)
            {
                todoCursorCity.moveToFirst();
                do
                {
                    list.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("CityName")));
                }
                while(todoCursorCity.moveToNext());
            }
        }

        adp1 = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, list);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
        // the member's own city and area, once GetProfileDetails has given them
        String Area = "";
        if (adp1.getPosition(ProfileCity) >= 0)
        {
            // Storing the position before setSelection lets the spinner listener recognise the
            // callback for this position and leave the preselected area in place.
            iCurrentSelection = adp1.getPosition(ProfileCity);
            spinner.setSelection(iCurrentSelection);
            Area = ProfileArea;
        }
        setArea(String.valueOf(spinner.getSelectedItem()), Area);
    }
//for area
    protected void setArea(String City)
    {

        // Works like the two-argument setArea with no area to select: it fills the area spinner
        // from the tblarea rows for City and leaves the first entry selected.
        List<String> listArea = new ArrayList<>();
        Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblarea where CityName=?", new String[]{City});
        if(todoCursorCity != null )
        {
            if (todoCursorCity.getCount()>0)
            {
                todoCursorCity.moveToFirst();
                do
                {
                    listArea.add(todoCursorCity.getString(todoCursorCity.getColumnIndex("Area")));
                }
                while(todoCursorCity.moveToNext());
            }
        }
        ArrayAdapter<String> adpArea = new ArrayAdapter<>(editprofile.this, android.R.layout.simple_list_item_1, listArea);
        adpArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArea.setAdapter(adpArea);
    }

    /**
     * Replaces every tblcity row with the received cities, then calls setcity so the spinner and
     * the area list show the new table. An empty list leaves the table empty, so the next onCreate
     * requests cities again.
     */
    @Override
    public void onFetchCompleteDataCity(List<GetCity> data) {
        db.delete("tblcity",null,null);
        List<String> list;
        list = new ArrayList<>();
        for (GetCity object : data)
        {
            ContentValues value = new ContentValues();
            value.put("CityName",object.getCityName());
            db.insert("tblcity",null,value);
            list.add(object.getCityName());
        }
        setcity();
    }

    @Override
    public void onFetchFailureDataCity(String msg) {

    }

    /**
     * Replaces every tblarea row, storing each area under the value from getCityID in the CityName
     * column that setArea filters on, then refreshes the spinners through setcity.
     */
    @Override
    public void onFetchCompleteDataArea(List<GetArea> data) {
        db.delete("tblarea",null,null);
        List<String> list;
        list = new ArrayList<>();
        for (GetArea object : data)
        {
            ContentValues value = new ContentValues();
            value.put("Area",object.getArea());
            value.put("CityName",object.getCityID());
            db.insert("tblarea", null, value);
        }
        setcity();
    }

    @Override
    public void onFetchFailureDataArea(String msg) {

    }
    // Convert result to string
    String streamToString(InputStream stream) throws IOException
    {
        // Joins the lines with no separator, so line breaks in the body are dropped; the stream is
        // closed once reading ends.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
        {
            result += line;
        }
        // Close stream
        if (null != stream)
        {
            stream.close();
        }
        return result;
    }

    /**
     * Runs on the background thread inside doInBackground and makes up to two SOAP calls to the
     * mysqlserver address: GetProfileDetails for this member and, when CheckAlready is false,
     * GetEducationCategory. It refills GridCustomerNew and mGridDataSpec and sets IndexM, IndexO
     * and ProfileEducation, all read later by onPostExecute. Each call has its own catch, so a
     * profile failure still lets the category call run.
     */
    private void parseResult(String result)
    {
        try {
            String SOAP_ACTION = "http://tempuri.org/GetProfileDetails";
            String OPERATION_NAME = "GetProfileDetails";
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);


            Object response;
            int j;

            // Create request
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

            // Property which holds input parameters

            PropertyInfo propertyInfo = new PropertyInfo();

            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ConPartySrNo";
            // The member number goes out as the string parameter ConPartySrNo.
            request.addProperty(propertyInfo, PartySrNo);


            // Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 write the request in the form that .NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Create HTTP call object
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

            //Invoke web service
                httpTransport.call(SOAP_ACTION, envelope);
            // Get the response
                response = envelope.getResponse();
            SoapObject soap = (SoapObject) response;
            // Both lists are cleared only after the call has returned, so a failed call leaves
            // them as they were; a failure inside the loop keeps the records read so far.
            GridCustomerNew.clear();
            mGridDataSpec.clear();
            if(soap!=null){
                for (j=0;j<soap.getPropertyCount();j++)
                {
                    SoapObject tmp=(SoapObject) soap.getProperty(j);
                    GetCustomer newValues = new GetCustomer();
                    newValues.setIszPartyContactSrNo(tmp.getProperty("iszPartyContactSrNo").toString());
                    newValues.setSzContactPersonName(tmp.getProperty("szContactPersonName").toString());
                    //Check image upload on server or not.
                    String url = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/Profile/" + tmp.getProperty("iszPartyContactSrNo").toString() +".Jpeg";
                    // exists makes a HEAD request for the member's own photo. When the photo is
                    // missing, a default picture is used: women.png when CatID is "68",
                    // profile.Jpeg otherwise.
                    boolean bResponse = exists(url);
                    if (bResponse==false){
                        if (tmp.getProperty("CatID").toString().equals("68"))
                        {
                            url = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/Profile/women.png";
                        }
                        else
                        {
                            url = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/Profile/profile.Jpeg";
                        }
                    }
                    newValues.setImage(url);
                    newValues.setSzContactPersonEmail1(tmp.getProperty("szContactPersonEmail1").toString());
                    newValues.setiContactPersonMobile1(tmp.getProperty("iContactPersonMobile1").toString());
                    newValues.setCity(tmp.getProperty("City").toString());
                    newValues.setArea(tmp.getProperty("Area").toString());
                    newValues.setCatID(tmp.getProperty("CatID").toString());

                    // The specification list is read by position, as property 8 of the record,
                    // while the other fields are read by name; if the service changed the order of
                    // its fields, this cast would fail.
                    SoapObject obj2=(SoapObject)tmp.getProperty(8);
                    clsSpec value;
                    List<String> listSpec = new ArrayList<>();
                    for (int i = 0; i < obj2.getPropertyCount(); i++) {
                        SoapObject ObjSpec = (SoapObject) obj2.getProperty(i);
                        value=new clsSpec();
                        String SpecName =  ObjSpec.getProperty("specification").toString();
                        String Specvalue =  ObjSpec.getProperty("value").toString();
                        value.setSpecName(SpecName);
                        value.setSpecDesc(Specvalue);
                        value.setCustID(tmp.getProperty("iszPartyContactSrNo").toString());

                        // Three specification names feed the spinners instead of the list. Marital
                        // status and occupation become adapter positions, -1 when the value is not
                        // in the list. Education is kept as text because EdList may still change
                        // below. Every other name goes into mGridDataSpec for the list view.
                        if (SpecName.equals("Marital Status")) {
                            IndexM=adpM.getPosition(Specvalue);
                        }
                        else if (SpecName.equals("Education"))
                        {
                            ProfileEducation=Specvalue;

                        }

                        else if (SpecName.equals("Occupation"))
                        {
                            IndexO=adp2.getPosition(Specvalue);

                        }

                        else{
                            mGridDataSpec.add(value);

                        }
                    }
                    GridCustomerNew.add(newValues);
                }

            }
        }
        catch (Exception e)
        {
            e.getMessage();
        }

        // Runs only when onCreate found no cached categories.
        if (CheckAlready==false) {
        //Call for Education Category List.
        try
        {
            String SOAP_ACTION = "http://tempuri.org/GetEducationCategory";
            String OPERATION_NAME = "GetEducationCategory";
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);

            Object response;
            int j;

            // Create request
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

            // Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // Create HTTP call object
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

            //Invoke web service
            httpTransport.call(SOAP_ACTION, envelope);
            // Get the response
            response = envelope.getResponse();
            SoapObject soap = (SoapObject) response;
            // EdList is reset to the placeholder before the result is read, so a null response
            // leaves only "Select". The local table is replaced only when a response arrived, and
            // names are inserted in the same order as the spinner shows them.
            EdList.clear();
            EdList.add("Select");
            if (soap != null) {
                db.delete("tblEducationCategory", null, null);
                for (j = 0; j < soap.getPropertyCount(); j++) {
                    SoapObject tmp = (SoapObject) soap.getProperty(j);
                    EdList.add(tmp.getProperty("catname").toString());
                    ContentValues newVal = new ContentValues();
                    newVal.put("Name", tmp.getProperty("catname").toString());
                    //insert into local DB tblEducationCategory.
                    db.insert("tblEducationCategory", null, newVal);
                }
            }
        }
            catch (Exception e)
            {
                e.getMessage();
            }
        }

    }
}
