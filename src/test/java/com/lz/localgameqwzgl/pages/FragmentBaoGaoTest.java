package com.lz.localgameqwzgl.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.PlanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the report tab (FragmentBaoGao) as IndexActivity shows it, and its check-in rule. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBaoGaoTest {

    private GameServer mServer;
    private Context mContext;
    private final Gson mGson = new Gson();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mServer = GameServer.start(0);
        System.setProperty("lz.server", "http://127.0.0.1:" + mServer.getPort());
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("lz.server");
    }

    private IndexActivity openReportTab() {
        Intent intent = new Intent(mContext, IndexActivity.class).putExtra("menu", IndexActivity.MENU_BAOGAO);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    private static String text(IndexActivity index, int id) {
        return ((TextView) index.findViewById(id)).getText().toString();
    }

    /** The calendar cell of today ("今"). */
    private static TextView todayCell(IndexActivity index) {
        RecyclerView calendar = index.findViewById(R.id.recyclerview);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            TextView cell = calendar.getChildAt(i).findViewById(R.id.tv_date);
            if ("今".equals(cell.getText().toString())) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void reportShowsTheMonthsCheckInsAndAGamesRecordAfterItWasPlayed() {
        // today's two free plan items done in 30 s and 45 s (the VIP items do not count for a free user)
        List<PlanListItemBean> plan = PlanUtil.getTodayXlPlanList(mContext, mGson);
        plan.get(0).setFinish(true);
        plan.get(0).setCj_time_mil(30_000);
        plan.get(1).setFinish(true);
        plan.get(1).setCj_time_mil(45_000);
        SharedPreferencesUtil.getInstance(mContext).setLocalMrxlPlanData(mGson.toJson(plan));

        IndexActivity index = openReportTab();
        assertEquals("01:15", text(index, R.id.tv_today_xl_time));
        assertEquals("1", text(index, R.id.tv_xl_days));
        assertEquals("90", text(index, R.id.tv_xl_up_rate));
        Calendar cal = Calendar.getInstance();
        assertEquals((cal.get(Calendar.MONTH) + 1) + "月", text(index, R.id.tv_month));
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DATE, 1);
        int leading = cal.get(Calendar.DAY_OF_WEEK) - 1;
        RecyclerView calendar = index.findViewById(R.id.recyclerview);
        assertEquals(leading + days, calendar.getAdapter().getItemCount());
        TextView today = todayCell(index);
        assertNotNull(today);
        assertEquals(Color.parseColor("#1e6ab2"), today.getCurrentTextColor());
        TextView cnt = index.findViewById(R.id.view_flsw_data).findViewById(R.id.tv_cnt);
        TextView time = index.findViewById(R.id.view_flsw_data).findViewById(R.id.tv_time);
        assertEquals("--", cnt.getText().toString());

        // a round of 分类思维 is recorded, then the report is shown again
        MtypeTjBean record = new MtypeTjBean();
        record.setPlaytimes(3);
        record.setLast_cj(65_000);
        MtypeTjManager.getInstance(mContext).setMtypeTjData("flsw_0", record);
        index.findViewById(R.id.tv_tab_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        index.findViewById(R.id.tv_tab_baogao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", cnt.getText().toString());
        assertEquals("01:05", time.getText().toString());
    }

    @Test
    public void aCheckInWithoutADateDoesNotHideTheLaterCheckIns() {
        List<MrxlResultBean> days = new ArrayList<>();
        days.add(new MrxlResultBean());
        MrxlResultBean today = new MrxlResultBean();
        today.setDate(SharedPreferencesUtil.today());
        today.setTimeSecond(80);
        days.add(today);
        SharedPreferencesUtil.getInstance(mContext).setMrxlResultData(mGson.toJson(days));

        IndexActivity index = openReportTab();
        assertEquals(Color.parseColor("#1e6ab2"), todayCell(index).getCurrentTextColor());
    }
}
