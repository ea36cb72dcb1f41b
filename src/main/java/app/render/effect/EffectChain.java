/*
 * Builds an ordered list of effect stages from an effect's layers and draws a layer through them
 * in sequence. The constructor picks a stage class by layer type and effect type, skips unmatched
 * layers, and sorts by order so mesh stages (0) precede filter stages (1). draw hands each stage's
 * output node to the next stage, wrapped in a ContentRenderContext whose drawLayer replays that
 * node in place of the layer. The last node is drawn on the caller's canvas. setProgress sets
 * every stage's animations to the frame that later draws read.
 */
package app.render.effect;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.effect.Effect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectChain {
    private final List<EffectStage> nodes;

    public EffectChain(Effect effect) {
        this.nodes = new ArrayList<>();
        // Without layers the list stays empty, and draw returns false.
        if (effect.getLayers() != null) {
            for (Effect.EffectLayer layer : effect.getLayers()) {
                // Layer types other than 5, 20 and 29 add no stage. Type-5 layers with an unlisted
                // effect type also add none.
                switch (layer.getType()) {
                    case 5:
                        if (layer.getEffectType() == 6) {
                            nodes.add(new CornerPinNode(layer));
                        } else if (layer.getEffectType() == 15) {
                            nodes.add(new BezierMeshNode(layer));
                        } else if (layer.getEffectType() == 5 || layer.getEffectType() == 4) {
                            // Effect type 5 becomes a mosaic only when the layer matches "mosaic".
                            // Otherwise it becomes a motion blur, as type 4 does.
                            if (layer.getEffectType() == 5 && layer.matches("mosaic")) {
                                nodes.add(new MosaicNode(layer));
                            } else {
                                nodes.add(new MotionBlurNode(layer));
                            }
                        } else if (layer.getEffectType() == 7) {
                            nodes.add(new RadialBlurNode(layer));
                        } else if (layer.getEffectType() == 81 && layer.matches("Keylight")) {
                            nodes.add(new KeylightNode(layer));
                        }
                        break;
                    case 20:
                        nodes.add(new ColorMatrixNode(layer));
                        break;
                    case 29:
                        nodes.add(new GaussianBlurNode(layer));
                        break;
                }
            }
            // Collections.sort is stable, so stages with the same order keep their layer order.
            Collections.sort(nodes, new Comparator<EffectStage>() {
                @Override
                public int compare(EffectStage e0, EffectStage e1) {
                    return Float.compare(e0.order, e1.order);
                }
            });
        }
    }

    public void setProgress(float progress) {
        for (EffectStage node : nodes) {
            node.setProgress(progress);
        }
    }

    public boolean draw(Canvas canvas, RenderPass context, Paint paint) {
        // An empty chain draws nothing and reports false.
        if (nodes.size() < 1) {
            return false;
        }
        // The lone order-0 stage receives the caller's canvas and paint as is, and no intermediate
        // node is made.
        if (nodes.size() == 1 && nodes.get(0).order == 0) {
            return nodes.get(0).drawContent(canvas, context, paint);
        }
        RenderNode renderNode;
        // tmpContext is the source the current stage reads its layer from. It starts as the
        // caller's pass and later wraps the latest non-null node.
        RenderPass tmpContext = context;
        for (int i = 0; i < nodes.size(); i++) {
            boolean last = i == nodes.size() - 1;
            renderNode = nodes.get(i).render(tmpContext, false);
            // The chain's own pass is released once the next one replaces it, or after the last
            // stage; the caller's context stays the caller's.
            if (tmpContext != context && (last || renderNode != null)) {
                tmpContext.release();
            }
            if (last) {
                if (renderNode != null) {
                    // A node with its own layer paint keeps it and takes only the caller's alpha.
                    // A node without one gets the caller's paint, which may be null.
                    Paint layerPaint = renderNode.getLayerPaint();
                    if (layerPaint != null) {
                        if (paint != null) {
                            layerPaint.setAlpha(paint.getAlpha());
                            renderNode.setLayerPaint(layerPaint);
                        }
                    } else {
                        renderNode.setLayerPaint(paint);
                    }
                    canvas.drawNode(renderNode);
                    return true;
                }
                return false;
            } else {
                // A null node leaves tmpContext unchanged, so the next stage reads the same input.
                // With stages A, B and C where B fails, C reads A's output.
                if (renderNode != null) {
                    tmpContext = new ContentRenderContext(context, renderNode);
                }
            }
        }
        // Not reached for a non-empty list, because the last iteration returns.
        return false;
    }

    /**
     * Presents one stage's output node as the layer of the pass the next stage draws from.
     */
    private static class ContentRenderContext extends RenderPass {
        private RenderNode node, contentNode;

        public ContentRenderContext(RenderPass context, RenderNode contentNode) {
            super(context);
            // The new node holds a re-recording of the wrapped node. release destroys only this
            // one, not the stage's node it wraps.
            this.contentNode = RenderNode.create("MiddleContent");
            this.node = contentNode;
            this.original = false;
        }

        @Override
        public void release() {
            contentNode.destroy();
        }

        @Override
        public boolean drawLayer(Canvas canvas, Paint paint) {
            if (node != null) {
                // The wrapped node is recorded at the pass size and then drawn with the reading
                // stage's paint. Without a wrapped node, nothing is drawn and false is returned.
                Canvas c = contentNode.start(getWidth(), getHeight());
                try {
                    c.drawNode(node);
                } finally {
                    contentNode.end(c);
                }
                canvas.drawNode(contentNode, paint);
                return true;
            }
            return false;
        }

        @Override
        public boolean drawMesh(Canvas canvas, int rows, int columns, float[] meshVertices, Paint paint) {
            // Mesh drawing is refused here, so a mesh stage that reads from an earlier stage's
            // output draws nothing.
            return false;
        }
    }

    /**
     * A single stage with order 0 draws straight onto the target canvas.
     */
    static abstract class EffectStage {
        /**
         * Sort key for the chain: 0 for the mesh stages, 1 for all the others.
         */
        final int order;
        Effect.EffectLayer effect;

        EffectStage(Effect.EffectLayer effect, int order) {
            this.effect = effect;
            this.order = order;
        }

        /**
         * By default no node is produced. Stages chained with others override this.
         */
        RenderNode render(RenderPass context, boolean useCache) {
            return null;
        }

        /**
         * By default nothing is drawn. Only the two mesh stages override this.
         */
        boolean drawContent(Canvas canvas, RenderPass context, Paint paint) {
            return false;
        }

        public abstract void setProgress(float progress);
    }
}
