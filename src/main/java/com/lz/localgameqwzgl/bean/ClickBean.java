package com.lz.localgameqwzgl.bean;

/** What ClickUtil should open: method ("czVip", "WebView", ...) and its JSON config. */
public class ClickBean {

    private String method;
    private String config;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
