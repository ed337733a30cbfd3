package com.unionpay.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of a panel's content: a heading row with the content icon and the title, then what the
 * subclass adds in build. A tap on the icon reaches the Base listener, on the title the Listener.
 */
public abstract class PanelContent extends LinearLayout {
    protected final ImageView iconView;
    protected final TextView titleView;
    private Base baseListener;
    private Listener panelListener;

    public interface Listener {
        void onTitleClick();
    }

    public interface Base {
        void onIconClick();
    }

    /**
     * The icon and title are only put on screen by build. Both listeners are read at tap time, so
     * they may be set before or after build. An unset listener makes the tap do nothing.
     */
    protected PanelContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        iconView.setOnClickListener(view -> {
            if (baseListener != null) {
                baseListener.onIconClick();
            }
        });
        titleView.setOnClickListener(view -> {
            if (panelListener != null) {
                panelListener.onTitleClick();
            }
        });
    }

    public void setBaseListener(Base listener) {
        this.baseListener = listener;
    }

    public void setPanelListener(Listener listener) {
        this.panelListener = listener;
    }

    public void setContentIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    /** Adds the heading row; subclasses add their views after it. */
    public void build() {
        // Runs once per instance: a second call would add iconView and titleView again while they
        // already have a parent, which throws.
        LinearLayout heading = new LinearLayout(getContext());
        heading.addView(iconView);
        heading.addView(titleView);
        addView(heading);
    }
}
