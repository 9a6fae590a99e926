/*
 * Sends requests to a remote PPT generation HTTP API and returns each response body as text. Each
 * request method checks its signing values, builds a GET, multipart form or JSON POST to a path
 * under baseUrl, and passes it to execute, which runs it on the shared OkHttp client. The caller
 * supplies appId, timestamp and signature, and these become headers of the same names on every
 * request. The text-based create methods first pass the query through moderate, which applies a
 * remote censor check and a blacklist from cached config, and on rejection return a JSON
 * CreateResponse with the message instead of calling the server. Language, template id and author
 * are read from the application object at call time.
 */
package api.ppt;

import android.text.TextUtils;

import app.AppUtils;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.entity.TextCheckResult;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.ai.AiInterface;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.util.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PptApiClient {
    /**
     * A single client is shared by every instance, so its pool of up to 100 idle connections, each
     * kept for 5 minutes, is reused across requests; the 600-second read timeout means execute can
     * block its thread for up to ten minutes on one read.
     */
    public static final OkHttpClient httpClient = new OkHttpClient().newBuilder()
            .connectionPool(new ConnectionPool(100, 5, TimeUnit.MINUTES))
            .readTimeout(600, TimeUnit.SECONDS)
            .build();
    /**
     * Endpoint paths that start with a slash are appended to this by plain concatenation, so a
     * trailing slash here would produce a double slash.
     */
    public final String baseUrl;
    /**
     * Overwritten by every execute call without synchronization, so under concurrent requests it
     * refers to whichever call started last.
     */
    public Call currentCall;

    public PptApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 构建GET请求
     *
     * @param url       请求地址
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @return 请求对象
     */
    public final Request buildGetRequest(String url, String appId, String timestamp, String signature) {
        // addHeader appends rather than replaces, and OkHttp rejects a null header value, which is
        // why every caller runs checkParams on appId, timestamp and signature first.
        return new Request.Builder()
                .url(url)
                .addHeader("appId", appId)
                .addHeader("timestamp", timestamp)
                .addHeader("signature", signature)
                .get()
                .build();
    }

    /**
     * 构建POST请求
     *
     * @param url       请求地址
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @param body      请求体
     * @return 请求对象
     */
    public final Request buildPostRequest(String url, String appId, String timestamp, String signature, RequestBody body) {
        return new Request.Builder()
                .url(url)
                .addHeader("appId", appId)
                .addHeader("timestamp", timestamp)
                .addHeader("signature", signature)
                .post(body)
                .build();
    }


    /**
     * 检查请求参数是否合法
     *
     * @param params 任意数目的参数
     * @throws IllegalArgumentException 如果参数为null或空
     */
    public final void checkParams(String... params) {
        // With no arguments this passes; the first null or empty value throws without saying which
        // position failed, and whitespace-only strings pass.
        for (String param : params) {
            if (param == null || param.isEmpty()) {
                throw new IllegalArgumentException("Parameter cannot be null or empty");
            }
        }
    }

    /**
     * 根据uid查询 PPT 的创建进度
     *
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @param sid       ppt 唯一标识
     * @return 创建进度
     * @throws IOException 网络请求异常
     */
    public String getProgress(String appId, String timestamp, String signature, String sid) throws IOException {
        checkParams(appId, timestamp, signature, sid);

        String url = baseUrl + "/api/ppt/v2/progress";
        // HttpUrl.parse returns null when baseUrl is not a valid http or https URL, and newBuilder
        // would then throw a NullPointerException; addQueryParameter percent-encodes sid, so sid
        // "a b" is sent as sid=a%20b.
        HttpUrl httpUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("sid", sid)
                .build();

        Request request = buildGetRequest(httpUrl.toString(), appId, timestamp, signature);
        return execute(request);
    }

    /**
     * 敏感内容审核
     *
     * @param query 待审核内容
     * @return 违规提示，合规时为空字符串
     */
    public String moderate(String query) {
        // There are two checks in order: the remote censor, which runs only when the cached
        // AITOOL_TEXT_CENSOR flag is true, and then the AITOOL_BLACK_WORDS blacklist; a null or
        // empty query skips both and yields "".
        StringBuilder keywords = null; //违规词汇
        if (CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_TEXT_CENSOR.getKeyName(),false) && !TextUtils.isEmpty(query)) {
            TextCheckResult result = GsonUtil.fromJson(AiInterface.textCheck(query), TextCheckResult.class);
            // Conclusion type 2 or 3, or any error message from the check, rejects the query at
            // once, so the blacklist is not consulted.
            if (result.getConclusionType() == 2 || result.getConclusionType() == 3 || !TextUtils.isEmpty(result.getError_msg())) {
                // The result is the conclusion alone, or the conclusion joined to the first data
                // entry's msg by a full-width colon; for example, conclusion C with msg M gives
                // "C：M".
                return result.getData() != null && !result.getData().isEmpty() ? result.getConclusion() + "：" + result.getData().get(0).getMsg() : result.getConclusion();
            }
        }
        String config;
        if (!TextUtils.isEmpty((config = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS))) && !TextUtils.isEmpty(query)) {
            // Entries are split on the full-width comma 、 and matched as case-sensitive
            // substrings, so config "ab、cd" rejects the query "xcdx"; empty entries from doubled
            // separators are skipped.
            String[] words = config.split("、");
            for (String word : words) {
                if (!TextUtils.isEmpty(word) && query.contains(word)) {
                    if (keywords == null) {
                        keywords = new StringBuilder();
                    }
                    keywords.append(word);
                    keywords.append(",");
                }
            }
        }

        // Any blacklist hit returns the same fixed prompt without naming the matched words, and a
        // non-empty return is what makes the create methods stop before calling the server.
        if(keywords != null){
            return "输入内容不合规，请重新输入";
        }
        return "";
    }

    /**
     * 智能创作 PPT 大纲
     *
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @param query     用户 query
     * @return PPT 大纲
     * @throws IOException 网络请求异常
     */
    public String createOutline(String appId, String timestamp, String signature, String query) throws IOException {

        // Moderation runs before checkParams, so a rejected query returns a JSON CreateResponse
        // with desc set and makes no request; an empty query passes moderation with "" and then
        // fails checkParams.
        String desc = moderate(query);
        if (!TextUtils.isEmpty(desc)){
            CreateResponse createResponse = new CreateResponse();
            createResponse.setDesc(desc);
            return GsonUtil.toJson(createResponse);
        }


        // This check sits outside the try block, so its IllegalArgumentException reaches the
        // caller instead of becoming an empty result.
        checkParams(appId, timestamp, signature, query);

        String url = baseUrl + "/api/ppt/v2/createOutline";
        RequestBody body = null;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // author comes from AppUtils.getAppName on the application context, not from the
            // caller.
            builder.addFormDataPart("author", AppUtils.getAppName(MyApplication.getContext()));
            builder.addFormDataPart("query", query);

            // Language is optional and is read when the request is built, so changing it affects
            // only requests built afterwards.
            if (!TextUtils.isEmpty(MyApplication.getContext().language)) {
                builder.addFormDataPart("language", MyApplication.getContext().language);
            }

            body = builder.build();
            Request request = buildPostRequest(url, appId, timestamp, signature, body);
            // Any exception here, including the IOException that execute throws on a non-2xx
            // status, is logged and turned into "", so callers see an empty string instead of an
            // exception.
            return execute(request);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * 智能创作 PPT
     *
     * @param appId      AppId
     * @param timestamp  时间戳
     * @param signature  请求签名
     * @param query      用户 query
     * @return 创建结果
     * @throws IOException 网络请求异常
     */
    public String createPpt(String appId, String timestamp, String signature, String query) throws IOException {

        // The moderation short-circuit works the same way as in createOutline.
        String desc = moderate(query);
        if (!TextUtils.isEmpty(desc)){
            CreateResponse createResponse = new CreateResponse();
            createResponse.setDesc(desc);
            return GsonUtil.toJson(createResponse);
        }

        checkParams(appId, timestamp, signature, query);

        String url = baseUrl + "/api/ppt/v2/create";
        RequestBody body = null;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("author", AppUtils.getAppName(MyApplication.getContext()));
            builder.addFormDataPart("query", query);


            if (!TextUtils.isEmpty(MyApplication.getContext().language)) {
                builder.addFormDataPart("language", MyApplication.getContext().language);
            }

            // The file-based methods send the template as theme, but this form uses the field name
            // templateId and sends it only when it is set.
            if (!TextUtils.isEmpty(MyApplication.getContext().templateIndexId)) {
                builder.addFormDataPart("templateId", MyApplication.getContext().templateIndexId);
            }



            body = builder.build();
            Request request = buildPostRequest(url, appId, timestamp, signature, body);
            // This posts to the same create endpoint as createPptByFile, but carries a query part
            // instead of a file part.
            return execute(request);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 通过上传文档生成 PPT 大纲
     *
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @return PPT 大纲
     * @throws IOException 网络请求异常
     */
    public String createOutlineByDoc(String appId, String timestamp, String signature, File file) throws IOException {

        // Only the three signing values are checked; there is no query to moderate.
        checkParams(appId, timestamp, signature);

        String url = baseUrl + "/api/ppt/v2/createOutlineByDoc";

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        try {
            // Here the selected template id is sent in the theme form field.
            if (!TextUtils.isEmpty(MyApplication.getContext().templateIndexId)) {
                builder.addFormDataPart("theme", MyApplication.getContext().templateIndexId);
            }
            if (!TextUtils.isEmpty(MyApplication.getContext().language)) {
                builder.addFormDataPart("language", MyApplication.getContext().language);
            }
            builder.addFormDataPart("author",  AppUtils.getAppName(MyApplication.getContext()));
            builder.addFormDataPart("fileName",file.getName());
            // A file RequestBody streams the file's contents when the request is written, so the
            // file must still exist when execute runs, not only when this line runs.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = builder.build();

        Request request = buildPostRequest(url, appId, timestamp, signature, body);
        // execute is outside any try here, unlike in the text-based create methods, so a non-2xx
        // status or network failure reaches the caller as an IOException.
        return execute(request);
    }


    // 根据用户上传的文档创建ppt
    public String createPptByFile(String appId, String timestamp, String signature, File file) throws IOException {
        // Unlike createPpt, no moderate check runs here; only the signing values are validated.
        checkParams(appId, timestamp, signature);

        try {
            // The parts match createOutlineByDoc (theme, language, author, fileName, file), but
            // they are posted to the create endpoint that createPpt also uses.
            String url = baseUrl + "/api/ppt/v2/create";
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // 创建 MultipartBody.Builder

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            if (!TextUtils.isEmpty(MyApplication.getContext().templateIndexId)) {
                builder.addFormDataPart("theme", MyApplication.getContext().templateIndexId);
            }

            if (!TextUtils.isEmpty(MyApplication.getContext().language)) {
                builder.addFormDataPart("language", MyApplication.getContext().language);
            }
            builder.addFormDataPart("author", AppUtils.getAppName(MyApplication.getContext()));
            builder.addFormDataPart("fileName",file.getName());
            builder.addFormDataPart("file", file.getName(), fileBody);



            // 构建请求
            RequestBody body = builder.build();
            Request request = buildPostRequest(url, appId, timestamp, signature, body);
            return execute(request);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, including a non-2xx status from execute, become a JSON CreateResponse with
            // code -1, where createPpt returns "" instead.
            CreateResponse createResponse = new CreateResponse();
            createResponse.setCode(-1);
            return GsonUtil.toJson(createResponse);
        }
    }


    /**
     * 根据大纲生成 PPT
     *
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @param title 标题
     * @param outline 大纲内容
     * @return 创建结果
     * @throws IOException 网络请求异常
     */
    public String createPptByOutline(String appId, String timestamp, String signature, String title, String outline) throws IOException {
        // title is not checked because it has fallbacks below; outline must be non-empty.
        checkParams(appId, timestamp, signature, outline);

        String url = baseUrl + "/api/ppt/v2/createPptByOutline";
        JSONObject jsonObject = new JSONObject();
        RequestBody body = null;
        try {
            // outline must be a JSON object string, else the call fails with an IOException. An
            // empty title falls back to its "title" field, then to the app name.
            JSONObject outlineJson = new JSONObject(outline);
            if(TextUtils.isEmpty(title)){
                title = outlineJson.optString("title");
            }

            if(TextUtils.isEmpty(title)){
                title = AppUtils.getAppName(MyApplication.getContext());
            }
            // For example, an empty title with outline {"title":"Q3"} sends query "Q3".
            jsonObject.put("query", title);

            if (!TextUtils.isEmpty(MyApplication.getContext().language)) {
                jsonObject.put("language",MyApplication.getContext().language);
            }

            // Putting the parsed JSONObject rather than the string embeds outline as a nested
            // object in the request JSON.
            jsonObject.put("outline", outlineJson);
            // org.json's put removes the key when the value is null, so templateId is left out
            // when no template is set, while an empty string is sent as is.
            jsonObject.put("templateId", MyApplication.getContext().templateIndexId);
            jsonObject.put("author", AppUtils.getAppName(MyApplication.getContext()));
            // This body is JSON rather than form data, and it is encoded as UTF-8 because of the
            // charset in the media type.
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        Request request = buildPostRequest(url, appId, timestamp, signature, body);
        return execute(request);
    }


    /**
     * 执行请求
     *
     * @param request 请求对象
     * @return 响应结果
     * @throws IOException 网络请求异常
     */
    public final String execute(Request request) throws IOException {
        // Storing the call before it executes lets another thread call currentCall.cancel(), which
        // makes the blocked execute throw an IOException.
        currentCall = httpClient.newCall(request);
        // The call runs synchronously on the calling thread, so on Android it must not run on the
        // main thread.
        Response response = currentCall.execute();

        // Any status outside 200–299 closes the response and throws, with the status in the
        // message.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code: " + response);
        }
        String result = null;
        try {
            // string() reads and closes the body. A read failure is logged and thrown.
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return result;
    }

    /**
     * 获取PPT 模板列表
     *
     * @param appId     AppId
     * @param timestamp 时间戳
     * @param signature 请求签名
     * @return ppt 模板列表
     * @throws IOException 网络请求异常
     */
    public String getTemplateList(String appId, String timestamp, String signature) throws IOException {
        checkParams(appId, timestamp, signature);
        String url = baseUrl + "/api/ppt/v2/template/list";
        RequestBody body = null;

        JSONObject jsonObject = new JSONObject();
        try {
            // Empty style, color and industry filters with page 1 and size 100 ask for the first
            // 100 templates; no further pages are requested.
            jsonObject.put("style", "");
            jsonObject.put("color", "");
            jsonObject.put("industry", "");
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 100);
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());
            Request request = buildPostRequest(url, appId, timestamp, signature, body);
            return execute(request);
        } catch (JSONException e) {
            // A JSONException becomes an unchecked RuntimeException, while network failures still
            // arrive as IOException from execute.
            throw new RuntimeException(e);
        }
    }
}
