/*
 * Checks the request layer that server calls go through: how the lz.server system property
 * rewrites request URLs, that form posts carry the saved user id and token, and that callbacks run
 * on the main looper even when they throw or the connection fails. The second test starts the
 * local GameServer through GameCard.startServer, which also sets lz.server. tearDown stops the
 * server and clears the property so the next test starts without it.
 */
package com.lz.localgameqwzgl;

import android.content.Context;
import android.os.Looper;

import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules every server call rests on: the server setting, the login state, main-thread callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Null unless a test starts the server. stopServer skips a null server but still clears
     * lz.server, which the first test relies on because it sets the property itself.
     */
    private GameServer mServer;

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    @Test
    public void serverSettingReplacesSchemeAndHostOnly() {
        // With lz.server unset, replaceHost returns the URL unchanged, including its double slash.
        // tearDown clears the property after each test.
        String url = "https://api.sample-host.example//miniapp/zgl/zgl.ashx";
        assertEquals(url, HttpUtil.replaceHost(url));
        System.setProperty("lz.server", "http://127.0.0.1:8787/");
        // Only scheme, host and port change. The setting's trailing slash is not added to the
        // path, so the original "//miniapp/..." path follows the port exactly.
        assertEquals("http://127.0.0.1:8787//miniapp/zgl/zgl.ashx", HttpUtil.replaceHost(url));
        // The rewrite applies to any host, here the public WeChat API, and the query string is
        // kept.
        assertEquals("http://127.0.0.1:8787/cgi-bin/token?grant_type=client_credential",
                HttpUtil.replaceHost("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential"));
    }

    @Test
    public void postCarriesLoginStateAndAnswersOnTheMainThread() throws Exception {
        mServer = startServer();
        Context context = RuntimeEnvironment.getApplication();
        // Saved login state that the posts below are expected to send as the userid and token
        // fields.
        SharedPreferencesUtil.getInstance(context).setUserid("u42");
        SharedPreferencesUtil.getInstance(context).setToken("t42");

        // Slot 0 records whether the success callback ran on the main looper, slot 1 the same for
        // the failure callback. An array lets the anonymous classes write to a final local.
        final boolean[] answered = new boolean[2];
        HttpUtil.DataCallBack throwing = new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                answered[0] = Looper.myLooper() == Looper.getMainLooper();
                // Throwing here checks that HttpUtil contains an exception raised by a callback;
                // otherwise the test would stop before its assertions.
                throw new Exception("a failing page must not take the app down");
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        };
        // Sends a null params map to the tongji.ashx path, which replaceHost sends to the local
        // server, where it becomes one tongji record.
        HttpUtil.getInstance().postFormRequest(context, "https://app.example//webservice/game/tongji.ashx", null, "", throwing);
        // Second tongji record: an ad action with scene kp2 and click count 2.
        GameActionUpLoadUtil.submitAdAction(context, "kp2", "csj", "c1", 2);
        // a closed port ends in requestFailure, also on the main thread
        System.clearProperty("lz.server");
        HttpUtil.getInstance().postFormRequest(context, "http://127.0.0.1:1/x", new HashMap<String, String>(), "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) {
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        answered[1] = Looper.myLooper() == Looper.getMainLooper();
                    }
                });

        // The answers come from worker threads. waitFor idles the main looper for up to 100 rounds
        // of 50 ms until both callbacks have run and both tongji records exist.
        waitFor(() -> answered[0] && answered[1] && mServer.getTongjiRecords().size() == 2);
        assertTrue(answered[0]);
        assertTrue(answered[1]);
        // Either post may reach the server first, so the ad record is picked by its adscene rather
        // than by its position.
        Map<String, String> ad = mServer.getTongjiRecords().get(1);
        if (!"kp2".equals(ad.get("adscene"))) {
            ad = mServer.getTongjiRecords().get(0);
        }
        assertEquals("kp2", ad.get("adscene"));
        assertEquals("2", ad.get("clickcnt"));
        // userid and token come from the saved preferences set above; neither call passed them.
        assertEquals("u42", ad.get("userid"));
        assertEquals("t42", ad.get("token"));
    }
}
