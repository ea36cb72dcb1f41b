/*
 * Requests one runtime permission on behalf of a Fragment and reports the answer through one of
 * two callbacks. A permission that is already held calls onGranted at once, with no fragment
 * added. Otherwise a RequestFragment is attached to the caller's child manager, asks for the
 * permission, and then removes itself and invokes the callback it was given.
 */
package com.bravotra.baselib.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 运行时权限申请：request(fragment, permission).subscribe(onGranted, onDenied)。
 * 已授权时直接回调 onGranted，否则经一个不可见的子 Fragment 弹出系统授权框，按结果回调其一。
 */
object PermissionUtil {
    /**
     * The tag under which the requesting fragment is added to the child manager.
     */
    private const val TAG = "PermissionUtil.request"

    @JvmStatic
    fun request(fragment: Fragment, permission: String) = PermissionRequest(fragment, permission)

    class PermissionRequest(private val fragment: Fragment, private val permission: String) {
        fun subscribe(onGranted: () -> Unit, onDenied: () -> Unit) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED
            ) {
                onGranted()
                return
            }
            val manager = fragment.childFragmentManager
            val requester = RequestFragment()
            requester.permission = permission
            // The fragment reports a single boolean, which is mapped here onto the two callbacks.
            requester.onResult = { granted -> if (granted) onGranted() else onDenied() }
            // commitNow attaches the fragment synchronously, so it is attached before
            // requestPermissions is called on it.
            manager.beginTransaction().add(requester, TAG).commitNow()
            @Suppress("DEPRECATION")
            requester.requestPermissions(arrayOf(permission), 1)
        }
    }

    /** 只用来接收授权结果，收到后移除自己 */
    class RequestFragment : Fragment() {
        internal var permission: String? = null
        internal var onResult: ((Boolean) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray
        ) {
            // An empty result array, which the system returns when the request is interrupted,
            // counts as denied. When several results arrive, all of them must be granted.
            val granted = grantResults.isNotEmpty() &&
                    grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            // The fragment removes itself before calling back, and it allows state loss so removal
            // doesn't throw if the host has already saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(granted)
        }
    }
}
