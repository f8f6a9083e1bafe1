/*
 * Shows a full-screen splash ad when the app starts and closes itself once the ad finishes or
 * fails. onCreate sizes the ad area and hands the container to AdPlayUtil.playKpAd. Both the
 * success and the failure callbacks lead to hideSpalshAd, which fades the splash layout out and
 * calls finish only when that animation ends. A successful play is also reported through
 * GameActionUpLoadUtil right after the fade starts.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class SplashActivity extends BaseActivity {

    private FrameLayout mFrameLayoutSplashAdContainer;//开屏广告展示容器
    private LinearLayout mLinearSplash; //闪屏
    private int mIntScreenWidth; //屏幕宽
    private int mIntKpAdHeight; //开屏广告容器的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // The container height is the screen height plus the status bar height, so the ad also
        // fills the area behind the translucent status bar set up above.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);

        //开屏广告相关
        mFrameLayoutSplashAdContainer = (FrameLayout) findViewById(R.id.splash_container);
        mLinearSplash = (LinearLayout) findViewById(R.id.ll_splashad);
        // Both views are looked up before the ad is requested because the callbacks below use
        // mLinearSplash and the container.
        AdPlayUtil.getInstance(this).playKpAd(this, mFrameLayoutSplashAdContainer,
                mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }

                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // The fade starts before the null check, so the screen still closes when
                        // adSuccessBean is null.
                        hideSpalshAd();
                        if (adSuccessBean != null) {
                            String codeId = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            // The ad result's type, code id and click count are sent along with
                            // the fixed label "kp2" for this splash placement.
                            GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp2", type, codeId, clickCnt);
                        }

                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        // A failed ad takes the same exit path as a successful one, so failure
                        // still leads out of this screen.
                        hideSpalshAd();
                    }
                });

    }

    /**
     * Teardown waits for onAnimationEnd so the splash layout is not hidden or the activity closed
     * in the middle of the splash_out fade.
     */
    private void hideSpalshAd() {
        //动画展示主页
        Animation splashOutAmaition = AnimationUtils.loadAnimation(SplashActivity.this,
                R.anim.splash_out);
        splashOutAmaition.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                if (mFrameLayoutSplashAdContainer != null) {
                    // Clears whatever the ad placed in the container before the activity closes.
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(splashOutAmaition);
    }

    @Override
    public void finish() {
        // Passing 0, 0 turns off the window transition, so closing shows only the splash_out fade
        // that already played.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
