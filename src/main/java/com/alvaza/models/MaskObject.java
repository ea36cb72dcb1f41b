/*
 * Models a mask: its id or media path, center, size, angle, corner radius, feather, invert flag,
 * edge size and colour, an optional set of four corner points, a name and a list of KeyFrame
 * snapshots. build() flattens the current values into a VisualM.FilterParams, and
 * KeyFrame.build(end) produces the same parameter names animated from one frame to the next.
 * Setters return this for chaining, and some of them clamp input: angle is wrapped into degrees,
 * corner radius is kept below 1, and in KeyFrame NaN values reset to defaults. Both classes use a
 * tagged, versioned Parcel layout whose reader falls back to an older untagged layout that holds
 * only the basic fields.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.VirtualVideo;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaskObject implements Parcelable {
    public static final Creator<MaskObject> CREATOR = new Creator<MaskObject>() {
        @Override
        public MaskObject createFromParcel(Parcel in) {
            return new MaskObject(in);
        }

        @Override
        public MaskObject[] newArray(int size) {
            return new MaskObject[size];
        }
    };
    private String mediaPath;
    private int maskId;
    /**
     * Kept as one instance: setCenter copies into it, while getCenter hands out this same object,
     * so changing the returned point changes the mask.
     */
    private PointF center = new PointF(0, 0);
    /**
     * getSize and setSize(SizeF) both copy, so no outside SizeF is shared with this mask;
     * setSize(w, h) updates this instance in place.
     */
    private VirtualVideo.SizeF size = new VirtualVideo.SizeF(1f, 1f);

    private float disf = 0, angle, cornerRadius, feather;
    private boolean invert;
    private float edgeSize;
    private int edgeColor;
    /**
     * Either null or exactly four points, because the setters ignore lists or arrays of any other
     * length and keep the previous points. build reads them as top-left, top-right, bottom-right
     * and bottom-left.
     */
    private PointF[] points;
    /**
     * Held by reference as passed to setFrameList, and not carried over by the copy constructor.
     */
    private List<KeyFrame> frameList;
    private String name;

    public MaskObject() {
    }

    public MaskObject(String path) {
        setMediaPath(path);
    }

    public MaskObject(int id) {
        setMaskId(id);
    }

    /**
     * Copies through the source's getters, so center and points get fresh PointF objects and size
     * is a copy; a null source leaves all defaults. If the source has no points, getPointFList
     * returns an empty list, which setPointFList ignores, so points stays null.
     */
    public MaskObject(MaskObject object) {
        if (object != null) {
            name = object.getName();
            maskId = object.getMaskId();
            invert = object.isInvert();
            angle = object.getAngle();
            center.set(object.getCenter().x, object.getCenter().y);
            cornerRadius = object.getCornerRadius();
            disf = object.getDisf();
            size = object.getSize();
            feather = object.getFeather();
            mediaPath = object.getMediaPath();
            edgeSize = object.getEdgeSize();
            edgeColor = object.getEdgeColor();
            setPointFList(object.getPointFList());
            // 关键帧不复制
        }
    }

    private MaskObject(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used only by the Parcel reader. The unparceled PointF objects are stored directly rather
     * than copied, and a null array or one whose length is not four is ignored.
     */
    private MaskObject setPointsFromParcelables(Parcelable[] points2) {
        if (points2 != null && points2.length == 4) {
            points = new PointF[points2.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = (PointF) points2[i];
            }
        }
        return this;
    }

    /**
     * distance is the larger of width and height; for example, a 0.4 × 0.8 size gives 0.8. invert
     * is passed as 1 or 0, and the corner points are added only when all four exist. disf,
     * edgeColor, name and mediaPath are not put into the params.
     */
    public VisualM.FilterParams build() {
        VisualM.FilterParams params = new VisualM.FilterParams();
        params.id = getMaskId();
        params.setPointParam("center", getCenter());
        params.setPointParam("size", new PointF(getSize().getWidth(), getSize().getHeight()));
        params.setFloatParam("distance", Math.max(getSize().getWidth(), getSize().getHeight()));
        params.setFloatParam("cornerRadius", getCornerRadius());
        params.setFloatParam("degrees", getAngle());
        params.setFloatParam("featherStep", getFeather());
        params.setFloatParam("invert", isInvert() ? 1f : 0f);
        params.setFloatParam("edgeSize", getEdgeSize());
        if (points != null && points.length >= 4) {
            params.setPointParam("topLeft", points[0]);
            params.setPointParam("topRight", points[1]);
            params.setPointParam("bottomRight", points[2]);
            params.setPointParam("bottomLeft", points[3]);
        }
        params.setType(1, 14);
        return params;
    }

    public MaskObject copy() {
        return new MaskObject(this);
    }

    @Override
    public String toString() {
        return "MaskObject{" +
                "mMediaPath='" + mediaPath + '\'' +
                ", mMaskId=" + maskId +
                ", mCenter=" + center +
                ", mSize=" + size +
                ", mAngle=" + angle +
                ", mCornerRadius=" + cornerRadius +
                ", mFeather=" + feather +
                ", mInvert=" + invert +
                ", mEdgeSize=" + edgeSize +
                ", mEdgeColor=" + edgeColor +
                ", mPointFs=" + (points != null ? Arrays.toString(points) : null) +
                ", mDisf=" + disf +
                ", mName='" + name + '\'' +
                ", mFrameList=" + frameList +
                '}';
    }

    /**
     * Each point is copied, so the caller's list can change afterwards without affecting this
     * mask.
     */
    public MaskObject setPointFList(List<PointF> points2) {
        if (points2 != null && points2.size() == 4) {
            points = new PointF[points2.size()];
            for (int i = 0; i < points2.size(); i++) {
                points[i] = new PointF(points2.get(i).x, points2.get(i).y);
            }
        }
        return this;
    }

    /**
     * Always returns a new list of copies, which is empty when no points are set.
     */
    public List<PointF> getPointFList() {
        List<PointF> list = new ArrayList<>();
        if (points != null) {
            for (PointF point : points) {
                list.add(new PointF(point.x, point.y));
            }
        }
        return list;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    /**
     * 设置边沿宽度
     */
    public MaskObject setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    public int getEdgeColor() {
        return edgeColor;
    }

    public MaskObject setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
        return this;
    }

    public List<KeyFrame> getFrameList() {
        return frameList;
    }

    public MaskObject setFrameList(List<KeyFrame> frameList) {
        this.frameList = frameList;
        return this;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mMediaPath) {
        this.mediaPath = mMediaPath;
    }

    public int getMaskId() {
        return maskId;
    }

    public MaskObject setMaskId(int mMaskId) {
        this.maskId = mMaskId;
        return this;
    }

    public PointF getCenter() {
        return center;
    }

    /**
     * Copies the coordinates into the existing center point, so the caller's PointF is not kept.
     */
    public MaskObject setCenter(PointF mCenter) {
        this.center.set(mCenter);
        return this;
    }

    public MaskObject setCenter(float mCenterX, float mCenterY) {
        this.center.set(mCenterX, mCenterY);
        return this;
    }

    public VirtualVideo.SizeF getSize() {
        return new VirtualVideo.SizeF(size);
    }

    public MaskObject setSize(VirtualVideo.SizeF size) {
        this.size = new VirtualVideo.SizeF(size);
        return this;
    }

    public MaskObject setSize(float width, float height) {
        this.size.set(width, height);
        return this;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * 设置遮罩层的旋转角度
     *
     * @param mAngle 角度
     * @return MaskObject
     */
    public MaskObject setAngle(float mAngle) {
        // Wraps the angle into degrees: -90 becomes 270 and 400 becomes 40. Results fall in [0,
        // 360) for inputs of -360 and above.
        this.angle = (mAngle + 360) % 360;
        return this;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * 设置遮罩层的圆角半径
     *
     * @param cornerRadius 圆角半径，不小于1时取0.99
     * @return MaskObject
     */
    public MaskObject setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Only the upper bound is enforced here: 1.2 becomes 0.99, while negative values and NaN
        // are kept as given.
        if (this.cornerRadius >= 1) {
            this.cornerRadius = 0.99f;
        }
        return this;
    }

    public float getFeather() {
        return feather;
    }

    /**
     * 遮罩层设置羽化参数
     *
     * @param feather 羽化参数
     * @return MaskObject
     */
    public MaskObject setFeather(float feather) {
        this.feather = feather;
        return this;
    }

    public boolean isInvert() {
        return invert;
    }

    /**
     * 设置遮罩层是否反向
     *
     * @param invert 是否反向
     * @return MaskObject
     */
    public MaskObject setInvert(boolean invert) {
        this.invert = invert;
        return this;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the marker and version 5, then the newest fields first (edge, points, key frames,
     * name, size, disf) and the base fields last, which is the order readFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("200911maskobj");
        dest.writeInt(5);//ver
        dest.writeFloat(edgeSize);
        dest.writeInt(edgeColor);
        dest.writeParcelableArray(points, flags);
        dest.writeTypedList(frameList);
        dest.writeString(name);
        dest.writeParcelable(size, 0);
        dest.writeFloat(disf);
        dest.writeString(mediaPath);
        dest.writeInt(maskId);
        dest.writeParcelable(center, flags);
        dest.writeFloat(angle);
        dest.writeFloat(cornerRadius);
        dest.writeFloat(feather);
        dest.writeByte((byte) (invert ? 1 : 0));
    }

    /**
     * Each version block reads the fields that version added. The blocks are checked from newest
     * to oldest to match the write order; a version-3 parcel, for example, skips edge data, points
     * and key frames and starts at the name. In the untagged fallback these fields keep their
     * defaults.
     */
    protected void readFromParcel(Parcel in) {
        int startPos = in.dataPosition();
        String tag = in.readString();
        if ("200911maskobj".equals(tag)) {
            int ver = in.readInt();
            if (ver >= 5) {
                setEdgeSize(in.readFloat());
                setEdgeColor(in.readInt());
                setPointsFromParcelables(in.readParcelableArray(PointF.class.getClassLoader()));
            }
            if (ver >= 4) {
                // createTypedArrayList returns null when a null list was written, so frameList can
                // still be null after reading.
                frameList = in.createTypedArrayList(KeyFrame.CREATOR);
            }
            if (ver >= 3) {
                setName(in.readString());
            }
            if (ver >= 2) {
                this.size = in.readParcelable(VirtualVideo.SizeF.class.getClassLoader());
            }
            if (ver >= 1) {
                disf = in.readFloat();
            }

        } else {
            // 旧格式没有版本头，回到起始位置按旧格式读取
            in.setDataPosition(startPos);
        }
        setMediaPath(in.readString());
        maskId = in.readInt();
        // center is replaced by the unparceled object rather than having the values copied into
        // the existing point.
        center = in.readParcelable(PointF.class.getClassLoader());
        angle = in.readFloat();
        cornerRadius = in.readFloat();
        feather = in.readFloat();
        invert = in.readByte() != 0;
    }

    /**
     * 遮罩关键帧
     */
    public static class KeyFrame implements Parcelable {
        public static final Parcelable.Creator<KeyFrame> CREATOR = new Parcelable.Creator<KeyFrame>() {
            @Override
            public KeyFrame createFromParcel(Parcel in) {
                return new KeyFrame(in);
            }

            @Override
            public KeyFrame[] newArray(int size) {
                return new KeyFrame[size];
            }
        };
        /**
         * Timeline position of this snapshot, set with setAtTime; build does not read it.
         */
        private float atTime;
        /**
         * These defaults, (0, 0) and 1 × 1, are the same values the NaN resets in setCenter and
         * setSize restore.
         */
        private PointF center = new PointF(0, 0);
        private VirtualVideo.SizeF size = new VirtualVideo.SizeF(1f, 1f);
        private float disf = 0, angle, cornerRadius, feather;
        private boolean invert;
        private float edgeSize;
        private int edgeColor;
        private PointF[] points;
        private String name;

        public KeyFrame() {
        }

        public KeyFrame(float atTime) {
            setAtTime(atTime);
        }

        /**
         * Uses its own marker and version 2. Only the edge data and points depend on the version;
         * all other fields follow in write order for both layouts. center and size are taken from
         * the parcel directly, so the NaN resets in their setters are not applied here.
         */
        protected KeyFrame(Parcel in) {
            int startPos = in.dataPosition();
            String tag = in.readString();
            if ("210121keyFrame".equals(tag)) {
                int ver = in.readInt();
                if (ver >= 2) {
                    setEdgeSize(in.readFloat());
                    setEdgeColor(in.readInt());
                    setPointsFromParcelables(in.readParcelableArray(PointF.class.getClassLoader()));
                }

            } else {
                // 旧格式没有版本头，回到起始位置按旧格式读取
                in.setDataPosition(startPos);
            }
            atTime = in.readFloat();
            center = in.readParcelable(PointF.class.getClassLoader());
            size = in.readParcelable(VirtualVideo.SizeF.class.getClassLoader());
            angle = in.readFloat();
            cornerRadius = in.readFloat();
            feather = in.readFloat();
            invert = in.readByte() != 0;
            disf = in.readFloat();
            name = in.readString();

        }

        private KeyFrame setPointsFromParcelables(Parcelable[] points2) {
            if (points2 != null && points2.length == 4) {
                points = new PointF[points2.length];
                for (int i = 0; i < points.length; i++) {
                    points[i] = (PointF) points2[i];
                }
            }
            return this;
        }

        /**
         * Produces params that animate each value from this frame to end, using the same names as
         * MaskObject.build; end must be non-null. Corner points animate only when both frames hold
         * at least four points, and no mask id is set here.
         */
        public VisualM.FilterParams build(KeyFrame end) {
            VisualM.FilterParams params = new VisualM.FilterParams();
            params.animatePointParam("center", getCenter(), end.getCenter());
            params.animatePointParam("size", new PointF(getSize().getWidth(), getSize().getHeight()),
                    new PointF(end.getSize().getWidth(), end.getSize().getHeight()));
            params.animateFloatParam("distance",
                    Math.max(getSize().getWidth(), getSize().getHeight()),
                    Math.max(end.getSize().getWidth(), end.getSize().getHeight()));
            params.animateFloatParam("cornerRadius", getCornerRadius(), end.getCornerRadius());
            params.animateFloatParam("degrees", getAngle(), end.getAngle());
            params.animateFloatParam("featherStep", getFeather(), end.getFeather());
            params.animateFloatParam("invert", isInvert() ? 1f : 0f, end.isInvert() ? 1f : 0f);
            params.animateFloatParam("edgeSize", getEdgeSize(), end.getEdgeSize());
            if (points != null && points.length >= 4 && end.points != null && end.points.length >= 4) {
                params.animatePointParam("topLeft", points[0], end.points[0]);
                params.animatePointParam("topRight", points[1], end.points[1]);
                params.animatePointParam("bottomRight", points[2], end.points[2]);
                params.animatePointParam("bottomLeft", points[3], end.points[3]);
            }
            params.setType(1, 14);
            return params;
        }

        /**
         * Same rule as on the mask: only a list of exactly four points is taken, and each point is
         * copied.
         */
        public KeyFrame setPointFList(List<PointF> points2) {
            if (points2 != null && points2.size() == 4) {
                points = new PointF[points2.size()];
                for (int i = 0; i < points2.size(); i++) {
                    points[i] = new PointF(points2.get(i).x, points2.get(i).y);
                }
            }
            return this;
        }

        public List<PointF> getPointFList() {
            List<PointF> list = new ArrayList<>();
            if (points != null) {
                for (PointF point : points) {
                    list.add(new PointF(point.x, point.y));
                }
            }
            return list;
        }

        public float getEdgeSize() {
            return edgeSize;
        }

        public KeyFrame setEdgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        public int getEdgeColor() {
            return edgeColor;
        }

        public KeyFrame setEdgeColor(int edgeColor) {
            this.edgeColor = edgeColor;
            return this;
        }

        /**
         * Builds a fresh frame and fills it through setKeyFrame, so the setters' NaN resets and
         * clamps apply to the copy.
         */
        public KeyFrame copy() {
            KeyFrame frame = new KeyFrame();
            frame.setKeyFrame(this);
            return frame;
        }

        /**
         * A null frame is ignored. Values go through the setters, so center, size and points are
         * copied rather than shared; disf is not among the values copied.
         */
        public void setKeyFrame(KeyFrame frame) {
            if (frame == null) {
                return;
            }
            setName(frame.getName());
            setAtTime(frame.getAtTime());
            setAngle(frame.getAngle());
            setCenter(frame.getCenter());
            setCornerRadius(frame.getCornerRadius());
            setFeather(frame.getFeather());
            setInvert(frame.isInvert());
            setSize(frame.getSize());
            setEdgeColor(frame.getEdgeColor());
            setEdgeSize(frame.getEdgeSize());
            setPointFList(frame.getPointFList());
        }

        public float getAtTime() {
            return atTime;
        }

        /**
         * 该关键帧的时间戳
         */
        public KeyFrame setAtTime(float atTime) {
            this.atTime = atTime;
            return this;
        }

        /**
         * Returns the frame's own point, not a copy.
         */
        public PointF getCenter() {
            return center;
        }

        /**
         * 设置中心点坐标，坐标为NaN时重置为(0,0)
         *
         * @param center 中心点
         */
        public KeyFrame setCenter(PointF center) {
            // Copies the coordinates into the frame's own point; for example, (NaN, 0.5) resets to
            // (0, 0).
            this.center.set(center);
            if (Float.isNaN(this.center.x) || Float.isNaN(this.center.y)) {
                this.center.set(0, 0);
            }
            return this;
        }

        public KeyFrame setCenter(float centerX, float centerY) {
            this.center.set(centerX, centerY);
            if (Float.isNaN(this.center.x) || Float.isNaN(this.center.y)) {
                this.center.set(0, 0);
            }
            return this;
        }

        public VirtualVideo.SizeF getSize() {
            return new VirtualVideo.SizeF(size);
        }

        /**
         * 设置大小，宽或高为NaN时重置为(1,1)
         *
         * @param size 大小
         */
        public KeyFrame setSize(VirtualVideo.SizeF size) {
            // For example, a width of NaN with a height of 2 becomes 1 × 1.
            this.size = new VirtualVideo.SizeF(size);
            if (Float.isNaN(this.size.getWidth()) || Float.isNaN(this.size.getHeight())) {
                this.size.set(1, 1);
            }
            return this;
        }

        public KeyFrame setSize(float w, float h) {
            this.size.set(w, h);
            if (Float.isNaN(this.size.getWidth()) || Float.isNaN(this.size.getHeight())) {
                this.size.set(1, 1);
            }
            return this;
        }

        public float getAngle() {
            return angle;
        }

        /**
         * 设置遮罩层的旋转角度
         *
         * @param angle 角度
         */
        public KeyFrame setAngle(float angle) {
            // Same wrapping as MaskObject.setAngle; for example, -30 becomes 330.
            this.angle = (angle + 360) % 360;
            return this;
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        /**
         * 设置遮罩层的圆角半径
         *
         * @param cornerRadius 圆角半径，NaN时取0，不小于1时取0.99
         * @return KeyFrame
         */
        public KeyFrame setCornerRadius(float cornerRadius) {
            // NaN is reset to 0 before the upper clamp, so the stored value is never NaN and never
            // 1 or more.
            this.cornerRadius = cornerRadius;
            if (Float.isNaN(this.cornerRadius)) {
                this.cornerRadius = 0;
            }
            if (this.cornerRadius >= 1) {
                this.cornerRadius = 0.99f;
            }
            return this;
        }

        public float getFeather() {
            return feather;
        }

        /**
         * 遮罩层设置羽化参数
         *
         * @param feather 羽化参数，NaN时取0
         */
        public KeyFrame setFeather(float feather) {
            // Only NaN is replaced; other values, negatives included, are kept.
            this.feather = feather;
            if (Float.isNaN(this.feather)) {
                this.feather = 0;
            }
            return this;
        }

        /**
         * 遮罩层是否反向
         */
        public boolean isInvert() {
            return invert;
        }

        public KeyFrame setInvert(boolean invert) {
            this.invert = invert;
            return this;
        }

        public float getDisf() {
            return disf;
        }

        public KeyFrame setDisf(float disf) {
            this.disf = disf;
            return this;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the KeyFrame(Parcel) reader: marker, version, the version-2
         * edge data and points, then time and the base fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString("210121keyFrame");
            dest.writeInt(2);//ver
            dest.writeFloat(edgeSize);
            dest.writeInt(edgeColor);
            dest.writeParcelableArray(points, flags);
            dest.writeFloat(atTime);
            dest.writeParcelable(center, flags);
            dest.writeParcelable(size, flags);
            dest.writeFloat(angle);
            dest.writeFloat(cornerRadius);
            dest.writeFloat(feather);
            dest.writeByte((byte) (invert ? 1 : 0));
            dest.writeFloat(disf);
            dest.writeString(name);
        }
    }
}
