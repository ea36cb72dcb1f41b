// Stand-in for the media SDK's export and animation helpers (its video renderer can't be had).
package com.alvaza.utils.build;

import android.graphics.PointF;
import android.graphics.Rect;

import com.alvaza.VirtualVideo;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;

import java.util.List;

public class AnimationUtils {

    /** The stand-in has no hardware encoder limits to check. */
    public static boolean needSoftwareEncoder(VirtualVideo.Size size, boolean unused) {
        return false;
    }

    /** An engine result of 0 or more is a success. */
    public static boolean isValidResult(int result) {
        return result >= 0;
    }

    /** The media's background behind its picture: shown or not. */
    public static void applyBackground(MediaObject media, ImageObject image) {
        image.setBackgroundVisible(media.isBackgroundVisiable());
    }

    /** An opacity 0..1 as an alpha 0..255. */
    public static int toAlpha(float opacity) {
        return Math.round(Math.max(0, Math.min(1, opacity)) * 255);
    }

    /** A point given as a part (0..1) of the rect, in the rect's pixels. */
    public static PointF convertPoint(PointF point, Rect rect) {
        return new PointF(rect.left + point.x * rect.width(), rect.top + point.y * rect.height());
    }

    /** The media's effect animations are not rendered by the stand-in. */
    public static void applyAnimations(MediaObject media, float aspectRatio, List<ImageObject> images) {
    }
}
