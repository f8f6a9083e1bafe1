/*
 * Shows a level-score card for one mtype at the fixed difficulty level "0": name, difficulty
 * label, a level string and a last_cj value. setMtype caches the name and label from the
 * MtypeManager bean for level "0". resumeData then shows them and reads the MtypeTjBean keyed
 * mtype_0 to fill the level and time views, using "--" when data is absent. resumeData does
 * nothing until setMtype has run with an mtype whose bean has a non-empty name and label.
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
 * 关卡成绩
 */

public class AllXlDataView_Level_Time_OneNanDu extends BaseAllXlDataView {

    //还需要后期通过代码设置这个属性，才能使用代码
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;

    /**
     * Fixed level id, used both for the label lookup and for the statistics key.
     */
    private String mStringDifferLevel1 = "0";

    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextLevel1;
    private TextView mTextTime1;

    public AllXlDataView_Level_Time_OneNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_Level_Time_OneNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_Level_Time_OneNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        setClipChildren(false);

        // Inflated with no root, so this view's addView call sets MATCH_PARENT width and height
        // for it.
        View v = View.inflate(context, R.layout.view_baogao_level_cj_1nandu, null);

        mTextName = (TextView) v.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) v.findViewById(R.id.tv_nandu1);
        mTextLevel1 = (TextView) v.findViewById(R.id.tv_level1);
        mTextTime1 = (TextView) v.findViewById(R.id.tv_time1);

        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void setMtype(String mtype) {

        mStringMtype = mtype;

        // Name and label both come from this one bean for level "0".
        MtypeBean bean = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel1);
        mStringName = bean.getName();
        mStringNanDu1 = bean.getNandu();

    }

    @Override
    public void resumeData() {

        // If any of the three strings is null or empty, all views stay as they were.
        if (
                !TextUtils.isEmpty(mStringMtype)
                        &&
                        !TextUtils.isEmpty(mStringName)
                        &&
                        !TextUtils.isEmpty(mStringNanDu1)
                ) {

            mTextName.setText(mStringName);

            mTextNanDu1.setText(mStringNanDu1);

            //分组一
            String key = mStringMtype + "_" + mStringDifferLevel1;
            // For mtype "x", the key is "x_0".
            MtypeTjBean bean = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key);
            String level = bean.getLevel();
            // The level is a string, so only a null or empty value falls back to "--"; any other
            // text, including "0", is shown as is.
            if (!TextUtils.isEmpty(level)) {
                mTextLevel1.setText(level);
            } else {
                mTextLevel1.setText("--");
            }

            //时间
            long time = bean.getLast_cj();

            // A time of 0 or less shows "--". Otherwise the value is divided by 1000 with integer
            // division, so 2999 becomes 2.
            if (time > 0) {
                mTextTime1.setText(Time2StringUtil.second2TimeSecond((time / 1000)));
            } else {
                mTextTime1.setText("--");
            }
        }

    }

}
