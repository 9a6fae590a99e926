package com.cynemex.ai37.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cynemex.ai37.databinding.PopLayout2Binding;
import com.cynemex.ai37.databinding.PopLayout3Binding;
import com.cynemex.ai37.entity.PPTBean;
import com.cynemex.ai37.net.util.GsonUtil;
import com.cynemex.ai37.net.util.SharePreferenceUtils;
import com.cynemex.ai37.ui.ChapterActionListener;
import com.google.gson.reflect.TypeToken;
import com.xinguakeji.wendangzhizu.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the PPT screens: the network state, the one stored list of created PPTs, files for
 * downloads, whether WeChat is installed, list times, file-type icons and the outline editor's
 * menus.
 */
public class NetworkUtils {
    private static final String KEY_PPT_LIST = "PPT_HISTORY";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The created PPTs, oldest first. */
    public static LinkedList<PPTBean> loadHistory() {
        String json = (String) SharePreferenceUtils.get(KEY_PPT_LIST, "");
        LinkedList<PPTBean> list = TextUtils.isEmpty(json) ? null
                : GsonUtil.fromJson(json, new TypeToken<LinkedList<PPTBean>>() {}.getType());
        return list != null ? list : new LinkedList<>();
    }

    public static void saveHistory(List<PPTBean> list) {
        SharePreferenceUtils.put(KEY_PPT_LIST, GsonUtil.toJson(list != null ? list : new LinkedList<PPTBean>()));
    }

    /** A new file named prefix + time + suffix in the app's download folder. */
    public static File createFile(Context context, String suffix, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Today's time of an entry made at time: "刚刚", "N分钟前" within the hour, else "今天 " + timeStr. */
    public static String formatTime(long time, String timeStr) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        return minutes < 60 ? minutes + "分钟前" : "今天 " + timeStr;
    }

    /** The icon of a document by its name's extension; 0 when there is none. */
    public static int getFileIconRes(String name) {
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "doc":
            case "docx":
                return R.mipmap.ppto_file_word;
            case "pdf":
                return R.mipmap.ppto_file_pdf;
            case "txt":
            case "md":
                return R.mipmap.ppto_file_txt;
            case "ppt":
            case "pptx":
                return R.mipmap.ppto_file_ppt;
            default:
                return 0;
        }
    }

    /**
     * The outline editor's menu under anchor: for the title (-1) or subtitle (-2) only editing
     * (action 1); for chapter position editing (1), adding a first point (12) or deleting (14).
     */
    public static void showEditPopup(View anchor, Activity activity, LayoutInflater inflater, int position,
            ChapterActionListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        if (position < 0) {
            PopLayout2Binding menu = new PopLayout2Binding();
            menu.root = (LinearLayout) inflater.inflate(R.layout.pop_layout2, null);
            showMenu(anchor, menu.getRoot(), new int[]{R.id.tvPopEdit}, new int[]{1}, position, -1, listener);
        } else {
            PopLayout3Binding menu = new PopLayout3Binding();
            menu.root = (LinearLayout) inflater.inflate(R.layout.pop_layout3, null);
            showMenu(anchor, menu.getRoot(), new int[]{R.id.tvPopEdit, R.id.tvPopAddPoint, R.id.tvPopDeleteChapter},
                    new int[]{1, 12, 14}, position, -1, listener);
        }
    }

    /** Shows menu under anchor; a tap on row ids[i] closes it and raises action codes[i]. */
    public static void showMenu(View anchor, View menu, int[] ids, int[] codes, int position, int parentPosition,
            ChapterActionListener listener) {
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        for (int i = 0; i < ids.length; i++) {
            int code = codes[i];
            menu.findViewById(ids[i]).setOnClickListener(v -> {
                popup.dismiss();
                listener.onAction(position, parentPosition, code);
            });
        }
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
