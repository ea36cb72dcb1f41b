// Stand-in for the media SDK's GL canvas (its renderer can't be had): it keeps the drawing calls made
// on it, in order, in the bitmap or render node that it draws into; it draws no pixels.
package com.alvaza.graphics;

import java.util.ArrayList;
import java.util.List;

public class Canvas {
    /** One drawing call: what was drawn (a RenderNode or a BitmapEx), its paint, and the mesh it was warped by. */
    public static final class Draw {
        public final Object source;
        public final Paint paint;
        public final float[] mesh;

        Draw(Object source, Paint paint, float[] mesh) {
            this.source = source;
            this.paint = paint;
            this.mesh = mesh;
        }
    }

    private final int width, height;
    final List<Draw> draws;

    public Canvas(BitmapEx bitmap) {
        this(bitmap.getWidth(), bitmap.getHeight(), bitmap.draws);
    }

    Canvas(int width, int height, List<Draw> draws) {
        this.width = width;
        this.height = height;
        this.draws = draws;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void drawNode(RenderNode node) {
        drawNode(node, null);
    }

    /** Draws a node that was recorded and not destroyed. */
    public void drawNode(RenderNode node, Paint paint) {
        node.checkAlive();
        draws.add(new Draw(node, paint, null));
    }

    public void drawBitmap(BitmapEx bitmap, float left, float top, Paint paint) {
        bitmap.checkAlive();
        draws.add(new Draw(bitmap, paint, null));
    }

    /** As Android's Canvas.drawBitmapMesh: (meshWidth + 1) x (meshHeight + 1) x,y vertices. */
    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset,
            int[] colors, int colorOffset, Paint paint) {
        bitmap.checkAlive();
        int count = (meshWidth + 1) * (meshHeight + 1) * 2;
        float[] mesh = new float[count];
        System.arraycopy(verts, vertOffset, mesh, 0, count);
        draws.add(new Draw(bitmap, paint, mesh));
    }

    public List<Draw> getDraws() {
        return new ArrayList<>(draws);
    }
}
