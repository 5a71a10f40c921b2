/*
 * Saves and reads the sign-in token under one key in the default SharedPreferences, so every
 * Context of the app sees the same value.
 */
package com.dorbenix.agroindustrialtrust.credential;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The API token that sign-in saved, kept in the app's default SharedPreferences file.
 */
public class Credential {

    /**
     * The same key is used for both writing and reading.
     */
    public static final String TOKEN = "token";

    public static void saveToken(Context context, String value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(TOKEN, value);
        // commit writes before returning, so the token is stored by the time sign-in moves on. Its
        // boolean result is not checked.
        prefs.commit();
    }

    /**
     * Returns null until sign-in has saved a token.
     */
    public static String getToken(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(TOKEN, null);
    }
}
