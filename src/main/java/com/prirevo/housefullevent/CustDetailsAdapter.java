/*
 * Binds a list of clsSpec entries to rows that each show a name and its description. A ViewHolder
 * kept in the row tag lets recycled rows skip the view lookups. The Context passed in must be an
 * Activity, since its layout inflater is used.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustDetailsAdapter extends ArrayAdapter<clsSpec> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<clsSpec> mGridData = new ArrayList<clsSpec>();
	
	public CustDetailsAdapter(Context mContext, int layoutResourceId, ArrayList<clsSpec> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		try {
			this.layoutResourceId = layoutResourceId;
			this.mContext = mContext;
			this.mGridData = mGridData;			
		} catch (Exception ex) {
			String s = ex.getMessage();
		}

	}

	/**
	 * getCount and getItem are overridden to read mGridData instead of the list ArrayAdapter was
	 * built with, so the list set here is what gets shown.
	 */
	public void setGridData(ArrayList<clsSpec> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public clsSpec getItem(int position) {
		return mGridData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			try {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);				
			} catch (Exception ex) {
				String s = ex.getMessage();
			}
			holder = new ViewHolder();			
			holder.SpecName = (TextView) row.findViewById(R.id.SpecName);
			holder.SpecValue = (TextView) row.findViewById(R.id.SpecValue);

			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
			}
		        // The position is read from mGridData, which also gives the count.
		        clsSpec item = mGridData.get(position);			
				holder.SpecName.setText(Html.fromHtml(item.getSpecName() + " : "));
			// A description of exactly "0" is shown as "Not Specified"; any other text is rendered
			// as HTML.
			if ((item.getSpecDesc().equals("0"))) {
					holder.SpecValue.setText(Html.fromHtml("Not Specified"));
				} else {
					holder.SpecValue.setText(Html.fromHtml(item.getSpecDesc()));
				}

		return row;
		}
       
	/**
	 * Holds the two text views found once per inflated row.
	 */
	static class ViewHolder {		
		TextView SpecName;
		TextView SpecValue;
		  
	}
}
