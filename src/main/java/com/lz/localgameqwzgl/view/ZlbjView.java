/*
 * Shows one level as a stack of item rows plus up to four answer tiles, and reports what the
 * player does to an IAnswerZlbjStatus listener. setLevel clears the screen and fills it from a
 * ZlbjTiMuBean, and it is the only place that turns on mBooleanCanClick. Each row is filled by
 * setTpData from one ZlbjItemBean. A tap on a tile goes through onPageViewClick to clickAnswer,
 * which accepts one tap per level, marks it right or wrong and, on a wrong tap, shows the correct
 * tile 100 ms later through mHandler. clearLevel, called at the start of every setLevel, cancels
 * that delayed step and resets every tile, and chongZhi replays the stored level from scratch.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ZlbjItemBean;
import com.lz.localgameqwzgl.bean.ZlbjTiMuBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerZlbjStatus;
import com.lz.localgameqwzgl.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that inflates view_zlbj once in every constructor and keeps direct references to
 * its parts. All work and callbacks run on the thread that calls into it and on the main looper.
 */
public class ZlbjView extends FrameLayout {

    private FitSizeView mViewZlbjBottom; // 加载关卡后,把该View的Bottom回调出去
    /**
     * Container for the item rows; setLevel refills it on each load.
     */
    private LinearLayout mLinearTpContainer;

    /**
     * Four fixed answer tiles. Slot n shows answer index n-1 of the level's answer list, and tiles
     * with no answer stay GONE.
     */
    private FitSizeFrameLayout mFrameAnswer1,mFrameAnswer2,mFrameAnswer3,mFrameAnswer4;
    /**
     * Image inside each answer tile, set to that answer's drawable resource.
     */
    private ImageView mImageAnswer1,mImageAnswer2,mImageAnswer3,mImageAnswer4;
    /**
     * Right or wrong badge per tile, hidden by clearLevel and shown by clickAnswer.
     */
    private ImageView mImageAnswerStatus1,mImageAnswerStatus2,mImageAnswerStatus3,mImageAnswerStatus4;

    /**
     * Pool of inflated view_tp rows reused across levels by index. It only grows, so its size
     * equals the most rows any level has needed so far.
     */
    private List<View> mListAllRecyclerTp;
    /**
     * Answer drawable ids of the current level. It is null from clearLevel until a valid setLevel,
     * and clickAnswer treats null as "no level".
     */
    private List<Integer> mListAllAnswers;
    /**
     * Resource id of the correct answer. Answers are checked by comparing ids, and clearLevel
     * resets it to 0.
     */
    private int mIntRightRes;

    /**
     * Optional listener; each call into it is skipped when it is null.
     */
    private IAnswerZlbjStatus iAnswerZlbjStatus;

    // 这个对象是当前的关卡数据
    private ZlbjTiMuBean mCurrentZlbjTiMuBean;

    // 声音按钮的背景动画
    private AnimationDrawable mAnimationDrawable;
    /**
     * Gate that lets only the first answer tap of a level count. clearLevel and clickAnswer set it
     * false, and only a successful setLevel sets it true.
     */
    private boolean mBooleanCanClick;

    /**
     * Shared click listener for the four answer tiles and the sound button; every click it passes
     * on is routed by view id in onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Handler bound to the main looper, so the delayed correct-answer reveal always runs on the UI
     * thread. clearLevel and release empty its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The other two constructors chain here, so the layout is inflated exactly once, whichever
     * constructor the inflater or code uses.
     */
    public ZlbjView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Set before the first setLevel if the bottom position from onLoadLevel is needed. The
     * listener is read when the posted runnable runs, so setting it right after setLevel also
     * works.
     */
    public void setiAnswerZlbjStatus(IAnswerZlbjStatus iAnswerZlbjStatus){
        this.iAnswerZlbjStatus = iAnswerZlbjStatus;
    }

    public ZlbjView(Context context) {
        this(context,null);
    }

    public ZlbjView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Gives outside code the sound button's frame animation. This class only reads it in initView
     * and never starts or stops it.
     */
    public AnimationDrawable getmAnimationDrawable() {
        return mAnimationDrawable;
    }

    private void initView(){
        // Inflated with no parent, then attached at the end of this method with explicit layout
        // params.
        View viewZlbj = View.inflate(getContext(), R.layout.view_zlbj, null);
        mViewZlbjBottom = viewZlbj.findViewById(R.id.view_zlbj_bottom);
        ImageView ivPlaySound = viewZlbj.findViewById(R.id.iv_play_sound);
        // Casting the background assumes the layout gives iv_play_sound an AnimationDrawable
        // background; any other drawable throws ClassCastException here during construction.
        mAnimationDrawable = (AnimationDrawable) ivPlaySound.getBackground();
        ivPlaySound.setOnClickListener(mClickListener);
        // Starts empty; rows are inflated lazily by setLevel.
        mListAllRecyclerTp = new ArrayList<>();
        mLinearTpContainer = viewZlbj.findViewById(R.id.ll_tp_container);
        mFrameAnswer1 = viewZlbj.findViewById(R.id.fl_answer1);
        mFrameAnswer2 = viewZlbj.findViewById(R.id.fl_answer2);
        mFrameAnswer3 = viewZlbj.findViewById(R.id.fl_answer3);
        mFrameAnswer4 = viewZlbj.findViewById(R.id.fl_answer4);
        mImageAnswer1 = viewZlbj.findViewById(R.id.iv_answer1);
        mImageAnswer2 = viewZlbj.findViewById(R.id.iv_answer2);
        mImageAnswer3 = viewZlbj.findViewById(R.id.iv_answer3);
        mImageAnswer4 = viewZlbj.findViewById(R.id.iv_answer4);

        mImageAnswerStatus1 = viewZlbj.findViewById(R.id.iv_answer_status1);
        mImageAnswerStatus2 = viewZlbj.findViewById(R.id.iv_answer_status2);
        mImageAnswerStatus3 = viewZlbj.findViewById(R.id.iv_answer_status3);
        mImageAnswerStatus4 = viewZlbj.findViewById(R.id.iv_answer_status4);

        // Every tile uses the same listener instance; onPageViewClick tells them apart by view id.
        mFrameAnswer1.setOnClickListener(mClickListener);
        mFrameAnswer2.setOnClickListener(mClickListener);
        mFrameAnswer3.setOnClickListener(mClickListener);
        mFrameAnswer4.setOnClickListener(mClickListener);

        // Full width, height wrapping the content, so the view grows with the number of rows a
        // level adds.
        addView(viewZlbj,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replays the current level: setLevel clears badges and highlights, rebuilds the rows and
     * re-enables tapping. Because a rejected setLevel keeps the old mCurrentZlbjTiMuBean, calling
     * this afterwards restores the last valid level rather than the empty screen.
     */
    public void chongZhi(){
        if (mCurrentZlbjTiMuBean == null){
            return;
        }
        setLevel(mCurrentZlbjTiMuBean);
    }

    /**
     * 设置关卡数据并刷新界面,数据无效时只清空界面
     *
     * @param zlbjTiMuBean 关卡数据
     */
    public void setLevel(ZlbjTiMuBean zlbjTiMuBean){
        // Runs before validation, so invalid input still leaves an empty, non-clickable screen
        // instead of the previous level.
        clearLevel();
        // A level needs at least one row and at least one answer. If either list is null or empty
        // the method stops here with clicks disabled.
        if (zlbjTiMuBean == null || zlbjTiMuBean.getListItem() == null || zlbjTiMuBean.getListItem().size() <= 0
                || zlbjTiMuBean.getListAllAnswers() == null || zlbjTiMuBean.getListAllAnswers().size() <= 0
        ){
            return;
        }
        // Stored only after validation, which is what chongZhi relies on.
        mCurrentZlbjTiMuBean = zlbjTiMuBean;
        List<ZlbjItemBean> listItem = mCurrentZlbjTiMuBean.getListItem();
        mListAllAnswers = mCurrentZlbjTiMuBean.getListAllAnswers();
        // Stored before any tap can happen, because clickAnswer compares against it.
        mIntRightRes = mCurrentZlbjTiMuBean.getRightAnswer();

        // A single row gets a 320 dp tall slot and several rows get 156 dp each, both passed
        // through ScreenUtils' fit-screen conversion. Example with three rows: 156 + 12 + 156 + 12
        // + 156 = 492 dp before conversion.
        int height = ScreenUtils.getFitScreenSizeDp2Px(getContext(), listItem.size() == 1 ? 320f : 156f);
        // Gap between rows, applied as the top margin of every row except the first.
        int dividerHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 12f);
        for (int i = 0; i < listItem.size(); i++) {
            View itemView;
            // Reuses a pooled row when one exists for this index and inflates and pools a new one
            // otherwise. Because setTpData resets the visibility of every icon group, a reused row
            // carries nothing over from its last level.
            if (i < mListAllRecyclerTp.size()){
                itemView = mListAllRecyclerTp.get(i);
            }else {
                itemView = View.inflate(getContext(), R.layout.view_tp, null);
                mListAllRecyclerTp.add(itemView);
            }
            // Android's addView throws IllegalStateException for a child that already has a
            // parent, so any parent still attached is removed first.
            ViewParent parent = itemView.getParent();
            if (parent != null){
                ((ViewGroup)parent).removeView(itemView);
            }
            // New params for each add, so the row height and gap always match this level's row
            // count.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            layoutParams.topMargin = i == 0 ? 0 : dividerHeight;
            mLinearTpContainer.addView(itemView,layoutParams);
            // Filled after it is attached; setTpData only looks up children of the row and edits
            // their params.
            setTpData(itemView,listItem.get(i));
        }
        // Up to four answers are shown, in list order. Entries beyond the fourth are never
        // displayed, and tiles without an entry stay GONE from clearLevel.
        if (mListAllAnswers.size() > 0){
            mImageAnswer1.setImageResource(mListAllAnswers.get(0));
            mFrameAnswer1.setVisibility(VISIBLE);
        }
        if (mListAllAnswers.size() > 1){
            mImageAnswer2.setImageResource(mListAllAnswers.get(1));
            mFrameAnswer2.setVisibility(VISIBLE);
        }
        if (mListAllAnswers.size() > 2){
            mImageAnswer3.setImageResource(mListAllAnswers.get(2));
            mFrameAnswer3.setVisibility(VISIBLE);
        }
        if (mListAllAnswers.size() > 3){
            mImageAnswer4.setImageResource(mListAllAnswers.get(3));
            mFrameAnswer4.setVisibility(VISIBLE);
        }
        // The bottom is read in a posted runnable rather than right away, because the rows just
        // added have not been laid out yet within this call. getBottom is in the coordinates of
        // mViewZlbjBottom's parent.
        mViewZlbjBottom.post(new Runnable() {
            @Override
            public void run() {
                int bottom = mViewZlbjBottom.getBottom();
                if (iAnswerZlbjStatus != null){
                    iAnswerZlbjStatus.onLoadLevel(bottom);
                }
            }
        });
        // Enabled last, so a tap can only be handled once the answers and mIntRightRes are in
        // place.
        mBooleanCanClick = true;
    }

    /**
     * Returns the view to its blank state. setLevel calls it first every time.
     */
    private void clearLevel(){
        // Disabled first so no tap counts while the screen is half reset.
        mBooleanCanClick = false;
        // Drops a pending reveal from the previous level; otherwise it could highlight a tile of
        // the new level 100 ms later.
        mHandler.removeCallbacksAndMessages(null);
        // Detaches all rows but keeps them in mListAllRecyclerTp for reuse.
        mLinearTpContainer.removeAllViews();
        // A null list makes clickAnswer ignore taps until a valid level is loaded.
        mListAllAnswers = null;
        mFrameAnswer1.setVisibility(GONE);
        mFrameAnswer2.setVisibility(GONE);
        mFrameAnswer3.setVisibility(GONE);
        mFrameAnswer4.setVisibility(GONE);

        // Restores each tile's neutral background with a zero-width transparent stroke, undoing
        // the highlight clickAnswer may have applied.
        mFrameAnswer1.setBackgroundColor(Color.parseColor("#efefef"));
        mFrameAnswer1.setStroke(0, Color.parseColor("#00000000"));
        mFrameAnswer2.setBackgroundColor(Color.parseColor("#efefef"));
        mFrameAnswer2.setStroke(0, Color.parseColor("#00000000"));
        mFrameAnswer3.setBackgroundColor(Color.parseColor("#efefef"));
        mFrameAnswer3.setStroke(0, Color.parseColor("#00000000"));
        mFrameAnswer4.setBackgroundColor(Color.parseColor("#efefef"));
        mFrameAnswer4.setStroke(0, Color.parseColor("#00000000"));

        // Hides every badge so no mark from the previous answer remains.
        mImageAnswerStatus1.setVisibility(GONE);
        mImageAnswerStatus2.setVisibility(GONE);
        mImageAnswerStatus3.setVisibility(GONE);
        mImageAnswerStatus4.setVisibility(GONE);
        mIntRightRes = 0;
    }

    /**
     * Fills one row. tpStatus picks the row background and the vertical offsets, and the left and
     * right counts pick which icon group each side shows.
     */
    private void setTpData(View itemView, ZlbjItemBean zlbjItemBean){
        FrameLayout frameStatus = itemView.findViewById(R.id.fl_tp_status);
        // 0 selects bjzl_tp3, 1 selects bjzl_tp2, and any other value falls to bjzl_tp1. The same
        // three-way split picks the margin set below.
        int tpStatus = zlbjItemBean.getTpStatus();
        if (tpStatus == 0){
            frameStatus.setBackgroundResource(R.mipmap.bjzl_tp3);
        }else if (tpStatus == 1){
            frameStatus.setBackgroundResource(R.mipmap.bjzl_tp2);
        }else {
            frameStatus.setBackgroundResource(R.mipmap.bjzl_tp1);
        }
        // 这里啊,先找到所有的
        FitSizeImageView imageOne,imageThreeTwo,imageThreeThree,imageRightOne,imageFiveOne,imageFiveTwo;
        FitSizeLinearLayout linearLayoutTwo,linearLayoutThree,linearLayoutFour,linearLayoutFive;
        // Each side has three alternative groups: a single image, a row of two, and a row of
        // three. Exactly one group per side is made visible.
        imageOne = itemView.findViewById(R.id.iv_left_one);
        linearLayoutTwo = itemView.findViewById(R.id.ll_left_two);
        FitSizeImageView imageTwoOne = itemView.findViewById(R.id.iv_left_two_one);
        FitSizeImageView imageTwoTwo = itemView.findViewById(R.id.iv_left_two_two);
        linearLayoutThree = itemView.findViewById(R.id.ll_left_three);
        FitSizeImageView imageThreeOne = itemView.findViewById(R.id.iv_left_three_one);
        imageThreeTwo = itemView.findViewById(R.id.iv_left_three_two);
        imageThreeThree = itemView.findViewById(R.id.iv_left_three_three);
        imageRightOne = itemView.findViewById(R.id.iv_right_one);
        linearLayoutFour = itemView.findViewById(R.id.ll_right_two);
        FitSizeImageView imageFourOne = itemView.findViewById(R.id.iv_right_two_one);
        FitSizeImageView imageFourTwo = itemView.findViewById(R.id.iv_right_two_two);
        linearLayoutFive = itemView.findViewById(R.id.ll_right_three);
        FitSizeImageView imageRightThreeOne = itemView.findViewById(R.id.iv_right_three_one);
        imageFiveOne = itemView.findViewById(R.id.iv_right_three_two);
        imageFiveTwo = itemView.findViewById(R.id.iv_right_three_three);
        // Every visible image on a side uses the same drawable, repeated the number of times given
        // by the count.
        int leftDrawablRes = zlbjItemBean.getLeftIcon();
        int leftCount = zlbjItemBean.getLeftCnt();
        int rightDrawablRes = zlbjItemBean.getRightIcon();
        int rightCount = zlbjItemBean.getRightCnt();
        // Status 0 uses the same offsets on both sides: -19 dp for one image, -11 dp for two, -9
        // dp for three.
        if (tpStatus == 0){
            // A count of 1 shows one 76 by 76 dp image. A count of 2 shows the pair, and any other
            // value, including 0 or more than 3, shows the row of three.
            if (leftCount == 1){
                imageOne.setVisibility(VISIBLE);
                imageOne.setImageResource(leftDrawablRes);
                // The params are edited in place and set again; since rows are reused, every
                // branch rewrites the margin of the group it shows.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 19);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageOne.setLayoutParams(lp);
                // The other two groups are hidden explicitly because a reused row may still show
                // them from an earlier level.
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(GONE);
            }else if (leftCount == 2){
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(VISIBLE);
                imageTwoOne.setImageResource(leftDrawablRes);
                imageTwoTwo.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutTwo.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 11);
                linearLayoutTwo.setLayoutParams(lp);
                linearLayoutThree.setVisibility(GONE);
            }else {
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(VISIBLE);
                imageThreeOne.setImageResource(leftDrawablRes);
                imageThreeTwo.setImageResource(leftDrawablRes);
                imageThreeThree.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutThree.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 9);
                linearLayoutThree.setLayoutParams(lp);
            }

            // 右侧
            if (rightCount == 1){
                // Right side of status 0, with the same counts and offsets as the left side.
                imageRightOne.setVisibility(VISIBLE);
                imageRightOne.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageRightOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 19);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageRightOne.setLayoutParams(lp);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(GONE);
            }else if (rightCount == 2){
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(VISIBLE);
                imageFourOne.setImageResource(rightDrawablRes);
                imageFourTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFour.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 11);
                linearLayoutFour.setLayoutParams(lp);
                linearLayoutFive.setVisibility(GONE);
            }else {
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(VISIBLE);
                imageRightThreeOne.setImageResource(rightDrawablRes);
                imageFiveOne.setImageResource(rightDrawablRes);
                imageFiveTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFive.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 9);
                linearLayoutFive.setLayoutParams(lp);
            }
        }else if (tpStatus == 1){
            // 左侧
            if (leftCount == 1){
                // Under status 1 the left side sits higher: -9 dp for one image, -1 dp for two,
                // and +1 dp for three.
                imageOne.setVisibility(VISIBLE);
                imageOne.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 9);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageOne.setLayoutParams(lp);
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(GONE);
            }else if (leftCount == 2){
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(VISIBLE);
                imageTwoOne.setImageResource(leftDrawablRes);
                imageTwoTwo.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutTwo.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 1);
                linearLayoutTwo.setLayoutParams(lp);
                linearLayoutThree.setVisibility(GONE);
            }else {
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(VISIBLE);
                imageThreeOne.setImageResource(leftDrawablRes);
                imageThreeTwo.setImageResource(leftDrawablRes);
                imageThreeThree.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutThree.getLayoutParams();
                lp.topMargin = ScreenUtils.dp2px(getContext(), 1);
                linearLayoutThree.setLayoutParams(lp);
            }

            // 右侧
            if (rightCount == 1){
                // Under status 1 the right side sits lower: -28 dp for one image, -20 dp for two,
                // and -18 dp for three. The last branch mirrors these numbers with the sides
                // swapped.
                imageRightOne.setVisibility(VISIBLE);
                imageRightOne.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageRightOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 28);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageRightOne.setLayoutParams(lp);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(GONE);
            }else if (rightCount == 2){
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(VISIBLE);
                imageFourOne.setImageResource(rightDrawablRes);
                imageFourTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFour.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 20);
                linearLayoutFour.setLayoutParams(lp);
                linearLayoutFive.setVisibility(GONE);
            }else {
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(VISIBLE);
                imageRightThreeOne.setImageResource(rightDrawablRes);
                imageFiveOne.setImageResource(rightDrawablRes);
                imageFiveTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFive.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 18);
                linearLayoutFive.setLayoutParams(lp);
            }
        }else {
            // 左侧
            if (leftCount == 1){
                // Under any other status the left side takes the offsets status 1 gives the right
                // side: -28, -20 and -18 dp.
                imageOne.setVisibility(VISIBLE);
                imageOne.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 28);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageOne.setLayoutParams(lp);
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(GONE);
            }else if (leftCount == 2){
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(VISIBLE);
                imageTwoOne.setImageResource(leftDrawablRes);
                imageTwoTwo.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutTwo.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 20);
                linearLayoutTwo.setLayoutParams(lp);
                linearLayoutThree.setVisibility(GONE);
            }else {
                imageOne.setVisibility(GONE);
                linearLayoutTwo.setVisibility(GONE);
                linearLayoutThree.setVisibility(VISIBLE);
                imageThreeOne.setImageResource(leftDrawablRes);
                imageThreeTwo.setImageResource(leftDrawablRes);
                imageThreeThree.setImageResource(leftDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutThree.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 18);
                linearLayoutThree.setLayoutParams(lp);
            }

            // 右侧
            if (rightCount == 1){
                // Under any other status the right side takes the offsets status 1 gives the left
                // side: -9, -1 and +1 dp.
                imageRightOne.setVisibility(VISIBLE);
                imageRightOne.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageRightOne.getLayoutParams();
                lp.topMargin = -ScreenUtils.dp2px(getContext(), 9);
                lp.width = ScreenUtils.dp2px(getContext(), 76);
                lp.height = ScreenUtils.dp2px(getContext(), 76);
                imageRightOne.setLayoutParams(lp);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(GONE);
            }else if (rightCount == 2){
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(VISIBLE);
                imageFourOne.setImageResource(rightDrawablRes);
                imageFourTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFour.getLayoutParams();
                lp.topMargin = - ScreenUtils.dp2px(getContext(), 1);
                linearLayoutFour.setLayoutParams(lp);
                linearLayoutFive.setVisibility(GONE);
            }else {
                imageRightOne.setVisibility(GONE);
                linearLayoutFour.setVisibility(GONE);
                linearLayoutFive.setVisibility(VISIBLE);
                imageRightThreeOne.setImageResource(rightDrawablRes);
                imageFiveOne.setImageResource(rightDrawablRes);
                imageFiveTwo.setImageResource(rightDrawablRes);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayoutFive.getLayoutParams();
                lp.topMargin = ScreenUtils.dp2px(getContext(), 1);
                linearLayoutFive.setLayoutParams(lp);
            }
        }
    }

    private void onPageViewClick(View view){
        // The answer tiles map to list indices 0 to 3. Other ids are ignored.
        int id = view.getId();
        if (id == R.id.fl_answer1){
            clickAnswer(0);
        }else if (id == R.id.fl_answer2) {
            clickAnswer(1);
        }else if (id == R.id.fl_answer3){
            clickAnswer(2);
        }else if(id == R.id.fl_answer4){
            clickAnswer(3);
        }else if (id == R.id.iv_play_sound){
            if (iAnswerZlbjStatus != null){
                // The sound button is not gated by mBooleanCanClick, so this fires even between
                // levels or after an answer.
                iAnswerZlbjStatus.onPlayVoiceClick();
            }
        }
    }

    /**
     * Handles one answer tap; position is the tile's index in mListAllAnswers.
     */
    private void clickAnswer(int position){
        // 这个position是数组的索引
        if (mListAllAnswers == null || mListAllAnswers.size() <= position){
            // A tap on an index with no answer, or before any valid level, does nothing and does
            // not use up the level's one tap.
            return;
        }
        // After the first counted tap every later tap is ignored until setLevel runs again.
        if (!mBooleanCanClick){
            return;
        }
        // Cleared before the result is shown and the listener is called, so a listener that
        // re-enters cannot register a second answer.
        mBooleanCanClick = false;
        int userRes = mListAllAnswers.get(position);
        // Correctness is equality of drawable ids. If the list holds the right id more than once,
        // tapping any of those copies counts as right.
        if (userRes == mIntRightRes){
            if (position == 0){
                mImageAnswerStatus1.setImageResource(R.mipmap.bjzl_right);
                mImageAnswerStatus1.setVisibility(VISIBLE);
                mFrameAnswer1.setBackgroundColor(Color.parseColor("#d2e3f7"));
                mFrameAnswer1.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
            }else if (position == 1){
                mImageAnswerStatus2.setImageResource(R.mipmap.bjzl_right);
                mImageAnswerStatus2.setVisibility(VISIBLE);
                mFrameAnswer2.setBackgroundColor(Color.parseColor("#d2e3f7"));
                mFrameAnswer2.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
            }else if (position == 2){
                mImageAnswerStatus3.setImageResource(R.mipmap.bjzl_right);
                mImageAnswerStatus3.setVisibility(VISIBLE);
                mFrameAnswer3.setBackgroundColor(Color.parseColor("#d2e3f7"));
                mFrameAnswer3.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
            }else if (position == 3){
                mImageAnswerStatus4.setImageResource(R.mipmap.bjzl_right);
                mImageAnswerStatus4.setVisibility(VISIBLE);
                mFrameAnswer4.setBackgroundColor(Color.parseColor("#d2e3f7"));
                mFrameAnswer4.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
            }
            // The listener is called after the tile is marked, so code it runs sees the marked
            // state.
            if (iAnswerZlbjStatus != null){
                iAnswerZlbjStatus.onAnswerRight();
            }
        }else {
            // A wrong tile keeps the neutral background and gets only a coloured stroke and the
            // wrong badge, so it stays apart from the correct one.
            if (position == 0){
                mImageAnswerStatus1.setImageResource(R.mipmap.bjzl_wrong);
                mImageAnswerStatus1.setVisibility(VISIBLE);
                mFrameAnswer1.setBackgroundColor(Color.parseColor("#efefef"));
                mFrameAnswer1.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#ff7f4f"));
            }else if (position == 1){
                mImageAnswerStatus2.setImageResource(R.mipmap.bjzl_wrong);
                mImageAnswerStatus2.setVisibility(VISIBLE);
                mFrameAnswer2.setBackgroundColor(Color.parseColor("#efefef"));
                mFrameAnswer2.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#ff7f4f"));
            }else if (position == 2){
                mImageAnswerStatus3.setImageResource(R.mipmap.bjzl_wrong);
                mImageAnswerStatus3.setVisibility(VISIBLE);
                mFrameAnswer3.setBackgroundColor(Color.parseColor("#efefef"));
                mFrameAnswer3.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#ff7f4f"));
            }else if (position == 3){
                mImageAnswerStatus4.setImageResource(R.mipmap.bjzl_wrong);
                mImageAnswerStatus4.setVisibility(VISIBLE);
                mFrameAnswer4.setBackgroundColor(Color.parseColor("#efefef"));
                mFrameAnswer4.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#ff7f4f"));
            }
            // Index of the first tile holding the right id. If the right id is not in the list
            // this is -1, no branch below matches, and nothing is revealed.
            final int indexOf = mListAllAnswers.indexOf(mIntRightRes);
            // The correct answer is highlighted 100 ms after the wrong one. The runnable is queued
            // on the main-looper handler and keeps running unless clearLevel or release() removes it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same styling as a correct tap, applied to the correct tile while the wrong
                    // tile keeps its own mark.
                    if (indexOf == 0){
                        mImageAnswerStatus1.setImageResource(R.mipmap.bjzl_right);
                        mImageAnswerStatus1.setVisibility(VISIBLE);
                        mFrameAnswer1.setBackgroundColor(Color.parseColor("#d2e3f7"));
                        mFrameAnswer1.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
                    }else if (indexOf == 1){
                        mImageAnswerStatus2.setImageResource(R.mipmap.bjzl_right);
                        mImageAnswerStatus2.setVisibility(VISIBLE);
                        mFrameAnswer2.setBackgroundColor(Color.parseColor("#d2e3f7"));
                        mFrameAnswer2.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
                    }else if (indexOf == 2){
                        mImageAnswerStatus3.setImageResource(R.mipmap.bjzl_right);
                        mImageAnswerStatus3.setVisibility(VISIBLE);
                        mFrameAnswer3.setBackgroundColor(Color.parseColor("#d2e3f7"));
                        mFrameAnswer3.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
                    }else if (indexOf == 3){
                        mImageAnswerStatus4.setImageResource(R.mipmap.bjzl_right);
                        mImageAnswerStatus4.setVisibility(VISIBLE);
                        mFrameAnswer4.setBackgroundColor(Color.parseColor("#d2e3f7"));
                        mFrameAnswer4.setStroke(ScreenUtils.dp2px(getContext(), 2),Color.parseColor("#387fc2"));
                    }
                }
            }, 100L);
            // Called at once, about 100 ms before the reveal runs, so the listener cannot assume
            // the correct tile is already shown.
            if (iAnswerZlbjStatus != null){
                iAnswerZlbjStatus.onAnswerError();
            }
        }
    }

    /**
     * Call when the view is discarded. It cancels a pending reveal, which would otherwise still
     * run after the view is discarded.
     */
    public void release() {
        // Only the handler queue is emptied; the views, the listener and the current level stay,
        // so a later setLevel or chongZhi still works.
        mHandler.removeCallbacksAndMessages(null);
    }
}
