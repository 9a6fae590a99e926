/*
 * Generic envelope that Gson fills from the server's JSON. success() checks only code, so data can
 * still be null when the call succeeds.
 */
package com.cynemex.ai37.net;

/**
 * The app's server answers {code, msg, data}; code 0 is success.
 */
public class DataResponse<T> {
    /**
     * Starts at -1, so a body without a code, and every failure() result, reads as unsuccessful.
     */
    private int code = -1;
    private String msg;
    private T data;

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public static <T> DataResponse<T> failure(String msg) {
        DataResponse<T> response = new DataResponse<>();
        response.msg = msg;
        return response;
    }
}
