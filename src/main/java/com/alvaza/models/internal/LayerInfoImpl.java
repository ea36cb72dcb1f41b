/*
 * Describes one layer of the animation: its name, reference id, type, media and the time spans in
 * which it is visible. Each span is stored as start and end fractions of a duration, and the
 * layer's own start and end times come from the smallest start fraction and the largest end
 * fraction. Layers sort by the start of their earliest span, which is the order
 * AEFragmentInfoImpl.setLayers puts them in.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AE图层信息
 */
public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable {

    private String name; // Layer名称
    private String refId; // ref id
    /**
     * Length that the span fractions are multiplied by in getStartTime and getEndTime.
     */
    private float duration; // 总时长
    private AEFragmentInfo.LayerType layerType = AEFragmentInfo.LayerType.UNKNOWN;// EDIT 可编辑状态 NONE_EDIT不可编辑状态
    private float aspectRatio = 1.0f;// 宽高比
    private List<AEFragmentInfo.TimeLine> timeLines;
    private String path;
    private MediaObject mediaObject; // 真实媒体
    private AEFragmentInfo.LayerCallBack callBack;


    /**
     * Orders spans by start time only; used by sortedTimeLines.
     */
    private static final Comparator<AEFragmentInfo.TimeLine> START_TIME_ORDER = new Comparator<AEFragmentInfo.TimeLine>() {
        @Override
        public int compare(AEFragmentInfo.TimeLine o1, AEFragmentInfo.TimeLine o2) {
            return Float.compare(o1.getStartTime(), o2.getStartTime());
        }
    };


    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
        timeLines = new ArrayList<>();
    }

    /**
     * Backs duplicate: the span list is new but holds the same span objects, the media object is
     * copied through its own copy(), and the callback is not carried over.
     */
    private LayerInfoImpl(LayerInfoImpl i) {
        this.name = i.name;
        this.refId = i.refId;
        this.duration = i.duration;
        this.layerType = i.layerType;
        this.path = i.path;
        if (i.mediaObject != null)
            this.mediaObject = i.mediaObject.copy();
        this.timeLines = new ArrayList<>();
        if (i.timeLines != null) {
            this.timeLines.addAll(i.timeLines);
        }
        this.aspectRatio = i.aspectRatio;
    }

    /**
     * Checks every ordered pair, skipping pairs that equals treats as the same span, so two spans
     * with nearly equal start and end do not count. Bounds are strict: [0, 2] and [1, 3] overlap,
     * [0, 2] and [2, 4] do not.
     */
    public boolean hasOverlap() {
        boolean overlap = false;
        for (AEFragmentInfo.TimeLine one : timeLines) {
            for (AEFragmentInfo.TimeLine two : timeLines) {
                if (two.equals(one))
                    continue;
                if (one.getStartTime() < two.getEndTime() && one.getEndTime() > two.getStartTime()) {
                    overlap = true;
                    break;
                }
            }
            if (overlap) {
                break;
            }
        }
        return overlap;
    }

    public int compareByStart(LayerInfoImpl right) {
        final AEFragmentInfo.TimeLine one = this.earliestTimeLine();
        final AEFragmentInfo.TimeLine two = right.earliestTimeLine();
        // A layer without spans compares equal to any other, so after the stable Collections.sort
        // it keeps its relative place.
        if (one == null || two == null) {
            return 0;
        }
        if (one.getStartTime() < two.getStartTime()) {
            return -1;
        }
        return one.getStartTime() == two.getStartTime() ? 0 : 1;
    }

    public List<AEFragmentInfo.TimeLine> sortedTimeLines() {
        // Sorts a copy and leaves the stored order unchanged.
        final List<AEFragmentInfo.TimeLine> r = new ArrayList<>(timeLines);
        Collections.sort(r, START_TIME_ORDER);
        return r;
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a LayerInfoImpl throws ClassCastException.
        final LayerInfoImpl r = (LayerInfoImpl) another;
        return this.compareByStart(r);
    }

    @Override
    public AEFragmentInfo.LayerInfo copy() {
        return duplicate();
    }


    public AEFragmentInfo.LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public float getEndTime() {
        // Largest end fraction times duration: spans 0.2–0.5 and 0.4–0.9 with duration 10 give 9;
        // with no spans the result is 0.
        return getMaxEndProgress() * duration;
    }

    /**
     * 获取图层的类型
     *
     * @return layer类型
     */
    @Override
    public AEFragmentInfo.LayerType getLayerType() {
        return layerType;
    }

    @Override
    public MediaObject getMediaObject() {
        return this.mediaObject;
    }

    /**
     * 获取图层名称
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * 获取refId
     */
    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public float getStartTime() {
        // Smallest start fraction times duration, 2 in the same example; with no spans the minimum
        // stays at 1, so the start equals the full duration.
        return getMinStartProgress() * duration;
    }

    /**
     * 获取时间线
     */
    @Override
    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        // Returns the live list, so callers can change the spans directly.
        return timeLines;
    }

    public AEFragmentInfo.TimeLine earliestTimeLine() {

        AEFragmentInfo.TimeLine i = null;
        // A null or empty list gives null; on equal starts the span that ends first wins.
        if (this.timeLines != null && this.timeLines.size() > 0) {
            i = this.timeLines.get(0);
            int size = this.timeLines.size();
            for (int j = 1; j < size; j++) {
                final AEFragmentInfo.TimeLine two = this.timeLines.get(j);
                if (two.getStartTime() < i.getStartTime() ||
                        two.getStartTime() == i.getStartTime() && two.getEndTime() < i.getEndTime()) {
                    i = two;
                }
            }
        }
        return i;
    }
    
    public LayerInfoImpl duplicate() {
        return new LayerInfoImpl(this);
    }

    @Override
    public void setCallBack(AEFragmentInfo.LayerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置Layer类型
     */
    @Override
    public AEFragmentInfo.LayerInfo setLayerType(AEFragmentInfo.LayerType layerType) {
        this.layerType = layerType;
        return this;
    }

    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public float getMaxEndProgress() {
        float max = 0;
        for (AEFragmentInfo.TimeLine timeLine : getTimeLine()) {
            // Every span must be a TimeLineImpl, or the cast fails.
            final TimeLineImpl i = (TimeLineImpl) timeLine;
            if (i.getEndProgress() > max) {
                max = i.getEndProgress();
            }
        }
        return max;
    }

    @Override
    public String toString() {
        return "LayerInfoImpl{" +
                "name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + duration +
                ", mLayerType=" + layerType +
                ", mAspectRatio=" + aspectRatio +
                " ,line=" + getStartTime() + " <>" + getEndTime() +
                '}';
    }

    public float getMinStartProgress() {
        float min = 1;
        for (AEFragmentInfo.TimeLine timeLine : getTimeLine()) {
            final TimeLineImpl i = (TimeLineImpl) timeLine;
            if (i.getStartProgress() < min) {
                min = i.getStartProgress();
            }
        }
        return min;
    }

    public void setAspectRatio(RectF bounds) {
        if (bounds != null) {
            // Width over height; null bounds fall back to a ratio of 1.
            aspectRatio = bounds.width() / bounds.height();
        } else {
            aspectRatio = 1.0f;
        }
    }

    public void addTimeLine(AEFragmentInfo.TimeLine timeline) {

        timeLines.add(timeline);
    }

    /**
     * One visible span stored as fractions of a duration; its times are those fractions multiplied
     * by the duration.
     */
    public static class TimeLineImpl implements AEFragmentInfo.TimeLine {
        // 记录开始与结束位置
        private float start;
        private float end;

        private float duration;

        public TimeLineImpl(float s, float e, float duration) {
            // 此处过滤数据，不准超过0-1范围
            this.start = Math.min(1, Math.max(0, s));
            this.end = Math.min(1, Math.max(0, e));
            this.duration = duration;
        }

        public float getStartProgress() {
            return start;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any TimeLine counts as equal when its start and end times each lie within 0.0001 of
            // these, even if it uses a different duration scale.
            if (obj instanceof AEFragmentInfo.TimeLine) {
                AEFragmentInfo.TimeLine other = (AEFragmentInfo.TimeLine) obj;
                return isNear(getStartTime(), other.getStartTime()) &&
                        isNear(getEndTime(), other.getEndTime());
            }
            return super.equals(obj);
        }

        @Override
        public float getEndTime() {
            return duration * end;
        }

        @Override
        public float getStartTime() {
            return duration * start;
        }

        public float getEndProgress() {
            return end;
        }

        @Override
        public String toString() {
            return "Timeline{" +
                    "start:" + start +
                    "end:" + end +
                    '}';
        }

        boolean isNear(float l, float r) {
            return Math.abs(l - r) < 0.0001;
        }
    }

}
