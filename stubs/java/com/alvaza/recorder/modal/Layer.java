// Stand-in for the media SDK recorder's GL layer model (its GL renderer can't be had): a layer of the
// preview and the recording holds its engine item; nothing is drawn, and the camera layer's clip,
// rotation and rects go nowhere.
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Rect;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderPreviewUtil;

public class Layer {
    private final M nativeLayer = new M();

    public static CanvasLayer createCanvasLayer(int width, int height, RecorderPreviewUtil util) {
        CanvasLayer layer = new CanvasLayer();
        layer.setSize(width, height);
        return layer;
    }

    public static Layer createWatermarkLayer(Context context, Watermark watermark, RecorderPreviewUtil util) {
        return new Layer();
    }

    public M getNativeLayer() {
        return nativeLayer;
    }

    public float getAlpha() {
        return 1.0F;
    }

    public void release() {
    }

    public static class CameraLayer extends Layer {
        public static CameraLayer create(int width, int height, RecorderPreviewUtil util) {
            return new CameraLayer();
        }

        public void setClipSize(int width, int height) {
        }

        public void setRotation(int rotation) {
        }

        public void setClipRect(Rect rect) {
        }

        public void setDisplayRect(Rect rect) {
        }
    }
}
