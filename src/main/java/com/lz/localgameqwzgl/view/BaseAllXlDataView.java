/*
 * Abstract base for frame views that reload their content on demand through resumeData.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseAllXlDataView extends FitSizeFrameLayout {


    public BaseAllXlDataView(Context context) {
        this(context,null);
    }

    public BaseAllXlDataView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseAllXlDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses refresh their shown data here; this base class does not call it.
     */
    public abstract void resumeData();
}
