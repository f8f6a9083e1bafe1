/*
 * Shows one training type's name, three difficulty labels, and a best and last result for each
 * difficulty. setMtype caches the name and labels looked up through MtypeManager at levels "0",
 * "1" and "2". resumeData then writes them out and reads each difficulty's stats from
 * MtypeTjManager under "type_level" keys. If setMtype has not been called first, resumeData
 * changes nothing.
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

/**
 * 记录最佳、最后成绩、三个难度的数据视图
 */
public class AllXlDataView_BestCj_LastCj_ThreeNanDu extends BaseAllXlDataView {

    private String mStringMtype, mStringName, mStringNanDu1, mStringNanDu2, mStringNanDu3;
    //第1难度标识(难度差值)
    private String mStringDifferLevel1 = "0";
    /**
     * The three levels "0", "1" and "2" are each used both for the MtypeManager lookup and as the
     * suffix of the stats key.
     */
    private String mStringDifferLevel2 = "1";
    private String mStringDifferLevel3 = "2";

    private TextView mTextName, mTextNanDu1, mTextNanDu2, mTextNanDu3;//名称、难度
    private TextView mTextBestCj1, mTextBestCj2, mTextBestCj3;//最佳成绩
    private TextView mTextLastCj1, mTextLastCj2, mTextLastCj3;//最后成绩

    public AllXlDataView_BestCj_LastCj_ThreeNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_BestCj_LastCj_ThreeNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated and bound exactly once.
     */
    public AllXlDataView_BestCj_LastCj_ThreeNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        setClipChildren(false);

        // The layout is inflated with no parent; the match-parent params are supplied when it is
        // added below.
        View view = View.inflate(context, R.layout.view_baogao_bestcj_lastcj_3nandu, null);
        mTextName = (TextView) view.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) view.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = (TextView) view.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = (TextView) view.findViewById(R.id.tv_nandu3);

        mTextBestCj1 = (TextView) view.findViewById(R.id.tv_best_time1);
        mTextBestCj2 = (TextView) view.findViewById(R.id.tv_best_time2);
        mTextBestCj3 = (TextView) view.findViewById(R.id.tv_best_time3);

        mTextLastCj1 = (TextView) view.findViewById(R.id.tv_last_time1);
        mTextLastCj2 = (TextView) view.findViewById(R.id.tv_last_time2);
        mTextLastCj3 = (TextView) view.findViewById(R.id.tv_last_time3);

        // The inflated layout fills this view and becomes its only added content.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Stores the type and looks up the name and labels, without touching any TextView. resumeData
     * must follow for them to appear.
     */
    public void setMtype(String mtype) {
        mStringMtype = mtype;
        //名称
        MtypeBean mtypeBeanVOIPCard1 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel1);
        // The name is taken from the level "0" entry only. Each lookup is assumed to return a
        // bean, since the result is dereferenced at once.
        mStringName = mtypeBeanVOIPCard1.getName();
        //难度
        mStringNanDu1 = mtypeBeanVOIPCard1.getNandu();
        MtypeBean mtypeBeanVOIPCard2 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel2);
        mStringNanDu2 = mtypeBeanVOIPCard2.getNandu();
        MtypeBean mtypeBeanVOIPCard3 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel3);
        mStringNanDu3 = mtypeBeanVOIPCard3.getNandu();
    }

    @Override
    public void resumeData() {
        // If any cached string is null or empty, the whole update is skipped and the views keep
        // their previous text.
        if (!TextUtils.isEmpty(mStringMtype) && !TextUtils.isEmpty(mStringName) && !TextUtils.isEmpty(mStringNanDu1)
                && !TextUtils.isEmpty(mStringNanDu2) && !TextUtils.isEmpty(mStringNanDu3)) {
            //名称
            mTextName.setText(mStringName);
            //难度
            mTextNanDu1.setText(mStringNanDu1);
            mTextNanDu2.setText(mStringNanDu2);
            mTextNanDu3.setText(mStringNanDu3);
            //第1难度
            //获取最佳成绩
            String key1 = mStringMtype + "_" + mStringDifferLevel1;
            // For a type "X", the keys are "X_0", "X_1" and "X_2". They must match the keys the
            // stats were saved under.
            MtypeTjBean mtypeBossTj1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key1);
            long bestTime1 = mtypeBossTj1.getBest_cj();
            if (bestTime1 > 0) {
                // Integer division by 1000 truncates the value before formatting, so 65432 is
                // shown as 65 seconds. Zero or a negative value shows "--".
                mTextBestCj1.setText(Time2StringUtil.second2TimeSecond(bestTime1 / 1000));
            } else {
                mTextBestCj1.setText("--");
            }
            //获取最后成绩
            long lastTime1 = mtypeBossTj1.getLast_cj();
            if (lastTime1 > 0) {
                mTextLastCj1.setText(Time2StringUtil.second2TimeSecond(lastTime1 / 1000));
            } else {
                mTextLastCj1.setText("--");
            }
            //第2难度
            //获取最佳成绩
            String key2 = mStringMtype + "_" + mStringDifferLevel2;
            MtypeTjBean mtypeBossTj2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key2);
            long bestTime2 = mtypeBossTj2.getBest_cj();
            if (bestTime2 > 0) {
                mTextBestCj2.setText(Time2StringUtil.second2TimeSecond(bestTime2 / 1000));
            } else {
                mTextBestCj2.setText("--");
            }
            //获取最后成绩
            long lastTime2 = mtypeBossTj2.getLast_cj();
            if (lastTime2 > 0) {
                mTextLastCj2.setText(Time2StringUtil.second2TimeSecond(lastTime2 / 1000));
            } else {
                mTextLastCj2.setText("--");
            }
            //第3难度
            //获取最佳成绩
            String key3 = mStringMtype + "_" + mStringDifferLevel3;
            MtypeTjBean mtypeBossTj3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key3);
            long bestTime3 = mtypeBossTj3.getBest_cj();
            if (bestTime3 > 0) {
                mTextBestCj3.setText(Time2StringUtil.second2TimeSecond(bestTime3 / 1000));
            } else {
                mTextBestCj3.setText("--");
            }
            //获取最后成绩
            long lastTime3 = mtypeBossTj3.getLast_cj();
            // The last result is judged on its own, separately from the best result.
            if (lastTime3 > 0) {
                mTextLastCj3.setText(Time2StringUtil.second2TimeSecond(lastTime3 / 1000));
            } else {
                mTextLastCj3.setText("--");
            }
        }
    }

}
