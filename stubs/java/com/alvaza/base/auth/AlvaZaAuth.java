// Stand-in for the media SDK's licence service (a licence server can't be had, and no licence is
// made): it always refuses. init keeps nothing, and no feature is ever available.
package com.alvaza.base.auth;

import android.content.Context;

public class AlvaZaAuth {
    /** -1: the feature is not available. */
    public static int enableEditorBase() {
        return -1;
    }

    public static void init(Context context, String appKey, String appSecret, String channel) {
    }
}
