package com.lz.localgameqwzgl.interfac;

import android.view.View;

/** Click listener of the app: subclasses handle the click in onViewClick. */
public abstract class CustClickListener implements View.OnClickListener {

    public CustClickListener() {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
