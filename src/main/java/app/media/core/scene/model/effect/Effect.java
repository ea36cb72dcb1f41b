/*
 * Holds a layer's parsed effect list. Effect wraps EffectLayer entries, and each entry has two
 * numeric type codes, a match name and an ordered list of EffectParam. Callers pick a layer with
 * matches on its match name, fetch a parameter with findParam, and cast it to the subclass for its
 * kind of value. FloatParam, PointParam and AnimatedArrayParam hold keyframed properties whose
 * createAnimation yields an AnimatedValue. FloatArrayParam holds a fixed array and BooleanParam
 * holds a flag. All fields are set once in constructors, and the lists are kept as passed in.
 */
package app.media.core.scene.model.effect;

import java.util.List;
import java.util.Locale;

import app.media.core.scene.model.ArrayProperty;
import app.media.core.scene.model.FloatProperty;
import app.media.core.scene.model.PointProperty;

/**
 * A layer's effects as an After Effects description gives them: each effect with its type, its
 * effect type, its match name and its parameters in order.
 */
public class Effect {
    private final List<EffectLayer> layers;

    public Effect(List<EffectLayer> layers) {
        this.layers = layers;
    }

    public List<EffectLayer> getLayers() {
        return layers;
    }

    public static class EffectLayer {
        private final int type;
        private final int effectType;
        private final String matchName;
        private final List<EffectParam> params;

        public EffectLayer(int type, int effectType, String matchName, List<EffectParam> params) {
            this.type = type;
            this.effectType = effectType;
            this.matchName = matchName;
            this.params = params;
        }

        public int getType() {
            return type;
        }

        public int getEffectType() {
            return effectType;
        }

        /**
         * Whether the match name holds the name, in any case ("ADBE Mosaic" matches "mosaic").
         */
        public boolean matches(String name) {
            // Both sides are lowered with Locale.ROOT, so the result does not depend on the device
            // language. A layer with a null match name never matches. This is a substring test, so
            // a short name can match several different effects.
            return matchName != null && matchName.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
        }

        public List<EffectParam> getParams() {
            return params;
        }

        /**
         * The parameter with this match name, or null.
         */
        public EffectParam findParam(String matchName) {
            // Unlike matches, this comparison is exact and case-sensitive. When names repeat, the
            // first parameter in list order wins, and a parameter whose own match name is null is
            // never returned.
            for (EffectParam param : params) {
                if (matchName.equals(param.matchName)) {
                    return param;
                }
            }
            return null;
        }
    }

    public static class EffectParam {
        private final String matchName;

        /**
         * The constructor is package-private, so parameters are created only through the
         * subclasses here. The base class holds just the name that findParam compares.
         */
        EffectParam(String matchName) {
            this.matchName = matchName;
        }
    }

    public static class FloatParam extends EffectParam {
        private final FloatProperty value;

        public FloatParam(String matchName, FloatProperty value) {
            super(matchName);
            this.value = value;
        }

        public FloatProperty getValue() {
            return value;
        }
    }

    /** A fixed colour or list of numbers. */
    public static class FloatArrayParam extends EffectParam {
        private final float[] value;

        public FloatArrayParam(String matchName, float[] value) {
            super(matchName);
            this.value = value;
        }

        public float[] getValue() {
            return value;
        }
    }

    /** A colour or list of numbers over keyframes. */
    public static class AnimatedArrayParam extends EffectParam {
        private final ArrayProperty value;

        public AnimatedArrayParam(String matchName, ArrayProperty value) {
            super(matchName);
            this.value = value;
        }

        public ArrayProperty getValue() {
            return value;
        }
    }

    public static class PointParam extends EffectParam {
        private final PointProperty value;

        public PointParam(String matchName, PointProperty value) {
            super(matchName);
            this.value = value;
        }

        public PointProperty getValue() {
            return value;
        }
    }

    public static class BooleanParam extends EffectParam {
        private final boolean value;

        public BooleanParam(String matchName, boolean value) {
            super(matchName);
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
