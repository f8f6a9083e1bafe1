/*
 * Binds level cells with the same sizing and the same locked, ad-unlock and unlocked looks as
 * SelectKtzglLevelAdapter, but handles taps itself instead of through a listener. The ad flow uses
 * tili key "tl_sw" and mtype "sw2", and a confirmed unlock calls getListData() on the owning
 * SwljSelectLevelActivity. Tapping an unlocked cell starts SwljxlExciseActivity with the level,
 * the highest level reached so far and the item count. Only the highest reached level requires
 * tili; without it, the activity's float frame shows a no-tili prompt and nothing starts.
 */
package com.lz.localgameqwzgl.adapter;

import android.content.Intent;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.SwljSelectLevelActivity;
import com.lz.localgameqwzgl.activity.SwljxlExciseActivity;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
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

public class SelectSwljxllLevelAdapter extends CommonAdapter<SelectLevelBean.ItemsBean> {

    /**
     * Typed as the concrete activity because convert calls its getListData() and getmFrameFloat(),
     * so this adapter works only with that screen.
     */
    private SwljSelectLevelActivity mActivity;

    private int itemTopMargin;

    private int itemBottomMargin;
    private int itemWidth;
    private int itemHeight;
    private int itemLeftAndRightMargin;
    private int contentLeftAndRightMargin;
    public SelectSwljxllLevelAdapter(SwljSelectLevelActivity context, int layoutId,
                                     List<SelectLevelBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        this.mActivity = context;

        // For a 1080 px screen: side margin 31, content margin 103, item width 156, height 170,
        // top margin 23 and bottom margin 43 px. The four cells with their margins plus both
        // content margins fill 1078 px.
        int screenWidth = ScreenUtils.getScreenWidth(context);

        itemLeftAndRightMargin = screenWidth * 11 / 375;
        contentLeftAndRightMargin = screenWidth * 36 / 375;
        itemWidth = (screenWidth - (2 * contentLeftAndRightMargin + 8 * itemLeftAndRightMargin)) / 4;
        itemHeight = itemWidth * 59 / 54;

        itemTopMargin = screenWidth *8 / 375;
        itemBottomMargin = screenWidth * 15 / 375;


    }


    @Override
    protected void convert(ViewHolder holder, SelectLevelBean.ItemsBean itemsBean, int position) {
        FrameLayout frameLayout = holder.getView(R.id.fl_content);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();

        // Only the first row of four gets a top margin; the else branch resets margins that
        // recycled holders may carry.
        if (position < 4){
            layoutParams.topMargin = itemTopMargin;
        }else {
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
        // Auto-size is turned off so the fixed 69 px size (at itemHeight 170) takes effect. Unlike
        // tvLevel, tvTime's size, width and margin are not reset here.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvLevel,
                                                       TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemHeight * 24 / 59);

        TextView tvTime = holder.getView(R.id.tv_time);
        // tvTime starts hidden on every bind and is shown again only for unlocked items that have
        // a time.
        tvTime.setVisibility(View.GONE);

        tvLevel.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(lv)) {
            tvLevel.setText(lv);
        }
        // A shared launch action for the tap handler below, built on every bind, including locked
        // items that never use it. It scans the adapter data when it runs, not when it is bound.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String current_max_level = "";

                List<SelectLevelBean.ItemsBean> datas = getDatas();

                // Walks the items in order and keeps the lv of the last unlocked one before the
                // first locked one. Example: islock 0,0,1,0 with lv "1" to "4" gives "2", because
                // the later unlocked "4" is never reached. If the first item is locked, the value
                // stays "".
                for (SelectLevelBean.ItemsBean itemsBean : datas) {

                    if ("1".equals(itemsBean.getIslock())) {
                        break;
                    } else {
                        current_max_level = itemsBean.getLv();
                    }
                }
                Intent intent = new Intent(mContext, SwljxlExciseActivity.class);
                intent.putExtra("level", lv);
                intent.putExtra("current_max_level", current_max_level);
                // max_level is put as an int extra, while level and current_max_level are strings.
                intent.putExtra("max_level", getItemCount());
                mContext.startActivity(intent);
            }
        };


        // islock "1" means locked; both texts are hidden and the background shows the state.
        if ("1".equals(islock)) {
            tvLevel.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            if ("1".equals(adunlock)) {
                //广告解锁
                rl_container.setBackgroundResource(R.mipmap.gk_btn_lockedad);
                AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean bean) {
                        // clearTili for "tl_sw" runs before the request is sent, so it happens
                        // whatever the server answers.
                        TiLiUtil.clearTili(mActivity, "tl_sw");
                        //解锁成功接口
                        HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                        stringStringHashMap.put("action", "updateUserLevelUnlock");
                        stringStringHashMap.put("mtype", "sw2");
                        stringStringHashMap.put("level", lv);

                        HttpUtil.getInstance().postFormRequest(mActivity,
                                "https://app.example//miniapp/zgl/zgl.ashx", stringStringHashMap, "",
                                new HttpUtil.DataCallBack() {

                                    @Override
                                    public void requestSuccess(String result) throws Exception {

                                        JSONObject jsonObject = new JSONObject(result);

                                        // Status 0 triggers a toast and a reload through
                                        // getListData(). A missing or non-integer status defaults
                                        // to -1 and goes to the error handler.
                                        if (JsonUtil.getIntInJson(jsonObject,"status",-1) == 0){
                                            ToastUtils.showShortToast(mActivity, "解锁成功");
                                            mActivity.getListData();
                                        } else {
                                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                                        }

                                    }

                                    @Override
                                    public void requestFailure(Request request, IOException e) {
                                        ToastUtils.showShortToast(mActivity, "请检查当前网络");
                                    }
                                });


                        // The ad action is reported right after the request is queued, and only
                        // when the ad supplied a bean.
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
                            // Error code -1 produces no toast; other codes show the failure
                            // message.
                            if (bean.getErrorCode() != -1) {
                                ToastUtils.showShortToast(mActivity, "广告加载失败，无法提前解锁，请先完成上一关！");
                            }
                        }
                    }
                };
                frameLayout.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, adPlayStatus);
                    }
                });
            } else {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_locked);
                // Clearing the listener keeps a recycled holder from launching or playing an ad
                // for a locked item.
                frameLayout.setOnClickListener(null);
            }
        } else {
            tvLevel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lv)) {
                tvLevel.setText(lv);
            }
            // Posted so auto-size applies after this bind; at itemHeight 170 the level text ranges
            // from 28 to 69 px.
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

            if (!TextUtils.isEmpty(timeSec)) {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_unlock2);
                tvTime.setVisibility(View.VISIBLE);
                // timesec must be a decimal integer string, since Long.parseLong throws
                // NumberFormatException otherwise; at itemHeight 170 the time auto-sizes between
                // 14 and 37 px.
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
            frameLayout.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {

                    // Repeats the runnable's scan to decide whether this cell is the highest
                    // reached level.
                    String current_max_level = "";

                    List<SelectLevelBean.ItemsBean> datas = getDatas();

                    for (SelectLevelBean.ItemsBean itemsBean : datas) {

                        if ("1".equals(itemsBean.getIslock())) {
                            break;
                        } else {
                            current_max_level = itemsBean.getLv();
                        }
                    }


                    // Any level other than the highest reached one starts without a tili check.
                    // Example: with current_max_level "2", tapping "1" starts at once, while
                    // tapping "2" goes through the check below.
                    if (!lv.equals(current_max_level)) {
                        runnable.run();
                        return;
                    }

                    // Without tili for "tl_sw", the activity's float frame shows a prompt carrying
                    // the default tili count as a string, and no activity is started.
                    if (!TiLiUtil.hasTili(mContext, "tl_sw")) {
                        FloatShowUtil
                                .showSwljSelectLevelNoTiLiFloat(mActivity,
                                                                mActivity.getmFrameFloat(),
                                                                TiLiUtil.getDefaultTiliCnt(
                                                                        "tl_sw") + "");

                        return;
                    } else {
                        runnable.run();
                    }


                }

            });

        }


    }
}
