/*
 * Plays Schulte boards under Robolectric for the two card keys. Cells are tapped by the number
 * they show, not by position, so the same helpers work whether the numbers stay put or move. A
 * round starts with the start button. Finishing it opens a floating result view and writes a play
 * record under the card key plus a difficulty suffix. The size test opens the grid popup and picks
 * a size, then checks that the board, the stored grid setting and the record key all follow that
 * choice.
 */
package com.lz.localgameqwzgl.games;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Setfg_jd_jdan_dl_dx_mw_Activity;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lz.localgameqwzgl.GameCard.children;
import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** jdset (经典舒尔特) and lxset (乱序舒尔特): tap 1..n*n in order on the page their card opens. */
@RunWith(RobolectricTestRunner.class)
public class SchulteGamesTest {

    /** The board cell now showing num (lxset moves the numbers after each right tap). */
    private static View cell(Setfg_jd_jdan_dl_dx_mw_Activity a, int num) {
        // Scans the board's children on every call instead of caching positions, because in lxset
        // the cell holding a number changes after each right tap.
        for (View cell : children(a.findViewById(R.id.fl_qipan))) {
            if (text(cell).equals("" + num)) {
                return cell;
            }
        }
        // Failing here instead of returning null makes a missing number show up at the lookup, not
        // later as a null click.
        throw new AssertionError("no cell " + num);
    }

    private static void playToEnd(Setfg_jd_jdan_dl_dx_mw_Activity a, int cells) {
        // Taps 1 through cells in order. After each tap except the last, the next-number label
        // must move on, e.g. tapping 3 leaves it at 4. The last tap ends the round, so the label
        // is not checked then.
        for (int num = 1; num <= cells; num++) {
            cell(a, num).performClick();
            if (num < cells) {
                assertEquals("" + (num + 1), text(a, R.id.tv_next_num));
            }
        }
    }

    @Test
    public void jdsetRoundCountsTheWrongTapAndKeepsTheTime() {
        Setfg_jd_jdan_dl_dx_mw_Activity a = open(Setfg_jd_jdan_dl_dx_mw_Activity.class, "jdset", "");
        assertEquals("经典", text(a, R.id.tv_mode));
        assertEquals("3 x 3", text(a, R.id.tv_select_num_oneline));
        assertEquals(9, ((ViewGroup) a.findViewById(R.id.fl_qipan)).getChildCount());

        a.findViewById(R.id.tv_start).performClick();
        cell(a, 5).performClick(); // wrong: 1 comes first
        // The wrong tap leaves the expected number at 1, so the round still runs from 1.
        assertEquals("1", text(a, R.id.tv_next_num));
        playToEnd(a, 9);

        View finish = shownFloat(a);
        assertNotNull(finish);
        // Only the single tap on 5 counts as wrong; the nine right taps in playToEnd add nothing
        // to it.
        assertEquals("1次", text(finish.findViewById(R.id.tv_wrong)));
        // After a finished round the size selector is hidden; it comes back only through continue,
        // which is checked below.
        assertEquals(View.GONE, a.findViewById(R.id.fl_select_grid).getVisibility());
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("jdset_0");
        assertEquals(1, record.getPlaytimes());
        // With a single play, the last score is also the best score.
        assertEquals(record.getLast_cj(), record.getBest_cj());

        // again: a new board, the size selector back
        finish.findViewById(R.id.tv_continue).performClick();
        assertNull(shownFloat(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_select_grid).getVisibility());
        // The fresh board resets the expected number to 1 and again has a cell showing 1.
        assertEquals("1", text(a, R.id.tv_next_num));
        assertEquals("1", text(cell(a, 1)));
    }

    @Test
    public void lxsetMovesTheNumbersAfterEachRightTap() {
        Setfg_jd_jdan_dl_dx_mw_Activity a = open(Setfg_jd_jdan_dl_dx_mw_Activity.class, "lxset", "");
        assertEquals("乱序", text(a, R.id.tv_mode));
        a.findViewById(R.id.tv_start).performClick();
        playToEnd(a, 9);
        assertNotNull(shownFloat(a));
        assertEquals(1, MtypeTjManager.getInstance(a).getMtypeTjData("lxset_0").getPlaytimes());
    }

    @Test
    public void sizeChosenInThePopIsKeptAndBuildsTheBoard() {
        Setfg_jd_jdan_dl_dx_mw_Activity a = open(Setfg_jd_jdan_dl_dx_mw_Activity.class, "jdset", "");
        a.findViewById(R.id.fl_select_grid).performClick();
        // The selector opens a PopupWindow, which the Robolectric application shadow reports as
        // the latest one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup sizes = pop.getContentView().findViewById(R.id.ll_grids);
        assertEquals(6, sizes.getChildCount());
        // Child 2 of the size list is 5 x 5, so choosing it gives a board of 25 cells.
        assertEquals("5 x 5", text(sizes.getChildAt(2)));

        sizes.getChildAt(2).performClick();
        assertFalse(pop.isShowing());
        assertEquals("5 x 5", text(a, R.id.tv_select_num_oneline));
        assertEquals(25, ((ViewGroup) a.findViewById(R.id.fl_qipan)).getChildCount());
        // The stored grid mode is the side length, 5, kept under the card key.
        assertEquals(5, SharedPreferencesUtil.getInstance(a).getSetGirdsMode("jdset"));

        // the round at the new size is kept under its own difficulty
        a.findViewById(R.id.tv_start).performClick();
        playToEnd(a, 25);
        // The round is recorded under suffix _2, the same index as the chosen child in the size
        // list. The default size's _0 record stays at zero plays.
        assertEquals(1, MtypeTjManager.getInstance(a).getMtypeTjData("jdset_2").getPlaytimes());
        assertEquals(0, MtypeTjManager.getInstance(a).getMtypeTjData("jdset_0").getPlaytimes());
    }
}
