/*
 * Plays the number sudoku through SzSdActivity against the server GameCard.startServer returns,
 * started fresh for each test. It reads the same level JSON that server serves to learn each
 * cell's number and whether the cell is given. A cell is filled by tapping it in ll_board and then
 * tapping a key in ll_num_pad. The activity tests check the success or fail float and the wrong
 * count. The last test drives SzSdGameView alone on a bare Activity, feeding it 6x6 level lists
 * built from that JSON and logging the delegate's callbacks.
 */
package com.lz.localgameqwzgl.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.SzSdActivity;
import com.lz.localgameqwzgl.bean.GridBean;
import com.lz.localgameqwzgl.interfac.GameInterface;
import com.lz.localgameqwzgl.interfac.ISuccess;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.view.SzSdGameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** The number sudoku board, played through SzSdActivity with the stand-in's levels. */
@RunWith(RobolectricTestRunner.class)
public class NumberSudokuGameTest {

    /**
     * Started in setUp; tearDown stops it only after finishing the activity.
     */
    private GameServer mServer;
    private Activity mGame;

    @Before
    public void setUp() {
        mServer = GameCard.startServer();
    }

    @After
    public void tearDown() {
        if (mGame != null) {
            mGame.finish();
        }
        GameCard.stopServer(mServer);
    }

    /** Level 1 of mtype as the stand-in serves it: rows of {num, show}. */
    private static JsonArray grids(String mtype) throws Exception {
        // Parses the whole level file and takes the first level of mtype; grids is an array of
        // rows, and each row is an array of cell objects.
        try (InputStreamReader reader = new InputStreamReader(GameCard.standInLevels(), "UTF-8")) {
            JsonObject all = new JsonParser().parse(reader).getAsJsonObject();
            return all.getAsJsonArray(mtype).get(0).getAsJsonObject().getAsJsonArray("grids");
        }
    }

    private static View cell(View board, int row, int col) {
        // ll_board holds one ViewGroup per row, each holding that row's cells, so row and col
        // index the children directly.
        return ((ViewGroup) ((ViewGroup) board.findViewById(R.id.ll_board)).getChildAt(row)).getChildAt(col);
    }

    /**
     * Taps the cell, then pad key num - 1, so the pad's children must be the keys 1..n in order.
     */
    private static void enter(View board, int row, int col, int num) {
        cell(board, row, col).performClick();
        ((ViewGroup) board.findViewById(R.id.ll_num_pad)).getChildAt(num - 1).performClick();
    }

    private Activity openLevel() throws Exception {
        final Activity game = GameCard.open(SzSdActivity.class, "sz_4g", "1");
        // Waits until the board has four rows, because the level comes from the server.
        assertTrue(GameCard.waitFor(() -> ((ViewGroup) game.findViewById(R.id.ll_board)).getChildCount() == 4));
        return game;
    }

    @Test
    public void levelFromTheStandInIsSolved() throws Exception {
        mGame = openLevel();
        JsonArray rows = grids("sz_4g");
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                JsonObject cell = rows.get(r).getAsJsonArray().get(c).getAsJsonObject();
                // Only cells whose show is not 1 take input; the given cells are skipped.
                if (cell.get("show").getAsInt() != 1) {
                    enter(mGame.findViewById(R.id.fl_board), r, c, cell.get("num").getAsInt());
                }
            }
        }
        GameCard.idle(1100);
        View result = GameCard.shownFloat(mGame);
        assertNotNull(result);
        assertEquals(View.VISIBLE, result.findViewById(R.id.fl_success).getVisibility());
        assertEquals("0", GameCard.text(mGame, R.id.tv_wrong_cnt));
    }

    @Test
    public void wrongNumbersCountUpToTheLimitThatEndsTheLevel() throws Exception {
        mGame = openLevel();
        View board = mGame.findViewById(R.id.fl_board);
        // level 1 row 0 is "2 _ _ 3" with 2 and 3 given: 2 again in that row is wrong
        enter(board, 0, 1, 2);
        assertEquals("1", GameCard.text(mGame, R.id.tv_wrong_cnt));
        // The wrong 2 stays shown in the cell.
        assertEquals("2", GameCard.text(cell(board, 0, 1)));
        // Four more wrong entries in the same cell bring the count to 5, the limit that ends the
        // level.
        for (int i = 0; i < 4; i++) {
            enter(board, 0, 1, 2);
        }
        assertEquals("5", GameCard.text(mGame, R.id.tv_wrong_cnt));
        GameCard.idle(1100);
        View result = GameCard.shownFloat(mGame);
        assertNotNull(result);
        assertEquals(View.VISIBLE, result.findViewById(R.id.fl_fail).getVisibility());
        enter(board, 0, 1, 1); // the ended level takes no more numbers
        // Removing the 2s tolerates the wrong 2 still shown; the 1 must not have been entered.
        assertEquals("", GameCard.text(cell(board, 0, 1)).replace("2", ""));
        assertEquals("5", GameCard.text(mGame, R.id.tv_wrong_cnt));
    }

    /** The stand-in's 6x6 level 1 with every cell given except the open ones (row * 6 + col). */
    private static List<GridBean> level6(int... open) throws Exception {
        // Every cell starts as given (show 1), and then the listed indexes are opened with show 0;
        // an index is row * 6 + col, so 16 is (2,4).
        List<GridBean> list = new ArrayList<>();
        for (JsonElement row : grids("sz_6g")) {
            for (JsonElement c : row.getAsJsonArray()) {
                GridBean bean = new GridBean();
                bean.setNum(c.getAsJsonObject().get("num").getAsInt());
                bean.setShow(1);
                list.add(bean);
            }
        }
        for (int i : open) {
            list.get(i).setShow(0);
        }
        return list;
    }

    /** The checks on the board alone: wrong and right numbers, hints, game over, continue, win. */
    @Test
    public void sudokuChecks() throws Exception {
        mGame = Robolectric.buildActivity(Activity.class).setup().get();
        SzSdGameView view = new SzSdGameView(mGame);
        final List<String> calls = new ArrayList<>();
        view.setMtype("sz_6g");
        view.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            public void gridAnswerRight() {
                calls.add("right");
            }

            public void gridAnswerWrong() {
                calls.add("wrong");
            }

            public void gridsAllRight() {
                calls.add("all");
            }
        });
        view.setListGridBean(level6(5, 6, 16)); // open: (0,5)=5, (1,0)=2, (2,4)=1
        // An array so the lambda can count the calls to the hint callback.
        final int[] hints = {0};
        ISuccess hint = () -> hints[0]++;

        enter(view, 0, 5, 4); // 4 is given in row 0
        assertEquals("4", GameCard.text(cell(view, 0, 5)));
        view.tishi(hint); // fills the chosen (wrong) cell
        assertEquals("5", GameCard.text(cell(view, 0, 5)));
        // (1,0) holds 2, so 3 is wrong and stays in the cell until continueGame.
        enter(view, 1, 0, 3);
        view.setGameOver(true);
        enter(view, 2, 4, 1);
        // With the game over, neither entry nor hint changes the board: (2,4) stays empty and the
        // hint callback is not called again.
        view.tishi(hint);
        assertEquals(1, hints[0]);
        assertEquals("", GameCard.text(cell(view, 2, 4)));

        view.setGameOver(false);
        view.continueGame(); // clears the wrong 3
        assertEquals("", GameCard.text(cell(view, 1, 0)));
        enter(view, 1, 0, 2);
        enter(view, 2, 4, 1);
        // The hint filling (0,5) and the entries made while the game was over log nothing; the
        // last open cell brings right and then all.
        assertEquals("[wrong, wrong, right, right, all]", calls.toString());
        view.tishi(hint); // nothing left to hint
        assertEquals(1, hints[0]);

        // Boxes of 6 are 2 rows x 3 columns: the level's own number is refused when its box
        // already shows it at (1,2), but not when it shows at (2,1), outside that box.
        calls.clear();
        List<GridBean> list = level6(0); // (0,0) = 4
        // Index 8 is (1,2), inside the same 2x3 box as (0,0) (rows 0-1, columns 0-2); index 13
        // below is (2,1), in the box starting at row 2.
        list.get(8).setNum(4);
        view.setListGridBean(list);
        enter(view, 0, 0, 4);
        list = level6(0);
        list.get(13).setNum(4);
        view.setListGridBean(list);
        enter(view, 0, 0, 4);
        // Only the second entry, whose duplicate sits outside the box, is right, and it completes
        // the board.
        assertEquals("[wrong, right, all]", calls.toString());
    }
}
