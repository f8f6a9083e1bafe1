package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.WanFaIntroActivity;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.fragment.FragmentAllXl;
import com.lz.localgameqwzgl.fragment.FragmentBaoGao;
import com.lz.localgameqwzgl.fragment.FragmentIndex;
import com.lz.localgameqwzgl.fragment.FragmentMine;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.PageUtils;
import com.lz.localgameqwzgl.utils.PlanUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, tabs part: the tab host and its home and all-training tabs. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabsTest {

    private GameServer mServer;
    private ActivityController<IndexActivity> mController;
    private IndexActivity mIndex;

    @Before
    public void setUp() {
        mServer = GameServer.start(0);
        System.setProperty("lz.server", "http://127.0.0.1:" + mServer.getPort());
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty("lz.server");
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private void launch() {
        mController = Robolectric.buildActivity(IndexActivity.class).setup();
        mIndex = mController.get();
        shadowOf(mIndex).getNextStartedActivity(); // the splash
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownTab() {
        Fragment shown = null;
        for (Fragment fragment : mIndex.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return bytes.toString("UTF-8");
    }

    @Test
    public void tabsSwitchByTheBarAndBySelectPage() {
        launch();
        assertTrue(shownTab() instanceof FragmentIndex);

        mIndex.findViewById(R.id.tv_tab_baogao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof FragmentBaoGao);

        mIndex.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof FragmentMine);
        TextView nickname = mIndex.findViewById(R.id.tv_nickname);
        assertEquals("未登录", nickname.getText().toString());

        // other pages bring the host forward on a tab
        PageUtils.selectPage(mIndex, IndexActivity.MENU_ALL_XL, "");
        Intent intent = shadowOf(mIndex).getNextStartedActivity();
        mController.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof FragmentAllXl);

        mIndex.findViewById(R.id.tv_tab_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab() instanceof FragmentIndex);
    }

    @Test
    public void homeShowsTodaysPlanTrainingDaysAndChallengeTimes() throws Exception {
        // another player's and this guest's challenge times of today on the stand-in
        JSONObject other = new JSONObject(post("/webservice/base/LoginWeChat.ashx", "openid=o_other&nickname=x"));
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=95&userid="
                + other.getString("userid") + "&token=" + other.getString("token"));
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=125");
        // today's two free plans done (the two VIP plans do not count for a free user)
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        List<PlanListItemBean> plan = PlanUtil.getTodayXlPlanList(context, gson);
        plan.get(0).setFinish(true);
        plan.get(0).setCj_time_mil(30_000);
        plan.get(1).setFinish(true);
        plan.get(1).setCj_time_mil(45_000);
        SharedPreferencesUtil.getInstance(context).setLocalMrxlPlanData(gson.toJson(plan));

        launch();
        final TextView myTime = mIndex.findViewById(R.id.tv_mrtz_my_time);
        assertTrue(waitFor(() -> "02:05".equals(myTime.getText().toString())));
        assertEquals("01:35", ((TextView) mIndex.findViewById(R.id.tv_mrtz_qwzj_time)).getText().toString());
        assertEquals("明日再来", ((TextView) mIndex.findViewById(R.id.tv_mrtz_start)).getText().toString());
        assertEquals("2", ((TextView) mIndex.findViewById(R.id.tv_today_finish_cnt)).getText().toString());
        assertEquals("/2", ((TextView) mIndex.findViewById(R.id.tv_today_total_cnt)).getText().toString());
        assertEquals("01:15", ((TextView) mIndex.findViewById(R.id.tv_today_result)).getText().toString());
        assertEquals("1", ((TextView) mIndex.findViewById(R.id.tv_xl_days)).getText().toString());
        assertEquals("明日再来", ((TextView) mIndex.findViewById(R.id.tv_start_xl)).getText().toString());
        assertEquals(4, ((LinearLayout) mIndex.findViewById(R.id.ll_xlzq_container)).getChildCount());
    }

    @Test
    public void allTrainingListsEveryGameAndARowOpensItsIntro() {
        launch();
        mIndex.findViewById(R.id.tv_tab_all_xl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout list = mIndex.findViewById(R.id.ll_all_xl_container);
        assertEquals(18, list.getChildCount());
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("分类思维", firstName.getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            assertFalse("row " + i + " has a name", name.getText().toString().isEmpty());
        }

        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        Intent intent = shadowOf(mIndex).getNextStartedActivity();
        assertEquals(WanFaIntroActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("zlbj", intent.getStringExtra("mtype"));
    }

    @Test
    public void parkedVipRunnableRunsOnceAfterAPaidPurchase() {
        launch();
        final int[] runs = {0};
        mIndex.setmRunnableAfterBuyVip(() -> runs[0]++);
        Intent czVip = new Intent(mIndex, CzVipActivity.class);
        mIndex.startActivityForResult(czVip, 1);
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", false));
        assertEquals(0, runs[0]);
        mIndex.startActivityForResult(czVip, 1);
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        mIndex.startActivityForResult(czVip, 1);
        shadowOf(mIndex).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        assertEquals(1, runs[0]);
    }
}
