// Stand-in for the media SDK's keyframe of a media item (its renderer can't be had; the stand-in media
// carry none): where the item shows at a time, as a rect in the frame or as four corners.
package com.alvaza.models;

import android.graphics.PointF;
import android.graphics.RectF;

public class AnimationObject {
    private float atTime, rotate, alpha = 1f;
    private RectF rectPosition;
    private PointF lt, rt, lb, rb;

    public float getAtTime() {
        return atTime;
    }

    public boolean isShowByRectF() {
        return rectPosition != null;
    }

    public RectF getRectPosition() {
        return rectPosition;
    }

    public float getRotate() {
        return rotate;
    }

    public float getAlpha() {
        return alpha;
    }

    public PointF getLt() {
        return lt;
    }

    public PointF getRt() {
        return rt;
    }

    public PointF getLb() {
        return lb;
    }

    public PointF getRb() {
        return rb;
    }
}
