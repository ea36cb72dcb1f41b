/*
 * Motion-blurs a layer using two animated float params, the first as radius and the second as
 * strength, and records the result into a node it reuses whose layer paint carries the filter.
 */
package app.render.effect;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class MotionBlurNode extends EffectChain.EffectStage {

    private RenderNode node;
    private Paint paint;
    private AnimatedValue<Float, Float> radius, strength;

    MotionBlurNode(Effect.EffectLayer effect) {
        super(effect, 1);
        paint = new Paint();
        node = RenderNode.create("MotionBlur");
        // Both values need at least two params. If either is missing or not a float, render
        // returns null.
        if (effect.getParams().size() > 1) {
            Effect.EffectParam effectParam = effect.getParams().get(0);
            if (effectParam instanceof Effect.FloatParam) {
                radius = ((Effect.FloatParam) effectParam).getValue().createAnimation();
            }
            effectParam = effect.getParams().get(1);
            if (effectParam instanceof Effect.FloatParam) {
                strength = ((Effect.FloatParam) effectParam).getValue().createAnimation();
            }
        }
    }

    @Override
    public RenderNode render(RenderPass context, boolean useCache) {
        if (radius == null || strength == null) {
            return null;
        }
        float strengthValue = strength.getValue();
        if (strengthValue > 0) {
            // Strength is divided by 100 and scaled by 0.21, and the radius is floored to an int.
            // Strength 50 and radius 7.9 give 0.105 and 7.
            paint.setMaskFilter(new BlurMaskFilter(strengthValue / 100.0f * 0.21f, (int) Math.floor(radius.getValue())));
        } else {
            // A strength of zero or less clears the filter, so the layer is drawn unblurred.
            paint.setMaskFilter(null);
        }
        context.prepare(useCache);
        Canvas c = node.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = context.drawLayer(c, paint);
        } finally {
            node.end(c);
            // The layer paint is set even when drawing fails. Only a successful draw returns the
            // node.
            node.setLayerPaint(paint);
        }
        return result ? node : null;
    }

    @Override
    public void setProgress(float progress) {
        if (strength != null) {
            strength.setProgress(progress);
        }
        if (radius != null) {
            radius.setProgress(progress);
        }
    }
}
