/*
 * Keeps one shared stack of activities in the order they were added, so code can read the newest
 * one or finish them all at once. addActivity creates the stack lazily on first use.
 * finishActivity both finishes an activity and drops it from the stack, and finishAllActivities
 * repeats that from the top until the stack is empty.
 */
package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private Stack<Activity> activityStack;
    private static ActivityStack instance;

    //单例
    public static ActivityStack getInstance() {
        // Created lazily on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    // 结束所有的活动
    public void finishAllActivities() {
        if (activityStack != null) {
            // Each pass removes the current top, so the loop shrinks the stack until it is empty.
            while (activityStack.size() > 0) {
                Activity activity = getTopActivity();
                // finishActivity ignores null, so a null on top would never be removed; the break
                // keeps the loop from spinning on it.
                if (activity == null)
                    break;
                finishActivity(activity);
            }
        }
    }

    // 获取Stack顶部的活动
    public Activity getTopActivity() {
        // lastElement throws on an empty stack and the field is null before the first addActivity,
        // so call this only after an activity has been added.
        return activityStack.lastElement();
    }

    // 结束指定的活动
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            // Vector.remove removes only the first matching entry, so an activity added twice
            // leaves one copy behind.
            activityStack.remove(activity);
        }
    }

    // 添加活动
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Duplicates are not checked; the same activity can be pushed more than once.
        activityStack.add(activity);
    }

}
