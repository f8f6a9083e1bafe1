/*
 * Tests the equation puzzle activity: a 3 by 3 grid of digits with row and column operators,
 * filled from a digit pad that writes into the lowest empty cell. The hint views hold the full
 * solution the level was built from, so the test can fill cells right or wrong on purpose. A full
 * but wrong board shows an error icon, and tapping a filled cell empties it. A right board opens
 * the finish float and stores a record. A separate test generates 200 puzzles and checks each one
 * against its equations; another closes the VIP float opened from the hint.
 */
package com.lz.localgameqwzgl.games;

import android.view.View;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.ZhssActivity;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.ZhssTmBean;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** zhss (纵横算式): fill 1-9 so that the three row and three column equations hold. */
@RunWith(RobolectricTestRunner.class)
public class ZhssGameTest {

    /**
     * Board cells in row-major order: index i sits at row i / 3, column i % 3.
     */
    private static final int[] CELLS = {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5,
            R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9};
    /**
     * Hint views in the same order as CELLS, so SOLUTION[i] shows the solved digit of cell i.
     */
    private static final int[] SOLUTION = {R.id.tv_tishi_num1, R.id.tv_tishi_num2, R.id.tv_tishi_num3, R.id.tv_tishi_num4,
            R.id.tv_tishi_num5, R.id.tv_tishi_num6, R.id.tv_tishi_num7, R.id.tv_tishi_num8, R.id.tv_tishi_num9};
    /**
     * Digit pad buttons: PAD[d - 1] enters digit d.
     */
    private static final int[] PAD = {R.id.tv_fillnum1, R.id.tv_fillnum2, R.id.tv_fillnum3, R.id.tv_fillnum4,
            R.id.tv_fillnum5, R.id.tv_fillnum6, R.id.tv_fillnum7, R.id.tv_fillnum8, R.id.tv_fillnum9};

    private static void tapDigit(ZhssActivity a, String digit) {
        // Maps a digit string to its pad button, e.g. "7" taps PAD[6]. A string that is not a
        // number throws NumberFormatException.
        a.findViewById(PAD[Integer.parseInt(digit) - 1]).performClick();
    }

    @Test
    public void levelIsSolvedAfterAWrongBoardAndRecorded() {
        ZhssActivity a = open(ZhssActivity.class, "zhss", "");
        assertEquals("1", text(a, R.id.tv_level));
        // the solution the level was built from (shown by the hint), and the cells left empty
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (text(a, CELLS[i]).isEmpty()) {
                empty.add(i);
            } else {
                assertEquals(text(a, SOLUTION[i]), text(a, CELLS[i]));
                // a preset digit is used up: its pad button is off
                assertFalse(a.findViewById(PAD[Integer.parseInt(text(a, CELLS[i])) - 1]).isClickable());
            }
        }
        // Level 1 presets three cells and leaves six empty. empty holds their indices in ascending
        // order, so last and beforeLast are the two highest.
        assertEquals(6, empty.size());
        int last = empty.get(5);
        int beforeLast = empty.get(4);
        // the solution with the last two digits swapped: the equations of their lines fail
        for (int i : empty) {
            // The pad fills the lowest empty cell, so tapping in empty order puts each solution
            // digit into its own cell except the last two, which swap. For example, with empty
            // cells 1, 2, 4, 5, 7, 8, cell 7 gets the digit of cell 8 and cell 8 gets the digit of
            // cell 7.
            tapDigit(a, text(a, SOLUTION[i == last ? beforeLast : i == beforeLast ? last : i]));
        }
        // A full but wrong board shows the error icon and opens no finish float.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_error_icon).getVisibility());
        assertNull(shownFloat(a));

        // take both back and fill them right
        a.findViewById(CELLS[last]).performClick();
        // Emptying the cells hides the error icon. beforeLast is then the lowest empty cell, so
        // its digit must be tapped first.
        a.findViewById(CELLS[beforeLast]).performClick();
        assertEquals("", text(a, CELLS[last]));
        assertEquals(View.GONE, a.findViewById(R.id.iv_error_icon).getVisibility());
        tapDigit(a, text(a, SOLUTION[beforeLast]));
        tapDigit(a, text(a, SOLUTION[last]));
        View finish = shownFloat(a);
        assertNotNull(finish);
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("zhss_0");
        assertEquals("1", record.getLevel());
        assertEquals(1, record.getPlaytimes());

        // on to the next level
        finish.findViewById(R.id.tv_continue).performClick();
        assertEquals("2", text(a, R.id.tv_level));
        assertEquals(View.GONE, a.findViewById(R.id.iv_error_icon).getVisibility());
    }

    @Test
    public void everyPuzzleIsFreshAndHoldsItsEquations() {
        ZhssTmBean previous = null;
        // Over 200 calls, each puzzle must be a different object from the one before and must hold
        // its equations.
        for (int n = 0; n < 200; n++) {
            ZhssTmBean tm = ZhssActivity.getRandomZhssTm();
            assertNotSame(previous, tm);
            previous = tm;
            // All nine numbers on the board must differ.
            assertEquals(9, new HashSet<>(tm.getListNums()).size());
            for (int line = 0; line < 3; line++) {
                // Row line starts at index line * 3 and column line at index line. Its other cells
                // are reached through the offsets j and j * 3.
                int row = tm.getListNums().get(line * 3);
                int col = tm.getListNums().get(line);
                for (int j = 1; j < 3; j++) {
                    int r = tm.getListNums().get(line * 3 + j);
                    int c = tm.getListNums().get(line + j * 3);
                    // Operators apply left to right, e.g. 8 - 3 + 1 gives 5 and then 6. Each
                    // running total must stay at zero or above.
                    row += "+".equals(tm.getListRowSymbols().get(line).get(j - 1)) ? r : -r;
                    col += "+".equals(tm.getListColSymbols().get(line).get(j - 1)) ? c : -c;
                    assertTrue(row >= 0 && col >= 0);
                }
                assertEquals(row, (int) tm.getListRowResults().get(line));
                assertEquals(col, (int) tm.getListColResults().get(line));
            }
        }
    }

    @Test
    public void closingTheVipFloatOfTheHintLeavesTheBoardPlayable() {
        // Two cutTili calls on the hint key before the page opens make the hint show its ad icon.
        TiLiUtil.cutTili(RuntimeEnvironment.getApplication(), "ts_zhss");
        TiLiUtil.cutTili(RuntimeEnvironment.getApplication(), "ts_zhss");
        ZhssActivity a = open(ZhssActivity.class, "zhss", "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_tishi_ad_icon).getVisibility());

        a.findViewById(R.id.fl_show_tishi).performClick();
        View vipFloat = shownFloat(a);
        assertNotNull(vipFloat);
        // Closing the float without buying must not show the solution area, and the pad must keep
        // working.
        vipFloat.findViewById(R.id.iv_close).performClick();
        assertNull(shownFloat(a));
        assertEquals(View.GONE, a.findViewById(R.id.fl_tishi_area).getVisibility());

        int firstEmpty = 0;
        // Finds the lowest empty cell, which is the one the pad fills next.
        while (!text(a, CELLS[firstEmpty]).isEmpty()) {
            firstEmpty++;
        }
        tapDigit(a, text(a, SOLUTION[firstEmpty]));
        assertEquals(text(a, SOLUTION[firstEmpty]), text(a, CELLS[firstEmpty]));
    }
}
