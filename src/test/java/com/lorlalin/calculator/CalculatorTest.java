/*
 * Drives the calculator through its keys and checks the display, the history strip, the highlight
 * line above the display, memory and the saved preferences. Each test starts a fresh HomeActivity,
 * taps a sequence of labels and asserts the text that results, so the sequences also serve as
 * worked examples of the calculator's rules. Layout tests check the landscape keys after rotate
 * and the two pages of function keys.
 */
package com.lorlalin.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorlalin.calculator.dao.CalculatoDAO;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class CalculatorTest extends AppTest {

	@Test
	public void startsWithTheCalculatorShowingZero() {
		start();
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof Calc);
		assertEquals("0", display());
		assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout))
				.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void entersANumberWithPointSignAndBackspace() {
		start();
		// The second point is ignored because the entry already has one, so "1 2 . 5 . 3" reads
		// 12.53, and ± only adds the sign.
		keys("1 2 . 5 . 3");
		assertEquals("12.53", display());
		keys("±");
		assertEquals("-12.53", display());
		keys("DEL");
		assertEquals("-12.5", display());
		// Deleting the only digit of an entry shows 0, and the following "+ 2 =" then computes 0 +
		// 2.
		keys("AC 7 DEL");
		assertEquals("0", display());
		keys("+ 2 =");
		assertEquals("2", display());
	}

	@Test
	public void entryStopsAtTenDigitsFromAFreshStart() {
		start();
		// The eleventh digit is dropped, and the display groups the thousands with commas.
		keys("1 2 3 4 5 6 7 8 9 0 1");
		assertEquals("1,234,567,890", display());
	}

	@Test
	public void fractionDigitsStopAtTheDisplayLimitForEitherSign() {
		start();
		// Digits after the point stop at eight here, giving 12.12345678. The same limit holds
		// after ± makes the number negative, and the first operand stored in history keeps that
		// exact text.
		keys("1 2 . 1 2 3 4 5 6 7 8 9");
		assertEquals("12.12345678", display());
		keys("AC 1 2 . ± 1 2 3 4 5 6 7 8 9");
		assertEquals("-12.12345678", display());
		keys("+ 0 =");
		assertEquals("-12.12345678", CalculatoDAO.getCalculatorHistory().get(0).get("C_OperandOne"));
	}

	@Test
	public void computesAndSavesAResult() {
		start();
		keys("7 * 6 =");
		assertEquals("42", display());
		assertEquals("7 × 6", text(R.id.bottomHistoryTextView));
	}

	@Test
	public void aSecondOperatorComputesThePendingOne() {
		start();
		// Pressing * while 2 + 3 is pending computes 5 and shows it with the new operator. Then 5
		// × 4 gives 20, and 20 - 1 gives 19.
		keys("2 + 3 *");
		assertEquals("5×", display());
		keys("4 - 1 /");
		assertEquals("19÷", display());
	}

	@Test
	public void equalsAgainRepeatsTheLastOperation() {
		start();
		// 2 + 3 = gives 5, and a second = adds 3 again for 8. With no second operand, "5 + =" uses
		// 5 for both operands to get 10, and another = adds 5 for 15.
		keys("2 + 3 = =");
		assertEquals("8", display());
		keys("5 + = =");
		assertEquals("15", display());
	}

	@Test
	public void divisionByZeroShowsError() {
		start();
		keys("5 / 0 =");
		assertEquals("Error", display());
		// An operator pressed after Error leaves Error showing; AC clears it, and the next digit
		// starts a new entry.
		keys("+");
		assertEquals("Error", display());
		keys("AC 4");
		assertEquals("4", display());
	}

	@Test
	public void percentDependsOnThePendingOperator() {
		start();
		// With no pending operator, % divides by 100, so 50 gives 0.5. After +, 10 % takes ten
		// percent of 200, so the sum is 220. After *, 10 % becomes 0.1, and the product is 20.
		keys("5 0 %");
		assertEquals("0.5", display());
		keys("AC 2 0 0 + 1 0 % =");
		assertEquals("220", display());
		keys("AC 2 0 0 * 1 0 % =");
		assertEquals("20", display());
	}

	@Test
	public void functionsShowTheirOperationAbove() {
		start();
		keys("1 2 x²");
		assertEquals("144", display());
		assertEquals("(12 × 12)", text(R.id.topHighlightText));
		keys("AC 9 √");
		assertEquals("3", display());
		assertEquals("(√9)", text(R.id.topHighlightText));
		keys("AC 4 1/x");
		assertEquals("0.25", display());
		assertEquals("(1 ÷ 4)", text(R.id.topHighlightText));
		keys("AC π");
		assertEquals("3.141592653", display());
	}

	@Test
	public void functionsActOnTheSecondOperandAndFailSafely() {
		start();
		// With the second operand still empty, x² squares the 3 and puts 9 in its place; = then
		// adds 3 + 9 for 12.
		keys("3 + x²");
		assertEquals("3+9", display());
		keys("=");
		assertEquals("12", display());
		// √ of a negative number shows 0, while 1/x of 0 shows Error both alone and as a pending
		// second operand.
		keys("AC 9 ± √");
		assertEquals("0", display());
		keys("AC 0 1/x");
		assertEquals("Error", display());
		keys("AC 5 + 0 1/x");
		assertEquals("Error", display());
	}

	@Test
	public void memoryAddsSubtractsRecallsAndClears() {
		start();
		View memory = activity.findViewById(R.id.topHighlightMemoryText);
		// M+ first completes 2 + 3 and adds the 5 to memory. Then 2 M- leaves 3, which is shown
		// above the display and saved in the "MemoryValue" preference.
		keys("2 + 3 M+");
		assertEquals("5", display());
		keys("2 M-");
		assertEquals("Memory 3", text(R.id.topHighlightMemoryText));
		assertEquals(View.VISIBLE, memory.getVisibility());
		assertEquals("3", activity.getSharedPreferences("Calculator", Context.MODE_PRIVATE)
				.getString("MemoryValue", null));
		keys("AC MR");
		assertEquals("3", display());
		keys("MC");
		assertEquals(View.GONE, memory.getVisibility());
		keys("MR");
		assertEquals("0", display());
		// The preference receives the entry as it stands after DEL, 1234.5, and not the 1234.50
		// typed before it.
		keys("1 2 3 4 . 5 0 DEL M+");
		assertEquals("1234.5", activity.getSharedPreferences("Calculator", Context.MODE_PRIVATE)
				.getString("MemoryValue", null));
	}

	@Test
	public void clearTakesTheEntryThenEverything() {
		start();
		// The first AC removes only the entry 4, leaving the pending 1+ and the history strip. The
		// second AC clears both.
		keys("2 * 3 = 1 + 4 AC");
		assertEquals("1+", display());
		assertEquals("AC", text(R.id.btn_ac));
		assertEquals("2 × 3", text(R.id.bottomHistoryTextView));
		keys("AC");
		assertEquals("0", display());
		assertEquals("", text(R.id.bottomHistoryTextView));
	}

	@Test
	public void longPressOnTheDisplayCopiesTheValue() {
		start();
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		keys("7 * 6 =");
		View display = activity.findViewById(R.id.edt_display);
		// Holding the touch past the long-press timeout opens the copy dialog. Its negative button
		// closes it and leaves the clipboard empty.
		touch(display, MotionEvent.ACTION_DOWN);
		idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		touch(display, MotionEvent.ACTION_UP);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(clipboard.hasPrimaryClip());
		// performLongClick opens the same dialog without a touch, and its positive button copies
		// the shown result.
		display.performLongClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Copy 42", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void rotationKeepsTheCalculation() {
		start();
		keys("2 * 3 = + 4");
		rotate();
		// The tag identifies the landscape layout, and the pending 6+4 and the history strip both
		// survive the configuration change.
		assertNotNull(activity.getWindow().getDecorView().findViewWithTag("phone_land"));
		assertEquals("6+4", display());
		assertEquals("2 × 3", text(R.id.bottomHistoryTextView));
		keys("=");
		assertEquals("10", display());
	}

	/**
	 * A fixed phone size with native graphics, so the layout and the text measurements below work
	 * in real pixel sizes.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void landscapeKeysShowTheirWholeLabels() {
		start();
		rotate();
		assertLabelsInside(activity.findViewById(R.id.bottomLayout));
	}

	/**
	 * Recurses through nested groups and checks that the glyph box of every Button's label fits
	 * between the button's top and its bottom padding.
	 */
	private static void assertLabelsInside(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				assertLabelsInside((ViewGroup) child);
			} else if (child instanceof Button) {
				Button key = (Button) child;
				String label = key.getText().toString();
				Rect glyphs = new Rect();
				key.getPaint().getTextBounds(label, 0, label.length(), glyphs);
				// getTextBounds measures from the baseline, so the box is shifted down by the
				// baseline before it is compared with the button's height.
				glyphs.offset(0, key.getBaseline());
				assertTrue(label + " " + glyphs, glyphs.top >= 0
						&& glyphs.bottom <= key.getHeight() - key.getExtendedPaddingBottom());
			}
		}
	}

	@Test
	public void functionKeysSitOnTwoPages() {
		start();
		ViewPager pager = activity.findViewById(R.id.pager);
		// The pager holds two pages. Page one has four children, MR among them, and 1/x sits on
		// page two.
		assertEquals(2, pager.getAdapter().getCount());
		ViewGroup pageOne = activity.findViewById(R.id.page_one);
		ViewGroup pageTwo = activity.findViewById(R.id.page_two);
		assertEquals(4, pageOne.getChildCount());
		assertTrue(pageOne.indexOfChild(activity.findViewById(R.id.btn_mr)) >= 0);
		assertTrue(pageTwo.indexOfChild(activity.findViewById(R.id.btn_onebyvale)) >= 0);
		pager.setCurrentItem(1, false);
		idle();
		// After an instant move to page 1, the scroll offset equals page two's left edge, and π on
		// that page still reaches the calculator.
		assertEquals(pager.getScrollX(), pageTwo.getLeft());
		keys("π");
		assertEquals("3.141592653", display());
	}
}
