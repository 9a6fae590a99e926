/*
 * Loads the template list on a network thread and shows it in a two-column grid. load signs the
 * request with the app id, the secret and a time in seconds. It reads data.records from the JSON
 * answer into ThemeDto items and posts the list, or null on any failure, to show on the main
 * thread. show either reveals the retry view or hands the list to the adapter and marks the stored
 * template. A tap updates the grid and MyApplication.templateIndexId at once, so the confirm
 * button only has to close the screen.
 */
package com.cynemex.ai37.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import api.ppt.PptApiClient;
import api.ppt.RequestSigner;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.databinding.ActivityThemeSelectBinding;
import com.cynemex.ai37.net.AppExecutors;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.common.dto.ThemeDto;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.util.GsonUtil;
import com.cynemex.ai37.ui.adapter.DataListAdapter;
import com.google.gson.reflect.TypeToken;
import com.xinguakeji.wendangzhizu.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The template of a PPT made from an edited outline: the PPT service's templates in a grid with
 * the current one (MyApplication.templateIndexId) marked; a tap makes a template the one that
 * createPptByOutline sends. A failed list shows a retry view.
 */
public class ThemeSelectActivity extends BaseActivity<ActivityThemeSelectBinding> {
    private DataListAdapter adapter;

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, ThemeSelectActivity.class));
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_theme_select;
    }

    @Override
    public void init() {
        getCustomTitle("选择模板");
        // Confirm only closes the screen; the tap has already stored the choice.
        setRightImgAddChatZNT(this::finish, "确定").setVisibility(View.VISIBLE);
        adapter = new DataListAdapter((position, itemView, item) -> {
            // Marks the tapped tile, then stores its id as the template to send.
            adapter.selectItem(position, itemView);
            MyApplication.getContext().templateIndexId = item.templateIndexId;
        });
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerView.setAdapter(adapter);
        // Retry sends the whole request again, hiding itself and showing the progress bar.
        viewBinding.tvRetry.setOnClickListener(v -> load());
        load();
    }

    private void load() {
        viewBinding.progressBar.setVisibility(View.VISIBLE);
        viewBinding.tvRetry.setVisibility(View.GONE);
        AppExecutors.runNetworkIO(() -> {
            List<ThemeDto> themes = null;
            try {
                // Seconds since the epoch; the same ts is signed and sent, so the two must match.
                long ts = System.currentTimeMillis() / 1000;
                String appId = CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID);
                String signature = new RequestSigner().sign(appId, CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET), ts);
                String response = new PptApiClient("https://zwapi.xfyun.cn").getTemplateList(appId, String.valueOf(ts), signature);
                JSONObject data = new JSONObject(response).optJSONObject("data");
                // Without a data object, themes stays null and the retry view shows.
                if (data != null) {
                    themes = GsonUtil.fromJson(data.getJSONArray("records").toString(),
                            new TypeToken<List<ThemeDto>>() {}.getType());
                }
            } catch (Exception e) {
                // Any failure, whether network, signing or parsing, leaves themes null.
                e.printStackTrace();
            }
            // An effectively final copy, so the lambda can capture it.
            List<ThemeDto> result = themes;
            runOnUiThread(() -> show(result));
        });
    }

    private void show(List<ThemeDto> themes) {
        // The answer may arrive after the screen has closed.
        if (isDestroyed()) {
            return;
        }
        viewBinding.progressBar.setVisibility(View.GONE);
        if (themes == null || themes.isEmpty()) {
            viewBinding.tvRetry.setVisibility(View.VISIBLE);
            return;
        }
        // setItems marks tile 0 first.
        adapter.setItems(themes);
        for (int i = 0; i < themes.size(); i++) {
            // Moves the mark to the stored template: a stored id matching the third item
            // highlights index 2 and redraws index 0.
            if (TextUtils.equals(themes.get(i).templateIndexId, MyApplication.getContext().templateIndexId)) {
                adapter.highlightItem(i);
                return;
            }
        }
        // With no match, the first template, already marked by setItems, becomes the stored one,
        // so the mark and the stored id agree.
        MyApplication.getContext().templateIndexId = themes.get(0).templateIndexId;
    }
}
