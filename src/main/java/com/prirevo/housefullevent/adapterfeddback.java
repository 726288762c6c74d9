/*
 * Fills rows of a feedback list from clsSuggestion items, showing the description and a "- name ,
 * date" line, both parsed as HTML. A row is inflated only when none is recycled, and its
 * ViewHolder is kept in the row's tag. Any exception is swallowed, and the row is returned as it
 * stands.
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

public class adapterfeddback extends ArrayAdapter<clsSuggestion> {
	private ArrayList<clsSuggestion> mGridData = new ArrayList<clsSuggestion>();
	private Context mContext;
	private int layoutResourceId;
	

	public adapterfeddback(Context mContext, int layoutResourceId,
			ArrayList<clsSuggestion> mGridData) {
		super(mContext, layoutResourceId, mGridData);

		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;

	}

	public void setGridData(ArrayList<clsSuggestion> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		try {
		
			if (row == null) {
				// The context must be an Activity; any other Context throws, and the exception is
				// swallowed.
				LayoutInflater inflater = ((Activity) mContext)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new ViewHolder();
				holder.tvdescription = (TextView) row
						.findViewById(R.id.tvdescription);
			
				holder.tvname = (TextView) row
						.findViewById(R.id.tvname);
		

				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			clsSuggestion item =  mGridData.get(position);
			// A field equal to "anyType{}" is not written, so a recycled row keeps the text it had
			// before.
			if(!item.getDescription().equals("anyType{}"))
			holder.tvdescription.setText(Html.fromHtml(item.getDescription()));
			
			// For name "N" and date "D" the line reads "- N , D"; the date is shown only when the
			// name is set.
			if(!item.getName().equals("anyType{}"))
				holder.tvname.setText(Html.fromHtml("- " +item.getName() + " , " + item.getSzDate()));
		
			
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		// If inflating failed, row is still null here and null is returned.
		return row;
	}

	static class ViewHolder {
		TextView tvdescription, tvname;
	
	}

}
