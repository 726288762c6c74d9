/*
 * Binds clsSpec items to rows with a spec name and an editable value, and writes typed text back
 * into the items. A row is inflated once with a ViewHolder and one TextWatcher; each bind retags
 * the EditText with the current item so the watcher updates the right item on recycled rows. Some
 * spec names also get an input hint or a taller field. setGridData replaces the list that getView
 * reads and asks for a redraw.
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

public class adapterGroomBrideSpec extends ArrayAdapter<clsSpec>{

    private LayoutInflater mInflater;
	private ArrayList<clsSpec> mGridData = new ArrayList<clsSpec>();
	private Context mContext;
	private int layoutResourceId;

	public adapterGroomBrideSpec(Context mContext, int layoutResourceId, ArrayList<clsSpec> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		try
		{
			this.layoutResourceId = layoutResourceId;
			this.mContext = mContext;
			this.mGridData = mGridData;
			mInflater = LayoutInflater.from(mContext);
		
		}
		catch(Exception ex)
		{
			String s=ex.getMessage();
		}
	}

	public void setGridData(ArrayList<clsSpec> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		if (row == null) {
			try
			{
			// The context must be an Activity; otherwise row stays null, the holder setup throws,
			// and getView returns null.
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			}
			catch(Exception ex)
			{
				String s=ex.getMessage();
			}
	try	{
			holder = new ViewHolder();
			holder.SpecName = (TextView) row.findViewById(R.id.SpecName);
			holder.SpecValue = (EditText) row.findViewById(R.id.SpecValue);
			// what is typed is kept in the row's item, so that a row bound again shows it
			final EditText SpecValue = holder.SpecValue;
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
	}
			catch(Exception ex)
			{
				String s=ex.getMessage();
				return null;
			}
		} else {
			
			try
			{
			holder = (ViewHolder) row.getTag();
			}
			catch(Exception ex)
			{
				String s=ex.getMessage();
				return null;
			}
		}
try {
	clsSpec item = mGridData.get(position);
	holder.SpecName.setText(Html.fromHtml(item.getSpecName()));
	// The tag is set before setText because setText fires the watcher, which would otherwise write
	// this text into the previous item.
	holder.SpecValue.setTag(item);
	// A null description is shown as empty text.
	holder.SpecValue.setText(item.getSpecDesc() == null ? "" : item.getSpecDesc());
	// Hints are chosen by exact, case-sensitive match on the spec name, e.g. "Blood Group" gets
	// the blood group example.
	if(item.getSpecName().equals("Spectacles") || item.getSpecName().equals("Mangal") )
	{
		holder.SpecValue.setHint("Yes / No");
	}
	if(item.getSpecName().equals("Date Of Birth"))
	{
		holder.SpecValue.setHint("Ex. 01/Jan/1991");
	}
	if(item.getSpecName().equals("Blood Group"))
	{
		holder.SpecValue.setHint("Ex. A+, B+, O+, O-, AB+, AB- ");
	}
	if(item.getSpecName().equals("Expectation") || item.getSpecName().equals("Job Profile"))
	{
		// The two free-text fields get four lines to leave room for longer answers.
		holder.SpecValue.setLines(4);
	}
	
	
}
catch(Exception ex)
{
	String s=ex.getMessage();
	// Any failure while binding, such as a null spec name, makes getView return null.
	return null;
}
		return row;
	}

	static class ViewHolder {
		TextView SpecName;
		EditText SpecValue;
		
	}

}
