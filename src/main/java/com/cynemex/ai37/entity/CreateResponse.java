package com.cynemex.ai37.entity;

/**
 * The PPT service's answer to an outline or PPT creation: code 0 is success, desc the service's
 * message; data holds the task id (sid), the cover and, for an outline, the outline itself.
 */
public class CreateResponse {
    private int code;
    private String desc;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String sid;
        private String coverImgSrc;
        private OutlineVo outlineFormat;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getCoverImgSrc() {
            return coverImgSrc;
        }

        public void setCoverImgSrc(String coverImgSrc) {
            this.coverImgSrc = coverImgSrc;
        }

        public OutlineVo getOutlineFormat() {
            return outlineFormat;
        }

        public void setOutlineFormat(OutlineVo outlineFormat) {
            this.outlineFormat = outlineFormat;
        }
    }
}
