/*
 * Shows one of four screens, chosen by the launching intent's "type" extra: upcoming events, past
 * events, news, or a member directory. onCreate first fills in-memory lists from cached SQLite
 * tables (tblevent, tblNews, tbldirectory) and displays them through ShowEventFilter, then starts
 * AsyncHttpTask. That task requests the feed URL and, on an HTTP 200, calls parseResult, which
 * loads events, news and directory entries through three SOAP calls and replaces both the lists
 * and the cached tables. onPostExecute then runs ShowEventFilter again so the visible grid
 * reflects the fresh data. The options menu offers logout and profile editing.
 */
package com.prirevo.housefullevent;

import android.content.ContentValues;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class showevent extends ActionBarActivity {


	private Context _context;
	Button BtnNews,BtnUpcoming, BtnCompleted, BtnFeatured;
	EditText _searchText;
	ListView listView;
	int iCurrentSelection;
	ConnectionDetector cd;

	GridView gridViewNews;
	/**
	 * Log tag for download failures in AsyncHttpTask; it is taken from GridViewActivity's name,
	 * not from this class.
	 */
	private static final String TAG = GridViewActivity.class.getSimpleName();
	/**
	 * Replaced in onCreate by the feedUrl string resource before the download starts.
	 */
	private String FEED_URL = "http://prirevo.com/?json=get_recent_posts&count=45";
	/**
	 * Replaced in onCreate by the databasename resource, so every table used here lives in the
	 * database named there.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";
	SQLiteDatabase db;
	Cursor todoCursor;
	/**
	 * Every event from the cache or the last SOAP load; the upcoming and completed views copy
	 * subsets of it into filter.
	 */
	private ArrayList<GetEvent> mGridData;
	private ArrayList<GetCity> mGridDataCity;
	/**
	 * parseResult swaps in a new list here rather than refilling it, so the news adapter must be
	 * rebuilt to show the new items, which ShowEventFilter does.
	 */
	private ArrayList<clsCategory> GridNews;
	/**
	 * Also replaced by parseResult; the directory adapter built in onCreate keeps the old list
	 * until ShowEventFilter creates a new one.
	 */
	private ArrayList<clsCategory> Gridcategory;
	private ArrayList<GetCustomer> GridCustomer;
	private GridView mGridView;
	private GridView GVCategory;
	private ProgressBar mProgressBar;
	private CustomerAdapter CustomerAdapter;
	TextView tvHeader;
	/**
	 * Taken from the last row of tbllogin in onCreate; stays empty when that table has no rows.
	 */
	private String LoginEmailid = "";
	private String PartySrNo = "";
	/**
	 * Backing list of mGridAdapter; ShowEventFilter clears and refills it, then wraps it in a new
	 * EventAdapter.
	 */
	private ArrayList<GetEvent> filter;
	private ArrayList<GetCustomer> filtercustomer;
	Boolean isInternetPresent = false;
	private EventAdapter mGridAdapter;
	private CityAdapter mGridAdapterCity;
	private GridViewAdapter categoryAdapter;
	private AdapterNews adapterNews;
	SharedPreferences prefs;
	Button Btnshadi;
	String[] popUpContents;
	SharedPreferences.Editor editor;

	/**
	 * Builds the screen from cached data before any network work, so the chosen view can show at
	 * once; the progress bar is made visible only when the cache behind that view is empty.
	 * Everything sits in one try, so an exception at any step skips all later steps, including the
	 * click listeners and the refresh task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_showevent);

			// Must run before openOrCreateDatabase below so the database is opened under the
			// resource name.
			DB_NAME = getResources().getString(R.string.databasename);
			mGridData = new ArrayList<GetEvent>();
			mGridDataCity = new ArrayList<GetCity>();
			GridNews = new ArrayList<clsCategory>();

			gridViewNews = (GridView) findViewById(R.id.gridViewNews);
			Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
			setSupportActionBar(toolbar);

			FEED_URL = getResources().getString(R.string.feedUrl);
			listView = (ListView) findViewById(R.id.listView1);
			mGridView = (GridView) findViewById(R.id.gridView);
			GVCategory = (GridView)findViewById(R.id.gridViewDirectory);

			tvHeader = (TextView) findViewById(R.id.tvHeader);

			mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

			// The adapter is bound to filter while it is still empty; ShowEventFilter fills it or
			// replaces the adapter.
			filter = new ArrayList<GetEvent>();
			mGridAdapter = new EventAdapter(this,
					R.layout.activity_details_view, filter);
			mGridView.setAdapter(mGridAdapter);

			Gridcategory = new ArrayList<clsCategory>();

			db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE,
					null);

			// With several rows the loop leaves the values of the last one; with none, both fields
			// stay empty strings.
			todoCursor = db.rawQuery("SELECT emailid,UserSrNo FROM tbllogin",
					null);

			if (null != todoCursor && todoCursor.getCount() > 0) {

				todoCursor.moveToFirst();
				do {

					LoginEmailid = todoCursor.getString(todoCursor
							.getColumnIndex("emailid"));
					PartySrNo = todoCursor.getString(todoCursor
							.getColumnIndex("UserSrNo"));

				} while (todoCursor.moveToNext());
			}

			// The launching intent must carry extras; if it has none, this throws and the outer
			// catch skips the rest of onCreate. A missing "type" key gives null, which only fails
			// later if a cached table is empty and type.equals is reached.
			String type = getIntent().getExtras().getString("type");


			// The table has to exist before the SELECT below on first launch; parseResult inserts
			// rows with these same column names.
			String MySQL = "CREATE TABLE IF NOT EXISTS tblevent(productID INTEGER,product VARCHAR NOT NULL, eventurl VARCHAR NOT NULL,caturl VARCHAR NOT NULL,CityName VARCHAR NOT NULL,Area VARCHAR NOT NULL, startdate VARCHAR NOT NULL,starttime VARCHAR NOT NULL,endtime VARCHAR NOT NULL,tagging VARCHAR NOT NULL, typeNo VARCHAR NOT NULL,address VARCHAR NOT NULL,description VARCHAR NOT NULL,EventOrg VARCHAR NOT NULL, OrgContact VARCHAR NOT NULL,OrgEmail VARCHAR NOT NULL,latitude VARCHAR NOT NULL,longitude VARCHAR NOT NULL, VenueName VARCHAR NOT NULL,AndStartDate VARCHAR NOT NULL,AndEndDate VARCHAR NOT NULL,remdays VARCHAR NOT NULL, CatName VARCHAR NOT NULL);";
			db.execSQL(MySQL);

			// Rows go into mGridData, not filter; ShowEventFilter later decides which of them are
			// shown.
			todoCursor = db.rawQuery("SELECT * FROM tblevent",
					null);
			if (null != todoCursor) {
				filter.clear();
				if(todoCursor.getCount() >0) {
					todoCursor.moveToFirst();
					do {
						GetEvent item = new GetEvent();

						String id = todoCursor.getString(todoCursor
								.getColumnIndex("productID"));
						item.seteventID(id);
						item.setEventtitle(todoCursor.getString(todoCursor
								.getColumnIndex("product")));
						item.setEventimage(todoCursor.getString(todoCursor
								.getColumnIndex("eventurl")));
						item.setCatimage(todoCursor.getString(todoCursor
								.getColumnIndex("caturl")));
						item.setCity(todoCursor.getString(todoCursor
								.getColumnIndex("CityName")));
						item.setArea(todoCursor.getString(todoCursor
								.getColumnIndex("Area")));
						item.setStartdate(todoCursor.getString(todoCursor
								.getColumnIndex("startdate")));
						item.setStarttime(todoCursor.getString(todoCursor
								.getColumnIndex("starttime")));
						item.setEndtime(todoCursor.getString(todoCursor
								.getColumnIndex("endtime")));
						item.setTagging(todoCursor.getString(todoCursor
								.getColumnIndex("tagging")));
						item.setTypeno(todoCursor.getString(todoCursor
								.getColumnIndex("typeNo")));
						item.setAddress(todoCursor.getString(todoCursor
								.getColumnIndex("address")));
						item.setEventDescription(todoCursor.getString(todoCursor
								.getColumnIndex("description")));
						item.setEventOrg(todoCursor.getString(todoCursor
								.getColumnIndex("EventOrg")));
						item.setOrgContact(todoCursor.getString(todoCursor
								.getColumnIndex("OrgContact")));
						item.setOrgEmail(todoCursor.getString(todoCursor
								.getColumnIndex("OrgEmail")));
						item.setLatitude(todoCursor.getString(todoCursor
								.getColumnIndex("latitude")));
						item.setLognitude(todoCursor.getString(todoCursor
								.getColumnIndex("longitude")));
						item.setVenueName(todoCursor.getString(todoCursor
								.getColumnIndex("VenueName")));
						item.setAndStartDate(todoCursor.getString(todoCursor
								.getColumnIndex("AndStartDate")));
						item.setAndEndDate(todoCursor.getString(todoCursor
								.getColumnIndex("AndEndDate")));
						item.setRemdays(todoCursor.getString(todoCursor
								.getColumnIndex("remdays")));
						item.setCatName(todoCursor.getString(todoCursor
								.getColumnIndex("CatName")));

						String CatName = todoCursor.getString(todoCursor
								.getColumnIndex("CatName"));

						mGridData.add(item);

					} while (todoCursor.moveToNext());
				}
				else
				{
					// With no cached events, the spinner is shown only for the two event views;
					// onPostExecute hides it after the refresh whatever the outcome.
					if(type.equals("completed") || type.equals("upcoming"))
				{
					mProgressBar.setVisibility(View.VISIBLE);
				}
				}
			}
			// News loading has its own try, so a failure here still lets the directory load and
			// the refresh start.
			try {

				MySQL = "CREATE TABLE IF NOT EXISTS tblNews(CatID VARCHAR NOT NULL,CatName VARCHAR NOT NULL,CatImage VARCHAR NOT NULL, Description VARCHAR NOT NULL,szDate VARCHAR NOT NULL);";
				db.execSQL(MySQL);

				todoCursor = db.rawQuery("SELECT * FROM tblNews", null);
				if (null != todoCursor) {
					if(todoCursor.getCount() >0) {
						todoCursor.moveToFirst();
						do {
							clsCategory cust = new clsCategory();

							cust.setCatID(todoCursor.getString(todoCursor
									.getColumnIndex("CatID")));
							cust.setCatName(todoCursor.getString(todoCursor
									.getColumnIndex("CatName")));
							cust.setDescription(todoCursor.getString(todoCursor
									.getColumnIndex("Description")));
							cust.setDate(todoCursor.getString(todoCursor
									.getColumnIndex("szDate")));
							cust.setCatImage(todoCursor.getString(todoCursor
									.getColumnIndex("CatImage")));
							GridNews.add(cust);
						} while (todoCursor.moveToNext());
					}
					else
					{
						if(type.equals("news"))
						{
							mProgressBar.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception ex) {
				ex.getMessage();
			}

			// Unlike the news block, this one is not in its own try; an error here ends onCreate
			// through the outer catch.
			String MySQL1 = "CREATE TABLE IF NOT EXISTS tbldirectory(CatID VARCHAR NOT NULL,CatName VARCHAR NOT NULL,CatImage VARCHAR NOT NULL);";
			db.execSQL(MySQL1);
			Cursor todoCursor1 = db.rawQuery("SELECT CatID,CatName,CatImage FROM tbldirectory", null);
			if (null != todoCursor1) {
				if(todoCursor1.getCount() >0) {

					todoCursor1.moveToFirst();
					do {
						clsCategory newValues = new clsCategory();
						newValues.setCatID(todoCursor1.getString(todoCursor1
								.getColumnIndex("CatID")));
						newValues.setCatName(todoCursor1.getString(todoCursor1
								.getColumnIndex("CatName")));
						newValues.setCatImage(todoCursor1.getString(todoCursor1
								.getColumnIndex("CatImage")));
						Gridcategory.add(newValues);
					} while (todoCursor1.moveToNext());
					// The adapter is only set here when cached rows exist; ShowEventFilter sets it
					// again for the dir view.
					categoryAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, Gridcategory);
					GVCategory.setAdapter(categoryAdapter);
				}
				else
				{
					if(type.equals("dir"))
					{
						mProgressBar.setVisibility(View.VISIBLE);
					}
				}
			}
			// Shows the cached data now; onPostExecute calls this again after a successful
			// refresh.
			ShowEventFilter();

			// Opening a directory category passes only its ID to memberlist, under the key CatId.
			GVCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Get the item at the specified position
					clsCategory item = (clsCategory) parent.getItemAtPosition(position);
					Intent intent = new Intent(showevent.this, memberlist.class);

					intent.putExtra("CatId", item.getCatID());
					startActivity(intent);
				}
			});


			// Tapping an event copies its fields into string extras for Event_Details; the keys
			// used here, such as "lognitude", are what that screen has to read.
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					// Get the item at the specified position
					GetEvent item = (GetEvent) parent
							.getItemAtPosition(position);

					Intent intent = new Intent(showevent.this, Event_Details.class);

					ImageView imageView = (ImageView) v.findViewById(R.id.grid_item_image);
					int[] screenLocation = new int[2];
					imageView.getLocationOnScreen(screenLocation);
					// pass the value to new activity

					intent.putExtra("EventID", item.geteventID());
					intent.putExtra("title", item.getEventtitle());
					intent.putExtra("description", item.getEventDescription());
					intent.putExtra("EventImage", item.getEventimage());
					intent.putExtra("typeNo", item.getTypeno());
					intent.putExtra("venue", item.getVenueName());
					intent.putExtra("address", item.getAddress());
					intent.putExtra("city", item.getCity());
					intent.putExtra("area", item.getArea());
					intent.putExtra("latitude", item.getLatitude());
					intent.putExtra("lognitude", item.getLognitude());

					intent.putExtra("StartDate", item.getStartdate());
					intent.putExtra("StartTime", item.getStarttime() );
					intent.putExtra("EndTime", item.getEndtime());

					intent.putExtra("EventOrg", item.getEventOrg());
					intent.putExtra("OrgContact", item.getOrgContact());
					intent.putExtra("OrgEmail", item.getOrgEmail());
					intent.putExtra("Orginfo", item.getOrginfo());
					startActivity(intent);



				}
			});



			// Runs the download and SOAP refresh off the main thread, using the feed URL taken
			// from resources above.
			new AsyncHttpTask().execute(FEED_URL);
		}
		catch (Exception ex)
		{
			ex.getMessage();
		}
	}



	/**
	 * Chooses which grid is visible and what it holds from the intent's "type" extra: dir and news
	 * show their lists as they are, while upcoming and completed copy a date-filtered subset of
	 * mGridData into filter. Any exception ends it silently, leaving the previous adapters and
	 * visibility in place; an unknown type changes nothing.
	 */
	protected void ShowEventFilter()
	{
		try {
			String TempCatName = "";
			String s = getIntent().getExtras().getString("type");
			if (s != null) {

				String filterSeq = "";
				switch (s) {

					case "dir":
					{


						// Gridcategory may be a new list set by parseResult, so a fresh adapter is
						// built rather than reusing the one from onCreate.
						categoryAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, Gridcategory);
						GVCategory.setAdapter(categoryAdapter);
						GVCategory.setVisibility(View.VISIBLE);
						mGridView.setVisibility(View.GONE);
						tvHeader.setText("Member Directory");
						break;
					}

					case "upcoming":

						tvHeader.setText("Upcoming Events");
						filter.clear();
						// Keeps events whose start is later than this moment yesterday and whose
						// tagging is not "1".
						for (GetEvent object : mGridData) {

							String checkdate = object.getAndStartDate()
									.toString();
							ParsePosition Position = new ParsePosition(0);
							DateFormat formatter;
							Date startdate;
							// The pattern reads fourteen digits: a four-digit year, then two each
							// for month, day, hour, minute and second. parse returns null for a
							// string that does not match, and startdate.after then throws, which
							// the outer catch absorbs so the grid keeps its previous content.
							formatter = new SimpleDateFormat("yyyyMMddhhmmss");
							startdate = formatter.parse(checkdate, Position);

							ParsePosition Position1 = new ParsePosition(0);
							Calendar cal = Calendar.getInstance();
							// Going back one day means an event that began up to a day ago still
							// counts; for example, one that started three hours ago is after the
							// cutoff and passes.
							cal.add(Calendar.DATE, -1);
							// Formatting and reparsing drops the milliseconds, so both dates
							// compared below have the same precision.
							String curdatestr = formatter.format(cal
									.getTime());
							Date currdate = formatter.parse(curdatestr,
									Position1);

							if (startdate.after(currdate)) {

								// Events tagged "1" are left out of this view even when their date
								// qualifies.
								if (!object.getTagging().toString()
										.toLowerCase().equals("1")) {

									// Consecutive events with the same category keep the name only
									// on the first, so a category heading shows once per run: A,
									// A, B becomes A, "", B. This changes the shared GetEvent
									// objects in mGridData, and catName is read before blanking,
									// so TempCatName follows the stored value.
									String catName = object.getCatName();
									if (TempCatName.equals(catName)) {
										object.setCatName("");
									}
									TempCatName = catName;
									filter.add(object);

								}

							}
						}

						// A new adapter is built over filter each time this view is chosen.
						mGridAdapter = new EventAdapter(this,
								R.layout.activity_details_view, filter);
						mGridView.setAdapter(mGridAdapter);
						GVCategory.setVisibility(View.GONE);
						mGridView.setVisibility(View.VISIBLE);

						break;
					case "completed":
						Date startdate;
						tvHeader.setText("Past Year Events");
						filterSeq = "1";
						if (filterSeq != null && filterSeq.length() > 0) {
							filter.clear();


							// Keeps events whose end timestamp is earlier than now; unlike the
							// upcoming view, tagging is not checked here.
							for (GetEvent object : mGridData) {

								try {

									// Parsed with the same fourteen-digit pattern as the upcoming
									// view, and now is reformatted the same way so milliseconds do
									// not affect the comparison.
									String checkdate = object.getAndEndDate()
											.toString();
									ParsePosition Position = new ParsePosition(
											0);
									DateFormat formatter;
									formatter = new SimpleDateFormat(
											"yyyyMMddhhmmss");
									startdate = formatter.parse(checkdate,
											Position);
									ParsePosition Position1 = new ParsePosition(
											0);
									Date d = new Date();
									String curdatestr = formatter.format(d);

									Date currdate = formatter.parse(curdatestr,
											Position1);
									if (startdate.before(currdate)) {

										String catName = object.getCatName();
										if (TempCatName.equals(catName)) {
											object.setCatName("");
										}
										TempCatName = catName;
										filter.add(object);

									}
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}
							mGridAdapter = new EventAdapter(this,
									R.layout.activity_details_view, filter);
							mGridView.setAdapter(mGridAdapter);
							GVCategory.setVisibility(View.GONE);
							mGridView.setVisibility(View.VISIBLE);
						}
						break;

					case "news":
					{


						// News uses its own grid and hides the other two.
						tvHeader.setText("News");
						adapterNews = new AdapterNews(this,
								R.layout.activity_adapter_news, GridNews);
						gridViewNews.setAdapter(adapterNews);
						gridViewNews.setVisibility(View.VISIBLE);
						GVCategory.setVisibility(View.GONE);
						mGridView.setVisibility(View.GONE);
						break;
					}
					default:
						break;

				}
			}
		}
		catch (Exception ex)
		{

		}
	}



	/**
	 * Joins the stream's lines without their line breaks, so a body of "a", newline, "b" comes
	 * back as "ab"; the stream is closed once reading ends.
	 */
	String streamToString(InputStream stream) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				stream));
		String result = "";
		String line;

		while ((line = bufferedReader.readLine()) != null)
			result += line;
		// Close stream
		if (null != stream) {
			stream.close();
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Reopens the database each time a menu item is chosen. Logout deletes every tbllogin row,
	 * which is where onCreate reads the email and user number, then starts Login; this activity is
	 * not finished here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent intent;
		boolean returnValue = false;
		db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE,
				null);

		try {
		switch (item.getItemId()) {
			case R.id.logout:

				db.delete("tbllogin", null, null);
				intent = new Intent(this, Login.class);
				startActivity(intent);
				returnValue = true;
				break;
			case R.id.editprofile:
				Intent intent1 = new Intent(this, editprofile.class);
				startActivity(intent1);
				returnValue = true;
				break;
			default:
				// Items other than logout and edit profile go to the base class, and its answer is
				// returned.
				returnValue = super.onOptionsItemSelected(item);
				break;
		}
		}
		catch (Exception ex)
		{
			ex.getMessage();
		}

		return returnValue;
	}

	/**
	 * Downloads the feed on a background thread and, on success, refreshes all three data sets
	 * through parseResult before the UI is updated.
	 */
	public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 when the request throws or the status is not 200. parseResult catches its
			// own errors, so 1 means the feed answered, not that every SOAP load worked.
			Integer result = 0;
			try {
				// Create Apache HttpClient
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(new HttpGet(
						params[0]));
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// 200 represents HTTP OK
				if (statusCode == 200) {
					// parseResult runs here on the worker thread, so its SOAP calls and database
					// writes happen off the main thread.
					String response = streamToString(httpResponse.getEntity()
							.getContent());
					parseResult(response);
					result = 1; // Successful
				} else {
					result = 0; // Failed
				}
			} catch (Exception e) {
				Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
			}
			return result;
		}

		/**
		 * Runs on the main thread; the spinner is hidden on both success and failure.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			// Download complete. Let us update UI
			try {
				if (result == 1) {
					ShowEventFilter();
				} else {
					Toast.makeText(showevent.this, "Failed to get data, check your internet connection!", Toast.LENGTH_SHORT).show();
				}
				mProgressBar.setVisibility(View.GONE);
			}
			catch (Exception ex)
			{
				ex.getMessage();
			}
		}
	}

	/**
	 * Makes three SOAP calls to the mysqlserver address (GetEvent, GetNews, GetDirectory), each
	 * with an empty request, and for each response rebuilds the in-memory list and replaces the
	 * matching cache table. Each call has its own try, so one failing does not stop the next.
	 */
	private void parseResult(String result) {
		try {

			String SOAP_ACTION = "http://tempuri.org/GetEvent";
			String OPERATION_NAME = "GetEvent";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
			Object result1;
			result1 = new Object();

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			// dotNet makes ksoap2 format the request the way .NET web services expect, including
			// namespace-qualified elements.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			httpTransport.call(SOAP_ACTION, envelope);

			// The response is cast to SoapObject with one child per event; a response of another
			// type throws and is caught at the end of this block.
			result1 = envelope.getResponse();

			SoapObject soap = (SoapObject) result1;

			// The list is cleared before the null check, so a null response empties it while the
			// cached table keeps its rows.
			mGridData.clear();

			if (null != soap) {


				// Old rows are deleted before any new one is read, so if a row fails midway, for
				// instance with a missing property, the table holds only the rows inserted before
				// it.
				db.delete("tblevent", null, null);

				for (int j = 0; j < soap.getPropertyCount(); j++) {
					SoapObject tmp = (SoapObject) soap.getProperty(j);

					GetEvent newValues = new GetEvent();
					newValues.seteventID(tmp.getProperty("productID")
							.toString());
					newValues.setEventtitle(tmp.getProperty("product")
							.toString());
					// The image URL is host + directory + "/" + productImage, where only the file
					// name comes from the service.
					String url = getResources().getString(R.string.host) + getResources().getString(R.string.directory) + "/"
							+ tmp.getProperty("productImage").toString();
					newValues.setEventimage(url);
					newValues.setCity(tmp.getProperty("CityName").toString());
					newValues.setArea(tmp.getProperty("Area").toString());
					newValues.setStartdate(tmp.getProperty("startdate")
							.toString());
					newValues.setStarttime(tmp.getProperty("starttime")
							.toString());
					newValues.setEndtime(tmp.getProperty("endtime")
							.toString());
					// The first two characters of CatImage are dropped before appending; for
					// example "ABicon.png" gives host + "clubfiles/icon.png". A value shorter than
					// two characters throws and ends this block.
					String caturl = getResources().getString(R.string.host) + "clubfiles/" + tmp.getProperty("CatImage")
							.toString().substring(2);
					newValues.setCatimage(caturl);
					newValues.setTagging(tmp.getProperty("tagging")
							.toString());
					newValues.setTypeno(tmp.getProperty("typeNo")
							.toString());
					newValues.setAddress(tmp.getProperty("address")
							.toString());
					newValues.setEventDescription(tmp.getProperty("description")
							.toString());
					newValues.setEventOrg(tmp.getProperty("EventOrg")
							.toString());
					newValues.setOrgContact(tmp.getProperty("OrgContact")
							.toString());
					newValues.setOrgEmail(tmp.getProperty("OrgEmail")
							.toString());
					newValues.setLatitude(tmp.getProperty("latitude")
							.toString());
					newValues.setLognitude(tmp.getProperty("longitude")
							.toString());
					newValues.setVenueName(tmp.getProperty("VenueName")
							.toString());
					newValues.setAndStartDate(tmp.getProperty("AndStartDate")
							.toString());
					newValues.setAndEndDate(tmp.getProperty("AndEndDate")
							.toString());
					newValues.setRemdays(tmp.getProperty("remdays")
							.toString());
					newValues.setCatName(tmp.getProperty("CatName")
							.toString());

					newValues.setCatName(tmp.getProperty("CatName")
							.toString());

					mGridData.add(newValues);

					// The cached row stores the same strings and the built URLs, so onCreate can
					// rebuild each GetEvent without the network.
					ContentValues newValuesdb = new ContentValues();

					// Assign values for each row.
					newValuesdb.put("productID", tmp.getProperty("productID").toString());
					newValuesdb.put("product", tmp.getProperty("product").toString());
					newValuesdb.put("eventurl", url);
					newValuesdb.put("caturl", caturl);
					newValuesdb.put("CityName", tmp.getProperty("CityName").toString());
					newValuesdb.put("Area", tmp.getProperty("Area").toString());
					newValuesdb.put("startdate", tmp.getProperty("startdate").toString());
					newValuesdb.put("starttime", tmp.getProperty("starttime").toString());
					newValuesdb.put("endtime", tmp.getProperty("endtime").toString());
					newValuesdb.put("tagging", tmp.getProperty("tagging").toString());
					newValuesdb.put("typeNo", tmp.getProperty("typeNo").toString());
					newValuesdb.put("address", tmp.getProperty("address").toString());
					newValuesdb.put("description", tmp.getProperty("description").toString());
					newValuesdb.put("EventOrg", tmp.getProperty("EventOrg").toString());
					newValuesdb.put("OrgContact", tmp.getProperty("OrgContact").toString());
					newValuesdb.put("OrgEmail", tmp.getProperty("OrgEmail").toString());
					newValuesdb.put("latitude", tmp.getProperty("latitude").toString());
					newValuesdb.put("longitude", tmp.getProperty("longitude").toString());
					newValuesdb.put("VenueName", tmp.getProperty("VenueName").toString());
					newValuesdb.put("AndStartDate", tmp.getProperty("AndStartDate").toString());
					newValuesdb.put("AndEndDate", tmp.getProperty("AndEndDate").toString());
					newValuesdb.put("remdays", tmp.getProperty("remdays").toString());
					newValuesdb.put("CatName", tmp.getProperty("CatName").toString());

					db.insert("tblevent", null, newValuesdb);
				}
			}
		} catch (Exception e) {

			e.getMessage();
		}


		try {

			String SOAP_ACTION = "http://tempuri.org/GetNews";
			String OPERATION_NAME = "GetNews";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
			Object result1;
			result1 = new Object();

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			httpTransport.call(SOAP_ACTION, envelope);

			result1 = envelope.getResponse();

			SoapObject soap = (SoapObject) result1;

			// A new list replaces the old one, so the news adapter created earlier still shows the
			// previous items until ShowEventFilter builds a new adapter.
			GridNews = new ArrayList<clsCategory>();

			if (null != soap) {

				// Cleared only when a response arrived; a failed call before this point leaves the
				// old news cache intact.
				db.delete("tblNews", null, null);

				for (int j = 0; j < soap.getPropertyCount(); j++) {
					SoapObject tmp = (SoapObject) soap.getProperty(j);

					clsCategory newValues = new clsCategory();
					newValues.setCatID(tmp.getProperty("CatID").toString());
					newValues.setCatName(tmp.getProperty("catname").toString());
					// Drops the first two characters of imagepath and encodes spaces; for example
					// "ABmy pic.jpg" becomes host + directory + "/my%20pic.jpg".
					String url = getResources().getString(R.string.host) + getResources().getString(R.string.directory)+"/"
							+ tmp.getProperty("imagepath").toString()
							.substring(2).replace(" ", "%20");
					newValues.setCatImage(url);
					newValues.setDescription(tmp.getProperty("description").toString());
					newValues.setDate(tmp.getProperty("szDate").toString());
					GridNews.add(newValues);

					ContentValues newValuesdb = new ContentValues();

					// Assign values for each row.

					newValuesdb.put("CatID", tmp.getProperty("CatID").toString());
					// The service sends the name as catname; it is stored in the CatName column
					// that onCreate reads back.
					newValuesdb.put("CatName", tmp.getProperty("catname").toString());
					newValuesdb.put("CatImage", url);
					newValuesdb.put("Description", tmp.getProperty("description").toString());
					newValuesdb.put("szDate", tmp.getProperty("szDate").toString());

					db.insert("tblNews", null, newValuesdb);
				}
			}
		} catch (Exception e) {

			e.getMessage();
		}


		try {

			String SOAP_ACTION = "http://tempuri.org/GetDirectory";
			String OPERATION_NAME = "GetDirectory";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = getResources().getString(R.string.mysqlserver);
			Object result1;
			result1 = new Object();

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			httpTransport.call(SOAP_ACTION, envelope);

			result1 = envelope.getResponse();

			SoapObject soap = (SoapObject) result1;

			// Replaced rather than cleared, like GridNews, so ShowEventFilter must build a new
			// adapter for the dir view.
			Gridcategory = new ArrayList<clsCategory>();

			if (null != soap) {

				db.delete("tbldirectory", null, null);

				for (int j = 0; j < soap.getPropertyCount(); j++) {
					SoapObject tmp = (SoapObject) soap.getProperty(j);
					clsCategory newValues = new clsCategory();
					newValues.setCatID(tmp.getProperty("CatID").toString());
					newValues.setCatName(tmp.getProperty("catname").toString());
					// Built the same way as the news image URL: two leading characters dropped and
					// spaces encoded as %20.
					String url = getResources().getString(R.string.host) + getResources().getString(R.string.directory)+"/"
							+ tmp.getProperty("imagepath").toString()
							.substring(2).replace(" ", "%20");
					newValues.setCatImage(url);

					// categories 67 and 68 are left out of the directory
					if(!tmp.getProperty("CatID").toString().equals("67") && !tmp.getProperty("CatID").toString().equals("68"))
					{
						Gridcategory.add(newValues);
					}
					ContentValues value = new ContentValues();


					// Assign values for each row.
					value.put("CatID", tmp.getProperty("CatID").toString());
					value.put("CatName", tmp.getProperty("catname").toString());
					value.put("CatImage", url);

					// The same ID check keeps these categories out of the cache, so the list
					// onCreate rebuilds from tbldirectory matches the one built here.
					if(!tmp.getProperty("CatID").toString().equals("67") && !tmp.getProperty("CatID").toString().equals("68"))
					{
						db.insert("tbldirectory", null, value);
					}

				}
			}
		} catch (Exception e) {

			e.getMessage();
		}
	}



}
