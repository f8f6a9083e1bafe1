/*
 * Checks a game's intro page, WanFaIntroActivity, opened with an mtype extra. For a game without
 * levels it checks the name, tags and best time; for a level game it checks the level grid and how
 * starting responds to stamina and VIP locks. Level progress is posted to a local game server,
 * stamina is spent through TiLiUtil, and lock points are set on LockUtil before the page opens.
 * open builds and idles the activity, firstLevelPage waits for the level total and returns the
 * first page's cells, and clickLevel taps one cell by its 0-based position.
 */
package com.lz.localgameqwzgl.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.KtzglExciseActivity;
import com.lz.localgameqwzgl.activity.Setfg_jd_jdan_dl_dx_mw_Activity;
import com.lz.localgameqwzgl.activity.WanFaIntroActivity;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A game's intro page (card, record, levels, and the way into the game). */
@RunWith(RobolectricTestRunner.class)
public class WanFaIntroActivityTest {

    /**
     * Started and stopped around each test.
     */
    private GameServer mServer;
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mServer = startServer();
    }

    @After
    public void tearDown() {
        // Lock points are static state on LockUtil, so they are cleared here. With null, every
        // scene reads as unlocked in later tests.
        LockUtil.setLockPoints(null);
        stopServer(mServer);
    }

    private void post(String body) throws Exception {
        // No userid or token is sent, so every post is recorded for this device's guest.
        GameCard.post(mServer, "/miniapp/zgl/zgl.ashx", body);
    }

    private WanFaIntroActivity open(String mtype) {
        Intent intent = new Intent(mContext, WanFaIntroActivity.class).putExtra("mtype", mtype);
        WanFaIntroActivity activity = Robolectric.buildActivity(WanFaIntroActivity.class, intent).setup().get();
        // Runs work the activity posted to the main thread during setup, so the returned page is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the level list of the stand-in (5 levels of each game) and returns page 1's cells. */
    private static FrameLayout firstLevelPage(WanFaIntroActivity activity) throws Exception {
        TextView total = activity.findViewById(R.id.tv_total_level);
        // The level total comes from the server; once it reads /5, the level grid can be built.
        waitFor(() -> "/5".equals(total.getText().toString()));
        assertEquals("/5", total.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = activity.findViewById(R.id.recyclerview);
        // Page 0 of the paged RecyclerView holds the first cells, and ll_level_container is the
        // FrameLayout that positions them.
        return pages.getChildAt(0).findViewById(R.id.ll_level_container);
    }

    /**
     * index is 0-based, so index 2 is level 3. The click goes to the cell's fl_level child, not to
     * the cell itself.
     */
    private static void clickLevel(FrameLayout page, int index) {
        ((ViewGroup) page.getChildAt(index)).findViewById(R.id.fl_level).performClick();
    }

    @Test
    public void introShowsTheGameAndStartsItAtTheChosenLevelThroughItsGates() throws Exception {
        // a game without levels: its card and best time, and the button starts it
        MtypeTjBean record = new MtypeTjBean();
        // 83,500 ms is 83.5 s, and the intro shows whole seconds: 01:23.
        record.setBest_cj(83_500);
        MtypeTjManager.getInstance(mContext).setMtypeTjData("flsw_0", record);
        WanFaIntroActivity flsw = open("flsw");
        assertEquals("分类思维", text(flsw, R.id.tv_name));
        // The card for 分类思维 carries two tags.
        assertEquals(2, ((LinearLayout) flsw.findViewById(R.id.ll_tag_container)).getChildCount());
        assertEquals("01:23", text(flsw, R.id.tv_best_cj));
        // A game without levels hides the whole level section.
        assertEquals(View.GONE, flsw.findViewById(R.id.ll_level_content).getVisibility());

        // a level game: this guest has passed levels 1 and 2 on the stand-in
        post("action=updateUserLevel&mtype=kt&level=1&timesec=40");
        post("action=updateUserLevel&mtype=kt&level=2&timesec=50");
        WanFaIntroActivity kt = open("ktzgl");
        FrameLayout page = firstLevelPage(kt);
        // With levels 1 and 2 passed, the current level is the next one, 3.
        assertEquals("3", text(kt, R.id.tv_current_level));
        // Cell 3 is level 4, beyond the current level, so its lock icon shows.
        assertEquals(View.VISIBLE, page.getChildAt(3).findViewById(R.id.iv_lock).getVisibility());

        // stamina used up: the frontier level shows the no-stamina float, a passed level still opens
        while (TiLiUtil.hasTili(mContext, "tl_kt")) {
            // Spends plays until none are left, however many the scene starts with.
            TiLiUtil.cutTili(mContext, "tl_kt");
        }
        // Cell 2 is the current level 3. Without stamina nothing starts, and the float shows
        // instead.
        clickLevel(page, 2);
        assertNull(shadowOf(kt).getNextStartedActivity());
        assertEquals(View.VISIBLE, kt.findViewById(R.id.fl_float).getVisibility());
        // The float is hidden again so the next check sees only what the second click does.
        kt.findViewById(R.id.fl_float).setVisibility(View.GONE);
        clickLevel(page, 1);
        Intent game = shadowOf(kt).getNextStartedActivity();
        assertEquals(KtzglExciseActivity.class.getName(), game.getComponent().getClassName());
        // Cell 1 is level 2, which is already passed, so it starts even with no stamina. The level
        // travels as the string "2" and differLevel as "0".
        assertEquals("2", game.getStringExtra("level"));
        assertEquals("0", game.getStringExtra("differLevel"));

        // a VIP-locked game goes through the purchase and then starts
        LockPointBean lock = new LockPointBean();
        lock.setScene("lxset");
        // Lock type "2" is the VIP lock type, which turns the bottom button into the membership
        // button.
        lock.setLocktype("2");
        LockUtil.setLockPoints(Collections.singletonList(lock));
        WanFaIntroActivity lxset = open("lxset");
        assertEquals("开通会员", text(lxset, R.id.tv_btn));
        lxset.findViewById(R.id.ll_bottom_btn).performClick();
        Intent czVip = shadowOf(lxset).getNextStartedActivity();
        assertEquals(CzVipActivity.class.getName(), czVip.getComponent().getClassName());
        // A successful payment result returned from CzVipActivity makes the page start the game
        // without another click.
        shadowOf(lxset).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        game = shadowOf(lxset).getNextStartedActivity();
        assertEquals(Setfg_jd_jdan_dl_dx_mw_Activity.class.getName(), game.getComponent().getClassName());
        assertEquals("lxset", game.getStringExtra("mtype"));
    }

    @Test
    public void aLevelPageHoldsTwoRowsOfCells() throws Exception {
        FrameLayout page = firstLevelPage(open("ktzgl"));
        // Cells are placed by margins inside the FrameLayout, so each distinct top margin marks
        // one row.
        Set<Integer> rows = new HashSet<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            rows.add(((FrameLayout.LayoutParams) page.getChildAt(i).getLayoutParams()).topMargin);
        }
        assertEquals(2, rows.size());
    }
}
