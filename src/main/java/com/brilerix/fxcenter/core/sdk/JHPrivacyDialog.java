/*
 * Shows a consent dialog that can't be cancelled, whose body text carries two clickable spans that
 * open agreement pages in an embedded web view. onCreateView inflates the layout and attaches the
 * web view holder, and setUiBeforeShow then adds the spans and click listeners. onClick runs a
 * two-step refusal flow with the isFirst and isFirstAccept flags: the first refusal switches to a
 * follow-up prompt and the second ends the process. Accepting from the initial state dismisses the
 * dialog and calls the callback's toContinue.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class JHPrivacyDialog extends BaseDialog<JHPrivacyDialog> implements View.OnClickListener{

    private TextView txtTv;
    private ImageButton backIv;
    private TextView agreeIntroduceTv;
    private Button refuseBtn;
    private Button acceptBtn;
    private RelativeLayout contentRl;
    private TextView titleTv;
    private RelativeLayout rlContent;
    private SpannableStringBuilder spannable;
    private LinearLayout txtLl;
    /**
     * True until refuse is pressed; each refuse flips it, so a refuse while it is false takes the
     * exit path.
     */
    private boolean isFirst = true;
    /**
     * False while the follow-up prompt after a refusal is shown; accept then restores the original
     * texts instead of continuing.
     */
    private boolean isFirstAccept = true;

    public JHPrivacyDialog(Context context) {
        super(context, false);
    }
    /**
     * Only this constructor sets callBack, which the accept path calls.
     */
    public JHPrivacyDialog(Context context, JHPrivacyCallBack jhPrivacyCallBack) {
        super(context, false);
        callBack = jhPrivacyCallBack;
    }

    /**
     * Span laid over part of the body text; the flag selects the user agreement link (true) or the
     * privacy link (false).
     */
    public class LinkSpan extends ClickableSpan {

        public boolean isUserAgreement;
        public LinkSpan(boolean isUserAgreement) {
            this.isUserAgreement = isUserAgreement;
        }

        @Override
        public void onClick(View widget) {
            // Swaps the text block for the web view container and shows the back button; onClick's
            // back branch reverses this.
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);

            // Each URL is built on every click from current SDKData values: the base address, then
            // the game id, the refer package and the partner id, joined by decoded strings.
            String userAgreeMentUrl = SDKData.getUserAgreement() +
                    DecryptUtil.decode(new byte[]{}, new byte[]{})
                    + SDKApplication.getSdkConfig().getGameId()
                    + DecryptUtil.decode(new byte[]{},
                    new byte[]{})
                    + SDKData.getSdkReferPkg()
                    + DecryptUtil.decode(new byte[]{},
                    new byte[]{}) + SDKData.getSdkPartnerID();
            String PrivacyUrl = SDKData.getPrivacyAgreement() +
                    DecryptUtil.decode(new byte[]{}, new byte[]{})
                    + SDKApplication.getSdkConfig().getGameId()
                    + DecryptUtil.decode(new byte[]{},
                    new byte[]{})
                    + SDKData.getSdkReferPkg()
                    + DecryptUtil.decode(new byte[]{},
                    new byte[]{}) + SDKData.getSdkPartnerID();

            if (isUserAgreement) {
                sdkWebViewHolder.loadUrl(userAgreeMentUrl);
            } else {
                sdkWebViewHolder.loadUrl(PrivacyUrl);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link styling, then forces blue text and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Created in onCreateView and destroyed in dismiss, so dismiss relies on onCreateView having
     * run.
     */
    private SdkWebViewHolder sdkWebViewHolder;

    public interface JHPrivacyCallBack {
        void toContinue();
    }

    private JHPrivacyCallBack callBack;

    /**
     * Builds the dialog with the callback and shows it with a bottom bounce entry, a zoom-out exit
     * and a dimmed background.
     */
    public static void show(Activity context, JHPrivacyCallBack callBack) {
        new JHPrivacyDialog(context, callBack).
                showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true).show();
    }

    @Override
    public void dismiss() {
        // The web view holder is destroyed right after the base class dismiss runs.
        super.dismiss();
        sdkWebViewHolder.destroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == refuseBtn.getId()) {
            // Example: the dialog starts with isFirst=true and isFirstAccept=true; the first
            // refuse sets isFirstAccept=false and the toggle below makes isFirst false; a second
            // refuse then takes the else branch.
            if (isFirst) {
                txtTv.setVisibility(View.GONE);
                titleTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                refuseBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                acceptBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept = false;
            }  else {
                // Finishes the hosting Activity unless it is already finishing, then ends the
                // process; mContext must be an Activity or the cast throws ClassCastException.
                if(!((Activity)mContext).isFinishing()){
                    ((Activity)mContext).finish();
                }
                System.exit(0);
            }
            // Runs after both branches, but on the exit path System.exit does not normally return,
            // so the flip takes effect only after the first refusal.
            isFirst = !isFirst;
        } else if (v.getId() == acceptBtn.getId()) {
            // Accept from the initial state dismisses the dialog if it is showing and hands
            // control to the caller.
            if (isFirstAccept) {
                if (isShowing()) {
                    dismiss();
                }
                callBack.toContinue();
            } else {
                // Accept on the follow-up prompt restores the original title, body and button
                // texts and resets both flags, so the next refuse shows the follow-up prompt again
                // instead of exiting.
                txtTv.setVisibility(View.VISIBLE);
                titleTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                refuseBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                acceptBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                isFirstAccept = true;
                isFirst = true;
            }
        } else if (v.getId() ==  backIv.getId()){
            // Back hides the web page container and returns to the text block; the loaded page
            // stays in the web view.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView() {

        // The layout and every view are found by resource name through ResUtil rather than by
        // compile-time ids.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        txtLl = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        refuseBtn = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        acceptBtn = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        contentRl = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        rlContent = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        txtTv = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        backIv = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        titleTv = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        agreeIntroduceTv = inflate.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));

        // The body text is read as a CharSequence and wrapped in a builder so that setUiBeforeShow
        // can add link spans to it.
        CharSequence text = mContext.getResources().getText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        spannable = new SpannableStringBuilder(text);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One web view per dialog: initial scale 200 percent, wide viewport and overview mode off,
        // added to fill contentRl.
        sdkWebViewHolder = new SdkWebViewHolder(mContext);
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        contentRl.addView(sdkWebViewHolder.getHolderView(), layoutParams);


        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Neither the back key nor an outside touch closes the dialog, so only the buttons end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Fixed ranges with exclusive ends: characters 4 to 9 open the user agreement and 11 to 16
        // the privacy page, so the string resource must be at least 17 characters long or setSpan
        // throws.
        spannable.setSpan(new LinkSpan( true), 4, 10, spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan( false), 11, 17, spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);

        // All three views share this dialog as their listener; onClick tells them apart by view
        // id.
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }
}
