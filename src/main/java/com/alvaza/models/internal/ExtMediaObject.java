/*
 * Wraps one MediaObject with the runtime state the editor needs once the media is laid out: its
 * timeline span, its display rectangles, the MGroup it was built into and the effect items
 * resolved for that span. setLineRange stores the span and rebuilds items from the media's own
 * EffectInfo list, while applyEffects builds them from a list the caller passes in. The object is
 * also a BroadcastReceiver. setDrawListener switches extra drawing on for the bound visuals and
 * registers for their action tags, and onReceive then asks the listener to draw each frame. reset
 * drops the built visuals and unregisters.
 */
package com.alvaza.models.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.build.AnimationUtils;
import com.alvaza.utils.build.BroadcastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExtMediaObject extends BroadcastReceiver {
    /**
     * A normalised rectangle that defaults to the whole unit square. setCoreShowRect stores a copy
     * of the rectangle it is given.
     */
    private RectF mCoreShowRectF = new RectF(0, 0, 1, 1);
    private RectF showRect;
    private Rect mSceneRect = new Rect();
    private final MediaObject mediaObject;
    /**
     * The timeline span set by setLineRange. createEffectItem offsets effect times by the start
     * and clips them to the end when the end is positive.
     */
    private float nLineFromForVirtual;
    private float nLineToForVirtaul;
    private MGroup mMGroup;
    private MGroup childGroup;
    private int mediaType;
    private boolean isMediaGroup;
    private List<AnimationEffects> animationEffects;
    private boolean isVisible = false;
    private boolean needsRedraw = false;
    private Rect visibleRect = new Rect();
    private boolean isLocked = false;
    /**
     * Maps each accepted EffectInfo to the item built for it, and getEffectList reads the values.
     * As a HashMap, it finds keys through EffectInfo's equals and hashCode.
     */
    private Map<EffectInfo, EffectItem> mEffectMap = new HashMap<EffectInfo, EffectItem>();
    private VisualM visualM = null;
    private ExtraDrawFrameListener drawListener;
    /**
     * Children registered by registerReceivers, keyed by the hashCode of their action tag.
     * onReceive uses it to find the visual a broadcast came from.
     */
    private SparseArray<VisualM> visualsByHash = new SparseArray<>();
    private boolean drawFlag;

    public ExtMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Creates the map if it is null, otherwise empties it, so applyEffects always starts with no
     * effects.
     */
    private void clearEffectMap() {
        if (mEffectMap == null) {
            mEffectMap = new HashMap<EffectInfo, EffectItem>();
        } else {
            mEffectMap.clear();
        }
    }

    /**
     * Rebuilds items for every EffectInfo on the media after the span changes. Each entry is
     * removed from the map first so its old item cannot survive. When the media's list is null,
     * the map is left unchanged.
     */
    private void updateEffects() {
        ArrayList<EffectInfo> effectInfos = mediaObject.getEffectInfos();
        if (effectInfos != null) {
            for (int i = 0; i < effectInfos.size(); i++) {
                EffectInfo effectInfo = effectInfos.get(i);
                mEffectMap.remove(effectInfo);
                EffectType slow = effectInfo.getEffectType();
                EffectItem effect;
                // time effects (SLOW..REVERSE) keep their own range
                if (slow.ordinal() >= EffectType.SLOW.ordinal() &&
                        slow.ordinal() <= EffectType.REVERSE.ordinal()) {
                    effect = new EffectItem(null, -1, slow,
                            effectInfo.getStartTime(), effectInfo.getEndTime(), null, 1);
                } else {
                    effect = createEffectItem(effectInfo);
                }
                if (effect != null) {
                    mEffectMap.put(effectInfo, effect);
                } else {
                    // This removes the effect from the live list that is being indexed by i. The
                    // next element shifts into slot i, so i is stepped back to visit it.
                    mediaObject.getEffectInfos().remove(effectInfo);
                    i--;
                }
            }
        }
    }

    public MGroup getMGroup() {
        return mMGroup;
    }

    public RectF getCoreShowRect() {
        return mCoreShowRectF;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Computed from the span each time it is called. For example, a span from 2 to 5.5 passes 3.5
     * to MiscUtils.s2ms.
     */
    public int getDurationMs() {
        return MiscUtils.s2ms(nLineToForVirtaul - nLineFromForVirtual);
    }

    /**
     * Stores a copy, so later edits to the caller's Rect do not move this scene.
     */
    public void setSceneRect(Rect sceneRect) {
        this.mSceneRect = new Rect(sceneRect);
    }

    public VisualM getVisualM() {
        return visualM;
    }

    public MGroup getChildGroup() {
        return childGroup;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }

    /**
     * Returns a new list on each call, or null rather than an empty list when the map has no
     * entries. The order follows HashMap iteration, not the order in which effects were added.
     */
    public List<EffectItem> getEffectList() {
        List<EffectItem> effectItems = null;
        if (mEffectMap != null && mEffectMap.size() > 0) {
            effectItems = new ArrayList<EffectItem>();
            Set<Map.Entry<EffectInfo, EffectItem>> entrys = mEffectMap.entrySet();
            for (Map.Entry<EffectInfo, EffectItem> entry : entrys) {
                if (entry != null) {
                    EffectItem effectItem = entry.getValue();
                    if (effectItem != null) {
                        effectItems.add(effectItem);
                    }
                }
            }

        }
        return effectItems;
    }

    public void clearNeedsRedraw() {
        needsRedraw = false;
    }

    public List<AnimationEffects> getAnimationEffects() {
        return animationEffects;
    }

    public boolean isDrawFlag() {
        return drawFlag;
    }

    /**
     * The draw listener and the effect map are kept. After the visuals are rebuilt,
     * registerReceivers or setDrawListener reconnects drawing.
     */
    public void reset() {
        visualM = null;
        mMGroup = null;
        childGroup = null;
        isMediaGroup = false;
        drawFlag = false;
        BroadcastHelper.getInstance().unregister(this);
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isNeedsRedraw() {
        return needsRedraw;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (drawListener != null && intent instanceof ExtraDrawIntent) {
            ExtraDrawIntent drawIntent = (ExtraDrawIntent) intent;
            long timeMs = drawIntent.time;
            VisualM obj;
            String action = intent.getAction();
            if (action != null) {
                obj = visualsByHash.get(action.hashCode());
                if (obj instanceof VideoObject) {
                    timeMs = ((VideoObject) obj).getCurrentPosition();
                }
            } else {
                if (mediaObject.getBindedImageObject() instanceof VideoObject) {
                    timeMs = ((VideoObject) mediaObject.getBindedImageObject())
                            .getCurrentPosition();
                }
            }

            drawIntent.result = drawListener.onDrawFrame(drawIntent.getDrawTarget(), timeMs, null);
        }
    }

    /**
     * Unregisters first so that repeated calls do not stack registrations. With a listener, each
     * non-null group child, or the bound image object when there is no group, gets extra drawing
     * and a filter for its own action tag. Without a listener, extra drawing is switched off and
     * the hash lookup is cleared.
     */
    public void registerReceivers() {
        BroadcastHelper.getInstance().unregister(this);
        if (drawListener != null) {
            if (mMGroup != null) {
                for (int i = 0; i < mMGroup.getChildCount(); i++) {
                    VisualM min = mMGroup.getChildAt(i);
                    if (min != null) {
                        min.setExtraDrawEnabled(true);
                        String tag = ExtraDrawIntent.actionOf(min);
                        // Stored so onReceive can map an action back to this child. The bound
                        // image object path below adds no entry.
                        visualsByHash.put(tag.hashCode(), min);
                        BroadcastHelper.getInstance().register(this,
                                new IntentFilter(tag));
                    }
                }
            } else {
                if (mediaObject.getBindedImageObject() != null) {
                    mediaObject.getBindedImageObject().setExtraDraw(true);
                    String tag = ExtraDrawIntent.actionOf(mediaObject
                            .getBindedImageObject());
                    BroadcastHelper.getInstance().register(
                            this,
                            new IntentFilter(tag));
                }
            }
        } else {
            if (mMGroup != null) {
                for (int i = 0; i < mMGroup.getChildCount(); i++) {
                    mMGroup.getChildAt(i).setExtraDrawEnabled(false);
                }
            } else {
                if (mediaObject.getBindedImageObject() != null) {
                    mediaObject.getBindedImageObject().setExtraDraw(false);
                }
            }
            visualsByHash.clear();
        }
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Tells whether the media is a video with nothing beyond plain playback. That means mix factor
     * 100, audio not muted, no effects, no flip, no clip rectangle, speed 1, full intrinsic
     * duration, angle 0, a null or keep-aspect fit mode, and no animation groups. The checks run
     * in order and return false at the first one that fails.
     */
    public boolean isPlainVideo() {
        if (mediaObject.getMediaType() != MediaType.MEDIA_VIDEO_TYPE)
            return false;
        if (mediaObject.getMixFactor() != 100 || mediaObject.isAudioMute())
            return false;
        ArrayList<EffectInfo> effects = mediaObject.getEffectInfos();
        if (effects != null && effects.size() != 0) {
            return false;
        }
        FlipType flipType = mediaObject.getFlipType();
        if (flipType != null && flipType != FlipType.FLIP_TYPE_NONE) {
            return false;
        }
        RectF rectF = mediaObject.getClipRectF();
        if (rectF != null && !rectF.isEmpty()) {
            return false;
        }
        if (mediaObject.getSpeed() != 1) {
            return false;
        }
        if (mediaObject.getDuration() != mediaObject.getIntrinsicDuration()) {
            return false;
        }
        if (mediaObject.getAngle() != 0) {
            return false;
        }

        if (mediaObject.getAspectRatioFitMode() != null &&
                mediaObject.getAspectRatioFitMode() != AspectRatioFitMode.KEEP_ASPECTRATIO) {
            return false;
        }
        if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() != 0) {
            return false;
        }
        List<VisualFilterConfig> list = mediaObject.getFilterList();
        if (list != null && list.size() != 0) {
            // A list holding a single filter that reports itself invalid counts as having no
            // filter. Any other non-empty list means a filter applies.
            if (list.size() == 1 && !list.get(0).isValid()) {
                return true;
            } else {
                list.size();
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "ExtMediaObject{" +
                "mCoreShowRectF=" + mCoreShowRectF +
                ", mShowRectF=" + showRect +
                ", mSceneRect=" + mSceneRect +
                ", mMediaObject=" + mediaObject +
                ", nLineFromForVirtual=" + nLineFromForVirtual +
                ", nLineToForVirtaul=" + nLineToForVirtaul +
                ", mMGroup=" + mMGroup +
                ", childGroup=" + childGroup +
                ", nMediaType=" + mediaType +
                ", isMediaGroup=" + isMediaGroup +
                '}';
    }

    public boolean hasDrawListener() {
        return drawListener != null;
    }

    public void setDrawFlag(boolean drawFlag) {
        this.drawFlag = drawFlag;
    }

    public Rect getSceneRect() {
        return mSceneRect;
    }

    public void setMediaGroup(boolean mediaGroup) {
        isMediaGroup = mediaGroup;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    public void setNeedsRedraw(boolean needsRedraw) {
        this.needsRedraw = needsRedraw;
    }

    public void setShowRect(RectF rectF) {
        showRect = rectF;
    }

    public void setCoreShowRect(RectF rectF) {
        mCoreShowRectF = new RectF(rectF);
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setVisibleRect(Rect visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void setMGroup(MGroup group) {
        mMGroup = group;
    }

    public void setChildGroup(MGroup childGroup) {
        this.childGroup = childGroup;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setAnimationEffects(List<AnimationEffects> animationEffects) {
        this.animationEffects = animationEffects;
    }

    public void setVisualM(VisualM visualM) {
        this.visualM = visualM;
    }

    /**
     * Effect items depend on the span, so they are rebuilt whenever the span changes. mediaObject
     * is final, so the null check only matters when the constructor was given null.
     */
    public void setLineRange(float lineFromForVirtual, float lineToForVirtaul) {
        nLineFromForVirtual = lineFromForVirtual;
        nLineToForVirtaul = lineToForVirtaul;
        if (mediaObject != null)
            updateEffects();
    }

    /**
     * Turns effect times that are relative to the media into timeline times by adding the span
     * start. The end is clipped when the span end is positive. For example, span 10..14 with an
     * effect at 2..6 gives 12..14. An effect at 5..6 gives 15..14, and null is returned because
     * start is not before end.
     */
    private EffectItem createEffectItem(EffectInfo info,
                                        Object... additionEffect) {
        float start = nLineFromForVirtual + info.getStartTime();
        float end = nLineFromForVirtual + info.getEndTime();
        if (nLineToForVirtaul > 0) {
            end = Math.min(nLineToForVirtaul, end);
        }
        if (start < end) {   //结束时间不超出本时间范围内
            return new EffectItem(info.getFilterConfig(),
                    info.getFilterId(), info.getEffectType(), start, end,
                    info.getPIPMediaobject(), info.getApplyRange(),
                    additionEffect);
        }
        return null;
    }

    /**
     * Rebuilds the map from list and appends each kept EffectInfo to the caller's effectInfos
     * list. Entries with a filter id pass through without an item. Time effects get an item with
     * their raw times. Other effects are kept only if createEffectItem returns an item. Entries
     * with filter id -1 and no effect type are skipped.
     */
    public void applyEffects(ArrayList<EffectInfo> list, ArrayList<EffectInfo> effectInfos, ImageObject imageObject) {
        clearEffectMap();
        // A null list or null media leaves the map empty, resets the image's effect flags and
        // skips animations.
        if (list == null || mediaObject == null) {
            if (imageObject != null) {
                imageObject.setEffectFlags(0);
            }
            return;
        }
        int count = list.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                EffectInfo info = list.get(i);
                if (info != null) {
                    if (-1 != info.getFilterId()) {
                        effectInfos.add(info);
                    } else if (info.getEffectType() != null) {
                        EffectType slow = info.getEffectType();
                        if (slow.ordinal() >= EffectType.SLOW.ordinal() &&
                                slow.ordinal() <= EffectType.REVERSE.ordinal()) {
                            effectInfos.add(info);
                            EffectItem item = new EffectItem(null, -1, slow,
                                    info.getStartTime(), info.getEndTime(), null, 1);
                            mEffectMap.put(info, item);
                        } else {
                            EffectItem item = createEffectItem(info);
                            if (item != null) {
                                effectInfos.add(info);
                                mEffectMap.put(info, item);
                            }
                        }
                    }
                }
            }

            // Runs once after the loop, even when no entry was kept. It applies the media's
            // animations at its output aspect ratio.
            AnimationUtils.applyAnimations(mediaObject,
                    mediaObject.getOutputAspectRatio(), Collections.singletonList(imageObject));
        } else if (imageObject != null) {
            imageObject.setEffectFlags(0);
        }
    }

    /**
     * Passing null switches extra drawing off through registerReceivers. A listener set before
     * setMGroup registers only the bound image object until registerReceivers runs again.
     */
    public void setDrawListener(ExtraDrawFrameListener notifier) {
        this.drawListener = notifier;
        registerReceivers();
    }
}
