// Stand-in for the media SDK's placing of a media item in the frame (its renderer can't be had): every
// item fills the whole frame.
package com.alvaza.utils.build;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;

public class PositionUtils {
    /** Where the item shows, in the render frame's pixels. */
    public static RectF computePosition(boolean strict, MediaObject media, ImageObject image, boolean combination,
            Rect viewRect, Rect renderRect) {
        return new RectF(renderRect);
    }

    /** Where the item shows, as a part (0..1) of the frame. */
    public static RectF computeShowRect(boolean strict, MediaObject media, ImageObject image, boolean combination,
            Rect viewRect, Rect renderRect) {
        return new RectF(0, 0, 1, 1);
    }
}
