// Stand-in for the media SDK recorder's group of layers (its GL renderer can't be had): it keeps the
// layers given to it.
package com.alvaza.recorder.modal;

import com.alvaza.recorder.RecorderPreviewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LayerGroup extends Layer {
    private final List<Layer> layers = new ArrayList<>();

    public static LayerGroup create(RecorderPreviewUtil util, Layer[] layers) {
        LayerGroup group = new LayerGroup();
        group.layers.addAll(Arrays.asList(layers));
        return group;
    }

    public void clear() {
        layers.clear();
    }
}
