package com.lz.localgameqwzgl.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.utils.MtypeManager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: open a game page as its card does, advance the clock, read the views. */
final class GameCard {

    private GameCard() {
    }

    /**
     * MtypeManager.openMtypePage from a page, with the saved difficulty of mtype, then the page it
     * started, built from that very intent.
     */
    static <T extends Activity> T open(Class<T> page, String mtype, String level) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MtypeManager.openMtypePage(from, MtypeManager.getCurrentMtypeBean(from, mtype), level);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Whether the two image views show the same picture. */
    static boolean samePicture(ImageView a, ImageView b) {
        return a.getDrawable() != null && b.getDrawable() != null
                && a.getDrawable().getConstantState() == b.getDrawable().getConstantState();
    }

    static boolean shows(ImageView iv, int resId) {
        return iv.getDrawable() != null
                && iv.getDrawable().getConstantState() == iv.getContext().getDrawable(resId).getConstantState();
    }

    static List<View> children(ViewGroup group) {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            list.add(group.getChildAt(i));
        }
        return list;
    }

    /** The finish float shown in the page's fl_float, or null. */
    static View shownFloat(Activity a) {
        ViewGroup fl = a.findViewById(R.id.fl_float);
        return fl.getVisibility() == View.VISIBLE && fl.getChildCount() > 0 ? fl.getChildAt(0) : null;
    }
}
