/*
 * Activity that fetches a company's documents ("posts") and their attached memos ("tasks") from a
 * server and shows them in two lists. onCreate reads the "type" extra, sets the header, binds
 * PostAdaptor and TaskAdaptor to two ListViews and calls getAsyncdataPost. That method hands a
 * Handler to HttpConnection; the handler clears the lists on message 0, prints the exception on 1,
 * and on 2 parses the XML reply into the static Datas lists Array_post and Array_task, then
 * notifies the adapters. Both adapters read those static lists directly, and the static task flag
 * decides whether TaskAdaptor binds rows at all, so the lists and the flag are state shared with
 * the handler. Row taps open Detail_view with extras, and the options menu opens profile editing
 * or clears the stored login and opens Login.
 */
package ngo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevo.housefullevent.Login;
import com.prirevo.housefullevent.editprofile;
import com.squareup.picasso.Picasso;

import improsys.bhavsarpune.com.R;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ngo.comman.Datas;
import ngo.comman.Datas.CatClass;
import ngo.comman.Datas.postClass;
import ngo.comman.Datas.taskclass;
import ngo.comman.Method;
import ngo.connections.HttpConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import static ngo.comman.Datas.Array_parent_cat;
import static ngo.comman.Datas.Array_post;
import static ngo.comman.Datas.Array_task;
import static ngo.comman.Datas.parents_menu;

public class MainActivity extends ActionBarActivity {

	ExpandableListAdapter cat_adaptor;
	/**
	 * Keyed by the entries of Array_parent_cat; each value is the child list built for that parent
	 * in onCreate.
	 */
	HashMap<Datas.CatClass, List<Datas.CatClass>> listDataChild;
	private CharSequence mTitle;
	SQLiteDatabase db;
	/**
	 * Overwritten in onCreate from the databasename string resource, before onOptionsItemSelected
	 * can open the database.
	 */
	String DB_NAME = "sysdbsr73657.db";

	TextView tvHeader;
	public static int ScreenWidth = 0;
	public static int ShareButtonWidth = 0;
	public static int ShareButtonHeight = 0;

	/**
	 * Static, so it is shared by every instance. The response parser sets it to false at the start
	 * of a document parse and to true once any memo is read; TaskAdaptor.getView binds a row only
	 * while it is true.
	 */
	public static boolean task;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DB_NAME = getResources().getString(R.string.databasename);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		lv_post = (ListView) findViewById(R.id.lv_post);
		lv_post_task = (ListView) findViewById(R.id.lv_post_task);

		// The application context is kept by each adapter for inflating rows and for Picasso image
		// loads.
		post_adaptor = new PostAdaptor(getApplicationContext());
		task_adaptor = new TaskAdaptor(getApplicationContext());

		listDataChild = new HashMap<CatClass, List<CatClass>>();
		// Index i is used on both Array_parent_cat and parents_menu, so parents_menu needs at
		// least as many entries as Array_parent_cat, or get(i) throws IndexOutOfBoundsException.
		for (int i = 0; i < Array_parent_cat.size(); i++) {
			ArrayList<CatClass> childList = new ArrayList<CatClass>();
			for (int j = 0; j < parents_menu.get(i).fisrstLevelMenuChilds.size(); j++) {
			}
			listDataChild.put(Array_parent_cat.get(i), childList);
		}

		cat_adaptor = new ExpandableListAdapter(this, Array_parent_cat, listDataChild);
		lv_post.setAdapter(post_adaptor);
		lv_post_task.setAdapter(task_adaptor);

		makeActionOverflowMenuShown();
		// This single pair is sent as the POST body; the request's real selectors travel in the
		// URL query below.
		ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("SASA", "10"));

		String serverUrl = getResources().getString(R.string.server);
		 // getExtras() returns null when the Intent carries no extras, and a missing "type" makes
		 // type null; either way a NullPointerException is thrown here or at equals.
		 String type = getIntent().getExtras().getString("type");

		// Only the exact, case-sensitive value "past" selects the past header; every other value
		// shows the future header.
		if (type.equals("past")) {
			tvHeader.setText("Past year Activities");
		} else {
			tvHeader.setText("Future Activities");
		}

		// type is appended without URL encoding and compID is fixed. For example, type "past"
		// gives server + "getCompanyOrderwithTask?compID=4&type=past".
		getAsyncdataPost(serverUrl + "getCompanyOrderwithTask?compID=4&type="+type, params1);

		// Sends DcoDescription as TITLE, whereas postClick sends DocNumber. PostAdaptor also sets
		// a click listener on each row view.
		lv_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), Detail_view.class);
				// sending data to new activity
				i.putExtra("IMG_URL", Array_post.get(position).img_url);
				i.putExtra("TITLE", Array_post.get(position).DcoDescription);
				i.putExtra("CONTENT", Array_post.get(position).DcoDescription);
				i.putExtra("DATE", Array_post.get(position).SDdate);
				i.putExtra("TITLE_AB", Array_post.get(position).DcoDescription);
				startActivity(i);
			}

		});
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;
		// The database is opened on every menu selection, before the item is known; only the
		// logout branch uses it.
		db = openOrCreateDatabase(DB_NAME, android.content.Context.MODE_PRIVATE, null);
		try {
			int id = item.getItemId();
			switch (id) {

			case R.id.editprofile:
				Intent i1 = new Intent(this, editprofile.class);
				startActivity(i1);

				break;
			case R.id.logout:
				// A null where-clause deletes every row of tbllogin before Login is started. This
				// activity is not finished, so it stays on the back stack.
				db.delete("tbllogin", null, null);
				Intent i = new Intent(this, Login.class);
				startActivity(i);
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception ex) {
			ex.getMessage();
			ret = false;
		}

		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Builds one row per entry of Array_post. Position 0 shows the large layout and every other
	 * position the small one, and both layouts are filled for each row.
	 */
	final class PostAdaptor extends BaseAdapter {

		private final Context context;

		public PostAdaptor(Context context) {
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.e("POS>>>>>>", "" + position);
			ViewHolder holder;
			// ViewHolder pattern: views are looked up once when the row is inflated and cached in
			// the tag, so a recycled convertView reuses its holder.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_post, parent, false);
				holder = new ViewHolder();
				holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
				holder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
				holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.img_post = (ImageView) convertView.findViewById(R.id.img_post_1);
				holder.txt_date_small = (TextView) convertView.findViewById(R.id.txt_date_small);
				holder.txt_des_budget = (TextView) convertView.findViewById(R.id.txt_des_budget);
				holder.txt_title_small = (TextView) convertView.findViewById(R.id.txt_title_small);
				holder.img_post_small = (ImageView) convertView.findViewById(R.id.img_post_small);
				holder.txt_est = (TextView) convertView.findViewById(R.id.txt_est);
				holder.txt_Act = (TextView) convertView.findViewById(R.id.txt_Act);
				holder.txt_Col = (TextView) convertView.findViewById(R.id.txt_Col);
				holder.big_layout = (LinearLayout) convertView.findViewById(R.id.big_layout);
				holder.small_layout = (LinearLayout) convertView.findViewById(R.id.small_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both visibilities are set in both branches because rows are recycled: a view first
			// used at position 0 can later be reused at another position and must switch to the
			// small layout.
			if (position != 0) {
				holder.big_layout.setVisibility(View.GONE);
				holder.small_layout.setVisibility(View.VISIBLE);

			} else {

				holder.big_layout.setVisibility(View.VISIBLE);
				holder.small_layout.setVisibility(View.GONE);
			}
			holder.txt_title.setText(Array_post.get(position).DcoDescription);
			holder.txt_title.setTypeface(null, Typeface.NORMAL);
			// Each field gets its own try, so a null value (toString throws NullPointerException)
			// skips only that one TextView and the rest of the row is still bound.
			try {
				holder.txt_date.setText(Array_post.get(position).SDdate.toString());
			} catch (Exception e) {

			}
			try {
				holder.txt_est.setText(Array_post.get(position).est_budget.toString());
			} catch (Exception e) {

			}
			try {
				holder.txt_Act.setText(Array_post.get(position).actualbudget.toString());
			} catch (Exception e) {

			}
			try {
				holder.txt_Col.setText(Array_post.get(position).amtreceived.toString());
			} catch (Exception e) {

			}

			String serverUrl = getResources().getString(R.string.server);
			ArrayList<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("SASA", "10"));

			// Picasso shows no_image_available while loading and on a failed load; the catch
			// covers the case where building the request itself throws, and loads the same
			// drawable directly.
			try {
				Picasso.with(context).load(Array_post.get(position).img_url).placeholder(R.drawable.no_image_available)
						.error(R.drawable.no_image_available).into(holder.img_post);
			} catch (Exception e) {
				Log.e("Exception", "" + e.toString());
				Picasso.with(context).load(R.drawable.no_image_available).into(holder.img_post);
			}

			try {
				holder.txt_title_small.setText(Array_post.get(position).DcoDescription);
			} catch (Exception e) {

			}
			try {
				holder.txt_date_small.setText(Array_post.get(position).DueDate.toString());

			} catch (Exception e) {

			}

			// The same image also goes into the small layout's view, so whichever layout is
			// visible has it.
			try {
				Picasso.with(context).load(Array_post.get(position).img_url).placeholder(R.drawable.no_image_available)
						.error(R.drawable.no_image_available).into(holder.img_post_small);
			} catch (Exception e) {
				Log.e("Exception", "" + e.toString());
				Picasso.with(context).load(R.drawable.no_image_available).into(holder.img_post_small);
			}
			convertView.setClickable(true);
			// A new listener is created on each bind and captures the final position, so a
			// recycled view always opens the entry it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Animate(v);
					postClick(position);
				}
			});
			return convertView;
		}

		@Override
		public int getCount() {

			// The count is read live from the shared static list, so any change to Array_post must
			// be followed by notifyDataSetChanged, as the response handler does.
			return Array_post.size();
		}

		@Override
		public String getItem(int position) {

			// Returns the entry's DocSrNo string, not the postClass object.
			return Array_post.get(position).DocSrNo;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		class ViewHolder {
			TextView txt_date, txt_des, txt_title, txt_des_budget, txt_date_small, txt_title_small, txt_user,txt_est,
					txt_Act, txt_Col;
			ImageView img_post, img_post_small;
			LinearLayout big_layout, small_layout;

		}

	}

	/**
	 * Loads the platform fade-in animation on each call; reset() restarts it from the beginning
	 * before it is applied to the tapped view.
	 */
	void Animate(View v) {
		Animation alphaAnim = AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in);
		alphaAnim.reset();
		v.startAnimation(alphaAnim);
	}

	/**
	 * Opens Detail_view for a post, with DocNumber as TITLE and DcoDescription as both CONTENT and
	 * TITLE_AB.
	 */
	void postClick(int position) {
		Intent i = new Intent(getApplicationContext(), Detail_view.class);
		i.putExtra("IMG_URL", Array_post.get(position).img_url);
		i.putExtra("TITLE", Array_post.get(position).DocNumber);
		i.putExtra("CONTENT", Array_post.get(position).DcoDescription);
		i.putExtra("DATE", Array_post.get(position).SDdate);
		i.putExtra("TITLE_AB", Array_post.get(position).DcoDescription);
		startActivity(i);
	}

	/**
	 * Opens Detail_view for a memo; unlike postClick it also passes the memo's MemoSrNo under
	 * "memosr".
	 */
	void TaskClick(int position) {
		Intent i = new Intent(getApplicationContext(), Detail_view.class);
		// sending data to new activity
		i.putExtra("IMG_URL", Array_task.get(position).img_url);
		i.putExtra("TITLE", Array_task.get(position).subject);
		i.putExtra("CONTENT", Array_task.get(position).Description);
		i.putExtra("DATE", Array_task.get(position).CreationDate);
		i.putExtra("memosr",Array_task.get(position).MemoSrNo);
		i.putExtra("TITLE_AB", Array_task.get(position).subject);
		startActivity(i);
	}

	/**
	 * Builds one row per entry of Array_task. It always uses the small layout, and a row is bound
	 * only while the static task flag is true.
	 */
	final class TaskAdaptor extends BaseAdapter {

		private final Context context;

		public TaskAdaptor(Context context) {
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// While task is false the whole body is skipped and convertView is returned as it was
			// passed in.
			if (task == true){
			Log.e("POS>>>>>>", "" + position);
			ViewHolder holder;
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.list_project_details, parent, false);
				holder = new ViewHolder();
				holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
				holder.txt_des = (TextView) convertView.findViewById(R.id.txt_des);
				holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.img_post = (ImageView) convertView.findViewById(R.id.img_post_1);
				holder.txt_date_small = (TextView) convertView.findViewById(R.id.txt_date_small);
				holder.txt_des_budget = (TextView) convertView.findViewById(R.id.txt_des_budget);
				holder.txt_title_small = (TextView) convertView.findViewById(R.id.txt_title_small);
				holder.img_post_small = (ImageView) convertView.findViewById(R.id.img_post_small);
				holder.txt_user = (TextView) convertView.findViewById(R.id.txt_user);
				holder.txt_Act = (TextView) convertView.findViewById(R.id.txt_Act);
				holder.txt_Col = (TextView) convertView.findViewById(R.id.txt_Col);
				holder.txt_desc_small = (TextView) convertView.findViewById(R.id.txt_desc_small);
				holder.big_layout = (LinearLayout) convertView.findViewById(R.id.big_layout);
				holder.small_layout = (LinearLayout) convertView.findViewById(R.id.small_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				// Every task row shows the small layout; there is no first-row special case here.
				holder.big_layout.setVisibility(View.GONE);
				holder.small_layout.setVisibility(View.VISIBLE);

			holder.txt_title.setText(Array_task.get(position).subject);
			holder.txt_des.setText(Array_task.get(position).Description);
			// There is no try around these calls, so CreationDate, CreatedBy and Description must
			// be non-null or getView throws.
			holder.txt_date.setText(Array_task.get(position).CreationDate.toString());
			holder.txt_user.setText(Array_task.get(position).CreatedBy.toString());
			holder.txt_desc_small.setText(Array_task.get(position).Description.toString());
			// The actual-amount field is always shown as "0" for tasks.
			holder.txt_Act.setText("0");

			try {
				Picasso.with(context).load(Array_task.get(position).img_url).placeholder(R.drawable.no_image_available)
						.error(R.drawable.no_image_available).into(holder.img_post_small);
			} catch (Exception e) {
				Log.e("Exception", "" + e.toString());
				Picasso.with(context).load(R.drawable.no_image_available).into(holder.img_post_small);
			}
			holder.txt_title_small.setText(Array_task.get(position).subject);
			holder.txt_des.setText(Array_task.get(position).Description);
			holder.txt_date_small.setText(Array_task.get(position).CreationDate.toString());
			
			try {
				Picasso.with(context).load(Array_task.get(position).img_url).placeholder(R.drawable.no_image_available)
						.error(R.drawable.no_image_available).into(holder.img_post_small);
			} catch (Exception e) {
				Log.e("Exception", "" + e.toString());
				Picasso.with(context).load(R.drawable.no_image_available).into(holder.img_post_small);
			}
			
			
			convertView.setClickable(true);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Animate(v);

					TaskClick(position);
				}
			});
			}
			return convertView;
		}
		@Override
		public int getCount() {

			// Reads the shared static list, so the handler must notify this adapter after changing
			// Array_task.
			return Array_task.size();
		}

		@Override
		public String getItem(int position) {

			// Returns the memo's MemoSrNo string, not the taskclass object.
			return Array_task.get(position).MemoSrNo;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		class ViewHolder {
			TextView txt_date, txt_des, txt_title,txt_est,txt_Act,txt_Col, txt_des_budget, txt_date_small,
					txt_title_small, txt_user, txt_desc_small;
			ImageView img_post, img_post_small;
			LinearLayout big_layout, small_layout;

		}

	}

	TaskAdaptor task_adaptor;
	PostAdaptor post_adaptor;
	ListView lv_post, lv_post_task;

	/**
	 * The Handler is created on the calling thread (the UI thread when called from onCreate), so
	 * handleMessage runs there and may touch views and the adapters directly.
	 */
	public void getAsyncdataPost(String txturl, List<NameValuePair> nameValuePairs) {

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message message) {

				switch (message.what) {

				// Both lists are cleared here, so entries from an earlier request are dropped
				// before the new reply is parsed.
				case 0: {
					Array_post.clear();
					Array_task.clear();
					break;
				}

				case 1: {

					// The exception is only printed; the progress views stay visible because only
					// a reply in case 2 hides them.
					Exception e = (Exception) message.obj;
					e.printStackTrace();
					break;
				}

				case 2: {
					String response = (String) message.obj;
					JSONObject jobj;
					try {

						// Progress views are hidden before parsing, so they stay hidden even if
						// the parse below fails.
						findViewById(R.id.progressBar1).setVisibility(View.GONE);
						findViewById(R.id.textView1).setVisibility(View.GONE);

						// org.json's XML conversion makes each element a key, giving an object for
						// a single element and an array for repeated ones.
						jobj = XML.toJSONObject(response);
						Iterator x = jobj.keys();
						JSONArray jsonArray = new JSONArray();

						while (x.hasNext()) {
							String key = (String) x.next();
							jsonArray.put(jobj.get(key));
						}

						Method mthd = new Method();
						// If "clsDocMain" is missing, get throws JSONException and control jumps
						// to the memo-only fallback in the catch below.
						JSONArray ja_data = mthd.covertJsonObjectToJsonArray(jobj.get("clsDocMain"));
						// Reset here and set to true only when a memo is read, so TaskAdaptor
						// binds no rows for a reply without memos.
						task = false;

						for (int i = 0; i < ja_data.length(); i++) {

							JSONObject j = ja_data.getJSONObject(i);


							postClass cc = new postClass();
							cc.DocSrNo = URLDecoder.decode(j.getString("DocSrNo"));
							cc.DocNumber= URLDecoder.decode(j.getString("DocNumber"));
							SimpleDateFormat simFormat = new SimpleDateFormat("dd/MM/yyyy");
							cc.DueDate = j.getString("DocDueDate");
							cc.SDdate=j.getString("DocDate");
							cc.est_budget=j.getString("est_budget");
							cc.actualbudget=j.getString("actualbudget");
							cc.amtreceived=j.getString("amtreceived");
							String srvr = getResources().getString(R.string.imgserver);
							// The image URL is the imgserver resource prefix followed by the
							// document's ColorIdentfier value.
							cc.img_url =srvr+j.getString("ColorIdentfier");
							
							cc.DcoDescription = j.getString("DcoDescription");
							JSONArray ja_data_memo = null; 
							// XML conversion turns an empty lstmemo element into "", which means
							// the document has no memos; a missing lstmemo key makes get throw
							// instead.
							if(!j.get("lstmemo").equals("")){
								 ja_data_memo = mthd.covertJsonObjectToJsonArray(j.get("lstmemo"));
								}
							if(ja_data_memo!=null){
							for(int k=0; k<ja_data_memo.length(); k++){
								// Set as soon as any memo group exists, before its entries are
								// read.
								task = true;
								JSONObject jsk = ja_data_memo.getJSONObject(k);
								JSONArray ja_data2 = mthd.covertJsonObjectToJsonArray(jsk.get("ClsMainMemo"));
								for(int l=0; l<ja_data2.length(); l++){
									JSONObject js = ja_data2.getJSONObject(l);
									
									if(ja_data_memo.length()>0 && js!=null){
									taskclass tc = new taskclass();
								
									tc.CreatedBy=URLDecoder.decode(js.getString("CreatedBy"));
									tc.CreationDate=URLDecoder.decode(js.getString("CreationDate"));
									
									try{
										// optString returns "" for a missing key, so these fields
										// never throw; the getString calls for refdoc and
										// iExpenses below do throw when a key is absent.
										tc.Description=js.optString("Description");
										tc.Description=js.optString("Description");
										tc.subject=js.optString("Subject");
										tc.Priority=js.optString("Priority");
										tc.MemoGroup=js.optString("MemoGroup");
										tc.MemoSrNo = js.optString("MemoSrNo");
										
									}catch(Exception e){}
									tc.refdoc=js.getString("refdoc");
									tc.iExpenses=js.getString("iExpenses");
									
										String s = getResources().getString(R.string.imgtask);
										// The task image URL is the imgtask resource prefix
										// followed by the memo's PartyName value.
										tc.img_url =s+js.getString("PartyName");
									
									ParsePosition Position = new ParsePosition(0);
									DateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
									java.util.Date strDate = formatter.parse(tc.CreationDate,Position);
									
									Calendar cal = Calendar.getInstance();
									cal.add(Calendar.DATE, -1);
									
									ParsePosition Position1 = new ParsePosition(0);

									String curdatestr = formatter.format(cal.getTime());
									java.util.Date cu = formatter.parse(curdatestr, Position1);
								
									Array_task.add(tc);
									}
								}
								
								
							}
							}
							// The post is added after its memos, and it is added whether or not it
							// had any.
							Array_post.add(cc);
						
						}

						// Both adapters are notified once, after the whole reply has been parsed.
						post_adaptor.notifyDataSetChanged();
						task_adaptor.notifyDataSetChanged();

						break;
					} catch (JSONException e) {
						// Any JSONException in the document parse lands here, and the same reply
						// is parsed again as a memo-only list. Entries added to the lists before
						// the exception are not removed.
						Log.e("JSON_EXCEPTION...", e.toString() + "");
						e.printStackTrace();
						
						// fall back to a response that holds only memo entries
						 String response2 = (String) message.obj;
							try {
								jobj = XML.toJSONObject(response2);
								Iterator x = jobj.keys();
								JSONArray jsonArray = new JSONArray();

								while (x.hasNext()) {
									String key = (String) x.next();
									jsonArray.put(jobj.get(key));
								}

								Method mthd = new Method();
								// In this form the memos sit directly under the top-level
								// "ClsMainMemo" key instead of under a document's lstmemo.
								JSONArray ja_data = mthd.covertJsonObjectToJsonArray(jobj.get("ClsMainMemo"));
								for (int i = 0; i < ja_data.length(); i++) {
									// Set for each memo so that TaskAdaptor binds the rows added
									// here.
									task = true;
									JSONObject j = ja_data.getJSONObject(i);

									taskclass cc = new taskclass();
									cc.CreatedBy=URLDecoder.decode(j.getString("CreatedBy"));
									cc.CreationDate=URLDecoder.decode(j.getString("CreationDate"));
									SimpleDateFormat simFormat = new SimpleDateFormat("dd/MM/yyyy");
									
									try{
										cc.Description=j.optString("Description");
										cc.Description=j.optString("Description");
										cc.subject=j.optString("Subject");
										cc.Priority=j.optString("Priority");
										cc.MemoGroup=j.optString("MemoGroup");
										cc.MemoSrNo = j.optString("MemoSrNo");
										String s = getResources().getString(R.string.imgtask);
										cc.img_url =s+j.optString("PartyName");
										
									}catch(Exception e1){}
									cc.refdoc=j.getString("refdoc");
									cc.iExpenses=j.getString("iExpenses");
									// MemoType is required here; a missing key throws into the
									// inner catch, leaving the memos added so far in the list.
									cc.MemoType = j.getString("MemoType");
									
									Array_task.add(cc);
								}
								
								// Only the task list is notified in this path.
								task_adaptor.notifyDataSetChanged();

								break;
							} catch (JSONException e1) {
								Log.e("JSON_EXCEPTION...", e1.toString() + "");
								e.printStackTrace();
							}

						break;
					}
				}

				}
			}
		};
		// Sends the POST; the outcome reaches the handler above as a message.
		new HttpConnection(handler).post(txturl, nameValuePairs);

	}
	
	
	
	
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey field to false on
	 * this context's configuration, so the toolbar shows the overflow button. If the field cannot
	 * be found or set, the exception is only logged.
	 */
	private void makeActionOverflowMenuShown() {
	    // devices with a hardware menu button don't show the action overflow menu
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception e) {
	        Log.d("Exception", String.valueOf(e.getLocalizedMessage()));
	    }
	}
}
