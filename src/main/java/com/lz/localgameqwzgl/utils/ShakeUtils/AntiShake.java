package com.lz.localgameqwzgl.utils.ShakeUtils;

import android.os.SystemClock;

import java.util.WeakHashMap;

/** Double-tap guard: check(view) is true when the same view was tapped again within INTERVAL ms. */
public class AntiShake {

    private static final long INTERVAL = 500;

    private final WeakHashMap<Object, Long> mMapLastTime = new WeakHashMap<>();

    public AntiShake() {
    }

    public boolean check(Object view) {
        long now = SystemClock.elapsedRealtime();
        Long last = mMapLastTime.get(view);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        mMapLastTime.put(view, now);
        return false;
    }
}
