/*
 * Runs one-off media jobs, each on its own new EnhanceVideoEditor: re-encoding a video or image
 * with an optional watermark, a software-only export with a stall watchdog, audio extraction, fast
 * joining of videos with optional music, and normal or fast reverse export. Every export path
 * builds media objects, adds them to its editor, prepares a configuration and starts an export.
 * That export's callback turns editor events into CompressVideoListener or ExportListener calls
 * and releases the editor when it ends. The only shared state is the static compressEditor, which
 * lets cancelCompress stop the latest compression. compressVideo wraps compressVideoImp and
 * retries once without hardware coding on error -264.
 */
package com.alvaza.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.modal.VideoConfiguration;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.build.AnimationUtils;
import com.alvaza.utils.build.PathUtils;
import com.alvaza.utils.build.MusicConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频导出工具方法
 */
public final class ExportUtils {
    /**
     * Modes for the reverseAudio argument, passed unchanged to exportReverse or exportFastReverse;
     * the reverseExport overloads without that argument use REVERSE_AUDIO_REVERSE.
     */
    public static final int REVERSE_AUDIO_NONE = 0;
    public static final int REVERSE_AUDIO_NORMAL = 1;
    public static final int REVERSE_AUDIO_REVERSE = 2;
    /**
     * Editor of the most recently started compressVideoImp call; each call overwrites it, so
     * cancelCompress reaches only the latest job, and an export's end callback clears it only if
     * no newer job has replaced it.
     */
    private static EnhanceVideoEditor compressEditor;

    /**
     * 取消压缩视频
     */
    public static void cancelCompress() {
        // Nothing to cancel when no compression has started, or when the last one has already
        // ended and cleared the field.
        if (compressEditor != null) {
            compressEditor.cancel();
        }
    }

    /**
     * 压缩视频<br>
     * 如果压缩失败（-264），会关闭硬件编解码再压缩一次，无需APP二次尝试
     *
     * @param context
     * @param src      压缩资源
     * @param destPath 压缩目标路径
     * @param config   压缩配置
     * @param listener 压缩进度回调
     */
    public static void compressVideo(final Context context, final String src, final String destPath, final CompressConfig config, final CompressVideoListener listener) {
        // Wraps the caller's listener so that a -264 failure with hardware coding on is retried in
        // software and looks to the caller like one continuous job.
        ExportUtils.compressVideoImp(context, src, destPath, config, new CompressVideoListener() {
            // Last progress value of the first attempt; it is -1 until that attempt starts, which
            // lets the retry skip a second onCompressStart and resume progress from here.
            int startProgress = -1;

            @Override
            public void onCompressStart() {
                startProgress = 0;
                if (listener != null) {
                    listener.onCompressStart();
                }
            }

            @Override
            public void onCompressError(int error) {
                // -8 is never passed on from the first attempt; it ends the job without any
                // callback.
                if (error != -8) {
                    LogUtil.i("ExportUtils", "onCompressError: " + error + " >" + config);
                    // The flag is cleared on the caller's own config object before the second
                    // attempt, so a second -264 goes straight to the caller through the inner
                    // listener, and the config keeps hardware coding off after this call.
                    if (error == -264 && config.enableHWCode && !AlvaZa.isForceSWDecoder()) {
                        config.enableHWCode = false;
                        compressVideoImp(context, src, destPath, config, new CompressVideoListener() {
                            @Override
                            public void onCompressStart() {
                                // The first attempt set startProgress to 0 when it started, so
                                // this fires only if that attempt failed before starting.
                                if (listener != null && startProgress < 0) {
                                    listener.onCompressStart();
                                }
                            }

                            @Override
                            public void onCompressError(int error) {
                                // The retry logs every error, -8 included, but forwards only the
                                // others.
                                LogUtil.e("ExportUtils", "onCompressError:" + error);
                                if (error != -8 && listener != null) {
                                    listener.onCompressError(error);
                                }
                            }

                            @Override
                            public void onCompressComplete(String target) {
                                if (listener != null) {
                                    listener.onCompressComplete(target);
                                }
                            }

                            @Override
                            public void onProgress(int progress, int max) {
                                // Maps the retry's progress onto the range left after the first
                                // attempt: if it stopped at 30 of 100 and the retry reports 50 of
                                // 100, the caller sees 30 + 70*50/100 = 65, with integer math
                                // multiplying before dividing.
                                if (listener != null) {
                                    // continue from the progress the first attempt reached
                                    listener.onProgress(startProgress + (max - startProgress) * progress / max, max);
                                }
                            }
                        });
                    } else if (listener != null) {
                        // Other errors, and -264 when hardware coding was already off or AlvaZa
                        // forces software decoding, go straight to the caller.
                        listener.onCompressError(error);
                    }
                }
            }

            @Override
            public void onCompressComplete(String target) {
                if (listener != null) {
                    listener.onCompressComplete(target);
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                // Records how far the first attempt got, for the retry's progress mapping.
                startProgress = progress;
                if (listener != null) {
                    listener.onProgress(progress, max);
                }
            }
        });
    }

    /**
     * Builds a one-media editor for src, optionally overlays a watermark, derives the encoder
     * settings from config and starts the export; every outcome, including -1 when src cannot
     * become media, goes to listener, which is called here without null checks.
     */
    static void compressVideoImp(final Context context, final String src, final String destPath, final CompressConfig config, final CompressVideoListener listener) {
        // Kept in a local so the end callback releases this job's editor even if compressEditor
        // has since been replaced by a later call.
        final EnhanceVideoEditor ownEditor = new EnhanceVideoEditor();
        compressEditor = ownEditor;
        final M media = EnhanceVideoEditor.createMedia(src);
        if (media != null) {
            // Image sources get scale mode 1 and auto scale turned off before being added; video
            // sources are added as created.
            if (media instanceof ImageObject) {
                final VisualM imageMedia = (ImageObject) media;
                imageMedia.setScaleMode(1);
                imageMedia.setAutoScale(false);
            }
            compressEditor.addMedia(media);
            // Stays 0 unless both dimensions are set, for example 720x1280 gives 0.5625; the same
            // value feeds computeOutputSize and the export call.
            float mAspect = 0;
            if (config.videoHeight != 0 && config.videoWidth != 0)
                mAspect = (float) config.videoWidth / config.videoHeight;
            ArrayList<M> list = new ArrayList<>();
            list.add(media);
            EnhanceVideoEditor.OutputSize size = new EnhanceVideoEditor.OutputSize(0, 0);
            // Fills size from the media list and aspect; size drives the watermark layout and is
            // the fallback when config gives no width or height.
            EnhanceVideoEditor.computeOutputSize(list, mAspect, size);
            if (config.enableWatermark) {
                String wm = config.watermarkPath;
                // With no custom watermark, the bundled watermark.png asset is copied to a file;
                // if that fails, wm stays null and no watermark is added.
                if (wm == null) {
                    wm = assetToFile(context, "watermark.png");
                }
                if (wm != null) {
                    // sticker is opened only to read its pixel size; it is recycled once the SEO
                    // overlay has been added.
                    ImageObject sticker = (ImageObject) EnhanceVideoEditor.createMedia(wm);
                    if (sticker != null) {
                        int swidth = sticker.getWidth();
                        int sheight = sticker.getHeight();
                        int width = size.width;
                        int height = size.height;
                        Rect displayArea = new Rect();
                        // Scales the sticker by the smaller of width/1242 and height/2208; an
                        // output of 621x1104 gives 0.5, so a 200x100 watermark becomes 100x50.
                        float targetScale = Math.min(width / 1242f, height / 2208f);
                        int stickerWidth = (int) (swidth * targetScale);
                        int stickerHeight = (int) (sheight * targetScale);
                        int sl, st;
                        // With a custom rect, right and bottom scale the sticker size, and left
                        // and top place it as fractions of the leftover space; width 1000,
                        // stickerWidth 200, right 0.5 and left 0.5 give a sticker 100 wide at x =
                        // (1000-100)*0.5 = 450.
                        if (config.compressWatermarkRectF != null) {
                            stickerWidth = (int) (stickerWidth * config.compressWatermarkRectF.right);
                            stickerHeight = (int) (stickerHeight * config.compressWatermarkRectF.bottom);
                            sl = (int) ((width - stickerWidth) * config.compressWatermarkRectF.left);
                            st = (int) ((height - stickerHeight) * config.compressWatermarkRectF.top);
                        } else {
                            sl = 0;
                            st = 0;
                            // Any position value outside the four constants matches no case and
                            // leaves the sticker top-left, like WATERMARK_LEFT_TOP; LEFT_BOTTOM
                            // with a 100x50 sticker on 621x1104 gives top 1104-50 = 1054.
                            switch (config.watermarkPosition) {
                                case CompressConfig.WATERMARK_LEFT_BOTTOM:
                                    st = height - stickerHeight;
                                    break;
                                case CompressConfig.WATERMARK_LEFT_TOP:
                                    break;
                                case CompressConfig.WATERMARK_RIGHT_BOTTOM:
                                    sl = width - stickerWidth;
                                    st = height - stickerHeight;
                                    break;
                                case CompressConfig.WATERMARK_RIGHT_TOP:
                                    sl = width - stickerWidth;
                                    break;
                            }
                        }
                        // The rect is in output pixels, from (sl, st) to (sl+stickerWidth,
                        // st+stickerHeight).
                        displayArea.set(sl, st, sl + stickerWidth, st + stickerHeight);
                        final SEO seo = new SEO(wm, stickerWidth, stickerHeight);
                        seo.setShowRect(displayArea);
                        seo.setDisplayMode(VisualM.DisplayMode.STATIC);
                        seo.setTimelineRange(-media.getTrimStart(), 0);
                        seo.setScaleMode(0);
                        compressEditor.addMedia(seo);
                        sticker.recycle();
                    }
                }
            }

            VideoConfiguration configuration = new VideoConfiguration();
            // bitRate is multiplied by 1,000,000, so 4 becomes 4000000; -1 leaves the
            // configuration's own bit rate.
            if (config.bitRate != -1) {
                configuration.setBitRate((int) (config.bitRate * 1000000));
            }
            configuration.setFrameRate(config.frameRate);
            configuration.setEnableHWEncoder(config.enableHWCode);
            // The decoder flag is touched only when hardware coding is on, and is then on unless
            // AlvaZa forces software decoding; otherwise the configuration keeps its default
            // decoder setting.
            if (config.enableHWCode) {
                configuration.setEnableHWDecoder(!AlvaZa.isForceSWDecoder());
            }
            // Explicit dimensions win; a 0 width or height falls back to the computed size, each
            // one on its own.
            int width = config.videoWidth == 0 ? size.width : config.videoWidth;
            int height = config.videoHeight == 0 ? size.height : config.videoHeight;
            final VirtualVideo.Size videoSize = new VirtualVideo.Size(width, height);
            // Even when hardware coding is requested, AnimationUtils may force the software
            // encoder for this size; the check runs after width and height are settled.
            if (AnimationUtils.needSoftwareEncoder(videoSize, false)) {
                configuration.setEnableHWEncoder(false);
            }
            configuration.setVideoSize(videoSize.width, videoSize.height);
            LogUtil.i("ExportUtils", "compressVideoImp: " + configuration);
            compressEditor.export(destPath, configuration, null, new EnhanceVideoEditor.ExportCallback() {
                // Highest progress reported so far; repeats and backward steps are dropped, so the
                // listener sees only rising values.
                int maxProgress = -1;

                @Override
                public void onExporting(EnhanceVideoEditor editor, int progress, int max) {
                    if (maxProgress < progress) {
                        maxProgress = progress;
                        listener.onProgress(progress, max);
                    }
                }

                @Override
                public void onExportStart(EnhanceVideoEditor editor) {
                    listener.onCompressStart();
                }

                @Override
                public void onExportEnd(EnhanceVideoEditor editor, int info) {
                    // The editor is released before the listener is told, and the static is
                    // cleared only if it still points at this job, so a newer compression can
                    // still be cancelled.
                    ownEditor.release();
                    if (compressEditor == ownEditor) {
                        compressEditor = null;
                    }
                    // Non-negative info means success; a negative value deletes the partial file
                    // at destPath and is forwarded unless it is -8, which ends silently.
                    if (info >= 0) {
                        listener.onCompressComplete(destPath);
                    } else {
                        android.util.Log.e("ExportUtils", "onExportPost: " + info);
                        new File(destPath).delete();
                        if (info != -8) {
                            listener.onCompressError(info);
                        }
                    }
                }
            }, mAspect);
        } else {
            // -1 matches CompressVideoListener.OPEN_VIDEO_FAILED.
            listener.onCompressError(-1);
        }
    }

    /**
     * 将视频转换成webp，不使用硬件编解码；若进度长时间不变会取消
     *
     * @param context
     * @param src        转成webp的路径
     * @param destPath   目标路径，存储文件地址
     * @param config     webp配置
     * @param startTime  起始时间，单位：秒
     * @param endTime    结束时间，单位：秒
     * @param onCompress 压缩进度回调
     */
    public static void compressVideoWebp(Context context, String src, final String destPath, VideoConfig config, float startTime, float
            endTime, final CompressVideoListener onCompress) {
        // A local editor that is not stored in compressEditor, so cancelCompress does not affect
        // this job.
        final EnhanceVideoEditor enhanceVideoEditor = new EnhanceVideoEditor();
        M object = EnhanceVideoEditor.createMedia(src);
        if (object == null) {
            // A media creation failure on this path reports -263; onCompress is called without
            // null checks throughout.
            onCompress.onCompressError(-263);
        } else {
            // Times are multiplied by 1000 and truncated, so 1.5 to 3.25 becomes 1500 to 3250.
            object.setTimeRange((int) (startTime * 1000), (int) (endTime * 1000));
            enhanceVideoEditor.addMedia(object);
            float aspectRatio = 0;
            if (config.getVideoHeight() != 0 && config.getVideoWidth() != 0) {
                aspectRatio = (float) config.getVideoWidth() / config.getVideoHeight();
            }
            ArrayList<M> list = new ArrayList<>();
            list.add(object);
            EnhanceVideoEditor.OutputSize info = new EnhanceVideoEditor.OutputSize(0, 0);
            EnhanceVideoEditor.computeOutputSize(list, aspectRatio, info);
            final String cacheFile = destPath;
            VideoConfiguration conf = new VideoConfiguration();
            conf.setVideoSize(config.getVideoWidth(), config.getVideoHeight());
            // The bit rate is passed through without scaling, unlike in compressVideoImp; -1 keeps
            // the default.
            if (config.getVideoEncodingBitRate() != -1) {
                conf.setBitRate(config.getVideoEncodingBitRate());
            }
            // Hardware encoding and decoding are both off here whatever config says.
            conf.setEnableHWEncoder(false);
            conf.setEnableHWDecoder(false);
            // Same fallback as in compressVideoImp: a 0 dimension takes the computed size, and the
            // setVideoSize call below sets the final size.
            int width = config.getVideoWidth() == 0 ? info.width : config.getVideoWidth();
            int height = config.getVideoHeight() == 0 ? info.height : config.getVideoHeight();
            conf.setVideoSize(width, height);
            enhanceVideoEditor.export(cacheFile, conf, null, new EnhanceVideoEditor.ExportCallback() {
                // Stall watchdog: the export is cancelled when a progress callback repeats the
                // best value so far and more than 8000 ms have passed since that value was first
                // reached.
                private final int TIMEOUT_MILS = 8000;
                int maxProgress = 0;
                private long progressMils = 0;

                @Override
                public void onExporting(EnhanceVideoEditor editor, int current, int max) {
                    // If progress has sat at 40 since t=10000 ms, a callback at t=18001 still
                    // reporting 40 cancels the job and is not forwarded; values below maxProgress
                    // are forwarded but do not reset the timer.
                    if (maxProgress == current && System.currentTimeMillis() - progressMils > TIMEOUT_MILS) {
                        enhanceVideoEditor.cancel();
                    } else {
                        if (current > maxProgress) {
                            maxProgress = current;
                            progressMils = System.currentTimeMillis();
                        }
                        onCompress.onProgress(current, max);
                    }
                }

                @Override
                public void onExportStart(EnhanceVideoEditor editor) {
                    // Reset when the export starts, so the timer counts from the start of encoding
                    // rather than from when the callback was created.
                    maxProgress = 0;
                    progressMils = System.currentTimeMillis();
                    onCompress.onCompressStart();
                }

                @Override
                public void onExportEnd(EnhanceVideoEditor editor, int info) {
                    enhanceVideoEditor.release();
                    // On failure the output is removed with FileUtils.deleteAll, and every
                    // negative code, -8 included, is forwarded to onCompress.
                    if (info >= 0) {
                        onCompress.onCompressComplete(cacheFile);
                    } else {
                        FileUtils.deleteAll(cacheFile);
                        if (info == -8) {
                            onCompress.onCompressError(info);
                        } else {
                            onCompress.onCompressError(info);
                        }
                    }
                }
            }, aspectRatio);

        }
    }

    /**
     * 从给定视频中提取音乐
     *
     * @param context
     * @param src      视频地址
     * @param destPath 目标路径，存储文件地址
     * @param onCompress
     */
    public static void getBackgroundMusicWithVideo(final Context context, final String src, final String destPath, VideoConfig config,
            final CompressVideoListener onCompress) {
        // Passing 0 and 0 fails the endTime > 0 check below, so the whole audio track is exported.
        getBackgroundMusicWithVideo(context, src, 0, 0, destPath, config, onCompress);
    }

    /**
     * 从给定视频中提取音乐
     *
     * @param context
     * @param src        视频地址
     * @param startTime  截取起始时间，单位：秒
     * @param endTime    截取音乐时长，若大于视频总时长，默认取视频时长，单位：秒
     * @param destPath   目标路径，存储文件地址
     * @param onCompress
     * @param config     编码配置
     */
    public static void getBackgroundMusicWithVideo(final Context context, final String src, float startTime, float endTime, final
    String destPath, VideoConfig config, final CompressVideoListener onCompress) {
        final EnhanceVideoEditor enhanceVideoEditor = new EnhanceVideoEditor();
        // Loaded with the true flag; only an AudioObject result is exported, and anything else
        // reports -1.
        M object = EnhanceVideoEditor.loadMedia(context, src, true);
        if (object instanceof AudioObject) {
            enhanceVideoEditor.addMedia(object);
            // endTime is used as a length: the range runs from start to start + dur, capped at the
            // media duration; it is applied only when startTime is non-negative, endTime is
            // positive and dur fits in the media, otherwise the full track is exported and
            // startTime is ignored.
            int dur = MiscUtils.s2ms(endTime);
            if (startTime >= 0 && endTime > 0 && dur <= object.getDuration()) {
                int start = MiscUtils.s2ms(startTime);
                object.setTimeRange(start, Math.min(dur + start, object.getDuration()));
            }
            // A null config passes a null audio configuration to exportAudio.
            enhanceVideoEditor.exportAudio(destPath, null, config != null ? config.getAudioConfiguration() : null, false, new EnhanceVideoEditor.ExportCallback() {
                @Override
                public void onExporting(EnhanceVideoEditor editor, int current, int max) {
                    onCompress.onProgress(current, max);
                }

                @Override
                public void onExportStart(EnhanceVideoEditor editor) {
                    onCompress.onCompressStart();

                }

                @Override
                public void onExportEnd(EnhanceVideoEditor editor, int info) {
                    if (enhanceVideoEditor != null) {
                        enhanceVideoEditor.release();
                    }
                    // Same outcome handling as compressVideoImp: destPath is deleted on failure,
                    // and negative codes other than -8 are forwarded.
                    if (info >= 0) {
                        onCompress.onCompressComplete(destPath);
                    } else {
                        new File(destPath).delete();
                        if (info != -8) {
                            onCompress.onCompressError(info);
                        }
                    }
                }
            });
        } else {
            onCompress.onCompressError(-1);
        }
    }

    /**
     * 快速合成，只合成列表中的视频类型媒体
     *
     * @param context
     * @param list     合成媒体列表
     * @param destPath 目标路径
     */
    public static void fastExport(final Context context, List<MediaObject> list, final String destPath, final ExportListener listener) {
        fastExport(context, list, null, destPath, listener);
    }

    public static void fastExport(Context context, List<MediaObject> videoList, List<Music> musicList, final String destPath, final
    ExportListener listener) {
        // A null or empty list reports -9 and returns before destPath is checked; after that, a
        // null or empty destPath throws.
        if (videoList == null || videoList.size() == 0) {
            if (listener != null) {
                listener.onExportEnd(-9, 0, "Export no media");
            }
            return;
        }
        if (TextUtils.isEmpty(destPath)) {
            throw new NullPointerException("The file name invalid while call fastExport..");
        }
        final ArrayList<M> objectList = new ArrayList<>();
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor();
        for (MediaObject item : videoList) {
            // Only video-type items are used and everything else in the list is skipped; each
            // VideoObject gets the path, the intrinsic duration times 1000 truncated, the size and
            // the audio flag.
            if (item.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject object = new VideoObject(item.getMediaPath(), (int) (item.getIntrinsicDuration() * 1000), item.getWidth(),
                        item.getHeight(), item.isHasAudio());
                videoEditor.addMedia(object);
                objectList.add(object);
            }
        }
        if (musicList != null) {
            for (Music music : musicList) {
                // A track that MusicConverter rejects with InvalidArgumentException is skipped
                // silently while the rest go on; accepted tracks get fades of 0 and 0.
                try {
                    AudioObject object = MusicConverter.toAudioObject(music);
                    if (object != null) {
                        object.setFadeInOut(0, 0);
                        videoEditor.addMedia(object);
                        objectList.add(object);
                    }
                } catch (InvalidArgumentException e) {
                }

            }
        }
        videoEditor.exportFast(destPath, new EnhanceVideoEditor.ExportCallback() {
            // Set once the listener declines to go on, so later progress events are ignored and
            // cancel is requested only once; with no listener the export cannot be cancelled from
            // here.
            boolean cancel = false;

            @Override
            public void onExporting(EnhanceVideoEditor editor, int current, int max) {
                if (cancel) {
                    return;
                }
                if (listener != null) {
                    boolean advance = listener.onExporting(current, max);
                    if (!advance) {
                        cancel = true;
                        videoEditor.cancel();
                    }
                }
            }

            @Override
            public void onExportStart(EnhanceVideoEditor editor) {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onExportEnd(EnhanceVideoEditor editor, int info) {
                videoEditor.release();
                if (listener != null) {
                    // Results that AnimationUtils accepts go through as the first argument; any
                    // other result becomes -101, with the raw info as the second argument.
                    if (AnimationUtils.isValidResult(info)) {
                        listener.onExportEnd(info, 0, null);
                    } else {
                        listener.onExportEnd(-101, info, null);
                    }
                }
                // objectList holds every media object this call created, videos and music alike,
                // so all of them are recycled after the listener has been told.
                for (M item : objectList) {
                    item.recycle();
                }
            }
        });
    }

    /**
     * 快速导出
     *
     * @param context
     * @param destPath 目标路径
     * @param listener
     * @param media    合成媒体列表
     */
    public static void fastExport(final Context context, final String destPath, final ExportListener listener, MediaObject...
            media) {
        // Arrays.asList wraps the varargs array; calling with no media gives an empty list, which
        // ends with -9.
        final List<MediaObject> videoList = Arrays.asList(media);
        fastExport(context, videoList, destPath, listener);
    }

    /**
     * @param context
     * @param input        需要倒放的路径(只支持视频，不支持图片)
     * @param destPath     倒放之后导出路径
     * @param exportConfig 导出参数{@link VideoConfig}
     * @param listener     导出过程回调
     */
    public static void reverseExport(final Context context, final String input, final String destPath, final VideoConfig exportConfig,
            final ExportListener listener) {
        // Reverses the source audio together with the video by default.
        reverseExport(context, input, destPath, exportConfig, REVERSE_AUDIO_REVERSE, listener);
    }

    /**
     * @param context
     * @param input        需要倒放的路径(只支持视频，不支持图片)
     * @param destPath     倒放之后导出路径
     * @param exportConfig 导出参数{@link VideoConfig}
     * @param listener     导出过程回调
     * @param reverseAudio 是否源文件声音一起倒放，为一下选项：<br />
     *                     {@link #REVERSE_AUDIO_NORMAL}{@link #REVERSE_AUDIO_NONE}{@link #REVERSE_AUDIO_REVERSE}
     */
    public static void reverseExport(final Context context, final String input, final String destPath, final VideoConfig exportConfig,
            final int reverseAudio, final ExportListener listener) {
        // Only a VideoObject is accepted; anything else, including a failed load, reports -4 with
        // the path in the message.
        M media = EnhanceVideoEditor.createMedia(input);
        if (media instanceof VideoObject) {
            VideoObject video = (VideoObject) media;
            exportVideo(context, video, destPath, exportConfig, reverseAudio, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4, 0, "Media invalid,path:" + input);
            }
        }
    }

    /**
     * Shared by the reverseExport overloads; from here on it owns video and recycles it when the
     * export ends.
     */
    private static void exportVideo(Context context, VideoObject video, final String destPath, VideoConfig exportConfig, final int
            reverseAudio, final ExportListener listener) {
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor();
        videoEditor.addMedia(video);
        // With a VideoConfig, its configuration and decoder setting are used; without one, a new
        // configuration gets the hardware decoder turned off; the hardware encoder is off in both
        // cases.
        VideoConfiguration config = exportConfig != null ? exportConfig.getVideoConfiguration() : new VideoConfiguration();
        if (exportConfig == null)
            config.setEnableHWDecoder(false);
        config.setEnableHWEncoder(false);
        videoEditor.exportReverse(destPath, config, null, reverseAudio, new EnhanceVideoEditor.ExportCallback() {
            private boolean cancel = false;

            @Override
            public void onExportStart(EnhanceVideoEditor editor) {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onExporting(EnhanceVideoEditor editor, int current, int max) {
                if (cancel) {
                    return;
                }
                if (listener != null) {
                    boolean advance = listener.onExporting(current, max);
                    if (!advance) {
                        cancel = true;
                        videoEditor.cancel();
                    }
                }
            }

            @Override
            public void onExportEnd(EnhanceVideoEditor editor, int info) {
                videoEditor.release();
                if (listener != null) {
                    if (AnimationUtils.isValidResult(info)) {
                        listener.onExportEnd(info, 0, null);
                    } else {
                        listener.onExportEnd(-101, info, null);
                    }
                }
                video.recycle();
            }
        }, exportConfig != null ? exportConfig.getAspectRatio() : 0);

    }

    /**
     * @param context
     * @param input        需要倒放的VideoObject,兼容{@link MediaObject#getTrimStart()}和{@link MediaObject#getTrimEnd()}
     * @param destPath     倒放之后导出路径
     * @param exportConfig 导出参数{@link VideoConfig}
     * @param listener     导出过程回调
     */
    public static void reverseExport(Context context, MediaObject input, String destPath, VideoConfig exportConfig, ExportListener
            listener) {
        reverseExport(context, input, destPath, exportConfig, REVERSE_AUDIO_REVERSE, listener);
    }

    /**
     * @param context
     * @param input        需要倒放的VideoObject,兼容{@link MediaObject#getTrimStart()}和{@link MediaObject#getTrimEnd()}
     * @param destPath     倒放之后导出路径
     * @param exportConfig 导出参数{@link VideoConfig}
     * @param listener     导出过程回调
     * @param reverseAudio 是否源文件声音一起倒放，为一下选项：<br />
     *                     {@link #REVERSE_AUDIO_NORMAL}{@link #REVERSE_AUDIO_NONE}{@link #REVERSE_AUDIO_REVERSE}
     */
    public static void reverseExport(Context context, MediaObject input, String destPath, VideoConfig exportConfig, int reverseAudio,
            ExportListener listener) {
        M media = EnhanceVideoEditor.createMedia(input.getMediaPath());
        if (media instanceof VideoObject) {
            VideoObject video = (VideoObject) media;
            // The source is trimmed before export, so only that range is reversed.
            applyTrim(video, input);
            exportVideo(context, video, destPath, exportConfig, reverseAudio, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4, 0, "Media invalid,path:" + input.getMediaPath());
            }
        }
    }

    /**
     * @param context
     * @param input        需要倒放的媒体路径
     * @param destPath     倒放之后导出路径
     * @param reverseAudio 是否源文件声音一起倒放，为一下选项：<br />
     *                     {@link #REVERSE_AUDIO_NORMAL}{@link #REVERSE_AUDIO_NONE}{@link #REVERSE_AUDIO_REVERSE}
     * @param listener     导出过程回调
     */
    public static void fastReverseExport(Context context, String input, String destPath, int reverseAudio, ExportListener listener) {
        // Any non-null media is accepted here, not only video, unlike in the MediaObject overload.
        M media = EnhanceVideoEditor.createMedia(input);
        if (media != null) {
            // On Android 10 (API 29) and newer, video media is switched to compatible mode before
            // the fast reverse.
            if (media instanceof VideoObject && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ((VideoObject) media).setCompatibleMode(true);
            }
            exportMedia(context, media, destPath, reverseAudio, listener);
        } else {
            if (listener != null) {
                // This path reports -4 with a null message.
                listener.onExportEnd(-4, 0, null);
            }
        }
    }

    /**
     * @param context
     * @param input        需要倒放的MediaObject,兼容{@link MediaObject#getTrimStart()}和{@link MediaObject#getTrimEnd()}
     * @param destPath     倒放之后导出路径
     * @param reverseAudio 是否源文件声音一起倒放，为一下选项：<br />
     *                     {@link #REVERSE_AUDIO_NORMAL}{@link #REVERSE_AUDIO_NONE}{@link #REVERSE_AUDIO_REVERSE}
     * @param listener     导出过程回调
     */
    public static void fastReverseExport(Context context, MediaObject input, String destPath, int reverseAudio, ExportListener listener) {
        // Only a VideoObject gets through; it is trimmed, and no compatible-mode switch is made on
        // this path.
        M loaded = EnhanceVideoEditor.createMedia(input.getMediaPath());
        VideoObject media = loaded instanceof VideoObject ? (VideoObject) loaded : null;
        if (media != null) {
            applyTrim(media, input);
            exportMedia(context, media, destPath, reverseAudio, listener);
        } else {
            if (listener != null) {
                listener.onExportEnd(-4, 0, "Media invalid,path:" + input.getMediaPath());
            }
        }
    }

    /**
     * Same cancel handling and result mapping as exportVideo, but it uses exportFastReverse with
     * no configuration and does not recycle media afterwards.
     */
    private static void exportMedia(Context context, M media, final String dest, final int reverseAudio, final ExportListener listener) {
        final EnhanceVideoEditor videoEditor = new EnhanceVideoEditor();
        videoEditor.addMedia(media);
        videoEditor.exportFastReverse(dest, reverseAudio, new EnhanceVideoEditor.ExportCallback() {
            private boolean canceled = false;

            @Override
            public void onExporting(EnhanceVideoEditor editor, int current, int max) {
                if (canceled) {
                    return;
                }
                if (listener != null) {
                    boolean advance = listener.onExporting(current, max);
                    if (!advance) {
                        canceled = true;
                        videoEditor.cancel();
                    }
                }
            }

            @Override
            public void onExportStart(EnhanceVideoEditor editor) {
                if (listener != null) {
                    listener.onExportStart();
                }
            }

            @Override
            public void onExportEnd(EnhanceVideoEditor editor, int info) {
                videoEditor.release();
                if (listener != null) {
                    if (AnimationUtils.isValidResult(info)) {
                        listener.onExportEnd(info, 0, null);
                    } else {
                        listener.onExportEnd(-101, info, null);
                    }
                }
            }
        });
    }

    private static void applyTrim(VideoObject video, MediaObject input) {
        // Trim values are multiplied by 1000 and truncated, so trimStart 1.5 and trimEnd 4.25 give
        // 1500 to 4250.
        video.setTimeRange((int) (input.getTrimStart() * 1000), (int) (input.getTrimEnd() * 1000));
    }

    /**
     * Copies an asset to the path from PathUtils.getFilePath("", name) and returns that path, or
     * null if the copy throws IOException or no file exists afterwards.
     */
    private static String assetToFile(Context context, String name) {
        Resources resources = context.getResources();
        String input = PathUtils.getFilePath("", name);
        File output = null;
        try {
            output = new File(input);
            if (output.exists()) {
                // An existing file is reused only when its length equals the asset's length; any
                // size mismatch rewrites it.
                if (CoreUtils.getAssetResourceLen(resources.getAssets(), name) != output.length()) {
                    CoreUtils.assetRes2File(resources.getAssets(), name, output.getAbsolutePath());
                }
            } else {
                CoreUtils.assetRes2File(resources.getAssets(), name, output.getAbsolutePath());
            }
            if (output.exists()) {
                return input;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 压缩视频回调监听，参考{@link EnhanceVideoEditor.ExportCallback}
     */
    public interface CompressVideoListener {
        /**
         * 打开原始视频文件失败
         */
        final int OPEN_VIDEO_FAILED = -1;

        /**
         * @see EnhanceVideoEditor.ExportCallback#onExportStart(EnhanceVideoEditor)
         */
        void onCompressStart();

        /**
         * @see EnhanceVideoEditor.ExportCallback#onExporting(EnhanceVideoEditor, int, int)
         */
        void onProgress(int current, int max);

        /**
         * @see EnhanceVideoEditor.ExportCallback#onExportEnd(EnhanceVideoEditor,int)
         */
        void onCompressError(final int error);

        /**
         * @see EnhanceVideoEditor.ExportCallback#onExportEnd(EnhanceVideoEditor,int)
         */
        void onCompressComplete(String outputPath);
    }

    /**
     * 视频导出配置
     */
    public static class CompressConfig {

        /**
         * Values for watermarkPosition, matched by the switch in compressVideoImp and ignored when
         * compressWatermarkRectF is set.
         */
        public static final int WATERMARK_LEFT_BOTTOM = 0;
        public static final int WATERMARK_LEFT_TOP = 1;
        public static final int WATERMARK_RIGHT_BOTTOM = 2;
        public static final int WATERMARK_RIGHT_TOP = 3;
        /**
         * 导出视频码率，单位Mb，默认4Mb
         */
        public double bitRate = 4;
        /**
         * 导出帧率，默认25
         */
        public int frameRate = 25;
        /**
         * 是否是角标，默认false
         */
        public boolean enableWatermark = false;
        /**
         * 水印路径
         */
        public String watermarkPath;
        /**
         * 是否使用硬编，默认true
         */
        public boolean enableHWCode = true;
        /**
         * 水印位置，默认左下角
         */
        public int watermarkPosition = WATERMARK_LEFT_BOTTOM;
        /**
         * 导出视频宽，默认原视频
         */
        public int videoWidth = 0;
        /**
         * 导出视频高，默认原视频
         */
        public int videoHeight = 0;
        /**
         * 自定义角标区域，范围0-1；不为空时忽略watermarkPosition。
         * left,top指示水印在剩余空间中的位置比例，right,bottom指示水印尺寸的缩放比例
         */
        public RectF compressWatermarkRectF = null;


        /**
         * @param bitRate  编码码率, 对文件的大小和清晰度有影响,请修改此值 默认4Mb <br>
         * @param hasWater 是否需要角标
         * @param hardCode 是否使用硬编
         */
        public CompressConfig(double bitRate, boolean hasWater, boolean hardCode, int position, int videoWidth, int videoHeight,
                              RectF compressWatermarkRectF) {
            // Fields not passed in keep their defaults: frameRate 25, and watermarkPath null,
            // which makes compressVideoImp fall back to the bundled asset.
            super();
            this.bitRate = bitRate;
            this.enableWatermark = hasWater;
            this.enableHWCode = hardCode;
            this.watermarkPosition = position;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.compressWatermarkRectF = compressWatermarkRectF;

        }

        public CompressConfig(double bitRate, int frameRate, boolean hasWater, boolean hardCode, int position, int videoWidth,
                              int videoHeight,
                              RectF compressWatermarkRectF) {
            // Delegates to the other constructor, then sets frameRate, the only difference between
            // the two.
            this(bitRate, hasWater, hardCode, position, videoWidth, videoHeight, compressWatermarkRectF);
            this.frameRate = frameRate;

        }

        /**
         * Printed in compressVideo's error log, so every field that affects the retry shows there.
         */
        @Override
        public String toString() {
            return "CompressConfig{" +
                    "bitRate=" + bitRate +
                    ", frameRate=" + frameRate +
                    ", enableWatermark=" + enableWatermark +
                    ", enableHWCode=" + enableHWCode +
                    ", watermarkPosition=" + watermarkPosition +
                    ", videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", compressWatermarkRectF=" + compressWatermarkRectF +
                    ", watermarkPath='" + watermarkPath + '\'' +
                    '}';
        }
    }
}
