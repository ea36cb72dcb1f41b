/*
 * Turns an audio source into one separated track, voice or accompaniment, by chaining four stages
 * into a single Flowable of VoiceExtractionProcessInfo updates: upload, create a server task, poll
 * that task, then download the chosen result to local storage. Progress is kept on one scale:
 * upload 0–30, task created 40, polling up to 50, download 50–100. Each later stage acts only on
 * items in its trigger state and passes every other item through, so earlier progress still
 * reaches the subscriber. The poll counter and the StorageHelper are shared across stages within
 * one call. Work runs on the io scheduler and results arrive on the main thread.
 */
package com.fenvavan.audio;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fenvavan.error.AppException;
import com.bravotra.baselib.model.api.ApiRepository;
import com.bravotra.baselib.model.api.TaskTimeoutException;
import com.bravotra.baselib.model.entity.DownloadProgress;
import com.bravotra.baselib.model.entity.ProcessState;
import com.bravotra.baselib.model.entity.TaskInfoResp;
import com.bravotra.baselib.model.entity.TaskStateResp;
import com.bravotra.baselib.model.entity.VoiceExtractionProcessInfo;
import com.bravotra.baselib.util.StorageHelper;
import com.bravotra.baselib.util.StorageHelperFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

public class VoiceExtractor {
    /**
     * The download stage picks getVideo_url only for TYPE_VOICE. Any other value, not just
     * TYPE_ACCOMPANIMENT, picks getCover_url.
     */
    public static final int TYPE_VOICE = 0;//获取声音
    public static final int TYPE_ACCOMPANIMENT = 1;//获取伴奏

    /**
     * Used only to get the StorageHelper that the download is written through.
     */
    private FragmentActivity activity;

    private VoiceExtractor(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on each call. Nothing is cached.
     */
    public static VoiceExtractor from(FragmentActivity activity) {
        return new VoiceExtractor(activity);
    }

    /***
     * 声音提取
     */
    public Flowable<VoiceExtractionProcessInfo> extractVoice(
            String url,
            @ExtractTarget int saveWhat) {
        // Made once per extractVoice call and captured by the download stage, which creates,
        // commits and closes the output through it.
        StorageHelper storageHelper = StorageHelperFactory.INSTANCE.getHelper(activity);
        // A one-element array lets the anonymous classes change the poll count. It is shared by
        // the timeout check and the polling progress formula.
        final int[] count = {0};
        return ApiRepository.INSTANCE.uploadAudio(url, 0)
                .map(new Function<VoiceExtractionProcessInfo, VoiceExtractionProcessInfo>() {
                    @Override
                    public VoiceExtractionProcessInfo apply(@NonNull VoiceExtractionProcessInfo uploadProgress) throws Exception {
                        // Scales upload progress into the 0–30 band, e.g. 80 becomes (int)(80 *
                        // 0.3) = 24.
                        uploadProgress.setProgress((int) (uploadProgress.getProgress() * 0.3f));
                        return uploadProgress;
                    }
                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                    @Override
                    public Publisher<VoiceExtractionProcessInfo> apply(@NonNull VoiceExtractionProcessInfo uploadProgress) throws Exception {
                        // Items still uploading are passed on unchanged.
                        if (uploadProgress.getState() != ProcessState.UPLOAD_COMPLETE) {
                            return Flowable.just(uploadProgress);//上传中
                        }
                        // The task is created from the uploaded file's URL. The item keeps state
                        // UPLOAD_COMPLETE, which is what the next stage waits for.
                        return ApiRepository.INSTANCE.createExtractionTask(uploadProgress.getUrl())
                                .map(new Function<TaskInfoResp, VoiceExtractionProcessInfo>() {
                                    @Override
                                    public VoiceExtractionProcessInfo apply(@NonNull TaskInfoResp resp) throws Exception {
                                        // Progress jumps to 40 once the task id is known.
                                        uploadProgress.setProgress(40);
                                        uploadProgress.setTask_id(resp.getTask_id());
                                        return uploadProgress;
                                    }
                                });
                    }
                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                    @Override
                    public Publisher<VoiceExtractionProcessInfo> apply(@NonNull VoiceExtractionProcessInfo extractionProcessInfo) throws Exception {
                        if (extractionProcessInfo.getState() != ProcessState.UPLOAD_COMPLETE) {
                            return Flowable.just(extractionProcessInfo);
                        }
                        // The state is changed before polling starts, so the download stage lets
                        // the polling updates pass until TASK_COMPLETE is set.
                        extractionProcessInfo.setState(ProcessState.TASK_CREATED);
                        // Polls at once, then every 2.5 seconds.
                        return Flowable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                                .flatMap(new Function<Long, Publisher<TaskStateResp>>() {
                                    @Override
                                    public Publisher<TaskStateResp> apply(@NonNull Long aLong) throws Exception {
                                        return ApiRepository.INSTANCE.queryTaskState(extractionProcessInfo.getTask_id());
                                    }
                                })
                                .takeUntil(new Predicate<TaskStateResp>() {
                                    @Override
                                    public boolean test(@NonNull TaskStateResp taskStateResp) throws Exception {
                                        // Each poll response adds one. The 61st response ends the
                                        // stream with TaskTimeoutException, about 150 seconds if
                                        // each tick gives one response.
                                        if (++count[0] > 60) {
                                            throw new TaskTimeoutException();
                                        }
                                        // A response with this code ends the stream with an
                                        // AppException instead of polling on.
                                        if (taskStateResp.getCode() == 100603) {
                                            throw new AppException("分离失败");
                                        }
                                        // takeUntil emits the successful response before
                                        // completing, so the map below still sees it and marks the
                                        // task complete.
                                        return taskStateResp.isSuccess();
                                    }
                                })
                                .map(new Function<TaskStateResp, VoiceExtractionProcessInfo>() {
                                    @Override
                                    public VoiceExtractionProcessInfo apply(@NonNull TaskStateResp taskStateResp) throws Exception {
                                        if (taskStateResp.isSuccess()) {
                                            extractionProcessInfo.setState(ProcessState.TASK_COMPLETE);
                                            extractionProcessInfo.setProgress(50);//下载刻度起始值
                                            extractionProcessInfo.setTaskStateResp(taskStateResp);
                                        } else {
                                            // Creeps from 41 toward the download start, e.g. after
                                            // 3 polls it is 43; it stays capped at 50 from the
                                            // 10th poll.
                                            extractionProcessInfo.setProgress(Math.min(count[0] + 40, 50));
                                        }
                                        return extractionProcessInfo;
                                    }
                                });
                    }
                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                    @Override
                    public Publisher<VoiceExtractionProcessInfo> apply(@NonNull VoiceExtractionProcessInfo taskProgress) throws Exception {
                        // Only the item that carries the finished task's response starts the
                        // download.
                        if (taskProgress.getState() != ProcessState.TASK_COMPLETE) {
                            return Flowable.just(taskProgress);
                        }
                        final String url;
                        final String outPath;
                        if (saveWhat == TYPE_VOICE) {
                            url = taskProgress.getTaskStateResp().getVideo_url();
                            // The file extension is taken from the last dot of the result URL and
                            // used to build a unique output name.
                            outPath = FileUtils.createUniqueFilePath("voice_extract",
                                    url.substring(url.lastIndexOf(".")));
                        } else {
                            url = taskProgress.getTaskStateResp().getCover_url();
                            outPath = FileUtils.createUniqueFilePath("accompaniment_extract",
                                    url.substring(url.lastIndexOf(".")));
                        }
                        // The file must be created first, because getOutput supplies the stream
                        // that downloadFile writes into.
                        storageHelper.createFile(outPath, "Music/ve");
                        return ApiRepository.INSTANCE.downloadFile(url, storageHelper.getOutput())
                                .map(new Function<DownloadProgress, VoiceExtractionProcessInfo>() {
                                    @Override
                                    public VoiceExtractionProcessInfo apply(@NonNull DownloadProgress fileProgress) throws Exception {
                                        // A new object is made for each download event, so the
                                        // task-stage item is not changed from here on.
                                        VoiceExtractionProcessInfo downloadProgress = new VoiceExtractionProcessInfo();
                                        downloadProgress.setState(ProcessState.DOWNLOADING);
                                        // Maps bytes into the 50–100 band, e.g. 512 of 1024 gives
                                        // 50 + 50 * 0.5 = 75.
                                        downloadProgress.setProgress((int) (50f + 50f * (float) fileProgress.getCurrent() / (float) fileProgress.getTotal()));
                                        // The output path is attached and the file committed only
                                        // when the byte count reaches the total.
                                        if (fileProgress.getCurrent() == fileProgress.getTotal()) {
                                            downloadProgress.setOutPath(outPath);//完成
                                            downloadProgress.setState(ProcessState.COMPLETE);
                                            storageHelper.commit();
                                        }
                                        return downloadProgress;
                                    }
                                })
                                .doFinally(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Releases storage on completion, error or cancellation.
                                        storageHelper.close();
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure the storage is closed and any file at outPath
                                        // is deleted, so no partial download remains.
                                        storageHelper.close();
                                        File file = new File(outPath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Marks the saveWhat parameter. It declares no members, retention or allowed values, so it
     * does not limit what callers pass.
     */
    public @interface ExtractTarget {
    }
}
