/*
 * Shows the ware's decoded name and price and handles three kinds of taps: close (the backdrop or
 * the close icon), Alipay and WeChat Pay. setConfig must be called after construction and before
 * any tap, because it stores the ware, handler and delegate that either pay float receives later.
 * Both pay floats report back through one shared adapter, so this view's delegate hears
 * pay_success or close whichever route was taken.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.VipWaresBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;

import java.net.URLDecoder;

/**
 * Pay-type choice for one VIP ware, shown with FloatShowUtil.ShowFC in the page's fl_float: 支付宝 opens
 * AliPayFloatView, 微信支付 opens QrPayFloatView, each in this float's place in the same parent. Closing
 * hides and empties the parent.
 */
public class SelectPayTypeFloatView extends FrameLayout {
    private VipWaresBean.ItemsBean waresBean;
    private Handler mHandler;
    private ISelectPayTypeFloatDelegate delegate;
    private TextView mTextWareName;
    private TextView mTextPrice;

    /**
     * One listener for every clickable view. onFloatViewClick tells them apart by id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onFloatViewClick(v);
        }
    };

    public SelectPayTypeFloatView(Context context) {
        this(context, null, 0);
    }

    public SelectPayTypeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_select_pay_type_float, this);
        mTextWareName = findViewById(R.id.tv_ware_name);
        mTextPrice = findViewById(R.id.tv_price);
        findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        findViewById(R.id.iv_close).setOnClickListener(mClickListener);
        findViewById(R.id.ll_alipay).setOnClickListener(mClickListener);
        findViewById(R.id.ll_wxpay).setOnClickListener(mClickListener);
        View llFloat = findViewById(R.id.ll_float);
        // ll_float gets the same listener, but no branch below matches its id. A tap on the card
        // body therefore does nothing and is consumed, so it does not reach fl_root behind it and
        // close the float.
        llFloat.setOnClickListener(mClickListener);
        // The entrance animation runs once, when the view is created, not on setConfig.
        llFloat.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }

    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler handler, ISelectPayTypeFloatDelegate delegate) {
        this.waresBean = waresBean;
        this.mHandler = handler;
        this.delegate = delegate;
        // Without a ware there is nothing to pay for, so the float closes itself at once. The
        // delegate is still stored but is not called here.
        if (waresBean == null) {
            Close();
            return;
        }
        String waresname = waresBean.getWaresname();
        // Name and price are URL-decoded with the one-argument URLDecoder.decode. A null or empty
        // value shows as empty text, and a non-empty price gets the ¥ prefix.
        mTextWareName.setText(TextUtils.isEmpty(waresname) ? "" : URLDecoder.decode(waresname));
        String nprice = waresBean.getNprice();
        mTextPrice.setText(TextUtils.isEmpty(nprice) ? "" : "¥ " + URLDecoder.decode(nprice));
    }

    /** Hands the chosen pay float's result on to this float's delegate. */
    private final QrPayFloatView.IQrPayFloatDelegate mPayDelegate = new QrPayFloatView.IQrPayFloatDelegate() {
        @Override
        public void pay_success() {
            if (delegate != null) {
                delegate.pay_success();
            }
        }

        @Override
        public void close() {
            if (delegate != null) {
                delegate.close();
            }
        }
    };

    private void onFloatViewClick(View v) {
        int id = v.getId();
        // The parent is hidden and emptied first, then the delegate is told. After this the view
        // is detached, so later calls to getParent return null.
        if (id == R.id.fl_root || id == R.id.iv_close) {
            Close();
            if (delegate != null) {
                delegate.close();
            }
        } else if (id == R.id.ll_alipay) {
            AliPayFloatView aliPayFloatView = new AliPayFloatView(getContext());
            // The new float is attached before setConfig, so it already sits in this float's
            // former parent when it receives the ware, handler and adapter.
            replaceBy(aliPayFloatView);
            aliPayFloatView.setConfig(waresBean, mHandler, mPayDelegate);
        } else if (id == R.id.ll_wxpay) {
            QrPayFloatView qrPayFloatView = new QrPayFloatView(getContext());
            replaceBy(qrPayFloatView);
            qrPayFloatView.setConfig(waresBean, mHandler, mPayDelegate);
        }
    }

    /** The payment float takes this float's place, so that its own closing empties the same parent. */
    private void replaceBy(View payView) {
        // If this view is already detached, no pay float is shown and the tap is lost silently.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // removeAllViews drops every child of the parent, not only this view.
            parent.removeAllViews();
            parent.addView(payView);
        }
    }

    /**
     * Hides the whole parent container, not just this view, and leaves it empty for the next float
     * placed there.
     */
    private void Close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    public interface ISelectPayTypeFloatDelegate {
        void pay_success();

        void close();
    }
}
