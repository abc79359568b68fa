/*
 * Extends ListAdapter with two calls: one builds the header view for a row, and the other returns
 * the string identifying that row's header.
 */
package com.daltalin.voyager.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
	/**
	 * 获取单个头部视图
	 * 
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 返回头部的标识
	 * 
	 */
	String getHeaderId(int position);
}
