// Stand-in for the media SDK's loader of its native engine (the engine can't be had): the stand-in
// engine is plain Java, so there is nothing to load and initializing always succeeds.
package com.alvaza.utils.build;

import android.content.Context;

import com.alvaza.exception.InitializeException;

public class CoreInitializer {
    public static void initialize(Context context) throws InitializeException {
    }
}
