// Stands in for Umeng's MobclickAgent (com.umeng.umsdk:analytics, served by no registry): analytics is not rebuilt,
// so this only accepts the calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
