// Stand-in for the media SDK's caption renderer (it can't be had): captions are kept with the
// stickers made for them; none is drawn.
package com.alvaza.utils.build.caption;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.utils.build.EditorConfig;

import java.util.ArrayList;
import java.util.List;

public class CaptionRenderer {
    private final EditorConfig config;
    private final List<Object> captions = new ArrayList<>();
    private VirtualVideo.Size size;

    public CaptionRenderer(EditorConfig config) {
        this.config = config;
    }

    public void setSize(VirtualVideo.Size size) {
        this.size = size;
    }

    public void addCaption(VirtualVideoView view, CaptionObject caption, List<SEO> stickers, VisualM template) {
        captions.add(caption);
    }

    public void addCaption(VirtualVideoView view, CaptionLiteObject caption, List<SEO> stickers, VisualM template) {
        captions.add(caption);
    }

    public void addCaption(VirtualVideoView view, CaptionObject caption, List<SEO> stickers) {
        addCaption(view, caption, stickers, null);
    }

    public void addCaption(VirtualVideoView view, CaptionLiteObject caption, List<SEO> stickers) {
        addCaption(view, caption, stickers, null);
    }

    public void updateCaption(CaptionObject caption) {
        if (!captions.contains(caption)) {
            captions.add(caption);
        }
    }
}
