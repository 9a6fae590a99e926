package com.cynemex.ai37.net.ai;

import android.text.TextUtils;

import com.cynemex.ai37.entity.DrawBean;
import com.cynemex.ai37.net.BaseDto;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.google.gson.JsonObject;

/**
 * The AI drawing service, reached through the app's server: a task is submitted with the prompt
 * and the reference pictures' URLs, then asked after until it has finished. Both calls block.
 */
public class AigcApi {

    /** The task as JSON {request_id, output:{task_id, task_status}}, or {error_msg} when refused. */
    public static String submitTask(DrawBean drawBean) {
        SubmitDto body = new SubmitDto();
        body.prompt = drawBean.getPrompt();
        body.imageUrl = drawBean.getImageUrl();
        body.imageUrl2 = drawBean.getImageUrl2();
        return answer(HttpUtils.getInstance().post("aigcSubmit", body, JsonObject.class), null);
    }

    /**
     * The task as JSON {request_id, output:{task_id, task_status, task_progress, results:[{url}]},
     * error_msg}; a query that fails reads as a FAILED task with its error_msg.
     */
    public static String queryTask(String taskId) {
        QueryDto body = new QueryDto();
        body.taskId = taskId;
        return answer(HttpUtils.getInstance().post("aigcQuery", body, JsonObject.class), taskId);
    }

    private static String answer(DataResponse<JsonObject> response, String taskId) {
        if (response.success() && response.getData() != null) {
            return response.getData().toString();
        }
        JsonObject failed = new JsonObject();
        if (taskId != null) {
            JsonObject output = new JsonObject();
            output.addProperty("task_id", taskId);
            output.addProperty("task_status", "FAILED");
            failed.add("output", output);
        }
        failed.addProperty("error_msg", TextUtils.isEmpty(response.getMsg()) ? "绘图服务请求失败" : response.getMsg());
        return failed.toString();
    }

    static class SubmitDto extends BaseDto {
        String prompt;
        String imageUrl;
        String imageUrl2;
    }

    static class QueryDto extends BaseDto {
        String taskId;
    }
}
