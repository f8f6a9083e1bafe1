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

    /** The skin of a mode. */
    public static UiChangeResBean getUiChangeResBean(boolean huYan) {
        UiChangeResBean bean = new UiChangeResBean();
        bean.setRootPageColor(huYan ? Config.HuYanRes.Color_Root_Page : Config.NormalRes.Color_Root_Page);
        bean.setBackImgRes(huYan ? Config.HuYanRes.Res_Back_Img : Config.NormalRes.Res_Back_Img);
        bean.setQiPanContent1BgColor(huYan ? Config.HuYanRes.Color_QiPanConent1_bg : Config.NormalRes.Color_QiPanConent1_bg);
        bean.setQiPanContent2BgColor(huYan ? Config.HuYanRes.Color_QiPanConent2_bg : Config.NormalRes.Color_QiPanConent2_bg);
        bean.setDesTextColor(huYan ? Config.HuYanRes.Color_Select_Des : Config.NormalRes.Color_Select_Des);
        bean.setGridBgNoneColor(huYan ? Config.HuYanRes.Color_Bg_Grid_None : Config.NormalRes.Color_Bg_Grid_None);
        bean.setStartBtnBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Btn : Config.NormalRes.Color_DuiZhan_Bg_Start_Btn);
        bean.setStartBtnTextColor(huYan ? Config.HuYanRes.Color_DuiZhan_Text_Start_Btn : Config.NormalRes.Color_DuiZhan_Text_Start_Btn);
        bean.setStartNoTiliDesTextColor(huYan ? Config.HuYanRes.Color_DuiZhan_Text_Des_Start_Notili : Config.NormalRes.Color_DuiZhan_Text_Des_Start_Notili);
        bean.setStartNoTiliMoreChanceBtnBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Notili_More_Chance : Config.NormalRes.Color_DuiZhan_Bg_Start_Notili_More_Chance);
        bean.setStartNoTiliCzvipBtnBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Notili_Vip : Config.NormalRes.Color_DuiZhan_Bg_Start_Notili_Vip);
        bean.setStartNoTiliBlueBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Blue : Config.NormalRes.Color_DuiZhan_Bg_Start_Blue);
        bean.setDuiZhanDjsBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_Bg_Start_Djs : Config.NormalRes.Color_DuiZhan_Bg_Start_Djs);
        bean.setDuiZhanDjsTextColor(huYan ? Config.HuYanRes.Color_DuiZhan_Text_Start_Djs : Config.NormalRes.Color_DuiZhan_Text_Start_Djs);
        bean.setDuiZhanWinImgRes(huYan ? Config.HuYanRes.Res_DuiZhan_Win_Img : Config.NormalRes.Res_DuiZhan_Win_Img);
        bean.setDuiZhanFailedImgRes(huYan ? Config.HuYanRes.Res_DuiZhan_Failed_Img : Config.NormalRes.Res_DuiZhan_Failed_Img);
        bean.setDuiZhanEndUseTimeDesImgRes(huYan ? Config.HuYanRes.Res_DuiZhan_End_Use_Time_Des_Img : Config.NormalRes.Res_DuiZhan_End_Use_Time_Des_Img);
        bean.setDuiZhanEndUseTimeDesTextColor(huYan ? Config.HuYanRes.Color_DuiZhan_End_Text_Des_Use_Time : Config.NormalRes.Color_DuiZhan_End_Text_Des_Use_Time);
        bean.setEndBgContinueBtn(huYan ? Config.HuYanRes.Color_DuiZhan_End_Bg_Continue_Btn : Config.NormalRes.Color_DuiZhan_End_Bg_Continue_Btn);
        bean.setEndMoreChanceBtnRes(huYan ? Config.HuYanRes.Res_DuiZhan_End_More_Chance_Btn : Config.NormalRes.Res_DuiZhan_End_More_Chance_Btn);
        bean.setEndCzvipBtnBgColor(huYan ? Config.HuYanRes.Color_DuiZhan_End_Czvip_Btn : Config.NormalRes.Color_DuiZhan_End_Czvip_Btn);
        bean.setSelectModeBgColor(huYan ? Config.HuYanRes.Color_Bg_Grid_Normal : Config.NormalRes.Color_Bg_Grid_Normal);
        bean.setSelectModeLineColor(huYan ? Config.HuYanRes.Color_Select_Line : Config.NormalRes.Color_Select_Line);
        bean.setSelectModeArrowRes(huYan ? Config.HuYanRes.Res_Select_Arrow : Config.NormalRes.Res_Select_Arrow);
        bean.setGameStartDesTextColor(huYan ? Config.HuYanRes.Color_Game_Start_Text_Des : Config.NormalRes.Color_Game_Start_Text_Des);
        bean.setGameTimeIconRes(huYan ? Config.HuYanRes.Res_Game_Time_Icon : Config.NormalRes.Res_Game_Time_Icon);
        bean.setGameNextNumTextColor(huYan ? Config.HuYanRes.Color_Text_Next_Num : Config.NormalRes.Color_Text_Next_Num);
        bean.setGameStartNotiliIconRes(huYan ? Config.HuYanRes.Res_Game_Start_No_Tili_Icon : Config.NormalRes.Res_Game_Start_No_Tili_Icon);
        bean.setGamePassIconRes(huYan ? Config.HuYanRes.Res_Game_Pass_Icon : Config.NormalRes.Res_Game_Pass_Icon);
        bean.setGamePassXinJiLuIcon(huYan ? Config.HuYanRes.Res_Game_Pass_Jilu_icon : Config.NormalRes.Res_Game_Pass_Jilu_icon);
        bean.setGamePassMyTimeColor(huYan ? Config.HuYanRes.Color_Game_Pass_My_Time : Config.NormalRes.Color_Game_Pass_My_Time);
        bean.setGamePassPageBg(huYan ? Config.HuYanRes.Color_Game_Pass_Bg : Config.NormalRes.Color_Game_Pass_Bg);
        bean.setGamePassPageInfoImg(huYan ? Config.HuYanRes.Res_Game_Pass_Info_Img : Config.NormalRes.Res_Game_Pass_Info_Img);
        bean.setGamePassPageMoreChanceImg(huYan ? Config.HuYanRes.Res_Game_Pass_More_Chance : Config.NormalRes.Res_Game_Pass_More_Chance);
        bean.setGuShiContentBgColor(huYan ? Config.HuYanRes.Color_Gushi_Content_Bg : Config.NormalRes.Color_Gushi_Content_Bg);
        bean.setGuShiTitleTextColor(huYan ? Config.HuYanRes.Color_Gushi_Title : Config.NormalRes.Color_Gushi_Title);
        bean.setGuShiAuthorTextColor(huYan ? Config.HuYanRes.Color_Gushi_Author : Config.NormalRes.Color_Gushi_Author);
        bean.setGuShiContentTextColor(huYan ? Config.HuYanRes.Color_Gushi_Content_Text : Config.NormalRes.Color_Gushi_Content_Text);
        bean.setGuShiPageDesTextColor(huYan ? Config.HuYanRes.Color_Gushi_Des_Text : Config.NormalRes.Color_Gushi_Des_Text);
        bean.setEndTzcgTextColor(huYan ? Config.HuYanRes.Color_End_Page_Tzcg_Text : Config.NormalRes.Color_End_Page_Tzcg_Text);
        bean.setEndResultTotalBgColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Total_Bg_Color : Config.NormalRes.Color_End_Page_Result_Total_Bg_Color);
        bean.setEndResultTotalBgStrokeColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Total_Bg_Stroke_Color : Config.NormalRes.Color_End_Page_Result_Total_Bg_Stroke_Color);
        bean.setEndResultDetailBgColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Detail_Bg_Color : Config.NormalRes.Color_End_Page_Result_Detail_Bg_Color);
        bean.setEndResultDetailBgStrokeColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Detail_Bg_Stroke_Color : Config.NormalRes.Color_End_Page_Result_Detail_Bg_Stroke_Color);
        bean.setEndResultDetailTextColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Text_Color : Config.NormalRes.Color_End_Page_Result_Text_Color);
        bean.setEndResultDetailResultColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Result_Color : Config.NormalRes.Color_End_Page_Result_Result_Color);
        bean.setEndResultDetailErrorColor(huYan ? Config.HuYanRes.Color_End_Page_Result_Error_Color : Config.NormalRes.Color_End_Page_Result_Error_Color);
        bean.setEndSeeJieXiTextColor(huYan ? Config.HuYanRes.Color_End_Page_See_JieXi_Text_Color : Config.NormalRes.Color_End_Page_See_JieXi_Text_Color);
        bean.setEndSeeJieXiIconRes(huYan ? Config.HuYanRes.Res_End_Page_See_JieXi_Icon : Config.NormalRes.Res_End_Page_See_JieXi_Icon);
        bean.setEndResultTodayResultTextColor(huYan ? Config.HuYanRes.Color_End_Page_Today_Result_Text_Color : Config.NormalRes.Color_End_Page_Today_Result_Text_Color);
        bean.setEndResultSeeRankTextColor(huYan ? Config.HuYanRes.Color_End_Page_See_Rank_Text_Color : Config.NormalRes.Color_End_Page_See_Rank_Text_Color);
        bean.setEndResultSeeRankIcon(huYan ? Config.HuYanRes.Res_End_Page_See_Rank_Icon : Config.NormalRes.Res_End_Page_See_Rank_Icon);
        bean.setDadishuLevelDesTextColor(huYan ? Config.HuYanRes.Color_Game_Dadishu_Level_Text : Config.NormalRes.Color_Game_Dadishu_Level_Text);
        return bean;
    }
}
