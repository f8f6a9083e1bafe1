// Stand-in for the maker's ad library (com.lz.lzadutis), not the real library: what a finished ad
// reports (ad code id, ad type, how often it was clicked).
package com.lz.lzadutis.bean;

public class AdSuccessBean {
    private final String codeid;
    private final String type;
    private final int clickCnt;

    public AdSuccessBean(String codeid, String type, int clickCnt) {
        this.codeid = codeid;
        this.type = type;
        this.clickCnt = clickCnt;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getType() {
        return type;
    }

    public int getClickCnt() {
        return clickCnt;
    }
}
