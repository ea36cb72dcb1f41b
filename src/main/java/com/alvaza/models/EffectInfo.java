/*
 * Describes one filter or special effect placed on a timeline. It holds a built-in filter id or a
 * VisualFilterConfig, an EffectType, a start and end time in seconds, an apply range, an optional
 * picture-in-picture MediaObject, and two untyped attachments (tag and data). build() turns the id
 * and time range into a VisualM.FilterParams. getFilterId() and getKey() let a config, when
 * present, override the plain id. writeToParcel always writes the current versioned layout, and
 * the Parcel constructor reads either that layout or an older header-less one that holds only the
 * type and the times.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.EffectApplyRange;
import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.utils.MiscUtils;

import java.io.Serializable;

/**
 * 图像视频效果定义
 */
@Keep
public class EffectInfo implements Parcelable, EffectResourceStore {
    /**
     * Sentinel for "no built-in filter id". It is the default of mFilterId and the value that
     * getKey() and isValid() compare against.
     */
    public static final int Unknown = -1;
    public static final Creator<EffectInfo> CREATOR = new Creator<EffectInfo>() {
        @Override
        public EffectInfo createFromParcel(Parcel in) {
            return new EffectInfo(in);
        }

        @Override
        public EffectInfo[] newArray(int size) {
            return new EffectInfo[size];
        }
    };
    /**
     * Marker string written first in every parcel; the reader uses its presence to tell the
     * versioned layout from the older header-less one.
     */
    private static final String VER_TAG = "181229EffectInfo";
    /**
     * Layout version written after the marker; the reader reads a field added in a later version
     * only when the stored version is at least that high.
     */
    private static final int ver = 4;
    /**
     * One of these flags is written before the tag to record how the tag was encoded, so the
     * reader knows whether to read a Parcelable, a Serializable or nothing.
     */
    private static final int TAG_PARCEL = -200;
    private static final int TAG_SERIALIZABLE = -201;
    private static final int TAG_OTHER = -202;
    private EffectType mEffectType = EffectType.NONE;
    private int mFilterId = -1;
    private float mStartTime;
    private float mEndTime;
    @EffectApplyRange
    private int nApplyRange = 1;
    private VisualFilterConfig mFilterConfig;
    private MediaObject mPIPMediaobject;
    /**
     * The tag survives parceling only when it is Parcelable or Serializable; the data object in
     * mObject is never written to the parcel.
     */
    private Object mTag;
    private Object mObject;


    public EffectInfo(int id) {
        setFilterId(id);
    }

    public EffectInfo(VisualFilterConfig config) {
        setFilterConfig(config);
    }

    public EffectInfo(EffectType type) {
        mEffectType = type;
    }

    public EffectInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The version checks run from the
     * newest field (PIP media, version 4) to the oldest, so a version-2 parcel skips the PIP
     * object and the apply range and begins at the filter config.
     */
    protected EffectInfo(Parcel in) {
        int startPos = in.dataPosition();
        String tag = in.readString();
        if (VER_TAG.equals(tag)) {
            int currentVersion = in.readInt();
            if (currentVersion >= 4) {
                mPIPMediaobject = in.readParcelable(MediaObject.class.getClassLoader());
            }
            if (currentVersion >= 3) {
                nApplyRange = in.readInt();
            }
            if (currentVersion >= 2) {
                mFilterConfig = (VisualFilterConfig) in.readValue(VisualFilterConfig.class.getClassLoader());
            }
            mFilterId = in.readInt();
            // Any flag other than the two known ones, TAG_OTHER included, leaves the tag null.
            int flag = in.readInt();
            if (flag == TAG_PARCEL) {
                mTag = in.readParcelable(getClass().getClassLoader());
            } else if (flag == TAG_SERIALIZABLE) {
                mTag = in.readSerializable();
            } else {
                mTag = null;
            }
        } else {
            // 旧格式没有版本头，回到起始位置按旧格式读取
            in.setDataPosition(startPos);
        }
        // The effect type is stored by ordinal, so reordering the EffectType constants would
        // change what stored parcels decode to.
        mEffectType = EffectType.values()[in.readInt()];
        mStartTime = in.readFloat();
        mEndTime = in.readFloat();
    }

    /**
     * Uses getFilterId(), so a filter config's id wins over the built-in id. Both times are passed
     * through MiscUtils.s2ms before being set on the params.
     */
    public VisualM.FilterParams build() {
        VisualM.FilterParams params = new VisualM.FilterParams();
        params.id = getFilterId();
        params.setTimeRange(MiscUtils.s2ms(getStartTime()), MiscUtils.s2ms(getEndTime()));
        return params;
    }

    /**
     * The filter config is duplicated through its own copy(), but tag and data are assigned as the
     * same object references, so changes made through either info are visible in both.
     */
    public EffectInfo copy() {
        EffectInfo info = new EffectInfo();
        info.nApplyRange = nApplyRange;
        if (getFilterConfig() != null) {
            info.mFilterConfig = getFilterConfig().copy();
        }
        info.setFilterId(getFilterId());
        info.setTimelineRange(getStartTime(), getEndTime());
        info.setEffectType(getEffectType());
        info.setData(getData());
        info.setTag(getTag());
        return info;
    }


    /**
     * @return 获取与滤镜相关联的背景M。
     */
    public MediaObject getPIPMediaobject() {
        return mPIPMediaobject;
    }

    /**
     * 设置与滤镜相关联的背景M。
     *
     * @param object 背景M。
     */
    public void setPIPMediaobject(MediaObject object) {
        mPIPMediaobject = object;
    }

    @Override
    public Object getData() {
        return mObject;
    }

    @Override
    public void setData(Object object) {
        mObject = object;
    }

    @Override
    public String toString() {
        return "EffectInfo{" +
                "mEffectType=" + mEffectType +
                ", nFilterId=" + mFilterId +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mTag=" + mTag +
                ", mObject=" + mObject +
                '}';
    }

    /**
     * Shifts the whole range and keeps its length; for example, 1.5–3.0 offset by 2 becomes
     * 3.5–5.0.
     */
    public void offset(float off) {
        mStartTime += off;
        mEndTime += off;
    }

    /**
     * 有滤镜配置时返回配置的id，否则返回内置滤镜id
     *
     * @return filter id
     */
    public int getFilterId() {
        if (mFilterConfig != null) {
            return mFilterConfig.getId();
        }
        return mFilterId;
    }

    /**
     * 设置内置滤镜id,VisualFilterConfig为null 时有效
     *
     * @param filterId filter id
     */
    public void setFilterId(int filterId) {
        mFilterId = filterId;
    }

    /**
     * @return 获取滤镜应用范围
     * @see EffectApplyRange
     */
    @EffectApplyRange
    public int getApplyRange() {
        return nApplyRange;
    }

    /**
     * 设置滤镜应用范围<br/>
     *
     * @param applyRange 应用范围
     * @see EffectApplyRange
     */
    public void setApplyRange(@EffectApplyRange int applyRange) {
        nApplyRange = applyRange;
    }

    /**
     * 获取滤镜配置信息
     *
     * @return VisualFilterConfig
     */
    public VisualFilterConfig getFilterConfig() {
        return mFilterConfig;
    }

    /**
     * 设置滤镜配置信息
     *
     * @param config 滤镜
     * @return EffectInfo
     */
    public EffectInfo setFilterConfig(VisualFilterConfig config) {
        mFilterConfig = config;
        return this;
    }

    /**
     * 获取EffectInfo特效类型
     *
     * @return EffectType
     */
    public EffectType getEffectType() {
        return mEffectType;
    }

    /**
     * 设置EffectInfo特效类型
     *
     * @param type 特效类型
     */
    public void setEffectType(EffectType type) {
        mEffectType = type;
    }

    /**
     * Picks an identity in priority order: the config's hashCode when a config exists, else the
     * filter id, else the effect type's ordinal when the id is Unknown. For example, no config, id
     * -1 and a type with ordinal 3 give key 3.
     */
    public int getKey() {
        if (getFilterConfig() != null)
            return getFilterConfig().hashCode();
        int id = getFilterId();
        if (id == Unknown)
            return getEffectType().ordinal();
        return id;
    }

    /**
     * 设置时间线上的范围
     *
     * @param startTime 起始时间（秒）
     * @param endTime   结束时间（秒）
     * @return EffectInfo
     */
    public EffectInfo setTimelineRange(float startTime, float endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        return this;
    }

    /**
     * 时间线上的持续时间
     *
     * @param startTime 起始时间（秒）
     * @param endTime   结束时间（秒）
     * @return EffectInfo
     * @deprecated 使用 {@link #setTimelineRange(float, float)}
     */
    @Deprecated
    public EffectInfo setTimeRange(float startTime, float endTime) {
        return setTimelineRange(startTime, endTime);
    }

    /**
     * 时间线上的起始时间
     *
     * @return 起始时间
     */
    public float getStartTime() {
        return mStartTime;
    }

    /**
     * 时间线上的结束时间
     *
     * @return 结束时间
     */
    public float getEndTime() {
        return mEndTime;
    }

    /**
     * Valid when any one source defines an effect: a type other than NONE, a config with a
     * positive id, or a built-in id other than Unknown. A fresh EffectInfo() therefore returns
     * false.
     */
    public boolean isValid() {
        if (mEffectType != null && mEffectType != EffectType.NONE) return true;
        if (mFilterConfig != null && mFilterConfig.getId() > 0) return true;
        if (mFilterId != Unknown) return true;
        return false;
    }

    /**
     * 设置关联的tag
     *
     * @param obj 对象
     */
    public void setTag(Object obj) {
        mTag = obj;
    }

    /**
     * 获取关联的tag
     *
     * @return 关联对象
     */
    public Object getTag() {
        return mTag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(VER_TAG);
        parcel.writeInt(ver);
        parcel.writeParcelable(mPIPMediaobject, i);
        parcel.writeInt(nApplyRange);
        parcel.writeValue(mFilterConfig);
        parcel.writeInt(mFilterId);
        // Parcelable is tested first, so a tag that implements both interfaces is written as
        // Parcelable.
        if (mTag instanceof Parcelable) {
            parcel.writeInt(TAG_PARCEL);
            parcel.writeParcelable((Parcelable) mTag, i);
        } else if (mTag instanceof Serializable) {
            parcel.writeInt(TAG_SERIALIZABLE);
            parcel.writeSerializable((Serializable) mTag);
        } else {
            // Only the flag is written here, so a null tag or a tag of any other type comes back
            // as null.
            parcel.writeInt(TAG_OTHER);
        }
        parcel.writeInt(mEffectType.ordinal());
        parcel.writeFloat(mStartTime);
        parcel.writeFloat(mEndTime);
    }
}
