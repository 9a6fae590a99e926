/*
 * Scans external storage on a background thread, groups the documents it finds by folder, and
 * shows one group at a time in a list where one file can be ticked. init starts the scan. When the
 * scan ends, the main thread fills folders, whose first key is ALL, and calls showFolder, which
 * copies a group into shown for FileAdapter. The folder header opens a popup that lists the folder
 * keys through FolderAdapter. A tap on a row there closes that popup through folderPopup and calls
 * showFolder again. selected is shared by both lists and read by the done button, so a choice
 * survives a switch of folder.
 */
package com.cynemex.ai37.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.databinding.VwActivityVideoPickBinding;
import com.cynemex.ai37.databinding.VwLayoutFolderListBinding;
import com.cynemex.ai37.databinding.VwLayoutItemFolderListBinding;
import com.cynemex.ai37.databinding.VwLayoutItemVideoPickBinding;
import com.cynemex.ai37.util.NetworkUtils;
import com.cynemex.ai37.util.pickvideo.MaxHeightLayout;
import com.cynemex.ai37.util.pickvideo.beans.NormalFile;
import com.xinguakeji.wendangzhizu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import utils.ToastUtils2;

/**
 * Document picker: lists the documents found on external storage, newest first, all of them or
 * one folder's; the one the user ticks is handed back as "ResultPickVideo"
 * (ArrayList<NormalFile>) with RESULT_OK.
 */
public class PictureAllActivity extends BaseActivity<VwActivityVideoPickBinding> {
    public static final String RESULT_PICK = "ResultPickVideo";
    /**
     * Lower-case extensions that count as documents; each name's ending is lower-cased before the
     * test, so "Report.PDF" is kept.
     */
    private static final Set<String> TYPES = new HashSet<>(Arrays.asList("doc", "docx", "pdf", "txt", "md", "ppt", "pptx"));
    /**
     * Key of the group holding every document; it is shown as the title as it stands rather than
     * as a path.
     */
    private static final String ALL = "全部文档";

    /** Folder path -> its documents; ALL first. */
    private final Map<String, List<NormalFile>> folders = new LinkedHashMap<>();
    /**
     * The group now on screen; FileAdapter reads only this list, so showFolder must refill it and
     * notify.
     */
    private final List<NormalFile> shown = new ArrayList<>();
    private final FileAdapter fileAdapter = new FileAdapter();
    /**
     * The one ticked file, compared by path and kept across folder switches; null until a tap, and
     * the done button then only shows a toast.
     */
    private NormalFile selected;
    /**
     * The latest folder popup, kept so that a tap on a folder row can close it.
     */
    private PopupWindow folderPopup;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.vw_activity_video_pick;
    }

    @Override
    public void init() {
        viewBinding.rlBack.setOnClickListener(v -> finish());
        viewBinding.rlDone.setOnClickListener(v -> {
            if (selected == null) {
                ToastUtils2.show(this, "请选择文档");
                return;
            }
            ArrayList<NormalFile> result = new ArrayList<>();
            result.add(selected);
            // Sent as a one-item list under RESULT_PICK; NormalFile is Parcelable, so it can
            // travel in the Intent.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PICK, result));
            finish();
        });
        // Until the scan ends folders is empty, and showFolders then returns without opening
        // anything.
        findViewById(R.id.ll_folder).setOnClickListener(v -> showFolders());
        viewBinding.rvVideoPick.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvVideoPick.setAdapter(fileAdapter);
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<NormalFile> found = new ArrayList<>();
            // The walk over all of storage runs off the main thread, and the progress bar stays up
            // until its result is posted back.
            scan(Environment.getExternalStorageDirectory(), found);
            // Newest first by last-modified time; the folder lists below are filled in this order,
            // so each of them is sorted too.
            found.sort((x, y) -> Long.compare(y.date, x.date));
            runOnUiThread(() -> {
                // The screen may have closed during a long scan; its views are then left
                // untouched.
                if (isDestroyed()) {
                    return;
                }
                // ALL is put in first, so it leads the LinkedHashMap. Folders follow in the order
                // their newest file appears: a folder whose latest document is the third newest
                // comes after the folders holding the first two.
                folders.put(ALL, found);
                for (NormalFile file : found) {
                    // Grouped by the full parent path, so the same folder name under two parents
                    // makes two groups.
                    String folder = new File(file.path).getParent();
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<>());
                    }
                    folders.get(folder).add(file);
                }
                viewBinding.progressBar.setVisibility(View.GONE);
                showFolder(ALL);
            });
        }, "document-scan").start();
    }

    /** Collects the documents under dir, leaving out hidden folders and the apps' private ones. */
    private static void scan(File dir, List<NormalFile> found) {
        // listFiles gives null for a folder it cannot list, and that folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                // Hidden folders and any folder named Android are not entered.
                if (!name.startsWith(".") && !name.equals("Android")) {
                    scan(file, found);
                }
            } else if (TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                // The text after the last dot is the extension; with no dot, lastIndexOf gives -1
                // and the whole name is tested.
                found.add(new NormalFile(file));
            }
        }
    }

    private void showFolder(String folder) {
        viewBinding.tvFolder.setText(folderName(folder));
        shown.clear();
        // Copies the group, so that clearing shown later does not empty the map's own list.
        shown.addAll(folders.get(folder));
        fileAdapter.notifyDataSetChanged();
        // The empty note shows only when the chosen group has no documents, for example when the
        // scan found none at all.
        findViewById(R.id.tv_pick_empty).setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String folderName(String folder) {
        // Other keys are paths and are shown by their last part: /storage/emulated/0/Download
        // gives Download.
        return ALL.equals(folder) ? ALL : new File(folder).getName();
    }

    private void showFolders() {
        if (folders.isEmpty()) {
            return;
        }
        VwLayoutFolderListBinding listBinding = new VwLayoutFolderListBinding();
        listBinding.rootView = (MaxHeightLayout) getLayoutInflater().inflate(R.layout.vw_layout_folder_list, null);
        RecyclerView list = listBinding.rootView.findViewById(R.id.rv_folder);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A snapshot of the keys in map order, so ALL is the first row.
        list.setAdapter(new FolderAdapter(new ArrayList<>(folders.keySet())));
        // A new popup is built on each tap of the header; folderPopup then points to it.
        folderPopup = new PopupWindow(listBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        folderPopup.showAsDropDown(findViewById(R.id.ll_folder));
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Used only while binding, on the main thread.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VwLayoutItemVideoPickBinding item = new VwLayoutItemVideoPickBinding();
            item.root = (LinearLayout) getLayoutInflater().inflate(R.layout.vw_layout_item_video_pick, parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NormalFile file = shown.get(position);
            View view = holder.itemView;
            // getFileIconRes gives 0 for an extension it has no icon for, and the generic file
            // icon is used then.
            int icon = NetworkUtils.getFileIconRes(file.name);
            ((ImageView) view.findViewById(R.id.iv_file_icon)).setImageResource(icon != 0 ? icon : R.mipmap.pptc_file);
            ((TextView) view.findViewById(R.id.tv_file_name)).setText(file.name);
            ((TextView) view.findViewById(R.id.tv_file_info)).setText(
                    Formatter.formatShortFileSize(view.getContext(), file.size) + "  " + format.format(file.date));
            // Matched by path, so the tick follows the file into any folder's list.
            boolean isSelected = selected != null && selected.path.equals(file.path);
            view.findViewById(R.id.iv_file_check).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(v -> {
                selected = file;
                // The whole list is redrawn so that the tick leaves the row chosen before.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> names;

        FolderAdapter(List<String> names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VwLayoutItemFolderListBinding item = new VwLayoutItemFolderListBinding();
            item.root = (RelativeLayout) getLayoutInflater().inflate(R.layout.vw_layout_item_folder_list, parent, false);
            return new RecyclerView.ViewHolder(item.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String folder = names.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_title)).setText(folderName(folder));
            ((TextView) holder.itemView.findViewById(R.id.tv_folder_count)).setText(folders.get(folder).size() + "个");
            holder.itemView.setOnClickListener(v -> {
                // The popup is closed before the list is refilled.
                folderPopup.dismiss();
                showFolder(folder);
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
