/*
 * Stores whether the user agreed to the policy as one boolean in a private SharedPreferences file,
 * so the answer survives restarts. A missing key reads as false.
 */
package com.hd.rectificationlib.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class PolicyPreferences {
    private static final String PREF_NAME = "PolicyView";
    private static final String AGREED_KEY = "agreed";

    private SharedPreferences preferences;

    private PolicyPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PolicyPreferences create(Context context) {
        return new PolicyPreferences(context);
    }

    public boolean isAgreed() {
        return preferences.getBoolean(AGREED_KEY, false);
    }

    public void setAgreed(boolean isAgreed) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate isAgreed already sees the new value.
        preferences.edit().putBoolean(AGREED_KEY, isAgreed).apply();
    }

}
