/*
 * Looks the package up in PackageManager; a null argument or an unknown name yields false.
 */
package com.lz.localgameqwzgl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkFile {

    /** Whether the package is installed on this device. */
    public static boolean isAPKinstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // The returned info is discarded; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
