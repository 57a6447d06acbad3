/*
 * Shows a spinning indeterminate ProgressBar that can be tinted, shown and hidden. It has only the
 * constructor used when inflating from layout XML.
 */
package com.brilerix.fxcenter.framework.view.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

// the SDK's loading indicator: the platform's spinning indeterminate progress, in the colour set
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // The platform's default progress-bar style attribute gives the circular spinner.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    /**
     * The tint applies to the indeterminate drawable, which is the only one this view draws.
     */
    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also frees the space the indicator took in its layout.
        setVisibility(GONE);
    }
}
