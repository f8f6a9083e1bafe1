/*
 * Lays out one page of level cells per adapter item inside a FrameLayout, placing each cell by
 * absolute margins computed from its index, the column count, the cell size and the two gaps.
 * Children are reused across binds: all are hidden first, then one per item is repositioned and
 * shown, inflating new ones only when the page needs more. Blank cells are hidden. Locked cells
 * show a lock and ignore taps. Open cells pass their level to the listener and are colored by
 * whether they equal the max level, have a time, or neither.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.view.FitSizeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WanFaLevelAdapter extends CommonAdapter<List<SelectLevelBean.ItemsBean>> {
    private int mIntLevelCols;//列
    private int mIntLevelJianJu;//间距
    private int mIntLevelGridSize;//格子大小
    private int mIntLevelTopMargin;//上下间距
    /**
     * Compared as text with each item's lv; left at 0, no cell is highlighted unless some lv is
     * "0".
     */
    private int mIntUserMaxLevel;//最大关卡
    private IOnBtnClick iOnBtnClick;
    public void setUserMaxLevel(int userMaxLevel){
        mIntUserMaxLevel=userMaxLevel;
    }
    public WanFaLevelAdapter(Context context, int layoutId, List<List<SelectLevelBean.ItemsBean>> datas, int levelcols, int levelJianJu, int levelTopMargin, int levelGridSize,IOnBtnClick onBtnClick) {
        super(context, layoutId, datas);
        mIntLevelCols = levelcols;
        mIntLevelJianJu = levelJianJu;
        mIntLevelGridSize = levelGridSize;
        mIntLevelTopMargin = levelTopMargin;
        iOnBtnClick=onBtnClick;
    }

    @Override
    protected void convert(ViewHolder holder, List<SelectLevelBean.ItemsBean> listInfo, int i) {
        FrameLayout ll_level_container = (FrameLayout) holder.getView(R.id.ll_level_container);
        // Read before any inflating, so the hide loop and the reuse test both cover only children
        // from earlier binds; extra children beyond this page stay GONE.
        int childCount = ll_level_container.getChildCount();
        //将所有子view设置为不可见
        for (int mIntI = 0; mIntI < childCount; mIntI++) {
            View childAt = ll_level_container.getChildAt(mIntI);
            childAt.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams;
        View childAt;
        for (int mIntI = 0; mIntI < listInfo.size(); mIntI++) {
            //复用子view
            if (mIntI < childCount) {
                childAt = ll_level_container.getChildAt(mIntI);
                layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
            } else {
                // New children are appended in order, so child index keeps matching item index on
                // later binds.
                childAt = View.inflate(mContext, R.layout.view_level_grid, null);
                layoutParams = new FrameLayout.LayoutParams(mIntLevelGridSize, mIntLevelGridSize);
                ll_level_container.addView(childAt);
            }
            // mIntRow holds the column and mIntCol the row. Example with 4 columns, size 100, gaps
            // 10 and 20: index 6 gives column 2 and row 1, so margins 220 left and 120 top.
            int mIntRow = mIntI % mIntLevelCols;
            int mIntCol = mIntI / mIntLevelCols;
            layoutParams.leftMargin=mIntRow*(mIntLevelGridSize+mIntLevelJianJu);
            layoutParams.topMargin=mIntCol*(mIntLevelGridSize+mIntLevelTopMargin);
            childAt.setLayoutParams(layoutParams);
            FrameLayout fl_level = childAt.findViewById(R.id.fl_level);
            LayoutParamsUtil.setFrameLayoutParams(fl_level,mIntLevelGridSize,mIntLevelGridSize,null);
            FitSizeView view_bg = childAt.findViewById(R.id.view_bg);
            ImageView iv_lock = childAt.findViewById(R.id.iv_lock);
            TextView tv_number = childAt.findViewById(R.id.tv_level);
            final SelectLevelBean.ItemsBean itemsBean = listInfo.get(mIntI);
            boolean kongbai = itemsBean.isKongbai();
            if (kongbai){
                // A reused child loses its old click handler so a blank cell stays inert.
                childAt.setVisibility(View.INVISIBLE);
                fl_level.setOnClickListener(null);
            }else {
                childAt.setVisibility(View.VISIBLE);
                final String islock = itemsBean.getIslock();
                final String lv = itemsBean.getLv();
                final String timesec = itemsBean.getTimesec();
                // Captures this item's lock flag and level, so taps on a locked cell return before
                // reaching the listener.
                fl_level.setOnClickListener(new CustClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        if ("1".equals(islock)){
                            return;
                        }
                        if (iOnBtnClick!=null){
                            iOnBtnClick.onClick(lv);
                        }
                    }
                });
                if ("1".equals(islock)) {
                    view_bg.setBackgroundColor(Color.parseColor("#ffffff"));
                    tv_number.setText("");
                    iv_lock.setVisibility(View.VISIBLE);
                } else {
                    tv_number.setText(lv);
                    iv_lock.setVisibility(View.GONE);
                    // The max-level cell wins even when it has a time; next come cells with a
                    // time, then the rest.
                    if ((""+mIntUserMaxLevel).equals(lv)){
                        tv_number.setTextColor(Color.parseColor("#ffffff"));
                        view_bg.setBackgroundColor(Color.parseColor("#3e88cf"));
                    }else if (!TextUtils.isEmpty(timesec)) {
                        tv_number.setTextColor(Color.parseColor("#ffffff"));
                        view_bg.setBackgroundColor(Color.parseColor("#4eb7e7"));
                    } else {
                        tv_number.setTextColor(Color.parseColor("#eff2f5"));
                        view_bg.setBackgroundColor(Color.parseColor("#c0c7d0"));
                    }
                }
            }
        }
    }
}
