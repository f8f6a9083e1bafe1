package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.Config;
import com.lz.localgameqwzgl.bean.UiChangeResBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IOnHuYanChange;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * Eye-care skin: one switch for all games, kept in preferences. The page's toggle is the
 * ImageView iv_huyan; the colours and pictures come from Config.NormalRes / Config.HuYanRes.
 */
public class HuYanManager {

    public static boolean isHuYanMode(Context context) {
        return context != null && SharedPreferencesUtil.getInstance(context).getHuYanMode();
    }

    /**
     * Binds the page's iv_huyan toggle: sends the current skin to iOnHuYanChange at once, then
     * switches the mode and sends the new skin on each tap. A page without the toggle gets the
     * current skin only.
     */
    public static void linkHuYanBtn(final Activity activity, String mtype, final IOnHuYanChange iOnHuYanChange) {
        if (activity == null) return;
        final ImageView ivHuYan = activity.findViewById(R.id.iv_huyan);
        boolean huYan = isHuYanMode(activity);
        if (ivHuYan != null) {
            ivHuYan.setImageResource(huYan ? R.mipmap.huyan_on : R.mipmap.huyan_off);
            ivHuYan.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    boolean newMode = !isHuYanMode(activity);
                    SharedPreferencesUtil.getInstance(activity).setHuYanMode(newMode);
                    ivHuYan.setImageResource(newMode ? R.mipmap.huyan_on : R.mipmap.huyan_off);
                    if (iOnHuYanChange != null) iOnHuYanChange.onHuYanChange(getUiChangeResBean(newMode));
                }
            });
        }
        if (iOnHuYanChange != null) iOnHuYanChange.onHuYanChange(getUiChangeResBean(huYan));
    }

    /** The skin of a mode: the colours and pictures the game pages read. */
    public static UiChangeResBean getUiChangeResBean(boolean huYan) {
        UiChangeResBean bean = new UiChangeResBean();
        bean.setRootPageColor(huYan ? Config.HuYanRes.Color_Root_Page : Config.NormalRes.Color_Root_Page);
        bean.setBackImgRes(huYan ? Config.HuYanRes.Res_Back_Img : Config.NormalRes.Res_Back_Img);
        bean.setDesTextColor(huYan ? Config.HuYanRes.Color_Select_Des : Config.NormalRes.Color_Select_Des);
        bean.setStartBtnBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Btn : Config.NormalRes.Color_DuiZhan_Bg_Start_Btn);
        bean.setStartBtnTextColor(huYan ? Config.HuYanRes.Color_DuiZhan_Text_Start_Btn : Config.NormalRes.Color_DuiZhan_Text_Start_Btn);
        bean.setEndBgContinueBtn(huYan ? Config.HuYanRes.Color_DuiZhan_End_Bg_Continue_Btn : Config.NormalRes.Color_DuiZhan_End_Bg_Continue_Btn);
        bean.setSelectModeBgColor(huYan ? Config.HuYanRes.Color_Bg_Grid_Normal : Config.NormalRes.Color_Bg_Grid_Normal);
        bean.setSelectModeLineColor(huYan ? Config.HuYanRes.Color_Select_Line : Config.NormalRes.Color_Select_Line);
        bean.setSelectModeArrowRes(huYan ? Config.HuYanRes.Res_Select_Arrow : Config.NormalRes.Res_Select_Arrow);
        bean.setGameStartDesTextColor(huYan ? Config.HuYanRes.Color_Game_Start_Text_Des : Config.NormalRes.Color_Game_Start_Text_Des);
        bean.setGameTimeIconRes(huYan ? Config.HuYanRes.Res_Game_Time_Icon : Config.NormalRes.Res_Game_Time_Icon);
        bean.setGameNextNumTextColor(huYan ? Config.HuYanRes.Color_Text_Next_Num : Config.NormalRes.Color_Text_Next_Num);
        return bean;
    }
}
