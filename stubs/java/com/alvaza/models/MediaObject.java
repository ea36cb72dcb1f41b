// Stand-in for the media SDK's media item on a video timeline (its video renderer can't be had):
// the Parcelable form that EffectInfo carries a picture-in-picture item in, its copy, and the
// properties that ExportUtils reads, set when a caller opens a video.
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoObject;

public class MediaObject implements Parcelable {

    private String mediaPath;
    private MediaType mediaType;
    private float intrinsicDuration, trimStart, trimEnd;
    private int width, height;
    private boolean hasAudio;

    private MediaObject() {
    }

    /**
     * Opens a video, its length, size and sound read by the engine.
     *
     * @throws InvalidArgumentException when the file is missing or holds no readable video
     */
    public MediaObject(String mediaPath) throws InvalidArgumentException {
        M media = EnhanceVideoEditor.createMedia(mediaPath);
        if (!(media instanceof VideoObject)) {
            throw new InvalidArgumentException("Media invalid,path:" + mediaPath);
        }
        VideoObject video = (VideoObject) media;
        this.mediaPath = mediaPath;
        mediaType = MediaType.MEDIA_VIDEO_TYPE;
        intrinsicDuration = video.getDuration() / 1000f;
        width = video.getWidth();
        height = video.getHeight();
        hasAudio = video.hasAudio();
    }

    public MediaObject copy() {
        MediaObject copy = new MediaObject();
        copy.mediaPath = mediaPath;
        copy.mediaType = mediaType;
        copy.intrinsicDuration = intrinsicDuration;
        copy.trimStart = trimStart;
        copy.trimEnd = trimEnd;
        copy.width = width;
        copy.height = height;
        copy.hasAudio = hasAudio;
        return copy;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject();
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
