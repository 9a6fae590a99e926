package com.cynemex.ai37.entity;

/**
 * The image service's answer to a submitted task. The task comes under data or under output;
 * when the submit is refused, only error_msg is set.
 */
public class TaskBean {
    public String request_id;
    private DataDTO data;
    private DataDTO output;
    private String error_msg;

    public DataDTO getData() {
        return data;
    }

    public DataDTO getOutput() {
        return output;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class DataDTO {
        private String task_id;

        public String getTask_id() {
            return task_id;
        }
    }
}
