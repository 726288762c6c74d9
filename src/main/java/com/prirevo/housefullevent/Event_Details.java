/*
 * Shows one event's details from the values in the launching intent's extras, and lets the user
 * subscribe to the organizer or the event and book tickets. onCreate fills text views, a map page
 * and a description page from those extras, then starts AsyncHttpTask, whose background step runs
 * two SOAP calls keyed on EventID that fill the image grid and the ticket grid. Subscriptions and
 * bookings go through OrgSubscribe, which reads the stored login from the local tbllogin table and
 * hands the request to a background task that reports back through onFetchComplete or
 * onFetchFailure. The chosen ticket's id and stock travel from the grid tap to the confirm step
 * through shared preferences.
 */
package com.prirevo.housefullevent;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements FetchDataListener so the subscription and ticket tasks started in OrgSubscribe can
 * report their outcome to onFetchComplete and onFetchFailure.
 */
public class Event_Details extends ActionBarActivity implements FetchDataListener {
    private static final String TAG = GridViewActivity.class.getSimpleName();
    /**
     * Replaced in onCreate by the feedUrl string resource before AsyncHttpTask requests it.
     */
    private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
    private GridView mGridView;
    private ProgressBar mProgressBar;
    private GridView tGridView;
    private ProgressBar progressBarTicket;
    private EventDetailsAdapter mGridAdapter;
    /**
     * Filled by parseResult on the background thread and handed to the grid adapter in
     * onPostExecute.
     */
    private ArrayList<GetImages> mGridData;
    private AdapterTicket ticketGridAdapter;
    /**
     * Filled by parseResult with one entry per ticket row; an empty list after loading hides the
     * ticket table.
     */
    private ArrayList<GetTicket> ticketGridData;
    private Context mContext;
    static final LatLng TutorialsPoint = new LatLng(21, 57);
    private GoogleMap map;
    ProgressBar loadingTitle, loadingProgressBar;
    WebView web;
    Bundle bundle;
    Button btndirection, _BtnSubscribe, _BtnSubscribeEvent,btnconfirmTicket,btnGetTicket;
    SQLiteDatabase db;
    /**
     * Overwritten in onCreate by the databasename resource before the database is opened.
     */
    String DB_NAME = "sysdbHousefullEvent8" + ".db";
    ProgressDialog progressDialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TableLayout tblticket;
    EditText ticketQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught at the end and ignored, so setup stops at the
        // failing step and later views keep their layout defaults.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_event__details);
            // The MyPref store carries the tapped ticket's id and stock from the grid click
            // handler to OrgSubscribe.
            pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            DB_NAME = getResources().getString(R.string.databasename);
            db = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            FEED_URL = getResources().getString(R.string.feedUrl);
            // Every event field shown here comes from these extras; if there are no extras, the
            // next call throws and setup ends through the catch below.
            bundle = getIntent().getExtras();
            bundle.getString("EventID");
            mGridView = (GridView) findViewById(R.id.gridView);
            tGridView = (GridView) findViewById(R.id.gridViewTicket);
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBarTicket = (ProgressBar) findViewById(R.id.progressBarTicket);
            mGridData = new ArrayList<GetImages>();
            ticketGridData = new ArrayList<GetTicket>();
            mGridAdapter = new EventDetailsAdapter(this, R.layout.activity_event_details_adapter, mGridData);
            mGridView.setAdapter(mGridAdapter);
            ticketGridAdapter = new AdapterTicket(this, R.layout.activity_adapterticket, ticketGridData);
            tGridView.setAdapter(ticketGridAdapter);
            loadingProgressBar = (ProgressBar) findViewById(R.id.progressBarmap);
            btndirection = (Button) findViewById(R.id.btndirection);
            btndirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a driving navigation URI from the latitude and lognitude extras, so
                    // latitude 12.9 and lognitude 77.6 give q=12.9,77.6 with mode d; setPackage
                    // limits the intent to the maps app.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + bundle.getString("latitude") + "," + bundle.getString("lognitude") + "&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            });
            web = (WebView) findViewById(R.id.Webvbrowser);
            web.getSettings().setJavaScriptEnabled(true);
            //we need this to render the page to fit the screen
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setUseWideViewPort(true);
            web.setWebViewClient(new OurViewClient());
            //make the activity itself deal with events, so that it can show progress
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress runs from 0 to 100; the bar stays visible while loading and is
                    // removed from layout once it reaches 100.
                    loadingProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        loadingProgressBar.setVisibility(View.GONE);
                    } else {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Replaces the OurViewClient set above, because a WebView keeps only the last client
            // set; this client swaps failed page loads for inline text.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errCode, String errDescription, String failingUrl) {
                    try {
                        view.stopLoading();
                    } catch (Exception e) {
                    }

                    view.clearView();

                    // Host lookup and timeout errors show a connection message and a missing file
                    // shows a short notice; any other error code leaves the cleared view blank.
                    if ((errCode == ERROR_HOST_LOOKUP) || (errCode == ERROR_TIMEOUT)) {
                        view.loadData("<center><div style='font-size:30px; color:#4593E3; font-family:Sans-Serif;'>There seems to be a problem with your Internet connection.</div></center>", "text/html", "UTF-8");
                    }
                    if (errCode == ERROR_FILE_NOT_FOUND) {
                        view.loadData("Page cannot be found on server", "text/html", "UTF-8");
                    }
                }
            });
            // The map page URL is the host resource plus query parameters lat, log and ven copied
            // from the extras.
            web.loadUrl(getResources().getString(R.string.host) + "clubsite/map_android.aspx?lat=" + bundle.getString("latitude") + "&log=" + bundle.getString("lognitude") + "&ven=" + bundle.getString("venue"));
            TextView tvName = (TextView) findViewById(R.id.title);
            tvName.setText(bundle.getString("title"));

            TextView txttime = (TextView) findViewById(R.id.txttime);
            txttime.setText(bundle.getString("StartTime") + " to " + bundle.getString("EndTime"));

            String StartDate;
            // StartDate is parsed with the legacy Date(String) constructor and formatted as day of
            // month, short weekday, short month and four-digit year; a string it cannot parse
            // throws and ends setup.
            Date getdate = new Date(bundle.getString("StartDate"));
            DateFormat formatter = new DateFormat();
            StartDate = formatter.format("dd E MMM yyyy", getdate).toString();
            TextView txtdate = (TextView) findViewById(R.id.txtdate);
            txtdate.setText(StartDate);
            TextView tvvenue = (TextView) findViewById(R.id.tvvenue);
            tvvenue.setText(bundle.getString("venue"));
            TextView tvaddress = (TextView) findViewById(R.id.tvaddress);
            tvaddress.setText(bundle.getString("address"));
            TextView cityandarea = (TextView) findViewById(R.id.cityandarea);
            cityandarea.setText(bundle.getString("city") + ", " + bundle.getString("area"));

            btnconfirmTicket=(Button)findViewById(R.id.btnconfirmTicket);
            ticketQty=(EditText)findViewById(R.id.ticketQty);
            tblticket = (TableLayout) findViewById(R.id.tblticket);
            String EveType = "";

            // typeNo 1 labels a free event and shows the ticket table, 3 labels a paid event, and
            // any other value leaves EveType empty so the label is hidden below; a missing typeNo
            // throws here.
            if (bundle.getString("typeNo").equals("1")) {
                EveType = "Free Event";
                tblticket.setVisibility(View.VISIBLE);
            }

            if (bundle.getString("typeNo").equals("3")) {
                EveType = "Paid Event";
            }

            tGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // Clears any earlier quantity, reveals the quantity box and confirm
                        // button, and saves this ticket's id and stock so the confirm handler can
                        // read them; commit writes synchronously.
                        GetTicket item = (GetTicket) parent.getItemAtPosition(position);
                            ticketQty.setText("");
                        ticketQty.setVisibility(View.VISIBLE);
                        btnconfirmTicket.setVisibility(View.VISIBLE);
                        editor.putString("ticketid",item.getTicketid());
                        editor.putString("ticketstock",item.getTicketStock());
                        editor.commit();

                }
            });

            btnconfirmTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Booking shares OrgSubscribe with the subscribe buttons; the AddTicket method
                    // name selects its separate branch there.
                    OrgSubscribe("AddTicket");
                }
            });

            TextView tvtype = (TextView) findViewById(R.id.tvtype);
            if (EveType.equals("")) {
                tvtype.setVisibility(View.GONE);
            } else {
                tvtype.setText(EveType);
            }

            // The description extra fills the %s slot, and loadData renders the result as HTML.
            String htmlText = "<html><body style='text-align:justify;margin:0;padding:0;'> %s </body></Html>";
            String myData = bundle.getString("description");
            WebView webView = (WebView) findViewById(R.id.webViewDesc);
            webView.loadData(String.format(htmlText, myData), "text/html", "utf-8");

            TextView tvOrgName = (TextView) findViewById(R.id.tvOrgName);
            tvOrgName.setText(bundle.getString("EventOrg"));

            TextView tvOrgEmail = (TextView) findViewById(R.id.tvOrgEmail);
            tvOrgEmail.setText(bundle.getString("OrgEmail"));

            TextView tvOrgContact = (TextView) findViewById(R.id.tvOrgContact);
            tvOrgContact.setText(bundle.getString("OrgContact"));

            TextView tvOrginfo = (TextView) findViewById(R.id.tvOrginfo);
            tvOrginfo.setText(bundle.getString("Orginfo"));

            ImageView evntimage = (ImageView) findViewById(R.id.grid_item_image);
            // Picasso fetches the event image from the EventImage URL in the background and sets
            // it on the view when loaded.
            Picasso.with(this).load(bundle.getString("EventImage")).into(evntimage);
            // Both progress bars show until onPostExecute hides them, whether the fetch succeeds
            // or not.
            new AsyncHttpTask().execute(FEED_URL);
            mProgressBar.setVisibility(View.VISIBLE);
            progressBarTicket.setVisibility(View.VISIBLE);
            // OrgSubscribe shows this dialog and the two fetch callbacks dismiss it, so a
            // subscribe click relies on setup having reached this line.
            progressDialog = new ProgressDialog(this, R.style.MyTheme);

            /* Organizer subscribe*/
            _BtnSubscribe = (Button) findViewById(R.id.btnorgsubscribe);
            _BtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrgSubscribe("AddOrgSub");
                }
            });

            /* Event subscribe*/
            _BtnSubscribeEvent = (Button) findViewById(R.id.btnEventsubscribe);
            _BtnSubscribeEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrgSubscribe("AddEventSub");
                }
            });

            // tblSubscriber keeps one row per local subscription, keyed by event id and SubType
            // Organizer or Event; the two queries below hide a subscribe button when its row
            // exists, so each type is offered once per event on this device.
            String MySQL = "CREATE TABLE IF NOT EXISTS tblSubscriber(eventid VARCHAR NOT NULL,SubType VARCHAR NOT NULL);";
            db.execSQL(MySQL);
            Cursor todoCursor = db.rawQuery("SELECT eventid FROM tblSubscriber where eventid=? AND SubType='Organizer'", new String[]{String.valueOf(bundle.getString("EventID"))});
            if (todoCursor != null) {
                if (todoCursor.getCount() > 0) {
                    // INVISIBLE followed by GONE ends as GONE, which also frees the button's space
                    // in the layout.
                    _BtnSubscribe.setVisibility(View.INVISIBLE);
                    _BtnSubscribe.setVisibility(View.GONE);
                }
            }

            Cursor todoCursor1 = db.rawQuery("SELECT eventid FROM tblSubscriber where eventid=? AND SubType='Event'", new String[]{String.valueOf(bundle.getString("EventID"))});
            if (todoCursor1 != null) {
                if (todoCursor1.getCount() > 0) {
                    _BtnSubscribeEvent.setVisibility(View.INVISIBLE);
                    _BtnSubscribeEvent.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * Sends one of three requests chosen by Method: AddTicket checks the quantity and books
     * tickets, while AddOrgSub and any other value record a subscription locally, hide its button
     * and send it to the server. Each builds a string array whose last element is the mysqlserver
     * resource and runs it on a background task; any exception is caught and dropped, so nothing
     * is sent.
     */
    public void OrgSubscribe(String Method) {
        try {

            Log.d(TAG, "Event_Details");
            if (Method.equals("AddTicket")){
                String[] param = new String[6];
                param[0]="InsertTicket";
                String ticketid = pref.getString("ticketid", null);
                param[1]=ticketid;
                param[2]=getIntent().getExtras().getString("EventID");

                String Stockstr = pref.getString("ticketstock", null);
                // parseInt throws on a null stock (no ticket tapped yet) or on a blank or
                // non-numeric quantity, which the catch at the end silently absorbs.
                int stock = Integer.parseInt(Stockstr);
                int inputQty = Integer.parseInt(ticketQty.getText().toString());

                // With quantity 12 the limit of 10 refuses it; quantity 4 against stock 3 shows
                // "Only 3 seat remaining."; quantity 3 against stock 3 passes both checks, as does
                // any quantity of 0 or below.
                if (inputQty>10)
                {
                    Toast.makeText(getApplicationContext(), "Quantity greater than 10 not allowed.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (inputQty>stock)
                {
                    Toast.makeText(getApplicationContext(), "Only "+stock+" seat remaining.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loop keeps the UserSrNo of the last login row, so param[3] stays null when
                // tbllogin is empty.
                Cursor todoCursor = db.rawQuery("SELECT emailid, password, UserSrNo FROM tbllogin", null);
                if (todoCursor != null) {
                    if (todoCursor.moveToFirst()) {
                        do {
                            param[3] = todoCursor.getString(todoCursor.getColumnIndex("UserSrNo"));
                        } while (todoCursor.moveToNext());
                    }
                }

                param[4]=ticketQty.getText().toString();
                param[5] = getResources().getString(R.string.mysqlserver);
                // Parameters in order: operation InsertTicket, ticket id, event id, user number,
                // quantity, server address.
                InsertTicket task = new InsertTicket(this);
                task.execute(param);

                // The quantity box and confirm button hide as soon as the task starts, before its
                // result comes back.
                ticketQty.setVisibility(View.GONE);
                btnconfirmTicket.setVisibility(View.GONE);
                return;
            }

            String CustEmail = "";
            // CustEmail ends as the emailid of the last login row, or stays empty when tbllogin
            // has no rows.
            Cursor todoCursor = db.rawQuery("SELECT emailid, password FROM tbllogin", null);
            if (todoCursor != null) {
                if (todoCursor.moveToFirst()) {
                    do {
                        CustEmail = todoCursor.getString(todoCursor.getColumnIndex("emailid"));
                    } while (todoCursor.moveToNext());
                }
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Parameters in order: method, customer email, event id (set only for event
            // subscriptions, null for organizer ones) and server address.
            String[] param = new String[4];
            param[0] = Method;
            param[1] = CustEmail;
            Bundle bundle = getIntent().getExtras();

            ContentValues newValues = new ContentValues();
            newValues.put("eventid", bundle.getString("EventID"));
            // The local row is written and the button hidden before the server answers, so a
            // failed request still keeps the button hidden on later visits.
            if (Method.equals("AddOrgSub")) {
                newValues.put("SubType", "Organizer");
                db.insert("tblSubscriber", null, newValues);
                _BtnSubscribe.setVisibility(View.INVISIBLE);
                _BtnSubscribe.setVisibility(View.GONE);
            } else {
                param[2] = bundle.getString("EventID");
                newValues.put("SubType", "Event");
                db.insert("tblSubscriber", null, newValues);
                _BtnSubscribeEvent.setVisibility(View.INVISIBLE);
                _BtnSubscribeEvent.setVisibility(View.GONE);
            }
            param[3] = getResources().getString(R.string.mysqlserver);
            InsertOrgSubscriber task = new InsertOrgSubscriber(this);
            task.execute(param);
        } catch (Exception ex) {



        }


    }


    /**
     * Requests the feed and, when it answers with status 200, runs parseResult's SOAP calls on the
     * background thread, then publishes the filled lists on the UI thread. A result of 1 means the
     * status was 200; 0 covers any other status and any exception.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
                    // parseResult makes its own SOAP requests keyed on EventID, so the feed text
                    // only decides whether those requests run.
                    parseResult(response);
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
            // Success can still come with empty lists because parseResult absorbs its own errors;
            // with no tickets the ticket table is hidden.
            if (result == 1) {
                mGridAdapter.setGridData(mGridData);
                if (ticketGridData.size() == 0) {
                    tblticket.setVisibility(View.GONE);
                }
                ticketGridAdapter.setGridData(ticketGridData);
            } else {
                Toast.makeText(Event_Details.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
            mProgressBar.setVisibility(View.GONE);
            progressBarTicket.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the lines with no separator, so lines "ab" and "cd" become "abcd".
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

    private void parseResult(String result) {
        try {

            // Tickets are fetched before images, each call using the same namespace and the
            // WebApp.asmx address under the host resource with EventID as its only argument.
            String[] method = {"GetTicketdata", "GetEventImages"};

            for (int i = 0; i < method.length; i++) {
                String SOAP_ACTION = "http://tempuri.org/" + method[i].toString();
                String OPERATION_NAME = method[i].toString();
                String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
                String SOAP_ADDRESS = getResources().getString(R.string.host) + "eventportal/WebApp.asmx";
                Bundle bundle = getIntent().getExtras();
                String EventID = bundle.getString("EventID");
                SoapObject response = null;
                Object ob = new Object();
                SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
                PropertyInfo unamePI = new PropertyInfo();
                unamePI.setType(String.class);
                unamePI.setName("EventID");
                Request.addProperty(unamePI, EventID);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 format the request as ASP.NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
                httpTransport.call(SOAP_ACTION, envelope);
                ob = envelope.getResponse();
                response = (SoapObject) ob;
                // Each child of the response is one row; an exception in either call, such as a
                // missing field, leaves the loop, so a GetTicketdata failure also skips
                // GetEventImages.
                if (response != null) {
                    for (int j = 0; j < response.getPropertyCount(); j++) {
                        SoapObject tmp = (SoapObject) response.getProperty(j);
                        if (method[i].toString().equals("GetEventImages")) {
                            GetImages item = new GetImages();
                            // The image URL is the host resource, then "eventportal/", then the
                            // row's imagepath.
                            String url = getResources().getString(R.string.host) + "eventportal/" + tmp.getProperty("imagepath").toString();
                            item.setImagePath(url);
                            mGridData.add(item);
                        } else {
                            GetTicket item = new GetTicket();
                            item.setTicketid(tmp.getProperty("Ticketid").toString());
                            item.setTicketName(tmp.getProperty("Ticketcode").toString());
                            item.setTicketStock(tmp.getProperty("TicketStock").toString());
                            ticketGridData.add(item);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onFetchFailure(String msg) {
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchComplete(List<GetLogin> data) {
        // An emailid of -1 on any row means failure and wins over InsertTicket; otherwise an
        // InsertTicket row means a booking and anything else a subscription. An empty list returns
        // without dismissing the progress dialog.
        if (!data.isEmpty()) {
            boolean checkalraedy = false;
            boolean Insertticket = false;
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getEmailid().equals("-1")) {
                    checkalraedy = true;
                }
                if (data.get(j).getEmailid().equals("InsertTicket")) {
                    Insertticket = true;
                }
            }

            if (checkalraedy == true) {
                Toast.makeText(getApplicationContext(), "please try again", Toast.LENGTH_SHORT).show();
            }
            else if (Insertticket==true)
            {
                Toast.makeText(getApplicationContext(), "Ticket will send on Email shortly.", Toast.LENGTH_SHORT).show();
            }            
            else {
                Toast.makeText(getApplicationContext(),"Thank you, Successfully subscribed.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.logout:
                // Logging out clears every stored login row, which later subscriptions and
                // bookings read, then opens the login screen.
                db.delete("tbllogin", null, null);
                intent = new Intent(this, Login.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
