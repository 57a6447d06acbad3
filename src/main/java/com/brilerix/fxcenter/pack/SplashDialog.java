/*
 * Shows a full-screen splash image and reports through OnFinishListener when the dialog is
 * dismissed. onCreate sets an empty LinearLayout as the content and applies the cutout and
 * full-screen layout flags. onAttachedToWindow then picks a portrait or another asset image and
 * puts it into that layout, so it relies on onCreate having created rootLayout first. The user
 * cannot cancel the dialog, so only a dismiss call from code ends it.
 */
package com.brilerix.fxcenter.pack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.common.JHUtils;

public class SplashDialog extends Dialog {
    public Context dialogContext;
    public ImageView backgroundImage;

    public OnFinishListener finishListener;
    public LinearLayout rootLayout;

    public SplashDialog(Context context, OnFinishListener finishListener) {
        super(context);
        this.dialogContext = context;
        this.finishListener = finishListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any orientation other than portrait, including undefined, takes the second asset.
        int orientation = dialogContext.getResources().getConfiguration().orientation;
        Bitmap bitmap = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitmap = JHUtils.getImageFromAssetsFile(dialogContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } else {

            bitmap = JHUtils.getImageFromAssetsFile(dialogContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }

        backgroundImage = new ImageView(dialogContext);
        backgroundImage.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap over the whole layout without keeping its aspect ratio. The
        // same bitmap is also set as the layout background.
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(backgroundImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackground(new BitmapDrawable(dialogContext.getResources(), bitmap));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);


        rootLayout = new LinearLayout(dialogContext);

        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the splash. It ends only through
        // dismiss, which then fires onFinish.
        setCancelable(false);

        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // A null listener is allowed; the dismiss then just closes the dialog.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });

        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        enableCutoutMode(getWindow());
    }

    /**
     * Lets the window extend into the display cutout area and lays the content out
     * behind the system bars (Android 9.0 and later).
     */
    public static void enableCutoutMode(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The changed attributes object must be set back on the window for the cutout mode to
            // take effect.
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw under the status bar.
            // Below Android P none of these steps run.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * Called once for each dismiss, by the listener set in onCreate.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
