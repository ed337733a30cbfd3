/*
 * List panel content whose setters mostly just store values: the title fallback, subtitles, item
 * sources, icons, style, hint and listener. build() then reads them to fill the title and subtitle
 * and to make one row TextView per text from rowTexts. It finishes by drawing the selection icons
 * through setSelected. setHeader, setSubtitle and setSelected also change views at once, but rows
 * are made only in build().
 */
package com.unionpay.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Content with a title, a subtitle, an optional header and one row for each entry of the item
 * list and then of the item array (an entry's "text"). Rows show the selected or unselected icon
 * and, but for STYLED content, the row icon; a tap on a clickable row selects it and reaches the
 * Listener with its index. With no rows the hint is shown.
 */
public final class ListPanelContent extends PanelContent {
    /**
     * Comes from the constructor and may be null; rowTexts then skips it.
     */
    private final List<Map<String, Object>> itemList;
    private final String title;
    private final List<TextView> rows = new ArrayList<>();
    private final TextView subtitleView;
    private final TextView headerView;
    private String titleText;
    private String subtitleText;
    private String subtitle;
    private String hint;
    private JSONArray itemArray;
    private boolean clickable;
    private Drawable rowIcon;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    private Drawable headerIcon;
    private int style = PanelStyle.LIST;
    /**
     * -1 means no selection; it matches no row index, so every row shows the unselected icon.
     */
    private int selected = -1;
    private Listener listener;

    public interface Listener {
        void onItemClick(int index);
    }

    public ListPanelContent(Context context, List<Map<String, Object>> itemList, String title) {
        super(context);
        this.itemList = itemList;
        this.title = title;
        subtitleView = new TextView(context);
        headerView = new TextView(context);
    }

    /** The title shown when the panel's own title is empty. */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** The subtitle shown until setSubtitle gives another. */
    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(subtitle);
    }

    public void setHeader(JSONObject header) {
        headerView.setText(header == null ? "" : header.optString("text"));
        headerView.setVisibility(header == null ? GONE : VISIBLE);
    }

    public void setItemArray(JSONArray itemArray) {
        this.itemArray = itemArray;
    }

    public void setItemsClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setIcons(Drawable rowIcon) {
        this.rowIcon = rowIcon;
    }

    /**
     * headerIcon reaches headerView only in build(); the other two icons are drawn by each later
     * setSelected call.
     */
    public void setIcons(Drawable selectedIcon, Drawable unselectedIcon, Drawable headerIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.headerIcon = headerIcon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        // The index is stored even when there are no rows yet, so a call made before build() takes
        // effect when build() ends.
        selected = index;
        for (int i = 0; i < rows.size(); i++) {
            // The left drawable marks selection, and the right drawable is rowIcon except for
            // STYLED, where it is null. A null drawable leaves that side empty.
            rows.get(i).setCompoundDrawablesWithIntrinsicBounds(i == index ? selectedIcon : unselectedIcon, null,
                    style == PanelStyle.STYLED ? null : rowIcon, null);
        }
    }

    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        if (itemList != null) {
            for (Map<String, Object> item : itemList) {
                // String.valueOf turns a missing or null "text" into the string "null".
                texts.add(String.valueOf(item.get("text")));
            }
        }
        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
            JSONObject item = itemArray.optJSONObject(i);
            // An object entry gives its "text", or "" if it has none; any other entry, such as a
            // plain string, shows in its string form. itemList rows come first, so 2 list items
            // and 3 array entries give row indexes 0 to 4.
            texts.add(item != null ? item.optString("text") : itemArray.optString(i));
        }
        return texts;
    }

    @Override
    public void build() {
        super.build();
        // A null or empty constructor title falls back to titleText.
        titleView.setText(TextUtils.isEmpty(title) ? titleText : title);
        // subtitleText is used only while subtitle is null, so setSubtitle("") still hides it.
        subtitleView.setText(subtitle != null ? subtitle : subtitleText);
        headerView.setCompoundDrawablesWithIntrinsicBounds(headerIcon, null, null, null);
        addView(subtitleView);
        addView(headerView);
        List<String> texts = rowTexts();
        for (int i = 0; i < texts.size(); i++) {
            // The loop index is copied to a final local for the click lambda. A click moves the
            // selection icons first and then tells the listener.
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(texts.get(i));
            if (clickable) {
                row.setOnClickListener(view -> {
                    setSelected(index);
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                });
            }
            rows.add(row);
            addView(row);
        }
        // The hint appears only when there are no rows and the hint is not empty.
        if (texts.isEmpty() && !TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(getContext());
            hintView.setText(hint);
            addView(hintView);
        }
        // Applies a selection stored before build now that the rows exist.
        setSelected(selected);
    }
}
