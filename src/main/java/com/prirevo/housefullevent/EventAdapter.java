/*
 * Binds GetEvent entries to grid cells showing an image, a category label, a title, a place, an
 * organizer, a start date and a time range. Views are found once per inflated row and kept in a
 * ViewHolder in the row tag. getCount and getItem read mGridData, so setGridData can replace the
 * list the adapter shows.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class EventAdapter extends ArrayAdapter<GetEvent> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GetEvent> mGridData = new ArrayList<GetEvent>();
	public EventAdapter(Context mContext, int layoutResourceId, ArrayList<GetEvent> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	public void setGridData(ArrayList<GetEvent> mGridData) {
		this.mGridData = mGridData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public GetEvent getItem(int position) {
		return mGridData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			try {
				// The cast requires mContext to be an Activity.
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);				
			} catch (Exception ex) {
				String s = ex.getMessage();
			}

			holder = new ViewHolder();

			holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
			holder.titleTextView = (TextView) row.findViewById(R.id.title);
			holder.cityareaTextView = (TextView) row.findViewById(R.id.cityandarea);
			holder.dateTextView = (TextView) row.findViewById(R.id.txtdate);
			holder.timeTextView = (TextView) row.findViewById(R.id.txttime);
			holder.orgTextView = (TextView) row.findViewById(R.id.tvOrg);
			holder.tvcatName = (TextView) row.findViewById(R.id.tvcatName);
			holder.TopTable = (FrameLayout) row.findViewById(R.id.TopTable);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		GetEvent item = mGridData.get(position);
		try {
			// The image is scaled to 150 by 150 and center-cropped to fill that square; a failure
			// skips only the image.
			Picasso.with(mContext).load(item.getEventimage()).resize(150, 150).centerCrop().into(holder.imageView);
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		// The category text is set first, then its view is hidden when the category is empty.
		// Recycled rows therefore get their visibility reset either way.
		holder.tvcatName.setText(Html.fromHtml(item.getCatName()));
		if (item.getCatName().equals("")) {
			holder.tvcatName.setVisibility(View.GONE);
		} else {
			holder.tvcatName.setVisibility(View.VISIBLE);
		}

		holder.titleTextView.setText(Html.fromHtml(item.getEventtitle()));
		// City comes before area here, the reverse of CustomerAdapter, and no "anyType{}"
		// filtering is done.
		holder.cityareaTextView.setText(Html.fromHtml(item.getCity() + ", " + item.getArea()));
		holder.orgTextView.setText(Html.fromHtml("Organizer : " + item.getEventOrg()));
		// The start date is shown as a short weekday, a two-digit day, a short month name and a
		// four-digit year, and the time line joins start and end with " to ".
		Date getdate = new Date(item.getStartdate());
		DateFormat df1=new DateFormat();
		String StartDate = df1.format("E dd MMM yyyy", getdate).toString();			
		holder.dateTextView.setText(Html.fromHtml(StartDate));
		holder.timeTextView.setText(Html.fromHtml(item.getStarttime() + " to " + item.getEndtime()));
		return row;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
		TextView dateTextView;
		TextView timeTextView;
		TextView cityareaTextView;
		TextView orgTextView;
		TextView tvcatName;
		FrameLayout TopTable;

	}}
