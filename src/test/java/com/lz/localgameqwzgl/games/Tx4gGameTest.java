/*
 * Plays level 1 of the picture sudoku activity against a local game server that is started before
 * each test and stopped after it. Helpers walk the board's view tree to find the PicGridView cells
 * and the PicOptionView buttons. The game keeps one cell Selected, and tapping an option fills
 * that cell. Each cell already carries its right picture, so the test solves by picking
 * grid.getIconRes(). It forces a mistake by picking a picture that is preset (Disabled) in the
 * same row or column. A win moves the stored level on, and after five wrong picks the fail view
 * shows.
 */
package com.lz.localgameqwzgl.games;

import android.view.View;
import android.view.ViewGroup;

import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView;
import com.lz.localgameqwzgl.activity.Tx4g.PicGridView.PicGridViewStatus;
import com.lz.localgameqwzgl.activity.Tx4g.PicOptionView;
import com.lz.localgameqwzgl.activity.Tx4g.Tx4gActivity;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.view.ViewUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** tx_4g (图形四宫数独): levels of the server stand-in played from the card. */
@RunWith(RobolectricTestRunner.class)
public class Tx4gGameTest {

    /**
     * The server the activity loads levels from; a new one is started for every test in setUp.
     */
    private GameServer mServer;

    @Before
    public void setUp() {
        mServer = GameCard.startServer();
    }

    @After
    public void tearDown() {
        GameCard.stopServer(mServer);
    }

    /**
     * Collects every PicGridView under the board in tree order. The restart check relies on that
     * order, taking element 0 as the first cell.
     */
    private static List<PicGridView> grids(Tx4gActivity a) {
        List<PicGridView> list = new ArrayList<>();
        for (View v : ViewUtil.getAllChildren((ViewGroup) a.findViewById(R.id.fl_board), PicGridView.class)) {
            list.add((PicGridView) v);
        }
        return list;
    }

    /**
     * Returns null once no cell is Selected, which is how the solving loop knows the board is
     * full.
     */
    private static PicGridView selected(Tx4gActivity a) {
        for (PicGridView grid : grids(a)) {
            if (grid.getGridStatus() == PicGridViewStatus.Selected) {
                return grid;
            }
        }
        return null;
    }

    /** Taps the option showing picture icon. */
    private static void pick(Tx4gActivity a, int icon) {
        // Matches options by drawable resource id, so icon must be one an option actually shows,
        // or the AssertionError below fires.
        for (View v : ViewUtil.getAllChildren((ViewGroup) a.findViewById(R.id.fl_board), PicOptionView.class)) {
            if (((PicOptionView) v).getIconRes() == icon) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no option");
    }

    /** A picture already given in the row or column of grid: picking it there is wrong. */
    private static int givenBeside(Tx4gActivity a, PicGridView grid) {
        for (PicGridView other : grids(a)) {
            // Cells are numbered row by row on a 4 by 4 board: index / 4 is the row and index % 4
            // the column, e.g. index 6 is row 1, column 2. A Disabled cell holds a preset picture,
            // which may not repeat in its row or column.
            if (other.getGridStatus() == PicGridViewStatus.Disabled
                    && (other.getGridIndex() / 4 == grid.getGridIndex() / 4 || other.getGridIndex() % 4 == grid.getGridIndex() % 4)) {
                return other.getIconRes();
            }
        }
        // Throws if the row and column of grid hold no preset picture, so the wrong-pick tests
        // depend on the layout of level 1.
        throw new AssertionError("no given picture");
    }

    private Tx4gActivity openLevel1() throws Exception {
        Tx4gActivity a = open(Tx4gActivity.class, "tx_4g", "1");
        // The level arrives from the server asynchronously, so the test waits until the level
        // label reads 1 and some cell is selected.
        assertTrue(waitFor(() -> "1".equals(text(a, R.id.tv_level)) && selected(a) != null));
        return a;
    }

    @Test
    public void levelPassesWithAWrongPickOnTheWayAndGoesOn() throws Exception {
        Tx4gActivity a = openLevel1();
        PicGridView first = selected(a);
        pick(a, givenBeside(a, first));
        // A wrong pick marks the cell Wrong and raises the wrong counter to 1.
        assertEquals(PicGridViewStatus.Wrong, first.getGridStatus());
        assertEquals("1", text(a, R.id.tv_wrong_cnt));

        // Tapping the Wrong cell selects it again so that it can be refilled.
        first.performClick();
        pick(a, first.getIconRes()); // every cell holds its own right picture, hidden until filled
        assertEquals(PicGridViewStatus.Filled, first.getGridStatus());
        // After each right pick another empty cell becomes Selected; the loop ends when selected
        // returns null.
        for (PicGridView grid = selected(a); grid != null; grid = selected(a)) {
            pick(a, grid.getIconRes());
        }
        // The result float appears after a delay, so the main looper first runs one second of
        // virtual time.
        idle(1000);
        View finish = shownFloat(a);
        assertNotNull(finish);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.fl_success).getVisibility());
        assertEquals("1", text(finish.findViewById(R.id.tv_wrong_cnt_success_page)));
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("tx_4g_0");
        assertEquals("1", record.getLevel());
        // The current-level key joins the card key and the difficulty without an underscore,
        // unlike the record key, and it moves from 1 to 2.
        assertEquals(2, SharedPreferencesUtil.getInstance(a).getUserCurrentLevel("tx_4g0"));

        finish.findViewById(R.id.btn_next).performClick();
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.tv_level))));
        assertEquals("0", text(a, R.id.tv_wrong_cnt));
    }

    @Test
    public void fiveWrongPicksFailTheLevelAndRestartPlaysItAgain() throws Exception {
        Tx4gActivity a = openLevel1();
        // Reads the selection on every pass, because the next bad pick lands wherever the
        // selection is now; five wrong picks in all.
        for (int i = 0; i < 5; i++) {
            PicGridView grid = selected(a);
            pick(a, givenBeside(a, grid));
        }
        idle(1000);
        View finish = shownFloat(a);
        assertNotNull(finish);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.fl_fail).getVisibility());
        assertEquals("5", text(finish.findViewById(R.id.tv_wrong_cnt)));

        finish.findViewById(R.id.btn_restart).performClick();
        // Restart clears the counter and every Wrong mark, and the selection goes back to the
        // first cell in tree order.
        assertEquals("0", text(a, R.id.tv_wrong_cnt));
        for (PicGridView grid : grids(a)) {
            assertTrue(grid.getGridStatus() != PicGridViewStatus.Wrong);
        }
        assertEquals(grids(a).get(0), selected(a));
    }
}
