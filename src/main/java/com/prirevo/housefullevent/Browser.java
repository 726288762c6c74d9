package com.prirevo.housefullevent;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class Browser extends ActionBarActivity {

	WebView web;
	ProgressBar loadingProgressBar, loadingTitle;
	String data;
	SQLiteDatabase db;
	String DB_NAME="sysdbNGOCOnnect8.db";
	private Toolbar toolbar; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);			
		// The field default is replaced here because resources are only available once the
		// activity exists; every later database open uses this name.
		DB_NAME=getResources().getString(R.string.databasename);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		
		data = getIntent().getStringExtra("URL");	          
		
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
			
			// This client is replaced by the one set in the second try block below, so its URL
			// handling never takes effect.
			web.setWebViewClient(new OurViewClient());
			loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);			
			web.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {					
					super.onProgressChanged(view, progress);
					loadingProgressBar.setProgress(progress);
					// Progress runs 0 to 100; the bar hides only at exactly 100 and reappears as
					// soon as a new load reports less.
					if (progress == 100) {
						loadingProgressBar.setVisibility(ProgressBar.GONE);
					} else {
						loadingProgressBar.setVisibility(ProgressBar.VISIBLE);
					}
				}
			});

		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		// This runs even if the first block threw, so a missing WebView surfaces here as an
		// exception that is printed.
		try {
			web.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					try {
						view.stopLoading();
					} catch (Exception e) {
					}

					view.clearView();
					Toast.makeText(getApplicationContext(), "Error code is "+ errorCode, Toast.LENGTH_SHORT).show();
					// Only ERROR_HOST_LOOKUP and ERROR_TIMEOUT get the connection message and only
					// ERROR_FILE_NOT_FOUND gets the not-found text; any other code leaves the cleared
					// view blank after the toast.
					if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
						view.loadData("<center><div style='font-size:30px; color:#4593E3; font-family:Sans-Serif;'>There seems to be a problem with your Internet connection. Please try later</div></center>","text/html", "UTF-8");
					}
					if (errorCode == ERROR_FILE_NOT_FOUND) {
						view.loadData("Page cannot be found on server","text/html", "UTF-8");
					}
				}
			});
			// The cache is cleared before every load, so each visit to this screen fetches the
			// page again.
			web.clearCache(true);			
			web.loadUrl(data);

		} catch (Exception e) {
			e.printStackTrace();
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
		// The database is opened on every menu selection, including the default branch that opens
		// nothing else, and closed when the selection is handled.
		db=this.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		
		try{		
		switch (item.getItemId()) {	
		
		case R.id.editprofile:
		{
			Intent i=new Intent(Browser.this,editprofile.class);
			startActivity(i);
			return true;
			
		}
		case R.id.logout:
		  
			// Deleting every row of tbllogin is what signs the user out; the login screen is
			// started afterwards.
			db.delete("tbllogin", null, null);
			Intent i=new Intent(Browser.this,Login.class);
			startActivity(i);
			return true;
	    default:
	      return super.onOptionsItemSelected(item);
	    } 
		
	}catch(Exception ex){
		String msg=ex.getMessage();
	}finally{
		db.close();
	}
	// Reached only when the menu handling throws.
	return false;
	}

	protected void onPostExecute(String result) {
		
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);			
			return true;
		}		
	}
	

	public void sanvadnews(View v)				
	{
	}
	 
	
}
