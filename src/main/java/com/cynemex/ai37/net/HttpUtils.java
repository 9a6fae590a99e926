/*
 * One shared OkHttp client with a 120-second read timeout serves every call. getService maps
 * interface methods to named calls, newCall builds the request, post runs it synchronously, and
 * parse turns each outcome into a DataResponse. Callers must stay off the main thread, and they
 * get network and parsing exceptions back as failed responses.
 */
package com.cynemex.ai37.net;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.net.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.xinguakeji.wendangzhizu.R;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the app's own server, whose address is the app_server_url setting. Every call is a
 * POST of a JSON body to /api/{name}, answered with a DataResponse.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** A service interface whose methods each take one body and return a DataResponse. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // Object methods such as toString and hashCode run on this HttpUtils instead
                    // of becoming requests.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // The method name becomes the endpoint and only the first argument is sent.
                    // For example, login(dto) posts dto to /api/login, and the declared generic
                    // return type, which must be a DataResponse, drives parsing.
                    return post(method.getName(), args == null ? null : args[0], method.getGenericReturnType());
                });
    }

    public Call newCall(String name, Object body) {
        Request request = new Request.Builder()
                .url(MyApplication.getContext().getString(R.string.app_server_url) + "/api/" + name)
                .post(RequestBody.create(GsonUtil.toJson(body == null ? new BaseDto() : body), JSON))
                .build();
        return client.newCall(request);
    }

    /** Blocks until the answer; a failed request comes back as a failed DataResponse. */
    public <T> DataResponse<T> post(String name, Object body, Type responseType) {
        return parse(newCall(name, body), responseType);
    }

    public <T> DataResponse<T> post(String name, Object body, Class<T> dataType) {
        // Builds the full type from the data class, for example DataResponse<UseCountVO> from
        // UseCountVO.class.
        return post(name, body, TypeToken.getParameterized(DataResponse.class, dataType).getType());
    }

    public <T> DataResponse<T> parse(Call call, Type responseType) {
        try (Response response = call.execute()) {
            // A non-2xx status, for example 500, becomes a failure with code -1 and the status
            // number in its message.
            if (!response.isSuccessful()) {
                return DataResponse.failure("服务器错误 " + response.code());
            }
            DataResponse<T> result = GsonUtil.fromJson(response.body().string(), responseType);
            // An empty body that parses to null is still turned into a failed response.
            return result != null ? result : DataResponse.failure("服务器无响应");
        } catch (IOException | RuntimeException e) {
            // Some exceptions carry no message, so msg can be null here. HttpManager then falls
            // back to its own text.
            return DataResponse.failure(e.getMessage());
        }
    }
}
