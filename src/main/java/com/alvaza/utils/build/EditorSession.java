/*
 * Holds the per-session state of a video build: the scene list, the VideoObjects created for it,
 * the reverb parameters and a CaptionRenderer configured from EditorConfig, plus the playback
 * views set later with setViews. Mix factor and filter changes fan out across scenes and video
 * objects, and captions pass straight to the renderer. As an EnhanceVideoEditor.ExtraDrawListener
 * it receives extra-draw callbacks and sends them either to a broadcast or to the registered
 * ExtraDrawFrameListener. release tears down the media and empties both lists.
 */
package com.alvaza.utils.build;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.ExtraDrawSource;
import com.alvaza.internal.editor.modal.CustomDrawM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.internal.ExtraDrawIntent;
import com.alvaza.models.internal.MusicReverbParams;
import com.alvaza.utils.build.caption.CaptionRenderer;

import java.util.ArrayList;
import java.util.List;

public class EditorSession implements EnhanceVideoEditor.ExtraDrawListener {
    private final List<Scene> scenes;
    private final List<VideoObject> videoObjects;
    private final MusicReverbParams reverbParams;
    private CaptionRenderer captionRenderer;
    private final VirtualVideo virtualVideo;
    private VirtualVideoView videoView;
    /**
     * A single intent reused for every per-item extra-draw callback, created on first use.
     */
    private ExtraDrawIntent extraIntent;
    private EnhancePlaybackView playbackView;
    private ExtraDrawFrameListener extraDrawListener;
    private CustomDrawM customDraw;

    public EditorSession(VirtualVideo virtualVideo, EditorConfig editorConfig) {
        this.virtualVideo = virtualVideo;
        this.reverbParams = new MusicReverbParams();
        this.videoObjects = new ArrayList<>();
        this.scenes = new ArrayList<>();
        this.captionRenderer = new CaptionRenderer(editorConfig);
    }

    /**
     * Stops each video object before clearing the list, resets the reverb parameters, and recycles
     * the internal object of every media in every scene before the scenes are dropped. The views
     * and the caption renderer are kept.
     */
    public void release() {
        for (VideoObject videoObject : videoObjects) {
            videoObject.stop();
        }
        videoObjects.clear();
        reverbParams.reset();
        for (Scene scene : scenes) {
            for (MediaObject mediaObject : scene.getAllMedia()) {
                mediaObject.getInternalObj().recycle();
            }
        }
        scenes.clear();
    }

    /**
     * Synchronized together with getVideoView and addScene, so a view set here is seen by another
     * thread calling getVideoView.
     */
    public synchronized void setViews(VirtualVideoView videoView, EnhancePlaybackView playbackView) {
        this.videoView = videoView;
        this.playbackView = playbackView;
    }

    /**
     * Returns the live list rather than a copy. Whatever callers add to it is later reached by
     * release and by both setMixFactor methods.
     */
    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    public void removeScene(Scene scene) {
        this.scenes.remove(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public MusicReverbParams getResources() {
        return reverbParams;
    }

    /**
     * Returns -1 for null and for a scene not in the list.
     */
    public int indexOfScene(Scene scene) {
        if (scene == null) {
            return -1;
        }
        return scenes.indexOf(scene);
    }

    public void updateGroup(MGroup mGroup) {
        // Reads the field once, so the null check and the call use the same view even if setViews
        // runs meanwhile.
        EnhancePlaybackView view = playbackView;
        if (view != null && mGroup != null) {
            view.updateGroup(mGroup, true);
        }
    }

    public void setPreviewSize(VirtualVideo.Size size) {
        captionRenderer.setSize(size);
    }


    public synchronized VirtualVideoView getVideoView() {
        return videoView;
    }

    public void setCustomDraw(CustomDrawM customDraw) {
        this.customDraw = customDraw;
    }

    public synchronized void addScene(Scene scene) {
        this.scenes.add(scene);
    }

    /**
     * Forwards to each scene in order. An InvalidArgumentException from one scene stops the loop
     * and leaves the later scenes unchanged.
     */
    public void changeFilterList(List<VisualFilterConfig> allVFConfig) throws InvalidArgumentException {
        int sizez = scenes.size();
        for (int i = 0; i < sizez; i++) {
            Scene scene = scenes.get(i);
            scene.changeFilterList(allVFConfig);
        }
    }

    /**
     * Needs a playback view, a custom draw and a group, and otherwise does nothing. The group is
     * flagged as custom drawn and overlay before it is handed to the view.
     */
    public void applyCustomDraw(MGroup mGroup) {
        if (playbackView != null && customDraw != null && mGroup != null) {
            mGroup.setCustomDrawn(true);
            mGroup.setOverlay(true);
            playbackView.setCustomDraw(mGroup, customDraw, false, true);
        }
    }

    /**
     * Sets the factor on every video object whose id equals captionId, so several matches are all
     * updated.
     */
    public void setMixFactor(String captionId, int threshold) {
        for (int k = 0; k < videoObjects.size(); k++) {
            VideoObject videoObject = videoObjects.get(k);
            if (captionId.equals(videoObject.getId())) {
                videoObject.setMixFactor(threshold);
            }
        }
    }

    /**
     * Null scenes and scenes without media are skipped. A factor is set only when it differs from
     * the current value, and the same is then done for each video object.
     */
    public void setMixFactor(int threshold) {
        for (int k = 0; k < scenes.size(); k++) {
            Scene scene = scenes.get(k);
            if (scene == null)
                continue;
            List<MediaObject> mediaList = scene.getAllMedia();
            if (mediaList.size() == 0)
                continue;
            int size1 = mediaList.size();
            for (int i = 0; i < size1; i++) {
                MediaObject mediaObject = mediaList.get(i);
                if (mediaObject.getMixFactor() != threshold)
                    mediaObject.setMixFactor(threshold);
            }
        }
        for (int k = 0; k < videoObjects.size(); k++) {
            VideoObject videoObject = videoObjects.get(k);
            if (videoObject.getMixFactor() != threshold) {
                videoObject.setMixFactor(threshold);
            }
        }
    }

    public void setExtraDrawListener(ExtraDrawFrameListener listener) {
        this.extraDrawListener = listener;
    }

    /**
     * Enables extra drawing only if a listener is registered at this moment, so
     * setExtraDrawListener must be called first. Changing the listener later does not update the
     * flag on the source.
     */
    public void bindExtraDraw(ExtraDrawSource enhanceVideoEditor) {
        if (enhanceVideoEditor != null) {
            enhanceVideoEditor.setExtraDrawListener(this);
            enhanceVideoEditor.setExtraDrawEnabled(extraDrawListener != null);
        }

    }

    @Override
    public long onExtraDraw(M item, long time, ExtraDrawFrame frame, Object obj) {
        // With an item, the shared intent carries the item, frame and time through
        // BroadcastHelper, and its result field is returned after the post. Without an item, the
        // listener draws the frame; with neither, the result is 0.
        if (item != null) {
            if (extraIntent == null)
                extraIntent = new ExtraDrawIntent();
            extraIntent.set(item, frame);
            extraIntent.time = time;
            BroadcastHelper.getInstance().post(extraIntent);
            return extraIntent.result;
        } else if (extraDrawListener != null) {
            return extraDrawListener.onDrawFrame(frame, time, obj);
        }
        return 0;
    }

    public void addCaption(VirtualVideoView videoView, CaptionObject captionObject, List<SEO> seoList, VisualM templateMaterial) {
        captionRenderer.addCaption(videoView, captionObject, seoList, templateMaterial);
    }

    public void updateCaption(CaptionObject captionObject) {
        captionRenderer.updateCaption(captionObject);
    }

    public void addCaption(VirtualVideoView videoView, CaptionLiteObject captionLiteObject, List<SEO> seoList, VisualM templateMaterial) {
        captionRenderer.addCaption(videoView, captionLiteObject, seoList, templateMaterial);
    }

    public void addCaption(VirtualVideoView videoView, CaptionObject captionObject, List<SEO> seoList) {
        captionRenderer.addCaption(videoView, captionObject, seoList);
    }

    public void addCaption(VirtualVideoView videoView, CaptionLiteObject captionLiteObject, List<SEO> seoList) {
        captionRenderer.addCaption(videoView, captionLiteObject, seoList);
    }
}
