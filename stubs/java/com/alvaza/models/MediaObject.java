// Stand-in for the media SDK's media item on a video timeline (its video renderer can't be had): a
// video file read by the engine stand-in (length, size, sound) and its volume; the other properties that the
// SDK's files read keep their plain values (whole file, normal speed). Its Parcelable form carries nothing.
package com.alvaza.models;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Parcelable {

    /** The engine's side of the item: where it shows and the engine item it is bound to. */
    public class Internal {
        private Rect viewRect, renderRect;
        private RectF showRect;
        private int clearColor;
        private boolean animated;

        public void setViewRect(Rect rect) {
            viewRect = rect;
        }

        public void setRenderRect(Rect rect) {
            renderRect = rect;
        }

        public void setClearColor(int color) {
            clearColor = color;
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }

        public void setShowRect(RectF rect) {
            showRect = rect;
        }

        public VisualM getItem() {
            return bound;
        }

        /** Lets go of the bound engine item. */
        public void recycle() {
            if (bound != null) {
                bound.recycle();
                bound = null;
            }
        }
    }

    private final Internal internal = new Internal();
    private String mediaPath;
    private MediaType mediaType;
    private float intrinsicDuration, trimStart, trimEnd, speed = 1f;
    private int width, height, mixFactor = 100;
    private boolean hasAudio, independentMixFactor;
    private final ArrayList<EffectInfo> effectInfos = new ArrayList<>();
    List<VisualFilterConfig> filterList = new ArrayList<>();
    private ImageObject bound;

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
        copy.speed = speed;
        copy.width = width;
        copy.height = height;
        copy.hasAudio = hasAudio;
        copy.mixFactor = mixFactor;
        return copy;
    }

    public Internal getInternalObj() {
        return internal;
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

    /** The media has no timeline range of its own: it plays from its scene's start. */
    public float getTimelineFrom() {
        return 0;
    }

    public float getTimelineTo() {
        return 0;
    }

    /** Seconds played: the part used, at its speed. */
    public float getDuration() {
        return (trimEnd > trimStart ? trimEnd - trimStart : intrinsicDuration) / speed;
    }

    public float getLineDuration() {
        return getDuration();
    }

    public float getSpeed() {
        return speed;
    }

    public boolean getSpeedHoldPitch() {
        return false;
    }

    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInternal() {
        return width;
    }

    public int getHeightInternal() {
        return height;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isAudioMute() {
        return false;
    }

    /** The sound's volume, 100 as recorded. */
    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public void setIndependentMixFactor(boolean independent) {
        independentMixFactor = independent;
    }

    public boolean isIndependentMixFactor() {
        return independentMixFactor;
    }

    public boolean isForceSWDecoder() {
        return false;
    }

    public boolean isMotionImage() {
        return false;
    }

    public boolean isBackgroundVisiable() {
        return false;
    }

    public ArrayList<EffectInfo> getEffectInfos() {
        return effectInfos;
    }

    public List<AnimationGroup> getAnimGroupList() {
        return null;
    }

    public List<VisualFilterConfig> getFilterList() {
        return filterList;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return AspectRatioFitMode.KEEP_ASPECTRATIO;
    }

    public FlipType getFlipType() {
        return FlipType.FLIP_TYPE_NONE;
    }

    public RectF getClipRectF() {
        return null;
    }

    public int getAngle() {
        return 0;
    }

    public float getShowAngle() {
        return 0;
    }

    /** Width over height. */
    public float getOutputAspectRatio() {
        return height > 0 ? width / (float) height : 1f;
    }

    public ImageObject getBindedImageObject() {
        return bound;
    }

    /** Binds the engine item made for this media; the ratio is the view's width over height. */
    public void bindImageObjectInternal(ImageObject imageObject, float viewAspectRatio) {
        bound = imageObject;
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
