/*
 * Pins a layer's four corners to animated points and draws it warped through a mesh. The
 * constructor turns params 0 to 3 into point animations, and setProgress advances them.
 * drawContent sets the mesh corners from their current values, rebuilds the vertices and draws the
 * layer through the mesh. render records that into a node of its own, while EffectChain calls
 * drawContent directly when this is its only stage.
 */
package app.render.effect;

import android.graphics.PointF;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;
import app.mesh.bezier.Mesh;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class CornerPinNode extends EffectChain.EffectStage {
    private Mesh pin;
    private AnimatedValue<PointF, PointF>[] corners;
    private RenderNode pinNode;

    CornerPinNode(Effect.EffectLayer effect) {
        // Order 0 places this stage before the order-1 stages when the chain sorts.
        super(effect, 0);
        // With fewer than four params, both the corner array and the mesh stay null.
        if (effect.getParams().size() >= 4) {
            corners = new AnimatedValue[4];
            int animCount = 0;
            Effect.EffectParam param = effect.getParams().get(0);
            if (param instanceof Effect.PointParam) {
                corners[0] = ((Effect.PointParam) param).getValue().createAnimation();
                animCount++;
            }
            param = effect.getParams().get(1);
            if (param instanceof Effect.PointParam) {
                corners[1] = ((Effect.PointParam) param).getValue().createAnimation();
                animCount++;
            }
            param = effect.getParams().get(2);
            if (param instanceof Effect.PointParam) {
                corners[2] = ((Effect.PointParam) param).getValue().createAnimation();
                animCount++;
            }
            param = effect.getParams().get(3);
            if (param instanceof Effect.PointParam) {
                corners[3] = ((Effect.PointParam) param).getValue().createAnimation();
                animCount++;
            }
            // The mesh is made only when all four params are points, so drawContent's null check
            // on pin also keeps it from reading a null corner slot.
            if (animCount == 4) {
                pin = new Mesh();
            }
        }
    }

    @Override
    RenderNode render(RenderPass context, boolean useCache) {
        if (!context.canDrawMesh()) {
            return null;
        }
        // The node is created on the first render and reused for later frames.
        if (pinNode == null) {
            pinNode = RenderNode.create("CornerPin");
        }
        context.prepare(useCache);
        Canvas c = pinNode.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = drawContent(c, context, null);
        } finally {
            // Ending in finally closes the recording even if drawing throws. A failed draw makes
            // render return null.
            pinNode.end(c);
        }
        return result ? pinNode : null;
    }

    @Override
    public void setProgress(float progress) {
        // The corner array is null when fewer than four params were given, and there is then
        // nothing to advance.
        if (corners == null) {
            return;
        }
        for (AnimatedValue<PointF, PointF> pair : corners) {
            if (pair != null) {
                pair.setProgress(progress);
            }
        }
    }

    @Override
    boolean drawContent(Canvas canvas, RenderPass context, Paint paint) {
        if (context == null || pin == null) {
            return false;
        }
        if (!context.canDrawMesh()) {
            return false;
        }
        // Corners go to the mesh in param order 0, 1, 2, 3, before updateVertices reads them.
        pin.setCorners(corners[0].getValue(), corners[1].getValue(), corners[2].getValue(), corners[3].getValue());
        pin.updateVertices();
        // paint is null when called from render, and is the caller's paint on EffectChain's direct
        // path.
        return context.drawMesh(canvas, pin.getRows(), pin.getColumns(), pin.getVertices(), paint);
    }
}
