/*
 * Launcher and tab host. On a fresh start it opens the splash over itself, then shows one of four
 * tab fragments and loads the start config in the background. Tabs are kept as fragments tagged in
 * TAB_TAGS: the chosen one is added on first use or shown, and the rest are hidden, so each tab
 * keeps its state while you switch between tabs. The chosen tab survives recreation through the
 * "menu" key and can be changed later by a new intent. The config answer fills the share and
 * pay-consent values that child code reads through the getters, and sets the scene locks. A stored
 * runnable runs once after a successful VIP purchase.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.StartAppConfigBean;
import com.lz.localgameqwzgl.bean.UrlFianl;
import com.lz.localgameqwzgl.fragment.FragmentAllXl;
import com.lz.localgameqwzgl.fragment.FragmentBaoGao;
import com.lz.localgameqwzgl.fragment.FragmentIndex;
import com.lz.localgameqwzgl.fragment.FragmentMine;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnWxLoginOrBind;
import com.lz.localgameqwzgl.utils.HTTPUtils.HttpUtil;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Launcher and tab host: opens the splash over itself, loads the start config and shows the four
 * tabs (home, all trainings, report, mine). PageUtils.selectPage brings it to the front with the
 * int extra "menu".
 */
public class IndexActivity extends BaseActivity {

    public static final int MENU_INDEX = 0;
    public static final int MENU_ALL_XL = 1;
    public static final int MENU_BAOGAO = 2;
    public static final int MENU_MINE = 3;

    /**
     * Indexed by the MENU_* constants; the order must match mTextTabs and createFragment.
     */
    private static final String[] TAB_TAGS = {"tab_index", "tab_all_xl", "tab_baogao", "tab_mine"};

    /**
     * -1 until the first selectMenu, so it never equals a real tab before one is shown.
     */
    private int mIntCurrentMenu = -1;
    private TextView[] mTextTabs;
    private FrameLayout mFrameFloat;
    private Runnable mRunnableAfterBuyVip;
    /**
     * Only stored and returned here; whoever sets it decides when it is used.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;
    private String mStringShareUrl;
    private String mStringShareInfo;
    private String mStringShow_pay_confirm;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (mAntiShake.check(v)) {
                return;
            }
            // Tabs are matched by view identity and the loop index is the menu constant, e.g. a
            // tap on the third TextView selects MENU_BAOGAO (2).
            for (int i = 0; i < mTextTabs.length; i++) {
                if (mTextTabs[i] == v) {
                    selectMenu(i);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mFrameFloat = findViewById(R.id.fl_float);
        mTextTabs = new TextView[]{findViewById(R.id.tv_tab_index), findViewById(R.id.tv_tab_all_xl),
                findViewById(R.id.tv_tab_baogao), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : mTextTabs) {
            tab.setOnClickListener(mClickListener);
        }

        // Saved state wins over the intent extra, so after recreation the tab last shown comes
        // back instead of the launch tab.
        int menu = getIntent().getIntExtra("menu", MENU_INDEX);
        if (savedInstanceState != null) {
            menu = savedInstanceState.getInt("menu", menu);
        } else {
            // The splash covers the tabs while the opening ad runs and finishes itself.
            startActivity(new Intent(this, SplashActivity.class));
            // No transition, so the splash appears at once over the tabs.
            overridePendingTransition(0, 0);
        }
        selectMenu(menu);
        loadStartAppConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent() calls see this intent and not the launching one.
        setIntent(intent);
        // Without a "menu" extra the current tab is passed back in, so the same tab stays
        // selected.
        selectMenu(intent.getIntExtra("menu", mIntCurrentMenu));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("menu", mIntCurrentMenu);
    }

    private void selectMenu(int menu) {
        // Out-of-range values, including the initial -1 passed back by onNewIntent before any
        // selection, fall back to the home tab.
        if (menu < MENU_INDEX || menu > MENU_MINE) {
            menu = MENU_INDEX;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            // Looked up by tag, so fragments the system restored after recreation are reused
            // rather than added a second time.
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == menu) {
                if (fragment == null) {
                    ft.add(R.id.fl_content, createFragment(i), TAB_TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // Allows the commit even after state was saved, e.g. when onNewIntent arrives while the
        // page is stopped; such a change may be lost on a later restore.
        ft.commitAllowingStateLoss();
        mIntCurrentMenu = menu;
        for (int i = 0; i < mTextTabs.length; i++) {
            mTextTabs[i].setSelected(i == menu);
            mTextTabs[i].setTextColor(Color.parseColor(i == menu ? "#FF9F1C" : "#8A94A6"));
        }
    }

    /**
     * Any value other than 1, 2 or 3 builds the home fragment.
     */
    private Fragment createFragment(int menu) {
        if (menu == MENU_ALL_XL) {
            return new FragmentAllXl();
        } else if (menu == MENU_BAOGAO) {
            return new FragmentBaoGao();
        } else if (menu == MENU_MINE) {
            return new FragmentMine();
        }
        return new FragmentIndex();
    }

    /**
     * Share link and text, the pay-consent switch and the scene locks come from the start config;
     * without an answer they stay empty and nothing is locked.
     */
    private void loadStartAppConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.STARTAPP_CONFIG, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                StartAppConfigBean bean = mGson.fromJson(result, StartAppConfigBean.class);
                // A null bean or non-zero status leaves all fields null and the locks untouched.
                if (bean == null || bean.getStatus() != 0) {
                    return;
                }
                mStringShareUrl = bean.getShare_url();
                mStringShareInfo = bean.getShare_text();
                mStringShow_pay_confirm = bean.getShow_pay_confirm();
                // Passed on as received; how an empty or null list is treated is up to LockUtil.
                LockUtil.setLockPoints(bean.getLocked_points());
                // tj_points have no reader in the app, and the stamina table is TiLiUtil's own
                // (it takes no config), so neither is handed on.
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Runs only for request code 1 with RESULT_OK and paysuccess true; other results leave the
        // runnable stored.
        if (1 == requestCode && RESULT_OK == resultCode && data.getBooleanExtra("paysuccess", false)) {
            if (mRunnableAfterBuyVip != null) {
                Runnable runnable = mRunnableAfterBuyVip;
                // Cleared before running, so the runnable runs at most once and may store a new
                // runnable without that one being wiped.
                mRunnableAfterBuyVip = null;
                runnable.run();
            }
        }
    }

    /**
     * Overlay container that child fragments can use for floats over the tabs.
     */
    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    public void setmRunnableAfterBuyVip(Runnable runnable) {
        mRunnableAfterBuyVip = runnable;
    }

    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    public String getmStringShareUrl() {
        return mStringShareUrl;
    }

    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }
}
