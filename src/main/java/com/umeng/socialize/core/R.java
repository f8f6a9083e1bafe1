package com.umeng.socialize.core;

public final class R {
    private R() {}

    public static final class drawable {
    	private drawable(){}
        public static final int umeng_socialize_back_icon = 2131165397;
        public static final int umeng_socialize_btn_bg = 2131165398;
        public static final int umeng_socialize_copy = 2131165399;
        public static final int umeng_socialize_copyurl = 2131165400;
        public static final int umeng_socialize_delete = 2131165401;
        public static final int umeng_socialize_edit_bg = 2131165402;
        public static final int umeng_socialize_menu_default = 2131165404;
        public static final int umeng_socialize_more = 2131165405;
        public static final int umeng_socialize_share_music = 2131165406;
        public static final int umeng_socialize_share_video = 2131165407;
        public static final int umeng_socialize_share_web = 2131165408;
    }

    /**
     * Declaration of STATIC CONSTANTS id
     * 
     */
    public static final class id {
    	private id(){}
    	public static final int progress_bar_parent = 2131231270;
        public static final int socialize_image_view = 2131231309;
        public static final int socialize_text_view = 2131231310;
        public static final int umeng_back = 2131231768;
        public static final int umeng_del = 2131231769;
        public static final int umeng_image_edge = 2131231770;
        public static final int umeng_share_btn = 2131231771;
        public static final int umeng_share_icon = 2131231772;
        public static final int umeng_socialize_follow = 2131231773;
        public static final int umeng_socialize_follow_check = 2131231774;
        public static final int umeng_socialize_share_bottom_area = 2131231775;
        public static final int umeng_socialize_share_edittext = 2131231776;
        public static final int umeng_socialize_share_titlebar = 2131231777;
        public static final int umeng_socialize_share_word_num = 2131231778;
        public static final int umeng_socialize_titlebar = 2131231779;
        public static final int umeng_title = 2131231780;
        public static final int umeng_web_title = 2131231781;
        public static final int webView = 2131231878;
        public static final int root = 2131231287;

    }

    /**
     * Declaration of STATIC CONSTANTS layout
     * 
     */
    public static final class layout {
    	private layout(){}
        public static final int socialize_share_menu_item = 2131361903;
        public static final int umeng_socialize_oauth_dialog = 2131361906;
        public static final int umeng_socialize_share = 2131361907;

    }

    /**
     * Declaration of STATIC CONSTANTS string
     * 
     */
    public static final class string {
        private string(){}
        public static final int umeng_socialize_sharetodouban = 2131558443;
        public static final int umeng_socialize_sharetolinkin = 2131558444;
        public static final int umeng_socialize_sharetorenren = 2131558445;
        public static final int umeng_socialize_sharetosina = 2131558446;
        public static final int umeng_socialize_sharetotencent = 2131558447;
        public static final int umeng_socialize_sharetotwitter = 2131558448;

    }

    /**
     * Declaration of STATIC CONSTANTS style
     * 
     */
    public static final class style {
        private style(){}
        public static final int Theme_UMDefault = 2131624223;
        public static final int umeng_socialize_popup_dialog = 2131624310;

    }

}
