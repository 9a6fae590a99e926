package com.cynemex.ai37.net.ai;

import android.app.Activity;
import android.text.TextUtils;

import com.cynemex.ai37.net.AppExecutors;
import com.cynemex.ai37.net.BaseDto;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

/**
 * The app server's AI calls: an answer to a prompt (chat), the text check (textCheck) and the
 * use counts (addUseCount).
 */
public class AiInterface {
    /** The use-count key that each AI answer counts towards. */
    private static final String CHAT_USE_KEY = "CHAT_CONSTANTUIL";
    /** Longer prompts are not sent. */
    private static final int MAX_PROMPT_LENGTH = 4000;

    public interface Listener {
        void onSucceed(String data);

        void onError(String data);

        /** After onSucceed, onError or onToLongError. */
        void onComplete();

        void onToLongError();

        /** The request's call, for cancelling it. */
        void onCancel(Call call);
    }

    /**
     * Asks the server for an answer in the background; the listener hears on the main thread,
     * unless the activity is gone by then. A cancelled call reports onError("Canceled").
     */
    public static void requestResponse(Activity activity, String prompt, String system, Listener listener) {
        if (prompt.length() > MAX_PROMPT_LENGTH) {
            listener.onToLongError();
            listener.onComplete();
            return;
        }
        ChatDto body = new ChatDto();
        body.prompt = prompt;
        body.system = system;
        Call call = HttpUtils.getInstance().newCall("chat", body);
        listener.onCancel(call);
        AppExecutors.runNetworkIO(() -> {
            DataResponse<JsonObject> response = HttpUtils.getInstance().parse(call,
                    new TypeToken<DataResponse<JsonObject>>() {}.getType());
            String content = response.success() && response.getData() != null && response.getData().has("content")
                    ? response.getData().get("content").getAsString() : null;
            if (!TextUtils.isEmpty(content)) {
                sendCounts(CHAT_USE_KEY);
            }
            activity.runOnUiThread(() -> {
                if (activity.isDestroyed()) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    listener.onSucceed(content);
                } else if (call.isCanceled()) {
                    listener.onError("Canceled");
                } else {
                    listener.onError(TextUtils.isEmpty(response.getMsg()) ? "生成失败，请稍后重试" : response.getMsg());
                }
                listener.onComplete();
            });
        });
    }

    /** Blocks; returns the check's TextCheckResult as JSON, conclusionType 4 when the check failed. */
    public static String textCheck(String text) {
        TextDto body = new TextDto();
        body.text = text;
        DataResponse<JsonObject> response = HttpUtils.getInstance().post("textCheck", body, JsonObject.class);
        if (response.success() && response.getData() != null) {
            return response.getData().toString();
        }
        JsonObject failed = new JsonObject();
        failed.addProperty("conclusion", "审核失败");
        failed.addProperty("conclusionType", 4);
        failed.addProperty("error_msg", TextUtils.isEmpty(response.getMsg()) ? "审核失败" : response.getMsg());
        return failed.toString();
    }

    /** Counts one use of key on the server in the background and keeps the new count. */
    public static void sendCounts(String key) {
        KeyDto body = new KeyDto();
        body.key = key;
        AppExecutors.runNetworkIO(() -> {
            DataResponse<JsonObject> response = HttpUtils.getInstance().post("addUseCount", body, JsonObject.class);
            if (response.success() && response.getData() != null && response.getData().has("count")) {
                CacheUtils.setUseCount(key, response.getData().get("count").getAsInt());
            }
        });
    }

    static class ChatDto extends BaseDto {
        String prompt;
        String system;
    }

    static class TextDto extends BaseDto {
        String text;
    }

    static class KeyDto extends BaseDto {
        String key;
    }
}
