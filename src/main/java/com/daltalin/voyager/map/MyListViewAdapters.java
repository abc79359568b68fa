/*
 * Backs a list of recorded activities grouped under date headers. Each row shows an activity's
 * distance and duration. The adapter records the row index where each new day begins, so headers
 * and a fast-scroll index can be built from it. Tapping a row opens a detail screen with the
 * activity's figures and its track points as JSON text. The constructor computes the day-start
 * positions first and the section labels from them; clear() and restore() swap the list and both
 * arrays together and then notify the view.
 */
package com.daltalin.voyager.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListViewAdapters extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {

	private static final String TAG = "MyListViewAdapters";
	private final Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list currently shown; clear() swaps it for an empty list and restore() sets it back to
	 * mData.
	 */
	private List<ActivitiesInfo.ActivitiesBean> mList;
	/**
	 * The list passed to the constructor, kept so restore() can show it again after clear().
	 */
	private final List<ActivitiesInfo.ActivitiesBean> mData;
	private double num = 1;
	/**
	 * One label per section, holding the raw timeInterval text of the section's first row, in the
	 * same order as mDate_location.
	 */
	private String mDate_list[];
	/**
	 * Ascending row indexes at which a new calendar date starts; the first entry is 0 whenever the
	 * list is non-empty.
	 */
	private int mDate_location[];
	private JSONObject jsonObject;
	/**
	 * Rebuilt on each row click to hold that activity's track points before they are turned into
	 * text.
	 */
	private JSONArray mLocationArray;
	private SharedPreferences preferences;
	private String unit_state;
	public MyListViewAdapters(Context mContext,
			List<ActivitiesInfo.ActivitiesBean> mList) {

		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
		this.mData = mList;
		// Must run before getDate, which indexes mList through mDate_location.
		this.mDate_location = getLocationDate();
		this.mDate_list = getDate();
		mLocationArray = new JSONArray();
		this.preferences = MyApplication.preferences;
	}

	/**
	 * 将mList里面对应得时间赋值给mDate_list
	 * 
	 * @return mDate_list字符串数组
	 */
	private String[] getDate() {
		String[] temp = new String[mDate_location.length];
		for (int i = 0; i < mDate_location.length; i++) {
			// Labels keep the unformatted timeInterval value, not the formatted date used for
			// grouping.
			temp[i] = mList.get(mDate_location[i]).getTimeInterval();
		}
		return temp;
	}

	/**
	 * 得到一个int【】变量来装所有的日期的具体位置的int位置
	 */

	private int[] getLocationDate() {
		ArrayList<Integer> location = new ArrayList<Integer>();
		// An empty list gives no sections, a case getPositionForSection and getSectionForPosition
		// both handle.
		if (mList.isEmpty()) {
			return new int[0];
		}
		// timeInterval is read as seconds and scaled to milliseconds for the date formatter. Only
		// neighbouring rows are compared, so rows of one date that are not consecutive form
		// separate sections; e.g. dates A, A, B, B, C give [0, 2, 4].
		String temp = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0)
				.getTimeInterval()) * 1000L);
		location.add(0);
		for (int i = 1; i < mList.size(); i++) {
			if (!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i)
					.getTimeInterval()) * 1000L).equals(temp)) {
				temp = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i)
						.getTimeInterval()) * 1000L);
				location.add(i);
			}
		}
		int result[] = new int[location.size()];
		for (int i = 0; i < location.size(); i++) {
			result[i] = location.get(i);
		}
		return result;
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
	 * Holds the header's week and date views, stored in the header view's tag.
	 */
	class HeaderViewHolder {
		public TextView tv_week, tv_date;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new layout is inflated and its views looked up only when no recycled row is offered;
		// the holder kept in the tag saves those lookups later.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activities_listview_item,
					parent, false);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.listview_item_distance);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.listview_item_time);
			holder.rl_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		if (position >= 0) {
			ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
			final String distance_result = activitiesBean.getDistance();
			String speed_string = activitiesBean.getTopSpeed();
			// The stored distance is scaled by 0.62 and shown to one decimal with a Miles label,
			// e.g. 10 becomes 6.2 Miles. Double.valueOf throws NumberFormatException if the text
			// is not a number.
			num = 0.62;
			Double distance_double = Double.valueOf(distance_result);
		
			holder.tv_distance.setText(String.format(Locale.CHINA,
					"%.1f", distance_double * num) + " Miles");
			String time_string = activitiesBean.getTime();
			// The time text is parsed as an int before ChangeToHour.change formats it.
			String time_result = ChangeToHour.change(Integer
					.valueOf(time_string));
			holder.tv_time.setText(time_result);
			// A new listener is set on every bind, replacing the one left on a recycled row. It
			// reads mList at click time using the captured position.
			holder.rl_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.rl_item:
						ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);

						Intent intent = new Intent();
						intent.setClass(mContext, ActivitiesToHistory.class);
						Bundle bundle = new Bundle();
						String distance = activitiesBean.getDistance();
						String time = activitiesBean.getTime();
						String timeInterval = activitiesBean.getTimeInterval();
						String topSpeed = activitiesBean.getTopSpeed();
						String avgSpeed = activitiesBean.getAvgSpeed();
						bundle.putString("distance", distance);
						bundle.putString("time", time);
						bundle.putString("timeInterval", timeInterval);
						bundle.putString("topSpeed", topSpeed);
						bundle.putString("avgSpeed", avgSpeed);
						// Each track point keeps its longitude and latitude, parsed from text,
						// while altitude is always 0.0. The points are built as JSONObjects and
						// then written out as one JSON text under the key location.
						List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeans = activitiesBean
								.getLocation();
						Log.d(TAG, " location.size()--------------------"
								+ locationBeans.size());
						// Reset on each click so points from an earlier tap are not carried over.
						mLocationArray = new JSONArray();
						for (int i = 0; i < locationBeans.size(); i++) {
							ActivitiesInfo.ActivitiesBean.LocationBean locationBean = locationBeans.get(i);
							double altitude = 0.0;
							double longitude = Double.valueOf(locationBean
									.getLongitude());
							double latitude = Double.valueOf(locationBean
									.getLatitude());
							jsonObject = changeDataToJson(altitude, longitude,
									latitude);
							mLocationArray.put(jsonObject);
						}
						bundle.putString("location", changeJsonToData(mLocationArray));
						intent.putExtras(bundle);
						mContext.startActivity(intent);

						break;

					default:
						break;
					}

				}
			});

		}

		return convertView;
	}

	/**
	 * Builds the JSON text by hand from the array's values. An empty array yields "[]". An entry
	 * that throws JSONException is skipped.
	 */
	public String changeJsonToData(JSONArray jsonArray) {
		StringBuilder stringBuilder = new StringBuilder();
		String altitude;
		String longitude;
		String latitude;

		stringBuilder.append("[");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = null;
			try {
				// Values are read back with getString, so numbers are written bare, e.g. an
				// altitude of 0.0 appears as "altitude":0.0.
				jsonObject = (JSONObject) jsonArray.get(i);
				altitude = jsonObject.getString("altitude");
				longitude = jsonObject.getString("longitude");
				latitude = jsonObject.getString("latitude");
				if (i == jsonArray.length() - 1) {
					stringBuilder
							.append("{\"altitude\":"
									+ altitude
									+ ",\"longitude\":"
									+ longitude
									+ ",\"latitude\":" + latitude + "}");

				} else {
					stringBuilder
							.append("{\"altitude\":"
									+ altitude
									+ ",\"longitude\":"
									+ longitude
									+ ",\"latitude\":" + latitude + "},");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	public JSONObject changeDataToJson(double altitude, double longitude,
			double latitude) {
		// JSONObject.put throws JSONException for NaN or infinite doubles. The error is printed
		// and the object is returned without the keys that were not yet added.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("altitude", altitude);
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public Object[] getSections() {
		return mDate_list;
	}

	/**
	 * 当指定sectionIndex时，将返回该sectionIndex在列表中的位置
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		// An empty list maps any section to row 0. Otherwise the index is clamped: an index that
		// is too large gives the last section's start, and a negative one gives row 0.
		if (mDate_location.length == 0)
			return 0;
		int result;
		if (sectionIndex >= mDate_location.length) {
			result = mDate_location[mDate_location.length - 1];
		} else if (sectionIndex < 0) {
			result = mDate_location[0];
		} else {
			result = mDate_location[sectionIndex];
		}
		return result;
	}

	/**
	 * 当指定一个listview当前的位置时，将返回该位置大于的最接近该位置的sectionIndex
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first one that starts after the position. With starts [0,
		// 2, 4], position 3 gives 1 and position 5 gives 2. A negative position, or an empty list,
		// gives -1.
		for (int i = 0; i < mDate_location.length; i++) {
			if (position < mDate_location[i])
				return (i - 1);
		}
		return (mDate_location.length - 1);
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// The list is replaced rather than emptied, so the caller's list is left unchanged and
		// restore() can show it again.
		mList = new ArrayList<ActivitiesInfo.ActivitiesBean>();
		mDate_location = new int[0];
		mDate_list = new String[0];
		notifyDataSetChanged();
	}

	/**
	 * 重新填充数据
	 */
	public void restore() {
		// Restores the constructor's list and recomputes both arrays in the constructor's order,
		// since getDate depends on mDate_location.
		mList = mData;
		mDate_location = getLocationDate();
		mDate_list = getDate();
		notifyDataSetChanged();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.activities_listview_head,
					parent, false);
			holder.tv_week = (TextView) convertView
					.findViewById(R.id.listview_item_week);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.listview_item_date);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Header text comes from the given row's timeInterval in seconds, so every row of one date
		// yields the same header.
		ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
		String timeInterval = activitiesBean.getTimeInterval();
		String date_result = ChangeToHour.changeTimeToDate(Long
				.valueOf(timeInterval) * 1000L);
		String week_result = ChangeToHour.changeTimeToWeek(Long
				.valueOf(timeInterval) * 1000L);
		holder.tv_week.setText(week_result);
		holder.tv_date.setText(date_result);
		return convertView;
	}

	/**
	 * 头部动态显示的数据
	 */
	@Override
	public String getHeaderId(int position) {
		// Rows with the same formatted date share a header id, matching the grouping in
		// getLocationDate.
		return ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(position)
				.getTimeInterval()) * 1000L);
	}

	/**
	 * Caches the row's views in its tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_distance;
		public TextView tv_time;
		public TextView tv_speed;
		public RelativeLayout rl_item;
	}

}
