/*
 * Forwards track and visual operations to an EnhancePlaybackView and builds the grouped playback
 * object for one Scene. addPending queues objects, and flushPending pushes them into the view in
 * one step while holding the view's lock. flushPending leaves the queue intact, so clearPending
 * must empty it separately. createSceneGroup needs setVirtualVideo to be called first. It has the
 * project's helper build the scene objects, takes the first one as the group, and passes it to
 * applySceneBackground. That method attaches any bound image, inserts a background colour object
 * ahead of the first existing object, and records the view/export flag.
 */
package com.alvaza.utils.build;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class ScenePlaybackBridge {
    private final VirtualVideoView videoView;
    private VirtualVideo virtualVideo;
    private EnhancePlaybackView playbackView;
    private List<M> pendingObjects = new ArrayList<M>();
    private String viewName = "ExtVirtualVideoView";

    public ScenePlaybackBridge(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        this.videoView = videoView;
        this.playbackView = playbackView;
    }

    public void setVirtualVideo(VirtualVideo project) {
        this.virtualVideo = project;
    }

    /**
     * The track is released in the finally block, whether dispatch returns or throws, so callers
     * must not use it afterwards.
     */
    public boolean dispatchTrack(T track, boolean moveNext) {
        try {
            return playbackView.dispatchTrack(track, moveNext);
        } finally {
            track.release();
        }
    }

    public void addPending(M objM) {
        pendingObjects.add(objM);
    }

    public void flushPending() {
        // Only the additions to the view are synchronized on the view; the pending list itself is
        // not locked.
        synchronized (playbackView) {
            for (M objM : pendingObjects)
                playbackView.addObject(objM);
        }
    }

    public void clearPending() {
        pendingObjects.clear();
    }

    public boolean applyVisual(VisualM jobs, boolean moveNext) {
        return playbackView.applyVisual(jobs, moveNext);
    }

    public boolean applyVisualPair(VisualM jobsPre, VisualM jobsLast, boolean pre, boolean last) {
        return playbackView.applyVisualPair(jobsPre, jobsLast, pre, last);
    }

    public boolean applyTrack(T track, boolean preSpeed) {
        return playbackView.applyTrack(track, preSpeed);
    }

    public MGroup createSceneGroup(Scene vsScene, int trackIndex, boolean isViewAndExportSame) {
        if (vsScene == null || virtualVideo == null)
            return null;
        List<VisualM> result = new ArrayList<VisualM>();
        virtualVideo.helper.buildSceneObjects(vsScene, 0, false, 0, result);

        // Returns null instead when the scene or the project is missing; otherwise the first built
        // object is cast to MGroup.
        MGroup mGroup = (MGroup) result.get(0);
        applySceneBackground(vsScene, mGroup, isViewAndExportSame);
        return mGroup;
    }

    public void applySceneBackground(Scene vsScene, MGroup internal, boolean isViewAndExportSame) {
        if (internal == null)
            return;
        // The scene duration in milliseconds sets the end of the background object's span, which
        // starts at 0.
        int fm = MiscUtils.s2ms(vsScene.getDuration());
        ExtScene extScene = vsScene.getExtScene();
        VisualM bindObject = extScene.getBindImageObject();
        if (bindObject != null) {
            internal.attachObject(bindObject);
        }

        ImageObject bgObjM = extScene.createBGColorImageObject(false, 0, fm, extScene.getSceneRect(),
                vsScene.getPermutationMode(), virtualVideo.getExtVirtualVideo().getVideoObjects(), virtualVideo.getExtVirtualVideo().getResources());
        if (bgObjM != null) {
            // Inserting before the object at index 0 puts the background ahead of every existing
            // object in the group.
            internal.insertObject(bgObjM, internal.getObjectAt(0));
        }
        internal.setViewAndExportSame(isViewAndExportSame);
        // The bound image is released only after it has been attached and the background has been
        // inserted.
        if (bindObject != null) {
            bindObject.release();
        }
    }
}
