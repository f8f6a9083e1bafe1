package com.lz.localgameqwzgl.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

import com.lz.localgameqwzgl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's local store: login state, game modes, records, locks and stamina counters.
 * Mode getters keep their value inside the range the game pages use.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "qwzgl_data";

    private static SharedPreferencesUtil sInstance;

    private Context mContext;
    private SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context returns the instance already made (or null when none was made yet); LockUtil
     * reads the store this way, having no Context of its own.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (context == null) {
            return sInstance;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SharedPreferencesUtil(app);
        }
        return sInstance;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // ---------- account ----------

    public boolean getIsWxLogin() {
        return mSp.getBoolean("is_wx_login", false);
    }

    public void setIsWxLogin(boolean isWxLogin) {
        mSp.edit().putBoolean("is_wx_login", isWxLogin).apply();
    }

    public boolean getIsVip() {
        return mSp.getBoolean("is_vip", false);
    }

    public void setIsVip(boolean isVip) {
        mSp.edit().putBoolean("is_vip", isVip).apply();
    }

    public String getUserid() {
        return mSp.getString("userid", "");
    }

    public void setUserid(String userid) {
        mSp.edit().putString("userid", userid == null ? "" : userid).apply();
    }

    public String getToken() {
        return mSp.getString("token", "");
    }

    public void setToken(String token) {
        mSp.edit().putString("token", token == null ? "" : token).apply();
    }

    public String getAppName() {
        return mContext.getString(R.string.app_name);
    }

    // ---------- rewards, stamina ----------

    /**
     * Rounds played today in a scene; counts one more when canAddRate. Never less than 1, so the
     * float that multiplies it shows a reward.
     */
    public int addTimesByScene(String rewardScene, boolean canAddRate) {
        String key = "add_times_" + rewardScene;
        String dayKey = key + "_day";
        String today = today();
        int cnt = today.equals(mSp.getString(dayKey, "")) ? mSp.getInt(key, 0) : 0;
        if (canAddRate) {
            cnt++;
        }
        cnt = Math.max(cnt, 1);
        mSp.edit().putInt(key, cnt).putString(dayKey, today).apply();
        return cnt;
    }

    /** Plays (or hints) used in a scene since its last reset. */
    public int getTiliUsedCnt(String scene) {
        return mSp.getInt("tili_used_" + scene, 0);
    }

    public void setTiliUsedCnt(String scene, int cnt) {
        mSp.edit().putInt("tili_used_" + scene, cnt).apply();
    }

    /** Day number (days since 1970, local time) of the scene's last reset; -1 = never. */
    public long getTiliResetDay(String scene) {
        return mSp.getLong("tili_day_" + scene, -1);
    }

    public void setTiliResetDay(String scene, long day) {
        mSp.edit().putLong("tili_day_" + scene, day).apply();
    }

    /** Rewarded ads watched in a scene since its last reset. */
    public int getTiliAdCnt(String scene) {
        return mSp.getInt("tili_ad_" + scene, 0);
    }

    public void setTiliAdCnt(String scene, int cnt) {
        mSp.edit().putInt("tili_ad_" + scene, cnt).apply();
    }

    // ---------- locks ----------

    public boolean getLockStatus(String scene) {
        return mSp.getBoolean("lock_unlocked_" + scene, false);
    }

    /** unlocked = true once the scene was opened by an ad or a purchase. */
    public void setLockStatus(String scene, boolean unlocked) {
        mSp.edit().putBoolean("lock_unlocked_" + scene, unlocked).apply();
    }

    // ---------- eye care ----------

    public boolean getHuYanMode() {
        return mSp.getBoolean("huyan_mode", false);
    }

    public void setHuYanMode(boolean huYan) {
        mSp.edit().putBoolean("huyan_mode", huYan).apply();
    }

    // ---------- daily plan ----------

    public String getLocalMrxlPlanData() {
        return mSp.getString("mrxl_plan_data", "");
    }

    public void setLocalMrxlPlanData(String json) {
        mSp.edit().putString("mrxl_plan_data", json == null ? "" : json).apply();
    }

    /** The day ("yyyy-MM-dd") the saved plan was made for. */
    public String getLocalMrxlPlanDate() {
        return mSp.getString("mrxl_plan_date", "");
    }

    public void setLocalMrxlPlanDate(String date) {
        mSp.edit().putString("mrxl_plan_date", date == null ? "" : date).apply();
    }

    /** JSON list of MrxlResultBean, one per completed day. */
    public String getMrxlResultData() {
        return mSp.getString("mrxl_result_data", "");
    }

    public void setMrxlResultData(String json) {
        mSp.edit().putString("mrxl_result_data", json == null ? "" : json).apply();
    }

    public void setLxHistoryMtype(String mtype) {
        mSp.edit().putString("lx_history_mtype", mtype == null ? "" : mtype).apply();
    }

    // ---------- game modes ----------

    /** Hanoi disc count 3..10, default 3. */
    public int getHntMode() {
        return clamp(mSp.getInt("hnt_mode", 3), 3, 10);
    }

    public void setHntMode(int mode) {
        mSp.edit().putInt("hnt_mode", mode).apply();
    }

    /** Memory grid side 2..4, default 2. */
    public int getJydsMode() {
        return clamp(mSp.getInt("jyds_mode", 2), 2, 4);
    }

    public void setJydsMode(int mode) {
        mSp.edit().putInt("jyds_mode", mode).apply();
    }

    /** Nonogram board side 5..15, default 5. */
    public int getSzGirdsMode() {
        return clamp(mSp.getInt("sz_girds_mode", 5), 5, 15);
    }

    public void setSzGirdsMode(int mode) {
        mSp.edit().putInt("sz_girds_mode", mode).apply();
    }

    /** Grid side 3..8 of "jdset" or "lxset", each kept apart, default 3. */
    public int getSetGirdsMode(String mtype) {
        return clamp(mSp.getInt("set_girds_mode_" + mtype, 3), 3, 8);
    }

    public void setSetGirdsMode(String mtype, int num) {
        mSp.edit().putInt("set_girds_mode_" + mtype, num).apply();
    }

    /** Number-rule mode 0..1, default 0. */
    public int getSzzglMode() {
        return clamp(mSp.getInt("szzgl_mode", 0), 0, 1);
    }

    public void setSzzglMode(int mode) {
        mSp.edit().putInt("szzgl_mode", mode).apply();
    }

    /** Weight-comparison mode 0..2, default 0. */
    public int getZlbjMode() {
        return clamp(mSp.getInt("zlbj_mode", 0), 0, 2);
    }

    public void setZlbjMode(int mode) {
        mSp.edit().putInt("zlbj_mode", mode).apply();
    }

    public boolean getAutoBiaoKong() {
        return mSp.getBoolean("auto_biao_kong", false);
    }

    public void setAutoBiaoKong(boolean auto) {
        mSp.edit().putBoolean("auto_biao_kong", auto).apply();
    }

    // ---------- records ----------

    /** Saved unfinished Hanoi board (HntLevelBean JSON) of a disc count; "" = none. */
    public String getHntHistoryLevelData(int mode) {
        return mSp.getString("hnt_history_" + mode, "");
    }

    public void setHntHistoryLevelData(int mode, String json) {
        mSp.edit().putString("hnt_history_" + mode, json == null ? "" : json).apply();
    }

    /** Fewest moves of a disc count; 0 = none. */
    public int getHntBestStep(int mode) {
        return mSp.getInt("hnt_best_step_" + mode, 0);
    }

    public void setHntBestStep(int mode, int step) {
        mSp.edit().putInt("hnt_best_step_" + mode, step).apply();
    }

    public long getMrtzStartTime() {
        return mSp.getLong("mrtz_start_time", 0);
    }

    public void setMrtzStartTime(long time) {
        mSp.edit().putLong("mrtz_start_time", time).apply();
    }

    public long getMrtzSpendTime() {
        return mSp.getLong("mrtz_spend_time", 0);
    }

    public void setMrtzSpendTime(long time) {
        mSp.edit().putLong("mrtz_spend_time", time).apply();
    }

    /** Daily-challenge level, default 1. */
    public int getMrtzLevel() {
        return mSp.getInt("mrtz_level", 1);
    }

    public void setMrtzLevel(int level) {
        mSp.edit().putInt("mrtz_level", level).apply();
    }

    /** Unfinished round JSON of "flsw", "fxpd" or "txbh"; "" = none. */
    public String getStartLevelTm(String mtype) {
        return mSp.getString("start_level_tm_" + mtype, "");
    }

    public void setStartLevelTm(String mtype, String json) {
        mSp.edit().putString("start_level_tm_" + mtype, json == null ? "" : json).apply();
    }

    /** Last level played, key mtype + differLevel; 0 = none. */
    public int getUserCurrentLevel(String key) {
        return mSp.getInt("user_current_level_" + key, 0);
    }

    public void setUserCurrentLevel(String key, int level) {
        mSp.edit().putInt("user_current_level_" + key, level).apply();
    }

    /** Time of a passed level in ms, key mtype + differLevel + "_" + level; 0 = none. */
    public long getUserLevelLocalTime(String key) {
        return mSp.getLong("user_level_time_" + key, 0);
    }

    public void setUserLevelLocalTime(String key, long ms) {
        mSp.edit().putLong("user_level_time_" + key, ms).apply();
    }
}
