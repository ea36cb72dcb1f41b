// Stand-in for the media SDK engine's source of extra-draw callbacks (the native renderer can't be
// had): what asks the app to draw its own content on timeline items.
package com.alvaza.internal.editor;

public interface ExtraDrawSource {
    void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener);

    void setExtraDrawEnabled(boolean enabled);
}
