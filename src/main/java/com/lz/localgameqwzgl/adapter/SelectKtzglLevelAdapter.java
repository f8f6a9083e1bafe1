/*
 * Binds level-selection cells for a four-column grid of SelectLevelBean.ItemsBean items, with
 * every size derived once in the constructor from the screen width. For each item, convert picks
 * one of three looks from islock, adunlock and timesec: locked, locked but unlockable by a
 * rewarded ad, or unlocked with an optional best time. A successful ad clears the "tl_kt" tili,
 * sends a form POST that unlocks the level on the server, and reports the ad action. A confirmed
 * unlock and taps on unlocked cells are forwarded to the IOnBtnClick given through setiOnBtnClick,
 * which may be null.
 */
package com.lz.localgameqwzgl.adapter;

import android.app.Activity;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class SelectKtzglLevelAdapter extends CommonAdapter<SelectLevelBean.ItemsBean> {

    /**
     * Receives the tapped level's lv from unlocked cells and "0" after a confirmed ad unlock;
     * every call is null-checked, so events are dropped until setiOnBtnClick is called.
     */
    private IOnBtnClick iOnBtnClick;


    private Activity mActivity;

    /**
     * These pixel sizes are computed only in the constructor and reused for every bind.
     */
    private int itemTopMargin;

    private int itemBottomMargin;
    private int itemWidth;
    private int itemHeight;
    private int itemLeftAndRightMargin;
    private int contentLeftAndRightMargin;

    public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
        this.iOnBtnClick = iOnBtnClick;
    }

    public SelectKtzglLevelAdapter(Activity context, int layoutId,
                                   List<SelectLevelBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        this.mActivity = context;

        // All sizes scale from a 375-unit-wide design, and integer division truncates. For a 1080
        // px screen: side margin 1080*11/375 = 31, content margin 103, item width (1080 - (206 +
        // 248)) / 4 = 156, height 156*59/54 = 170, top margin 23, bottom margin 43.
        int screenWidth = ScreenUtils.getScreenWidth(context);

        itemLeftAndRightMargin = screenWidth * 11 / 375;
        contentLeftAndRightMargin = screenWidth * 36 / 375;
        // Four cells, each with two side margins, plus the content margin on both edges fill the
        // width: 4*(156+62) + 206 = 1078 of 1080 px, with the remainder lost to truncation.
        itemWidth = (screenWidth - (2 * contentLeftAndRightMargin + 8 * itemLeftAndRightMargin)) / 4;
        itemHeight = itemWidth * 59 / 54;

        itemTopMargin = screenWidth * 8 / 375;
        itemBottomMargin = screenWidth * 15 / 375;


    }

    @Override
    protected void convert(ViewHolder holder, SelectLevelBean.ItemsBean itemsBean, int position) {

        FrameLayout frameLayout = holder.getView(R.id.fl_content);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

        // Only positions 0 to 3, the first row of four, get a top margin. The else branch resets
        // it because a recycled holder may still carry the first-row margin.
        if (position < 4) {
            layoutParams.topMargin = itemTopMargin;
        } else {
            layoutParams.topMargin = 0;
        }
        layoutParams.bottomMargin = itemBottomMargin;

        frameLayout.setLayoutParams(layoutParams);


        RelativeLayout rl_container = holder.getView(R.id.rl_container);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rl_container.getLayoutParams();

        layoutParams1.leftMargin = itemLeftAndRightMargin;
        layoutParams1.rightMargin = itemLeftAndRightMargin;

        layoutParams1.width = itemWidth;
        layoutParams1.height = itemHeight;


        rl_container.setLayoutParams(layoutParams1);


        String lv = itemsBean.getLv();
        String adunlock = itemsBean.getAdunlock();
        String timeSec = itemsBean.getTimesec();
        String islock = itemsBean.getIslock();


        //1:关 0:开
        TextView tvLevel = holder.getView(R.id.tv_level);
        // setTextSize has no effect while a TextView is auto-sizing, so auto-size is switched off
        // first; a recycled holder may still have it on from an earlier unlocked bind. At
        // itemHeight 170 the fixed size is 170*24/59 = 69 px.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvLevel,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight * 24 / 59);

        TextView tvTime = holder.getView(R.id.tv_time);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvTime,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight * 12 / 59);
        tvTime.setMaxWidth(itemHeight * 35 / 59);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        // At itemHeight 170 the time text is 34 px with a max width of 100 px, and this margin is
        // (-170*5)/59 = -14 px, shifting the view up.
        layoutParams2.topMargin = -itemHeight * 5 / 59;
        tvTime.setLayoutParams(layoutParams2);

        // islock "1" means locked. Both texts are hidden, so only the background shows the state.
        if ("1".equals(islock)) {
            tvLevel.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            if ("1".equals(adunlock)) {
                //广告解锁
                rl_container.setBackgroundResource(R.mipmap.gk_btn_lockedad);
                // The callbacks are created per bind and captured by the click listener below, so
                // the ad result always refers to this item's lv.
                AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean bean) {
                        // clearTili runs before the unlock request is sent, so it happens even if
                        // the server later rejects the unlock or the network fails.
                        TiLiUtil.clearTili(mActivity, "tl_kt");
                        //解锁成功接口
                        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                        stringStringHashMap.put("action", "updateUserLevelUnlock");
                        stringStringHashMap.put("mtype", "kt");
                        stringStringHashMap.put("level", lv);

                        HttpUtil.getInstance().postFormRequest(mActivity,
                                "https://app.example//miniapp/zgl/zgl.ashx", stringStringHashMap, "",
                                new HttpUtil.DataCallBack() {

                                    @Override
                                    public void requestSuccess(String result) throws Exception {

                                        JSONObject jsonObject = new JSONObject(result);

                                        // A missing or non-integer status defaults to -1 and goes
                                        // to the error handler. Only 0 counts as unlocked, after
                                        // which the listener gets "0" rather than a level number.
                                        if (JsonUtil.getIntInJson(jsonObject,"status",-1) == 0){
                                            ToastUtils.showShortToast(mActivity, "解锁成功");
                                            if (null != iOnBtnClick) {
                                                iOnBtnClick.onClick("0");
                                            }
                                        } else {
                                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                                        }

                                    }

                                    @Override
                                    public void requestFailure(Request request, IOException e) {
                                        ToastUtils.showShortToast(mActivity, "请检查当前网络");
                                    }
                                });


                        // The ad action is reported right after the request is queued, without
                        // waiting for its response, and only when the ad supplied a bean.
                        if (bean != null) {
                            String codeid = bean.getCodeid();
                            String type = bean.getType();
                            int clickCnt = bean.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(mActivity, "js", type, codeid,
                                    clickCnt);
                        }

                    }

                    @Override
                    public void playShow(AdShowBean bean) {
                        ToastUtils.showShortToast(mActivity, "观看广告，解锁关卡！");

                    }

                    @Override
                    public void playFailed(AdErrorBean bean) {
                        if (bean != null) {
                            // An error code of -1 produces no toast; any other code tells the user
                            // the ad failed.
                            if (bean.getErrorCode() != -1) {
                                ToastUtils.showShortToast(mActivity, "广告加载失败，无法提前解锁，请先完成上一关！");
                            }
                        }
                    }
                };

                frameLayout.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Each tap hands the callbacks above to playJlAd, so every tap may start
                        // another ad.
                        AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, adPlayStatus);
                    }
                });

            } else {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_locked);
                // Clearing the listener matters for recycled holders, which may still hold an
                // unlocked or ad listener from a previous item.
                frameLayout.setOnClickListener(null);
            }

        } else {
            tvLevel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lv)) {
                tvLevel.setText(lv);
            }
            // Auto-size is re-enabled after the fixed size above, posted so it runs after this
            // bind returns. At itemHeight 170 the level text may shrink from 69 px down to 28 px
            // in 1 px steps.
            tvLevel.post(new Runnable() {
                @Override
                public void run() {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            tvLevel,
                            itemHeight * 10 / 59

                            , itemHeight * 24 / 59, 1,
                            TypedValue.COMPLEX_UNIT_PX);
                }
            });
            // A non-empty timesec switches to the unlock2 background and shows the formatted time.
            // The value must be a decimal integer string, because Long.parseLong throws
            // NumberFormatException otherwise; at itemHeight 170 the time text auto-sizes between
            // 14 and 37 px.
            if (!TextUtils.isEmpty(timeSec)) {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_unlock2);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(timeSec)));
                tvTime.post(new Runnable() {
                    @Override
                    public void run() {
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                                tvTime,
                                itemHeight * 5 / 59

                                , itemHeight * 13 / 59, 1,
                                TypedValue.COMPLEX_UNIT_PX);
                    }
                });

            } else {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_unlock1);
                tvTime.setVisibility(View.GONE);
            }
            // Tapping an unlocked cell only passes its lv string to the listener; no tili or ad
            // check happens here.
            frameLayout.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (null != iOnBtnClick) {
                        iOnBtnClick.onClick(lv);
                    }
                }
            });

        }

    }




}
