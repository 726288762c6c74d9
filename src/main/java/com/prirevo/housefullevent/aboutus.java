/*
 * Shows a web page in a WebView with a progress bar and offers menu items to edit the profile or
 * log out. onCreate opens the local database and builds the page URL from the host and directory
 * string resources. startbrowser then sets up the WebView, links page progress to the bar,
 * installs a client that shows error text, clears the cache and loads the URL. Logout deletes
 * every row of tbllogin in that database before starting Login.
 */
package com.prirevo.housefullevent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class aboutus extends ActionBarActivity {
	private Toolbar toolbar;
	String data; WebView web;
	ProgressBar loadingProgressBar, loadingTitle;
	String dbname = "";
	/**
	 * Only a default; onCreate replaces it with the databasename string resource before the
	 * database is opened.
	 */
	String DB_NAME = "sysdbNGOCOnnect8.db";
	SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		DB_NAME = getResources().getString(R.string.databasename);
		// The database opened here is the one the logout menu item clears.
		db = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
	
		setSupportActionBar(toolbar);
		
		// The URL is host + directory + "/aboutusandroid.htm".
		data = getResources().getString(R.string.host)+ getResources().getString(R.string.directory) +"/aboutusandroid.htm";
		
		startbrowser();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void startbrowser() {
		try {
			 web = (WebView) findViewById(R.id.Webvbrowser);
			 web.getSettings().setJavaScriptEnabled(true);
			 web.getSettings().setLoadWithOverviewMode(true);
			 web.getSettings().setUseWideViewPort(false);
			 web.getSettings().setSupportZoom(true);
			 // This client is replaced by the one set in the next try block, so only that one
			 // receives the WebView events.
			 web.setWebViewClient(new OurViewClient());
		 
			
			 loadingProgressBar =(ProgressBar) findViewById(R.id.progressbar_Horizontal);
			
			 web.setWebChromeClient(new WebChromeClient() {
                 @Override
                 public void onProgressChanged(WebView view, int newProgress) {
                         super.onProgressChanged(view, newProgress);
                         loadingProgressBar.setProgress(newProgress);
                         // The bar is hidden only at 100 percent and shown again whenever a new
                         // load reports less.
                         if (newProgress == 100) {
                                 //Done
                                 loadingProgressBar.setVisibility(View.GONE);
                         } else {
                                 //Loading
                                 loadingProgressBar.setVisibility(View.VISIBLE);
                         }
                 }
			 });
		} catch (Exception ex) {
			ex.getMessage();
		}
		
		try {
			 
			
			 web.setWebViewClient(new WebViewClient() {
				 
				 
				 
			        @Override
			        public void onReceivedError(WebView view, int errCode, String errDescription, String failingUrl) {
			            try  
			            {  
			                view.stopLoading();  
			            }  
			            catch(Exception ex) {  
			  
			            }  
			  
			            // The page is blanked before any message is loaded, so a code with no
			            // message below leaves an empty view and the toast.
			            view.clearView();  
			              
			            Toast.makeText(getApplicationContext(), "Error code is " +errCode, Toast.LENGTH_SHORT).show();
			            
			      
			         
			            
			            // A failed host lookup or a timeout shows the connection message; a
			            // missing file shows the not-found text; other codes show nothing more.
			            if (errCode == WebViewClient.ERROR_HOST_LOOKUP || errCode == ERROR_TIMEOUT) {
			            view.loadData("<center><div style='font-size:30px; color:#4593E3; font-family:Sans-Serif;'>There seems to be a problem with your Internet connection. Please try later</div></center>", "text/html", "UTF-8");
			            }
			            
			            if (errCode == WebViewClient.ERROR_FILE_NOT_FOUND) { 
		                    view.loadData("Page cannot be found on server", "text/html", "UTF-8");		               
							}
			          
			    }
				

			});
			 
			 // Clearing the cache first makes each load fetch the page from the server again.
			 web.clearCache(true);
			 web.loadUrl(data);
			 
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps navigation inside the given WebView by loading each requested URL there and reporting
	 * the URL as handled.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true; //Handle item selection
		try {
			switch (item.getItemId()) {

			case R.id.editprofile:
				Intent intent5 = new Intent(aboutus.this,editprofile.class);
				startActivity(intent5);
				break;

			
			case R.id.logout:
				// A null where clause deletes every row, which removes the stored login before the
				// Login screen opens.
				db.delete("tbllogin", null, null);
				Intent intent = new Intent(aboutus.this,Login.class);
				startActivity(intent);

				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception ex) {
			String s = ex.getMessage();
			// Any exception while handling an item reports it as not handled.
			returnValue = false;
		}
		return returnValue;
	}	
	protected void onPostExecute(String result) {
			
	}
	
	public void sanvadnews(View target)
	{  
		 
	}
}
