/*
 * Shows the levels of the "sw2" game type in a four-column grid filled from the server. initView
 * builds the grid around an empty list that is shared with the adapter, then calls getListData.
 * That method posts queryLevelsList and, on status 0, replaces the list contents and refreshes the
 * adapter. onResume fetches again on every return after the first, so changes made in other
 * screens show up when the user comes back.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.SelectSwljxllLevelAdapter;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

public class SwljSelectLevelActivity extends BaseActivity {

    private FrameLayout mFrameFloat;
    private List<SelectLevelBean.ItemsBean> mListData;
    private SelectSwljxllLevelAdapter mAdapter;
    /**
     * Clicks go through CustClickListener into onPageViewClick, where the shared anti-shake check
     * filters repeated taps.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Stays true until the first onResume, letting that call skip the request initView has just
     * made.
     */
    private boolean mBooleanFirstIn = true;

    /**
     * Gives other code holding this activity the overlay frame fl_float, for showing floating
     * views above the grid.
     */
    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_swljxl_level);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);

        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Side padding scales from a 375-wide design: on a 1080 px wide screen, 1080 * 36 / 375 =
        // 103 px on each side, because integer division drops the fraction.
        int padding = ScreenUtils.getScreenWidth(this) * 36 / 375;
        recyclerview.setPadding(padding, 0, padding, 0);

        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps this same list instance, so getListData must change it in place with
        // clear and addAll rather than assign a new list.
        mListData = new ArrayList<>();
        mAdapter = new SelectSwljxllLevelAdapter(this, R.layout.item_select_szzgl_level, mListData);
        recyclerview.setAdapter(mAdapter);
        // Adds a bounce effect when vertical scrolling goes past either end.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerview, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        getListData();
    }

    public void getListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevelsList");
        params.put("mtype", "sw2");
        String url = "https://app.game-server.example//miniapp/zgl/zgl.ashx";
        HttpUtil.getInstance().postFormRequest(SwljSelectLevelActivity.this, url, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body changes nothing and shows no message.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // Parsed with the activity's shared mGson into SelectLevelBean.
                SelectLevelBean selectLevelBean = mGson.fromJson(result, SelectLevelBean.class);
                int status = selectLevelBean.getStatus();
                selectLevelBean.getAdtype();

                if (status == 0) {
                    List<SelectLevelBean.ItemsBean> itemsList = selectLevelBean.getItems();
                    // A missing or empty item list keeps the levels already shown instead of
                    // emptying the grid.
                    if (itemsList == null || itemsList.size() <= 0) {
                        return;
                    }

                    mListData.clear();
                    mListData.addAll(itemsList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any non-zero status is passed on, together with the raw response, to
                    // RequestFailStausUtil.
                    RequestFailStausUtil.handlerRequestErrorStatus(SwljSelectLevelActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which follows onCreate's own request, so later resumes reload
        // without sending a duplicate request at startup.
        if (!mBooleanFirstIn) {
            getListData();
        }
        mBooleanFirstIn = false;
    }

    private void onPageViewClick(View view) {
        // A hit from the check means a repeated tap, which is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
