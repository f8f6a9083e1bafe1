/*
 * Shows one mtype at the single difficulty level "0": its name and nandu label, plus the play
 * count, best cj and last cj read from MtypeTjManager. setMtype stores the name and label taken
 * from MtypeManager. resumeData, which depends on setMtype having run first, writes these values
 * and the stats into the inflated layout.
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

public class AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu extends BaseAllXlDataView {
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;

    /**
     * This is the only level. It is passed to the MtypeManager lookup and also forms the "_0"
     * suffix of the stats key.
     */
    private String mStringDifferLevel1 = "0";

    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextTzCnt1;
    private TextView mTextBestCj1;
    private TextView mTextLastCj1;

    public AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_TzCnt_BestCj_LastCj_OneNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View root = View.inflate(context, R.layout.view_baogao_tzcnt_bestcj_lastcj_1nandu, null);
        mTextName = root.findViewById(R.id.tv_name);
        mTextNanDu1 = root.findViewById(R.id.tv_nandu1);
        mTextTzCnt1 = root.findViewById(R.id.tv_tz_cnt1);
        mTextBestCj1 = root.findViewById(R.id.tv_best_cj1);
        mTextLastCj1 = root.findViewById(R.id.tv_last_cj1);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The name and label come from the level "0" bean, which is used directly, so one must exist
     * for the given mtype.
     */
    public void setMtype(String mtype) {
        mStringMtype = mtype;
        MtypeBean mtypeBean = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel1);
        mStringName = mtypeBean.getName();
        mStringNanDu1 = mtypeBean.getNandu();
    }

    @Override
    public void resumeData() {
        // A missing mtype, name or label means setMtype has not filled them, so no view is
        // updated.
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName) || TextUtils.isEmpty(mStringNanDu1)) {
            return;
        }

        mTextName.setText(mStringName);
        mTextNanDu1.setText(mStringNanDu1);

        String mtype_value_1 = mStringMtype + "_" + mStringDifferLevel1;
        MtypeTjBean mtypeTjBean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_1);
        // Best and last cj appear as raw numbers, unlike the six-level view, which divides them by
        // 1000 and formats them; 0 or less shows "--".
        long bestCj1 = mtypeTjBean1.getBest_cj();
        if (bestCj1 > 0) {
            mTextBestCj1.setText(bestCj1 + "");
        } else {
            mTextBestCj1.setText("--");
        }

        long lastCj1 = mtypeTjBean1.getLast_cj();
        if (lastCj1 > 0) {
            mTextLastCj1.setText(lastCj1 + "");
        } else {
            mTextLastCj1.setText("--");
        }

        // A play count of 0 shows "--".
        int tzCnt1 = mtypeTjBean1.getPlaytimes();
        if (tzCnt1 > 0) {
            mTextTzCnt1.setText(tzCnt1 + "");
        } else {
            mTextTzCnt1.setText("--");
        }
    }
}
