/*
 * Builds a horizontal bar whose first child is an icon and whose later children are text items,
 * one per integer key, each created the first time setTexts or setIcons names that key. The stored
 * mask sets each item's visibility by a bitwise AND with its key, both when the item is created
 * and whenever setMask runs. Every item's click goes through the shared listener list with that
 * item's own key.
 */
package com.unionpay.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A panel's bottom bar: the left icon, then one item for each key of the texts and icons maps,
 * shown where the mask has the key's bit. A tap on an item reaches every Listener with its key.
 */
public final class PanelBar extends LinearLayout {
    private final ImageView leftIcon;
    /**
     * Sorted by key, which sets the order of iteration in setMask and getPanelItem; on screen,
     * items sit in the order they were first created, since addView appends.
     */
    private final Map<Integer, PanelItem> items = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Zero until setMask runs, so items created before then start hidden.
     */
    private int mask;

    public interface Listener {
        void onBarItemClick(int key);
    }

    /** One bar item. */
    public static final class PanelItem extends TextView {
        public PanelItem(Context context) {
            super(context);
        }

        /**
         * Shows the item whatever the mask says; a later setMask can hide it again.
         */
        public void show() {
            setVisibility(VISIBLE);
        }
    }

    public PanelBar(Context context) {
        super(context);
        leftIcon = new ImageView(context);
        addView(leftIcon);
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    public void setMask(int mask) {
        this.mask = mask;
        for (Map.Entry<Integer, PanelItem> item : items.entrySet()) {
            // For mask 17 (LIST | BAR_ICON), key 16 gives 17 & 16 = 16 and shows, and key 2 gives
            // 0 and hides; a key of 0 never shows.
            item.getValue().setVisibility((mask & item.getKey()) != 0 ? VISIBLE : GONE);
        }
    }

    private PanelItem item(int key) {
        PanelItem item = items.get(key);
        if (item == null) {
            item = new PanelItem(getContext());
            item.setVisibility((mask & key) != 0 ? VISIBLE : GONE);
            // The listener list is read at click time, so listeners added after the item was made
            // are still called.
            item.setOnClickListener(view -> {
                for (Listener listener : listeners) {
                    listener.onBarItemClick(key);
                }
            });
            items.put(key, item);
            addView(item);
        }
        return item;
    }

    public void setTexts(Map<Integer, String> texts) {
        for (Map.Entry<Integer, String> text : texts.entrySet()) {
            item(text.getKey()).setText(text.getValue());
        }
    }

    public void setIcons(Map<Integer, Drawable> icons) {
        for (Map.Entry<Integer, Drawable> icon : icons.entrySet()) {
            item(icon.getKey()).setCompoundDrawablesWithIntrinsicBounds(null, null, icon.getValue(), null);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** @return the item showing this text, or null */
    public PanelItem getPanelItem(String text) {
        for (PanelItem item : items.values()) {
            // Returns the first match in ascending key order; an item given only an icon has empty
            // text.
            if (item.getText().toString().equals(text)) {
                return item;
            }
        }
        return null;
    }
}
