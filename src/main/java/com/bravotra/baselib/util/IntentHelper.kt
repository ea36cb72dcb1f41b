/*
 * Builds explicit intents for a target activity class and lets the caller add extras through block
 * before launch. The intents are started from a context, an activity or a fragment.
 * setResultAndFinish sends a bundle back as RESULT_OK and closes the activity.
 */
package com.bravotra.baselib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

object IntentHelper {
    @JvmStatic
    fun startActivityForClass(
        context: Context,
        clazz: Class<Any>,
        block: (Intent) -> Unit
    ) {
        val intent = Intent(context, clazz)
        block(intent)
        context.startActivity(intent)
    }

    @JvmStatic
    inline fun <reified T> startActivityForType(
        context: Context,
        block: (Intent) -> Unit
    ) {
        // Because the function is inline with a reified T, the type is known at each call site, so
        // T::class.java names the target without a Class argument.
        val intent = Intent(context, T::class.java)
        block(intent)
        context.startActivity(intent)
    }

    @JvmStatic
    inline fun <reified T> startActivityForResultForType(
        activity: Activity,
        requestCode: Int,
        block: (Intent) -> Unit
    ) {
        val intent = Intent(activity, T::class.java)
        block(intent)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    @JvmOverloads
    inline fun <reified T> startFragmentActivityForResultForType(
        fragment: Fragment,
        requestCode: Int,
        block: (Intent) -> Unit = {}
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only while it is.
        val intent = Intent(fragment.requireContext(), T::class.java)
        block(intent)
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * 设置结果码并退出
     */
    @JvmStatic
    fun setResultAndFinish(activity: Activity, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
