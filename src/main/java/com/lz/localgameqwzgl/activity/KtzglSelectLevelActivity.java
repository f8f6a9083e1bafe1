/*
 * Shows the "kt" level list in a four-column grid. It requests the list with queryLevelsList,
 * refills the adapter's list and scrolls toward the most recent level that has a recorded time.
 * The list is requested from initView and again on every onResume except the first, so returning
 * from a level refreshes it. The title is padded for the status bar, and the content area is
 * pushed below the title once its height is measured.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.SelectKtzglLevelAdapter;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

public class KtzglSelectLevelActivity extends BaseActivity {


    private GridLayoutManager mGridLayoutManager;
    private SelectKtzglLevelAdapter mAdapter;
    private List<SelectLevelBean.ItemsBean> mListData;

    /**
     * True until the first onResume, which is skipped because initView has already requested the
     * list.
     */
    private boolean mBooleanFirstIn = true;

    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    private FrameLayout mFrameFloat;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ktzgl_level);

        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        final LinearLayout llTitle = findViewById(R.id.ll_title);
        llTitle.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);

        final FrameLayout flContent = findViewById(R.id.fl_content);
        // The title's height is known only after layout; the listener removes itself on its first
        // call, so a title 200 px tall sets the content's top margin to 200 once.
        ViewTreeObserver vto2 = llTitle.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int titleHeight = llTitle.getHeight();
                LayoutParamsUtil.setFrameLayoutParams(flContent, -1,-1, new int[]{0, titleHeight, 0,0});
            }});

        mFrameFloat = findViewById(R.id.fl_float);

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(mClickListener);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);

        // Side padding is 36/375 of the screen width with integer division: a width of 1080 gives
        // 38880 / 375 = 103.
        int left = ScreenUtils.getScreenWidth(this) * 36 / 375;
        recyclerView.setPadding(left,0, left,0);

        mGridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mListData = new ArrayList<>();
        // The adapter is given mListData itself, and each reply clears and refills that same list
        // before notifying.
        mAdapter = new SelectKtzglLevelAdapter(this, R.layout.item_select_szzgl_level, mListData);
        recyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        getListData();

    }

    public void getListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryLevelsList");
        params.put("mtype", "kt");

        HttpUtil.getInstance().postFormRequest(this, "https://app.wordgame.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)){
                    return;
                }

                SelectLevelBean levelBean = mGson.fromJson(result, SelectLevelBean.class);
                int status = levelBean.getStatus();
                levelBean.getAdtype();
                if (status == 0) {
                    List<SelectLevelBean.ItemsBean> items = levelBean.getItems();
                    // A null or empty item list leaves the previously shown levels in place.
                    if (items != null && items.size() > 0) {
                        mListData.clear();
                        mListData.addAll(items);
                        mAdapter.notifyDataSetChanged();

                        // Scroll so the last played level stays in view, stopping at the first locked one
                        int position = 0;
                        // Example: items 0 to 11 have times and item 12 is locked, so position
                        // ends at 11 and later items are not looked at.
                        for (int i = 0; i < items.size(); i++) {
                            SelectLevelBean.ItemsBean itemsBean = items.get(i);
                            if (itemsBean != null) {
                                String timesec = itemsBean.getTimesec();
                                if(!TextUtils.isEmpty(timesec)){
                                    position = i;
                                }
                                String lock = itemsBean.getIslock();
                                if ("1".equals(lock)) {
                                    break;
                                }
                            }
                        }

                        // Moving back 8 places puts 11 at 3, so index 3 is scrolled to the top; a
                        // result below 0 (5 gives -3) leaves the scroll where it is.
                        position-=8;
                        if(position >= 0){
                            mGridLayoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(KtzglSelectLevelActivity.this, result);
                }

            }

            // Failures are ignored, so the grid keeps its previous content.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads the list, so locks and times changed by a played
        // level appear.
        if(!mBooleanFirstIn){
            getListData();
        }
        mBooleanFirstIn = false;

    }

    private void onPageViewClick(View v) {
        if(mAntiShake.check(v)){
            return;
        }

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }
        if(1 == requestCode && RESULT_OK == resultCode){
            data.getBooleanExtra("paysuccess", false);
        }
    }

}
