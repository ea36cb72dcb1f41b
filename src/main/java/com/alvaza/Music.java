/*
 * Holds the settings for one music track in an edit: the file path, trim and timeline ranges in
 * seconds, mix factor, a constant speed or a speed curve, fades, a sound filter, a
 * noise-suppression level and channel choices. Each setter stores its value. When an AudioObject
 * has been attached through setAudioObject, the setter also passes the value on at once, with
 * times converted to milliseconds. getDuration derives the played length from the trim range, the
 * intrinsic length and the speed or the cached curve result. The parcel format starts with a tag
 * and a version, then the newer fields, then the older base fields.
 */
package com.alvaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.SpeedCurvePoint;
import com.alvaza.utils.build.MusicFilterHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 音乐处理
 */
@Keep
public class Music implements Parcelable {
    /**
     * Channel codes for selectChannel and setChannelPlacement; int fields start at 0, so both
     * settings default to MUSIC_CHANNEL_ALL.
     */
    public static final int MUSIC_CHANNEL_ALL = 0x00;
    public static final int MUSIC_CHANNEL_LEFT = 0x01;
    public static final int MUSIC_CHANNEL_RIGHT = 0x02;

    /**
     * The reading constructor checks versions from highest to lowest. A block added under a new
     * version is therefore read first and has to be written first, right after this number.
     */
    private static final int PARCEL_VER = 5;
    /**
     * Marks a parcel that carries the versioned header; a parcel whose first string differs is
     * read from its start in the untagged layout.
     */
    private static final String VER_TAG = "190514Music";
    /**
     * Not parcelled and not carried over by copy(); while it is null, setters only record values
     * locally.
     */
    private transient AudioObject mAudioObject;
    private String musicPath;

    /**
     * Trim bounds in seconds; with both at 0 (or end not above start), the trim counts as unset
     * and the intrinsic duration is used instead.
     */
    private float mTrimStart = 0f;
    private float mTrimEnd = 0f;
    private float mLineStart = 0f;
    private float mLineEnd = 0f;
    /**
     * Default mix factor; getMixFactor returns the attached audio object's value instead whenever
     * one is present.
     */
    private int mMixFactor = 100;

    private float mSpeed = 1f;
    private boolean mSpeedHoldPitch = false;

    private float mFadeIn = 0f;
    private float mFadeOut = 0f;

    /**
     * A non-empty curve overrides mSpeed in getDuration, whose result is read from
     * mDurationCurveSpeed. updateSpeedCurveData refreshes that value in seconds, and it must run
     * again whenever the trim range changes.
     */
    private List<SpeedCurvePoint> mSpeedCurvePoints;
    private float mDurationCurveSpeed;

    private float mIntrinsicDuration = 0f;
    private MusicFilterType mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    /**
     * Only changed for MUSIC_FILTER_CUSTOM, where it is clamped to 0-1.
     */
    private float mPitch = 0.5f;
    private MusicFilterType.MusicReverbOption[] mEchoParam;
    private MusicFilterType.MusicReverbOption[] mReverbParam;
    /**
     * Kept within 0-4 by setMusicNsLevel.
     */
    private byte mMusicNsLevel;
    boolean original;

    private int mChannelSelected;
    private int mChannelPlacement;

    Music(String path) {
        // The probed length is divided by 1000f into the seconds used by all other time fields,
        // e.g. 185000 becomes 185.0.
        mIntrinsicDuration = EnhanceVideoEditor.getMediaDuration(path, null, null) / 1000f;
        musicPath = path;
    }

    /**
     * Takes the length in seconds as given, without probing the file.
     */
    Music(String path, float duration) {
        mIntrinsicDuration = duration;
        musicPath = path;
    }


    /**
     * 不计变速的有效时长，裁剪区间无效时取固有时长。
     */
    private float getDurationNoneSpeed() {
        float duration = mTrimEnd - mTrimStart;
        // NaN or a non-positive span means no usable trim. Trim 0/0 falls back to the intrinsic
        // duration, while trim 10/40 yields 30.
        if (Float.isNaN(duration) || duration <= 0) {
            duration = getIntrinsicDuration();
        }
        return duration;
    }

    private void updateSpeedCurveData() {
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            // The curve routine takes the trimmed length in milliseconds and its result is scaled
            // back to seconds; a 30 s trim is passed as 30000.
            mDurationCurveSpeed = EditorUtils.computeCurveDuration(mSpeedCurvePoints, (long) (
                    getDurationNoneSpeed() * 1000)) / 1000F;
        } else {
            mDurationCurveSpeed = 0f;
        }
    }

    /**
     * 复制一个副本。
     */
    public Music copy() {
        // The intrinsic duration is taken over without probing the media file again; the audio
        // object is not carried into the copy.
        Music audio = new Music(musicPath, mIntrinsicDuration);
        audio.mTrimStart = mTrimStart;
        audio.mTrimEnd = mTrimEnd;
        audio.mLineStart = mLineStart;
        audio.mLineEnd = mLineEnd;
        audio.mMixFactor = mMixFactor;
        audio.mSpeed = mSpeed;
        audio.mSpeedHoldPitch = mSpeedHoldPitch;
        // The list is duplicated so edits to either list leave the other alone, but the point
        // objects themselves are shared.
        audio.mSpeedCurvePoints = mSpeedCurvePoints != null ? new ArrayList<>(mSpeedCurvePoints) : null;
        // Copied as cached rather than recomputed, so it matches the copied points and trim.
        audio.mDurationCurveSpeed = mDurationCurveSpeed;
        audio.mMusicNsLevel = mMusicNsLevel;
        audio.mFadeIn = mFadeIn;
        audio.mFadeOut = mFadeOut;
        audio.mMusicFilterType = mMusicFilterType;
        audio.mPitch = mPitch;
        // Echo and reverb arrays are the same array objects in both instances.
        audio.mEchoParam = mEchoParam;
        audio.mReverbParam = mReverbParam;
        audio.mChannelSelected = mChannelSelected;
        audio.mChannelPlacement = mChannelPlacement;
        return audio;
    }

    protected AudioObject getAudio() {
        return mAudioObject;
    }

    /**
     * 获取指定的声道。
     */
    public int getChannelPlacement() {
        return mChannelPlacement;
    }

    public int getChannelSelected() {
        return mChannelSelected;
    }

    /**
     * 获取音乐达到变速后的长度
     *
     * @return 变速后长度
     */
    public float getDuration() {
        // With a curve, the cached curve length is returned. Otherwise the trimmed length is
        // divided by the speed: trim 10-40 at speed 2 gives 15 s, and a speed of 0 gives Infinity.
        if (mSpeedCurvePoints != null && mSpeedCurvePoints.size() > 0) {
            return mDurationCurveSpeed;
        } else {
            return getDurationNoneSpeed() / mSpeed;
        }
    }

    public MusicFilterType.MusicReverbOption[] getEchoParam() {
        return mEchoParam;
    }

    /**
     * 获取设置的淡入的时间
     *
     * @return 淡入时间
     */
    public float getFadeInTime() {
        return mFadeIn;
    }

    /**
     * 获取设置的淡出的时间
     *
     * @return 淡出时间
     */
    public float getFadeOutTime() {
        return mFadeOut;
    }

    /**
     * 获取音乐固有时长。
     */
    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    public int getMixFactor() {
        if (mAudioObject != null) {
            return mAudioObject.getMixFactor();
        }
        return mMixFactor;
    }

    public MusicFilterType getMusicFilter() {
        return mMusicFilterType;
    }

    /**
     * 获取降噪等级。
     */
    public int getMusicNsLevel() {
        return mMusicNsLevel;
    }

    /**
     * 获取音乐路径
     *
     * @return 音乐路径
     */
    public String getMusicPath() {
        return musicPath;
    }

    public float getPitch() {
        return mPitch;
    }

    public MusicFilterType.MusicReverbOption[] getReverbParam() {
        return mReverbParam;
    }

    /**
     * 获取音乐播放速度
     *
     * @return 播放速度
     */
    public float getSpeed() {
        return mSpeed;
    }

    public List<SpeedCurvePoint> getSpeedCurvePoints() {
        if (mSpeedCurvePoints != null) {
            // Returns a fresh list on every call, never null, so callers cannot change this
            // object's curve through it.
            return new ArrayList<>(mSpeedCurvePoints);
        }
        return new ArrayList<>();
    }

    /**
     * 获取音乐播放速度，是否保持音高
     *
     * @return 保持音高
     */
    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    /**
     * 获取timeline设置的结束时间
     *
     * @return 结束时间
     */
    public float getTimelineEnd() {
        return mLineEnd;
    }

    /**
     * 获取timeline设置的开始时间
     *
     * @return 开始时间
     */
    public float getTimelineStart() {
        return mLineStart;
    }

    /**
     * 剪切编辑时间,计算真正使用的时长为: 编辑时间结束-开始
     *
     * @return 结束时间
     */
    public float getTrimEnd() {
        return mTrimEnd;
    }

    /**
     * 剪切编辑时间,计算真正使用的时长为: 编辑时间结束-开始
     *
     * @return 开始时间
     */
    public float getTrimStart() {
        return mTrimStart;
    }

    /**
     * 选择指定声道
     *
     * @param channel 指定声道,参考:{@link Music#MUSIC_CHANNEL_ALL},{@link #MUSIC_CHANNEL_LEFT},{@link #MUSIC_CHANNEL_RIGHT}
     */
    public Music selectChannel(int channel) {
        mChannelSelected = channel;
        return this;
    }

    void setAudioObject(AudioObject audio) {
        mAudioObject = audio;
    }

    /**
     * 指定播放到某声道
     *
     * @param channelPlacement 某声道,:{@link #MUSIC_CHANNEL_ALL},{@link #MUSIC_CHANNEL_LEFT},{@link #MUSIC_CHANNEL_RIGHT}
     */
    public Music setChannelPlacement(int channelPlacement) {
        mChannelPlacement = channelPlacement;
        return this;
    }

    /**
     * 是否允许音乐自动循环。
     */
    public void setEnableRepeat(boolean enable) {
        // Only an unset trim (both ends 0) changes, widened to the whole track; passing false, or
        // having any trim already set, leaves the state as is.
        if (enable && (mTrimStart == mTrimEnd && mTrimStart == 0)) {
            mTrimEnd = mIntrinsicDuration;
        }
    }

    /**
     * 设置淡入淡出的时间
     *
     * @param fadeIn  淡入时间
     * @param fadeOut 淡出时间
     */
    public void setFadeInOut(float fadeIn, float fadeOut) {
        mFadeIn = fadeIn;
        mFadeOut = fadeOut;
        if (mAudioObject != null) {
            // Seconds become truncated milliseconds: 1.5 gives 1500 and 0.0009 gives 0.
            mAudioObject.setFadeInOut((int) (fadeIn * 1000), (int) (fadeOut * 1000));
        }
    }


    /**
     * 设置音乐混合比。
     *
     * @param factor 混合比
     */
    public void setMixFactor(int factor) {
        mMixFactor = factor;
        if (mAudioObject != null) {
            mAudioObject.setMixFactor(factor);
        }
    }

    /**
     * 设置音乐滤镜。
     *
     * @param type 滤镜类型，参考：{@link MusicFilterType}。
     */
    public Music setMusicFilter(MusicFilterType type) {
        return setMusicFilter(type, 0);
    }


    /**
     * 设置音乐降噪等级。
     *
     * @param nsLevel 0-4
     * @return 等级在0-4之间时返回true
     */
    public boolean setMusicNsLevel(int nsLevel) {
        // An out-of-range level leaves the stored level and the audio object untouched and returns
        // false.
        if (nsLevel >= 0 && nsLevel <= 4) {
            mMusicNsLevel = (byte) nsLevel;
            if (mAudioObject != null) {
                mAudioObject.setNsLevel(mMusicNsLevel);
            }
            return true;
        }

        return false;
    }

    /**
     * 设置音乐播放倍数
     *
     * @param speed 播放倍数
     */
    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    /**
     * 裁剪音乐播放时间
     *
     * @param start 裁剪开始时间
     * @param end   裁剪结束时间
     */
    public void setTimeRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = end;
        // The curve length depends on the trimmed span, so it is recomputed before the new range
        // is forwarded.
        updateSpeedCurveData();
        if (mAudioObject != null) {
            // Milliseconds are truncated the same way as the fades, e.g. 2.75 s becomes 2750.
            mAudioObject.setTrimRange((int) (start * 1000), (int) (end * 1000));
        }
    }

    /**
     * 设置音乐开始播放时间, 结束播放发时间
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    public void setTimelineRange(float start, float end) {
        mLineStart = start;
        mLineEnd = end;
    }

    @Override
    public String toString() {
        return "Music{" +
                "musicPath='" + musicPath + '\'' +
                ", mTrimStart=" + mTrimStart +
                ", mTrimEnd=" + mTrimEnd +
                ", mLineStart=" + mLineStart +
                ", mLineEnd=" + mLineEnd +
                ", mMixFactor=" + mMixFactor +
                ", mSpeed=" + mSpeed +
                ", mFadeIn=" + mFadeIn +
                ", mFadeOut=" + mFadeOut +
                ", mIntrinsicDuration=" + mIntrinsicDuration +
                '}';

    }

    /**
     * Leaves the path null and every duration 0; getDuration then returns 0 at speed 1.
     */
    public Music() {
    }

    protected Music(Parcel in) {
        // Saved so that an untagged parcel can rewind and re-read this first string as the music
        // path.
        int startPosition = in.dataPosition();
        String label = in.readString();
        if (VER_TAG.equals(label)) {
            int ver = in.readInt();
            // Checks run from the highest version down, mirroring the write order in
            // writeToParcel. A version-5 parcel always leaves a non-null, possibly empty, curve
            // list, and getDuration treats an empty list like no curve.
            if (ver >= 5) {
                mSpeedHoldPitch = in.readInt() == 1;
                mSpeedCurvePoints = new ArrayList<>();
                in.readTypedList(mSpeedCurvePoints, SpeedCurvePoint.CREATOR);
                mDurationCurveSpeed = in.readFloat();
            }
            if (ver >= 4) {
                mMusicNsLevel = in.readByte();
            }
            if (ver >= 3) {
                mChannelSelected = in.readInt();
                mChannelPlacement = in.readInt();
            }
            if (ver >= 2) {
                // The array comes back as Parcelable[], so Arrays.copyOf rebuilds it with the
                // element type; a null array leaves the field null.
                Parcelable[] parcelables = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (parcelables != null) {
                    mEchoParam = Arrays.copyOf(parcelables, parcelables.length, MusicFilterType.MusicReverbOption[].class);
                }
                parcelables = in.readParcelableArray(MusicFilterType.MusicReverbOption.class.getClassLoader());
                if (parcelables != null) {
                    mReverbParam = Arrays.copyOf(parcelables, parcelables.length, MusicFilterType.MusicReverbOption[].class);
                }
            }
            if (ver >= 1) {
                mPitch = in.readFloat();
            }

        } else {
            // No tag was found, so the string just read is the path of the untagged layout and
            // reading restarts there.
            in.setDataPosition(startPosition);
        }
        musicPath = in.readString();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        mLineStart = in.readFloat();
        mLineEnd = in.readFloat();
        mMixFactor = in.readInt();
        mSpeed = in.readFloat();
        mFadeIn = in.readFloat();
        mFadeOut = in.readFloat();
        mIntrinsicDuration = in.readFloat();
        int filterOrdinal = in.readInt();
        // The stored ordinal indexes values(), so reordering the enum constants changes what
        // existing parcels decode to; -1 stands for a null filter.
        mMusicFilterType = filterOrdinal == -1 ? null : MusicFilterType.values()[filterOrdinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reading constructor exactly, block by block.
        dest.writeString(VER_TAG);
        dest.writeInt(PARCEL_VER);

        dest.writeInt(mSpeedHoldPitch ? 1 : 0);
        dest.writeTypedList(mSpeedCurvePoints);
        dest.writeFloat(mDurationCurveSpeed);

        dest.writeByte(mMusicNsLevel);

        dest.writeInt(mChannelSelected);
        dest.writeInt(mChannelPlacement);
        dest.writeParcelableArray(mEchoParam, flags);
        dest.writeParcelableArray(mReverbParam, flags);
        dest.writeFloat(mPitch);
        dest.writeString(musicPath);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mLineStart);
        dest.writeFloat(mLineEnd);
        dest.writeInt(mMixFactor);
        dest.writeFloat(mSpeed);
        dest.writeFloat(mFadeIn);
        dest.writeFloat(mFadeOut);
        dest.writeFloat(mIntrinsicDuration);
        // Null is encoded as -1, which the reading constructor turns back into null.
        dest.writeInt(mMusicFilterType == null ? -1 : mMusicFilterType.ordinal());
    }

    /**
     * Delegates to the Parcel constructor, which accepts both the tagged and the untagged layouts.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * 设置音乐滤镜。
     *
     * @param type  滤镜类型，参考：{@link MusicFilterType}。
     * @param pitch 0-1
     */
    public Music setMusicFilter(MusicFilterType type, float pitch) {
        return setMusicFilter(type, pitch, null, null);
    }

    /**
     * 设置音乐倍速播放
     *
     * @param speed          播放倍数
     * @param isHoldingPitch 是否保持音高
     */
    public void setSpeed(float speed, boolean isHoldingPitch) {
        mSpeed = speed;
        mSpeedHoldPitch = isHoldingPitch;
        // A constant speed discards any curve so that getDuration falls back to dividing by
        // mSpeed.
        mSpeedCurvePoints = null;
        mDurationCurveSpeed = 0f;
        if (mAudioObject != null) {
            mAudioObject.setSpeed(speed, isHoldingPitch);
        }
    }

    /**
     * 设置音乐滤镜。
     *
     * @param type        滤镜类型，参考：{@link MusicFilterType}。
     * @param pitch       0-1
     * @param echoParams  {@link MusicFilterType#MUSIC_FILTER_CUSTOM}时有效。
     * @param reverbParam {@link MusicFilterType#MUSIC_FILTER_CUSTOM}时有效。
     */
    public Music setMusicFilter(MusicFilterType type, float pitch, MusicFilterType.MusicReverbOption[] echoParams, MusicFilterType.MusicReverbOption[] reverbParam) {
        if (type == null) {
            // A null type is treated as MUSIC_FILTER_NORMAL, so the stored filter is never null
            // after this call.
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        }
        mMusicFilterType = type;
        AudioObject.FilterConfig param = null;
        // Pitch, echo and reverb are stored only for the custom filter. Other types keep their
        // previous values and send a null config. A pitch of 1.7 is stored as 1.0 and -0.2 as 0.
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            mPitch = Math.min(1f, Math.max(0f, pitch));
            mEchoParam = echoParams;
            mReverbParam = reverbParam;
            param = MusicFilterHelper.createFilterConfig(mPitch, echoParams, reverbParam);
        }
        if (mAudioObject != null) {
            // The engine receives the filter as its enum ordinal together with the config, which
            // is null for non-custom types.
            mAudioObject.setMusicFilter(mMusicFilterType.ordinal(), param);
        }
        return this;
    }

    /**
     * 可变倍速，设置{@link SpeedCurvePoint}曲线点的速度数据。
     * 任一点的{@link SpeedCurvePoint#timeFactor}不在0-1之间时清除曲线。
     */
    public Music setSpeed(List<SpeedCurvePoint> points) {
        // Each timeFactor must lie in 0-1; a single out-of-range point clears the curve and
        // returns at once.
        if (points != null && points.size() > 0) {
            for (SpeedCurvePoint point : points) {
                if (point.timeFactor < 0 || point.timeFactor > 1) {
                    mSpeedCurvePoints = null;
                    return this;
                }
            }
            // The caller's list is copied, so later changes to it do not alter the stored curve.
            mSpeedCurvePoints = new ArrayList<>(points);
            updateSpeedCurveData();
            if (mAudioObject != null) {
                mAudioObject.setSpeedCurve(mSpeedCurvePoints);
            }
        } else {
            // A null or empty list removes the curve, and getDuration goes back to using the trim
            // range and mSpeed.
            mSpeedCurvePoints = null;
            updateSpeedCurveData();
            if (mAudioObject != null) {
                mAudioObject.setSpeedCurve(mSpeedCurvePoints);
            }
        }

        return this;
    }

}
