/*
 * Plays the reasoning questions through SwljxlExciseActivity against a GameServer started for each
 * test, choosing answers by the exact text of their buttons in ll_options. The server address is
 * read from the lz.server system property. Tests point that property at a path that answers 404 to
 * make uploads fail, then restore it. Progress is checked on the page and by posting
 * queryUserLevel for mtype sw2 to the server, which answers with the stored user_level.
 */
package com.lz.localgameqwzgl.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.SwljxlExciseActivity;
import com.lz.localgameqwzgl.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reasoning questions, played through SwljxlExciseActivity with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReasoningQuestionGameTest {

    private GameServer mServer;
    /**
     * The working address read in setUp, used to restore lz.server after a test has pointed it at
     * a broken path.
     */
    private String mServerUrl;
    private Activity mGame;

    @Before
    public void setUp() {
        mServer = GameCard.startServer();
        mServerUrl = System.getProperty("lz.server");
    }

    @After
    public void tearDown() {
        if (mGame != null) {
            mGame.finish();
        }
        GameCard.stopServer(mServer);
    }

    private Activity openLevel1() throws Exception {
        final Activity game = GameCard.open(SwljxlExciseActivity.class, "swlj", "1");
        assertTrue(GameCard.waitFor(() -> option(game, "小刚") != null));
        return game;
    }

    /** The answer button showing text, or null. */
    private static View option(Activity a, String text) {
        ViewGroup options = a.findViewById(R.id.ll_options);
        for (View v : GameCard.children(options)) {
            // Compares text exactly and returns the first button that matches.
            if (text.equals(GameCard.text(v))) {
                return v;
            }
        }
        return null;
    }

    /** The guest's frontier level of the reasoning questions, as the stand-in keeps it. */
    private String userLevel() throws Exception {
        // Asks the server directly, so this check does not depend on what the page shows.
        String answer = GameCard.post(mServer, "/miniapp/zgl/zgl.ashx", "action=queryUserLevel&mtype=sw2");
        return new JsonParser().parse(answer).getAsJsonObject().get("user_level").getAsString();
    }

    private void tapNext() {
        GameCard.idle(600); // past the page's double-tap guard
        mGame.findViewById(R.id.tv_next_level).performClick();
    }

    @Test
    public void rightAnswerPassesToTheNextLevel() throws Exception {
        mGame = openLevel1();
        assertTrue(GameCard.text(mGame, R.id.tv_timu).contains("谁最矮"));
        option(mGame, "小刚").performClick();
        // The right answer is uploaded straight away: the server's level reaches 2 before next is
        // tapped.
        assertTrue(GameCard.waitFor(() -> "2".equals(userLevel())));
        // a tap while the upload's answer is still on its way is dropped by the page: tap again
        assertTrue(GameCard.waitFor(() -> {
            tapNext();
            // Level 2 is recognized by its 10 option.
            return option(mGame, "10") != null;
        }));
        assertEquals("2", GameCard.text(mGame, R.id.tv_level));
    }

    @Test
    public void wrongAnswerShowsItsAnalysisThroughTheHintGate() throws Exception {
        mGame = openLevel1();
        option(mGame, "小明").performClick();
        // The chosen wrong option is disabled while the right one stays enabled.
        assertTrue(!option(mGame, "小明").isEnabled() && option(mGame, "小刚").isEnabled());
        tapNext();
        // Next is refused with a toast until the right answer has been chosen.
        assertEquals("请先选择正确答案", ShadowToast.getTextOfLatestToast());

        // The analysis float opens from fl_show_jiexi, and whitespace is stripped from its text
        // before the comparison.
        mGame.findViewById(R.id.fl_show_jiexi).performClick();
        View analysis = GameCard.shownFloat(mGame);
        assertNotNull(analysis);
        String shown = ((TextView) analysis.findViewById(R.id.tv_asnwer)).getText().toString();
        assertEquals("小明比小红高，小红比小刚高，所以小刚最矮。", shown.replaceAll("\\s", ""));
    }

    /**
     * SwljxlExciseActivity.uploadLevel: a level whose first upload failed is uploaded
     * when "next" is tapped, and the level that loads then is not taken as uploaded.
     */
    @Test
    public void nextLevelAfterFailedUploadIsStillUploaded() throws Exception {
        mGame = openLevel1();
        String broken = mServerUrl + "/none"; // every post answers HTTP 404
        System.setProperty("lz.server", broken);
        option(mGame, "小刚").performClick();
        // Waits for the toast the failed upload raises.
        assertTrue(GameCard.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请检查当前网络")));
        System.setProperty("lz.server", mServerUrl);
        tapNext(); // uploads level 1, then loads level 2
        assertTrue(GameCard.waitFor(() -> option(mGame, "10") != null));

        // Reset so that the next wait cannot match the earlier toast.
        ShadowToast.reset();
        System.setProperty("lz.server", broken);
        // 5 is level 2's right answer, chosen while uploads are failing again.
        option(mGame, "5").performClick();
        assertTrue(GameCard.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请检查当前网络")));
        System.setProperty("lz.server", mServerUrl);
        tapNext();
        assertTrue(GameCard.waitFor(() -> option(mGame, "咪咪会爬树") != null && "3".equals(GameCard.text(mGame, R.id.tv_level))));
        // The server reaching 3 shows that level 2, which loaded after a retried upload, was still
        // uploaded when next was tapped.
        assertEquals("3", userLevel());
    }
}
