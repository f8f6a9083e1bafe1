package com.lz.localgameqwzgl.view;

import android.content.Context;

import com.lz.localgameqwzgl.activity.Flsw.FlswGameView;

/**
 * 分类思维 board of the daily plan (MrxlActivity). Each plan item plays a fresh round, so the
 * board is neither restored from nor saved to the "flsw" record of FlswActivity.
 */
public class FlswGameView_mrxl extends FlswGameView {

    public FlswGameView_mrxl(Context context) {
        super(context);
    }

    @Override
    protected boolean needRecordLocalData() {
        return false;
    }
}
