/*
 * Tests the history panel and its table. Each result adds a row to calculator_history, the panel
 * lists the rows newest first, an entry can be loaded back, clear empties both the list and the
 * table, and history and the pending calculation survive a restart. openHistory taps the display
 * and waits a second so the panel's animation has finished before it checks that the panel is
 * visible.
 */
package com.lorlalin.calculator;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends AppTest {

	private ListView openHistory() {
		tap(activity.findViewById(R.id.edt_display));
		idleFor(1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.historyMainLayout).getVisibility());
		return activity.findViewById(R.id.historyListView);
	}

	private String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private int rows() throws DbException {
		// Counts the table directly, so the assertion checks what was saved and not what the list
		// shows.
		Cursor cursor = DatabaseUtil.getDatabaseInstance()
				.rawQuery("SELECT * FROM calculator_history", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void resultsAreSavedAndListedNewestFirst() throws DbException {
		start();
		keys("2 * 3 = 4 + 5 =");
		assertEquals(2, rows());
		ListView list = openHistory();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("4", row(list, 0, R.id.txt_operandOne));
		// Row 0 is the later 4 + 5, split over three text views, each with its own spacing.
		assertEquals(" + 5", row(list, 0, R.id.txt_operandTwo));
		assertEquals("=  9", row(list, 0, R.id.txt_result));
		assertEquals("=  6", row(list, 1, R.id.txt_result));
		keys("close");
		idleFor(1000);
		assertEquals(View.GONE, activity.findViewById(R.id.historyMainLayout).getVisibility());
	}

	@Test
	public void tappingAnEntryLoadsItBack() {
		start();
		keys("2 * 3 = 4 + 5 =");
		ListView list = openHistory();
		// Row 1 is 2 × 3. Loading it puts 2×3 back as a pending calculation, and typing 7 replaces
		// the 3, so = gives 14.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idleFor(1000);
		assertEquals(View.GONE, activity.findViewById(R.id.historyMainLayout).getVisibility());
		assertEquals("2×3", display());
		keys("7 =");
		assertEquals("14", display());
	}

	@Test
	public void clearHistoryEmptiesThePanelAndTheTable() throws DbException {
		start();
		keys("2 * 3 =");
		ListView list = openHistory();
		keys("clear");
		idleFor(1000);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, rows());
		assertEquals("", text(R.id.bottomHistoryTextView));
		assertEquals(View.GONE, activity.findViewById(R.id.historyMainLayout).getVisibility());
	}

	@Test
	public void historyAndThePendingCalculationComeBackOnTheNextStart() {
		start();
		keys("2 * 3 = + 4");
		// A full pause, stop and destroy before starting again, so the restored state has to come
		// from storage rather than from the old activity.
		controller.pause().stop().destroy();
		start();
		assertEquals("6+4", display());
		assertEquals("2 × 3", text(R.id.bottomHistoryTextView));
		assertEquals(1, ((ListView) activity.findViewById(R.id.historyListView)).getAdapter()
				.getCount());
		keys("=");
		assertEquals("10", display());
	}
}
