/*
 * Reads the "location" meta-data string from the app's manifest and returns it. For each
 * recognised city key, it also stores a matching province name through PrefsHelper. An
 * unrecognised key leaves the stored province name unchanged.
 */
package com.drarotec.lawpush4mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class LocationHelper {
    public static String getLocationProvince(Context context) {
        // Stays empty when the package lookup fails or there is no meta-data. If meta-data exists
        // but has no "location" entry, getString returns null and null is returned.
        String key = "";
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                key = appInfo.metaData.getString("location");
                if ("NanJing".equals(key)) {
                    PrefsHelper.setProvinceName("江苏省");
                } else if ("LanZhou".equals(key)) {
                    PrefsHelper.setProvinceName("甘肃省");
                } else if ("HangZhou".equals(key)) {
                    PrefsHelper.setProvinceName("浙江省");
                } else if ("HeiLongJiang".equals(key)) {
                    PrefsHelper.setProvinceName("黑龙江省");
                } else if ("YiBin".equals(key)) {
                    PrefsHelper.setProvinceName("四川省");
                } else if ("RiZhao".equals(key)) {
                    PrefsHelper.setProvinceName("山东省");
                } else if ("ZiYang".equals(key)) {
                    // Maps to the same province name as the YiBin branch above.
                    PrefsHelper.setProvinceName("四川省");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }
}
