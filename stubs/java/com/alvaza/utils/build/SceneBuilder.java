// Stand-in for the media SDK's assembly of a scene into engine items (the SDK can't be had): the
// scene's media become pictures through MediaObjectBuilder, each in a group of its own (where its
// keyframes go), all from the scene's start, in a group for the whole scene.
package com.alvaza.utils.build;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.List;

public class SceneBuilder {
    /**
     * Adds the scene's group to out, on the timeline from lineStart (ms) for the scene's length; the
     * frame is the size of its largest media.
     */
    public void buildSceneObjects(Scene scene, int index, boolean strict, int lineStart, List<VisualM> out) {
        Rect frame = new Rect();
        for (MediaObject media : scene.getAllMedia()) {
            frame.union(0, 0, media.getWidth(), media.getHeight());
        }
        MGroup group = new MGroup();
        for (MediaObject media : scene.getAllMedia()) {
            ImageObject image = MediaObjectBuilder.createImageObject(strict, media, frame, frame, 0, true);
            MGroup mediaGroup = new MGroup();
            mediaGroup.attachObject(image);
            MediaObjectBuilder.setupImageObject(media, mediaGroup, image, frame, frame);
            mediaGroup.setTimeline(image.getTimelineStart(), image.getTimelineEnd());
            group.attachObject(mediaGroup);
        }
        group.setTimeline(lineStart, lineStart + MiscUtils.s2ms(scene.getDuration()));
        scene.getExtScene().setSceneRect(frame);
        scene.getExtScene().setMGroup(false, group);
        out.add(group);
    }
}
