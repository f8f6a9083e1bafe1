/*
 * Binds each level entry to a fixed grid cell, four per row, whose size, margins and text sizes
 * are all scaled from the screen width in the constructor. convert gives each item one of three
 * looks. A locked cell with no ad option does nothing on tap. A locked cell with an ad option
 * plays a reward ad on tap; on success it posts an unlock request and reports "0" to the listener.
 * An open cell shows its level and, when present, a formatted time, and reports its level string
 * on tap. The unlock request sends whatever game type was last set.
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

public class SelectSzzglLevelAdapter extends CommonAdapter<SelectLevelBean.ItemsBean> {

    private int contentLeftAndRightMargin;//内容总布局的左右间距
    private int itemWidth;//单个item的宽度
    private int itemHeight;//单个item的高度
    /**
     * Horizontal margin on each side of a cell; the row width subtracts eight of them (two per
     * cell, four cells).
     */
    private int itemLeftAndRightMargin;
    private int itemTopMargin;
    private int itemBottomMargin;
    private Activity mActivity;
    /**
     * Sent as the mtype form field of the unlock request; stays null until setGameTypeAndMode is
     * called.
     */
    private String mStringGameType;
    /**
     * Receives the level string when an open cell is tapped, or "0" after a successful ad unlock;
     * may be null, and every call site checks.
     */
    private IOnBtnClick iOnBtnClick;

    public void setGameTypeAndMode(String gameType) {
        mStringGameType = gameType;
    }

    public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
        this.iOnBtnClick = iOnBtnClick;
    }

    /**
     * All sizes are integer pixels, so each division truncates. Example with a 1080 px width: side
     * margin 31, content margin 103, item width (1080 - 206 - 248) / 4 = 156, item height 59 * 156
     * / 54 = 170, top margin 23, bottom margin 43.
     */
    public SelectSzzglLevelAdapter(Activity activity, int layoutId, List<SelectLevelBean.ItemsBean> datas) {
        super(activity, layoutId, datas);
        mActivity = activity;
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        itemLeftAndRightMargin = 11 * screenWidth / 375;
        contentLeftAndRightMargin = 36 * screenWidth / 375;
        itemWidth = (screenWidth - contentLeftAndRightMargin * 2 - itemLeftAndRightMargin * 8) / 4;
        itemHeight = 59 * itemWidth / 54;
        itemTopMargin = 8 * screenWidth / 375;
        itemBottomMargin = 15 * screenWidth / 375;
    }

    @Override
    protected void convert(ViewHolder holder, SelectLevelBean.ItemsBean itemsBean, int position) {
        FrameLayout fl_content = (FrameLayout) holder.getView(R.id.fl_content);
        LinearLayout.LayoutParams fl_content_params = (LinearLayout.LayoutParams) fl_content.getLayoutParams();
        //第一行,有上间距
        if (position < 4) {
            fl_content_params.topMargin = itemTopMargin;
        } else {
            fl_content_params.topMargin = 0;
        }
        fl_content_params.bottomMargin = itemBottomMargin;
        fl_content.setLayoutParams(fl_content_params);
        final RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams rl_container_params = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        rl_container_params.leftMargin = itemLeftAndRightMargin;
        rl_container_params.rightMargin = itemLeftAndRightMargin;
        rl_container_params.width = itemWidth;
        rl_container_params.height = itemHeight;
        rl_container.setLayoutParams(rl_container_params);
        final String lv = itemsBean.getLv();
        final String adunlock = itemsBean.getAdunlock();
        final String timesec = itemsBean.getTimesec();
        String islock = itemsBean.getIslock();
        final TextView tv_level = (TextView) holder.getView(R.id.tv_level);
        //先关闭文字大小自适应,设置固定文字大小
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_level, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        // Auto-size must be switched off before the fixed size, because an earlier bind of this
        // holder in the open branch may have left uniform auto-size on. With a 170 px cell, the
        // level text gets 24 * 170 / 59 = 69 px and the time text 13 * 170 / 59 = 37 px.
        tv_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * itemHeight / 59);
        final TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_time, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * itemHeight / 59);
        tv_time.setMaxWidth(35 * itemHeight / 59);
        RelativeLayout.LayoutParams tv_time_params = (RelativeLayout.LayoutParams) tv_time.getLayoutParams();
        // The negative margin pulls the time text up by 5/59 of the cell height.
        tv_time_params.topMargin = -5 * itemHeight / 59;
        tv_time.setLayoutParams(tv_time_params);
        //1是锁定
        if ("1".equals(islock)) {
            // Locked cells hide both texts, so only the background image shows the state.
            tv_level.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            //1是锁定,广告解锁
            if ("1".equals(adunlock)) {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_lockedad);
                // Built on every bind and capturing this item's lv, so the unlock request names
                // the tapped cell's level.
                final AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                    // The ad action upload below is issued right after the unlock request call,
                    // whatever that request's outcome.
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        //清除体力
                        TiLiUtil.clearTili(mActivity, "tl_sz");
                        //解锁关卡接口
                        HashMap<String, String> map = new HashMap<>();
                        map.put("action", "updateUserLevelUnlock");
                        map.put("mtype", mStringGameType);
                        map.put("level", lv);
                        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.levelgame.example//miniapp/zgl/zgl.ashx", map, "", new HttpUtil.DataCallBack() {
                            @Override
                            public void requestSuccess(String result) throws Exception {
                                JSONObject json = new JSONObject(result);
                                //返回状态
                                int status = JsonUtil.getIntInJson(json, "status", -1);
                                // Status 0 is success, and the listener then gets "0" rather than
                                // a level. Any other status, including the -1 default for a
                                // missing key, passes the raw body to RequestFailStausUtil.
                                if (status == 0) {
                                    ToastUtils.showShortToast(mActivity, "解锁成功");
                                    if (iOnBtnClick != null) {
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
                        // Skipped when the ad result carries no bean.
                        if (adSuccessBean != null) {
                            String codeId = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCount = adSuccessBean.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(mActivity, "js", type, codeId, clickCount);
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {
                        ToastUtils.showShortToast(mActivity, "观看广告，解锁关卡！");
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        // A null error bean or code -1 shows nothing; any other code shows the
                        // failure toast.
                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast(mActivity, "广告加载失败，无法提前解锁，请先完成上一关！");
                        }
                    }
                };

                fl_content.setOnClickListener(new CustClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // Each tap starts a new reward ad play with the callback built above.
                        AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, adPlayStatus);
                    }
                });
            } else {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_locked);
                // Clears a listener a recycled holder may still carry, so tapping a plain locked
                // cell does nothing.
                fl_content.setOnClickListener(null);
            }
        } else {
            tv_level.setVisibility(View.VISIBLE);
            // An empty lv leaves whatever text the recycled view last held.
            if (!TextUtils.isEmpty(lv)) {
                tv_level.setText(lv);
            }
            // Posted so it runs after layout. It lets long text shrink to as little as 10/59 of
            // the cell height in 1 px steps, with the fixed size set above as the upper bound.
            tv_level.post(new Runnable() {
                @Override
                public void run() {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_level, 10 * itemHeight / 59, 24 * itemHeight / 59, 1, TypedValue.COMPLEX_UNIT_PX);
                }
            });
            //有通关时间
            if (!TextUtils.isEmpty(timesec)) {
                // A non-empty timesec is read by Long.parseLong as whole seconds before
                // formatting.
                rl_container.setBackgroundResource(R.mipmap.gk_btn_unlock3);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(Time2StringUtil.second2TimeSecond(Long.parseLong(timesec)));
                tv_time.post(new Runnable() {
                    @Override
                    public void run() {
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_time, 5 * itemHeight / 59, 13 * itemHeight / 59, 1, TypedValue.COMPLEX_UNIT_PX);
                    }
                });
            } else {
                rl_container.setBackgroundResource(R.mipmap.gk_btn_unlock4);
                tv_time.setVisibility(View.GONE);
            }
            // Open cells pass their lv, which may be null or empty, to the listener.
            fl_content.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (iOnBtnClick != null) {
                        iOnBtnClick.onClick(lv);
                    }
                }
            });
        }
    }
}
