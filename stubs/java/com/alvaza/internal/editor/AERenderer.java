// Stand-in for the media SDK's After Effects (Lottie) renderer (a fork that draws into the SDK's GL
// canvas; the renderer can't be had, and the SDK ships it under a mangled name). It keeps what it is
// given and draws nothing.
package com.alvaza.internal.editor;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.alvaza.graphics.Canvas;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.utils.build.ImportObject;

import java.util.List;

public class AERenderer {
    private boolean dynamicLayers, enabled = true, released;
    private AEFragmentInfoImpl fragment;
    private String imagesFolder;
    private LottieComposition composition;
    private float progress, renderTimeMs;
    private List<ImportObject> imports, filters;

    public AERenderer(Context context) {
    }

    public void setSupportDynamicLayer(boolean supportDynamicLayer) {
        dynamicLayers = supportDynamicLayer;
    }

    public void setFragment(AEFragmentInfoImpl fragment) {
        this.fragment = fragment;
    }

    public void setImagesFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void draw(Canvas canvas) {
    }

    public void setRenderTime(float renderTimeMs) {
        this.renderTimeMs = renderTimeMs;
    }

    public void setImports(List<ImportObject> imports, List<ImportObject> filters, AEFragmentInfoImpl fragment) {
        this.imports = imports;
        this.filters = filters;
        this.fragment = fragment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
    }

    public void release() {
        released = true;
    }
}
