// Stand-in for the media SDK engine's visual timeline item and its filter-parameter bag (the native
// renderer can't be had): its settings and the filter parameters are only kept.
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VisualM extends M {

    public enum DisplayMode {
        STATIC
    }

    public enum RenderMode {
        STATIC
    }

    public enum AnimationType {
        STATIC
    }

    /** Where the item is shown (a rect in the frame) and how it is turned at a time in ms. */
    public static class KeyFrame {
        public final int time;
        public final RectF rect;
        public final float rotate;
        public int alpha = 255;

        public KeyFrame(int time, RectF rect, float rotate) {
            this.time = time;
            this.rect = rect;
            this.rotate = rotate;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }

    private int scaleMode;
    private boolean autoScale = true;
    private final List<FilterParams> filters = new ArrayList<>();
    private boolean extraDrawEnabled, released;

    /** Adds a filter; the first of a new set clears the filters added before. */
    public void addFilter(int id, FilterParams params, boolean first) {
        if (first) {
            filters.clear();
        }
        params.id = id;
        filters.add(params);
    }

    public void commitFilters() {
    }

    public void setExtraDrawEnabled(boolean enabled) {
        extraDrawEnabled = enabled;
    }

    public void release() {
        released = true;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public static class FilterParams {
        /** The filter's id. */
        public int id;
        public final Map<String, Object> params = new LinkedHashMap<>();
        public int type, subType;
        public int start, end, duration;
        public float intensity;

        public void setFloatParam(String name, float value) {
            params.put(name, value);
        }

        public void setIntParam(String name, int value) {
            params.put(name, value);
        }

        public void setStringParam(String name, String value) {
            params.put(name, value);
        }

        public void setPointParam(String name, PointF value) {
            params.put(name, value);
        }

        public void animateFloatParam(String name, float from, float to) {
            params.put(name, new float[]{from, to});
        }

        public void animatePointParam(String name, PointF from, PointF to) {
            params.put(name, new PointF[]{from, to});
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        public void setDuration(int ms) {
            duration = ms;
        }

        public void setTimeRange(int startMs, int endMs) {
            start = startMs;
            end = endMs;
        }

        public void setType(int type, int subType) {
            this.type = type;
            this.subType = subType;
        }
    }
}
