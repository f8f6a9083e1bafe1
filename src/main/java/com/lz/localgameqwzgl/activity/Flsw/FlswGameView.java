/*
 * Runs a picture-sorting game level by level: each level names a shape or a colour, and the player
 * taps the three matching pictures out of six placed at random in a box. startRound builds or
 * restores a list of level types, and getTmData turns the current type into a FlswTmBean of six
 * picture names, three of them right. setTmData saves that bean, fills the prompt, plays its voice
 * and lays out the pictures. clickOptionView then fills three answer slots and reports the pass
 * through IOnLoadLevel. listPics_right, the picture views and the three slots are the state these
 * steps share, so a level must be set through setTmData before taps are meaningful.
 */
package com.lz.localgameqwzgl.activity.Flsw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnLoadLevel;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.lz.localgameqwzgl.view.FitSizeImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A FrameLayout that inflates its own layout and keeps all game state itself; the host only calls
 * startRound or setNextTmData and listens through IOnLoadLevel.
 */
public class FlswGameView extends FrameLayout {

    /**
     * Host callback told when a level has loaded (onLoadLevelSuccess) and when it is passed
     * (onPassLevel); every call site checks it for null, so leaving it unset is allowed.
     */
    private IOnLoadLevel iOnLoadLevel;
    /**
     * Picture tiles taken from fl_pic_box in child order; setTmData only fills them when their
     * count equals the number of picture names in the level.
     */
    private List<FitSizeImageView> listPicImgV = new ArrayList<>();


    /**
     * Level types for the current round, indexed by mIntCurrentLevel; startRound fills it with six
     * entries or replaces it with the restored list.
     */
    private List<TmTypeBean> listTmType = new ArrayList<>();
    /**
     * Index into listTmType of the level on screen; reported to the host and saved inside each
     * FlswTmBean.
     */
    private int mIntCurrentLevel = 0;

    /**
     * Picture name pools for each shape, built by initPics; getTmPics shuffles them in place, so
     * their order changes from level to level.
     */
    private List<String> listPics_shape_circle = new ArrayList<>();
    private List<String> listPics_shape_rectangle = new ArrayList<>();
    private List<String> listPics_shape_square = new ArrayList<>();
    private List<String> listPics_shape_star = new ArrayList<>();
    private List<String> listPics_shape_triangle = new ArrayList<>();

    /**
     * Picture name pools for each colour, holding between six and nine names each, shuffled in
     * place like the shape pools.
     */
    private List<String> listPics_color_blue = new ArrayList<>();
    private List<String> listPics_color_green = new ArrayList<>();
    private List<String> listPics_color_purple = new ArrayList<>();
    private List<String> listPics_color_red = new ArrayList<>();
    private List<String> listPics_color_yellow = new ArrayList<>();

    /**
     * Names of the three pictures that answer the current level; getTmPics refills this same list,
     * and clickOptionView checks taps against it.
     */
    private List<String> listPics_right = new ArrayList<>();


    /**
     * The host must set this before startRound to receive the first onLoadLevelSuccess, because
     * setTmData reports as soon as the level is built.
     */
    public void setiOnLoadLevel(IOnLoadLevel iOnLoadLevel) {
        this.iOnLoadLevel = iOnLoadLevel;
    }

    public FlswGameView(Context context) {
        this(context, null);

    }

    public FlswGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View view) {
        if (!mAntiShake.check(view)) {
            view.getId();
        }
    }


    /**
     * Inflates the layout, wires the replay button and picture tiles, then builds the picture
     * pools; startRound is not called here, so the view stays empty until the host starts a round.
     */
    public FlswGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = inflateView(context);
        this.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mAntiShake = new AntiShake();
        mGson = new Gson();
        ImageView iv_play_sound = v.findViewById(R.id.iv_play_sound);
        // The replay button's background must be an AnimationDrawable, or this cast throws while
        // the view is being built.
        mAnimationDrawable = (AnimationDrawable) iv_play_sound.getBackground();

        iv_play_sound.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {

                // mBooleanIsPlayingSound blocks a second replay until mResetSoundRunnable clears
                // it after 3000 ms, so repeated taps do not overlap the voice or restart the
                // animation.
                if (mAnimationDrawable != null && !mBooleanIsPlayingSound) {
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(getContext(), resourceId);
                    FlswGameView.this.postDelayed(mResetSoundRunnable, 3000);

                    mAnimationDrawable.start();
                }

            }
        });


        tv_tm_left = findViewById(R.id.tv_tm_left);
        tv_tm = findViewById(R.id.tv_tm);
        tv_tm_right = findViewById(R.id.tv_tm_right);
        fl_pic_box = findViewById(R.id.fl_pic_box);
        iv_right = findViewById(R.id.iv_right);
        iv_option_0 = findViewById(R.id.iv_option_0);
        iv_option_1 = findViewById(R.id.iv_option_1);
        iv_option_2 = findViewById(R.id.iv_option_2);

        fl_option_bg_0 = findViewById(R.id.fl_option_bg_0);
        fl_option_bg_1 = findViewById(R.id.fl_option_bg_1);
        fl_option_bg_2 = findViewById(R.id.fl_option_bg_2);

        // Only direct children whose class is exactly FitSizeImageView become tiles, because the
        // getClass comparison excludes subclasses; other children such as decorations are left
        // alone.
        for (int i = 0; i < fl_pic_box.getChildCount(); i++) {
            View childAt = fl_pic_box.getChildAt(i);
            if (childAt.getClass() == FitSizeImageView.class) {
                FitSizeImageView imageView = (FitSizeImageView) childAt;
                listPicImgV.add(imageView);
                imageView.setOnClickListener(new CustClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        clickOptionView(imageView);
                    }
                });
            }
        }

        initPics();

    }

    /**
     * Protected so a subclass can supply a different layout; it must still hold every view ID
     * looked up in the constructor.
     */
    protected View inflateView(Context context) {
        return View.inflate(context, R.layout.view_flsw, null);
    }


    /**
     * Fills the pools with resource names; shape names have no underscore before the number
     * (play_shape_circle1 to play_shape_circle4), colour names do (play_color_blue_1 to
     * play_color_blue_7).
     */
    private void initPics() {
        loadPicsRes(listPics_shape_circle, "play_shape_circle", 1, 4);
        loadPicsRes(listPics_shape_rectangle, "play_shape_rectangle", 1, 4);
        loadPicsRes(listPics_shape_square, "play_shape_square", 1, 4);
        loadPicsRes(listPics_shape_star, "play_shape_star", 1, 4);
        loadPicsRes(listPics_shape_triangle, "play_shape_triangle", 1, 4);

        loadPicsRes(listPics_color_blue, "play_color_blue_", 1, 7);
        loadPicsRes(listPics_color_green, "play_color_green_", 1, 9);
        loadPicsRes(listPics_color_purple, "play_color_purple_", 1, 6);
        loadPicsRes(listPics_color_red, "play_color_red_", 1, 7);
        loadPicsRes(listPics_color_yellow, "play_color_yellow_", 1, 8);


    }

    /**
     * Appends res plus each number from start to end inclusive, so start 1 and end 4 add four
     * names.
     */
    private void loadPicsRes(List<String> list, String res, int start, int end) {
        for (int i = start; i <= end; i++) {
            String name = res + i;
            list.add(name);
        }
    }


    /**
     * Resumes from the board saved under "flsw" when persistence is on. Otherwise it builds six
     * levels: three random shapes and three random colors, put into the emptied listTmType and
     * shuffled together. The restored level and level list are set before setTmData, because that method
     * reports mIntCurrentLevel and saves the bean again.
     */
    public void startRound() {
        if (needRecordLocalData()) {
            String startLevelTm = SharedPreferencesUtil.getInstance(getContext()).getStartLevelTm("flsw");
            if (!TextUtils.isEmpty(startLevelTm)) {
                // The saved bean already holds its six pictures and three right answers, so the
                // restored board is the same one that was on screen, not a new draw.
                FlswTmBean flswTmBean = mGson.fromJson(startLevelTm, FlswTmBean.class);
                mIntCurrentLevel = flswTmBean.currentlevel;
                listTmType = flswTmBean.listTmType;
                setTmData(flswTmBean);
                return;
            }
        }

        // Only the first three of each shuffled list are used, so a round has three distinct
        // shapes and three distinct colours, with two of each left out.
        List<TmTypeBean> listShapes = new ArrayList<>();
        listShapes.add(new TmTypeBean("shape", "circle"));
        listShapes.add(new TmTypeBean("shape", "rectangle"));
        listShapes.add(new TmTypeBean("shape", "square"));
        listShapes.add(new TmTypeBean("shape", "star"));
        listShapes.add(new TmTypeBean("shape", "triangle"));
        Collections.shuffle(listShapes);


        List<TmTypeBean> listColors = new ArrayList<>();
        listColors.add(new TmTypeBean("color", "blue"));
        listColors.add(new TmTypeBean("color", "green"));
        listColors.add(new TmTypeBean("color", "purple"));
        listColors.add(new TmTypeBean("color", "red"));
        listColors.add(new TmTypeBean("color", "yellow"));
        Collections.shuffle(listColors);

        listTmType.clear();
        listTmType.add(listShapes.get(0));
        listTmType.add(listShapes.get(1));
        listTmType.add(listShapes.get(2));

        listTmType.add(listColors.get(0));
        listTmType.add(listColors.get(1));
        listTmType.add(listColors.get(2));

        Collections.shuffle(listTmType);

        // A fresh round always begins at index 0, even if a restored round had gone further.
        mIntCurrentLevel = 0;

        setTmData(getTmData(mIntCurrentLevel));
    }

    /**
     * Builds the bean for one level; getTmPics also refills listPics_right as a side effect, so
     * the bean's right list and the field are the same object.
     */
    private FlswTmBean getTmData(int levelNum) {
        FlswTmBean flswTmBean = new FlswTmBean();
        TmTypeBean tmTypeBean1 = listTmType.get(levelNum);
        flswTmBean.tmTypeBean = tmTypeBean1;
        List<String> tmPics = getTmPics(tmTypeBean1);

        flswTmBean.listPics = tmPics;

        // Stored by reference, so the next getTmData call clears and refills the list this bean
        // points to.
        flswTmBean.listPics_right = listPics_right;
        flswTmBean.listTmType = listTmType;
        flswTmBean.currentlevel = levelNum;

        return flswTmBean;
    }

    /**
     * Advances one level; mIntCurrentLevel + 1 must stay below listTmType.size() (six in a fresh
     * round), or listTmType.get throws.
     */
    public void setNextTmData() {
        ++mIntCurrentLevel;
        FlswTmBean tmData = getTmData(mIntCurrentLevel);

        setTmData(tmData);


    }

    /**
     * Saves the bean first, then sets the prompt, voice and pictures, and reports the load last.
     * Saving at this point means the board survives a restart even though the early return further
     * down may stop the layout.
     */
    private void setTmData(FlswTmBean flswTmBean) {
        if (needRecordLocalData()) {
            SharedPreferencesUtil.getInstance(getContext()).setStartLevelTm("flsw", mGson.toJson(flswTmBean));
        }
        // For a restored bean, taking listPics_right from it is what makes taps match the saved
        // answers rather than whatever the pools last produced.
        TmTypeBean tmTypeBean1 = flswTmBean.getTmTypeBean();
        listPics_right = flswTmBean.getListPics_right();


        // A shape prompt keeps its middle word in one fixed colour; a colour prompt uses the named
        // colour for the word itself. An stype matching no branch leaves the previous level's word
        // in place.
        if (tmTypeBean1.getBtype().equals("shape")) {
            tv_tm_left.setText("找一找，下列属于");
            tv_tm_right.setText("的是哪些？");
            tv_tm.setTextColor(Color.parseColor("#4ba594"));
            if (tmTypeBean1.getStype().equals("circle")) {
                tv_tm.setText("圆形");
            } else if (tmTypeBean1.getStype().equals("rectangle")) {
                tv_tm.setText("长方形");

            } else if (tmTypeBean1.getStype().equals("square")) {
                tv_tm.setText("正方形");

            } else if (tmTypeBean1.getStype().equals("star")) {
                tv_tm.setText("星形");

            } else if (tmTypeBean1.getStype().equals("triangle")) {
                tv_tm.setText("三角形");

            }

        } else {

            tv_tm_left.setText("找一找，下列");
            tv_tm_right.setText("的物品是哪些？");

            if (tmTypeBean1.getStype().equals("blue")) {
                tv_tm.setText("蓝色");
                tv_tm.setTextColor(Color.parseColor("#279fdd"));

            } else if (tmTypeBean1.getStype().equals("green")) {
                tv_tm.setText("绿色");
                tv_tm.setTextColor(Color.parseColor("#4ba56b"));

            } else if (tmTypeBean1.getStype().equals("purple")) {
                tv_tm.setText("紫色");
                tv_tm.setTextColor(Color.parseColor("#9872b3"));

            } else if (tmTypeBean1.getStype().equals("red")) {
                tv_tm.setText("红色");
                tv_tm.setTextColor(Color.parseColor("#f3845d"));

            } else if (tmTypeBean1.getStype().equals("yellow")) {
                tv_tm.setText("黄色");
                tv_tm.setTextColor(Color.parseColor("#ffad1d"));

            }

        }


        // Requires the view's context to be an Activity; any other context makes this cast throw.
        Activity activity = (Activity) getContext();
        // The voice clip is the raw resource named "flsw_" plus the stype, e.g. "flsw_red";
        // getIdentifier returns 0 when no such resource exists.
        String voice1 = "flsw_" + tmTypeBean1.getStype();
        int identifier = activity.getResources().getIdentifier(voice1, "raw", activity.getPackageName());
        resourceId = identifier;

        SoundPoolUtil.getInstance().palyVoice(getContext(), resourceId);

        mAnimationDrawable.start();
        mBooleanIsPlayingSound = true;
        // Removing any pending reset first stops an earlier 3000 ms timer from ending this new
        // voice's animation early.
        FlswGameView.this.removeCallbacks(mResetSoundRunnable);
        FlswGameView.this.postDelayed(mResetSoundRunnable, 3000);


        iv_right.setVisibility(INVISIBLE);


        // Empties the three answer slots and tags each with Integer 0, the marker clickOptionView
        // reads as a free slot.
        iv_option_0.setImageResource(0);
        iv_option_1.setImageResource(0);
        iv_option_2.setImageResource(0);

        iv_option_0.setTag(0);
        iv_option_1.setTag(0);
        iv_option_2.setTag(0);

        // The slot backgrounds stay hidden until the third right answer fades them in.
        fl_option_bg_0.setVisibility(View.INVISIBLE);
        fl_option_bg_1.setVisibility(View.INVISIBLE);
        fl_option_bg_2.setVisibility(View.INVISIBLE);


        List<String> listPics = flswTmBean.getListPics();

        // getTmPics returns six names or an empty list, so this return also covers an unknown
        // type. In that case the level is already saved and voiced but its tiles are not refilled
        // and the host is not told it loaded.
        if (listPics.size() != listPicImgV.size()) return;
        for (int i = 0; i < listPicImgV.size(); i++) {
            ImageView imageView = listPicImgV.get(i);

            String res = listPics.get(i);
            int resourceIdByName = getResourceIdByName(res);
            imageView.setImageResource(resourceIdByName);
            // The tag holds the picture name, which is what clickOptionView compares against
            // listPics_right.
            imageView.setTag(listPics.get(i));
            imageView.setClickable(true);
        }
        // This point is only reached when the tiles match the six names, so randomImgPositons
        // always lays out six tiles.
        randomImgPositons();

        if (iOnLoadLevel != null) {
            iOnLoadLevel.onLoadLevelSuccess(mIntCurrentLevel);
        }


    }


    /**
     * Looks the name up among mipmap resources; a name that does not exist gives 0.
     */
    private int getResourceIdByName(String str) {
        return getResources().getIdentifier(str, "mipmap",
                getContext().getPackageName());

    }


    /**
     * Passes the target pool first and the four other pools of the same kind after it, so shapes
     * are only mixed with shapes and colours with colours.
     */
    private List<String> getTmPics(TmTypeBean tmTypeBean1) {
        if (tmTypeBean1.getBtype().equals("shape")) {
            if (tmTypeBean1.getStype().equals("circle")) {
                return getTmPics(listPics_shape_circle, listPics_shape_rectangle, listPics_shape_square, listPics_shape_star, listPics_shape_triangle);

            } else if (tmTypeBean1.getStype().equals("rectangle")) {
                return getTmPics(listPics_shape_rectangle, listPics_shape_circle, listPics_shape_square, listPics_shape_star, listPics_shape_triangle);


            } else if (tmTypeBean1.getStype().equals("square")) {
                return getTmPics(listPics_shape_square, listPics_shape_circle, listPics_shape_rectangle, listPics_shape_star, listPics_shape_triangle);


            } else if (tmTypeBean1.getStype().equals("star")) {
                return getTmPics(listPics_shape_star, listPics_shape_circle, listPics_shape_rectangle, listPics_shape_square, listPics_shape_triangle);


            } else if (tmTypeBean1.getStype().equals("triangle")) {
                return getTmPics(listPics_shape_triangle, listPics_shape_circle, listPics_shape_rectangle, listPics_shape_square, listPics_shape_star);


            }

        } else {

            if (tmTypeBean1.getStype().equals("blue")) {
                return getTmPics(listPics_color_blue, listPics_color_green, listPics_color_purple, listPics_color_red, listPics_color_yellow);

            } else if (tmTypeBean1.getStype().equals("green")) {
                return getTmPics(listPics_color_green, listPics_color_blue, listPics_color_purple, listPics_color_red, listPics_color_yellow);


            } else if (tmTypeBean1.getStype().equals("purple")) {
                return getTmPics(listPics_color_purple, listPics_color_blue, listPics_color_green, listPics_color_red, listPics_color_yellow);


            } else if (tmTypeBean1.getStype().equals("red")) {
                return getTmPics(listPics_color_red, listPics_color_blue, listPics_color_green, listPics_color_purple, listPics_color_yellow);


            } else if (tmTypeBean1.getStype().equals("yellow")) {
                return getTmPics(listPics_color_yellow, listPics_color_blue, listPics_color_green, listPics_color_purple, listPics_color_red);


            }

        }
        // Reached only for a btype other than "shape" with an unmatched stype, or a "shape" with
        // an unmatched stype; setTmData then stops at its size check.
        return new ArrayList<>();
    }

    /**
     * The parameter names do not match their roles: the first list is the target pool and the
     * other four are the wrong pools. Each wrong pool needs at least one name and the target at
     * least three, which every pool built by initPics has.
     */
    private List<String> getTmPics(List<String> listPics_shape_circle, List<String> listPics_shape_rectangle, List<String> listPics_shape_square, List<String> listPics_shape_star, List<String> listPics_shape_triangle) {
        Collections.shuffle(listPics_shape_circle);
        Collections.shuffle(listPics_shape_rectangle);
        Collections.shuffle(listPics_shape_square);
        Collections.shuffle(listPics_shape_star);
        Collections.shuffle(listPics_shape_triangle);

        // Clears and refills the shared field, so three distinct target pictures become the
        // answers for this level.
        listPics_right.clear();
        listPics_right.add(listPics_shape_circle.get(0));
        listPics_right.add(listPics_shape_circle.get(1));
        listPics_right.add(listPics_shape_circle.get(2));

        // One picture from each of the four other pools, shuffled, of which three are kept, so the
        // wrong pictures always come from three different categories.
        List<String> list = new ArrayList<>();
        list.add(listPics_shape_rectangle.get(0));
        list.add(listPics_shape_square.get(0));
        list.add(listPics_shape_star.get(0));
        list.add(listPics_shape_triangle.get(0));
        Collections.shuffle(list);

        // Mixes the three right and three wrong names so the right ones do not sit in fixed tile
        // positions.
        List<String> listLast = new ArrayList<>();
        listLast.addAll(listPics_right);
        listLast.add(list.get(0));
        listLast.add(list.get(1));
        listLast.add(list.get(2));
        Collections.shuffle(listLast);

        return listLast;
    }

    private ImageView iv_option_0;
    private ImageView iv_option_1;
    private ImageView iv_option_2;


    private FitSizeFrameLayout fl_option_bg_0;
    private FitSizeFrameLayout fl_option_bg_1;
    private FitSizeFrameLayout fl_option_bg_2;


    private TextView tv_tm_left;
    private TextView tv_tm;
    private TextView tv_tm_right;
    private FrameLayout fl_pic_box;
    private ImageView iv_right;


    private AnimationDrawable mAnimationDrawable;

    /**
     * True while a voice is treated as playing; set by setTmData and the replay button, cleared
     * only by mResetSoundRunnable.
     */
    private boolean mBooleanIsPlayingSound;
    /**
     * Ends the 3000 ms playing window: stops the speaker animation and shows its first frame
     * again.
     */
    private final Runnable mResetSoundRunnable = new Runnable() {
        @Override
        public void run() {
            mBooleanIsPlayingSound = false;
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable.selectDrawable(0);
            }
        }
    };
    public AntiShake mAntiShake;
    private int resourceId;//朗读声音资源
    private Gson mGson;

    /**
     * Places the six tiles inside a 334 by 303 dp area without overlap by cutting free space into
     * rectangles. It tries up to 20 random layouts and falls back to a fixed layout if all fail.
     */
    private void randomImgPositons() {

        Rect rect = new Rect(0, 0, 334, 303);

        boolean isSucessful = true;
        // Each try starts again from the whole area; i is passed on only for the log line.
        for (int i = 0; i < 20; i++) {
            isSucessful = true;
            List<Rect> list = new ArrayList<>();
            list.add(rect);
            for (int j = 0; j < listPicImgV.size(); j++) {
                list = randomImgPositon(list, listPicImgV.get(j), i);
                // A try fails as soon as no free space is left while tiles remain. Because of this
                // break, randomImgPositon is never called with an empty list, where choosing an
                // index would fail.
                if (j != listPicImgV.size() - 1 && list.size() == 0) {
                    isSucessful = false;
                    break;
                }
            }
            if (isSucessful) {
                break;
            }
        }


        // The fixed fallback holds six dp positions, one per tile in list order, each tile being
        // 88 by 88 dp.
        if (!isSucessful) {

            List<Point> listPoint = new ArrayList<>();

            listPoint.add(new Point(57, 38));
            listPoint.add(new Point(244, 208));
            listPoint.add(new Point(87, 214));
            listPoint.add(new Point(45, 126));
            listPoint.add(new Point(212, 12));
            listPoint.add(new Point(154, 126));


            for (int j = 0; j < listPicImgV.size(); j++) {
                FitSizeImageView imageView = listPicImgV.get(j);

                Point point = listPoint.get(j);

                int top = point.y;
                int left = point.x;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

                layoutParams.topMargin = ScreenUtils.dp2px(getContext(), top);
                layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), left);

                layoutParams.width = ScreenUtils.dp2px(getContext(), 88);
                layoutParams.height = ScreenUtils.dp2px(getContext(), 88);

                imageView.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Takes one free rectangle at random, puts an 88 dp tile at a random spot inside it, and
     * returns the other free rectangles plus the usable leftovers of the one it used. Every
     * rectangle kept is at least 88 dp in both directions, so later random ranges never invert.
     */
    private List<Rect> randomImgPositon(List<Rect> list, FitSizeImageView imageView, int forCount) {
        List<Rect> listRects1 = new ArrayList<>();
        listRects1.addAll(list);

        // The chosen rectangle is removed from the copy so the same space cannot take a second
        // tile.
        int i = RandomUtils.getRandom(0, list.size() - 1);
        Rect rect = list.get(i);
        listRects1.remove(rect);

        // Keeps the whole tile inside the chosen rectangle: the top ranges from rect.top to
        // rect.bottom minus 88.
        int top = RandomUtils.getRandom(rect.top, rect.bottom - 88);
        int left = RandomUtils.getRandom(rect.left, rect.right - 88);
        int bottom = top + 88;
        int right = left + 88;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        layoutParams.topMargin = ScreenUtils.dp2px(getContext(), top);
        layoutParams.leftMargin = ScreenUtils.dp2px(getContext(), left);

        layoutParams.width = ScreenUtils.dp2px(getContext(), 88);
        layoutParams.height = ScreenUtils.dp2px(getContext(), 88);

        imageView.setLayoutParams(layoutParams);

        Log.e("FlswGameView", "randomImgPositon " + forCount + "    top:" + top + "   left:" + left);

        // Above the tile becomes a full-width strip when at least 88 dp high. Example: in
        // (0,0,334,303) with top 100 and left 120, the space above is (0,0,334,100).
        Rect rect1 = null;
        if (top - rect.top >= 88) {
            rect1 = new Rect(rect.left, rect.top, rect.right, top);

        }
        Rect rect2 = null;
        // The space from the tile's bottom to rect.bottom, here 303 - 188 = 115, is kept when at
        // least 88, giving the full-width strip (0,188,334,303).
        if (rect.bottom - top - 88 >= 88) {
            rect2 = new Rect(rect.left, bottom, rect.right, rect.bottom);

        }
        Rect rect3 = null;
        // The strip left of the tile runs only between the strips above and below, so it never
        // overlaps them; in the example it is (0,100,120,188).
        if (left - rect.left >= 88) {

            if (rect1 != null) {
                if (rect2 != null) {
                    rect3 = new Rect(rect.left, rect1.bottom, left, rect2.top);

                } else {
                    rect3 = new Rect(rect.left, rect1.bottom, left, rect.bottom);
                }

            } else {
                if (rect2 != null) {
                    rect3 = new Rect(rect.left, rect.top, left, rect2.top);

                } else {
                    rect3 = new Rect(rect.left, rect.top, left, rect.bottom);
                }

            }
        }
        Rect rect4 = null;
        // The space right of the tile is sized the same way; in the example 334 - 208 = 126 leaves
        // (208,100,334,188).
        if (rect.right - right >= 88) {
            if (rect1 != null) {
                if (rect2 != null) {
                    rect4 = new Rect(right, rect1.bottom, rect.right, rect2.top);

                } else {
                    rect4 = new Rect(right, rect1.bottom, rect.right, rect.bottom);
                }

            } else {
                if (rect2 != null) {
                    rect4 = new Rect(right, rect.top, rect.right, rect2.top);

                } else {
                    rect4 = new Rect(right, rect.top, rect.right, rect.bottom);
                }

            }
        }
        // Order of adding does not matter for placement, since the next tile picks its rectangle
        // at random.
        if (rect1 != null) {
            listRects1.add(rect1);
        }
        if (rect3 != null) {
            listRects1.add(rect3);
        }
        if (rect4 != null) {
            listRects1.add(rect4);
        }
        if (rect2 != null) {
            listRects1.add(rect2);
        }
        return listRects1;
    }


    /**
     * Snapshot of one level, written as JSON under the key "flsw" by setTmData and read back by
     * startRound. It carries the whole level list and the index, so a restore can continue to
     * later levels.
     */
    public static class FlswTmBean {
        private TmTypeBean tmTypeBean;
        private List<String> listPics;
        private List<String> listPics_right;
        private List<TmTypeBean> listTmType;
        private int currentlevel;


        public List<TmTypeBean> getListTmType() {
            return listTmType;
        }

        public void setListTmType(List<TmTypeBean> listTmType) {
            this.listTmType = listTmType;
        }

        public int getCurrentlevel() {
            return currentlevel;
        }

        public void setCurrentlevel(int currentlevel) {
            this.currentlevel = currentlevel;
        }

        public TmTypeBean getTmTypeBean() {
            return tmTypeBean;
        }

        public void setTmTypeBean(TmTypeBean tmTypeBean) {
            this.tmTypeBean = tmTypeBean;
        }

        public List<String> getListPics() {
            return listPics;
        }

        public void setListPics(List<String> listPics) {
            this.listPics = listPics;
        }

        public List<String> getListPics_right() {
            return listPics_right;
        }

        public void setListPics_right(List<String> listPics_right) {
            this.listPics_right = listPics_right;
        }
    }


    /**
     * A level type: btype is "shape" or "color", and stype names the shape or colour; getTmPics,
     * setTmData and the voice lookup all branch on these strings.
     */
    public static class TmTypeBean {
        private String btype;
        private String stype;

        public TmTypeBean(String btype, String stype) {
            this.btype = btype;
            this.stype = stype;
        }

        public String getBtype() {
            return btype;
        }

        public String getStype() {
            return stype;
        }
    }

    /**
     * Handles a tap on a picture tile; its tag is the picture name set by setTmData.
     */
    private void clickOptionView(ImageView imageView) {
        String tag = (String) imageView.getTag();

        // A right picture leaves the box, is made unclickable and has its tag cleared, so it
        // cannot be counted twice.
        if (listPics_right.contains(tag)) {
            imageView.setClickable(false);
            imageView.setImageDrawable(null);
            imageView.setTag("");
            int resourceIdByName = getResourceIdByName(tag);


            // Fills the first free slot, i.e. the first one still tagged 0. The third right tap
            // fills slot 2, the only branch that ends the level.
            if ((int) iv_option_0.getTag() == 0) {
                iv_option_0.setImageResource(resourceIdByName);
                iv_option_0.setTag(resourceIdByName);
            } else if ((int) iv_option_1.getTag() == 0) {
                iv_option_1.setImageResource(resourceIdByName);
                iv_option_1.setTag(resourceIdByName);
            } else if ((int) iv_option_2.getTag() == 0) {
                iv_option_2.setImageResource(resourceIdByName);
                iv_option_2.setTag(resourceIdByName);

                // Plays the right-answer sound, fades in the check mark and the three slot
                // backgrounds at staggered offsets, and locks every tile against more taps.
                SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_right);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(500);
                alphaAnimation.setStartOffset(300);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                iv_right.startAnimation(alphaAnimation);
                iv_right.setVisibility(VISIBLE);

                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
                alphaAnimation2.setDuration(500);
                alphaAnimation2.setStartOffset(500);
                alphaAnimation2.setInterpolator(new LinearInterpolator());
                fl_option_bg_0.startAnimation(alphaAnimation2);

                AlphaAnimation alphaAnimation3 = new AlphaAnimation(0, 1);
                alphaAnimation3.setDuration(500);
                alphaAnimation3.setStartOffset(100);
                alphaAnimation3.setInterpolator(new LinearInterpolator());
                fl_option_bg_1.startAnimation(alphaAnimation3);

                AlphaAnimation alphaAnimation4 = new AlphaAnimation(0, 1);
                alphaAnimation4.setDuration(500);
                alphaAnimation4.setStartOffset(200);
                alphaAnimation4.setInterpolator(new LinearInterpolator());
                fl_option_bg_2.startAnimation(alphaAnimation4);

                fl_option_bg_0.setVisibility(View.VISIBLE);
                fl_option_bg_1.setVisibility(View.VISIBLE);
                fl_option_bg_2.setVisibility(View.VISIBLE);

                for (int i = 0; i < listPicImgV.size(); i++) {
                    ImageView imageView1 = listPicImgV.get(i);
                    imageView1.setClickable(false);

                }
                // The pass is reported 1500 ms later so the fades can finish first; the host
                // usually reacts by calling setNextTmData.
                iv_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iOnLoadLevel != null) {
                            iOnLoadLevel.onPassLevel(mIntCurrentLevel);
                        }
                    }
                }, 1500);
            }


        } else {
            //选择错误
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
            // A wrong picture stays in place and clickable; it only shakes for 100 ms with the
            // error sound.
            YoYo.with(Techniques.Shake).duration(100).playOn(imageView);
        }

    }

    /**
     * Protected switch for saving and restoring; a subclass returning false makes every startRound
     * a fresh round and stops setTmData from writing to preferences.
     */
    protected boolean needRecordLocalData() {
        return true;
    }

}
