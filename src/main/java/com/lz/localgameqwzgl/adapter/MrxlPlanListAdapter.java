/*
 * Binds one training-plan row and its click action. The row's icon, name and tags come from the
 * MtypeBean found by the plan's mtype and difflevel. Three states drive the look: a VIP plan the
 * user may not use gets an overlay and a VIP icon; a finished plan gets a highlight colour and its
 * score with tags hidden; any other plan gets the plain background with tags. Tag views inside the
 * container are reused across binds and created only when more are needed. A click shows a message
 * for the locked and finished states, and otherwise opens MrxlActivity with the whole list and the
 * clicked plan.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.MrxlActivity;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.utils.UserAccountUtil;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.lz.localgameqwzgl.view.FitSizeTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class MrxlPlanListAdapter extends CommonAdapter<PlanListItemBean> {
    public MrxlPlanListAdapter(Context context, int layoutId, List<PlanListItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PlanListItemBean planListItemBean, int position) {
        String mtype = planListItemBean.getMtype();
        String difflevel = planListItemBean.getDifflevel();
        planListItemBean.getLv();
        long cj_time_mil = planListItemBean.getCj_time_mil();
        boolean isFinish = planListItemBean.isFinish();
        boolean isVipPlan = planListItemBean.isVipPlan();
        MtypeBean mtypeBean = MtypeManager.getMtypeBeanByDifferLevel(mtype, difflevel);
        //类型
        ImageView ivMtypeIcon = holder.getView(R.id.iv_mtype_icon);
        GlideUtil.loadCircleBitmap(mContext, ivMtypeIcon, mtypeBean.getImg_s());
        //名字
        holder.setText(R.id.tv_name, mtypeBean.getName());

        FitSizeFrameLayout flItem = holder.getView(R.id.fl_item);
        ImageView ivStatusIcon = holder.getView(R.id.iv_status_icon);
        TextView tvCj = holder.getView(R.id.tv_cj);
        LinearLayout llTagContainer = holder.getView(R.id.ll_tag_container);
        // childCount is read before any tags are added, and every existing tag view is hidden
        // first, so a recycled row shows no tags left over from an earlier item.
        int childCount = llTagContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llTagContainer.getChildAt(i);
            childAt.setVisibility(View.GONE);
        }

        View viewZhezhao = holder.getView(R.id.view_zhezhao);
        boolean hasTag = true;
        if (isVipPlan && !UserAccountUtil.canUseVip(mContext)) {
            viewZhezhao.setVisibility(View.VISIBLE);
            flItem.setBackgroundColor(Color.parseColor("#e4f4fe"));
            ivStatusIcon.setImageResource(R.mipmap.mrxl_vip);
            tvCj.setText("");
            // Locked and unfinished plans show tags; only the finished branch leaves them hidden.
            hasTag = true;
        } else {
            viewZhezhao.setVisibility(View.GONE);
            if (isFinish) {
                flItem.setBackgroundColor(Color.parseColor("#6cdaff"));
                ivStatusIcon.setImageResource(R.mipmap.mrxl_wc);
                // The score is stored in milliseconds and truncated to whole seconds before
                // formatting: 65432 ms becomes 65 s.
                tvCj.setText("成绩  " + Time2StringUtil.second2TimeSecond(cj_time_mil / 1000));
                hasTag = false;
            } else {
                flItem.setBackgroundColor(Color.parseColor("#e4f4fe"));
                ivStatusIcon.setImageResource(R.mipmap.mrxl_jr);
                tvCj.setText("");
                hasTag = true;
            }
        }


        //tag
        if (hasTag) {
            String tag = mtypeBean.getTag();
            // Tags are the comma-separated parts of the tag string, so "a,b,c" gives three tags.
            String[] split = tag.split(",");
            List<Integer> tagColors = mtypeBean.getTagColors();
            for (int i = 0; i < split.length; i++) {
                String name = split[i];
                // Colours repeat when there are more tags than colours: with two colours, the
                // third tag uses the first.
                int color = tagColors.get(i % tagColors.size());
                FitSizeTextView tvTagItem;
                LinearLayout.LayoutParams layoutParams;
                // Existing children are reused by index. Beyond childCount a new tag view is
                // appended with wrapped width and 18 dp height; the first new view lands at index
                // childCount, so indices stay aligned.
                if (i < childCount) {
                    tvTagItem = (FitSizeTextView) llTagContainer.getChildAt(i);
                    layoutParams = (LinearLayout.LayoutParams) tvTagItem.getLayoutParams();
                } else {
                    tvTagItem = new FitSizeTextView(mContext);
                    llTagContainer.addView(tvTagItem);
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(mContext, 18));
                }

                tvTagItem.setVisibility(View.VISIBLE);
                tvTagItem.setText(name);
                tvTagItem.setTextColor(Color.parseColor("#ffffff"));
                tvTagItem.setGravity(Gravity.CENTER);
                tvTagItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tvTagItem.setPadding(ScreenUtils.dp2px(mContext, 6), 0, ScreenUtils.dp2px(mContext, 6), 0);
                tvTagItem.setBackgroundColor(color);
                tvTagItem.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext, 4));

                // No gap before the first tag, and 8 dp before each later one.
                layoutParams.leftMargin = i == 0 ? 0 : ScreenUtils.dp2px(mContext, 8);
                tvTagItem.setLayoutParams(layoutParams);
            }
        }


        flItem.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // VIP access is checked again at click time, while isVipPlan and isFinish keep the
                // values they had when the row was bound.
                if (isVipPlan && !UserAccountUtil.canUseVip(mContext)) {
                    ToastUtils.showShortToast("请先升级VIP训练计划");
                } else if (isFinish) {
                    ToastUtils.showShortToast("该训练已完成");
                } else {
                    Intent intent = new Intent(mContext, MrxlActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole adapter list goes under "all_plan" and the clicked item under
                    // "current_plan"; the cast to Serializable throws if the list type does not
                    // implement it.
                    bundle.putSerializable("all_plan", (Serializable) getDatas());
                    intent.putExtras(bundle);
                    intent.putExtra("current_plan", planListItemBean);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
