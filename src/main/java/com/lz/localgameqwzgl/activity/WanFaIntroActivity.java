/*
 * Shows the introduction screen for one game mode, chosen by the "mtype" intent extra: its icon,
 * name, colored tags, age line, difficulty and score panel, three skills and a description.
 * onResume calls setPageData every time, and that rebuilds these views from a freshly loaded
 * MtypeBean. For six level-based modes it also posts a form request whose items are cut into pages
 * of two rows of level cells, shown in a horizontally snapping RecyclerView with a dot indicator.
 * Level-cell taps and the bottom button both end in openPage, which checks lock status and stamina
 * and then either launches the mode or starts the VIP purchase flow. onActivityResult later runs
 * the continuation stored through setmRunnableAfterBuyVip.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.adapter.WanFaLevelAdapter;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.SelectLevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;
import com.lz.localgameqwzgl.view.FitSizeTextView;
import com.lz.localgameqwzgl.view.FitSizeView;
import com.lz.localgameqwzgl.view.SelectSzglModePop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * Holds every view reference plus the level paging state. That state is written by the level
 * request callback and read by the scroll listener, selectIndicator and openPage, all on the main
 * thread.
 */
public class WanFaIntroActivity extends BaseActivity {

    /**
     * Mode key taken from the intent. When it is empty the activity finishes, and setPageData,
     * onPageViewClick and openPage all return early.
     */
    private String mStringMtype;
    /**
     * Reloaded on every resume. It is null until the first setPageData call, which is why openPage
     * and the bottom button check it.
     */
    private MtypeBean mMtypeBean;
    /**
     * Shared by the back icon, the difficulty selector and the bottom button, so all three go
     * through onPageViewClick and its anti-shake check.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    private ImageView mImageTopIcon;
    private TextView mTextName;
    private TextView mTextAge;
    private LinearLayout mLinearTag;
    /**
     * Pool of tag views kept across resumes. setPageData reuses entry i for tag i and creates a
     * view only when the pool is too short.
     */
    private List<FitSizeTextView> mListAllRecyclerTagTextView = new ArrayList<>();
    private LinearLayout mLinearNanDuContent;
    private TextView mTextNanDu;
    private TextView mTextBestCj;
    private TextView mTextCjText;
    /**
     * Column count and gap are computed once in initView. They are passed to the adapter, and the
     * columns also set the page size of two rows.
     */
    private int mIntLevelCols;
    private int mIntLevelJianJu;
    private LinearLayout mLinearLevelContent;
    private LinearLayout mLinearSelectNanDu;
    private TextView mTextLevelNanDu;
    private ImageView mImageLevelArrow;
    private TextView mTextCurrentLevel;
    private TextView mTextTotalLevel;
    private int mIntScreenWidth;
    private int mIntLevelGridSize;
    private LinearLayout mLinearLevelIndicator;
    private List<FitSizeView> mListDots;
    /**
     * Largest number of dots that stand for real pages; the grey edge dots come on top of these.
     */
    private static final int G_MAX_VISIABLE_INDICATOR_CNT = 4;
    /**
     * Page count from the last successful level load. While it is 0 the scroll listener does
     * nothing and selectIndicator only hides every dot.
     */
    private int mIntLevelPageCnt;
    /**
     * One inner list per RecyclerView item, each holding exactly 2 * mIntLevelCols cells, with the
     * last page padded by blank cells.
     */
    private List<List<SelectLevelBean.ItemsBean>> mListLevelData;
    private RecyclerView mRecycler;
    private WanFaLevelAdapter mWanFaLevelAdapter;
    private TextView mTextSkill1;
    private TextView mTextSkill2;
    private TextView mTextSkill3;
    private ImageView mImageSkill1;
    private ImageView mImageSkill2;
    private ImageView mImageSkill3;
    private TextView mTextXlyl;
    private TextView mTextBtn;
    private ImageView mImageVipIcon;
    /**
     * Set while a level request is in flight, so a resume or a mode change during that time does
     * not send a second request.
     */
    private boolean mBooleanIsLoadingLevel;
    private SelectSzglModePop mSelectSzglModePop;
    /**
     * Lv of the last unlocked item in the loaded list. It is reset to 1 on each load and used both
     * to clamp the current level and to decide whether openPage needs stamina.
     */
    private int mIntMaxUnLockLevel;
    /**
     * Continuation that enters the mode once a purchase succeeds. Only one is held at a time.
     */
    private Runnable mRunnableAfterBuyVip;
    private FrameLayout mFrameFloat;
    /**
     * Level opened by the bottom button. It stays "0" for modes without levels and becomes the
     * clamped current level after each load.
     */
    private String mStringCurrentLevel = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfa_intro);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);

        mFrameFloat = findViewById(R.id.fl_float);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        // finish only schedules the close, so the rest of setup still runs. setPageData guards the
        // empty key itself.
        mStringMtype = getIntent().getStringExtra("mtype");
        if(TextUtils.isEmpty(mStringMtype)){
            finish();
        }
        mImageTopIcon = (ImageView) findViewById(R.id.iv_top_icon);
        mTextName = (TextView) findViewById(R.id.tv_name);
        mTextAge = (TextView) findViewById(R.id.tv_age);
        mLinearTag = (LinearLayout) findViewById(R.id.ll_tag_container);
        mLinearNanDuContent = (LinearLayout) findViewById(R.id.ll_nandu_content);
        mTextNanDu = (TextView) findViewById(R.id.tv_nandu);
        mTextBestCj = (TextView) findViewById(R.id.tv_best_cj);
        mTextCjText = (TextView) findViewById(R.id.tv_cj_text);

        //关卡区
        mIntLevelGridSize = ScreenUtils.getFitScreenSizeDp2Px(this,50);
        int mIntLevelLeftRightPadding = ScreenUtils.getFitScreenSizeDp2Px(this,20);
        int mIntDefaultJianJu = ScreenUtils.getFitScreenSizeDp2Px(this,20);
        mIntLevelJianJu = mIntDefaultJianJu;
        // Fits n cells and n-1 gaps into the padded width, so n*(gap+cell)-gap <= W, which gives n
        // = (W+gap)/(gap+cell). Then the gap is widened to spread the leftover space. Example with
        // width 1080, padding 60, gap 60 and cell 150: cols = (1080-120+60)/210 = 4, then gap =
        // (1080-120-600)/3 = 120.
        mIntLevelCols =(mIntScreenWidth - mIntLevelLeftRightPadding*2+ mIntLevelJianJu)/(mIntLevelJianJu + mIntLevelGridSize);
        mIntLevelJianJu = (mIntScreenWidth - mIntLevelLeftRightPadding*2 - mIntLevelGridSize*mIntLevelCols)/(mIntLevelCols-1);

        mLinearLevelContent = (LinearLayout) findViewById(R.id.ll_level_content);
        mLinearSelectNanDu = (LinearLayout) findViewById(R.id.ll_select_nandu);
        mLinearSelectNanDu.setOnClickListener(mClickListener);
        mTextLevelNanDu = (TextView) findViewById(R.id.tv_level_nandu);
        mImageLevelArrow = (ImageView) findViewById(R.id.iv_level_arrow);
        mTextCurrentLevel = (TextView) findViewById(R.id.tv_current_level);
        mTextTotalLevel = (TextView) findViewById(R.id.tv_total_level);
        mLinearLevelIndicator = (LinearLayout) findViewById(R.id.ll_level_indicator);
        mListLevelData = new ArrayList<>();
        mListDots = new ArrayList<>();

        mRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        //适用于横向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        mRecycler.setLayoutManager(layoutManager);
        //滚动监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Waits until the scroll is idle, when the snap has settled. At that point the
                // first completely visible item is the page shown and decides which indicator dot
                // is highlighted.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager tmpLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVibleViewPosition = tmpLayoutManager.findFirstVisibleItemPosition();
                    int lastVibleViewPosition = tmpLayoutManager.findLastVisibleItemPosition();
                    int firstCompleteVibleViewPosition = tmpLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompleteVibleViewPosition = tmpLayoutManager.findLastCompletelyVisibleItemPosition();

                    // The position is -1 when no item is fully visible. Indices at or past
                    // mIntLevelPageCnt are ignored, which also covers the case before any load,
                    // when the count is 0.
                    if(firstCompleteVibleViewPosition == -1){
                        return;
                    }
                    if(firstCompleteVibleViewPosition < 0){
                        return;
                    }
                    if(firstCompleteVibleViewPosition >= mIntLevelPageCnt){
                        return;
                    }
                    selectIndicator(firstCompleteVibleViewPosition);
                }
            }
        });
        // The adapter gets the list that the request callback later clears and refills. The click
        // callback passes the level string as its first argument, and it opens through the same
        // lock and stamina checks as the bottom button.
        mWanFaLevelAdapter = new WanFaLevelAdapter(this,
                R.layout.item_wanfa_level,
                mListLevelData,
                mIntLevelCols,mIntLevelJianJu,
                ScreenUtils.getFitScreenSizeDp2Px(this,18),
                mIntLevelGridSize,
                new IOnBtnClick() {
                    @Override
                    public void onClick(Object... args) {
                        if(args == null || args.length<=0){
                            return;
                        }
                        String level = (String) args[0];
                        openPage(level);
                    }
                });
        mRecycler.setAdapter(mWanFaLevelAdapter);

        // Snaps to one item per fling. Because each item is a whole page, every fling settles on
        // exactly one page.
        PagerSnapHelper helper = new PagerSnapHelper(){
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                return targetPos;
            }
        };
        helper.attachToRecyclerView(mRecycler);

        OverScrollDecoratorHelper.setUpOverScroll(mRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        mTextSkill1 = (TextView) findViewById(R.id.tv_skill1);
        mTextSkill2 = (TextView) findViewById(R.id.tv_skill2);
        mTextSkill3 = (TextView) findViewById(R.id.tv_skill3);
        mImageSkill1 = (ImageView) findViewById(R.id.iv_skill1);
        mImageSkill2 = (ImageView) findViewById(R.id.iv_skill2);
        mImageSkill3 = (ImageView) findViewById(R.id.iv_skill3);
        mTextXlyl = (TextView) findViewById(R.id.tv_xlyl);
        mTextBtn = findViewById(R.id.tv_btn);
        mImageVipIcon = findViewById(R.id.iv_vip_icon);
        findViewById(R.id.ll_bottom_btn).setOnClickListener(mClickListener);
        OverScrollDecoratorHelper.setUpOverScroll( (ScrollView)findViewById(R.id.scrollview));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes lock state, scores and level progress reflect what
        // changed in the launched game or in the purchase screen.
        setPageData();
    }

    private void setPageData(){
        if(TextUtils.isEmpty(mStringMtype)){
            return;
        }
        // Later steps, including resumeNanDuContent and resumeLevelStatus, read differLevel and
        // other fields from this fresh bean.
        mMtypeBean = MtypeManager.getCurrentMtypeBean(this, mStringMtype);
        mImageTopIcon.setImageResource(mMtypeBean.getImg_b());
        mTextName.setText(mMtypeBean.getName());

        //移除所有子View
        mLinearTag.removeAllViews();
        //加入
        String[] tags = mMtypeBean.getTag().split(",");
        List<Integer> colors = mMtypeBean.getTagColors();
        // Tag i takes color i modulo the color count. With 5 tags and 3 colors, tags 3 and 4 reuse
        // colors 0 and 1.
        for(int i = 0 ;i < tags.length ; i++){
            String tagContent = tags[i];
            int color = colors.get(i%colors.size());
            FitSizeTextView tvTag;
            if(i < mListAllRecyclerTagTextView.size()){
                tvTag = mListAllRecyclerTagTextView.get(i);
            }else{
                tvTag = new FitSizeTextView(this);
                mListAllRecyclerTagTextView.add(tvTag);
            }
            // A view that still has a parent cannot be added again: addView throws
            // IllegalStateException. Pooled tags are therefore detached from the previous pass
            // first.
            if(tvTag.getParent() != null){
                ((ViewGroup)tvTag.getParent()).removeView(tvTag);
            }

            //设置样式
            tvTag.setText(tagContent);
            tvTag.setTextColor(Color.parseColor("#ffffff"));
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tvTag.setPadding(ScreenUtils.dp2px(this,7),0,ScreenUtils.dp2px(this,7),0);
            tvTag.setBackgroundColor(color);
            tvTag.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(this,4));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(this, 21));
            // Only tags after the first get a left margin, so the row starts flush with its
            // container.
            if(i == 0){
                layoutParams.leftMargin = 0;
            }else{
                layoutParams.leftMargin = ScreenUtils.dp2px(this, 10);
            }
            mLinearTag.addView(tvTag,layoutParams);
        }

        String age = mMtypeBean.getAge();
        // Age values that already end with the open-ended suffix keep that suffix outside the bold
        // part. Any other value gets a different trailing word after the bold number.
        if(age.contains("及以上")){
            String ageContent = age.replace("及以上","");
            mTextAge.setText(Html.fromHtml("<font color=#76ccf4>适合</font><br/><b>"+ageContent+"</b>及以上"));
        }else{
            mTextAge.setText(Html.fromHtml("<font color=#76ccf4>适合</font><br/><b>"+age+"</b>岁"));
        }


        // Both calls rely on mMtypeBean having been reloaded above. Only the second one can start
        // a network request.
        resumeNanDuContent();
        resumeLevelStatus(mMtypeBean);


        String[] skills = mMtypeBean.getSkills().split(",");
        // Skills fill the three slots only when at least three comma-separated entries exist. With
        // fewer entries the slots keep their previous content.
        if(skills.length>=3){
            mTextSkill1.setText(skills[0]);
            mTextSkill2.setText(skills[1]);
            mTextSkill3.setText(skills[2]);
            mImageSkill1.setImageResource(MtypeManager.getSkillIcon(skills[0]));
            mImageSkill2.setImageResource(MtypeManager.getSkillIcon(skills[1]));
            mImageSkill3.setImageResource(MtypeManager.getSkillIcon(skills[2]));
        }

        // Every line after a newline gets the same seven-space prefix as the first line, so each
        // paragraph of the description is indented.
        String xlylContent = mMtypeBean.getXlyl().replaceAll("\n", "\n       ");
        mTextXlyl.setText("       "+xlylContent);

        // Sets only the button label and VIP icon. openPage checks the lock status again when the
        // button is tapped.
        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(mStringMtype);
        if(lockPointBean.isUnlock()){
            mTextBtn.setText("开始训练");
            mImageVipIcon.setVisibility(View.GONE);
        }else{
            mTextBtn.setText("开通会员");
            mImageVipIcon.setVisibility(View.VISIBLE);
        }
    }

    private void resumeNanDuContent() {
        // The six modes listed here are the ones resumeLevelStatus shows levels for, so exactly
        // one of the two panels is visible.
        if("szzgl".equals(mStringMtype)||"ktzgl".equals(mStringMtype)||"tx_4g".equals(mStringMtype)||"sz_4g".equals(mStringMtype)||"sz_6g".equals(mStringMtype)||"swlj".equals(mStringMtype)){
            mLinearNanDuContent.setVisibility(View.GONE);
        }else{
            mLinearNanDuContent.setVisibility(View.VISIBLE);
            mTextNanDu.setText(mMtypeBean.getNandu());
            // Stats are keyed by mtype and differLevel, so each difficulty keeps its own record.
            String cjKey = mMtypeBean.getMtype()+
                    "_"+mMtypeBean.getDifferLevel();
            MtypeTjManager tjManager = MtypeTjManager.getInstance(this);
            MtypeTjBean tjBean = tjManager.getMtypeTjData(cjKey);
            if("zlbj".equals(mStringMtype)){
                mTextCjText.setText("最新用时");
                long last_cj = tjBean.getLast_cj();
                // Zero or negative means no result is recorded, and "--" is shown. Stored times
                // are in milliseconds: 83500 becomes 83 seconds before formatting.
                if(last_cj <= 0){
                    mTextBestCj.setText("--");
                }else{
                    mTextBestCj.setText(Time2StringUtil.second2TimeSecond(last_cj / 1000));
                }

            }else{
                mTextCjText.setText("最佳成绩");
                long best_cj = tjBean.getBest_cj();
                if(best_cj <= 0){
                    mTextBestCj.setText("--");
                }else{
                    // For this mode the best result is shown as a raw number and is not converted
                    // from milliseconds to a time.
                    if("sljy".equals(mStringMtype)){
                        mTextBestCj.setText(""+best_cj);
                    }else{
                        mTextBestCj.setText(Time2StringUtil.second2TimeSecond(best_cj / 1000));
                    }

                }
            }
        }
    }

    private void selectIndicator(int selectPos){
        // Every existing dot is hidden first. The code below shows and restyles only the children
        // it needs, reusing them by index and creating the rest.
        int indicatorCnt = mLinearLevelIndicator.getChildCount();
        for(int i = 0;i<indicatorCnt;i++){
            View readyGoneView = mLinearLevelIndicator.getChildAt(i);
            readyGoneView.setVisibility(View.GONE);
        }
        mListDots.clear();
        if(mIntLevelPageCnt <= 0){
            return;
        }
        // Slot of the selected page inside its block of four. Pages 4 to 7 use slots 0 to 3 again.
        int centerIndex = selectPos % G_MAX_VISIABLE_INDICATOR_CNT;

        int visiableStart = 0;
        int visiableEnd = mIntLevelPageCnt;
        //圆点最多展示4个，移动的时候最前面一个或者最后面一个要灰色
        boolean hasMoreStart = false;
        boolean hasMoreEnd = false;
        // With more than four pages, a grey leading dot appears from the second block on. A grey
        // trailing dot appears while selectPos is before the last block. Example: with 10 pages,
        // pages 0-7 get the trailing dot and pages 8-9 do not; with 8 pages, pages 0-3 get it.
        if(mIntLevelPageCnt > G_MAX_VISIABLE_INDICATOR_CNT){
            if(selectPos >= G_MAX_VISIABLE_INDICATOR_CNT){
                hasMoreStart = true;
            }
            // The threshold is the first page of the last block. With 10 pages it is 10-1-(9%4) =
            // 8.
            if(selectPos < mIntLevelPageCnt - 1 - (mIntLevelPageCnt - 1) % G_MAX_VISIABLE_INDICATOR_CNT){
                hasMoreEnd = true;
            }
            visiableEnd = G_MAX_VISIABLE_INDICATOR_CNT;
        }
        // The leading grey dot always takes child 0 and moves the real dots one child to the
        // right. Example with 10 pages and page 5: slot 1, dots at children 1 to 4, highlighted
        // child 2, trailing dot at child 5.
        if(hasMoreStart){
            FitSizeView dot;
            LinearLayout.LayoutParams layoutParams;
            if(indicatorCnt > 0){
                dot = (FitSizeView) mLinearLevelIndicator.getChildAt(0);
                layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
            }else{
                dot = new FitSizeView(this);
                // A new dot is added with default params. The sizing below takes effect through
                // setLayoutParams.
                mLinearLevelIndicator.addView(dot);
                layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this,8), ScreenUtils.dp2px(this,8));
            }

            dot.setVisibility(View.VISIBLE);
            layoutParams.height = ScreenUtils.dp2px(this,8);
            layoutParams.width = ScreenUtils.dp2px(this,8);
            layoutParams.rightMargin = ScreenUtils.dp2px(this,6);
            layoutParams.leftMargin = 0;
            dot.setBackgroundColor(Color.parseColor("#e0e4e8"));
            dot.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(this,4));
            dot.setLayoutParams(layoutParams);
            mListDots.add(dot);
            visiableStart++;
            visiableEnd++;
        }
        // Child index of the highlighted dot. Child i stands for page selectPos - (placePos - i).
        int placePos = visiableStart + centerIndex;
        for (int i=visiableStart;i<visiableEnd;i++){

            FitSizeView dot;
            LinearLayout.LayoutParams layoutParams;
            if(i < indicatorCnt){
                dot = (FitSizeView) mLinearLevelIndicator.getChildAt(i);
                layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
            }else{
                dot = new FitSizeView(this);
                mLinearLevelIndicator.addView(dot);
                layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this,8), ScreenUtils.dp2px(this,8));
            }

            dot.setVisibility(View.VISIBLE);
            //圆点对应的页超出总页数时隐藏
            if(!hasMoreEnd && selectPos - (placePos - i) >= mIntLevelPageCnt){
                dot.setVisibility(View.GONE);
            }else{
                dot.setVisibility(View.VISIBLE);
            }
            layoutParams.height = ScreenUtils.dp2px(this,8);
            // The last real dot drops its right margin. When a trailing dot follows, that dot
            // carries the spacing as its own left margin.
            if(i==visiableEnd-1){
                layoutParams.rightMargin = 0;
            }else{
                layoutParams.rightMargin = ScreenUtils.dp2px(this,6);
            }
            layoutParams.leftMargin = 0;
            dot.setBackgroundColor(Color.parseColor("#c0c7d0"));
            // The selected dot gets the highlight color and is widened from 8dp to 13dp.
            if(i == placePos){
                dot.setBackgroundColor(Color.parseColor("#1796e9"));
                layoutParams.width = ScreenUtils.dp2px(this,13);
            }else{
                layoutParams.width = ScreenUtils.dp2px(this,8);
            }
            dot.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(this,4));

            dot.setLayoutParams(layoutParams);
            mListDots.add(dot);
        }
        if(hasMoreEnd){
            FitSizeView dot;
            LinearLayout.LayoutParams layoutParams;
            // The trailing dot takes the child index right after the last real dot, so the order
            // of children matches what is drawn.
            if(visiableEnd < indicatorCnt){
                dot = (FitSizeView) mLinearLevelIndicator.getChildAt(visiableEnd);
                layoutParams = (LinearLayout.LayoutParams) dot.getLayoutParams();
            }else{
                dot = new FitSizeView(this);
                mLinearLevelIndicator.addView(dot);
                layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this,8), ScreenUtils.dp2px(this,8));
            }

            dot.setVisibility(View.VISIBLE);
            layoutParams.height = ScreenUtils.dp2px(this,8);
            layoutParams.width = ScreenUtils.dp2px(this,8);
            layoutParams.leftMargin = ScreenUtils.dp2px(this,6);
            layoutParams.rightMargin = 0;
            dot.setBackgroundColor(Color.parseColor("#e0e4e8"));
            dot.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(this,4));
            dot.setLayoutParams(layoutParams);
            mListDots.add(dot);
        }
    }

    private void resumeLevelStatus(MtypeBean mtypeBean){
        // Only the six level-based modes show the level area. Every other mode hides it, and no
        // request is made.
        if(!"szzgl".equals(mStringMtype)&&!"ktzgl".equals(mStringMtype)&&!"tx_4g".equals(mStringMtype)&&!"sz_4g".equals(mStringMtype)&&!"sz_6g".equals(mStringMtype)&&!"swlj".equals(mStringMtype)){
            mLinearLevelContent.setVisibility(View.GONE);
        }else{
            //需要通过接口获取用户进度
            if(mBooleanIsLoadingLevel){
                return;
            }
            mBooleanIsLoadingLevel = true;
            mLinearLevelContent.setVisibility(View.VISIBLE);
            String szMode = mtypeBean.getDifferLevel();
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "queryLevelsList");
            String urlPath = "https://app.levels.example//miniapp/zgl/zgl.ashx";

            // Maps the mode to the request's mtype value. Only szzgl picks between two values by
            // differLevel, and only it shows the difficulty selector. The last three modes send
            // their own key to a second endpoint.
            if("ktzgl".equals(mStringMtype)){
                params.put("mtype", "kt");
                mLinearSelectNanDu.setVisibility(View.GONE);
            }else if("swlj".equals(mStringMtype)){
                params.put("mtype", "sw2");
                mLinearSelectNanDu.setVisibility(View.GONE);
            }else if("szzgl".equals(mStringMtype)){
                if("0".equals(szMode)){
                    params.put("mtype","sz1");
                }else{
                    params.put("mtype","sz2");
                }
                mLinearSelectNanDu.setVisibility(View.VISIBLE);
                mImageLevelArrow.setImageResource(R.mipmap.games_index_down);
                mTextLevelNanDu.setText(mtypeBean.getNandu());
            }else if("tx_4g".equals(mStringMtype)||"sz_4g".equals(mStringMtype)||"sz_6g".equals(mStringMtype)){
                params.put("mtype", mStringMtype);
                mLinearSelectNanDu.setVisibility(View.GONE);
                urlPath = "https://app.levels.example//miniapp/yesd/yesd.ashx";
            }

            HttpUtil.getInstance().postFormRequest(WanFaIntroActivity.this, urlPath, params, "", new HttpUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    SelectLevelBean selectLevelBean = mGson.fromJson(result, SelectLevelBean.class);
                    // Status 0 is the success path. Other statuses go to RequestFailStausUtil, and
                    // the old pages stay in place.
                    if(selectLevelBean.getStatus() ==0){
                        List<SelectLevelBean.ItemsBean> levelDatas = selectLevelBean.getItems();
                        mListLevelData.clear();
                        int pageCount = 0;
                        mIntMaxUnLockLevel = 1;
                        // Two rows per page. Example with 4 columns: 8 cells per page, so 19
                        // levels give 19/8+1 = 3 pages, and the last page holds items 16 to 18
                        // plus 5 blank cells.
                        int pageVisiableCnt = 2 * mIntLevelCols;
                        if(levelDatas != null && levelDatas.size()>0){
                            if(levelDatas.size() % pageVisiableCnt == 0){
                                pageCount = levelDatas.size()/pageVisiableCnt;
                            }else{
                                pageCount = levelDatas.size()/pageVisiableCnt+1;
                            }
                            for(int i=0;i<pageCount;i++){
                                List<SelectLevelBean.ItemsBean> singlePageData = new ArrayList<>();
                                int currentStartPos = i*pageVisiableCnt;
                                int cnt = pageVisiableCnt;
                                if(i==pageCount-1){
                                    cnt = levelDatas.size() - currentStartPos;
                                }
                                for(int j=currentStartPos;j<currentStartPos + cnt;j++){
                                    SelectLevelBean.ItemsBean singleLevelData = levelDatas.get(j);
                                    singleLevelData.setKongbai(false);
                                    singlePageData.add(singleLevelData);

                                    // Each item whose islock is not "1" overwrites
                                    // mIntMaxUnLockLevel. The value ends as the lv of the last
                                    // unlocked item in list order, which is the highest one when
                                    // items come in ascending order.
                                    if(!"1".equals(singleLevelData.getIslock())){

                                        int tmpCurrentMaxLevel =Integer.parseInt(singleLevelData.getLv());

                                        mIntMaxUnLockLevel = tmpCurrentMaxLevel;
                                        if("swlj".equals(mStringMtype)){
                                            singleLevelData.setTimesec("1");
                                        }else{
                                            // The local key is mtype, then differLevel, then "_",
                                            // then lv.
                                            String cjUserLevelKey = mStringMtype + mtypeBean.getDifferLevel()+"_"+singleLevelData.getLv();
                                            long tmpUserLevelLocalTime = SharedPreferencesUtil.getInstance(WanFaIntroActivity.this)
                                                    .getUserLevelLocalTime(cjUserLevelKey);
                                            //对于 timesec 是否满足条件
                                            if((!TextUtils.isEmpty(singleLevelData.getTimesec()) || tmpUserLevelLocalTime > 0)
                                                    && TextUtils.isEmpty(singleLevelData.getTimesec())){
                                                singleLevelData.setTimesec(""+(int) Math.max(1,tmpUserLevelLocalTime/1000));
                                            }
                                        }
                                    }
                                }
                                // Pads only the last page up to pageVisiableCnt cells. The blank
                                // cells carry kongbai=true and hold no level data.
                                for(int j=currentStartPos+ cnt;j < currentStartPos+ pageVisiableCnt;j++){
                                    SelectLevelBean.ItemsBean singleLevelData = new SelectLevelBean.ItemsBean();
                                    singleLevelData.setKongbai(true);
                                    singlePageData.add(singleLevelData);
                                }
                                mListLevelData.add(singlePageData);
                            }
                        }
                        // A missing server level counts as "1". A nonzero level stored locally by
                        // openPage takes precedence, and the result is clamped to the highest
                        // unlocked level. Example: server 7, local 0, highest unlocked 5 gives 5.
                        String levelBO = selectLevelBean.getUser_level();
                        if(TextUtils.isEmpty(levelBO)){
                            levelBO = "1";
                        }
                        int localLevel = SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).getUserCurrentLevel(mStringMtype+mtypeBean.getDifferLevel());
                        int userLevel = Integer.parseInt(levelBO);
                        if(localLevel == 0){
                            localLevel = userLevel;
                        }
                        if(localLevel > mIntMaxUnLockLevel){
                            localLevel = mIntMaxUnLockLevel;
                        }
                        //设置当前关卡
                        mWanFaLevelAdapter.setUserMaxLevel(localLevel);
                        mTextCurrentLevel.setText(""+localLevel);
                        mTextTotalLevel.setText("/"+(levelDatas == null ? 0 : levelDatas.size()));
                        mStringCurrentLevel = ""+localLevel;
                        mWanFaLevelAdapter.notifyDataSetChanged();
                        // The page count has to be set before selectIndicator, which reads it to
                        // lay out the dots.
                        mIntLevelPageCnt = pageCount;
                        if(pageCount > 0){
                            // Page that holds the current level. Level 9 with 8 cells per page is
                            // on page (9-1)/8 = 1.
                            int toPosition = (localLevel - 1)/pageVisiableCnt;
                            selectIndicator(toPosition);
                            // The scroll is posted so it runs after this callback returns, once
                            // the adapter change has been handled.
                            mRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mRecycler.scrollToPosition(toPosition);
                                }
                            });
                        }
                    }else{
                        RequestFailStausUtil.handlerRequestErrorStatus(WanFaIntroActivity.this,result);
                    }
                    // Cleared here and in requestFailure, so the next resume can load again.
                    mBooleanIsLoadingLevel = false;
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    mBooleanIsLoadingLevel = false;
                    ToastUtils.showShortToast("请检查当前网络");
                }
            });
        }
    }

    private void onPageViewClick(View view){
        // Clicks for which mAntiShake.check returns true are dropped before any action.
        if(mAntiShake.check(view)){
            return;
        }
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }else if(id == R.id.ll_bottom_btn){
            if(TextUtils.isEmpty(mStringMtype) || mMtypeBean == null ){
                return;
            }
            // Opens the current level, which is "0" for modes without levels and the clamped
            // current level for the others.
            openPage(mStringCurrentLevel);
        }else if(id == R.id.ll_select_nandu){
            selectNanDu();
        }
    }

    private void selectNanDu() {
        // The difficulty selector applies only to szzgl; its container is hidden for the other
        // level modes.
        if(!"szzgl".equals(mStringMtype)){
            return;
        }
        // The popup is created once and reused. Positions 0 and 1 store the chosen mode and rerun
        // setPageData, which reloads the bean and the levels; any other position only resets the
        // arrow.
        if(mSelectSzglModePop == null){
            mSelectSzglModePop = new SelectSzglModePop(this, mLinearSelectNanDu, new SelectSzglModePop.PopWindowOnClickListener() {
                @Override
                public void onClick(int position) {
                    if(position == 0 || position==1){
                        SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).setSzzglMode(position);

                        setPageData();
                    }else{
                        mImageLevelArrow.setImageResource(R.mipmap.games_index_down);
                    }
                }
            });
        }
        mSelectSzglModePop.showPop();
        // The arrow points up while the popup is open and is set back to point down by the popup
        // callback or by the next setPageData.
        mImageLevelArrow.setImageResource(R.mipmap.games_index_up);
    }

    private void openPage(String level ){
        if(TextUtils.isEmpty(mStringMtype) || mMtypeBean == null ){
            return;
        }

        LockPointBean menuBo = LockUtil.checkUnLockStatus(mStringMtype);
        // Shared entry action. For level modes it stores the level as the current one for mtype
        // plus differLevel, which the next load reads back. It also records the mode in the
        // history and then opens it.
        Runnable intoRunnable = new Runnable(){
            @Override
            public void run() {
                if("szzgl".equals(mStringMtype)||"ktzgl".equals(mStringMtype)||"tx_4g".equals(mStringMtype)||"sz_4g".equals(mStringMtype)||"sz_6g".equals(mStringMtype)||"swlj".equals(mStringMtype)){
                    SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).setUserCurrentLevel(mStringMtype+mMtypeBean.getDifferLevel(),Integer.parseInt(level));
                }
                SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).setLxHistoryMtype(mMtypeBean.getMtype());
                MtypeManager.openMtypePage(WanFaIntroActivity.this, mMtypeBean,level);
            }
        };
        // A locked mode stores a continuation first and then starts the VIP flow. After a
        // successful purchase the continuation hides the float, switches the button to its
        // unlocked state and enters the mode.
        if(!menuBo.isUnlock()){
            setmRunnableAfterBuyVip(new Runnable() {
                @Override
                public void run() {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                    mTextBtn.setText("开始训练");
                    mImageVipIcon.setVisibility(View.GONE);
                    intoRunnable.run();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this,clickBean);
        }else{
            // Stamina is checked only for unlocked modes. Without stamina, a level below the
            // highest unlocked one still opens.
            if(!TiLiUtil.hasTili(WanFaIntroActivity.this,LockUtil.getTiliScene(mStringMtype))){
                // A level counts as beyond progress when it is empty, "0", or at or above
                // mIntMaxUnLockLevel. With a highest unlocked level of 5, level 3 opens directly
                // and level 5 shows the no-stamina float.
                boolean levelOut = false;
                if(TextUtils.isEmpty(level)){
                    levelOut = true;
                }else{
                    if("0".equals(level)){
                        levelOut = true;
                    }else{
                        int dstLevel = Integer.parseInt(level);
                        if(dstLevel >= mIntMaxUnLockLevel){
                            levelOut = true;
                        }
                    }
                }
                if(levelOut){
                    FloatShowUtil.showNoTiliFloat(this,mFrameFloat,mStringMtype,LockUtil.getTiliScene(mStringMtype), false,false,new IOnBtnClick(){

                        @Override
                        public void onClick(Object... args) {
                            if(args == null || args.length<=0){
                                return;
                            }
                            int actionType = (int) args[0];
                            // Action types 0, 1 and 2 all lead to the same VIP flow with the same
                            // continuation. Other values do nothing.
                            if(actionType == 1 ||actionType == 2 ||actionType == 0 ){
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        mTextBtn.setText("开始训练");
                                        mImageVipIcon.setVisibility(View.GONE);
                                        intoRunnable.run();
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(WanFaIntroActivity.this,clickBean);
                            }
                        }
                    });
                }else{
                    intoRunnable.run();
                }
            }else{
                intoRunnable.run();
            }
        }
    }

    /**
     * Replaces any continuation that is still pending, so only the latest locked attempt runs
     * after a purchase.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }
        // Only request code 1 with RESULT_OK and a true "paysuccess" extra runs the continuation.
        // It is cleared afterwards, so it runs once.
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                boolean paySuccess = data.getBooleanExtra("paysuccess",false);
                if(paySuccess){
                    if(mRunnableAfterBuyVip != null){
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
