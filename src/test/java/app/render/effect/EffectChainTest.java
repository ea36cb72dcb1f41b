/*
 * Checks that EffectChain turns a layer's list of effects into a chain of render nodes drawn onto
 * a canvas that records its draws. The test builds six effect layers and draws one frame at
 * progress 0.5. It then walks the recorded draws back from the screen to the source bitmap to read
 * the order of the stages and each stage's paint. A second frame at progress 1 checks that
 * animated parameters are read again and that the caller's pass is reused.
 */
package app.render.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.graphics.RenderNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.core.scene.RenderPass;
import app.media.core.scene.model.FloatProperty;
import app.media.core.scene.model.PointProperty;
import app.media.core.scene.model.effect.Effect;

/** An After Effects layer's effects run through EffectChain onto the SDK's canvas (stand-in that keeps what is drawn). */
@RunWith(RobolectricTestRunner.class)
public class EffectChainTest {

    /**
     * A single-keyframe point parameter with a null name, so it is told apart only by its position
     * in the list.
     */
    private static Effect.EffectParam point(float x, float y) {
        return new Effect.PointParam(null, new PointProperty(new float[]{0}, new PointF(x, y)));
    }

    /**
     * Two keyframes at 0 and 1 going from one value to the other; at progress 0.5 the 0 to 20 blur
     * gives 10.
     */
    private static Effect.EffectParam number(String name, float from, float to) {
        return new Effect.FloatParam(name, new FloatProperty(new float[]{0, 1}, from, to));
    }

    @Test
    public void stagesRunMeshFirstThenInLayerOrderEachWithTheFilterItsParametersGive() {
        List<Effect.EffectParam> warp = new ArrayList<>();
        // Twelve points for the warp layer, from (0, 0) to (110, 55).
        for (int i = 0; i < 12; i++) {
            warp.add(point(i * 10, i * 5));
        }
        // The layers are listed as blur, tint, corner pin, mosaic, warp and a last keying layer,
        // yet the expected stage order below puts the corner pin first.
        Effect effect = new Effect(Arrays.asList(
                new Effect.EffectLayer(29, 3, "ADBE Gaussian Blur 2", Arrays.asList(number("ADBE Gaussian Blur 2-0001", 0, 20))),
                new Effect.EffectLayer(20, 5, "ADBE Tint", Arrays.asList(
                        new Effect.FloatArrayParam("ADBE Tint-0001", new float[]{0, 0, 0, 1}),
                        new Effect.FloatArrayParam("ADBE Tint-0002", new float[]{1, 1, 1, 1}),
                        number("ADBE Tint-0003", 100, 100))),
                new Effect.EffectLayer(5, 6, "ADBE Corner Pin", Arrays.asList(point(10, 0), point(190, 0), point(0, 100), point(200, 100))),
                new Effect.EffectLayer(5, 5, "ADBE Mosaic", Arrays.asList(number("ADBE Mosaic-0001", 12, 12), number("ADBE Mosaic-0002", 8, 8))),
                new Effect.EffectLayer(5, 15, "ADBE BEZMESH", warp),
                new Effect.EffectLayer(5, 81, "Keylight 906", Arrays.asList(
                        new Effect.FloatArrayParam("Keylight 906-0004", new float[]{0, 1, 0, 1}),
                        number("Keylight 906-0005", 40, 40)))));
        EffectChain chain = new EffectChain(effect);
        chain.setProgress(0.5f);
        BitmapEx layer = BitmapEx.createBitmap(200, 100, BitmapEx.Config.ARGB_8888);
        RenderPass pass = new RenderPass(layer);
        Canvas screen = new Canvas(BitmapEx.createBitmap(200, 100, BitmapEx.Config.ARGB_8888));
        Paint paint = new Paint();
        // Alpha 128 on the caller's paint is expected to reach the last stage's layer paint.
        paint.setAlpha(128);
        // draw returns true here, and again for the second frame.
        assertTrue(chain.draw(screen, pass, paint));

        // From the screen down, each stage's node draws (through a copy) the node of the stage before it.
        List<String> stages = new ArrayList<>();
        Map<String, RenderNode> nodes = new HashMap<>();
        Canvas.Draw draw = screen.getDraws().get(0);
        while (draw.source instanceof RenderNode) {
            RenderNode node = (RenderNode) draw.source;
            // The two named wrapper nodes are skipped so that only effect stages are collected.
            if (!node.getName().equals("MiddleContent") && !node.getName().equals("content")) {
                // Inserting at the front turns the screen-down walk into source-up order.
                stages.add(0, node.getName());
                nodes.put(node.getName(), node);
            }
            List<Canvas.Draw> draws = node.getDraws();
            // The last draw of each node is the one that leads down to the stage before it.
            draw = draws.get(draws.size() - 1);
        }
        // the Bezier warp, a second mesh stage, draws nothing on content that a stage made
        assertEquals(Arrays.asList("CornerPin", "GaussianBlur", "colorMatrix", "Mosaic", "Keylight"), stages);
        // The walk stops at the first draw whose source is not a RenderNode, and that source must
        // be the layer bitmap itself.
        assertEquals(layer, draw.source);
        // The corner pin draws the layer through a mesh of 16 * 16 * 2 floats. Its first value is
        // the x of the first pin point (10), and its second-to-last value is the x of the last pin
        // point (200).
        assertEquals(16 * 16 * 2, draw.mesh.length);
        assertEquals(10f, draw.mesh[0], 0.01f);
        assertEquals(200f, draw.mesh[draw.mesh.length - 2], 0.01f);

        // Blur radius 10 is the 0 to 20 keyframes read at progress 0.5.
        assertEquals("blur(10.0, NORMAL)", nodes.get("GaussianBlur").getLayerPaint().getMaskFilter().toString());
        // The mosaic's two parameters, 12 and 8, appear in list order in its mask filter.
        assertEquals("mosaic(false, 12.0, 8.0)", nodes.get("Mosaic").getLayerPaint().getMaskFilter().toString());
        Paint key = nodes.get("Keylight").getLayerPaint();
        // The last stage's filter string must carry Color.GREEN as its default, matching the 0, 1,
        // 0, 1 colour parameter; the assertion message prints the whole string.
        assertTrue(key.getMaskFilter().toString(), key.getMaskFilter().toString().startsWith("typed(65560, {default=" + Color.GREEN));
        assertEquals(128, key.getAlpha());

        // the caller's pass stays the caller's: the next frame draws from it again
        assertFalse(layer.isRecycled());
        // At progress 1 the keyframes are read again, and the blur node collected in the first
        // walk is reused, so its paint now shows the end value 20.
        chain.setProgress(1f);
        assertTrue(chain.draw(screen, pass, paint));
        assertEquals("blur(20.0, NORMAL)", nodes.get("GaussianBlur").getLayerPaint().getMaskFilter().toString());
    }
}
