/*
 * Fragment with a daily-challenge tile, a ranking entry and four scene tiles that can be locked.
 * Each time the page becomes visible it fetches today's challenge data and refreshes the lock
 * overlays. If no WeChat login is recorded, the overlays are refreshed straight from local lock
 * state; otherwise they are refreshed only after the VIP request succeeds. All clicks go through
 * one listener to onPageViewClick. For a scene tile, that method asks LockUtil to unlock the
 * scene, then saves the unlock, refreshes the overlays and opens the scene, either at once or
 * after a VIP purchase. The network callbacks and the click handler share the in-flight flags and
 * the cached challenge fields.
 */
package com.lz.localgameqwzgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.KtzglExciseActivity;
import com.lz.localgameqwzgl.activity.MrtzActivity;
import com.lz.localgameqwzgl.activity.RankActivity;
import com.lz.localgameqwzgl.activity.SwljSelectLevelActivity;
import com.lz.localgameqwzgl.activity.SzzglExciseActivity;
import com.lz.localgameqwzgl.activity.ZhssActivity;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.bean.MrtzBean;
import com.lz.localgameqwzgl.bean.VipInfoBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IUnlockSuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.RequestFailStausUtil;
import com.lz.localgameqwzgl.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

public class FragmentLjjj extends BaseLazyFragment
{
    /**
     * Set in initView and cleared on the first onPageVisible.
     */
    private boolean mBooleanIsFirstVisible;
    /**
     * True while the challenge request is in flight. It stops a second request from starting and
     * makes the challenge tile ignore clicks until the callback clears it.
     */
    private boolean mBooleanIsLoadMrtz;
    /**
     * True while the VIP request is in flight, so repeated visibility events send only one request
     * at a time.
     */
    private boolean mBooleanIsLoadVipInfo;
    /**
     * The tz_success value from the last challenge response with status 0. The tile opens the
     * challenge on "0" and shows a toast on any other non-empty value.
     */
    private String               mStringMrtzStatus;
    /**
     * Levels from the last challenge response with status 0. They are handed to MrtzActivity as a
     * Serializable extra.
     */
    private List<LevelBean>      mListMrtzLevels;
    /**
     * Lock overlay frames and icons for the four scene tiles. checkLockStatus sets a frame to GONE
     * when its scene is unlocked and picks the icon when it is locked.
     */
    private FrameLayout          mFrameLockKtzgg;
    private ImageView            mImageLockKtzgg;
    private FrameLayout          mFrameLockSzzgl;
    private ImageView            mImageLockSzzgl;
    private FrameLayout          mFrameLockZhss;
    private ImageView            mImageLockZhss;
    private FrameLayout          mFrameLockDwtl;
    private ImageView            mImageLockDwtl;
    /**
     * One shared listener for the challenge, ranking and scene tiles, so every click passes
     * through the anti-shake check in onPageViewClick.
     */
    private CustClickListener    mClickListener = new CustClickListener()
    {
        @Override
        protected void onViewClick(View v)
        {
            onPageViewClick(v);
        }
    };

    /**
     * Runs on every visibility, not only the first, so overlays and challenge data are refreshed
     * each time the user returns to this page.
     */
    @Override
    protected void onPageVisible()
    {
        // The version check runs only when the activity reports it may run, and it is started
        // before the data requests.
        if (mActivity.isCanVercheck())
            mActivity.versionCheck();

        // The flag is only cleared here. No branch of onPageVisible depends on it.
        if (mBooleanIsFirstVisible)
        {
            mBooleanIsFirstVisible = false;
        }

        //获取每日挑战数据
        getMrtzData();

        //未登陆过微信，按本地解锁处理
        if (!SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin())
            checkLockStatus();
        else//已登录微信，获取用户vip状态
            getUserVipData();
    }

    @Override
    protected int onLayoutRes()
    {
        return R.layout.fragment_ljjj;
    }

    /**
     * Binds the views and listeners. It must run before checkLockStatus, because that method
     * writes to the overlay fields set here and would otherwise throw on null.
     */
    @Override
    protected void initView(View v)
    {
        // Marks the page as not yet shown. Set here so a new view starts as a first view.
        mBooleanIsFirstVisible = true;

        FrameLayout mFrameMrtz = v.findViewById(R.id.fl_mrtz);
        mFrameMrtz.setOnClickListener(mClickListener);
        FrameLayout mFrameGoRank = v.findViewById(R.id.fl_go_rank);
        mFrameGoRank.setOnClickListener(mClickListener);

        mFrameLockKtzgg = v.findViewById(R.id.fl_lock_ktzgl);
        mFrameLockSzzgl = v.findViewById(R.id.fl_lock_szzgl);
        mFrameLockZhss = v.findViewById(R.id.fl_lock_zhss);
        mFrameLockDwtl = v.findViewById(R.id.fl_lock_dwtl);

        mImageLockKtzgg = v.findViewById(R.id.iv_lock_ktzgl);
        mImageLockSzzgl = v.findViewById(R.id.iv_lock_szzgl);
        mImageLockZhss = v.findViewById(R.id.iv_lock_zhss);
        mImageLockDwtl = v.findViewById(R.id.iv_lock_dwtl);

        FrameLayout mFrameViewKtzgl = v.findViewById(R.id.fl_ktzgl);
        FrameLayout mFrameViewSzzgl = v.findViewById(R.id.fl_szzgl);
        FrameLayout mFrameViewZhss = v.findViewById(R.id.fl_zhss);
        FrameLayout mFrameViewDwtl = v.findViewById(R.id.fl_dwtl);

        mFrameViewKtzgl.setOnClickListener(mClickListener);
        mFrameViewSzzgl.setOnClickListener(mClickListener);
        mFrameViewZhss.setOnClickListener(mClickListener);
        mFrameViewDwtl.setOnClickListener(mClickListener);

        // Adds an over-scroll bounce to the page's ScrollView. The cast assumes the view with id
        // scrollview is a ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) v.findViewById(R.id.scrollview));
    }

    /**
     * 判断四个场景解锁状态
     */
    private void checkLockStatus()
    {
        // Each of the four blocks follows the same rule. An unlocked scene hides its overlay. A
        // locked one shows the overlay with the vip_s icon when locktype is "2", and with vip_suo
        // for any other value, null included.
        LockPointBean beanKtzgl = LockUtil.checkUnLockStatus("ktzgl");
        if (beanKtzgl.isUnlock())
        {
            mFrameLockKtzgg.setVisibility(View.GONE);
        } else
        {
            mFrameLockKtzgg.setVisibility(View.VISIBLE);
            if ("2".equals(beanKtzgl.getLocktype()))
            {
                mImageLockKtzgg.setImageResource(R.mipmap.vip_s);
            } else
            {
                mImageLockKtzgg.setImageResource(R.mipmap.vip_suo);
            }
        }

        LockPointBean beanSzzgl = LockUtil.checkUnLockStatus("szzgl");
        if (beanSzzgl.isUnlock())
        {
            mFrameLockSzzgl.setVisibility(View.GONE);
        } else
        {
            mFrameLockSzzgl.setVisibility(View.VISIBLE);
            if ("2".equals(beanSzzgl.getLocktype()))
            {
                mImageLockSzzgl.setImageResource(R.mipmap.vip_s);
            } else
            {
                mImageLockSzzgl.setImageResource(R.mipmap.vip_suo);
            }
        }

        LockPointBean beanZhss = LockUtil.checkUnLockStatus("zhss");
        if (beanZhss.isUnlock())
        {
            mFrameLockZhss.setVisibility(View.GONE);
        } else
        {
            mFrameLockZhss.setVisibility(View.VISIBLE);
            if ("2".equals(beanZhss.getLocktype()))
            {
                mImageLockZhss.setImageResource(R.mipmap.vip_s);
            } else
            {
                mImageLockZhss.setImageResource(R.mipmap.vip_suo);
            }
        }

        // The fourth tile (dwtl ids) is keyed as "swlj", the same key the fl_dwtl click branch
        // saves. The two strings must stay equal, or the overlay and the unlock will disagree.
        LockPointBean beanDwtl = LockUtil.checkUnLockStatus("swlj");
        if (beanDwtl.isUnlock())
        {
            mFrameLockDwtl.setVisibility(View.GONE);
        } else
        {
            mFrameLockDwtl.setVisibility(View.VISIBLE);
            if ("2".equals(beanDwtl.getLocktype()))
            {
                mImageLockDwtl.setImageResource(R.mipmap.vip_s);
            } else
            {
                mImageLockDwtl.setImageResource(R.mipmap.vip_suo);
            }
        }
    }

    /**
     * 获取用户vip数据
     */
    private void getUserVipData()
    {
        // Drops the call while a VIP request is pending. Both callbacks clear the flag, so one
        // failure does not block later visits.
        if (mBooleanIsLoadVipInfo) return;
        mBooleanIsLoadVipInfo = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        // Sends action=getUserVipInfo as a form post. The body is parsed into VipInfoBean on
        // success.
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack()
        {
            @Override
            public void requestSuccess(String result) throws Exception
            {
                mBooleanIsLoadVipInfo = false;
                // An empty body clears the in-flight flag but leaves the stored VIP flag and the
                // overlays as they were.
                if (TextUtils.isEmpty(result))
                    return;
                VipInfoBean vipBean = mGson.fromJson(result, VipInfoBean.class);
                // On status 0, only an isvip of exactly "1" saves VIP as true; any other value,
                // null included, saves false. The overlays are refreshed after the flag is saved.
                if (vipBean.getStatus() == 0)
                {
                    String is_vip = vipBean.getIsvip();
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(is_vip));
                    checkLockStatus();
                } else
                {
                    // A non-zero status passes the whole body to RequestFailStausUtil, and the
                    // overlays are not refreshed.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e)
            {
                // A network failure only clears the flag. For a logged-in user the overlays then
                // keep their state from before this visit.
                mBooleanIsLoadVipInfo = false;
            }
        });
    }

    /**
     * 获取每日挑战数据
     */
    private void getMrtzData()
    {
        // Same single-flight guard as the VIP request. While it is set, the challenge tile also
        // ignores clicks.
        if (mBooleanIsLoadMrtz) return;
        mBooleanIsLoadMrtz = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzToday");
        // Sends action=queryMrtzToday. A status-0 response replaces both cached challenge fields
        // together.
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack()
        {
            @Override
            public void requestSuccess(String result) throws Exception
            {
                // A body that parses to nothing is ignored. Previous
                // status and levels are kept unless the status is 0.
                mBooleanIsLoadMrtz = false;
                MrtzBean mrtzBean = mGson.fromJson(result, MrtzBean.class);
                if (mrtzBean == null)
                    return;
                if (mrtzBean.getStatus() == 0)
                {
                    // Status and levels are replaced as a pair, so the click check always sees
                    // values from the same response.
                    mStringMrtzStatus = mrtzBean.getTz_success();
                    mListMrtzLevels = mrtzBean.getLevels();
                } else
                {
                    // An error status leaves the previous status and levels in place, so the tile
                    // may still act on an earlier day's data.
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e)
            {
                // Clearing the flag on failure lets the tile use any earlier cached data and lets
                // the next visibility retry.
                mBooleanIsLoadMrtz = false;
            }
        });
    }

    /**
     * 页面点击事件
     */
    private void onPageViewClick(View view)
    {
        // When mAntiShake.check returns true for this view, the click is ignored.
        if (mAntiShake.check(view))
            return;
        Intent intent;
        switch (view.getId())
        {
            case R.id.fl_go_rank://排行榜
                intent = new Intent(mActivity, RankActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_mrtz://每日挑战
                // The tile does nothing, with no message, while a request is pending, before any
                // status-0 response has arrived, or when the cached level list is null or empty.
                if (!mBooleanIsLoadMrtz && !TextUtils.isEmpty(mStringMrtzStatus) && mListMrtzLevels != null && mListMrtzLevels.size() > 0)
                {
                    // "0" opens the challenge. Any other value shows a toast saying today's
                    // challenge is already done and to come back tomorrow.
                    if ("0".equals(mStringMrtzStatus))
                    {
                        intent = new Intent(mActivity, MrtzActivity.class);
                        Bundle bun = new Bundle();
                        // The cast needs the runtime list from Gson to be Serializable. The levels
                        // reach MrtzActivity under the key "levels".
                        bun.putSerializable("levels", (Serializable) mListMrtzLevels);
                        intent.putExtras(bun);
                        startActivity(intent);
                    } else
                    {
                        ToastUtils.showShortToast("今日挑战成功，请明日再来！");
                    }
                }
                break;
            case R.id.fl_ktzgl:
            {
                // Lock state is read again at click time rather than taken from the overlay, so a
                // state change since the last refresh is used.
                LockPointBean unLockStatus = LockUtil.checkUnLockStatus("ktzgl");
                // One Runnable to open the scene is shared by the immediate path and the
                // after-purchase path, so both open the same activity.
                Runnable     intoRunnable  = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(mActivity, KtzglExciseActivity.class);
                        startActivity(intent);
                    }
                };
                // LockUtil shows its unlock flow in the activity's float frame and reports the
                // result as an int code to the callback.
                LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), unLockStatus, new IUnlockSuccess()
                {
                    @Override
                    public void onSuccess(int resultUnlockStatus)
                    {
                        // Codes 0, 1 and 4 save the unlock under "ktzgl", refresh the overlays,
                        // then open the scene. Codes 2, 3 and 5 defer this until after a VIP
                        // purchase. Any other code does nothing.
                        switch (resultUnlockStatus)
                        {
                            case 0:
                            case 4:
                            case 1:
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("ktzgl", true);
                                checkLockStatus();
                                intoRunnable.run();
                                break;
                            case 2:
                            case 3:
                            case 5:
                                //购买vip后再解锁并进入
                                mActivity.setmRunnableAfterBuyVip(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        mActivity.getmFrameFloat().setVisibility(View.GONE);
                                        mActivity.getmFrameFloat().removeAllViews();
                                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("ktzgl", true);
                                        checkLockStatus();
                                        intoRunnable.run();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
            break;
            case R.id.fl_szzgl:
            {
                // Same flow as the ktzgl branch, with key "szzgl" and SzzglExciseActivity.
                LockPointBean unLockStatus = LockUtil.checkUnLockStatus("szzgl");
                Runnable     intoRunnable  = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(mActivity, SzzglExciseActivity.class);
                        startActivity(intent);
                    }
                };
                LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), unLockStatus, new IUnlockSuccess()
                {
                    @Override
                    public void onSuccess(int resultUnlockStatus)
                    {
                        // Same code grouping as the other branches: 0, 1 and 4 unlock now; 2, 3
                        // and 5 wait for the purchase Runnable.
                        switch (resultUnlockStatus)
                        {
                            case 0:
                            case 4:
                            case 1:
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("szzgl", true);
                                checkLockStatus();
                                intoRunnable.run();
                                break;
                            case 2:
                            case 3:
                            case 5:
                                //购买vip后再解锁并进入
                                mActivity.setmRunnableAfterBuyVip(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        mActivity.getmFrameFloat().setVisibility(View.GONE);
                                        mActivity.getmFrameFloat().removeAllViews();
                                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("szzgl", true);
                                        checkLockStatus();
                                        intoRunnable.run();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
            break;
            case R.id.fl_zhss:
            {
                // Same flow as the ktzgl branch, with key "zhss" and ZhssActivity.
                LockPointBean unLockStatus = LockUtil.checkUnLockStatus("zhss");
                Runnable     intoRunnable  = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(mActivity, ZhssActivity.class);
                        startActivity(intent);
                    }
                };
                LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), unLockStatus, new IUnlockSuccess()
                {
                    @Override
                    public void onSuccess(int resultUnlockStatus)
                    {
                        // The unlock is saved before checkLockStatus runs, so the overlay is
                        // hidden before the scene opens.
                        switch (resultUnlockStatus)
                        {
                            case 0:
                            case 4:
                            case 1:
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("zhss", true);
                                checkLockStatus();
                                intoRunnable.run();
                                break;
                            case 2:
                            case 3:
                            case 5:
                                //购买vip后再解锁并进入
                                mActivity.setmRunnableAfterBuyVip(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        mActivity.getmFrameFloat().setVisibility(View.GONE);
                                        mActivity.getmFrameFloat().removeAllViews();
                                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("zhss", true);
                                        checkLockStatus();
                                        intoRunnable.run();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
            break;
            case R.id.fl_dwtl:
            {
                // The dwtl tile reads and saves lock state under "swlj", matching checkLockStatus,
                // and opens SwljSelectLevelActivity.
                LockPointBean unLockStatus = LockUtil.checkUnLockStatus("swlj");
                Runnable     intoRunnable  = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent intent = new Intent(mActivity, SwljSelectLevelActivity.class);
                        startActivity(intent);
                    }
                };
                LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), unLockStatus, new IUnlockSuccess()
                {
                    @Override
                    public void onSuccess(int resultUnlockStatus)
                    {
                        // Codes 0, 1 and 4 unlock "swlj" at once; 2, 3 and 5 store the deferred
                        // Runnable on the activity.
                        switch (resultUnlockStatus)
                        {
                            case 0:
                            case 4:
                            case 1:
                                SharedPreferencesUtil.getInstance(mActivity).setLockStatus("swlj", true);
                                checkLockStatus();
                                intoRunnable.run();
                                break;
                            case 2:
                            case 3:
                            case 5:
                                //购买vip后再解锁并进入
                                mActivity.setmRunnableAfterBuyVip(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The float frame is hidden and emptied before the unlock
                                        // is saved, so the next activity opens over a cleared
                                        // frame.
                                        mActivity.getmFrameFloat().setVisibility(View.GONE);
                                        mActivity.getmFrameFloat().removeAllViews();
                                        SharedPreferencesUtil.getInstance(mActivity).setLockStatus("swlj", true);
                                        checkLockStatus();
                                        intoRunnable.run();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
            break;
        }
    }

}
