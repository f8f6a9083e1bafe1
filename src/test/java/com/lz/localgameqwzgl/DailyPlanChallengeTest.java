/*
 * Robolectric tests for the two daily entries of the home tab: the training plan list and today's
 * challenge. setUp starts a GameServer and launches IndexActivity, the tests drive pages by
 * clicking views and following started intents, and tearDown stops the server. The challenge test
 * solves the board itself through solve, which handles three board kinds and calls runClock so the
 * solve lands at three seconds or later. It then checks that time on the success float, the home
 * card and the rank page, and that a second try the same day is refused.
 */
package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.MrtzNewActivity;
import com.lz.localgameqwzgl.activity.MrxlActivity;
import com.lz.localgameqwzgl.activity.RankActivity;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView;
import com.lz.localgameqwzgl.activity.Tx4g.PicOptionView;
import com.lz.localgameqwzgl.activity.XlPlanListActivity;
import com.lz.localgameqwzgl.server.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.children;
import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.launchIndex;
import static com.lz.localgameqwzgl.GameCard.next;
import static com.lz.localgameqwzgl.GameCard.post;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's plan and today's challenge, started from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class DailyPlanChallengeTest {

    /**
     * Answers the app's requests during a test and is also queried directly through post.
     */
    private GameServer mServer;
    /**
     * Kept so backHome can pause and resume the home page.
     */
    private ActivityController<IndexActivity> mIndexController;
    private IndexActivity mIndex;

    @Before
    public void setUp() {
        mServer = startServer();
        mIndexController = launchIndex(null);
        mIndex = mIndexController.get();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    /** Plays the shown 分类思维 round of five questions: taps the pictures the question names. */
    static void playFlswRound(Activity a) {
        // Pairs of question text and tag fragment: even index the text shown in tv_tm, odd index
        // the fragment the matching pictures' tags contain.
        String[] names = {"圆形", "circle", "长方形", "rectangle", "正方形", "square", "星形", "star",
                "三角形", "triangle", "蓝色", "blue_", "绿色", "green_", "紫色", "purple_", "红色", "red_",
                "黄色", "yellow_"};
        for (int round = 0; round < 5; round++) {
            String asked = text(a, R.id.tv_tm);
            String stype = null;
            // Steps over the pairs; asked 红色 gives stype red_. A question not in the table leaves
            // stype null, and the search string becomes "_null".
            for (int i = 0; i < names.length; i += 2) {
                if (names[i].equals(asked)) stype = names[i + 1];
            }
            for (View pic : children(a.findViewById(R.id.fl_pic_box))) {
                // Taps every picture whose String tag holds "_" + stype, e.g. "_red_"; pictures
                // with other tags are left alone.
                if (pic.getTag() instanceof String && ((String) pic.getTag()).contains("_" + stype)) {
                    pic.performClick();
                }
            }
            // 1.5 s per round over five rounds gives at least 7.5 s on the clock before the float,
            // which the later 00:06 check relies on.
            idle(1500);
        }
    }

    /** Returning to the home tab from a page on top of it. */
    private void backHome() {
        // Pausing and resuming the controller runs IndexActivity's onPause and onResume, as when a
        // page on top of it closes.
        mIndexController.pause().resume();
        idle(0);
    }

    // ---- jobs ----

    @Test
    public void todaysPlanPlaysFreeItemsAndGatesVipItems() throws Exception {
        mIndex.findViewById(R.id.tv_start_xl).performClick();
        XlPlanListActivity list = next(mIndex, XlPlanListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Day 1 lists four items.
        assertEquals(4, rows.getChildCount());

        // day 1: flsw and jyds free, tx_4g and jdset for VIP only
        rows.getChildAt(2).findViewById(R.id.fl_item).performClick();
        // A VIP item only toasts; nothing starts.
        assertEquals("请先升级VIP训练计划", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        rows.getChildAt(0).findViewById(R.id.fl_item).performClick();
        MrxlActivity plan = next(list, MrxlActivity.class);
        assertEquals("分类思维", text(plan, R.id.tv_title));
        playFlswRound(plan);

        // The float after the last round counts 1 of the day's 2 free items.
        View done = shownFloat(plan);
        assertNotNull(done);
        assertEquals("1", text(done.findViewById(R.id.tv_finish_cnt)));
        assertEquals("/2", text(done.findViewById(R.id.tv_total_cnt)));
        String time = text(done.findViewById(R.id.tv_time));
        assertEquals(text(plan, R.id.tv_progress_time_time), time);
        // compareTo treats the label as fixed-width mm:ss, where string order equals time order.
        assertTrue(time.compareTo("00:06") >= 0);

        // tv_next closes the float and loads the plan's next item on the same page.
        done.findViewById(R.id.tv_next).performClick();
        assertNull(shownFloat(plan));
        assertEquals("记忆大师", text(plan, R.id.tv_title));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.fl_progress_nandu_time_info).getVisibility());

        plan.finish();
        backHome();
        // Back on home, the today counter shows the one finished item.
        assertEquals("1", text(mIndex, R.id.tv_today_finish_cnt));
        assertEquals("/2", text(mIndex, R.id.tv_today_total_cnt));
    }

    @Test
    public void todaysChallengeSolvedReachesTheRankOncePerDay() throws Exception {
        // Polls until the card has loaded; -- means the user has no time yet.
        assertTrue(waitFor(() -> "挑战".equals(text(mIndex, R.id.tv_mrtz_start))));
        assertEquals("--", text(mIndex, R.id.tv_mrtz_my_time));

        // the button waits while a refresh of the card is in flight: tap until the page opens
        assertTrue(waitFor(() -> {
            mIndex.findViewById(R.id.tv_mrtz_start).performClick();
            idle(600);
            return shadowOf(mIndex).peekNextStartedActivity() != null;
        }));
        // peek reads the extras without consuming the intent; getNextStartedActivity below
        // consumes it to build the page.
        Intent intent = shadowOf(mIndex).peekNextStartedActivity();
        String mtype = intent.getStringExtra("mtype");
        String level = intent.getStringExtra("level");
        MrtzNewActivity tz = Robolectric.buildActivity(MrtzNewActivity.class,
                shadowOf(mIndex).getNextStartedActivity()).setup().get();
        solve(tz, mtype, level);

        View success = shownFloat(tz);
        assertNotNull(success);
        // the time shown is the page's clock, stopped at the solve
        String time = text(success.findViewById(R.id.tv_time));
        // The label depends on mtype: hnt has its own clock view, the other kinds share
        // tv_sd_level_time.
        assertEquals(text(tz, "hnt".equals(mtype) ? R.id.tv_hnt_level_time : R.id.tv_sd_level_time), time);
        // runClock before the last move keeps this at 00:03 or later.
        assertTrue(time.compareTo("00:03") >= 0);
        // the upload reaches the stand-in; then the float's button closes the page (a tap while the
        // answer is still on its way uploads again)
        assertTrue(waitFor(() -> post(mServer, "/miniapp/zgl/zgl.ashx", "action=queryMrtzRanking_2").contains("\"user_rank\":\"1\"")));
        assertTrue(waitFor(() -> {
            success.findViewById(R.id.tv_mrzl).performClick();
            return tz.isFinishing();
        }));

        backHome();
        // After a solved challenge the card shows 明日再来 and the same time in both of its time
        // views.
        assertTrue(waitFor(() -> "明日再来".equals(text(mIndex, R.id.tv_mrtz_start))));
        assertEquals(time, text(mIndex, R.id.tv_mrtz_my_time));
        assertEquals(time, text(mIndex, R.id.tv_mrtz_qwzj_time));

        mIndex.findViewById(R.id.ll_go_rank).performClick();
        RankActivity rank = next(mIndex, RankActivity.class);
        assertTrue(waitFor(() -> "1".equals(text(rank, R.id.tv_my_rank))));
        assertEquals(time, text(rank, R.id.tv_my_time));

        // a second try the same day
        mIndex.findViewById(R.id.tv_mrtz_start).performClick();
        // The same button now only toasts and starts nothing.
        assertEquals("今日挑战成功，请明日再来！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mIndex).getNextStartedActivity());
    }

    /** Solves today's challenge through its board, the last move three seconds in. */
    private void solve(MrtzNewActivity tz, String mtype, String level) throws Exception {
        // hnt: towers of Hanoi with level discs, moved from tower 1 to tower 3.
        if ("hnt".equals(mtype)) {
            List<int[]> moves = new ArrayList<>();
            // level is the disc count; moves gets 2^n - 1 pairs, e.g. 7 for level 3.
            hanoi(Integer.parseInt(level), 1, 3, 2, moves);
            int[] ids = {R.id.view_ta1, R.id.view_ta2, R.id.view_ta3};
            for (int i = 0; i < moves.size(); i++) {
                // runClock before the last move, so the solve happens at 00:03 or later.
                if (i == moves.size() - 1) runClock(tz);
                // A move is two taps, the source tower and then the target; ids are indexed by
                // tower number minus 1.
                tz.findViewById(ids[moves.get(i)[0] - 1]).performClick();
                tz.findViewById(ids[moves.get(i)[1] - 1]).performClick();
            }
        } else if ("tx_4g".equals(mtype)) {
            // Waits until the first grid has an icon before reading the board.
            assertTrue(waitFor(() -> ((PicGridView) tz.findViewById(R.id.pgv_pic_0)).getIconRes() != 0));
            List<PicGridView> open = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                PicGridView grid = tz.findViewById(tz.getResources().getIdentifier("pgv_pic_" + i, "id", tz.getPackageName()));
                // Disabled grids are skipped; the rest are the ones to fill.
                if (grid.getGridStatus() != PicGridView.PicGridViewStatus.Disabled) open.add(grid);
            }
            List<PicOptionView> options = new ArrayList<>();
            collect(tz.findViewById(R.id.ll_options), options);
            // Each open grid is tapped, then every choice whose icon equals that grid's icon.
            for (int i = 0; i < open.size(); i++) {
                if (i == open.size() - 1) runClock(tz);
                open.get(i).performClick();
                for (PicOptionView option : options) {
                    if (option.getIconRes() == open.get(i).getIconRes()) option.performClick();
                }
            }
        } else {
            // Other mtypes: the level's grid is read from the server by the test itself; each cell
            // has num and show.
            JSONArray rows = new JSONObject(post(mServer, "/miniapp/yesd/yesd.ashx", "action=queryLevelConfig&mtype="
                    + mtype + "&level=" + level)).getJSONObject("levelData").getJSONArray("grids");
            ViewGroup board = tz.findViewById(R.id.ll_board);
            // Waits until the board has one row view per grid row, so child positions match the
            // JSON.
            assertTrue(waitFor(() -> board.getChildCount() == rows.length()));
            ViewGroup pad = tz.findViewById(R.id.ll_num_pad);
            List<View[]> moves = new ArrayList<>();
            for (int r = 0; r < rows.length(); r++) {
                for (int c = 0; c < rows.getJSONArray(r).length(); c++) {
                    JSONObject cell = rows.getJSONArray(r).getJSONObject(c);
                    // A cell whose show is not 1 is empty on the board and needs its num: the pad
                    // button at index num - 1, so num 4 is the fourth child.
                    if (cell.getInt("show") != 1) {
                        moves.add(new View[]{((ViewGroup) board.getChildAt(r)).getChildAt(c),
                                pad.getChildAt(cell.getInt("num") - 1)});
                    }
                }
            }
            for (int i = 0; i < moves.size(); i++) {
                if (i == moves.size() - 1) runClock(tz);
                moves.get(i)[0].performClick();
                moves.get(i)[1].performClick();
            }
        }
        idle(0);
    }

    /** Lets the page's clock (ticks of the main looper) reach three seconds. */
    private static void runClock(Activity a) {
        // hnt pages show ll_hnt_info and their own clock; the other kinds use tv_sd_level_time.
        int id = a.findViewById(R.id.ll_hnt_info).getVisibility() == View.VISIBLE ? R.id.tv_hnt_level_time : R.id.tv_sd_level_time;
        // At most 20 waits of 500 ms, 10 s in all, stopping as soon as the label reads 00:03 or
        // more.
        for (int i = 0; i < 20 && text(a, id).compareTo("00:03") < 0; i++) {
            idle(500);
        }
    }

    /**
     * Recursive Hanoi: moves n-1 discs onto via, the largest onto to, then the n-1 back on top of
     * it. For n = 2 from 1 to 3: (1,2), (1,3), (2,3).
     */
    private static void hanoi(int n, int from, int to, int via, List<int[]> moves) {
        if (n == 0) return;
        hanoi(n - 1, from, via, to, moves);
        moves.add(new int[]{from, to});
        hanoi(n - 1, via, to, from, moves);
    }

    /**
     * Depth-first search that gathers PicOptionViews in child order and does not look inside one
     * once found.
     */
    private static void collect(View v, List<PicOptionView> into) {
        if (v instanceof PicOptionView) {
            into.add((PicOptionView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
