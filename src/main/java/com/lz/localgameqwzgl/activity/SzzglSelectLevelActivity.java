/*
 * Shows level lists for two game types, "sz1" and "sz2", as two pages of a ViewPager with a
 * tappable, styled header above each page. Both a swipe and a header tap go through selectPage,
 * which moves the pager and restyles the headers, and then checkChangePageAndLoadPageData, which
 * requests data only while that page's list is empty. getPageData posts a form request and parses
 * the reply with mGson into SelectLevelBean. setPageData then hands the items to the page
 * fragment's setData, which refills its grid and scrolls it. mFragments is the one list shared by
 * the activity and the pager adapter, and every resume after the first refetches the current page.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.SelectSzzglLevelAdapter;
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

public class SzzglSelectLevelActivity extends BaseActivity {
    private TextView mTextJianDan;
    private View mViewJianDanLine;
    private TextView mTextFuZa;
    private View mViewFuZaLine;
    private ViewPager mViewpager;

    /**
     * Every click on the back button and the two headers goes through this listener to
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Reached by other code through getmFrameFloat.
     */
    private FrameLayout mFrameFloat;

    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_szzgl_level);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        LinearLayout ll_title = findViewById(R.id.ll_title);
        // The status bar is translucent, so the title would sit under it; padding the top by the
        // status bar height pushes the title below it.
        ll_title.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        FrameLayout fl_content = findViewById(R.id.fl_content);
        // The title's height is only known after layout, so fl_content's top offset is set once
        // the first layout pass ends.
        ll_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the offset runs once and not on every later
                // layout pass.
                ll_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int titleHeight = ll_title.getHeight();
                // titleHeight goes in the second of the four values, so the content starts right
                // below the title bar at full width.
                LayoutParamsUtil.setFrameLayoutParams(fl_content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{0, titleHeight, 0, 0});
            }
        });
        mFrameFloat = findViewById(R.id.fl_float);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);

        FrameLayout fl_jiandan = findViewById(R.id.fl_jiandan);
        mTextJianDan = findViewById(R.id.tv_jiandan);
        mViewJianDanLine = findViewById(R.id.view_jiandan_line);

        FrameLayout fl_fuza = findViewById(R.id.fl_fuza);
        mTextFuZa = findViewById(R.id.tv_fuza);
        mViewFuZaLine = findViewById(R.id.view_fuza_line);
        mViewpager = findViewById(R.id.viewpager);
        SelectSzzglLevelFragment fg1 = new SelectSzzglLevelFragment();
        // The game type is stored before the adapter exists; the fragment passes it to its list
        // adapter on each setData.
        fg1.setGameType("sz1");

        SelectSzzglLevelFragment fg2 = new SelectSzzglLevelFragment();
        fg2.setGameType("sz2");
        mFragments.add(fg1);
        mFragments.add(fg2);
        MyPagerAdapter mypageradapter = new MyPagerAdapter(getSupportFragmentManager(), new String[]{"简单", "复杂"}, mFragments);
        mViewpager.setAdapter(mypageradapter);
        // With two pages this is 1, so both fragments stay alive and the list in each one survives
        // switching tabs.
        mViewpager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
                checkChangePageAndLoadPageData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fl_jiandan.setOnClickListener(mClickListener);
        fl_fuza.setOnClickListener(mClickListener);
        // mIntCurrentPositon starts at -1, so this first call gets past the same-position check
        // and styles the headers.
        selectPage(0);
        // The fragments have not built their views yet, so their lists are still null and this
        // call always sends the first request for page 0.
        checkChangePageAndLoadPageData(0);
    }

    /**
     * Fetches only when the page has nothing loaded, so moving back to a loaded tab costs no
     * request.
     */
    private void checkChangePageAndLoadPageData(int position) {
        if (position < 0 || position > 3) {
            return;
        }
        if (mFragments == null || mFragments.size() <= position) {
            return;
        }
        List<SelectLevelBean.ItemsBean> mListData = mFragments.get(position).getmListData();
        if (mListData == null || mListData.size() <= 0) {
            getPageData(position);
        }
    }

    /**
     * Page 0 asks for "sz1" and any other index asks for "sz2", the same types given to the two
     * fragments.
     */
    private void getPageData(int i) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "queryLevelsList");
        if (i == 0) {
            paramsMap.put("mtype", "sz1");
        } else {
            paramsMap.put("mtype", "sz2");
        }

        HttpUtil.getInstance().postFormRequest(this, "https://api.example//miniapp/zgl/zgl.ashx", paramsMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply is dropped; status 0 loads the items into page i, and any other
                // status passes the raw reply to the shared error handler.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                SelectLevelBean mSelectLevelBean = mGson.fromJson(result, SelectLevelBean.class);
                if (mSelectLevelBean.getStatus() == 0) {
                    setPageData(mSelectLevelBean.getItems(), i);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SzzglSelectLevelActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Ignores null items and any position outside 0..1, because only two pages exist.
     */
    private void setPageData(List<SelectLevelBean.ItemsBean> items, int pagePosition) {
        if (items == null) {
            return;
        }
        if (pagePosition < 0 || pagePosition > 1) {
            return;
        }
        if (mFragments != null && mFragments.size() > pagePosition) {
            mFragments.get(pagePosition).setData(items);
        }
    }

    /**
     * The adapter holds this same list instance, so when instantiateItem swaps in a restored
     * fragment, later data lookups here reach that fragment.
     */
    private ArrayList<SelectSzzglLevelFragment> mFragments = new ArrayList();

    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        ArrayList<SelectSzzglLevelFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, String[] titles, ArrayList<SelectSzzglLevelFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        /**
         * After the activity is recreated, the FragmentManager can return a restored fragment
         * rather than the list entry; the list entry's game type is copied onto it and it takes
         * that slot, so setData reaches the page that is shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SelectSzzglLevelFragment fragment = (SelectSzzglLevelFragment) super.instantiateItem(container, position);
            SelectSzzglLevelFragment original = fragments.get(position);
            if (fragment != original) {
                fragment.setGameType(original.mStringType);
                fragments.set(position, fragment);
            }
            return fragment;
        }

        /**
         * Does nothing and does not call the superclass, so no fragment is ever detached here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * -1 matches no page, so the first selectPage always runs.
     */
    private int mIntCurrentPositon = -1;

    @Override
    protected void onResume() {
        super.onResume();
        resumePageData();
    }

    private boolean mBooleanFirstIn = true;

    /**
     * The first resume comes right after initView has already requested page 0, so it is skipped.
     * Every later resume refetches the current page even if it already has data; selectPage there
     * usually returns early because the page is unchanged.
     */
    public void resumePageData() {
        if (mViewpager != null && !mBooleanFirstIn) {
            int currentItem = mViewpager.getCurrentItem();
            selectPage(currentItem);
            getPageData(currentItem);
        }
        mBooleanFirstIn = false;

    }


    /**
     * Only positions 0 and 1 exist, and a repeat of the current position is ignored so
     * setCurrentItem is not called twice.
     */
    private void selectPage(int position) {
        if (position < 0 || position > 1) {
            return;
        }
        if (mIntCurrentPositon == position) {
            return;
        }
        mIntCurrentPositon = position;
        mViewpager.setCurrentItem(position);
        selectTitle(position);
    }

    /**
     * The selected header gets 21dp dark text and a visible underline, and the other gets 18dp
     * grey text with its underline hidden. Both texts stay bold in every case.
     */
    private void selectTitle(int position) {
        if (mTextJianDan == null || mViewJianDanLine == null || mTextFuZa == null || mViewFuZaLine == null) {
            return;
        }
        if (position < 0 || position > 1) {
            return;
        }
        int selectTextColor = Color.parseColor("#1f1f1f");
        int notSelectTextColor = Color.parseColor("#a6afb8");
        if (position == 0) {
            mTextJianDan.getPaint().setFakeBoldText(true);
            mTextJianDan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextJianDan.setTextColor(selectTextColor);
            mViewJianDanLine.setVisibility(View.VISIBLE);
            mTextFuZa.getPaint().setFakeBoldText(true);
            mTextFuZa.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mTextFuZa.setTextColor(notSelectTextColor);
            mViewFuZaLine.setVisibility(View.INVISIBLE);
        } else {
            mTextJianDan.getPaint().setFakeBoldText(true);
            mTextJianDan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mTextJianDan.setTextColor(notSelectTextColor);
            mViewJianDanLine.setVisibility(View.INVISIBLE);
            mTextFuZa.getPaint().setFakeBoldText(true);
            mTextFuZa.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            mTextFuZa.setTextColor(selectTextColor);
            mViewFuZaLine.setVisibility(View.VISIBLE);
        }
    }

    private void onPageViewClick(View v) {
        // Returns early when mAntiShake flags the click as a repeat, so a fast double tap does not
        // act twice.
        if (mAntiShake.check(v)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.fl_jiandan) {
            selectPage(0);
            checkChangePageAndLoadPageData(0);
        } else if (viewId == R.id.fl_fuza) {
            selectPage(1);
            checkChangePageAndLoadPageData(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        //判断是哪一个Activity的回调
        if (1 == requestCode && -1 == resultCode) {
            data.getBooleanExtra("paysuccess", false);
        }
    }

    /**
     * One page of levels shown as a four-column grid. mListData belongs to the fragment and is the
     * list its adapter reads, so setData changes it in place and notifies the adapter.
     */
    public static class SelectSzzglLevelFragment extends Fragment {
        private SelectSzzglLevelAdapter mAdapter;
        private List<SelectLevelBean.ItemsBean> mListData;
        private RecyclerView mRecyclerView;
        private GridLayoutManager mGridLayoutManager;
        private String mStringType;
        private SzzglSelectLevelActivity mActivity;

        public SelectSzzglLevelFragment() {
        }

        public void setGameType(String gameType) {
            mStringType = gameType;
        }

        public List<SelectLevelBean.ItemsBean> getmListData() {
            return mListData;
        }

        /**
         * Falls back to getActivity when onAttach has not yet stored mActivity.
         */
        private SzzglSelectLevelActivity getMyActivity() {
            SzzglSelectLevelActivity activity = mActivity;
            if (activity == null) {
                activity = (SzzglSelectLevelActivity) getActivity();
            }
            return activity;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            mActivity = (SzzglSelectLevelActivity) getActivity();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_szzgl_select_level, container, false);
            mRecyclerView = view.findViewById(R.id.recyclerview);
            int screenWidth = ScreenUtils.getScreenWidth(getMyActivity());
            int dividerWidth = 36;

            // Scales 36 units of a 375-wide layout to the real screen: a 1080px screen gives
            // 1080*36/375 = 103 after integer division, used as left and right padding.
            int startWidth = screenWidth * dividerWidth / 375;
            mRecyclerView.setPadding(startWidth, 0, startWidth, 0);

            mGridLayoutManager = new GridLayoutManager(getMyActivity(), 4);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
            // Each new view gets a fresh empty list, so a page with a recreated view reads as
            // empty until setData fills it again.
            mListData = new ArrayList<>();
            mAdapter = new SelectSzzglLevelAdapter(getMyActivity(), R.layout.item_select_szzgl_level, mListData);
            mRecyclerView.setAdapter(mAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            System.out.println("onActivityCreated = ");
            super.onActivityCreated(savedInstanceState);
        }

        public void setData(List<SelectLevelBean.ItemsBean> items) {
            if (items == null || mListData == null || mAdapter == null) {
                return;
            }
            mAdapter.setGameTypeAndMode(mStringType);
            mListData.clear();
            mListData.addAll(items);
            mAdapter.notifyDataSetChanged();
            // Finds the last level with a time recorded, scanning up to and including the first
            // locked one. The time check runs before the lock check, so a locked level that has a
            // time still counts. Eight is then taken off, two grid rows of four, so the target
            // appears about two rows below the top. Example: levels 0-12 have times and level 13
            // is locked, so target 12 becomes 4. Level 4 is then the first visible cell and level
            // 12 sits two rows below it; a negative result leaves the scroll as it is.
            int targetPosition = 0;
            for (int i = 0; i < items.size(); i++) {
                SelectLevelBean.ItemsBean item = items.get(i);
                if (item == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.getTimesec())) {
                    targetPosition = i;
                }
                if ("1".equals(item.getIslock())) {
                    break;
                }
            }
            targetPosition = targetPosition - 8;
            if (targetPosition >= 0) {
                mGridLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
            }
        }
    }


}
