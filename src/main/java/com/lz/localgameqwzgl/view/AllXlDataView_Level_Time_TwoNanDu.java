/*
 * Shows a level-score card for one mtype at two fixed difficulty levels, "0" and "1". Each level
 * gets a label, a level string and a last_cj value. setMtype makes two MtypeManager lookups and
 * caches the name (from level "0") and both labels. resumeData checks that all four cached strings
 * are present, then reads one MtypeTjBean per level from MtypeTjManager under the key mtype_level
 * and fills the matching row. setMtype must be called before resumeData, or resumeData changes
 * nothing.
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
 * level：关卡
 * cj：成绩
 * TwoNanDu: 不同的两个难度
 */

public class AllXlDataView_Level_Time_TwoNanDu extends BaseAllXlDataView {

    //还需要后期通过代码设置这个属性，才能使用代码
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;
    private String mStringNanDu2;

    /**
     * Row 1 always maps to level "0" and row 2 to level "1"; these ids are used both for the label
     * lookups and for the statistics keys.
     */
    private String mStringDifferLevel1 = "0";
    private String mStringDifferLevel2 = "1";

    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextLevel1;
    private TextView mTextLevel2;
    private TextView mTextTime1;
    private TextView mTextTime2;

    public AllXlDataView_Level_Time_TwoNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_Level_Time_TwoNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_Level_Time_TwoNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        setClipChildren(false);

        // Inflated without a root view, so the explicit MATCH_PARENT params in addView decide the
        // child's size.
        View v = View.inflate(context, R.layout.view_baogao_level_cj_2nandu, null);

        mTextName = (TextView) v.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) v.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = (TextView) v.findViewById(R.id.tv_nandu2);
        mTextLevel1 = (TextView) v.findViewById(R.id.tv_level1);
        mTextLevel2 = (TextView) v.findViewById(R.id.tv_level2);
        mTextTime1 = (TextView) v.findViewById(R.id.tv_time1);
        mTextTime2 = (TextView) v.findViewById(R.id.tv_time2);

        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void setMtype(String mtype) {

        mStringMtype = mtype;

        // The name is taken only from the level "0" bean.
        MtypeBean bean = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel1);
        mStringName = bean.getName();
        mStringNanDu1 = bean.getNandu();

        //第二难度
        MtypeBean bean2 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel2);
        // Only the label is kept from the second bean; its name is not used.
        mStringNanDu2 = bean2.getNandu();
    }

    @Override
    public void resumeData() {

        // Both labels must be present. If the level "1" label is missing, the level "0" row is not
        // filled either.
        if (
                !TextUtils.isEmpty(mStringMtype)
                        &&
                        !TextUtils.isEmpty(mStringName)
                        &&
                        !TextUtils.isEmpty(mStringNanDu1)
                        &&
                        !TextUtils.isEmpty(mStringNanDu2)
                ) {

            mTextName.setText(mStringName);


            mTextNanDu1.setText(mStringNanDu1);
            mTextNanDu2.setText(mStringNanDu2);

            //第一组数据
            String key = mStringMtype + "_" + mStringDifferLevel1;
            // Key for row 1, such as "x_0" when the mtype is "x".
            MtypeTjBean bean = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key);

            String level = bean.getLevel();
            // A null or empty level string shows "--"; any other text is shown unchanged.
            if (!TextUtils.isEmpty(level)) {
                mTextLevel1.setText(level);
            } else {
                mTextLevel1.setText("--");
            }

            //时间
            long time = bean.getLast_cj();

            if (time > 0) {
                // Integer division by 1000 drops the remainder, so 61500 becomes 61 before
                // formatting. A time of 0 or less shows "--".
                mTextTime1.setText(Time2StringUtil.second2TimeSecond((time / 1000)));
            } else {
                mTextTime1.setText("--");
            }

            //第二组数据
            String key2 = mStringMtype + "_" + mStringDifferLevel2;
            // Row 2 reads the key mtype_1 and applies the same level and time rules to its own
            // views.
            MtypeTjBean bean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key2);

            String level2 = bean2.getLevel();
            if (!TextUtils.isEmpty(level2)) {
                mTextLevel2.setText(level2);
            } else {
                mTextLevel2.setText("--");
            }

            //时间
            long time2 = bean2.getLast_cj();

            // The rule is the same as in row 1: only a positive value is formatted, and anything
            // else shows "--".
            if (time2 > 0) {
                mTextTime2.setText(Time2StringUtil.second2TimeSecond((time2 / 1000)));
            } else {
                mTextTime2.setText("--");
            }

        }

    }

}
