package com.unionpay.ui.panel;

/**
 * Panel content types and bar item keys, as bit flags: a bar shows the items whose bit is set in
 * its mask.
 */
public final class PanelStyle {
    /**
     * DEFAULT has no bit: a mask of 0 hides every item. LIST | STYLED is 5.
     */
    public static final int DEFAULT = 0;
    public static final int LIST = 1;
    public static final int CUSTOM = 1 << 1;
    public static final int STYLED = 1 << 2;
    public static final int PRIMARY_KEY = 1 << 3;
    public static final int BAR_ICON = 1 << 4;

    private PanelStyle() {
    }
}
