/*
 * Shows one customer's profile from the launching intent's extras, that customer's specifications,
 * and a button that drives a connect-request flow. Specifications load first from the
 * tblCustomerSpec cache. AsyncHttpTask then fetches the feed URL and, on a 200 response,
 * parseResult makes a SOAP GetSpecification call whose rows replace both the cache and the list.
 * The connection status, taken from the extras or tblConnectStatus, sets the button label, which
 * the click handler reads back as state. Replies to send or accept requests arrive in
 * onFetchComplete or onFetchFailure, and onFetchComplete records them in tblConnectStatus.
 */
package com.prirevo.housefullevent;

import android.content.ContentValues;
import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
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

public class showcustomer extends ActionBarActivity implements FetchDataListener {

    private static final String TAG = GridViewActivity.class.getSimpleName();
    private ListView mGridView;
    private ProgressBar mProgressBar;
    private CustDetailsAdapter Adapter;
    String  CustomerID;
    String MobileNo;
    String EmailId;
    /**
     * Taken from the LogoinSrNo extra and sent as the second task parameter of every connect
     * request.
     */
    String LogoinSrNo;
    private Context mContext;
    private ImageView grid_item_image;
    ArrayList<clsSpec> myList;
    /**
     * Connection status; in onCreate the extras or tblConnectStatus replace this default.
     */
    String Status="0";
    Button BtnGetConDetails;
    SQLiteDatabase db;
    /**
     * Replaced in onCreate by the databasename string resource; onOptionsItemSelected reopens
     * whatever name is held here.
     */
    String DB_NAME="sysdbNGOCOnnect8.db";
    /**
     * Replaced in onCreate by the feedUrl string resource before AsyncHttpTask is started with it.
     */
    private String FEED_URL = "http://prirevo.com/?json=get_recent_posts&count=45";

    TextView tvMobileNoValue,tvEmailidValue;
    LinearLayout CustomeProgressBar;
    ProgressBar progressBarNew;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcustomer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        DB_NAME=getResources().getString(R.string.databasename);
        db=openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        FEED_URL = getResources().getString(R.string.feedUrl);
        mGridView=(ListView)findViewById(R.id.gridViewCustomer);
        TextView tvName=(TextView)findViewById(R.id.CustName);
        TextView tvAreaCity=(TextView)findViewById(R.id.cityandarea);
        grid_item_image=(ImageView)findViewById(R.id.grid_item_image);
        BtnGetConDetails=(Button)findViewById(R.id.BtnGetConDetails);
        mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBarNew = (ProgressBar) findViewById(R.id.progressBarNew);
        tvEmailidValue=(TextView)findViewById(R.id.tvEmailidValue);
        tvMobileNoValue=(TextView)findViewById(R.id.tvMobileNoValue);
        ScrollView scrollView=(ScrollView)findViewById(R.id.scrollView);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        Bundle bundle=this.getIntent().getExtras();
        // Must exist before AsyncHttpTask starts, because parseResult clears and refills this list
        // on the background thread.
        TempSpecList=new ArrayList<>();
        CustomeProgressBar=(LinearLayout)findViewById(R.id.CustomeProgressBar);
        mContext=this;
        Picasso.with(mContext)
                .load(bundle.getString("ImageUrl"))
                        .into(grid_item_image);
        tvName.setText(bundle.getString("CustName"));
        // Values containing anyType{} are not shown, and the label keeps its layout text.
        if(!bundle.getString("cityarea").contains("anyType{}"))
        {
            tvAreaCity.setText(bundle.getString("cityarea"));
        }

        LogoinSrNo=bundle.getString("LogoinSrNo");
        CustomerID=bundle.getString("CustID");
        MobileNo =bundle.getString("CustMobile");
        EmailId =bundle.getString("CustEmailID");
        myList = new ArrayList<>();
        // The remote fetch runs while the cached rows loaded below are shown; the progress views
        // made visible next are hidden again in onPostExecute.
        new AsyncHttpTask().execute(FEED_URL);
        progressBarNew.setVisibility(View.VISIBLE);
        CustomeProgressBar.setVisibility(View.VISIBLE);

        String MySQL = "CREATE TABLE IF NOT EXISTS tblConnectStatus(CustID INTEGER,Status VARCHAR NOT NULL);";
        db.execSQL(MySQL);
        Status=bundle.getString("Status");
        // Status from the extras wins only when it is Accepted; otherwise a stored row for this
        // customer overrides it. Rows are only ever inserted, so several may exist, and the loop
        // keeps the last one read: rows Requested then Accepted give Accepted. The equals call
        // requires the Status extra to be present.
        if(!Status.equals("Accepted"))
        {
            String Q="SELECT * FROM tblConnectStatus where CustID=?";
            Cursor todoCursorSpec=db.rawQuery(Q, new String[]{String.valueOf(CustomerID)});
            if(todoCursorSpec!=null && todoCursorSpec.getCount()>0)
            {
                todoCursorSpec.moveToFirst();
                do
                {
                    Status=todoCursorSpec.getString(todoCursorSpec.getColumnIndex("Status"));
                }while (todoCursorSpec.moveToNext());
            }
        }
        else
        {
            // the list shows the connection now, so the status kept here is no longer needed
            db.delete("tblConnectStatus", "CustID=?", new String[]{String.valueOf(CustomerID)});
        }

        MySQL="CREATE TABLE IF NOT EXISTS tblCustomerSpec(SpecName VARCHAR NOT NULL,SpecValue VARCHAR NOT NULL,CustID INTEGER);";
        db.execSQL(MySQL);
        String Q="SELECT * FROM tblCustomerSpec where CustID=?";
        // Cached specifications from an earlier successful fetch are loaded so the list is filled
        // before the network answers; with no cache the list starts empty.
        Cursor todoCursorSpec=db.rawQuery(Q, new String[]{String.valueOf(this.getIntent().getExtras().getString("CustID"))});
        if(todoCursorSpec!=null && todoCursorSpec.getCount()>0)
        {

            todoCursorSpec.moveToFirst();
            do
            {
                clsSpec _specification=new clsSpec();
                _specification.setSpecName(todoCursorSpec.getString(todoCursorSpec.getColumnIndex("SpecName")));
                _specification.setSpecDesc(todoCursorSpec.getString(todoCursorSpec.getColumnIndex("SpecValue")));
                myList.add(_specification);
            }while (todoCursorSpec.moveToNext());
        }

        Adapter=new CustDetailsAdapter(showcustomer.this,R.layout.activity_cust_details_adapter,myList);
        mGridView.setAdapter(Adapter);
        // Called after every adapter change so the list, which sits inside a ScrollView, is sized
        // to its full content.
        Setheight();

        if(Status!=null)
        {
            // Each known status sets the button label and whether contact details are shown; an
            // unknown value leaves the layout's defaults. The click handler matches the label text
            // again, so the strings here and there must stay identical.
            switch (Status)
            {
                case "0":
                    BtnGetConDetails.setText("Send Request to Connect");
                    tvMobileNoValue.setText("Mobile : Visible On Acceptance");
                    tvEmailidValue.setText("Email : Visible On Acceptance");
                    BtnGetConDetails.setEnabled(true);
                    break;
                case "Inbox":
                    BtnGetConDetails.setText("Accept Request");
                    BtnGetConDetails.setEnabled(true);
                    tvMobileNoValue.setText("Mobile : Visible On Acceptance");
                    tvEmailidValue.setText("Email : Visible On Acceptance");
                    break;
                case "Requested":
                    BtnGetConDetails.setText("Request sent...");
                    BtnGetConDetails.setEnabled(false);
                    tvMobileNoValue.setText("Mobile : Visible On Acceptance");
                    tvEmailidValue.setText("Email : Visible On Acceptance");
                    break;
                case "Accepted":
                    BtnGetConDetails.setEnabled(false);
                    BtnGetConDetails.setText("Connected Member");
                    tvMobileNoValue.setText("Mobile : "+MobileNo);
                    tvEmailidValue.setText("Email : "+EmailId);
                    break;
                default:
                    break;
            }
        }

        BtnGetConDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before the label check, so a label other than the two
                // actionable ones leaves it disabled with no request sent.
                BtnGetConDetails.setEnabled(false);
                String buttonText = BtnGetConDetails.getText().toString();
                switch (buttonText) {
                    case "Accept Request":
                        SendConatctDetails("AcceptRequest");
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case "Send Request to Connect":
                        SendConatctDetails("SendContactDetails");
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Joins the lines of the stream with no separators, so line breaks are dropped, then closes
     * the stream.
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
     * Filled by parseResult on the background thread and handed over to myList in onPostExecute
     * only when the fetch succeeds.
     */
    ArrayList<clsSpec> TempSpecList;
    /**
     * Gets the specifications with a SOAP 1.1 GetSpecification call to the mysqlserver address,
     * sending the CustID and CatId extras as string properties. Each child of the response must
     * hold specification and value properties, and each becomes a clsSpec tagged with this CustID.
     * Any failure is rethrown unchecked; doInBackground catches it, so the task reports failure.
     */
    private void parseResult(String result) {

        try {
            String SOAP_ACTION ="http://tempuri.org/GetSpecification";
            String OPERATION_NAME ="GetSpecification";
            String WSDL_TARGET_NAMESPACE ="http://tempuri.org/";
            String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
            Object response=null;
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);

            PropertyInfo partyContactSrNo = new PropertyInfo();
            //Set Name
            partyContactSrNo.type = PropertyInfo.STRING_CLASS;
            partyContactSrNo.setName("PartyContactSrNo");
            //Add the property to request object
            request.addProperty(partyContactSrNo,this.getIntent().getExtras().getString("CustID"));

            PropertyInfo CatId = new PropertyInfo();
            //Set Name
            CatId.type = PropertyInfo.STRING_CLASS;
            CatId.setName("CatId");
            //Add the property to request object
            request.addProperty(CatId,this.getIntent().getExtras().getString("CatId"));


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Turns on ksoap2's .NET compatibility mode for this envelope.
            envelope.dotNet=true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

            httpTransport.call(SOAP_ACTION,envelope);
            response =  envelope.getResponse();

            SoapObject soap = (SoapObject)response;
            // The list is cleared only after the call returns, so an exception during the call
            // leaves its previous contents.
            TempSpecList.clear();
            if(soap != null)
            {
                SoapObject tmp;
                for (int i=0; i< soap.getPropertyCount();i++)
                {
                    tmp = (SoapObject) soap.getProperty(i);
                    clsSpec Row = new clsSpec();

                    Row.setCustID(this.getIntent().getExtras().getString("CustID"));
                    Row.setSpecName(tmp.getProperty("specification").toString());
                    Row.setSpecDesc(tmp.getProperty("value").toString());
                    TempSpecList.add(Row);

                }
            }
        } catch (Exception e) {
            // a failed fetch keeps the specifications shown and kept so far
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends a HEAD request and returns true only for a 200 response. With redirects off, a 301 or
     * 302 gives false, and any exception gives false after its stack trace is printed.
     * setFollowRedirects is static, so the change applies to every later HttpURLConnection in the
     * process.
     */
    public static boolean exists(String URLName){
        boolean result=false;
        try {
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                result=true;
            }
            else
            {
                result=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                // Create Apache HttpClient
                HttpClient httpclient = new DefaultHttpClient();

                // Execute HTTP Get Request
                HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {
                    String response = streamToString(httpResponse.getEntity().getContent());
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
            try
            {
                // Download complete. Lets update UI
                if (result == 1) {
                    myList=TempSpecList;
                    db.delete("tblCustomerSpec", "CustID=?", new String[]{String.valueOf(getIntent().getExtras().getString("CustID"))});
                    for (clsSpec objectS : myList) {
                        ContentValues newVal = new ContentValues();
                        newVal.put("SpecName", objectS.getSpecName());
                        newVal.put("SpecValue", objectS.getSpecDesc());
                        newVal.put("CustID", objectS.getCustID());
                        // insert the data into the sqlite table
                        db.insert("tblCustomerSpec", null, newVal);
                    }

                    Adapter=new CustDetailsAdapter(showcustomer.this,R.layout.activity_cust_details_adapter,myList);
                    mGridView.setAdapter(Adapter);
                    Setheight();
                } else {
                    Toast.makeText(showcustomer.this, "Failed to get data, check your internet connection!",Toast.LENGTH_SHORT).show();
                }
                // Reached on both success and failure, so the progress views are hidden either way
                // unless an exception occurs earlier in the block.
                progressBarNew.setVisibility(View.GONE);
                CustomeProgressBar.setVisibility(View.GONE);
            } catch (Exception ex) {
                Object message=ex.getMessage();
            }
        }
    }
    protected void SendConatctDetails(String Methiod)
    {
        mProgressBar.setVisibility(View.VISIBLE);
        // Task parameters in order are the operation name passed in (AcceptRequest or
        // SendContactDetails from the click handler), the LogoinSrNo value, the customer ID, and
        // the server address. This activity is handed to the task as its context.
        String[] param={Methiod,LogoinSrNo,CustomerID,getResources().getString(R.string.mysqlserver)};
        SendContactDetails _SendContactDetails=new SendContactDetails(showcustomer.this);
        _SendContactDetails.execute(param);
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
        int id = item.getItemId();

        // The database is reopened on each menu selection, using the name held in DB_NAME.
        db=openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        try
        {
            switch (id)
            {
                case R.id.editprofile:
                    Intent intentss = new Intent(showcustomer.this, editprofile.class);
                    startActivity(intentss);
                    break;
                case R.id.logout:
                    // Logout deletes every tbllogin row before opening Login.
                    db.delete("tbllogin", null, null);
                    Intent intent1 = new Intent(showcustomer.this, Login.class);
                    startActivity(intent1);
                    break;
                default:
                    return super.onOptionsItemSelected(item);

            }
        }catch(Exception ex)
        {
            Object message=ex.getMessage();
            // Any exception in the handlers reports the item as not handled.
            return false;
        }

        return true;
    }

    @Override
    public void onFetchComplete(List<GetLogin> data) {
        ArrayList<GetLogin> myList=new ArrayList<>();
        for ( GetLogin object :data)
        {
            if(object.getEmailid().equals("D"))
            {
                Toast.makeText(showcustomer.this,"You can't Send / Accept request. Please contact to "+getResources().getString(R.string.companyname)+".",Toast.LENGTH_SHORT).show();
            }
            else if(object.getEmailid().equals("-1"))
            {
                Toast.makeText(showcustomer.this,"Something went wrong, check your internet connection!!",Toast.LENGTH_SHORT).show();
            }
            else if(object.getEmailid().equals("Accepted"))
            {
                BtnGetConDetails.setText("Connected Member");
                tvMobileNoValue.setText("Mobile : "+MobileNo);
                tvEmailidValue.setText("Email : "+EmailId);
                Toast.makeText(showcustomer.this, "Request Accepted.", Toast.LENGTH_SHORT).show();
                ContentValues value=new ContentValues();
                value.put("CustID", CustomerID);
                value.put("Status", "Accepted");
                db.insert("tblConnectStatus", null, value);
            }
            else
            {
                try
                {
                    BtnGetConDetails.setText("Request sent...");
                    BtnGetConDetails.setEnabled(false);
                    Toast.makeText(showcustomer.this,"Request send successfully.",Toast.LENGTH_SHORT).show();
                    ContentValues value=new ContentValues();
                    value.put("CustID", CustomerID);
                    value.put("Status", "Requested");
                    db.insert("tblConnectStatus", null, value);
                }
                catch(Exception e)
                {
                    Object message=e.getMessage();
                }
            }
        }
        // The button is re-enabled after the loop regardless of which code came back.
        mProgressBar.setVisibility(View.GONE);
        BtnGetConDetails.setEnabled(true);
    }

    @Override
    public void onFetchFailure(String msg) {
        Toast.makeText(showcustomer.this,"Failed, check your internet connection!",Toast.LENGTH_SHORT).show();
        mProgressBar.setVisibility(View.GONE);
        BtnGetConDetails.setEnabled(true);
    }

    /**
     * Sizes the list to show all rows at once. Each row view is built and measured with
     * unspecified constraints, the heights are summed, and 70 pixels are added. For example, three
     * rows of 60 pixels give a height of 250. Does nothing while no adapter is set.
     */
    public void Setheight() {

        if (Adapter != null) {
            int numberOfItems = Adapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // No recycled view is passed, so each row is inflated afresh just for measuring.
                View item = Adapter.getView(itemPos, null, mGridView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Set list height.
            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            params.height = totalItemsHeight+ 70;
            mGridView.setLayoutParams(params);
            mGridView.requestLayout();

        }


    }

}
