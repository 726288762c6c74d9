/*
 * Presents GetCity items as checkboxes and writes each tick back into the item itself. Each row's
 * CheckBox carries the item it currently shows as its tag, so the single click listener added at
 * inflation reads that tag and sets the item's selected flag from the box's checked state.
 * Selection is therefore kept in the GetCity objects, not in the recycled views.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

public class CityAdapter extends ArrayAdapter<GetCity> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GetCity> mGridData = new ArrayList<GetCity>();

	public CityAdapter(Context mContext, int layoutResourceId, ArrayList<GetCity> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) row.findViewById(R.id.checkBox1);
			// Added once per inflated row; because rows are recycled, the listener finds its item
			// through the tag at click time instead of holding a position.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					GetCity city = (GetCity) cb.getTag();
					city.setSelected(cb.isChecked());
				}
			});
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		GetCity item = mGridData.get(position);
		holder.checkBox.setText(item.getCityName());
		// Restoring the checked state from the item on every bind stops a recycled box from
		// showing the tick of the item it showed before.
		holder.checkBox.setChecked(item.isSelected());
		// The click listener reads this tag, so it must be moved to the current item on every
		// bind, not only at inflation.
		holder.checkBox.setTag(item);
		return row;
	}

	static class ViewHolder {
		CheckBox checkBox;
	}

}
