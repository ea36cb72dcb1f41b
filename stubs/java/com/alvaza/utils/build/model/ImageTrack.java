// Stand-in for the media SDK's placement of a media item in its scene (its renderer can't be had): the
// rect it shows in, kept as given.
package com.alvaza.utils.build.model;

import android.graphics.RectF;

public class ImageTrack {
    private boolean showByRectF;
    private RectF rect;

    public void setShowByRectF(boolean showByRectF) {
        this.showByRectF = showByRectF;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }
}
