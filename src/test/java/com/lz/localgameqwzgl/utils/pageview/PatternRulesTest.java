/*
 * Checks, under Robolectric, how the picture ("0") and bead ("1") figure pages and the number
 * pages grade entries, wrap their rows and draw share pages. Each test drives a page instance from
 * getInstance through setPageData or a share method and then finds views by resource id. The page
 * goes into mPage and the overlay into mFloat. Passes are counted through mStatus and read after
 * the main looper has idled past the verdict. All six instances are released after every test, so
 * a later test starts from released instances.
 */
package com.lz.localgameqwzgl.utils.pageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.IOnLevelStatus;
import com.lz.localgameqwzgl.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** How the figure and number pattern pages grade, lay out and share a level. */
@RunWith(RobolectricTestRunner.class)
public class PatternRulesTest {

    private Activity mActivity;
    /**
     * mPage takes the level page. mFloat is the overlay host handed to every page, and it is also
     * where the share pages are drawn.
     */
    private FrameLayout mPage, mFloat;
    /**
     * JUnit builds a new test object for each test method, so the count starts at zero in every
     * test.
     */
    private int mPasses;

    /**
     * Only passes are observed; time ticks and VIP requests are ignored.
     */
    private final IOnLevelStatus mStatus = new IOnLevelStatus() {
        @Override
        public void onPassLevel() {
            mPasses++;
        }

        @Override
        public void onLevelTimeTick(long seconds) {
        }

        @Override
        public void onCzVip(Runnable runAfterVip) {
        }
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(mActivity);
        mPage = new FrameLayout(mActivity);
        mFloat = new FrameLayout(mActivity);
        // mFloat is added last, so the FrameLayout draws it above mPage.
        root.addView(mPage);
        root.addView(mFloat);
        mActivity.setContentView(root);
    }

    @After
    public void tearDown() {
        KtzglSinglePicInstance.getInstance().release();
        KtzglZhuZiInstance.getInstance().release();
        KtzglShareInstance.getInstance().release();
        SzzglEzsyInstance.getInstance().release();
        SzzglHardInstance.getInstance().release();
        SzzglShareInstance.getInstance().release();
    }

    /**
     * The puzzle is comma separated with "_" for each blank. For example "5,10,_,20,_" has blanks
     * at indexes 2 and 4, and the answer "15,25" fills them in order. The answer is also passed to
     * setJiexi.
     */
    private static LevelBean level(String tmode, String timu, String answer, String options) {
        LevelBean bean = new LevelBean();
        bean.setTmode(tmode);
        bean.setTimu(timu);
        bean.setAnswer(answer);
        bean.setOptions(options);
        bean.setJiexi(answer);
        return bean;
    }

    /** Shows a figure level on its page ("0" pictures, "1" beads). */
    private void showFigure(LevelBean bean) {
        // Any other tmode, null included, opens the bead page.
        if ("0".equals(bean.getTmode())) {
            KtzglSinglePicInstance.getInstance().setPageData(mActivity, mPage, bean, false, mFloat, mStatus);
        } else {
            KtzglZhuZiInstance.getInstance().setPageData(mActivity, mPage, bean, false, mFloat, mStatus);
        }
    }

    private void tapOption(int index) {
        // Index counts option buttons in order: with options "39,38", index 0 enters "39". A
        // button wrapped in a LinearLayout is clicked through its first child.
        View button = ((LinearLayout) mPage.findViewById(R.id.ll_fill_num_btns)).getChildAt(index);
        if (button instanceof LinearLayout) {
            button = ((LinearLayout) button).getChildAt(0);
        }
        button.performClick();
    }

    /** Picture of the cell at index in the first row of the puzzle. */
    private ImageView cellPicture(int index) {
        // Row 0 is the first child of ll_timu_num_container. In "38,_" the blank is cell 1.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) mPage.findViewById(R.id.ll_timu_num_container)).getChildAt(0);
        return firstRow.getChildAt(index).findViewById(R.id.iv_pic);
    }

    private static boolean shows(ImageView iv, int resId) {
        Drawable shown = iv.getDrawable();
        // Constant states are compared, so two drawables loaded from the same resource match even
        // though they are separate objects. An empty ImageView never matches.
        return shown != null && shown.getConstantState()
                == iv.getContext().getDrawable(resId).getConstantState();
    }

    private ImageView status() {
        return mPage.findViewById(R.id.iv_answer_level_status);
    }

    @Test
    public void wrong39IsRedrawnAsItsWhitePicture() {
        for (String tmode : new String[]{"0", "1"}) {
            // "39" is wrong for the answer "38". Both modes run on the same mPage, with no release
            // in between.
            showFigure(level(tmode, "38,_", "38", "39,38"));
            tapOption(0);
            assertTrue("tmode " + tmode, shows(cellPicture(1), R.mipmap.kt_39_w));
        }
    }

    @Test
    public void wrongEntryWithoutPictureIsCountedWrong() {
        for (String tmode : new String[]{"0", "1"}) {
            showFigure(level(tmode, "1,1,_", "1", "60,1"));
            tapOption(0); // "60" has no picture
            assertTrue("tmode " + tmode, shows(status(), R.mipmap.kt_img_wrong));
            // A second of main-looper time lets any delayed pass callback run before the count is
            // checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(0, mPasses);
        }
    }

    @Test
    public void figureAndNumberBlanksAreGradedByTheirText() {
        // "s1" draws the same picture as "1" but is not the answer "1"
        showFigure(level("0", "1,2,1,2,_,_", "1,2", "1,2,s1"));
        // Option 2 is "s1" and option 1 is "2". The blanks get "s1","2" against the answer "1,2",
        // so the verdict is wrong even though "s1" shows the "1" picture.
        tapOption(2);
        tapOption(1);
        assertTrue(shows(status(), R.mipmap.kt_img_wrong));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second of idle, options 0 and 1 enter "1","2", which is graded right and passes
        // once.
        tapOption(0);
        tapOption(1);
        assertTrue(shows(status(), R.mipmap.ktsz_img_right));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, mPasses);

        // number blanks: digits add up to the answer's length; an empty blank is not graded
        LevelBean numbers = level(null, "5,10,_,20,_", "15,25", null);
        // With tmode and options null, the number page is used, and digits come from its own
        // tv_fill keys.
        SzzglEzsyInstance.getInstance().setPageData(mActivity, mPage, numbers, false, mFloat, mStatus);
        mPage.findViewById(R.id.tv_fill1).performClick();
        mPage.findViewById(R.id.tv_fill5).performClick();
        mPage.findViewById(R.id.tv_fill7).performClick(); // "157" is longer than "15": refused
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) mPage.findViewById(R.id.ll_timu_num_container)).getChildAt(0);
        TextView firstBlank = firstRow.getChildAt(2).findViewById(R.id.tv_szzgl_timu_num);
        assertEquals("15", firstBlank.getText().toString());
        mPage.findViewById(R.id.tv_upload).performClick(); // second blank still empty
        // The status image stays INVISIBLE, which means no verdict was given.
        assertEquals(View.INVISIBLE, status().getVisibility());
    }

    @Test
    public void pictureShareRowsAreNotMirroredAfterABeadShare() {
        // Twelve entries; the share page lays them out in two rows.
        String twelve = "1,2,3,1,2,3,1,2,3,1,2,_";
        KtzglShareInstance.getInstance().showZhuZiSharePage(mActivity, mFloat, level("1", twelve, "3", "1,2,3"));
        // The bead share page is cleared before the picture share page is shown in the same host,
        // so the rows checked below come from the picture page.
        mFloat.removeAllViews();
        KtzglShareInstance.getInstance().showPicSharePage(mActivity, mFloat, level("0", twelve, "3", "1,2,3"));
        ViewGroup rows = mFloat.findViewById(R.id.ll_timu_num_container);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A rotationY of 0 means the row is not mirrored.
            assertEquals("row " + i, 0f, rows.getChildAt(i).getRotationY(), 0f);
        }
    }

    @Test
    public void wrappedNumberRowsStayWithinTheWidth() {
        // One blank followed by sixty "100" entries, 61 cells, so the rows must wrap to more than
        // two.
        StringBuilder timu = new StringBuilder("_");
        for (int i = 0; i < 60; i++) {
            timu.append(",100");
        }
        LevelBean easy = level(null, timu.toString(), "100", null);
        LevelBean hard = level(null, timu.toString(), "A", null);
        // The hard page's answer is the letter "A", with the options set through setOptiona and
        // setOptionb.
        hard.setOptiona("100");
        hard.setOptionb("200");

        SzzglEzsyInstance.getInstance().setPageData(mActivity, mPage, easy, false, mFloat, mStatus);
        assertRowsFit(mPage);
        SzzglHardInstance.getInstance().setPageData(mActivity, mPage, hard, false, mFloat, mStatus);
        assertRowsFit(mPage);
        SzzglShareInstance.getInstance().showSzzglSharePage(mActivity, mFloat, easy);
        assertRowsFit(mFloat);
    }

    private void assertRowsFit(ViewGroup page) {
        // Room per row is the screen width less 58 dp.
        float limit = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dp2px(mActivity, 58);
        ViewGroup rows = page.findViewById(R.id.ll_timu_num_container);
        assertTrue(rows.getChildCount() > 2);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            float width = 0;
            for (int i = 0; i < row.getChildCount(); i++) {
                View item = row.getChildAt(i);
                // A row's width is the sum of each cell's fixed layout width, plus the measured "
                // , " text for each visible comma. It must stay strictly below the limit.
                width += item.findViewById(R.id.fl_szzgl_timu_item).getLayoutParams().width;
                TextView comma = item.findViewById(R.id.tv_douhao);
                if (comma.getVisibility() == View.VISIBLE) {
                    width += comma.getPaint().measureText(" , ");
                }
            }
            assertTrue("row " + r + " is " + width + " wide, room " + limit, width < limit);
        }
    }
}
