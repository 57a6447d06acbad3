/*
 * Shows a dialog that the user cannot cancel, loads either the user agreement or the privacy
 * policy into an embedded web view, and reports the user's choice through AgreementCallback.
 * onCreateView inflates the layout, finds the two cancel controls and the confirm button, and puts
 * a full-size SdkWebViewHolder in the web container. setUiBeforeShow then wires the clicks and
 * loads the chosen page. Every click path dismisses the dialog, which also destroys the web view,
 * before the callback runs.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;

public class AgreementDialog extends BaseDialog<AgreementDialog> implements View.OnClickListener {
    public Button cancelButton;
    public RelativeLayout cancelLayout;
    /**
     * May be null; each click path checks it before use, so with no callback the dialog just
     * closes.
     */
    public AgreementCallback callback;
    public Button confirmButton;
    /**
     * Bound to the main looper so that the delayed page load in setUiBeforeShow runs on the UI
     * thread that owns the web view.
     */
    public Handler mainHandler;
    /**
     * True selects the user agreement page and false the privacy policy page; set once from the
     * constructor's showDeclare argument.
     */
    public boolean showUserAgreement;
    public RelativeLayout webContainer;
    /**
     * Created in onCreateView and released in dismiss; code that runs before onCreateView sees
     * null here.
     */
    public SdkWebViewHolder webViewHolder;

    public interface AgreementCallback {
        void onAgree();

        void onCancel();
    }

    public AgreementDialog(Activity context, boolean showDeclare, AgreementCallback callback) {
        super(context, false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.showUserAgreement = showDeclare;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The web view is destroyed after the dialog is taken down, so a dismissed AgreementDialog
        // cannot show its page again until its view is built again.
        super.dismiss();
        this.webViewHolder.destroy();
    }

    @Override
    public void onClick(View v) {
        // The cancel layout and the cancel button both lead to onCancel, and only the confirm
        // button leads to onAgree; views with any other id do nothing.
        if (v.getId() == this.cancelLayout.getId()) {
            dismiss();
            if (this.callback != null) {
                this.callback.onCancel();
            }
        } else if (v.getId() == this.cancelButton.getId()) {
            dismiss();
            if (this.callback != null) {
                this.callback.onCancel();
            }
        } else if (v.getId() == this.confirmButton.getId()) {
            // Dismissing first means the web view is already destroyed when onAgree runs.
            dismiss();
            if (this.callback != null) {
                this.callback.onAgree();
            }
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are resolved by name at run time through ResUtil, from names
        // returned by DecryptUtil.decode, rather than through compiled R constants.
        View inflate = LayoutInflater.from(this.mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext), (ViewGroup) null);
        this.webContainer = (RelativeLayout) inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        this.cancelLayout = (RelativeLayout) inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        this.cancelButton = (Button) inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        this.confirmButton = (Button) inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[0], new byte[0]), this.mContext));
        // -1 is MATCH_PARENT for both width and height, so the web view fills its container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        this.webViewHolder = new SdkWebViewHolder(this.mContext);
        this.webContainer.addView(this.webViewHolder.getHolderView(), lp);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // With both flags off, neither the back key nor a tap outside can close the dialog, so it
        // ends only through the three click handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.cancelLayout.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // Both URLs are built on every call: the agreement base address, then the game id, the
        // referring package and the partner id, each joined by a decoded separator. Only one of
        // the two is loaded.
        final String userUrl = SDKData.getUserAgreement() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKApplication.getSdkConfig().getGameId() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKData.getSdkReferPkg() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKData.getSdkPartnerID();
        final String privateUrl = SDKData.getPrivacyAgreement() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKApplication.getSdkConfig().getGameId() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKData.getSdkReferPkg() + DecryptUtil.decode(new byte[0], new byte[0]) + SDKData.getSdkPartnerID();
        if (this.webViewHolder != null) {
            // setInitialScale takes a percentage, so 200 opens the page at twice its normal size.
            // Turning off wide viewport and overview mode keeps the page laid out at the web
            // view's own width instead of zooming out to fit it.
            this.webViewHolder.getSdkWebView().setInitialScale(200);
            this.webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
            this.webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
            if (this.showUserAgreement) {
                this.webViewHolder.loadUrl(userUrl);
            } else {
                this.webViewHolder.loadUrl(privateUrl);
            }
        } else {
            // Holder not ready yet: load the page after a short delay
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AgreementDialog.this.webViewHolder.getSdkWebView().setInitialScale(200);
                    AgreementDialog.this.webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
                    AgreementDialog.this.webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
                    if (AgreementDialog.this.showUserAgreement) {
                        AgreementDialog.this.webViewHolder.loadUrl(userUrl);
                    } else {
                        AgreementDialog.this.webViewHolder.loadUrl(privateUrl);
                    }
                }
            }, 100);
        }
    }
}
