package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.bean.PlanListItemBean;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.PlanUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in, pages opened as the app opens them, the main looper and its
 * clock, and what the views show.
 */
public final class GameCard {

    private GameCard() {
    }

    /** Starts the server stand-in on a free port and points lz.server at it. */
    public static GameServer startServer() {
        GameServer server = GameServer.start(0);
        System.setProperty("lz.server", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** Stops the server (if any) and clears lz.server. */
    public static void stopServer(GameServer server) {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("lz.server");
    }

    /** Posts body to path on the server stand-in and returns its answer. */
    public static String post(GameServer server, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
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

    /** The stand-in's level data file. */
    public static InputStream standInLevels() throws Exception {
        InputStream in = GameCard.class.getResourceAsStream("/levels.json");
        return in != null ? in : new FileInputStream(new File("stubs/server-data/levels.json"));
    }

    /**
     * MtypeManager.openMtypePage from a page, with the saved difficulty of mtype, then the page it
     * started, built from that very intent.
     */
    public static <T extends Activity> T open(Class<T> page, String mtype, String level) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MtypeManager.openMtypePage(from, MtypeManager.getCurrentMtypeBean(from, mtype), level);
        return next(from, page);
    }

    /** The page from started next, which must be a page, built from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The tab host started with intent (null: as by the launcher), past the splash it opens. */
    public static ActivityController<IndexActivity> launchIndex(Intent intent) {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        shadowOf(controller.get()).getNextStartedActivity(); // the splash
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Today's plan with its first two (free) items done in 30 s and 45 s, as MrxlActivity saves it. */
    public static List<PlanListItemBean> planWithFreeItemsDone() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        List<PlanListItemBean> plan = PlanUtil.getTodayXlPlanList(context, gson);
        plan.get(0).setFinish(true);
        plan.get(0).setCj_time_mil(30_000);
        plan.get(1).setFinish(true);
        plan.get(1).setCj_time_mil(45_000);
        SharedPreferencesUtil.getInstance(context).setLocalMrxlPlanData(gson.toJson(plan));
        return plan;
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the view id of activity and runs the main looper. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads answer), at most 5 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(100, condition);
    }

    /** Like waitFor(condition), at most rounds times 50 ms. */
    public static boolean waitFor(int rounds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static boolean shows(ImageView iv, int resId) {
        return iv.getDrawable() != null
                && iv.getDrawable().getConstantState() == iv.getContext().getDrawable(resId).getConstantState();
    }

    public static List<View> children(ViewGroup group) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            list.add(group.getChildAt(i));
        }
        return list;
    }

    /** The finish float shown in the page's fl_float, or null. */
    public static View shownFloat(Activity a) {
        ViewGroup fl = a.findViewById(R.id.fl_float);
        return fl.getVisibility() == View.VISIBLE && fl.getChildCount() > 0 ? fl.getChildAt(0) : null;
    }
}
