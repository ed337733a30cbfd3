/*
 * Builds OptionPanel instances through its factory methods and fluent setters. It checks the views
 * they produce by walking the tree for TextViews with given text. Rows, the title and the action
 * item of the trailing PanelBar are clicked to confirm which listener method each reaches, and
 * with what index or key. Other tests check which bar items the mask leaves visible, that the
 * styled variant has no bar, how footer and extra text are joined, and the fallback label used
 * when the primary label is empty.
 */
package com.unionpay.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.mobile.ui.text.UiStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionPanelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> taps = new ArrayList<>();

    private final OptionPanel.PanelListener listener = new OptionPanel.PanelListener() {
        @Override
        public void onItemClick(int index) {
            taps.add("row " + index);
        }

        @Override
        public void onBarItemClick(int key) {
            taps.add("bar " + key);
        }

        @Override
        public void onTitleClick() {
            taps.add("title");
        }

        @Override
        public void onIconClick() {
            taps.add("icon");
        }
    };

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals the
     * string exactly, or null when none does.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PanelBar bar(OptionPanel panel) {
        // A panel's bar, when it has one, is its last child. Any other last child gives null.
        View last = panel.getChildAt(panel.getChildCount() - 1);
        return last instanceof PanelBar ? (PanelBar) last : null;
    }

    private OptionPanel listPanel(int mask) throws Exception {
        OptionPanel panel = OptionPanel.create(context, null).setType(PanelStyle.LIST).setMask(mask)
                .setItems(List.of(Map.of("text", "Card A"), Map.of("text", "Card B")))
                .setItemArray(new JSONArray("[{\"text\":\"Card C\"}]")).setTitle("Pay with").setItemsClickable(true);
        // buildContent runs before setListener here, yet the taps below still reach the listener.
        panel.buildContent();
        return panel.setListener(listener);
    }

    @Test
    public void listPanelShowsRowsAndTapsReachListener() throws Exception {
        OptionPanel panel = listPanel(PanelStyle.DEFAULT);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which the clickable row for
        // Card A carries.
        assertNotNull(find(panel, "Card A").getCompoundDrawables()[2]);
        // Card C comes from the JSON array after the two map items, so its tap reports index 2.
        find(panel, "Card C").performClick();
        find(panel, "Pay with").performClick();
        PanelBar.PanelItem action = bar(panel).getPanelItem(UiStrings.Labels.ACTION_TEXT);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        // The title tap reaches onTitleClick. The action item reports key BAR_ICON through
        // onBarItemClick rather than a row index.
        assertEquals(List.of("row 2", "title", "bar " + PanelStyle.BAR_ICON), taps);
    }

    @Test
    public void contentBitIsClearedFromBarMask() throws Exception {
        // The mask holds the LIST content bit plus PRIMARY_KEY. The bar shows the primary item and
        // keeps the title item gone, as does a createWithList panel with no items.
        PanelBar bar = bar(listPanel(PanelStyle.LIST | PanelStyle.PRIMARY_KEY));
        assertEquals(View.GONE, bar.getPanelItem(UiStrings.Labels.TITLE).getVisibility());
        assertEquals(View.VISIBLE, bar.getPanelItem(UiStrings.Labels.PRIMARY_TEXT).getVisibility());
        assertEquals(View.GONE, bar(OptionPanel.createWithList(context, null, List.of(), null, null, "t"))
                .getPanelItem(UiStrings.Labels.TITLE).getVisibility());
    }

    @Test
    public void styledPanelHasNoBar() {
        OptionPanel panel = OptionPanel.createStyled(context, null, List.of(Map.of("text", "Card A")), null, null, "t");
        // A single child and no trailing bar: the styled factory adds only the content.
        assertEquals(1, panel.getChildCount());
        assertNull(bar(panel));
    }

    @Test
    public void customPanelContentTakesFooterAndExtraAfterBuild() throws Exception {
        OptionPanel panel = OptionPanel.createWithIcons(context, null, null);
        panel.setFooter(new JSONObject("{\"text\":\"Fee 0.00\"}")).setExtra(new JSONObject("{\"text\":\"Arrives today\"}"));
        // Footer and extra set after construction both appear in the content text, in that order,
        // joined by a newline.
        assertEquals("Fee 0.00\nArrives today", panel.getContentText());
    }

    @Test
    public void emptyPrimaryLabelFallsBack() {
        String primary = UiStrings.Labels.PRIMARY_TEXT;
        // PRIMARY_TEXT is a mutable static, so it is restored in finally to keep later tests
        // seeing the original label.
        UiStrings.Labels.PRIMARY_TEXT = "";
        try {
            PanelBar bar = bar(OptionPanel.createWithIcons(context, null, null));
            // With an empty primary label, the bar's item is found under FALLBACK_TEXT, and that
            // item shows non-empty text.
            assertNotNull(bar.getPanelItem(UiStrings.Labels.FALLBACK_TEXT));
            assertFalse(bar.getPanelItem(UiStrings.Labels.FALLBACK_TEXT).getText().toString().isEmpty());
        } finally {
            UiStrings.Labels.PRIMARY_TEXT = primary;
        }
    }
}
