/*
 * Reads and writes settings in the private AppPreferences file, and reads application metadata and
 * network state. An instance opens the file and one editor in its constructor, and its language
 * getter and setter use them. The static methods need only a Context and open the file or the
 * package manager on each call. Every write goes through commit, which saves synchronously, and
 * its result is ignored.
 */
package com.briderix.agrovet.paai.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public final class SharedPreferencesHelper {
    public static final int CHANNEL_SUBMENU_GROUP = 0;
    private static final String LOG_TAG = "SharedPreferencesHelper";

    public static final String REMEMBER = "remember";
    private static final String USER_LANG = "userLang";
    private static final String IS_LOGIN = "isLogin";
    /**
     * EN is the language getUserLang returns when no language has been stored.
     */
    private static final String BN = "bn", EN = "en";
    private static final String PREFS_FILE_NAME = "AppPreferences";

    public static final int DIALOG_ABOUT = 0;
    public static final int DIALOG_NO_CONNECTION = 1;
    public static final int DIALOG_UPDATE_PROGRESS = 2;

    Context _context;
    SharedPreferences pref;
    /**
     * One editor serves all setUserLang calls of an instance; each call commits its own change.
     */
    SharedPreferences.Editor editor;
    private static final String PREF_TAB_FEED_KEY = "tabFeed";

    public SharedPreferencesHelper(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_FILE_NAME,Context.MODE_PRIVATE);
        editor =pref.edit();
    }

    /**
     * Returns the stored tab feed id, or the caller's default when none has been saved.
     */
    public static long getPrefTabFeedId(Context context, long defaultFeedId){
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getLong(PREF_TAB_FEED_KEY, defaultFeedId);
    }

    public static void setPrefTabFeedId(Context context, long feedId){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(PREF_TAB_FEED_KEY, feedId);
        editor.commit();
    }

    public String getUserLang()
    {
        return pref.getString(USER_LANG, EN);
    }

    public void setUserLang(String userLang)
    {
        editor.putString(USER_LANG, userLang);
        editor.commit();
    }

    /**
     * Reads the splash_screen_duration integer from the application's manifest metadata. Only a
     * failed package lookup yields the 2000 fallback; when the bundle lacks the key, Bundle.getInt
     * gives 0.
     */
    public static int getSplashDuration(Context context){
        PackageManager pm;
        ApplicationInfo appInfo;

        pm = context.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = appInfo.metaData;
            return bundle.getInt("splash_screen_duration");
        }
        catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }
        return 2000;
    }



    /**
     * Returns the FLURRY_API_KEY metadata string, or null when the key is absent or the package
     * lookup fails.
     */
    public static String getFlurryAnalyticsApiKey(Context context){
        PackageManager pm;
        ApplicationInfo appInfo;
        pm = context.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getString("FLURRY_API_KEY");
        }
        catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }
        return null;
    }

    /**
     * Reads GOOGLE_ANALYTICS_PROFILE_ID the same way, with null for a missing key or a failed
     * lookup.
     */
    public static String getGoogleAnalyticsProfileId(Context context){
        PackageManager pm;
        ApplicationInfo appInfo;
        pm = context.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getString("GOOGLE_ANALYTICS_PROFILE_ID");
        }
        catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }
        return null;
    }

    public static String getMobclixApplicationId(Context context){
        PackageManager pm;
        ApplicationInfo appInfo;
        pm = context.getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            return bundle.getString("com.mobclix.APPLICATION_ID");
        }
        catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }
        return null;
    }

    /**
     * True only when a key was found and it differs, ignoring case, from the fixed pattern string;
     * a null key, for example, gives false without any comparison.
     */
    public static boolean trackFlurryAnalytics(Context context){
        String id = getFlurryAnalyticsApiKey(context);
        return (id != null && !id.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx"));
    }

    /**
     * Same test as trackFlurryAnalytics, applied to the Google Analytics profile id and its own
     * pattern.
     */
    public static boolean trackGoogleAnalytics(Context context){
        String id = getGoogleAnalyticsProfileId(context);
        return (id != null && !id.equalsIgnoreCase("UA-xxxxx-xx"));
    }

    /**
     * Same test, applied to the Mobclix application id.
     */
    public static boolean trackMobclixSession(Context context){
        String id = getMobclixApplicationId(context);
        return (id != null && !id.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"));
    }

    /**
     * The empty starting value is what is returned when the package lookup throws.
     */
    public static CharSequence getVersionName(Context context) {
        CharSequence versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            Log.e(LOG_TAG, "", e);
        }

        return versionName;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline;
     * a network that is still connecting counts as online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
