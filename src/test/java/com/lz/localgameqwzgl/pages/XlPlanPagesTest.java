/*
 * Checks the daily training plan's pages using local data only: the plan list, the plan intro and
 * today's report. Each test prepares the plan through PlanUtil or planWithFreeItemsDone, or passes
 * an intent extra, before building the activity. It then checks the views, and it checks
 * navigation through Robolectric's record of started activities and activity results.
 */
package com.lz.localgameqwzgl.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.MrxlActivity;
import com.lz.localgameqwzgl.activity.TodayBaoGaoActivity;
import com.lz.localgameqwzgl.activity.XlPlanIntroActivity;
import com.lz.localgameqwzgl.activity.XlPlanListActivity;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.PlanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.lz.localgameqwzgl.GameCard.planWithFreeItemsDone;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily plan's list, its intro page and today's report (local data only). */
@RunWith(RobolectricTestRunner.class)
public class XlPlanPagesTest {

    @Test
    public void planListShowsTodaysFourItemsAndOpensThePlan() {
        // Rows on the list page are compared to this list position by position.
        List<PlanListItemBean> plan = PlanUtil.getTodayXlPlanList(RuntimeEnvironment.getApplication(), new Gson());
        XlPlanListActivity activity = Robolectric.buildActivity(XlPlanListActivity.class).setup().get();
        // Idling lets the RecyclerView lay out its rows before they are read as children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            PlanListItemBean item = plan.get(i);
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // A row's name is the game name for that item's mtype at its difficulty level.
            assertEquals(MtypeManager.getMtypeBeanByDifferLevel(item.getMtype(), item.getDifflevel()).getName(),
                    name.getText().toString());
        }

        // a free item opens the plan
        list.getChildAt(0).findViewById(R.id.fl_item).performClick();
        // Clicking the first item starts MrxlActivity with that item as current_plan and the whole
        // four-item plan as all_plan.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MrxlActivity.class.getName(), intent.getComponent().getClassName());
        PlanListItemBean current = (PlanListItemBean) intent.getSerializableExtra("current_plan");
        assertEquals(plan.get(0).getMtype(), current.getMtype());
        assertEquals(4, ((List<?>) intent.getSerializableExtra("all_plan")).size());

        // the title's link opens the plan intro, telling it where it came from
        activity.findViewById(R.id.tv_plan_intro).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XlPlanIntroActivity.class.getName(), intent.getComponent().getClassName());
        // The extra defaults to false here, so only an explicit true passes.
        assertTrue(intent.getBooleanExtra("isFromXlList", false));
    }

    @Test
    public void planIntroShowsAndAfterBuyingVipGoesBackToTheListItCameFrom() {
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), XlPlanIntroActivity.class)
                .putExtra("isFromXlList", true);
        XlPlanIntroActivity activity = Robolectric.buildActivity(XlPlanIntroActivity.class, fromList).setup().get();
        // With default preferences, the page offers the VIP upgrade button with its VIP icon.
        assertEquals("升级VIP开通训练计划", text(activity, R.id.tv_bottom_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bottom_vip_icon).getVisibility());

        activity.findViewById(R.id.rl_bottom_btn).performClick();
        Intent czVip = shadowOf(activity).getNextStartedActivity();
        assertEquals(CzVipActivity.class.getName(), czVip.getComponent().getClassName());
        // Delivers a paid result as if CzVipActivity had returned it.
        shadowOf(activity).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        assertTrue(activity.isFinishing());
        // Because the intro came from the list, it finishes instead of starting another page,
        // which leaves the list beneath it on top.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void todaysReportShowsDaysTimeRateAndTheFinishedItems() {
        // Marks today's two free items done in 30 s and 45 s and returns the plan.
        List<PlanListItemBean> plan = planWithFreeItemsDone();
        TodayBaoGaoActivity activity = Robolectric.buildActivity(TodayBaoGaoActivity.class).setup().get();
        assertEquals("1", text(activity, R.id.tv_xl_days));
        // 30 s + 45 s = 75 s, shown as 01:15.
        assertEquals("01:15", text(activity, R.id.tv_xl_total_time));
        assertEquals("90%", text(activity, R.id.tv_rate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_mtype1_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_mtype2_content).getVisibility());
        // Only two items are finished, so the third item's slot is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_mtype3_content).getVisibility());
        // The second slot names the plan's second item.
        assertEquals(MtypeManager.getMtypeBeanByDifferLevel(plan.get(1).getMtype(), plan.get(1).getDifflevel()).getName(),
                text(activity, R.id.tv_mtype2_name));

        activity.findViewById(R.id.tv_finish).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing menu extra fail the check.
        assertEquals(IndexActivity.MENU_INDEX, intent.getIntExtra("menu", -1));
    }
}
