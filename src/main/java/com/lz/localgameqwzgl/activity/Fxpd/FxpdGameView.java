/*
 * Runs a five-question direction quiz. A 3-column grid of option views shows pictures from one
 * category (animal, vegetable or fruit), and the prompt names one picture and a direction; the
 * player must tap that picture's neighbour in that direction. startRound either restores the saved
 * question from SharedPreferences or builds a fresh list of five categories and loads question 0,
 * and setNextTmData loads the next one. getTmData builds a FxpdTmBean describing one question, and
 * setTmData saves it as JSON, fills the texts and options, plays the matching voice clip and
 * notifies the IOnLoadLevel listener. clickOptionView judges taps against rightPicBean, which
 * setTmData sets, and reports a pass after a delay.
 */
package com.lz.localgameqwzgl.activity.Fxpd;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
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
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FxpdGameView extends FrameLayout {
    /**
     * Raw sound resource for the current prompt, resolved in setTmData and replayed by the speaker
     * button; getIdentifier gives 0 when no resource has the built name.
     */
    private int resourceId;
    //获得动画资源
    private AnimationDrawable mAnimationDrawable;
    public AntiShake mAntiShake;
    /**
     * True while a prompt clip counts as playing; it blocks the replay button until
     * mResetSoundRunnable clears it 2500 ms after playback starts.
     */
    private boolean mBooleanIsPlayingSound;
    /**
     * Ends the playing window: clears the flag, then stops the speaker animation and rewinds it to
     * its first frame so the icon looks idle again.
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
    private FrameLayout fl_pic_box;
    /**
     * Option views in their child order inside fl_pic_box; index i is cell i of a 3-column grid,
     * which the up/down/left/right arithmetic in getTmData and setTmData relies on.
     */
    private List<FxpdOptionView> listOptionViews = new ArrayList<>();
    private IOnLoadLevel iOnLoadLevel;
    /**
     * Category of each of the five questions, stored as "animal", "veg" or "fruit" and indexed by
     * mIntCurrentLevel.
     */
    private List<String> listTmType = new ArrayList<>();//动物，水果，蔬菜
    private TextView tv_tm_left;
    private TextView tv_tm;
    private TextView tv_tm_right;
    /**
     * Zero-based index into listTmType of the question on screen.
     */
    private int mIntCurrentLevel = 0;
    /**
     * Correct answer for the current question; setTmData sets it and clickOptionView compares taps
     * against it.
     */
    private PicBean rightPicBean;
    /**
     * Master picture lists per category, filled once by initPics and shuffled in place by
     * getTmData for each question.
     */
    private List<PicBean> listPics_animal = new ArrayList<PicBean>();
    private List<PicBean> listPics_veg = new ArrayList<PicBean>();
    private List<PicBean> listPics_fruit = new ArrayList<PicBean>();
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };
    private Gson mGson;

    public FxpdGameView(Context context) {
        this(context, null);
    }

    public FxpdGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FxpdGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent and then added to fill this view, so
        // findViewById on this view reaches its widgets.
        View view = View.inflate(context, R.layout.view_fxpd, null);
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        mAntiShake = new AntiShake();

        mGson = new Gson();
        ImageView iv_play_sound = view.findViewById(R.id.iv_play_sound);
        // The speaker icon's background must be an AnimationDrawable, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) iv_play_sound.getBackground();
        iv_play_sound.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Replays only when idle, so taps within the 2500 ms window do nothing.
                if (mAnimationDrawable != null && !mBooleanIsPlayingSound) {
                    mBooleanIsPlayingSound = true;
                    SoundPoolUtil.getInstance().palyVoice(getContext(), resourceId);
                    postDelayed(mResetSoundRunnable, 2500);
                    mAnimationDrawable.start();
                }
            }
        });
        tv_tm_left = ((TextView) findViewById(R.id.tv_tm_left));
        tv_tm = ((TextView) findViewById(R.id.tv_tm));
        tv_tm_right = ((TextView) findViewById(R.id.tv_tm_right));

        fl_pic_box = ((FrameLayout) findViewById(R.id.fl_pic_box));
        // Collects only direct children whose class is exactly FxpdOptionView (subclasses fail the
        // == check), keeping child order.
        for (int i = 0; i < fl_pic_box.getChildCount(); i++) {
            View childAt = fl_pic_box.getChildAt(i);
            if (childAt.getClass() == FxpdOptionView.class) {
                final FxpdOptionView optionView = (FxpdOptionView) childAt;

                listOptionViews.add(optionView);

                optionView.setOnClickListener(new CustClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        clickOptionView(optionView);
                    }
                });

            }
        }
        initPics();
    }

    public void setiOnLoadLevel(IOnLoadLevel iOnLoadLevel) {
        this.iOnLoadLevel = iOnLoadLevel;
    }

    /**
     * Each PicBean holds the display name, the mipmap image name and the prefix of its raw voice
     * clips. The lists hold 9 animals, 10 vegetables and 15 fruits. getTmData takes one entry per
     * option view, so the option count must not exceed 9.
     */
    private void initPics() {
        //动物 -----------------------------------
        listPics_animal.add(new PicBean("小鸡", "play_animal_cock", "animal_xiaoji"));
        listPics_animal.add(new PicBean("小狗", "play_animal_dog", "animal_dog"));
        listPics_animal.add(new PicBean("狐狸", "play_animal_fox", "animal_huli"));
        listPics_animal.add(new PicBean("青蛙", "play_animal_frog", "animal_qingwa"));
        listPics_animal.add(new PicBean("老鼠", "play_animal_mouse", "animal_laoshu"));
        listPics_animal.add(new PicBean("猫头鹰", "play_animal_mty", "animal_mty"));
        listPics_animal.add(new PicBean("企鹅", "play_animal_penguin", "animal_qier"));
        listPics_animal.add(new PicBean("小猪", "play_animal_pig", "animal_pig"));
        listPics_animal.add(new PicBean("螃蟹", "play_animal_px", "animal_pangxie"));

        //蔬菜 -----------------------------------
        listPics_veg.add(new PicBean("包菜", "play_veg_bc", "veg_baocai"));
        listPics_veg.add(new PicBean("青豆", "play_veg_bean", "veg_qingdou"));
        listPics_veg.add(new PicBean("茄子", "play_veg_eggplant", "veg_qiezi"));
        listPics_veg.add(new PicBean("番茄", "play_veg_fq", "veg_fanqie"));
        listPics_veg.add(new PicBean("红椒", "play_veg_hj", "veg_hongjiao"));

        listPics_veg.add(new PicBean("胡萝卜", "play_veg_hlb", "veg_huluobo"));
        listPics_veg.add(new PicBean("花菜", "play_veg_hv", "veg_huacai"));
        listPics_veg.add(new PicBean("芦笋", "play_veg_ls", "veg_lusun"));
        listPics_veg.add(new PicBean("土豆", "play_veg_potato", "veg_tudou"));
        listPics_veg.add(new PicBean("洋葱", "play_veg_yc", "veg_yangcong"));

        //水果----------------------------------------
        listPics_fruit.add(new PicBean("香蕉", "play_fruit_banana", "fruit_xiangjiao"));
        listPics_fruit.add(new PicBean("樱桃", "play_fruit_cherry", "fruit_yingtao"));
        listPics_fruit.add(new PicBean("草莓", "play_fruit_cm", "fruit_caomei"));
        listPics_fruit.add(new PicBean("葡萄", "play_fruit_grape", "fruit_putao"));
        listPics_fruit.add(new PicBean("哈密瓜", "play_fruit_hmg", "fruit_hamigua"));
        listPics_fruit.add(new PicBean("桔子", "play_fruit_jz", "fruit_juzi"));

        listPics_fruit.add(new PicBean("柠檬", "play_fruit_lemon", "fruit_ningmeng"));
        listPics_fruit.add(new PicBean("芒果", "play_fruit_mango", "fruit_mangguo"));
        listPics_fruit.add(new PicBean("猕猴桃", "play_fruit_mht", "fruit_mihoutao"));
        listPics_fruit.add(new PicBean("梨", "play_fruit_pear", "fruit_li"));
        listPics_fruit.add(new PicBean("苹果", "play_fruit_pg", "fruit_pingguo"));
        listPics_fruit.add(new PicBean("山竹", "play_fruit_qz", "fruit_shangzhu"));
        listPics_fruit.add(new PicBean("桃子", "play_fruit_tz", "fruit_taozi"));

        listPics_fruit.add(new PicBean("西瓜", "play_fruit_xg", "fruit_xigua"));
        listPics_fruit.add(new PicBean("椰子", "play_fruit_yez", "fruit_yezi"));
    }

    private int getResourceIdByName(String imgName) {
        Resources resources = getResources();
        String packageName = getContext().getPackageName();
        int resId = resources.getIdentifier(imgName, "mipmap", packageName);
        return resId;
    }

    /**
     * 开始,随机出5道题
     */
    public void startRound() {
        // When persistence is on and a saved question exists, that exact question is resumed (same
        // level, categories, pictures and direction) instead of starting a new round.
        boolean b = needRecordLocalData();
        if (b) {
            String json = SharedPreferencesUtil.getInstance(getContext()).getStartLevelTm("fxpd");
            if (!TextUtils.isEmpty(json)) {
                FxpdTmBean fxpdTmBean = mGson.fromJson(json, FxpdTmBean.class);
                mIntCurrentLevel = fxpdTmBean.currentlevel;
                // Replaces the field with the deserialized list rather than copying into it.
                listTmType = fxpdTmBean.listTmType;
                setTmData(fxpdTmBean);
                return;
            }
        }
        // Builds five categories from shuffled triples. The first three are a permutation of all
        // three types, and the last two are the first two of another shuffle. So [veg, animal,
        // fruit, fruit, animal] is possible, and each type appears once or twice.
        listTmType.clear();
        while (listTmType.size() < 5) {
            List<String> types = new ArrayList<>();
            types.add("animal");
            types.add("veg");
            types.add("fruit");
            Collections.shuffle(types);
            for (int j = 0; j < types.size(); j++) {
                listTmType.add(types.get(j));
                if (listTmType.size() >= 5) {
                    break;
                }
            }
        }
        // New rounds always begin at question 0.
        mIntCurrentLevel = 0;
        FxpdTmBean tmData = getTmData(mIntCurrentLevel);
        setTmData(tmData);
    }

    /**
     * 通过当前关，取得数据
     */
    private FxpdTmBean getTmData(int level) {
        // Requires 0 <= level < listTmType.size(), which is 5 for a new round; any category other
        // than "animal" or "veg" falls through to the fruit list.
        FxpdTmBean fxpdTmBean = new FxpdTmBean();
        fxpdTmBean.currentlevel = level;
        // The bean shares the listTmType object, so a saved question carries the whole round's
        // categories.
        fxpdTmBean.listTmType = listTmType;
        List<PicBean> listPics_tm;
        String tmType = listTmType.get(level);

        //1.随机获取图片
        if (tmType.equals("animal")) {
            listPics_tm = listPics_animal;
        } else if (tmType.equals("veg")) {
            listPics_tm = listPics_veg;
        } else {
            listPics_tm = listPics_fruit;
        }
        // Shuffles the master list itself; its first N entries (N = number of option views) become
        // this question's grid, so repeated questions of one category get fresh layouts.
        Collections.shuffle(listPics_tm);
        List<PicBean> picBeans = new ArrayList<>();
        for (int i = 0; i < listOptionViews.size(); i++) {
            picBeans.add(listPics_tm.get(i));
        }
        fxpdTmBean.listPics_tm = picBeans;
        //2.随机获取位置，图片出现的位置的方向
        int random = RandomUtils.getRandom(0, picBeans.size() - 1);
        fxpdTmBean.tmPicIndex = random;

        //3.可以取到哪些方向的题
        List<String> directions = new ArrayList<>();
        // In a 3-column grid, cell r has an up neighbour when r-3 >= 0 and a down neighbour when
        // r+3 is inside the grid. It has a left neighbour unless r is in column 0 (r%3 == 0), and
        // a right one unless it is in column 2. With 9 cells, r=4 allows all four, r=0 only down
        // and right, and r=8 only up and left.
        if (random - 3 >= 0) {
            directions.add("up");
        }
        if (random + 3 < listOptionViews.size()) {
            directions.add("down");
        }
        if (random % 3 != 0) {
            directions.add("left");
        }
        if (random % 3 != 2) {
            directions.add("right");
        }
        Collections.shuffle(directions);
        // Picks one of the allowed directions: the list is shuffled and then indexed at random.
        fxpdTmBean.direction = directions.get(RandomUtils.getRandom(0, directions.size() - 1));
        return fxpdTmBean;
    }

    /**
     * 设置下一题
     */
    public void setNextTmData() {
        // Pre-increments the level before building the question; callers must stop after the fifth
        // question, because getTmData indexes listTmType with the new level.
        FxpdTmBean fxpdTmBean = getTmData(++mIntCurrentLevel);
        setTmData(fxpdTmBean);
    }

    /**
     * 设置这道题的数据
     */
    private void setTmData(FxpdTmBean fxpdTmBean) {
        // Saves before showing, so reopening the game resumes this exact question.
        boolean b = needRecordLocalData();
        if (b) {
            SharedPreferencesUtil.getInstance(getContext()).setStartLevelTm("fxpd", mGson.toJson(fxpdTmBean));
        }

        // Reads the category through the bean, so a restored question uses its own saved category
        // list.
        String tmType = fxpdTmBean.getListTmType().get(fxpdTmBean.currentlevel);
        List<PicBean> listPics_tm = fxpdTmBean.listPics_tm;
        int tmPicIndex = fxpdTmBean.tmPicIndex;
        String direction = fxpdTmBean.direction;
        if (tmType.equals("animal")) {
            tv_tm_right.setText("是什么动物呢？");
        } else if (tmType.equals("veg")) {
            tv_tm_right.setText("是什么蔬菜呢？");
        } else {
            tv_tm_right.setText("是什么水果呢？");
        }

        // The prompt reads as the target's name, then the direction word, then the category
        // question.
        PicBean leftPicBean = listPics_tm.get(tmPicIndex);
        tv_tm_left.setText(leftPicBean.getName());

        // The answer is the target's neighbour: index -3 or +3 for up or down, -1 or +1 for left
        // or right. For example, target 4 with "left" gives cell 3.
        if (direction.equals("up")) {
            tv_tm.setText("上面");
            rightPicBean = listPics_tm.get(tmPicIndex - 3);
        } else if (direction.equals("down")) {
            tv_tm.setText("下面");
            rightPicBean = listPics_tm.get(tmPicIndex + 3);
        } else if (direction.equals("left")) {
            tv_tm.setText("左边");
            rightPicBean = listPics_tm.get(tmPicIndex - 1);
        } else if (direction.equals("right")) {
            tv_tm.setText("右边");
            rightPicBean = listPics_tm.get(tmPicIndex + 1);
        }


        // Every option gets its new picture and is reset to Normal and made clickable again,
        // undoing the Right state and disabled clicks left by the previous answer.
        for (int i = 0; i < listOptionViews.size(); i++) {
            FxpdOptionView fxpdOptionView = listOptionViews.get(i);
            fxpdOptionView.setPicName(listPics_tm.get(i).getPicName());
            fxpdOptionView.setOptionStatus(FxpdOptionView.FxpdOptionStatus.Normal);
            fxpdOptionView.setClickable(true);
            Log.e("FxpdGameView", "setTmData: " + listPics_tm.get(i).getName());
        }

        // Requires the view to live in an Activity context, or the cast throws. The clip name is
        // the target's raw prefix, an underscore and the direction: "animal_dog" with "up" gives
        // "animal_dog_up".
        Activity activity = (Activity) getContext();
        resourceId = activity.getResources().getIdentifier(leftPicBean.getRaw() + "_" + direction, "raw", activity.getPackageName());
        // Autoplays the prompt and locks the replay button. Any pending reset from an earlier
        // question is removed first, so the 2500 ms window restarts from now.
        SoundPoolUtil.getInstance().palyVoice(getContext(), resourceId);
        mAnimationDrawable.start();
        mBooleanIsPlayingSound = true;
        removeCallbacks(mResetSoundRunnable);
        postDelayed(mResetSoundRunnable, 2500);

        // The listener hears of every loaded question, including a restored one.
        if (iOnLoadLevel != null) {
            iOnLoadLevel.onLoadLevelSuccess(mIntCurrentLevel);
        }
    }

    /**
     * A tap is right when its picture name equals rightPicBean's; setTmData must have run first,
     * or rightPicBean is null.
     */
    private void clickOptionView(final FxpdOptionView optionView) {
        if (optionView.getPicName().equals(rightPicBean.getPicName())) {//回答正确
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_right);
            // On a right answer every option drops to z 0 and stops taking clicks, then the chosen
            // one is lifted to z 1 so its highlight draws above its neighbours.
            for (FxpdOptionView view : listOptionViews) {
                view.setZ(0);
                view.setClickable(false);
            }
            optionView.setZ(1);
            optionView.setOptionStatus(FxpdOptionView.FxpdOptionStatus.Right);
            // After 1500 ms onPassLevel receives the still-current level; this view does not
            // advance on its own.
            optionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (iOnLoadLevel != null) {
                        iOnLoadLevel.onPassLevel(mIntCurrentLevel);
                    }
                }
            }, 1500);
        } else {
            SoundPoolUtil.getInstance().palyVoice(getContext(), R.raw.answer_error);
            // A wrong tap plays the error sound, shakes the option, shows Wrong and returns it to
            // Normal after 1500 ms; the options stay clickable, so the player can retry.
            YoYo.with(Techniques.Shake)
                    .duration(100)
                    .playOn(optionView);
            optionView.setOptionStatus(FxpdOptionView.FxpdOptionStatus.Wrong);
            optionView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionView.setOptionStatus(FxpdOptionView.FxpdOptionStatus.Normal);
                }
            }, 1500);
        }
    }

    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) return;
        int id = v.getId();
    }


    /**
     * State of one question, stored as JSON through Gson. The field names are the JSON keys, so
     * renaming them stops saved progress from being read back into these fields.
     */
    public static class FxpdTmBean {
        private int currentlevel;
        private List<String> listTmType;
        private List<PicBean> listPics_tm;
        private int tmPicIndex;
        /**
         * One of "up", "down", "left" or "right", matched in setTmData.
         */
        private String direction;

        public int getCurrentlevel() {
            return currentlevel;
        }

        public void setCurrentlevel(int currentlevel) {
            this.currentlevel = currentlevel;
        }

        public List<String> getListTmType() {
            return listTmType;
        }

        public void setListTmType(List<String> listTmType) {
            this.listTmType = listTmType;
        }

        public List<PicBean> getListPics_tm() {
            return listPics_tm;
        }

        public void setListPics_tm(List<PicBean> listPics_tm) {
            this.listPics_tm = listPics_tm;
        }

        public int getTmPicIndex() {
            return tmPicIndex;
        }

        public void setTmPicIndex(int tmPicIndex) {
            this.tmPicIndex = tmPicIndex;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }
    }

    /**
     * One picture: its display name, its mipmap image name and the prefix of its raw voice clip
     * names.
     */
    public static class PicBean {
        private String name;
        private String picName;
        private String raw;

        public PicBean(String name, String picName, String raw) {
            this.name = name;
            this.picName = picName;
            this.raw = raw;
        }

        public String getName() {
            return name;
        }

        public String getPicName() {
            return picName;
        }

        public String getRaw() {
            return raw;
        }
    }

    /**
     * Returns true here; a subclass can return false so that questions are neither restored from
     * nor saved to SharedPreferences.
     */
    protected boolean needRecordLocalData() {
        return true;
    }
}
