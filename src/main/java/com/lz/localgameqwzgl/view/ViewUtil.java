/*
 * Helper for walking a view tree: getAllChildren starts an empty list and collect fills it by
 * recursion.
 */
package com.lz.localgameqwzgl.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /** All descendants of parent that are instances of cls, depth first in child order. */
    public static List<View> getAllChildren(ViewGroup parent, Class<?> cls) {
        List<View> result = new ArrayList<>();
        collect(parent, cls, result);
        return result;
    }

    /**
     * Tests a child before descending into it, so a matching ViewGroup comes before its matching
     * descendants; parent itself is never added, and a group with no children gives an empty list.
     */
    private static void collect(ViewGroup parent, Class<?> cls, List<View> result) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (cls.isInstance(child)) {
                result.add(child);
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, cls, result);
            }
        }
    }
}
