/*
 * Robolectric checks of two five-question games, flsw and fxpd, each opened through GameCard.open
 * and played by tapping pictures. The tests find the answers by reading back the question each
 * page saved as JSON under its mtype in SharedPreferencesUtil, parsing it with Gson and tapping
 * the matching views in the page's picture box. After the fifth answer each page stores a round
 * record, clears the saved question and shows its finish float; an fxpd page reopened mid-round
 * resumes from the saved question.
 */
package com.lz.localgameqwzgl.games;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.Flsw.FlswActivity;
import com.lz.localgameqwzgl.activity.Flsw.FlswGameView.FlswTmBean;
import com.lz.localgameqwzgl.activity.Flsw.FlswGameView.TmTypeBean;
import com.lz.localgameqwzgl.activity.Fxpd.FxpdActivity;
import com.lz.localgameqwzgl.activity.Fxpd.FxpdGameView.FxpdTmBean;
import com.lz.localgameqwzgl.activity.Fxpd.FxpdOptionView;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lz.localgameqwzgl.GameCard.children;
import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** flsw (分类思维) and fxpd (方向判断): rounds of five questions played from their cards. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyDirectionGamesTest {

    private final Gson mGson = new Gson();

    /** The question the page saved when it showed it. */
    private FlswTmBean flswQuestion(FlswActivity a) {
        return mGson.fromJson(SharedPreferencesUtil.getInstance(a).getStartLevelTm("flsw"), FlswTmBean.class);
    }

    private FxpdTmBean fxpdQuestion(FxpdActivity a) {
        return mGson.fromJson(SharedPreferencesUtil.getInstance(a).getStartLevelTm("fxpd"), FxpdTmBean.class);
    }

    /** The cell that lies in the asked direction of the named picture. */
    private static int rightCell(FxpdTmBean q) {
        // The board is read as rows of three cells: up is one row back (-3), down one row on (+3),
        // left is -1 and any other direction counts as right (+1). For example, a named picture in
        // cell 4 with direction up gives cell 1.
        int offset = "up".equals(q.getDirection()) ? -3 : "down".equals(q.getDirection()) ? 3
                : "left".equals(q.getDirection()) ? -1 : 1;
        return q.getTmPicIndex() + offset;
    }

    /** Taps the three right pictures of the shown flsw question. */
    private void tapRightPictures(FlswActivity a) {
        List<String> right = flswQuestion(a).getListPics_right();
        // Pictures are matched to the right list by their view tags, so only the right ones are
        // tapped.
        for (View pic : children(a.findViewById(R.id.fl_pic_box))) {
            if (right.contains(pic.getTag())) {
                pic.performClick();
            }
        }
    }

    @Test
    public void flswRoundPlaysToItsRecordAndReplays() {
        FlswActivity a = open(FlswActivity.class, "flsw", "");
        ImageView slot0 = a.findViewById(R.id.iv_option_0);
        for (int level = 1; level <= 5; level++) {
            assertEquals("" + level, text(a, R.id.tv_xh_cur));
            if (level == 1) {
                // a picture of another category: shaken off, no slot filled, still on the board
                List<String> right = flswQuestion(a).getListPics_right();
                for (View pic : children(a.findViewById(R.id.fl_pic_box))) {
                    if (!right.contains(pic.getTag())) {
                        pic.performClick();
                        assertNull(slot0.getDrawable());
                        // A wrong picture stays clickable, so it can still be tapped later.
                        assertTrue(pic.isClickable());
                        break;
                    }
                }
            }
            tapRightPictures(a);
            // After the three right taps the first slot holds a picture and the right mark is
            // visible.
            assertNotNull(slot0.getDrawable());
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());
            // 1.5 s of looper time lets the page move on to the next question before the level
            // counter is checked again.
            idle(1500);
        }
        // the round is over: its time is kept under flsw_<differLevel> and the float offers replay
        View finish = shownFloat(a);
        assertNotNull(finish);
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("flsw_0");
        assertEquals(1, record.getPlaytimes());
        // On the first recorded round the last result is also the best.
        assertEquals(record.getLast_cj(), record.getBest_cj());
        // The saved question is cleared to an empty string once the round ends.
        assertEquals("", SharedPreferencesUtil.getInstance(a).getStartLevelTm("flsw"));

        finish.findViewById(R.id.tv_continue).performClick();
        // Continue restarts at question 1 and closes the float.
        assertEquals("1", text(a, R.id.tv_xh_cur));
        assertNull(shownFloat(a));
    }

    @Test
    public void flswNewRoundDealsSixFreshCategories() {
        FlswActivity a = open(FlswActivity.class, "flsw", "");
        // Clearing the saved question before startRound makes the page deal a fresh question
        // instead of resuming.
        SharedPreferencesUtil.getInstance(a).setStartLevelTm("flsw", "");
        a.startRound();
        Set<String> kinds = new HashSet<>();
        for (TmTypeBean type : flswQuestion(a).getListTmType()) {
            kinds.add(type.getStype());
        }
        assertEquals(6, flswQuestion(a).getListTmType().size());
        // Six categories are dealt, and their stype values are all distinct.
        assertEquals(6, kinds.size());
    }

    @Test
    public void flswAnswerSlotsFadeInAlike() {
        FlswActivity a = open(FlswActivity.class, "flsw", "");
        tapRightPictures(a);
        for (int id : new int[]{R.id.fl_option_bg_0, R.id.fl_option_bg_1, R.id.fl_option_bg_2}) {
            // Each of the three slot backgrounds runs a 500 ms animation.
            assertEquals(500, a.findViewById(id).getAnimation().getDuration());
        }
    }

    @Test
    public void fxpdRoundPlaysToItsRecord() {
        FxpdActivity a = open(FxpdActivity.class, "fxpd", "");
        for (int level = 1; level <= 5; level++) {
            assertEquals("" + level, text(a, R.id.tv_xh_cur));
            FxpdTmBean q = fxpdQuestion(a);
            assertEquals(q.getListPics_tm().get(q.getTmPicIndex()).getName(), text(a, R.id.tv_tm_left));
            List<View> cells = children(a.findViewById(R.id.fl_pic_box));
            FxpdOptionView right = (FxpdOptionView) cells.get(rightCell(q));
            if (level == 1) {
                // The named picture's own cell is never the answer, because the offset is never
                // zero, so it makes a sure wrong tap.
                FxpdOptionView wrong = (FxpdOptionView) cells.get(q.getTmPicIndex());
                wrong.performClick();
                assertEquals(FxpdOptionView.FxpdOptionStatus.Wrong, wrong.getOptionStatus());
                assertEquals(View.VISIBLE, wrong.findViewById(R.id.fl_bg).getVisibility());
                idle(1500);
                // After 1.5 s the wrong mark resets to Normal and the level stays at 1.
                assertEquals(FxpdOptionView.FxpdOptionStatus.Normal, wrong.getOptionStatus());
                assertEquals("1", text(a, R.id.tv_xh_cur));
            }
            right.performClick();
            assertEquals(FxpdOptionView.FxpdOptionStatus.Right, right.getOptionStatus());
            idle(1500);
        }
        assertNotNull(shownFloat(a));
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("fxpd_0");
        assertEquals(1, record.getPlaytimes());
        assertEquals("", SharedPreferencesUtil.getInstance(a).getStartLevelTm("fxpd"));
    }

    @Test
    public void fxpdReopenedPageGoesOnWithTheSavedQuestion() {
        FxpdActivity a = open(FxpdActivity.class, "fxpd", "");
        FxpdTmBean q = fxpdQuestion(a);
        // A right answer followed by an idle moves the page to question 2 and saves that question.
        children(a.findViewById(R.id.fl_pic_box)).get(rightCell(q)).performClick();
        idle(1500);
        String second = SharedPreferencesUtil.getInstance(a).getStartLevelTm("fxpd");
        a.finish();

        FxpdActivity again = open(FxpdActivity.class, "fxpd", "");
        // The reopened page shows question 2 and keeps the same saved JSON, so it resumes instead
        // of dealing a new question.
        assertEquals("2", text(again, R.id.tv_xh_cur));
        assertEquals(second, SharedPreferencesUtil.getInstance(again).getStartLevelTm("fxpd"));
    }
}
