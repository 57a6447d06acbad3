/*
 * Shows a dialog with an image, a phone row, a copy button, an action button and a close area. The
 * constructor only stores texts. onCreateView inflates the layout and finds each view by a
 * resource name resolved at runtime. setUiBeforeShow then sets the texts and attaches the
 * listeners, so it depends on onCreateView having filled the view fields. Copying puts copyText on
 * the clipboard, shows a tip and, 500 ms later on the main thread, launches a fixed external
 * activity. Tapping the phone row starts an intent built from phoneNumber.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class ServiceInfoDialog extends BaseDialog<ServiceInfoDialog> {
    public String headerText;
    public String imageUrl;
    public String actionButtonText;
    public String copyButtonText;

    public String phoneLabel;
    public String phoneNumber;

    public String actionLabel;
    public String copyText;

    public TextView titleView;
    public TextView phoneView;
    public Button actionButton;
    public Button copyButton;
    public CircleImageView imageView;
    public RelativeLayout closeLayout;
    public RelativeLayout phoneLayout;
    /**
     * Bound to the main looper, so the delayed launch after copying runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ServiceInfoDialog(Context activityContext, String headerText, String phoneLabel, String phoneNumber, String copyButtonText, String copyText, String actionButtonText, String actionLabel, String imageUrl) {
        super(activityContext, false);
        this.headerText = headerText;
        this.copyButtonText = copyButtonText;
        this.copyText = copyText;
        this.actionButtonText = actionButtonText;
        // the action button is enabled by its button text
        this.actionLabel = actionButtonText;
        this.imageUrl = imageUrl;
        this.phoneNumber = phoneNumber;
        this.phoneLabel = phoneLabel;
    }

    @Override
    public View onCreateView() {
        // The layout and the ids are looked up by name through ResUtil rather than through R
        // constants, so these resource names must exist in the host package. Each field set here
        // is used without a null check in setUiBeforeShow.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);

        copyButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        actionButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        titleView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        phoneView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        imageView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        closeLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        phoneLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside touches do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // An empty or null text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(copyButtonText)) {
            copyButton.setText(copyButtonText);
        }
        if (!TextUtils.isEmpty(actionButtonText)) {
            actionButton.setText(actionButtonText);
        }

        // The row becomes clickable only when a label is given. The label is what is shown, while
        // phoneNumber is what gets passed to callPhone, so the two can differ.
        if (!TextUtils.isEmpty(phoneLabel)) {
            phoneView.setText(phoneLabel);
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(phoneNumber);
                }
            });
        }

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceInfoDialog.this.dismiss();
            }
        });

        // Without copyText the copy button gets no listener, and taps on it do nothing.
        if (!TextUtils.isEmpty(copyText)) {
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    ClipData clip = ClipData.newPlainText(DecryptUtil.decode(new byte[]{}, new byte[]{}), copyText);
                    clipboard.setPrimaryClip(clip);
                    ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    // open the target app shortly after copying
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openTargetActivity();
                        }
                    }, 500);
                }
            });
        }

        if (!TextUtils.isEmpty(actionLabel)) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Image loading starts last, after all listeners are attached.
        loadImage(imageUrl);
    }

    public final void loadImage(String url) {
        // One drawable is set for loading and one for a failed load, each looked up by name. bind
        // then loads url into imageView through the xUtils image loader.
        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext)).setFailureDrawableId(ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext)).build();
        x.image().bind(imageView, url, options);
    }

    /**
     * Launches one fixed component, named by an explicit ComponentName, action and category.
     * FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity. Only
     * ActivityNotFoundException is caught, and it becomes a tip for the user; other exceptions
     * propagate.
     */
    public final void openTargetActivity() {
        try {
            Intent launchIntent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            ComponentName cn = new ComponentName(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            launchIntent.addCategory(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setComponent(cn);
            mContext.startActivity(launchIntent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds an intent whose data URI is a decoded prefix followed by phone. Any failure, such as
     * no app handling the intent, is swallowed after printing the trace, so the tap then does
     * nothing.
     */
    public void callPhone(String phone) {
        try {
            Intent phoneLayoutIntent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            Uri data = Uri.parse(DecryptUtil.decode(new byte[]{}, new byte[]{}) + phone);
            phoneLayoutIntent.setData(data);
            mContext.startActivity(phoneLayoutIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
