package com.x.lib_common.utils;

import android.support.v4.view.ViewCompat;
import android.view.Window;

public class ViewHelper {

    /**
     * Asks the window's views to apply the system window insets again.
     */
    public static void requestApplyInsets(Window window) {
        ViewCompat.requestApplyInsets(window.getDecorView());
    }
}
