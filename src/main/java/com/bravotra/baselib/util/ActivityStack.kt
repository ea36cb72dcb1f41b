/*
 * Tracks open activities in the order they were pushed, with the newest at the end as the top. One
 * shared instance, reached through instance, lets callers find, finish or drop entries by object
 * identity or exact class. The finish methods take entries out of the stack and call finish() only
 * on activities that are not already finishing.
 */
package com.bravotra.baselib.util

import android.app.Activity
import android.os.Process
import java.util.Stack

/**
 *  ActivityStack
 *
 *  描述：Activity栈
 */
class ActivityStack private constructor() {

    private val activities = Stack<Activity>()

    /** 压入堆栈  */
    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * 退出应用
     */
    fun exitApp() {
        finishAllActivities()
        // Runs after every tracked activity has been asked to finish, then ends the current
        // process.
        Process.killProcess(Process.myPid())
    }

    /** 找出Activity  */
    fun findActivity(aClass: Class<*>): Activity? {
        activities.forEach {
            // Only an exact class match counts, so subclasses are skipped, and the oldest matching
            // entry is returned.
            if (it.javaClass == aClass) {
                return it
            }
        }
        return null
    }


    /**
     * 获取Activity栈中的Activity的个数
     *
     * @return
     */
    fun getActivityCount(): Int {
        return activities.size
    }

    /** 获取顶层Activity  */
    fun getTopActivity(): Activity {
        // Throws NoSuchElementException when the stack is empty.
        return activities.lastElement()
    }

    /**
     * 结束Activity
     *
     * @param activity
     */
    fun finishActivity(activity: Activity?) {
        activities.forEach {
            if (it === activity) {
                // Returning right after the removal stops the loop from going on over the changed
                // stack. A null or untracked activity leaves everything as it is.
                activities.remove(it)
                activity?.let {
                    if (!it.isFinishing){
                        it.finish()
                    }
                }
                return
            }
        }
    }

    /** 结束Activity  */
    fun finishActivitiesOf(aClass: Class<*>) {
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == aClass) {
                // Removing through the iterator keeps the traversal valid while entries are
                // dropped.
                iterator.remove()
                if (!activity.isFinishing){
                    activity.finish()
                }
            }
        }
    }

    /** 结束所有Activity  */
    fun finishAllActivities() {
        activities.forEach {
            it?.let {
                if (!it.isFinishing){
                    it.finish()
                }
            }
        }
        activities.removeAllElements()
    }

    /** 结束除指定类之外的所有Activity  */
    fun finishAllExcept(aClass: Class<*>) {
        val iterator = activities.listIterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // Every instance of aClass stays, duplicates included.
            if (activity.javaClass != aClass) {
                iterator.remove()
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }


    /**
     * 结束顶层Activity
     */
    fun finishTopActivity() {
        // Like getTopActivity, this fails on an empty stack.
        finishActivity(activities.lastElement())
    }


    /** 移除Activity  */
    fun removeActivity(activity: Activity) {
        // Drops the entry without finishing it.
        activities.remove(activity)
    }


    /**
     * 单例处理
     */
    private class InstanceHolder {
        companion object {
            private val instance = ActivityStack()
            @JvmStatic
            fun getInstance(): ActivityStack {
                return instance
            }
        }
    }

    companion object {
        val instance: ActivityStack = InstanceHolder.getInstance()
    }
}
