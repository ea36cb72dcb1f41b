/*
 * Opens the app's web screens on a local HTML file written to the cache folder. The plain web page
 * must show the title extra, load exactly the given URL and close on back. The account-deletion
 * page must expose a JavaScript bridge named android. Calling the bridge's deletion method starts
 * a web page titled for customer service and finishes the deletion page.
 */
package com.zaltevio.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bravotra.baselib.activity.WebActivity;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest {

    /**
     * Each call overwrites the same page.html, so each test sees only its own body. The returned
     * file URL is the string the activity is expected to load unchanged.
     */
    private static String localPage(Application app, String body) throws Exception {
        File page = new File(app.getCacheDir(), "page.html");
        Files.write(page.toPath(), ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return "file://" + page.getAbsolutePath();
    }

    @Test
    public void webPageShowsItsTitleAndLoadsTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = localPage(app, "用户协议");
        Intent intent = new Intent(app, WebActivity.class).putExtra("url", url).putExtra("title", "用户协议");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("用户协议", activity.mVDB.title.getText().toString());
        // Robolectric's WebView shadow records the last URL passed to it instead of rendering the
        // page, so this is a plain string comparison.
        assertEquals(url, shadowOf(activity.mVDB.webView).getLastLoadedUrl());
        StartApp.shoot(activity, "web_page");
        activity.mVDB.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountDeletionBridgeOpensCustomerServiceWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not run page scripts, so the button's onclick never fires. The test
        // calls the bridge method directly below.
        String url = localPage(app, "<button onclick=\"android.fdUserAccountLoginOut()\">注销</button>");
        Intent intent = new Intent(app, UnregisterWebActivity.class).putExtra("url", url);
        UnregisterWebActivity activity = Robolectric.buildActivity(UnregisterWebActivity.class, intent).setup().get();
        UnregisterWebActivity bridge =
                (UnregisterWebActivity) shadowOf(activity.mVDB.webView).getJavascriptInterface("android");
        StartApp.shoot(activity, "unregister_web");
        bridge.fdUserAccountLoginOut();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The recorded intent is built into a WebActivity to check the title it carries.
        WebActivity service = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.contact_service), service.mVDB.title.getText().toString());
    }
}
