package com.cynemex.ai37.entity;

/**
 * The PPT service's progress of a creation: code 0 is success; data.process runs to 100, when
 * data.pptUrl is the finished file's address.
 */
public class ProgressResponse {
    public int code;
    public Data data;

    public static class Data {
        public int process;
        public String pptUrl;
    }
}
