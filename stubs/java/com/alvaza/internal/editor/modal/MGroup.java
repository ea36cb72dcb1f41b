// Stand-in for the media SDK engine's group of visual items, a scene or a media with its frames (the
// native renderer can't be had): its children in order and its settings, kept as given.
package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

public class MGroup extends VisualM {
    private final List<VisualM> children = new ArrayList<>();
    private List<KeyFrame> keyFrames;
    private final List<Quad> frames = new ArrayList<>();
    private boolean viewAndExportSame, autoFit, customDrawn, overlay;

    public void attachObject(VisualM child) {
        children.add(child);
    }

    /** Puts the child before the given one; after all when that one isn't in the group. */
    public void insertObject(ImageObject child, VisualM before) {
        int index = children.indexOf(before);
        children.add(index < 0 ? children.size() : index, child);
    }

    /** The child at the index, or null past the end. */
    public VisualM getObjectAt(int index) {
        return index < children.size() ? children.get(index) : null;
    }

    public VisualM getChildAt(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public void setViewAndExportSame(boolean same) {
        viewAndExportSame = same;
    }

    public void setKeyFrames(List<KeyFrame> keyFrames) {
        this.keyFrames = keyFrames;
    }

    public void clearFrames() {
        frames.clear();
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public void addFrame(Quad quad, int ms, int alpha) {
        frames.add(quad);
    }

    public void setCustomDrawn(boolean customDrawn) {
        this.customDrawn = customDrawn;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }
}
