/*
 * Shows a report for one mtype across difficulty levels "0", "1" and "2": a name, three nandu
 * labels, and for each level the right count, wrong count and right-rate percentage. setMtype
 * looks up the name and labels through MtypeManager and caches them in fields. resumeData then
 * writes them to the inflated views and reads each level's stats from MtypeTjManager under the key
 * mtype + "_" + level. setMtype must run before resumeData, or resumeData changes nothing.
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

public class AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu extends BaseAllXlDataView {
    private String mStringMtype;
    private String mStringName;
    private String mStringNanDu1;
    private String mStringNanDu2;
    private String mStringNanDu3;

    /**
     * Each level code is used twice: as the differ-level argument to MtypeManager and as the
     * suffix of the stats key, which keeps both lookups for one column on the same level.
     */
    private String mStringDifferLevel1 = "0";
    private String mStringDifferLevel2 = "1";
    private String mStringDifferLevel3 = "2";

    private TextView mTextName;
    private TextView mTextNanDu1;
    private TextView mTextNanDu2;
    private TextView mTextNanDu3;
    private TextView mTextRightCnt1;
    private TextView mTextRightCnt2;
    private TextView mTextRightCnt3;
    private TextView mTextWrongCnt1;
    private TextView mTextWrongCnt2;
    private TextView mTextWrongCnt3;
    private TextView mTextRate1;
    private TextView mTextRate2;
    private TextView mTextRate3;

    public AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu(Context context) {
        this(context, null);
    }

    public AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllXlDataView_RightCnt_WrongCnt_Rate_ThreeNanDu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with no parent, binds every TextView by id, then adds the root so it
     * fills this view; children are not clipped to their bounds.
     */
    private void initView(Context context) {
        setClipChildren(false);
        View root = View.inflate(context, R.layout.view_baogao_rightcnt_wrongcnt_rate_3nandu, null);
        mTextName = root.findViewById(R.id.tv_name);
        mTextNanDu1 = root.findViewById(R.id.tv_nandu1);
        mTextNanDu2 = root.findViewById(R.id.tv_nandu2);
        mTextNanDu3 = root.findViewById(R.id.tv_nandu3);
        mTextRightCnt1 = root.findViewById(R.id.tv_right_cnt1);
        mTextRightCnt2 = root.findViewById(R.id.tv_right_cnt2);
        mTextRightCnt3 = root.findViewById(R.id.tv_right_cnt3);
        mTextWrongCnt1 = root.findViewById(R.id.tv_wrong_cnt1);
        mTextWrongCnt2 = root.findViewById(R.id.tv_wrong_cnt2);
        mTextWrongCnt3 = root.findViewById(R.id.tv_wrong_cnt3);
        mTextRate1 = root.findViewById(R.id.tv_rate1);
        mTextRate2 = root.findViewById(R.id.tv_rate2);
        mTextRate3 = root.findViewById(R.id.tv_rate3);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Only the level "0" bean supplies the name; the other two supply just their nandu label. Each
     * result is used directly, so a bean must come back for all three levels of the given mtype.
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
    }

    @Override
    public void resumeData() {
        // A null or empty mtype, name or label, as before setMtype has run, skips the whole
        // refresh and leaves every view with its previous text.
        if (TextUtils.isEmpty(mStringMtype) || TextUtils.isEmpty(mStringName) || TextUtils.isEmpty(mStringNanDu1) || TextUtils.isEmpty(mStringNanDu2) || TextUtils.isEmpty(mStringNanDu3)) {
            return;
        }

        mTextName.setText(mStringName);
        mTextNanDu1.setText(mStringNanDu1);
        mTextNanDu2.setText(mStringNanDu2);
        mTextNanDu3.setText(mStringNanDu3);

        // With level "0" the stats key is the mtype followed by "_0".
        String mtype_value_1 = mStringMtype + "_" + mStringDifferLevel1;
        MtypeTjBean mtypeTjBean1 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_1);
        int rightCnt1 = mtypeTjBean1.getRight_cnt();
        // A count of 0 or less shows "--" instead of a number.
        if (rightCnt1 > 0) {
            mTextRightCnt1.setText(rightCnt1 + "");
        } else {
            mTextRightCnt1.setText("--");
        }

        long wrongCnt1 = mtypeTjBean1.getWrong_cnt();
        if (wrongCnt1 > 0) {
            mTextWrongCnt1.setText(wrongCnt1 + "");
        } else {
            mTextWrongCnt1.setText("--");
        }

        // The rate is right / (right + wrong), scaled to a percent and truncated by the int cast:
        // right 2 and wrong 1 give 0.666…, then 66.66, shown as "66%". With right 0 and wrong 5,
        // the right cell shows "--" but the rate shows "0%". When both are zero the rate shows
        // "--", which also avoids dividing by zero.
        long all1 = rightCnt1 + wrongCnt1;
        if (all1 > 0) {
            float ddRate = (rightCnt1 * 1.0f) / all1;
            mTextRate1.setText(((int) (100 * ddRate)) + "%");
        } else {
            mTextRate1.setText("--");
        }

        // Same steps as level "0", using key mtype + "_1" and the second column of views.
        String mtype_value_2 = mStringMtype + "_" + mStringDifferLevel2;
        MtypeTjBean mtypeTjBean2 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_2);
        int rightCnt2 = mtypeTjBean2.getRight_cnt();
        if (rightCnt2 > 0) {
            mTextRightCnt2.setText(rightCnt2 + "");
        } else {
            mTextRightCnt2.setText("--");
        }

        long wrongCnt2 = mtypeTjBean2.getWrong_cnt();
        if (wrongCnt2 > 0) {
            mTextWrongCnt2.setText(wrongCnt2 + "");
        } else {
            mTextWrongCnt2.setText("--");
        }

        long all2 = rightCnt2 + wrongCnt2;
        if (all2 > 0) {
            float ddRate = (rightCnt2 * 1.0f) / all2;
            mTextRate2.setText(((int) (100 * ddRate)) + "%");
        } else {
            mTextRate2.setText("--");
        }

        // Third column, key mtype + "_2", with the same rules as above.
        String mtype_value_3 = mStringMtype + "_" + mStringDifferLevel3;
        MtypeTjBean mtypeTjBean3 = MtypeTjManager.getInstance(getContext()).getMtypeTjData(mtype_value_3);
        int rightCnt3 = mtypeTjBean3.getRight_cnt();
        if (rightCnt3 > 0) {
            mTextRightCnt3.setText(rightCnt3 + "");
        } else {
            mTextRightCnt3.setText("--");
        }

        long wrongCnt3 = mtypeTjBean3.getWrong_cnt();
        if (wrongCnt3 > 0) {
            mTextWrongCnt3.setText(wrongCnt3 + "");
        } else {
            mTextWrongCnt3.setText("--");
        }

        long all3 = rightCnt3 + wrongCnt3;
        if (all3 > 0) {
            float ddRate = (rightCnt3 * 1.0f) / all3;
            mTextRate3.setText(((int) (100 * ddRate)) + "%");
        } else {
            mTextRate3.setText("--");
        }
    }
}
