/*
 * Reports when the app goes to the foreground and to the background by counting the activities
 * that are in the started state. register adds one lifecycle callback to the Application, and that
 * callback keeps its count in this helper instance. onFront fires when the count goes from 0 to 1,
 * and onBack fires when it goes from 1 to 0. The other lifecycle events are ignored.
 */
package com.solnero.sensors.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (the first activity starts) and goes to the back (the last
 * one stops), by counting started activities.
 */
public class AppFrontBackHelper {
    /**
     * Counts activities that have passed onStarted but not yet onStopped. When activity A opens B,
     * B starts before A stops, so the count goes 1→2→1 and neither onFront nor onBack fires.
     */
    private int startedActivities;

    public void register(Application application, OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the value from before this start, so 0 means no
                // activity was started until now.
                if (startedActivities++ == 0) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement compares the value after this stop, so 0 means this was the
                // last started activity.
                if (--startedActivities == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
