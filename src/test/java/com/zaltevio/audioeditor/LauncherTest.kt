/*
 * Checks the launcher's account page, its login prompt and the first-start policy dialog by
 * clicking views and reading the intents Robolectric records as started. start() keeps any device
 * id already set, so repeated starts within one test act as the same device. Policy agreement
 * therefore carries from one start to the next. Each target screen is also built from its intent
 * to check that it does not finish at once.
 */
package com.zaltevio.audioeditor

import android.app.Activity
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bravotra.baselib.activity.WebActivity
import com.bravotra.baselib.config.AppConfig
import com.fenvavan.activity.MyAudioActivity
import com.hd.rectificationlib.RectificationEditDataActivity
import com.hd.rectificationlib.c.RectificationConfig
import com.hd.rectificationlib.dialog.PolicyDialog
import com.zaltevio.audioeditor.activity.OneKeyLoginActivity
import com.zaltevio.audioeditor.activity.PermissionManagementActivity
import com.zaltevio.audioeditor.activity.UnregisterWebActivity
import com.zaltevio.audioeditor.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.UUID

/** The launcher's account page and the policy dialog of its first start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the program and waits for its start-up login. */
    private fun start(): FragmentActivity {
        // The id is set only when absent, so a later start() in the same test keeps the same
        // device.
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).isNullOrEmpty()) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        }
        val activity = StartApp.launch() as FragmentActivity
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        StartApp.idleUntil { main.loading.value == false }
        return activity
    }

    /**
     * Null when no PolicyDialog fragment is attached.
     */
    private fun policyDialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PolicyDialog>().firstOrNull()

    /**
     * Returns the intent the click started; !! fails the test if the click started nothing.
     */
    private fun click(activity: Activity, view: View) = view.performClick().let { shadowOf(activity).nextStartedActivity!! }

    @Test
    fun loginPromptOpensTheLoginScreen() {
        val activity = start()
        val name = activity.findViewById<TextView>(R.id.tv_user_name)!!
        assertEquals("立即登录", name.text.toString())
        assertEquals(OneKeyLoginActivity::class.java.name, click(activity, name).component!!.className)
    }

    @Test
    fun accountPageEntriesOpenTheirScreens() {
        val activity = start()
        // The mine tab shows the account layout and hides the content container.
        activity.findViewById<View>(R.id.tv_tab_mine)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_account)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fl_container)!!.visibility)
        StartApp.shoot(activity, "launcher_account")
        val entries = mapOf(
            R.id.tv_file_library to MyAudioActivity::class.java,
            R.id.tv_permission_management to PermissionManagementActivity::class.java,
            R.id.tv_user_agreement to WebActivity::class.java,
            R.id.tv_privacy_policy to WebActivity::class.java,
            R.id.tv_edit_data to RectificationEditDataActivity::class.java,
            R.id.tv_unregister to UnregisterWebActivity::class.java
        )
        val urls = HashMap<Int, String?>()
        for ((id, screen) in entries) {
            val intent = click(activity, activity.findViewById<View>(id)!!)
            assertEquals(screen.name, intent.component!!.className)
            // Null for screens that take no url extra.
            urls[id] = intent.getStringExtra("url")
            // Builds each target with the intent it was given and checks that it stays open.
            assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing)
        }
        assertEquals(app.getString(R.string.user_agreement_url), urls[R.id.tv_user_agreement])
        assertEquals(app.getString(R.string.privacy_url), urls[R.id.tv_privacy_policy])
        assertEquals(app.getString(R.string.unregister_url), urls[R.id.tv_unregister])
        // the data screen asks the app's server for this user
        assertEquals(AppConfig.baseUrl, RectificationConfig.getBaseUrl())
        // The data screen also gets the current user's token.
        assertEquals(AppConfig.userInfo.usertoken, RectificationConfig.getUserToken())
    }

    @Test
    fun firstStartShowsThePolicyDialogUntilAgreed() {
        val first = start()
        // The dialog is shown on the first start.
        val dialog = policyDialog(first)!!
        WindowShots.shoot(dialog.requireDialog().window!!.decorView, "policy_dialog")
        val text = dialog.requireView().findViewById<TextView>(R.id.contentText)!!
        val spanned = text.text as Spanned
        // Sorted by position in the text, so links[0] is the first link and links[1] the second.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        links[0].onClick(text)
        assertEquals(app.getString(R.string.user_agreement_url), shadowOf(first).nextStartedActivity.getStringExtra("url"))
        links[1].onClick(text)
        assertEquals(app.getString(R.string.privacy_url), shadowOf(first).nextStartedActivity.getStringExtra("url"))
        // disagreeing: the second tap within two seconds exits
        dialog.requireView().findViewById<View>(R.id.disAgreenView)!!.performClick()
        // A single tap leaves the activity running.
        assertFalse(first.isFinishing)
        dialog.requireView().findViewById<View>(R.id.disAgreenView)!!.performClick()
        assertTrue(first.isFinishing)

        // Not agreed yet, so the next start shows the dialog again.
        val second = start()
        policyDialog(second)!!.requireView().findViewById<View>(R.id.agreenView)!!.performClick()
        // Agreeing dismisses the dialog.
        StartApp.idleUntil { policyDialog(second) == null }
        // A later start no longer shows the dialog.
        assertNull(policyDialog(start()))
    }
}
