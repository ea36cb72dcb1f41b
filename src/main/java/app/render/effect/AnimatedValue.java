package app.render.effect;

import java.util.List;

/**
 * A value over keyframes: between two keyframes it is mixed by how far the progress has gone from
 * one to the next; before the first and after the last it holds that keyframe's value.
 *
 * @param <K> the keyframes' values
 * @param <A> the value given out
 */
public class AnimatedValue<K, A> {
    /** Mixes two keyframe values: fraction 0 gives the first, 1 the second. */
    public interface Mix<K, A> {
        A mix(K from, K to, float fraction);
    }

    private final float[] times;
    private final List<K> values;
    private final Mix<K, A> mix;
    /**
     * 0 until setProgress is called.
     */
    private float progress;

    /**
     * @param times the keyframes' progress, rising, one for each value
     */
    public AnimatedValue(float[] times, List<K> values, Mix<K, A> mix) {
        this.times = times;
        this.values = values;
        this.mix = mix;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public A getValue() {
        // A single keyframe still goes through mix, so the value given out is built the same way
        // as with more keyframes.
        if (times.length == 1) {
            return mix.mix(values.get(0), values.get(0), 0);
        }
        int i = 0;
        // Stops at the last pair so i + 1 stays in range: with times {0, 0.5, 1} and progress
        // 0.75, i is 1 and the fraction 0.5. Empty times throws below.
        while (i < times.length - 2 && progress >= times[i + 1]) {
            i++;
        }
        float fraction = (progress - times[i]) / (times[i + 1] - times[i]);
        // Clamping holds the end values: progress 1.2 in that example gives the last keyframe.
        return mix.mix(values.get(i), values.get(i + 1), Math.max(0, Math.min(1, fraction)));
    }
}
