/*
 * Pixelates a layer with a mask filter sized by two animated float params and records the result
 * into a node it reuses. The same paint draws the layer and becomes the node's layer paint.
 */
package app.render.effect;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.BlurMaskFilter;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class MosaicNode extends EffectChain.EffectStage {
    private RenderNode mosaicNode;
    private Paint paint;
    private AnimatedValue<Float, Float>[] sizeParams;

    MosaicNode(Effect.EffectLayer effect) {
        super(effect, 1);
        paint = new Paint();
        mosaicNode = RenderNode.create("Mosaic");
        if (effect.getParams().size() > 1) {
            // With fewer than two params the array stays null, and render then produces no
            // node.
            sizeParams = new AnimatedValue[2];
            for (int i = 0; i < sizeParams.length; i++) {
                Effect.EffectParam param = effect.getParams().get(i);
                if (param instanceof Effect.FloatParam) {
                    // A non-float param leaves its slot null, which makes render return null.
                    sizeParams[i] = ((Effect.FloatParam) param).getValue().createAnimation();
                }
            }
        }
    }

    @Override
    public RenderNode render(RenderPass context, boolean useCache) {
        if (sizeParams == null || sizeParams.length < 2 || sizeParams[0] == null || sizeParams[1] == null) {
            return null;
        }
        // Sizes are truncated to whole numbers before use, so 12.7 gives 12.
        float x = sizeParams[0].getValue().intValue();
        float y = sizeParams[1].getValue().intValue();
        // A new filter is created on every render from the current sizes.
        paint.setMaskFilter(new BlurMaskFilter(false, x, y));
        context.prepare(useCache);
        Canvas canvas = mosaicNode.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = context.drawLayer(canvas, paint);
        } finally {
            mosaicNode.end(canvas);
            // The layer paint is set even when drawing fails. The node is returned only if
            // drawLayer succeeded.
            mosaicNode.setLayerPaint(paint);
        }
        return result ? mosaicNode : null;
    }

    @Override
    public void setProgress(float progress) {
        if (sizeParams != null) {
            for (AnimatedValue<Float, Float> param : sizeParams) {
                if (param != null) {
                    param.setProgress(progress);
                }
            }
        }
    }
}
