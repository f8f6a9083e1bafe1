/*
 * Drives IndexActivity, the tab host, against the local GameServer. The tests cover switching tabs
 * by the bar and by PageUtils.selectPage, the home tab's plan and daily-challenge figures, the
 * all-training list and its rows, a runnable parked until a VIP purchase, and loading again after
 * an empty server answer. Each test launches the host through GameCard.launchIndex, which drops
 * the splash intent and idles the main looper. Server data is posted before launch so the first
 * load sees it. setUp starts the server and sets lz.server, and one test points lz.server at a
 * second, empty server and then back.
 */
package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.WanFaIntroActivity;
import com.lz.localgameqwzgl.fragment.FragmentAllXl;
import com.lz.localgameqwzgl.fragment.FragmentBaoGao;
import com.lz.localgameqwzgl.fragment.FragmentIndex;
import com.lz.localgameqwzgl.fragment.FragmentMine;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.PageUtils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lz.localgameqwzgl.GameCard.click;
import static com.lz.localgameqwzgl.GameCard.launchIndex;
import static com.lz.localgameqwzgl.GameCard.planWithFreeItemsDone;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host and its home and all-training tabs. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabsTest {

    /**
     * Started in setUp. tearDown stops it and clears lz.server.
     */
    private GameServer mServer;
    private ActivityController<IndexActivity> mController;
    private IndexActivity mIndex;

    @Before
    public void setUp() {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    /**
     * Call this only after seeding the server, since the home tab asks for its data when the host
     * is created.
     */
    private void launch() {
        mController = launchIndex(null);
        mIndex = mController.get();
    }

    /**
     * Returns the one visible fragment, or null if none is visible. It fails at once if a second
     * visible fragment turns up.
     */
    private Fragment shownTab() {
        Fragment shown = null;
        for (Fragment fragment : mIndex.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private String post(String path, String body) throws Exception {
        return GameCard.post(mServer, path, body);
    }

    @Test
    public void tabsSwitchByTheBarAndBySelectPage() {
        launch();
        assertTrue(shownTab() instanceof FragmentIndex);

        // click taps the tab and idles the main looper, so the fragment transaction is committed
        // before the check.
        click(mIndex, R.id.tv_tab_baogao);
        assertTrue(shownTab() instanceof FragmentBaoGao);

        click(mIndex, R.id.tv_tab_mine);
        assertTrue(shownTab() instanceof FragmentMine);
        TextView nickname = mIndex.findViewById(R.id.tv_nickname);
        // No login is saved, so the mine tab shows the not-logged-in nickname.
        assertEquals("未登录", nickname.getText().toString());

        // other pages bring the host forward on a tab
        PageUtils.selectPage(mIndex, IndexActivity.MENU_ALL_XL, "");
        // selectPage starts the host with an intent. Delivering that intent through newIntent
        // mimics an existing host being brought forward, and idling commits the switch to the
        // all-training tab.
        Intent intent = shadowOf(mIndex).getNextStartedActivity();
        mController.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof FragmentAllXl);

        click(mIndex, R.id.tv_tab_index);
        assertTrue(shownTab() instanceof FragmentIndex);
    }

    @Test
    public void homeShowsTodaysPlanTrainingDaysAndChallengeTimes() throws Exception {
        // another player's and this guest's challenge times of today on the stand-in
        JSONObject other = new JSONObject(post("/webservice/base/LoginWeChat.ashx", "openid=o_other&nickname=x"));
        // Posting with the other player's userid and token records 95 s for that player, which the
        // home tab shows as 01:35 in the best-time field.
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=95&userid="
                + other.getString("userid") + "&token=" + other.getString("token"));
        // This post carries no userid or token. Its 125 s is what the home tab later shows as this
        // player's time, 02:05.
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=125");
        // today's two free plans done (the two VIP plans do not count for a free user)
        planWithFreeItemsDone();

        launch();
        final TextView myTime = mIndex.findViewById(R.id.tv_mrtz_my_time);
        // The challenge figures arrive asynchronously. The test waits for my time first and then
        // reads the other fields.
        assertTrue(waitFor(() -> "02:05".equals(myTime.getText().toString())));
        assertEquals("01:35", text(mIndex, R.id.tv_mrtz_qwzj_time));
        // Once today's challenge time is recorded, the challenge button shows the same label as
        // the finished training button below.
        assertEquals("明日再来", text(mIndex, R.id.tv_mrtz_start));
        assertEquals("2", text(mIndex, R.id.tv_today_finish_cnt));
        assertEquals("/2", text(mIndex, R.id.tv_today_total_cnt));
        // The result is the sum of the done items' times: 30 s + 45 s = 75 s, shown as 01:15.
        assertEquals("01:15", text(mIndex, R.id.tv_today_result));
        // Items of today's plan are done, so the training-day count is 1.
        assertEquals("1", text(mIndex, R.id.tv_xl_days));
        assertEquals("明日再来", text(mIndex, R.id.tv_start_xl));
        // Four plan rows are listed, although only the two free items count toward the /2 total.
        assertEquals(4, ((LinearLayout) mIndex.findViewById(R.id.ll_xlzq_container)).getChildCount());
    }

    @Test
    public void allTrainingListsEveryGameAndARowOpensItsIntro() {
        launch();
        click(mIndex, R.id.tv_tab_all_xl);
        LinearLayout list = mIndex.findViewById(R.id.ll_all_xl_container);
        // One row per game, 18 rows in all. Each row must also show a non-empty name.
        assertEquals(18, list.getChildCount());
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("分类思维", firstName.getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            assertFalse("row " + i + " has a name", name.getText().toString().isEmpty());
        }

        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        // Tapping the first child of the third row starts the intro page, with that game's mtype
        // as an extra.
        Intent intent = shadowOf(mIndex).getNextStartedActivity();
        assertEquals(WanFaIntroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("zlbj", intent.getStringExtra("mtype"));
    }

    @Test
    public void parkedVipRunnableRunsOnceAfterAPaidPurchase() {
        launch();
        // Run counter held in an array so the lambda can increment it.
        final int[] runs = {0};
        mIndex.setmRunnableAfterBuyVip(() -> runs[0]++);
        Intent czVip = new Intent(mIndex, CzVipActivity.class);
        mIndex.startActivityForResult(czVip, 1);
        // RESULT_OK alone is not enough: with paysuccess false, the parked runnable must not run.
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", false));
        assertEquals(0, runs[0]);
        mIndex.startActivityForResult(czVip, 1);
        // The first paid result runs the runnable. The second paid result below must not run it
        // again, so the count stays at 1.
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        mIndex.startActivityForResult(czVip, 1);
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        assertEquals(1, runs[0]);
    }

    /** FragmentIndex: an empty answer about today's challenge does not keep the card from loading again. */
    @Test
    public void challengeLoadsAgainAfterAnEmptyAnswer() throws Exception {
        // Counts requests whose path ends in zgl.ashx, the endpoint the challenge card asks.
        AtomicInteger challengeAsks = new AtomicInteger();
        // Port 0 picks a free port. The handler answers every path with 200 and no body (length
        // -1), which is the empty answer under test.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("zgl.ashx")) challengeAsks.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            System.setProperty("lz.server", "http://127.0.0.1:" + empty.getAddress().getPort());
            launch();
            // The test waits until the home tab has asked at least once. The sleep and the idle
            // then let the empty answer reach the main thread before this server stops.
            assertTrue(waitFor(() -> challengeAsks.get() > 0));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally, so the extra server stops even if the wait fails.
            empty.stop(0);
        }
        // The test switches back to the main server and records a 125 s time. Going to the mine
        // tab and back makes the home tab load again, and that load must now show the time despite
        // the earlier empty answer.
        System.setProperty("lz.server", "http://127.0.0.1:" + mServer.getPort());
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=125");
        click(mIndex, R.id.tv_tab_mine);
        click(mIndex, R.id.tv_tab_index);
        assertTrue(waitFor(() -> "02:05".equals(text(mIndex, R.id.tv_mrtz_my_time))));
        assertEquals("明日再来", text(mIndex, R.id.tv_mrtz_start));
    }
}
