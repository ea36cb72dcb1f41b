/*
 * Keys a color out of a layer. It reads a key color and a tolerance from params looked up by name,
 * builds a mask filter from them, and attaches it to its node through the layer paint. render
 * rebuilds the filter only when the color or tolerance differs from the last build. It returns
 * null when no color param was read.
 */
package app.render.effect;

import android.graphics.Color;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;
import app.media.core.util.ColorUtil;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;
import com.alvaza.graphics.TypedMaskFilter;
import com.alvaza.models.VisualFilterConfig;

class KeylightNode extends EffectChain.EffectStage {
    private RenderNode keyNode;
    private Paint keyPaint;
    private TypedMaskFilter keyMaskFilter;
    /**
     * These fields remember what the current filter was built from. NaN equals no tolerance, so
     * the first render always builds a filter, even for a color equal to -1.
     */
    private int lastColor = -1;
    private float lastTolerance = Float.NaN;
    private float[] colorParam;
    private AnimatedValue<float[], float[]> colorAnim;
    private AnimatedValue<Float, Float> toleranceAnim;

    KeylightNode(Effect.EffectLayer effect) {
        super(effect, 1);
        keyPaint = new Paint();
        keyNode = RenderNode.create("Keylight");
        // With one param or none, no color is read and render returns null.
        if (effect.getParams().size() > 1) {
            Effect.EffectParam param = effect.findParam("Keylight 906-0004");
            if (param instanceof Effect.FloatArrayParam) {
                colorParam = ((Effect.FloatArrayParam) param).getValue();
            } else if (param instanceof Effect.AnimatedArrayParam) {
                colorAnim = ((Effect.AnimatedArrayParam) param).getValue().createAnimation();
            }
            param = effect.findParam("Keylight 906-0005");
            if (param instanceof Effect.FloatParam) {
                toleranceAnim = ((Effect.FloatParam) param).getValue().createAnimation();
            }
        }
    }

    private int getKeyColor() {
        if (colorAnim != null) {
            float[] colorValues = colorAnim.getValue();
            // Element 3 is passed as the first argument, followed by elements 0 to 2.
            return ColorUtil.toColor(colorValues[3], colorValues[0], colorValues[1], colorValues[2]);
        }
        if (colorParam != null) {
            return ColorUtil.toColor(colorParam[3], colorParam[0], colorParam[1], colorParam[2]);
        }
        // This is reached only when no color param exists, a case render already rejects.
        return Color.GREEN;
    }

    private float getTolerance() {
        if (toleranceAnim != null) {
            return toleranceAnim.getValue();
        }
        // The default tolerance of 50 becomes 0.5 in render.
        return 50;
    }

    @Override
    public RenderNode render(RenderPass c, boolean useCache) {
        if (colorAnim == null && colorParam == null) {
            return null;
        }
        int keyColor = getKeyColor();
        float tolerance = getTolerance();
        if (getKeyColor() != lastColor || tolerance != lastTolerance) {
            // A black key gets a filter built without a chroma-key config.
            if (keyColor == Color.BLACK) {
                keyMaskFilter = new TypedMaskFilter(65561);
            } else {
                // The tolerance is divided by 100, so 30 gives 0.3, which is passed as both values
                // to setMode.
                float value = tolerance / 100.f;
                keyMaskFilter = new TypedMaskFilter(65560,
                        new VisualFilterConfig.ChromaKey(keyColor).setMode(2, value, value).build());
            }
            lastColor = keyColor;
            lastTolerance = tolerance;
        }
        keyPaint.setMaskFilter(keyMaskFilter);
        c.prepare(useCache);
        Canvas canvas = keyNode.start(c.getWidth(), c.getHeight());
        boolean result = false;
        try {
            // The layer is drawn without a paint. The key filter reaches it through the node's
            // layer paint set below.
            result = c.drawLayer(canvas, null);
        } finally {
            keyNode.end(canvas);
            // The key paint is set in finally, so the node carries it even after a failed draw,
            // when null is returned.
            keyNode.setLayerPaint(keyPaint);
        }
        return !result ? null : keyNode;
    }

    @Override
    public void setProgress(float progress) {
        if (colorAnim != null) {
            colorAnim.setProgress(progress);
        }
        if (toleranceAnim != null) {
            toleranceAnim.setProgress(progress);
        }
    }
}
