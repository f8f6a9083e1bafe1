/*
 * Runs one 3x3 arithmetic puzzle in which the player places the digits 1 to 9 so that every row
 * and column, read with its two operators, equals the result shown beside it. loadLevel clears all
 * views through clearLevel, writes the level's pre-filled cells, results and operators, copies the
 * whole answer into a hidden hint panel, then selects the first empty cell. Every tap goes through
 * one listener to onPageViewClick, which dispatches to clickGrid, fillNum, chongZhi or showTiShi.
 * The mBooleanCanClick flag blocks input until a level is loaded and while a tap is handled, and
 * mTextSelect marks the cell that receives the next digit.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.ZhssTmBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerZhssStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its whole layout in the constructor, so every view list below is filled before any public
 * method can run.
 */
public class ZhssView extends FrameLayout {
    /**
     * Receives onRight and onError with the current level, and onCzVip when the hint must be
     * unlocked. Every call site checks it for null, so the view still plays without a listener,
     * only without those callbacks.
     */
    private IAnswerZhssStatus iAnswerZhssStatus;
    /**
     * One listener is shared by every clickable child. Each tap ends in onPageViewClick, which
     * tells the views apart only by their id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * The nine answer cells in row-major order: 0-2 are the top row, 3-5 the middle and 6-8 the
     * bottom. Index i matches index i of the level's number list and of its default-fill indexes.
     */
    private List<FitSizeTextView> mListAllFillNums = new ArrayList<>();
    /**
     * Right-hand side of each row's equation, top to bottom. fillNum parses this text back into an
     * int, so once a level is loaded it must hold a plain integer.
     */
    private List<TextView> mListRowResult = new ArrayList<>();
    private List<TextView> mListColResult = new ArrayList<>();
    /**
     * Two operator views per row. Entry j sits between cell j and cell j+1 of that row, and
     * fillNum pairs them that way when checking. mListColSymbol has the same shape for columns,
     * top to bottom.
     */
    private List<List<TextView>> mListRowSymbol = new ArrayList<>();
    private List<List<TextView>> mListColSymbol = new ArrayList<>();

    /**
     * The same nine cell views regrouped by row and by column. Each cell is in exactly one row
     * list and one column list, so one digit takes part in two equations.
     */
    private List<List<FitSizeTextView>> mListRowText = new ArrayList<>();
    private List<List<FitSizeTextView>> mListColText = new ArrayList<>();
    /**
     * The digit keypad, where entry d-1 holds digit d. A key is greyed and made unclickable while
     * its digit is anywhere in the grid, which keeps each digit to one use.
     */
    private List<FitSizeTextView> mListBottomFillText = new ArrayList<>();
    /**
     * Hint-panel copies of the cells, results and operators. loadLevel writes the full solution
     * here, and the panel is only shown through showTiShi.
     */
    private List<FitSizeTextView> mListAllTiShiFillNums = new ArrayList<>();
    private List<TextView> mListTiShiRowResult = new ArrayList<>();
    private List<TextView> mListTiShiColResult = new ArrayList<>();
    private List<List<TextView>> mListTiShiRowSymbol = new ArrayList<>();
    private List<List<TextView>> mListTiShiColSymbol = new ArrayList<>();

    /**
     * Panel holding the hint copies. clearLevel and the close button hide it.
     */
    private FrameLayout mFrameTiShiArea;
    /**
     * Visible only when TiLiUtil reports no count left under "ts_zhss". showTiShi reads this
     * visibility to decide whether a count can be spent or the float must be shown.
     */
    private ImageView mImageTiShiAdIcon;
    private FrameLayout mFrameShowTiShi;
    private ImageView mImageErrorIcon;
    private FitSizeTextView mTextSelect;
    /**
     * Set once the hint is unlocked for the current level, so reopening it costs nothing more.
     * clearLevel resets it and chongZhi restores it.
     */
    private boolean mBooleanHasShownTiShi;
    /**
     * Input gate. It is false from clearLevel until loadLevel finishes, and handlers clear it
     * while they work and set it again when done. It stays false after a correct answer.
     */
    private boolean mBooleanCanClick;
    /**
     * Current level. It is null before the first loadLevel, and clickGrid and chongZhi do nothing
     * while it is null.
     */
    private ZhssTmBean mZhssTmBean;
    /**
     * Container in which FloatShowUtil places its float. showTiShi does nothing until this is set.
     */
    private FrameLayout mFrameFloat;

    /**
     * Must be called before the hint button can work, because showTiShi requires a non-null float
     * container.
     */
    public void setmFrameFloat(FrameLayout mFrameFloat) {
        this.mFrameFloat = mFrameFloat;
    }

    /**
     * Optional. A null listener only suppresses the callbacks, and the pay path in showTiShi then
     * never opens the hint.
     */
    public void setiAnswerZhssStatus(IAnswerZhssStatus iAnswerZhssStatus) {
        this.iAnswerZhssStatus = iAnswerZhssStatus;
    }

    public ZhssView(Context context) {
        this(context, null);
    }

    public ZhssView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. initView therefore runs before either setter, so it
     * must not use the listener or the float container.
     */
    public ZhssView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates view_zhss, collects its children into the lists above and wires the shared
     * listener. The order of each add fixes the indexes that loadLevel, fillNum and
     * onPageViewClick rely on.
     */
    private void initView() {

        View root = View.inflate(getContext(), R.layout.view_zhss, null);
        TextView tvDes = root.findViewById(R.id.tv_des);
        // Instruction line, parsed as HTML so the digit range shows bold and in the accent colour.
        tvDes.setText(Html.fromHtml("请将数字<b><font color=#4ba594>1-9</font></b>填入下列空格中，需要满足横向三个等式<br/>以及纵向三个等式成立，每个数字只能使用一次。"));
        mImageErrorIcon = root.findViewById(R.id.iv_error_icon);

        FitSizeTextView tvNum1 = root.findViewById(R.id.tv_num1);
        FitSizeTextView tvNum2 = root.findViewById(R.id.tv_num2);
        FitSizeTextView tvNum3 = root.findViewById(R.id.tv_num3);
        FitSizeTextView tvNum4 = root.findViewById(R.id.tv_num4);
        FitSizeTextView tvNum5 = root.findViewById(R.id.tv_num5);
        FitSizeTextView tvNum6 = root.findViewById(R.id.tv_num6);
        FitSizeTextView tvNum7 = root.findViewById(R.id.tv_num7);
        FitSizeTextView tvNum8 = root.findViewById(R.id.tv_num8);
        FitSizeTextView tvNum9 = root.findViewById(R.id.tv_num9);
        mListAllFillNums.add(tvNum1);
        mListAllFillNums.add(tvNum2);
        mListAllFillNums.add(tvNum3);
        mListAllFillNums.add(tvNum4);
        mListAllFillNums.add(tvNum5);
        mListAllFillNums.add(tvNum6);
        mListAllFillNums.add(tvNum7);
        mListAllFillNums.add(tvNum8);
        mListAllFillNums.add(tvNum9);
        // Every cell is made clickable, including ones that will be pre-filled. clickGrid filters
        // those out later by index, not by disabling them here.
        for (FitSizeTextView allFillNum : mListAllFillNums) {
            allFillNum.setOnClickListener(mClickListener);
        }
        //行1.2.3
        List<FitSizeTextView> listTextRow1 = new ArrayList<>();
        // Rows list their cells left to right, which is the order fillNum applies the operators
        // in.
        listTextRow1.add(tvNum1);
        listTextRow1.add(tvNum2);
        listTextRow1.add(tvNum3);
        mListRowText.add(listTextRow1);
        List<FitSizeTextView> listTextRow2 = new ArrayList<>();
        listTextRow2.add(tvNum4);
        listTextRow2.add(tvNum5);
        listTextRow2.add(tvNum6);
        mListRowText.add(listTextRow2);
        List<FitSizeTextView> listTextRow3 = new ArrayList<>();
        listTextRow3.add(tvNum7);
        listTextRow3.add(tvNum8);
        listTextRow3.add(tvNum9);
        mListRowText.add(listTextRow3);
        //列1.2.3
        List<FitSizeTextView> listTextCol1 = new ArrayList<>();
        // Columns list their cells top to bottom, so column k takes the cells at k, k+3 and k+6 of
        // mListAllFillNums.
        listTextCol1.add(tvNum1);
        listTextCol1.add(tvNum4);
        listTextCol1.add(tvNum7);
        mListColText.add(listTextCol1);
        List<FitSizeTextView> listTextCol2 = new ArrayList<>();
        listTextCol2.add(tvNum2);
        listTextCol2.add(tvNum5);
        listTextCol2.add(tvNum8);
        mListColText.add(listTextCol2);
        List<FitSizeTextView> listTextCol3 = new ArrayList<>();
        listTextCol3.add(tvNum3);
        listTextCol3.add(tvNum6);
        listTextCol3.add(tvNum9);
        mListColText.add(listTextCol3);
        //Row1.2.3结果，等号右边的值
        TextView tvRowResult1 = root.findViewById(R.id.tv_row_result1);
        TextView tvRowResult2 = root.findViewById(R.id.tv_row_result2);
        TextView tvRowResult3 = root.findViewById(R.id.tv_row_result3);
        // Results are added top to bottom so that index i matches the row list at index i.
        mListRowResult.add(tvRowResult1);
        mListRowResult.add(tvRowResult2);
        mListRowResult.add(tvRowResult3);
        //Col1.2.3结果，等号右边的值
        TextView tvColResult1 = root.findViewById(R.id.tv_col_result1);
        TextView tvColResult2 = root.findViewById(R.id.tv_col_result2);
        TextView tvColResult3 = root.findViewById(R.id.tv_col_result3);
        mListColResult.add(tvColResult1);
        mListColResult.add(tvColResult2);
        mListColResult.add(tvColResult3);
        //row1.2.3操作符
        TextView tvRow1Symbol1 = root.findViewById(R.id.tv_row1_symbol1);
        TextView tvRow1Symbol2 = root.findViewById(R.id.tv_row1_symbol2);
        List<TextView> listRow1Symbol = new ArrayList<>();
        // Symbol order matters: symbol 1 joins the first and second cell, symbol 2 the second and
        // third.
        listRow1Symbol.add(tvRow1Symbol1);
        listRow1Symbol.add(tvRow1Symbol2);
        mListRowSymbol.add(listRow1Symbol);

        TextView tvRow2Symbol1 = root.findViewById(R.id.tv_row2_symbol1);
        TextView tvRow2Symbol2 = root.findViewById(R.id.tv_row2_symbol2);
        List<TextView> listRow2Symbol = new ArrayList<>();
        listRow2Symbol.add(tvRow2Symbol1);
        listRow2Symbol.add(tvRow2Symbol2);
        mListRowSymbol.add(listRow2Symbol);

        TextView tvRow3Symbol1 = root.findViewById(R.id.tv_row3_symbol1);
        TextView tvRow3Symbol2 = root.findViewById(R.id.tv_row3_symbol2);
        List<TextView> listRow3Symbol = new ArrayList<>();
        listRow3Symbol.add(tvRow3Symbol1);
        listRow3Symbol.add(tvRow3Symbol2);
        mListRowSymbol.add(listRow3Symbol);
        //col1.2.3操作符
        TextView tvCol1Symbol1 = root.findViewById(R.id.tv_col1_symbol1);
        TextView tvCol1Symbol2 = root.findViewById(R.id.tv_col1_symbol2);
        List<TextView> listCol1Symbol = new ArrayList<>();
        listCol1Symbol.add(tvCol1Symbol1);
        listCol1Symbol.add(tvCol1Symbol2);
        mListColSymbol.add(listCol1Symbol);

        TextView tvCol2Symbol1 = root.findViewById(R.id.tv_col2_symbol1);
        TextView tvCol2Symbol2 = root.findViewById(R.id.tv_col2_symbol2);
        List<TextView> listCol2Symbol = new ArrayList<>();
        listCol2Symbol.add(tvCol2Symbol1);
        listCol2Symbol.add(tvCol2Symbol2);
        mListColSymbol.add(listCol2Symbol);

        TextView tvCol3Symbol1 = root.findViewById(R.id.tv_col3_symbol1);
        TextView tvCol3Symbol2 = root.findViewById(R.id.tv_col3_symbol2);
        List<TextView> listCol3Symbol = new ArrayList<>();
        listCol3Symbol.add(tvCol3Symbol1);
        listCol3Symbol.add(tvCol3Symbol2);
        mListColSymbol.add(listCol3Symbol);
        //下方待填数字部分
        FitSizeTextView tvFillNum1 = root.findViewById(R.id.tv_fillnum1);
        FitSizeTextView tvFillNum2 = root.findViewById(R.id.tv_fillnum2);
        FitSizeTextView tvFillNum3 = root.findViewById(R.id.tv_fillnum3);
        FitSizeTextView tvFillNum4 = root.findViewById(R.id.tv_fillnum4);
        FitSizeTextView tvFillNum5 = root.findViewById(R.id.tv_fillnum5);
        FitSizeTextView tvFillNum6 = root.findViewById(R.id.tv_fillnum6);
        FitSizeTextView tvFillNum7 = root.findViewById(R.id.tv_fillnum7);
        FitSizeTextView tvFillNum8 = root.findViewById(R.id.tv_fillnum8);
        FitSizeTextView tvFillNum9 = root.findViewById(R.id.tv_fillnum9);
        // Keypad keys are added in digit order, so a digit d maps to index d-1 everywhere it is
        // looked up.
        mListBottomFillText.add(tvFillNum1);
        mListBottomFillText.add(tvFillNum2);
        mListBottomFillText.add(tvFillNum3);
        mListBottomFillText.add(tvFillNum4);
        mListBottomFillText.add(tvFillNum5);
        mListBottomFillText.add(tvFillNum6);
        mListBottomFillText.add(tvFillNum7);
        mListBottomFillText.add(tvFillNum8);
        mListBottomFillText.add(tvFillNum9);
        // Keypad taps are matched by id in onPageViewClick and passed to fillNum as the digit
        // itself.
        tvFillNum1.setOnClickListener(mClickListener);
        tvFillNum2.setOnClickListener(mClickListener);
        tvFillNum3.setOnClickListener(mClickListener);
        tvFillNum4.setOnClickListener(mClickListener);
        tvFillNum5.setOnClickListener(mClickListener);
        tvFillNum6.setOnClickListener(mClickListener);
        tvFillNum7.setOnClickListener(mClickListener);
        tvFillNum8.setOnClickListener(mClickListener);
        tvFillNum9.setOnClickListener(mClickListener);
        mFrameTiShiArea = root.findViewById(R.id.fl_tishi_area);
        ImageView ivCloseTiShi = root.findViewById(R.id.iv_close_tishi);
        // The close button only hides the hint panel. mBooleanHasShownTiShi stays set, so
        // reopening is free.
        ivCloseTiShi.setOnClickListener(mClickListener);
        FitSizeTextView tvTishiNum1 = root.findViewById(R.id.tv_tishi_num1);
        FitSizeTextView tvTishiNum2 = root.findViewById(R.id.tv_tishi_num2);
        FitSizeTextView tvTishiNum3 = root.findViewById(R.id.tv_tishi_num3);
        FitSizeTextView tvTishiNum4 = root.findViewById(R.id.tv_tishi_num4);
        FitSizeTextView tvTishiNum5 = root.findViewById(R.id.tv_tishi_num5);
        FitSizeTextView tvTishiNum6 = root.findViewById(R.id.tv_tishi_num6);
        FitSizeTextView tvTishiNum7 = root.findViewById(R.id.tv_tishi_num7);
        FitSizeTextView tvTishiNum8 = root.findViewById(R.id.tv_tishi_num8);
        FitSizeTextView tvTishiNum9 = root.findViewById(R.id.tv_tishi_num9);
        // Same row-major order as mListAllFillNums, so loadLevel can write nums.get(i) straight
        // into entry i.
        mListAllTiShiFillNums.add(tvTishiNum1);
        mListAllTiShiFillNums.add(tvTishiNum2);
        mListAllTiShiFillNums.add(tvTishiNum3);
        mListAllTiShiFillNums.add(tvTishiNum4);
        mListAllTiShiFillNums.add(tvTishiNum5);
        mListAllTiShiFillNums.add(tvTishiNum6);
        mListAllTiShiFillNums.add(tvTishiNum7);
        mListAllTiShiFillNums.add(tvTishiNum8);
        mListAllTiShiFillNums.add(tvTishiNum9);
        //Row1.2.3结果，等号右边的值
        TextView tvTishiRowResult1 = root.findViewById(R.id.tv_tishi_row_result1);
        TextView tvTishiRowResult2 = root.findViewById(R.id.tv_tishi_row_result2);
        TextView tvTishiRowResult3 = root.findViewById(R.id.tv_tishi_row_result3);
        mListTiShiRowResult.add(tvTishiRowResult1);
        mListTiShiRowResult.add(tvTishiRowResult2);
        mListTiShiRowResult.add(tvTishiRowResult3);
        //Col1.2.3结果，等号右边的值
        TextView tvTishiColResult1 = root.findViewById(R.id.tv_tishi_col_result1);
        TextView tvTishiColResult2 = root.findViewById(R.id.tv_tishi_col_result2);
        TextView tvTishiColResult3 = root.findViewById(R.id.tv_tishi_col_result3);
        mListTiShiColResult.add(tvTishiColResult1);
        mListTiShiColResult.add(tvTishiColResult2);
        mListTiShiColResult.add(tvTishiColResult3);
        //row1.2.3操作符
        TextView tvTishiRow1Symbol1 = root.findViewById(R.id.tv_tishi_row1_symbol1);
        TextView tvTishiRow1Symbol2 = root.findViewById(R.id.tv_tishi_row1_symbol2);
        List<TextView> listTishiRow1Symbol = new ArrayList<>();
        listTishiRow1Symbol.add(tvTishiRow1Symbol1);
        listTishiRow1Symbol.add(tvTishiRow1Symbol2);
        mListTiShiRowSymbol.add(listTishiRow1Symbol);

        TextView tvTishiRow2Symbol1 = root.findViewById(R.id.tv_tishi_row2_symbol1);
        TextView tvTishiRow2Symbol2 = root.findViewById(R.id.tv_tishi_row2_symbol2);
        List<TextView> listTishiRow2Symbol = new ArrayList<>();
        listTishiRow2Symbol.add(tvTishiRow2Symbol1);
        listTishiRow2Symbol.add(tvTishiRow2Symbol2);
        mListTiShiRowSymbol.add(listTishiRow2Symbol);

        TextView tvTishiRow3Symbol1 = root.findViewById(R.id.tv_tishi_row3_symbol1);
        TextView tvTishiRow3Symbol2 = root.findViewById(R.id.tv_tishi_row3_symbol2);
        List<TextView> listTishiRow3Symbol = new ArrayList<>();
        listTishiRow3Symbol.add(tvTishiRow3Symbol1);
        listTishiRow3Symbol.add(tvTishiRow3Symbol2);
        mListTiShiRowSymbol.add(listTishiRow3Symbol);
        //col1.2.3操作符
        TextView tvTishiCol1Symbol1 = root.findViewById(R.id.tv_tishi_col1_symbol1);
        TextView tvTishiCol1Symbol2 = root.findViewById(R.id.tv_tishi_col1_symbol2);
        List<TextView> listTishiCol1Symbol = new ArrayList<>();
        listTishiCol1Symbol.add(tvTishiCol1Symbol1);
        listTishiCol1Symbol.add(tvTishiCol1Symbol2);
        mListTiShiColSymbol.add(listTishiCol1Symbol);

        TextView tvTishiCol2Symbol1 = root.findViewById(R.id.tv_tishi_col2_symbol1);
        TextView tvTishiCol2Symbol2 = root.findViewById(R.id.tv_tishi_col2_symbol2);
        List<TextView> listTishiCol2Symbol = new ArrayList<>();
        listTishiCol2Symbol.add(tvTishiCol2Symbol1);
        listTishiCol2Symbol.add(tvTishiCol2Symbol2);
        mListTiShiColSymbol.add(listTishiCol2Symbol);

        TextView tvTishiCol3Symbol1 = root.findViewById(R.id.tv_tishi_col3_symbol1);
        TextView tvTishiCol3Symbol2 = root.findViewById(R.id.tv_tishi_col3_symbol2);
        List<TextView> listTishiCol3Symbol = new ArrayList<>();
        listTishiCol3Symbol.add(tvTishiCol3Symbol1);
        listTishiCol3Symbol.add(tvTishiCol3Symbol2);
        mListTiShiColSymbol.add(listTishiCol3Symbol);
        // Button that opens the hint. The icon inside it shows whether a count remains.
        mFrameShowTiShi = root.findViewById(R.id.fl_show_tishi);
        mImageTiShiAdIcon = root.findViewById(R.id.iv_tishi_ad_icon);
        mFrameShowTiShi.setOnClickListener(mClickListener);
        // The reset button is not kept in a field, because only its id is needed to dispatch to
        // chongZhi.
        root.findViewById(R.id.fl_chongzhi).setOnClickListener(mClickListener);
        // -1 is LayoutParams.MATCH_PARENT, so the inflated layout fills this frame in both
        // directions.
        addView(root, -1, -1);
    }

    /**
     * Hides the hint button, after which showTiShi can no longer be reached by a tap.
     */
    public void hideTiShiBtn() {
        if (null == mFrameShowTiShi) {
            return;
        }
        mFrameShowTiShi.setVisibility(View.GONE);
    }

    /**
     * Expects nine numbers in row-major order with values 1 to 9, default indexes in 0..8, three
     * row and three column results, and three lists of at least two operators. Any other size
     * makes a get call throw. The hint copy loops read the main views, so they must run after the
     * main grid is written.
     */
    public void loadLevel(ZhssTmBean zhssTmBean) {
        // Clears first, so a previous level's digits, greyed keys, selection and hint state do not
        // carry over.
        clearLevel();
        resumeTiShiIconStatus();
        mZhssTmBean = zhssTmBean;
        List<Integer> nums = zhssTmBean.getListNums();
        List<Integer> listDefaultFillIndex = zhssTmBean.getListDefaultFillIndex();
        // Pre-filled cells get dark text and a grey fill to set them apart from player input. For
        // example, if index 4 holds 7, the centre cell shows 7 and keypad entry 6, digit 7, is
        // greyed and disabled.
        for (Integer index : listDefaultFillIndex) {
            FitSizeTextView textView = mListAllFillNums.get(index);
            textView.setTextColor(Color.parseColor("#1f1f1f"));
            textView.setBackgroundColor(Color.parseColor("#efefef"));
            textView.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
            textView.setText(nums.get(index) + "");
            FitSizeTextView bottomFillText = mListBottomFillText.get(nums.get(index) - 1);
            bottomFillText.setTextColor(Color.parseColor("#d9d9da"));
            bottomFillText.setBackgroundColor(Color.parseColor("#c8c9ca"));
            bottomFillText.setClickable(false);
        }

        List<Integer> listRowResults = zhssTmBean.getListRowResults();
        for (int i = 0; i < mListRowResult.size(); i++) {
            mListRowResult.get(i).setText(listRowResults.get(i) + "");
        }

        List<Integer> listColResults = zhssTmBean.getListColResults();
        for (int i = 0; i < mListColResult.size(); i++) {
            mListColResult.get(i).setText(listColResults.get(i) + "");
        }

        List<List<String>> listRowSymbols = zhssTmBean.getListRowSymbols();
        // The outer loop runs over the level's lists and the inner one over the two views, so each
        // level sublist needs at least two entries.
        for (int i = 0; i < listRowSymbols.size(); i++) {
            List<String> listRowSymbol = listRowSymbols.get(i);
            List<TextView> listRowSymbolText = mListRowSymbol.get(i);
            for (int j = 0; j < listRowSymbolText.size(); j++) {
                listRowSymbolText.get(j).setText(listRowSymbol.get(j));
            }
        }
        List<List<String>> listColSymbols = zhssTmBean.getListColSymbols();
        for (int i = 0; i < listColSymbols.size(); i++) {
            List<String> listColSymbol = listColSymbols.get(i);
            List<TextView> listColSymbolText = mListColSymbol.get(i);
            for (int j = 0; j < listColSymbolText.size(); j++) {
                listColSymbolText.get(j).setText(listColSymbol.get(j));
            }
        }
        //提示区域
        for (int i = 0; i < mListAllTiShiFillNums.size(); i++) {
            FitSizeTextView fitSizeTextView = mListAllTiShiFillNums.get(i);
            fitSizeTextView.setText(nums.get(i) + "");
            if (listDefaultFillIndex.contains(i)) {
                fitSizeTextView.setTextColor(Color.parseColor("#1f1f1f"));
                fitSizeTextView.setBackgroundColor(Color.parseColor("#efefef"));
                fitSizeTextView.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
            }
        }
        // Copies from the main result and operator views written just above. Moving these loops
        // earlier would copy the empty text left by clearLevel.
        for (int i = 0; i < mListTiShiRowResult.size(); i++) {
            String str = mListRowResult.get(i).getText().toString();
            mListTiShiRowResult.get(i).setText(str);
        }
        for (int i = 0; i < mListTiShiColResult.size(); i++) {
            String str = mListColResult.get(i).getText().toString();
            mListTiShiColResult.get(i).setText(str);
        }
        for (int i = 0; i < mListTiShiRowSymbol.size(); i++) {
            List<TextView> listRowSymbol = mListRowSymbol.get(i);
            List<TextView> listRowSymbolText = mListTiShiRowSymbol.get(i);
            for (int j = 0; j < listRowSymbolText.size(); j++) {
                String str = listRowSymbol.get(j).getText().toString();
                listRowSymbolText.get(j).setText(str);
            }
        }
        for (int i = 0; i < mListTiShiColSymbol.size(); i++) {
            List<TextView> listColSymbol = mListColSymbol.get(i);
            List<TextView> listColSymbolText = mListTiShiColSymbol.get(i);
            for (int j = 0; j < listColSymbolText.size(); j++) {
                String str = listColSymbol.get(j).getText().toString();
                listColSymbolText.get(j).setText(str);
            }
        }
        // Selection comes before the gate opens, so the first digit tap already has a target cell.
        autoSelect();
        mBooleanCanClick = true;
    }

    /**
     * Resets the previous selection to the normal input look, then highlights the first empty cell
     * in row-major order. If no cell is empty, mTextSelect still points at the old cell, so a
     * later digit overwrites it.
     */
    private void autoSelect() {
        if (null != mTextSelect) {
            mTextSelect.setTextColor(Color.parseColor("#4ba594"));
            mTextSelect.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextSelect.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
        }
        for (FitSizeTextView allFillNum : mListAllFillNums) {
            if (TextUtils.isEmpty(allFillNum.getText().toString())) {
                allFillNum.setBackgroundColor(Color.parseColor("#f0fffc"));
                allFillNum.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#4ba594"));
                mTextSelect = allFillNum;
                break;
            }
        }
    }

    /**
     * Returns every view to its blank state and drops the level, the selection and the hint flag.
     * loadLevel relies on this before writing new content.
     */
    private void clearLevel() {
        mImageErrorIcon.setVisibility(View.GONE);
        mFrameTiShiArea.setVisibility(View.GONE);
        mBooleanHasShownTiShi = false;
        mBooleanCanClick = false;
        mZhssTmBean = null;
        mTextSelect = null;
        for (FitSizeTextView allFillNum : mListAllFillNums) {
            allFillNum.setTextColor(Color.parseColor("#4ba594"));
            allFillNum.setText("");
            allFillNum.setBackgroundColor(Color.parseColor("#ffffff"));
            allFillNum.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
        }
        for (TextView textView : mListRowResult) {
            textView.setText("");
        }
        for (TextView textView : mListColResult) {
            textView.setText("");
        }
        for (List<TextView> listRowSymbol : mListRowSymbol) {
            for (TextView textView : listRowSymbol) {
                textView.setText("");
            }
        }
        for (List<TextView> listColSymbol : mListColSymbol) {
            for (TextView textView : listColSymbol) {
                textView.setText("");
            }
        }
        // Hint cells are reset to white text on the accent colour. Only pre-filled cells get the
        // dark style again in loadLevel.
        for (FitSizeTextView fitSizeTextView : mListAllTiShiFillNums) {
            fitSizeTextView.setTextColor(Color.parseColor("#ffffff"));
            fitSizeTextView.setText("");
            fitSizeTextView.setBackgroundColor(Color.parseColor("#4ba594"));
            fitSizeTextView.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
        }
        for (TextView textView : mListTiShiRowResult) {
            textView.setText("");
        }
        for (TextView textView : mListTiShiColResult) {
            textView.setText("");
        }
        for (List<TextView> listRowSymbol : mListTiShiRowSymbol) {
            for (TextView textView : listRowSymbol) {
                textView.setText("");
            }
        }
        for (List<TextView> listColSymbol : mListTiShiColSymbol) {
            for (TextView textView : listColSymbol) {
                textView.setText("");
            }
        }
        // All nine keys are re-enabled here, and loadLevel then disables the ones used by default
        // cells.
        for (FitSizeTextView bottomFillText : mListBottomFillText) {
            bottomFillText.setTextColor(Color.parseColor("#ffffff"));
            bottomFillText.setBackgroundColor(Color.parseColor("#494d4f"));
            bottomFillText.setClickable(true);
        }
    }

    /**
     * Shows the icon when TiLiUtil has no count left under "ts_zhss" and hides it otherwise.
     * showTiShi reads this visibility instead of asking TiLiUtil again.
     */
    public void resumeTiShiIconStatus() {
        //判断提示次数
        if (TiLiUtil.hasTili(getContext(), "ts_zhss")) {
            mImageTiShiAdIcon.setVisibility(View.GONE);
        } else {
            mImageTiShiAdIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid ids map to 0-based cell indexes 0-8. Keypad ids map to the digit they show, 1-9, which
     * fillNum turns back into index digit-1.
     */
    private void onPageViewClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_chongzhi) {
            chongZhi();
        } else if (id == R.id.fl_show_tishi) {
            showTiShi();
        } else if (id == R.id.iv_close_tishi) {
            mFrameTiShiArea.setVisibility(View.GONE);
        } else if (id == R.id.tv_num1) {
            clickGrid(0);
        } else if (id == R.id.tv_num2) {
            clickGrid(1);
        } else if (id == R.id.tv_num3) {
            clickGrid(2);
        } else if (id == R.id.tv_num4) {
            clickGrid(3);
        } else if (id == R.id.tv_num5) {
            clickGrid(4);
        } else if (id == R.id.tv_num6) {
            clickGrid(5);
        } else if (id == R.id.tv_num7) {
            clickGrid(6);
        } else if (id == R.id.tv_num8) {
            clickGrid(7);
        } else if (id == R.id.tv_num9) {
            clickGrid(8);
        } else if (id == R.id.tv_fillnum1) {
            fillNum(1);
        } else if (id == R.id.tv_fillnum2) {
            fillNum(2);
        } else if (id == R.id.tv_fillnum3) {
            fillNum(3);
        } else if (id == R.id.tv_fillnum4) {
            fillNum(4);
        } else if (id == R.id.tv_fillnum5) {
            fillNum(5);
        } else if (id == R.id.tv_fillnum6) {
            fillNum(6);
        } else if (id == R.id.tv_fillnum7) {
            fillNum(7);
        } else if (id == R.id.tv_fillnum8) {
            fillNum(8);
        } else if (id == R.id.tv_fillnum9) {
            fillNum(9);
        }
    }

    /**
     * Needs both an open gate and a float container. The gate is closed during the call so
     * repeated taps cannot spend the count twice.
     */
    private void showTiShi() {
        if (mBooleanCanClick && null != mFrameFloat) {
            mBooleanCanClick = false;
            // Already unlocked for this level, so the panel is shown again without spending
            // anything.
            if (mBooleanHasShownTiShi) {
                mFrameTiShiArea.setVisibility(View.VISIBLE);
                mBooleanCanClick = true;
                return;
            }
            // A hidden icon means a count was available when the icon was last refreshed. cutTili
            // spends one, and the refresh then shows the icon if that was the last.
            if (mImageTiShiAdIcon.getVisibility() != View.VISIBLE) {
                TiLiUtil.cutTili(getContext(), "ts_zhss");
                resumeTiShiIconStatus();
                mFrameTiShiArea.setVisibility(View.VISIBLE);
                mBooleanHasShownTiShi = true;
                mBooleanCanClick = true;
            } else {
                //提示次数不足，弹出开通vip浮层
                FloatShowUtil.showNoTiliTiShiFloatVip(getContext(), mFrameFloat, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... ob) {
                        if (null != iAnswerZhssStatus) {
                            iAnswerZhssStatus.onCzVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(GONE);
                                    mFrameFloat.removeAllViews();
                                    resumeTiShiIconStatus();
                                    mFrameTiShiArea.setVisibility(View.VISIBLE);
                                    mBooleanHasShownTiShi = true;
                                    mBooleanCanClick = true;
                                }
                            });
                        }
                        //点击充值vip
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(getContext(), clickBean);
                    }
                });
                // The gate reopens as soon as the float is shown, not when it closes, so other
                // taps still work while it is up.
                mBooleanCanClick = true;
            }
        }
    }

    /**
     * Reloads the same level from scratch. loadLevel clears mBooleanHasShownTiShi through
     * clearLevel, so the flag is saved and put back to keep an already unlocked hint free.
     */
    private void chongZhi() {
        if (mBooleanCanClick) {
            if (null != mZhssTmBean) {
                mBooleanCanClick = false;
                boolean hasShownTiShi = mBooleanHasShownTiShi;
                loadLevel(mZhssTmBean);
                mBooleanHasShownTiShi = hasShownTiShi;
            }
        }
    }

    /**
     * Places a digit into the selected cell and, once all nine cells hold text, checks every row
     * and column. It does nothing without a selection or while the gate is closed.
     */
    private void fillNum(int num) {
        if (mBooleanCanClick) {
            if (null != mTextSelect) {
                mBooleanCanClick = false;
                String numStr = mTextSelect.getText().toString();
                // If the cell already held a digit, that digit's key is enabled again before the
                // new digit takes its place, so each key's state tracks the grid.
                if (!TextUtils.isEmpty(numStr)) {
                    FitSizeTextView bottomFillText = mListBottomFillText.get(Integer.parseInt(numStr) - 1);
                    bottomFillText.setTextColor(Color.parseColor("#ffffff"));
                    bottomFillText.setBackgroundColor(Color.parseColor("#494d4f"));
                    bottomFillText.setClickable(true);
                }
                mTextSelect.setText(num + "");

                // The new digit's key is disabled, so the same digit cannot be placed twice.
                FitSizeTextView bottomFillText = mListBottomFillText.get(num - 1);
                bottomFillText.setTextColor(Color.parseColor("#d9d9da"));
                bottomFillText.setBackgroundColor(Color.parseColor("#c8c9ca"));
                bottomFillText.setClickable(false);

                boolean isAllGridHasText = true;
                for (FitSizeTextView textView : mListAllFillNums) {
                    String s = textView.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        isAllGridHasText = false;
                        break;
                    }
                }
                // Board not full yet: any old error mark is hidden, and the next empty cell is
                // selected automatically.
                if (!isAllGridHasText) {
                    mImageErrorIcon.setVisibility(View.GONE);
                    autoSelect();
                    mBooleanCanClick = true;
                    return;
                }
                //填满了数字，验证答案
                boolean canPass = true;
                //row
                for (int i = 0; i < mListRowText.size(); i++) {
                    List<FitSizeTextView> listRowText = mListRowText.get(i);
                    List<TextView> listRowSymbol = mListRowSymbol.get(i);
                    int result = Integer.parseInt(mListRowResult.get(i).getText().toString());
                    int rowResult = 0;
                    for (int j = 0; j < listRowText.size(); j++) {
                        int num1 = Integer.parseInt(listRowText.get(j).getText().toString());
                        if (j == 0) {
                            rowResult = num1;
                        } else {
                            boolean isAdd = "+".equals(listRowSymbol.get(j - 1).getText().toString());
                            if (isAdd) {
                                rowResult += num1;
                            } else {
                                rowResult -= num1;
                            }
                        }
                    }
                    // canPass is overwritten for each row, so the break at the first mismatch
                    // keeps a later matching row from hiding a failure.
                    canPass = rowResult == result;
                    if (!canPass) {
                        break;
                    }
                }
                //col
                if (canPass) {
                    for (int i = 0; i < mListColText.size(); i++) {
                        List<FitSizeTextView> listColText = mListColText.get(i);
                        List<TextView> listColSymbol = mListColSymbol.get(i);
                        int result = Integer.parseInt(mListColResult.get(i).getText().toString());
                        int colResult = 0;
                        for (int j = 0; j < listColText.size(); j++) {
                            int num1 = Integer.parseInt(listColText.get(j).getText().toString());
                            if (j == 0) {
                                colResult = num1;
                            } else {
                                boolean isAdd = "+".equals(listColSymbol.get(j - 1).getText().toString());
                                if (isAdd) {
                                    colResult += num1;
                                } else {
                                    colResult -= num1;
                                }
                            }
                        }
                        canPass = colResult == result;
                        if (!canPass) {
                            break;
                        }
                    }
                }
                // Correct answer: the end sound plays and onRight fires. The gate stays closed, so
                // taps, including reset, are ignored until loadLevel runs again.
                if (canPass) {
                    SoundPoolUtil.getInstance().playEndSound(getContext());
                    mImageErrorIcon.setVisibility(View.GONE);
                    if (null != iAnswerZhssStatus) {
                        iAnswerZhssStatus.onRight(mZhssTmBean);
                    }
                } else {
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    SoundPoolUtil.getInstance().playError(getContext());
                    if (null != iAnswerZhssStatus) {
                        iAnswerZhssStatus.onError(mZhssTmBean);
                    }
                    mBooleanCanClick = true;
                }
            }
        }
    }

    /**
     * Ignores pre-filled cells. Otherwise it unstyles the old selection, empties the tapped cell,
     * returns its digit to the keypad and highlights it as the new target. For example, tapping
     * index 2 while it holds 4 re-enables keypad entry 3.
     */
    private void clickGrid(int index) {
        if (mBooleanCanClick) {
            if (null != mZhssTmBean) {
                List<Integer> listDefaultIndex = mZhssTmBean.getListDefaultFillIndex();
                if (!listDefaultIndex.contains(index)) {
                    mBooleanCanClick = false;
                    if (null != mTextSelect) {
                        mTextSelect.setTextColor(Color.parseColor("#4ba594"));
                        mTextSelect.setBackgroundColor(Color.parseColor("#ffffff"));
                        mTextSelect.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#494d4f"));
                    }
                    FitSizeTextView textView = mListAllFillNums.get(index);
                    String numStr = textView.getText().toString();
                    if (!TextUtils.isEmpty(numStr)) {
                        FitSizeTextView bottomFillText = mListBottomFillText.get(Integer.parseInt(numStr) - 1);
                        bottomFillText.setTextColor(Color.parseColor("#ffffff"));
                        bottomFillText.setBackgroundColor(Color.parseColor("#494d4f"));
                        bottomFillText.setClickable(true);
                    }
                    textView.setText("");
                    textView.setBackgroundColor(Color.parseColor("#f0fffc"));
                    textView.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2.0F), Color.parseColor("#4ba594"));
                    mTextSelect = textView;
                    // Clearing a cell breaks any full board, so the error icon from a failed check
                    // is hidden.
                    mImageErrorIcon.setVisibility(View.GONE);
                    mBooleanCanClick = true;
                }
            }
        }
    }

    /**
     * Releases the shared SoundPoolUtil instance that fillNum plays its end and error sounds
     * through.
     */
    public void release() {
        SoundPoolUtil.getInstance().release();
    }

}
