/*
 * Helpers that check whether a given app package is installed, build a scale-and-wobble animator
 * for a view, and produce lowercase hex MD5 digests. md5 relies on padMd5 to restore the leading
 * zeros that the BigInteger conversion drops.
 */
package com.bravotra.baselib.util

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import java.math.BigInteger
import java.security.MessageDigest

object CommonUtils {


    @JvmStatic fun isWeChatInstalled(context: Context): Boolean {
        // Flag 0 asks only for basic package info. The list is then scanned in order for an exact
        // package-name match.
        val packageInfos = context.packageManager.getInstalledPackages(0)
        packageInfos.forEach {
            if ("com.tencent.mm".equals(it.packageName)) {
                return true
            }
        }
        return false
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val packageInfos = context.packageManager.getInstalledPackages(0)
        packageInfos.forEach {
            if ("com.eg.android.AlipayGphone".equals(it.packageName)) {
                return true
            }
        }
        return false
    }


    /**
     * 动画效果
     */
    fun createShakeAnimator(
            view: View,
            scaleSmall: Float,
            scaleLarge: Float,
            shakeDegrees: Float,
            duration: Long
    ): ObjectAnimator {
        // Scale dips to scaleSmall at a quarter of the run and grows to scaleLarge by half. It
        // holds there until three quarters, then returns to 1.
        val pvhX =
                PropertyValuesHolder.ofKeyframe(
                        View.SCALE_X,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, scaleSmall),
                        Keyframe.ofFloat(.5f, scaleLarge),
                        Keyframe.ofFloat(.75f, scaleLarge),
                        Keyframe.ofFloat(1f, 1f)
                )
        val pvhY =
                PropertyValuesHolder.ofKeyframe(
                        View.SCALE_Y,
                        Keyframe.ofFloat(0f, 1f),
                        Keyframe.ofFloat(.25f, scaleSmall),
                        Keyframe.ofFloat(.5f, scaleLarge),
                        Keyframe.ofFloat(.75f, scaleLarge),
                        Keyframe.ofFloat(1f, 1f)
                )
        // Rotation swings out and back twice. With duration 1000 and shakeDegrees 10, it reaches
        // -10 at 200 ms and 10 at 400 ms, repeats, then ends at 0.
        val pvhRotation =
                PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.2f, -shakeDegrees),
                        Keyframe.ofFloat(.4f, shakeDegrees),
                        Keyframe.ofFloat(.6f, -shakeDegrees),
                        Keyframe.ofFloat(.8f, shakeDegrees),
                        Keyframe.ofFloat(1f, 0f)
                )

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotation)
        animator.duration = duration
        // The animator is returned without being started.
        return animator
    }

    fun padMd5(md5: String): String {
        // Adds one zero in front per call until the string is 32 characters, so a 30-character hex
        // string gets "00" in front.
        return if (md5.length != 32) padMd5("0$md5") else md5
    }

     fun md5(str: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8.
            md.update(str.toByteArray())
            // Sign 1 keeps the digest positive. A digest whose first byte is 0x0f prints as 31 hex
            // digits starting with "f", and padding restores "0f".
            return padMd5(BigInteger(1, md.digest()).toString(16))
        } catch (e: Exception) {
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }
}
