/*
 * Holds a generation-task response: a log id plus a data block with task id, progress, status and
 * a list of sub-tasks. Each sub-task lists its final images with width, height, URL and an
 * approval conclusion. It is a plain getter and setter holder with no logic. Its nesting of
 * DataBean, SubTaskResultListBean and FinalImageListBean mirrors the data, sub_task_result_list
 * and final_image_list levels that DrawingViewModel walks through ResultBean.
 */
package com.cynemex.ai37.entity;

import java.util.List;

public class ImageGeneratePicBean {
    /**
     * Null until set, so callers of getData must handle a response that has no data block.
     */
    private DataBean data;
    /**
     * Numeric fields default to 0 when never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private long log_id;

    public DataBean getData() {
        return data;
    }

    public long getLog_id() {
        return log_id;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    /**
     * Field names follow the snake_case keys of the response, so if a name-based JSON mapper such
     * as Gson fills them, renaming a field stops it from being filled.
     */
    public static class DataBean {
        private List<SubTaskResultListBean> sub_task_result_list;
        /**
         * The task id here is a long, whereas DrawingViewModel polls with a string task id.
         */
        private long task_id;
        private int task_progress;
        /**
         * Status is kept as plain text, and no set of allowed values is enforced.
         */
        private String task_status;

        public List<SubTaskResultListBean> getSub_task_result_list() {
            return sub_task_result_list;
        }

        public long getTask_id() {
            return task_id;
        }

        public int getTask_progress() {
            return task_progress;
        }

        public String getTask_status() {
            return task_status;
        }

        public void setSub_task_result_list(List<SubTaskResultListBean> sub_task_result_list) {
            this.sub_task_result_list = sub_task_result_list;
        }

        public void setTask_id(long task_id) {
            this.task_id = task_id;
        }

        public void setTask_progress(int task_progress) {
            this.task_progress = task_progress;
        }

        public void setTask_status(String task_status) {
            this.task_status = task_status;
        }

        public static class SubTaskResultListBean {
            private List<FinalImageListBean> final_image_list;
            /**
             * Error code and progress are plain ints and stay 0 when never set.
             */
            private int sub_task_error_code;
            private int sub_task_progress;
            private String sub_task_status;

            public List<FinalImageListBean> getFinal_image_list() {
                return final_image_list;
            }

            public int getSub_task_error_code() {
                return sub_task_error_code;
            }

            public int getSub_task_progress() {
                return sub_task_progress;
            }

            public String getSub_task_status() {
                return sub_task_status;
            }

            public void setFinal_image_list(List<FinalImageListBean> final_image_list) {
                this.final_image_list = final_image_list;
            }

            public void setSub_task_error_code(int sub_task_error_code) {
                this.sub_task_error_code = sub_task_error_code;
            }

            public void setSub_task_progress(int sub_task_progress) {
                this.sub_task_progress = sub_task_progress;
            }

            public void setSub_task_status(String sub_task_status) {
                this.sub_task_status = sub_task_status;
            }

            public static class FinalImageListBean {
                private int height;
                private String img_approve_conclusion;
                /**
                 * May be null or empty; DrawingViewModel skips such entries in the matching list
                 * of ResultBean.
                 */
                private String img_url;
                private int width;

                public int getHeight() {
                    return height;
                }

                public String getImg_approve_conclusion() {
                    return img_approve_conclusion;
                }

                public String getImg_url() {
                    return img_url;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setImg_approve_conclusion(String img_approve_conclusion) {
                    this.img_approve_conclusion = img_approve_conclusion;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
