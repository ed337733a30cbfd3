package com.unionpay.mobile.ui.dimen;

/**
 * Sizes of the pay UI, in pixels.
 */
public final class Dimens {
    /** Space above a panel's content. */
    public static final int MARGIN_TOP = 12;

    /**
     * Private so the class stays a holder of constants and is never instantiated.
     */
    private Dimens() {
    }
}
