/*
 * Shows a non-cancelable dialog with a title and message. Confirming saves a JPEG of the dialog's
 * top view to external storage, then dismisses and calls FinishListener. setUiBeforeShow wires the
 * confirm button to saveAndFinish and puts resource prefixes before the title and message. It also
 * counts taps on actionView and sends one event on the eleventh. requestPermissionThenSave asks
 * for a permission and saves whether it is granted or denied. Without a listener, saveAndFinish
 * does nothing.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ScreenshotDialog extends BaseDialog<ScreenshotDialog> {
    public String titleText;
    public String messageText;
    public View rootView;
    public Button confirmButton;
    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public FinishListener finishListener;
    /**
     * Never reset, so the tap event fires at most once per dialog instance.
     */
    public int clickCount=0;

    public interface FinishListener {
        void onFinish();
    }

    /**
     * The title is used twice: after a prefix in titleView, and as the start of the saved file
     * name.
     */
    public ScreenshotDialog(Context context, String title, String message, FinishListener listener) {
        super(context, false);
        this.titleText = title;
        this.messageText = message;
        this.finishListener = listener;
    }

    @Override
    public View onCreateView() {
        // Assigns every view that setUiBeforeShow uses, so it must run first.
        rootView = LayoutInflater.from(mContext).inflate(
                ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        confirmButton = rootView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        titleView = rootView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        messageView = rootView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        actionView = rootView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return rootView;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        // Neither back key nor outside touch closes the dialog. The only way out is saveAndFinish.
        setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // Fires on exactly the eleventh tap. Taps 12 and later only increment.
                if(clickCount==11)
                {
                    // The current time in milliseconds, as a string, serves as the event's
                    // identifier.
                    JHAds.getInstance().onEvPayNoReport(JHSdkImpl.getCurrentActivity(), System.currentTimeMillis() + "",
                            DecryptUtil.decode(new byte[]{}, new byte[]{}),
                            DecryptUtil.decode(new byte[]{}, new byte[]{}),
                            DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        // Plain string concatenation, so a null title shows as the prefix followed by "null".
        titleView.setText(mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext)) + titleText);
        messageView.setText(mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext)) + messageText);
    }
    /**
     * Static entry point used by the permission callbacks.
     */
    public static void saveScreenshot(ScreenshotDialog dialog) {
        dialog.saveAndFinish();
    }
    //保存截图
    public final void saveBitmap(Context context, View view, String fileName) {
        // Anything else skips saving and prints the file name. saveAndFinish still dismisses and
        // finishes.
        if (Environment.getExternalStorageState().equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // Copies the cache bitmap so the image survives destroyDrawingCache two lines below.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
            String folderPath = Environment.getExternalStorageDirectory() + File.separator + DecryptUtil.decode(new byte[]{}, new byte[]{}) + File.separator;
            File dir;
            try {
                dir = new File(folderPath);
                File file = new File(folderPath + File.separator + fileName);
                // An existing file is kept and then overwritten by the FileOutputStream.
                if (!dir.exists()) dir.mkdirs();
                if (!file.exists()) file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Quality 100 is maximum JPEG quality. close runs in finally even if
                    // compression throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Sent only after the file is fully written and closed, with the file's URI as
                // data.
                Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(DecryptUtil.decode(new byte[]{}, new byte[]{}) + fileName);
            }
        } else {
            System.out.println(DecryptUtil.decode(new byte[]{}, new byte[]{}) + fileName);
        }
    }

    public final void saveAndFinish() {

        // A null listener skips the save and the dismiss, so the confirm button does nothing.
        if (finishListener != null) {
            saveBitmap(mContext, getmLlTop(), titleText + DecryptUtil.decode(new byte[]{}, new byte[]{}));
            this.dismiss();
            finishListener.onFinish();
        }

    }

    public final int getTargetSdkVersion(Context context) {
        // Falls back to 28 when the package lookup fails.
        int targetSdkVersion = 28;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * 请求权限，无论授予还是拒绝都保存截图
     */
    public final void requestPermissionThenSave() {
        // Both callbacks call saveScreenshot, so the save is attempted whatever the user answers.
        PermissionUtils.permission(DecryptUtil.decode(new byte[]{}, new byte[]{})).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                saveScreenshot(ScreenshotDialog.this);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                saveScreenshot(ScreenshotDialog.this);
            }

        }).request();

    }
}
