package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IUnlockSuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene locks. The start config's locked_points say which scenes are locked and how
 * (Config.LockType: "1" an ad opens it, "2" VIP opens it); IndexActivity hands them over with
 * setLockPoints when the config arrives. A scene is open when it has no lock entry, was opened
 * here before (SharedPreferencesUtil.setLockStatus) or the user can use VIP.
 */
public class LockUtil {

    /** unLockScene codes for IUnlockSuccess.onSuccess: open now. */
    public static final int UNLOCK_NOT_LOCKED = 0;
    public static final int UNLOCK_BY_AD = 1;
    public static final int UNLOCK_BY_VIP_USER = 4;
    /** unLockScene codes: a VIP purchase was started; enter after it succeeds. */
    public static final int UNLOCK_BUY_VIP_FROM_AD_FLOAT = 2;
    public static final int UNLOCK_BUY_VIP_FROM_VIP_FLOAT = 3;
    public static final int UNLOCK_BUY_VIP_NO_FLOAT = 5;

    private static final List<LockPointBean> sLockPoints = new ArrayList<>();

    /** Called by IndexActivity with StartAppConfigBean.getLocked_points() (null = none). */
    public static synchronized void setLockPoints(List<LockPointBean> lockPoints) {
        sLockPoints.clear();
        if (lockPoints != null) {
            for (LockPointBean bean : lockPoints) {
                if (bean != null) sLockPoints.add(bean);
            }
        }
    }

    private static synchronized LockPointBean findLockPoint(String scene) {
        for (LockPointBean bean : sLockPoints) {
            if (scene != null && scene.equals(bean.getScene())) return bean;
        }
        return null;
    }

    /** Never null: a fresh bean with the scene's lock entry (if any) and isUnlock. */
    public static LockPointBean checkUnLockStatus(String scene) {
        LockPointBean result = new LockPointBean();
        result.setScene(scene);
        LockPointBean lockPoint = findLockPoint(scene);
        if (lockPoint == null) {
            result.setUnlock(true);
            return result;
        }
        result.setScenename(lockPoint.getScenename());
        result.setLocktype(lockPoint.getLocktype());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(null);
        boolean openedHere = sp != null && sp.getLockStatus(scene);
        result.setUnlock(openedHere || UserAccountUtil.canUseVip(sp));
        return result;
    }

    /**
     * Opens a scene: reports 0 (or 4 for a VIP user) at once when it is open; else shows the ad
     * unlock float (locktype "1": the ad reports 1, the VIP button reports 2 and starts the
     * purchase) or the VIP unlock float (reports 3 and starts the purchase). With no float host
     * the purchase starts at once and 5 is reported. Codes 2, 3, 5 are reported before the
     * purchase page opens, so the caller can park what follows a purchase.
     */
    public static void unLockScene(final Context context, final FrameLayout floatParent, LockPointBean lockPointBean, final IUnlockSuccess iUnlockSuccess) {
        if (lockPointBean == null || lockPointBean.isUnlock()) {
            if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_NOT_LOCKED);
            return;
        }
        if (UserAccountUtil.canUseVip(context)) {
            if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_BY_VIP_USER);
            return;
        }
        if (floatParent == null) {
            if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_BUY_VIP_NO_FLOAT);
            buyVip(context);
            return;
        }
        if (Config.LockType.TYPE_AD.equals(lockPointBean.getLocktype())) {
            FloatShowUtil.showAdUnLockFloat(context, floatParent, new IOnBtnClick() {
                private boolean mBooleanIsShowAd;

                @Override
                public void onClick(Object... args) {
                    if (args == null || args.length <= 0) return;
                    int code = (int) args[0];
                    if (code == 0) {
                        Activity activity = ClickUtil.findActivity(context);
                        if (activity == null || mBooleanIsShowAd) return;
                        mBooleanIsShowAd = true;
                        AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
                            @Override
                            public void playShow(AdShowBean data) {
                            }

                            @Override
                            public void playSuccess(AdSuccessBean data) {
                                mBooleanIsShowAd = false;
                                floatParent.setVisibility(View.GONE);
                                floatParent.removeAllViews();
                                if (data != null) {
                                    GameActionUpLoadUtil.submitAdAction(context, Config.AdScene.jiesuo, data.getType(), data.getCodeid(), data.getClickCnt());
                                }
                                if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_BY_AD);
                            }

                            @Override
                            public void playFailed(AdErrorBean data) {
                                mBooleanIsShowAd = false;
                                if (data != null && data.getErrorCode() != -1) {
                                    ToastUtils.showShortToast(context, "广告加载失败");
                                }
                            }
                        });
                    } else if (code == 1) {
                        if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_BUY_VIP_FROM_AD_FLOAT);
                        buyVip(context);
                    }
                }
            });
        } else {
            FloatShowUtil.showVipUnLockFloat(context, floatParent, new IOnBtnClick() {
                @Override
                public void onClick(Object... args) {
                    if (iUnlockSuccess != null) iUnlockSuccess.onSuccess(UNLOCK_BUY_VIP_FROM_VIP_FLOAT);
                    buyVip(context);
                }
            });
        }
    }

    private static void buyVip(Context context) {
        ClickBean clickBean = new ClickBean();
        clickBean.setMethod("czVip");
        ClickUtil.click(context, clickBean);
    }

    /** The stamina scene of a game type; "tl_" + mtype for any type not listed. */
    public static String getTiliScene(String mtype) {
        if ("ktzgl".equals(mtype)) return Config.TLScene.tl_kt;
        if ("szzgl".equals(mtype)) return Config.TLScene.tl_szzgl;   // "tl_sz"
        if ("shuzhi".equals(mtype)) return Config.TLScene.tl_sz;     // "tl_shuzhi"
        if ("swlj".equals(mtype)) return Config.TLScene.tl_sw;
        return "tl_" + mtype;
    }
}
