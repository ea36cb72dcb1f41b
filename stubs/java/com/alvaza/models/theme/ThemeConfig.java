// Stand-in for the media SDK's theme (MV) settings (its theme renderer can't be had): the engine items
// that the theme adds to a timeline.
package com.alvaza.models.theme;

import com.alvaza.internal.editor.modal.M;

import java.util.ArrayList;

public class ThemeConfig {
    final ArrayList<M> media = new ArrayList<>();

    public ArrayList<M> getMediaList(boolean forPreview, boolean multiEncoding) {
        return new ArrayList<>(media);
    }
}
