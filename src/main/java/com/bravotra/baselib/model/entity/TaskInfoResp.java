/*
 * The reply to task creation; its task_id is the id that queryTaskState asks about.
 */
package com.bravotra.baselib.model.entity;

/**
 * 创建分离任务的应答，带回任务 id
 */
public class TaskInfoResp extends BaseResp {

    private String task_id;

    public String getTask_id() {
        return task_id;
    }
}
