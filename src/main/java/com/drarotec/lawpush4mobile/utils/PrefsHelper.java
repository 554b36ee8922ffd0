/*
 * Typed getters and setters over one SharedPreferences file named by LawPushMobileApp.logTag. The
 * file is opened in private mode (0) through the application singleton on every call. Each setter
 * commits with apply(), so later reads in this process see the value at once while the disk write
 * happens in the background. Each getter supplies its own default, which is what callers receive
 * before the matching setter has run.
 */
package com.drarotec.lawpush4mobile.utils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;

import org.json.JSONObject;

public class PrefsHelper {

    public static void setNetType(int netType) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putInt("netType", netType).apply();
    }

    public static int getNetType() {
        // Reads 0 until setNetType has stored a value.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getInt("netType", 0);
    }

    public static String getEventId() {
        // Falls back to "6025" whenever the "eventId" key has never been written to this file.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("eventId", "6025");
    }

    public static void setFirstOpen(boolean isFirst) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putBoolean("isFirstOpen", isFirst).apply();

    }

    public static boolean isFirstOpen() {
        // Defaults to true, so a fresh install reads as a first open until setFirstOpen(false) is
        // stored.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getBoolean("isFirstOpen", true);
    }

    public static void setProvince(String newProvinceCode) {
        // The province code lives under "Province" and the display name under "ProvinceName"; each
        // setter updates only its own key.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("Province", newProvinceCode).apply();
    }

    public static String getProvince() {
        // The default city id "3201" read by getCityId shares its first two digits with this
        // default code "32".
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("Province", "32");
    }

    public static void setProvinceName(String newProvinceName) {
        // LocationHelper.getLocationProvince calls this with a name chosen from manifest
        // meta-data, overwriting any earlier value.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("ProvinceName", newProvinceName).apply();
    }

    public static String getProvinceName() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("ProvinceName", "江苏省");
    }

    public static void setCity(String newCityCode) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("City", newCityCode).apply();
    }

    public static String getCity() {
        // The "City" key defaults to a place name, while "CityId" defaults to a digit string.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("City", "南京市");
    }

    public static void setCityId(String newCityId) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("CityId", newCityId).apply();
    }

    public static String getCityId() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("CityId", "3201");
    }

    //设置用户名、用户id、执法证号、执法群组
    public static void setName(String name) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("name", name).apply();

    }

    public static void setUserId(String id) {
        // Written under "userID"; getUserId reads the same key, so the spelling and case must
        // match in both places.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("userID", id).apply();

    }

    public static void setPoliceCode(String code) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("policeCode", code).apply();

    }

    public static void setPoliceGroup(String group) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("policeGroup", group).apply();

    }

    public static void setPoliceType(String type) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("policeType", type).apply();
    }

    public static String getName() {
        // A missing name reads as "defaultuser", never as null.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("name", "defaultuser");
    }

    public static String getUserId() {
        // Returns the string "0", not an empty string, when no user id has been stored.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("userID", "0");
    }

    public static String getPoliceCode() {
        // Unlike policeGroup and policeType, which fall back to an empty string, this key has a
        // non-empty default.
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("policeCode", "123456");
    }

    public static String getPoliceGroup() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("policeGroup", "");
    }

    public static String getPoliceType() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("policeType", "");
    }

    public static void setScore(String score) {
        // Kept as a string, not a number; callers convert it if they need arithmetic.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("Score", score).apply();
    }

    public static String getScore() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("Score", "0");
    }

    /**
     * Written from the login reply's push_module_perm; reads false until then.
     */
    public static boolean isPushModulePerm() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getBoolean("push_module_perm", false);
    }

    public static void setPushModulePerm(boolean perm) {
        // Writes the same "push_module_perm" key that isPushModulePerm reads.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putBoolean("push_module_perm", perm).apply();
    }

    public static void setCustomLabel(JSONObject customLabel) {
        // Stores the object's JSON text, so customLabel must be non-null. getCustomLabel returns
        // that text, or an empty string before it is set, for callers to parse.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("customLabel", customLabel.toString()).apply();
    }

    public static String getCustomLabel() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("customLabel", "");
    }

    public static void setCookie(String cookie) {
        // Cookie and SessionId are independent keys, and each falls back to an empty string until
        // set.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("Cookie", cookie).apply();
    }

    public static String getCookie() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("Cookie", "");
    }

    public static void setSessionId(String sessionId) {
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("SessionId", sessionId).apply();
    }

    public static String getSessionId() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("SessionId", "");
    }

    public static void setZytz(String num) {
        // Stored as a string under "ZYTZ"; getZytz returns an empty string until this runs.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("ZYTZ", num).apply();
    }

    public static String getZytz() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("ZYTZ", "");
    }

    public static void setToken(String token) {
        // The token is read back by getToken under the same "token" key, defaulting to an empty
        // string.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putString("token", token).apply();
    }

    public static String getToken() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getString("token", "");
    }

    public static void setApply(boolean isApply) {
        // Pairs with isApply(), which reads false until this stores a value.
        LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).edit().putBoolean("isApply", isApply).apply();
    }

    public static boolean isApply() {
        return LawPushMobileApp.getInstance().getSharedPreferences(LawPushMobileApp.logTag, 0).getBoolean("isApply", false);
    }

}
