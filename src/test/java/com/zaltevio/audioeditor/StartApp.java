package com.zaltevio.audioeditor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bravotra.baselib.config.AppConfig;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.solnero.sensors.net.SensorsHttpRequest;
import standin.AppServer;
import standin.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the program as Android does at launch: the app server's stand-in first (stubs/), then the
 * manifest's LAUNCHER activity, built through
 * Robolectric, and writes a picture of its screen to target/screens/.
 * Run it alone with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The activity that launch() started last. */
    private static ActivityController<? extends Activity> launched;

    /**
     * Starts the stand-in before the app is created and points the analytics host setting at it
     * (the app reads it at start). Tests whose app must reach the stand-in call it from @BeforeClass.
     */
    @BeforeClass
    public static void serverFirst() throws IOException {
        // A system property, set before the app is created because the app reads it only at start.
        System.setProperty(SensorsHttpRequest.HOST_SETTING, AppServer.shared().url());
    }

    /** Starts the app server's stand-in (once) and points the app's base-URL setting at it. */
    public static AppServer server() {
        try {
            AppServer server = AppServer.shared();
            // Set on every call, since a test may have pointed the base URL elsewhere.
            AppConfig.setBaseUrl(server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The device's part of the host: storage laid out as on a phone, the public folders (Music,
     * Movies, Download, ...) under the storage root beside Android/data (Robolectric keeps them apart
     * from the root), and the media store (stubs/).
     */
    public static void device() {
        // The parent of the Music folder becomes the storage root, so the public folders sit right
        // under it.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile().toPath());
        // Registered under the platform's media authority so the app's media queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Starts the stand-in and the device's part of the host, then the launcher activity, and returns
     * the activity once resumed. The manifest's normal permissions are granted first, as Android does
     * at install (the analytics SDK sends only while it may see the network).
     */
    public static Activity launch() throws ClassNotFoundException {
        server();
        device();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Granted before the activity is built; the analytics SDK checks network access when it
        // sends.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // Taken from the manifest, so a change of launcher activity needs no change here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no LAUNCHER activity", intent);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume; kept for toBackground().
        launched = Robolectric.buildActivity(type, intent).setup();
        return launched.get();
    }

    /** Sends the launched activity to the background (paused, then stopped), as the home key does. */
    public static void toBackground() {
        // Acts on the last launched activity; without a launch() first, launched is null.
        launched.pause().stop();
    }

    /**
     * Runs the main looper until the condition holds, as the app's callbacks arrive; the limit of
     * two minutes only keeps a broken job from hanging the build.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 120 000 ms is two minutes.
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            // Checked before each idle, so a condition already true returns without running the
            // looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only what is queued now; the sleep gives other threads time to post
            // more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 so the pictures have the same size on every machine.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    /** Writes the picture to target/screens/NAME.png. */
    static File save(Bitmap bitmap, String name) throws Exception {
        // Relative to the working directory; mkdirs does nothing when the folder exists.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void launcherStarts() throws Exception {
        Activity activity = launch();
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow() || !activity.isFinishing());
        // the launcher's start-up login (server time, then a token or a virtual login) ends
        MainViewModel main = new ViewModelProvider((ViewModelStoreOwner) activity).get(MainViewModel.class);
        idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        shoot(activity, "launcher");
    }
}
