/*
 * Adapts a two-level list of CatClass values for an expandable list. Groups come from the header
 * list in its order, and each group's children are the list that the map holds under that header
 * object. Both levels draw each item's title field with the platform's built-in one-line layouts
 * and reuse a recycled view when one is passed in.
 */
package ngo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import ngo.comman.Datas.CatClass;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<CatClass> _listDataHeader;
	private HashMap<CatClass, List<CatClass>> _listDataChild;

	public ExpandableListAdapter(Context context, List<CatClass> listDataHeader,
			HashMap<CatClass, List<CatClass>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The header object is the HashMap key, so the lookup relies on CatClass equality and
		// hashing. A header with no entry makes get return null, and the chained get then throws
		// NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside the group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated only when no recycled view is given. attachToRoot is false
			// because the list view adds the row itself.
			convertView = LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		CatClass child = (CatClass) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(child.title);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This uses the same header-keyed lookup as getChild, so a header missing from the map
		// fails here too.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		CatClass group = (CatClass) getGroup(groupPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(group.title);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift whenever the lists change, so they are reported as
		// not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
