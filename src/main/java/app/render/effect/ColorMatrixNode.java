/*
 * Desaturates a layer and remaps its colors between a start color and an end color, with one float
 * param setting how strong both steps are. render first records the layer through a saturation
 * filter into a content node. It then builds a tint matrix from the two colors and draws the
 * content node through it into a second node, which it returns. The constructor takes static or
 * animated colors by param position, and setProgress advances whichever animations exist.
 */
package app.render.effect;

import android.graphics.ColorMatrix;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.ColorMatrixColorFilter;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class ColorMatrixNode extends EffectChain.EffectStage {
    private RenderNode matrixNode;
    private RenderNode contentNode;
    /**
     * The matrices, filters and paints are created once and refilled on each render.
     */
    private final ColorMatrix saturationMatrix;
    private final ColorMatrixColorFilter saturationFilter;
    private final ColorMatrix tintMatrix;
    private final ColorMatrixColorFilter tintFilter;
    private Paint saturationPaint;
    private Paint tintPaint;

    private float[] startColor, endColor;
    private AnimatedValue<Float, Float> saturation;

    private AnimatedValue<float[], float[]> startColorAnim, endColorAnim;

    ColorMatrixNode(Effect.EffectLayer effect) {
        super(effect, 1);
        this.matrixNode = RenderNode.create("colorMatrix");
        this.contentNode = RenderNode.create("content");
        this.saturationMatrix = new ColorMatrix();
        this.saturationFilter = new ColorMatrixColorFilter(saturationMatrix);
        this.tintMatrix = new ColorMatrix();
        this.tintFilter = new ColorMatrixColorFilter(tintMatrix);
        this.saturationPaint = new Paint();
        this.tintPaint = new Paint();
        // index counts every param, not just color ones. A color is therefore taken only from
        // position 0 (start) or position 1 (end). A float param at any position sets the amount,
        // and a later one replaces an earlier one.
        int index = 0;
        for (final Effect.EffectParam param : effect.getParams()) {
            if (param instanceof Effect.FloatParam) {
                saturation = ((Effect.FloatParam) param).getValue().createAnimation();
            } else if (param instanceof Effect.FloatArrayParam) {
                if (index == 0) {
                    startColor = ((Effect.FloatArrayParam) param).getValue();
                } else if (index == 1) {
                    endColor = ((Effect.FloatArrayParam) param).getValue();
                }
            } else if (param instanceof Effect.AnimatedArrayParam) {
                if (index == 0) {
                    startColorAnim = ((Effect.AnimatedArrayParam) param).getValue().createAnimation();
                } else if (index == 1) {
                    endColorAnim = ((Effect.AnimatedArrayParam) param).getValue().createAnimation();
                }
            }
            index++;
        }
    }

    /**
     * An animated start color takes precedence over a static one. The result is null when neither
     * was given, and endColors works the same way.
     */
    private float[] startColors() {
        if (startColorAnim != null) {
            return startColorAnim.getValue();
        }
        return startColor;
    }

    private float[] endColors() {
        if (endColorAnim != null) {
            return endColorAnim.getValue();
        }
        return endColor;
    }

    @Override
    public RenderNode render(RenderPass context, boolean useCache) {
        // Without a float param the amount is 0 and the layer keeps its colors.
        float amount = saturation != null ? saturation.getValue() / 100.0f : 0f;
        context.prepare(useCache);
        //step 1.draw content node
        Canvas saturationCanvas = contentNode.start(context.getWidth(), context.getHeight());
        // The amount is the float param divided by 100. setSaturation(1 - amount) keeps full color
        // at amount 0 and turns fully gray at 1, so a param of 40 leaves 60% saturation.
        saturationMatrix.setSaturation(1 - amount);
        saturationFilter.setColorMatrix(saturationMatrix);
        saturationPaint.setColorFilter(saturationFilter);
        // If the layer can't be drawn, the content node is still ended before null is returned.
        if (!context.drawLayer(saturationCanvas, saturationPaint)) {
            contentNode.end(saturationCanvas);
            return null;
        }
        contentNode.end(saturationCanvas);
        //step 2.draw filter node
        Canvas matrixCanvas = matrixNode.start(context.getWidth(), context.getHeight());
        float[] startColorValue = startColors();
        float[] endColorValue = endColors();
        // The reset makes the tint matrix the identity, so without both colors the content passes
        // through unchanged.
        tintMatrix.reset();
        if (startColorValue != null && endColorValue != null) {
            // Each channel is scaled by its end-minus-start difference and offset by 300 times its
            // start value. Indices 4, 9 and 14 are the offset entries of the red, green and blue
            // rows in the 4x5 array that getArray returns. For red going from 0.2 to 0.8, the red
            // row becomes 0.6 × R + 60, and alpha is scaled by the amount.
            float redScale = endColorValue[0] - startColorValue[0];
            float greenScale = endColorValue[1] - startColorValue[1];
            float blueScale = endColorValue[2] - startColorValue[2];
            // translation terms use 300 as the reference value
            tintMatrix.setScale(redScale, greenScale, blueScale, amount);
            float[] matrix = tintMatrix.getArray();
            matrix[4] = 300 * startColorValue[0];
            matrix[9] = 300 * startColorValue[1];
            matrix[14] = 300 * startColorValue[2];
        }
        tintFilter.setColorMatrix(tintMatrix);
        // Below full strength, the desaturated layer is drawn first and the tinted copy goes over
        // it. With both colors set and an amount of 0.4, the tint covers the gray layer at 40%
        // alpha.
        if (amount < 1) {
            context.drawLayer(matrixCanvas, saturationPaint);
        }
        tintPaint.setColorFilter(tintFilter);
        // The content node, already desaturated, is drawn through the tint filter into the
        // returned node.
        matrixCanvas.drawNode(contentNode, tintPaint);
        matrixNode.end(matrixCanvas);
        return matrixNode;
    }

    @Override
    public void setProgress(float progress) {
        if (saturation != null) {
            saturation.setProgress(progress);
        }
        if (startColorAnim != null) {
            startColorAnim.setProgress(progress);
        }
        if (endColorAnim != null) {
            endColorAnim.setProgress(progress);
        }
    }
}
