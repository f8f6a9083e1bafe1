/*
 * Shows one reasoning question for a level and judges taps on its answer buttons. loadLevelData
 * resets the per-question state, posts the request and, on success, decodes the question text, the
 * options, the answer and the explanation. It then has showOptions build one pill button per
 * comma-separated option. clickOption compares the tapped button's text with the stored answer,
 * updates colours, sounds and enabled states, and reports to IAnswerTlwdtStatus. The answer, the
 * explanation and the right-answer flag are shared between the load and the taps.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerTlwdtStatus;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 推理问答: one question of the level (server mtype "sw2") with a button per answer choice. A
 * wrong choice turns red and stays disabled; the right one turns green and ends the question.
 */
public class TlwdtView extends FrameLayout {

    private IAnswerTlwdtStatus iAnswerTlwdtStatus;
    private TextView tv_timu;
    private LinearLayout ll_options;
    /**
     * Filled by a successful load and reset at the start of each load.
     */
    private String mStringAnswer = "";
    private String mStringJieXi = "";
    /**
     * Set by a correct tap; further taps are then ignored.
     */
    private boolean mBooleanHasAnswerRight;

    public TlwdtView(Context context) {
        this(context, null);
    }

    public TlwdtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TlwdtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout supplies the question text view and the container for the option
        // buttons.
        View viewContent = View.inflate(context, R.layout.view_tlwdt, null);
        addView(viewContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_timu = (TextView) viewContent.findViewById(R.id.tv_timu);
        ll_options = (LinearLayout) viewContent.findViewById(R.id.ll_options);
    }

    public void setiAnswerTlwdtStatus(IAnswerTlwdtStatus iAnswerTlwdtStatus) {
        this.iAnswerTlwdtStatus = iAnswerTlwdtStatus;
    }

    /** The question's explanation; "" until a question has loaded. */
    public String getmStringJieXi() {
        return mStringJieXi;
    }

    public boolean ismBooleanHasAnswerRight() {
        return mBooleanHasAnswerRight;
    }

    /** Asks the server for the question of level; onShown runs once it is on screen. */
    public void loadLevelData(String level, final ISuccess onShown) {
        // Cleared before the request, so the getters report no answer and no explanation until the
        // new question arrives.
        mBooleanHasAnswerRight = false;
        mStringJieXi = "";
        mStringAnswer = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevel_sw");
        params.put("mtype", "sw2");
        params.put("lv", level);
        String url = "https://app.example//miniapp/zgl/zgl.ashx";
        HttpUtil.getInstance().postFormRequest(getContext(), url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored: there is no toast and onShown is not called.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                // A non-zero or missing status goes to RequestFailStausUtil, and onShown is not
                // called.
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result);
                    return;
                }
                // Each field is URL-decoded as UTF-8; a missing field becomes "", so missing
                // options produce no buttons.
                String timu = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "timu", ""), "UTF-8");
                String options = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "options", ""), "UTF-8");
                mStringAnswer = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "answer", ""), "UTF-8");
                mStringJieXi = URLDecoder.decode(JsonUtil.getStringInJson(jsonObject, "jiexi", ""), "UTF-8");
                tv_timu.setText(timu);
                // For example, "A,,B" splits into "A", "" and "B"; showOptions skips the empty
                // piece, giving two buttons.
                showOptions(options.split(","));
                if (onShown != null) {
                    onShown.success();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows a toast; onShown is not called.
                ToastUtils.showShortToast(getContext(), "请检查当前网络");
            }
        });
    }

    private void showOptions(String[] options) {
        ll_options.removeAllViews();
        // A corner radius of half the height makes each button pill-shaped.
        int height = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 50);
        for (String option : options) {
            if (TextUtils.isEmpty(option)) {
                continue;
            }
            final FitSizeTextView tvOption = new FitSizeTextView(getContext());
            tvOption.setGravity(Gravity.CENTER);
            tvOption.setText(option);
            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvOption.setTextColor(Color.parseColor("#1f1f1f"));
            tvOption.setCornerRadius(height / 2f);
            tvOption.setBackgroundColor(Color.parseColor("#f2f4f5"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.topMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 14);
            ll_options.addView(tvOption, params);
            tvOption.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    clickOption(tvOption);
                }
            });
        }
    }

    private void clickOption(FitSizeTextView tvOption) {
        if (mBooleanHasAnswerRight) {
            return;
        }
        // The tapped button is disabled either way, so the same wrong option cannot be counted
        // twice.
        tvOption.setEnabled(false);
        tvOption.setTextColor(Color.WHITE);
        // Exact string equality, so an option must match the decoded answer character for
        // character, spaces included.
        if (mStringAnswer.equals(tvOption.getText().toString())) {
            mBooleanHasAnswerRight = true;
            tvOption.setBackgroundColor(Color.parseColor("#25a991"));
            SoundPoolUtil.getInstance().playRight(getContext());
            // Disables every option, the correct one included, once the question is solved.
            for (int i = 0; i < ll_options.getChildCount(); i++) {
                ll_options.getChildAt(i).setEnabled(false);
            }
            if (iAnswerTlwdtStatus != null) {
                iAnswerTlwdtStatus.onAnswerRight();
            }
        } else {
            tvOption.setBackgroundColor(Color.parseColor("#f3524d"));
            SoundPoolUtil.getInstance().playError(getContext());
            if (iAnswerTlwdtStatus != null) {
                iAnswerTlwdtStatus.onAnswerError();
            }
        }
    }
}
