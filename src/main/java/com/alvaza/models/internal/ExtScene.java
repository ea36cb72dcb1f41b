/*
 * Describes a scene's background, which is either a solid color or a background MediaObject, and
 * builds the ImageObject that renders it. An nBgColor of Integer.MIN_VALUE means there is no
 * color, and the two setBackground overloads keep color and media mutually exclusive.
 * createBGColorImageObject builds the background visual for a time range and remembers it. The
 * group, scene rectangle and transition are runtime state set from outside. They are not written
 * to a Parcel and not copied.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.models.PermutationMode;
import com.alvaza.utils.build.AudioEffectUtils;
import com.alvaza.utils.build.MediaObjectBuilder;
import com.alvaza.utils.build.MediaPropertyUtils;
import com.alvaza.utils.build.PositionUtils;

import java.util.List;

@Keep
public class ExtScene implements Parcelable {

    /**
     * 默认使用背景视频/图片
     */
    private int nBgColor = Integer.MIN_VALUE;
    private MediaObject mBgMediaObject = null;
    private int mBgFilterId = 0;
    private float mBgFilterValue = 0;
    /**
     * These fields are also left out of writeToParcel and copy(). A parcelled or copied scene
     * therefore has no bound image, group or transition.
     */
    private transient ImageObject mBindImageObject = null;
    private transient MGroup mMGroup = null;

    private transient boolean isGroupByGroup = false;
    private Rect mSceneRect;
    private transient T mTransition;

    private static final String TAG = "ExtScene";

    public ExtScene() {
    }

    /**
     * Copies the background media through MediaObject.copy along with the color and filter values.
     * The scene rectangle and the runtime fields are not carried over.
     */
    public ExtScene copy() {
        ExtScene sc = new ExtScene();
        sc.nBgColor = nBgColor;
        sc.mBgFilterId = mBgFilterId;
        sc.mBgFilterValue = mBgFilterValue;
        if (mBgMediaObject != null) {
            sc.mBgMediaObject = mBgMediaObject.copy();
        }
        return sc;
    }


    /**
     * 创建 背景图片对象.
     *
     * @param isHardwareEnable   是否是硬解码
     * @param start 背景开始时间
     * @param nDuration 时长
     * @param engineRect            可视化范围
     * @param mode         story/combination
     * @param listNeedAudios 背景视频-多音混合音乐
     * @param params         背景视频的音效参数
     */
    public ImageObject createBGColorImageObject(boolean isHardwareEnable, int start, int nDuration,
                                               Rect engineRect,
                                               PermutationMode mode, List<VideoObject> listNeedAudios,
                                               MusicReverbParams params) {
        ImageObject backGroundImage = null;
        // The old binding is cleared first, so a call that returns null leaves no earlier
        // background behind.
        mBindImageObject = null;

        if (Integer.MIN_VALUE == nBgColor) {// 非颜色,使用背景视频或背景图片
            if (null != mBgMediaObject) {
                // 设置背景属性
                Rect originInfo = new Rect(engineRect);
                backGroundImage = MediaObjectBuilder.createImageObject(isHardwareEnable,
                        mBgMediaObject, originInfo, engineRect, 2, true);

                backGroundImage.setPosition(PositionUtils.computePosition(isHardwareEnable,
                        mBgMediaObject, backGroundImage,
                        mode == PermutationMode.COMBINATION_MODE, originInfo,
                        engineRect));
                MediaPropertyUtils.apply(backGroundImage, mBgMediaObject);
                // 固定动画.
                backGroundImage.setAnimationType(VisualM.AnimationType.STATIC);
                backGroundImage.setBackgroundVisible(mBgMediaObject
                        .isBackgroundVisiable());

                backGroundImage.setSpeed(mBgMediaObject.getSpeed());
                backGroundImage.setShowAngle(mBgMediaObject.getShowAngle());
                // 视频+音频
                if (backGroundImage instanceof VideoObject
                        && mBgMediaObject.isHasAudio()) {
                    VideoObject bgVideo = (VideoObject) backGroundImage;
                    bgVideo.setMixFactor(mBgMediaObject.getMixFactor());
                    bgVideo.setForceSWDecoder(mBgMediaObject.isForceSWDecoder());

                    bgVideo.setAudioMute(mBgMediaObject.isAudioMute());

                    // 混音.
                    if (!mBgMediaObject.isAudioMute()) {
                        // The flag is set just before the mix mode reads it, and the mode is 2
                        // when independent and 0 otherwise.
                        mBgMediaObject.setIndependentMixFactor(true);
                        bgVideo.setMixMode(
                                mBgMediaObject.isIndependentMixFactor() ? 2
                                        : 0);
                        AudioEffectUtils.apply(bgVideo,
                                mBgMediaObject, params);
                        // Unmuted background video is added to the caller's list so that its audio
                        // is included in the mix.
                        listNeedAudios.add(bgVideo);
                    }
                }
                // Binds using the engine's width/height ratio. For example, 1920x1080 gives about
                // 1.78.
                mBgMediaObject.bindImageObjectInternal(backGroundImage,
                        (float) engineRect.width() / engineRect.height());
            } else {
                // With no color and no background media, nothing is built and mBindImageObject
                // stays null.
                return null;
            }
        } else {
            // A color background is a plain ImageObject of the requested duration that fills
            // engineRect.
            backGroundImage = new ImageObject(nDuration).setColor(nBgColor);
            backGroundImage.setRects(engineRect, engineRect);
        }

        // Color and media backgrounds both get layer 0 and the range start..start+nDuration. For
        // example, start 1000 with nDuration 3000 plays from 1000 to 4000.
        backGroundImage.setLayer(0);
        backGroundImage.setPlayRange(start, start + nDuration);
        mBindImageObject = backGroundImage;
        return backGroundImage;
    }

    public MediaObject getBackground() {
        return mBgMediaObject;

    }

    public int getBgColor() {
        return nBgColor;
    }

    public ImageObject getBindImageObject() {
        return mBindImageObject;
    }


    public MGroup getMGroup() {
        return mMGroup;
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public T getTransition() {
        return mTransition;
    }

    /**
     * When grouping by group, the scene's visual is the first child of the group, otherwise the
     * group itself. Either way mMGroup must have been set, or this throws when isGroupByGroup is
     * true.
     */
    public VisualM getVisualM() {
        return isGroupByGroup ? mMGroup.getChildAt(0) : mMGroup;
    }

    public boolean isGroupByGroup() {
        return isGroupByGroup;
    }


    /**
     * Setting a color drops any background media. The MediaObject overload does the reverse by
     * restoring the MIN_VALUE marker.
     */
    public void setBackground(int mbColor) {
        this.nBgColor = mbColor;
        this.mBgMediaObject = null;
    }

    public void setMGroup(boolean isGroupByGroup, MGroup mMGroup) {
        this.isGroupByGroup = isGroupByGroup;
        this.mMGroup = mMGroup;
    }

    public void setSceneRect(Rect mSceneRect) {
        this.mSceneRect = mSceneRect;
    }

    public void setTransition(T mTransition) {
        this.mTransition = mTransition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes color, media, filter id and filter value in the same order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nBgColor);
        dest.writeParcelable(this.mBgMediaObject, flags);
        dest.writeInt(this.mBgFilterId);
        dest.writeFloat(this.mBgFilterValue);
    }

    public void setBackground(MediaObject mediaObject) {
        this.nBgColor = Integer.MIN_VALUE;
        this.mBgMediaObject = mediaObject;
    }

    protected ExtScene(Parcel in) {
        this.nBgColor = in.readInt();
        this.mBgMediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        this.mBgFilterId = in.readInt();
        this.mBgFilterValue = in.readFloat();
    }

    public static final Parcelable.Creator<ExtScene> CREATOR = new Parcelable.Creator<ExtScene>() {
        @Override
        public ExtScene createFromParcel(Parcel source) {
            return new ExtScene(source);
        }

        @Override
        public ExtScene[] newArray(int size) {
            return new ExtScene[size];
        }
    };
}
