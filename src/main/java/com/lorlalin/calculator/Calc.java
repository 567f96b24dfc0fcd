package com.lorlalin.calculator;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlalin.calculator.dao.CalculatoDAO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Calc extends Fragment {

    String firstValueforOperation = "";
    String secondValueforPlus;
    /**
     * Static, so every instance shares it, and the view bound by the latest setLayout call is the
     * one all methods write to. It shows formatted operandOne, the operator symbol and formatted
     * operandTwo on one line.
     */
    private static EditText EditDisplayText;
    /**
     * The four operator buttons' labels are also the symbols stored in lastOperatorSign (see
     * setOpertorSign), so their text must match the btn_*_text strings that getOperator compares
     * against when a symbol is restored.
     */
    private static Button oneButton, twoButton, threeButton, fourButton, fiveButton, equalButton,
            sixButton, sevenButton, eightButton, nineButton, zeroButton,
            plusButton, minusButton, multiplyButton, divideButton, dotButton, closeHistoryButton,
            mcButton, pieButton, xsquareButton, sqrtButton, onebyxButton, acButton,
            percenatgeButton, plusormminusButton, mminusButton, mplusButton, mrButton, clearHistoryButton;

    private static ImageButton clearButton;

    /**
     * Last bracketed operation text built by displayValueOperationinFormat with State 0; State 1
     * reshows it unchanged, which onConfigurationChanged uses to restore the top line on the
     * rebuilt view.
     */
    private String highLightText;
    private TextView topHighlightText, topHighlightMemoryText, historyTextView;
    private LinearLayout historyMainLayout, scrollLayout, historyBottomLayout;
    private static ImageView helpImage;
    private View layoutView;
    private ListView historyListView;
    /**
     * Operator codes are 0 none, 1 plus, 2 minus, 3 multiply, 4 divide and 5 after equals.
     * Operator decides which operand digits go to (0 and 5 mean operandOne). lastOperator is the
     * arithmetic performOperation applies; it survives equals so a repeated equals can replay it.
     * continueOperator is the last state given to setOperandOnewithSign and tells a first equals
     * from a repeat. resetOperand 1 makes the next digit or dot start a fresh operand, and
     * onbyxOperator 1 marks a value produced by 1/x.
     */
    private int Operator = 0, lastOperator = 0, continueOperator = 0,
            resetOperand = 0, onbyxOperator = 0;
    /**
     * Operands are comma-free decimal strings with an optional leading minus and dot, or the
     * markers "Error" and "Infinity" that the keys check for. operandThree keeps the second
     * operand a repeated equals reuses, and lastOperatorSign is the symbol shown between the
     * operands, empty when none is pending.
     */
    private String operandOne = "", operandTwo = "", lastOperatorSign = "", operandThree = "";
    /**
     * The five history lists are parallel: one index holds one entry's id, operands, symbol and
     * result, so every insert and clear touches all five together. The adapter sizes itself from
     * calcIdList, and index 0 is the entry shown on the single history line.
     */
    public List<String> calcIdList = new ArrayList<String>();
    public List<String> calcOperandOneList = new ArrayList<String>();
    public List<String> calcOperatorlList = new ArrayList<String>();
    public List<String> calcOperandTwoList = new ArrayList<String>();
    public List<String> calcResultList = new ArrayList<String>();
    /**
     * Regular and light faces loaded from assets in setLayout; the history adapter also applies
     * buttonFont to each row it binds.
     */
    private static Typeface buttonFont, memoryFont;
    /**
     * Assigned in setLayout from the "Calculator" preferences file. It holds the MemoryValue,
     * AppFirstTime and vibrate keys and the pending OperandOne, Operator and OperandTwo keys.
     */
    private static SharedPreferences calcPreference;
    private static SharedPreferences.Editor preferenceEditor;
    /**
     * Screen width and height divided by a 360 by 640 reference, so every hard-coded size in
     * setLayout scales with the display.
     */
    private static float scalX, scalY;
    /**
     * Pixel sizes computed from scalX in setLayout and applied with COMPLEX_UNIT_PX. The hover
     * sizes are used while a key is held down, and historyTextSizeForLong replaces a size when a
     * posted line-count check finds wrapped text.
     */
    float buttonTextSize, hoverTopButtonTextSize, hoverButtonTextSize, topHighLightTextSize,
            topButtonTextSize, acButtonSize, hoverAcButtonSize, historyTextSize,
            editTextSize, historyButtonSize, paddingPixel, historyTextSizeForLong;

    BigDecimal valueOne;
    boolean isClicked = false;
    Bundle savedInstance;
    /**
     * Rows read from CalculatoDAO on a fresh create, each a map keyed C_Id, C_OperandOne,
     * C_Operator, C_OperandTwo and C_Result.
     */
    List<HashMap<String, String>> historyList;
    /**
     * Null until history is first shown or performOperation first runs; after the lists change,
     * the code either creates it or calls notifyDataSetChanged on it.
     */
    private HistoryListAdapter listAdapter = null;
    /**
     * 0 until the first configuration change; set to 1 then, so later onCreateView calls keep the
     * in-memory history lists instead of clearing and reloading them.
     */
    private int onConfig = 0;
    /**
     * API level cached by setLayout; setBackground uses it to choose which drawable calls to make.
     */
    private static int sdk;
    /**
     * 1 while the bracketed operation text occupies the top line, 0 when it is hidden or replaced
     * by the memory line; onConfigurationChanged reads it to decide which of the two to redraw.
     */
    private int isTopHeighlightViewVisible = 0;
    private int lineCount = 1;//textview line count

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh empty list on every call, so when onConfig is 1 the restore block below is
        // skipped and the existing lists and operands are left as they are.
        historyList = new ArrayList<HashMap<String, String>>();
        // Only a fresh create clears the lists and reloads persisted history; without the clear, a
        // second create would append every row again.
        if (onConfig == 0) {
            calcIdList.clear();
            calcOperandOneList.clear();
            calcOperatorlList.clear();
            calcOperandTwoList.clear();
            calcResultList.clear();
            historyList = CalculatoDAO.getCalculatorHistory();
        }
        // The root tag of the inflated layout variant (tab_land, phone_land, phone or another
        // value) selects the size set in setLayout.
        View view = inflater.inflate(R.layout.activity, container, false);
        layoutView = view;
        // setLayout assigns calcPreference, helpImage and every widget, so it has to run before
        // the preference read on the next line and before any display call below.
        setLayout(view, 0);
        // The help overlay appears on every create until a touch on it stores AppFirstTime as
        // "no".
        if (calcPreference.getString("AppFirstTime", "yes").equals("yes")) {
            helpImage.setVisibility(View.VISIBLE);
        }
        // The saved pending calculation is restored only when at least one history row exists;
        // with an empty history the operands keep their current values.
        if (historyList.size() > 0) {

            // Rows are appended (State 0) in the order the DAO returns them, so index 0 is the
            // DAO's first row, the same slot performOperation later inserts new results into.
            for (int i = 0; i < historyList.size(); i++) {
                addItemintoArrayList(historyList.get(i).get("C_Id"),
                        historyList.get(i).get("C_OperandOne"), historyList.get(i).get("C_Operator"), historyList.get(i).get("C_OperandTwo"),
                        historyList.get(i).get("C_Result"), 0);

            }
            // Keys written by onPause; an empty default leaves the operand blank, which the check
            // after this block turns into "0".
            operandOne = calcPreference.getString("OperandOne", "");
            lastOperatorSign = calcPreference.getString("Operator", "");
            operandTwo = calcPreference.getString("OperandTwo", "");
            // A restored first operand other than 0 means there is something to clear, so the key
            // reads C rather than AC.
            if (!operandOne.equals("0") && !operandOne.equals("")) {
                acButton.setText("C");
            }
            // All three operator fields get the same code, as if the operator key had just been
            // pressed; getOperator returns 1 for a symbol it does not recognise.
            if (lastOperatorSign.trim().length() != 0) {
                Operator = continueOperator = lastOperator = getOperator(lastOperatorSign);
            }
            // The next digit replaces the restored operand instead of extending it.
            resetOperand = 1;
            // Shows history entry 0 on the line above the display, each operand formatted with
            // grouping commas by getOperandExactValue.
            displayValueToHistoryTextView(getOperandExactValue(calcOperandOneList.get(0), 0, 0, 0),
                    calcOperatorlList.get(0), getOperandExactValue(calcOperandTwoList.get(0), 0, 0, 0));
            // The adapter is attached only after the lists are filled, so its first count already
            // includes every loaded row.
            listAdapter = new HistoryListAdapter(getActivity().getApplicationContext());
            historyListView.setAdapter(listAdapter);
            // Hides the operation line and, if memory holds a value other than 0, shows the memory
            // line, kept hidden until its posted size check runs.
            hidetopHighlightTextView(1);
        }
        if (operandOne.trim().length() == 0) {
            operandOne = "0";
            // The 0 shown is replaced by the first digit, as after AC.
            resetOperand = 1;
        }
        // Redraws the display from the current operands; operationState 0 lets trailing fraction
        // zeros be formatted away, so "2.50" shows as 2.5.
        setStringtoDispaly(2, 0, 0);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Saves the pending calculation under the keys onCreateView restores it from.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The operator is saved as its display symbol, which getOperator maps back to a code when
        // onCreateView restores it.
        preferenceEditor.putString("OperandOne", operandOne).putString("Operator", lastOperatorSign)
                .putString("OperandTwo", operandTwo).commit();
    }

    /**
     * Rebuilds the view inside the fragment's current root view. The operands, operator state and
     * history lists live in fields, so they are kept; only the views are replaced.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must be set before onCreateView runs below, so that it skips clearing and reloading the
        // history lists.
        onConfig = 1;
        ViewGroup viewGroup = (ViewGroup) getView();
        // Clears the old children from the root before the freshly inflated view is added.
        viewGroup.removeAllViewsInLayout();
        // onCreateView also calls setLayout, which rebinds every static widget field to the new
        // view before the lines below use them.
        View view = onCreateView(getActivity().getLayoutInflater(), viewGroup, null);
        viewGroup.addView(view);
        layoutView = view;
        // A second setLayout on the same view; with onConfigState 1 it skips the pager setup that
        // onCreateView's own call already did.
        setLayout(view, onConfig);
        // The new ListView has no adapter yet, so one is created over the retained lists and entry
        // 0 is shown again on the history line.
        if (calcOperandOneList.size() > 0) {
            listAdapter = new HistoryListAdapter(getActivity().getApplicationContext());
            historyListView.setAdapter(listAdapter);
            displayValueToHistoryTextView(getOperandExactValue(calcOperandOneList.get(0), 0, 0, 0),
                    calcOperatorlList.get(0), getOperandExactValue(calcOperandTwoList.get(0), 0, 0, 0));
        }
        // Redraws whichever top line was showing: State 1 reuses highLightText; otherwise the
        // memory line is shown if memory is not 0.
        if (isTopHeighlightViewVisible == 1) {
            displayValueOperationinFormat("", "", "", 1, 1);
        } else {
            hidetopHighlightTextView(1);
        }
    }

    /**
     * Sizes and binds the whole screen. It computes scale factors and pixel sizes from the display
     * and the root tag, loads fonts and preferences, then finds every widget and attaches its
     * touch listener, font, size and padding. The static fields it fills are the ones all other
     * methods use.
     */
    private void setLayout(View view, int onConfigState) {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        int deviceHeight = size.y;
        // Example: a 720 by 1280 display gives scalX 2 and scalY 2, so a portrait digit key gets
        // 40 * 2 = 80 px text.
        scalX = (float) (deviceWidth / 360.0);
        scalY = (float) (deviceHeight / 640.0);
        // Every layout variant needs a tag on its root view, since a null tag would throw on this
        // call; the two landscape tags get the smaller sizes.
        if (view.getTag().equals("tab_land") || view.getTag().equals("phone_land")) {
            buttonTextSize = 15 * scalX;
            hoverButtonTextSize = 10 * scalX;
            topButtonTextSize = 12 * scalX;
            hoverAcButtonSize = 8 * scalX;
            acButtonSize = 12 * scalX;
            hoverTopButtonTextSize = 8 * scalX;
            topHighLightTextSize = 8 * scalX;
            historyButtonSize = 10 * scalX;
            // Tablet landscape gets larger history and display text than phone landscape.
            if (view.getTag().equals("tab_land")) {
                historyTextSize = 8 * scalX;
                editTextSize = 18 * scalX;
            } else {
                historyTextSize = 7 * scalX;
                editTextSize = 11 * scalX;
            }
            paddingPixel = 2 * scalX;
        } else {
            historyButtonSize = 20 * scalX;
            buttonTextSize = 40 * scalX;
            hoverButtonTextSize = 34 * scalX;
            hoverAcButtonSize = 30 * scalX;
            acButtonSize = 34 * scalX;
            topButtonTextSize = 30 * scalX;
            hoverTopButtonTextSize = 26 * scalX;
            topHighLightTextSize = 15 * scalX;
            editTextSize = 36 * scalX;
            historyTextSize = 15 * scalX;
            // Only the portrait branch sets historyTextSizeForLong, the reduced size used when
            // posted checks find wrapped text; the phone tag gets the smaller value.
            if (view.getTag().equals("phone")) {
                historyTextSizeForLong = 10 * scalX;
            } else {
                historyTextSizeForLong = 12 * scalX;
            }
            paddingPixel = 4 * scalX;
        }
        // Both faces are loaded from the app's assets on each setLayout call.
        buttonFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.otf");
        memoryFont = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.otf");
        // calcPreference and its editor are static and reassigned on each call; every preference
        // read elsewhere depends on this having run.
        calcPreference = getActivity().getSharedPreferences("Calculator", Context.MODE_PRIVATE);
        preferenceEditor = calcPreference.edit();
        helpImage = (ImageView) view.findViewById(R.id.helpImage);
        helpImage.setOnTouchListener(helpTouchListner);
        historyListView = (ListView) view.findViewById(R.id.historyListView);
        historyListView.setOnItemClickListener(historyItemClickListener);
        scrollLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        historyMainLayout = (LinearLayout) view.findViewById(R.id.historyMainLayout);
        historyBottomLayout = (LinearLayout) view.findViewById(R.id.historyBottomLayout);
        topHighlightText = (TextView) view.findViewById(R.id.topHighlightText);
        topHighlightText.setTypeface(memoryFont);
        topHighlightMemoryText = (TextView) view.findViewById(R.id.topHighlightMemoryText);
        topHighlightMemoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHighLightTextSize);
        topHighlightMemoryText.setTypeface(memoryFont);
        historyTextView = (TextView) view.findViewById(R.id.bottomHistoryTextView);
        historyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHighLightTextSize);
        historyTextView.setTypeface(buttonFont);
        EditDisplayText = (EditText) view.findViewById(R.id.edt_display);
        EditDisplayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        // A tap on the display opens or closes the history panel; the long-click listener below
        // offers to copy the current value.
        EditDisplayText.setOnClickListener(openHistotyListner);
        EditDisplayText.setTypeface(buttonFont);
        EditDisplayText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // create a copy confirmation dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                // The dialog quotes the full display text, but OK copies operandOne, the raw
                // first-operand string.
                dialogBuilder.setMessage("Copy " + EditDisplayText.getText().toString());
                dialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Below Honeycomb only the older android.text.ClipboardManager is
                                // available; newer levels use ClipData through
                                // android.content.ClipboardManager.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                    ClipboardManager clipboard = (ClipboardManager) getActivity()
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(operandOne);
                                } else {
                                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("operandOne",
                                            operandOne);
                                    clipboard.setPrimaryClip(clip);
                                }
                            }
                        });
                dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = dialogBuilder.create();
                // Touches outside the dialog do not dismiss it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // Returning true consumes the long press, so the display's click listener does not
                // also toggle the history panel.
                return true;
            }
        });
        mcButton = (Button) view.findViewById(R.id.btn_mc);
        mcButton.setOnTouchListener(mcClickListener);
        mcButton.setTypeface(buttonFont);
        mplusButton = (Button) view.findViewById(R.id.btn_mplus);
        mplusButton.setOnTouchListener(mplusClickListener);
        mplusButton.setTypeface(buttonFont);
        mminusButton = (Button) view.findViewById(R.id.btn_mminus);
        mminusButton.setOnTouchListener(mminusClickListener);
        mminusButton.setTypeface(buttonFont);
        mrButton = (Button) view.findViewById(R.id.btn_mr);
        mrButton.setOnTouchListener(mrClickListener);
        mrButton.setTypeface(buttonFont);
        pieButton = (Button) view.findViewById(R.id.btn_pie);
        pieButton.setOnTouchListener(pieClickListener);
        pieButton.setTypeface(buttonFont);
        xsquareButton = (Button) view.findViewById(R.id.btn_raised);
        xsquareButton.setOnTouchListener(xsquareClickListener);
        xsquareButton.setTypeface(buttonFont);
        sqrtButton = (Button) view.findViewById(R.id.btn_sqrt);
        sqrtButton.setOnTouchListener(sqrtClickListener);
        sqrtButton.setTypeface(buttonFont);
        onebyxButton = (Button) view.findViewById(R.id.btn_onebyvale);
        onebyxButton.setOnTouchListener(onebyxClickListener);
        onebyxButton.setTypeface(buttonFont);
        acButton = (Button) view.findViewById(R.id.btn_ac);
        acButton.setOnTouchListener(acClickListener);
        acButton.setTypeface(buttonFont);
        acButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, acButtonSize);
        percenatgeButton = (Button) view.findViewById(R.id.btn_percentage);
        percenatgeButton.setOnTouchListener(percentageClickListener);
        percenatgeButton.setTypeface(buttonFont);
        percenatgeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        // paddingPixel is 2 or 4 times scalX depending on orientation, and the cast truncates: 4 *
        // 1.5 gives 6 px.
        percenatgeButton.setPadding(0, 0, 0, (int) paddingPixel);
        plusormminusButton = (Button) view.findViewById(R.id.btn_plusorminus);
        plusormminusButton.setOnTouchListener(plusorminusClickListener);
        plusormminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        plusormminusButton.setTypeface(buttonFont);
        plusormminusButton.setPadding(0, 0, 0, (int) paddingPixel);
        divideButton = (Button) view.findViewById(R.id.btn_divide);
        divideButton.setOnTouchListener(divideClickListener);
        divideButton.setTypeface(buttonFont);
        divideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        divideButton.setPadding(0, 0, 0, (int) paddingPixel);

        sevenButton = (Button) view.findViewById(R.id.btn_seven);
        sevenButton.setOnTouchListener(sevenClickListener);
        sevenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        sevenButton.setPadding(0, 0, 0, (int) paddingPixel);
        sevenButton.setTypeface(buttonFont);
        eightButton = (Button) view.findViewById(R.id.btn_eight);
        eightButton.setOnTouchListener(eightClickListener);
        eightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        eightButton.setPadding(0, 0, 0, (int) paddingPixel);
        eightButton.setTypeface(buttonFont);
        nineButton = (Button) view.findViewById(R.id.btn_nine);
        nineButton.setOnTouchListener(nineClickListener);
        nineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        nineButton.setPadding(0, 0, 0, (int) paddingPixel);
        nineButton.setTypeface(buttonFont);
        multiplyButton = (Button) view.findViewById(R.id.btn_multiply);
        multiplyButton.setOnTouchListener(multiplyClickListener);
        multiplyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        multiplyButton.setPadding(0, 0, 0, (int) paddingPixel);
        multiplyButton.setTypeface(buttonFont);
        sixButton = (Button) view.findViewById(R.id.btn_six);
        sixButton.setOnTouchListener(sixClickListener);
        sixButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        sixButton.setPadding(0, 0, 0, (int) paddingPixel);
        sixButton.setTypeface(buttonFont);
        fiveButton = (Button) view.findViewById(R.id.btn_five);
        fiveButton.setOnTouchListener(fiveClickListener);
        fiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        fiveButton.setPadding(0, 0, 0, (int) paddingPixel);
        fiveButton.setTypeface(buttonFont);
        fourButton = (Button) view.findViewById(R.id.btn_four);
        fourButton.setOnTouchListener(fourClickListener);
        fourButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        fourButton.setPadding(0, 0, 0, (int) paddingPixel);
        fourButton.setTypeface(buttonFont);
        minusButton = (Button) view.findViewById(R.id.btn_minus);
        minusButton.setOnTouchListener(minusClickListener);
        minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        minusButton.setPadding(0, 0, 0, (int) paddingPixel);
        minusButton.setTypeface(buttonFont);
        threeButton = (Button) view.findViewById(R.id.btn_three);
        threeButton.setOnTouchListener(threeClickListener);
        threeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        threeButton.setPadding(0, 0, 0, (int) paddingPixel);
        threeButton.setTypeface(buttonFont);
        twoButton = (Button) view.findViewById(R.id.btn_two);
        twoButton.setOnTouchListener(twoClickListener);
        twoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        twoButton.setPadding(0, 0, 0, (int) paddingPixel);
        twoButton.setTypeface(buttonFont);
        oneButton = (Button) view.findViewById(R.id.btn_one);
        oneButton.setOnTouchListener(oneClickListener);
        oneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        oneButton.setPadding(0, 0, 0, (int) paddingPixel);
        oneButton.setTypeface(buttonFont);
        plusButton = (Button) view.findViewById(R.id.btn_plus);
        plusButton.setOnTouchListener(plusClickListener);
        plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        plusButton.setPadding(0, 0, 0, (int) paddingPixel);
        plusButton.setTypeface(buttonFont);
        zeroButton = (Button) view.findViewById(R.id.btn_zero);
        zeroButton.setOnTouchListener(zeroClickListener);
        zeroButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        zeroButton.setPadding(0, 0, 0, (int) paddingPixel);
        zeroButton.setTypeface(buttonFont);
        dotButton = (Button) view.findViewById(R.id.btn_dot);
        dotButton.setOnTouchListener(dotClickListener);
        dotButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        dotButton.setPadding(0, 0, 0, (int) paddingPixel);
        dotButton.setTypeface(buttonFont);
        clearButton = (ImageButton) view.findViewById(R.id.btn_clear);
        clearButton.setOnTouchListener(clearClickListener);
        equalButton = (Button) view.findViewById(R.id.btn_eqaul);
        equalButton.setOnTouchListener(equalClickListener);
        equalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        equalButton.setPadding(0, 0, 0, (int) paddingPixel);
        equalButton.setTypeface(buttonFont);
        //history layout button Clear History
        clearHistoryButton = (Button) view.findViewById(R.id.btn_clearHistory);
        clearHistoryButton.setOnTouchListener(clearHistoryClickListener);
        clearHistoryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyButtonSize);
        clearHistoryButton.setTypeface(buttonFont);
        // History panel buttons are 51 reference pixels tall, scaled by screen height rather than
        // width.
        clearHistoryButton.getLayoutParams().height = (int) (51 * scalY);
        //history layout button Close
        closeHistoryButton = (Button) view.findViewById(R.id.btn_close);
        closeHistoryButton.setOnTouchListener(closeHistoryClickListener);
        closeHistoryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyButtonSize);
        closeHistoryButton.setTypeface(buttonFont);
        closeHistoryButton.getLayoutParams().height = (int) (51 * scalY);

        // Only portrait layouts size the eight top-row keys explicitly, at 75 by 65 reference
        // pixels; landscape keeps the sizes from the layout file.
        if (!view.getTag().equals("tab_land") && !view.getTag().equals("phone_land")) {
            mcButton.getLayoutParams().height = (int) (65 * scalY);
            mcButton.getLayoutParams().width = (int) (75 * scalX);
            mrButton.getLayoutParams().height = (int) (65 * scalY);
            mrButton.getLayoutParams().width = (int) (75 * scalX);
            mplusButton.getLayoutParams().height = (int) (65 * scalY);
            mplusButton.getLayoutParams().width = (int) (75 * scalX);
            mminusButton.getLayoutParams().height = (int) (65 * scalY);
            mminusButton.getLayoutParams().width = (int) (75 * scalX);
            pieButton.getLayoutParams().height = (int) (65 * scalY);
            pieButton.getLayoutParams().width = (int) (75 * scalX);
            xsquareButton.getLayoutParams().height = (int) (65 * scalY);
            xsquareButton.getLayoutParams().width = (int) (75 * scalX);
            sqrtButton.getLayoutParams().height = (int) (65 * scalY);
            sqrtButton.getLayoutParams().width = (int) (75 * scalX);
            onebyxButton.getLayoutParams().height = (int) (65 * scalY);
            onebyxButton.getLayoutParams().width = (int) (75 * scalX);
        }
        sqrtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        // Top-row keys get two more pixels of bottom padding than the main keys.
        sqrtButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        xsquareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        xsquareButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        mcButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        mcButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        mrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        mrButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        mplusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        mplusButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        mminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        mminusButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        pieButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        pieButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        onebyxButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
        onebyxButton.setPadding(0, 0, 0, (int) (paddingPixel + 2));
        // Cached for setBackground, which chooses its drawable calls by API level.
        sdk = Build.VERSION.SDK_INT;
        // The pager is wired only when the caller passes 0; onConfigurationChanged's own call
        // passes 1.
        if (onConfigState == 0) {

            // Any exception while creating or attaching the adapter, such as a null pager in a
            // layout without one, is dropped, and the keys set up above stay in place.
            try {
                WizardPagerAdapter adapter = new WizardPagerAdapter();
                ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
                pager.setAdapter(adapter);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sets a drawable background with the call each API range supports: setBackgroundDrawable
     * before Jelly Bean, the theme-aware getDrawable from Lollipop, and the single-argument
     * getDrawable in between.
     */
    private void setBackground(View view, int image) {
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(getResources().getDrawable(image));
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(getResources().getDrawable(image, getActivity().getApplicationContext().getTheme()));
        } else {
            view.setBackground(getResources().getDrawable(image));
        }

    }

    /**
     * Appends one digit to the operand being typed. That is operandOne while no operator is
     * pending (Operator 0) or after equals (5), and operandTwo otherwise. A digit past the limit
     * in setDotStringwithFormat is dropped, and the display is redrawn keeping typed trailing
     * fraction zeros.
     */
    private void setOperand(String number) {
        if (Operator == 0 || Operator == 5) {
            // After equals, or when resetOperand is set, typing starts a new calculation: all
            // operator codes go back to 0, and if resetOperand is 1 the old value is discarded.
            // After 5 + 3 = shows 8, pressing 2 gives "2", not "82". After a backspace
            // resetOperand is 0, so digits extend the edited result.
            if (Operator == 5 || resetOperand == 1) {
                if (resetOperand == 1) {
                    operandOne = "";
                    resetOperand = 0;
                }
                continueOperator = 0;
                Operator = 0;
                lastOperator = 0;

            }
            // setDotStringwithFormat returns 1 when the operand already holds its digit limit.
            if (setDotStringwithFormat(operandOne) == 0) {
                operandOne += number;
            }
            // operationState 1 keeps typed trailing zeros such as "2.50" visible.
            setStringtoDispaly(2, 1, 0);
        } else {
            // The first digit after an operator, MR, pi or a function key replaces operandTwo,
            // because each of those sets resetOperand.
            if (resetOperand == 1) {
                operandTwo = "";
                resetOperand = 0;
            }
            if (setDotStringwithFormat(operandTwo) == 0) {
                operandTwo += number;
            }
            setStringtoDispaly(2, 1, 0);
        }
        // Once a digit is entered the clear key reads C; setActext switches it back to AC.
        acButton.setText("C");
        // Typing hides the bracketed operation line and shows the memory line if memory is not 0.
        hidetopHighlightTextView(0);
    }


    /**
     * Handles an operator key (states 1 to 4) or equals (state 5 with an empty symbol). With no
     * operator pending it just attaches the symbol. With one pending and operandTwo typed it
     * evaluates first, so 5 + 3 × leaves 8 × on the display. Nothing happens while operandOne is
     * "Error" or either operand formats as "Infinity".
     */
    private void setOperator(String operator, int operatorState) {
        if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity") && !getOperandExactValue(operandTwo, 0, 0, 0).equals("Infinity")) {
            // With no operator pending, operandOne becomes the left-hand side of the new
            // operation.
            if (Operator == 0) {
                if (getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                    operandOne = "0";
                }
                if (operandOne.equals("Error")) {
                    operandOne = "0";
                }
                setOperandOnewithSign(operator, operatorState);
            } else {
                if (getOperandExactValue(operandTwo, 0, 0, 0).equals("Infinity")) {
                    operandTwo = "0";
                }
                // An operator is pending but no second operand has been typed: an operator key
                // only swaps the pending operator, while equals evaluates with operandThree.
                if (operandTwo.trim().length() == 0) {
                    if (!operandOne.equals("Error")) {
                        if (operatorState == 5) {
                            // On the first equals after an operator key, continueOperator still
                            // holds that operator, so operandOne becomes the repeated operand. 5 +
                            // = gives 5 + 5 = 10; a second = finds continueOperator 5, keeps
                            // operandThree 5 and gives 15.
                            if (operatorState != continueOperator) {
                                operandThree = operandOne;
                            }
                            performOperation();
                        }
                    }
                    setOperandOnewithSign(operator, operatorState);
                } else {
                    if (getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                        operandOne = "0";
                    }
                    if (operandOne.equals("Error")) {
                        operandOne = "0";
                    }
                    // The typed second operand is remembered for repeats: 5 + 3 = gives 8, then
                    // another = has no operandTwo and reuses operandThree 3 for 11.
                    operandThree = operandTwo;
                    performOperation();
                    setOperandOnewithSign(operator, operatorState);
                }
            }
            setOpertorSign(operatorState);
        }
    }

    /**
     * Puts operandOne and the given symbol on the display and records the new state. Equals (5)
     * leaves lastOperator alone so a repeated equals can replay it; other states make the new
     * operator the pending one and clear the 1/x mark.
     */
    private void setOperandOnewithSign(String operator, int operatorState) {
        // An operator pressed on an empty operand, such as after AC, works on 0.
        if (operandOne.trim().length() == 0) {
            operandOne = "0";
        }
        // After 1/x the value is formatted in mode 3, and that rounded display text, without
        // commas, becomes operandOne. 1/x of 3 followed by + therefore continues with 0.333333334
        // rather than the 20-digit quotient.
        if (onbyxOperator == 1) {
            EditDisplayText.setText(getOperandExactValue(operandOne, 0, 0, 3) + operator);
            operandOne = getOperandExactValue(operandOne, 0, 0, 3).replace(",", "");
        } else {
            EditDisplayText.setText(getOperandExactValue(operandOne, 0, 0, 0) + operator);
        }
        Operator = operatorState;
        continueOperator = operatorState;
        if (Operator != 5) {
            lastOperator = Operator;
            onbyxOperator = 0;
        }
        setOpertorSign(operatorState);
        setSelection();
    }

    /**
     * Redraws the display from operandOne, lastOperatorSign and operandTwo. States 3 and 4 append
     * the dot that formatting would drop, after operandOne or operandTwo respectively; any other
     * state formats both. operationState 1 keeps typed trailing fraction zeros, and
     * plusorminusState 3 selects the 1/x rounding in getOperandExactValue.
     */
    private void setStringtoDispaly(int state, int operationState, int plusorminusState) {

        // Used while operandOne ends in a dot: "12." parses as 12, so the dot is added back by
        // hand and the display reads "12.".
        if (state == 3) {//display operandOne value with Dot
            EditDisplayText.setText(getOperandExactValue(operandOne, 0, 0, plusorminusState) + "." + lastOperatorSign + getOperandExactValue(operandTwo, 1, 0, plusorminusState));
        } else if (state == 4) {//display operandTwo value with Dot
            EditDisplayText.setText(getOperandExactValue(operandOne, 0, 0, plusorminusState) + lastOperatorSign + getOperandExactValue(operandTwo, 1, 0, plusorminusState) + ".");
        } else {
            // operationState applies to operandOne only while no operator sign is shown, that is
            // while it is the operand being typed; once an operator is pending, operandOne is
            // shown fully formatted.
            int onestate = 0;
            if (lastOperatorSign.trim().length() == 0) {
                onestate = operationState;
            }
            EditDisplayText.setText(getOperandExactValue(operandOne, 0, onestate, plusorminusState) + lastOperatorSign + getOperandExactValue(operandTwo, 1, operationState, plusorminusState));
        }
        setSelection();
    }

    /**
     * Applies lastOperator to operandOne and operandTwo, stores the result string in operandOne
     * and clears operandTwo; an empty operandTwo is taken from operandThree, which is how repeated
     * equals works. Each result is saved through CalculatoDAO, and only a positive returned id
     * adds it to the lists and the history line. In the divide branch any exception turns
     * operandOne into "Error".
     */
    private void performOperation() {


        // Any grouping commas are removed so BigDecimal can parse the operands.
        operandOne = operandOne.replace(",", "");
        if (operandTwo.trim().length() != 0) {
            operandTwo = operandTwo.replace(",", "");
        }
        // With lastOperator 0 (set by backspace, AC or a fresh number) no arithmetic runs; only
        // the adapter refresh at the end does.
        if (lastOperator == 1) {
            if (operandTwo.trim().length() == 0) {
                operandTwo = operandThree.replace(",", "");
            }
            String operandOneValue = operandOne;
            BigDecimal result = new BigDecimal(operandOne).add(new BigDecimal(operandTwo));
            // stripTrailingZeros with toPlainString keeps results short and without exponents:
            // 2.50 + 0.50 gives 3.00, stored as "3".
            operandOne = result.stripTrailingZeros().toPlainString();
            // The operand before the operation, the symbol, the second operand and the result are
            // persisted, and the new row's id comes back.
            long id = CalculatoDAO.SaveJobs(operandOneValue, getString(R.string.btn_plus_text), operandTwo, operandOne);
            if (id > 0) {
                // State 1 inserts at index 0, so the newest entry is first in all five lists and
                // appears on the history line.
                addItemintoArrayList("" + id, operandOneValue, getString(R.string.btn_plus_text), operandTwo, operandOne, 1);
                displayValueToHistoryTextView(getOperandExactValue(operandOneValue, 0, 0, 0), getString(R.string.btn_plus_text), getOperandExactValue(operandTwo, 0, 0, 0));
            }
            operandTwo = "";
        } else if (lastOperator == 2) {
            if (operandTwo.trim().length() == 0) {
                operandTwo = operandThree.replace(",", "");
            }
            String operandOneValue = operandOne;
            operandOne = new BigDecimal(operandOne).subtract(new BigDecimal(operandTwo)).stripTrailingZeros().toPlainString();
            long id = CalculatoDAO.SaveJobs(operandOneValue, getString(R.string.btn_minus_text), operandTwo, operandOne);
            if (id > 0) {
                addItemintoArrayList("" + id, operandOneValue, getString(R.string.btn_minus_text), operandTwo, operandOne, 1);
                displayValueToHistoryTextView(getOperandExactValue(operandOneValue, 0, 0, 0), getString(R.string.btn_minus_text), getOperandExactValue(operandTwo, 0, 0, 0));
            }
            operandTwo = "";
        } else if (lastOperator == 3) {
            if (operandTwo.trim().length() == 0) {
                operandTwo = operandThree.replace(",", "");
            }
            String operandOneValue = operandOne;
            BigDecimal finalReult = new BigDecimal(operandOne).multiply(new BigDecimal(operandTwo));
            operandOne = finalReult.stripTrailingZeros().toPlainString();
            long id = CalculatoDAO.SaveJobs(operandOneValue, getString(R.string.btn_multi_text), operandTwo, operandOne);
            if (id > 0) {
                addItemintoArrayList("" + id, operandOneValue, getString(R.string.btn_multi_text), operandTwo, operandOne, 1);
                displayValueToHistoryTextView(getOperandExactValue(operandOneValue, 0, 0, 0), getString(R.string.btn_multi_text), getOperandExactValue(operandTwo, 0, 0, 0));
            }
            operandTwo = "";
        } else if (lastOperator == 4) {
            BigDecimal result;
            try {
                if (operandTwo.trim().length() == 0) {
                    operandTwo = operandThree.replace(",", "");
                }
                String operandOneValue = operandOne;
                // Scale 20 with RoundingMode.UP: 1 ÷ 3 gives 0.33333333333333333334, and 10 ÷ 4
                // gives 2.5 after stripping zeros. A zero divisor throws ArithmeticException.
                result = new BigDecimal(operandOne).divide(new BigDecimal(operandTwo), 20, RoundingMode.UP);
                operandOne = result.stripTrailingZeros().toPlainString();
                long id = CalculatoDAO.SaveJobs(operandOneValue, getString(R.string.btn_divide_text), operandTwo, operandOne);
                if (id > 0) {
                    addItemintoArrayList("" + id, operandOneValue, getString(R.string.btn_divide_text), operandTwo, operandOne, 1);
                    displayValueToHistoryTextView(getOperandExactValue(operandOneValue, 0, 0, 0), getString(R.string.btn_divide_text), getOperandExactValue(operandTwo, 0, 0, 0));
                }

            } catch (Exception e) {

                // Any failure in the divide branch, including a zero divisor, leaves the marker
                // that the operator, function and memory keys check before acting.
                operandOne = "Error";

            }

            operandTwo = "";
        }
        // The adapter is created on the first result and only notified afterwards.
        if (listAdapter == null) {
            listAdapter = new HistoryListAdapter(getActivity().getApplicationContext());
            historyListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Maps a state code to the symbol shown between the operands, read from the matching button
     * label; 0, 5 and any other code give an empty sign.
     */
    private void setOpertorSign(int state) {
        if (state == 0) {
            lastOperatorSign = "";
        } else if (state == 1) {
            lastOperatorSign = plusButton.getText().toString();
        } else if (state == 2) {
            lastOperatorSign = minusButton.getText().toString();
        } else if (state == 3) {
            lastOperatorSign = multiplyButton.getText().toString();
        } else if (state == 4) {
            lastOperatorSign = divideButton.getText().toString();
        } else {
            lastOperatorSign = "";
        }
    }

    /**
     * Adds a decimal point to the operand being typed, with the same target selection and reset
     * rules as setOperand. A second dot is ignored, and an empty operand becomes "0.".
     */
    private void setDotInOperand() {
        if (Operator == 0 || Operator == 5) {
            if (Operator == 5 || resetOperand == 1) {
                continueOperator = 0;
                Operator = 0;
                lastOperator = 0;
                if (resetOperand == 1) {
                    operandOne = "";
                    resetOperand = 0;
                }
            }
            if (operandOne.trim().length() == 0) {
                operandOne = "0.";
                setStringtoDispaly(3, 0, 0);
            } else if (!operandOne.contains(".")) {
                operandOne += ".";
                setStringtoDispaly(3, 0, 0);
            }
        } else {
            // A second operand that begins with a dot starts as "0.".
            if (operandTwo.trim().length() == 0) {
                operandTwo = "0.";
                setStringtoDispaly(4, 0, 0);
            } else if (!operandTwo.contains(".")) {
                operandTwo += ".";
                setStringtoDispaly(4, 0, 0);
            }
        }
    }

    /**
     * Returns 1 when one more digit must be refused and 0 when it fits. A whole number allows ten
     * characters. With a dot, an integer part of 1 to 5 digits shares a ten-digit total with the
     * fraction, and 6 or more integer digits allow four fraction digits.
     */
    private int setDotStringwithFormat(String string) {
        int isEdit = 0;
        if (string.contains(".")) {
            // split drops a trailing empty string, so "12." has no index 1, and dotlength stays 1.
            String dotString[] = string.split("\\.");
            int length = dotString[0].trim().length();
            int limit = 10 - length;
            // The minus sign does not count as a digit, so a negative operand gets the same limit
            // as a positive one: "-12.3" has length 2 and limit 8, as "12.3" does.
            if (dotString[0].startsWith(getString(R.string.minus_text))) {
                length = length - 1;
                limit = 10 - length;
            }
            // dotlength counts the fraction digits plus the one about to be added. "12.3456789"
            // has length 2, limit 8 and dotlength 8, so one more digit is accepted; at
            // "12.34567890" dotlength is 9, which exceeds 8, and the next digit is refused.
            int dotlength = 1;
            try {
                dotlength = dotString[1].trim().length() + 1;
            } catch (Exception e) {

            }
            if (length > 0 && length < 6) {
                if (dotlength > limit) {
                    isEdit = 1;
                } else {
                    isEdit = 0;
                }
            } else if (length > 5) {
                if (dotlength > 4) {
                    isEdit = 1;
                } else {
                    isEdit = 0;
                }
            }
        } else {
            // Without a dot, ten characters block further digits; the minus sign counts here, so
            // "-123456789" also stops.
            if (string.trim().length() > 9) {
                isEdit = 1;
            } else {
                isEdit = 0;
            }
        }
        return isEdit;
    }

    /**
     * Toggles a leading minus on the operand being typed, then picks the display call by the last
     * character. A trailing dot uses state 3 or 4, and a trailing 0 uses operationState 1 so typed
     * zeros such as "2.50" stay visible. Only the value 3 of plusorminusState changes
     * getOperandExactValue, so the 1 passed here formats like 0.
     */
    private void setPlusMinusInOperand() {
        if (Operator == 0 || Operator == 5) {
            if (operandOne.startsWith(getString(R.string.minus_text))) {
                operandOne = operandOne.substring(1, operandOne.length());
                try {
                    if (operandOne.length() > 0) {
                        if (operandOne.substring(operandOne.length() - 1).equals(".")) {
                            setStringtoDispaly(3, 0, 0);
                        } else if (operandOne.substring(operandOne.length() - 1).equals("0")) {
                            setStringtoDispaly(2, 1, 1);
                        } else {
                            setStringtoDispaly(2, 0, 1);
                        }
                    }
                } catch (Exception e) {
                    setStringtoDispaly(2, 0, 0);
                }

            } else {
                // An empty operand is negated as "-0", which getOperandExactValue formats as 0 and
                // writes back as "0", so ± on a cleared entry leaves 0.
                if (operandOne.trim().length() == 0) {
                    operandOne = "0";
                }
                operandOne = getString(R.string.minus_text) + operandOne;
                if (operandOne.substring(operandOne.length() - 1).equals("0")) {
                    setStringtoDispaly(2, 1, 1);
                } else {
                    setStringtoDispaly(2, 0, 1);
                }
            }
        } else {
            // Same toggle for operandTwo; an empty operandTwo also becomes "-0" and is written
            // back as "0" in the same way.
            if (operandTwo.startsWith(getString(R.string.minus_text))) {
                operandTwo = operandTwo.substring(1, operandTwo.length());
                if (operandTwo.substring(operandTwo.length() - 1).equals("0")) {
                    setStringtoDispaly(2, 1, 1);
                } else {
                    setStringtoDispaly(2, 0, 0);
                }
            } else {
                if (operandTwo.trim().length() == 0) {
                    operandTwo = "0";
                }
                operandTwo = getString(R.string.minus_text) + operandTwo;
                try {
                    if (operandTwo.substring(operandTwo.length() - 1).equals(".")) {
                        setStringtoDispaly(4, 0, 0);
                    } else if (operandTwo.substring(operandTwo.length() - 1).equals("0")) {

                        setStringtoDispaly(2, 1, 1);
                    } else {

                        setStringtoDispaly(2, 0, 0);
                    }

                } catch (Exception e) {
                    setStringtoDispaly(2, 0, 0);
                }
            }

        }
    }

    /**
     * Turns an operand string into display text with grouping commas and about ten significant
     * digits. operand picks the field a "-0" correction writes back to (0 operandOne, else
     * operandTwo); operationState 1 keeps typed trailing fraction zeros; plusorminusState 3
     * applies the 1/x rounding. It can also rewrite operandOne or operandTwo, and it sets
     * resetOperand for "Error" and "Infinity", so formatting can change calculator state.
     */
    private String getOperandExactValue(String operandString, int operand, int operationState, int plusorminusState) {
        // Commas from earlier formatting are removed first; an empty string is returned unchanged.
        String resultString = operandString.replace(",", "");
        if (resultString.trim().length() != 0) {
            String resultString1 = "";
            // The error markers pass through unchanged, and resetOperand makes the next digit
            // replace them.
            if (resultString.equals("Error") || resultString.equals("Infinity")) {

                resultString1 = resultString;
                resetOperand = 1;
            } else {
                BigDecimal finalReult = new BigDecimal(resultString);
                // length counts the characters left of the dot in plain notation, including a
                // minus sign, and picks the formatter below.
                String[] dotString = finalReult.toPlainString().split("\\.");
                int length = dotString[0].trim().length();// digit left to dot
                // Values above about 9999999999.9999 are shown through Double's toString, for
                // example 12345678901 becomes 1.2345678901E10.
                if (finalReult.compareTo(new BigDecimal(9999999999.9999)) > 0) {
                    resultString1 = "" + finalReult.doubleValue();
                } else if (finalReult.compareTo(new BigDecimal(9.000000001e-10)) != 0 && finalReult.compareTo(new BigDecimal(9.000000001e-10)) != -1) {
                    int dotStringlength = 0;// digit right to dot
                    int isValueTwo = 0;
                    String dotValueOne = "", dotValueTwo = "";
                    try {
                        dotValueOne = dotString[0];
                        dotValueTwo = dotString[1];
                        dotStringlength = dotString[1].trim().length();
                    } catch (Exception ex) {
                        isValueTwo = 1;
                    }
                    if (dotStringlength == 10) {//10 digits right to dot
                        // Exactly ten fraction digits. In 1/x mode a fraction starting with six or
                        // more zeros is cut to four places (getFormatter(6) gives four), one
                        // starting 9999 is rounded up at four places, and any other uses the
                        // integer length.
                        if (plusorminusState == 3) {
                            if (dotString[1].startsWith("000000000")) {
                                resultString1 = getFormatter(6, 0).format(finalReult);
                            } else if (dotString[1].startsWith("000000")) {
                                resultString1 = getFormatter(6, 0).format(finalReult);
                            } else if (dotString[1].startsWith("9999")) {
                                resultString1 = getFormatter(6, 1).format(finalReult);
                            } else {
                                resultString1 = getFormatter(length, 0).format(finalReult);
                            }
                        } else {
                            // Outside 1/x mode a fraction starting with nine zeros keeps nine
                            // places through getFormatter(10); otherwise the integer length picks
                            // the places, truncating.
                            if (dotString[1].startsWith("000000000")) {
                                resultString1 = getFormatter(dotStringlength, 0).format(finalReult);
                            } else if (dotString[1].startsWith("9999")) {
                                resultString1 = getFormatter(length, 0).format(finalReult);
                            } else {
                                resultString1 = getFormatter(length, 0).format(finalReult);
                            }
                        }
                    } else if (isValueTwo == 0) {
                        if (operationState == 1) {
                            // While typing, a trailing 0 is kept as typed: "2.50" prints the
                            // integer part through the formatter and appends ".50", where
                            // formatting the whole value would show 2.5.
                            if (dotValueTwo.substring(dotValueTwo.length() - 1, dotValueTwo.length()).equals("0")) {
                                resultString1 = getFormatter(length, 0).format(new BigDecimal(dotValueOne)) + "." + dotValueTwo;
                            } else {
                                // In 1/x mode the quotient is rounded according to its leading
                                // fraction digits, and for long fractions according to a single
                                // decision digit: '0' truncates, any other digit rounds up.
                                if (plusorminusState == 3) {
                                    if (dotString[1].startsWith("000000000")) {
                                        resultString1 = getFormatter(6, 0).format(finalReult);
                                    } else if (dotString[1].startsWith("000000")) {
                                        if (dotString[0].equals("0")) {
                                            resultString1 = getFormatter(length, 0).format(finalReult);
                                        } else {
                                            resultString1 = getFormatter(6, 0).format(finalReult);
                                        }
                                    } else if (dotString[1].startsWith("9999")) {
                                        resultString1 = getFormatter(6, 1).format(finalReult);
                                    } else {
                                        if (length == 10) {
                                            resultString1 = getFormatter(6, 0).format(finalReult);
                                        } else {
                                            if (dotString[1].length() > 10) {

                                                // With six to nine integer digits the formatter
                                                // keeps four places, and the decision digit is the
                                                // fourth fraction digit (index 3).
                                                if (length > 5) {
                                                    String str = "" + dotString[1].charAt(3);
                                                    if (str.equals("0")) {
                                                        resultString1 = getFormatter(length, 0).format(finalReult);
                                                    } else if (str.equals("9")) {

                                                        resultString1 = getFormatter(length, 1).format(finalReult);
                                                    } else {
                                                        resultString1 = getFormatter(length, 1).format(finalReult);
                                                    }
                                                } else {
                                                    // With one to five integer digits the formatter
                                                    // keeps 10 - length places, so index 10 - length is
                                                    // the first dropped digit. For 1 ÷ 3 =
                                                    // 0.33333333333333333333, length is 1 and index 9 is
                                                    // '3', so UP formatting with nine places gives
                                                    // 0.333333334.
                                                    String str = "" + dotString[1].charAt(10 - length);
                                                    if (str.equals("0")) {
                                                        resultString1 = getFormatter(length, 0).format(finalReult);
                                                    } else if (str.equals("9")) {

                                                        resultString1 = getFormatter(length, 1).format(finalReult);
                                                    } else {
                                                        resultString1 = getFormatter(length, 1).format(finalReult);
                                                    }
                                                }
                                            } else {
                                                // A fraction of at most ten digits is rounded up at
                                                // the formatter's place count.
                                                resultString1 = getFormatter(length, 1).format(finalReult);
                                            }
                                        }
                                    }
                                } else {
                                    resultString1 = getFormatter(length, 0).format(finalReult);
                                }
                            }
                        } else {
                            // Same 1/x rounding as above for a value that is not being typed.
                            if (plusorminusState == 3) {
                                if (dotString[1].startsWith("000000000")) {
                                    resultString1 = getFormatter(6, 0).format(finalReult);
                                } else if (dotString[1].startsWith("000000")) {
                                    if (dotString[0].equals("0")) {
                                        resultString1 = getFormatter(length, 0).format(finalReult);
                                    } else {
                                        resultString1 = getFormatter(6, 0).format(finalReult);
                                    }
                                } else if (dotString[1].startsWith("9999")) {
                                    resultString1 = getFormatter(6, 1).format(finalReult);
                                } else {
                                    if (dotString[1].length() > 10) {

                                        if (length > 5) {
                                            String str = "" + dotString[1].charAt(3);
                                            if (str.equals("0")) {
                                                resultString1 = getFormatter(length, 0).format(finalReult);
                                            } else if (str.equals("9")) {

                                                resultString1 = getFormatter(length, 1).format(finalReult);
                                            } else {
                                                resultString1 = getFormatter(length, 1).format(finalReult);
                                            }
                                        } else {
                                            String str = "" + dotString[1].charAt(10 - length);
                                            if (str.equals("0")) {
                                                resultString1 = getFormatter(length, 0).format(finalReult);
                                            } else if (str.equals("9")) {

                                                resultString1 = getFormatter(length, 1).format(finalReult);
                                            } else {
                                                resultString1 = getFormatter(length, 1).format(finalReult);
                                            }
                                        }
                                    } else {
                                        resultString1 = getFormatter(length, 1).format(finalReult.stripTrailingZeros());
                                    }
                                }
                            } else {
                                // Normal display of a finished value: zeros are stripped, then the
                                // value is truncated to the place count for its length.
                                // 0.1234567891234 has length 1, nine places, and shows
                                // 0.123456789.
                                resultString1 = getFormatter(length, 0).format(finalReult.stripTrailingZeros());
                            }
                        }
                    } else {
                        resultString1 = getFormatter(length, 0).format(finalReult);
                    }
                } else if (finalReult.compareTo(new BigDecimal("-9999999999.9999")) >= 0) {// not below -9999999999.9999

                    // A BigDecimal whose toString uses exponent -10, such as 1E-10, is shown in
                    // that scientific form.
                    if (finalReult.toString().contains("E-10")) {
                        resultString1 = finalReult.stripTrailingZeros().toString();
                    } else {
                        int dotStringlength = 0;// digit right to dot
                        int isValueTwo = 0;
                        String dotValueOne = "", dotValueTwo = "";
                        try {
                            dotValueOne = dotString[0];
                            dotValueTwo = dotString[1];
                            dotStringlength = dotString[1].trim().length();
                        } catch (Exception ex) {
                            isValueTwo = 1;
                        }
                        if (dotStringlength == 10) {//10 digits right to dot
                            resultString1 = getFormatter(dotStringlength, 0).format(finalReult);
                        } else if (isValueTwo == 0) {
                            if (operationState == 1) {
                                if (dotValueTwo.substring(dotValueTwo.length() - 1, dotValueTwo.length()).equals("0")) {
                                    // Same as-typed trailing-zero rule as in the positive branch.
                                    resultString1 = getFormatter(length - 1, 0).format(new BigDecimal(dotValueOne)) + "." + dotValueTwo;
                                } else {
                                    resultString1 = getFormatter(length - 1, 0).format(finalReult);
                                }
                            } else {
                                if (dotValueTwo.substring(dotValueTwo.length() - 1, dotValueTwo.length()).equals("0")) {
                                    if (operationState == 1) {
                                        resultString1 = getFormatter(length - 1, 0).format(new BigDecimal(dotValueOne)) + "." + dotValueTwo;
                                    } else {
                                        resultString1 = getFormatter(length - 1, 0).format(finalReult);
                                    }
                                } else {
                                    resultString1 = getFormatter(length - 1, 0).format(finalReult);

                                }
                            }
                        } else {
                            resultString1 = getFormatter(length - 1, 0).format(finalReult);

                        }
                    }
                    // BigDecimal has no negative zero, so a typed "-0.00" (operationState 1)
                    // formats as "0.00"; the minus is put back, and the corrected text is stored
                    // in the operand that the operand flag selects. A bare "-0" gets no minus
                    // back, so ± on 0 leaves "0".
                    if (resultString.startsWith("-0")) {
                        if (resultString1.startsWith("0")) {
                            if (!resultString.equals("-0")) {
                                resultString1 = getString(R.string.minus_text) + resultString1;
                            }
                            if (operand == 0) {

                                operandOne = resultString1.replace(",", "");
                            } else {
                                operandTwo = resultString1.replace(",", "");
                            }
                        }
                    }
                } else {
                    // Below -9999999999.9999 the value is shown through Double's toString, and the
                    // formatter is used only if that text has no exponent.
                    resultString1 = "" + finalReult.doubleValue();
                    if (!resultString1.contains("E")) {
                        resultString1 = getFormatter(length, 0).format(finalReult);
                        if (resultString.startsWith("-0")) {
                            if (resultString1.startsWith("0")) {
                                if (!resultString.equals("-0")) {
                                    resultString1 = getString(R.string.minus_text) + resultString1;
                                }
                                if (operand == 0) {

                                    operandOne = resultString1.replace(",", "");
                                } else {
                                    operandTwo = resultString1.replace(",", "");
                                }
                            }
                        }
                    }
                }
            }
            resultString = resultString1;
        }
        return resultString;
    }


    private void setSelection() {
        EditDisplayText.setSelection(EditDisplayText.getText().toString().length());//cursor to the end
    }

    /**
     * Builds a formatter with grouping and a place count chosen from the integer length. Sizes 1
     * to 5 get 10 - size places (9 down to 5), 20 gets none, other sizes of 10 or more get 9, and
     * the rest (0, negatives, 6 to 9) get 4. ENGLISH symbols fix ',' as the grouping mark and '.'
     * as the decimal point, so callers can strip commas and parse the text again.
     */
    private DecimalFormat getFormatter(int size, int state) {

        DecimalFormat formatter;
        if (size == 1) {
            formatter = new DecimalFormat("#,###,###.#########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size == 2) {
            formatter = new DecimalFormat("#,###,###.########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size == 3) {
            formatter = new DecimalFormat("#,###,###.#######", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size == 4) {
            formatter = new DecimalFormat("#,###,###.######", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size == 5) {
            formatter = new DecimalFormat("#,###,###.#####", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size == 20) {
            formatter = new DecimalFormat("#,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else if (size >= 10) {
            formatter = new DecimalFormat("#,###,###.#########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        } else {
            formatter = new DecimalFormat("#,###,###.####", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        }

        // State 1 rounds away from zero whenever the dropped digits are not all zero; otherwise
        // the excess is truncated. With four places, 1234567.89995 gives 1,234,567.9 with UP and
        // 1,234,567.8999 with DOWN.
        if (state == 1) {
            formatter.setRoundingMode(RoundingMode.UP);
        } else {
            formatter.setRoundingMode(RoundingMode.DOWN);
        }
        return formatter;
    }


    /**
     * Backspace on the operand being typed. The operand is first passed through the display
     * formatter, so digits the display drops are gone before the last character is removed, and
     * the stored operand stays comma-free text.
     */
    private void clearValue() {    //clear value on delet button
        if (Operator == 0 || Operator == 5) {
            int isLastDot = 0;
            if (operandOne.length() > 0) {
                try {
                    if (operandOne.substring(operandOne.length() - 1).equals(".")) {
                        isLastDot = 1;
                    }
                } catch (Exception ex) {
                }
                try {
                    String dotString[] = operandOne.split("\\.");
                    int length = dotString[0].trim().length();
                    // A trailing dot would vanish in formatting, so it is appended again: "12."
                    // stays "12." here and becomes "12" after the cut below.
                    if (isLastDot == 1) {
                        operandOne = getFormatter(length, 0).format(new BigDecimal(operandOne)).replace(",", "") + ".";
                    } else {
                        int isValueTwo = 0;
                        String dotValueOne = "", dotValueTwo = "";
                        try {
                            dotValueOne = dotString[0];
                            dotValueTwo = dotString[1];
                        } catch (Exception ex) {
                            isValueTwo = 1;
                        }
                        if (isValueTwo == 0) {
                            // A trailing fraction zero is kept by rebuilding the integer part and
                            // the fraction as typed: "1.50" stays "1.50", and the cut then leaves
                            // "1.5". Otherwise "12.5" formats to "12.5" and becomes "12.".
                            if (dotValueTwo.substring(dotValueTwo.length() - 1, dotValueTwo.length()).equals("0")) {
                                // The grouping commas are removed again, so the operand stays
                                // text that BigDecimal can parse.
                                operandOne = (getFormatter(length - 1, 0).format(new BigDecimal(dotValueOne)) + "." + dotValueTwo).replace(",", "");
                            } else {
                                operandOne = getFormatter(length, 0).format(new BigDecimal(operandOne)).replace(",", "");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Two characters with a leading minus, such as "-5", end at "0" rather than a bare
            // minus.
            if (operandOne.length() > 1) {
                if (operandOne.length() == 2) {
                    if (operandOne.startsWith(getString(R.string.minus_text))) {
                        operandOne = "0";
                    } else {
                        operandOne = operandOne.substring(0, operandOne.length() - 1);
                    }
                } else {
                    operandOne = operandOne.substring(0, operandOne.length() - 1);
                }
            } else {
                // A one-digit or empty operand becomes "0".
                operandOne = "0";
            }
            try {
                if (operandOne.length() > 0) {
                    if (operandOne.substring(operandOne.length() - 1).equals(".")) {
                        setStringtoDispaly(3, 1, 0);
                    } else {
                        setStringtoDispaly(2, 1, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                setStringtoDispaly(2, 1, 0);
            }
            // Editing a result clears the last operation, so a following equals only redisplays
            // the value instead of replaying it.
            continueOperator = 0;
            lastOperator = 0;
            isTopHeighlightViewVisible = 0;
        } else {
            // Second operand: same formatting and cut as above, but an emptied operand stays empty
            // instead of becoming "0".
            int isLastDot = 0;
            if (operandTwo.length() > 0) {
                try {
                    if (operandTwo.substring(operandTwo.length() - 1).equals(".")) {
                        isLastDot = 1;
                    }
                } catch (Exception ex) {

                }
                try {
                    String dotString[] = operandTwo.split("\\.");
                    int length = dotString[0].trim().length();
                    if (isLastDot == 1) {
                        operandTwo = getFormatter(length, 0).format(new BigDecimal(operandTwo)).replace(",", "") + ".";
                    } else {
                        int isValueTwo = 0;
                        String dotValueOne = "", dotValueTwo = "";
                        try {
                            dotValueOne = dotString[0];
                            dotValueTwo = dotString[1];
                        } catch (Exception ex) {
                            isValueTwo = 1;
                        }
                        if (isValueTwo == 0) {
                            if (dotValueTwo.substring(dotValueTwo.length() - 1, dotValueTwo.length()).equals("0")) {
                                operandTwo = (getFormatter(length - 1, 0).format(new BigDecimal(dotValueOne)) + "." + dotValueTwo).replace(",", "");
                            } else {
                                operandTwo = getFormatter(length, 0).format(new BigDecimal(operandTwo)).replace(",", "");
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            if (operandTwo.length() > 1) {
                if (operandTwo.length() == 2) {
                    // A lone digit after a minus, such as "-5", is removed entirely.
                    if (operandTwo.startsWith(getString(R.string.minus_text))) {
                        operandTwo = "";
                    } else {
                        operandTwo = operandTwo.substring(0, operandTwo.length() - 1);
                    }
                } else {
                    operandTwo = operandTwo.substring(0, operandTwo.length() - 1);
                }
            } else {
                // Backspace with no second operand removes the pending operator, so "5+" goes back
                // to editing 5.
                if (operandTwo.length() == 0 && lastOperatorSign.length() > 0) {
                    lastOperatorSign = "";
                    continueOperator = 0;
                    Operator = 0;
                    lastOperator = 0;
                } else {
                    operandTwo = "";
                }

            }
            // An empty operandTwo throws on substring, and the catch redraws normally.
            try {
                if (operandTwo.substring(operandTwo.length() - 1).equals(".")) {
                    setStringtoDispaly(4, 1, 0);
                } else {
                    setStringtoDispaly(2, 1, 0);
                }
            } catch (Exception e) {
                setStringtoDispaly(2, 1, 0);
            }
        }
    }

    /**
     * Clear key. With no second operand pending, it resets everything to 0. With a second operand
     * typed, it clears only that operand and keeps the operator, so C on 5+3 leaves 5+.
     */
    private void setActext() {//on press AC or c button
        topHighlightText.setVisibility(View.GONE);
        if (Operator == 0 || Operator == 5) {
            topHighlightText.setText("");
            lastOperatorSign = "";
            operandTwo = "";
            operandOne = "";
            operandThree = "";
            Operator = 0;
            continueOperator = 0;
            lastOperator = 0;
            isTopHeighlightViewVisible = 0;
            EditDisplayText.setText("0");
        } else {
            if (operandTwo.trim().length() == 0) {
                topHighlightText.setText("");
                lastOperatorSign = "";
                operandTwo = "";
                operandOne = "";
                operandThree = "";
                Operator = 0;
                continueOperator = 0;
                lastOperator = 0;
                isTopHeighlightViewVisible = 0;
                EditDisplayText.setText("0");
            } else {
                operandTwo = "";
                setStringtoDispaly(2, 0, 0);
            }
        }

        // The label alternates: a press while it reads C turns it into AC, and a press on AC also
        // blanks the history line. So after 5+3, C leaves 5+, and AC then clears everything and
        // blanks the last history line.
        if (acButton.getText().toString().equals("C")) {
            acButton.setText("AC");
        } else {
            historyTextView.setText("");
        }


        hidetopHighlightTextView(0);
    }

    //Memmory Save
    private void saveMemory(String memoryValue) {
        // The memory value is kept as a BigDecimal string in preferences, so it outlives the
        // fragment.
        preferenceEditor.putString("MemoryValue", memoryValue);
        preferenceEditor.commit();
    }

    //Get Memmory
    private String getMemory() {
        // An absent memory value reads as "0", which the memory line treats as nothing stored.
        return calcPreference.getString("MemoryValue", "0");
    }

    //Display Memmory Value
    private void displayMemoryTetView() {
        // Replaces the operation line with the memory line. The text is set while the view is
        // INVISIBLE and shown from a posted Runnable that runs later on the UI thread, after the
        // pending layout. getLineCount is then current, and wrapped text is shrunk before it
        // appears.
        topHighlightText.setText("");
        topHighlightText.setVisibility(View.GONE);
        topHighlightMemoryText.setVisibility(View.INVISIBLE);
        topHighlightMemoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHighLightTextSize);
        topHighlightMemoryText.setText("Memory " + getOperandExactValue(getMemory(), 0, 0, 0));
        topHighlightMemoryText.post(new Runnable() {
            public void run() {
                lineCount = topHighlightMemoryText.getLineCount();
                if (lineCount > 1) {
                    topHighlightMemoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                }
                topHighlightMemoryText.setVisibility(View.VISIBLE);
            }
        });
        // Recorded so a rotation redraws the memory line rather than the operation line.
        isTopHeighlightViewVisible = 0;
    }

    //Display Temporary Value in top textview
    private void displayValueOperationTextView() {
        topHighlightMemoryText.setText("");
        topHighlightMemoryText.setVisibility(View.GONE);
        topHighlightText.setVisibility(View.VISIBLE);
    }

    //Hide Temporary Top TextView
    private void hideTopTextView() {
        topHighlightMemoryText.setVisibility(View.GONE);
        topHighlightText.setVisibility(View.GONE);
    }

    //hide top View else display memory
    private void hidetopHighlightTextView(int State) {
        // Hides the operation line; State 1 also hides the memory line until its posted size check
        // runs, while State 0 updates it while it stays visible.
        topHighlightText.setVisibility(View.GONE);
        // The formatted memory is compared with "0", so a stored "0.00" also counts as empty.
        if (!getOperandExactValue(getMemory(), 0, 0, 0).equals("0")) {
            if (State == 1) {
                topHighlightMemoryText.setVisibility(View.INVISIBLE);
            }
            topHighlightMemoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHighLightTextSize);
            topHighlightMemoryText.setText("Memory " + getOperandExactValue(getMemory(), 0, 0, 0));
            topHighlightMemoryText.post(new Runnable() {
                public void run() {
                    lineCount = topHighlightMemoryText.getLineCount();
                    if (lineCount > 1) {
                        topHighlightMemoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                    }
                    topHighlightMemoryText.setVisibility(View.VISIBLE);
                }
            });
        }
        isTopHeighlightViewVisible = 0;
    }

    //Display Temporary Value in Format in Top TextView
    private void displayValueOperationinFormat(String valueOne, String symbol, String valueTwo, int State, int displayState) {

        // displayState 0 hides the line until the posted check runs; 1 leaves it as it is.
        if (displayState == 0) {
            topHighlightText.setVisibility(View.INVISIBLE);
        }
        topHighlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, topHighLightTextSize);
        // State 0 builds "(" + valueOne + symbol + valueTwo + ")" and remembers it; State 1 shows
        // the remembered text again.
        if (State == 0) {
            highLightText = "(" + valueOne + symbol + valueTwo + ")";
        }
        topHighlightText.setText(highLightText);
        topHighlightText.post(new Runnable() {
            public void run() {
                lineCount = topHighlightText.getLineCount();
                if (lineCount > 1) {
                    topHighlightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                }
                topHighlightText.setVisibility(View.VISIBLE);
            }
        });

        // Recorded so onConfigurationChanged redraws this text rather than the memory line.
        isTopHeighlightViewVisible = 1;
    }

    //Display Value to History TextView
    private void displayValueToHistoryTextView(String valueOne, String symbol, String valueTwo) {

        // Writes the last operation, such as "5 + 3", to the line above the display, hidden until
        // the posted line check has shrunk wrapped text.
        historyTextView.setVisibility(View.INVISIBLE);
        historyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSize);
        historyTextView.setText(valueOne + " " + symbol + " " + valueTwo);
        historyTextView.post(new Runnable() {
            public void run() {
                lineCount = historyTextView.getLineCount();
                if (lineCount > 1) {
                    historyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                }
                historyTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    //Add Value to Arraylist
    private void addItemintoArrayList(String Id, String operandOne, String symbol, String operandTwo, String result, int State) {
        // State 1 inserts a new result at the front; State 0 appends rows being loaded from the
        // DAO.
        if (State == 1) {
            calcIdList.add(0, Id);
            calcOperandOneList.add(0, operandOne);
            calcOperatorlList.add(0, symbol);
            calcOperandTwoList.add(0, operandTwo);
            calcResultList.add(0, result);
        } else {
            calcIdList.add(Id);
            calcOperandOneList.add(operandOne);
            calcOperatorlList.add(symbol);
            calcOperandTwoList.add(operandTwo);
            calcResultList.add(result);
        }
    }

    //get Operator Value
    private int getOperator(String sign) {
        // Maps a stored symbol back to its code by comparing it with the button strings; anything
        // unmatched, including an empty sign, yields 1 (plus).
        int operator = 1;
        if (sign.equals(getString(R.string.btn_plus_text))) {
            operator = 1;
        } else if (sign.equals(getString(R.string.btn_minus_text))) {
            operator = 2;
        } else if (sign.equals(getString(R.string.btn_multi_text))) {
            operator = 3;
        } else if (sign.equals(getString(R.string.btn_divide_text))) {
            operator = 4;
        }
        return operator;
    }

    // Close and open History layout
    private void opencloseHistoryAnimation() {
        // Toggles the history panel. isClicked flips before the animation starts, so the listener
        // sees the new state: true while opening, false while closing. ExpandCollapseAnimation
        // gets 200 as its second argument, and as its third 1 when isClicked was true before the
        // toggle, 0 otherwise.
        ExpandCollapseAnimation animation;
        if (isClicked) {
            animation = new ExpandCollapseAnimation(historyMainLayout, 200, 1);
            isClicked = false;
        } else {
            animation = new ExpandCollapseAnimation(historyMainLayout, 200, 0);
            isClicked = true;
        }
        historyMainLayout.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The bottom buttons are hidden at every start, after 100 ms when closing and at
                // once when opening, and shown again only when an opening animation ends.
                if (isClicked == false) {
                    Handler handle = new Handler();
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            historyBottomLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                } else {
                    historyBottomLayout.setVisibility(View.INVISIBLE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (isClicked) {
                    historyBottomLayout.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    // Device Vibration Effect
    private void vibrateEffect() {
        // Get instance of Vibrator from current Context
        long[] pattern = {0, 80, 0, 0};
        Vibrator vibs = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        boolean isVibrator = vibs.hasVibrator();
        if (isVibrator) {
            // Vibration runs unless the "vibrate" preference holds something other than "on"; an
            // unset key counts as on.
            if (calcPreference.getString("vibrate", "on").equals("on")) {
                // The pattern has no delay and 80 ms on, and repeat index -1 plays it once.
                vibs.vibrate(pattern, -1);
            }
        }
    }

    // HISTORY LIST CLICK LISTNER
    AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // Loads the tapped entry's operands and operator into the live state, so the display
            // shows "a op b" and equals recomputes it; the history line is blanked and the panel
            // closed.
            vibrateEffect();
            operandOne = calcOperandOneList.get(position);
            lastOperatorSign = calcOperatorlList.get(position);
            operandTwo = calcOperandTwoList.get(position);
            Operator = continueOperator = lastOperator = getOperator(lastOperatorSign);
            setStringtoDispaly(2, 0, 0);
            historyTextView.setText("");
            opencloseHistoryAnimation();
            // Because Operator is not 0, the next digit replaces operandTwo instead of appending
            // to it.
            resetOperand = 1;
        }
    };
    // History open or close on display click
    View.OnClickListener openHistotyListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            vibrateEffect();
            // The panel is placed a dp_size offset below the history line, sized to cover the
            // keypad, the history line and dp_size_plus, then toggled.
            float plusHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_size);
            historyMainLayout.setY(historyTextView.getY() + plusHeight);
            historyMainLayout.getLayoutParams().height = scrollLayout.getMeasuredHeight() + historyTextView.getMeasuredHeight() + getActivity().getResources().getDimensionPixelSize(R.dimen.dp_size_plus);
            opencloseHistoryAnimation();
        }
    };

    //HELP TOUCH LISTNER TO CLOSE THE HELP IMAGE
    View.OnTouchListener helpTouchListner = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dismisses the overlay on the first touch or on a cancel and stores AppFirstTime as
            // "no", so onCreateView does not show it again.
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                helpImage.setVisibility(View.GONE);
                preferenceEditor.putString("AppFirstTime", "no");
                preferenceEditor.commit();
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                helpImage.setVisibility(View.GONE);
                preferenceEditor.putString("AppFirstTime", "no");
                preferenceEditor.commit();
            }
            return true;
        }
    };
    //ONE BUTTON LISTNER
    View.OnTouchListener oneClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch listener in this class calls performClick on every event and returns
            // true, consuming the gesture. The digit keys show the hover drawable and smaller text
            // on ACTION_DOWN and act on ACTION_UP, wherever the finger is lifted.
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                oneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                oneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("1");
            }
            // A cancelled touch restores the background only.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //TWO BUTTON LISTNER
    View.OnTouchListener twoClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                twoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                twoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("2");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //THREE BUTTON LISTNER
    View.OnTouchListener threeClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                threeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                threeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("3");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //FOUR BUTTON LISTNER
    View.OnTouchListener fourClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                fourButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                fourButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("4");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //FIVE BUTTON LISTNER
    View.OnTouchListener fiveClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                fiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                fiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("5");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //SIX BUTTON LISTNER
    View.OnTouchListener sixClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                sixButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                sixButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("6");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //SEVEN BUTTON LISTNER
    View.OnTouchListener sevenClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                sevenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                sevenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("7");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //EIGHT BUTTON LISTNER
    View.OnTouchListener eightClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                eightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                eightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("8");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //NINE BUTTON LISTNER
    View.OnTouchListener nineClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                nineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                nineButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("9");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //ZERO BUTTON LISTNER
    View.OnTouchListener zeroClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                zeroButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                zeroButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperand("0");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //MC Clear Memmory
    View.OnTouchListener mcClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_05_hover);
                mcButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_05);
                mcButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                vibrateEffect();
                hideTopTextView();//hide the top text
                // MC hides both top lines and stores "0", which the memory line treats as empty.
                saveMemory("0");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_05);
                mcButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
            }
            return true;
        }
    };
    //M+ to add current displayed value in memory
    View.OnTouchListener mplusClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_05_hover);
                mplusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_05);
                mplusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                vibrateEffect();
                if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                    // With an operator pending, M+ first evaluates like equals (state 5), so 5 + 3
                    // followed by M+ adds 8.
                    if (Operator != 0 && Operator != 5) {
                        setOperator("", 5);
                    }
                    BigDecimal memoryValue;
                    if (operandOne.trim().length() == 0) {
                        memoryValue = new BigDecimal(getMemory()).add(BigDecimal.ZERO);
                    } else {
                        memoryValue = new BigDecimal(getMemory()).add(new BigDecimal(operandOne));
                    }
                    saveMemory(memoryValue.toString());
                    displayMemoryTetView();
                }
                // Whatever the outcome, the next digit starts a new operand.
                resetOperand = 1;
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_05);
                mplusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
            }
            return true;
        }
    };
    //M- to subtraction current displayed value in memory
    View.OnTouchListener mminusClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_05_hover);
                mminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_05);
                mminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                vibrateEffect();
                // M- follows the same steps as M+ but subtracts the operand from memory.
                if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                    if (Operator != 0 && Operator != 5) {
                        setOperator("", 5);
                    }
                    BigDecimal memoryValue;
                    if (operandOne.trim().length() == 0) {
                        memoryValue = new BigDecimal(getMemory()).subtract(BigDecimal.ZERO);
                    } else {
                        memoryValue = new BigDecimal(getMemory()).subtract(new BigDecimal(operandOne));
                    }
                    saveMemory(memoryValue.toString());
                    displayMemoryTetView();
                }
                resetOperand = 1;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_05);
                mminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
            }
            return true;
        }
    };
    //MR to use memmory value in calculation
    View.OnTouchListener mrClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            // Exceptions inside are swallowed, and the touch is still consumed.
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_05_hover);
                    mrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_05);
                    mrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                    vibrateEffect();
                    // MR puts the stored memory string into the operand being entered, and
                    // resetOperand lets the next digit replace it.
                    if (Operator == 0 || Operator == 5) {
                        operandOne = getMemory();
                    } else {
                        operandTwo = getMemory();
                    }
                    setStringtoDispaly(2, 0, 0);
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_05);
                    mrButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //pi to use 3.141592653589793 value in calculation
    View.OnTouchListener pieClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_05_hover);
                    pieButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_05);
                    pieButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                    vibrateEffect();
                    if (Operator == 0 || Operator == 5) {
                        // Pi is truncated to nine places by getFormatter(1, 0), giving
                        // "3.141592653".
                        operandOne = getFormatter(1, 0).format(Math.PI);
                    } else {
                        operandTwo = getFormatter(1, 0).format(Math.PI);
                    }
                    setStringtoDispaly(2, 0, 0);
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_05);
                    pieButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //x raised to power of 2 (x2)
    View.OnTouchListener xsquareClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_05_hover);
                    xsquareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_05);
                    xsquareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                    vibrateEffect();
                    // Squares the operand in place with exact BigDecimal multiplication and shows
                    // the bracketed operation on the top line. With no second operand typed,
                    // operandOne is squared into operandTwo. 12 followed by x² shows 144, with 12
                    // times 12 in brackets above.
                    if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                        displayValueOperationTextView();//op text display
                        BigDecimal valueTwo = BigDecimal.ZERO;
                        if (Operator == 0 || Operator == 5) {
                            if (operandOne.trim().length() == 0) {
                                operandOne = "0";
                            } else {
                                valueTwo = new BigDecimal(operandOne);
                                operandOne = new BigDecimal(operandOne).multiply(new BigDecimal(operandOne)).toString();
                            }
                            displayValueOperationinFormat(getOperandExactValue(valueTwo.toString(), 0, 0, 0), " " + getString(R.string.btn_multi_text) + " ", getOperandExactValue(valueTwo.toString(), 0, 0, 0), 0, 0);
                        } else {
                            if (operandTwo.trim().length() == 0) {
                                operandTwo = operandOne;
                            }
                            BigDecimal valueTwo1 = new BigDecimal(operandTwo);
                            operandTwo = new BigDecimal(operandTwo).multiply(new BigDecimal(operandTwo)).toString();
                            displayValueOperationinFormat(getOperandExactValue(valueTwo1.toString(), 0, 0, 0), " " + getString(R.string.btn_multi_text) + " ", getOperandExactValue(valueTwo1.toString(), 0, 0, 0), 0, 0);
                        }
                        setStringtoDispaly(2, 0, 0);
                    }
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_05);
                    xsquareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //square root of a number
    View.OnTouchListener sqrtClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_05_hover);
                    sqrtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_05);
                    sqrtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                    vibrateEffect();
                    if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {

                        displayValueOperationTextView();//op text display
                        BigDecimal valueTwo = BigDecimal.ZERO;
                        if (Operator == 0 || Operator == 5) {
                            if (operandOne.trim().length() == 0) {
                                operandOne = "0";
                            } else {
                                valueTwo = new BigDecimal(operandOne);
                                try {
                                    // The root goes through double: new BigDecimal(Math.sqrt(9))
                                    // is 3, while other roots carry the double's full binary
                                    // expansion, which the display truncates. A negative input
                                    // gives NaN, BigDecimal rejects it, and the operand becomes
                                    // "0".
                                    operandOne = new BigDecimal(Math.sqrt(new BigDecimal(operandOne).doubleValue())).toString();
                                } catch (Exception e) {
                                    operandOne = "0";
                                }
                            }
                            displayValueOperationinFormat("", getString(R.string.btn_sqrt_text), getOperandExactValue(valueTwo.toString(), 0, 0, 0), 0, 0);
                        } else {

                            if (operandTwo.trim().length() == 0) {
                                operandTwo = operandOne;
                            }
                            BigDecimal valueTwo1 = new BigDecimal(operandTwo);
                            try {
                                operandTwo = new BigDecimal(Math.sqrt(new BigDecimal(operandTwo).doubleValue())).toString();
                            } catch (Exception e) {
                                operandTwo = "0";
                            }
                            displayValueOperationinFormat("", getString(R.string.btn_sqrt_text), getOperandExactValue(valueTwo1.toString(), 0, 0, 0), 0, 0);
                        }
                        setStringtoDispaly(2, 0, 0);
                    }
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_05);
                    sqrtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //1/x (inverse)
    View.OnTouchListener onebyxClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_05_hover);
                    onebyxButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverTopButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_05);
                    onebyxButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                    vibrateEffect();
                    if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {

                        displayValueOperationTextView();//op text display
                        BigDecimal valueTwo = BigDecimal.ONE;
                        if (Operator == 0 || Operator == 5) {
                            if (operandOne.trim().length() == 0) {
                                operandOne = "0";
                            } else {
                                try {
                                    BigDecimal value = new BigDecimal(operandOne);
                                    // Scale 20 with HALF_UP, zeros stripped; 0 throws, and the
                                    // catch shows "Error". The top line shows 1 divided by the
                                    // original value, formatted in 1/x mode.
                                    operandOne = valueTwo.divide(value, 20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                                    displayValueOperationinFormat("1 ", getString(R.string.btn_divide_text) + " ", getOperandExactValue(value.toString(), 0, 0, 3), 0, 0);
                                } catch (Exception e) {
                                    operandOne = "Error";
                                    setStringtoDispaly(2, 0, 0);
                                }
                            }
                        } else {
                            if (operandTwo.trim().length() == 0) {
                                operandTwo = operandOne;
                            }
                            try {
                                BigDecimal value = new BigDecimal(operandTwo);
                                operandTwo = valueTwo.divide(value, 20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                                displayValueOperationinFormat("1 ", getString(R.string.btn_divide_text) + " ", getOperandExactValue(value.toString(), 0, 0, 3), 0, 0);
                            } catch (Exception e) {
                                // A zero second operand cancels the whole pending operation and
                                // leaves "Error" as the first operand.
                                Operator = lastOperator = continueOperator = 0;
                                lastOperatorSign = "";
                                operandOne = "Error";
                                operandTwo = "";
                                setStringtoDispaly(2, 0, 0);
                            }
                        }
                        // Redraws with plusorminusState 3, then marks the value as a 1/x result so
                        // the next operator key stores the rounded form (see
                        // setOperandOnewithSign).
                        setStringtoDispaly(2, 1, 3);
                        onbyxOperator = 1;
                    }
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_05);
                    onebyxButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, topButtonTextSize);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //AC BUTTON CLEAR ALL LISTNER
    View.OnTouchListener acClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_03_hover);
                    acButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverAcButtonSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_03);
                    acButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, acButtonSize);
                    vibrateEffect();
                    setActext();
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_03);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //PRECENTAGE BUTTON LISTNER
    View.OnTouchListener percentageClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_04_hover);
                    percenatgeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_04);
                    percenatgeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    vibrateEffect();
                    if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity")) {
                        displayValueOperationTextView();//op text display
                        // Percent: a lone value is divided by 100, so 50 becomes 0.5. After + or -
                        // the second operand becomes that percent of the first: 200 + 10 % turns
                        // operandTwo into 20, and = gives 220. After × or ÷ it is only divided by
                        // 100, so 200 × 10 % gives 20.
                        if (Operator == 0 || Operator == 5) {
                            BigDecimal value = BigDecimal.ZERO;
                            if (operandOne.trim().length() == 0) {
                                operandOne = "0";
                            } else {
                                value = new BigDecimal(operandOne);
                                try {
                                    if (value.compareTo(BigDecimal.ZERO) != 0) {
                                        operandOne = value.divide(new BigDecimal(100), 20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                                    } else {
                                        operandOne = "0";
                                    }
                                } catch (Exception e) {
                                    operandOne = "0";
                                }
                            }
                            displayValueOperationinFormat(getOperandExactValue(value.toString(), 0, 0, 0), getString(R.string.btn_module_text), "", 0, 0);
                        } else {
                            BigDecimal valueTwo = BigDecimal.ZERO;
                            if (operandTwo.trim().length() == 0) {
                                operandTwo = operandOne;
                            }
                            try {
                                valueTwo = new BigDecimal(operandTwo);
                                BigDecimal valueOne = new BigDecimal(operandOne);
                                if (Operator == 1 || Operator == 2) {
                                    operandTwo = valueTwo.divide(new BigDecimal(100), 20, RoundingMode.HALF_UP).stripTrailingZeros().multiply(valueOne).stripTrailingZeros().toPlainString();
                                } else if (Operator == 3 || Operator == 4) {
                                    operandTwo = valueTwo.divide(new BigDecimal(100), 20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                                }
                            } catch (Exception e) {
                                operandTwo = "0";
                            }
                            if (Operator == 1 || Operator == 2) {
                                displayValueOperationinFormat(getOperandExactValue(valueTwo.toString(), 0, 0, 0) + getString(R.string.btn_module_text), " of ", getOperandExactValue(operandOne, 0, 0, 0), 0, 0);
                            } else if (Operator == 3 || Operator == 4) {
                                displayValueOperationinFormat(getOperandExactValue(valueTwo.toString(), 0, 0, 0), getString(R.string.btn_module_text), "", 0, 0);
                            }
                        }

                        setStringtoDispaly(2, 0, 0);
                    }
                    resetOperand = 1;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_04);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //plus or minus BUTTON Listner
    View.OnTouchListener plusorminusClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_04_hover);
                    plusormminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_04);
                    plusormminusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    vibrateEffect();
                    // ± is ignored while an error marker or an infinite value is shown.
                    if (!operandOne.equals("Error") && !getOperandExactValue(operandOne, 0, 0, 0).equals("Infinity") && !getOperandExactValue(operandTwo, 0, 0, 0).equals("Infinity")) {
                        setPlusMinusInOperand();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    setBackground(v, R.drawable.button_04);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //divide BUTTON listener
    View.OnTouchListener divideClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackground(v, R.drawable.button_04_hover);
                    divideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    setBackground(v, R.drawable.button_04);
                    divideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                    vibrateEffect();
                    // Operator keys pass their own label as the symbol appended after operandOne.
                    setOperator(""+divideButton.getText(), 4);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackground(v, R.drawable.button_04);
                }
            } catch (Exception e) {
            }
            return true;
        }
    };
    //multiple BUTTON listener
    View.OnTouchListener multiplyClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_04_hover);
                multiplyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_04);
                multiplyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperator(""+multiplyButton.getText(), 3);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_04);
            }
            return true;
        }
    };
    //add BUTTON listener
    View.OnTouchListener plusClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_04_hover);
                plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_04);
                plusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperator(""+plusButton.getText(), 1);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_04);
            }
            return true;
        }
    };
    //subtraction BUTTON listener
    View.OnTouchListener minusClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_04_hover);
                minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_04);
                minusButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                setOperator(""+minusButton.getText(), 2);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_04);
            }
            return true;
        }
    };
    //dot point BUTTON listener
    View.OnTouchListener dotClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_01_hover);
                dotButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_01);
                dotButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                if (!operandOne.equals("Error")) {
                    if (!operandOne.equals("Infinity")) {
                        setDotInOperand();
                    }
                }
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //equal BUTTON listener
    View.OnTouchListener equalClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.button_02_hover);
                equalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, hoverButtonTextSize);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.button_02);
                equalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                vibrateEffect();
                // Equals is setOperator with state 5 and an empty symbol; resetOperand then makes
                // the next digit start a new calculation.
                setOperator("", 5);
                resetOperand = 1;
                hidetopHighlightTextView(0);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.button_02);
            }
            return true;
        }
    };
    //clear one text in operand BUTTON listener
    View.OnTouchListener clearClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearButton.setImageResource(R.drawable.button_back_key_hover_new);
                setBackground(v, R.drawable.button_01_hover);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                clearButton.setImageResource(R.drawable.button_back_key_new);
                setBackground(v, R.drawable.button_01);
                vibrateEffect();
                // Backspace acts only on numbers; resetOperand 0 lets the next digit extend the
                // edited value, even when that value is a result.
                if (!operandOne.equals("Error")) {
                    if (!operandOne.equals("Infinity")) {
                        clearValue();
                        resetOperand = 0;
                    }
                }
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                clearButton.setImageResource(R.drawable.button_back_key_new);
                setBackground(v, R.drawable.button_01);
            }
            return true;
        }
    };
    //Clear History
    View.OnTouchListener clearHistoryClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.history_button_hover);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.history_button);
                vibrateEffect();
                // Deletes persisted history, closes the panel and clears all five lists together,
                // so the adapter sees them all empty.
                CalculatoDAO.deleteHistory();
                opencloseHistoryAnimation();
                calcIdList.clear();
                calcOperandOneList.clear();
                calcOperatorlList.clear();
                calcOperandTwoList.clear();
                calcResultList.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                historyTextView.setText("");
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.history_button);
            }
            return true;
        }
    };
    //Close the History List
    View.OnTouchListener closeHistoryClickListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setBackground(v, R.drawable.history_button_hover);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setBackground(v, R.drawable.history_button);
                vibrateEffect();
                opencloseHistoryAnimation();
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                setBackground(v, R.drawable.history_button);
            }
            return true;
        }
    };

    //PAGE CLASS OF BASIC LAYOUT
    class WizardPagerAdapter extends PagerAdapter {
        /**
         * Serves the two pages from views already inside layoutView (page_one and page_two)
         * instead of inflating new ones, so layoutView must point at the current root when the
         * pager asks for a page.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.page_one;
                    break;
                case 1:
                    resId = R.id.page_two;
                    break;
            }
            return layoutView
                    .findViewById(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so identity comparison matches them.
            return view == object;
        }

        /**
         * Removes the page view from the pager when the pager destroys that page.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }
    }

    //Adapter CLASS OF HISTORY LIST
    class HistoryListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public HistoryListAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count follows calcIdList, so the other four lists must be at least as long.
            return calcIdList.size();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public String getItem(int position) {
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one history row: the first operand, the symbol with the second operand, and "=  "
         * plus the result, each passed through getOperandExactValue.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.history_list_item, null);
                holder.txtOperandOne = (TextView) convertView.findViewById(R.id.txt_operandOne);
                holder.txtOperandTwo = (TextView) convertView.findViewById(R.id.txt_operandTwo);
                holder.txtResult = (TextView) convertView.findViewById(R.id.txt_result);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sizes are reset on every bind because a recycled row may have been shrunk by the
            // posted check for an earlier, longer entry.
            holder.txtOperandOne.setTypeface(buttonFont);
            holder.txtOperandOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSize);
            holder.txtOperandTwo.setTypeface(buttonFont);
            holder.txtOperandTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSize);
            holder.txtResult.setTypeface(buttonFont);
            holder.txtResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSize);
            holder.txtOperandOne.setText(getOperandExactValue(calcOperandOneList.get(position), 0, 0, 0));
            holder.txtOperandTwo.setText(" " + calcOperatorlList.get(position) + " " + getOperandExactValue(calcOperandTwoList.get(position), 0, 0, 0));
            // After layout, if the symbol-and-operand line wraps, both operand lines drop to
            // historyTextSizeForLong.
            holder.txtOperandTwo.post(new Runnable() {
                public void run() {
                    lineCount = holder.txtOperandTwo.getLineCount();
                    if (lineCount > 1) {
                        holder.txtOperandOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                        holder.txtOperandTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, historyTextSizeForLong);
                    }
                }
            });
            holder.txtResult.setText("=  " + getOperandExactValue(calcResultList.get(position), 0, 0, 0));
            return convertView;
        }

        /**
         * Holds a row's three text views in the row's tag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView txtOperandOne, txtResult, txtOperandTwo;
        }
    }

    /**
     * Static, so other classes can reshow the help overlay without an instance; it acts on the
     * image bound by the latest setLayout and does nothing before the first one.
     */
    public static void setVisibleHelpImage() {
        if (helpImage != null) {
            helpImage.setVisibility(View.VISIBLE);
        }
    }
}
