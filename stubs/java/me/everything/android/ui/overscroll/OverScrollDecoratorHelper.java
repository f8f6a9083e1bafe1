// Stand-in for the outside library me.everything:overscroll-decor-android. The over-scroll bounce
// is decoration only, so this stand-in leaves the views as they are.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(ScrollView scrollView) {
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
    }
}
