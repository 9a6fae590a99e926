package com.cynemex.ai37;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.cynemex.ai37.entity.CreateResponse;
import com.cynemex.ai37.entity.OutlineVo;
import com.cynemex.ai37.net.CacheUtils;
import com.xinguakeji.wendangzhizu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application, reachable from everywhere through getContext(), and the state that the
 * creation screens hand on to each other.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /** Values typed on the writing form, keyed by item type and title. */
    public Map<String, String> sendRecordData = new HashMap<>();
    /** Title and options of the selection dialog that the writing form opens. */
    public String dialogTitle;
    public List<String> dialogDataList = new ArrayList<>();

    /** The PPT creation screens: what to create from and how. */
    public String inputText;
    public String inputType;
    public String language;
    public String pptTitle;
    public int tagType;
    public boolean isOutlineMode;
    public boolean isDocumentMode;
    public File selectedFile;
    public String templateIndexId;
    /** 0: through the outline editor; 1: created directly. */
    public int generateMode;
    public int sliderIndex;
    public int spinnerIndex;
    public int tabIndex;
    public int scrollIndex;

    /** The outline being edited, and the creation whose progress the result screen follows. */
    public CreateResponse outlineResponse;
    public OutlineVo outlineData;
    public boolean outlineChanged;
    public int selectedChapterNumber;
    public CreateResponse createResponse;
    public String sid;

    public static MyApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        CacheUtils.loadConfig();
    }

    /** The icon of a writing creation, by its title. */
    public int getImageResId(String title) {
        switch (title == null ? "" : title) {
            case "论文扩写": return R.mipmap.creation_01;
            case "开题报告": return R.mipmap.creation_02;
            case "论文大纲": return R.mipmap.creation_03;
            case "毕业论文": return R.mipmap.creation_04;
            case "工作总结": return R.mipmap.creation_05;
            case "工作周报": return R.mipmap.creation_06;
            case "演讲稿": return R.mipmap.creation_07;
            case "读后感": return R.mipmap.creation_08;
            case "心得体会": return R.mipmap.creation_09;
            case "活动策划": return R.mipmap.creation_10;
            case "述职报告": return R.mipmap.creation_11;
            case "新闻稿": return R.mipmap.creation_12;
            case "作文": return R.mipmap.creation_13;
            case "请假条": return R.mipmap.creation_14;
            case "邮件": return R.mipmap.creation_15;
            case "PPT大纲": return R.mipmap.creation_16;
            default: return R.mipmap.creation_default;
        }
    }
}
