/*
 * Holds the app's settings in the private "setting" preferences file. The preferences field starts
 * null, so init must run before any getter or setter, as App does in onCreate.
 */
package com.x.lib_common.utils.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the saved cities and the data service's address.
 */
public class SettingUtility {
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8686/";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Comma-separated city names.
     */
    public static String getCitys() {
        // Each name is followed by a comma, so one saved city reads as "成都市," and no city reads as
        // empty.
        return preferences.getString("citys", "");
    }

    public static void setCitys(String citys) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        preferences.edit().putString("citys", citys).apply();
    }

    public static String getCurrentCity() {
        return preferences.getString("currentCity", "");
    }

    public static String getServerUrl() {
        return preferences.getString("serverUrl", DEFAULT_SERVER_URL);
    }

    public static void setServerUrl(String url) {
        preferences.edit().putString("serverUrl", url).apply();
    }
}
