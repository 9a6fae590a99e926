package com.cynemex.ai37.entity;

import java.util.List;

/**
 * A PPT outline as the service hands it out and takes it back: title, subtitle and chapters, each
 * chapter with its title and its points (chapters again, one level down).
 */
public class OutlineVo {
    public String title;
    public String subTitle;
    public List<Chapter> chapters;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public static class Chapter {
        public String chapterTitle;
        public List<Chapter> chapterContents;
    }
}
