/*
 * Backs an AdapterView with a List of GiftCount. Each row is inflated from
 * live_sdk_gift_count_select_items only when no recycled row is offered. It is then filled with
 * the preset's count as text and its name.
 */
package com.fenberix.live.sdk.lib.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltedor.cmge.R;

import java.util.List;

/**
 * Rows of the gift count chooser: the count and its words. getItem returns the GiftCount.
 */
public class GiftCountAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GiftCount> mList;

	public GiftCountAdapter(Context c, List<GiftCount> list) {
		inflater = LayoutInflater.from(c);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the chooser shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in place; only a fresh row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_sdk_gift_count_select_items, parent, false);
		}
		GiftCount bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.live_sdk_txt_count)).setText(String.valueOf(bean.getCount()));
		((TextView) convertView.findViewById(R.id.live_sdk_txt_name)).setText(bean.getName());
		return convertView;
	}
}
