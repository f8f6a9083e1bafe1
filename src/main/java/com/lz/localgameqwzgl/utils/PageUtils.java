package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lz.localgameqwzgl.activity.IndexActivity;

/**
 * Page switching.
 */
public class PageUtils {

    /**
     * Brings IndexActivity to the front on a tab (IndexActivity.MENU_*); IndexActivity reads the
     * int extra "menu" in onNewIntent.
     */
    public static void selectPage(Context context, int menu, String extra) {
        if (context == null) return;
        Intent intent = new Intent(context, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("menu", menu);
        context.startActivity(intent);
    }
}
