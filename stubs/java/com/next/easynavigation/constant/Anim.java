// Stand-in for com.next.easynavigation.constant.Anim of the outside library EasyNavigation: only the
// constant the app uses, handing on to the daimajia animation library (served from Maven).
package com.next.easynavigation.constant;

import com.daimajia.androidanimations.library.Techniques;

public enum Anim {
    Swing(Techniques.Swing);

    private final Techniques yoyo;

    Anim(Techniques yoyo) {
        this.yoyo = yoyo;
    }

    public Techniques getYoyo() {
        return yoyo;
    }
}
