/*
 * Binds clsCategory items to grid cells that show a title and an image. getView inflates the
 * layout only when no recycled cell is given, keeps the two child views in a ViewHolder tag,
 * renders the category name from HTML and has Picasso load the category image with a fallback
 * drawable. Unlike the adapters with setGridData, it reads only the list passed to its
 * constructor.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<clsCategory> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<clsCategory> mGridData = new ArrayList<clsCategory>();

	public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<clsCategory> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
			ViewHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
				// Passing attachToRoot false applies the grid's layout params but leaves adding
				// the cell to the grid itself.
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
				holder.titleTextView = (TextView) row.findViewById(R.id.grid_item_title);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			clsCategory item = mGridData.get(position);

			// Html.fromHtml turns markup and entities in the name into styled characters before
			// display.
			holder.titleTextView.setText(Html.fromHtml(item.getCatName()));
			// The same no_image_available drawable covers both the loading state and a failed
			// load.
			Picasso.with(mContext).load(item.getCatImage()).placeholder(R.drawable.no_image_available)
					.error(R.drawable.no_image_available).into(holder.imageView);
		} catch (Exception ex) {
			String s = ex.getMessage();
		}
		return row;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
	}

}
