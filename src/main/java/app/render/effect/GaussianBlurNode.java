/*
 * Blurs a layer with a normal blur mask filter whose radius comes from an animated float param,
 * recording the result into a node it reuses and tagging that node with the filter's paint.
 */
package app.render.effect;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class GaussianBlurNode extends EffectChain.EffectStage {

    private RenderNode blurNode;
    private Paint paint;
    private AnimatedValue<Float, Float> radius;

    GaussianBlurNode(Effect.EffectLayer effect) {
        super(effect, 1);
        paint = new Paint();
        blurNode = RenderNode.create("GaussianBlur");
        // The last float param found becomes the radius.
        for (final Effect.EffectParam param : effect.getParams()) {
            if (param instanceof Effect.FloatParam) {
                radius = ((Effect.FloatParam) param).getValue().createAnimation();
            }
        }
    }

    @Override
    public RenderNode render(RenderPass context, boolean useCache) {
        // A layer without a float param has no radius and is rendered with a radius of zero.
        float radiusValue = radius != null ? radius.getValue() : 0f;
        if (radiusValue > 0) {
            // A new filter is made on each render from the current radius. Zero or a negative
            // value clears the filter, so the layer is drawn unblurred.
            paint.setMaskFilter(new BlurMaskFilter(radiusValue, BlurMaskFilter.Blur.NORMAL));
        } else {
            paint.setMaskFilter(null);
        }
        context.prepare(useCache);
        Canvas canvas = blurNode.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = context.drawLayer(canvas, paint);
        } finally {
            blurNode.end(canvas);
            // The paint becomes the node's layer paint even when drawing fails. A failed draw
            // still makes render return null.
            blurNode.setLayerPaint(paint);
        }
        return result ? blurNode : null;
    }

    @Override
    public void setProgress(float progress) {
        if (radius != null) {
            radius.setProgress(progress);
        }
    }
}
