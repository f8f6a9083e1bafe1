package com.lz.localgameqwzgl;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.SplashActivity;
import com.lz.localgameqwzgl.fragment.FragmentIndex;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.LockUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (launcher, splash, start config, tab host). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private GameServer mServer;

    @After
    public void tearDown() {
        // The server-down test has already stopped its own server and set mServer to null.
        stopServer(mServer);
        LockUtil.setLockPoints(null);
    }

    /** Launches IndexActivity as the launcher does and runs the splash it opens to its end. */
    private IndexActivity startApp() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs the activity through create, start and resume, after which it has requested
        // the splash.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, launch).setup();
        Intent splashIntent = shadowOf(index.get()).getNextStartedActivity();
        assertNotNull("the launcher opens the splash", splashIntent);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Each poll advances the main looper 200 ms and then asks whether the splash has finished.
        assertTrue("the splash ends once the ad stand-in reports", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return splash.isFinishing();
        }));
        // IndexActivity is returned rather than the splash, since it is the page that stays open
        // as the tab host.
        return index.get();
    }

    @Test
    public void launcherShowsSplashThenTabsAndReportsTheAd() throws Exception {
        mServer = startServer();

        final IndexActivity index = startApp();

        assertTrue("the splash's ad action reaches tongji.ashx", waitFor(() -> {
            // Records the server received are scanned for one whose adscene is kp2.
            for (Map<String, String> record : mServer.getTongjiRecords()) {
                if ("kp2".equals(record.get("adscene"))) {
                    return true;
                }
            }
            return false;
        }));
        // A non-null share URL is taken as the sign that the start config has been applied, so the
        // other config values are read only after it.
        assertTrue("the start config arrives", waitFor(() -> index.getmStringShareUrl() != null));
        assertEquals("1", index.getmStringShow_pay_confirm());
        // lxset reporting locked shows the config's lock points reached LockUtil.
        assertFalse("the config's locks reach LockUtil", LockUtil.checkUnLockStatus("lxset").isUnlock());
        // the home tab ran the one version check of this launch; the stand-in offers no update
        assertFalse(index.isCanVercheck());
        // No alert dialog was shown during the start.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(index.isFinishing());
        TextView tabIndex = index.findViewById(R.id.tv_tab_index);
        assertTrue(tabIndex.isShown());
        assertEquals("首页", tabIndex.getText().toString());
        Fragment home = index.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(home instanceof FragmentIndex);
        assertTrue(home.isVisible());
    }

    @Test
    public void appStartsWithTheServerDown() throws Exception {
        // Starting and then stopping a server leaves a local port with nothing listening, so the
        // app's requests fail.
        mServer = GameServer.start(0);
        int port = mServer.getPort();
        mServer.stop();
        mServer = null;
        System.setProperty("lz.server", "http://127.0.0.1:" + port);

        IndexActivity index = startApp();
        // A short real sleep and an idle let the failing requests end and post their results
        // before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(index.isFinishing());
        assertTrue(index.findViewById(R.id.tv_tab_mine).isShown());
        // Without a config the share URL stays null, while the tab bar and the start button still
        // show.
        assertEquals(null, index.getmStringShareUrl());
        TextView startXl = index.findViewById(R.id.tv_start_xl);
        assertTrue(startXl.isShown());
    }
}
