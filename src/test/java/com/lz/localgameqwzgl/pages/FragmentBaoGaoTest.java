/*
 * Checks the report tab that IndexActivity opens when its intent carries the report menu, using
 * check-in and game data written before the activity launches. Each test starts a local game
 * server in setUp and stops it in tearDown. Local records are written through
 * planWithFreeItemsDone, SharedPreferencesUtil or MtypeTjManager, then openReportTab launches the
 * activity and the assertions read its views. todayCell finds the calendar cell that reads "今", so
 * both tests can check its highlight colour.
 */
package com.lz.localgameqwzgl.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.bean.MrxlResultBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeTjManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.lz.localgameqwzgl.GameCard.click;
import static com.lz.localgameqwzgl.GameCard.launchIndex;
import static com.lz.localgameqwzgl.GameCard.planWithFreeItemsDone;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The report tab (FragmentBaoGao) as IndexActivity shows it, and its check-in rule. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBaoGaoTest {

    /**
     * Started before every test and stopped after it.
     */
    private GameServer mServer;
    private Context mContext;
    /**
     * Serializes the check-in list into the JSON string that setMrxlResultData stores.
     */
    private final Gson mGson = new Gson();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mServer = startServer();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    private IndexActivity openReportTab() {
        // The menu extra selects the report tab at launch, and get() returns the activity that
        // launchIndex built.
        return launchIndex(new Intent().putExtra("menu", IndexActivity.MENU_BAOGAO)).get();
    }

    /** The calendar cell of today ("今"). */
    private static TextView todayCell(IndexActivity index) {
        RecyclerView calendar = index.findViewById(R.id.recyclerview);
        // Only cells currently laid out as children are searched, not every adapter item, so null
        // means no visible cell reads "今".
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
        planWithFreeItemsDone();

        IndexActivity index = openReportTab();
        // The two items' 30 s and 45 s add up to 75 s, which is shown as minutes and seconds:
        // 01:15.
        assertEquals("01:15", text(index, R.id.tv_today_xl_time));
        assertEquals("1", text(index, R.id.tv_xl_days));
        assertEquals("90", text(index, R.id.tv_xl_up_rate));
        Calendar cal = Calendar.getInstance();
        assertEquals((cal.get(Calendar.MONTH) + 1) + "月", text(index, R.id.tv_month));
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DATE, 1);
        // DAY_OF_WEEK counts Sunday as 1, so leading is the number of blank cells before the 1st.
        // For example, a 31-day month starting on a Wednesday (4) has 3 + 31 = 34 adapter items.
        int leading = cal.get(Calendar.DAY_OF_WEEK) - 1;
        RecyclerView calendar = index.findViewById(R.id.recyclerview);
        assertEquals(leading + days, calendar.getAdapter().getItemCount());
        TextView today = todayCell(index);
        assertNotNull(today);
        // Today's cell takes the check-in colour because today's plan items were completed.
        assertEquals(Color.parseColor("#1e6ab2"), today.getCurrentTextColor());
        TextView cnt = index.findViewById(R.id.view_flsw_data).findViewById(R.id.tv_cnt);
        TextView time = index.findViewById(R.id.view_flsw_data).findViewById(R.id.tv_time);
        // No round of this game is recorded yet, so its count shows the placeholder.
        assertEquals("--", cnt.getText().toString());

        // a round of 分类思维 is recorded, then the report is shown again
        MtypeTjBean record = new MtypeTjBean();
        record.setPlaytimes(3);
        // 65,000 ms is 65 s, which the report shows as 01:05.
        record.setLast_cj(65_000);
        MtypeTjManager.getInstance(mContext).setMtypeTjData("flsw_0", record);
        // Leaving the tab and coming back makes the report read the new record, and the same cnt
        // and time views are checked afterwards.
        click(index, R.id.tv_tab_index);
        click(index, R.id.tv_tab_baogao);
        assertEquals("3", cnt.getText().toString());
        assertEquals("01:05", time.getText().toString());
    }

    @Test
    public void aCheckInWithoutADateDoesNotHideTheLaterCheckIns() {
        List<MrxlResultBean> days = new ArrayList<>();
        // This first entry has no date set, and it precedes today's entry in the saved list.
        days.add(new MrxlResultBean());
        MrxlResultBean today = new MrxlResultBean();
        today.setDate(SharedPreferencesUtil.today());
        today.setTimeSecond(80);
        days.add(today);
        SharedPreferencesUtil.getInstance(mContext).setMrxlResultData(mGson.toJson(days));

        IndexActivity index = openReportTab();
        // Today's cell must still get the check-in colour even though an undated entry comes
        // before today's.
        assertEquals(Color.parseColor("#1e6ab2"), todayCell(index).getCurrentTextColor());
    }
}
