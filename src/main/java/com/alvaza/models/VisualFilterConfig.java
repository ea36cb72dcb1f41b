/*
 * Holds the settings of one colour or effect filter and turns them into a VisualM.FilterParams
 * through build(). Float adjustments start as NaN, meaning unset, and most setters drop
 * out-of-range values, so isValid() reports whether an id or any float was ever set. The three
 * nested subclasses FaceAdjustment, SkinBeauty and ChromaKey each call the base build(), copyBase
 * and Parcel methods first and then add their own fields after the base ones. The Parcel layout
 * begins with a tag and a version so that streams without them can still be read, and every reader
 * must read fields in exactly the order its writer writes them.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.utils.MiscUtils;

import java.util.Arrays;

/**
 * 调色滤镜基类，已经适配所有滤镜通道,支持各种扩展，比如美容,人脸调整,色键  可用于图像或视频
 * <p>
 * 注意：假如 {@link #isValid()}返回false,那么VisualFilterConfig无效，
 * 即使执行过{@link #setBrightness(float)}等方法
 */
@Keep
public class VisualFilterConfig implements Parcelable {

    /**
     * 正常，未做处理
     */
    public final static int FILTER_ID_NORMAL = 0;

    /**
     * 灰度,滤镜  Gray
     */
    public final static int FILTER_ID_GRAY = 1;//灰度
    /**
     * 棕色滤镜  Sepia
     */
    public final static int FILTER_ID_SEPIA = 2;
    /**
     * 冷色滤镜  Cold
     */
    public final static int FILTER_ID_COLD = 3;
    /**
     * 暖色滤镜  Warm
     */
    public final static int FILTER_ID_WARM = 4;
    /**
     * 自定义滤镜  camera3DLUT == 3D  or camera2DLUT == 2D  ，一次只能使用一种。
     * 需要和 {@link #setFilterFilePath(String)}一起使用.
     *
     * @see #setFilterFilePath(String)
     */
    public final static int FILTER_ID_ACV_START = 5;
    /**
     * 通用滤图案滤镜，用于解决有些时候无法互相转
     */
    public final static int FILTER_ID_LOOKUP = 65537;// 3D LookUp
    /**
     * 美肤
     */
    public final static int FILTER_ID_BEAUTIFY = 65549;
    /**
     * 颜色反转  FilterDark
     */
    public final static int FILTER_ID_DARK = 65547;
    /**
     * 高斯模糊  FilterGaussianBlur
     */
    public final static int FILTER_ID_GAUSSIAN_BLUR = 65548;

    /**
     * These values are stored in mId unchanged; in this class only FILTER_ID_LOOKUP,
     * FILTER_ID_BEAUTIFY and the literal chroma id are tested, apart from the float[]
     * constructor's split at FILTER_ID_LOOKUP, and all three ids here fall on the upper side of
     * that split.
     */
    public final static int FILTER_ID_PIXELATE = 65554;
    public final static int FILTER_ID_VIGNETTE = 65553;
    public final static int FILTER_ID_ECHO = 65557;

    /**
     * writeToParcel writes this marker first, and readFromParcel compares against it to tell the
     * versioned layout from one that starts directly with the id. VER must be raised whenever
     * fields are added, and the read side must gate the new fields on the version it reads.
     */
    private static final String VER_TAG = "200108VisualFilter";
    private static final int VER = 3;
    /**
     * Runtime class name, set when the object is created; it is neither written to the Parcel nor
     * copied by copyBase, so each instance gets it from its own class.
     */
    public String type = getClass().getName();
    private int mId = FILTER_ID_NORMAL;
    /**
     * NaN marks each float adjustment as unset; isValid and resetParams depend on that convention,
     * while 0 would count as a real setting.
     */
    private float mDefaultValue = Float.NaN;
    private float mBrightness = Float.NaN;
    private float mExposure = Float.NaN;
    private float mContrast = Float.NaN;
    private float mSaturation = Float.NaN;
    private float mWhiteBalance = Float.NaN;
    private float mSharpenValue = Float.NaN;
    /**
     * Timeline bounds that build converts with MiscUtils.s2ms; both default to 0, so no duration
     * is written until setTimelineRange gives end > start >= 0.
     */
    private float mEndTime;
    private float mStartTime;
    private String mFilterFilePath;
    /**
     * Integer counterpart of mDefaultValue, set by setDefaultValue(int); build only sends it for
     * the chroma id 65560, where ChromaKey keeps its colour. isValid ignores it.
     */
    private int mDefaultIntegerValue = 0;
    //羽化
    private float mFeatherX = Float.NaN;

    /**
     * Restores state for the base CREATOR. In the untagged layout, start, end, the integer default
     * and sharpen are not in the stream and keep their initial values of 0, 0, 0 and NaN.
     */
    protected VisualFilterConfig(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Leaves id 0 and every float NaN. copy() uses it, and the nested subclasses' Parcel
     * constructors reach it through their implicit super() call before readFromParcel overwrites
     * the fields.
     */
    private VisualFilterConfig() {
    }

    /**
     * @hide
     */
    public VisualM.FilterParams build() {
        // Creates a new params object on each call. The id goes in first, then setFloatParam is
        // called for every global float under a fixed key, whether or not the value is still NaN.
        VisualM.FilterParams visualM = new VisualM.FilterParams();
        visualM.id = getId();
        /**
         * 先加全局信息
         */
        visualM.setFloatParam("default", mDefaultValue);
        visualM.setFloatParam("brightness", mBrightness);
        visualM.setFloatParam("contrast", mContrast);
        visualM.setFloatParam("exposure", mExposure);
        visualM.setFloatParam("saturation", mSaturation);
        visualM.setFloatParam("whiteblance", mWhiteBalance);
        visualM.setFloatParam("feather", mFeatherX);
        visualM.setFloatParam("sharpen", mSharpenValue);
        //camera3DLUT
        if (!TextUtils.isEmpty(mFilterFilePath) && getId() == FILTER_ID_LOOKUP) {
            // The lookup path is only used when the id is FILTER_ID_LOOKUP and the path is
            // non-empty. mDefaultValue then also serves as the intensity, e.g. new
            // VisualFilterConfig(path) followed by setDefaultValue(0.7f) sends intensity 0.7.
            visualM.setStringParam("lookupfilterpath", mFilterFilePath);
            visualM.setIntensity(mDefaultValue);
        }
        //chroma (色键滤镜id)
        if (getId() == 65560) {
            // 65560 is the id ChromaKey passes to its constructor, so the colour stored by
            // ChromaKey.setColor reaches the params under the integer key default, next to the
            // float default.
            visualM.setIntParam("default", mDefaultIntegerValue);
        }
        /**
         * 设置时间片段时，才写入
         */
        if (mEndTime > mStartTime && mStartTime >= 0)
            visualM.setDuration(MiscUtils.s2ms(mEndTime) - MiscUtils.s2ms(mStartTime));
        // The duration above is only written when end > start and start >= 0. For example, start 2
        // and end 5 give s2ms(5) - s2ms(2), while the default 0,0 range or a reversed range leaves
        // the duration unset.
        return visualM;
    }

    /**
     * 确保每个实现类都有正确的复制
     *
     * @return 滤镜的复制
     */
    public VisualFilterConfig copy() {
        // Produces a plain VisualFilterConfig when called on any class that does not override
        // copy; the three nested subclasses override it to keep their type and extra fields.
        VisualFilterConfig filterConfig = new VisualFilterConfig();
        copyBase(this, filterConfig);
        return filterConfig;
    }

    private static void copyBase(VisualFilterConfig from, VisualFilterConfig to) {
        // Copies every base field except type, which the target has already set from its own
        // class. The subclass copy() methods call this first and then copy their own fields, so a
        // new base field must be added here as well as to both Parcel methods.
        to.mId = from.mId;
        to.mDefaultValue = from.mDefaultValue;
        to.mBrightness = from.mBrightness;
        to.mExposure = from.mExposure;
        to.mContrast = from.mContrast;
        to.mSaturation = from.mSaturation;
        to.mWhiteBalance = from.mWhiteBalance;
        to.mSharpenValue = from.mSharpenValue;
        to.mFilterFilePath = from.mFilterFilePath;
        to.mFeatherX = from.mFeatherX;
        to.mDefaultIntegerValue = from.mDefaultIntegerValue;
        to.mStartTime = from.mStartTime;
        to.mEndTime = from.mEndTime;
    }

    /**
     * 获取亮度
     *
     * @return
     */
    public float getBrightness() {
        // Returns NaN while brightness is unset or after resetParams.
        return mBrightness;
    }

    /**
     * 获取对比度
     *
     * @return
     */
    public float getContrast() {
        return mContrast;
    }

    public int getDefaultIntegerValue() {
        // Non-zero only after setDefaultValue(int), the (int, int) constructor, or a Parcel of
        // version 2 or later.
        return mDefaultIntegerValue;
    }

    public float getDefaultValue() {
        // For SkinBeauty this value is also the smoothing level, and with FILTER_ID_LOOKUP it is
        // the lookup intensity.
        return mDefaultValue;
    }

    public float getEndTime() {
        return mEndTime;
    }

    public float getExposure() {
        return mExposure;
    }

    /**
     * 获取当前的羽化值
     *
     * @return
     */
    public float getFeatherX() {
        return mFeatherX;
    }

    /**
     * 获取当前滤镜文件路径
     * <p>
     * 可以使用2d或3d的lookup.png
     * 如果滤镜文件是3D滤镜图，图片大小 有512或者没有大小限制 <br>
     * 如果滤镜文件是2D滤镜图，图片大小 4096x64
     *
     * @return
     */
    public String getFilterFilePath() {
        return mFilterFilePath;
    }

    /**
     * 获取当前设置的滤镜效果
     *
     * @return
     */
    public int getId() {
        return mId;
    }

    /**
     * 获取饱和度
     *
     * @return
     */
    public float getSaturation() {
        return mSaturation;
    }

    /**
     * 获取锐度的值
     *
     * @return
     */
    public float getSharpen() {
        return mSharpenValue;
    }

    public float getStartTime() {
        return mStartTime;
    }

    /**
     * 获取色温
     *
     * @return
     */
    public float getWhiteBalance() {
        return mWhiteBalance;
    }

    /**
     * 判断设置的滤镜效果是否有效
     *
     * @return true 是有效的。
     */
    public boolean isValid() {
        // True as soon as the id is non-zero or any float adjustment is not NaN. The file path,
        // the integer default and the time range are not checked, so a config with id 0 and only a
        // path counts as invalid. For example, setBrightness(2f) on a fresh config is dropped by
        // its range check, and isValid stays false.
        return mId != 0 || !Float.isNaN(mBrightness) || !Float.isNaN(mExposure) || !Float.isNaN(mContrast) || !Float.isNaN(mSaturation) || !Float.isNaN(mWhiteBalance) || !Float.isNaN(mSharpenValue) || !Float.isNaN(mDefaultValue) || !Float.isNaN(mFeatherX);
    }

    protected void readFromParcel(Parcel in) {
        // Remembers the start so that a stream without the tag can be rewound and read as the
        // untagged layout.
        int pos = in.dataPosition();
        String str = in.readString();
        if (VER_TAG.equals(str)) {
            // Versioned fields are read in writeToParcel's order: start and end for ver 3, the
            // integer default for ver 2, and sharpen for ver 1. With a lower ver the newer blocks
            // are skipped, e.g. ver 2 reads only the integer default and sharpen.
            int ver = in.readInt();
            if (ver >= 3) {
                mStartTime = in.readFloat();
                mEndTime = in.readFloat();
            }
            if (ver >= 2) {
                mDefaultIntegerValue = in.readInt();
            }
            if (ver >= 1) {
                mSharpenValue = in.readFloat();
            }
        } else {
            // The stream is untagged, so it is rewound and the id is read from where the tag would
            // have been.
            in.setDataPosition(pos);
        }
        // Common tail of every layout, in the order writeToParcel uses; subclasses read their own
        // fields right after it.
        mId = in.readInt();
        mBrightness = in.readFloat();
        mExposure = in.readFloat();
        mContrast = in.readFloat();
        mSaturation = in.readFloat();
        mWhiteBalance = in.readFloat();
        mDefaultValue = in.readFloat();
        mFilterFilePath = in.readString();
        mFeatherX = in.readFloat();
    }

    /**
     * 将值都恢复成初始值，既是Nan
     *
     * @return 滤镜
     */
    public VisualFilterConfig resetParams() {
        // Resets only the float adjustments. The id, file path, integer default and time range
        // stay, so isValid is still true afterwards when the id is non-zero.
        this.mBrightness = Float.NaN;
        this.mExposure = Float.NaN;
        this.mContrast = Float.NaN;
        this.mSaturation = Float.NaN;
        this.mWhiteBalance = Float.NaN;
        this.mSharpenValue = Float.NaN;
        this.mDefaultValue = Float.NaN;
        this.mFeatherX = Float.NaN;
        return this;
    }

    /**
     * 设置滤镜的亮度
     *
     * @param brightness 亮度[-1~1]  依然会保留 NaN
     * @return 滤镜
     */
    public VisualFilterConfig setBrightness(float brightness) {

        // Out-of-range values are ignored and the previous value stays, NaN included, so
        // setBrightness(1.5f) changes nothing. A NaN argument fails both comparisons and is
        // ignored too, so this cannot unset brightness; resetParams does that.
        if (brightness >= -1.0F && brightness <= 1.0F)
            mBrightness = brightness;
        return this;
    }

    /**
     * 设置滤镜的对比度
     *
     * @param contrast 对比度[0~4]
     * @return 滤镜
     */
    public VisualFilterConfig setContrast(float contrast) {
        // Same rule of ignoring out-of-range values; both 0 and 4 are accepted.
        if (contrast >= 0 && contrast <= 4.0F)
            mContrast = contrast;
        return this;
    }

    /**
     * 小范围
     *
     * @param f
     * @return
     */
    public VisualFilterConfig setDefaultValue(float f) {
        // Unlike the colour setters, this has no range check; NaN is accepted and unsets the
        // value, which also removes it from the isValid test.
        this.mDefaultValue = f;
        return this;
    }

    /**
     * 小范围
     *
     * @param i
     * @return
     */
    public VisualFilterConfig setDefaultValue(int i) {
        // Stores into the separate integer field. A call with an int argument picks this overload,
        // so setDefaultValue(1) changes mDefaultIntegerValue, not mDefaultValue.
        this.mDefaultIntegerValue = i;
        return this;
    }

    /**
     * 设置曝光度
     *
     * @param exposure 曝光度 [-10~10]
     * @return 滤镜
     */
    public VisualFilterConfig setExposure(float exposure) {
        // Accepts -10 through 10 inclusive and keeps the old value otherwise.
        if (exposure >= -10.0F && exposure <= 10.0F)
            mExposure = exposure;
        return this;
    }

    /**
     * 设置羽化  对拼图，背景和主体有效果
     *
     * @param feather 范围（[0.0,1.0]）
     * @return 滤镜
     */
    public VisualFilterConfig setFeatherX(float feather) {
        // Clamps rather than ignores, so 1.7 becomes 1.0 and -0.2 becomes 0.0. NaN passes through
        // Math.min and Math.max unchanged, so setFeatherX(Float.NaN) unsets feathering.
        mFeatherX = Math.max(0.0f, Math.min(1.0f, feather));
        return this;
    }

    /**
     * 设置滤镜效果文件路径，主要针对Lookup图像
     * <p>
     * 可以使用2d或3d的lookup.png
     * 如果滤镜文件是3D滤镜图，图片大小 是512或者没有大小限制<br>
     * 如果滤镜文件是2D滤镜图，图片大小 4096x64
     *
     * @param path 设置滤镜图案的路径
     * @return 滤镜
     */
    public VisualFilterConfig setFilterFilePath(String path) {
        // build only uses the path when the id is FILTER_ID_LOOKUP; setting a path does not change
        // the id.
        mFilterFilePath = path;
        return this;
    }

    /**
     * 设置滤镜效果
     *
     * @param id 设置好滤镜效果类型，比如 {@link #FILTER_ID_NORMAL  无效果}
     *           {@link #FILTER_ID_GRAY  灰色滤镜}等
     * @return 滤镜
     */
    public VisualFilterConfig setId(int id) {
        // A negative id becomes 0 (no effect) instead of being kept. SkinBeauty and ChromaKey
        // override this method to restrict or block id changes.
        if (id >= 0)
            mId = id;
        else {
            mId = 0;
        }
        return this;
    }

    /**
     * 设置 饱和度
     *
     * @param saturation 饱和度（[0~2]）
     * @return 滤镜
     */
    public VisualFilterConfig setSaturation(float saturation) {
        // Accepts 0 through 2 inclusive; any other value, and NaN, is ignored.
        if (saturation >= 0 && saturation <= 2)
            mSaturation = saturation;
        return this;
    }

    /**
     * 设置锐度效果
     *
     * @param sharpen [0.0, 1.0]
     * @return 滤镜
     */
    public VisualFilterConfig setSharpen(float sharpen) {
        // Accepts 0 through 1 inclusive; any other value, and NaN, is ignored.
        if (sharpen >= 0 && sharpen <= 1)
            mSharpenValue = sharpen;
        return this;
    }

    /**
     * 设置时间线
     *
     * @param st
     * @param end
     * @return
     * @hide
     */
    public VisualFilterConfig setTimelineRange(float st, float end) {
        // No checks here; build decides from this pair whether to emit a duration.
        mStartTime = st;
        mEndTime = end;
        return this;
    }

    /**
     * 设置色温
     *
     * @param whiteBalance 色温（[0~1]）
     * @return 滤镜
     */
    public VisualFilterConfig setWhiteBalance(float whiteBalance) {
        // Accepts 0 through 1 inclusive; any other value, and NaN, is ignored.
        if (whiteBalance >= 0 && whiteBalance <= 1)
            mWhiteBalance = whiteBalance;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /**
         * 版本对应特殊字段，便于后期扩展
         */
        dest.writeString(VER_TAG);
        // Written right after VER_TAG, because readFromParcel uses this number to decide which
        // newer blocks follow. The newest block is written first so that the ver-gated reads come
        // before the common tail.
        dest.writeInt(VER);
        /**
         * VisualFilterConfig ver 3 need added field
         */
        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);
        /**
         * VisualFilterConfig ver 2 need added field
         */
        dest.writeInt(mDefaultIntegerValue);
        // Written after the integer default, in the same order readFromParcel reads the ver 2 and
        // ver 1 blocks; the two orders must stay identical.
        dest.writeFloat(mSharpenValue);
        /**
         * ver 1
         */
        dest.writeInt(mId);
        dest.writeFloat(mBrightness);
        dest.writeFloat(mExposure);
        dest.writeFloat(mContrast);
        dest.writeFloat(mSaturation);
        dest.writeFloat(mWhiteBalance);
        dest.writeFloat(mDefaultValue);
        dest.writeString(mFilterFilePath);
        // This is the last base field; subclasses append their own fields after it.
        dest.writeFloat(mFeatherX);
        /**
         * 如有扩展继续更改VER
         */
    }

    public static final Creator<VisualFilterConfig> CREATOR = new Creator<VisualFilterConfig>() {
        @Override
        public VisualFilterConfig createFromParcel(Parcel in) {
            // Always creates a base instance; each subclass has its own CREATOR so that its extra
            // fields are read.
            return new VisualFilterConfig(in);
        }

        @Override
        public VisualFilterConfig[] newArray(int size) {
            return new VisualFilterConfig[size];
        }
    };

    /**
     * 带指定参数的滤镜
     *
     * @param id    滤镜id {@link #FILTER_ID_GRAY}
     * @param value 颜色通道
     * @see VisualFilterConfig#VisualFilterConfig(int, float)
     * @see #setId(int)   单独设置滤镜效果
     * @see #setDefaultValue(int)
     */
    public VisualFilterConfig(final int id, int value) {
        // Goes through VisualFilterConfig(int) and then the int overload, so value lands in the
        // integer default and mDefaultValue stays NaN.
        this(id);
        setDefaultValue(value);
    }

    /**
     * filter with  parameters
     *
     * @param id    filter effect id,such as gray {@link #FILTER_ID_GRAY}
     * @param value blend value
     * @see #setId(int)
     * @see #setDefaultValue(float)
     */
    public VisualFilterConfig(final int id, float value) {
        // Float variant: value becomes mDefaultValue, e.g. (FILTER_ID_LOOKUP, 0.5f) gives a lookup
        // with intensity 0.5 once a path is set.
        this(id);
        setDefaultValue(value);
    }

    /**
     * filter with  parameters
     *
     * @param id     filter effect id,such as gray {@link #FILTER_ID_GRAY}
     * @param values color values,length = [0:brightness, 1:exposure, 2:contrast,3:saturation,4:whitebalance,5:sharpen]
     * @see #setId(int)
     * @see #setDefaultValue(float)
     */
    public VisualFilterConfig(final int id, float[] values) {
        this(id);
        // A null array leaves only the id set.
        if (values == null)
            return;
        // Ids at or above FILTER_ID_LOOKUP take only values[0], as the default value. Lower ids
        // map indexes 0 to 5 to brightness, exposure, contrast, saturation, white balance and
        // sharpen through the range-checked setters. For example, id 1 with {0.2, 20} sets
        // brightness 0.2 and drops exposure 20, leaving it NaN; settings missing from a shorter
        // array stay NaN.
        if (id >= FILTER_ID_LOOKUP) {
            if (values.length > 0)
                setDefaultValue(values[0]);
        } else {
            if (values.length > 0)
                setBrightness(values[0]);
            if (values.length > 1)
                setExposure(values[1]);
            if (values.length > 2)
                setContrast(values[2]);
            if (values.length > 3)
                setSaturation(values[3]);
            if (values.length > 4)
                setWhiteBalance(values[4]);
            if (values.length > 5)
                setSharpen(values[5]);
        }
    }

    /**
     * filter with  parameters
     *
     * @param id          filter effect id,such as gray {@link #FILTER_ID_GRAY}
     * @param brightness  [-1,1] 0在中间
     * @param exposure    [-10-10] 1 为标准
     * @param contrast    [0-4]
     * @param saturation  [0-2]  1 为标准
     * @param whitebalatu [0-1] 0.5
     * @see #setId(int)
     * @see #setBrightness(float)
     * @see #setExposure(float)
     * @see #setContrast(float)
     * @see #setSaturation(float)
     * @see #setWhiteBalance(float)
     */
    public VisualFilterConfig(int id, float brightness, float exposure,
                              float contrast, float saturation, float whitebalatu) {
        // Assigns directly without the setters, so neither the id nor the values are range-checked
        // here, and sharpen, default and feather stay NaN.
        this.mId = id;
        this.mBrightness = brightness;
        this.mExposure = exposure;
        this.mContrast = contrast;
        this.mSaturation = saturation;
        this.mWhiteBalance = whitebalatu;
    }

    /**
     * 指定滤镜ID的构造函数，id不能无效或太小，如需使用自定义滤镜 {@see #FILTER_ID_LOOKUP}
     *
     * @param id 滤镜的id。 {@link #FILTER_ID_GRAY}
     * @deprecated <br>e.g.
     * <pre><code> FilterConfig filterAcvGray = new FilterConfig
     *  (FilterConfig.FILTER_ID_ACV_START, "~/aaa/yv_grey.acv");</code></pre>
     * 已经并入{@link #VisualFilterConfig(String)}
     */
    @Deprecated
    public VisualFilterConfig(int id, String filterPath) {
        // Stores both values unchecked; the id is not forced to FILTER_ID_LOOKUP, so build uses
        // the path only if that id is passed.
        this.mId = id;
        this.mFilterFilePath = filterPath;
    }

    /**
     * 用于快速设置指定滤镜效果的构造函数
     *
     * @param id 滤镜的id，{@link #FILTER_ID_GRAY}
     * @see #setId(int) 单独设置滤镜效果
     * @see #setBrightness(float) 设置当前效果的亮度
     * @see #setContrast(float) 设置当前效果的对比度
     * @see #setExposure(float) 设置当前效果的 曝光度
     * @see #setSaturation(float) 设置当前效果的饱和度
     */
    public VisualFilterConfig(int id) {
        // Stores the id as given, even a negative one, because setId is bypassed.
        this.mId = id;
    }

    /**
     * <pre>
     *          统一普通图案滤镜,可以根据需要设置 {@link #setBrightness(float)}等方法  <br>
     *
     * 一般用法如下： <br>
     * <pre><code> FilterConfig filterConfig = new FilterConfig("~/aaa/filterDemo.png");</code></pre>
     *
     * 如果原先的是 {@link  #FILTER_ID_ACV_START}+1 or  {@link  #FILTER_ID_ACV_START}+0,请使用新加的VisualFilterConfig(String filterPath)替换，，两者等同
     * </pre>
     *
     * @param filterPath 自定义滤镜效果的图片路径，滤镜id为 {@link #FILTER_ID_LOOKUP}:
     *                   可以使用2d或3d的png, 如果滤镜文件是3D滤镜图，图片大小 <br>
     *                   是512或者没有大小限制<br>
     *                   如果滤镜文件是2D滤镜图，图片大小 4096x64 (用于滤镜效果组合, <br>
     *                   此时shader为2d的lut shader)<br>
     * @see #setFilterFilePath(String) 设置对应的滤镜效果文件
     * @see #setBrightness(float) 设置当前效果的亮度
     * @see #setContrast(float) 设置当前效果的对比度
     * @see #setExposure(float) 设置当前效果的曝光度
     * @see #setSaturation(float) 设置当前效果的饱和度
     * @see #setWhiteBalance(float) 设置当前效果的色温
     * @see #setSharpen(float) 设置当前效果的锐度
     */
    public VisualFilterConfig(String filterPath) {
        // Fixes the id to FILTER_ID_LOOKUP, so build passes the path and uses mDefaultValue as the
        // intensity.
        this.mId = FILTER_ID_LOOKUP;
        this.mFilterFilePath = filterPath;
    }

    /**
     * 滤镜：人脸调整
     */
    public static class FaceAdjustment extends VisualFilterConfig {

        /**
         * Face shaping amounts that build sends as faceLift and bigeyes; they default to 0 and are
         * not range-checked.
         */
        private float faceLift;
        private float bigEyes;
        /**
         * The public constructor leaves at least 11 points here, because setFacePoints replaces
         * null or short arrays.
         */
        private PointF[] facePoints;

        @Override
        public VisualM.FilterParams build() {
            // Base params first, then the two amounts, then one point per array slot under
            // location0, location1 and so on, so a 14-point array yields location0 to location13.
            VisualM.FilterParams visualM = super.build();
            visualM.setFloatParam("faceLift", faceLift);
            visualM.setFloatParam("bigeyes", bigEyes);
            for (int i = 0; i < facePoints.length; i++) {
                visualM.setPointParam("location" + i, facePoints[i]);
            }
            return visualM;
        }

        /**
         * 从指定的滤镜复制到自己的值
         *
         * @param filter 指定的滤镜
         * @return 滤镜
         */
        public VisualFilterConfig.FaceAdjustment copyValue(VisualFilterConfig.FaceAdjustment filter) {
            // Uses setFacePoints so the incoming array is copied rather than shared. Unlike
            // copy(), this does not copy the base fields.
            faceLift = filter.faceLift;
            bigEyes = filter.bigEyes;
            setFacePoints(filter.facePoints);
            return this;
        }

        public float getBigEyes() {
            return bigEyes;
        }

        public float getFaceLift() {
            return faceLift;
        }

        public PointF[] getFacePoints() {
            return facePoints;
        }

        @Override
        protected void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            // Read in the order writeToParcel writes them, right after the base fields.
            faceLift = in.readFloat();
            bigEyes = in.readFloat();
            facePoints = in.createTypedArray(PointF.CREATOR);
        }

        /**
         * 大眼调整 ，方向顺时针,注意设置的大小
         *
         * @param bigEyes > 0 到 1.0  ，<0到 -1 。 如果小于，则是水平方向的小眼　
         * @return 滤镜
         */
        public VisualFilterConfig.FaceAdjustment setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
            return this;
        }

        /**
         * 瘦脸调整，方向逆时针,注意设置的大小
         *
         * @param faceLift >0 ~ 1.0   <0~ -1.0 。如果小于，则是拉成一长条脸。
         * @return 滤镜
         */
        public VisualFilterConfig.FaceAdjustment setFaceLift(float faceLift) {
            this.faceLift = faceLift;
            return this;
        }

        public VisualFilterConfig.FaceAdjustment setFacePoints(PointF[] facePoints) {
            // Null or fewer than 11 entries becomes 11 default points; a longer array is copied
            // and keeps its length. Arrays.copyOf copies the array but not the PointF objects,
            // which stay shared with the caller.
            if (facePoints == null || facePoints.length < 11) {
                this.facePoints = new PointF[11];
                Arrays.fill(this.facePoints, new PointF());
            } else
                this.facePoints = Arrays.copyOf(facePoints, facePoints.length);
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Same order as readFromParcel: faceLift, bigEyes, then the typed point array.
            dest.writeFloat(faceLift);
            dest.writeFloat(bigEyes);
            dest.writeTypedArray(facePoints, flags);
        }

        /**
         * 一般使用VisualFilterConfig
         *
         * @return 滤镜
         */
        @Override
        public VisualFilterConfig.FaceAdjustment copy() {
            // Goes through the public constructor, then overwrites the base fields, the amounts,
            // and a copy of the points array.
            VisualFilterConfig.FaceAdjustment copyFilter = new VisualFilterConfig.FaceAdjustment();
            copyBase(this, copyFilter);
            copyFilter.faceLift = faceLift;
            copyFilter.bigEyes = bigEyes;
            copyFilter.setFacePoints(facePoints);
            return copyFilter;
        }

        public FaceAdjustment() {
            // 人脸调整滤镜id
            super(65566, 0.0f);
            // With a non-zero id isValid is true from the start, and setFacePoints(null) fills the
            // 11 default points that build iterates over.
            setFacePoints(null);
        }

        public static final Creator<VisualFilterConfig.FaceAdjustment> CREATOR = new Creator<VisualFilterConfig.FaceAdjustment>() {
            @Override
            public VisualFilterConfig.FaceAdjustment createFromParcel(Parcel in) {
                return new VisualFilterConfig.FaceAdjustment(in);
            }

            @Override
            public VisualFilterConfig.FaceAdjustment[] newArray(int size) {
                return new VisualFilterConfig.FaceAdjustment[size];
            }
        };

        FaceAdjustment(Parcel in) {
            // The implicit super() runs the private base constructor; readFromParcel then
            // dispatches to this class's override, which reads the base fields and then the face
            // fields.
            readFromParcel(in);
        }
    }

    /**
     * 美肤滤镜
     * <p>
     * 磨皮范围，数值越大,磨皮范围越大
     * 美白范围,范围0～1.0，推荐值 0.4
     *
     * @see #setWhitening(float)
     * <p>
     * 细节 ，值越大为，效果越大， 范围 0～1.0 ，推荐值 0.3 ​
     */
    public static class SkinBeauty extends VisualFilterConfig {

        /**
         * NaN marks each extra as unset, and build leaves unset extras out.
         */
        private float ruddy = Float.NaN;
        private float whitening = Float.NaN;
        private float beautyDetail = Float.NaN;

        @Override
        public VisualM.FilterParams build() {
            // Unlike the base floats, these extras are only added when set. The smoothing level
            // itself travels as the base default value.
            VisualM.FilterParams visualM = super.build();
            if (!Float.isNaN(whitening))
                visualM.setFloatParam("whitening", whitening);
            if (!Float.isNaN(ruddy))
                visualM.setFloatParam("ruddy", ruddy);
            if (!Float.isNaN(beautyDetail))
                visualM.setFloatParam("detail", beautyDetail);
            return visualM;
        }

        public VisualFilterConfig.SkinBeauty copyValue(VisualFilterConfig.SkinBeauty filter) {
            // Goes through the setters, so the id must pass this class's setId filter. The base
            // colour settings and time range are not copied, unlike copy().
            setId(filter.getId());
            setBeauty(filter.getBeauty());
            setRuddy(filter.getRuddy());
            setWhitening(filter.getWhitening());
            setBeautyDetail(filter.getBeautyDetail());
            return this;
        }

        public float getBeauty() {
            // Smoothing is stored in the base mDefaultValue, not in a field of its own.
            return getDefaultValue();
        }

        public float getBeautyDetail() {
            return beautyDetail;
        }

        public float getRuddy() {
            return ruddy;
        }

        public float getWhitening() {
            return whitening;
        }

        @Override
        protected void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            // Same order as writeToParcel: whitening, ruddy, detail, after the base fields.
            whitening = in.readFloat();
            ruddy = in.readFloat();
            beautyDetail = in.readFloat();
        }

        /**
         * 磨皮范围，数值越大,磨皮范围越大
         *
         * @param beauty 范围（[0~1]）
         * @return 滤镜
         * @see #setWhitening(float)
         */
        public VisualFilterConfig.SkinBeauty setBeauty(float beauty) {
            // Stored through the float setDefaultValue, so there is no range check and NaN unsets
            // it.
            setDefaultValue(beauty);
            return this;
        }

        /**
         * 细节 ，值越大为，效果越大， 范围 0～1.0 ，推荐值 0.3 ​
         *
         * @param beautyDetail
         * @return 滤镜
         */
        public VisualFilterConfig.SkinBeauty setBeautyDetail(float beautyDetail) {
            this.beautyDetail = beautyDetail;
            return this;
        }

        /**
         * 红润调节范围 ，0～1.0
         *
         * @param ruddy 值越大，红润力度越大。
         * @return 滤镜
         */
        public VisualFilterConfig.SkinBeauty setRuddy(float ruddy) {
            this.ruddy = ruddy;
            return this;
        }

        /**
         * 美白范围,范围0～1.0，推荐值 0.4
         *
         * @param whitening 美白范围
         * @return 滤镜
         * @see #setBeauty(float)
         */
        public VisualFilterConfig.SkinBeauty setWhitening(float whitening) {
            this.whitening = whitening;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(whitening);
            dest.writeFloat(ruddy);
            dest.writeFloat(beautyDetail);
        }

        /**
         * 一般使用VisualFilterConfig
         *
         * @return 滤镜
         */
        @Override
        public VisualFilterConfig.SkinBeauty copy() {
            // copyBase overwrites the value given to the constructor, and the extras are then
            // copied directly.
            VisualFilterConfig.SkinBeauty copyFilter = new VisualFilterConfig.SkinBeauty(getBeauty());
            copyBase(this, copyFilter);
            copyFilter.whitening = whitening;
            copyFilter.ruddy = ruddy;
            copyFilter.beautyDetail = beautyDetail;
            return copyFilter;
        }

        @Override
        public VisualFilterConfig.SkinBeauty setId(int id) {
            // Only FILTER_ID_BEAUTIFY and the id right after it are accepted. Any other id,
            // including a negative one, is ignored instead of becoming 0 as in the base class.
            if (id == FILTER_ID_BEAUTIFY || id == FILTER_ID_BEAUTIFY + 1)
                return (VisualFilterConfig.SkinBeauty) super.setId(id);
            return this;
        }

        /**
         * 美肤滤镜的构造函数
         *
         * @param beauty 磨皮范围，数值越大,磨皮范围越大
         */
        public SkinBeauty(float beauty) {
            // Sets FILTER_ID_BEAUTIFY through the base int constructor, which bypasses the
            // filtered setId.
            super(FILTER_ID_BEAUTIFY);
            setBeauty(beauty);
        }

        public SkinBeauty() {
            // Defaults are smoothing 0.6 and whitening 0.3, with ruddy and detail left unset.
            this(0.6f);
            setWhitening(0.3f);
        }

        public static final Creator<VisualFilterConfig.SkinBeauty> CREATOR = new Creator<VisualFilterConfig.SkinBeauty>() {
            @Override
            public VisualFilterConfig.SkinBeauty createFromParcel(Parcel in) {
                return new VisualFilterConfig.SkinBeauty(in);
            }

            @Override
            public VisualFilterConfig.SkinBeauty[] newArray(int size) {
                return new VisualFilterConfig.SkinBeauty[size];
            }
        };

        SkinBeauty(Parcel in) {
            // Field initializers have already set the extras to NaN; readFromParcel then
            // overwrites the base and extra fields in order.
            readFromParcel(in);
        }
    }

    /**
     * 色键，滤镜
     */
    public static class ChromaKey extends VisualFilterConfig {

        /**
         * setMode keeps this at 1 or 2, but a Parcel may carry any int; build then matches neither
         * mode and adds no thresholds.
         */
        private int mode = 1;
        /**
         * 最小值（存储时已经减半）
         */
        private float thresholdLower = Float.NaN;
        /**
         * 模式1时，为上限值，模式2时为羽化值（edgeSize）
         */
        private float thresholdUpper = Float.NaN;

        @Override
        public VisualM.FilterParams build() {
            // Mode 1 forces edgeSize to 0 and sends both thresholds. Mode 2 sends thresholdUpper
            // under the edgeSize key and sends no thresholdUpper key. Each threshold is only sent
            // when set, and thresholdLower is sent as stored, already halved.
            VisualM.FilterParams visualM = super.build();
            if (mode == CHROMA_MODE1) {
                visualM.setFloatParam("edgeSize", 0f);
                if (!Float.isNaN(thresholdLower))
                    visualM.setFloatParam("thresholdLower", thresholdLower);
                if (!Float.isNaN(thresholdUpper))
                    visualM.setFloatParam("thresholdUpper", thresholdUpper);
            } else if (mode == CHROMA_MODE2) {
                if (!Float.isNaN(thresholdLower))
                    visualM.setFloatParam("thresholdLower", thresholdLower);
                if (!Float.isNaN(thresholdUpper))
                    visualM.setFloatParam("edgeSize", thresholdUpper);
            }
            return visualM;
        }

        public int getColor() {
            // The colour is kept in the integer default, which the base build sends under default
            // for id 65560.
            return getDefaultIntegerValue();
        }

        public int getMode() {
            return mode;
        }

        /**
         * @return 最小值
         */
        public float getThresholdLower() {
            // Doubles the halved stored value, so after setThresholdLower(0.6f) this returns 0.6
            // while build sends 0.3.
            return thresholdLower * 2;
        }

        public float getThresholdUpper() {
            return thresholdUpper;
        }

        @Override
        protected void readFromParcel(Parcel in) {
            super.readFromParcel(in);
            // The base fields have already been read. Data without the ChromaKey tag carries only
            // thresholdLower, and then mode stays 1 and thresholdUpper stays NaN from the field
            // initializers.
            int pos = in.dataPosition();
            String str = in.readString();
            if ("210129VisualFilter.ChromaKey".equals(str)) {
                // Version 1 of this block adds mode and thresholdUpper before the shared
                // thresholdLower.
                if (in.readInt() >= 1) {
                    mode = in.readInt();
                    thresholdUpper = in.readFloat();
                }
            } else {
                in.setDataPosition(pos);
            }
            // Read last in both layouts, matching writeToParcel.
            thresholdLower = in.readFloat();
        }

        /**
         * @param color 要过滤的颜色
         * @return 滤镜
         */
        public VisualFilterConfig.ChromaKey setColor(int color) {
            // An int colour goes through the int overload into mDefaultIntegerValue.
            setDefaultValue(color);
            return this;
        }

        /**
         * 设置color color1 color2之间的颜色过滤
         *
         * @param mode 为实现方法，
         * @return 滤镜
         * @see #setThresholdLower(float)
         * @see #setThresholdUpper(float)
         */
        public VisualFilterConfig.ChromaKey setMode(int mode) {
            // Values outside 1..2 fall back to mode 1, so setMode(3) gives 1; the thresholds are
            // not touched.
            if (mode < CHROMA_MODE1 || mode > CHROMA_MODE2)
                this.mode = CHROMA_MODE1;
            else
                this.mode = mode;
            return this;
        }

        /**
         * by mode
         *
         * @param threshold1 [0~1]
         * @return 滤镜
         */
        public VisualFilterConfig.ChromaKey setThresholdLower(float threshold1) {
            // Stored halved, so 0.8 is kept as 0.4; getThresholdLower doubles it again.
            this.thresholdLower = threshold1 * .5f;
            return this;
        }

        /**
         * 为过滤的颜色幅度， mode=1时，值要设置大 (0.6-0.9)
         * mode =2时：为羽化值。
         *
         * @param threshold2
         * @return 滤镜
         */
        public VisualFilterConfig.ChromaKey setThresholdUpper(float threshold2) {
            // Stored as given, without a range check; build uses it as the upper threshold in mode
            // 1 and as edgeSize in mode 2.
            this.thresholdUpper = threshold2;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            /**
             * 版本对应特殊字段，便于后期扩展
             */
            dest.writeString("210129VisualFilter.ChromaKey");
            // Version of this block, matched by the >= 1 check in readFromParcel; thresholdLower
            // stays last because both layouts read it last.
            dest.writeInt(1);
            dest.writeInt(mode);
            dest.writeFloat(thresholdUpper);
            dest.writeFloat(thresholdLower);
        }

        @Override
        public VisualFilterConfig setId(int id) {
            // Ignores every id, so the chroma id set by the constructor stays; copyBase and
            // readFromParcel still assign mId directly.
            return this;
        }

        /**
         * 一般使用VisualFilterConfig
         *
         * @return 滤镜
         */
        @Override
        public VisualFilterConfig.ChromaKey copy() {
            // The colour passed to the constructor is overwritten by copyBase anyway, and the
            // halved threshold is copied as stored, not halved again.
            VisualFilterConfig.ChromaKey copyFilter = new VisualFilterConfig.ChromaKey(getColor());
            copyBase(this, copyFilter);
            copyFilter.thresholdLower = thresholdLower;
            copyFilter.thresholdUpper = thresholdUpper;
            copyFilter.mode = mode;
            return copyFilter;
        }

        /**
         * The only mode values build acts on; setMode maps anything else to CHROMA_MODE1.
         */
        public final static int CHROMA_MODE1 = 1;
        public final static int CHROMA_MODE2 = 2;

        /**
         * 色键，滤镜
         *
         * @param color 要抠的颜色
         */
        public ChromaKey(int color) {
            // 色键滤镜id
            super(65560);
            // The id 65560 passed to the base constructor is the one build tests before it sends
            // the integer colour.
            setColor(color);
        }

        /**
         * 模式
         *
         * @param type 为实现方法，
         * @see #setThresholdLower(float)
         * @see #setThresholdUpper(float)
         */
        public VisualFilterConfig.ChromaKey setMode(int type, float thresholdLower, float thresholdUpper) {
            if (type < CHROMA_MODE1 || type > CHROMA_MODE2)
                this.mode = CHROMA_MODE1;
            else
                this.mode = type;
            // The lower threshold is halved by its setter, and the upper one is stored as given.
            setThresholdLower(thresholdLower);
            setThresholdUpper(thresholdUpper);
            return this;
        }

        public static final Creator<VisualFilterConfig.ChromaKey> CREATOR = new Creator<VisualFilterConfig.ChromaKey>() {
            @Override
            public VisualFilterConfig.ChromaKey createFromParcel(Parcel in) {
                return new VisualFilterConfig.ChromaKey(in);
            }

            @Override
            public VisualFilterConfig.ChromaKey[] newArray(int size) {
                return new VisualFilterConfig.ChromaKey[size];
            }
        };

        ChromaKey(Parcel in) {
            // Field initializers have already set mode 1 and NaN thresholds, which are kept when
            // the data has no ChromaKey tag.
            readFromParcel(in);
        }
    }
}
