package com.cynemex.ai37.entity;

import java.util.List;

/**
 * The image service's answer to a task query. The task comes under data or under output; its
 * images are either direct urls in results (or sub_task_result_list) or final_image_list entries.
 */
public class ResultBean {
    private String request_id;
    private DataDTO data;
    private DataDTO output;
    private String error_msg;

    public String getRequest_id() {
        return request_id;
    }

    public DataDTO getData() {
        return data;
    }

    public DataDTO getOutput() {
        return output;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /** The message to show for a failed task; null when the service gave none. */
    public String getBaiduErrorMsg() {
        return error_msg;
    }

    public static class DataDTO {
        private String task_status;
        private int task_progress;
        private List<SubTaskResultListDTO> sub_task_result_list;
        private List<SubTaskResultListDTO> results;

        /** The task has finished and its images are ready. */
        public boolean isSuccess() {
            return "SUCCEEDED".equals(task_status);
        }

        public String getTask_status() {
            return task_status;
        }

        public void setTask_status(String task_status) {
            this.task_status = task_status;
        }

        public void setTask_progress(int task_progress) {
            this.task_progress = task_progress;
        }

        public List<SubTaskResultListDTO> getSub_task_result_list() {
            return sub_task_result_list;
        }

        public List<SubTaskResultListDTO> getResults() {
            return results;
        }

        public static class SubTaskResultListDTO {
            private String url;
            private String sub_task_error_msg;
            private List<FinalImageListDTO> final_image_list;

            public String getUrl() {
                return url;
            }

            public String getSub_task_error_msg() {
                return sub_task_error_msg;
            }

            public List<FinalImageListDTO> getFinal_image_list() {
                return final_image_list;
            }

            public static class FinalImageListDTO {
                private String img_url;

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
