/*
 * Styles one day cell from its day_status and isFinishDk. Status 1 shows the character 今; any
 * other status shows the bean's num. For status 1 or 0, a finished day gets the same blue text,
 * light blue fill and matching stroke. When unfinished, status 1 keeps a white fill with a
 * brighter stroke, and status 0 gets grey text with a transparent fill and stroke. Any other
 * status gets dark text on transparent, whatever isFinishDk is.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Context;
import android.graphics.Color;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.DkReportBean;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.view.FitSizeTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DkReportAdapter extends CommonAdapter<DkReportBean> {

    public DkReportAdapter(Context context, int layoutId, List<DkReportBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DkReportBean dkReportBean, int position) {
        FitSizeTextView tvDate = holder.getView(R.id.tv_date);
        int dayStatus = dkReportBean.getDay_status();
        boolean isFinishDk = dkReportBean.isFinishDk();
        if(dayStatus==1){
            tvDate.setText("今");
            if(isFinishDk){
                tvDate.setTextColor(Color.parseColor("#1e6ab2"));
                tvDate.setBackgroundColor(Color.parseColor("#87daf6"));
                tvDate.setStroke(ScreenUtils.dp2px(mContext,2),Color.parseColor("#87daf6"));
            }else {
                tvDate.setTextColor(Color.parseColor("#455057"));
                tvDate.setBackgroundColor(Color.parseColor("#ffffff"));
                tvDate.setStroke(ScreenUtils.dp2px(mContext,2),Color.parseColor("#46d2fb"));
            }
        }else {
            tvDate.setText(dkReportBean.getNum());
            if(dayStatus==0){
                if(isFinishDk){
                    tvDate.setTextColor(Color.parseColor("#1e6ab2"));
                    tvDate.setBackgroundColor(Color.parseColor("#87daf6"));
                    tvDate.setStroke(ScreenUtils.dp2px(mContext,2),Color.parseColor("#87daf6"));
                }else {
                    tvDate.setTextColor(Color.parseColor("#afb8bf"));
                    // "#00000000" is fully transparent in ARGB, so with a transparent stroke as
                    // well the cell shows only its text.
                    tvDate.setBackgroundColor(Color.parseColor("#00000000"));

                    tvDate.setStroke(ScreenUtils.dp2px(mContext,2),Color.parseColor("#00000000"));
                }

            }else {
                tvDate.setTextColor(Color.parseColor("#455057"));
                tvDate.setBackgroundColor(Color.parseColor("#00000000"));
                tvDate.setStroke(ScreenUtils.dp2px(mContext,2),Color.parseColor("#00000000"));
            }
        }
    }
}
