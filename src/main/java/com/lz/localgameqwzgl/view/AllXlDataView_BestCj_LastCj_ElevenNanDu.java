/*
 * Shows one training type's name, its eleven difficulty labels, and a best and last result for
 * each difficulty. setMtype only reads the name and labels from MtypeManager and caches them as
 * strings. resumeData does all the drawing: it writes the cached strings into the inflated layout,
 * then reads the stored stats for each difficulty from MtypeTjManager. Callers must call setMtype
 * before resumeData, or resumeData leaves the views blank. Calling resumeData again re-reads the
 * stats, so it can be used to refresh after new results are saved.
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
 * 记录最佳、最后成绩、十一个难度的数据视图
 */
public class AllXlDataView_BestCj_LastCj_ElevenNanDu extends BaseAllXlDataView {

    /**
     * Cached by setMtype and read by resumeData: the type key, the display name, and the label for
     * each of the eleven difficulties.
     */
    private String mStringMtype,
            mStringName, mStringNanDu1, mStringNanDu2, mStringNanDu3, mStringNanDu4, mStringNanDu5,
            mStringNanDu6, mStringNanDu7, mStringNanDu8, mStringNanDu9, mStringNanDu10, mStringNanDu11;

    //第1难度标识(难度差值)
    private String mStringDifferLevel1 = "0";
    /**
     * The eleven values run from "0" to "10", always one less than the field's index. Each value
     * has two uses: it is the level passed to MtypeManager.getMtypeBeanByDifferLevel, and it is
     * the suffix of the stats key built in resumeData.
     */
    private String mStringDifferLevel2 = "1";
    private String mStringDifferLevel3 = "2";
    private String mStringDifferLevel4 = "3";
    private String mStringDifferLevel5 = "4";
    private String mStringDifferLevel6 = "5";
    private String mStringDifferLevel7 = "6";
    private String mStringDifferLevel8 = "7";
    private String mStringDifferLevel9 = "8";
    private String mStringDifferLevel10 = "9";
    private String mStringDifferLevel11 = "10";

    /**
     * TextView n in each of these three groups belongs to mStringDifferLevel n. All are bound once
     * in initView and stay fixed for the life of the view.
     */
    private TextView mTextName, mTextNanDu1, mTextNanDu2, mTextNanDu3, mTextNanDu4, mTextNanDu5, mTextNanDu6,
            mTextNanDu7, mTextNanDu8, mTextNanDu9, mTextNanDu10, mTextNanDu11;//名称、难度
    private TextView mTextBestCj1, mTextBestCj2, mTextBestCj3, mTextBestCj4, mTextBestCj5, mTextBestCj6,
            mTextBestCj7, mTextBestCj8, mTextBestCj9, mTextBestCj10, mTextBestCj11;//最佳成绩
    private TextView mTextLastCj1, mTextLastCj2, mTextLastCj3, mTextLastCj4, mTextLastCj5, mTextLastCj6,
            mTextLastCj7, mTextLastCj8, mTextLastCj9, mTextLastCj10, mTextLastCj11;//最后成绩

    /**
     * Every constructor chains down to the three-argument one, so initView runs exactly once,
     * whichever constructor the framework or code uses.
     */
    public AllXlDataView_BestCj_LastCj_ElevenNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_BestCj_LastCj_ElevenNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The base view must be built before initView can add children to it.
     */
    public AllXlDataView_BestCj_LastCj_ElevenNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Turning off clipping lets the inflated children draw outside this view's bounds.
        setClipChildren(false);

        // The layout is inflated without a parent, so the root's layout params from the XML are
        // not applied; the addView call below supplies them instead.
        View view = View.inflate(context, R.layout.view_baogao_bestcj_lastcj_11nandu, null);
        mTextName = (TextView) view.findViewById(R.id.tv_name);
        mTextNanDu1 = (TextView) view.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = (TextView) view.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = (TextView) view.findViewById(R.id.tv_nandu3);
        mTextNanDu4 = (TextView) view.findViewById(R.id.tv_nandu4);
        mTextNanDu5 = (TextView) view.findViewById(R.id.tv_nandu5);
        mTextNanDu6 = (TextView) view.findViewById(R.id.tv_nandu6);
        mTextNanDu7 = (TextView) view.findViewById(R.id.tv_nandu7);
        mTextNanDu8 = (TextView) view.findViewById(R.id.tv_nandu8);
        mTextNanDu9 = (TextView) view.findViewById(R.id.tv_nandu9);
        mTextNanDu10 = (TextView) view.findViewById(R.id.tv_nandu10);
        mTextNanDu11 = (TextView) view.findViewById(R.id.tv_nandu11);

        mTextBestCj1 = (TextView) view.findViewById(R.id.tv_best_time1);
        mTextBestCj2 = (TextView) view.findViewById(R.id.tv_best_time2);
        mTextBestCj3 = (TextView) view.findViewById(R.id.tv_best_time3);
        mTextBestCj4 = (TextView) view.findViewById(R.id.tv_best_time4);
        mTextBestCj5 = (TextView) view.findViewById(R.id.tv_best_time5);
        mTextBestCj6 = (TextView) view.findViewById(R.id.tv_best_time6);
        mTextBestCj7 = (TextView) view.findViewById(R.id.tv_best_time7);
        mTextBestCj8 = (TextView) view.findViewById(R.id.tv_best_time8);
        mTextBestCj9 = (TextView) view.findViewById(R.id.tv_best_time9);
        mTextBestCj10 = (TextView) view.findViewById(R.id.tv_best_time10);
        mTextBestCj11 = (TextView) view.findViewById(R.id.tv_best_time11);

        mTextLastCj1 = (TextView) view.findViewById(R.id.tv_last_time1);
        mTextLastCj2 = (TextView) view.findViewById(R.id.tv_last_time2);
        mTextLastCj3 = (TextView) view.findViewById(R.id.tv_last_time3);
        mTextLastCj4 = (TextView) view.findViewById(R.id.tv_last_time4);
        mTextLastCj5 = (TextView) view.findViewById(R.id.tv_last_time5);
        mTextLastCj6 = (TextView) view.findViewById(R.id.tv_last_time6);
        mTextLastCj7 = (TextView) view.findViewById(R.id.tv_last_time7);
        mTextLastCj8 = (TextView) view.findViewById(R.id.tv_last_time8);
        mTextLastCj9 = (TextView) view.findViewById(R.id.tv_last_time9);
        mTextLastCj10 = (TextView) view.findViewById(R.id.tv_last_time10);
        mTextLastCj11 = (TextView) view.findViewById(R.id.tv_last_time11);

        // The inflated layout fills this view in both directions and is its content.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置类型
     *
     * @param mtype 类型
     */
    public void setMtype(String mtype) {
        // Only caches strings and does not touch any TextView. The display changes only on the
        // next resumeData call.
        mStringMtype = mtype;
        //名称
        MtypeBean mtypeBeanVOIPCard1 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel1);
        // The name comes only from the level "0" entry. This and every lookup below assume a bean
        // is returned for the type at each level "0" to "10", since the result is dereferenced at
        // once.
        mStringName = mtypeBeanVOIPCard1.getName();
        //难度
        mStringNanDu1 = mtypeBeanVOIPCard1.getNandu();
        // Difficulty labels 2 to 11 come from separate lookups at levels "1" to "10". Only each
        // label is kept from these beans.
        MtypeBean mtypeBeanVOIPCard2 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel2);
        mStringNanDu2 = mtypeBeanVOIPCard2.getNandu();
        MtypeBean mtypeBeanVOIPCard3 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel3);
        mStringNanDu3 = mtypeBeanVOIPCard3.getNandu();
        MtypeBean mtypeBeanVOIPCard4 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel4);
        mStringNanDu4 = mtypeBeanVOIPCard4.getNandu();
        MtypeBean mtypeBeanVOIPCard5 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel5);
        mStringNanDu5 = mtypeBeanVOIPCard5.getNandu();
        MtypeBean mtypeBeanVOIPCard6 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel6);
        mStringNanDu6 = mtypeBeanVOIPCard6.getNandu();
        MtypeBean mtypeBeanVOIPCard7 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel7);
        mStringNanDu7 = mtypeBeanVOIPCard7.getNandu();
        MtypeBean mtypeBeanVOIPCard8 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel8);
        mStringNanDu8 = mtypeBeanVOIPCard8.getNandu();
        MtypeBean mtypeBeanVOIPCard9 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel9);
        mStringNanDu9 = mtypeBeanVOIPCard9.getNandu();
        MtypeBean mtypeBeanVOIPCard10 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel10);
        mStringNanDu10 = mtypeBeanVOIPCard10.getNandu();
        MtypeBean mtypeBeanVOIPCard11 = MtypeManager.getMtypeBeanByDifferLevel(mtype, mStringDifferLevel11);
        mStringNanDu11 = mtypeBeanVOIPCard11.getNandu();
    }

    /**
     * Does nothing unless the type, the name and all eleven labels are non-empty, meaning null or
     * "" for TextUtils.isEmpty. If setMtype was never called, or any label lookup gave an empty
     * value, every TextView keeps its previous text.
     */
    @Override
    public void resumeData() {
        if (!TextUtils.isEmpty(mStringMtype) && !TextUtils.isEmpty(mStringName) && !TextUtils.isEmpty(mStringNanDu1)
                && !TextUtils.isEmpty(mStringNanDu2) && !TextUtils.isEmpty(mStringNanDu3)
                && !TextUtils.isEmpty(mStringNanDu4) && !TextUtils.isEmpty(mStringNanDu5)
                && !TextUtils.isEmpty(mStringNanDu6) && !TextUtils.isEmpty(mStringNanDu7)
                && !TextUtils.isEmpty(mStringNanDu8) && !TextUtils.isEmpty(mStringNanDu9)
                && !TextUtils.isEmpty(mStringNanDu10) && !TextUtils.isEmpty(mStringNanDu11)) {
            //名称
            mTextName.setText(mStringName);
            //难度
            mTextNanDu1.setText(mStringNanDu1);
            mTextNanDu2.setText(mStringNanDu2);
            mTextNanDu3.setText(mStringNanDu3);
            mTextNanDu4.setText(mStringNanDu4);
            mTextNanDu5.setText(mStringNanDu5);
            mTextNanDu6.setText(mStringNanDu6);
            mTextNanDu7.setText(mStringNanDu7);
            mTextNanDu8.setText(mStringNanDu8);
            mTextNanDu9.setText(mStringNanDu9);
            mTextNanDu10.setText(mStringNanDu10);
            mTextNanDu11.setText(mStringNanDu11);
            //第1难度
            //获取最佳成绩
            String key1 = mStringMtype + "_" + mStringDifferLevel1;
            // The stats key is the type, an underscore and the level; for a type "X" this one is
            // "X_0". It must match the key used wherever results are stored. The manager is
            // fetched again for each difficulty.
            MtypeTjBean mtypeBossTj1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key1);
            long bestTime1 = mtypeBossTj1.getBest_cj();
            // Only a positive best result is shown as a time. Zero or a negative value falls
            // through to the placeholder.
            if (bestTime1 > 0) {
                // Integer division by 1000 drops the remainder before the value is formatted as
                // seconds, so 65432 becomes 65.
                mTextBestCj1.setText(Time2StringUtil.second2TimeSecond(bestTime1 / 1000));
            } else {
                // "--" marks a difficulty with no positive recorded best result.
                mTextBestCj1.setText("--");
            }
            //获取最后成绩
            long lastTime1 = mtypeBossTj1.getLast_cj();
            // The last result is checked on its own, so one difficulty can show a best time with a
            // "--" last result, or the other way round.
            if (lastTime1 > 0) {
                mTextLastCj1.setText(Time2StringUtil.second2TimeSecond(lastTime1 / 1000));
            } else {
                mTextLastCj1.setText("--");
            }
            //第2难度
            //获取最佳成绩
            String key2 = mStringMtype + "_" + mStringDifferLevel2;
            // Difficulties 2 to 10 repeat the same steps with keys ending "_1" to "_9" and their
            // own pair of TextViews.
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
            if (lastTime3 > 0) {
                mTextLastCj3.setText(Time2StringUtil.second2TimeSecond(lastTime3 / 1000));
            } else {
                mTextLastCj3.setText("--");
            }
            //第4难度
            //获取最佳成绩
            String key4 = mStringMtype + "_" + mStringDifferLevel4;
            MtypeTjBean mtypeBossTj4 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key4);
            long bestTime4 = mtypeBossTj4.getBest_cj();
            if (bestTime4 > 0) {
                mTextBestCj4.setText(Time2StringUtil.second2TimeSecond(bestTime4 / 1000));
            } else {
                mTextBestCj4.setText("--");
            }
            //获取最后成绩
            long lastTime4 = mtypeBossTj4.getLast_cj();
            if (lastTime4 > 0) {
                mTextLastCj4.setText(Time2StringUtil.second2TimeSecond(lastTime4 / 1000));
            } else {
                mTextLastCj4.setText("--");
            }
            //第5难度
            //获取最佳成绩
            String key5 = mStringMtype + "_" + mStringDifferLevel5;
            MtypeTjBean mtypeBossTj5 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key5);
            long bestTime5 = mtypeBossTj5.getBest_cj();
            if (bestTime5 > 0) {
                mTextBestCj5.setText(Time2StringUtil.second2TimeSecond(bestTime5 / 1000));
            } else {
                mTextBestCj5.setText("--");
            }
            //获取最后成绩
            long lastTime5 = mtypeBossTj5.getLast_cj();
            if (lastTime5 > 0) {
                mTextLastCj5.setText(Time2StringUtil.second2TimeSecond(lastTime5 / 1000));
            } else {
                mTextLastCj5.setText("--");
            }
            //第6难度
            //获取最佳成绩
            String key6 = mStringMtype + "_" + mStringDifferLevel6;
            MtypeTjBean mtypeBossTj6 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key6);
            long bestTime6 = mtypeBossTj6.getBest_cj();
            if (bestTime6 > 0) {
                mTextBestCj6.setText(Time2StringUtil.second2TimeSecond(bestTime6 / 1000));
            } else {
                mTextBestCj6.setText("--");
            }
            //获取最后成绩
            long lastTime6 = mtypeBossTj6.getLast_cj();
            if (lastTime6 > 0) {
                mTextLastCj6.setText(Time2StringUtil.second2TimeSecond(lastTime6 / 1000));
            } else {
                mTextLastCj6.setText("--");
            }
            //第7难度
            //获取最佳成绩
            String key7 = mStringMtype + "_" + mStringDifferLevel7;
            MtypeTjBean mtypeBossTj7 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key7);
            long bestTime7 = mtypeBossTj7.getBest_cj();
            if (bestTime7 > 0) {
                mTextBestCj7.setText(Time2StringUtil.second2TimeSecond(bestTime7 / 1000));
            } else {
                mTextBestCj7.setText("--");
            }
            //获取最后成绩
            long lastTime7 = mtypeBossTj7.getLast_cj();
            if (lastTime7 > 0) {
                mTextLastCj7.setText(Time2StringUtil.second2TimeSecond(lastTime7 / 1000));
            } else {
                mTextLastCj7.setText("--");
            }
            //第8难度
            //获取最佳成绩
            String key8 = mStringMtype + "_" + mStringDifferLevel8;
            MtypeTjBean mtypeBossTj8 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key8);
            long bestTime8 = mtypeBossTj8.getBest_cj();
            if (bestTime8 > 0) {
                mTextBestCj8.setText(Time2StringUtil.second2TimeSecond(bestTime8 / 1000));
            } else {
                mTextBestCj8.setText("--");
            }
            //获取最后成绩
            long lastTime8 = mtypeBossTj8.getLast_cj();
            if (lastTime8 > 0) {
                mTextLastCj8.setText(Time2StringUtil.second2TimeSecond(lastTime8 / 1000));
            } else {
                mTextLastCj8.setText("--");
            }
            //第9难度
            //获取最佳成绩
            String key9 = mStringMtype + "_" + mStringDifferLevel9;
            MtypeTjBean mtypeBossTj9 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key9);
            long bestTime9 = mtypeBossTj9.getBest_cj();
            if (bestTime9 > 0) {
                mTextBestCj9.setText(Time2StringUtil.second2TimeSecond(bestTime9 / 1000));
            } else {
                mTextBestCj9.setText("--");
            }
            //获取最后成绩
            long lastTime9 = mtypeBossTj9.getLast_cj();
            if (lastTime9 > 0) {
                mTextLastCj9.setText(Time2StringUtil.second2TimeSecond(lastTime9 / 1000));
            } else {
                mTextLastCj9.setText("--");
            }
            //第10难度
            //获取最佳成绩
            String key10 = mStringMtype + "_" + mStringDifferLevel10;
            MtypeTjBean mtypeBossTj10 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key10);
            long bestTime10 = mtypeBossTj10.getBest_cj();
            if (bestTime10 > 0) {
                mTextBestCj10.setText(Time2StringUtil.second2TimeSecond(bestTime10 / 1000));
            } else {
                mTextBestCj10.setText("--");
            }
            //获取最后成绩
            long lastTime10 = mtypeBossTj10.getLast_cj();
            if (lastTime10 > 0) {
                mTextLastCj10.setText(Time2StringUtil.second2TimeSecond(lastTime10 / 1000));
            } else {
                mTextLastCj10.setText("--");
            }
            //第11难度
            //获取最佳成绩
            String key11 = mStringMtype + "_" + mStringDifferLevel11;
            // The last difficulty uses level "10", so for type "X" the key is "X_10".
            MtypeTjBean mtypeBossTj11 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(key11);
            long bestTime11 = mtypeBossTj11.getBest_cj();
            if (bestTime11 > 0) {
                // Same conversion as the other rows, for example 120999 becomes 120 seconds.
                mTextBestCj11.setText(Time2StringUtil.second2TimeSecond(bestTime11 / 1000));
            } else {
                mTextBestCj11.setText("--");
            }
            //获取最后成绩
            long lastTime11 = mtypeBossTj11.getLast_cj();
            if (lastTime11 > 0) {
                mTextLastCj11.setText(Time2StringUtil.second2TimeSecond(lastTime11 / 1000));
            } else {
                // After this row, all twenty-two result TextViews have been set to either a time
                // or "--".
                mTextLastCj11.setText("--");
            }
        }
    }

}
