/*
 * Adapts a fixed array of drawer row names to list rows, reusing a recycled row view when one is
 * passed in. Each row's item is its name and its id is its position. The Vibrate row is found by
 * comparing its text with the vibrate string resource, and the saved preference is read again
 * every time the row is bound.
 */
package com.lorlalin.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The drawer's rows. Only the Vibrate row shows its switch, set from the "vibrate" preference
 * ("on" unless set to "off"), so it stays right after notifyDataSetChanged.
 */
public class MenuListAdapter extends BaseAdapter {

	private final Context context;
	private final String[] names;

	public MenuListAdapter(Context context, String[] names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view may be one that showed the Vibrate switch, so both branches below set
		// the switch's visibility explicitly.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent,
					false);
		}
		((TextView) convertView.findViewById(R.id.menuName)).setText(names[position]);
		Switch vibrateSwitch = (Switch) convertView.findViewById(R.id.vibrateSwitch);
		// The match is by text, so the switch follows the Vibrate row wherever it sits in the
		// array, including when other rows are left out.
		if (names[position].equals(context.getString(R.string.vibrate))) {
			vibrateSwitch.setVisibility(View.VISIBLE);
			vibrateSwitch.setChecked(context.getSharedPreferences("Calculator", Context.MODE_PRIVATE)
					.getString("vibrate", "on").equals("on"));
		} else {
			vibrateSwitch.setVisibility(View.GONE);
		}
		return convertView;
	}
}
