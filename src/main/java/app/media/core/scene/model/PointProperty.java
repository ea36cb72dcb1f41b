package app.media.core.scene.model;

import android.graphics.PointF;

import java.util.Arrays;

import app.render.effect.AnimatedValue;

/**
 * A point over keyframes, in a straight line from one keyframe to the next.
 */
public class PointProperty {
    private final float[] times;
    private final PointF[] values;

    /**
     * @param times the keyframes' progress (0..1), rising, one for each value
     */
    public PointProperty(float[] times, PointF... values) {
        this.times = times;
        this.values = values;
    }

    public AnimatedValue<PointF, PointF> createAnimation() {
        // A new point on each call, so the keyframe points are never changed: (0, 0) to (10, 20)
        // at 0.5 gives (5, 10).
        return new AnimatedValue<>(times, Arrays.asList(values),
                (from, to, fraction) -> new PointF(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction));
    }
}
