package com.cynemex.ai37.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One field of a writing form. itemType 1 is a selection among data, 2 free text (maxType2 caps
 * its length; showNumType2 shows a counter, showClearTextType2 a clear button), 3 a number or short
 * text (maxType3 caps its length, else the limit comes from the inputPrompt's wording).
 */
public class CreationContentInfo implements MultiItemEntity {
    private int itemType;
    public String title;
    public List<String> data;
    public boolean notNull;
    public String inputPrompt;
    public int maxType2;
    public int maxType3;
    public boolean showNumType2;
    public boolean showNumType3;
    public boolean showClearTextType2;

    @Override
    public int getItemType() {
        return itemType;
    }
}
