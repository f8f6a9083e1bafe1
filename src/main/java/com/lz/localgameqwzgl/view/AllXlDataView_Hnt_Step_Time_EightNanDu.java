/*
 * Shows the Hnt summary card for one mtype across eight fixed difficulty levels, "0" to "7". For
 * each level it shows a difficulty label, a step count and a last_cj value. setMtype makes eight
 * MtypeManager lookups, one per level, and caches the name (from level "0") and the eight labels.
 * resumeData then checks that every cached string is present, writes the labels, and for each
 * level reads an MtypeTjBean keyed mtype_level from MtypeTjManager. It fills that level's step and
 * time views, or "--" when the value is not positive. setMtype has to run before resumeData for
 * anything to appear.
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
 * Step:步数
 * Time:成绩
 * EightNanDu:八个难度
 */

public class AllXlDataView_Hnt_Step_Time_EightNanDu extends BaseAllXlDataView {

    //还需要后期通过代码设置这个属性，才能使用代码
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;
    private String mStringNanDu2;
    private String mStringNanDu3;
    private String mStringNanDu4;
    private String mStringNanDu5;
    private String mStringNanDu6;
    private String mStringNanDu7;
    private String mStringNanDu8;

    /**
     * The eight level ids are fixed strings and never change. Each one is used twice: in setMtype
     * to look up the label, and in resumeData to build the statistics key. Slot n always pairs
     * with level n-1.
     */
    private String mStringDifferLevel1 = "0";
    private String mStringDifferLevel2 = "1";
    private String mStringDifferLevel3 = "2";
    private String mStringDifferLevel4 = "3";
    private String mStringDifferLevel5 = "4";
    private String mStringDifferLevel6 = "5";
    private String mStringDifferLevel7 = "6";
    private String mStringDifferLevel8 = "7";

    /**
     * Text views from the inflated layout, grouped as a name, then eight labels, eight step counts
     * and eight times. The suffix 1 to 8 matches the differ level fields above.
     */
    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    private TextView mTextNanDu4;
    private TextView mTextNanDu5;
    private TextView mTextNanDu6;
    private TextView mTextNanDu7;
    private TextView mTextNanDu8;

    private TextView mTextStepCnt1;
    private TextView mTextStepCnt2;
    private TextView mTextStepCnt3;
    private TextView mTextStepCnt4;
    private TextView mTextStepCnt5;
    private TextView mTextStepCnt6;
    private TextView mTextStepCnt7;
    private TextView mTextStepCnt8;

    private TextView mTextTime1;
    private TextView mTextTime2;
    private TextView mTextTime3;
    private TextView mTextTime4;
    private TextView mTextTime5;
    private TextView mTextTime6;
    private TextView mTextTime7;
    private TextView mTextTime8;

    public AllXlDataView_Hnt_Step_Time_EightNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_Hnt_Step_Time_EightNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_Hnt_Step_Time_EightNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    private void initView(Context context) {

        // With clipping off, the inflated content may draw past this container's edges.
        setClipChildren(false);

        // Inflated without a root, so the root's XML layout params are not applied; the addView
        // call gives it MATCH_PARENT width and height instead.
        View v = View.inflate(context, R.layout.view_baogao_hnt_step_time_8nandu, null);

        mTextName = (TextView) v.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) v.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = (TextView) v.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = (TextView) v.findViewById(R.id.tv_nandu3);
        mTextNanDu4 = (TextView) v.findViewById(R.id.tv_nandu4);
        mTextNanDu5 = (TextView) v.findViewById(R.id.tv_nandu5);
        mTextNanDu6 = (TextView) v.findViewById(R.id.tv_nandu6);
        mTextNanDu7 = (TextView) v.findViewById(R.id.tv_nandu7);
        mTextNanDu8 = (TextView) v.findViewById(R.id.tv_nandu8);

        mTextStepCnt1 = (TextView) v.findViewById(R.id.tv_step_cnt1);
        mTextStepCnt2 = (TextView) v.findViewById(R.id.tv_step_cnt2);
        mTextStepCnt3 = (TextView) v.findViewById(R.id.tv_step_cnt3);
        mTextStepCnt4 = (TextView) v.findViewById(R.id.tv_step_cnt4);
        mTextStepCnt5 = (TextView) v.findViewById(R.id.tv_step_cnt5);
        mTextStepCnt6 = (TextView) v.findViewById(R.id.tv_step_cnt6);
        mTextStepCnt7 = (TextView) v.findViewById(R.id.tv_step_cnt7);
        mTextStepCnt8 = (TextView) v.findViewById(R.id.tv_step_cnt8);

        mTextTime1 = (TextView) v.findViewById(R.id.tv_time1);
        mTextTime2 = (TextView) v.findViewById(R.id.tv_time2);
        mTextTime3 = (TextView) v.findViewById(R.id.tv_time3);
        mTextTime4 = (TextView) v.findViewById(R.id.tv_time4);
        mTextTime5 = (TextView) v.findViewById(R.id.tv_time5);
        mTextTime6 = (TextView) v.findViewById(R.id.tv_time6);
        mTextTime7 = (TextView) v.findViewById(R.id.tv_time7);
        mTextTime8 = (TextView) v.findViewById(R.id.tv_time8);

        // The inflated tree becomes this view's child. The TextView fields already point into it,
        // so later setText calls change what is shown.
        addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    public void setMtype(String mtype) {

        // The raw mtype is kept so resumeData can build keys for all eight levels.
        mStringMtype = mtype;

        // Only the level "0" bean supplies the card's name; the other seven lookups take just
        // their difficulty label.
        MtypeBean bean = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel1);
        mStringName = bean.getName();
        mStringNanDu1 = bean.getNandu();

        MtypeBean bean2 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel2);
        mStringNanDu2 = bean2.getNandu();

        MtypeBean bean3 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel3);
        mStringNanDu3 = bean3.getNandu();

        MtypeBean bean4 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel4);
        mStringNanDu4 = bean4.getNandu();

        MtypeBean bean5 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel5);
        mStringNanDu5 = bean5.getNandu();

        MtypeBean bean6 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel6);
        mStringNanDu6 = bean6.getNandu();

        MtypeBean bean7 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel7);
        mStringNanDu7 = bean7.getNandu();

        MtypeBean bean8 = MtypeManager.getMtypeBeanByDifferLevel(mStringMtype,mStringDifferLevel8);
        mStringNanDu8 = bean8.getNandu();
    }

    @Override
    public void resumeData() {

        // All ten strings must be non-empty. If a single label is missing, none of the eight rows
        // is updated, not even the rows whose labels are present.
        if (
                !TextUtils.isEmpty(mStringMtype)
                        &&
                        !TextUtils.isEmpty(mStringName)
                        &&
                        !TextUtils.isEmpty(mStringNanDu1)
                        &&
                        !TextUtils.isEmpty(mStringNanDu2)
                        &&
                        !TextUtils.isEmpty(mStringNanDu3)
                        &&
                        !TextUtils.isEmpty(mStringNanDu4)
                        &&
                        !TextUtils.isEmpty(mStringNanDu5)
                        &&
                        !TextUtils.isEmpty(mStringNanDu6)
                        &&
                        !TextUtils.isEmpty(mStringNanDu7)
                        &&
                        !TextUtils.isEmpty(mStringNanDu8)
                ) {

            // Name and labels come from the strings setMtype cached, not from a fresh lookup.
            mTextName.setText(mStringName);

            mTextNanDu1.setText(mStringNanDu1);
            mTextNanDu2.setText(mStringNanDu2);
            mTextNanDu3.setText(mStringNanDu3);
            mTextNanDu4.setText(mStringNanDu4);
            mTextNanDu5.setText(mStringNanDu5);
            mTextNanDu6.setText(mStringNanDu6);
            mTextNanDu7.setText(mStringNanDu7);
            mTextNanDu8.setText(mStringNanDu8);

            //获取一个难度等级的数据
            String key1 = mStringMtype + "_" + mStringDifferLevel1;
            // For mtype "x", the key is "x_0". The same pattern with levels "1" to "7" is repeated
            // for the seven blocks below.
            MtypeTjBean bean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key1);

            // This card shows getStep, not the play count used by the Cnt card. A step count of 0
            // or less shows "--".
            int cnt1 = bean1.getStep();
            if (cnt1 > 0) {
                mTextStepCnt1.setText("" + cnt1);
            } else {
                mTextStepCnt1.setText("--");
            }

            //成绩
            long time1 = bean1.getLast_cj();

            if (time1 > 0) {
                // The value is divided by 1000 with integer division before formatting, so 1500
                // becomes 1 and anything below 1000 becomes 0.
                mTextTime1.setText(Time2StringUtil.second2TimeSecond((time1 / 1000)));
            } else {
                mTextTime1.setText("--");
            }

            //获取一个难度等级的数据
            String key2 = mStringMtype + "_" + mStringDifferLevel2;
            // Second row: key mtype_1 feeds mTextStepCnt2 and mTextTime2 with the same rules as
            // the first row.
            MtypeTjBean bean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key2);

            int cnt2 = bean2.getStep();
            if (cnt2 > 0) {
                mTextStepCnt2.setText("" + cnt2);
            } else {
                mTextStepCnt2.setText("--");
            }

            //成绩
            long time2 = bean2.getLast_cj();

            if (time2 > 0) {
                mTextTime2.setText(Time2StringUtil.second2TimeSecond((time2 / 1000)));
            } else {
                mTextTime2.setText("--");
            }

            //获取一个难度等级的数据
            String key3 = mStringMtype + "_" + mStringDifferLevel3;
            // Third row, keyed on level "2". Each row handles its own data, so a missing value in
            // one row does not affect the others.
            MtypeTjBean bean3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key3);

            int cnt3 = bean3.getStep();
            if (cnt3 > 0) {
                mTextStepCnt3.setText("" + cnt3);
            } else {
                mTextStepCnt3.setText("--");
            }

            //成绩
            long time3 = bean3.getLast_cj();

            if (time3 > 0) {
                mTextTime3.setText(Time2StringUtil.second2TimeSecond((time3 / 1000)));
            } else {
                mTextTime3.setText("--");
            }

            //获取一个难度等级的数据
            String key4 = mStringMtype + "_" + mStringDifferLevel4;
            // Fourth row, key mtype_3, following the same step and time rules.
            MtypeTjBean bean4 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key4);

            int cnt4 = bean4.getStep();
            if (cnt4 > 0) {
                mTextStepCnt4.setText("" + cnt4);
            } else {
                mTextStepCnt4.setText("--");
            }

            //成绩
            long time4 = bean4.getLast_cj();

            if (time4 > 0) {
                mTextTime4.setText(Time2StringUtil.second2TimeSecond((time4 / 1000)));
            } else {
                mTextTime4.setText("--");
            }

            //获取一个难度等级的数据
            String key5 = mStringMtype + "_" + mStringDifferLevel5;
            // Fifth row, key mtype_4.
            MtypeTjBean bean5 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key5);

            int cnt5 = bean5.getStep();
            if (cnt5 > 0) {
                mTextStepCnt5.setText("" + cnt5);
            } else {
                mTextStepCnt5.setText("--");
            }

            //成绩
            long time5 = bean5.getLast_cj();

            if (time5 > 0) {
                mTextTime5.setText(Time2StringUtil.second2TimeSecond((time5 / 1000)));
            } else {
                mTextTime5.setText("--");
            }



            //获取一个难度等级的数据
            String key6 = mStringMtype + "_" + mStringDifferLevel6;
            // Sixth row, key mtype_5.
            MtypeTjBean bean6 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key6);

            int cnt6 = bean6.getStep();
            if (cnt6 > 0) {
                mTextStepCnt6.setText("" + cnt6);
            } else {
                mTextStepCnt6.setText("--");
            }

            //成绩
            long time6 = bean6.getLast_cj();

            if (time6 > 0) {
                mTextTime6.setText(Time2StringUtil.second2TimeSecond((time6 / 1000)));
            } else {
                mTextTime6.setText("--");
            }

            //获取一个难度等级的数据
            String key7 = mStringMtype + "_" + mStringDifferLevel7;
            // Seventh row, key mtype_6.
            MtypeTjBean bean7 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key7);

            int cnt7 = bean7.getStep();
            if (cnt7 > 0) {
                mTextStepCnt7.setText("" + cnt7);
            } else {
                mTextStepCnt7.setText("--");
            }

            //成绩
            long time7 = bean7.getLast_cj();

            if (time7 > 0) {
                mTextTime7.setText(Time2StringUtil.second2TimeSecond((time7 / 1000)));
            } else {
                mTextTime7.setText("--");
            }

            //获取一个难度等级的数据
            String key8 = mStringMtype + "_" + mStringDifferLevel8;
            // Eighth and last row, key mtype_7, which pairs with the last cached label
            // mStringNanDu8.
            MtypeTjBean bean8 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key8);

            int cnt8 = bean8.getStep();
            if (cnt8 > 0) {
                mTextStepCnt8.setText("" + cnt8);
            } else {
                mTextStepCnt8.setText("--");
            }

            //成绩
            long time8 = bean8.getLast_cj();

            // A last_cj value of 0 or less shows "--" instead of a formatted time.
            if (time8 > 0) {
                mTextTime8.setText(Time2StringUtil.second2TimeSecond((time8 / 1000)));
            } else {
                mTextTime8.setText("--");
            }

        }

    }

}
