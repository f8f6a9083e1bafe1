/*
 * Checks the daily-challenge ranking page against finishing times posted to a local game server.
 * player logs a named user in through the server's login endpoint, then posts that user's time
 * with the returned userid and token. A post without them records this device's guest.
 * RankActivity then shows the three fastest players on a podium, this device's place in
 * fl_my_info, and the remaining places in a list below.
 */
package com.lz.localgameqwzgl.pages;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.RankActivity;
import com.lz.localgameqwzgl.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily challenge's ranking page with the stand-in's ranking. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    /**
     * Started and stopped around each test.
     */
    private GameServer mServer;

    @Before
    public void setUp() {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    private String post(String path, String body) throws Exception {
        return GameCard.post(mServer, path, body);
    }

    /** A player who finished today's challenge in the given seconds. */
    private void player(String name, int seconds) throws Exception {
        // The login reply is JSON, and its userid and token identify this player in the next post.
        JSONObject user = new JSONObject(post("/webservice/base/LoginWeChat.ashx", "openid=o_" + name + "&nickname=" + name));
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=" + seconds
                + "&userid=" + user.getString("userid") + "&token=" + user.getString("token"));
    }

    @Test
    public void rankingListsThePlayersByTimeWithMyRank() throws Exception {
        player("Amy", 61);
        player("Bob", 75);
        player("Cat", 80);
        player("Dan", 90);
        // Without userid and token, the time is recorded for this device's guest. At 100 s it is
        // the slowest, which gives rank 5.
        post("/miniapp/zgl/zgl.ashx", "action=updateMrtzSuccess_2&timesec=100"); // this guest

        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        final View myInfo = activity.findViewById(R.id.fl_my_info);
        // The ranking arrives asynchronously, so the test polls until my-info is shown before it
        // reads any texts.
        waitFor(() -> myInfo.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, myInfo.getVisibility());
        assertEquals("5", text(activity, R.id.tv_my_rank));
        // 100 s is shown as 01:40, just as 61 s and 80 s below become 01:01 and 01:20.
        assertEquals("01:40", text(activity, R.id.tv_my_time));

        assertEquals("Amy", text(activity, R.id.tv_rank1_nickname));
        assertEquals("01:01", text(activity, R.id.tv_rank1_time));
        assertEquals("Bob", text(activity, R.id.tv_rank2_nickname));
        assertEquals("Cat", text(activity, R.id.tv_rank3_nickname));
        assertEquals("01:20", text(activity, R.id.tv_rank3_time));

        // the fourth place on is listed below the podium
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper first lets the list below the podium be laid out.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_rank_list).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Two rows follow the podium: Dan in fourth place, and a fifth row whose nickname is only
        // checked to be non-empty.
        assertEquals(2, list.getChildCount());
        View fourth = list.getChildAt(0);
        assertEquals("4", text(fourth.findViewById(R.id.tv_rank)));
        assertEquals("Dan", text(fourth.findViewById(R.id.tv_nickname)));
        assertEquals("01:30", text(fourth.findViewById(R.id.tv_time)));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().length() > 0);
    }
}
