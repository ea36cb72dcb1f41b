/*
 * Checks that binding a virtual account ends unbound where one-key login cannot run. A plain host
 * activity asks VirtualAccountBinder to bind, and the login activity it requests is built from the
 * recorded intent. After the main looper idles, the login has finished, the callback received
 * false and the bind-failed toast was shown.
 */
package com.zaltevio.audioeditor.activity

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zaltevio.audioeditor.R
import com.zaltevio.audioeditor.login.VirtualAccountBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginActivityTest {

    @Test
    fun bindingWhereOneKeyLoginIsUnavailableEndsUnbound() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var bound: Boolean? = null
        VirtualAccountBinder().bindVirtualAccount(host) { bound = it }
        val login = Robolectric.buildActivity(OneKeyLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isFinishing)
        assertEquals(false, bound)
        assertEquals(host.getString(R.string.bind_failed_try_later), ShadowToast.getTextOfLatestToast())
    }
}
