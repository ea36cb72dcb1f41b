// Stand-in for the media SDK's GL render node (its renderer can't be had): a named node that keeps its
// layer paint and what was drawn into it between start and end, in order (see Canvas); no pixels.
package com.alvaza.graphics;

import java.util.ArrayList;
import java.util.List;

public class RenderNode {
    private final String name;
    private Paint layerPaint;
    private List<Canvas.Draw> draws = new ArrayList<>();
    private boolean destroyed;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    public static RenderNode createRootNode() {
        return new RenderNode("root");
    }

    /** Starts recording the node's content anew, at the given size. */
    public Canvas start(int width, int height) {
        checkAlive();
        return new Canvas(width, height, new ArrayList<>());
    }

    public void end(Canvas canvas) {
        draws = canvas.draws;
    }

    public Paint getLayerPaint() {
        return layerPaint;
    }

    public void setLayerPaint(Paint paint) {
        layerPaint = paint;
    }

    public void destroy() {
        destroyed = true;
    }

    void checkAlive() {
        if (destroyed) {
            throw new IllegalStateException("RenderNode " + name + " was destroyed");
        }
    }

    public String getName() {
        return name;
    }

    public List<Canvas.Draw> getDraws() {
        return new ArrayList<>(draws);
    }
}
