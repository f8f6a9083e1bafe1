/*
 * Plays the figure pattern page (KtzglExciseActivity) and the number pattern page
 * (SzzglExciseActivity) against the local GameServer. The tests cover wrong and right answers, the
 * hint and its stamina or VIP gate, sharing a level picture, and uploading a pass so the next
 * level loads. Pages are built directly with the intent extras a card sends, and progress is read
 * back by posting queries to zgl.ashx. Answer marks change on the main looper after a delay, so
 * tests advance it one second before checking the next state.
 */
package com.lz.localgameqwzgl;

import static com.lz.localgameqwzgl.GameCard.shows;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.KtzglExciseActivity;
import com.lz.localgameqwzgl.activity.SzzglExciseActivity;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.TiLiUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The figure and number pattern games played from their cards with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelGamesTest {

    private GameServer mServer;
    /**
     * The last page built by open, which tearDown finishes.
     */
    private Activity mGame;

    @Before
    public void setUp() {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        if (mGame != null) {
            mGame.finish(); // releases the page singletons
        }
        stopServer(mServer);
    }

    /**
     * Posts a form to zgl.ashx on the local server and parses the answer as JSON. The tests use it
     * to read back level progress.
     */
    private JSONObject post(String body) throws Exception {
        return new JSONObject(GameCard.post(mServer, "/miniapp/zgl/zgl.ashx", body));
    }

    /**
     * Builds the page with mtype, nandu, differLevel and level "1" as intent extras. The page is
     * kept in mGame for tearDown.
     */
    private <T extends Activity> T open(Class<T> page, String mtype, String nandu, String differLevel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("mtype", mtype).putExtra("nandu", nandu)
                .putExtra("differLevel", differLevel).putExtra("level", "1");
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        mGame = activity;
        return activity;
    }

    /** Taps the option button at index (a picture cell, or a bead image). */
    private static void tapOption(Activity a, int index) {
        // Options are children of ll_fill_num_btns. An option wrapped in a LinearLayout is tapped
        // through its first child.
        View button = ((LinearLayout) a.findViewById(R.id.ll_fill_num_btns)).getChildAt(index);
        if (button instanceof LinearLayout) {
            button = ((LinearLayout) button).getChildAt(0);
        }
        button.performClick();
    }

    /** Makes the share picture of the shown level and returns the saved file. */
    private static File share(Activity a) throws Exception {
        // Opens the share float, then starts the share, which writes the picture under qwzgl_share
        // in the app's files.
        a.findViewById(R.id.tv_share).performClick();
        a.findViewById(R.id.tv_start_share).performClick();
        File dir = new File(a.getFilesDir(), "qwzgl_share");
        // The file is written off the main thread. The wait expects exactly one file, so a second
        // picture in that folder would make it fail.
        assertTrue(waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1));
        return dir.listFiles()[0];
    }

    /** The figure pattern page with level 1 of the stand-in shown. */
    private KtzglExciseActivity openFigureLevel1() throws Exception {
        // Four option buttons mean level 1 has arrived from the server.
        KtzglExciseActivity a = open(KtzglExciseActivity.class, "ktzgl", "一般", "0");
        // level 1 of the stand-in: 1,2,1,2,1,2,_,_ with options 1,2,3,4 and answer 1,2
        assertTrue(waitFor(() -> a.findViewById(R.id.ll_fill_num_btns) != null
                && ((ViewGroup) a.findViewById(R.id.ll_fill_num_btns)).getChildCount() == 4));
        return a;
    }

    @Test
    public void levelShareOpensTheShareSheetWithThePicture() throws Exception {
        // the tab host gives the share url for the QR code
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The share picture needs the share URL that IndexActivity fetches, so the host is created
        // and the test waits for the URL first.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(index.getmStringShareUrl())));

        KtzglExciseActivity a = openFigureLevel1();
        Bitmap picture = BitmapFactory.decodeFile(share(a).getPath());
        // A file that fails to decode gives a null bitmap, which fails here.
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        // The share goes out as a chooser wrapping the send intent, with a PNG sent as a content
        // URI.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }

    @Test
    public void figurePatternLevelsPlayFromTheCard() throws Exception {
        KtzglExciseActivity a = openFigureLevel1();
        assertEquals("1", text(a, R.id.tv_level));

        // the hint shows the answer while hint stamina lasts
        a.findViewById(R.id.fl_tishi_btn).performClick();
        // With hint stamina left, the hint opens the answer float. Closing it returns to the
        // level.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_answer_float).getVisibility());
        a.findViewById(R.id.iv_close_answer_float).performClick();

        // wrong: both blanks "3"
        tapOption(a, 2);
        tapOption(a, 2);
        ImageView status = a.findViewById(R.id.iv_answer_level_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(shows(status, R.mipmap.kt_img_wrong));
        // The status mark hides after a delay, so the main looper clock is advanced one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, status.getVisibility());

        // right: 1 then 2 passes; the pass is uploaded and level 2 loads
        tapOption(a, 0);
        tapOption(a, 1);
        assertTrue(shows(status, R.mipmap.ktsz_img_right));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.tv_level))));
        // The pass was uploaded under mtype kt. The user level is 2, level 1 now has a time, and
        // level 2 is unlocked (islock "0").
        JSONObject user = post("action=queryUserLevel&mtype=kt");
        assertEquals("2", user.getString("user_level"));
        JSONObject list = post("action=queryLevelsList&mtype=kt");
        assertFalse(list.getJSONArray("items").getJSONObject(0).getString("timesec").isEmpty());
        assertEquals("0", list.getJSONArray("items").getJSONObject(1).getString("islock"));
    }

    @Test
    public void figureHintWithoutStaminaGoesThroughVip() throws Exception {
        // Cutting ts_kt stamina twice before the page opens leaves no hint stamina, so the hint
        // must take the VIP path.
        TiLiUtil.cutTili(RuntimeEnvironment.getApplication(), "ts_kt");
        TiLiUtil.cutTili(RuntimeEnvironment.getApplication(), "ts_kt");
        KtzglExciseActivity a = open(KtzglExciseActivity.class, "ktzgl", "一般", "0");
        assertTrue(waitFor(() -> a.findViewById(R.id.fl_tishi_btn) != null));

        a.findViewById(R.id.fl_tishi_btn).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.fl_answer_float).getVisibility());
        a.findViewById(R.id.ll_czvip).performClick();
        // The VIP page is started for a result, which the test delivers below.
        Intent czVip = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CzVipActivity.class.getName(), czVip.getComponent().getClassName());

        // paid: CzVipActivity keeps the VIP flag, then the hint opens
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(a);
        // These flags are set here, before the result is delivered, in place of the payment page
        // setting them.
        sp.setIsWxLogin(true);
        sp.setIsVip(true);
        shadowOf(a).receiveResult(czVip, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        // A paid result closes the VIP float and opens the answer float straight away.
        assertEquals(View.GONE, a.findViewById(R.id.fl_float).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_answer_float).getVisibility());
    }

    @Test
    public void numberPatternLevelsPlayFromTheCardInBothModes() throws Exception {
        // Same share-URL precondition as the figure share test, because this test shares too.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(waitFor(() -> !TextUtils.isEmpty(index.getmStringShareUrl())));

        SzzglExciseActivity a = open(SzzglExciseActivity.class, "szzgl", "中等", "0");
        // easy level 1: 2,4,6,8,_,12 answer 10
        assertTrue(waitFor(() -> a.findViewById(R.id.tv_upload) != null));
        assertEquals("中等", text(a, R.id.tv_title_mode));
        assertEquals("1", text(a, R.id.tv_level));

        // wrong: 9 is coloured and the wrong mark shows
        a.findViewById(R.id.tv_fill9).performClick();
        a.findViewById(R.id.tv_upload).performClick();
        ImageView status = a.findViewById(R.id.iv_answer_level_status);
        assertTrue(shows(status, R.mipmap.sz_img_wrong));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the hint needs VIP: a free user gets the VIP float
        a.findViewById(R.id.fl_tishi_btn).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.fl_answer_float).getVisibility());
        assertNotNull(a.findViewById(R.id.ll_czvip));
        ((FrameLayout) a.findViewById(R.id.fl_float)).removeAllViews();

        // The VIP float is removed first so that the share views found are the share float's. The
        // share float is removed afterwards.
        File shared = share(a);
        assertNotNull(BitmapFactory.decodeFile(shared.getPath()));
        ((FrameLayout) a.findViewById(R.id.fl_float)).removeAllViews();

        // right: 1, 0 makes 10; passed, uploaded, level 2 loads
        a.findViewById(R.id.tv_fill1).performClick();
        a.findViewById(R.id.tv_fill0).performClick();
        a.findViewById(R.id.tv_upload).performClick();
        assertTrue(shows(status, R.mipmap.ktsz_img_right));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.tv_level))));
        // Progress in the middle mode is stored under sz1.
        assertEquals("2", post("action=queryUserLevel&mtype=sz1").getString("user_level"));

        // hard mode: the title follows the mode, hard level 1 (3,6,12,24,_) offers A-D; B (48) is right
        a.findViewById(R.id.fl_show_select_mode_float).performClick();
        // Switching to hard mode reloads level 1 of that mode, which offers four lettered choices.
        a.findViewById(R.id.tv_mode_kunnan).performClick();
        assertEquals("困难", text(a, R.id.tv_title_mode));
        // B holds 48, which continues the doubling: 24 × 2.
        assertTrue(waitFor(() -> a.findViewById(R.id.fl_select_b) != null
                && "48".equals(text(a, R.id.tv_select_b))));
        // A is not 48, so the wrong mark shows.
        a.findViewById(R.id.fl_select_a).performClick();
        assertTrue(shows((ImageView) a.findViewById(R.id.iv_answer_level_status), R.mipmap.sz_img_wrong));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.fl_select_b).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Hard level 2 is recognised by 26 on choice C.
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.tv_level))
                && "26".equals(text(a, R.id.tv_select_c))));
        // Hard-mode progress is stored separately, under sz2.
        assertEquals("2", post("action=queryUserLevel&mtype=sz2").getString("user_level"));
    }
}
