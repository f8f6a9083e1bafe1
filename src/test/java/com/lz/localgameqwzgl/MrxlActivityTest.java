/*
 * Tests MrxlActivity, which runs the daily plan's items one after another. The tests cover the
 * Schulte item saving its own time into the stored plan, progress-difficulty items starting their
 * clock at zero, and falling back to level 1 when the server returns an empty level. Pages are
 * opened as the plan list opens them, with the whole plan and the tapped item as extras. Most
 * tests play the first flsw item through DailyPlanChallengeTest.playFlswRound and then move on to
 * the item under test. One test runs its own HTTP server and points lz.server at it, and tearDown
 * stops that server and clears the property.
 */
package com.lz.localgameqwzgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.localgameqwzgl.activity.MrxlActivity;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.lz.localgameqwzgl.DailyPlanChallengeTest.playFlswRound;
import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MrxlActivity: the rules the daily plan's items rest on. */
@RunWith(RobolectricTestRunner.class)
public class MrxlActivityTest {

    /**
     * Created only by the empty-level test, so tearDown checks it for null.
     */
    private HttpServer mLevelServer;

    @After
    public void tearDown() {
        if (mLevelServer != null) mLevelServer.stop(0);
        System.clearProperty("lz.server");
    }

    /**
     * Builds a plan item with difflevel "0" and the given level.
     */
    private static PlanListItemBean item(String mtype, int lv) {
        PlanListItemBean bean = new PlanListItemBean();
        bean.setMtype(mtype);
        bean.setDifflevel("0");
        bean.setLv(lv);
        return bean;
    }

    /** The page as the plan list opens it: the whole plan plus the tapped item. */
    private static MrxlActivity open(PlanListItemBean... plan) {
        // The whole plan goes in as an ArrayList under all_plan. The tapped item is the first
        // argument.
        List<PlanListItemBean> all = new ArrayList<>();
        for (PlanListItemBean bean : plan) all.add(bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MrxlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("all_plan", (ArrayList<PlanListItemBean>) all);
        intent.putExtras(bundle);
        intent.putExtra("current_plan", plan[0]);
        MrxlActivity a = Robolectric.buildActivity(MrxlActivity.class, intent).setup().get();
        // idle(0) runs tasks already due on the main looper without moving its clock.
        idle(0);
        return a;
    }

    /** flsw played with the clock running, then on to the plan's next item. */
    private static void playFlswThenNext(MrxlActivity a) {
        playFlswRound(a);
        // After the flsw round, the finish float's next button moves the page on to the plan's
        // next item.
        shownFloat(a).findViewById(R.id.tv_next).performClick();
    }

    @Test
    public void schulteItemSavesItsOwnTime() throws Exception {
        // The jdset item is second, so its result is checked at index 1 of the saved plan.
        MrxlActivity a = open(item("flsw", 0), item("jdset", 0));
        playFlswThenNext(a);
        assertEquals("经典舒尔特", text(a, R.id.tv_title));
        assertEquals("3x3", text(a, R.id.tv_nandu));

        a.findViewById(R.id.tv_start).performClick();
        Thread.sleep(1100); // the board times the round by the wall clock
        ViewGroup board = a.findViewById(R.id.fl_qipan);
        // Taps the cells in order 1 to 9, finding each by its text. The 3x3 board has nine cells.
        for (int n = 1; n <= 9; n++) {
            for (int i = 0; i < board.getChildCount(); i++) {
                if (("" + n).equals(text(board.getChildAt(i)))) {
                    board.getChildAt(i).performClick();
                    break;
                }
            }
        }
        View done = shownFloat(a);
        // the round took a little over a second of wall clock (the flsw item before it took longer)
        String shown = text(done.findViewById(R.id.tv_time));
        assertTrue(shown, "00:01".equals(shown) || "00:02".equals(shown));
        // The saved plan is read back from preferences in the JSON form MrxlActivity writes.
        List<PlanListItemBean> saved = new Gson().fromJson(SharedPreferencesUtil.getInstance(a).getLocalMrxlPlanData(),
                new TypeToken<List<PlanListItemBean>>() {
                }.getType());
        assertTrue(saved.get(1).isFinish());
        // Saved milliseconds divided by 1000 must give the shown seconds. For example, 1400 ms
        // gives 1, which reads "00:01".
        assertEquals(shown, "00:0" + saved.get(1).getCj_time_mil() / 1000);
    }

    @Test
    public void progressNanDuItemsShowTheirClockFromZero() {
        // Each type gets its own page, which is finished at the end of its loop pass.
        for (String mtype : new String[]{"txbh", "jyds", "sljy"}) {
            MrxlActivity a = open(item("flsw", 0), item(mtype, 0));
            playFlswThenNext(a);
            assertEquals(View.VISIBLE, a.findViewById(R.id.fl_progress_nandu_time_info).getVisibility());
            // The clock must read 00:00 even though the flsw item before it already used time.
            assertEquals(mtype, "00:00", text(a, R.id.tv_progress_nandu_time_time));
            a.finish();
        }
    }

    @Test
    public void emptyLevelRetriesLevelOneOnASingleBoard() throws Exception {
        // a level server whose levels past 1 are empty
        mLevelServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mLevelServer.createContext("/", exchange -> {
            String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Level 1 is recognised by a level=1 field bounded by & or by the ends of the form, so
            // level=17 does not match. Every other level gets an empty grids array.
            String grids = form.matches("(.*&)?level=1(&.*)?")
                    ? "[[{\"num\":1,\"show\":1},{\"num\":2,\"show\":0},{\"num\":3,\"show\":1},{\"num\":4,\"show\":1}],"
                    + "[{\"num\":3,\"show\":1},{\"num\":4,\"show\":1},{\"num\":1,\"show\":1},{\"num\":2,\"show\":1}],"
                    + "[{\"num\":2,\"show\":1},{\"num\":1,\"show\":1},{\"num\":4,\"show\":1},{\"num\":3,\"show\":1}],"
                    + "[{\"num\":4,\"show\":1},{\"num\":3,\"show\":1},{\"num\":2,\"show\":1},{\"num\":1,\"show\":1}]]"
                    : "[]";
            // Same envelope for every answer: status 0 and gtype 4gong. The level-1 grid is 4x4
            // with one hidden cell (show 0).
            byte[] body = ("{\"status\":0,\"levelData\":{\"gtype\":\"4gong\",\"grids\":" + grids + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mLevelServer.start();
        // Every request from the page goes to this server.
        System.setProperty("lz.server", "http://127.0.0.1:" + mLevelServer.getAddress().getPort());

        for (String mtype : new String[]{"sz_4g", "tx_4g"}) {
            // Level 7 is empty on this server, so the page has to fall back to level 1.
            PlanListItemBean bean = item(mtype, 7);
            MrxlActivity a = open(bean);
            ViewGroup area = a.findViewById(R.id.fl_content_area);
            // the level-1 board the page falls back to has its cells
            assertTrue(mtype, waitFor(() -> {
                View last = area.getChildAt(area.getChildCount() - 1);
                return ("sz_4g".equals(mtype)
                        ? ((ViewGroup) last.findViewById(R.id.ll_board)).getChildCount() > 0
                        : ((PicGridView) last.findViewById(R.id.pgv_pic_0)).getIconRes() != 0);
            }));
            // The retry must leave a single board in the content area, not one per attempt.
            assertEquals(mtype, 1, area.getChildCount());
            a.finish();
        }
    }

    /**
     * Reads the stream to its end in 4 KB chunks. The loop stops when read returns -1 or 0.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
