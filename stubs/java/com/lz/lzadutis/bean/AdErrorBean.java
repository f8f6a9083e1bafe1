// Stand-in for the maker's ad library (com.lz.lzadutis), not the real library: why an ad failed
// (error code, -1 = nothing to tell the user). The stand-in never fails an ad.
package com.lz.lzadutis.bean;

public class AdErrorBean {
    private final int errorCode;

    public AdErrorBean(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
