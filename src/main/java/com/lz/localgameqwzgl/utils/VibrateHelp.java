/*
 * Vibrates for the given milliseconds through one cached system Vibrator, fetched on first use;
 * release cancels any vibration and drops it, so the next call fetches it again.
 */
package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    private static Vibrator sVibrator;

    public static void vSimple(Context context, int millis) {
        if (sVibrator == null) {
            sVibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // On a device without a vibrator, nothing happens.
        if (sVibrator != null && sVibrator.hasVibrator()) {
            sVibrator.vibrate(millis);
        }
    }

    public static void release() {
        if (sVibrator != null) {
            sVibrator.cancel();
            sVibrator = null;
        }
    }
}
