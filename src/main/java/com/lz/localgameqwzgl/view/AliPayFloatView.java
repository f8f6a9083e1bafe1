/*
 * Runs an Alipay purchase for one ware from a view placed in an overlay container. setConfig asks
 * the server to create an order, then runs the SDK payV2 call on a background thread and handles
 * its result on the UI thread. When the SDK reports success, a blocking loading dialog appears and
 * the server order query is polled once a second. Polling runs through the caller's Handler for up
 * to 10 seconds. A confirmed payment calls delegate.pay_success. Completion, timeout and most
 * failures go through Close, which dismisses the dialog, stops polling, and hides and empties the
 * parent container.
 */
package com.lz.localgameqwzgl.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.VipWaresBean;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class AliPayFloatView extends FrameLayout {
    /**
     * Shown once the SDK reports success; dismissed in Close.
     */
    private Dialog mDialogLoading;
    /**
     * Supplied by the caller; it schedules the polling runnable and must be non-null once polling
     * starts.
     */
    private Handler mHandler;
    private VipWaresBean.ItemsBean waresBean;
    /**
     * True while an order query request is outstanding.
     */
    private boolean isCheckPayinfo;
    /**
     * Created the first time the SDK reports success and reused afterwards; Close removes its
     * pending posts.
     */
    private Runnable mRunnableCheckPayinfo;
    /**
     * Start of the 10-second polling window.
     */
    private long startCheckTime;
    private IAliPayFloatDelegate delegate;

    public AliPayFloatView(Context context) {
        this(context, null, 0);
    }

    public AliPayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the flow immediately. A null ware closes the view without sending any request.
     */
    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler handler, IAliPayFloatDelegate delegate) {
        this.waresBean = waresBean;
        this.mHandler = handler;
        this.delegate = delegate;
        if (waresBean == null) {
            Close();
            return;
        }
        CreateOrder(waresBean.getWaresid());
    }

    /**
     * Posts the ware id. Status 0 with a non-empty orderid and orderStr goes on to payment. Any
     * other status is passed to RequestFailStausUtil and then closes. A network failure closes
     * silently.
     */
    private void CreateOrder(String waresid) {
        String url = "https://api.example//miniapp/com/vip/pay/alipay/createOrder.ashx";
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("waresid", waresid);

        HttpUtil.getInstance().postFormRequest(getContext(), url, getParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    Close();
                    return;
                }
                JSONObject returnJsonObject = new JSONObject(result);
                // A missing status reads as -1 and takes the error branch.
                int status = JsonUtil.getIntInJson(returnJsonObject, "status", -1);
                if (status == 0) {
                    String orderid = "", orderStr = "";
                    if (returnJsonObject.has("orderid")) {
                        orderid = returnJsonObject.getString("orderid");
                    }
                    if (returnJsonObject.has("orderStr")) {
                        orderStr = returnJsonObject.getString("orderStr");
                    }
                    if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(orderStr)) {
                        ToastUtils.showShortToast("支付订单创建失败，请稍后再试");
                        Close();
                        return;
                    }

                    // orderStr arrives URL-encoded and is decoded before it goes to the SDK.
                    final String finalOrderStr = URLDecoder.decode(orderStr);

                    final String finalOrderid = orderid;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // getContext() must be an Activity; both PayTask and runOnUiThread
                            // need one.
                            Activity payTheLevelActivity = (Activity) getContext();
                            PayTask alipay = new PayTask(payTheLevelActivity);
                            // 调用支付接口，获取支付结果
                            final Map<String, String> result = alipay.payV2(finalOrderStr, true);
                            // The result is handled on the UI thread because it shows toasts and
                            // dialogs and touches the view tree.
                            payTheLevelActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    /**
                                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                                     */
                                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                    String resultStatus = payResult.getResultStatus();
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                        createProgressDialog();
                                        // Set before the first poll, so the 10-second window
                                        // starts here.
                                        startCheckTime = System.currentTimeMillis();
                                        if (mRunnableCheckPayinfo == null) {
                                            mRunnableCheckPayinfo = new Runnable() {
                                                @Override
                                                public void run() {
                                                    startCheckPayResult(finalOrderid);
                                                }
                                            };
                                        }
                                        // The first query runs at once; each later one is posted
                                        // by startCheckPayResult itself.
                                        startCheckPayResult(finalOrderid);
                                    } else {
                                        ToastUtils.showShortToast("支付失败");
                                        Close();
                                    }
                                }
                            });
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                    Close();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                Close();
            }


        });

    }

    /**
     * Every call that passes the timeout check schedules the next one a second later, whether or
     * not it sends a request. Polling stops only through Close, on timeout or when paystatus is
     * "1". Example: started at t=0, calls arrive at about 0, 1 … 10 s, and the first one more than
     * 10000 ms in closes with a toast.
     */
    private void startCheckPayResult(String orderId) {
        long cha = System.currentTimeMillis() - startCheckTime;
        if (cha > 10 * 1000) {
            ToastUtils.showShortToast(getContext(), "未查询到支付信息，请联系客服");
            Close();
            return;
        }
        // While a query is in flight, no new query is sent; the next poll is still scheduled.
        if (isCheckPayinfo) {
            mHandler.postDelayed(mRunnableCheckPayinfo, 1000);
            return;
        }
        isCheckPayinfo = true;
        String url = "https://api.example//miniapp/com/vip/pay/alipay/queryOrder.ashx";
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("orderid", orderId);

        HttpUtil.getInstance().postFormRequest(getContext(), url, getParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                isCheckPayinfo = false;
                // An empty response leaves the order unconfirmed, and the next scheduled poll
                // retries.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject returnJsonObject = new JSONObject(result);

                // A missing paystatus counts as unpaid.
                String paystatus = "0";
                if (returnJsonObject.has("paystatus")) {
                    paystatus = returnJsonObject.getString("paystatus");
                }
                if ("1".equals(paystatus)) {
                    if (delegate != null) {
                        delegate.pay_success();
                    }
                    Close();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Clearing the flag lets the next tick send a fresh query.
                isCheckPayinfo = false;;
            }
        });

        // Posted regardless of the request's outcome; Close removes any pending post.
        mHandler.postDelayed(mRunnableCheckPayinfo, 1000);
    }

    /**
     * Copies the resultStatus, result and memo entries from the SDK result map and ignores other
     * keys; a null map leaves all three null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

    /**
     * Dismisses the dialog, cancels pending polls, then hides the parent and removes all its
     * children, this view included. Without a parent, only the first two steps apply.
     */
    private void Close() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
        if (mRunnableCheckPayinfo != null) {
            mHandler.removeCallbacks(mRunnableCheckPayinfo);
        }

        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    /**
     * pay_success is called once the server reports paystatus "1", right before Close.
     */
    public interface IAliPayFloatDelegate {
        void pay_success();
        void close();
    }

    /**
     * Fills the width and the full screen height and cannot be cancelled, so the user stays on the
     * loading screen while polling runs. The content view is set after show(), once the dialog
     * window exists.
     */
    private void createProgressDialog() {
        mDialogLoading = new AlertDialog.Builder(getContext(), R.style.AlertDialog).create();
        mDialogLoading.show();

        Window dialogWindow = mDialogLoading.getWindow();
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        dialogWindow.setContentView(R.layout.view_pay_loading);
        mDialogLoading.setCancelable(false);
    }
}
