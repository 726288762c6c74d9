/*
 * Binds GetCustomer entries to grid cells showing a photo, a contact name and an area-and-city
 * line. Each recycled row reuses a ViewHolder stored in its tag. The whole binding sits in one try
 * block, so an error leaves the row partly filled, and that row is still returned.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomerAdapter extends ArrayAdapter<GetCustomer> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GetCustomer> mGridData = new ArrayList<GetCustomer>();

	public CustomerAdapter(Context mContext, int layoutResourceId, ArrayList<GetCustomer> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	/**
	 * getCount and getItem read mGridData, so a list set here replaces the one ArrayAdapter was
	 * built with.
	 */
	public void setGridData(ArrayList<GetCustomer> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public GetCustomer getItem(int position) {
		return mGridData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
		ViewHolder holder = null;

		if (row == null) {			
				// The cast requires mContext to be an Activity.
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);				
			holder = new ViewHolder();
			holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
			holder.titleTextView = (TextView) row.findViewById(R.id.title);
			holder.cityareaTextView = (TextView) row.findViewById(R.id.cityandarea);
			holder.tvProfession = (TextView) row.findViewById(R.id.tvProfession);
			

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();	}
		    GetCustomer item = mGridData.get(position);
			
				// Picasso's memory cache is skipped and its disk cache is bypassed, so the image
				// is fetched from the network each time a row is bound.
				Picasso.with(mContext).load(item.getImage()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imageView);
				holder.titleTextView.setText(Html.fromHtml(item.getSzContactPersonName()));
				// The literal "anyType{}" counts as empty. Area "anyType{}" with city "X" gives ",
				// X", and both empty give ", ".
				String Area="";
				if(!item.getArea().equals("anyType{}")){
					Area=item.getArea();
				}
				String City="";
				if(!item.getCity().equals("anyType{}")){
					City=item.getCity();
				}
				holder.cityareaTextView.setText(Area +", "+ City);
	} catch (Exception ex) {
		String s = ex.getMessage();
	}
		return row;
		}
	
	static class ViewHolder {
		ImageView imageView;
		TextView titleTextView;		
		TextView cityareaTextView;
		TextView tvProfession;	
	}
	
	}
