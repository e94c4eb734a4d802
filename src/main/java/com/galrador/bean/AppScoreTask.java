/*
 * An app-rating task the cloud gives the user: its id, type and whether to show the prompt now.
 */
package com.galrador.bean;

public class AppScoreTask {
    private String taskId;
    private int taskType;
    private boolean show;

    public String getTaskId() { return taskId; }

    public int getTaskType() { return taskType; }

    public boolean isShow() { return show; }
}
