package com.cynemex.ai37.entity;

/**
 * A created PPT kept in the PPT tab's list: its address, titles, cover, creation task id and time,
 * and the local copy once downloaded.
 */
public class PPTBean {
    public String pptUrl;
    public String title;
    public String title2;
    public String coverUrl;
    public String downFilePath;
    public String sid;
    public long time;
}
