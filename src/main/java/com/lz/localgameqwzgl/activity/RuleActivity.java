/*
 * Shows the static rules page full-screen under a translucent status bar, with elastic overscroll
 * on its scroll view and a close button that finishes the activity.
 */
package com.lz.localgameqwzgl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 规则界面
 */
public class RuleActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        initView();
    }

    private void initView() {
        // 隐藏虚拟按键（底部导航栏）
        ScreenUtils.hideSystemUI(this);
        // 沉浸式状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        // The activity itself is the listener; onClick routes by view id.
        findViewById(R.id.iv_close).setOnClickListener(this);

        // 滚动条弹性动画效果
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * 辅助方法
     * 尺寸适配
     *
     * @param px 当前需要处理的相对尺寸值（单位：px）
     */
    private int scaleSize(float px) {
        // Converts a design-size value to pixels for this screen through ScreenUtils.
        return ScreenUtils.getFitScreenSizeDp2Px(this, px);
    }

    @Override
    public void onClick(View v) {
        // 防抖动检查
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
    }
}
