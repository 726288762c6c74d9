/*
 * Shows a project's account entries fetched from the server as a filterable list with a total.
 * onCreate wires up the views and posts a getDonations request. The Handler in getAsyncdataPost
 * receives the reply and parses the XML into taskclass records. It stores them in the shared
 * Datas.Array_history, copies them into Datas.st_Array_history as the unfiltered source, and
 * applies the receipt filter. filter rebuilds Array_history from that copy, either by subject text
 * from the search box or by exact Description from the tab buttons, and PostAdaptor draws whatever
 * Array_history holds. Row taps open a detail screen, and the menu offers profile editing and
 * logout.
 */
package ngo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.editprofile;

import improsys.bhavsarpune.com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ngo.comman.Datas;
import ngo.comman.Datas.CatClass;
import ngo.comman.Datas.taskclass;
import ngo.comman.Method;
import ngo.connections.HttpConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Keeps no list of its own: the adapter, the filter and the item click all read or replace the
 * static lists in Datas, so those lists must stay in step with what the ListView was last told.
 */
public class projectDetails extends ActionBarActivity {
	ListView lv_post;
    PostAdaptor post_adaptor;
    public static int ScreenWidth = 0;
	public static int ShareButtonWidth = 0;
	public static int ShareButtonHeight = 0;	
	EditText srchname;
	Button BtnReceipt,BtnCommitment,BtnExpense,BtnDonation;
	TextView tvcommitment,tvdonation,tvtotalamt;
	/**
	 * Running totals of iExpenses, split by whether Description is "donation" in any case. Each
	 * reply adds to them, and nothing in this class resets them.
	 */
	public double donation=0.00,commitment=0.00;
	
	/**
	 * onCreate replaces this with the databasename string resource, and onOptionsItemSelected
	 * opens the database under that name.
	 */
	String DB_NAME ="sysdbcrime73657.db";
	
	SQLiteDatabase db;
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
setContentView(R.layout.projectdetails);
DB_NAME =getResources().getString(R.string.databasename);

	
	 Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);// Attaching the layout to the toolbar object
	  setSupportActionBar(toolbar);// Setting toolbar as the ActionBar with setSupportActionBar() call
	
	    lv_post = (ListView) findViewById(R.id.lv_post);
	    post_adaptor = new PostAdaptor(getApplicationContext());
		// Each parent category gets its own child list. The inner loop adds nothing, so every list
		// stays empty whatever fisrstLevelMenuChilds holds.
		listDataChild = new HashMap<CatClass, List<CatClass>>(); 
		
		for(int i=0;i<Datas.Array_parent_cat.size();i++)
		{
			ArrayList<CatClass> aprentmenuarr = new ArrayList<CatClass>();
			for(int j=0;j<Datas.parents_menu.get(i).fisrstLevelMenuChilds.size();j++)
			{
			}
			listDataChild.put(Datas.Array_parent_cat.get(i), aprentmenuarr);
		}
		srchname = (EditText) findViewById(R.id.srchname);
	 srchname.addTextChangedListener(new TextWatcher() {
			@Override
			public  void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Each keystroke refilters by subject. An empty box matches every record, because
				// every string contains "", so clearing the search brings back the full list.
				filter(s.toString(),"name");
				
			}
			 
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			
			}
		});
	 cat_adaptor = new ExpandableListAdapter(this,Datas.Array_parent_cat,listDataChild);
	
	    lv_post.setAdapter(post_adaptor);
		makeActionOverflowMenuShown();
	 
			
		// Requests the server's getDonations endpoint with the single parameter SASA=10. The reply
		// arrives later through the Handler, so the list is empty until the success case runs.
		List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
        nameValuePairs1.add(new BasicNameValuePair("SASA", "10"));
       String url=getResources().getString(R.string.server);
        getAsyncdataPost(url+"getDonations", nameValuePairs1); 
		

		 BtnReceipt=(Button)findViewById(R.id.BtnReceipt);
		 BtnCommitment=(Button)findViewById(R.id.BtnCommitment);
		 BtnExpense=(Button)findViewById(R.id.BtnExpense);
		 BtnDonation=(Button)findViewById(R.id.BtnDonation);
		 // Each tab marks itself selected, resets the other three, then filters by Description.
		 // Matching ignores case, so "Commitment" also matches "commitment".
		 BtnReceipt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BtnReceipt.setBackgroundResource(R.drawable.selectedtab);
				BtnCommitment.setBackgroundResource(R.drawable.tabbuttonstyle);
				BtnExpense.setBackgroundResource(R.drawable.tabbuttonstyle);
				BtnDonation.setBackgroundResource(R.drawable.tabbuttonstyle);
				filter("receipt","type");
			}
		});
		 BtnCommitment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BtnReceipt.setBackgroundResource(R.drawable.tabbuttonstyle);
				BtnCommitment.setBackgroundResource(R.drawable.selectedtab);
				BtnExpense.setBackgroundResource(R.drawable.tabbuttonstyle);
				BtnDonation.setBackgroundResource(R.drawable.tabbuttonstyle);
				filter("Commitment","type");
			}
		});
		 BtnExpense.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BtnReceipt.setBackgroundResource(R.drawable.tabbuttonstyle);
					BtnCommitment.setBackgroundResource(R.drawable.tabbuttonstyle);
					BtnExpense.setBackgroundResource(R.drawable.selectedtab);
					BtnDonation.setBackgroundResource(R.drawable.tabbuttonstyle);
					filter("Expense","type");
				}
			});
		 // The donation tab applies no filter. It opens bankdetails with type donate, and the list
		 // stays as it was.
		 BtnDonation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BtnReceipt.setBackgroundResource(R.drawable.tabbuttonstyle);
					BtnCommitment.setBackgroundResource(R.drawable.tabbuttonstyle);
					BtnExpense.setBackgroundResource(R.drawable.tabbuttonstyle);
					BtnDonation.setBackgroundResource(R.drawable.selectedtab);
					Intent intent=new Intent(v.getContext(),bankdetails.class);
					intent.putExtra("type","donate");
					startActivity(intent);
				}
			});
			
	 	 lv_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
                // position indexes the filtered Datas.Array_history, which is the same list the
                // adapter draws, so the extras come from the tapped row. MemoType goes out as
                // IMG_URL, and CreatedBy goes out as both TITLE and TITLE_AB.
                Intent i = new Intent(getApplicationContext(), Detail_view.class);
                i.putExtra("IMG_URL",Datas.Array_history.get(position).MemoType);
                i.putExtra("TITLE",Datas.Array_history.get(position).CreatedBy);
                i.putExtra("CONTENT",Datas.Array_history.get(position).Description);
                i.putExtra("DATE",Datas.Array_history.get(position).CreationDate);
                i.putExtra("memosr",Datas.Array_history.get(position).MemoSrNo);
                i.putExtra("TITLE_AB", Datas.Array_history.get(position).CreatedBy);
                startActivity(i);
               

        }

    });



	}

@Override
public void setTitle(CharSequence title) {
		
	// Only records the title in mTitle; the superclass version is not called from here.
	mTitle = title;

  }
@Override
public boolean onCreateOptionsMenu(Menu menu) {//Coding For menu.....

  // Inflating the current activity's menu with res/menu/menu.xml
	getMenuInflater().inflate(R.menu.menu, menu);

  return true;
  }
@Override
public boolean onOptionsItemSelected(MenuItem item) {//Passing Different menu according to click on different option in menu.....
  boolean f = true;
  // Opens the database on every menu selection, whichever item it is. This happens before the try,
  // so an exception here is not turned into a false result.
  db=openOrCreateDatabase(DB_NAME,MODE_PRIVATE, null);
 try{
  switch(item.getItemId()) {
  case R.id.editprofile:
        Intent intent1=new Intent(this,editprofile.class);
        startActivity(intent1);
        break;
      
  case R.id.logout:
        // Deleting every row of tbllogin clears the stored login before the Login screen starts.
        db.delete("tbllogin", null, null);
       
       Intent intent=new Intent(this,Login.class);
       startActivity(intent);
       break;
      
  default:
      f = super.onOptionsItemSelected(item);
  }
 }catch(Exception ex){String  msg=ex.getMessage(); f = false;}
  // false if the switch threw. Otherwise true for the two handled items, or whatever the
  // superclass returned.
  return f;
}
//End of Menu........

@Override
protected void onPostCreate(Bundle savedInstanceState) {
  super.onPostCreate(savedInstanceState);

}

@Override
public void onConfigurationChanged(Configuration newConfig) {

  super.onConfigurationChanged(newConfig);
}

/**
 * Posts the form fields to txturl through HttpConnection. The local Handler turns the progress
 * messages and the reply into view updates and into the shared Datas lists.
 */
public void getAsyncdataPost(String txturl,List<NameValuePair> nameValuePair) {
	// The no-argument Handler binds to the calling thread's looper, so handleMessage runs there.
	// When called from onCreate that is the main thread, which the view changes below need.
	final Handler handler = new Handler() {
      @Override
     public void handleMessage(Message message) {
          // what 0 shows the progress views and empties the visible list. what 1 hides them and
          // only prints the exception in obj. what 2 carries the response body as a String.
          switch (message.what) {
          case 0:
        	  findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
              findViewById(R.id.textView1).setVisibility(View.VISIBLE);
              Datas.Array_history.clear();
              break;
          case 1:
        	  findViewById(R.id.progressBar1).setVisibility(View.GONE);
              findViewById(R.id.textView1).setVisibility(View.GONE);
              Exception  ex=(Exception)message.obj;
              
              ex.printStackTrace();
              break;
          case 2:
              String response=(String)(message.obj);

              try{
            	 findViewById(R.id.progressBar1).setVisibility(View.GONE);
                 findViewById(R.id.textView1).setVisibility(View.GONE);
               
            	 // The body is XML. XML.toJSONObject turns its elements into JSON keys, so
            	 // ClsMainMemo can be read as a key below.
            	 JSONObject jobj= XML.toJSONObject(response);
            	  // Collecting the values of all keys into a JSONArray
            	    Iterator x = jobj.keys();
            	    JSONArray jsonArray = new JSONArray();
            	    while (x.hasNext()){
            	        String key = (String) x.next();
            	        jsonArray.put(jobj.get(key));
            	     
            	    }
            	    Method mthd = new Method();
            	 // The ClsMainMemo value is turned into a JSONArray by Method's
            	 // covertJsonObjectToJsonArray, and each element is read as one record.
            	 JSONArray postArray= mthd.covertJsonObjectToJsonArray(jobj.get("ClsMainMemo"));
                   for (int i=0;i<postArray.length();i++){
                   	JSONObject j=postArray.getJSONObject(i);
                  
                       taskclass cc=new taskclass();
             	      // A missing key stops filling this record, but the record is still added
             	      // below with the fields set so far. If only parseDouble fails, all four
             	      // fields are set but the amount counts toward neither total.
             	      try{
                   	
                   cc.Description=j.getString("Description");
                   cc.Description=j.getString("Description");
                   cc.subject=j.getString("Subject");
                   cc.CreationDate=j.getString("CreationDate");
                   cc.iExpenses=j.getString("iExpenses");
                  
                   // Example: Description "Donation" with iExpenses "500" adds 500.0 to donation.
                   // Any other Description, such as "receipt", adds to commitment instead.
                   if(cc.Description.toLowerCase().equals("donation"))
                	   donation=donation+Double.parseDouble(cc.iExpenses);
                   else
                	   commitment=commitment+Double.parseDouble(cc.iExpenses);
             	      }catch(Exception ex1){
              	         String msg=ex1.getMessage();
              	      }
                   	Datas.Array_history.add(cc);  
                   }
                    // Snapshot of the full result set. filter rebuilds Array_history from this
                    // copy, so it has to be assigned before the filter call on the next line.
                    Datas.st_Array_history =new ArrayList<taskclass>( Datas.Array_history);
                    // Opens on the receipt view, matching the receipt tab's filter, and fills in
                    // the total text.
                    filter("receipt","type");
               
                   post_adaptor.notifyDataSetChanged();
              	  
              }catch(JSONException e){
            	  Log.e("JSON_EXCEPTION...",""+e.toString());
                   e.printStackTrace();
              }
              break;
          }
         
          return;
     }
   };
   HttpConnection conn = new HttpConnection(handler);
   conn.post(txturl,nameValuePair);
}

/**
 * Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false on this context's
 * configuration. If the field is missing or cannot be written, the exception is only logged and
 * the menu behaves as before.
 */
private void makeActionOverflowMenuShown() {
	// devices with hardware menu button don't show action overflow menu
	try {
	    ViewConfiguration config = ViewConfiguration.get(this);
	    Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	    if (menuKeyField != null) {
	        menuKeyField.setAccessible(true);
	        menuKeyField.setBoolean(config, false);
	    }
	} catch (Exception e) {
	    Log.d("Exception", String.valueOf(e.getLocalizedMessage()));
	}
}



/**
 * Here you can place animation to the selected post or click button on list
 * 
 * @param arg1
 */
void Animate(View arg1) {
	final Animation alphaAnim = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
	alphaAnim.reset();
	arg1.startAnimation(alphaAnim);
}



/**
 * Function is to manage single item click in list view
 */
void postClick(int position) {
	// Sends a row tap to lv_post's OnItemClickListener. The view is passed as null, and the id
	// equals the position, which is what getItemId returns.
	lv_post.performItemClick(null, position, position);
}

	 /**
	  * Rebuilds Datas.Array_history from st_Array_history. With type "name" it keeps records whose
	  * subject contains str_filter, ignoring case, and leaves the total text alone. Otherwise it
	  * keeps records whose Description equals str_filter, ignoring case, and shows their summed
	  * iExpenses. An empty filter with another type leaves the list untouched. The adapter is
	  * notified in every case.
	  */
	 public void filter(String str_filter,String str_type){
	    	if(str_filter.length()>0 || str_type=="name"){
	    	  // The total is truncated to a whole number after each addition. For example, 150.75
	    	  // then 99.5 gives 150 and then 249, where a plain sum would be 250.25.
	    	  long totalAmount=0;   Datas.Array_history=new ArrayList<taskclass>();
	    	if(str_type=="name"){
	    	    for (int i = 0; i < Datas.st_Array_history.size(); i++) {
	    	        if (Datas.st_Array_history.get(i).getSubject().toLowerCase()
	    	                .contains(str_filter.toLowerCase())) {

	    	        	Datas.Array_history.add(Datas.st_Array_history.get(i));
	    	            
	    	        }
	    	    }
	    	}else{
	    		 for (int i = 0; i < Datas.st_Array_history.size(); i++) {
		    	        if (Datas.st_Array_history.get(i).getDescription().toLowerCase()
		    	                .equals(str_filter.toLowerCase())) {
		    	        	
		    	        	Datas.Array_history.add(Datas.st_Array_history.get(i));
		    	        	totalAmount=(long)(totalAmount+Double.parseDouble(Datas.st_Array_history.get(i).getiExpenses()));
		    	        }
		    	        tvtotalamt=(TextView)findViewById(R.id.tvtotalamt);
		    	        // Written on every pass of the loop, so it ends up showing the full sum.
		    	        // If st_Array_history is empty, the text is never written and keeps
		    	        // whatever it showed before.
		    	        tvtotalamt.setText("Total Amount Rs. "+totalAmount+" ");
		    	    }
	    	}
	    	}
	    	 post_adaptor.notifyDataSetChanged();
	        
	    }

	/**
	 * Custom adapter class according to Carousel post layout
	 * 
	 */
	final class PostAdaptor extends BaseAdapter {

		private final Context context;

		public PostAdaptor(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return Datas.Array_history.size();
		}

		@Override
		public String getItem(int position) {
			// Returns the record's MemoSrNo, not the record itself.
			return Datas.Array_history.get(position).MemoSrNo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds a row's child views in its tag, so recycled rows skip the findViewById lookups.
		 * Some of these views are hidden and never filled.
		 */
		class ViewHolder {
			TextView txt_title, txt_Col, txt_Act, txt_des, txt_des_budget,
					txt_des_col, txt_date, txt_title_small,
					txt_user, txt_date_small;
			ImageView img_post, img_post_small, img_user, img_budget_est;
			LinearLayout big_layout, small_layout;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Log.e("POS>>>>>>", "" + position);
			// Only newly inflated rows run this block, so the visibility set here for the image
			// views stays in place when the row is recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_project_details_account, parent, false);
				holder = new ViewHolder();

				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				holder.txt_des = (TextView) convertView
						.findViewById(R.id.txt_desc_small);
				holder.txt_title = (TextView) convertView
						.findViewById(R.id.txt_title);
				
				holder.img_post = (ImageView) convertView
						.findViewById(R.id.img_post_1);
				

				// for small layout
				holder.txt_date_small = (TextView) convertView
						.findViewById(R.id.txt_date_small);
				holder.txt_des_budget = (TextView) convertView
						.findViewById(R.id.txt_des_budget);
				holder.txt_title_small = (TextView) convertView
						.findViewById(R.id.txt_title_small);

				holder.img_post_small = (ImageView) convertView
						.findViewById(R.id.img_post_small);
				holder.img_post_small.setVisibility(View.GONE);

				// small lyout
				holder.txt_user = (TextView) convertView
						.findViewById(R.id.txt_user);

				holder.txt_Act = (TextView) convertView
						.findViewById(R.id.txt_Act);
				// hide image view of both layout
				holder.img_user = (ImageView) convertView
						.findViewById(R.id.img_user);
				holder.img_user.setVisibility(View.GONE);

				// visible image and text view of big layout relted to budget
				holder.txt_des_col = (TextView) convertView
						.findViewById(R.id.txt_des_col);
				holder.txt_des_col.setVisibility(View.VISIBLE);

				holder.img_budget_est = (ImageView) convertView
						.findViewById(R.id.img_budget_est);
				holder.img_budget_est.setVisibility(View.VISIBLE);

				holder.big_layout = (LinearLayout) convertView
						.findViewById(R.id.big_layout);
				holder.small_layout = (LinearLayout) convertView
						.findViewById(R.id.small_layout);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Set on every call, for new and recycled rows alike, so each row shows the small
			// layout and hides the big one.
			holder.big_layout.setVisibility(View.GONE);
			holder.small_layout.setVisibility(View.VISIBLE);

			try {
				holder.txt_title_small.setText(Datas.Array_history.get(position).subject);
			} catch (Exception e) {
			}
			
			
			try {
				// A null CreationDate or iExpenses throws in toString, and the exception is
				// swallowed. That view then keeps its old text, which on a recycled row is the
				// previous record's value.
				holder.txt_date.setText(Datas.Array_history.get(position).CreationDate.toString());
			} catch (Exception e) {
			}
			
			try {
				holder.txt_des_col.setText(Datas.Array_history.get(position).iExpenses.toString());
			} catch (Exception e) {
			}
			
			holder.img_post.setVisibility(View.GONE);
		
			

			try {
				holder.txt_user.setText(Datas.Array_history.get(position)
						.Description);
			} catch (Exception e) {
			}

			
			
			try {
				holder.txt_date_small.setText(Datas.Array_history.get(
						position).CreationDate.toString());
			} catch (Exception e) {
			}

			convertView.setClickable(true);
			// A new listener is made on each call and captures this position. It plays the fade
			// and then passes the tap to postClick.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animate(v);
					postClick(position);
				}
			});

			return convertView;
		}

	}
	/**
	 * Set only by setTitle.
	 */
	private CharSequence mTitle;
	// Vars related to expandable slid menu
    ExpandableListAdapter cat_adaptor;
    /**
     * Filled in onCreate with an empty child list for each parent category.
     */
    HashMap<CatClass, List<CatClass>> listDataChild;
    
}
