/*
 * Robolectric checks of shared jobs the game pages use: the all-training card, the stamina count
 * and its no-stamina float, scene locks and their unlock float, the end-of-round float and the
 * eye-care colours. Each test runs in a bare host activity whose content is a full-size
 * FrameLayout holding a hidden float container, into which the float helpers put their views and
 * report taps through callbacks that record the codes they receive. Lock points set on LockUtil
 * stay set until tearDown clears them after each test.
 */
package com.lz.localgameqwzgl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.activity.CzVipActivity;
import com.lz.localgameqwzgl.activity.Setfg_jd_jdan_dl_dx_mw_Activity;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.LockPointBean;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IUnlockSuccess;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.view.AllXlItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game card (all-training row), no-stamina float, locked game, finish float, eye-care skin. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesJobsTest {

    private Activity mHost;
    /**
     * Container the float helpers fill; tests check that it becomes VISIBLE when a float shows and
     * is emptied when one closes.
     */
    private FrameLayout mFloat;
    private SharedPreferencesUtil mSp;

    @Before
    public void setUp() {
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(mHost);
        mFloat = new FrameLayout(mHost);
        // Starting GONE means a VISIBLE result can only come from the helper showing a float.
        mFloat.setVisibility(View.GONE);
        root.addView(mFloat, -1, -1);
        mHost.setContentView(root);
        mSp = SharedPreferencesUtil.getInstance(mHost);
    }

    @After
    public void tearDown() {
        // Lock points are set on LockUtil itself, so clearing them stops one test's locks from
        // reaching the next.
        LockUtil.setLockPoints(null);
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void gameCardShowsNameIconAndTheAgeOfTheSavedDifficulty() {
        // Saved hnt difficulty 5 gives the 6-8 age band, and 10 gives the top band, so the card
        // reads the saved mode on each refresh.
        mSp.setHntMode(5);
        AllXlItemView card = new AllXlItemView(mHost);
        card.setItemMtypeAndRefreshUi("hnt");
        assertEquals("汉诺塔", text(card, R.id.tv_name).getText().toString());
        assertEquals("6-8岁", text(card, R.id.tv_age).getText().toString());
        ImageView icon = card.findViewById(R.id.iv_icon);
        // The icon is matched by the resource id Robolectric records for the drawable it was
        // created from.
        assertEquals(R.mipmap.qbxl_fl_cion_hnt, shadowOf(icon.getDrawable()).getCreatedFromResId());

        mSp.setHntMode(10);
        card.setItemMtypeAndRefreshUi("hnt");
        assertEquals("11-14及以上", text(card, R.id.tv_age).getText().toString());
    }

    @Test
    public void noStaminaFloatOffersVipWhenPlaysRunOut() {
        // Each cut uses one play of the default count for tl_flsw, and after exactly that many
        // cuts hasTili turns false.
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_flsw"); i++) {
            assertTrue(TiLiUtil.hasTili(mHost, "tl_flsw"));
            TiLiUtil.cutTili(mHost, "tl_flsw");
        }
        assertFalse(TiLiUtil.hasTili(mHost, "tl_flsw"));

        final List<Object> codes = new ArrayList<>();
        FloatShowUtil.showNoTiliFloat(mHost, mFloat, "flsw", "tl_flsw", true, true, new IOnBtnClick() {
            @Override
            public void onClick(Object... args) {
                Collections.addAll(codes, args);
            }
        });
        assertEquals(View.VISIBLE, mFloat.getVisibility());
        View vipButton = mFloat.findViewById(R.id.ll_czvip);
        assertNotNull(vipButton);
        vipButton.performClick();
        // The VIP button reports a single argument, 2, through the click callback.
        assertEquals(Collections.<Object>singletonList(2), codes);
    }

    @Test
    public void adLockedGameOpensAfterTheAdOfTheUnlockFloat() {
        // A single ad-type lock on flsw makes checkUnLockStatus report that scene as locked.
        LockUtil.setLockPoints(Collections.singletonList(lockPoint("flsw", Config.LockType.TYPE_AD)));
        LockPointBean lock = LockUtil.checkUnLockStatus("flsw");
        assertFalse(lock.isUnlock());

        final List<Integer> codes = new ArrayList<>();
        LockUtil.unLockScene(mHost, mFloat, lock, new IUnlockSuccess() {
            @Override
            public void onSuccess(int unlockType) {
                codes.add(unlockType);
                // as the home page does with an unlock
                if (unlockType == 0 || unlockType == 1 || unlockType == 4) {
                    SharedPreferencesUtil.getInstance(mHost).setLockStatus("flsw", true);
                }
            }
        });
        assertEquals(View.VISIBLE, mFloat.getVisibility());
        // Tapping the more-chance button runs the ad path, and idling the looper lets its posted
        // result arrive.
        mFloat.findViewById(R.id.fl_more_chance).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The ad path reports 1 exactly once and removes the float's views; the status the
        // callback stored then makes the scene report unlocked.
        assertEquals(Collections.singletonList(1), codes);
        assertEquals(0, mFloat.getChildCount());
        assertTrue(LockUtil.checkUnLockStatus("flsw").isUnlock());
    }

    @Test
    public void vipLockedGameWaitsForTheVipPurchase() {
        LockUtil.setLockPoints(Collections.singletonList(lockPoint("hnt", Config.LockType.TYPE_VIP)));
        final List<Integer> codes = new ArrayList<>();
        LockUtil.unLockScene(mHost, mFloat, LockUtil.checkUnLockStatus("hnt"), new IUnlockSuccess() {
            @Override
            public void onSuccess(int unlockType) {
                codes.add(unlockType);
            }
        });
        mFloat.findViewById(R.id.ll_czvip).performClick();

        // For a VIP lock the purchase button reports 3 and starts CzVipActivity for a result under
        // Config.TAG_BUY_VIP, while the scene stays locked until a purchase is recorded.
        assertEquals(Collections.singletonList(3), codes);
        ShadowActivity.IntentForResult purchase = shadowOf(mHost).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(Config.TAG_BUY_VIP, purchase.requestCode);
        assertFalse(LockUtil.checkUnLockStatus("hnt").isUnlock());

        // the purchase went through for a logged-in user
        mSp.setIsWxLogin(true);
        // Both flags are set together, so this shows a logged-in VIP opens the lock, not that
        // either flag alone would.
        mSp.setIsVip(true);
        assertTrue(LockUtil.checkUnLockStatus("hnt").isUnlock());
    }

    @Test
    public void finishFloatShowsTheRoundAndReportsContinue() {
        final List<Object> codes = new ArrayList<>();
        // 65,400 ms is 65 whole seconds, shown as 01:05, and the step count 31 is shown as given.
        FloatShowUtil.showAllXlFinishFloat_NanDu_Time_Step(mHost, mFloat, "5层", 65_400, 31, new IOnBtnClick() {
            @Override
            public void onClick(Object... args) {
                Collections.addAll(codes, args);
            }
        });
        assertEquals("5层", text(mFloat, R.id.tv_nandu).getText().toString());
        assertEquals("01:05", text(mFloat, R.id.tv_time).getText().toString());
        assertEquals("31", text(mFloat, R.id.tv_step).getText().toString());

        mFloat.findViewById(R.id.tv_continue).performClick();
        // Continue reports 1, removes the float's children and hides the container again.
        assertEquals(Collections.<Object>singletonList(1), codes);
        assertEquals(0, mFloat.getChildCount());
        assertEquals(View.GONE, mFloat.getVisibility());
    }

    @Test
    public void eyeCareToggleSwitchesThePageColours() {
        Setfg_jd_jdan_dl_dx_mw_Activity page = Robolectric.buildActivity(Setfg_jd_jdan_dl_dx_mw_Activity.class,
                new Intent().putExtra("mtype", "jdset").putExtra("nandu", "3x3").putExtra("differLevel", "0"))
                .setup().get();
        View root = page.findViewById(R.id.ll_root);
        // With eye care off, the root background is the normal page colour.
        assertEquals(Config.NormalRes.Color_Root_Page, ((ColorDrawable) root.getBackground()).getColor());

        // One tap on the eye-care icon switches the root background to the eye-care colour at
        // once.
        page.findViewById(R.id.iv_huyan).performClick();
        assertEquals(Config.HuYanRes.Color_Root_Page, ((ColorDrawable) root.getBackground()).getColor());

        // the choice is kept for the next game page
        Setfg_jd_jdan_dl_dx_mw_Activity next = Robolectric.buildActivity(Setfg_jd_jdan_dl_dx_mw_Activity.class,
                new Intent().putExtra("mtype", "lxset").putExtra("nandu", "3x3").putExtra("differLevel", "0"))
                .setup().get();
        // A new page with another mtype also starts in the eye-care colour, so the choice is
        // stored rather than held only by the first page.
        assertEquals(Config.HuYanRes.Color_Root_Page,
                ((ColorDrawable) next.findViewById(R.id.ll_root).getBackground()).getColor());
    }

    /**
     * Builds a lock point whose scene and scene name are both the scene key, with the given lock
     * type and every other field left at its default.
     */
    private static LockPointBean lockPoint(String scene, String locktype) {
        LockPointBean bean = new LockPointBean();
        bean.setScene(scene);
        bean.setScenename(scene);
        bean.setLocktype(locktype);
        return bean;
    }
}
