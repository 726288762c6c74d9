/*
 * Binds a list of clsSpec items to rows that each show a spec name and an editable value, and
 * writes what the user types back into the items. getView inflates a row only when none is
 * recycled, stores a ViewHolder in the row's tag and adds one TextWatcher per row. On every bind
 * it points the EditText's tag at the current item, so the shared watcher always updates the item
 * the row shows now. setGridData swaps the list that the overridden getCount and getItem read,
 * then asks the list view to redraw.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class ProfileSpecificationAdapter extends ArrayAdapter<clsSpec> {
	private ArrayList<clsSpec> mGridData = new ArrayList<clsSpec>();
	private Context mContext;
	private int layoutResourceId;

	public ProfileSpecificationAdapter(Context mContext, int layoutResourceId,
			ArrayList<clsSpec> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		try {
			this.layoutResourceId = layoutResourceId;
			this.mContext = mContext;
			// The adapter reads this field, not the superclass copy, so replacing it in
			// setGridData changes what getCount, getItem and getView see.
			this.mGridData = mGridData;
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
	}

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
		ViewHolder holder;
		if (row == null) {
			try {
				// The context must be an Activity; any other Context throws here, row stays null,
				// and the next block's findViewById fails, so getView returns null.
				LayoutInflater inflater = ((Activity) mContext)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
			} catch (Exception ex) {
				String s = ex.getMessage();
			}
			try {
				holder = new ViewHolder();
				holder.SpecName = (TextView) row.findViewById(R.id.SpecName);
				holder.SpecValue = (EditText) row.findViewById(R.id.SpecValue);
				// what is typed is kept in the row's item, which the screen sends
				final EditText SpecValue = holder.SpecValue;
				// The watcher is added once per inflated row and reads the EditText's tag on every
				// change, so it follows whichever item the recycled row is bound to.
				holder.SpecValue.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void afterTextChanged(Editable s) {
						((clsSpec) SpecValue.getTag()).setSpecDesc(s.toString());
					}
				});
				row.setTag(holder);
			} catch (Exception ex) {
				String s = ex.getMessage();
				return null;
			}
		} else {
			try {
				holder = (ViewHolder) row.getTag();
			} catch (Exception ex) {
				String s = ex.getMessage();
				return null;
			}
		}

		try {
			clsSpec item = mGridData.get(position);
			holder.SpecName.setText(Html.fromHtml(item.getSpecName()));
			// The tag is set before setText because setText fires the watcher; set afterwards, the
			// new text would be written into the row's previous item.
			holder.SpecValue.setTag(item);
		
			// "0" means no value has been entered
			if(item.getSpecDesc().equals("0"))
			{
				
				// Because the watcher runs on this setText, an item holding "0" has its SpecDesc
				// set to "" the first time it is bound.
				holder.SpecValue.setText(Html.fromHtml(""));
			}
			else
			{
				holder.SpecValue.setText(Html.fromHtml(item.getSpecDesc()));
			}
		} catch (Exception ex) {
			String s = ex.getMessage();
			// Any failure while binding, such as a null spec name or description, makes getView
			// return null instead of a row.
			return null;
		}

		return row;
	}

	static class ViewHolder {
		TextView SpecName;
		EditText SpecValue;

	}

}
