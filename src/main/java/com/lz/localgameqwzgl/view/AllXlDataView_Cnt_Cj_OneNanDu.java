/*
 * Shows a summary card for one mtype at a single difficulty: its name, difficulty label, play
 * count and last_cj value. setMtype caches the name, label and differ level from the MtypeBean
 * that MtypeManager returns for the current context. resumeData then reads those cached strings,
 * builds the key mtype_differLevel, and fills the TextViews that initView found with data from
 * MtypeTjManager. Until setMtype has stored non-empty values, resumeData leaves the views
 * untouched, so setMtype must be called first.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.Time2StringUtil;

/**
 * Cnt:总记录次数
 * Cj:成绩
 * OneNanDu:一个难度
 */

public class AllXlDataView_Cnt_Cj_OneNanDu extends BaseAllXlDataView {

    //还需要后期通过代码设置这个属性，才能使用代码
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu;

    /**
     * Taken from the bean rather than fixed, so the statistics key follows whichever difficulty
     * MtypeManager reports as current.
     */
    private String mStringDifferLevel;

    private TextView mTextName;
    private TextView mTextNanDu;
    private TextView mTextCnt;
    private TextView mTextTime;

    public AllXlDataView_Cnt_Cj_OneNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_Cnt_Cj_OneNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_Cnt_Cj_OneNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        // Turning off clipping lets the inflated content draw outside this container's bounds.
        setClipChildren(false);

        // The layout is inflated with no root, so its own root layout params are dropped; addView
        // below supplies MATCH_PARENT in both directions instead.
        View v = View.inflate(context, R.layout.view_baogao_cnt_cj_1nandu, null);

        mTextName = (TextView) v.findViewById(R.id.tv_name);
        mTextNanDu = (TextView) v.findViewById(R.id.tv_nandu);
        mTextCnt = (TextView) v.findViewById(R.id.tv_cnt);
        mTextTime = (TextView) v.findViewById(R.id.tv_time);

        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void setMtype(String mtype) {

        mStringMtype = mtype;

        // This lookup depends on the context, unlike the fixed-level lookups in the sibling views.
        MtypeBean bean = MtypeManager.getCurrentMtypeBean(getContext(), mStringMtype);
        mStringName = bean.getName();
        mStringNanDu = bean.getNandu();
        mStringDifferLevel = bean.getDifferLevel();

    }

    @Override
    public void resumeData() {

        // If any of the four cached strings is null or empty, all views keep whatever they showed
        // before.
        if (
                !TextUtils.isEmpty(mStringMtype)
                        &&
                        !TextUtils.isEmpty(mStringName)
                        &&
                        !TextUtils.isEmpty(mStringNanDu)
                        &&
                        !TextUtils.isEmpty(mStringDifferLevel)
                ) {

            mTextName.setText(mStringName);
            mTextNanDu.setText(mStringNanDu);

            //获取一个难度等级的数据
            String key = mStringMtype + "_" + mStringDifferLevel;
            // For example, mtype "x" with differ level "2" gives the key "x_2".
            MtypeTjBean bean = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key);

            int cnt = bean.getPlaytimes();
            // Zero or a negative count shows "--" instead of a number.
            if (cnt > 0) {
                mTextCnt.setText("" + cnt);
            } else {
                mTextCnt.setText("--");
            }

            //成绩
            long time = bean.getLast_cj();

            if (time > 0) {
                // The value is divided by 1000 with integer division before formatting, so 65999
                // becomes 65.
                mTextTime.setText(Time2StringUtil.second2TimeSecond((time / 1000)));
            } else {
                mTextTime.setText("--");
            }

        }

    }

}
