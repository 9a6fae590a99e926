package com.cynemex.ai37.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One AI drawing: the prompt and up to two reference images going in (local paths, then their
 * uploaded URLs), the task that drew it and the picture that came back. One row per saved image.
 */
@Entity(tableName = "DrawBean")
public class DrawBean {
    /** Left at 0, so every insert adds a row. */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String prompt;
    private String imagePath;
    private String imagePath2;
    private String imageUrl;
    private String imageUrl2;
    private String task_id;
    private String request_id;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
