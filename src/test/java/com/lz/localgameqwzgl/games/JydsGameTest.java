/*
 * Plays the jyds memory game in JydsActivity. Each level shows a grid of pictures, then one cell
 * turns into the jyds_wenhao image, and the player must pick the matching picture from four answer
 * images. The round test stores each cell's drawable ConstantState before the answers open and
 * compares those states to find the asked picture and the right answer. After five levels it
 * checks the play record kept under jyds_0. The second test loads levels straight into JydsView to
 * check that the pictures offered as wrong answers vary between loads.
 */
package com.lz.localgameqwzgl.games;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.JydsActivity;
import com.lz.localgameqwzgl.bean.JydsTmBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.view.JydsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.children;
import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.shows;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** jyds (记忆大师): remember the grid, then name the picture under the question mark. */
@RunWith(RobolectricTestRunner.class)
public class JydsGameTest {

    /**
     * The four answer image views, in the order the matching loop scans them.
     */
    private static final int[] ANSWERS = {R.id.iv_answer1, R.id.iv_answer2, R.id.iv_answer3, R.id.iv_answer4};

    private static ImageView gridImage(View cell) {
        return cell.findViewById(R.id.iv_grid);
    }

    @Test
    public void roundOfFiveLevelsKeepsItsTime() {
        JydsActivity a = open(JydsActivity.class, "jyds", "");
        for (int level = 1; level <= 5; level++) {
            assertEquals("" + level, text(a, R.id.tv_level));
            List<View> cells = children(a.findViewById(R.id.fl_grids_container));
            // The states are captured before the answers open, because afterwards the asked cell
            // shows only jyds_wenhao; the == match below relies on the same picture yielding the
            // same ConstantState.
            List<Drawable.ConstantState> shown = new ArrayList<>();
            for (View cell : cells) {
                shown.add(gridImage(cell).getDrawable().getConstantState());
            }
            // Level 2 waits out the countdown instead of tapping start, so both ways of opening
            // the answer area are covered.
            if (level == 2) {
                for (int s = 0; s < 20; s++) {
                    idle(1000); // the 20 s countdown opens the answers by itself
                }
            } else {
                a.findViewById(R.id.view_click_start_level).performClick();
            }
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_answer_area).getVisibility());
            Drawable.ConstantState asked = null;
            for (int i = 0; i < cells.size(); i++) {
                if (shows(gridImage(cells.get(i)), R.mipmap.jyds_wenhao)) {
                    asked = shown.get(i);
                }
            }
            assertNotNull(asked);
            ImageView right = null;
            ImageView wrong = null;
            for (int id : ANSWERS) {
                ImageView answer = a.findViewById(id);
                // Only the answer sharing the asked state is right; wrong ends up holding the last
                // non-matching answer scanned.
                if (answer.getDrawable().getConstantState() == asked) {
                    right = answer;
                } else {
                    wrong = answer;
                }
            }
            // Only level 1 tries a wrong pick first; the right icon staying hidden shows that a
            // wrong pick does not pass the level.
            if (level == 1) {
                wrong.performClick();
                assertEquals(View.GONE, a.findViewById(R.id.iv_right_icon).getVisibility());
            }
            right.performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right_icon).getVisibility());
            // Gives the page 1.3 s after the right answer before the next iteration reads the
            // level number.
            idle(1300);
        }
        View finish = shownFloat(a);
        assertNotNull(finish);
        // After one full round the record shows one play, and its last score equals its best
        // score.
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("jyds_0");
        assertEquals(1, record.getPlaytimes());
        assertEquals(record.getLast_cj(), record.getBest_cj());

        // Continue on the finish float starts a new round back at level 1.
        finish.findViewById(R.id.tv_continue).performClick();
        assertEquals("1", text(a, R.id.tv_level));
    }

    @Test
    public void wrongPicturesOfferedAreDrawnAtRandom() {
        JydsActivity a = open(JydsActivity.class, "jyds", "");
        JydsView view = a.findViewById(R.id.view_jyds);
        // Nine cells holding pictures 0..3 twice each and picture 4 once, as the very last cell.
        List<Integer> grid = Arrays.asList(0, 1, 2, 3, 4, 0, 1, 2, 3);
        boolean offeredLast = false;
        for (int i = 0; i < 30; i++) {
            JydsTmBean bean = new JydsTmBean();
            bean.setMode(3);
            bean.setTmType(0);
            bean.setAnswerIndex(0);
            bean.setLevel(1);
            bean.setListPicIndex(new ArrayList<>(grid));
            view.loadLevel(bean);
            // loadLevel must leave the bean's picture list in its given order.
            assertEquals(grid, bean.getListPicIndex());
            for (int id : ANSWERS) {
                // Over 30 loads, a single load that offers this picture among the four answers is
                // enough to set the flag.
                offeredLast |= shows(a.findViewById(id), JydsTmBean.ALLPIC_ARR[0][4]);
            }
        }
        // picture 4 comes last in grid order; it must be offered now and then
        assertTrue(offeredLast);
    }
}
