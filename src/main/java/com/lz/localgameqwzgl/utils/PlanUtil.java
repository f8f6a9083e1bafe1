package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily training plan. Today's plan is MtypeManager.getMrxlTargetPlanList(day), day being
 * the training day (days with a completed plan before today, plus one); it is kept for the day
 * in preferences, where MrxlActivity saves the finished flags and times.
 */
public class PlanUtil {

    private static final int[] PROGRESS_ICONS = {R.mipmap.mrxl_progress_0, R.mipmap.mrxl_progress_1,
            R.mipmap.mrxl_progress_2, R.mipmap.mrxl_progress_3, R.mipmap.mrxl_progress_4};

    public static List<PlanListItemBean> getTodayXlPlanList(Context context, Gson gson) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        String today = SharedPreferencesUtil.today();
        if (today.equals(sp.getLocalMrxlPlanDate())) {
            List<PlanListItemBean> saved = null;
            try {
                saved = gson.fromJson(sp.getLocalMrxlPlanData(), new TypeToken<List<PlanListItemBean>>() {
                }.getType());
            } catch (Exception e) {
                saved = null;
            }
            if (saved != null && saved.size() > 0) return saved;
        }
        int day = 1;
        for (MrxlResultBean bean : getMrxlResultList(sp, gson)) {
            if (!today.equals(bean.getDate())) day++;
        }
        List<PlanListItemBean> plan = MtypeManager.getMrxlTargetPlanList(day);
        sp.setLocalMrxlPlanData(gson.toJson(plan));
        sp.setLocalMrxlPlanDate(today);
        return plan;
    }

    /**
     * Records today (date and seconds) when completeAll, replacing an earlier record of today.
     * Returns every recorded day.
     */
    public static List<MrxlResultBean> upDateMrxlResultBean(Context context, long todaySeconds, boolean completeAll, Gson gson) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        List<MrxlResultBean> list = getMrxlResultList(sp, gson);
        if (completeAll) {
            String today = SharedPreferencesUtil.today();
            MrxlResultBean todayBean = null;
            for (MrxlResultBean bean : list) {
                if (today.equals(bean.getDate())) todayBean = bean;
            }
            if (todayBean == null) {
                todayBean = new MrxlResultBean();
                todayBean.setDate(today);
                list.add(todayBean);
            }
            todayBean.setTimeSecond(todaySeconds);
            sp.setMrxlResultData(gson.toJson(list));
        }
        return list;
    }

    private static List<MrxlResultBean> getMrxlResultList(SharedPreferencesUtil sp, Gson gson) {
        List<MrxlResultBean> list = null;
        String json = sp.getMrxlResultData();
        if (!TextUtils.isEmpty(json)) {
            try {
                list = gson.fromJson(json, new TypeToken<List<MrxlResultBean>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<MrxlResultBean>();
    }

    /** Progress ring picture in quarters: none done, a quarter ... all done (or nothing to do). */
    public static int getProgressIcon(int finishCnt, int totalCnt) {
        if (totalCnt <= 0 || finishCnt >= totalCnt) return PROGRESS_ICONS[4];
        if (finishCnt <= 0) return PROGRESS_ICONS[0];
        return PROGRESS_ICONS[Math.max(1, Math.min(3, finishCnt * 4 / totalCnt))];
    }
}
