/*
 * Panel content that shows a title, a subtitle and one text view. The text view is rebuilt from
 * the "text" values of the footer and extra JSON objects each time either object is set.
 */
package com.unionpay.ui.panel;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Content with a title, a subtitle and a text made of the footer's and the extra's "text" values.
 */
public final class CustomPanelContent extends PanelContent {
    /**
     * titleView comes from PanelContent; only the subtitle and text views are made here.
     */
    private final TextView subtitleView;
    private final TextView contentView;
    private JSONObject footer;
    private JSONObject extra;

    public CustomPanelContent(Context context) {
        super(context);
        subtitleView = new TextView(context);
        contentView = new TextView(context);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setFooter(JSONObject footer) {
        this.footer = footer;
        showContent();
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
        showContent();
    }

    public String getContentText() {
        return contentView.getText().toString();
    }

    private void showContent() {
        StringBuilder text = new StringBuilder();
        // Footer always comes before extra. A null part, or one with no "text", is skipped, and a
        // newline goes only between two values: footer "A" and extra "B" give "A\nB", while extra
        // alone gives "B".
        for (JSONObject part : new JSONObject[] {footer, extra}) {
            if (part != null && part.has("text")) {
                text.append(text.length() > 0 ? "\n" : "").append(part.optString("text"));
            }
        }
        contentView.setText(text);
    }

    @Override
    public void build() {
        // The parent builds first, so its views come before the subtitle and text views added
        // here.
        super.build();
        addView(subtitleView);
        addView(contentView);
    }
}
