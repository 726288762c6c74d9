/*
 * Shows a paged grid of member profiles taken from a SOAP service, filtered by the category in the
 * launching intent, a status chosen in the spinner, and the cities ticked in a filter panel.
 * onCreate reads the logged-in user from local SQLite, fills the city list from tblcity, and wires
 * the buttons. Each filter change empties the grid, bumps LoadRequest and starts an AsyncHttpTask.
 * Scrolling to the end starts the next page while check is true. The task runs parseResult in the
 * background to fill CustListTemp, and onPostExecute appends that page to GridCustomerNew unless a
 * newer load has begun; LoadNoofItem carries the paging offset between calls.
 */
package com.prirevo.housefullevent;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ngo.VendorPageSelection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class memberlist extends ActionBarActivity implements FetchDatalistenerCity,FetchDatalistenerArea 
{
	/**
	 * GridCustomerNew backs the grid adapter and collects every page of the current load;
	 * CustListTemp holds the page most recently parsed on a background thread.
	 */
	private ArrayList<GetCustomer> GridCustomerNew,CustListTemp,CustList,filtercustomer;
	private GridView gridViewCustomer;
	private ProgressBar mProgressBar;
	private CustomerAdapter CustomerAdapter;
	private static final String TAG = GridViewActivity.class.getSimpleName();
	Button btnaddgroom,btnaddbride,BtnFilterCity,BtnClearCity,BtnApplyCity;
	LinearLayout LayoutCityFilter;
	private ArrayList<GetCity> mGridDataCity;
	private CityAdapter mGridAdapterCity;
	LinearLayout MiddleTable,TableButton;
	ListView listView;
	Button BtnCloseCity;
	
	SQLiteDatabase db;
	Cursor todoCursor;
	String DB_NAME = "sysdbNGOCOnnect8.db";
	/**
	 * Set from tbllogin in onCreate; PartySrNo is sent to the service as LoginSrNo and used to
	 * keep the user's own profile out of the grid.
	 */
	private String LoginEmailid="",PartySrNo="";
	private String FEED_URL = "http://feed.example/?json=get_recent_posts&count=45";
	Bundle bundalcatid;
	
	/**
	 * Number of records received so far in the current load, sent as the paging offset; for
	 * example, after two pages of 10 it is 20, and it goes back to 0 whenever a filter changes.
	 */
	int LoadNoofItem;
	// counts the times the grid is emptied for a new load, so that a page asked for before is left out
	int LoadRequest=0;
	Spinner spinner;
	int iCurrentSelection;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor; 
	/**
	 * Status sent to the service: the spinner text, except that "Outbox" becomes "Requested" and
	 * "Invitations" becomes "All".
	 */
	String Status="All";
	int count=0;
	
	/**
	 * Gate for loading on scroll: cleared when a request starts and set again only when a page
	 * brings 10 or more records, so a short page ends further scroll loads.
	 */
	boolean check=true;
	/**
	 * Record count of the page being applied, used for the toast and the 10-record rule, then
	 * reset to 0.
	 */
	int NoofFetchedItem=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_memberlist);
	    DB_NAME = getResources ().getString(R.string.databasename);
	    db = openOrCreateDatabase(DB_NAME,
                MODE_PRIVATE, null);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
	    setSupportActionBar(toolbar);
	    FEED_URL=getResources ().getString(R.string.feedUrl);
	    gridViewCustomer=(GridView)findViewById(R.id.gridViewCustomer);
		CustListTemp=new ArrayList<GetCustomer>();
		GridCustomerNew=new ArrayList<GetCustomer>();
		filtercustomer=new ArrayList<GetCustomer>();
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		BtnFilterCity=(Button)findViewById(R.id.BtnFilterCity);
		BtnClearCity=(Button)findViewById(R.id.BtnClearCity);
		BtnApplyCity=(Button)findViewById(R.id.BtnApplyCity);
		btnaddgroom=(Button)findViewById(R.id.btnaddgroom);
		btnaddbride=(Button)findViewById(R.id.btnaddbride);
		LayoutCityFilter=(LinearLayout)findViewById(R.id.LayoutCityFilter);
		mGridDataCity = new ArrayList<GetCity>();
		MiddleTable=(LinearLayout)findViewById(R.id.MiddleTable);
		listView=(ListView)findViewById(R.id.listView1);
		BtnCloseCity=(Button)findViewById(R.id.BtnCloseCity);
		TableButton=(LinearLayout)findViewById(R.id.TableButton);
		// The loop overwrites on each row, so with several login rows the last one wins; with
		// none, both values stay empty strings.
		todoCursor = db.rawQuery("SELECT emailid,UserSrNo FROM tbllogin", null);
		
		
	    if(todoCursor != null )
	      {
	        if (todoCursor .moveToFirst())
	        {
	    	    do
	    	    {
	    	    	LoginEmailid=todoCursor.getString(todoCursor.getColumnIndex("emailid"));
	    	    	PartySrNo=todoCursor.getString(todoCursor.getColumnIndex("UserSrNo"));
	    	    } while (todoCursor.moveToNext());
	    	}
	      }
	    String MySQL = "CREATE TABLE IF NOT EXISTS tblcity"+
	    		"(CityName VARCHAR NOT NULL);";
	    db.execSQL(MySQL);
	    
	    // tblcity is created just above, so this query works on first run; an empty table starts a
	    // remote fetch whose callback refills the table and calls setcity again.
	    Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
	    if(todoCursorCity != null )
	      {
	        if (todoCursorCity .getCount()<=0)
	        {
	        	GetCity();
	        }
	      }
	    setcity();
	    
		// The extras must carry "CatId"; the add buttons appear only for "67" or "68", the same
		// values the two add buttons pass on.
		bundalcatid = getIntent().getExtras();
		if(bundalcatid.getString("CatId").equals("67") || bundalcatid.getString("CatId").equals("68"))
		{
			TableButton.setVisibility(View.VISIBLE);
		}
		gridViewCustomer.setVisibility(View.VISIBLE);
		MiddleTable.setVisibility(View.VISIBLE);
		LayoutCityFilter.setVisibility(View.GONE);
		btnaddgroom.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The groom and bride buttons differ only in the Cat extra, 67 or 68.
				Intent intent = new Intent(memberlist.this, Registeration.class);
				intent.putExtra("Cat", "67");
				intent.putExtra("status", "true");
				startActivity(intent);
			}
		});
		
		btnaddbride.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(memberlist.this, Registeration.class);
				intent.putExtra("Cat", "68");
				intent.putExtra("status", "true");
				startActivity(intent);
			}
		});
		
		
		BtnFilterCity.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Toggles between the grid and the city filter panel, so only one of them is
				// visible.
				if(LayoutCityFilter.getVisibility()==View.VISIBLE)
				{
					gridViewCustomer.setVisibility(View.VISIBLE);
					LayoutCityFilter.setVisibility(View.GONE);
				}
				else
				{
					gridViewCustomer.setVisibility(View.GONE);
					LayoutCityFilter.setVisibility(View.VISIBLE);
				}
			}
		});
		BtnCloseCity.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				            gridViewCustomer.setVisibility(View.VISIBLE);
							LayoutCityFilter.setVisibility(View.GONE);
			}
		});
		prefs = getSharedPreferences("StrPrefCatID",MODE_PRIVATE);
		editor=prefs.edit();
		BtnApplyCity.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Joins the selected names with "/", with no leading separator; for example,
				// ticking A and C out of A, B, C gives "A/C". parseResult reads the value back
				// from the "cities" preference.
				String cities="";
				int count=0;
				for (int i = 0; i < mGridDataCity.size(); i++) 
				{
					GetCity country = mGridDataCity.get(i);
					if(country.isSelected())
	                {
	                	if(count==0)
	                	{
	                		cities=cities+country.getCityName();
	                	}
	                	else
	                	{
	                		cities=cities+"/"+country.getCityName();
	                	}
	                	count++;
	                }
				}
				editor.putString("cities", cities);
            	editor.commit();
				
				// Restart sequence shared by apply, clear and the spinner: empty the grid, reset
				// the offset, and bump LoadRequest so a task still running drops its result. It
				// then starts page one and clears check so scrolling cannot start a second request
				// before this one is applied.
				GridCustomerNew.clear();
				CustomerAdapter.notifyDataSetChanged();
				LoadNoofItem=0;
				LoadRequest++;
				new AsyncHttpTask().execute(FEED_URL);
				mProgressBar.setVisibility(View.VISIBLE);
				check = false;
				
				LayoutCityFilter.setVisibility(View.GONE);
				gridViewCustomer.setVisibility(View.VISIBLE);
				MiddleTable.setVisibility(View.VISIBLE);
			}
		});
		
		BtnClearCity.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// setcity builds fresh city items from tblcity, which replaces the ticked ones in
				// the filter list.
				setcity();
				editor.putString("cities", "");
            	editor.commit();
				
				GridCustomerNew.clear();
				CustomerAdapter.notifyDataSetChanged();
				LoadNoofItem=0;
				LoadRequest++;
				new AsyncHttpTask().execute(FEED_URL);
				mProgressBar.setVisibility(View.VISIBLE);
				check = false;
				
				
				LayoutCityFilter.setVisibility(View.GONE);
				gridViewCustomer.setVisibility(View.VISIBLE);
				MiddleTable.setVisibility(View.VISIBLE);
			}
		});
		
		spinner=(Spinner)findViewById(R.id.spinner);
		 List<String> list = new ArrayList<String>();
		 list.add("Invitations");
		 list.add("Inbox");
		 list.add("Outbox");
		 list.add("Accepted");
		 
		 ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,
				 android.R.layout.simple_list_item_1, list);
		 adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinner.setAdapter(adp1);
		 iCurrentSelection=spinner.getSelectedItemPosition();
		 spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		 {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) 
			{
				// Android calls this once when the spinner first gets its selection, which gives
				// the first load, since onCreate starts none itself. Each status change also
				// empties the city filter.
				Status=spinner.getSelectedItem().toString();
            	if(Status.equals("Outbox"))
            	{
            		Status="Requested";
            	}
            	if(Status.equals("Invitations"))
            	{
            		Status="All";
            	}
            	editor.putString("cities", "");
            	editor.commit();
            	
            	GridCustomerNew.clear();
				CustomerAdapter.notifyDataSetChanged();
				LoadNoofItem=0;
				LoadRequest++;
				new AsyncHttpTask().execute(FEED_URL);
				mProgressBar.setVisibility(View.VISIBLE);
				check = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) 
			{
			}
		});
		// The listeners above call notifyDataSetChanged on this adapter; they run only after
		// onCreate returns, by which time it is set.
		CustomerAdapter = new CustomerAdapter(this,R.layout.activity_customeradapter, GridCustomerNew);
		gridViewCustomer.setAdapter(CustomerAdapter);
		
		gridViewCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
			    // Passes the chosen profile's fields and the logged-in PartySrNo on to
			    // showcustomer.
			    GetCustomer item = (GetCustomer) parent.getItemAtPosition(position);
				Intent intent = new Intent(memberlist.this, showcustomer.class);
				intent.putExtra("CatId", bundalcatid.getString("CatId"));
				intent.putExtra("CustID", item.getIszPartyContactSrNo());
				intent.putExtra("CustName", item.getSzContactPersonName());
				intent.putExtra("CustEmailID", item.getSzContactPersonEmail1());
				intent.putExtra("CustMobile", item.getiContactPersonMobile1());
				intent.putExtra("ImageUrl", item.getImage());
				intent.putExtra("cityarea", item.getArea()+", "+item.getCity());
				intent.putExtra("LogoinSrNo", PartySrNo);
				intent.putExtra("Status", item.getStatus());
				startActivity(intent);
				} 
		});
		gridViewCustomer.setOnScrollListener(new AbsListView.OnScrollListener()
		  {
		   @Override
		   public void onScrollStateChanged(AbsListView view, int scrollState)
		   {
		   }
		 
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{
				// Load the next page once the end of the grid is reached
				if(totalItemCount != 0)
                  {
                      // Fires when the last item is on screen; for example, with 10 items and 6
                      // visible from position 4, 4+6 >= 10. Lists of 8 or fewer never trigger it,
                      // and check allows only one request at a time.
                      if(totalItemCount > 8 && (firstVisibleItem + visibleItemCount >= totalItemCount))
                      {
                          if(check)
                          {
                              check = false;
                              new AsyncHttpTask().execute(FEED_URL);
                              mProgressBar.setVisibility(View.VISIBLE);
                          }
                      }
                  }	
			}
		  });
  }
	
	// Returns true when a HEAD request to the URL answers with HTTP 200
	public static boolean exists(String URLName)
	{
	    boolean result = false;
	 
	  try 
	  {
	    // This setting is static, so it applies to every HttpURLConnection in the process; a
	    // redirect answer counts as not found.
	    HttpURLConnection.setFollowRedirects(false);
	    // Network I/O, so it must be called off the UI thread, as parseResult is.
	    HttpURLConnection con =  (HttpURLConnection) new URL(URLName).openConnection();
	    con.setRequestMethod("HEAD");
	    
	    if(con.getResponseCode()==HttpURLConnection.HTTP_OK)
	    {
	    	result = true;
	    }
	        
	  }
	  
	    catch (Exception e)
	    {
	        // Any error, such as a bad URL or no network, leaves the result false, so the caller
	        // uses a default picture.
	        e.printStackTrace();
	  }
	 
	  return result;

	}

	
	@Override
	public void onFetchCompleteDataCity(List<GetCity> data) 
	{
		// Replaces the whole table with the fetched list, then rebuilds the filter list from it.
		db.delete("tblcity", null, null);
		
		for (GetCity object : data)
        {
			ContentValues value = new ContentValues();
            value.put("CityName", object.getCityName());
            db.insert("tblcity", null, value);
        }
		setcity();
	}
	
	@Override
	public void onFetchFailureDataCity(String msg)
	{
	}

	@Override
	public void onFetchCompleteDataArea(List<GetArea> data) 
	{
		// tblarea is created in GetArea before FetchArea is started, so the table exists when this
		// callback runs; the city id goes into the CityName column.
		db.delete("tblarea", null, null);
		
		for (GetArea object : data)
        {
			ContentValues value = new ContentValues();
            value.put("Area", object.getArea());
            value.put("CityName", object.getCityID());
            db.insert("tblarea", null, value);
        }
	}
	
	@Override
	public void onFetchFailureDataArea(String msg)
	{
	}
	/**
	 * Reads the whole stream, joining lines with no separator, so line breaks are lost.
	 */
	String streamToString(InputStream stream) throws IOException 
	{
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
 * Runs inside doInBackground after the feed GET returns 200. It sends three strings and turns each
 * child of the response into a GetCustomer. Any failure is rethrown as RuntimeException, which
 * doInBackground catches and logs, leaving the task's result at 0.
 */
private void parseResult(String result) 
{
	try 
	{
		String SOAP_ACTION = "http://tempuri.org/GetCustomerNew2";   //This is the function which will be calling from web service  
		 String OPERATION_NAME = "GetCustomerNew2"; 
		  String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";  
		  String SOAP_ADDRESS = getResources ().getString(R.string.mysqlserver);  
		  
		
		 Object response=null;  
		  SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);    
		  
		   
		  PropertyInfo unameProp=new PropertyInfo();  
		  
		  
		  unameProp.setType(String.class);  
		  unameProp.setName("LoginSrNo");  
		  request.addProperty(unameProp,PartySrNo);  
		  
		  PropertyInfo unameProp2=new PropertyInfo();  
		 
		  unameProp2.setType(String.class);  
		  unameProp2.setName("LoadNoofItem");  
		  // Packs offset, category and status with "-", for example "20-67-Requested".
		  request.addProperty(unameProp2,LoadNoofItem+"-"+bundalcatid.getString("CatId")+"-"+Status);
		  
		  
		  String Cities=prefs.getString("cities", "");
		  PropertyInfo unameProp3=new PropertyInfo();  
		  
		  
		  unameProp3.setType(String.class);  
		  unameProp3.setName("cities");  
		  request.addProperty(unameProp3,Cities);  
		  
		  SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);   
          
           // Serializes the request in the .NET style the server side expects.
           envelope.dotNet = true; 
          envelope.setOutputSoapObject(request);   
            
          HttpTransportSE androidHttpTranport = new HttpTransportSE(SOAP_ADDRESS);  
            
          androidHttpTranport.call(SOAP_ACTION, envelope); 
          
          response = envelope.getResponse();
          
          SoapObject responseObject=(SoapObject)response;
          // this page, added to the grid on the UI thread
          CustListTemp=new ArrayList<GetCustomer>();
          // A null response leaves the page empty, so the task still reports success and may show
          // the no-profiles toast.
          if(responseObject!=null)
           {
          for(int i=0;i<responseObject.getPropertyCount();i++)
			{
				SoapObject tmp = (SoapObject)responseObject.getProperty(i);
				GetCustomer newValues = new GetCustomer();
				newValues.setIszPartyContactSrNo(tmp.getProperty("iszPartyContactSrNo").toString());
				newValues.setSzContactPersonName(tmp.getProperty("szContactPersonName").toString());
				// Each record costs one HEAD request to check that its picture exists, so page
				// time grows with page size.
				String url=(getResources().getString(R.string.host)+getResources ().getString(R.string.directory)+"/Profile/"+tmp.getProperty("iszPartyContactSrNo").toString()+".Jpeg");
				
				// Fall back to a default picture when the profile has none
				boolean bResponse=exists(url);
				if(!bResponse)
				{
					// Records with CatID "68" fall back to women.png; all others fall back to
					// profile.Jpeg.
					if(tmp.getProperty("CatID").toString().equals("68"))
					{
						url=(getResources().getString(R.string.host)+getResources ().getString(R.string.directory)+"/Profile/women.png");
					}
					else
					{
						url=(getResources().getString(R.string.host)+getResources ().getString(R.string.directory)+"/Profile/profile.Jpeg");
					}
				}
				newValues.setImage(url);
				newValues.setSzContactPersonEmail1(tmp.getProperty("szContactPersonEmail1").toString());
				newValues.setiContactPersonMobile1(tmp.getProperty("iContactPersonMobile1").toString());
				newValues.setCity(tmp.getProperty("City").toString());
				newValues.setArea(tmp.getProperty("Area").toString());
				newValues.setCatID(tmp.getProperty("CatID").toString());
				newValues.setStatus(tmp.getProperty("Status").toString());
				CustListTemp.add(newValues);
			}
           }
	} 
	catch (Exception e) 
	{
		// the task reports the failure
		throw new RuntimeException(e);
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    return true;
}


@Override
public boolean onOptionsItemSelected(MenuItem item) 
{
    boolean returnVal;
    // Reopens the database here; logout deletes the login row, so the next launch finds no
    // LoginEmailid or PartySrNo.
    db = openOrCreateDatabase(DB_NAME,MODE_PRIVATE, null);
    try
    {
	    switch (item.getItemId())
	    {
		    case R.id.editprofile:
		    {
		    	Intent intent = new Intent(this, editprofile.class);
		    	startActivity(intent);
		    	returnVal = true;
		        break;
		    }
		    case R.id.logout:
		    {
		    	db.delete("tbllogin", null, null);
		    	Intent intent = new Intent(this, Login.class);
		    	startActivity(intent);
		    	returnVal = true;
		        break;
		    }
		    default:
		    returnVal = super.onOptionsItemSelected(item);
	    }
    }
    catch(Exception ex)
    {
    	ex.getMessage();
    	returnVal = false;
    }
    return returnVal;
}


public class AsyncHttpTask extends AsyncTask<String, Void, Integer> 
{
	/**
	 * Captured when the task is created on the UI thread, then compared in onPostExecute to detect
	 * a newer load.
	 */
	int request=LoadRequest;
	ArrayList<GetCustomer> fetched;

	@Override
	protected Integer doInBackground(String... params) 
	{
		Integer result = 0;
		try {
			// Create Apache HttpClient
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(new HttpGet(params[0]));
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			// 200 represents HTTP OK
			if (statusCode == 200) 
			{
				String response = streamToString(httpResponse.getEntity().getContent());
				parseResult(response);
				// Keeps this task's own reference to the page, so a later parse that replaces
				// CustListTemp does not change it.
				fetched=CustListTemp;
				result = 1; // Successful
			} 
			else 
			{
				// Non-200 answers skip parseResult, and the UI shows the connection toast.
				result = 0; // "Failed
			}
		} catch (Exception e) 
		{
			Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) 
	{
		try 
		{
			// Stale result: for example, the task started at LoadRequest 3 and the user then
			// applied a filter, making it 4, so this page is dropped, and the progress bar stays
			// for the newer task.
			if (request != LoadRequest)
			{
				return;
			}
			if (result == 1) 
			{
				// LoadNoofItem counts every record, including the user's own, so the offset
				// matches what the server has sent even though that profile is left out.
				for (GetCustomer newValues : fetched)
				{
					LoadNoofItem=LoadNoofItem+1;
					NoofFetchedItem=NoofFetchedItem+1;
					if(!newValues.getIszPartyContactSrNo().equals(PartySrNo))
					{
						GridCustomerNew.add(newValues);
					}
				}
				CustomerAdapter.notifyDataSetChanged();
				// Checks the size of the whole grid, not just this page, to choose the message.
				if(GridCustomerNew.size()==0)
				{
					Toast.makeText(memberlist.this,"Profiles not find.",Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(memberlist.this,"New " + NoofFetchedItem +" profile loaded.",Toast.LENGTH_LONG).show();
				}
				// For example, a page of 10 turns scroll loading back on, while a page of 7 leaves
				// check false until a filter change restarts the load.
				if(NoofFetchedItem>=10)
				{
					check = true;
				}
				NoofFetchedItem=0;
			} 
			else 
			{
				// On failure check stays false, so scrolling does not retry; only a filter change
				// or apply starts a new request.
				Toast.makeText(memberlist.this,"Failed to get profile, check your internet connection!",Toast.LENGTH_LONG).show();
			}
			mProgressBar.setVisibility(View.GONE);
		} 
		catch (Exception ex)
		{
			ex.getMessage();
		}
	}
 }


public void setcity()
{
	try
	{
			// Rebuilds the items from tblcity and sets a new adapter each time, so any ticks made
			// in the list are discarded.
			mGridDataCity.clear();
		    Cursor todoCursorCity = db.rawQuery("SELECT * FROM tblcity", null);
 		    if(todoCursorCity != null )
 		    {
 	 	        if (todoCursorCity .moveToFirst())
 	 	        {
 		    	    do
 		    	    {
 		    	    	GetCity itemCity = new GetCity();
 		    	    	itemCity.setCityName(todoCursorCity.getString(todoCursorCity.getColumnIndex("CityName")));
 		    	    	mGridDataCity.add(itemCity);
 		    	    } while (todoCursorCity.moveToNext());
 	 	    	}
 	 	    }
 	 	    mGridAdapterCity = new CityAdapter(this, R.layout.activity_cityadapter, mGridDataCity);
 	 	    listView.setAdapter(mGridAdapterCity);
	 }
	catch(Exception e)
	{
	
	}
}

public void GetCity()
{
	try 
	{
		// The operation name and server address go to FetchCity, which reports back through
		// onFetchCompleteDataCity or onFetchFailureDataCity; the failure handler does nothing, so
		// the list stays empty.
		String[] param = { "GetCity", getResources ().getString(R.string.mysqlserver) };
		FetchCity task = new FetchCity(this);
		task.execute(param);
	} 
	catch (Exception ex) 
	{
		ex.getMessage();
	}
}

public void GetArea()
{
	try 
	{
		// The table is created before the fetch, so the completion callback can insert into it.
		String MySQL = "CREATE TABLE IF NOT EXISTS tblarea"+
	    		"(Area VARCHAR NOT NULL,CityName VARCHAR NOT NULL);";
	    db.execSQL(MySQL);
	    
		String[] param = { "GetArea", getResources ().getString(R.string.mysqlserver) };
		FetchArea task = new FetchArea(this);
		task.execute(param);
	} 
	catch (Exception ex) 
	{
		ex.getMessage();
	}
}


public void Setheight()
{
	if(CustomerAdapter!=null)
	{
		// Builds and measures each item view, then sets the grid's height to the sum of their
		// heights.
		int numberOfItems = CustomerAdapter.getCount();
              
        // Get total height of all items.
              int totalItemsHeight = 0;
              for (int itemPos = 0; itemPos < numberOfItems; itemPos++)
              {
                   View item = CustomerAdapter.getView(itemPos, null, gridViewCustomer);
                 item.measure(0, 0);
                 totalItemsHeight += item.getMeasuredHeight();
                }
                
                 // Set list height.
              ViewGroup.LayoutParams params = gridViewCustomer.getLayoutParams();
                 params.height = totalItemsHeight;
                 gridViewCustomer.setLayoutParams(params);
                 gridViewCustomer.requestLayout();
                
        }
}

@Override
public void onBackPressed() 
{
	// Back closes the filter panel first; otherwise it starts VendorPageSelection as a new
	// activity instead of finishing this one.
	if(LayoutCityFilter.getVisibility()==View.VISIBLE)
	{
		gridViewCustomer.setVisibility(View.VISIBLE);
		LayoutCityFilter.setVisibility(View.GONE);
	}
	else
	{
	    Intent intent = new Intent(this, VendorPageSelection.class);
	    startActivity(intent);
	}
}

}
