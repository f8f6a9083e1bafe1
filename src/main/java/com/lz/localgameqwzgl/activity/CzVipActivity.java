/*
 * Shows a VIP purchase page that offers up to three wares fetched from the server, lets the user
 * pick one, and hands the chosen item to a payment float view. onCreate binds the views and starts
 * two requests, one for the wares list and one for the user's VIP status. The wares callback fills
 * the cards and picks a default selection. After that, selectWares and resumeBottomBtn keep the
 * highlighted card, mIntSelectIndex and the bottom summary bar in step. Paying requires a login, a
 * buyable item and, when the confirm flag is "1", a ticked agreement box; mBooleanIsVip is
 * returned to the caller when the page finishes.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.UserAccountBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.bean.VipWaresBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnWxLoginOrBind;
import com.lz.localgameqwzgl.utils.ApkFile;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.view.CheckBoxView;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.lz.localgameqwzgl.view.MyScrollViewWithListener;
import com.lz.localgameqwzgl.view.QrPayFloatView;
import com.lz.localgameqwzgl.view.SelectPayTypeFloatView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CzVipActivity extends BaseActivity{
    private FitSizeFrameLayout mFrameCz1;
    private FitSizeFrameLayout mFrameCz2;
    private FitSizeFrameLayout mFrameCz3;
    private TextView mTextDesCz1;
    private TextView mTextDesCz2;
    private TextView mTextDesCz3;
    private TextView mTextNameCz1;
    private TextView mTextNameCz2;
    private TextView mTextNameCz3;
    private TextView mTextPriceCz1;
    private TextView mTextPriceCz2;
    private TextView mTextPriceCz3;
    private TextView mTextPriceFuhaoCz1;
    private TextView mTextPriceFuhaoCz2;
    private TextView mTextPriceFuhaoCz3;
    private TextView mTextOldPriceCz1;
    private TextView mTextOldPriceCz2;
    private TextView mTextOldPriceCz3;
    private LinearLayout mLinearStartCz;
    private FrameLayout mFrameFloat;
    private TextView mTextVipInfo;
    private View mViewCzJianGe1;
    private View mViewCzJianGe2;
    private View mViewCzJianGe3;
    private View mViewCzJianGe4;
    private LinearLayout mLinearPriceCz1;
    private LinearLayout mLinearPriceCz2;
    private LinearLayout mLinearPriceCz3;
    private TextView mTextBottomYouHuiDes;
    private TextView mTextBottomPrice;
    private TextView mTextBottomOldPrice;
    private TextView mTextBottomWareName;
    private LinearLayout mLinearNotConfirm;
    private CheckBoxView mImageCheckBox;
    private LinearLayout mLinearNeedConfirmArea;
    /**
     * Read from IndexActivity in onCreate. The value "1" shows the agreement checkbox area and
     * makes paying depend on that box. It stays null when no IndexActivity is found, which behaves
     * like any value other than "1".
     */
    private String mStringShow_pay_confirm;
    private boolean isCreateOrder;
    private boolean mBooleanIsVip; //用于标记当前是否为VIP，关闭页面时作为结果返回
    private int mIntScreenWidth;

    /**
     * Every clickable view on the page shares this listener, so all taps go through the anti-shake
     * check in onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * The card currently drawn as selected, or null before any default is chosen. Its identity is
     * compared with the three card frames to find which price views to recolour.
     */
    private FitSizeFrameLayout mFrameCurrentSelect;
    /**
     * The item list from the last successful wares reply. Item i is shown on card i+1, and only
     * the first three items get a card.
     */
    private List<VipWaresBean.ItemsBean> mListWares;
    /**
     * -1 means nothing is selected. Every reader checks this index against mListWares before
     * calling get.
     */
    private int mIntSelectIndex=-1;
    /**
     * Main-thread handler passed to the payment float views; finish clears anything still queued
     * on it.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth= ScreenUtils.getScreenWidth(this);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.ll_kefu).setOnClickListener(mClickListener);
        mTextVipInfo=((TextView)findViewById(R.id.tv_vip_info));
        mFrameCz1=((FitSizeFrameLayout)findViewById(R.id.fl_cz1));
        mFrameCz2=((FitSizeFrameLayout)findViewById(R.id.fl_cz2));
        mFrameCz3=((FitSizeFrameLayout)findViewById(R.id.fl_cz3));
        mTextDesCz1=((TextView)findViewById(R.id.tv_des_cz1));
        mTextDesCz2=((TextView)findViewById(R.id.tv_des_cz2));
        mTextDesCz3=((TextView)findViewById(R.id.tv_des_cz3));
        mTextNameCz1=((TextView)findViewById(R.id.tv_name_cz1));
        mTextNameCz2=((TextView)findViewById(R.id.tv_name_cz2));
        mTextNameCz3=((TextView)findViewById(R.id.tv_name_cz3));
        mLinearPriceCz1 = ((LinearLayout) findViewById(R.id.ll_price_cz1));
        mLinearPriceCz2 = ((LinearLayout) findViewById(R.id.ll_price_cz2));
        mLinearPriceCz3 = ((LinearLayout) findViewById(R.id.ll_price_cz3));
        mTextPriceCz1=((TextView)findViewById(R.id.tv_price_cz1));
        mTextPriceCz2=((TextView)findViewById(R.id.tv_price_cz2));
        mTextPriceCz3=((TextView)findViewById(R.id.tv_price_cz3));
        mTextPriceFuhaoCz1=((TextView)findViewById(R.id.tv_prive_fuhao_cz1));
        mTextPriceFuhaoCz2=((TextView)findViewById(R.id.tv_prive_fuhao_cz2));
        mTextPriceFuhaoCz3=((TextView)findViewById(R.id.tv_prive_fuhao_cz3));
        mTextOldPriceCz1 = ((TextView) findViewById(R.id.tv_old_price_cz1));
        mTextOldPriceCz2 = ((TextView) findViewById(R.id.tv_old_price_cz2));
        mTextOldPriceCz3 = ((TextView) findViewById(R.id.tv_old_price_cz3));
        mTextOldPriceCz1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextOldPriceCz2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextOldPriceCz3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mViewCzJianGe1=findViewById(R.id.view_cz_jiange1);
        mViewCzJianGe2=findViewById(R.id.view_cz_jiange2);
        mViewCzJianGe3=findViewById(R.id.view_cz_jiange3);
        mViewCzJianGe4=findViewById(R.id.view_cz_jiange4);

        setPriceParams(mFrameCz1,mTextDesCz1,mTextNameCz1,mLinearPriceCz1,mTextPriceFuhaoCz1,mTextPriceCz1,mTextOldPriceCz1);
        setPriceParams(mFrameCz2,mTextDesCz2,mTextNameCz2,mLinearPriceCz2,mTextPriceFuhaoCz2,mTextPriceCz2,mTextOldPriceCz2);
        setPriceParams(mFrameCz3,mTextDesCz3,mTextNameCz3,mLinearPriceCz3,mTextPriceFuhaoCz3,mTextPriceCz3,mTextOldPriceCz3);
        mLinearStartCz=((LinearLayout)findViewById(R.id.ll_lijikaitong));
        mTextBottomYouHuiDes=((TextView)findViewById(R.id.tv_bottom_youhui_des));
        mTextBottomPrice=((TextView)findViewById(R.id.tv_bottom_price));
        mTextBottomOldPrice=((TextView)findViewById(R.id.tv_bottom_old_price));
        mTextBottomOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        mTextBottomWareName=((TextView)findViewById(R.id.tv_bottom_ware_name));

        MyScrollViewWithListener myScrollView = (MyScrollViewWithListener)findViewById(R.id.scrollview);
        // The scroll distance over which the title bar fades in, derived from 30 dp by
        // getFitScreenSizeDp2Px.
        final int maxH= ScreenUtils.getFitScreenSizeDp2Px(this,30.0f);
        final LinearLayout llTitle = (LinearLayout)findViewById(R.id.ll_title);
        myScrollView.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            //y 为Scrollview 当前的纵坐标
            @Override
            public void onScroll(int y) {
                // Maps the scroll offset to an alpha value. For example, with maxH = 90 and y =
                // 45, (45*255)*1.0f/90 = 127.5, which truncates to 127. From y = 90 on, the bar is
                // fully opaque.
                int alpha=0;
                if (y<=0){
                    alpha=0;
                }else if (y<maxH){
                    alpha=(int) ((y*255)*1.0f/maxH);
                }else {
                    alpha=255;
                }
                //透明度变换从0-255
                int color= Color.argb(alpha,239,242,245);
                llTitle.setBackgroundColor(color);
            }
        });
        // Starts the asynchronous wares request; the cards stay unfilled and the open button has
        // no listener until its reply arrives.
        getVipWares();
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        TextView textView1 = (TextView) findViewById(R.id.tv_huiyuanxieyi);
        TextView textView2 = (TextView) findViewById(R.id.tv_yonghuxieyi);
        textView1.setOnClickListener(mClickListener);
        textView2.setOnClickListener(mClickListener);
        TextView textView3 = (TextView) findViewById(R.id.tv_huiyuanxieyi_confirm);
        textView3.setOnClickListener(mClickListener);

        mLinearNotConfirm=((LinearLayout)findViewById(R.id.ll_not_confirm_area));
        mLinearNeedConfirmArea=((LinearLayout)findViewById(R.id.ll_need_confirm_area));
        mImageCheckBox=((CheckBoxView)findViewById(R.id.iv_check_box));
        // Reads the confirm flag from the running IndexActivity that AppManager tracks. If that
        // activity is not present, the flag stays null.
        IndexActivity activity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
        if (activity!=null) {
            mStringShow_pay_confirm = activity.getmStringShow_pay_confirm();
        }
        // Only "1" shows the area with the agreement checkbox; any other value, including null,
        // shows the plain area.
        if ("1".equals(mStringShow_pay_confirm)){
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        }else {
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }
        // Uses the same view id as myScrollView, cast to ScrollView, so the overscroll effect can
        // be attached.
        final ScrollView scrollView=(ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // Fills the VIP status line; when the user is not logged in, this returns at once without
        // a request.
        getUserVipData();
    }

    private void setPriceParams(FrameLayout frameCz1, TextView tvDes, TextView tvName, LinearLayout llPrice, TextView tvPriceFuhao, TextView tvPrice, TextView tvOldPrice) {
    }

    /**
     * Posts action getVipWares. An empty reply or a null parse result is ignored. Status 0 with a
     * non-empty list fills the cards; any other status goes to RequestFailStausUtil. A network
     * failure is silently dropped.
     */
    private void getVipWares() {
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getVipWares");
        HttpUtil.getInstance().postFormRequest(this, "https://app.vipcenter.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                VipWaresBean vipWaresBean = mGson.fromJson(result, VipWaresBean.class);
                if (vipWaresBean==null){
                    return;
                }
                if (vipWaresBean.getStatus()==0){
                    mListWares = vipWaresBean.getItems();
                    if (mListWares!=null&&mListWares.size()>0){
                        // With one item, cards 2 and 3 are hidden along with separators 2 and 3;
                        // separators 1 and 4 stay visible.
                        if (mListWares.size()==1){
                            mFrameCz2.setVisibility(View.GONE);
                            mFrameCz3.setVisibility(View.GONE);
                            mViewCzJianGe2.setVisibility(View.GONE);
                            mViewCzJianGe3.setVisibility(View.GONE);

                            setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                        }else if (mListWares.size()==2){
                            mFrameCz3.setVisibility(View.GONE);
                            mViewCzJianGe3.setVisibility(View.GONE);

                            setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                            setWaresData(mListWares.get(1),mFrameCz2,mTextDesCz2,mTextNameCz2,mLinearPriceCz2,mTextPriceCz2,mTextOldPriceCz2);
                        }else {
                            setWaresData(mListWares.get(0),mFrameCz1,mTextDesCz1,mTextNameCz1,mLinearPriceCz1,mTextPriceCz1,mTextOldPriceCz1);
                            setWaresData(mListWares.get(1),mFrameCz2,mTextDesCz2,mTextNameCz2,mLinearPriceCz2,mTextPriceCz2,mTextOldPriceCz2);
                            setWaresData(mListWares.get(2),mFrameCz3,mTextDesCz3,mTextNameCz3,mLinearPriceCz3,mTextPriceCz3,mTextOldPriceCz3);
                        }
                        // This branch runs only when setWaresData found no item whose canbuy is
                        // "1". Card 1 is then selected even if it cannot be bought, and the open
                        // button later shows its buymsg instead of paying.
                        if (mFrameCurrentSelect==null){//如果还没有进行选择，默认选中第一个
                            mIntSelectIndex=0;
                            mFrameCurrentSelect=mFrameCz1;
                            mFrameCz1.setStroke(ScreenUtils.dp2px(CzVipActivity.this,3),Color.parseColor("#239fd8"));
                            mFrameCz1.setBackgroundColor(Color.parseColor("#ffffff"));
                            mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#ff836a"));
                            mTextPriceCz1.setTextColor(Color.parseColor("#ff836a"));
                            resumeBottomBtn();
                        }
                        // The open button is wired only after a non-empty list has loaded, so
                        // tapping it earlier does nothing.
                        mLinearStartCz.setOnClickListener(mClickListener);
                    }
                }else {
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Fills one card. The first item seen with canbuy "1" while nothing is selected becomes the
     * selection. Because getVipWares calls this for cards 1, 2 and 3 in that order, the earliest
     * buyable card wins. For example, canbuy values "0", "1", "1" select card 2 and set the index
     * to 1.
     */
    private void setWaresData(VipWaresBean.ItemsBean itemsBean,FitSizeFrameLayout frame, TextView tvDes, TextView tvName, LinearLayout llPrice,TextView tvPrice, TextView tvOldPrice) {
        // A null item hides its card and skips the click listener, so that card cannot be
        // selected.
        if (itemsBean==null){
            frame.setVisibility(View.GONE);
            return;
        }
        frame.setVisibility(View.VISIBLE);
        if ("1".equals(itemsBean.getCanbuy())&&mFrameCurrentSelect==null){
            mFrameCurrentSelect=frame;
            frame.setStroke(ScreenUtils.dp2px(CzVipActivity.this, 3), Color.parseColor("#239fd8"));
            frame.setBackgroundColor(Color.parseColor("#ffffff"));
            if (frame==mFrameCz1) {
                mIntSelectIndex = 0;
                mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#ff836a"));
                mTextPriceCz1.setTextColor(Color.parseColor("#ff836a"));
            }else if (frame==mFrameCz2){
                mIntSelectIndex=1;
                mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#ff836a"));
                mTextPriceCz2.setTextColor(Color.parseColor("#ff836a"));
            }else if (frame==mFrameCz3){
                mIntSelectIndex=2;
                mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#ff836a"));
                mTextPriceCz3.setTextColor(Color.parseColor("#ff836a"));
            }
            resumeBottomBtn();
        }else {
            // Cards that are not selected get a zero-width stroke, which leaves only the white
            // background.
            frame.setStroke(ScreenUtils.dp2px(CzVipActivity.this, 0),Color.parseColor("#239fd8"));
            frame.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        frame.setOnClickListener(mClickListener);
        // All text fields from the server are URL-encoded. The single-argument URLDecoder.decode
        // uses the platform default charset.
        String tag = itemsBean.getTag();//des
        if (!TextUtils.isEmpty(tag)){
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(URLDecoder.decode(tag));
        }else {
            // INVISIBLE rather than GONE keeps the tag's space, so cards with and without a tag
            // keep the same layout.
            tvDes.setVisibility(View.INVISIBLE);
        }
        String waresname = itemsBean.getWaresname();
        if (!TextUtils.isEmpty(waresname)){
            tvName.setText(URLDecoder.decode(waresname));
        }else {
            tvName.setText("");
        }
        String nprice = itemsBean.getNprice();
        if (!TextUtils.isEmpty(nprice)){
            tvPrice.setText(URLDecoder.decode(nprice));
            llPrice.setVisibility(View.VISIBLE);
        }else {
            // An empty new price hides the whole price row, including its currency symbol view,
            // but keeps its space.
            llPrice.setVisibility(View.INVISIBLE);
        }
        String oprice = itemsBean.getOprice();
        if (!TextUtils.isEmpty(oprice)){
            // The old price carries its own "¥ " prefix, while the new price relies on the
            // separate symbol view beside it.
            tvOldPrice.setText("¥ "+URLDecoder.decode(oprice));
        }else {
            tvOldPrice.setText("");
        }
    }

    /**
     * Always reports RESULT_OK with a "paysuccess" extra, so a plain back press also tells the
     * caller whether the user is a VIP. The handler is cleared after super.finish so that
     * callbacks queued by the float views no longer run.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("paysuccess",mBooleanIsVip);
        setResult(Activity.RESULT_OK,intent);
        super.finish();
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 点击事件监听器
     *
     * @param v 被点击的view
     */
    private void onPageViewClick(View v) {
        // Repeated taps that the anti-shake check rejects are dropped before any id is examined.
        if (mAntiShake.check(v))
            return;

        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.fl_cz1) {
            selectWares(0);
        } else if (i == R.id.fl_cz2) {
            selectWares(1);
        } else if (i == R.id.fl_cz3) {
            selectWares(2);
        } else if (i == R.id.ll_kefu) {
            // Customer service needs the WeChat client, which is detected by its package name;
            // otherwise a toast explains that it is missing.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
            } else {
                //启动微信
                ClickBean clickBean1 = new ClickBean();
                clickBean1.setMethod("OpenWxfk");
                ClickUtil.click(this, clickBean1);
            }
        } else if (i == R.id.ll_lijikaitong) {
            // Same range guard as resumeBottomBtn: do nothing if there is no valid selection in
            // the loaded list.
            if (mIntSelectIndex<0||mListWares==null||mListWares.size()<=0||mListWares.size()<=mIntSelectIndex){
                return;
            }
            // If the user is not logged in, a login float is shown instead of paying. After login,
            // only the VIP status is refreshed, so the user has to tap the button again to pay.
            if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()){
                FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        mFrameFloat.setVisibility(View.GONE);
                        mFrameFloat.removeAllViews();
                        //登陆成功重新获取VIP信息
                        getUserVipData();
                    }
                });
            } else {
                VipWaresBean.ItemsBean itemsBean = mListWares.get(mIntSelectIndex);
                if (itemsBean==null)
                    return;
                // Only "0" blocks the purchase, and the decoded buymsg is shown when present; any
                // other canbuy value, including null, goes on to payment.
                if ("0".equals(itemsBean.getCanbuy())){
                    String buymsg = itemsBean.getBuymsg();
                    if (!TextUtils.isEmpty(buymsg)){
                        ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                    }
                    return;
                }
                // The agreement box is checked only in confirm mode "1"; in other modes, payment
                // proceeds without it.
                if ("1".equals(mStringShow_pay_confirm)&&!mImageCheckBox.isChecked()){
                    ToastUtils.showShortToast("请先同意会员服务协议");
                    return;
                }
                // The pay-type float receives the item and the handler. On success, it stores the
                // VIP flag, sets mBooleanIsVip and finishes, so the caller receives paysuccess =
                // true.
                SelectPayTypeFloatView floatView = new SelectPayTypeFloatView(this);
                floatView.setConfig(itemsBean, mHandler, new SelectPayTypeFloatView.ISelectPayTypeFloatDelegate() {
                    @Override
                    public void pay_success() {
                        SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                        ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                        mBooleanIsVip=true;
                        finish();
                    }

                    @Override
                    public void close() {

                    }
                });
                FloatShowUtil.ShowFC(mFrameFloat,floatView);
            }
        } else if ((i == R.id.tv_huiyuanxieyi) || (i == R.id.tv_huiyuanxieyi_confirm)) {
            try {
                // 1.创建点击事件论序列化为json
                ClickBean clickBean = new ClickBean();
                JSONObject clickJson = new JSONObject();
                clickBean.setMethod("WebView");
                clickJson.put("url", "https://app.vipcenter.example//miniapp/com/page/vip_fwxy.aspx");
                clickBean.setConfig(clickJson.toString());
                // 2.处理点击事件
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.tv_yonghuxieyi) {
            try {
                // 1.创建点击事件论序列化为json
                ClickBean clickBean = new ClickBean();
                JSONObject clickJson = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                clickJson.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(clickJson.toString());
                // 2.处理点击事件
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the already selected index does nothing. Otherwise, the previous card gets a zero
     * stroke and blue price text, and the new card gets a 3 dp blue stroke and orange price text.
     * Any select value other than 0 or 1 maps to card 3. The item's canbuy value is not checked
     * here, so unbuyable cards can be selected and are rejected only at payment.
     */
    private void selectWares(int select){
        if (mIntSelectIndex==select){
            return;
        }
        if (mFrameCurrentSelect!=null) {
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_vip_card_normal);
            mFrameCurrentSelect.setStroke(ScreenUtils.dp2px(CzVipActivity.this, 0), Color.parseColor("#239fd8"));
            mFrameCurrentSelect.setBackgroundColor(Color.parseColor("#ffffff"));
            if (mFrameCurrentSelect==mFrameCz1){
                mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#1e6ab2"));
                mTextPriceCz1.setTextColor(Color.parseColor("#1e6ab2"));
            }else if (mFrameCurrentSelect==mFrameCz2){
                mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#1e6ab2"));
                mTextPriceCz2.setTextColor(Color.parseColor("#1e6ab2"));
            }else if (mFrameCurrentSelect==mFrameCz3){
                mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#1e6ab2"));
                mTextPriceCz3.setTextColor(Color.parseColor("#1e6ab2"));
            }
        }
        FitSizeFrameLayout frame;
        TextView fuhao;
        TextView price;
        if (select==0){
            frame=mFrameCz1;
            fuhao=mTextPriceFuhaoCz1;
            price=mTextPriceCz1;
        }else if (select==1){
            frame=mFrameCz2;
            fuhao=mTextPriceFuhaoCz2;
            price=mTextPriceCz2;
        }else {
            frame=mFrameCz3;
            fuhao=mTextPriceFuhaoCz3;
            price=mTextPriceCz3;
        }
        // The selection fields are updated last, after both cards have been redrawn, and then the
        // bottom bar is refreshed from the new index.
        frame.setStroke(ScreenUtils.dp2px(CzVipActivity.this, 3), Color.parseColor("#239fd8"));
        frame.setBackgroundColor(Color.parseColor("#ffffff"));
        fuhao.setTextColor(Color.parseColor("#ff836a"));
        price.setTextColor(Color.parseColor("#ff836a"));
        mFrameCurrentSelect=frame;
        mIntSelectIndex=select;
        resumeBottomBtn();
    }

    /**
     * Copies the selected item's name and prices into the bottom bar and computes the discount. It
     * returns without changes if the index is out of range for mListWares.
     */
    private void resumeBottomBtn() {
        if (mIntSelectIndex<0||mListWares==null||mListWares.size()<=0||mListWares.size()<=mIntSelectIndex){
            return;
        }
        VipWaresBean.ItemsBean vipWaresBean = mListWares.get(mIntSelectIndex);
        String waresname = vipWaresBean.getWaresname();
        if (!TextUtils.isEmpty(waresname)){
            mTextBottomWareName.setText(URLDecoder.decode(waresname));
        }else {
            mTextBottomWareName.setText("");
        }
        String oprice = vipWaresBean.getOprice();
        if (!TextUtils.isEmpty(oprice)){
            mTextBottomOldPrice.setText("¥ "+URLDecoder.decode(oprice));
        }else {
            mTextBottomOldPrice.setText("");
        }
        String nprice = vipWaresBean.getNprice();
        // When nprice is empty, the bottom price keeps whatever text it showed before.
        if (!TextUtils.isEmpty(nprice)){
            mTextBottomPrice.setText(URLDecoder.decode(nprice));
        }
        // The discount text is cleared first, so an item without a saving does not keep the
        // previous item's text.
        mTextBottomYouHuiDes.setText("");
        if (!TextUtils.isEmpty(oprice)&&!TextUtils.isEmpty(nprice)){
            // Parses the raw, undecoded strings, so both prices must be plain integer strings
            // here, or Integer.parseInt throws. For example, oprice "30" and nprice "18" give 12,
            // shown as "已优惠12元". A difference of zero or less leaves the text empty.
            int youhui = Integer.parseInt(oprice)-Integer.parseInt(nprice);
            if (youhui>0){
                mTextBottomYouHuiDes.setText("已优惠"+youhui+"元");
            }
        }
    }

    /**
     * Public so that the login callbacks can refresh the status. When the user is not logged in,
     * it shows "暂未开通" without a request and leaves mBooleanIsVip unchanged. Otherwise, it posts
     * getUserVipInfo, and a status-0 reply updates both the stored VIP flag and mBooleanIsVip.
     */
    public void getUserVipData(){
        if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()){
            mTextVipInfo.setText("暂未开通");
            return;
        }
        HashMap<String,String> param = new HashMap<>();
        param.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.vipcenter.example//miniapp/com/vip/vip.ashx", param, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                // 1.判空
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                if (vipInfoBean.getStatus()==0){
                    String isvip = vipInfoBean.getIsvip();
                    // Only "1" counts as VIP; any other isvip value, including null, is stored as
                    // false, which can clear an earlier true value.
                    SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip("1".equals(isvip));
                    mBooleanIsVip="1".equals(isvip);
                    if ("1".equals(isvip)){
                        String expire_date = vipInfoBean.getExpire_date();
                        // The expiry date is shown exactly as received, followed by " 到期".
                        mTextVipInfo.setText(expire_date+" 到期");
                    }else {
                        mTextVipInfo.setText("暂未开通");
                    }
                }else {
                    // A non-zero status is passed to the shared error handler, and the status text
                    // is left as it was.
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network failures only show a toast; the stored VIP flag and mBooleanIsVip are
                // left unchanged.
                ToastUtils.showShortToast("网络异常，请检查当前网络");
            }
        });
    }

    /**
     * Applies the same checks as the open button: a valid index, a login, a buyable item and, in
     * confirm mode "1", the ticked agreement box. It then shows a QR payment float, whose success
     * path marks the user as VIP and finishes the page.
     */
    private void gotoQrPay() {
        if (mIntSelectIndex<0||mListWares==null||mListWares.size()<=0||mListWares.size()<=mIntSelectIndex){
            return;
        }
        if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()){
            FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                @Override
                public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                    //登陆成功重新获取VIP信息
                    getUserVipData();
                }
            });
        } else {
            VipWaresBean.ItemsBean itemsBean = mListWares.get(mIntSelectIndex);
            if (itemsBean==null)
                return;
            if ("0".equals(itemsBean.getCanbuy())){
                String buymsg = itemsBean.getBuymsg();
                if (!TextUtils.isEmpty(buymsg)){
                    ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                }
                return;
            }
            if ("1".equals(mStringShow_pay_confirm)&&!mImageCheckBox.isChecked()){
                ToastUtils.showShortToast("请先同意会员服务协议");
                return;
            }
            QrPayFloatView floatView = new QrPayFloatView(this);
            floatView.setConfig(itemsBean, mHandler, new QrPayFloatView.IQrPayFloatDelegate() {
                @Override
                public void pay_success() {
                    SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                    ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                    mBooleanIsVip=true;
                    finish();
                }

                @Override
                public void close() {

                }
            });
            FloatShowUtil.ShowFC(mFrameFloat,floatView);
        }
    }
}
