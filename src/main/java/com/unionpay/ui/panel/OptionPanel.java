/*
 * Builds a vertical panel made of one content view, chosen by the panel type, stacked above a
 * bottom bar; the styled type gets no bar. Each factory stores its fields and then calls
 * buildContent, except create, which leaves building to the caller. Most setters only store a
 * field that buildContent reads later, so they must be called before it. Setters that also forward
 * to content, such as setListener, setContentIcon and setSelected, affect only content that
 * already exists, so they must be called after it. The mask starts equal to the type and is handed
 * to the bar with the content type's bit cleared.
 */
package com.unionpay.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.unionpay.mobile.ui.dimen.Dimens;
import com.unionpay.mobile.ui.resource.ResourceResolver;
import com.unionpay.mobile.ui.text.UiStrings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OptionPanel extends LinearLayout {
    private JSONObject headerJson;
    private JSONObject footerJson;
    private JSONObject extraJson;
    private String title;
    private Context context;
    private PanelContent content;
    private PanelBar bottomBar;
    /**
     * Selects which content buildContent creates. The mask is passed to the bottom bar after
     * buildContent clears the content type's bit.
     */
    private int type = PanelStyle.DEFAULT;
    private int mask = PanelStyle.DEFAULT;
    /**
     * Applied only to LIST content; styled content ignores it.
     */
    private boolean clickable;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private List<Map<String, Object>> itemList;
    private JSONArray itemArray;

    /**
     * Instances come only from the factories, and the vertical orientation places the content
     * above the bar.
     */
    private OptionPanel(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Does not build anything; the caller must set the type and fields and then call buildContent
     * itself.
     */
    public static OptionPanel create(Context context, Drawable leftIcon) {
        OptionPanel panel = new OptionPanel(context);
        panel.leftIcon = leftIcon;
        return panel;
    }

    public static OptionPanel createWithIcons(Context context, Drawable leftIcon, Drawable rightIcon) {
        OptionPanel panel = new OptionPanel(context);
        panel.rightIcon = rightIcon;
        // Since the mask starts equal to the type, buildContent's mask &= ~CUSTOM leaves 0,
        // because x & ~x is always 0. The bar therefore gets mask 0 from this factory, and
        // likewise from createWithList and createStyled.
        panel.type = PanelStyle.CUSTOM;
        panel.mask = PanelStyle.CUSTOM;
        panel.leftIcon = leftIcon;
        panel.buildContent();
        return panel;
    }

    public static OptionPanel createWithList(Context context, JSONArray itemArray, List<Map<String, Object>> itemList, Drawable leftIcon, Drawable rightIcon, String title) {
        OptionPanel panel = new OptionPanel(context);
        panel.rightIcon = rightIcon;
        panel.type = PanelStyle.LIST;
        panel.mask = PanelStyle.LIST;
        panel.leftIcon = leftIcon;
        panel.itemArray = itemArray;
        panel.itemList = itemList;
        panel.title = title;
        panel.buildContent();
        return panel;
    }

    /**
     * Takes the same arguments as createWithList, but styled content ignores the title, header and
     * clickable flag, and no bottom bar is built.
     */
    public static OptionPanel createStyled(Context context, JSONArray itemArray, List<Map<String, Object>> itemList, Drawable leftIcon, Drawable rightIcon, String title) {
        OptionPanel panel = new OptionPanel(context);
        panel.rightIcon = rightIcon;
        panel.type = PanelStyle.STYLED;
        panel.mask = PanelStyle.STYLED;
        panel.leftIcon = leftIcon;
        panel.itemArray = itemArray;
        panel.itemList = itemList;
        panel.title = title;
        panel.buildContent();
        return panel;
    }

    public final int getType() {
        return type;
    }

    /**
     * Takes effect only for a bar built afterwards, and buildContent still clears the content
     * type's bit from it.
     */
    public final OptionPanel setMask(int mask) {
        this.mask = mask;
        return this;
    }

    public final OptionPanel setRightIcon(Drawable drawable) {
        this.rightIcon = drawable;
        return this;
    }

    /**
     * The listener is not stored: with no content or bar yet, nothing is registered. List content
     * receives it in three roles and the bar in one, which is why PanelListener combines those
     * interfaces.
     */
    public final OptionPanel setListener(PanelListener listener) {
        if (content != null) {
            content.setBaseListener(listener);
            content.setPanelListener(listener);
            if (content instanceof ListPanelContent) {
                ((ListPanelContent) content).setListener(listener);
            }
        }
        if (bottomBar != null) {
            bottomBar.addListener(listener);
        }
        return this;
    }

    public final OptionPanel setTitle(String title) {
        this.title = title;
        return this;
    }

    public final OptionPanel setItems(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        return this;
    }

    public final OptionPanel setItemArray(JSONArray itemArray) {
        this.itemArray = itemArray;
        return this;
    }

    /**
     * Stores the header for a later build and also forwards it to existing list content. Styled
     * content is list content too, so it receives the header as well.
     */
    public final OptionPanel setHeader(JSONObject headerJson) {
        this.headerJson = headerJson;
        if (content != null && content instanceof ListPanelContent) {
            ((ListPanelContent) content).setHeader(headerJson);
        }
        return this;
    }

    public final OptionPanel setItemsClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public final OptionPanel setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Not stored, so a call made before buildContent has no effect.
     */
    public final OptionPanel setContentIcon(Drawable drawable) {
        if (content != null) {
            content.setContentIcon(drawable);
        }
        return this;
    }

    public final OptionPanel setFooter(JSONObject footerJson) {
        this.footerJson = footerJson;
        if (content != null && content instanceof CustomPanelContent) {
            ((CustomPanelContent) content).setFooter(footerJson);
        }
        return this;
    }

    /**
     * Returns null when there is no content or the content is not the custom kind.
     */
    public final String getContentText() {
        return (content != null && content instanceof CustomPanelContent) ? ((CustomPanelContent) content).getContentText() : null;
    }

    /**
     * Valid only after buildContent has produced list content (LIST or STYLED); otherwise the
     * unchecked cast fails.
     */
    public final void setSubtitle(String subtitle) {
        ((ListPanelContent) content).setSubtitle(subtitle);
    }

    public final OptionPanel setExtra(JSONObject extraJson) {
        this.extraJson = extraJson;
        if (content != null && content instanceof CustomPanelContent) {
            ((CustomPanelContent) content).setExtra(extraJson);
        }
        return this;
    }

    public final void buildContent() {
        // Clearing first means a type matching no branch leaves content null, so later forwarding
        // setters do nothing.
        content = null;
        // The bit of the content type is cleared from the bar mask.
        if (type == PanelStyle.LIST) {
            mask &= ~PanelStyle.LIST;
            ListPanelContent newContent = new ListPanelContent(context, itemList, title);
            newContent.setTitleText(UiStrings.Labels.TITLE);
            newContent.setSubtitleText(UiStrings.Labels.HEADER_TITLE);
            newContent.setHeader(headerJson);
            newContent.setItemArray(itemArray);
            newContent.setItemsClickable(clickable);
            // Icons are fetched from the shared ResourceResolver by numeric id with -1, -1
            // arguments; both the one-icon and the three-icon setIcons overloads are applied.
            newContent.setIcons(ResourceResolver.getInstance(context).resolve(2014, -1, -1));
            ResourceResolver resolver = ResourceResolver.getInstance(context);
            newContent.setIcons(resolver.resolve(1015, -1, -1), resolver.resolve(1016, -1, -1), resolver.resolve(1002, -1, -1));
            content = newContent;
        } else if (type == PanelStyle.CUSTOM) {
            mask &= ~PanelStyle.CUSTOM;
            CustomPanelContent newContent = new CustomPanelContent(context);
            newContent.setTitle(UiStrings.Labels.SUBTITLE);
            newContent.setSubtitle(UiStrings.Labels.FOOTER_TITLE);
            newContent.setFooter(footerJson);
            newContent.setExtra(extraJson);
            content = newContent;
        } else if (type == PanelStyle.STYLED) {
            mask &= ~PanelStyle.STYLED;
            // Styled content uses an empty title, no header and the STYLED style, so the title
            // field is ignored here.
            ListPanelContent newContent = new ListPanelContent(context, itemList, "");
            newContent.setTitleText("");
            newContent.setSubtitleText(UiStrings.Labels.HEADER_TITLE);
            newContent.setHeader(null);
            newContent.setItemArray(itemArray);
            newContent.setStyle(PanelStyle.STYLED);
            newContent.setHint("");
            newContent.setIcons(ResourceResolver.getInstance(context).resolve(2014, -1, -1));
            ResourceResolver resolver = ResourceResolver.getInstance(context);
            newContent.setIcons(resolver.resolve(1015, -1, -1), resolver.resolve(1016, -1, -1), resolver.resolve(1002, -1, -1));
            content = newContent;
        }
        if (content != null) {
            // Content is built before it is added, then fills the width at wrapped height below a
            // fixed top margin.
            content.build();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Dimens.MARGIN_TOP;
            addView(content, params);
        }
        // Styled panels have no bottom bar.
        if (type == PanelStyle.STYLED) {
            // The early return means bottomBar keeps its earlier value, null on a fresh panel, so
            // setListener skips the bar.
            return;
        }
        bottomBar = new PanelBar(context);
        bottomBar.setLeftIcon(leftIcon);
        bottomBar.setMask(mask);
        // Bar labels are keyed by the PanelStyle constants, the same keys used for the icons
        // below.
        HashMap<Integer, String> texts = new HashMap<>();
        texts.put(PanelStyle.LIST, UiStrings.Labels.TITLE);
        // The primary label falls back to FALLBACK_TEXT when PRIMARY_TEXT is null or empty; the
        // secondary label follows the same rule below.
        if (UiStrings.Labels.PRIMARY_TEXT != null && !TextUtils.isEmpty(UiStrings.Labels.PRIMARY_TEXT)) {
            texts.put(PanelStyle.PRIMARY_KEY, UiStrings.Labels.PRIMARY_TEXT);
        } else {
            texts.put(PanelStyle.PRIMARY_KEY, UiStrings.Labels.FALLBACK_TEXT);
        }
        texts.put(PanelStyle.CUSTOM, UiStrings.Labels.SUBTITLE);
        if (UiStrings.Labels.SECONDARY_TEXT != null && !TextUtils.isEmpty(UiStrings.Labels.SECONDARY_TEXT)) {
            texts.put(PanelStyle.STYLED, UiStrings.Labels.SECONDARY_TEXT);
        } else {
            texts.put(PanelStyle.STYLED, UiStrings.Labels.SECONDARY_FALLBACK);
        }
        texts.put(PanelStyle.BAR_ICON, UiStrings.Labels.EXTRA_TEXT);
        bottomBar.setTexts(texts);
        HashMap<Integer, Drawable> icons = new HashMap<>();
        // Every key maps to the same rightIcon, so setRightIcon changes all bar icons at once, but
        // only on the next build.
        icons.put(PanelStyle.LIST, rightIcon);
        icons.put(PanelStyle.PRIMARY_KEY, rightIcon);
        icons.put(PanelStyle.CUSTOM, rightIcon);
        icons.put(PanelStyle.STYLED, rightIcon);
        icons.put(PanelStyle.BAR_ICON, rightIcon);
        bottomBar.setIcons(icons);
        // The bar item looked up by the action label is shown before the bar is added, full width
        // at wrapped height.
        bottomBar.getPanelItem(UiStrings.Labels.ACTION_TEXT).show();
        addView(bottomBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignored unless the content is list content, which includes the styled kind.
     */
    public final void setSelected(int index) {
        if (content != null && content instanceof ListPanelContent) {
            ((ListPanelContent) content).setSelected(index);
        }
    }

    /**
     * Combines the content, bar and list listener interfaces so that one object can be passed to
     * every registration in setListener.
     */
    public interface PanelListener extends PanelContent.Listener, PanelBar.Listener, ListPanelContent.Listener, PanelContent.Base {
    }
}
