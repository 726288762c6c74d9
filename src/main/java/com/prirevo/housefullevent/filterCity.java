/*
 * Lists the city names from the local tblcity table in a ListView through CityAdapter. When the
 * filter button is tapped, the names of the GetCity items flagged as selected are joined with "/".
 * That string is saved under "cities" in the StrPrefCities preferences and passed to showevent as
 * the "allcities" extra.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class filterCity extends Activity {
    private ArrayList<GetCity> mGridData;
    CityAdapter mGridAdapter;
    SQLiteDatabase db;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private Context _context;
    Cursor todoCursor;
    /**
     * This name is used as written, since nothing in this activity replaces it from resources.
     */
    String DB_NAME = "sysdbHousefullEvent8.db";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_city);
        prefs = this.getSharedPreferences("StrPrefCities", MODE_PRIVATE);
        editor = prefs.edit();
        mGridData = new ArrayList<GetCity>();
        db = this.openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        // Only the CityName column is copied into each GetCity, and an empty table leaves the list
        // empty.
        todoCursor = db.rawQuery("SELECT * FROM tblcity", null);
        if (todoCursor != null && todoCursor.getCount() > 0) {
            todoCursor.moveToFirst();
            do {
                GetCity item = new GetCity();
                item.setCityName(todoCursor.getString(todoCursor.getColumnIndex("CityName")));
                mGridData.add(item);
            } while (todoCursor.moveToNext());
        }
        ListView listView = (ListView) findViewById(R.id.listView1);
        // The adapter shares mGridData, so the click handler reads isSelected from the same
        // GetCity objects the list displays.
        mGridAdapter = new CityAdapter(this, R.layout.activity_cityadapter, mGridData);
        listView.setAdapter(mGridAdapter);
        Button myButton = (Button)findViewById(R.id.BtnFilterCity);
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if Pune and Goa are selected in that order, the first name is added
                // alone while count is 0 and the second gets a "/" prefix, giving "Pune/Goa". With
                // nothing selected, the string stays empty.
                String cities = "";
                int count = 0;
                for (int i = 0; i < mGridData.size(); i++) {
                    GetCity country = mGridData.get(i);
                    if (country.isSelected()) {
                        if(count==0){
                            cities=cities+ country.getCityName();
                        }else {
                            cities = cities + "/" + country.getCityName();
                        }
                        count++;
                    }
                }
                editor.putString("cities",cities);
                // commit writes the preference synchronously, so the value is stored before
                // showevent starts.
                editor.commit();
                Intent intent=new Intent(filterCity.this,showevent.class);
                intent.putExtra("allcities",cities);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter_city, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is reported as handled without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
