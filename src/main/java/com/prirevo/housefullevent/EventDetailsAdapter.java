/*
 * Fills grid cells with images from GetImages items. Each cell is inflated once and its ImageView
 * is cached in a ViewHolder tag; on each bind Picasso loads the item's image path into it, with a
 * fallback drawable shown while loading and on failure. setGridData replaces the list getView
 * reads and triggers a redraw.
 */
package com.prirevo.housefullevent;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventDetailsAdapter extends ArrayAdapter<GetImages> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GetImages> mGridData = new ArrayList<GetImages>();

	public EventDetailsAdapter(Context mContext, int layoutResourceId, ArrayList<GetImages> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	/**
	 * Notifying after the swap makes the attached view call getView again for its visible cells.
	 */
	public void setGridData(ArrayList<GetImages> mGridData) {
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
				holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			GetImages item = mGridData.get(position);

			// Picasso cancels any earlier request aimed at the same ImageView, so a recycled cell
			// does not end up showing the previous item's image.
			Picasso.with(mContext).load(item.getImagePath()).placeholder(R.drawable.no_image_available)
					.error(R.drawable.no_image_available).into(holder.imageView);
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		return row;
	}

	static class ViewHolder {
		ImageView imageView;
	}

}
