package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.bean.MtypeTjBean;

/**
 * Local records of each game (key mtype + "_" + differLevel) and the running time of an
 * unfinished round of a game.
 */
public class MtypeTjManager {

    private static MtypeTjManager sInstance;

    private final Context mContext;
    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    private MtypeTjManager(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences("qwzgl_mtype_tj", Context.MODE_PRIVATE);
    }

    public static synchronized MtypeTjManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new MtypeTjManager(app);
        }
        return sInstance;
    }

    /** Never null: a fresh zero record when the key has none. */
    public MtypeTjBean getMtypeTjData(String key) {
        String json = mSp.getString("tj_" + key, "");
        MtypeTjBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bean = mGson.fromJson(json, MtypeTjBean.class);
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean != null ? bean : new MtypeTjBean();
    }

    public void setMtypeTjData(String key, MtypeTjBean bean) {
        mSp.edit().putString("tj_" + key, bean == null ? "" : mGson.toJson(bean)).apply();
    }

    /** Milliseconds spent so far in the unfinished round of mtype. */
    public long getMtypeRoundSpendTime(String mtype) {
        return mSp.getLong("round_time_" + mtype, 0);
    }

    public void setMtypeRoundSpendTime(String mtype, long ms) {
        mSp.edit().putLong("round_time_" + mtype, ms).apply();
    }
}
