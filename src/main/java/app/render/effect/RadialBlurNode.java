/*
 * Radially blurs a layer around an animated center, with an animated radius and a direction flag
 * read from params 1 to 3; param 0 is not read. The blurred layer is recorded into a reused node
 * whose layer paint carries the filter.
 */
package app.render.effect;

import android.graphics.PointF;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class RadialBlurNode extends EffectChain.EffectStage {

    private boolean reverse = false;
    private RenderNode node;
    private Paint paint;

    private AnimatedValue<Float, Float> radius;
    private AnimatedValue<PointF, PointF> center;

    RadialBlurNode(Effect.EffectLayer effect) {
        super(effect, 1);
        paint = new Paint();
        node = RenderNode.create("RadialBlur");
        // Fewer than four params leave radius and center null, and render then returns null.
        if (effect.getParams().size() >= 4) {
            Effect.EffectParam param = effect.getParams().get(1);
            if (param instanceof Effect.FloatParam) {
                radius = ((Effect.FloatParam) param).getValue().createAnimation();
            }
            param = effect.getParams().get(2);
            if (param instanceof Effect.PointParam) {
                center = ((Effect.PointParam) param).getValue().createAnimation();
            }
            param = effect.getParams().get(3);
            if (param instanceof Effect.BooleanParam) {
                // reverse holds the negation of the boolean param. It stays false when param 3 is
                // not a boolean.
                reverse = !((Effect.BooleanParam) param).getValue();
            }
        }
    }

    @Override
    public RenderNode render(RenderPass context, boolean useCache) {
        if (radius == null || center == null) {
            return null;
        }
        float radiusValue = radius.getValue();
        if (reverse) {
            // In reverse mode the radius is rescaled, so 40 becomes 40 / 100 × 0.55 = 0.22.
            radiusValue = radiusValue / 100.0f * 0.55f;
        }
        if (radiusValue > 0) {
            PointF pointF = center.getValue();
            // The center is passed as a fraction of the pass size, so x = 540 on a width of 1080
            // gives 0.5.
            paint.setMaskFilter(new BlurMaskFilter(radiusValue, reverse, pointF.x / context.getWidth(), pointF.y / context.getHeight()));
        } else {
            // A radius of zero or less, after any rescaling, leaves the layer unblurred.
            paint.setMaskFilter(null);
        }
        context.prepare(useCache);
        Canvas c = node.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = context.drawLayer(c, paint);
        } finally {
            node.end(c);
            // The layer paint is set even on failure. The node is returned only when drawLayer
            // succeeded.
            node.setLayerPaint(paint);
        }
        return result ? node : null;
    }

    @Override
    public void setProgress(float progress) {
        if (radius != null) {
            radius.setProgress(progress);
        }
        if (center != null) {
            center.setProgress(progress);
        }
    }
}
