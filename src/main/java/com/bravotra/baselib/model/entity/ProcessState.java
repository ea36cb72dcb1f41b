/*
 * Stage tags for voice-extraction progress items; ApiRepository sets UPLOAD_COMPLETE when an
 * upload finishes.
 */
package com.bravotra.baselib.model.entity;

/**
 * 声音提取的阶段：上传完成、任务已创建、任务完成、下载中、完成
 */
public enum ProcessState {
    UPLOAD_COMPLETE,
    TASK_CREATED,
    TASK_COMPLETE,
    DOWNLOADING,
    COMPLETE
}
