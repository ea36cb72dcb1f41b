// Stand-in for the media SDK's After Effects (Lottie) renderer, kept under its mangled name b.c.a.o (a
// fork that draws into the SDK's GL canvas; the renderer can't be had). It keeps what it is given and
// draws nothing. Its methods, as AEFragTimeLineInfo uses them: n supports dynamic layers, k the
// fragment, l the images folder, o the composition, x the progress, j draw, h the render time (ms),
// m the imported layers and filters, D enabled, g refresh, w release.
package b.c.a;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.alvaza.graphics.Canvas;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.utils.build.ImportObject;

import java.util.List;

public class o {
    private boolean dynamicLayers, enabled = true, released;
    private AEFragmentInfoImpl fragment;
    private String imagesFolder;
    private LottieComposition composition;
    private float progress, renderTimeMs;
    private List<ImportObject> imports, filters;

    public o(Context context) {
    }

    public void n(boolean supportDynamicLayer) {
        dynamicLayers = supportDynamicLayer;
    }

    public void k(AEFragmentInfoImpl fragment) {
        this.fragment = fragment;
    }

    public void l(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    public void o(LottieComposition composition) {
        this.composition = composition;
    }

    public void x(float progress) {
        this.progress = progress;
    }

    public void j(Canvas canvas) {
    }

    public void h(float renderTimeMs) {
        this.renderTimeMs = renderTimeMs;
    }

    public void m(List<ImportObject> imports, List<ImportObject> filters, AEFragmentInfoImpl fragment) {
        this.imports = imports;
        this.filters = filters;
        this.fragment = fragment;
    }

    public void D(boolean enabled) {
        this.enabled = enabled;
    }

    public void g() {
    }

    public void w() {
        released = true;
    }
}
