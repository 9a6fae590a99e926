/*
 * Binds each chapter to a card with its number and title, and builds one row per point inside that
 * card on every bind. A chapter tap goes to NetworkUtils.showEditPopup with the chapter index. A
 * point tap calls NetworkUtils.showMenu with the point index as position and the chapter index as
 * parent position. Both menus report through the ChapterActionListener given to setListener; the
 * adapter itself never changes the list.
 */
package com.cynemex.ai37.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai37.databinding.PopLayout31Binding;
import com.cynemex.ai37.entity.OutlineVo;
import com.cynemex.ai37.ui.ChapterActionListener;
import com.cynemex.ai37.util.NetworkUtils;
import com.xinguakeji.wendangzhizu.R;

import java.util.List;

/**
 * The outline editor's chapters, each with its points. A tap on a chapter opens its menu
 * (NetworkUtils.showEditPopup); a tap on a point opens the point menu: edit (5), add a point above
 * (6) or below (7), make it the chapter's title (11), delete (8). The list is the outline's own, so
 * the editor's changes show after notifyDataSetChanged.
 */
public class AdapterCreateStyle extends RecyclerView.Adapter<AdapterCreateStyle.Holder> {
    /**
     * Must be an Activity, because the chapter menu casts it to one.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private List<OutlineVo.Chapter> list;
    /**
     * Must be set before any menu row is tapped, since the menu rows call it directly.
     */
    private ChapterActionListener listener;

    public AdapterCreateStyle(Context context, List<OutlineVo.Chapter> list, LayoutInflater inflater) {
        this.context = context;
        this.list = list;
        this.inflater = inflater;
    }

    public void setListener(ChapterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list object and redraws every card.
     */
    public void setData(List<OutlineVo.Chapter> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no chapters.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_outline_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OutlineVo.Chapter chapter = list.get(position);
        // Numbers count from 1: position 0 reads 第1章.
        holder.number.setText("第" + (position + 1) + "章");
        holder.title.setText(chapter.chapterTitle);
        holder.chapter.setOnClickListener(v ->
                NetworkUtils.showEditPopup(holder.chapter, (Activity) context, inflater, position, listener));
        // Holders are reused, so the rows of the chapter bound before are cleared first.
        holder.points.removeAllViews();
        // A chapter whose point list is null keeps only its header.
        if (chapter.chapterContents == null) {
            return;
        }
        for (int i = 0; i < chapter.chapterContents.size(); i++) {
            View row = inflater.inflate(R.layout.item_outline_point, holder.points, false);
            ((TextView) row.findViewById(R.id.tvPointTitle)).setText(chapter.chapterContents.get(i).chapterTitle);
            // A copy of the point index for each row's click lambda.
            int point = i;
            row.setOnClickListener(v -> {
                PopLayout31Binding menu = new PopLayout31Binding();
                menu.root = (LinearLayout) inflater.inflate(R.layout.pop_layout31, null);
                // Ids and codes pair by index; the listener receives the point index as position
                // and the chapter index as parent position.
                NetworkUtils.showMenu(row, menu.getRoot(), new int[]{R.id.tvPopEdit, R.id.tvPopAddAbove,
                        R.id.tvPopAddBelow, R.id.tvPopToChapter, R.id.tvPopDelete}, new int[]{5, 6, 7, 11, 8},
                        point, position, listener);
            });
            holder.points.addView(row);
        }
    }

    /**
     * Looks up the views once per holder: header, number, title and the points container.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View chapter;
        final TextView number, title;
        final LinearLayout points;

        Holder(View itemView) {
            super(itemView);
            chapter = itemView.findViewById(R.id.layoutChapter);
            number = itemView.findViewById(R.id.tvChapterNo);
            title = itemView.findViewById(R.id.tvChapterTitle);
            points = itemView.findViewById(R.id.layoutPoints);
        }
    }
}
