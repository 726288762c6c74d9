/*
 * Shows each GetTicket as a row with its name and its stock text, reusing inflated rows through a
 * ViewHolder kept in the row's tag. setGridData swaps the list that getView reads and asks the
 * attached view to redraw.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterTicket extends ArrayAdapter<GetTicket> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GetTicket> mGridData = new ArrayList<GetTicket>();

	public AdapterTicket(Context mContext, int layoutResourceId, ArrayList<GetTicket> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	/**
	 * After the swap, notifyDataSetChanged makes the attached view call getView again for its
	 * visible rows.
	 */
	public void setGridData(ArrayList<GetTicket> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
			ViewHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.tvTicketName = (TextView) row.findViewById(R.id.tvTicketName);
				holder.tvTicketStock = (TextView) row.findViewById(R.id.tvTicketStock);
				// The holder is stored as the tag so that later binds of this recycled row skip
				// the findViewById lookups.
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			GetTicket item = mGridData.get(position);

			holder.tvTicketName.setText(item.getTicketName());
			// getTicketStock returns a String, so setText shows it as text; an int passed here
			// would instead be read as a resource id.
			holder.tvTicketStock.setText(item.getTicketStock());
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		return row;
	}

	static class ViewHolder {
		TextView tvTicketName;
		TextView tvTicketStock;
	}

}
