/*
 * Drives the Mine tab of the index activity, and the pages it opens, against a local game server
 * started for each test and stopped after it. Tests tap through GameCard.click, take the activity
 * each tap starts with next, and wait for background work through a waitFor wrapper. Sign-in goes
 * either through a QR page or through the app callback page. Both routes end with the nickname on
 * Mine and a stored login flag. Purchases go through a pay-type float on the VIP page, where the
 * server decides whether the order was paid. Other tests cover the agreement pages, about, the
 * share intent, the account page, feedback sent to the server, and QR errors while the server is
 * down.
 */
package com.lz.localgameqwzgl.pages;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lz.localgameqwzgl.GameCard;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.AboutUsActivity;
import com.lz.localgameqwzgl.activity.AccountActivity;
import com.lz.localgameqwzgl.activity.ActivityShare;
import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.FeedBackActivity;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.activity.WebViewActivity;
import com.lz.localgameqwzgl.activity.WxQrLoginActivity;
import com.lz.localgameqwzgl.server.GameServer;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.view.QrPayFloatView;
import com.lz.localgameqwzgl.view.SelectPayTypeFloatView;
import com.lz.localgameqwzgl.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.lz.localgameqwzgl.GameCard.click;
import static com.lz.localgameqwzgl.GameCard.launchIndex;
import static com.lz.localgameqwzgl.GameCard.next;
import static com.lz.localgameqwzgl.GameCard.startServer;
import static com.lz.localgameqwzgl.GameCard.stopServer;
import static com.lz.localgameqwzgl.GameCard.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in, log-out, VIP purchase, account, about, share, agreement and feedback pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountVipShareTest {
    /**
     * Replaced during the QR error test, so tearDown stops whichever server is current.
     */
    private GameServer mServer;
    /**
     * Kept so that a test can pause and resume the index activity to refresh Mine.
     */
    private ActivityController<IndexActivity> mController;
    private IndexActivity mIndex;

    @Before
    public void setUp() {
        mServer = startServer();
    }

    @After
    public void tearDown() {
        stopServer(mServer);
    }

    /**
     * Passes 120 to GameCard.waitFor; all the waits on network work in this class go through here.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return GameCard.waitFor(120, condition);
    }

    /** Past the double-tap guard, so the same view can be tapped again. */
    private static void later() {
        // Runs the main looper for one second of virtual time, after which a tap on the same view
        // counts again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void launchMine() throws Exception {
        // The menu extra opens the index activity on the Mine tab.
        mController = launchIndex(new Intent().putExtra("menu", IndexActivity.MENU_MINE));
        mIndex = mController.get();
        // Waits until the index activity holds its pay-confirm string, so later checks do not race
        // that load.
        assertTrue(waitFor(() -> mIndex.getmStringShow_pay_confirm() != null));
    }

    /** Sign-in through the WeChat app (installed) from the Mine tab; returns the WeChat callback page. */
    private WXEntryActivity signInByApp() throws Exception {
        // Registers a package under the WeChat package name with the shadow package manager, so
        // the install check passes and sign-in goes on to the callback page.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(mIndex.getPackageManager()).installPackage(wechat);
        click(mIndex, R.id.fl_login_wx);
        WXEntryActivity entry = next(mIndex, WXEntryActivity.class);
        // The callback page finishes by itself once sign-in completes, and then Mine shows the
        // nickname from the server.
        assertTrue(waitFor(entry::isFinishing));
        assertTrue(waitFor(() -> "本地玩家".equals(text(mIndex, R.id.tv_nickname))));
        return entry;
    }

    private CzVipActivity openVipPage() throws Exception {
        click(mIndex, R.id.view_vip_click);
        CzVipActivity vip = next(mIndex, CzVipActivity.class);
        // The VIP page fills its plans from the server; the first plan's name showing means the
        // load is done.
        assertTrue(waitFor(() -> "月卡会员".equals(text(vip, R.id.tv_name_cz1))));
        return vip;
    }

    private void choosePayType(CzVipActivity vip, int payType) {
        // Callers must already have ticked the service agreement, or this tap only shows a toast
        // and the chooser assertion fails.
        click(vip, R.id.ll_lijikaitong);
        ViewGroup float_ = vip.findViewById(R.id.fl_float);
        assertTrue(float_.getChildAt(0) instanceof SelectPayTypeFloatView);
        click(vip, payType);
    }

    @Test
    public void qrCodeSignInShowsTheCodeThenMineShowsNicknameAndVipState() throws Exception {
        launchMine();
        assertEquals("未登录", text(mIndex, R.id.tv_nickname));
        // The agreement tick must be set before either sign-in button does anything, as the
        // refusal test shows.
        click(mIndex, R.id.iv_check_box);
        click(mIndex, R.id.fl_login_sm);
        WxQrLoginActivity qr = next(mIndex, WxQrLoginActivity.class);
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        // The QR page fetches and shows the code, then finishes by itself once sign-in completes.
        assertTrue(waitFor(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() != null));
        assertTrue(waitFor(qr::isFinishing));
        assertTrue(waitFor(() -> "本地玩家".equals(text(mIndex, R.id.tv_nickname))));
        assertTrue(waitFor(() -> "升级尊享专属权益".equals(text(mIndex, R.id.tv_vip_info))));
        assertTrue(SharedPreferencesUtil.getInstance(mIndex).getIsWxLogin());
        // The loading dialog must be dismissed after sign-in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appSignInNeedsWeChatInstalledThenLogsIn() throws Exception {
        launchMine();
        click(mIndex, R.id.iv_check_box);
        click(mIndex, R.id.fl_login_wx);
        // With no matching package installed, the app button only shows a toast and starts
        // nothing.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mIndex).getNextStartedActivity());
        // Waits out the double-tap guard, so the second tap on the same button inside signInByApp
        // counts.
        later();
        signInByApp();
        assertTrue(SharedPreferencesUtil.getInstance(mIndex).getIsWxLogin());
        assertFalse(SharedPreferencesUtil.getInstance(mIndex).getUserid().isEmpty());
    }

    @Test
    public void signInWithoutTheAgreementTickIsRefused() throws Exception {
        launchMine();
        click(mIndex, R.id.fl_login_sm);
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        click(mIndex, R.id.fl_login_wx);
        assertEquals("请先勾选同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mIndex).getNextStartedActivity());
    }

    @Test
    public void logOutReturnsMineToTheSignedOutState() throws Exception {
        launchMine();
        click(mIndex, R.id.iv_check_box);
        signInByApp();
        click(mIndex, R.id.tv_log_out);
        assertTrue(waitFor(() -> "未登录".equals(text(mIndex, R.id.tv_nickname))));
        assertFalse(SharedPreferencesUtil.getInstance(mIndex).getIsWxLogin());
        assertEquals(View.VISIBLE, mIndex.findViewById(R.id.ll_login_area).getVisibility());
    }

    @Test
    public void alipayAndWeChatQrPurchasesEndUnpaidAndCloseTheirDialogs() throws Exception {
        launchMine();
        click(mIndex, R.id.iv_check_box);
        signInByApp();
        CzVipActivity vip = openVipPage();
        // The first plan shows a price of 18 and a saving of 12.
        assertEquals("18", text(vip, R.id.tv_bottom_price));
        assertEquals("已优惠12元", text(vip, R.id.tv_bottom_youhui_des));
        click(vip, R.id.ll_lijikaitong);
        // Without the service agreement tick, buying only shows a toast.
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());
        click(vip, R.id.iv_check_box);
        later();

        choosePayType(vip, R.id.ll_alipay);
        View float_ = vip.findViewById(R.id.fl_float);
        // The Alipay route ends unpaid: the float closes and a failure toast shows.
        assertTrue(waitFor(() -> float_.getVisibility() == View.GONE));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        later();

        choosePayType(vip, R.id.ll_wxpay);
        // Choosing WeChat pay makes a QrPayFloatView the first child of the float container.
        QrPayFloatView qrPay = (QrPayFloatView) ((ViewGroup) float_).getChildAt(0);
        ImageView code = qrPay.findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> code.getDrawable() != null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two seconds of idling let the page check the order. The server still has it unpaid, so
        // the message starts with the not-paid text.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(waitFor(() -> text(vip, R.id.tv_msg).startsWith("尚未支付")));
        // Closing hides the float but keeps the VIP page open and leaves the user without VIP.
        click(vip, R.id.iv_close);
        assertEquals(View.GONE, float_.getVisibility());
        assertFalse(vip.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance(vip).getIsVip());
        assertEquals("暂未开通", text(vip, R.id.tv_vip_info));
    }

    @Test
    public void aPaidQrOrderMakesTheUserVip() throws Exception {
        launchMine();
        click(mIndex, R.id.iv_check_box);
        signInByApp();
        CzVipActivity vip = openVipPage();
        click(vip, R.id.iv_check_box);
        choosePayType(vip, R.id.ll_wxpay);
        ImageView code = vip.findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> code.getDrawable() != null));
        // Marks the user's order as paid on the server before the next check.
        mServer.setPaid(SharedPreferencesUtil.getInstance(vip).getUserid(), true); // the scan is paid
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(waitFor(vip::isFinishing));
        // The VIP page finishes with a result intent that sets paysuccess.
        assertTrue(shadowOf(vip).getResultIntent().getBooleanExtra("paysuccess", false));
        // Pausing and resuming the index activity makes Mine reload and show the expiry line.
        mController.pause().resume();
        assertTrue(waitFor(() -> text(mIndex, R.id.tv_vip_info).endsWith(" 到期")));
    }

    @Test
    public void accountAboutShareAndAgreementPagesOpen() throws Exception {
        launchMine();
        click(mIndex, R.id.tv_xieyi);
        WebViewActivity web = next(mIndex, WebViewActivity.class);
        // The agreement links open bundled asset pages in the web view activity.
        assertEquals("file:///android_asset/yonghuxieyi.html", web.getIntent().getStringExtra("url"));
        click(mIndex, R.id.tv_yinsi);
        assertEquals("file:///android_asset/yinsizhengce.html", next(mIndex, WebViewActivity.class).getIntent().getStringExtra("url"));
        // Reads the bundled privacy page in full to check that its content is there.
        assertTrue(new String(readAll(mIndex.getAssets().open("yinsizhengce.html")), "UTF-8").contains("隐私政策"));

        click(mIndex, R.id.ll_about_us);
        assertEquals("趣味找规律", text(next(mIndex, AboutUsActivity.class), R.id.tv_app_name));

        click(mIndex, R.id.fl_share);
        ActivityShare share = next(mIndex, ActivityShare.class);
        assertEquals(mIndex.getmStringShareInfo(), text(share, R.id.tv_share_info));
        click(share, R.id.ll_share_wx);
        // Sharing starts a chooser that wraps an ACTION_SEND intent, whose text is the index
        // activity's share info.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mIndex.getmStringShareInfo(), send.getStringExtra(Intent.EXTRA_TEXT));

        click(mIndex, R.id.iv_check_box);
        signInByApp();
        // After sign-in, tapping the top area opens the account page, which shows the stored user
        // id.
        click(mIndex, R.id.view_top_click_area);
        AccountActivity account = next(mIndex, AccountActivity.class);
        assertEquals(SharedPreferencesUtil.getInstance(account).getUserid(), text(account, R.id.tv_userid));
        assertTrue(waitFor(() -> "本地玩家".equals(text(account, R.id.tv_nickname))));
        click(account, R.id.tv_log_out);
        // Logging out from the account page closes it and clears the login flag.
        assertTrue(waitFor(account::isFinishing));
        assertFalse(SharedPreferencesUtil.getInstance(account).getIsWxLogin());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        launchMine();
        click(mIndex, R.id.ll_yijianfankui);
        FeedBackActivity feedback = next(mIndex, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("题目再多一些");
        click(feedback, R.id.tv_submit);
        assertTrue(waitFor(feedback::isFinishing));
        // The server keeps feedback records, and the first one carries the typed content.
        assertEquals("题目再多一些", mServer.getFeedbackRecords().get(0).get("content"));
    }

    @Test
    public void qrSignInErrorsShowOnThePageAndDropTheLoadingDialog() throws Exception {
        // With the server stopped before the QR page opens, fetching the code fails, and the
        // refresh button and an error message show.
        mServer.stop(); // the WeChat web API cannot be reached
        WxQrLoginActivity qr = Robolectric.buildActivity(WxQrLoginActivity.class).setup().get();
        View refresh = qr.findViewById(R.id.iv_refresh_qrcode);
        assertTrue(waitFor(() -> refresh.getVisibility() == View.VISIBLE));
        assertTrue(text(qr, R.id.tv_msg).startsWith("获取授权二维码异常"));

        // A new server and a tap on refresh bring the code back and hide the refresh button again.
        mServer = startServer();
        click(qr, R.id.iv_refresh_qrcode);
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> code.getDrawable() != null && refresh.getVisibility() == View.GONE));
        mServer.stop(); // the sign-in finishes while the server is gone
        assertTrue(waitFor(() -> refresh.getVisibility() == View.VISIBLE));
        assertEquals("授权登录异常", text(qr, R.id.tv_msg));
        // The failure also drops the loading dialog and leaves the page open for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(qr.isFinishing());
        // Starts a server again so that tearDown has one to stop.
        mServer = GameServer.start(0);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4096-byte chunks and stops when read returns zero or less.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
