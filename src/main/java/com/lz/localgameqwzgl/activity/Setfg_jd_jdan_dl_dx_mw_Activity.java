/*
 * Runs one grid game whose mode comes from the "mtype" extra. It shows the mode's label, builds a
 * SetfgView_jd_jdan_dl_dx_mw into the content frame and sizes it from the "differLevel" extra plus
 * three. The grid picker popup lets the player change the n x n size, which also refreshes the
 * stored difficulty and level from MtypeManager. When the view reports success through
 * IOnXlListener, the activity updates per-mode statistics, deducts stamina and shows the result
 * float. Retry restarts only when stamina remains; otherwise a VIP purchase is offered and the
 * restart waits in mRunnableAfterBuyVip until onActivityResult reports payment.
 */
package com.lz.localgameqwzgl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.UiChangeResBean;
import com.lz.localgameqwzgl.bean.XlResultBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnHuYanChange;
import com.lz.localgameqwzgl.interfac.IOnXlListener;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.HuYanManager;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.VibrateHelp;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.lz.localgameqwzgl.view.SelectGridsPop;
import com.lz.localgameqwzgl.view.SetfgView_jd_jdan_dl_dx_mw;

public class Setfg_jd_jdan_dl_dx_mw_Activity extends BaseActivity implements IOnXlListener {

    // 游戏类型
    private String mStringGameType;
    // 游戏的难度
    private String mStringNanDu;
    // 游戏的关卡
    private String mStringDifferLevel;
    // 此游戏所使用体力的场景
    private String mStringTiLi;

    // UI
    private LinearLayout mLinearRootPage; // 根布局
    private ImageView mImageBack; // 返回按钮
    private TextView mTextMode; // 类型
    private FitSizeFrameLayout mFrameSelectGrids; // 选择几乘几
    private TextView mTextSelectNumOneLine; // 选择几乘几
    private TextView mTextModeFenge; // 分割线
    private ImageView mImageSelectIcon; // 选择箭头
    private FrameLayout mFrameContentPage; // 内容布局，游戏显示布局
    private SetfgView_jd_jdan_dl_dx_mw mSetfgView; // 游戏的View
    private FrameLayout mFrameFloat; // 弹窗布局

    /**
     * Set only from the no-stamina popup, and run at most once by onActivityResult, which clears
     * it after running.
     */
    private Runnable mRunnableAfterBuyVip; // 开通vip后的回调
    private SelectGridsPop mSelectGridsPop; // 选择n*n

    private XlResultBean mXlResultBean; // 本次游戏的结果

    /**
     * 全局的UI点击监听器
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Every click routed through this listener goes to onPageViewClick, so the back button
            // and the grid picker share the same anti-shake check.
            onPageViewClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_jdan_dl_dx_mw);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mStringGameType = getIntent().getStringExtra("mtype");
        mStringNanDu = getIntent().getStringExtra("nandu");
        mStringDifferLevel = getIntent().getStringExtra("differLevel");
        // Without a game type there is no mode to build, so the activity closes before any view is
        // looked up; finish() then sees a null mSetfgView, which is why it checks for null.
        if (TextUtils.isEmpty(mStringGameType)) {
            finish();
            return;
        }

        mFrameFloat = findViewById(R.id.fl_float);

        // The stamina scene is derived from the mode once here and reused by onXlSuccess both to
        // deduct stamina and to check it before a retry.
        mStringTiLi = LockUtil.getTiliScene(mStringGameType);

        // 初始化类型
        mTextMode = findViewById(R.id.tv_mode);
        // A type not listed here leaves the mode label unchanged.
        switch (mStringGameType) {
            case "jdset":
                mTextMode.setText("经典");
                break;
            case "game_type_jiandan":
                mTextMode.setText("简单");
                break;
            case "lxset":
                mTextMode.setText("乱序");
                break;
            case "game_type_mangwan":
                mTextMode.setText("盲玩");
                break;
            case "game_type_daoxu":
                mTextMode.setText("倒序");
                break;
            case "game_type_jishu":
                mTextMode.setText("奇数");
                break;
        }

        // 初始化UI
        mLinearRootPage = findViewById(R.id.ll_root);
        mImageBack = findViewById(R.id.iv_back);
        mImageBack.setOnClickListener(mClickListener);
        mFrameSelectGrids = findViewById(R.id.fl_select_grid);
        mTextSelectNumOneLine = findViewById(R.id.tv_select_num_oneline);
        mTextModeFenge = findViewById(R.id.tv_mode_fenge);
        mImageSelectIcon = findViewById(R.id.iv_select_mode);
        mFrameSelectGrids.setOnClickListener(mClickListener);

        // 初始化游戏的View
        mFrameContentPage = findViewById(R.id.fl_content_page);
        // The game view is built in code from the mode string, so its rules follow
        // mStringGameType; it is attached to mFrameContentPage only at the end of initView, after
        // the skin listener is linked.
        mSetfgView = new SetfgView_jd_jdan_dl_dx_mw(mStringGameType, this);
        mSetfgView.setmBooleanCanGameClick(true);
        mSetfgView.setOnXlListener(this);
        // The level extra is an offset from a 3 x 3 grid: differLevel "0" gives 3 x 3 and "2"
        // gives 5 x 5. A missing or non-numeric extra makes parseInt throw a
        // NumberFormatException.
        int mode = Integer.parseInt(mStringDifferLevel) + 3;
        mTextSelectNumOneLine.setText(mode + " x " + mode);
        // 初始化关卡
        mSetfgView.initLevel(mode);

        // 初始化皮肤
        HuYanManager.linkHuYanBtn(this, mStringGameType, new IOnHuYanChange() {
            @Override
            public void onHuYanChange(UiChangeResBean uiChangeResBean) {
                setHuYanUiStauts(uiChangeResBean);
                mSetfgView.setHuYanUiStauts(uiChangeResBean);
            }

            @Override
            public void onHuYanOpenVip(Runnable runnable) {

            }
        });

        mFrameContentPage.addView(mSetfgView, -1, -1);
    }

    /**
     * 设置护眼的ui状态
     */
    private void setHuYanUiStauts(UiChangeResBean uiChangeResBean) {
        // A null bean leaves the current colours as they are.
        if (uiChangeResBean == null) {
            return;
        }
        mLinearRootPage.setBackgroundColor(uiChangeResBean.getRootPageColor());
        mImageBack.setImageResource(uiChangeResBean.getBackImgRes());
        mFrameSelectGrids.setBackgroundColor(uiChangeResBean.getSelectModeBgColor());
        mTextMode.setTextColor(uiChangeResBean.getDesTextColor());
        mTextSelectNumOneLine.setTextColor(uiChangeResBean.getDesTextColor());
        mTextModeFenge.setTextColor(uiChangeResBean.getSelectModeLineColor());
        mImageSelectIcon.setImageResource(uiChangeResBean.getSelectModeArrowRes());
    }

    /**
     * 页面上控件的点击事件
     */
    private void onPageViewClick(View view) {
        // When mAntiShake.check reports the view, the click is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // 返回
        if (id == R.id.iv_back) {
            finish();
        }
        // 选择n*n
        else if (id == R.id.fl_select_grid) {
            // The view's click flag also guards the picker: while the game view is not accepting
            // clicks, the popup does not open.
            if (!mSetfgView.ismBooleanCanGameClick()) {
                return;
            }
            mSetfgView.setmBooleanCanGameClick(false);
            // The popup is built once and reused, and its listener keeps updating this activity's
            // fields on every later selection.
            if (mSelectGridsPop == null) {
                mSelectGridsPop = new SelectGridsPop(Setfg_jd_jdan_dl_dx_mw_Activity.this, mFrameSelectGrids, new SelectGridsPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int num) {
                        if (!mSetfgView.ismBooleanCanGameClick()) {
                            return;
                        }
                        // The chosen size is saved per mode first, so that
                        // MtypeManager.getCurrentMtypeBean reads the new choice and returns the
                        // matching difficulty and level. Statistics keys built later from
                        // mStringDifferLevel then follow the chosen grid.
                        SharedPreferencesUtil.getInstance(Setfg_jd_jdan_dl_dx_mw_Activity.this).setSetGirdsMode(mStringGameType, num);
                        MtypeBean mtypeBean = MtypeManager.getCurrentMtypeBean(Setfg_jd_jdan_dl_dx_mw_Activity.this, mStringGameType);
                        mStringNanDu = mtypeBean.getNandu();
                        mStringDifferLevel = mtypeBean.getDifferLevel();

                        // Picking 4, for example, resizes the game to 4 x 4, and the label then
                        // reads "4 x 4".
                        mSetfgView.selectMode(num);
                        mTextSelectNumOneLine.setText(num + " x " + num);
                    }
                });
            }
            mSelectGridsPop.showPop(mStringGameType);
            mSetfgView.setmBooleanCanGameClick(true);
        }
    }

    @Override
    public void onBackPressed() {

        // Back is sent through the back button's own click path, so it gets the same anti-shake
        // check and the same finish.
        mImageBack.performClick();

    }

    @Override
    public void finish() {
        // Resources are released after super.finish, so every exit path, including the result
        // popup's quit, frees vibration, sound and the game view.
        super.finish();

        VibrateHelp.release();
        SoundPoolUtil.getInstance().release();
        if (mSetfgView != null) {
            mSetfgView.release();
        }
    }

    @Override
    public void onXlSuccess(XlResultBean xlResultBean) {
        if (xlResultBean == null) {
            return;
        }
        // The grid picker stays hidden while the result is shown and becomes visible again only
        // when a retry starts.
        mFrameSelectGrids.setVisibility(View.GONE);

        // 本次游戏的结果
        mXlResultBean = xlResultBean;
        // A negative spend time is clamped to 0, so -5 is recorded as 0.
        long cujianTime = xlResultBean.getSpendTime() < 0 ? 0 : xlResultBean.getSpendTime();
        long fanyingTime = xlResultBean.getTime_fanying();
        long shousu = xlResultBean.getShousu();
        long bodong = xlResultBean.getBodong();
        int errorCnt = xlResultBean.getErrorCnt();

        // Statistics are kept per mode and level; for example, jdset started with differLevel "1"
        // is stored under "jdset_1".
        String keyMtype = mStringGameType + "_" + mStringDifferLevel;
        // 结果页面的最高成绩
        MtypeTjBean mtypeTjBeanResultPage = MtypeTjManager.getInstance(this).getMtypeTjData(keyMtype);
        mtypeTjBeanResultPage.setPlaytimes(mtypeTjBeanResultPage.getPlaytimes() + 1);
        mtypeTjBeanResultPage.setLast_cj(cujianTime); // 本次成绩
        // A lower time is better. With no stored best (0 or less), this run becomes the best.
        // Otherwise the smaller time is kept: best 12000 and this 9000 store 9000, while a time of
        // 0 never replaces an existing best.
        if (mtypeTjBeanResultPage.getBest_cj() <= 0) {
            mtypeTjBeanResultPage.setBest_cj(cujianTime);
        } else if (cujianTime > 0) {
            mtypeTjBeanResultPage.setBest_cj(Math.min(cujianTime, mtypeTjBeanResultPage.getBest_cj()));
        }
        MtypeTjManager.getInstance(this).setMtypeTjData(keyMtype, mtypeTjBeanResultPage);

        // 游戏次数扣除
        TiLiUtil.cutTili(this, mStringTiLi);
        // 结果弹窗
        FloatShowUtil.showAllXlFinishFloat_Set(Setfg_jd_jdan_dl_dx_mw_Activity.this,
                mFrameFloat,
                cujianTime,
                fanyingTime,
                shousu,
                bodong,
                errorCnt,
                mtypeTjBeanResultPage.getBest_cj(),
                new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objects) {
                        // The result float passes 0 for quit and 1 for retry; any other value does
                        // nothing.
                        if (objects != null && objects.length > 0) {
                            int type = (int) objects[0];
                            // 退出
                            if (type == 0) {
                                finish();
                            }
                            // 重试
                            else if (type == 1) {
                                // 有足够的体力才可以重新开始
                                if (TiLiUtil.hasTili(Setfg_jd_jdan_dl_dx_mw_Activity.this, mStringTiLi)) {
                                    mFrameSelectGrids.setVisibility(View.VISIBLE);
                                    mSetfgView.startAgain();
                                }
                                else {
                                    // 显示无体力弹窗
                                    FloatShowUtil.showNoTiliFloat(Setfg_jd_jdan_dl_dx_mw_Activity.this, mFrameFloat, mStringGameType, mStringTiLi, true, true, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... objects) {
                                            if (objects != null && objects.length > 0) {
                                                int goType = (int) objects[0];
                                                // Any of the three choices stores a restart action
                                                // and opens the VIP purchase through ClickUtil with
                                                // method "czVip". The restart then runs only if
                                                // onActivityResult later reports a successful
                                                // payment.
                                                if (goType == 0 || goType == 1 || goType == 2) {
                                                    setmRunnableAfterBuyVip(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The float is hidden and emptied before restarting
                                                            // so the popup does not cover the new round.
                                                            mFrameFloat.setVisibility(View.GONE);
                                                            mFrameFloat.removeAllViews();
                                                            mFrameSelectGrids.setVisibility(View.VISIBLE);
                                                            mSetfgView.startAgain();
                                                        }
                                                    });
                                                    ClickBean clickBean = new ClickBean();
                                                    clickBean.setMethod("czVip");
                                                    ClickUtil.click(Setfg_jd_jdan_dl_dx_mw_Activity.this, clickBean);
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onXlFailed(XlResultBean xlResultBean) {

    }

    @Override
    public void onXlDoAction(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        actionBean.getAction();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request code 1 with RESULT_OK and a true "paysuccess" extra runs the pending
        // restart; a null intent is ignored. The runnable is cleared after it runs, so a later
        // result cannot restart the game twice.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
                if (isPaySuccess) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
