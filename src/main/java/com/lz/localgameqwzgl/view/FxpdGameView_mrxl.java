package com.lz.localgameqwzgl.view;

import android.content.Context;

import com.lz.localgameqwzgl.activity.Fxpd.FxpdGameView;

/**
 * 方向判断 board of the daily plan (MrxlActivity). Each plan item plays a fresh round, so the
 * board is neither restored from nor saved to the "fxpd" record of FxpdActivity.
 */
public class FxpdGameView_mrxl extends FxpdGameView {

    public FxpdGameView_mrxl(Context context) {
        super(context);
    }

    @Override
    protected boolean needRecordLocalData() {
        return false;
    }
}
