/*
 * Shows a scrollable page of eight tappable tiles, each covered by a lock overlay whose visibility
 * and icon come from LockUtil's state for that tile's key. Each time the page becomes visible, the
 * overlays are refreshed. For a user where getIsWxLogin is true, this happens only after a
 * VIP-info request succeeds; otherwise it happens directly. Tapping a tile hands its lock state to
 * LockUtil.unLockScene. Depending on the unlock type reported back, the fragment either
 * immediately records the unlock, refreshes the overlays and opens the tile's activity, or leaves
 * those same steps in a runnable on the host activity. The scroll position also fades in a header
 * background and the status bar view.
 */
package com.lz.localgameqwzgl.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Flsw.FlswActivity;
import com.lz.localgameqwzgl.activity.Fxpd.FxpdActivity;
import com.lz.localgameqwzgl.activity.HntActivity;
import com.lz.localgameqwzgl.activity.JydsActivity;
import com.lz.localgameqwzgl.activity.MglxActivity;
import com.lz.localgameqwzgl.activity.Tx4g.Tx4gActivity;
import com.lz.localgameqwzgl.activity.TxbhActivity;
import com.lz.localgameqwzgl.activity.ZlbjActivity;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IUnlockSuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.view.MyScrollViewWithListener;
import com.lz.localgameqwzgl.view.StatusBarView;

import java.io.IOException;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * The view fields are filled in initView, so checkLockStatus and the click handlers rely on
 * initView having run before the page is shown or clicked.
 */
public class FragmentSwqm extends BaseLazyFragment {

    /**
     * True from view creation until the first onPageVisible call, which clears it.
     */
    private boolean mBooleanIsFirstVisible;
    /**
     * Guards against overlapping VIP-info requests. It is set when a request starts and cleared in
     * both the success and failure callbacks, so a later visible event can ask again.
     */
    private boolean mBooleanIsLoadVipInfo;
    /**
     * Overlay frames, one per tile; checkLockStatus sets each to GONE when its key is unlocked and
     * VISIBLE otherwise.
     */
    private FrameLayout mFrameLockFlsw, mFrameLockJyds, mFrameLockZlbj, mFrameLockTxbh, mFrameLockFxpd, mFrameLockMglx, mFrameLockSd, mFrameLockHnt;
    /**
     * Icons inside the overlays; checkLockStatus shows vip_s when the lock type is "2" and vip_suo
     * for any other type.
     */
    private ImageView mImageLockFlsw, mImageLockJyds, mImageLockZlbj, mImageLockTxbh, mImageLockFxpd, mImageLockMglx, mImageLockSd, mImageLockHnt;

    /**
     * Runs the host's version check when the host allows it, then refreshes the lock overlays by
     * one of two routes. Because the logged-in route refreshes only inside the request callback,
     * overlays keep their previous state while a request is pending or after it fails.
     */
    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
        // Logged-in users fetch VIP info first, and getUserVipData calls checkLockStatus itself on
        // a status-0 reply. Other users get the overlays recomputed from local state right away.
        if (SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin()) {
            getUserVipData();
        } else {
            checkLockStatus();
        }
    }

    /**
     * Layout resource the base class inflates before passing the root view to initView.
     */
    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_swqm;
    }

    /**
     * Binds the overlays, attaches one shared click listener to all eight tiles, and ties the
     * header alpha to the scroll offset.
     */
    @Override
    protected void initView(View rootView) {
        mBooleanIsFirstVisible = true;
        mFrameLockFlsw = rootView.findViewById(R.id.fl_lock_flsw);
        mFrameLockJyds = rootView.findViewById(R.id.fl_lock_jyds);
        mFrameLockZlbj = rootView.findViewById(R.id.fl_lock_zlbj);
        mFrameLockTxbh = rootView.findViewById(R.id.fl_lock_txbh);
        mFrameLockFxpd = rootView.findViewById(R.id.fl_lock_fxpd);
        mFrameLockMglx = rootView.findViewById(R.id.fl_lock_mglx);
        mFrameLockSd = rootView.findViewById(R.id.fl_lock_sd);
        mFrameLockHnt = rootView.findViewById(R.id.fl_lock_hnt);
        mImageLockFlsw = rootView.findViewById(R.id.iv_lock_flsw);
        mImageLockJyds = rootView.findViewById(R.id.iv_lock_jyds);
        mImageLockZlbj = rootView.findViewById(R.id.iv_lock_zlbj);
        mImageLockTxbh = rootView.findViewById(R.id.iv_lock_txbh);
        mImageLockFxpd = rootView.findViewById(R.id.iv_lock_fxpd);
        mImageLockMglx = rootView.findViewById(R.id.iv_lock_mglx);
        mImageLockSd = rootView.findViewById(R.id.iv_lock_sd);
        mImageLockHnt = rootView.findViewById(R.id.iv_lock_hnt);

        FrameLayout frameFlsw = rootView.findViewById(R.id.fl_flsw);
        FrameLayout frameJyds = rootView.findViewById(R.id.fl_jyds);
        FrameLayout frameZlbj = rootView.findViewById(R.id.fl_zlbj);
        FrameLayout frameTxbh = rootView.findViewById(R.id.fl_txbh);
        FrameLayout frameFxpd = rootView.findViewById(R.id.fl_fxpd);
        FrameLayout frameMglx = rootView.findViewById(R.id.fl_mglx);
        FrameLayout frameSd = rootView.findViewById(R.id.fl_sd);
        FrameLayout frameHnt = rootView.findViewById(R.id.fl_hnt);

        // All tiles share mClickListener; onPageViewClick tells them apart by view id, so a new
        // tile needs both a listener here and a branch there.
        frameFlsw.setOnClickListener(mClickListener);
        frameJyds.setOnClickListener(mClickListener);
        frameZlbj.setOnClickListener(mClickListener);
        frameTxbh.setOnClickListener(mClickListener);
        frameFxpd.setOnClickListener(mClickListener);
        frameMglx.setOnClickListener(mClickListener);
        frameSd.setOnClickListener(mClickListener);
        frameHnt.setOnClickListener(mClickListener);

        MyScrollViewWithListener scrollview = rootView.findViewById(R.id.scrollview);
        // Scroll distance over which the header fades from transparent to opaque: 30 passed
        // through ScreenUtils.getFitScreenSizeDp2Px for the current screen.
        final int maxH = ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30);
        final View viewTopBg = rootView.findViewById(R.id.view_topbg);
        final StatusBarView statusBarView = rootView.findViewById(R.id.view_status_bar);
        scrollview.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Alpha is clamped to the range 0 to 1. Any offset at or below zero gives 0, and
                // any offset of maxH or more gives 1. Between those, alpha is linear; for example,
                // with maxH = 90 and scrollY = 45, both views get 45 / 90 = 0.5.
                if (scrollY <= 0) {
                    viewTopBg.setAlpha(0);
                    statusBarView.setAlpha(0);
                } else if (scrollY < maxH) {
                    // The 1.0f factor forces float division; plain int division would yield 0 for
                    // every offset below maxH.
                    float per = scrollY * 1.0f / maxH;
                    viewTopBg.setAlpha(per);
                    statusBarView.setAlpha(per);
                } else {
                    viewTopBg.setAlpha(1);
                    statusBarView.setAlpha(1);
                }
            }
        });
        // Adds the overscroll library's bounce effect to the same scroll view that drives the
        // fade.
        OverScrollDecoratorHelper.setUpOverScroll(scrollview);
    }

    /**
     * For each of the eight keys, asks LockUtil for a fresh LockPointBean and updates that tile's
     * overlay and icon. Runs on page visibility, after a successful VIP fetch, and after each
     * unlock, so it must stay callable repeatedly.
     */
    private void checkLockStatus() {
        LockPointBean beanFlsw = LockUtil.checkUnLockStatus("flsw");
        if (beanFlsw.isUnlock()) {
            mFrameLockFlsw.setVisibility(View.GONE);
        } else {
            mFrameLockFlsw.setVisibility(View.VISIBLE);
            // Comparing with "2".equals avoids a NullPointerException; a null or unknown lock type
            // falls through to the vip_suo icon.
            if ("2".equals(beanFlsw.getLocktype())) {
                mImageLockFlsw.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockFlsw.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanJyds = LockUtil.checkUnLockStatus("jyds");
        if (beanJyds.isUnlock()) {
            mFrameLockJyds.setVisibility(View.GONE);
        } else {
            mFrameLockJyds.setVisibility(View.VISIBLE);
            if ("2".equals(beanJyds.getLocktype())) {
                mImageLockJyds.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockJyds.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanZlbj = LockUtil.checkUnLockStatus("zlbj");
        if (beanZlbj.isUnlock()) {
            mFrameLockZlbj.setVisibility(View.GONE);
        } else {
            mFrameLockZlbj.setVisibility(View.VISIBLE);
            if ("2".equals(beanZlbj.getLocktype())) {
                mImageLockZlbj.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockZlbj.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanTxbh = LockUtil.checkUnLockStatus("txbh");
        if (beanTxbh.isUnlock()) {
            mFrameLockTxbh.setVisibility(View.GONE);
        } else {
            mFrameLockTxbh.setVisibility(View.VISIBLE);
            if ("2".equals(beanTxbh.getLocktype())) {
                mImageLockTxbh.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockTxbh.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanFxpd = LockUtil.checkUnLockStatus("fxpd");
        if (beanFxpd.isUnlock()) {
            mFrameLockFxpd.setVisibility(View.GONE);
        } else {
            mFrameLockFxpd.setVisibility(View.VISIBLE);
            if ("2".equals(beanFxpd.getLocktype())) {
                mImageLockFxpd.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockFxpd.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanMglx = LockUtil.checkUnLockStatus("mglx");
        if (beanMglx.isUnlock()) {
            mFrameLockMglx.setVisibility(View.GONE);
        } else {
            mFrameLockMglx.setVisibility(View.VISIBLE);
            if ("2".equals(beanMglx.getLocktype())) {
                mImageLockMglx.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockMglx.setImageResource(R.mipmap.vip_suo);
            }
        }
        // The tile stored in the Sd fields uses the key "tx_4g", not "sd". The click handler for
        // fl_sd uses the same key, and the two must stay in sync.
        LockPointBean beanSd = LockUtil.checkUnLockStatus("tx_4g");
        if (beanSd.isUnlock()) {
            mFrameLockSd.setVisibility(View.GONE);
        } else {
            mFrameLockSd.setVisibility(View.VISIBLE);
            if ("2".equals(beanSd.getLocktype())) {
                mImageLockSd.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockSd.setImageResource(R.mipmap.vip_suo);
            }
        }
        LockPointBean beanHnt = LockUtil.checkUnLockStatus("hnt");
        if (beanHnt.isUnlock()) {
            mFrameLockHnt.setVisibility(View.GONE);
        } else {
            mFrameLockHnt.setVisibility(View.VISIBLE);
            if ("2".equals(beanHnt.getLocktype())) {
                mImageLockHnt.setImageResource(R.mipmap.vip_s);
            } else {
                mImageLockHnt.setImageResource(R.mipmap.vip_suo);
            }
        }
    }

    /**
     * Posts a form with action=getUserVipInfo and, on a status-0 reply, stores whether isvip
     * equals "1", then recomputes the overlays. Returns at once if a request is already in flight.
     */
    private void getUserVipData() {
        if (mBooleanIsLoadVipInfo) {
            return;
        }
        mBooleanIsLoadVipInfo = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/com/vip/vip.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The guard is cleared before parsing. Since requestSuccess may throw, clearing it
                // first keeps a malformed reply from blocking every later request.
                mBooleanIsLoadVipInfo = false;
                // An empty body leaves the stored VIP flag and the overlays untouched.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                // Any isvip other than "1", including null, stores false. A non-zero status is
                // passed as the raw body to RequestFailStausUtil and does not refresh the
                // overlays.
                if (vipInfoBean.getStatus() == 0) {
                    String isvip = vipInfoBean.getIsvip();
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isvip));
                    checkLockStatus();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure only the guard is reset; the VIP flag and overlays stay as
                // they were.
                mBooleanIsLoadVipInfo = false;
            }
        });
    }

    /**
     * Forwards every tile click to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Each branch follows the same pattern for one tile. It reads that tile's lock state at tap
     * time, wraps the activity launch in intoRunnable, and lets LockUtil.unLockScene drive the
     * unlock UI in the host's floating frame. The outcome then depends on the reported unlock
     * type.
     */
    private void onPageViewClick(View view) {
        // Returning here on a repeated tap prevents two unlock flows or two activity launches from
        // one burst of taps.
        if (mAntiShake.check(view)) return;    //判断是否多次点击

        int viewId = view.getId();
        // The lock state is read at tap time rather than cached, so an unlock recorded since the
        // last overlay refresh is still seen.
        if (viewId == R.id.fl_flsw) {
            LockPointBean lockBean = LockUtil.checkUnLockStatus("flsw");
            // Both outcome paths share this launch, so the activity is started in one place per
            // tile.
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, FlswActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    // Types 0, 1 and 4 finish at once. The unlock is saved under the tile's key,
                    // the overlays are recomputed so this tile's overlay can hide, and then the
                    // activity opens.
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("flsw", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                // Before recording the unlock, the deferred path hides the host's
                                // floating frame and removes its child views.
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("flsw", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_jyds) {
            // Same flow for the jyds key, opening JydsActivity.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("jyds");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, JydsActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("jyds", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("jyds", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_zlbj) {
            // Same flow for the zlbj key, opening ZlbjActivity.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("zlbj");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, ZlbjActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("zlbj", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("zlbj", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_txbh) {
            // Same flow for the txbh key, opening TxbhActivity.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("txbh");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, TxbhActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("txbh", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("txbh", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_fxpd) {
            // Same flow for the fxpd key, opening FxpdActivity.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("fxpd");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, FxpdActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("fxpd", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("fxpd", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_mglx) {
            // Same flow for the mglx key, opening MglxActivity.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("mglx");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, MglxActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("mglx", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("mglx", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_sd) {
            // The fl_sd tile checks and saves the key "tx_4g" and opens Tx4gActivity, matching the
            // key used for its overlay in checkLockStatus.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("tx_4g");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, Tx4gActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("tx_4g", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("tx_4g", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_hnt) {
            // Same flow for the hnt key, opening HntActivity; it is the last tile id handled, and
            // clicks on any other view id do nothing.
            LockPointBean lockBean = LockUtil.checkUnLockStatus("hnt");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, HntActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockType) {
                    if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("hnt", true);
                        checkLockStatus();
                        intoRunnable.run();
                    } else if (unlockType == 2 || unlockType == 3 || unlockType == 5) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                // As in every branch, the deferred path saves the same key as the
                                // immediate path. This keeps the overlay and the next tap
                                // consistent whichever path unlocked the tile.
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("hnt", true);
                                checkLockStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        }
    }
}
