/*
 * Inflates the Refer layout and wires its button to a plain-text share. The message from resources
 * goes into a SEND intent, which is wrapped in a system chooser titled with the button's label so
 * the user picks the app that receives it.
 */
package com.lorlalin.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Refer screen: its button shares a message with the app's store address.
 */
public class ReferFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.refer, container, false);
		view.findViewById(R.id.btn_refer).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, getString(R.string.refer_message));
				startActivity(Intent.createChooser(share, getString(R.string.refer_button)));
			}
		});
		return view;
	}
}
