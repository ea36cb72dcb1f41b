// Stand-in for the media SDK's timeline base class (its video renderer can't be had): opens audio
// files as Music, names the export result codes, and builds its scenes and music into a
// VirtualVideoView's preview through the SDK's own scene assembly (SceneBuilder, EditorDispatcher,
// ScenePlaybackBridge, EditorSession).
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.utils.build.EditorConfig;
import com.alvaza.utils.build.EditorDispatcher;
import com.alvaza.utils.build.EditorSession;
import com.alvaza.utils.build.MusicConverter;
import com.alvaza.utils.build.SceneBuilder;
import com.alvaza.utils.build.ScenePlaybackBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VirtualVideo {
    public static final int RESULT_SUCCESS = 0;
    public static final int WHAT_EXPORT_CANCEL = EnhanceVideoEditor.EXPORT_CANCELED;

    public final SceneBuilder helper = new SceneBuilder();
    protected final List<Music> musics = new ArrayList<>();
    private final List<Scene> scenes = new ArrayList<>();
    private final EditorSession session = new EditorSession(this, new EditorConfig());

    /**
     * @throws InvalidArgumentException when the file is missing or holds no readable audio
     */
    public static Music createMusic(String path) throws InvalidArgumentException {
        if (path == null) {
            throw new InvalidArgumentException("Media path is null");
        }
        Music music = new Music(path);
        if (music.getIntrinsicDuration() <= 0) {
            throw new InvalidArgumentException("Media invalid,path:" + path);
        }
        return music;
    }

    /** Scenes play one after the other, in the order added. */
    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    /** Clips without a timeline range play one after the other, in the order added; the same Music stays once. */
    public void addMusic(Music music) throws InvalidArgumentException {
        if (music == null) {
            throw new InvalidArgumentException("Music is null");
        }
        if (!musics.contains(music)) {
            musics.add(music);
        }
    }

    /** The per-editor state that the scene assembly keeps. */
    public EditorSession getExtVirtualVideo() {
        return session;
    }

    /**
     * Hands the timeline to the view's preview, which prepares once it has it: the scenes one after
     * the other (each an engine group with its background), then the music.
     *
     * @throws InvalidStateException when there is nothing to play
     */
    public void build(VirtualVideoView view) throws InvalidStateException {
        if (scenes.isEmpty() && musics.isEmpty()) {
            throw new InvalidStateException("No media to build");
        }
        view.reset();
        view.setBuildVirtualVideo(this);
        session.release();
        view.attachSession(session);
        ScenePlaybackBridge bridge = view.getExtVirtualVideoView();
        List<VisualM> groups = new ArrayList<>();
        int start = 0;
        for (Scene scene : scenes) {
            helper.buildSceneObjects(scene, groups.size(), false, start, groups);
            MGroup group = (MGroup) groups.get(groups.size() - 1);
            bridge.applySceneBackground(scene, group, false);
            session.addScene(scene);
            start = group.getTimelineEnd();
        }
        List<AudioObject> audios = new ArrayList<>();
        for (Music music : musics) {
            try {
                AudioObject audio = MusicConverter.toAudioObject(music);
                music.setAudioObject(audio);
                audios.add(audio);
            } catch (InvalidArgumentException e) {
                throw new InvalidStateException(e.getMessage());
            }
        }
        EditorDispatcher dispatcher = new EditorDispatcher(bridge);
        List<AnimationEffects> noEffects = Collections.emptyList();
        dispatcher.addMedia(groups, noEffects, Collections.emptyList(), noEffects, null);
        dispatcher.addAudios(audios, Collections.emptyList());
        view.updateExtension();
    }

    /** The stand-in keeps no playback position of its own. */
    void onPositionReset() {
    }

    void onPlaybackStopped() {
    }

    /** A width and height in pixels. */
    public static class Size {
        public int width, height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** A width and height in floats (a mask's size, relative to the frame). */
    public static class SizeF implements Parcelable {
        private float width, height;

        public SizeF(float width, float height) {
            set(width, height);
        }

        public SizeF(SizeF other) {
            this(other.width, other.height);
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void set(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeFloat(height);
        }

        public static final Creator<SizeF> CREATOR = new Creator<SizeF>() {
            @Override
            public SizeF createFromParcel(Parcel in) {
                return new SizeF(in.readFloat(), in.readFloat());
            }

            @Override
            public SizeF[] newArray(int size) {
                return new SizeF[size];
            }
        };
    }
}
