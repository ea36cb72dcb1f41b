/*
 * A mutable progress item passed down the extraction stream, whose filled fields depend on the
 * stage. ApiRepository's upload emits items with only a progress value, then one item that adds
 * UPLOAD_COMPLETE and the uploaded url.
 */
package com.bravotra.baselib.model.entity;

/**
 * 声音提取的进度（0–100）与阶段；上传完成后带回文件 url，任务创建后带回任务 id，完成时带回输出路径
 */
public class VoiceExtractionProcessInfo {

    private int progress;
    /**
     * This is null on plain progress items, which carry no stage.
     */
    private ProcessState state;
    private String url;
    private String task_id;
    private TaskStateResp taskStateResp;
    private String outPath;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ProcessState getState() {
        return state;
    }

    public void setState(ProcessState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public TaskStateResp getTaskStateResp() {
        return taskStateResp;
    }

    public void setTaskStateResp(TaskStateResp taskStateResp) {
        this.taskStateResp = taskStateResp;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }
}
