/*
 * Places one animation fragment on a timeline and draws it at a given point. The constructor
 * clamps the requested in and out points to the source length and turns them into start and end
 * fractions through setProgress; setTiming then fixes the start time and duration, or marks the
 * clip open-ended. initRenderer must run before draw, applyLayout or the renderer calls have any
 * effect. draw maps timeline progress to a source fraction, hands it to the renderer, and paints
 * either directly or through an offscreen bitmap. release frees that bitmap and the renderer,
 * after which initRenderer can build a new one.
 */
package com.alvaza.models.internal;

import android.content.Context;

import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.AERenderer;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.utils.build.ImportObject;

import java.util.ArrayList;
import java.util.List;

public class AEFragTimeLineInfo implements RenderableTimeLine {

    private String typeName = "AEFragTimeLineInfo";// 类型

    /**
     * 动画的Layer信息
     */
    public final AEFragmentInfoImpl layerInfo;
    /**
     * 动画是否是开启的
     */
    public final boolean enabled;
    /**
     * Marked transient, like renderer, so serialization leaves them out; groups hold editing state
     * that resetEdits and release clear.
     */
    private transient List<MGroup> groups;
    private List<ImportObject> imports;
    private List<ImportObject> filters;
    private List<AudioObject> audios;
    /**
     * 开始时间点
     */
    private float startTime;
    /**
     * 时长
     */
    private float duration;
    /**
     * 转换后的开始百分比
     */
    private float trimStartProgress = 0;
    /**
     * 转换后的结束百分比
     */
    private float trimEndProgress = 1;
    /**
     * 实际时长百分比
     */
    private float actualDurationProgress = 1;

    /**
     * Null until initRenderer runs and again after release; draw, setRenderTime, refreshRenderer
     * and setRendererEnabled do nothing while it is null.
     */
    private transient AERenderer renderer;
    /**
     * Offscreen frame from the last draw with render type 1, kept so it can be recycled on the
     * next such draw or in release.
     */
    private BitmapEx cachedBitmap = null;
    /**
     * When set, draw maps time through computeProgress instead of the plain trim fractions.
     */
    private AEFragmentInfo.FlexibleTimeParam timeParam;
    /**
     * 剪裁信息
     */
    private float trimStart;
    /**
     * Trim points in seconds of the source, each clamped to 0..source duration; the matching
     * fractions live in trimStartProgress and trimEndProgress.
     */
    private float trimEnd;
    private boolean dirty;
    /**
     * Set when setTiming gets a NaN or infinite end time; draw then loops the source instead of
     * playing the trimmed window.
     */
    private boolean openEnded;

    /**
     * Same as the full constructor with no flexible time parameter.
     */
    public AEFragTimeLineInfo(final AEFragmentInfoImpl layerInfoImpl, float startTime, float startInPoint, float outPoint, boolean enabled) {
        this(layerInfoImpl, startTime, startInPoint, outPoint, null, enabled);
    }

    public AEFragTimeLineInfo(final AEFragmentInfoImpl layerInfoImpl, float startTime, float startInPoint, float outPoint, AEFragmentInfo.FlexibleTimeParam param, boolean enabled) {
        this.enabled = enabled;
        this.layerInfo = layerInfoImpl;
        this.startTime = startTime;
        groups = new ArrayList<>();
        imports = new ArrayList<>();
        filters = new ArrayList<>();
        audios = new ArrayList<>();

        float trimStart, trimEnd;
        // A positive out point means a trim was requested, e.g. source 10 s, in 2, out 7 gives
        // fractions 0.2 and 0.7 and a duration of 5 s; otherwise the whole source is used.
        if (outPoint > 0) {
            trimStart = Math.max(0, Math.min(startInPoint, getSourceDuration()));
            trimEnd = Math.max(0, Math.min(outPoint, getSourceDuration()));
            this.trimStart = trimStart;
            this.trimEnd = trimEnd;
            setProgress(trimStart / getSourceDuration(), trimEnd / getSourceDuration());
        } else {
            trimStart = 0;
            trimEnd = duration = getSourceDuration();
            this.trimStart = trimStart;
            this.trimEnd = trimEnd;
            setProgress(0, 1);
        }
        // Runs after the trim, so duration already holds the trimmed length; start 3 with duration
        // 5 passes end 8, which leaves duration at 5 unless that end is not positive, when it
        // falls back to the full source duration.
        setTiming(startTime, startTime + duration, param);
    }

    public List<ImportObject> getImports() {
        return imports;
    }

    public List<AudioObject> getAudios() {
        return audios;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    public List<ImportObject> getFilters() {
        return filters;
    }

    public float getTrimStart() {
        return this.trimStart;
    }

    public AERenderer getRenderer() {
        return renderer;
    }

    public float getSourceDuration() {
        return layerInfo.getDuration();
    }

    /**
     * Clears only groups and audios; imports and filters stay.
     */
    public void resetEdits() {
        groups.clear();
        audios.clear();
        dirty = false;
    }

    public void refreshRenderer() {
        if (renderer != null) {
            renderer.refresh();
        }
    }

    public List<MGroup> getGroups() {
        return groups;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return layerInfo;
    }

    @Override
    public float getEndTime() {
        return this.startTime + getDuration();
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    /**
     * Clears groups, imports and filters but not audios, and setProgress(0, 1) puts duration back
     * to the full source length.
     */
    public void release() {

        if (cachedBitmap != null && !cachedBitmap.isRecycled())
            cachedBitmap.recycle();

        cachedBitmap = null;

        groups.clear();
        imports.clear();
        filters.clear();
        setProgress(0, 1);
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public AEFragmentInfoImpl getLayerInfo() {
        return layerInfo;
    }

    /**
     * 剪裁的结束时间点
     */
    public float getTrimEnd() {
        return this.trimEnd;
    }

    /**
     * Passes the current import and filter lists to the renderer, so initRenderer must have run
     * first.
     */
    public void applyLayout() {
        renderer.setImports(imports, filters, layerInfo);
    }

    @Override
    public String toString() {
        return "AEFragTimeLineInfo{" +
                "hash=" + hashCode() +
                ", mStartTime=" + startTime +
                ", mTrimStartProgress=" + trimStartProgress +
                ", mTrimEndProgress=" + trimEndProgress +
                ", mActualDurationProgress=" + actualDurationProgress +
                ", mDuration=" + duration +
                '}';
    }

    public void addGroup(MGroup group) {
        groups.add(group);
    }

    public void setRendererEnabled(boolean b) {
        if (renderer != null)
            renderer.setEnabled(b);
    }

    /**
     * 为动画增加音频
     */
    public void addAudio(AudioObject audio) {
        audios.add(audio);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    protected void setTiming(float startTime, float endTime, AEFragmentInfo.FlexibleTimeParam param) {
        timeParam = param;
        // A NaN or negative start time keeps the previous start.
        if (!Float.isNaN(startTime) && startTime >= 0) {
            this.startTime = startTime;
        }
        if (Float.isNaN(endTime) || Float.isInfinite(endTime)) {
            // Open-ended clips get a nominal duration of 1 and skip the end-time math.
            duration = 1.0f;
            openEnded = true;
            return;
        }
        openEnded = false;
        if (endTime > 0) {
            duration = endTime - this.startTime;
        } else {
            duration = getSourceDuration();
        }
    }

    @Override
    public void draw(Canvas canvas, float progress) {
        if (renderer != null) {
            float usedProgress;
            if (openEnded) {
                if (timeParam != null) {
                    usedProgress = computeProgress(timeParam, getSourceDuration(), Float.POSITIVE_INFINITY, progress);
                } else {
                    // Here progress is taken as seconds and wrapped to the source length: source
                    // 4, progress 9 gives 1 / 4 = 0.25.
                    usedProgress = (progress % getSourceDuration()) / getSourceDuration();
                }
            } else {
                if (timeParam != null) {
                    // Progress is scaled to seconds of this clip before mapping.
                    usedProgress = computeProgress(timeParam, getSourceDuration(), getDuration(), progress *
                            getDuration());
                } else {
                    // Maps 0..1 into the trimmed window: trim 0.2..0.7 and progress 0.5 give 0.2 +
                    // 0.5 × 0.5 = 0.45, capped at 0.7.
                    usedProgress = Math.min(this.trimStartProgress + (progress * this.actualDurationProgress), this.trimEndProgress);
                }
            }
            renderer.setProgress(usedProgress);
            // Render type 1 draws into a new canvas-sized ARGB bitmap and copies it over; the
            // previous cached frame is recycled only after the new one is drawn.
            if (layerInfo.getRenderType() == 1) {
                BitmapEx renderCache = BitmapEx.createBitmap(canvas.getWidth(), canvas.getHeight(), BitmapEx.Config.ARGB_8888);
                Canvas renderCacheCanvas = new Canvas(renderCache);
                renderer.draw(renderCacheCanvas);
                canvas.drawBitmap(renderCache, 0, 0, null);
                if (cachedBitmap != null && !cachedBitmap.isRecycled())
                    cachedBitmap.recycle();
                cachedBitmap = renderCache;
            } else {
                renderer.draw(canvas);
            }
        }
    }

    public void initRenderer(Context context, boolean supportDynamicLayer) {
        // Builds the renderer once; later calls keep the existing one, so the dynamic-layer flag
        // takes effect only on the first call after construction or release.
        if (renderer == null) {
            // 创建
            renderer = new AERenderer(context);
            renderer.setSupportDynamicLayer(supportDynamicLayer);
            renderer.setFragment(layerInfo);
            // 设置图片
            renderer.setImagesFolder(layerInfo.getImagesFolder());
            renderer.setComposition(layerInfo.getLottieComposition());
        }
    }

    public void setRenderTime(float seconds) {
        if (renderer != null) {
            // The renderer takes milliseconds.
            renderer.setRenderTime(seconds * 1000);
        }
    }

    /**
     * Also recomputes duration as the window fraction times the source length, overwriting any
     * duration set by setTiming.
     */
    public AEFragTimeLineInfo setProgress(float start, float end) {
        trimStartProgress = start;
        trimEndProgress = end;
        // 显示时间长度占总时长的百分比
        actualDurationProgress = end - start;
        duration = actualDurationProgress * layerInfo.getDuration();
        return this;
    }

    /**
     * Maps a time into a template with a fixed head and tail around a middle part that repeats.
     * With template 10, fixed start 2, fixed end 3 and composition 20: time 18 lies in the tail
     * that begins at 17 and gives (7 + 1) / 10 = 0.8. With isFixedStartVisibility, time 13 becomes
     * 11, wraps to 11 mod 5 = 1 and shifts back to 3, giving 0.3; time 1 goes negative after the
     * shift, skips the wrap and returns 0.1.
     */
    public static float computeProgress(AEFragmentInfo.FlexibleTimeParam param, float fullTemplateTimeMs,
                final float compositionDurationSeconds, float progress) {
        // An infinite composition duration never reaches this branch for a finite time, which is
        // how the open-ended path keeps looping.
        if (!Float.isInfinite(progress) && progress >= compositionDurationSeconds - param.getFixedEnd()) {
            final float endBegin = compositionDurationSeconds - param.getFixedEnd();
            final float inEnd = fullTemplateTimeMs - param.getFixedEnd() + (progress - endBegin);
            return inEnd / fullTemplateTimeMs;
        }

        final float fixedVisibilityTime = fullTemplateTimeMs - param.getFixedStart() - param.getFixedEnd();
        if (param.isFixedStartVisibility()) {
            progress -= param.getFixedStart();
        }
        if (progress >= 0.0f) {
            progress %= fixedVisibilityTime;
        }
        if (param.isFixedStartVisibility()) {
            progress += param.getFixedStart();
        }
        return progress / fullTemplateTimeMs;
    }

}
