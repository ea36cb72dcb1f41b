/*
 * Robolectric tests that open RectificationEditDataActivity through RectificationBuilder, using
 * credentials of the account the launched app is logged into. open() starts the builder against
 * the server's URL and builds the screen from the intent that start() produced. It then waits
 * until the server has received a new request on the info path and the gender row has text. The
 * first test changes the gender, closes the screen through the back arrow, which calls the
 * listener, and reopens it to see the saved value. The second test sets a different login type and
 * expects both hint views to be hidden.
 */
package com.hd.rectificationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bravotra.baselib.config.AppConfig;
import com.bravotra.baselib.model.entity.UserInfo;
import com.hd.rectificationlib.c.RectificationBuilder;
import com.zaltevio.audioeditor.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectificationEditDataActivityTest {

    /** Opens the edit screen for the app's account, as a caller of RectificationBuilder does. */
    private RectificationEditDataActivity open(Activity from, AppServer server, boolean[] closed) throws Exception {
        // The account must already be logged in; both tests wait for isLogin before calling open.
        UserInfo user = AppConfig.getUserInfo();
        // closed is a one-element array so the listener lambda can set it, since Java lambdas
        // can't assign captured locals.
        RectificationBuilder.create(from)
                .withBaseUrl(server.url())
                .withCredentials(Settings.Secure.getString(from.getContentResolver(), Settings.Secure.ANDROID_ID),
                        from.getPackageName(), user.getUsertoken(), user.getUsername())
                .withListener(() -> closed[0] = true)
                .start();
        // Robolectric records the started intent instead of launching the screen, so the test
        // builds the activity from that intent.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        // The same server serves every open in a test. Counting requests first makes the wait
        // below require a new info request.
        int asked = server.received("api/membasicinfo").size();
        RectificationEditDataActivity screen =
                Robolectric.buildActivity(RectificationEditDataActivity.class, started).setup().get();
        StartApp.idleUntil(() -> server.received("api/membasicinfo").size() > asked && !row(screen, R.id.civ_gender).isEmpty());
        return screen;
    }

    private static String row(Activity screen, int id) {
        // Reads the right-hand text of the row with the given id.
        return ((TextView) screen.findViewById(id).findViewById(R.id.item_right)).getText().toString();
    }

    @Test
    public void genderChosenIsSavedOnTheServerAndShownWhenReopened() throws Exception {
        // A fixed ANDROID_ID gives the same device credential on every open.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-rect");
        Activity app = StartApp.launch();
        AppServer server = StartApp.server();
        StartApp.idleUntil(() -> AppConfig.getUserInfo().isLogin());
        boolean[] closed = {false};
        RectificationEditDataActivity screen = open(app, server, closed);
        assertEquals("女", row(screen, R.id.civ_gender));   // an account with no gender saved: code 0

        // Choosing tv_man is expected to change the row's text once the change goes through.
        screen.findViewById(R.id.civ_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        StartApp.idleUntil(() -> row(screen, R.id.civ_gender).equals("男"));
        StartApp.shoot(screen, "rectification_edit_data");
        Thread.sleep(600); // the screen ignores a click within 500 ms of the last one
        // The back arrow finishes the screen and calls the listener given to the builder.
        screen.findViewById(R.id.left_image).performClick();
        assertTrue(screen.isFinishing() && closed[0]);

        // Reopening waits for a new info request, so the row shows the value the server kept.
        RectificationEditDataActivity again = open(app, server, closed);
        assertEquals("男", row(again, R.id.civ_gender));
    }

    @Test
    public void anotherLoginTypeOpensWithTheHintHidden() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-rect");
        Activity app = StartApp.launch();
        StartApp.idleUntil(() -> AppConfig.getUserInfo().isLogin());
        // The login type set on this builder is expected to reach the builder that open() creates.
        // The finally block puts PHONE_NUMBER back so later tests don't inherit this type.
        RectificationBuilder.create(app).withLoginType(RectificationBuilder.LoginType.QQ);
        try {
            RectificationEditDataActivity screen = open(app, StartApp.server(), new boolean[1]);
            assertEquals(View.GONE, screen.findViewById(R.id.tv_hint).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.iv_hint).getVisibility());
        } finally {
            RectificationBuilder.create(app).withLoginType(RectificationBuilder.LoginType.PHONE_NUMBER);
        }
    }
}
