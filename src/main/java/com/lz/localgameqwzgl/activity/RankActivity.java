/*
 * Shows the leaderboard screen: it sizes a podium header from the screen width, fetches ranking
 * data with one form POST, and fills three podium slots, a scrolling list for everyone from fourth
 * place on, and a panel for the current user. initView lays out the views and starts the request.
 * The success callback parses the JSON into RankBean and hands the items to setListAndTopData and
 * the user's own entry to setMyinfoData. The list and the user panel start hidden and appear only
 * once usable data arrives. Clicks go through a debounced listener, and the back button closes the
 * screen.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.RankListAdapter;
import com.lz.localgameqwzgl.bean.RankBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.GlideUtils.GlideUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LayoutParamsUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * 排行榜界面
 */
public class RankActivity extends BaseActivity {

    /**
     * Text views for the first three places; each is given a decoded nickname and a formatted
     * time.
     */
    private TextView mTextRank1NickName, mTextRank1Time, mTextRank2NickName, mTextRank2Time, mTextRank3NickName, mTextRank3Time; // 名次的昵称与时间
    /**
     * Info blocks under each podium avatar; setListAndTopData hides all three and shows again only
     * the ones the response fills.
     */
    private LinearLayout mLinearRank1Info, mLinearRank2Info, mLinearRank3Info;
    private LinearLayout mLinearRankList; // 排行榜列表，3名次以后的列表信息
    private ImageView mImageHead1, mImageHead2, mImageHead3; // 名次的头像
    private RankListAdapter mAdapter; // 排行列表适配器
    /**
     * Backing list given to RankListAdapter; it holds the items from index 3 onward and is cleared
     * and refilled on each successful load rather than replaced.
     */
    private List<RankBean.ItemsBean> mListRank; // 3名次以下的排行榜列表数据
    private FrameLayout mFrameMyInfo; // 我的信息
    private ImageView mImageMyHead; // 我的信息的头像
    private TextView mTextMyRank, mTextMyTime; // 我的信息的名次和时间
    /**
     * Screen width in pixels, read once in initView as the base for every podium size.
     */
    private int mIntScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        initView();
    }

    private void initView() {
        // 隐藏虚拟按键（底部导航栏）
        ScreenUtils.hideSystemUI(this);
        // 沉浸式状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        // The translucent status bar lets content draw under it, so a top padding equal to its
        // height pushes the page below it.
        linearLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);

        // 排行榜顶部区域的尺寸
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        FrameLayout flTopPhb = (FrameLayout) findViewById(R.id.fl_top_phb);
        // Every podium size scales from this width, which is the screen width minus 28dp. For
        // example, a 1080px screen where 28dp is 84px gives 996, so the header height is
        // 996*404/696 = 578px.
        int intContentWidth = mIntScreenWidth - ScreenUtils.dp2px(this, 28);
        LayoutParamsUtil.setLinearLayoutParams(flTopPhb, LinearLayout.LayoutParams.MATCH_PARENT, intContentWidth * 404 / 696, null);

        //头像，排名，名字
        mImageHead1 = (ImageView) findViewById(R.id.iv_head1);
        // Sizes are fractions of a 348-unit design width; the first-place avatar is 77/348 of the
        // width (220px for 996) with a 22/348 top margin.
        LayoutParamsUtil.setFrameLayoutParams(mImageHead1, intContentWidth * 77 / 348, intContentWidth * 77 / 348, new int[]{0, intContentWidth * 22 / 348, 0, 0});
        mImageHead2 = (ImageView) findViewById(R.id.iv_head2);
        // The second and third avatars are smaller (67/348) and set lower; fractional design
        // values are multiplied as doubles and truncated by the int cast.
        LayoutParamsUtil.setFrameLayoutParams(mImageHead2, intContentWidth * 67 / 348, intContentWidth * 67 / 348, new int[]{intContentWidth * 29 / 348, (int) (intContentWidth * 50.7 / 348), 0, 0});
        mImageHead3 = (ImageView) findViewById(R.id.iv_head3);
        LayoutParamsUtil.setFrameLayoutParams(mImageHead3, intContentWidth * 67 / 348, intContentWidth * 67 / 348, new int[]{0, (int) (intContentWidth * 50.5 / 348), (int) (intContentWidth * 28.2 / 348), 0});

        mLinearRank1Info = (LinearLayout) findViewById(R.id.ll_rank1_info);
        LayoutParamsUtil.setFrameLayoutParams(mLinearRank1Info, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, intContentWidth * 154 / 348, 0, 0});
        mTextRank1NickName = (TextView) findViewById(R.id.tv_rank1_nickname);
        // Caps the nickname width so a long name stays within its slot.
        mTextRank1NickName.setMaxWidth(intContentWidth * 127 / 348);
        mTextRank1Time = (TextView) findViewById(R.id.tv_rank1_time);
        mLinearRank2Info = (LinearLayout) findViewById(R.id.ll_rank2_info);
        LayoutParamsUtil.setFrameLayoutParams(mLinearRank2Info, intContentWidth * 107 / 348, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{intContentWidth * 8 / 348, intContentWidth * 158 / 348, 0, 0});
        mTextRank2NickName = (TextView) findViewById(R.id.tv_rank2_nickname);
        mTextRank2NickName.setMaxWidth(intContentWidth * 90 / 348);
        mTextRank2Time = (TextView) findViewById(R.id.tv_rank2_time);
        mLinearRank3Info = (LinearLayout) findViewById(R.id.ll_rank3_info);
        LayoutParamsUtil.setFrameLayoutParams(mLinearRank3Info, intContentWidth * 107 / 348, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, intContentWidth * 158 / 348, intContentWidth * 8 / 348, 0});
        mTextRank3NickName = (TextView) findViewById(R.id.tv_rank3_nickname);
        mTextRank3NickName.setMaxWidth(intContentWidth * 90 / 348);
        mTextRank3Time = (TextView) findViewById(R.id.tv_rank3_time);

        // 排行榜列表
        mLinearRankList = (LinearLayout) findViewById(R.id.ll_rank_list);
        // INVISIBLE rather than GONE keeps the list's space reserved until at least three ranks
        // arrive.
        mLinearRankList.setVisibility(View.INVISIBLE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mListRank = new ArrayList<>();
        mAdapter = new RankListAdapter(this, R.layout.item_rank_list, mListRank);
        recyclerView.setAdapter(mAdapter);
        // 滚动条弹性动画效果
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);


        // 我的信息
        mFrameMyInfo = (FrameLayout) findViewById(R.id.fl_my_info);
        // Stays hidden until setMyinfoData finds a positive rank and time.
        mFrameMyInfo.setVisibility(View.GONE);
        mImageMyHead = (ImageView) findViewById(R.id.iv_my_head);
        mTextMyRank = (TextView) findViewById(R.id.tv_my_rank);
        mTextMyTime = (TextView) findViewById(R.id.tv_my_time);

        // 获取排行榜数据
        getRankListData();
    }

    private void getRankListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "queryMrtzRanking_2");
        // Posts a single action field. The failure callback is empty, so on a network error the
        // list stays invisible and the user panel stays gone.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//miniapp/zgl/zgl.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored rather than parsed.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                RankBean rankBean = mGson.fromJson(result, RankBean.class);
                int code = rankBean.getStatus();
                // Status 0 means success; any other status passes the raw body to the shared error
                // handler.
                if (code == 0) {
                    // 处理请求排行榜成功时数据
                    List<RankBean.ItemsBean> listRank = rankBean.getItems();
                    RankBean.MyinfoBean myInfoBean = rankBean.getMyinfo();
                    // 设置我的个人信息
                    setMyinfoData(myInfoBean);
                    // 设置排行榜名次的与列表的数据
                    setListAndTopData(listRank);
                } else {
                    // 处理请求状态失败
                    RequestFailStausUtil.handlerRequestErrorStatus(RankActivity.this, result);
                }
            }
        });
    }

    /**
     * 设置我的个人信息
     *
     * @param myInfoBean
     */
    private void setMyinfoData(RankBean.MyinfoBean myInfoBean) {
        if (myInfoBean == null) {
            return;
        }
        String my_rank = myInfoBean.getUser_rank();
        String my_time = myInfoBean.getUser_timesec();
        // Both values must be present and then parse to positive numbers. For example, rank "12"
        // with time "95" shows the panel, while time "0" leaves it hidden.
        if (TextUtils.isEmpty(my_rank) || TextUtils.isEmpty(my_time)) {
            return;
        }
        long time = Long.parseLong(my_time);
        if (time <= 0 || Integer.parseInt(my_rank) <= 0) {
            return;
        }
        mFrameMyInfo.setVisibility(View.VISIBLE);
        String headurl = myInfoBean.getHeadurl();
        if (!TextUtils.isEmpty(headurl)) {
            // Avatar URLs arrive URL-encoded and are decoded before loading as a circular image;
            // without a URL the view keeps whatever image it had.
            GlideUtil.loadCircleBitmap(this, mImageMyHead, URLDecoder.decode(headurl));
        }
        mTextMyRank.setText(my_rank);
        // The time value is in seconds and is formatted by Time2StringUtil.
        mTextMyTime.setText(Time2StringUtil.second2TimeSecond(time));
    }

    /**
     * 设置排行榜名次的与列表的数据
     *
     * @param listRank
     */
    private void setListAndTopData(List<RankBean.ItemsBean> listRank) {
        if (listRank == null) {
            return;
        }
        // 隐藏名次的信息
        mLinearRank1Info.setVisibility(View.INVISIBLE);
        mLinearRank2Info.setVisibility(View.INVISIBLE);
        mLinearRank3Info.setVisibility(View.INVISIBLE);
        // 清除名次的头像
        mImageHead1.setImageDrawable(null);
        mImageHead2.setImageDrawable(null);
        mImageHead3.setImageDrawable(null);
        // 设置名次的信息与头像
        if (listRank.size() > 0) {
            RankBean.ItemsBean rank1 = listRank.get(0);
            String headurl_1 = rank1.getHeadurl();
            if (!TextUtils.isEmpty(headurl_1)) {
                GlideUtil.loadCircleBitmap(this, mImageHead1, URLDecoder.decode(headurl_1));
            }
            mLinearRank1Info.setVisibility(View.VISIBLE);
            String nickname_1 = rank1.getNickname();
            String timesec_1 = rank1.getTimesec();
            if (!TextUtils.isEmpty(nickname_1)) {
                // 中文昵称解码
                mTextRank1NickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname_1)));
            }
            if (!TextUtils.isEmpty(timesec_1)) {
                // A time that is not numeric is logged and skipped, so the slot's time text is
                // left as it was.
                try {
                    long time = Long.parseLong(timesec_1);
                    mTextRank1Time.setText(Time2StringUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (listRank.size() > 1) {
            RankBean.ItemsBean rank1 = listRank.get(1);
            String headurl_1 = rank1.getHeadurl();
            if (!TextUtils.isEmpty(headurl_1)) {
                GlideUtil.loadCircleBitmap(this, mImageHead2, URLDecoder.decode(headurl_1));
            }
            mLinearRank2Info.setVisibility(View.VISIBLE);
            String nickname_1 = rank1.getNickname();
            String timesec_1 = rank1.getTimesec();
            if (!TextUtils.isEmpty(nickname_1)) {
                // 中文昵称解码
                mTextRank2NickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname_1)));
            }
            if (!TextUtils.isEmpty(timesec_1)) {
                try {
                    long time = Long.parseLong(timesec_1);
                    mTextRank2Time.setText(Time2StringUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (listRank.size() > 2) {
            RankBean.ItemsBean rank1 = listRank.get(2);
            String headurl_1 = rank1.getHeadurl();
            if (!TextUtils.isEmpty(headurl_1)) {
                GlideUtil.loadCircleBitmap(this, mImageHead3, URLDecoder.decode(headurl_1));
            }
            mLinearRank3Info.setVisibility(View.VISIBLE);
            String nickname_1 = rank1.getNickname();
            String timesec_1 = rank1.getTimesec();
            if (!TextUtils.isEmpty(nickname_1)) {
                // 中文昵称解码
                mTextRank3NickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname_1)));
            }
            if (!TextUtils.isEmpty(timesec_1)) {
                try {
                    long time = Long.parseLong(timesec_1);
                    mTextRank3Time.setText(Time2StringUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With fewer than three entries the list stays hidden; with exactly three it is shown but
        // empty.
        if (listRank.size() < 3) {
            return;
        }

        // 设置列表数据
        mLinearRankList.setVisibility(View.VISIBLE);
        mListRank.clear();
        // Copies the entries from fourth place on; for example, 5 entries put indices 3 and 4 into
        // the adapter's list.
        for (int i = 3; i < listRank.size(); i++) {
            mListRank.add(listRank.get(i));
        }
        // A full refresh is used because the whole list content has been replaced.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 防止连点的点击监听事件
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View v) {
        // 防抖动检查
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
