/*
 * Shows the end-of-level overlay, choosing one of three panels in setTiliScene: a success panel, a
 * failure panel for players who still have stamina, or a failure panel for players without it. A
 * successful result also posts the level to the server. Every button goes through one debounced
 * listener, which hides and empties the parent container and then calls the host's
 * INoFinishFloatComplete callback. The VIP buttons open the VIP page and store a continue action
 * instead. The host must call doAfterCzVip after the VIP step to run that action.
 */
package com.lz.localgameqwzgl.activity.Tx4g;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.JsonUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UserAccountUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class FinishFloatView extends FrameLayout {
    /**
     * mtype and level are copied in setTiliScene and read later by updateUserLevel, so they must
     * be set before that request is built.
     */
    private String mtype;
    private String tiliScene;
    private int level;
    private FrameLayout fl_success;
    private FrameLayout fl_fail;
    private FrameLayout fl_fail_wtl;
    private TextView mTextNanDu_success_page;
    private TextView mTextWrongCnt_success_page;
    private TextView mTextTime_success_page;
    private TextView tv_wrong_cnt;
    private TextView tv_wrong_limit;
    private TextView tv_continue_vip;
    private INoFinishFloatComplete complete;
    /**
     * Continue action held back until the host calls doAfterCzVip. It is stored only when a VIP
     * page was actually opened, and it runs at most once.
     */
    private Runnable mRunnableAfterCzVip;

    public INoFinishFloatComplete getComplete() {
        return complete;
    }

    public void setComplete(INoFinishFloatComplete mComplete) {
        this.complete = mComplete;
    }

    public FinishFloatView(Context context) {
        this(context, null, 0);
    }

    /**
     * Inflates the overlay and sends the root and all seven buttons to the same click listener, so
     * all of them share one debounce.
     */
    public FinishFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = View.inflate(context, R.layout.view_finish_float, null);
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(v, mLp);

        mAntiShake = new AntiShake();

        fl_success = v.findViewById(R.id.fl_success);
        fl_fail = v.findViewById(R.id.fl_fail);
        tv_wrong_cnt = findViewById(R.id.tv_wrong_cnt);
        tv_wrong_limit = findViewById(R.id.tv_wrong_limit);
        tv_continue_vip = findViewById(R.id.tv_continue_vip); // 消耗体力，而且需要vip，才显示VIP立即闯级的按钮

        fl_fail_wtl = v.findViewById(R.id.fl_fail_wtl);

        mTextNanDu_success_page = v.findViewById(R.id.tv_nandu);
        mTextWrongCnt_success_page = v.findViewById(R.id.tv_wrong_cnt_success_page);
        mTextTime_success_page = v.findViewById(R.id.tv_time_success_page);


        // Giving the root a click listener makes it clickable, so taps on the dimmed background
        // are consumed here and never reach the game views underneath. Its id matches no branch in
        // onPageViewClick, so the tap does nothing else.
        v.findViewById(R.id.fl_root).setOnClickListener(mClickListener);

        v.findViewById(R.id.btn_next).setOnClickListener(mClickListener);
        v.findViewById(R.id.tv_back_index).setOnClickListener(mClickListener);

        v.findViewById(R.id.btn_close_2).setOnClickListener(mClickListener);
        v.findViewById(R.id.btn_restart).setOnClickListener(mClickListener);
        v.findViewById(R.id.btn_continue).setOnClickListener(mClickListener);

        v.findViewById(R.id.btn_close_3).setOnClickListener(mClickListener);
        v.findViewById(R.id.btn_getvip_3).setOnClickListener(mClickListener);
    }

    /**
     * Callers pass curTime in milliseconds. The fields are assigned before any branch, so the
     * success path's updateUserLevel sends this call's mtype and level.
     */
    public void setTiliScene(String mtype, String tiliScene, int level, boolean isSuccess, int wrongCount, int wrongLimit, String nanDu, long curTime) {
        this.mtype = mtype;
        this.tiliScene = tiliScene;
        this.level = level;

        // Evaluated on every call, but only the failure branch reads it to choose between the two
        // failure panels.
        boolean haveTili = TiLiUtil.hasTili(getContext(), tiliScene);

        if (isSuccess) {
            // 需要通知接口
            updateUserLevel();

            fl_success.setVisibility(View.VISIBLE);
            fl_fail.setVisibility(GONE);
            fl_fail_wtl.setVisibility(GONE);

            mTextNanDu_success_page.setText(nanDu);
            mTextWrongCnt_success_page.setText(wrongCount + "");
            // Integer division drops the milliseconds before formatting, so 65432 ms becomes 65
            // seconds.
            mTextTime_success_page.setText(Time2StringUtil.second2TimeSecond(curTime / 1000));

        } else {
            fl_success.setVisibility(GONE);
            if (haveTili) {
                fl_fail.setVisibility(View.VISIBLE);
                fl_fail_wtl.setVisibility(GONE);

                // Players who can already use VIP get no VIP button, so btn_continue resumes
                // directly. Everyone else sees the button, and btn_continue sends them to the VIP
                // page first.
                if (UserAccountUtil.canUseVip(getContext())) {
                    tv_continue_vip.setVisibility(GONE);
                } else {
                    tv_continue_vip.setVisibility(VISIBLE);
                }

                tv_wrong_cnt.setText(wrongCount + "");
                tv_wrong_limit.setText(wrongLimit + "");
            } else {
                fl_fail.setVisibility(GONE);
                fl_fail_wtl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fire-and-forget form POST with action, mtype and level. An empty response is ignored, and
     * any non-zero status is handed to the shared error handler.
     */
    public void updateUserLevel() {
        String action = "updateUserLevel";
        Map<String, String> pams = new HashMap<>();
        pams.put("action", action);
        pams.put("mtype", mtype);
        pams.put("level", level + "");

        HttpUtil.getInstance().postFormRequest(getContext(), "https://app.example//miniapp/yesd/yesd.ashx",
                pams, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }

                        JSONObject obj = new JSONObject(result);
                        // A response without a status field defaults to -1 and is therefore
                        // treated as an error.
                        int status = JsonUtil.getIntInJson(obj, "status", -1);
                        if (status != 0) {
                            RequestFailStausUtil.handlerRequestErrorStatus(
                                    getContext(), result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Host callbacks. close, nextLevel, restart and continueGame are called after the overlay is
     * removed. onOpenVipPage is called while the overlay is still shown.
     */
    public interface INoFinishFloatComplete {
        void close();

        void nextLevel();

        void restart();

        void continueGame();

        void onOpenVipPage();
    }

    /**
     * Hides the parent and removes every child of it, this view included, so the overlay is
     * detached after any close-type action.
     */
    private void Close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    public AntiShake mAntiShake;
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View v) {
        // A repeated click that AntiShake rejects is dropped before any branch runs.
        if (mAntiShake.check(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_back_index || id == R.id.btn_close_2 || id == R.id.btn_close_3) {
            Close();
            if (complete != null) {
                complete.close();
            }
        } else if (id == R.id.btn_next) {
            Close();
            if (complete != null) {
                complete.nextLevel();
            }
        } else if (id == R.id.btn_restart) {
            Close();
            if (complete != null) {
                complete.restart();
            }
        } else if (id == R.id.btn_continue) {
            Runnable mContinueGameRunnable = new Runnable() {
                @Override
                public void run() {
                    Close();
                    if (complete != null) {
                        complete.continueGame();
                    }
                }
            };

            // This visibility was set in setTiliScene, so it reflects whether the player could use
            // VIP when the overlay was shown.
            if (tv_continue_vip.getVisibility() == VISIBLE) {
                if (complete != null) {
                    complete.onOpenVipPage();
                    mRunnableAfterCzVip = mContinueGameRunnable;
                }
            } else {
                mContinueGameRunnable.run();
            }
        } else if (id == R.id.btn_getvip_3) {
            if (complete != null) {
                complete.onOpenVipPage();

                mRunnableAfterCzVip = new Runnable() {
                    @Override
                    public void run() {
                        Close();
                        if (complete != null) {
                            complete.continueGame();
                        }
                    }
                };
            }
        }
    }

    /**
     * Does nothing if no VIP action is pending. The field is cleared after running, so a second
     * call is a no-op.
     */
    public void doAfterCzVip() {
        if (mRunnableAfterCzVip == null) {
            return;
        }
        mRunnableAfterCzVip.run();
        mRunnableAfterCzVip = null;
    }
}
