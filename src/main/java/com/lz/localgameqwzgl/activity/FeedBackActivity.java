/*
 * Takes feedback text and posts it with action "addFeedback". Blank input stops at a toast before
 * any request. A busy flag allows only one submission at a time, and the page closes only after
 * the server replies with status 0.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.UrlFianl;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Feedback page (ClickUtil "OpenFanKui" / "OpenWxfk"): posts the text to UrlFianl.FEEDBACK
 * (action "addFeedback", content).
 */
public class FeedBackActivity extends BaseActivity {

    private EditText mEditContent;
    /**
     * True from the moment a request is sent until either callback runs; it blocks duplicate
     * posts.
     */
    private boolean mBooleanIsSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mEditContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_submit).setOnClickListener(mClickListener);
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (mAntiShake.check(v)) return;
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.tv_submit) {
                submit();
            }
        }
    };

    private void submit() {
        // Trimmed, so input made only of spaces counts as empty and is rejected.
        String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请输入反馈内容");
            return;
        }
        // Checked after validation, so blank input still shows its toast while a request is
        // pending.
        if (mBooleanIsSubmitting) return;
        mBooleanIsSubmitting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addFeedback");
        params.put("content", content);
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.FEEDBACK, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Reset before the reply is parsed, so even a malformed reply leaves the button
                // usable again.
                mBooleanIsSubmitting = false;
                int status = JsonUtil.getIntInJson(new JSONObject(result), "status", -1);
                if (status == 0) {
                    ToastUtils.showShortToast(FeedBackActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    // Non-zero status goes to the shared error handler; the text stays in the box
                    // for a retry.
                    RequestFailStausUtil.handlerRequestErrorStatus(FeedBackActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsSubmitting = false;
                ToastUtils.showShortToast(FeedBackActivity.this, "请检查当前网络!");
            }
        });
    }
}
