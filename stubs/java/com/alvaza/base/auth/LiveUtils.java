// Stand-in for the media SDK's live-streaming module (a sign-in service, not rebuilt): it starts
// nothing.
package com.alvaza.base.auth;

import android.content.Context;

public class LiveUtils {
    public static void initApp(Context context, String appKey, String appSecret) {
    }
}
