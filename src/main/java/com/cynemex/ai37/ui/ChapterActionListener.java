package com.cynemex.ai37.ui;

/**
 * What the outline editor hears from its rows and their menus: an action (see EditOutlineActivity
 * for the codes) on a title, chapter (position) or chapter point (position within parentPosition).
 */
public interface ChapterActionListener {
    void onAction(int position, int parentPosition, int type);

    void onItemClick(int position);
}
