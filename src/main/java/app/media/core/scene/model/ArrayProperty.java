package app.media.core.scene.model;

import java.util.Arrays;

import app.render.effect.AnimatedValue;

/**
 * Numbers over keyframes (a colour's red, green, blue and alpha), each in a straight line from one
 * keyframe to the next.
 */
public class ArrayProperty {
    private final float[] times;
    private final float[][] values;

    /**
     * @param times the keyframes' progress (0..1), rising, one for each value
     */
    public ArrayProperty(float[] times, float[]... values) {
        this.times = times;
        this.values = values;
    }

    public AnimatedValue<float[], float[]> createAnimation() {
        return new AnimatedValue<>(times, Arrays.asList(values), (from, to, fraction) -> {
            // Each component is mixed on its own and the result takes the first array's length:
            // {0, 1} to {1, 0} at 0.25 gives {0.25, 0.75}. Every keyframe array needs at least
            // that many entries.
            float[] value = new float[from.length];
            for (int i = 0; i < value.length; i++) {
                value[i] = from[i] + (to[i] - from[i]) * fraction;
            }
            return value;
        });
    }
}
