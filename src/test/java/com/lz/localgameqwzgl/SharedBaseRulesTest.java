/*
 * Robolectric checks of shared helpers: time and millisecond formatting, an inclusive random
 * range, unicode-escape decoding, the per-object anti-shake guard, the recycler adapter's binding
 * and the paged rule view's dot indicator. Each test builds its own objects. Several tests advance
 * the main looper so that posted work, layout passes or time-based resets run before the
 * assertions.
 */
package com.lz.localgameqwzgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgameqwzgl.activity.Tx4g.Tx4gRuleView;
import com.lz.localgameqwzgl.utils.RandomUtils;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;
import com.lz.localgameqwzgl.utils.Time2StringUtil;
import com.lz.localgameqwzgl.utils.UnicodeUtil;
import com.lz.localgameqwzgl.view.PagedHorizontalScrollView.PagedHorizontalScrollView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Rules of the shared utilities, adapter and views that the pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedBaseRulesTest {

    @Test
    public void timeTextsUseMinutesThenHours() {
        assertEquals("00:00", Time2StringUtil.second2TimeSecond(0));
        // 75 seconds is 1 minute 15, so under an hour only minutes and seconds appear; 3725 is 1 h
        // 2 min 5 s, which adds a leading hours field.
        assertEquals("01:15", Time2StringUtil.second2TimeSecond(75));
        assertEquals("01:02:05", Time2StringUtil.second2TimeSecond(3725));
        // 1234 ms is 1.234 s, cut to the one decimal asked for, giving 1.2.
        assertEquals("1.2", Time2StringUtil.mil2Second(1234, 1));
    }

    @Test
    public void randomIncludesBothEnds() {
        boolean sawMin = false;
        boolean sawMax = false;
        // 300 draws over three possible values make missing either end extremely unlikely, so
        // seeing both 3 and 5 shows both bounds are inclusive without the test flaking.
        for (int i = 0; i < 300; i++) {
            int r = RandomUtils.getRandom(3, 5);
            assertTrue(r >= 3 && r <= 5);
            sawMin |= r == 3;
            sawMax |= r == 5;
        }
        assertTrue(sawMin && sawMax);
        // Equal bounds give that single value back.
        assertEquals(0, RandomUtils.getRandom(0, 0));
    }

    @Test
    public void unicodeEscapesBecomeCharacters() {
        assertEquals("小明A", UnicodeUtil.unicodeToString("\\u5c0f\\u660eA"));
    }

    @Test
    public void antiShakeBlocksOnlyAQuickRepeatOfTheSameView() {
        AntiShake antiShake = new AntiShake();
        Object a = new Object();
        Object b = new Object();
        assertFalse(antiShake.check(a));
        // A second check of the same object at once reports a repeat, while a different object has
        // its own separate state.
        assertTrue(antiShake.check(a));
        assertFalse(antiShake.check(b));
        // Advancing the main looper 600 ms clears the block on a, so the repeat window is shorter
        // than that.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(antiShake.check(a));
    }

    @Test
    public void commonAdapterBindsEachItemIntoItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<String> items = Arrays.asList("甲", "乙", "丙");
        recyclerView.setAdapter(new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, position + ":" + s);
            }
        });
        activity.setContentView(recyclerView);
        // Idling runs the layout pass, so the RecyclerView creates its rows before they are
        // counted.
        ShadowLooper.idleMainLooper();

        assertEquals(3, recyclerView.getChildCount());
        TextView second = recyclerView.getChildAt(1).findViewById(android.R.id.text1);
        // The position handed to convert is zero-based, so the second row reads 1:乙.
        assertEquals("1:乙", second.getText().toString());
    }

    @Test
    public void ruleViewLightsFirstDotAtOnceAndFollowsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tx4gRuleView ruleView = new Tx4gRuleView(activity);
        ViewGroup dots = (ViewGroup) ((ViewGroup) ruleView.findViewById(R.id.pageIndicator)).getChildAt(0);
        assertEquals(4, dots.getChildCount());
        // The first of the four dots is already enlarged to 1.1 before the view is attached or
        // scrolled.
        assertEquals(1.1f, dots.getChildAt(0).getScaleX(), 0.001f);

        activity.setContentView(ruleView);
        // Attaching and idling give the pager a measured width, which the scroll to two page
        // widths needs in order to land on the third page.
        ShadowLooper.idleMainLooper();
        PagedHorizontalScrollView pager = ruleView.findViewById(R.id.mScrollView);
        pager.scrollTo(pager.getWidth() * 2, 0);

        View third = dots.getChildAt(2);
        assertEquals(1.1f, third.getScaleX(), 0.001f);
        // Only the current page's dot stays enlarged, and the first one drops back to 1.
        assertEquals(1f, dots.getChildAt(0).getScaleX(), 0.001f);
    }
}
