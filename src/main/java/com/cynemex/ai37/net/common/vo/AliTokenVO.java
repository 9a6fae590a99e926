package com.cynemex.ai37.net.common.vo;

/**
 * Where uploads go: the OSS bucket, its endpoint, the folder inside it and the address that hands
 * out the temporary credentials.
 */
public class AliTokenVO {
    private String bucketName;
    private String endPoint;
    private String fileDir;
    private String getTokenUrl;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getGetTokenUrl() {
        return getTokenUrl;
    }
}
