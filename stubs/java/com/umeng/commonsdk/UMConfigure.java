// Stands in for Umeng's UMConfigure (com.umeng.umsdk:common, served by no registry): analytics is not rebuilt, so
// this only accepts the calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
