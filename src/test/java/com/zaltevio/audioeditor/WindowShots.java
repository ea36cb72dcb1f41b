/*
 * Renders a dialog's or popup's root view into an image: it measures the view within at most 720
 * by 1280 pixels and lays it out at that size. It then paints the view over a gray background and
 * passes the bitmap to StartApp.save under the given name.
 */
package com.zaltevio.audioeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;

/** Draws a dialog's or popup's own window (StartApp.shoot draws the activity's) into target/screens/NAME.png. */
public final class WindowShots {
    private WindowShots() {
    }

    public static File shoot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height, so
        // an empty view still gives a 1 by 1 gray image.
        int width = Math.max(1, root.getMeasuredWidth());
        int height = Math.max(1, root.getMeasuredHeight());
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        root.draw(new Canvas(bitmap));
        return StartApp.save(bitmap, name);
    }
}
