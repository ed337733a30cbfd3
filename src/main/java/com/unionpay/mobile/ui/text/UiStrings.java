package com.unionpay.mobile.ui.text;

/**
 * Texts of the pay UI.
 */
public final class UiStrings {
    private UiStrings() {
    }

    /**
     * Labels of the option panel. They are not final so that a localisation can replace them at
     * run time; the panel falls back where a primary or secondary label is left empty.
     */
    public static final class Labels {
        public static String TITLE = "支付方式";
        public static String HEADER_TITLE = "已绑定的卡";
        public static String SUBTITLE = "其他支付方式";
        public static String FOOTER_TITLE = "说明";
        public static String PRIMARY_TEXT = "确认付款";
        public static String FALLBACK_TEXT = "确定";
        public static String SECONDARY_TEXT = "添加新卡";
        public static String SECONDARY_FALLBACK = "添加";
        /**
         * ACTION_TEXT copies this value once, at class initialisation; replacing EXTRA_TEXT later
         * leaves ACTION_TEXT unchanged.
         */
        public static String EXTRA_TEXT = "返回";
        /** The text of the bar item that every bar shows. */
        public static String ACTION_TEXT = EXTRA_TEXT;

        private Labels() {
        }
    }
}
