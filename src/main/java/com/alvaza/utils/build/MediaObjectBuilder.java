/*
 * Turns a MediaObject into the editor's render objects and keyframes. createImageObject picks an
 * ImageObject for stills or a VideoObject for video, copies speed, trim and decoder settings, and
 * binds the result back to the MediaObject. applyAnimation computes the show rect and converts the
 * first animation group into keyframes on an MGroup, either as rect keyframes against the render
 * size or as corner quads against the view rect. setupImageObject sets trim and timeline and then
 * runs applyAnimation in non-strict mode.
 */
package com.alvaza.utils.build;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.alvaza.VirtualVideo;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.Quad;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.build.model.ImageTrack;

import java.util.ArrayList;
import java.util.List;

public class MediaObjectBuilder {
    /**
     * @param mediaObject   {@link MediaObject}对象
     * @param viewRect      播放view的最大rect
     * @param renderSize    输出视频尺寸
     */
    public static ImageObject createImageObject(boolean strict, MediaObject mediaObject, Rect viewRect, Rect renderSize,
                                   int clearColor, boolean applyRenderBg) {
        ImageObject imageObject;

        // In strict mode the internal object's view and render rects are left as they are; the
        // clear color is set in both modes.
        if (!strict) {
            mediaObject.getInternalObj().setViewRect(viewRect);
            mediaObject.getInternalObj().setRenderRect(renderSize);
        }
        mediaObject.getInternalObj().setClearColor(clearColor);
        // Every type other than MEDIA_VIDEO_TYPE becomes a plain ImageObject. Durations pass
        // through s2ms.
        if (mediaObject.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            imageObject = new ImageObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                    mediaObject.getWidthInternal(),
                    mediaObject.getHeightInternal());
            imageObject.setRenderMode(VisualM.RenderMode.STATIC);
            imageObject.setSpeed(mediaObject.getSpeed()); //if for motion image ,maybe need change.
        } else {
            VideoObject videoObject = new VideoObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                    mediaObject.getWidthInternal(),
                    mediaObject.getHeightInternal(), false);
            imageObject = videoObject;
            imageObject.setRenderMode(VisualM.RenderMode.STATIC);
            videoObject.setForceSWDecoder(mediaObject.isForceSWDecoder());
            videoObject.setSpeed(mediaObject.getSpeed(), mediaObject.getSpeedHoldPitch());
            videoObject.setSpeedCurve(mediaObject.getSpeedCurvePoints());
            // Trim is applied only when start is strictly before end; equal or reversed values
            // leave the video untrimmed.
            if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                imageObject.setTrim(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
            }
        }
        if (applyRenderBg) {
            AnimationUtils.applyBackground(mediaObject, imageObject);
        }
        // The aspect ratio passed is view width over height, so 1920 by 1080 gives about 1.778. A
        // null or empty view rect gives 1.0.
        mediaObject.bindImageObjectInternal(imageObject, viewRect != null && !viewRect.isEmpty() ? ((float) viewRect.width()) / ((float) viewRect.height()) : 1.0f);
        imageObject.setBound(true);
        imageObject.setLayer(0);
        return imageObject;
    }

    /**
     * Only the first AnimationGroup is read, and later groups are ignored. The group's earlier
     * keyframes and frames are cleared first, so calling this again replaces them rather than
     * adding to them. The show rect is computed even without keyframes and is always stored on the
     * returned track.
     */
    public static ImageTrack applyAnimation(boolean strict, MediaObject mediaObject, ImageObject imageObject, Rect viewRect,
                                  Rect renderSizeRect, MGroup imgtObject) {
        List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
        boolean hasKeyframe = animGroupList != null && animGroupList.size() > 0;
        RectF rectF = PositionUtils.computeShowRect(strict, mediaObject, imageObject, false, viewRect, renderSizeRect);
        mediaObject.getInternalObj().setAnimated(hasKeyframe);
        imgtObject.setKeyFrames((List<VisualM.KeyFrame>) null);
        imgtObject.clearFrames();
        imgtObject.setAutoFit(true);
        ImageTrack imageTrack = new ImageTrack();

        if (hasKeyframe) {
            AnimationGroup animGroup = animGroupList.get(0);
            List<AnimationObject> animObjList = animGroup.getAnimationObjectList();
            int animObjSize = animObjList.size();
            /*
             * 本次关键帧时长
             */
            float groupDur = 0f;
            // Keyframe span: a timeline from 2 to 7 gives 5. Without a valid timeline the group's
            // line duration is used, and if that is 0, the media duration.
            if (mediaObject.getTimelineFrom() >= 0 && mediaObject.getTimelineTo() > mediaObject.getTimelineFrom()) {
                groupDur = mediaObject.getTimelineTo() - mediaObject.getTimelineFrom();
            } else {
                groupDur = animGroup.getLineDuration();
                if (groupDur == 0) {
                    // 修复组的时长未赋值或等于0的情况,以媒体时长代替
                    groupDur = mediaObject.getDuration();
                }
            }

            // The first animation object decides the mode for the whole group.
            if (animObjList.get(0).isShowByRectF()) {// 如果是使用的坐标系统
                List<VisualM.KeyFrame> frameList = new ArrayList<>();
                final VirtualVideo.Size renderSize = new VirtualVideo.Size(renderSizeRect.width(), renderSizeRect.height());
                for (int k = 0; k < animObjList.size(); k++) {// 将一个关键帧,剩余的全部关键帧转换完成
                    AnimationObject animationObject = animObjList.get(k);
                    float atTime = animationObject.getAtTime();
                    // The first keyframe outside 0 to groupDur ends the loop. Keyframes before it
                    // are kept, and all after it are dropped.
                    if (atTime < 0 || atTime > groupDur) {
                        Log.e("BuildImp", "fixMediaAnim: please check  AnimationObject.setAtTime(float)！");
                        break;

                    }
                    // Rect positions are mapped against the output render size, not the view rect.
                    RectF drawD = RectPositionConverter.convert(animationObject.getRectPosition(), renderSize);
                    VisualM.KeyFrame keyFrame = new VisualM.KeyFrame(MiscUtils.s2ms(animationObject.getAtTime()), drawD, animationObject.getRotate());
                    keyFrame.setAlpha(AnimationUtils.toAlpha(animationObject.getAlpha()));
                    frameList.add(keyFrame);
                }
                imgtObject.setKeyFrames(frameList);
                imageTrack.setShowByRectF(true);
            } else {

                // 先变换第一帧
                AnimationObject firstAnimObj = animObjList.get(0);
                PointF lt_p = firstAnimObj.getLt();
                PointF rt_p = firstAnimObj.getRt();
                PointF lb_p = firstAnimObj.getLb();
                PointF rb_p = firstAnimObj.getRb();

                // Corners go in the order lt, rt, lb, rb, each mapped into the view rect.
                Quad fram = new Quad(convertPoint(lt_p, viewRect),
                        convertPoint(rt_p, viewRect), convertPoint(lb_p, viewRect), convertPoint(rb_p, viewRect));

                // The first frame is added without checking its time against groupDur, unlike the
                // frames after it.
                int alpha = AnimationUtils.toAlpha(firstAnimObj.getAlpha());
                // 第一个关键帧
                imgtObject.addFrame(fram, MiscUtils.s2ms(firstAnimObj.getAtTime()),
                        alpha);
                for (int k = 1; k < animObjSize; k++) {// 将一个关键帧,剩余的全部关键帧转换完成
                    AnimationObject animation = animObjList.get(k);
                    lt_p = animation.getLt();
                    rt_p = animation.getRt();
                    lb_p = animation.getLb();
                    rb_p = animation.getRb();

                    fram = new Quad(convertPoint(lt_p, viewRect),
                            convertPoint(rt_p, viewRect), convertPoint(lb_p, viewRect), convertPoint(rb_p, viewRect));

                    alpha = AnimationUtils.toAlpha(animation.getAlpha());
                    // A later frame past groupDur is logged and skipped, and the loop goes on, so
                    // frames after it can still be added; the rect branch instead stops at the
                    // first bad time.
                    if (animation.getAtTime() <= groupDur) {
                        imgtObject.addFrame(fram, MiscUtils.s2ms(animation.getAtTime()), alpha);
                    } else {
                        Log.e("BuildImp", "fixMediaAnim: time error： atTime:" + animation.getAtTime() + ">> mo:"+mediaObject.getIntrinsicDuration()+">>" + groupDur);
                    }
                }
            }
        }
        // In strict mode the internal object keeps its previous show rect; the track gets the new
        // rect in both modes.
        if (!strict)
            mediaObject.getInternalObj().setShowRect(rectF);
        imageTrack.setRect(rectF);
        return imageTrack;
    }


    /**
     * Videos and motion images get a trim when start is before end. The timeline always starts at
     * 0 and ends at the line duration when the media has a valid timeline range, otherwise at the
     * full duration. Animation then runs in non-strict mode, so the internal object's show rect is
     * updated.
     */
    public static ImageTrack setupImageObject(MediaObject mediaObject, MGroup mGroup, ImageObject imageObject, Rect renderSizeRect, Rect viewRect) {
        if ((imageObject instanceof VideoObject || mediaObject.isMotionImage())
                && mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
            imageObject.setTrim(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
        }
        if (mediaObject.getTimelineFrom() >= 0 && mediaObject.getTimelineFrom() < mediaObject.getTimelineTo())
            imageObject.setTimeline(0, MiscUtils.s2ms(mediaObject.getLineDuration()));
        else
            imageObject.setTimeline(0, MiscUtils.s2ms(mediaObject.getDuration()));
        return applyAnimation(false, mediaObject, imageObject, viewRect, renderSizeRect, mGroup);
    }

    /**
     * Delegates to AnimationUtils with the same point and rect.
     */
    public static PointF convertPoint(PointF pointF, Rect rect) {
        return AnimationUtils.convertPoint(pointF, rect);
    }
}
