/*
 * Checks rules kept by the utility classes on top of SharedPreferencesUtil: per-scene stamina with
 * a daily reset and a VIP exemption, lock states from configured lock points, the daily plan
 * chosen by training day, clamped game-mode settings, error-reply handling, and generated balance
 * puzzles. Tests change state by writing preferences directly and read it back through TiLiUtil,
 * LockUtil, PlanUtil, MtypeManager, RequestFailStausUtil and TiMuUtil. login sets both flags that
 * VIP use needs, and tearDown clears the static lock points. heaviestOverAllFits checks each
 * puzzle by brute force over weight assignments.
 */
package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.bean.ZlbjItemBean;
import com.lz.localgameqwzgl.bean.ZlbjTiMuBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stamina, locks, the daily plan, preferences, error replies, balance puzzles. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private Context mContext;
    private SharedPreferencesUtil mSp;
    private final Gson mGson = new Gson();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mSp = SharedPreferencesUtil.getInstance(mContext);
    }

    @After
    public void tearDown() {
        LockUtil.setLockPoints(null);
    }

    /**
     * VIP use needs both the login flag and the VIP flag, and clearing the login alone ends VIP
     * use, as the tests below check.
     */
    private void login(boolean vip) {
        mSp.setIsWxLogin(true);
        mSp.setIsVip(vip);
    }

    @Test
    public void staminaIsCountedPerSceneResetDailyAndFreeForVip() {
        // The scene's default count is its daily plays, and the loops below spend exactly that
        // many.
        int plays = TiLiUtil.getDefaultTiliCnt("tl_hnt");
        assertTrue(plays > 0);
        for (int i = 0; i < plays; i++) TiLiUtil.cutTili(mContext, "tl_hnt");
        assertFalse(TiLiUtil.hasTili(mContext, "tl_hnt"));
        assertTrue("scenes count apart", TiLiUtil.hasTili(mContext, "tl_jyds"));

        // a rewarded ad gives the plays back
        TiLiUtil.clearTili(mContext, "tl_hnt");
        assertTrue(TiLiUtil.hasTili(mContext, "tl_hnt"));

        // spent again, then the next day comes
        for (int i = 0; i < plays; i++) TiLiUtil.cutTili(mContext, "tl_hnt");
        assertFalse(TiLiUtil.hasTili(mContext, "tl_hnt"));
        // Moving the stored reset day back by one makes the spent plays look as if they came from
        // an earlier day, so hasTili reports stamina again.
        mSp.setTiliResetDay("tl_hnt", mSp.getTiliResetDay("tl_hnt") - 1);
        assertTrue(TiLiUtil.hasTili(mContext, "tl_hnt"));

        // VIP: always stamina, nothing spent; the answer ends with the login
        for (int i = 0; i < plays; i++) TiLiUtil.cutTili(mContext, "tl_hnt");
        // The plays were spent as a free user before login, yet VIP still reports stamina.
        login(true);
        assertTrue(TiLiUtil.hasTili(mContext, "tl_hnt"));
        TiLiUtil.cutTili(mContext, "tl_hnt");
        // Cutting as VIP leaves the used count at plays, not plays + 1.
        assertEquals(plays, mSp.getTiliUsedCnt("tl_hnt"));
        mSp.setIsWxLogin(false);
        assertFalse(UserAccountUtil.canUseVip(mContext));
        // Once the login is cleared, the spent plays count again, and the float offered is the VIP
        // one.
        assertFalse(TiLiUtil.hasTili(mContext, "tl_hnt"));
        assertEquals(TiLiUtil.TiliFloatType.VIP, TiLiUtil.checkFloatType(mContext, "tl_hnt"));
    }

    @Test
    public void lockStatesFollowTheConfigLocalUnlocksAndVip() {
        LockPointBean ad = new LockPointBean();
        ad.setScene("sljy");
        // TYPE_AD reads back as locktype "1" and TYPE_VIP as "2".
        ad.setLocktype(Config.LockType.TYPE_AD);
        LockPointBean vip = new LockPointBean();
        vip.setScene("lxset");
        vip.setLocktype(Config.LockType.TYPE_VIP);
        LockUtil.setLockPoints(Arrays.asList(ad, vip));

        assertTrue("no entry: open", LockUtil.checkUnLockStatus("flsw").isUnlock());
        LockPointBean sljy = LockUtil.checkUnLockStatus("sljy");
        assertFalse(sljy.isUnlock());
        assertEquals("1", sljy.getLocktype());
        assertEquals("2", LockUtil.checkUnLockStatus("lxset").getLocktype());

        // A local unlock opens the ad lock only, and the VIP lock stays closed.
        mSp.setLockStatus("sljy", true);
        assertTrue(LockUtil.checkUnLockStatus("sljy").isUnlock());
        assertFalse(LockUtil.checkUnLockStatus("lxset").isUnlock());

        login(true);
        assertTrue(LockUtil.checkUnLockStatus("lxset").isUnlock());
        // Clearing the login relocks the VIP scene even though the VIP flag is still set.
        mSp.setIsWxLogin(false);
        assertFalse(LockUtil.checkUnLockStatus("lxset").isUnlock());

        LockUtil.setLockPoints(null);
        // With no lock points at all, every scene is open.
        assertTrue(LockUtil.checkUnLockStatus("lxset").isUnlock());

        // Each game maps to the stamina scene that TiLiUtil counts, such as tl_kt, which the
        // intro-page test spends for ktzgl.
        assertEquals("tl_kt", LockUtil.getTiliScene("ktzgl"));
        assertEquals("tl_sz", LockUtil.getTiliScene("szzgl"));
        assertEquals("tl_shuzhi", LockUtil.getTiliScene("shuzhi"));
        assertEquals("tl_sw", LockUtil.getTiliScene("swlj"));
        assertEquals("tl_jdset", LockUtil.getTiliScene("jdset"));
    }

    private static List<String> mtypes(List<PlanListItemBean> plan) {
        List<String> out = new ArrayList<>();
        for (PlanListItemBean bean : plan) out.add(bean.getMtype());
        return out;
    }

    private void recordPastDays(int days) {
        // Replaces the whole saved check-in list with the given number of 60 s entries, each dated
        // in a past month.
        List<MrxlResultBean> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            MrxlResultBean bean = new MrxlResultBean();
            bean.setDate("2000-01-" + (i + 1));
            bean.setTimeSecond(60);
            list.add(bean);
        }
        mSp.setMrxlResultData(mGson.toJson(list));
    }

    @Test
    public void todaysPlanFollowsTheTrainingDayIsKeptForTheDayAndWrapsAfter50() {
        // With no recorded days, today is training day 1.
        List<PlanListItemBean> day1 = PlanUtil.getTodayXlPlanList(mContext, mGson);
        assertEquals(mtypes(MtypeManager.getMrxlTargetPlanList(1)), mtypes(day1));

        // MrxlActivity saves a finished item; the same day gives it back
        day1.get(0).setFinish(true);
        // Saving the plan locally makes the same day's call return the saved finish flag.
        mSp.setLocalMrxlPlanData(mGson.toJson(day1));
        assertTrue(PlanUtil.getTodayXlPlanList(mContext, mGson).get(0).isFinish());

        // a new day with one completed day behind: the day-2 plan, nothing finished
        recordPastDays(1);
        // Backdating the saved plan date makes the next call build a new plan. With one recorded
        // day behind, that plan is for training day 2.
        mSp.setLocalMrxlPlanDate("2000-01-01");
        List<PlanListItemBean> day2 = PlanUtil.getTodayXlPlanList(mContext, mGson);
        assertEquals(mtypes(MtypeManager.getMrxlTargetPlanList(2)), mtypes(day2));
        assertNotEquals(mtypes(day1), mtypes(day2));
        assertFalse(day2.get(0).isFinish());

        // 50 completed days: day 51 is day 1 again
        recordPastDays(50);
        // Backdated again so the plan is rebuilt: 50 recorded days make today day 51, which maps
        // back to day 1's list.
        mSp.setLocalMrxlPlanDate("2000-01-01");
        assertEquals(mtypes(day1), mtypes(PlanUtil.getTodayXlPlanList(mContext, mGson)));

        // today's result is recorded once, when complete
        assertEquals(50, PlanUtil.upDateMrxlResultBean(mContext, 90, false, mGson).size());
        PlanUtil.upDateMrxlResultBean(mContext, 90, true, mGson);
        // A second complete call today replaces 90 with 80 instead of adding a 52nd entry, so
        // index 50 holds today's result.
        List<MrxlResultBean> days = PlanUtil.upDateMrxlResultBean(mContext, 80, true, mGson);
        assertEquals(51, days.size());
        assertEquals(80, days.get(50).getTimeSecond());

        // A full plan (4 of 4) uses the same icon as an empty one (0 of 0), while partial
        // fractions of four or of two items differ.
        assertEquals(PlanUtil.getProgressIcon(4, 4), PlanUtil.getProgressIcon(0, 0));
        assertNotEquals(PlanUtil.getProgressIcon(1, 4), PlanUtil.getProgressIcon(3, 4));
        assertNotEquals(PlanUtil.getProgressIcon(0, 2), PlanUtil.getProgressIcon(1, 2));
    }

    @Test
    public void gameModesHaveTheirDefaultsAndRanges() {
        // These are the values read before anything is stored.
        assertEquals(3, mSp.getHntMode());
        assertEquals(2, mSp.getJydsMode());
        assertEquals(5, mSp.getSzGirdsMode());
        assertEquals(3, mSp.getSetGirdsMode("jdset"));
        assertEquals(0, mSp.getSzzglMode());
        assertEquals(0, mSp.getZlbjMode());
        assertEquals(1, mSp.getMrtzLevel());
        assertEquals("", mSp.getStartLevelTm("flsw"));
        assertEquals(0, mSp.getUserCurrentLevel("szzgl0"));

        mSp.setHntMode(12);
        mSp.setJydsMode(1);
        mSp.setSzGirdsMode(15);
        mSp.setSetGirdsMode("jdset", 9);
        mSp.setZlbjMode(-1);
        // Stored values are kept in range: 12 reads back as 10, 1 as 2, 9 as 8 and -1 as 0, while
        // 15 is kept.
        assertEquals(10, mSp.getHntMode());
        assertEquals(2, mSp.getJydsMode());
        assertEquals(15, mSp.getSzGirdsMode());
        assertEquals(8, mSp.getSetGirdsMode("jdset"));
        assertEquals("lxset keeps its own", 3, mSp.getSetGirdsMode("lxset"));
        assertEquals(0, mSp.getZlbjMode());
        // The current hnt game's difficulty text follows the clamped mode of 10.
        assertEquals("10层", MtypeManager.getCurrentMtypeBean(mContext, "hnt").getNandu());
    }

    @Test
    public void anExpiredLoginReplyClearsTheLoginAndEveryErrorShowsItsMessage() {
        login(true);
        mSp.setUserid("u1");
        // The msg field arrives percent-encoded, and the assertion below expects the toast to show
        // it decoded.
        RequestFailStausUtil.handlerRequestErrorStatus(mContext, "{\"status\":1,\"msg\":\"%E5%85%B3%E5%8D%A1%E4%B8%8D%E5%AD%98%E5%9C%A8\"}");
        // Runs pending main-thread work before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关卡不存在", ShadowToast.getTextOfLatestToast());
        // Status 1 is an ordinary error, so the login stays.
        assertTrue(mSp.getIsWxLogin());

        RequestFailStausUtil.handlerRequestErrorStatus(mContext,
                "{\"status\":" + RequestFailStausUtil.STATUS_LOGIN_EXPIRED + ",\"msg\":\"login\"}", true);
        assertFalse(mSp.getIsWxLogin());
        assertEquals("", mSp.getUserid());
        assertFalse(UserAccountUtil.canUseVip(mContext));
    }

    @Test
    public void balancePuzzlesHaveOneDeducibleHeaviestAnswer() {
        for (int level = 1; level <= 3; level++) {
            for (int n = 0; n < 5; n++) {
                // Level n gives n balance rows over n + 1 distinct things. Five puzzles are drawn
                // per level.
                ZlbjTiMuBean tm = TiMuUtil.getZlbjTiMu(level);
                List<Integer> answers = tm.getListAllAnswers();
                assertEquals(level, tm.getListItem().size());
                assertEquals(level + 1, new HashSet<>(answers).size());
                assertTrue(answers.contains(tm.getRightAnswer()));
                Set<Integer> weighed = new HashSet<>();
                for (ZlbjItemBean row : tm.getListItem()) {
                    weighed.add(row.getLeftIcon());
                    weighed.add(row.getRightIcon());
                }
                // Every thing appears on some row, so each one is weighed at least once.
                assertEquals(new HashSet<>(answers), weighed);
                // every weight assignment (1..20) that fits all rows has the same heaviest
                assertEquals(Collections.singleton(tm.getRightAnswer()), heaviestOverAllFits(tm, answers));
            }
        }
    }

    /**
     * Tries every weight from 1 to 20 for each thing and collects the heaviest thing from every
     * assignment that reproduces all rows' tilts. A set with one element means the rows determine
     * the answer.
     */
    private static Set<Integer> heaviestOverAllFits(ZlbjTiMuBean tm, List<Integer> things) {
        Set<Integer> heaviest = new HashSet<>();
        int n = things.size();
        int[] w = new int[n];
        // There are 20^n assignments: 8,000 for three things and 160,000 for four, well within
        // int.
        int total = (int) Math.pow(20, n);
        for (int code = 0; code < total; code++) {
            int c = code;
            for (int i = 0; i < n; i++) {
                // code is read as n base-20 digits, each shifted into 1..20. For n = 2, code 21
                // gives w[0] = 2 and w[1] = 2.
                w[i] = c % 20 + 1;
                c /= 20;
            }
            boolean fits = true;
            for (ZlbjItemBean row : tm.getListItem()) {
                // Each side weighs its count times its thing's weight, and indexOf finds that
                // thing's slot in w.
                int left = row.getLeftCnt() * w[things.indexOf(row.getLeftIcon())];
                int right = row.getRightCnt() * w[things.indexOf(row.getRightIcon())];
                // Equal sides are balanced; otherwise the heavier side sets the status, which must
                // match the row's tilt.
                int status = left == right ? TiMuUtil.TP_BALANCE : (left > right ? TiMuUtil.TP_LEFT_HEAVY : TiMuUtil.TP_RIGHT_HEAVY);
                if (status != row.getTpStatus()) {
                    fits = false;
                    break;
                }
            }
            if (!fits) continue;
            int best = 0;
            // Strict > keeps the first of several equal heaviest weights, so a tie adds only the
            // earlier thing.
            for (int i = 1; i < n; i++) if (w[i] > w[best]) best = i;
            heaviest.add(things.get(best));
        }
        return heaviest;
    }
}
