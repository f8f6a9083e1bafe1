// Stand-in for the maker's ad library (com.lz.lzadutis), not the real library: given when an ad
// shows. The app reads nothing from it.
package com.lz.lzadutis.bean;

public class AdShowBean {
}
