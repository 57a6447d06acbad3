/*
 * Shared frame for each login page. buildView inflates a common layout, finds its content
 * container, blocking overlay and loading indicator, and builds agreement text with two clickable
 * ranges. It then asks the subclass for its content through createContentView, adds that content,
 * and calls onViewReady. The overlay carries the loading state: showLoading displays it and it
 * swallows touches, while hideLoading and showContent hide it again. Every view field is assigned
 * in buildView, so buildView must run before any other method, and clearViews drops those
 * references once the host is dismissed.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;

public abstract class BaseDialogView<T> {

    public Activity activity;
    public Context context;
    /**
     * Host dialog. The constructor takes the page's context from it, and retry reaches the
     * LoginController through it.
     */
    public AccountHost owner;
    public View inflatedView;
    public RelativeLayout contentContainer;
    public View contentView;
    public RelativeLayout blockingOverlay;
    public AVLoadingIndicatorView loadingIndicator;
    public SpannableStringBuilder agreementText;
    public ServiceInfoDialog serviceInfoDialog;
    public AgreementDialog dialog;

    /**
     * Both span click handlers read this field at click time. Assigning a different callback after
     * buildView therefore still takes effect.
     */
    public AgreementDialog.AgreementCallback dialogCallback = new AgreementDialog.AgreementCallback() {
        @Override
        public void onAgree() {
        }

        @Override
        public void onCancel() {
        }
    };

    public BaseDialogView(AccountHost owner, Activity activity) {
        this.owner = owner;
        this.context = owner.getContext();
        this.activity = activity;
    }

    /**
     * The steps run in a fixed order: frame views first, then the agreement text, then the
     * subclass content, then onViewReady. Subclasses can therefore use every frame field inside
     * both hooks.
     */
    public T buildView() {
        int layoutId = ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context);
        inflatedView = LayoutInflater.from(context).inflate(layoutId, null);
        contentContainer = inflatedView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        blockingOverlay = inflatedView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        loadingIndicator = inflatedView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context));
        loadingIndicator.setIndicatorColor(Color.parseColor(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        loadingIndicator.show();
        // The indicator is put into its shown state, but the overlay holding it is gone, so
        // nothing is visible until showLoading makes the overlay visible.
        blockingOverlay.setVisibility(View.GONE);
        // 遮罩层拦截所有触摸事件
        blockingOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The text is read through the resources of Utils.getContext(), not this page's context.
        agreementText = new SpannableStringBuilder(Utils.getContext().getResources().getText(
                ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context)));
        // Characters 0 to 7 open the dialog with isAgreement true, and characters 9 to 14 open it
        // with false; character 8 is not clickable. The text must be at least 15 characters long,
        // or setSpan throws IndexOutOfBoundsException.
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showConfirmDialog(true, dialogCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showConfirmDialog(false, dialogCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        }, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView = createContentView();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentContainer.addView(contentView, layoutParams);
        onViewReady();
        // Unchecked cast, so each subclass should pass its own type as T to make the chained calls
        // typed correctly.
        return (T) this;
    }

    public void retry() {
        hideLoading();
        // Removes the loading state first, then reports the cancellation to the host's controller.
        owner.getJHAccount().notifyCancelled();
    }

    public abstract View createContentView();

    /**
     * The context is null afterwards, so hideKeyboard and showMessage must not be called on this
     * page again.
     */
    public T clearViews() {
        blockingOverlay.setVisibility(View.GONE);
        contentView = null;
        inflatedView = null;
        context = null;
        return (T) this;
    }

    public void hideLoading() {
        loadingIndicator.hide();
        blockingOverlay.setVisibility(View.GONE);
    }
    public View getInflatedView() {
        return inflatedView;
    }
    public void showLoading() {
        blockingOverlay.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    public T showContent() {
        blockingOverlay.setVisibility(View.GONE);
        // onViewReady runs again here, so the subclass hook runs once at build time and once for
        // each showContent call.
        onViewReady();
        return (T) this;
    }

    public abstract void onViewReady();

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the inflated view's window, so the page must be attached to a
        // window for the keyboard to close.
        imm.hideSoftInputFromWindow(inflatedView.getWindowToken(), 0);
    }

    public void showMessage(String message) {
        ViewUtils.sdkShowTips(context, message);
    }

    public void showConfirmDialog(boolean isAgreement, AgreementDialog.AgreementCallback callback) {
        // A dialog that is still showing is closed before a new one is made, so two agreement
        // dialogs never stack. Each click builds a fresh dialog with the chosen mode.
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            dialog.dismiss();
        }

        dialog = null;

        dialog = new AgreementDialog(activity, isAgreement, callback);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }
}
