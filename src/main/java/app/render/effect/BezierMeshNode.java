/*
 * Warps a layer through a bezier mesh built from twelve animated points. The constructor turns the
 * layer's first twelve params into animations, and setProgress moves them to a frame position.
 * drawContent feeds their current values into the mesh and draws the layer through it. render
 * records that drawing into a node of its own. EffectChain instead calls drawContent directly on
 * its target canvas when this is its only stage.
 */
package app.render.effect;

import android.graphics.PointF;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;
import app.mesh.bezier.BezierMesh;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

class BezierMeshNode extends EffectChain.EffectStage {
    private BezierMesh mesh;
    private AnimatedValue<PointF, PointF>[] controlPoints;
    private RenderNode meshNode;

    BezierMeshNode(Effect.EffectLayer effect) {
        // Order 0 sorts this stage ahead of every order-1 stage in EffectChain.
        super(effect, 0);
        // Twelve point params are read; the mesh is created only when all twelve of them are point
        // params.
        if (effect.getParams().size() >= 12) {
            controlPoints = new AnimatedValue[12];
            int animSize = 0;
            for (int i = 0; i < 12; i++) {
                if (effect.getParams().get(i) instanceof Effect.PointParam) {
                    controlPoints[i] = ((Effect.PointParam) effect.getParams().get(i)).getValue().createAnimation();
                    animSize++;
                }
            }
            // A param of another type leaves a null slot. The mesh then stays null and drawContent
            // returns false, so null slots are never read.
            if (animSize == 12) {
                mesh = new BezierMesh();
            }
        }
    }

    @Override
    RenderNode render(RenderPass context, boolean useCache) {
        if (!context.canDrawMesh()) {
            return null;
        }
        if (meshNode == null) {
            meshNode = RenderNode.create("BezierMesh");
        }
        // The node is recorded at the pass's size. Ending it in the finally block closes the
        // recording even if drawing throws.
        context.prepare(useCache);
        Canvas c = meshNode.start(context.getWidth(), context.getHeight());
        boolean result = false;
        try {
            result = drawContent(c, context, null);
        } finally {
            meshNode.end(c);
        }
        // A failed draw yields null, which EffectChain treats as a stage that produced nothing.
        return result ? meshNode : null;
    }

    @Override
    public void setProgress(float progress) {
        // The control point array is null when fewer than twelve params were given, and there is
        // nothing to animate then.
        if (controlPoints == null) {
            return;
        }
        for (AnimatedValue<PointF, PointF> pair : controlPoints) {
            if (pair != null) {
                pair.setProgress(progress);
            }
        }
    }

    @Override
    boolean drawContent(Canvas canvas, RenderPass context, Paint paint) {
        if (context == null || mesh == null || !context.canDrawMesh()) {
            return false;
        }
        // The corners are params 0, 3, 9 and 6 in that order, and the other eight give the control
        // points in the order below. Both are set before updateVertices so the vertex grid is
        // computed from this frame's values.
        mesh.setCorners(controlPoints[0].getValue(), controlPoints[3].getValue(), controlPoints[9].getValue(), controlPoints[6].getValue());
        mesh.setControlPoints(controlPoints[1].getValue(), controlPoints[11].getValue(),
                controlPoints[2].getValue(), controlPoints[4].getValue(),
                controlPoints[8].getValue(), controlPoints[10].getValue(),
                controlPoints[7].getValue(), controlPoints[5].getValue());
        mesh.updateVertices();
        // The paint is null when called from render, and is the caller's paint when EffectChain
        // draws this stage directly.
        return context.drawMesh(canvas, mesh.getRows(), mesh.getColumns(), mesh.getVertices(), paint);
    }
}
