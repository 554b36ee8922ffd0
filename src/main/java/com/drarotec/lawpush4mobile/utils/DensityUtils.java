package com.drarotec.lawpush4mobile.utils;

import android.content.Context;

/**
 * Size conversions that take the caller's Context (DeviceUtils uses the application's).
 */
public class DensityUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int convert(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
