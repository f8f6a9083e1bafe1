package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lz.localgameqwzgl.bean.TiliBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stamina ("tili") of each scene: a free user has tl_num plays ("tl_*" scenes) or hints
 * ("ts_*" scenes) per tl_reset_day days; a VIP user always has stamina and spends none.
 * A rewarded ad (clearTili) gives the scene's plays back.
 */
public class TiLiUtil {

    /** Which no-stamina float to show: ad or VIP, or VIP only. */
    public enum TiliFloatType {
        AD_VIP, VIP
    }

    private static final int DEFAULT_PLAYS = 3;
    private static final int DEFAULT_HINTS = 2;

    private static Map<String, TiliBean> sTiliBeans;

    private static synchronized Map<String, TiliBean> getTiliBeans() {
        if (sTiliBeans == null) {
            sTiliBeans = new HashMap<>();
            // level games count each level played, so they get more plays
            String[] levelScenes = {"tl_kt", "tl_sz", "tl_sw", "tl_tx_4g", "tl_sz_3g", "tl_sz_4g", "tl_sz_6g", "tl_sz_9g", "tl_zhss"};
            for (String scene : levelScenes) {
                sTiliBeans.put(scene, newTiliBean(scene, 5));
            }
            String[] gameScenes = {"tl_flsw", "tl_fxpd", "tl_zlbj", "tl_mglx", "tl_txbh", "tl_hnt", "tl_shuzhi", "tl_jyds", "tl_sljy", "tl_jdset", "tl_lxset"};
            for (String scene : gameScenes) {
                sTiliBeans.put(scene, newTiliBean(scene, DEFAULT_PLAYS));
            }
            String[] hintScenes = {"ts_kt", "ts_sw", "ts_shuzhi", "ts_zhss", "ts_sz_3g", "ts_sz_4g", "ts_sz_6g", "ts_sz_9g"};
            for (String scene : hintScenes) {
                sTiliBeans.put(scene, newTiliBean(scene, DEFAULT_HINTS));
            }
        }
        return sTiliBeans;
    }

    private static TiliBean newTiliBean(String scene, int plays) {
        TiliBean bean = new TiliBean();
        bean.setScene(scene);
        bean.setTl_num("" + plays);
        bean.setTl_reset_day("1");
        // no rewarded ad for plays: the no-stamina float offers VIP
        bean.setDay_max_ad_times("0");
        bean.setMax_ad_times("0");
        bean.setNo_ad_days("0");
        return bean;
    }

    private static TiliBean getTiliBean(String scene) {
        TiliBean bean = getTiliBeans().get(scene);
        if (bean == null) {
            bean = newTiliBean(scene, scene != null && scene.startsWith("ts_") ? DEFAULT_HINTS : DEFAULT_PLAYS);
        }
        return bean;
    }

    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    /** Days since 1970 in local time. */
    static long today() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / (24L * 3600 * 1000);
    }

    /** Starts the scene's counts afresh when its reset period has passed. */
    private static void resetIfDue(SharedPreferencesUtil sp, String scene) {
        long today = today();
        long lastDay = sp.getTiliResetDay(scene);
        int resetDays = Math.max(1, parse(getTiliBean(scene).getTl_reset_day(), 1));
        if (lastDay < 0 || today - lastDay >= resetDays || today < lastDay) {
            sp.setTiliUsedCnt(scene, 0);
            sp.setTiliAdCnt(scene, 0);
            sp.setTiliResetDay(scene, today);
        }
    }

    /** Plays (or hints) a scene gives a free user per period. */
    public static int getDefaultTiliCnt(String scene) {
        return parse(getTiliBean(scene).getTl_num(), DEFAULT_PLAYS);
    }

    public static boolean hasTili(Context context, String scene) {
        if (context == null || TextUtils.isEmpty(scene)) return true;
        if (UserAccountUtil.canUseVip(context)) return true;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        resetIfDue(sp, scene);
        return sp.getTiliUsedCnt(scene) < getDefaultTiliCnt(scene);
    }

    /** Spends one play (or hint); a VIP user spends none. */
    public static void cutTili(Context context, String scene) {
        if (context == null || TextUtils.isEmpty(scene)) return;
        if (UserAccountUtil.canUseVip(context)) return;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        resetIfDue(sp, scene);
        sp.setTiliUsedCnt(scene, sp.getTiliUsedCnt(scene) + 1);
    }

    /** Gives the scene's plays back after a rewarded ad, and counts the ad. */
    public static void clearTili(Context context, String scene) {
        if (context == null || TextUtils.isEmpty(scene)) return;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        resetIfDue(sp, scene);
        sp.setTiliUsedCnt(scene, 0);
        sp.setTiliAdCnt(scene, sp.getTiliAdCnt(scene) + 1);
    }

    /**
     * AD_VIP while the scene still allows a rewarded ad this period, else VIP.
     */
    public static TiliFloatType checkFloatType(Context context, String tipType) {
        if (context == null || TextUtils.isEmpty(tipType)) return TiliFloatType.VIP;
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        resetIfDue(sp, tipType);
        int dayMaxAd = parse(getTiliBean(tipType).getDay_max_ad_times(), 0);
        return sp.getTiliAdCnt(tipType) < dayMaxAd ? TiliFloatType.AD_VIP : TiliFloatType.VIP;
    }
}
