package app.media.core.scene;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;

/**
 * One layer's content on its way to the screen: it draws the content as it is, or warped through a
 * mesh. The pass owns the content until it is released.
 */
public class RenderPass {
    /** Whether this pass draws the layer's own content, not a copy that an effect stage drew. */
    protected boolean original;
    private final BitmapEx content;
    /**
     * Read once here, so getWidth and getHeight never touch the content afterwards.
     */
    private final int width;
    private final int height;

    public RenderPass(BitmapEx content) {
        this.content = content;
        this.width = content.getWidth();
        this.height = content.getHeight();
        this.original = true;
    }

    /**
     * The copy shares the same content: releasing either pass recycles it for both.
     */
    public RenderPass(RenderPass other) {
        this.content = other.content;
        this.width = other.width;
        this.height = other.height;
        this.original = other.original;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The content is in place once the pass is made, cached or not.
     */
    public void prepare(boolean useCache) {
    }

    /**
     * Draws at the origin, unscaled, and always reports success.
     */
    public boolean drawLayer(Canvas canvas, Paint paint) {
        canvas.drawBitmap(content, 0, 0, paint);
        return true;
    }

    /** Only the layer's own content can be warped by a mesh. */
    public boolean canDrawMesh() {
        return original;
    }

    /**
     * Draws the content warped through a mesh of (rows + 1) x (columns + 1) x,y vertices.
     */
    public boolean drawMesh(Canvas canvas, int rows, int columns, float[] vertices, Paint paint) {
        // The vertices must hold at least (rows + 1) x (columns + 1) x 2 floats, e.g. 24 for 2
        // rows and 3 columns; no per-vertex colours are passed.
        canvas.drawBitmapMesh(content, rows, columns, vertices, 0, null, 0, paint);
        return true;
    }

    /**
     * No pass sharing this content may draw after this.
     */
    public void release() {
        content.recycle();
    }
}
