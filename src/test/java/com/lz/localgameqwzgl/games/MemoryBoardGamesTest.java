/*
 * Plays three games through their own activities, all opened with the same intent extras: a maze
 * in MglxActivity, a run of item-count questions in SljyActivity and a picture-turning puzzle in
 * TxbhActivity. Touches are synthesized at cell centres of a square board that is centred
 * horizontally in its view. The maze path is found by a breadth-first search over
 * MglxView.canPass. The turning puzzle's right option is derived from TxbhView.rotateCell and the
 * tags on the shown pictures. Results are checked on the fl_float overlay and in the records
 * MtypeTjManager keeps under keys such as mglx_0.
 */
package com.lz.localgameqwzgl.games;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.MglxActivity;
import com.lz.localgameqwzgl.activity.SljyActivity;
import com.lz.localgameqwzgl.activity.TxbhActivity;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.view.MglxView;
import com.lz.localgameqwzgl.view.TxbhView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** mglx, sljy and txbh played through their own pages, as a card opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoardGamesTest {

    private static <T extends android.app.Activity> T open(Class<T> cls) {
        Intent intent = new Intent().putExtra("mtype", "x").putExtra("nandu", "简单").putExtra("differLevel", "0");
        // setup() takes the activity from creation through to visible before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    private static void touch(View view, int action, int cell, int size) {
        // The cell side is the shorter view side divided by size, and the board is centred only
        // horizontally, so y starts at 0. Example: a 1000x800 view with size 8 gives cs 100 and
        // left 100, so cell 9 (row 1, col 1) is touched at (250, 150).
        float cs = Math.min(view.getWidth(), view.getHeight()) / (float) size;
        float left = (view.getWidth() - cs * size) / 2;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                left + (cell % size + 0.5f) * cs, (cell / size + 0.5f) * cs, 0);
        view.dispatchTouchEvent(event);
    }

    /** The way out of the maze, found through its openings. */
    private static List<Integer> solve(MglxView maze) {
        int size = maze.getSize();
        // from[c] is the cell the search reached c from, or -1 while c is unvisited; the start
        // records itself (from[0] = 0) so it is never queued again.
        int[] from = new int[size * size];
        java.util.Arrays.fill(from, -1);
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(0);
        from[0] = 0;
        while (!queue.isEmpty()) {
            int cell = queue.poll();
            // Up, down, left and right; a left or right step at a row edge lands on an index in
            // the next row, and the search relies on canPass refusing that.
            for (int next : new int[]{cell - size, cell + size, cell - 1, cell + 1}) {
                if (next >= 0 && next < size * size && from[next] < 0 && maze.canPass(cell, next)) {
                    from[next] = cell;
                    queue.add(next);
                }
            }
        }
        List<Integer> path = new ArrayList<>();
        // Walks back from the exit (the last cell) to the start, so the path leaves out cell 0 and
        // includes the exit; this assumes the exit is reachable, since an unvisited cell holds -1
        // and the lookup would then throw.
        for (int cell = size * size - 1; cell != 0; cell = from[cell]) path.add(cell);
        Collections.reverse(path);
        return path;
    }

    @Test
    public void mazeIsWalkedToItsExitAndAWallStopsThePath() {
        MglxActivity activity = open(MglxActivity.class);
        MglxView maze = activity.findViewById(R.id.view_mglx);
        int size = maze.getSize();
        List<Integer> path = solve(maze);

        touch(maze, MotionEvent.ACTION_DOWN, 0, size);
        // Through a wall: the cell below or to the right of the start that is closed is refused,
        // and the stroke can't go on from there.
        int walled = maze.canPass(0, 1) ? size : 1;
        assertFalse(maze.canPass(0, walled));
        touch(maze, MotionEvent.ACTION_MOVE, walled, size);
        // The path is walked from cell 0, so reaching the exit shows that the refused move left
        // the stroke at the start.
        for (int cell : path) touch(maze, MotionEvent.ACTION_MOVE, cell, size);
        idle(3500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_float).getVisibility());
        assertEquals(1, MtypeTjManager.getInstance(activity).getMtypeTjData("mglx_0").getPlaytimes());

        // A fresh maze: a stroke that jumps over the walls never reaches the exit.
        maze.startAgain();
        touch(maze, MotionEvent.ACTION_DOWN, 0, size);
        touch(maze, MotionEvent.ACTION_MOVE, size * size - 1, size);
        idle(3500);
        assertEquals(1, MtypeTjManager.getInstance(activity).getMtypeTjData("mglx_0").getPlaytimes());
    }

    private static TextView answer(ViewGroup answers, boolean right, int count) {
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView option = (TextView) answers.getChildAt(i);
            // Returns the first option whose number equals count when right is true, or differs
            // from count when it is false; every option must hold integer text.
            if ((Integer.parseInt(option.getText().toString()) == count) == right) return option;
        }
        throw new AssertionError("no such answer");
    }

    private static int shownCount(GridLayout grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Counts the cells that hold a drawable, so a hidden cell counts as 0.
            if (((android.widget.ImageView) grid.getChildAt(i)).getDrawable() != null) count++;
        }
        return count;
    }

    @Test
    public void quantityRunClimbsWithRightAnswersAndEndsAtTheFirstWrongOne() {
        SljyActivity activity = open(SljyActivity.class);
        activity.findViewById(R.id.tv_start).performClick();
        GridLayout grid = activity.findViewById(R.id.gl_items);
        ViewGroup answers = activity.findViewById(R.id.ll_answers);
        TextView levelTitle = activity.findViewById(R.id.tv_level_title);
        // Level n shows n + 2 items (3, then 4); after 2.1 s the grid is empty and the answer is
        // picked from the options.
        for (int level = 1; level <= 2; level++) {
            assertEquals("" + level, levelTitle.getText().toString());
            int count = shownCount(grid);
            assertEquals(level + 2, count);
            idle(2100);
            assertEquals(0, shownCount(grid));
            answer(answers, true, count).performClick();
            idle(900);
        }
        // Level 3 shows 5 items; a wrong answer there ends the run, and 3 is recorded as both the
        // last and the best score.
        int count = shownCount(grid);
        idle(2100);
        answer(answers, false, count).performClick();

        MtypeTjBean record = MtypeTjManager.getInstance(activity).getMtypeTjData("sljy_0");
        assertEquals(3, record.getLast_cj());
        assertEquals(3, record.getBest_cj());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_float).getVisibility());
    }

    /** The option that belongs in the asked cell: the picture turned onto it. */
    private static View rightOption(TxbhView view) {
        GridLayout before = view.findViewById(R.id.gl_before);
        GridLayout after = view.findViewById(R.id.gl_after);
        String rotation = ((TextView) view.findViewById(R.id.tv_rotation)).getText().toString();
        // Type 0 when the text contains 顺时针, 1 for 逆时针 and 2 otherwise, the same codes rotateCell
        // takes.
        int type = rotation.contains("顺时针") ? 0 : rotation.contains("逆时针") ? 1 : 2;
        int asked = -1;
        // The asked cell is the one in the after grid shown as a TextView; if several are, the
        // last one wins.
        for (int i = 0; i < 9; i++) if (after.getChildAt(i) instanceof TextView) asked = i;
        int res = 0;
        for (int cell = 0; cell < 9; cell++) {
            // The before cell that rotateCell sends onto the asked cell holds the right picture,
            // read as its Integer tag and matched against the option tags.
            if (TxbhView.rotateCell(cell, type) == asked) res = (Integer) before.getChildAt(cell).getTag();
        }
        ViewGroup options = view.findViewById(R.id.ll_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if ((Integer) options.getChildAt(i).getTag() == res) return options.getChildAt(i);
        }
        throw new AssertionError("right picture not offered");
    }

    @Test
    public void transformRoundOfFiveLevelsKeepsItsOwnTotalTime() {
        // A total left from an earlier round must not count in this one.
        MtypeTjManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setMtypeRoundSpendTime("txbh", 3600000);
        TxbhActivity activity = open(TxbhActivity.class);
        TxbhView view = activity.findViewById(R.id.view_txbh);
        TextView level = activity.findViewById(R.id.tv_level);
        for (int i = 1; i <= 5; i++) {
            assertEquals("" + i, level.getText().toString());
            View right = rightOption(view);
            ViewGroup options = view.findViewById(R.id.ll_options);
            for (int k = 0; k < options.getChildCount(); k++) {
                // Taps one wrong option first; the level number must not change after it.
                if (options.getChildAt(k) != right) {
                    options.getChildAt(k).performClick();
                    break;
                }
            }
            assertEquals("" + i, level.getText().toString());
            right.performClick();
            idle(1400);
        }
        assertTrue(activity.findViewById(R.id.fl_float).getVisibility() == View.VISIBLE);
        MtypeTjBean record = MtypeTjManager.getInstance(activity).getMtypeTjData("txbh_0");
        assertEquals(1, record.getPlaytimes());
        assertTrue(record.getLast_cj() < 3600000);
    }

    @Test
    public void turningMapsEachCellOfTheBoard() {
        // On the 3x3 board, type 0 sends 0 to 2 and 1 to 5 (a quarter turn one way), type 1 sends
        // 0 to 6 (the other way) and type 2 sends 0 to 8 (a half turn); the centre, 4, stays in
        // place.
        assertEquals(2, TxbhView.rotateCell(0, 0));
        assertEquals(6, TxbhView.rotateCell(0, 1));
        assertEquals(8, TxbhView.rotateCell(0, 2));
        assertEquals(4, TxbhView.rotateCell(4, 0));
        assertEquals(5, TxbhView.rotateCell(1, 0));
    }
}
