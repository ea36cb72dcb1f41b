package app.media.core.scene.model;

import java.util.Arrays;

import app.render.effect.AnimatedValue;

/**
 * A number over keyframes, in a straight line from one keyframe to the next.
 */
public class FloatProperty {
    private final float[] times;
    private final Float[] values;

    /**
     * @param times the keyframes' progress (0..1), rising, one for each value
     */
    public FloatProperty(float[] times, Float... values) {
        this.times = times;
        this.values = values;
    }

    public AnimatedValue<Float, Float> createAnimation() {
        // 10 to 20 at fraction 0.3 gives 13; a null keyframe value throws when unboxed.
        return new AnimatedValue<>(times, Arrays.asList(values), (from, to, fraction) -> from + (to - from) * fraction);
    }
}
