/*
 * Binds the same activity list without a separate header adapter: each row's layout carries its
 * own title bar, shown only where a new date begins. Rows are recycled through a holder kept in
 * the view's tag. The title bar's visibility is recomputed on every bind, because a recycled row
 * keeps whatever state its previous position left.
 */
package com.daltalin.voyager.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.custome.NoScrollGridView;

import java.util.List;

public class TestListAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final List<ActivitiesInfo.ActivitiesBean> mList;

	public TestListAdapter(Context mContext, List<ActivitiesInfo.ActivitiesBean> mList) {

		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the title bar, its week and date views, and the grid view found in the row layout.
	 * Only the title bar's visibility is changed during binding.
	 */
	class ViewHolder {
		public TextView tv_week, tv_date;
		public NoScrollGridView noScrollGridView;
		public RelativeLayout listview_item_title;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activities_listview_item,
					parent, false);
			holder.noScrollGridView = (NoScrollGridView) convertView
					.findViewById(R.id.circle_list_item_gridview);
			holder.listview_item_title = (RelativeLayout) convertView
					.findViewById(R.id.listview_item_title);
			holder.tv_week = (TextView) convertView
					.findViewById(R.id.listview_item_week);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.listview_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
		// Every call walks the list up to the bound row, so binding one row costs time proportional
		// to its position. The title shows on the first row and on a row whose date differs from
		// the one before it.
		holder.listview_item_title.setVisibility(View.VISIBLE);
		// With row dates A, A, B, position 0 keeps the title, position 1 hides it and position 2
		// shows it. The last pass of the loop, which compares the bound row with the one before
		// it, decides the result.
		String temp = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0)
				.getTimeInterval()) * 1000L);
		for (int i = 1; i <= position; i++) {
			if (!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i)
					.getTimeInterval()) * 1000L).equals(temp)) {
				temp = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i)
						.getTimeInterval()) * 1000L);
				holder.listview_item_title.setVisibility(View.VISIBLE);
			} else {
				holder.listview_item_title.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
