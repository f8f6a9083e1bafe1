/*
 * Stand-in for the app's game server (the *.ashx endpoints) and for the WeChat web API GETs that
 * WxQrLoginActivity makes. Not the real server: a plain in-memory server on the JDK's
 * com.sun.net.httpserver, for the tests and the start command only (it is not in the app).
 * It binds to the loopback address only. Levels come from levels.json (stubs/server-data, read from
 * the class path, else from stubs/server-data/levels.json under the working folder).
 *
 * Start: GameServer.start(port) (0 = a free port), getPort(), stop(); or `main` with the port as
 * args[0]. The app reaches it through the system property lz.server = "http://127.0.0.1:PORT"
 * (HttpUtil replaces scheme and host of each URL). Paths are matched after collapsing "//" to "/".
 *
 * Requests: parameters from the query string and from an application/x-www-form-urlencoded body.
 * HttpUtil adds `userid` and `token`; an empty or unknown userid is the guest, who has progress too.
 * Answers: JSON, `status` 0 on success. Unknown action: status 1 with `msg`; unknown path: HTTP 404
 * with status 1. Every `msg` and the texts marked (enc) are URL-encoded UTF-8 (URLEncoder, "+" for
 * a space); decode with URLDecoder.decode(s, "UTF-8").
 *
 * /miniapp/zgl/zgl.ashx, by `action`:
 *   queryUserLevel (mtype kt|sz1|sz2|sw2)      -> user_level, total_level (Strings)
 *   queryLevel_kt (lv)                          -> lv, tmode, timu, answer, options, jiexi (enc)
 *   queryLevel_sz (lv)                          -> lv, timu, answer, jiexi (enc)
 *   queryLevel_sz_xz (lv)                       -> lv, timu, answer (letter A-D), optiona..optiond, jiexi (enc)
 *   queryLevel_sw (lv)   [reasoning question, mtype "sw2", for TlwdtView]
 *                                               -> lv, timu (question text), options (answer choices,
 *                                                  comma list: decode, then split on ","), answer (the
 *                                                  text of the right option, exactly one of the options),
 *                                                  jiexi (explanation); timu/options/answer/jiexi (enc)
 *   updateUserLevel (mtype, level, timesec)     -> passes the level: user_level becomes level + 1
 *                                                  (at most total_level), best time kept (no
 *                                                  timesec, as from yesd.ashx: no time kept)
 *   queryLevelsList (mtype)                     -> adtype, user_level, items[] {lv, islock "1"/"0",
 *                                                  adunlock ("1" on the first locked level), timesec
 *                                                  (best seconds, "" = none kept)}
 *   updateUserLevelUnlock (mtype, level)        -> unlocks that level for the user
 *   queryMrtzToday_2                            -> mtype, lv (today's challenge, from "mrtz" in the
 *                                                  data file by day), tz_success ("1" once the user
 *                                                  uploaded today), my_timesec, qwzj_timesec (best of
 *                                                  all today), player_cnt; "" when no time
 *   queryMrtzToday                              -> tz_success, levels[] (LevelBean, mtype sz1/sz2/kt1/kt2)
 *   updateMrtzSuccess_2 (timesec)               -> keeps the user's best time of today
 *   queryMrtzRanking_2                          -> items[] {rank, headurl (enc), nickname (enc),
 *                                                  timesec} by time; myinfo {user_rank ("0" = none),
 *                                                  user_timesec, headurl (enc)}
 * /miniapp/yesd/yesd.ashx: queryUserLevel, queryLevelConfig (mtype tx_4g|sz_4g|sz_6g, level ->
 *   level, levelData {gtype, grids: rows of {num, show}}), updateUserLevel (mtype, level),
 *   queryLevelsList (as above)
 * /miniapp/sz/sz.ashx: queryLevel (mtype "shuzhi", boardcol 5..15) -> levelData: rows of 0/1
 *   (the nonogram solutions of that size, in turn)
 * Level numbers past the data file's count wrap round (level n = entry (n-1) % count), so random
 * plan levels load; total_level is the count in the file.
 * /miniapp/com/vip/vip.ashx: getVipWares -> items[] {waresid, canbuy, tag (enc), waresname (enc),
 *   nprice, oprice, buymsg (enc)}; getUserVipInfo -> isvip "1"/"0", expire_date (yyyy-MM-dd or "")
 * /miniapp/com/vip/pay/alipay/createOrder.ashx (waresid) -> orderid, orderStr (enc)
 * /miniapp/com/vip/pay/alipay/queryOrder.ashx (orderid) -> orderid, paystatus
 * /miniapp/com/vip/pay/wx/createOrder.ashx (waresid) -> orderid, appid, partnerid, prepayid, package,
 *   noncestr, timestamp, sign (the WeChat app-pay request fields)
 * /miniapp/com/vip/pay/wx/createOrder_qr.ashx (waresid) -> orderid, code_url (enc; the text to put in
 *   the QR code once decoded)
 * /miniapp/com/vip/pay/wx/queryOrder.ashx (orderid) -> orderid, paystatus
 *   Orders stay unpaid (paystatus "0"): nothing can be paid here. Only a test can mark a user paid
 *   (setPaid); then that user is VIP and their orders answer paystatus "1".
 * /miniapp/com/feedback.ashx (content, optional contact) -> keeps the posted text
 * /webservice/account/UserInfo.ashx: getUserInfo -> headurl (enc), nickname (enc)
 * /webservice/account/LoginOut.ashx -> status 0
 * /webservice/base/LoginWeChat.ashx (openid, nickname, sex, province, city, country, headimgurl as the
 *   app sends them (Uri-encoded), privilege, unionid, tuid, oauth_orgin; or `code`, the WeChat auth
 *   code, instead of openid) -> userid, token, msg; one user per openid
 * /webservice/base/VersionCheck.ashx -> isupdate "0", isforce "0", versioncode, versionname, downurl,
 *   content (never an update)
 * /webservice/config/appConfig.ashx -> StartAppConfigBean: share_url (enc), share_text, show_pay_confirm,
 *   kp_cd_sec, locked_points[] {scene, scenename, locktype "1" ad / "2" VIP}, tj_points[] {tjid,
 *   tjpath}
 * /webservice/game/tongji.ashx (any params) -> keeps each post (ad and action statistics)
 * WeChat web API (GET): /cgi-bin/token -> access_token; /cgi-bin/ticket/getticket -> ticket;
 *   /sns/oauth2/access_token (code) -> access_token, openid ("oStandin_" + code), unionid;
 *   /sns/userinfo (openid) -> openid, unionid, nickname, sex, language, city, province, country,
 *   headimgurl, privilege[]
 *
 * Test-only: setPaid(userid, paid), getTongjiRecords(), getFeedbackRecords().
 */
package com.lz.localgameqwzgl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {

    private static final String[] ZGL_MTYPES = {"kt", "sz1", "sz2", "sw2"};
    private static final String[] YESD_MTYPES = {"tx_4g", "sz_4g", "sz_6g"};
    private static final String GUEST_NICKNAME = "游客";

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject mLevels;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;

    private final Map<String, User> mUsersById = new HashMap<>();
    private final Map<String, User> mUsersByOpenid = new HashMap<>();
    private final Map<String, Progress> mProgress = new HashMap<>();
    /** date (yyyy-MM-dd) -> userid -> best seconds of the daily challenge, in upload order */
    private final Map<String, LinkedHashMap<String, Long>> mMrtzTimes = new HashMap<>();
    private final Map<String, Order> mOrders = new HashMap<>();
    private final Set<String> mPaidUsers = new HashSet<>();
    private final Map<String, Integer> mShuzhiTurn = new HashMap<>();
    private final List<Map<String, String>> mTongji = new ArrayList<>();
    private final List<Map<String, String>> mFeedback = new ArrayList<>();
    private int mNextUserId = 10001;
    private int mNextOrderId = 1;

    private static class User {
        String userid, token, openid, unionid, nickname, headurl;
    }

    private static class Progress {
        int userLevel = 1;
        final Map<Integer, Long> bestTimes = new HashMap<>();
        final Set<Integer> unlocked = new HashSet<>();
    }

    private static class Order {
        String orderid, userid, waresid;
    }

    private GameServer(int port) throws IOException {
        mLevels = loadLevels();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("GameServer could not start on port " + port, e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GameServer server = start(port);
        System.out.println("GameServer (stand-in) listening on http://127.0.0.1:" + server.getPort());
        System.out.println("Run the app with -Dlz.server=http://127.0.0.1:" + server.getPort());
        // The server's own dispatcher thread keeps the process running until it is stopped.
    }

    // ---- test-only ----

    /** Test-only: marks a user VIP (paid) or not. Their pay orders then answer paystatus "1". */
    public synchronized void setPaid(String userid, boolean paid) {
        if (paid) {
            mPaidUsers.add(userid == null ? "" : userid);
        } else {
            mPaidUsers.remove(userid == null ? "" : userid);
        }
    }

    /** Test-only: the tongji.ashx posts kept so far (each post's parameters). */
    public synchronized List<Map<String, String>> getTongjiRecords() {
        return new ArrayList<>(mTongji);
    }

    /** Test-only: the feedback.ashx posts kept so far (each post's parameters, text in "content"). */
    public synchronized List<Map<String, String>> getFeedbackRecords() {
        return new ArrayList<>(mFeedback);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        try {
            // The request target is read as sent: the app's URLs have "//" after the host, which
            // URI parsing would take for an authority.
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            Map<String, String> params = readParams(exchange, q < 0 ? null : target.substring(q + 1));
            synchronized (this) {
                reply = dispatch(path, params);
            }
            if (reply == null) {
                code = 404;
                reply = fail("未知的接口：" + path);
            }
        } catch (Exception e) {
            code = 500;
            reply = fail("服务器错误：" + e);
        }
        byte[] body = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> readParams(HttpExchange exchange, String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        parseForm(new String(buf.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private Object dispatch(String path, Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        switch (path) {
            case "/miniapp/zgl/zgl.ashx":
                return zgl(action, p);
            case "/miniapp/yesd/yesd.ashx":
                return yesd(action, p);
            case "/miniapp/sz/sz.ashx":
                return "queryLevel".equals(action) ? shuzhiLevel(p) : unknownAction(action);
            case "/miniapp/com/vip/vip.ashx":
                return vip(action, p);
            case "/miniapp/com/vip/pay/alipay/createOrder.ashx":
                return createOrder(p, false);
            case "/miniapp/com/vip/pay/wx/createOrder.ashx":
                return createOrder(p, true);
            case "/miniapp/com/vip/pay/wx/createOrder_qr.ashx":
                return createQrOrder(p);
            case "/miniapp/com/vip/pay/alipay/queryOrder.ashx":
            case "/miniapp/com/vip/pay/wx/queryOrder.ashx":
                return queryOrder(p);
            case "/miniapp/com/feedback.ashx":
                return feedback(p);
            case "/webservice/account/UserInfo.ashx":
                return "getUserInfo".equals(action) ? userInfo(p) : unknownAction(action);
            case "/webservice/account/LoginOut.ashx":
                return ok();
            case "/webservice/base/LoginWeChat.ashx":
                return loginWeChat(p);
            case "/webservice/base/VersionCheck.ashx":
                return versionCheck();
            case "/webservice/config/appConfig.ashx":
                return appConfig();
            case "/webservice/game/tongji.ashx":
                mTongji.add(new LinkedHashMap<>(p));
                return ok();
            case "/cgi-bin/token":
                return wx("access_token", "standin_access_token", "expires_in", 7200);
            case "/cgi-bin/ticket/getticket":
                return wx("errcode", 0, "errmsg", "ok", "ticket", "standin_sdk_ticket", "expires_in", 7200);
            case "/sns/oauth2/access_token":
                return wxOauthToken(p);
            case "/sns/userinfo":
                return wxUserInfo(p);
            default:
                return null;
        }
    }

    // ---- zgl.ashx / yesd.ashx / sz.ashx ----

    private Object zgl(String action, Map<String, String> p) {
        switch (action) {
            case "queryUserLevel":
                return userLevel(p, ZGL_MTYPES);
            case "queryLevel_kt":
                return levelText("kt", p.get("lv"), null);
            case "queryLevel_sz":
                return levelText("sz1", p.get("lv"), null);
            case "queryLevel_sz_xz":
                return levelText("sz2", p.get("lv"), null);
            case "queryLevel_sw":
                return levelText("sw2", p.get("lv"), null);
            case "updateUserLevel":
                return updateUserLevel(p, ZGL_MTYPES);
            case "queryLevelsList":
                return levelsList(p, ZGL_MTYPES);
            case "updateUserLevelUnlock":
                return unlockLevel(p);
            case "queryMrtzToday_2":
                return mrtzToday2(p);
            case "queryMrtzToday":
                return mrtzToday(p);
            case "updateMrtzSuccess_2":
                return mrtzSuccess(p);
            case "queryMrtzRanking_2":
                return mrtzRanking(p);
            default:
                return unknownAction(action);
        }
    }

    private Object yesd(String action, Map<String, String> p) {
        switch (action) {
            case "queryUserLevel":
                return userLevel(p, YESD_MTYPES);
            case "queryLevelConfig":
                return levelConfig(p);
            case "updateUserLevel":
                return updateUserLevel(p, YESD_MTYPES);
            case "queryLevelsList":
                return levelsList(p, YESD_MTYPES);
            default:
                return unknownAction(action);
        }
    }

    private Object userLevel(Map<String, String> p, String[] mtypes) {
        String mtype = p.get("mtype");
        if (!isOneOf(mtype, mtypes)) {
            return fail("未知的mtype：" + mtype);
        }
        Map<String, Object> r = ok();
        r.put("user_level", String.valueOf(progress(p, mtype).userLevel));
        r.put("total_level", String.valueOf(levels(mtype).size()));
        return r;
    }

    /** A text level (kt, sz1, sz2, sw2): every text field of the entry URL-encoded. */
    private Object levelText(String key, String lvText, String mtypeOut) {
        int lv = parsePositive(lvText);
        if (lv <= 0) {
            return fail("关卡参数错误：" + lvText);
        }
        JsonObject entry = levelEntry(key, lv).getAsJsonObject();
        Map<String, Object> r = ok();
        r.put("lv", String.valueOf(lv));
        if (mtypeOut != null) {
            r.put("mtype", mtypeOut);
        }
        for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
            r.put(e.getKey(), enc(e.getValue().getAsString()));
        }
        return r;
    }

    private Object levelConfig(Map<String, String> p) {
        String mtype = p.get("mtype");
        if (!isOneOf(mtype, YESD_MTYPES)) {
            return fail("未知的mtype：" + mtype);
        }
        int lv = parsePositive(p.get("level"));
        if (lv <= 0) {
            return fail("关卡参数错误：" + p.get("level"));
        }
        Map<String, Object> r = ok();
        r.put("level", String.valueOf(lv));
        r.put("levelData", levelEntry(mtype, lv));
        return r;
    }

    private Object updateUserLevel(Map<String, String> p, String[] mtypes) {
        String mtype = p.get("mtype");
        if (!isOneOf(mtype, mtypes)) {
            return fail("未知的mtype：" + mtype);
        }
        int level = parsePositive(p.get("level"));
        if (level <= 0) {
            return fail("关卡参数错误：" + p.get("level"));
        }
        Progress progress = progress(p, mtype);
        long sec = parseSeconds(p.get("timesec"));
        // No timesec (yesd.ashx) records no time, so the level list leaves timesec "".
        Long best = progress.bestTimes.get(level);
        if (sec >= 0 && (best == null || (sec > 0 && (best <= 0 || sec < best)))) {
            progress.bestTimes.put(level, sec);
        }
        progress.userLevel = Math.max(progress.userLevel, Math.min(level + 1, levels(mtype).size()));
        return ok();
    }

    private Object levelsList(Map<String, String> p, String[] mtypes) {
        String mtype = p.get("mtype");
        if (!isOneOf(mtype, mtypes)) {
            return fail("未知的mtype：" + mtype);
        }
        Progress progress = progress(p, mtype);
        List<Map<String, String>> items = new ArrayList<>();
        boolean adOffered = false;
        for (int lv = 1; lv <= levels(mtype).size(); lv++) {
            boolean locked = lv > progress.userLevel && !progress.unlocked.contains(lv);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("lv", String.valueOf(lv));
            item.put("islock", locked ? "1" : "0");
            item.put("adunlock", locked && !adOffered ? "1" : "0");
            Long best = progress.bestTimes.get(lv);
            item.put("timesec", best == null ? "" : String.valueOf(best));
            adOffered |= locked;
            items.add(item);
        }
        Map<String, Object> r = ok();
        r.put("adtype", "1");
        r.put("user_level", String.valueOf(progress.userLevel));
        r.put("items", items);
        return r;
    }

    private Object unlockLevel(Map<String, String> p) {
        String mtype = p.get("mtype");
        if (!isOneOf(mtype, ZGL_MTYPES)) {
            return fail("未知的mtype：" + mtype);
        }
        int level = parsePositive(p.get("level"));
        if (level <= 0 || level > levels(mtype).size()) {
            return fail("关卡参数错误：" + p.get("level"));
        }
        progress(p, mtype).unlocked.add(level);
        return ok();
    }

    private Object shuzhiLevel(Map<String, String> p) {
        if (!"shuzhi".equals(p.get("mtype"))) {
            return fail("未知的mtype：" + p.get("mtype"));
        }
        String size = p.getOrDefault("boardcol", "");
        JsonElement boards = mLevels.getAsJsonObject("shuzhi").get(size);
        if (boards == null || boards.getAsJsonArray().size() == 0) {
            return fail("没有这个尺寸的关卡：" + size);
        }
        int turn = mShuzhiTurn.getOrDefault(size, 0);
        mShuzhiTurn.put(size, turn + 1);
        JsonArray list = boards.getAsJsonArray();
        Map<String, Object> r = ok();
        r.put("levelData", list.get(turn % list.size()));
        return r;
    }

    // ---- daily challenge ----

    private Object mrtzToday2(Map<String, String> p) {
        JsonArray list = mLevels.getAsJsonArray("mrtz");
        JsonObject today = list.get((int) (LocalDate.now().toEpochDay() % list.size())).getAsJsonObject();
        Map<String, Long> times = todayTimes();
        Long mine = times.get(userid(p));
        Long best = null;
        for (Long t : times.values()) {
            best = best == null ? t : Math.min(best, t);
        }
        Map<String, Object> r = ok();
        r.put("mtype", today.get("mtype").getAsString());
        r.put("lv", today.get("lv").getAsString());
        r.put("tz_success", mine == null ? "0" : "1");
        r.put("my_timesec", mine == null ? "" : String.valueOf(mine));
        r.put("qwzj_timesec", best == null ? "" : String.valueOf(best));
        r.put("player_cnt", String.valueOf(times.size()));
        return r;
    }

    private Object mrtzToday(Map<String, String> p) {
        List<Object> levels = new ArrayList<>();
        levels.add(levelText("sz1", "1", "sz1"));
        levels.add(levelText("sz2", "1", "sz2"));
        JsonArray kt = levels("kt");
        for (String tmode : new String[]{"0", "1"}) {
            for (int i = 0; i < kt.size(); i++) {
                if (tmode.equals(kt.get(i).getAsJsonObject().get("tmode").getAsString())) {
                    levels.add(levelText("kt", String.valueOf(i + 1), "0".equals(tmode) ? "kt1" : "kt2"));
                    break;
                }
            }
        }
        Map<String, Object> r = ok();
        r.put("tz_success", todayTimes().containsKey(userid(p)) ? "1" : "0");
        r.put("levels", levels);
        return r;
    }

    private Object mrtzSuccess(Map<String, String> p) {
        long sec = parseSeconds(p.get("timesec"));
        if (sec < 0) {
            return fail("时间参数错误：" + p.get("timesec"));
        }
        Map<String, Long> times = todayTimes();
        Long old = times.get(userid(p));
        if (old == null || sec < old) {
            times.put(userid(p), sec);
        }
        return ok();
    }

    private Object mrtzRanking(Map<String, String> p) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(todayTimes().entrySet());
        sorted.sort((a, b) -> Long.compare(a.getValue(), b.getValue()));
        List<Map<String, String>> items = new ArrayList<>();
        String me = userid(p);
        Map<String, String> myinfo = new LinkedHashMap<>();
        myinfo.put("user_rank", "0");
        myinfo.put("user_timesec", "0");
        myinfo.put("headurl", enc(headurl(me)));
        for (int i = 0; i < sorted.size(); i++) {
            String uid = sorted.get(i).getKey();
            String sec = String.valueOf(sorted.get(i).getValue());
            Map<String, String> item = new LinkedHashMap<>();
            item.put("rank", String.valueOf(i + 1));
            item.put("headurl", enc(headurl(uid)));
            item.put("nickname", enc(nickname(uid)));
            item.put("timesec", sec);
            items.add(item);
            if (uid.equals(me)) {
                myinfo.put("user_rank", String.valueOf(i + 1));
                myinfo.put("user_timesec", sec);
            }
        }
        Map<String, Object> r = ok();
        r.put("items", items);
        r.put("myinfo", myinfo);
        return r;
    }

    private LinkedHashMap<String, Long> todayTimes() {
        return mMrtzTimes.computeIfAbsent(LocalDate.now().toString(), d -> new LinkedHashMap<>());
    }

    // ---- VIP and pay ----

    private Object vip(String action, Map<String, String> p) {
        if ("getVipWares".equals(action)) {
            List<Map<String, String>> items = new ArrayList<>();
            items.add(ware("1", "月卡会员", "18", "30", "首月特惠"));
            items.add(ware("2", "季卡会员", "45", "90", "最受欢迎"));
            items.add(ware("3", "年卡会员", "128", "360", ""));
            Map<String, Object> r = ok();
            r.put("items", items);
            return r;
        }
        if ("getUserVipInfo".equals(action)) {
            boolean vip = mPaidUsers.contains(userid(p));
            Map<String, Object> r = ok();
            r.put("isvip", vip ? "1" : "0");
            r.put("expire_date", vip ? LocalDate.now().plusYears(1).toString() : "");
            return r;
        }
        return unknownAction(action);
    }

    private Map<String, String> ware(String id, String name, String nprice, String oprice, String tag) {
        Map<String, String> w = new LinkedHashMap<>();
        w.put("waresid", id);
        w.put("canbuy", "1");
        w.put("tag", enc(tag));
        w.put("waresname", enc(name));
        w.put("nprice", nprice);
        w.put("oprice", oprice);
        w.put("buymsg", "");
        return w;
    }

    private Order newOrder(Map<String, String> p, String prefix) {
        Order order = new Order();
        order.orderid = prefix + (mNextOrderId++);
        order.userid = userid(p);
        order.waresid = p.get("waresid");
        mOrders.put(order.orderid, order);
        return order;
    }

    private static boolean isWare(String waresid) {
        return "1".equals(waresid) || "2".equals(waresid) || "3".equals(waresid);
    }

    private Object createOrder(Map<String, String> p, boolean wx) {
        if (!isWare(p.get("waresid"))) {
            return fail("商品不存在：" + p.get("waresid"));
        }
        Order order = newOrder(p, wx ? "wx" : "ali");
        Map<String, Object> r = ok();
        r.put("orderid", order.orderid);
        if (wx) {
            r.put("appid", "YOUR_WX_APP_ID");
            r.put("partnerid", "standin");
            r.put("prepayid", "standin_prepay_" + order.orderid);
            r.put("package", "Sign=WXPay");
            r.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("sign", "standin");
        } else {
            r.put("orderStr", enc("app_id=standin&method=alipay.trade.app.pay&out_trade_no="
                    + order.orderid + "&waresid=" + order.waresid));
        }
        return r;
    }

    private Object createQrOrder(Map<String, String> p) {
        if (!isWare(p.get("waresid"))) {
            return fail("商品不存在：" + p.get("waresid"));
        }
        Order order = newOrder(p, "wxqr");
        Map<String, Object> r = ok();
        r.put("orderid", order.orderid);
        r.put("code_url", enc("weixin://wxpay/bizpayurl?pr=" + order.orderid));
        return r;
    }

    private Object queryOrder(Map<String, String> p) {
        Order order = mOrders.get(p.getOrDefault("orderid", ""));
        if (order == null) {
            return fail("订单不存在：" + p.get("orderid"));
        }
        Map<String, Object> r = ok();
        r.put("orderid", order.orderid);
        r.put("paystatus", mPaidUsers.contains(order.userid) ? "1" : "0");
        return r;
    }

    // ---- account ----

    private Object loginWeChat(Map<String, String> p) {
        String openid = decodeAgain(p.get("openid"));
        if (openid.isEmpty() && !p.getOrDefault("code", "").isEmpty()) {
            openid = openidOf(p.get("code"));
        }
        if (openid.isEmpty()) {
            Map<String, Object> r = fail("登录失败：缺少openid");
            r.put("userid", "");
            r.put("token", "");
            return r;
        }
        User user = mUsersByOpenid.get(openid);
        if (user == null) {
            user = new User();
            user.userid = String.valueOf(mNextUserId++);
            user.openid = openid;
            user.nickname = "";
            user.headurl = "";
            mUsersByOpenid.put(openid, user);
            mUsersById.put(user.userid, user);
        }
        String nickname = decodeAgain(p.get("nickname"));
        if (!nickname.isEmpty()) {
            user.nickname = nickname;
        } else if (user.nickname.isEmpty()) {
            user.nickname = "微信用户" + user.userid;
        }
        String headurl = decodeAgain(p.get("headimgurl"));
        if (!headurl.isEmpty()) {
            user.headurl = headurl;
        }
        user.unionid = decodeAgain(p.get("unionid"));
        user.token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> r = ok();
        r.put("userid", user.userid);
        r.put("token", user.token);
        return r;
    }

    private Object userInfo(Map<String, String> p) {
        String uid = userid(p);
        Map<String, Object> r = ok();
        r.put("headurl", enc(headurl(uid)));
        r.put("nickname", enc(mUsersById.containsKey(uid) ? nickname(uid) : ""));
        return r;
    }

    private Object feedback(Map<String, String> p) {
        if (p.getOrDefault("content", "").trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        mFeedback.add(new LinkedHashMap<>(p));
        return ok();
    }

    private Object versionCheck() {
        Map<String, Object> r = ok();
        r.put("isupdate", "0");
        r.put("isforce", "0");
        r.put("versioncode", "1");
        r.put("versionname", "1.0");
        r.put("downurl", "");
        r.put("content", "");
        return r;
    }

    private Object appConfig() {
        Map<String, Object> r = ok();
        r.put("msg", "");
        r.put("share_url", enc("https://app.example/share/qwzgl.html"));
        r.put("share_text", "趣味找规律，越玩越聪明！");
        r.put("show_pay_confirm", "1");
        r.put("kp_cd_sec", 0);
        List<Map<String, String>> locks = new ArrayList<>();
        locks.add(lock("sljy", "数量记忆", "1"));
        locks.add(lock("lxset", "乱序舒尔特", "2"));
        r.put("locked_points", locks);
        List<Map<String, String>> tj = new ArrayList<>();
        tj.add(tjPoint("index", "IndexActivity"));
        tj.add(tjPoint("czvip", "CzVipActivity"));
        r.put("tj_points", tj);
        return r;
    }

    private static Map<String, String> lock(String scene, String name, String locktype) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("scene", scene);
        m.put("scenename", name);
        m.put("locktype", locktype);
        return m;
    }

    private static Map<String, String> tjPoint(String id, String path) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("tjid", id);
        m.put("tjpath", path);
        return m;
    }

    // ---- WeChat web API ----

    private static String openidOf(String code) {
        return "oStandin_" + code;
    }

    private Map<String, Object> wx(Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return r;
    }

    private Object wxOauthToken(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return wx("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = openidOf(code);
        return wx("access_token", "standin_user_token_" + openid, "expires_in", 7200,
                "refresh_token", "standin_refresh_token", "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    private Object wxUserInfo(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            return wx("errcode", 40003, "errmsg", "invalid openid");
        }
        return wx("openid", openid, "nickname", "本地玩家", "sex", 1, "language", "zh_CN",
                "city", "", "province", "", "country", "CN", "headimgurl", "",
                "privilege", new ArrayList<String>(), "unionid", "u" + openid);
    }

    // ---- helpers ----

    private Progress progress(Map<String, String> p, String mtype) {
        return mProgress.computeIfAbsent(userid(p) + "|" + mtype, k -> new Progress());
    }

    private static String userid(Map<String, String> p) {
        String uid = p.get("userid");
        return uid == null ? "" : uid;
    }

    private String nickname(String uid) {
        User user = mUsersById.get(uid);
        return user == null ? GUEST_NICKNAME : user.nickname;
    }

    private String headurl(String uid) {
        User user = mUsersById.get(uid);
        return user == null ? "" : user.headurl;
    }

    private JsonArray levels(String key) {
        return mLevels.getAsJsonArray(key);
    }

    private JsonElement levelEntry(String key, int lv) {
        JsonArray list = levels(key);
        return list.get((lv - 1) % list.size());
    }

    private static boolean isOneOf(String value, String[] values) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int parsePositive(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long parseSeconds(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Values the app Uri-encodes before the form encoding (LoginWeChat) are decoded once more. */
    private static String decodeAgain(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 0);
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 1);
        r.put("msg", enc(msg));
        return r;
    }

    private static Map<String, Object> unknownAction(String action) {
        return fail("未知的action：" + action);
    }

    private static JsonObject loadLevels() throws IOException {
        InputStream in = GameServer.class.getResourceAsStream("/levels.json");
        if (in == null) {
            File file = new File("stubs/server-data/levels.json");
            if (!file.isFile()) {
                throw new IOException("levels.json not found on the class path nor at " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
