/*
 * A task state reply. The two result URLs have only getters, so they are filled from the parsed
 * JSON alone.
 */
package com.bravotra.baselib.model.entity;

/**
 * 分离任务的状态；成功时 video_url 为人声，cover_url 为伴奏
 */
public class TaskStateResp extends BaseResp {

    private String video_url;
    private String cover_url;

    public String getVideo_url() {
        return video_url;
    }

    public String getCover_url() {
        return cover_url;
    }
}
