/*
 * Drives one payment from a float: setConfig shows the price, opens a loading dialog and creates
 * the order, whose reply gives an order id and a code URL. The URL is drawn as a QR bitmap and the
 * poll loop starts; the poll runnable reposts itself on mHandler every CHECK_INTERVAL until Close
 * or detaching removes it, with at most one query in flight. Close dismisses the dialog, stops
 * polling and hides and empties the parent, which also detaches this view. setConfig must come
 * first, since it supplies the handler the polling runs on.
 */
package com.lz.localgameqwzgl.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.VipWaresBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * WeChat QR-code checkout for one VIP ware, hosted in a float. It creates a WeChat order on the server
 * (a loading dialog covers the wait), shows the order's code_url as a QR code to scan with WeChat, and
 * polls the order every 2 s while it is shown. A paid order calls pay_success; closing hides and empties
 * the parent.
 */
public class QrPayFloatView extends FrameLayout {
    /**
     * Milliseconds between order queries.
     */
    private static final long CHECK_INTERVAL = 2000;
    /**
     * Created in setConfig, dismissed on the create reply or in Close.
     */
    private Dialog mDialogLoading;
    /**
     * Supplied by the caller through setConfig; the poll loop is posted on it once an order
     * exists.
     */
    private Handler mHandler;
    private IQrPayFloatDelegate delegate;
    private ImageView mImageQrCode;
    private TextView mTextMsg;
    private TextView mTextPrice;
    /**
     * Set from the create reply; each query sends it.
     */
    private String mStringOrderId;
    /**
     * True while a query is in flight; a poll tick then sends nothing but still reschedules.
     */
    private boolean isCheckPayinfo;
    private Runnable mRunnableCheckPayinfo = new Runnable() {
        @Override
        public void run() {
            startCheckPayResult();
        }
    };

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // ll_float also uses this listener but matches neither id, so taps on the card are
            // consumed instead of reaching fl_root and closing the float.
            if (v.getId() == R.id.fl_root || v.getId() == R.id.iv_close) {
                Close();
                if (delegate != null) {
                    delegate.close();
                }
            }
        }
    };

    public QrPayFloatView(Context context) {
        this(context, null, 0);
    }

    public QrPayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated into this view, so fl_root, iv_close and the rest are its children.
        View.inflate(context, R.layout.view_qr_pay_float, this);
        mImageQrCode = findViewById(R.id.iv_qrcode);
        mTextMsg = findViewById(R.id.tv_msg);
        mTextPrice = findViewById(R.id.tv_price);
        findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        findViewById(R.id.iv_close).setOnClickListener(mClickListener);
        View llFloat = findViewById(R.id.ll_float);
        llFloat.setOnClickListener(mClickListener);
        llFloat.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }

    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler handler, IQrPayFloatDelegate delegate) {
        this.mHandler = handler;
        this.delegate = delegate;
        // Without a ware there is nothing to buy, so the float closes at once; the handler and
        // delegate are still stored.
        if (waresBean == null) {
            Close();
            return;
        }
        String nprice = waresBean.getNprice();
        // The price is URL-decoded before display; an empty price shows nothing.
        mTextPrice.setText(TextUtils.isEmpty(nprice) ? "" : "¥ " + URLDecoder.decode(nprice));
        createProgressDialog();
        CreateOrder(waresBean.getWaresid());
    }

    private void CreateOrder(String waresid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("waresid", waresid);
        // The reply is read for status (0 means success), orderid and code_url.
        HttpUtil.getInstance().postFormRequest(getContext(), "https://api.example//miniapp/com/vip/pay/wx/createOrder_qr.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                dismissDialog();
                if (TextUtils.isEmpty(result)) {
                    Close();
                    return;
                }
                JSONObject json = new JSONObject(result);
                // A missing status reads as -1 and counts as a failure, which RequestFailStausUtil
                // handles.
                if (JsonUtil.getIntInJson(json, "status", -1) != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                    Close();
                    return;
                }
                mStringOrderId = json.optString("orderid");
                String codeUrl = json.optString("code_url");
                int size = ScreenUtils.dp2px(getContext(), 200);
                // High error-correction QR code in a 200 dp square, black on white; an empty
                // code_url gives no bitmap.
                Bitmap bitmap = TextUtils.isEmpty(codeUrl) ? null : QRCodeUtil.createQRCodeBitmap(URLDecoder.decode(codeUrl),
                        size, size, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
                // Both are needed, the id for polling and the bitmap for scanning, so either one
                // missing ends the checkout.
                if (TextUtils.isEmpty(mStringOrderId) || bitmap == null) {
                    ToastUtils.showShortToast("支付订单创建失败，请稍后再试");
                    Close();
                    return;
                }
                mImageQrCode.setImageBitmap(bitmap);
                mTextMsg.setText("请使用微信扫一扫完成支付");
                // The first query comes 2 s after the code appears; startCheckPayResult keeps the
                // loop going from there.
                mHandler.postDelayed(mRunnableCheckPayinfo, CHECK_INTERVAL);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                dismissDialog();
                ToastUtils.showShortToast("网络异常，请检查当前网络");
                Close();
            }
        });
    }

    /** Sends one order query unless one is in flight, and schedules the next one. */
    private void startCheckPayResult() {
        // If the previous query has not answered, this tick sends nothing: a request taking 3 s
        // skips one tick.
        if (!isCheckPayinfo) {
            isCheckPayinfo = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("orderid", mStringOrderId);
            HttpUtil.getInstance().postFormRequest(getContext(), "https://api.example//miniapp/com/vip/pay/wx/queryOrder.ashx", params, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    isCheckPayinfo = false;
                    // No parent means the float was closed, so the reply is dropped.
                    if (TextUtils.isEmpty(result) || getParent() == null) {
                        return;
                    }
                    // paystatus "1" means paid; a missing field reads as "0", not paid.
                    if ("1".equals(new JSONObject(result).optString("paystatus", "0"))) {
                        Close();
                        if (delegate != null) {
                            delegate.pay_success();
                        }
                    } else {
                        mTextMsg.setText("尚未支付，扫码支付后将自动开通");
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    isCheckPayinfo = false;
                }
            });
        }
        // Runs even when the send was skipped, so polling goes on until Close or detaching removes
        // the callback.
        mHandler.postDelayed(mRunnableCheckPayinfo, CHECK_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling however the view is removed, not only through Close.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableCheckPayinfo);
        }
    }

    private void Close() {
        dismissDialog();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableCheckPayinfo);
        }
        // Removing all the parent's views also removes this view, which ends the float.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    private void dismissDialog() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
    }

    /** A non-cancelable full-screen dialog that covers the screen while the order is created. */
    private void createProgressDialog() {
        // Sized to the full screen height and given its content after show(); setCancelable(false)
        // leaves the create reply or Close as the only ways to dismiss it.
        mDialogLoading = new AlertDialog.Builder(getContext(), R.style.AlertDialog).create();
        mDialogLoading.show();
        Window dialogWindow = mDialogLoading.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()));
        dialogWindow.setContentView(R.layout.view_pay_loading);
        mDialogLoading.setCancelable(false);
    }

    /** Same calls as the Alipay float's delegate, so one delegate can serve both pay floats. */
    public interface IQrPayFloatDelegate extends AliPayFloatView.IAliPayFloatDelegate {
    }
}
