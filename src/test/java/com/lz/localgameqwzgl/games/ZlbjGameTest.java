/*
 * Tests the weight comparison activity, where each question shows up to four answer frames and one
 * of them has the right picture. The right answer is read from the private mIntRightRes field of
 * ZlbjView by reflection and matched against the picture in each visible frame. A round has ten
 * questions. After each tap a mark shows, and the next question comes once the main looper has
 * idled. The end float and the stored record count right and wrong answers. The chosen difficulty
 * is stored and changes how many frames and balance views show.
 */
package com.lz.localgameqwzgl.games;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.ZlbjActivity;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.view.ZlbjView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.lz.localgameqwzgl.GameCard.idle;
import static com.lz.localgameqwzgl.GameCard.open;
import static com.lz.localgameqwzgl.GameCard.shownFloat;
import static com.lz.localgameqwzgl.GameCard.shows;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** zlbj (重量比较): rounds of ten balance questions, counted right and wrong. */
@RunWith(RobolectricTestRunner.class)
public class ZlbjGameTest {

    /**
     * Frames take the taps, pictures show the candidates and marks show the right or wrong icon.
     * The three arrays share one index order.
     */
    private static final int[] FRAMES = {R.id.fl_answer1, R.id.fl_answer2, R.id.fl_answer3, R.id.fl_answer4};
    private static final int[] PICTURES = {R.id.iv_answer1, R.id.iv_answer2, R.id.iv_answer3, R.id.iv_answer4};
    private static final int[] MARKS = {R.id.iv_answer_status1, R.id.iv_answer_status2, R.id.iv_answer_status3, R.id.iv_answer_status4};

    /** Index of the answer frame showing the heaviest thing (the view's own right answer). */
    private static int rightIndex(ZlbjActivity a) throws Exception {
        // Reflection ties the helper to the field name mIntRightRes; if the name changes, this
        // line throws NoSuchFieldException.
        Field field = ZlbjView.class.getDeclaredField("mIntRightRes");
        field.setAccessible(true);
        int right = field.getInt(a.findViewById(R.id.view_zlbj));
        for (int i = 0; i < PICTURES.length; i++) {
            // Hidden frames are skipped, because easy questions show fewer than four.
            if (a.findViewById(FRAMES[i]).getVisibility() == View.VISIBLE && shows(a.findViewById(PICTURES[i]), right)) {
                return i;
            }
        }
        throw new AssertionError("right answer not offered");
    }

    @Test
    public void roundCountsRightAndWrongAnswersIntoTheRecord() throws Exception {
        ZlbjActivity a = open(ZlbjActivity.class, "zlbj", "");
        assertEquals("简单", text(a, R.id.tv_mode));
        for (int q = 1; q <= 10; q++) {
            assertEquals("" + q, text(a, R.id.tv_current_progress));
            int right = rightIndex(a);
            // Only the first question is answered wrong, which gives 9 right and 1 wrong at the
            // end.
            if (q == 1) {
                // With frames 0 and 1 in use, (right + 1) % 2 picks the other one, e.g. right 1
                // gives 0.
                int wrong = (right + 1) % 2; // simple questions offer two things
                a.findViewById(FRAMES[wrong]).performClick();
                ImageView mark = a.findViewById(MARKS[wrong]);
                assertEquals(View.VISIBLE, mark.getVisibility());
                assertTrue(shows(mark, R.mipmap.bjzl_wrong));
                idle(100); // then the right one is shown
                assertTrue(shows(a.findViewById(MARKS[right]), R.mipmap.bjzl_right));
            } else {
                a.findViewById(FRAMES[right]).performClick();
                assertTrue(shows(a.findViewById(MARKS[right]), R.mipmap.bjzl_right));
            }
            // Each answer is followed by a pause; one second of idling brings the next question
            // and moves the progress counter on.
            idle(1000);
        }
        View end = shownFloat(a);
        assertNotNull(end);
        assertEquals("9", text(end.findViewById(R.id.tv_right_cnt)));
        assertEquals("1", text(end.findViewById(R.id.tv_error_cnt)));
        MtypeTjBean record = MtypeTjManager.getInstance(a).getMtypeTjData("zlbj_0");
        assertEquals(9, record.getRight_cnt());
        assertEquals(1, record.getWrong_cnt());
        // One finished round counts as one play.
        assertEquals(1, record.getPlaytimes());

        end.findViewById(R.id.tv_again).performClick();
        // Playing again starts the progress at question 1.
        assertEquals("1", text(a, R.id.tv_current_progress));
    }

    @Test
    public void chosenDifficultyIsSavedAndAsksHarderQuestions() {
        ZlbjActivity a = open(ZlbjActivity.class, "zlbj", "");
        // Easy mode has one child in the balance container, and medium has three, as checked
        // below.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_tp_container)).getChildCount());
        a.findViewById(R.id.fl_select_mode).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_select_mode_page).getVisibility());
        a.findViewById(R.id.tv_mode2).performClick();

        assertEquals(View.GONE, a.findViewById(R.id.ll_select_mode_page).getVisibility());
        assertEquals("中等", text(a, R.id.tv_mode));
        // Medium is stored as mode 2.
        assertEquals(2, SharedPreferencesUtil.getInstance(a).getZlbjMode());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_tp_container)).getChildCount());
        assertEquals(4, visibleAnswers(a));
    }

    /**
     * Counts frames that are VISIBLE; INVISIBLE and GONE frames both count as hidden.
     */
    private static int visibleAnswers(ZlbjActivity a) {
        int n = 0;
        for (int id : FRAMES) {
            n += a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }
}
