/*
 * Fills one rank row: the rank text, a circular avatar loaded from the URL-decoded headurl, the
 * nickname URL-decoded and then passed through UnicodeUtil, and the time formatted from seconds.
 * Each empty field clears its view, so a recycled row shows nothing from a previous item.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.RankBean;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UnicodeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.List;

public class RankListAdapter extends CommonAdapter<RankBean.ItemsBean> {
    public RankListAdapter(Context context, int layoutId, List<RankBean.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RankBean.ItemsBean itemsBean, int position) {
        String rank = itemsBean.getRank();
        TextView tvRank = holder.getView(R.id.tv_rank);
        if(!TextUtils.isEmpty(rank)){
            tvRank.setText(rank);
        }else {
            tvRank.setText("");
        }
        ImageView ivHead = holder.getView(R.id.iv_head);
        String headurl = itemsBean.getHeadurl();
        if(!TextUtils.isEmpty(headurl)){
            // URLDecoder.decode without a charset argument uses the platform default encoding.
            GlideUtil.loadCircleBitmap(mContext,ivHead, URLDecoder.decode(headurl));
        }else {
            ivHead.setImageDrawable(null);
        }
        String nickname = itemsBean.getNickname();
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        if(!TextUtils.isEmpty(nickname)){
            tvNickname.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
        }else {
            tvNickname.setText("");
        }
        String timesec = itemsBean.getTimesec();
        TextView tvTime = holder.getView(R.id.tv_time);
        if(!TextUtils.isEmpty(timesec)){
            // timesec is parsed as a whole number of seconds. If parsing fails, the stack trace is
            // printed and tvTime keeps whatever text it already had.
            try {
                tvTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(timesec)));
            }catch (Exception e){e.printStackTrace();}
        }else {
            tvTime.setText("");
        }
    }
}
