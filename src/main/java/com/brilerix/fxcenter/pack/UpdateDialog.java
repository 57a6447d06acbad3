/*
 * Shows an update prompt that, once confirmed, downloads a file from the given URL with a progress
 * view and then offers to install it. The constructor only stores flags and the URL. onCreateView
 * binds views and dismiss handling, and setUiBeforeShow wires the buttons. A confirm click goes
 * through confirmAndDownload, which may show a network prompt before startDownload hands the
 * request to the HTTP layer. DownloadCallback reports back on the same instance: it switches
 * between the content and progress panels, retries through confirmAndDownload on error and passes
 * the finished file to ApkInstaller. forceUpdate, autoResume, savePath and downloadTask are shared
 * across these steps.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * 下载升级功能界面
 */

public class UpdateDialog extends BaseDialog<UpdateDialog> {
    public TextView      titleView;
    public TextView      messageView;
    public TextView      progressText;

    public RelativeLayout progressLayout;
    public RelativeLayout contentLayout;
    public LinearLayout buttonsLayout;
    
    public Button        confirmButton;
    public Button        cancelButton;

    public ProgressBar   progressBar;

    public static final int MAX_THREADS = 2;
    /**
     * Shared by every request this dialog starts, since startDownload passes it to each
     * RequestParams; it is built with MAX_THREADS as its first argument.
     */
    public final Executor downloadExecutor = new PriorityExecutor(MAX_THREADS, true);
    /**
     * Starts true and is set to false by the retry path in DownloadCallback.onError, so requests
     * made after a failure are built with auto-resume off.
     */
    public boolean              autoResume = true;
    /**
     * Rebuilt on each startDownload call from a cache directory and the file name taken from url.
     */
    public String               savePath   = null;

    public interface OnFinishListener{
        void onFinish();
    }
    
    /**
     * Runs on every dismissal, whether from the cancel button, a prompt's cancel, or a back press
     * when the dialog is cancelable.
     */
    public OnFinishListener finishListener;
    /**
     * When true, back press cannot close the dialog, the cancel button is hidden and every prompt
     * uses the confirm-only variant.
     */
    public boolean        forceUpdate;
    /**
     * Shown in messageView only when non-empty; otherwise the layout's own text stays.
     */
    public String         message;

    public String         url;

    /**
     * Replaced on each startDownload; the dismiss listener cancels it, so closing the dialog stops
     * a transfer in progress.
     */
    public Callback.Cancelable downloadTask;

    
    public UpdateDialog(Context context, boolean forceUpdate, String url,String message,OnFinishListener finishListener) {
        super(context, false);
        this.finishListener = finishListener;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.url = url;
    }

    /**
     * Inflates the layout and finds each view by a resource name resolved through ResUtil;
     * setUiBeforeShow and the download callbacks use these fields, so they must run after this
     * method.
     */
    @Override
    public View onCreateView() {
        //获取自定义布局文件
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext), null);

        //初始化控件
        buttonsLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        messageView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        contentLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        progressLayout = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        confirmButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        cancelButton = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        progressBar = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        titleView = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        progressText = view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext));
        // Outside touches never close the dialog; whether back press does depends on forceUpdate.
        setCanceledOnTouchOutside(false);
        if (forceUpdate){
            setCancelable(false);
        }else {
            setCancelable(true);
        }
        // Notifies finishListener first, then cancels any running request, so a dismissal during
        // download also ends the transfer.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null){
                    finishListener.onFinish();
                }
                if (downloadTask!=null){
                    downloadTask.cancel();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        //控制控件显示
        contentLayout.setVisibility(View.VISIBLE);
        // Each show starts on the message panel with the progress panel hidden.
        progressLayout.setVisibility(View.GONE);
        if (forceUpdate){
        	cancelButton.setVisibility(View.GONE);
        }else{
        	cancelButton.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndDownload();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 根据当前网络类型先弹出提示，再开始下载
     */
    public final void confirmAndDownload() {
        // Resetting the panels here means a retry from onError returns to the message view instead
        // of leaving the progress bar showing.
        contentLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        // If the current network type name differs from the decoded name it is compared with, the
        // user is asked before downloading; a match starts the download at once.
        if (!JHUtils.getNetWorkTypeName().equals(DecryptUtil.decode(new byte[]{},new byte[]{}))){
            // Forced mode offers only a confirm; otherwise cancelling the prompt dismisses the
            // whole dialog, which fires finishListener and cancels downloadTask.
            if(forceUpdate){
                ViewUtils.showTipsConfirm(mContext,mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext)),  new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        startDownload(autoResume);
                    }
                });
            }else{
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}),mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        startDownload(autoResume);
                    }
                });
            }
        }else {
            startDownload(autoResume);
        }
    }


    /**
     * Builds the save path and request, then starts an asynchronous GET whose events go to a new
     * DownloadCallback bound to this dialog; the returned handle is kept in downloadTask.
     */
    public final void startDownload(boolean autoResume) {
        // On Android 7.0 (API 24) and later the internal cache directory is used, and on older
        // versions the external one. The path is the cache dir, then a decoded folder name, then
        // the file name DownloadHelper derives from url.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            savePath = mContext.getCacheDir() + File.separator + DecryptUtil.decode(new byte[]{},new byte[]{}) +  File.separator + DownloadHelper.fileNameFromUrl(url);
        }else{
            savePath = mContext.getExternalCacheDir() + File.separator + DecryptUtil.decode(new byte[]{},new byte[]{}) +  File.separator + DownloadHelper.fileNameFromUrl(url);
        }
        RequestParams params = new RequestParams(url);
        params.setAutoResume(autoResume);
        //设置是否根据头信息自动命名文件
        params.setAutoRename(false);
        //设置下载文件的保存路径
        params.setSaveFilePath(savePath);
        //设置线程池
        params.setExecutor(downloadExecutor);
        //设置可快速取消
        params.setCancelFast(true);
        //设置下载
        downloadTask = x.http().get(params, new DownloadCallback());
    }

    /** 
     * 下载框变化回调
     */
    public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {
        // 下载失败时提示重试
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A confirmed retry clears autoResume and goes back through confirmAndDownload, so the
            // network check runs again and the new request does not resume the partial file. In
            // non-forced mode, cancelling this prompt dismisses the dialog.
            if (forceUpdate){
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}), mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        confirmAndDownload();
                    }
                });
            }else {
                ViewUtils.showTipsDialog(mContext, true,
                        mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}), mContext)),
                        new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        confirmAndDownload();
                    }
                });
            }
        }

        /**
         * Cancelled, finished and waiting events change nothing on screen; a cancel from dismissal
         * needs no UI update because the dialog is already closing.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            // Switches to the progress panel once the transfer actually starts, not when the
            // request is queued.
            contentLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        // 下载进度更新
        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Uses double arithmetic so the ratio is not truncated to zero before scaling. For
            // example, a total of 2,000,000 bytes with 500,000 bytes read gives 0.25 × 100 = 25.
            progressBar.setProgress((int) (current * 1.0 / total * 100));

            // Both counts are formatted as readable sizes for the device locale and joined by a
            // decoded separator.
            String loadingText = Formatter.formatFileSize(mContext, current) + DecryptUtil.decode(new byte[]{},new byte[]{}) + Formatter.formatFileSize(mContext, total);
            progressText.setText(loadingText);
        }

        @Override
        public void onSuccess(final File result) {
            // Returns to the content panel, then records the file's absolute path in SDKData
            // together with the version name AppUtils reports for the current activity's package.
            contentLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            //保存路径
            SDKData.setUpdateApkPath(result.getAbsolutePath());
            SDKData.setUpdateApkVersion(AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
            // Installation waits for the user's confirm; an IOException from ApkInstaller.install
            // is only printed, and the dialog stays open.
            if(forceUpdate){
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}), mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            ApkInstaller.install(mContext, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                // In non-forced mode the user may cancel instead, which dismisses the dialog
                // without installing while the downloaded file path stays recorded in SDKData.
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID(DecryptUtil.decode(new byte[]{},new byte[]{}), mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                    @Override
                    public void onConfirm() {
                        try {
                            ApkInstaller.install(mContext, result);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

}
