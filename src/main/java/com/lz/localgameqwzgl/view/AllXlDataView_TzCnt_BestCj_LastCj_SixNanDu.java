/*
 * Shows one mtype across difficulty levels "0" to "5": a name, six nandu labels, and for each
 * level the play count, best cj and last cj. setMtype fetches the name and labels from
 * MtypeManager and keeps them in fields. resumeData depends on setMtype having run; it fills the
 * views and reads each level's stats from MtypeTjManager under mtype + "_" + level. Best and last
 * cj are divided by 1000 before being passed to Time2StringUtil.second2TimeSecond, and each level
 * repeats the same three-cell block in its own column.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.Time2StringUtil;

public class AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu extends BaseAllXlDataView {
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;
    private String mStringNanDu2;
    private String mStringNanDu3;
    private String mStringNanDu4;
    private String mStringNanDu5;
    private String mStringNanDu6;

    /**
     * The six level codes pair by index with the six nandu labels and the six view columns. Each
     * code is both the differ-level argument and the stats-key suffix.
     */
    private String mStringDifferLevel1 = "0";
    private String mStringDifferLevel2 = "1";
    private String mStringDifferLevel3 = "2";
    private String mStringDifferLevel4 = "3";
    private String mStringDifferLevel5 = "4";
    private String mStringDifferLevel6 = "5";

    /**
     * The views are grouped by row (labels, play counts, best cj, last cj), each numbered 1 to 6
     * by column.
     */
    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    private TextView mTextNanDu4;
    private TextView mTextNanDu5;
    private TextView mTextNanDu6;
    private TextView mTextTzCnt1;
    private TextView mTextTzCnt2;
    private TextView mTextTzCnt3;
    private TextView mTextTzCnt4;
    private TextView mTextTzCnt5;
    private TextView mTextTzCnt6;
    private TextView mTextBestCj1;
    private TextView mTextBestCj2;
    private TextView mTextBestCj3;
    private TextView mTextBestCj4;
    private TextView mTextBestCj5;
    private TextView mTextBestCj6;
    private TextView mTextLastCj1;
    private TextView mTextLastCj2;
    private TextView mTextLastCj3;
    private TextView mTextLastCj4;
    private TextView mTextLastCj5;
    private TextView mTextLastCj6;

    public AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so initView runs once for every way
     * the view is created.
     */
    public AllXlDataView_TzCnt_BestCj_LastCj_SixNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the six-column layout with no parent, binds 25 TextViews by id, and adds the root
     * so it fills this view; children are not clipped to their bounds.
     */
    private void initView(Context context) {
        setClipChildren(false);
        View root = View.inflate(context, R.layout.view_baogao_tzcnt_bestcj_lastcj_6nandu, null);
        mTextName = root.findViewById(R.id.tv_name);
        mTextNanDu1 = root.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = root.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = root.findViewById(R.id.tv_nandu3);
        mTextNanDu4 = root.findViewById(R.id.tv_nandu4);
        mTextNanDu5 = root.findViewById(R.id.tv_nandu5);
        mTextNanDu6 = root.findViewById(R.id.tv_nandu6);
        mTextTzCnt1 = root.findViewById(R.id.tv_tz_cnt1);
        mTextTzCnt2 = root.findViewById(R.id.tv_tz_cnt2);
        mTextTzCnt3 = root.findViewById(R.id.tv_tz_cnt3);
        mTextTzCnt4 = root.findViewById(R.id.tv_tz_cnt4);
        mTextTzCnt5 = root.findViewById(R.id.tv_tz_cnt5);
        mTextTzCnt6 = root.findViewById(R.id.tv_tz_cnt6);
        mTextBestCj1 = root.findViewById(R.id.tv_best_cj1);
        mTextBestCj2 = root.findViewById(R.id.tv_best_cj2);
        mTextBestCj3 = root.findViewById(R.id.tv_best_cj3);
        mTextBestCj4 = root.findViewById(R.id.tv_best_cj4);
        mTextBestCj5 = root.findViewById(R.id.tv_best_cj5);
        mTextBestCj6 = root.findViewById(R.id.tv_best_cj6);
        mTextLastCj1 = root.findViewById(R.id.tv_last_cj1);
        mTextLastCj2 = root.findViewById(R.id.tv_last_cj2);
        mTextLastCj3 = root.findViewById(R.id.tv_last_cj3);
        mTextLastCj4 = root.findViewById(R.id.tv_last_cj4);
        mTextLastCj5 = root.findViewById(R.id.tv_last_cj5);
        mTextLastCj6 = root.findViewById(R.id.tv_last_cj6);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Makes six lookups, one per level, and only level "0" supplies the name. Each result is used
     * directly, so all six levels must resolve for the mtype before resumeData can draw.
     */
    public void setMtype(String mtype) {
        mStringMtype = mtype;
        MtypeBean mtypeBean = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel1);
        mStringName = mtypeBean.getName();
        mStringNanDu1 = mtypeBean.getNandu();

        MtypeBean mtypeBean2 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel2);
        mStringNanDu2 = mtypeBean2.getNandu();

        MtypeBean mtypeBean3 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel3);
        mStringNanDu3 = mtypeBean3.getNandu();

        MtypeBean mtypeBean4 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel4);
        mStringNanDu4 = mtypeBean4.getNandu();

        MtypeBean mtypeBean5 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel5);
        mStringNanDu5 = mtypeBean5.getNandu();

        MtypeBean mtypeBean6 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel6);
        mStringNanDu6 = mtypeBean6.getNandu();
    }

    @Override
    public void resumeData() {
        // Any empty field (the mtype, the name or one of the six labels) aborts the whole refresh.
        // A single missing level therefore leaves all columns with their previous text.
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName) || TextUtils.isEmpty(mStringNanDu1)
                || TextUtils.isEmpty(mStringNanDu2) || TextUtils.isEmpty(mStringNanDu3)
                || TextUtils.isEmpty(mStringNanDu4) || TextUtils.isEmpty(mStringNanDu5)
                || TextUtils.isEmpty(mStringNanDu6)) {
            return;
        }

        // The name and labels come straight from the values cached by setMtype; no lookup happens
        // here.
        mTextName.setText(mStringName);
        mTextNanDu1.setText(mStringNanDu1);
        mTextNanDu2.setText(mStringNanDu2);
        mTextNanDu3.setText(mStringNanDu3);
        mTextNanDu4.setText(mStringNanDu4);
        mTextNanDu5.setText(mStringNanDu5);
        mTextNanDu6.setText(mStringNanDu6);

        // Level "0" stats live under mtype + "_0"; the next five blocks differ only in the suffix
        // and in the column of views they write.
        String mtype_value_1 = mStringMtype + "_" + mStringDifferLevel1;
        // getInstance(getContext()) is called again for every level, and the returned bean is read
        // directly, relying on one being returned for each key.
        MtypeTjBean mtypeTjBean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_1);
        long bestCj1 = mtypeTjBean1.getBest_cj();
        // Integer division drops the remainder before formatting: 65400 becomes 65, and any value
        // from 1 to 999 passes the > 0 test yet reaches the formatter as 0.
        if (bestCj1 > 0) {
            mTextBestCj1.setText(Time2StringUtil.second2TimeSecond(bestCj1 / 1000));
        } else {
            mTextBestCj1.setText("--");
        }

        // Last cj follows the same rule: 0 or less shows "--", otherwise the value divided by 1000
        // is formatted. With best 65400 and last 0, the column shows the formatted 65 and "--".
        long lastCj1 = mtypeTjBean1.getLast_cj();
        if (lastCj1 > 0) {
            mTextLastCj1.setText(Time2StringUtil.second2TimeSecond(lastCj1 / 1000));
        } else {
            mTextLastCj1.setText("--");
        }

        // The play count is shown unformatted; 0 shows "--".
        int tzCnt1 = mtypeTjBean1.getPlaytimes();
        if (tzCnt1 > 0) {
            mTextTzCnt1.setText(tzCnt1 + "");
        } else {
            mTextTzCnt1.setText("--");
        }

        // Column 2, key mtype + "_1".
        String mtype_value_2 = mStringMtype + "_" + mStringDifferLevel2;
        MtypeTjBean mtypeTjBean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_2);
        long bestCj2 = mtypeTjBean2.getBest_cj();
        if (bestCj2 > 0) {
            mTextBestCj2.setText(Time2StringUtil.second2TimeSecond(bestCj2 / 1000));
        } else {
            mTextBestCj2.setText("--");
        }

        long lastCj2 = mtypeTjBean2.getLast_cj();
        if (lastCj2 > 0) {
            mTextLastCj2.setText(Time2StringUtil.second2TimeSecond(lastCj2 / 1000));
        } else {
            mTextLastCj2.setText("--");
        }

        int tzCnt2 = mtypeTjBean2.getPlaytimes();
        if (tzCnt2 > 0) {
            mTextTzCnt2.setText(tzCnt2 + "");
        } else {
            mTextTzCnt2.setText("--");
        }

        // Column 3, key mtype + "_2"; this block matches the first.
        String mtype_value_3 = mStringMtype + "_" + mStringDifferLevel3;
        MtypeTjBean mtypeTjBean3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_3);
        long bestCj3 = mtypeTjBean3.getBest_cj();
        if (bestCj3 > 0) {
            mTextBestCj3.setText(Time2StringUtil.second2TimeSecond(bestCj3 / 1000));
        } else {
            mTextBestCj3.setText("--");
        }

        long lastCj3 = mtypeTjBean3.getLast_cj();
        if (lastCj3 > 0) {
            mTextLastCj3.setText(Time2StringUtil.second2TimeSecond(lastCj3 / 1000));
        } else {
            mTextLastCj3.setText("--");
        }

        int tzCnt3 = mtypeTjBean3.getPlaytimes();
        if (tzCnt3 > 0) {
            mTextTzCnt3.setText(tzCnt3 + "");
        } else {
            mTextTzCnt3.setText("--");
        }

        // Column 4, key mtype + "_3".
        String mtype_value_4 = mStringMtype + "_" + mStringDifferLevel4;
        MtypeTjBean mtypeTjBean4 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_4);
        long bestCj4 = mtypeTjBean4.getBest_cj();
        if (bestCj4 > 0) {
            mTextBestCj4.setText(Time2StringUtil.second2TimeSecond(bestCj4 / 1000));
        } else {
            mTextBestCj4.setText("--");
        }

        long lastCj4 = mtypeTjBean4.getLast_cj();
        if (lastCj4 > 0) {
            mTextLastCj4.setText(Time2StringUtil.second2TimeSecond(lastCj4 / 1000));
        } else {
            mTextLastCj4.setText("--");
        }

        int tzCnt4 = mtypeTjBean4.getPlaytimes();
        if (tzCnt4 > 0) {
            mTextTzCnt4.setText(tzCnt4 + "");
        } else {
            mTextTzCnt4.setText("--");
        }

        // Column 5, key mtype + "_4".
        String mtype_value_5 = mStringMtype + "_" + mStringDifferLevel5;
        MtypeTjBean mtypeTjBean5 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_5);
        long bestCj5 = mtypeTjBean5.getBest_cj();
        if (bestCj5 > 0) {
            mTextBestCj5.setText(Time2StringUtil.second2TimeSecond(bestCj5 / 1000));
        } else {
            mTextBestCj5.setText("--");
        }

        long lastCj5 = mtypeTjBean5.getLast_cj();
        if (lastCj5 > 0) {
            mTextLastCj5.setText(Time2StringUtil.second2TimeSecond(lastCj5 / 1000));
        } else {
            mTextLastCj5.setText("--");
        }

        int tzCnt5 = mtypeTjBean5.getPlaytimes();
        if (tzCnt5 > 0) {
            mTextTzCnt5.setText(tzCnt5 + "");
        } else {
            mTextTzCnt5.setText("--");
        }

        // Column 6, key mtype + "_5". After this last block, every view in the layout has been
        // written.
        String mtype_value_6 = mStringMtype + "_" + mStringDifferLevel6;
        MtypeTjBean mtypeTjBean6 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_6);
        long bestCj6 = mtypeTjBean6.getBest_cj();
        if (bestCj6 > 0) {
            mTextBestCj6.setText(Time2StringUtil.second2TimeSecond(bestCj6 / 1000));
        } else {
            mTextBestCj6.setText("--");
        }

        long lastCj6 = mtypeTjBean6.getLast_cj();
        if (lastCj6 > 0) {
            mTextLastCj6.setText(Time2StringUtil.second2TimeSecond(lastCj6 / 1000));
        } else {
            mTextLastCj6.setText("--");
        }

        // Each column is judged only on its own stats. A level with nothing recorded can show "--"
        // in all three cells while other columns show numbers.
        int tzCnt6 = mtypeTjBean6.getPlaytimes();
        if (tzCnt6 > 0) {
            mTextTzCnt6.setText(tzCnt6 + "");
        } else {
            mTextTzCnt6.setText("--");
        }
    }
}
