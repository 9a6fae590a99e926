/*
 * Runs one image-generation request off the main thread and reports the outcome to two callbacks.
 * accessAIImage fetches an OSS token and uploads up to two local input images. aiPicture then
 * submits the task, polls it every 1.5 seconds, and downloads each finished image; it watermarks
 * the image, saves it as a JPEG with AIGC metadata and stores it through DrawDao. Results reach
 * aiEvent on the main thread; a failure reaches aiEvent as an empty list and then reaches
 * aiErrorEvent as a message. Uploaded inputs are deleted from OSS once aiPicture returns or
 * throws, or after it is skipped through mFlagIsCancel.
 */
package com.cynemex.ai37.entity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cynemex.ai37.net.ai.AigcApi;
import utils.TempFileUtils;
import utils.WatermarkUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.database.DrawDao;
import com.cynemex.ai37.net.BaseDto;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.cynemex.ai37.net.common.CommonApiService;
import com.cynemex.ai37.net.common.vo.AliTokenVO;
import com.cynemex.ai37.net.util.GsonUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppConfig;

import utils.MetadataUtils;
import utils.TextCodec;

public class DrawingViewModel {

    public SingleLiveEvent aiEvent;
    /**
     * Gets the error text after aiEvent has had its empty list; a null exception message arrives
     * as the string "null", because the code appends "" to it.
     */
    public SingleLiveEvent2 aiErrorEvent;
    /**
     * Checked only once, on the io thread, after the uploads and before submission; setting it
     * once polling has begun does not stop the polling.
     */
    public boolean mFlagIsCancel = false;

    public DrawingViewModel(SingleLiveEvent aiEvent, SingleLiveEvent2 aiErrorEvent) {
        this.aiEvent = aiEvent;
        this.aiErrorEvent = aiErrorEvent;
    }

    /**
     * The list holds one separate bean per saved image, or is empty when the request failed.
     */
    public interface SingleLiveEvent {
        void callback(List<DrawBean> drawBeanList);
    }

    public interface SingleLiveEvent2 {
        void callbackError(String errorMsg);
    }

    /**
     * 开始请求AI图片接口
     */
    public void accessAIImage(final DrawBean drawBean) {
        // The whole pipeline runs inside create on an io thread. Anything thrown here, such as the
        // RuntimeException from a failed upload or an interrupted sleep, is turned by RxJava into
        // onError.
        Observable.<List<DrawBean>>create(subscriber -> {
            // This name serves both as the remote object key suffix and as the URL suffix, and it
            // is later passed to deleteOssFile so that the same object is removed.
            String localPath = AppConfig.getImageDir(MyApplication.getContext()) + System.currentTimeMillis() + ".png";
            boolean uploadFlag = false;
            boolean uploadFlag2 = false;
            AliTokenVO ossToken = null;
            DataResponse<AliTokenVO> tokenResponse = null;
            // A token is fetched only when an input image path is set; with no images, nothing is
            // uploaded or deleted.
            if (!TextUtils.isEmpty(drawBean.getImagePath())) {
                tokenResponse = HttpUtils.getInstance().getService(CommonApiService.class).getAliToken(new BaseDto());
                if (tokenResponse.success()) {
                    AliTokenVO tokenVO = tokenResponse.getData();
                    ossToken = tokenVO;
                    // Cached here so that other code, such as deleteOSSFile, can read the token
                    // through CacheUtils.getAliToken.
                    CacheUtils.setAliToken(tokenVO);
                    String goalOssUrl =
                            "https://" + tokenVO.getBucketName() + "." + tokenVO.getEndPoint() + "" + File.separator + tokenVO.getFileDir() + File.separator;
                    String httpIndesignImageUrl =
                            goalOssUrl + localPath;

                    boolean fileUploadSuccess = uploadOssFile(tokenVO, drawBean.getImagePath(), tokenVO.getFileDir() + File.separator + localPath);
                    // imageUrl is replaced only after a successful upload, and uploadFlag then
                    // marks the object for deletion in the finally block.
                    if (fileUploadSuccess) {
                        drawBean.setImageUrl(httpIndesignImageUrl);
                        uploadFlag = true;
                    }
                }
            }
            // A second timestamp-based name for the optional second image; it is computed even
            // when no second image is given.
            String localPath2 = AppConfig.getImageDir(MyApplication.getContext()) + System.currentTimeMillis() + ".png";
            if (!TextUtils.isEmpty(drawBean.getImagePath2())) {
                // Reuses the token response from the first image when one was fetched, so at most
                // one token request is made per call.
                if (tokenResponse == null)
                    tokenResponse = HttpUtils.getInstance().getService(CommonApiService.class).getAliToken(new BaseDto());
                if (tokenResponse.success()) {
                    AliTokenVO tokenVO = tokenResponse.getData();
                    // ossToken ends up as the token from the last branch that ran, and both
                    // deletions use it.
                    ossToken = tokenVO;
                    String goalOssUrl =
                            "https://" + tokenVO.getBucketName() + "." + tokenVO.getEndPoint() + "" + File.separator + tokenVO.getFileDir() + File.separator;
                    String httpIndesignImageUrl =
                            goalOssUrl + localPath2;

                    boolean fileUploadSuccess = uploadOssFile(tokenVO, drawBean.getImagePath2(), tokenVO.getFileDir() + File.separator + localPath2);
                    if (fileUploadSuccess) {
                        drawBean.setImageUrl2(httpIndesignImageUrl);
                        uploadFlag2 = true;
                    }
                }
            }
            // Generation is skipped when cancelled, but the uploaded objects are still deleted
            // once aiPicture returns or throws.
            try {
                if (!mFlagIsCancel)
                    aiPicture(drawBean, subscriber);
            } finally {
                if (uploadFlag)
                    deleteOssFile(ossToken, localPath);
                if (uploadFlag2)
                    deleteOssFile(ossToken, localPath2);
            }
            // After onNext this completes the stream. After an onError from aiPicture, the emitter
            // is already disposed and this call has no effect.
            subscriber.onComplete();
        }).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DrawBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<DrawBean> drawBeanList) {
                        aiEvent.callback(drawBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.dTag("lhp", e.getMessage() + "");
                        aiEvent.callback(new ArrayList<>());
                        aiErrorEvent.callbackError(e.getMessage() + "");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void deleteOSSFile() {
        AliTokenVO vo = CacheUtils.getAliToken();
        if (vo == null) return;
        if (TextUtils.isEmpty(vo.getGetTokenUrl())) return;
    }

    /**
     * 人工智能生成图片
     */
    private static void aiPicture(DrawBean drawBean, Emitter<List<DrawBean>> subscriber) throws InterruptedException {
        // Stays true until a signal has been sent; the block after the loop emits a fallback error
        // only if neither onNext nor onError has gone out.
        boolean errorCallback = true;
        List<DrawBean> beanList = new ArrayList<>();
        ResultBean result = new ResultBean();

        // Blocking call that returns JSON text; it runs on the io thread that accessAIImage
        // subscribes on.
        String data = AigcApi.submitTask(drawBean);
        TaskBean taskBean = GsonUtil.fromJson(data, TaskBean.class);
        // When parsing yields null, a fixed message is sent instead of any server error.
        if (taskBean == null) {
            subscriber.onError(new Throwable("出错了~~"));
            errorCallback = false;
        } else {
            TaskBean.DataDTO dataDTO = taskBean.getData();
            // A response carries the task either under data or under output; data wins when both
            // are present.
            if (dataDTO == null)
                dataDTO = taskBean.getOutput();
            // Without a task id there is nothing to poll, so the server's error_msg is reported
            // instead.
            if (dataDTO == null || TextUtils.isEmpty(dataDTO.getTask_id())) {
                subscriber.onError(new Throwable(taskBean.getError_msg()));
                errorCallback = false;
            } else {
                drawBean.setTask_id(dataDTO.getTask_id());
                // The ids are stored on the bean first, so the per-image copies made later carry
                // them into the database.
                drawBean.setRequest_id(taskBean.request_id);

                String taskId = dataDTO.getTask_id();
                ResultBean.DataDTO resultDTO = result.getData();

                // 轮询任务结果，直到成功、失败或返回错误信息
                while (resultDTO == null || (!resultDTO.isSuccess() && TextUtils.isEmpty(result.getError_msg()))) {
                    // Each round waits 1.5 s before it queries, so even a task that is already
                    // finished costs at least one wait.
                    Thread.sleep(1500);
                    String sourceResult = AigcApi.queryTask(taskId);
                    LogUtils.dTag("lhp", sourceResult);
                    // result is replaced on every round, so the block after the loop sees the last
                    // answer.
                    result = GsonUtil.fromJson(sourceResult, ResultBean.class);
                    resultDTO = result.getData();
                    if (resultDTO == null)
                        resultDTO = result.getOutput();
                    // A FAILED status, or an answer with neither data nor output, leaves beanList
                    // empty, so the error branch after the loop reports it.
                    if (resultDTO == null || "FAILED".equals(resultDTO.getTask_status())) {
                        break;
                    }
                    // A success is processed once, and then the loop condition sees isSuccess and
                    // exits.
                    if (resultDTO.isSuccess()) {
                        List<ResultBean.DataDTO.SubTaskResultListDTO> subTaskResultList = resultDTO.getSub_task_result_list();
                        // sub_task_result_list takes precedence and results is the fallback.
                        if (subTaskResultList == null)
                            subTaskResultList = resultDTO.getResults();
                        // An empty success clears the status fields and leaves the loop with
                        // beanList empty, so the fallback error after the loop is sent.
                        if (subTaskResultList == null || subTaskResultList.isEmpty()) {
                            resultDTO.setTask_progress(0);
                            resultDTO.setTask_status("");
                            result.setError_msg("");
                            break;
                        }

                        // Each entry has either a direct url or a final_image_list of img_url
                        // values. Both paths add a watermark, save a JPEG, stamp the metadata and
                        // list and insert the bean.
                        for (int h = 0; h < subTaskResultList.size(); h++) {
                            String imageUrl = subTaskResultList.get(h).getUrl();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                // Each image gets a copy of its own, so every list entry keeps its
                                // own url and path.
                                drawBean = GsonUtil.fromJson(GsonUtil.toJson(drawBean), DrawBean.class);
                                drawBean.setImageUrl(imageUrl);
                                drawBean.setTime(System.currentTimeMillis());
                                // The download and the watermark both happen in memory before any
                                // file exists; addWatermark returns null if watermarking throws.
                                Bitmap bitmap = addWatermark(ImageUtils.getBitmap(getImageStream(imageUrl)));
                                String localPath = TempFileUtils.newFilePath();
                                // The bean's imagePath switches from the input image to this
                                // output path before the save.
                                drawBean.setImagePath(localPath);
                                boolean flag = ImageUtils.save(bitmap, localPath, Bitmap.CompressFormat.JPEG);
                                // The metadata, the list entry and the database row are written
                                // only when the JPEG save succeeds.
                                if (flag) {
                                    addAIGCJsonData(localPath, result.getRequest_id());
                                    beanList.add(drawBean);
                                    DrawDao.insert(drawBean);
                                }
                            } else {
                                // An entry without a url falls back to its final_image_list, and
                                // empty img_url values inside it are skipped.
                                List<ResultBean.DataDTO.SubTaskResultListDTO.FinalImageListDTO> finalImageListDTOS = subTaskResultList.get(h).getFinal_image_list();
                                if (finalImageListDTOS != null && !finalImageListDTOS.isEmpty()) {
                                    for (int g = 0; g < finalImageListDTOS.size(); g++) {
                                        String imgUrl = finalImageListDTOS.get(g).getImg_url();
                                        if (!TextUtils.isEmpty(imgUrl)) {
                                            drawBean = GsonUtil.fromJson(GsonUtil.toJson(drawBean), DrawBean.class);
                                            drawBean.setImageUrl(imgUrl);
                                            drawBean.setTime(System.currentTimeMillis());
                                            Bitmap bitmap = addWatermark(ImageUtils.getBitmap(getImageStream(imgUrl)));
                                            String localPath = TempFileUtils.newFilePath();
                                            drawBean.setImagePath(localPath);
                                            boolean flag = ImageUtils.save(bitmap, localPath, Bitmap.CompressFormat.JPEG);
                                            if (flag) {
                                                addAIGCJsonData(localPath, result.getRequest_id());
                                                beanList.add(drawBean);
                                                DrawDao.insert(drawBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A partial success still counts: a single saved image is enough to emit the list
                // and suppress the error.
                if (!beanList.isEmpty()) {
                    subscriber.onNext(beanList);
                    errorCallback = false;
                }
            }
        }
        // The fallback error uses the first sub-task's sub_task_error_msg when there is one;
        // otherwise it uses the general error message of the last poll answer.
        if (errorCallback) {
            ResultBean.DataDTO resultDTO = result.getData();
            if (resultDTO == null)
                resultDTO = result.getOutput();
            List<ResultBean.DataDTO.SubTaskResultListDTO> subTaskResultList = resultDTO == null ? null : resultDTO.getSub_task_result_list();
            if (subTaskResultList == null || subTaskResultList.isEmpty() || TextUtils.isEmpty(subTaskResultList.get(0).getSub_task_error_msg())) {
                subscriber.onError(new Throwable(result.getBaiduErrorMsg() + ""));
            } else {
                String msg = subTaskResultList.get(0).getSub_task_error_msg();
                subscriber.onError(new Throwable(msg));
            }
        }
    }

    /**
     * 添加AIGC元数据. 在保存本地后进行
     */
    private static void addAIGCJsonData(String localFile, String requestId) {
        // Builds {"AIGC": {...}} with seven fields, four of which carry the same requestId.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("Label", "1");
            jsonObject1.put("ContentProducer", TextCodec.transform("阿里云计算有限公司"));
            jsonObject1.put("ProduceID", requestId);
            jsonObject1.put("ReservedCode1", requestId);
            // The propagator value comes from the app's COMPANY_NAME metadata entry and passes
            // through TextCodec.transform, as the producer value does.
            jsonObject1.put("ContentPropagator", TextCodec.transform(AppConfig.getMetaData(MyApplication.getContext(), "COMPANY_NAME")));
            jsonObject1.put("PropagateID", requestId);
            jsonObject1.put("ReservedCode2", requestId);

            jsonObject.putOpt("AIGC", jsonObject1);
            // Writes the JSON into the saved image file, then reads it back for the log.
            MetadataUtils.write(localFile, jsonObject.toString());
            Log.e("PicsArt绘画_添加水印后元数据", MetadataUtils.read(localFile));
        } catch (JSONException e) {
            // A JSONException skips the write entirely, and the image is left without metadata.
            e.printStackTrace();
        }
    }

    //添加水印
    private static Bitmap addWatermark(Bitmap bitmap) {
        // A null bitmap throws on getWidth and lands in the catch, so a null input gives a null
        // result.
        try {
            // Text size is width times 2 divided by 320, truncated, with a floor of 6: a width of
            // 1920 gives 12, while 800 gives 5 and is raised to 6.
            int textSize = (int) ((bitmap.getWidth() * 2.0f) / 320);
            if (textSize < 6) textSize = 6;
            return WatermarkUtils.addWatermark(bitmap, "AI生成", textSize, Color.WHITE, 3, 3);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除Oss文件
     */
    public static void deleteOssFile(AliTokenVO tokenVO, String fileName) {
        // Without a token there is no bucket or credential source, so deletion is skipped.
        if (tokenVO == null) return;
        OSS oss = getOss(tokenVO);
        // The key is fileDir plus separator plus fileName, the same form uploadOssFile received,
        // so passing the same localPath removes the uploaded object.
        DeleteObjectRequest delete = new DeleteObjectRequest(tokenVO.getBucketName(), tokenVO.getFileDir() + File.separator + fileName);
        // Asynchronous: the call returns at once and the outcome is only logged, so accessAIImage
        // does not wait for the deletion.
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d("asyncDeleteObject", "success!");
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request exception
                if (clientException != null) {
                    // Local exception such as a network exception
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /* return: Whether the upload was successful */
    private static boolean uploadOssFile(AliTokenVO tokenVO, String localFilePath, String fileName) {
        // Either a missing token or an empty path returns false without uploading.
        if (tokenVO == null) return false;

        OSS oss = getOss(tokenVO);
        if (TextUtils.isEmpty(localFilePath)) {
            return false;
        }
        // fileName is used as the object key exactly as given; callers add the fileDir prefix
        // themselves.
        PutObjectRequest put = new PutObjectRequest(tokenVO.getBucketName(), fileName, Uri.fromFile(new File(localFilePath)));
        put.setCRC64(OSSRequest.CRC64Config.YES);
        try {
            // putObject blocks until the upload finishes, so this must run off the main thread, as
            // it does from accessAIImage.
            LogUtils.d(oss.putObject(put).getETag());
            return true;
        } catch (ClientException e) {
            // SDK failures are rethrown unchecked, and inside accessAIImage they reach onError.
            throw new RuntimeException(e);
        } catch (ServiceException e) {
            throw new RuntimeException(e);
        }

    }

    @NonNull
    private static OSS getOss(AliTokenVO tokenVO) {
        // A new client is built on every call, and the SDK's auth provider fetches credentials
        // from getTokenUrl.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(tokenVO.getGetTokenUrl());
        ClientConfiguration ossConfig = new ClientConfiguration();
        // Connect and socket timeouts of 15 s, at most 5 parallel requests, and 2 retries for a
        // failed request.
        ossConfig.setConnectionTimeout(15 * 1000);
        ossConfig.setSocketTimeout(15 * 1000);
        ossConfig.setMaxConcurrentRequest(5);
        ossConfig.setMaxErrorRetry(2);
        return new OSSClient(MyApplication.getContext(), tokenVO.getEndPoint(), credentialProvider, ossConfig);
    }

    /**
     * 通过https请求获得网络上的图片
     */
    private static InputStream getImageStream(String address) {
        try {
            URL url = new URL(address);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200, or an IOException, yields null; on 200 the open stream is
            // handed to the caller to read.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
