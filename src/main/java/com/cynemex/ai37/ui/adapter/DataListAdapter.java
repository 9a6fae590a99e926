/*
 * Keeps the templates in list and the index of the marked one in selected. setItems replaces the
 * list and resets the mark to 0. highlightItem moves the mark and rebinds the old and the new
 * tile. selectItem restyles the tapped view directly and rebinds only the old one. Each bind
 * styles its tile from selected, and taps are forwarded to OnItemClick with the tile's current
 * adapter position.
 */
package com.cynemex.ai37.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.net.common.dto.ThemeDto;
import com.xinguakeji.wendangzhizu.R;

import java.util.ArrayList;
import java.util.List;

import tools.ImageLoader;

/**
 * The PPT template grid: cover, name and tags of each template, the chosen one framed and ticked
 * (the first one after setItems).
 */
public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.Holder> {
    /**
     * Filled in place by setItems; the list object itself is never replaced.
     */
    public final List<ThemeDto> list = new ArrayList<>();
    private final OnItemClick onItemClick;
    /**
     * Index of the marked tile; 0, so a new list shows its first item marked.
     */
    private int selected = 0;

    public DataListAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setItems(List<ThemeDto> items) {
        list.clear();
        list.addAll(items);
        selected = 0;
        notifyDataSetChanged();
    }

    /** Marks the tapped item at once and redraws the one chosen before. */
    public void selectItem(int position, View itemView) {
        int old = selected;
        selected = position;
        // The old tile is rebound only if it is another tile still in the list: after a tap on 3
        // with 1 marked, tile 1 redraws unmarked.
        if (old != position && old >= 0 && old < list.size()) {
            notifyItemChanged(old);
        }
        // The tapped view is styled at once, without a rebind.
        showSelected(itemView, true);
    }

    public void highlightItem(int position) {
        int old = selected;
        selected = position;
        // Both tiles are rebound; when position equals old, the same tile is simply redrawn.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppt_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ThemeDto item = list.get(position);
        holder.name.setText(item.templateName);
        StringBuilder tags = new StringBuilder();
        for (String tag : new String[]{item.style, item.color, item.industry}) {
            if (!TextUtils.isEmpty(tag)) {
                // Non-empty tags are joined with " · ": style "modern", an empty color and
                // industry "education" give "modern · education".
                tags.append(tags.length() > 0 ? " · " : "").append(tag);
            }
        }
        holder.tags.setText(tags);
        ImageLoader.load(holder.itemView.getContext(), item.detailImage, holder.cover);
        // Each bind reapplies the mark from selected, so a recycled view does not keep an old
        // frame.
        showSelected(holder.itemView, position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than bind time; while the item is leaving or the list is
            // changing this is NO_POSITION, and the tap is dropped.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                onItemClick.onClick(at, v, list.get(at));
            }
        });
    }

    private void showSelected(View itemView, boolean isSelected) {
        // The frame and the tick both come from the same flag, so they always change together.
        itemView.setBackgroundResource(isSelected ? R.drawable.shapebg_07df71_border_f6radio6 : R.drawable.shape_white_card);
        itemView.findViewById(R.id.imgTemplateCheck).setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClick {
        void onClick(int position, View itemView, ThemeDto item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name, tags;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imgTemplateCover);
            name = itemView.findViewById(R.id.tvTemplateName);
            tags = itemView.findViewById(R.id.tvTemplateTags);
        }
    }
}
