/*
 * Holds app-wide constants in static nested classes: string keys for actions, scenes, lock types
 * and ad placements, plus two parallel sets of colour ints and drawable ids. The string groups are
 * compile-time constants that callers inline. Every colour field is computed by Color.parseColor
 * when its nested class is first initialised, so a malformed colour string fails at that moment
 * rather than at build time. NormalRes and HuYanRes declare the same field names with different
 * values, so code can read one set or the other by name. Every field is final and none holds
 * mutable state.
 */
package com.lz.localgameqwzgl.bean;

import android.graphics.Color;

import com.lz.localgameqwzgl.R;

public class Config {

    /**
     * Each static final String here is initialised from a literal, so its value is copied into
     * every class that reads it. Changing a value therefore needs those callers recompiled as
     * well, and the same holds for the string keys in the classes below.
     */
    public static class Action {

        public final static String action_start = "start";

    }

    /**
     * Keys fall into a tl_ group and a ts_ group. Several suffixes, such as kt, sw and sz_3g,
     * appear in both, which gives two distinct strings per suffix, so the prefix must be part of
     * any lookup.
     */
    public static class TLScene {

        public static final String tl_lxset = "tl_lxset";
        public static final String tl_flsw = "tl_flsw";
        public static final String tl_tx_4g = "tl_tx_4g";
        public static final String tl_mglx = "tl_mglx";
        public static final String tl_sljy = "tl_sljy";
        public static final String tl_txbh = "tl_txbh";

        /**
         * The value is "tl_sz", not the field name, and any comparison against stored or received
         * text sees only the value. That text differs from the field tl_sz below, whose value is
         * "tl_shuzhi".
         */
        public static final String tl_szzgl = "tl_sz";
        public static final String tl_hnt = "tl_hnt"; // 河内塔

        public static final String tl_zhss = "tl_zhss";
        public static final String tl_zlbj = "tl_zlbj";
        public static final String tl_fxpd = "tl_fxpd";
        public static final String tl_jdset = "tl_jdset";


        public static final String tl_jyds = "tl_jyds";
        public static final String tl_sw = "tl_sw";
        /**
         * The field tl_sz carries "tl_shuzhi", not the "tl_sz" held by tl_szzgl above, so choose
         * the constant by the string it must match.
         */
        public static final String tl_sz = "tl_shuzhi";
        public static final String tl_sz_3g = "tl_sz_3g";
        public static final String tl_kt = "tl_kt";
        public static final String tl_sz_4g = "tl_sz_4g";
        public static final String tl_sz_6g = "tl_sz_6g";
        public static final String tl_sz_9g = "tl_sz_9g";

        /**
         * The ts_ group starts here; ts_sz follows the same pattern as tl_sz and holds "ts_shuzhi"
         * rather than "ts_sz".
         */
        public static final String ts_kt = "ts_kt";
        public static final String ts_sw = "ts_sw";
        public static final String ts_sz = "ts_shuzhi";
        public static final String ts_sz_3g = "ts_sz_3g";
        public static final String ts_sz_4g = "ts_sz_4g";
        public static final String ts_sz_6g = "ts_sz_6g";
        public static final String ts_sz_9g = "ts_sz_9g";
        public static final String ts_zhss = "ts_zhss";
    }

    //游戏场景用来区分关卡数据
    public static class GameScene {
        /**
         * These keys carry no prefix. sz again holds "shuzhi", while szzgl holds "szzgl", so
         * unlike in TLScene the szzgl value here matches its field name.
         */
        public static final String txbh = "txbh";
        public static final String swlj = "swlj";
        public static final String jdset = "jdset";
        public static final String lxset = "lxset";

        public static final String hnt = "hnt";
        public static final String flsw = "flsw";
        public static final String zlbj = "zlbj";
        public static final String mglx = "mglx";
        public static final String sljy = "sljy";
        public static final String sz_3g = "sz_3g";
        public static final String ktzgl = "ktzgl";
        public static final String fxpd = "fxpd";
        public static final String zhss = "zhss";
        public static final String sz_4g = "sz_4g";
        public static final String sz_6g = "sz_6g";
        public static final String sz_9g = "sz_9g";
        public static final String szzgl = "szzgl";

        public static final String sz = "shuzhi";
        public static final String jyds = "jyds";
        public static final String tx_4g = "tx_4g";

        /**
         * The GAME_TYPE_ keys share this class with the scene keys but begin with game_type_, so
         * none of them can equal a scene key above.
         */
        public final static String GAME_TYPE_DAOXU = "game_type_daoxu";
        public final static String GAME_TYPE_JIANDAN = "game_type_jiandan";
        public final static String GAME_TYPE_JISHU = "game_type_jishu";
        public final static String GAME_TYPE_MANGWAN = "game_type_mangwan";

    }

    /**
     * Colour fields are ARGB ints from Color.parseColor, which reads "#RRGGBB" as fully opaque
     * (alpha 0xff) and "#AARRGGBB" with an explicit alpha byte. Res_ fields are drawable ids from
     * the generated R class. Each field name here has a twin in HuYanRes.
     */
    public static class NormalRes {

        /**
         * For example, "#ffffff" parses to 0xFFFFFFFF, which is -1 as a Java int.
         */
        public static final int Color_Root_Page = Color.parseColor("#ffffff");
        public static final int Res_Back_Img = R.mipmap.set_back;
        public static final int Color_QiPanConent1_bg = Color.parseColor("#d0d7ff");
        public static final int Color_QiPanConent2_bg = Color.parseColor("#e2e7ff");

        public static final int Color_Select_Des = Color.parseColor("#647bff");

        public static final int Color_Text_Grid_Normal = Color.parseColor("#647bff");
        public static final int Color_Bg_Grid_Normal = Color.parseColor("#e7ebff");
        /**
         * The leading 66 is the alpha byte: 0x66 is 102 of 255, about 40 percent opacity. It is
         * applied over the same e7ebff colour that Color_Bg_Grid_Normal uses fully opaque.
         */
        public static final int Color_Bg_Grid_Finish = Color.parseColor("#66e7ebff");
        public static final int Color_Bg_Grid_None = Color.parseColor("#f4f7ff");
        public static final int Color_Bg_Grid_Error = Color.parseColor("#fd9893");

        public static final int Color_DuiZhan_Bg_Start_Btn = Color.parseColor("#73d281");
        public static final int Color_DuiZhan_Text_Start_Btn = Color.parseColor("#ffffff");
        public static final int Color_DuiZhan_Text_Des_Start_Notili = Color.parseColor("#9fa3b7");
        /**
         * This holds the same colour value as Color_DuiZhan_Bg_Start_Btn, but the two are separate
         * fields, so either can change without the other.
         */
        public static final int Color_DuiZhan_Bg_Start_Notili_More_Chance = Color.parseColor("#73d281");
        public static final int Color_DuiZhan_Bg_Start_Notili_Vip = Color.parseColor("#ffa665");

        public static final int Color_DuiZhan_Bg_Start_Blue = Color.parseColor("#647bff");

        public static final int Color_DuiZhan_Bg_Start_Djs = Color.parseColor("#9fadff");
        public static final int Color_DuiZhan_Text_Start_Djs = Color.parseColor("#ffffff");

        public static final int Res_DuiZhan_Win_Img = R.mipmap.sl_red;
        public static final int Res_DuiZhan_Failed_Img = R.mipmap.zb_green;


        public static final int Res_DuiZhan_End_Use_Time_Des_Img = R.mipmap.toptime_bg;
        public static final int Color_DuiZhan_End_Text_Des_Use_Time = Color.parseColor("#8c9dff");
        public static final int Color_DuiZhan_End_Bg_Continue_Btn = Color.parseColor("#647bff");
        public static final int Res_DuiZhan_End_More_Chance_Btn = R.mipmap.btnmore;
        public static final int Color_DuiZhan_End_Czvip_Btn = Color.parseColor("#ffb940");

        public static final int Res_Pop_Bg_Img = R.mipmap.select_bg;
        public static final int Color_Pop_Line = Color.parseColor("#eaedff");
        public static final int Color_Select_Line = Color.parseColor("#b8c3ff");

        public static final int Res_Select_Arrow = R.mipmap.next;

        public static final int Color_Game_Start_Text_Des = Color.parseColor("#7f8dd6");
        public static final int Res_Game_Time_Icon = R.mipmap.time;
        public static final int Color_Text_Next_Num = Color.parseColor("#70d57e");
        public static final int Color_Text_Num_Before_Start = Color.parseColor("#bfc9ff");
        public static final int Res_Game_Start_No_Tili_Icon = R.mipmap.get2;

        public static final int Res_Game_Pass_Icon = R.mipmap.play_imgs_succed;
        public static final int Color_Game_Pass_My_Time = Color.parseColor("#515677");
        public static final int Res_Game_Pass_Jilu_icon = R.mipmap.newtop;

        public static final int Color_Game_Pass_Bg = Color.parseColor("#FFFFFF");
        public static final int Res_Game_Pass_Info_Img = R.mipmap.succeed_bg_cj;
        public static final int Res_Game_Pass_More_Chance = R.mipmap.tzw_an;


        /**
         * These blue, yellow and red backgrounds have lighter counterparts among the Pass_ fields
         * below, which add a Gray entry with no match in this trio.
         */
        public static final int Color_Game_DaLun_Grid_Bg_Blue = Color.parseColor("#8597ff");
        public static final int Color_Game_DaLun_Grid_Bg_Yellow = Color.parseColor("#ffd06c");
        public static final int Color_Game_DaLun_Grid_Bg_Red = Color.parseColor("#fa9c6e");

        public static final int Color_Game_Pass_DaLun_Grid_Bg_Blue = Color.parseColor("#ced5ff");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Yellow = Color.parseColor("#ffecc4");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Red = Color.parseColor("#fdd7c5");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Gray = Color.parseColor("#e7ebff");
        public static final int Color_Game_Before_Start_DaLun_Grid_Blue_Text = Color.parseColor("#f0f2ff");
        public static final int Color_Game_Before_Start_DaLun_Grid_Yellow_Text = Color.parseColor("#fff9ed");
        public static final int Color_Game_Before_Start_DaLun_Grid_Red_Text = Color.parseColor("#fef3ee");
        public static final int Color_Game_Before_Start_DaLun_Grid_Gray_Text = Color.parseColor("#b9c4ff");

        public static final int Color_Gushi_Content_Bg = Color.parseColor("#606cac");
        public static final int Color_Gushi_Title = Color.parseColor("#e6eaff");
        public static final int Color_Gushi_Author = Color.parseColor("#7bdd89");
        public static final int Color_Gushi_Content_Text = Color.parseColor("#ffffff");
        public static final int Color_Gushi_Des_Text = Color.parseColor("#bdc1d1");

        public static final int Color_End_Page_Tzcg_Text = Color.parseColor("#a8b2f4");
        public static final int Color_End_Page_Result_Total_Bg_Color = Color.parseColor("#f5f7ff");
        /**
         * In this set the total and detail stroke colours share #cdd6f7, whereas HuYanRes gives
         * them different values.
         */
        public static final int Color_End_Page_Result_Total_Bg_Stroke_Color = Color.parseColor("#cdd6f7");
        public static final int Color_End_Page_Result_Detail_Bg_Color = Color.parseColor("#ffffff");
        public static final int Color_End_Page_Result_Detail_Bg_Stroke_Color = Color.parseColor("#cdd6f7");
        public static final int Color_End_Page_See_JieXi_Text_Color = Color.parseColor("#647bff");
        public static final int Res_End_Page_See_JieXi_Icon = R.mipmap.play_btn_go;
        public static final int Color_End_Page_Result_Text_Color = Color.parseColor("#818497");
        public static final int Color_End_Page_Result_Result_Color = Color.parseColor("#40466d");
        public static final int Color_End_Page_Result_Error_Color = Color.parseColor("#f9848c");
        public static final int Color_End_Page_Today_Result_Text_Color = Color.parseColor("#5cc46b");
        public static final int Color_End_Page_See_Rank_Text_Color = Color.parseColor("#8d90a3");
        public static final int Res_End_Page_See_Rank_Icon = R.mipmap.play_icon_top;
        public static final int Color_Game_Dadishu_Level_Text = Color.parseColor("#8c9dff");
    }

    /**
     * Mirrors NormalRes field for field with different colour and drawable values. A field added
     * to only one of the two classes is missing wherever code reads the other set by the same
     * name.
     */
    public static class HuYanRes {
        public static final int Color_Root_Page = Color.parseColor("#f0ebd8");
        public static final int Res_Back_Img = R.mipmap.set_back_hy;
        public static final int Color_QiPanConent1_bg = Color.parseColor("#c4c6d6");
        public static final int Color_QiPanConent2_bg = Color.parseColor("#d5d5d6");

        public static final int Color_Select_Des = Color.parseColor("#5e71d6");

        public static final int Color_Text_Grid_Normal = Color.parseColor("#5e71d6");
        public static final int Color_Bg_Grid_Normal = Color.parseColor("#d9d9d6");
        /**
         * As in NormalRes, alpha 0x66 is applied over the normal grid colour d9d9d6, giving a
         * translucent version of Color_Bg_Grid_Normal.
         */
        public static final int Color_Bg_Grid_Finish = Color.parseColor("#66d9d9d6");
        public static final int Color_Bg_Grid_None = Color.parseColor("#e6e4d5");
        public static final int Color_Bg_Grid_Error = Color.parseColor("#ee8c7b");

        public static final int Color_DuiZhan_Bg_Start_Btn = Color.parseColor("#7cc26c");
        public static final int Color_DuiZhan_Text_Start_Btn = Color.parseColor("#f0ebd8");
        public static final int Color_DuiZhan_Text_Des_Start_Notili = Color.parseColor("#96969a");
        public static final int Color_DuiZhan_Bg_Start_Notili_More_Chance = Color.parseColor("#7cc26c");
        public static final int Color_DuiZhan_Bg_Start_Notili_Vip = Color.parseColor("#f09955");

        public static final int Color_DuiZhan_Bg_Start_Blue = Color.parseColor("#697bd8");

        public static final int Color_DuiZhan_Bg_Start_Djs = Color.parseColor("#969fd6");
        public static final int Color_DuiZhan_Text_Start_Djs = Color.parseColor("#f0ebd8");

        // 成功胜利
        public static final int Res_DuiZhan_Win_Img = R.mipmap.sl_red_hy;
        // 失败表彰
        public static final int Res_DuiZhan_Failed_Img = R.mipmap.zb_green_hy;


        // 用时背景
        public static final int Res_DuiZhan_End_Use_Time_Des_Img = R.mipmap.bc_bg_hy;
        public static final int Color_DuiZhan_End_Text_Des_Use_Time = Color.parseColor("#5e71d6");
        public static final int Color_DuiZhan_End_Bg_Continue_Btn = Color.parseColor("#5e71d6");
        public static final int Res_DuiZhan_End_More_Chance_Btn = R.mipmap.btnmore_hy;
        public static final int Color_DuiZhan_End_Czvip_Btn = Color.parseColor("#f09955");

        public static final int Res_Pop_Bg_Img = R.mipmap.select_bg_hy;
        public static final int Color_Pop_Line = Color.parseColor("#dbdad6");
        public static final int Color_Select_Line = Color.parseColor("#93a0e1");

        public static final int Res_Select_Arrow = R.mipmap.next_hy;

        public static final int Color_Game_Start_Text_Des = Color.parseColor("#7d8dd6");
        public static final int Res_Game_Time_Icon = R.mipmap.time_hy;
        public static final int Color_Text_Next_Num = Color.parseColor("#7cc26c");
        public static final int Color_Text_Num_Before_Start = Color.parseColor("#b4b9d6");
        public static final int Res_Game_Start_No_Tili_Icon = R.mipmap.get2_hy;

        public static final int Res_Game_Pass_Icon = R.mipmap.playhy_img_succed;
        public static final int Color_Game_Pass_My_Time = Color.parseColor("#4c4f65");
        public static final int Res_Game_Pass_Jilu_icon = R.mipmap.newtop_hy;

        public static final int Color_Game_Pass_Bg = Color.parseColor("#f0ebd8");
        public static final int Res_Game_Pass_Info_Img = R.mipmap.succeed_bg_hy;
        /**
         * Unlike its neighbours, this points at the same tzw_an drawable that NormalRes uses, so
         * both sets show one image here.
         */
        public static final int Res_Game_Pass_More_Chance = R.mipmap.tzw_an;


        public static final int Color_Game_DaLun_Grid_Bg_Blue = Color.parseColor("#7d8bd6");
        public static final int Color_Game_DaLun_Grid_Bg_Yellow = Color.parseColor("#f0c05b");
        public static final int Color_Game_DaLun_Grid_Bg_Red = Color.parseColor("#eb905c");

        public static final int Color_Game_Pass_DaLun_Grid_Bg_Blue = Color.parseColor("#d9d9d6");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Yellow = Color.parseColor("#f0e3be");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Red = Color.parseColor("#efd9be");
        public static final int Color_Game_Pass_DaLun_Grid_Bg_Gray = Color.parseColor("#e7e4d6");
        public static final int Color_Game_Before_Start_DaLun_Grid_Blue_Text = Color.parseColor("#cccdd6");
        public static final int Color_Game_Before_Start_DaLun_Grid_Yellow_Text = Color.parseColor("#f0ebd8");
        public static final int Color_Game_Before_Start_DaLun_Grid_Red_Text = Color.parseColor("#efdac1");
        public static final int Color_Game_Before_Start_DaLun_Grid_Gray_Text = Color.parseColor("#aeb5d6");

        public static final int Color_Gushi_Content_Bg = Color.parseColor("#5a6490");
        public static final int Color_Gushi_Title = Color.parseColor("#f0ebd6");
        public static final int Color_Gushi_Author = Color.parseColor("#7cc26c");
        public static final int Color_Gushi_Content_Text = Color.parseColor("#f0ebd6");
        public static final int Color_Gushi_Des_Text = Color.parseColor("#b2b2af");

        public static final int Color_End_Page_Tzcg_Text = Color.parseColor("#9ea4cf");
        public static final int Color_End_Page_Result_Total_Bg_Color = Color.parseColor("#e7e4d8");
        public static final int Color_End_Page_Result_Total_Bg_Stroke_Color = Color.parseColor("#9ea4cf");
        public static final int Color_End_Page_Result_Detail_Bg_Color = Color.parseColor("#f0ebd8");
        public static final int Color_End_Page_Result_Detail_Bg_Stroke_Color = Color.parseColor("#c1c5d1");
        public static final int Color_End_Page_See_JieXi_Text_Color = Color.parseColor("#5e71d8");
        public static final int Res_End_Page_See_JieXi_Icon = R.mipmap.playhy_btn_go;
        public static final int Color_End_Page_Result_Text_Color = Color.parseColor("#797a80");
        public static final int Color_End_Page_Result_Result_Color = Color.parseColor("#3c415c");
        public static final int Color_End_Page_Result_Error_Color = Color.parseColor("#ea7a77");
        public static final int Color_End_Page_Today_Result_Text_Color = Color.parseColor("#57b55b");
        public static final int Color_End_Page_See_Rank_Text_Color = Color.parseColor("#85858a");
        public static final int Res_End_Page_See_Rank_Icon = R.mipmap.playhy_icon_top;
        public static final int Color_Game_Dadishu_Level_Text = Color.parseColor("#a5abca");
    }

    /**
     * The lock types are the strings "1" and "2", not ints, so they must be compared with equals
     * rather than ==. LockPointBean also keeps its locktype as a String.
     */
    public static class LockType {
        public static final String TYPE_AD = "1";
        public static final String TYPE_VIP = "2";
    }

    /**
     * Short string keys, one per placement; splash1 and splash2 differ only by a trailing digit,
     * in both name and value.
     */
    public static class AdScene {
        public static final String splash1 = "kp1";
        public static final String splash2 = "kp2";
        public static final String get_tl = "get_tl";
        public static final String jiesuo = "js";
        public static final String tishi = "ts";
        public static final String xxl = "xxl";
        public static final String jihuo = "jh";
    }

    /**
     * Android package names held as plain string constants. Like the keys above, they are inlined
     * into any class that reads them.
     */
    public static final String WEIXINAPPPACKAGEQQ = "com.tencent.mobileqq";                               // qq
    public static final String WeChatPackageName = "com.tencent.mm";
    /**
     * Declared long so that it fits a long parameter without a cast; the number itself carries no
     * unit in this code.
     */
    public static final long Next_Level_Delay = 1300;
    public static final String wx_appid = "YOUR_WX_APP_ID";
    public static final String wx_appkey = "YOUR_WX_APP_KEY";
    public static final String QZONE_PAGE = "com.qzone";

    public static final String ali_appid = "YOUR_ALI_APP_ID";
    /**
     * TAG_UNREGISTER is 0, the default value of an int field, so an int tag that was never
     * assigned reads as TAG_UNREGISTER, while TAG_BUY_VIP needs an explicit 1.
     */
    public static final int TAG_BUY_VIP = 1;
    public static final int TAG_UNREGISTER = 0;

}
