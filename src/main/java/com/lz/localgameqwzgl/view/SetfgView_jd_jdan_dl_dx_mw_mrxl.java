package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.MtypeManager;

/**
 * Schulte board (jdset / lxset) of the daily plan (MrxlActivity). The plan fixes the grid size,
 * so the page has no size picker; the board's own layout shows the plan's difficulty instead, and
 * the next number is shown before the start.
 */
public class SetfgView_jd_jdan_dl_dx_mw_mrxl extends SetfgView_jd_jdan_dl_dx_mw {

    private String mStringMtype;

    public SetfgView_jd_jdan_dl_dx_mw_mrxl(String mtype, Context context) {
        super(mtype, context);
        mStringMtype = mtype;
    }

    /**
     * Shows the difficulty of the plan's difflevel ("0" → "3x3" … "5" → "8x8", as MtypeManager
     * names it). The grid itself is built by initLevel(difflevel + 3).
     */
    public void setNanDuDiffer(String difflevel) {
        TextView textNanDu = findViewById(R.id.tv_nandu);
        textNanDu.setText(MtypeManager.getMtypeBeanByDifferLevel(mStringMtype, difflevel).getNandu());
    }

    @Override
    protected View inflateView(Context context) {
        return View.inflate(context, R.layout.view_setfg_jd_jdan_dl_dx_mw_mrxl, null);
    }

    @Override
    protected boolean showNextNumDesWhenStart() {
        return true;
    }
}
