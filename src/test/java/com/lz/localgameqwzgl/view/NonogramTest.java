/*
 * Tests the nonogram: SzGameActivity opened with card extras against a GameServer started for each
 * test, and the board rules of SzView in a bare activity. Input is sent as MotionEvents at cell
 * centres taken from cellRect, or at the start button's rectangle. A cell's state is read back by
 * drawing the view into a bitmap, using native graphics mode, and classifying the centre pixel.
 * Hints, plays and VIP go through TiLiUtil and SharedPreferencesUtil, which these tests set
 * directly.
 */
package com.lz.localgameqwzgl.view;

import static com.lz.localgameqwzgl.GameCard.standInLevels;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.SzGameActivity;
import com.lz.localgameqwzgl.interfac.IOnPassLevel;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/** The nonogram (数织) from its card, and the rules of its board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NonogramTest {

    /**
     * Cell states as shown() classifies them; they are only compared, never stored on the board.
     */
    private static final int EMPTY = 0, FILL = 1, MARK = 2;

    /** A 5 x 5 board (a heart). */
    private static final List<List<Integer>> HEART = Arrays.asList(
            Arrays.asList(0, 1, 0, 1, 0), Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(1, 1, 1, 1, 1),
            Arrays.asList(0, 1, 1, 1, 0), Arrays.asList(0, 0, 1, 0, 0));

    private GameServer mServer;
    /**
     * Whichever activity the test built; it is finished in tearDown.
     */
    private Activity mPage;

    @Before
    public void setUp() {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        // Stays null when a test builds no activity.
        if (mPage != null) {
            mPage.finish();
        }
        stopServer(mServer);
    }

    /** The stand-in's board of one side, read from its data file. */
    private static List<List<Integer>> served(int side) throws Exception {
        // The levels JSON has a "shuzhi" object keyed by side as text, for example "5". Each entry
        // is a list of boards, and each board is a list of rows of 0/1. The first board is
        // returned.
        JsonObject levels = new Gson().fromJson(new InputStreamReader(standInLevels(), "UTF-8"), JsonObject.class);
        List<List<List<Integer>>> boards = new Gson().fromJson(levels.getAsJsonObject("shuzhi").get("" + side),
                new com.google.gson.reflect.TypeToken<List<List<List<Integer>>>>() {}.getType());
        return boards.get(0);
    }

    /**
     * Returns the first SzView child, or null while the game view has not added it yet; waitFor
     * polls on this.
     */
    private static SzView board(GameSzView game) {
        for (int i = 0; i < game.getChildCount(); i++) {
            if (game.getChildAt(i) instanceof SzView) {
                return (SzView) game.getChildAt(i);
            }
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Uses metaState 0. The event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View v, float x, float y) {
        // A tap is a down and an up at the same point, with no move in between.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static void tapCell(SzView v, int row, int col) {
        RectF cell = v.cellRect(row, col);
        tap(v, cell.centerX(), cell.centerY());
    }

    private static void tapStart(SzView v) {
        tap(v, v.mRectStartBtn.centerX(), v.mRectStartBtn.centerY());
    }

    /** Paints every answer cell (by taps in fill mode), skipping the rows given. */
    private static void paintAnswer(SzView v, List<List<Integer>> answer, int... skipRows) {
        for (int r = 0; r < answer.size(); r++) {
            // binarySearch needs skipRows in ascending order.
            if (Arrays.binarySearch(skipRows, r) >= 0) continue;
            for (int c = 0; c < answer.get(r).size(); c++) {
                // Only answer cells are tapped, so the board must already be in fill mode.
                if (answer.get(r).get(c) == 1) tapCell(v, r, c);
            }
        }
    }

    /** What a cell shows: blue = painted, grey cross = marked, white = empty. */
    private static int shown(SzView v, int row, int col) {
        // The whole view is redrawn on every call. Classification: blue > 200 with red < 100 is
        // FILL; red and green > 240 is EMPTY; anything else is MARK. For example, white
        // (255,255,255) fails the first test because red ≥ 100, then passes the second and counts
        // as EMPTY.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        RectF cell = v.cellRect(row, col);
        int pixel = bitmap.getPixel((int) cell.centerX(), (int) cell.centerY());
        if (Color.blue(pixel) > 200 && Color.red(pixel) < 100) return FILL;
        if (Color.red(pixel) > 240 && Color.green(pixel) > 240) return EMPTY;
        return MARK;
    }

    /** As MtypeManager.openMtypePage opens the 5 x 5 card. */
    private SzGameActivity open() {
        // Card extras: mtype "shuzhi", nandu "5x5", differLevel "0", level "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SzGameActivity.class)
                .putExtra("mtype", "shuzhi").putExtra("nandu", "5x5")
                .putExtra("differLevel", "0").putExtra("level", "1");
        SzGameActivity page = Robolectric.buildActivity(SzGameActivity.class, intent).setup().get();
        mPage = page;
        return page;
    }

    /** A board in a bare page, already started, reporting passes into passes[0]. */
    private SzView startedBoard(int[] passes) {
        // Idling the main looper lets the posted layout work run before the board is looked up.
        // The start tap that follows leaves the board started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mPage = activity;
        GameSzView game = new GameSzView(activity);
        activity.setContentView(game);
        game.setiOnPassLevel(new IOnPassLevel() {
            @Override
            public void onPassLevel(long seconds) {
                passes[0]++;
            }

            @Override
            public void onCzVip(Runnable runAfterVip) {
            }
        });
        game.setSzData(5, 5, HEART);
        shadowOf(Looper.getMainLooper()).idle();
        SzView v = board(game);
        tapStart(v);
        return v;
    }

    @Test
    public void nonogramPlaysFromTheCard() throws Exception {
        List<List<Integer>> answer = served(5);
        SzGameActivity a = open();
        GameSzView game = a.findViewById(R.id.view_game);
        // cellRect needs a laid-out board, so the test waits for a non-zero height.
        assertTrue(waitFor(() -> board(game) != null && board(game).getHeight() > 0));
        SzView v = board(game);
        assertEquals("5 x 5", text(a, R.id.tv_select_mode_text));
        View bottom = game.getChildAt(2); // time bar, board, buttons
        assertEquals(View.GONE, bottom.getVisibility());

        tapStart(v);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // the hint (two free per day): row 1 comes from its clue
        game.findViewById(R.id.fl_tishi_click).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_tishi_notice).getVisibility());
        RectF rowOne = v.cellRect(1, 0);
        // Two pixels left of row 1's first cell is in the clue area. With the hint armed, tapping
        // there fills the row from its clue; cell (1,3) turns FILL and the notice hides.
        tap(v, rowOne.left - 2, rowOne.centerY());
        assertEquals(FILL, shown(v, 1, 3));
        assertEquals(View.GONE, game.findViewById(R.id.tv_tishi_notice).getVisibility());

        // a wrong cell keeps the level open; taking it back solves it
        tapCell(v, 0, 0);
        // Row 1 is skipped because the hint has already filled it. The extra cell (0,0) stays
        // painted, so the result overlay stays hidden.
        paintAnswer(v, answer, 1);
        View floatHost = a.findViewById(R.id.fl_float);
        assertEquals(View.GONE, floatHost.getVisibility());
        tapCell(v, 0, 0);
        assertEquals(View.VISIBLE, floatHost.getVisibility());
        assertEquals("5x5", text(a, R.id.tv_nandu));
        // One solved board counts as one play of "shuzhi_0".
        assertEquals(1, MtypeTjManager.getInstance(a).getMtypeTjData("shuzhi_0").getPlaytimes());

        // 再来1局: the next board loads, started, and is solved again
        a.findViewById(R.id.tv_continue).performClick();
        // Touch comes back only once the next board is loaded and started.
        assertTrue(waitFor(() -> v.canTouchEnable()));
        assertEquals(EMPTY, shown(v, 1, 0));
        paintAnswer(v, answer);
        assertEquals(View.VISIBLE, floatHost.getVisibility());

        // no hint left: the hint asks for VIP
        a.findViewById(R.id.tv_continue).performClick();
        assertTrue(waitFor(() -> v.canTouchEnable()));
        // Using up the second daily hint leaves none, so the hint click opens the ll_czvip view
        // instead.
        TiLiUtil.cutTili(a, "ts_shuzhi");
        game.findViewById(R.id.ll_tianse).performClick();
        game.findViewById(R.id.fl_tishi_click).performClick();
        assertNotNull(a.findViewById(R.id.ll_czvip));
        assertEquals(View.GONE, game.findViewById(R.id.tv_tishi_notice).getVisibility());
    }

    @Test
    public void startPageWithoutPlaysLeftOffersVip() throws Exception {
        // Every default play is used up, so tapping start has to ask for VIP.
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_shuzhi"); i++) {
            TiLiUtil.cutTili(RuntimeEnvironment.getApplication(), "tl_shuzhi");
        }
        SzGameActivity a = open();
        GameSzView game = a.findViewById(R.id.view_game);
        assertTrue(waitFor(() -> board(game) != null && board(game).getHeight() > 0));
        SzView v = board(game);

        tapStart(v);
        // Start opens CzVipActivity for a result and leaves the board not started.
        Intent czVip = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CzVipActivity.class.getName(), czVip.getComponent().getClassName());
        assertFalse(v.ismBooleanHasClickStartBtn());

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(a);
        sp.setIsWxLogin(true);
        sp.setIsVip(true);
        // Once the user is marked logged in and VIP, an OK result with paysuccess lets the next
        // start tap begin the game.
        shadowOf(a).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        tapStart(v);
        assertTrue(v.ismBooleanHasClickStartBtn());
        assertEquals(View.VISIBLE, game.getChildAt(2).getVisibility());
    }

    @Test
    public void boardSizePopChangesTheBoardAndAlwaysReportsItsClosing() throws Exception {
        SzGameActivity a = open();
        GameSzView game = a.findViewById(R.id.view_game);
        assertTrue(waitFor(() -> board(game) != null && board(game).getHeight() > 0));

        a.findViewById(R.id.fl_select_mode).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup items = (ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(0);
        // The pop lists 11 board sizes; item 1 is 6 x 6.
        assertEquals(11, items.getChildCount());
        items.getChildAt(1).performClick(); // 6 x 6
        assertFalse(pop.isShowing());
        assertEquals("6 x 6", text(a, R.id.tv_select_mode_text));
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance(a).getSzGirdsMode() == 6));
        SzView v = board(game);
        // The new 6 x 6 board starts unstarted and needs its own start tap.
        assertFalse(v.ismBooleanHasClickStartBtn());
        tapStart(v);
        paintAnswer(v, served(6));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_float).getVisibility());

        // the -1 after the choice has unlocked the selector: it opens again
        a.findViewById(R.id.fl_float).setVisibility(View.GONE);
        ((ViewGroup) a.findViewById(R.id.fl_float)).removeAllViews();
        // One second of idle lets the delayed unlock run before the selector is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        a.findViewById(R.id.fl_select_mode).performClick();
        assertTrue(pop.isShowing());
        pop.dismiss();
    }

    @Test
    public void onlyTheAnswerCellsSolveTheBoardAndMarksDoNotCount() {
        // A one-element array, so the anonymous listener can count passes.
        int[] passes = {0};
        SzView v = startedBoard(passes);
        GameSzView game = (GameSzView) v.getParent();

        // marks on empty cells do not matter; a painted extra cell does
        game.findViewById(R.id.ll_biaokong).performClick();
        // Both cells are 0 in HEART, so these marks lie off the answer.
        tapCell(v, 0, 0);
        tapCell(v, 4, 4);
        game.findViewById(R.id.ll_tianse).performClick();
        // HEART's row 4 is 0,0,1,0,0; it is left for the taps below.
        paintAnswer(v, HEART, 4);
        tapCell(v, 4, 0); // fill mode on an empty cell of the last row: wrong
        assertEquals(0, passes[0]);
        // A second fill tap on (4,0) clears it again.
        tapCell(v, 4, 0);
        assertEquals(0, passes[0]);
        // (4,2) completes the answer and the board passes, with the two marks still on it.
        tapCell(v, 4, 2);
        assertEquals(1, passes[0]);

        // a solved board takes no more input
        assertFalse(v.canTouchEnable());
        tapCell(v, 4, 2);
        // The tap is ignored, so the cell stays filled.
        assertEquals(FILL, shown(v, 4, 2));
    }

    @Test
    public void marksStrokesUndoResetAndAutoMarks() {
        int[] passes = {0};
        SzView v = startedBoard(passes);
        GameSzView game = (GameSzView) v.getParent();

        // mark mode puts a cross, a second tap takes it away
        game.findViewById(R.id.ll_biaokong).performClick();
        tapCell(v, 0, 0);
        assertEquals(MARK, shown(v, 0, 0));
        tapCell(v, 0, 0);
        assertEquals(EMPTY, shown(v, 0, 0));

        // a stroke along row 2 paints it in one step; undo takes the whole step back
        game.findViewById(R.id.ll_tianse).performClick();
        // A down at (2,0), one move to (2,4) and an up make a single stroke. (2,2) is checked to
        // show that the cells in between were painted too.
        RectF from = v.cellRect(2, 0);
        RectF to = v.cellRect(2, 4);
        touch(v, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(v, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(v, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        assertEquals(FILL, shown(v, 2, 2));
        assertEquals(FILL, shown(v, 2, 4));
        // Undo takes back the whole stroke, not just its last cell.
        game.findViewById(R.id.ll_chexiao).performClick();
        assertEquals(EMPTY, shown(v, 2, 4));

        // auto marks: with the switch on, a finished line gets its blank cells crossed
        tapCell(v, 4, 0);
        assertEquals(EMPTY, shown(v, 4, 1)); // switch off: row 4 ("1") done, nothing crossed
        // (4,0) is cleared before the switch is turned on, so only (4,2) completes row 4 below.
        tapCell(v, 4, 0);
        SharedPreferencesUtil.getInstance(v.getContext()).setAutoBiaoKong(true);
        // Filling (4,2) completes row 4's clue "1", so its blank cells (4,0) and (4,4) get
        // crossed.
        tapCell(v, 4, 2);
        assertEquals(MARK, shown(v, 4, 0));
        assertEquals(MARK, shown(v, 4, 4));
        // One undo removes both the fill and the automatic crosses.
        game.findViewById(R.id.ll_chexiao).performClick();
        assertEquals(EMPTY, shown(v, 4, 0));
        assertEquals(EMPTY, shown(v, 4, 2));

        // reset empties the board
        tapCell(v, 1, 1);
        game.findViewById(R.id.ll_chongzhi).performClick();
        assertEquals(EMPTY, shown(v, 1, 1));
        // A reset never counts as a pass.
        assertEquals(0, passes[0]);
    }
}
