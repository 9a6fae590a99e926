package com.cynemex.ai37.entity;

import java.util.List;

/**
 * The app server's text check: conclusion ("合规"/"不合规"), conclusionType (1 compliant, 2 or 3
 * not), the reasons in data and error_msg when the check itself failed.
 */
public class TextCheckResult {
    private String conclusion;
    private int conclusionType;
    private List<Item> data;
    private String error_msg;

    public String getConclusion() {
        return conclusion;
    }

    public int getConclusionType() {
        return conclusionType;
    }

    public List<Item> getData() {
        return data;
    }

    public String getError_msg() {
        return error_msg;
    }

    /** One reason, e.g. "含有违禁词：X". */
    public static class Item {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
