/*
 * Builds a clickable tile that shows an icon, a title and an optional badge, and it inflates its
 * layout by resource name when it is constructed. Callers fill the tile in one of two ways:
 * setDefaultItem gives it a fixed entry, and bindItem gives it a title, a remote icon URL and a
 * badge flag. Both methods return the view so calls can be chained.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class ActionItemView extends FrameLayout {

    public Activity activity;

    public RelativeLayout container;
    public ImageView iconView;
    public TextView titleView;
    public View badgeView;


    public ActionItemView(Activity context) {
        this(context, null);
    }

    /**
     * Only this constructor stores the activity and looks up the child views; the one-argument
     * constructor delegates here. Calling the three-argument constructor directly leaves every
     * field null, so a later setDefaultItem, bindItem or loadIcon call would throw.
     */
    public ActionItemView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);

        this.activity = context;

        // Because inflate attaches the layout to this FrameLayout, the returned view is this view
        // itself, and the lookups below search its newly added children.
        View view = inflate(context, ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context), this);
        container = (RelativeLayout) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        iconView = (ImageView) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        titleView = (TextView) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        badgeView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
    }

    public ActionItemView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    /**
     * The listener is set on the inner container rather than on this view, so only taps inside
     * that layout reach it.
     */
    public ActionItemView setDefaultItem(OnClickListener listener) {
        titleView.setText(activity.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity)));
        container.setOnClickListener(listener);
        badgeView.setVisibility(GONE);
        iconView.setImageResource(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        return this;
    }

    public ActionItemView bindItem(String title, String iconUrl, boolean showBadge, OnClickListener listener) {
        titleView.setText(title);
        container.setOnClickListener(listener);

        // GONE, unlike INVISIBLE, frees the badge's layout space when the badge is hidden.
        if (showBadge) badgeView.setVisibility(VISIBLE);
        else badgeView.setVisibility(GONE);

        loadIcon(iconUrl);
        return this;
    }

    /**
     * The image loader fetches the URL into iconView asynchronously and shows the placeholder
     * drawable until the load finishes.
     */
    public final void loadIcon(String iconUrl) {
        ImageOptions imageOptions = new ImageOptions.Builder().setLoadingDrawableId(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity)).build();
        x.image().bind(iconView, iconUrl, imageOptions);
    }



}
