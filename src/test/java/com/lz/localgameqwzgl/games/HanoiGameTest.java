/*
 * Drives the Tower of Hanoi game with Robolectric in two ways: through the full HntActivity opened
 * as a card, and through a bare HntView hosted by a plain Activity. The activity tests tap pegs
 * through move, which clicks the source peg and then the target peg. They read the step counters,
 * the result float and toasts through GameCard. mGame holds whichever activity a test opened so
 * that tearDown can finish it. The view test logs the listener's callbacks in a list to check move
 * reports, put-backs, the win and the board refusing moves after the win.
 */
package com.lz.localgameqwzgl.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.HntActivity;
import com.lz.localgameqwzgl.bean.HntLevelBean;
import com.lz.localgameqwzgl.interfac.IAnswerHntStatus;
import com.lz.localgameqwzgl.view.HntView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Tower of Hanoi board, played through HntActivity from its card. */
@RunWith(RobolectricTestRunner.class)
public class HanoiGameTest {

    /**
     * Set by each test and finished in tearDown so no activity outlives its test; stays null if a
     * test fails before opening one.
     */
    private Activity mGame;

    @After
    public void tearDown() {
        if (mGame != null) {
            mGame.finish();
        }
    }

    /** Taps peg from, then peg to (pegs 1..3). */
    private static void move(Activity a, int from, int to) {
        // Peg numbers are 1-based, so move(a, 1, 3) clicks ids[0] and then ids[2]; a peg number
        // outside 1..3 throws ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.view_ta1, R.id.view_ta2, R.id.view_ta3};
        a.findViewById(ids[from - 1]).performClick();
        a.findViewById(ids[to - 1]).performClick();
    }

    @Test
    public void threeDiscsSolvedInSevenMovesShowResultWithStepsAndTime() {
        mGame = GameCard.open(HntActivity.class, "hnt", "");
        GameCard.idle(100);
        move(mGame, 1, 3);
        move(mGame, 1, 2);
        move(mGame, 3, 2);
        // This is the only long pause in the game, and it accounts for the 00:03 shown at the end:
        // 100 + 3000 + 200 ms of idling add up to 3.3 s, which is under a fourth second.
        GameCard.idle(3000);
        move(mGame, 1, 3);
        move(mGame, 2, 1);
        move(mGame, 2, 3);
        // After six of the seven moves the puzzle is unsolved, so no result float may be showing
        // yet.
        assertNull(GameCard.shownFloat(mGame));
        move(mGame, 1, 3);
        GameCard.idle(200);

        View result = GameCard.shownFloat(mGame);
        assertNotNull(result);
        assertEquals("7", GameCard.text(result.findViewById(R.id.tv_step)));
        assertEquals("00:03", GameCard.text(result.findViewById(R.id.tv_time)));
        // The best-step field on the page itself, not the one on the float, takes this round's 7.
        assertEquals("7", GameCard.text(mGame, R.id.tv_step_best));
    }

    @Test
    public void moveOntoSmallerDiscIsRefusedAndResetStartsOver() {
        mGame = GameCard.open(HntActivity.class, "hnt", "");
        move(mGame, 1, 2);
        move(mGame, 1, 2); // disc 2 onto disc 1
        // Only the first move counts; the refused move leaves the step count at 1 and raises the
        // toast checked next.
        assertEquals("1", GameCard.text(mGame, R.id.tv_step));
        assertEquals("大盘不能放在小盘上", ShadowToast.getTextOfLatestToast());
        move(mGame, 1, 3); // the refused disc went back: disc 2 can go elsewhere
        assertEquals("2", GameCard.text(mGame, R.id.tv_step));

        // tv_chongzhi resets the board, and the step counter goes back to 0.
        mGame.findViewById(R.id.tv_chongzhi).performClick();
        assertEquals("0", GameCard.text(mGame, R.id.tv_step));
        move(mGame, 2, 3); // peg 2 is empty again: nothing to lift
        move(mGame, 1, 2);
        assertEquals("1", GameCard.text(mGame, R.id.tv_step));
    }

    @Test
    public void unfinishedGameResumes() {
        mGame = GameCard.open(HntActivity.class, "hnt", "");
        move(mGame, 1, 3);
        move(mGame, 1, 2); // pegs: [3] [2] [1]
        mGame.finish();

        // Opening the same card again restores the two-move position and the step count of the
        // activity that was finished.
        mGame = GameCard.open(HntActivity.class, "hnt", "");
        assertEquals("2", GameCard.text(mGame, R.id.tv_step));
        move(mGame, 1, 2); // disc 3 onto disc 2: refused
        assertEquals("2", GameCard.text(mGame, R.id.tv_step));
        move(mGame, 3, 2); // disc 1 onto disc 2
        assertEquals("3", GameCard.text(mGame, R.id.tv_step));
    }

    /** Rules on the board alone: moves to an empty peg, putting a disc back, the win, the end. */
    @Test
    public void winCheckNeedsAllDiscsOnTheLastPeg() {
        // The bare Activity only supplies a Context, so HntView is built and driven directly, with
        // no HntActivity logic around it.
        mGame = Robolectric.buildActivity(Activity.class).setup().get();
        HntView view = new HntView(mGame);
        final List<String> calls = new ArrayList<>();
        view.setiAnswerHntStatus(new IAnswerHntStatus() {
            public void onGetHntHeight(int height) {
            }

            public void onAnswerSuccess() {
                calls.add("success");
            }

            // Each step is logged as the three peg lists; the logs below show each list with its
            // top disc first, e.g. disc 2 placed on disc 3 gives [2, 3].
            public void onStepAdd(List<Integer> ta1, List<Integer> ta2, List<Integer> ta3) {
                calls.add(ta1 + " " + ta2 + " " + ta3);
            }

            public void onChongZhi() {
            }
        });
        HntLevelBean bean = new HntLevelBean();
        // One disc per peg (disc 1 on peg 1, disc 2 on peg 2, disc 3 on peg 3), each list wrapped
        // in an ArrayList so that it is mutable.
        bean.setListTa1Data(new ArrayList<>(Arrays.asList(1)));
        bean.setListTa2Data(new ArrayList<>(Arrays.asList(2)));
        bean.setListTa3Data(new ArrayList<>(Arrays.asList(3)));
        view.setLevel(bean);
        View ta1 = view.findViewById(R.id.view_ta1);
        View ta2 = view.findViewById(R.id.view_ta2);
        View ta3 = view.findViewById(R.id.view_ta3);

        // Tapping the same peg twice lifts its disc and puts it back, which reports no step.
        ta1.performClick();
        ta1.performClick(); // put back: no move
        assertTrue(calls.isEmpty());
        ta2.performClick();
        ta3.performClick();
        assertEquals(Arrays.asList("[1] [] [2, 3]"), calls);
        ta1.performClick();
        ta2.performClick(); // all discs but one on the last peg: not won
        ta2.performClick();
        ta3.performClick();
        // The success callback follows the final step report, and only once all three discs sit on
        // peg 3.
        assertEquals(Arrays.asList("[1] [] [2, 3]", "[] [1] [2, 3]", "[] [] [1, 2, 3]", "success"), calls);
        ta3.performClick();
        ta1.performClick(); // solved: the board takes no more moves
        assertEquals(4, calls.size());
        assertEquals(Arrays.asList(1), bean.getListTa1Data()); // the bean itself is left as given
    }
}
