/*
 * Hosts the calculator screen and a navigation drawer whose list switches the content frame
 * between the calculator, help, AboutApp, ReferFragment and a store search, plus a vibration
 * toggle row. onCreate sets up shared preferences, the database, the drawer and a banner ad.
 * onItemClick maps a clicked row to index meanings that depend on whether the device has a
 * vibrator, then selectItem acts on that index. lastPosition, shared by both, records which row's
 * page is shown, so a repeated choice can be skipped and rows that open no page keep the old
 * highlight.
 */
package com.lorlalin.calculator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.lorlalin.calculator.admob.AdMobAdView;

public class HomeActivity extends FragmentActivity implements
		OnItemClickListener {
	private DrawerLayout drawlayout = null;
	private ListView listview = null;
	private ActionBarDrawerToggle mDrawerToggle = null;
	private String[] activityName = null;

	/**
	 * Static, so every instance shares one preferences object and editor; both are set in
	 * onCreate, which must run before onItemClick or selectItem write through preferenceEditor.
	 */
	private static SharedPreferences calcPreference;
	private static Editor preferenceEditor;

	private LinearLayout mainLayout;

	MenuListAdapter menuadapter;
	private LinearLayout opeDrawerLayout;

	/**
	 * Row index of each drawer item; onItemClick rewrites them on every click to match the list in
	 * use, and selectItem reads them to tell the two layouts apart.
	 */
	private int ID_CALC_FRG1 = 0, ID_HELP_FRG1 = 1, ID_VIBRATE1 = 2,
			ID_ABT_FRG1 = 3, ID_REFER_FRG1 = 4, ID_MORE_FRG1 = 5, LAST_ID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first; with the
		// overlay, the layout is drawn under the action bar.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);

		getActionBar().setTitle("");
		// The bar is transparent, so with the overlay feature the content shows through the
		// action bar.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(R.layout.navigation_drawer);

		calcPreference = getSharedPreferences("Calculator", Context.MODE_PRIVATE);
		preferenceEditor = calcPreference.edit();

		// db
		try {
			// getDatabaseInstance signals with DbException that no database is set up yet; only
			// then is init called, with name "calculator", version 1 and create and upgrade hooks
			// that do nothing.
			DatabaseUtil.getDatabaseInstance();
		} catch (DbException e1) {
			DatabaseUtil.init(this, "calculator", 1, new DatabaseConfig() {

				@Override
				public void onUpgrade(SQLiteDatabase db) throws Exception {

				}

				@Override
				public void onCreate(SQLiteDatabase db) throws Exception {

				}

			});
		}
		// ad
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		opeDrawerLayout = (LinearLayout) findViewById(R.id.opeDrawerLayout);

		// Calc is committed at once, so the content frame is filled before any drawer row is
		// chosen.
		FragmentTransaction defualtSetFragment = getSupportFragmentManager()
				.beginTransaction();
		defualtSetFragment.replace(R.id.content_frame, new Calc());
		defualtSetFragment.commit();

		// Menu items depend on whether the device can vibrate

		if (isVibrateSupport()) {
			// onItemClick treats index 2 of this list as the vibrate row; without a vibrator the
			// other list is used and items sit one index earlier.
			activityName = getResources().getStringArray(R.array.navigation_list2);
		} else {
			activityName = getResources().getStringArray(R.array.navigation_list1);
		}
		drawlayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		listview = (ListView) findViewById(R.id.listview_drawer);

		getActionBar().setHomeButtonEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(true);

		drawlayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// The toggle ties the action bar's drawer icon to the drawer and rebuilds the options menu
		// whenever the drawer finishes opening or closing.
		mDrawerToggle = new ActionBarDrawerToggle(this, drawlayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();

			}
		};

		drawlayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();

		listview.setOnItemClickListener(this);
		menuadapter = new MenuListAdapter(getApplicationContext(), activityName);
		listview.setAdapter(menuadapter);
		// Row 0, the calculator, starts checked to match the fragment committed above and the
		// starting value 0 of lastPosition.
		listview.setItemChecked(0, true);

		// init builds the static banner view, which is appended as the last child of mainLayout;
		// onConfigurationChanged relies on that placement.
		AdMobAdView.init(getApplicationContext());
		mainLayout.addView(AdMobAdView.adView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Synced again after the activity's state is restored, so the drawer icon matches whether
		// the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);

		// The old banner is destroyed before init replaces it.
		AdMobAdView.adView.destroy();
		AdMobAdView.init(getApplicationContext());
		try {
			// Index 1 is taken as the banner added in onCreate; any exception, such as no child at
			// that index, is swallowed so the new banner is still added.
			mainLayout.removeViewAt(1);
		} catch (Exception e) {
		}
		mainLayout.addView(AdMobAdView.adView);
	}

	// This will called when item click
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// The ID_ values are reassigned on each click so they describe the current device's list
		// before selectItem reads them.
		if (isVibrateSupport()) {

			ID_CALC_FRG1 = 0;
			ID_HELP_FRG1 = 1;
			ID_VIBRATE1 = 2;
			ID_ABT_FRG1 = 3;
			ID_REFER_FRG1 = 4;
			ID_MORE_FRG1 = 5;

			if (position == ID_VIBRATE1) {

				// ListView keeps views only for visible rows, so the child index is the position
				// minus the first visible position; with row 1 at the top, row 2 is child 1.
				int firstListItemPosition = listview.getFirstVisiblePosition();
				Switch vibrateSwitch = (Switch) adapter
						.getChildAt(position - firstListItemPosition)
						.findViewById(R.id.vibrateSwitch);
				// The switch is flipped by hand and the new state stored as "on" or "off" under
				// "vibrate"; commit writes it before returning.
				if (vibrateSwitch.isChecked()) {
					vibrateSwitch.setChecked(false);
					preferenceEditor.putString("vibrate", "off");
				} else {
					vibrateSwitch.setChecked(true);
					preferenceEditor.putString("vibrate", "on");
				}
				preferenceEditor.commit();
			}
		} else {
			ID_CALC_FRG1 = 0;
			ID_HELP_FRG1 = 1;
			ID_ABT_FRG1 = 2;
			ID_REFER_FRG1 = 3;
			ID_MORE_FRG1 = 4;
			ID_VIBRATE1 = 5;
		}
		menuadapter.notifyDataSetChanged();
		// The vibrate row still goes through selectItem, where index 2 in the vibrator layout
		// keeps the previous highlight.
		selectItem(position);
	}

	int lastPosition = 0;

	/**
	 * Acts on a drawer row index, then checks the resulting row, stores it in lastPosition and
	 * closes the drawer; rows that open no page reset position to lastPosition so the highlight
	 * stays put.
	 */
	public void selectItem(int position) {
		switch (position) {

		case 0:
			// Calculator row: nothing is reloaded when the calculator is already shown; otherwise
			// the replace runs after 270 ms on a Handler, while closeDrawer at the end starts at
			// once.
			if (lastPosition != 0) {
				mPendingRunnable = new Runnable() {
					@Override
					public void run() {
						Log.e("POSITION FIRST", "YES");
						Calc calcHomeFragment = new Calc();
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.replace(R.id.content_frame, calcHomeFragment);
						ft.commit();
					}
				};

				Handler mHandler = new Handler();
				mHandler.postDelayed(mPendingRunnable, 270);
			}
			lastPosition = 0;
			break;

		case 1:
			// Help Text Action 
			if (lastPosition == 0) {
				// Help row: on the calculator page the help image is shown in place; from any
				// other page, "AppFirstTime" is set to "yes" and a new Calc is loaded after 300
				// ms.
				Calc.setVisibleHelpImage();
			} else if (lastPosition != 0) {
				mPendingRunnable = new Runnable() {
					@Override
					public void run() {
						preferenceEditor.putString("AppFirstTime", "yes");
						preferenceEditor.commit();
						Calc calcHomeFragment = new Calc();
						FragmentTransaction ft = getSupportFragmentManager()
								.beginTransaction();
						ft.replace(R.id.content_frame, calcHomeFragment);
						ft.commit();
					}
				};

				Handler mHandler = new Handler();
				mHandler.postDelayed(mPendingRunnable, 300);
			}
			// Help has no page of its own, so the calculator row becomes both checked and
			// lastPosition; choosing Help from row 3 leaves lastPosition at 0.
			position = 0;
			break;

		case 2:

			// ID_ABT_FRG1 is 2 only without a vibrator; in the vibrator list index 2 is the
			// toggle, so nothing is loaded and the previous row stays checked.
			if (ID_ABT_FRG1 == 2) {
				AboutApp abtFragment = new AboutApp();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, abtFragment);
				ft.commit();
			} else {
				position = lastPosition;
			}
			break;

		case 3:
			// Index 3 means ReferFragment without a vibrator and AboutApp with one, since the
			// vibrate row moves later items down by one.
			if (ID_REFER_FRG1 == 3) {
				ReferFragment rfrFragment = new ReferFragment();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, rfrFragment);
				ft.commit();
			} else {
				AboutApp abtFragment = new AboutApp();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, abtFragment);
				ft.commit();
			}
			break;

		case 4:
			// Index 4 is the store search without a vibrator and ReferFragment with one.
			if (ID_MORE_FRG1 == 4) {
				try {
					// The market URI needs a store app; when no activity handles it,
					// ActivityNotFoundException is caught and the same search opens as a web page.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:Sample+Studio")));
				} catch (ActivityNotFoundException anf) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/search?q=pub:Sample+Studio")));
				}
				position = lastPosition;
			} else {
				ReferFragment rfrFragment = new ReferFragment();
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, rfrFragment);
				ft.commit();
			}
			break;

		case 5:
			// Index 5 only opens the store search and loads no page, so the highlight stays on
			// lastPosition.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:Sample+Studio")));
			} catch (ActivityNotFoundException anf) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/search?q=pub:Sample+Studio")));
			}
			position = lastPosition;
			break;
		}
		lastPosition = position;
		listview.setItemChecked(position, true);
		drawlayout.closeDrawer(opeDrawerLayout);
	}

	Runnable mPendingRunnable;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action bar's home icon opens or closes the drawer panel, and the item is still
		// passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			if (drawlayout.isDrawerOpen(opeDrawerLayout)) {
				drawlayout.closeDrawer(opeDrawerLayout);
			} else {
				drawlayout.openDrawer(opeDrawerLayout);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private boolean isVibrateSupport() {
		// Asks the system vibrator service whether vibration hardware exists; onCreate and each
		// click call this to choose the list layout.
		Vibrator vibs = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		return vibs.hasVibrator();
	}

}
