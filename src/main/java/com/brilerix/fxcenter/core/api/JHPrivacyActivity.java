/*
 * Shows a consent screen with two tappable links and refuse/accept buttons, and reports acceptance
 * to its caller through setResult. onCreate inflates the layout, puts an SdkWebViewHolder inside
 * contentRl and attaches AgreeClickSpan links to the intro text. Tapping a link swaps the text
 * area for the web view, and the back button swaps it back. Refuse and accept drive a two-flag
 * state machine in onClick: a first refusal switches to a second prompt, accepting there returns
 * to the first prompt, and refusing twice in a row ends the process. Resource identifiers are
 * looked up through ResUtil from strings returned by DecryptUtil.decode.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.DecryptUtil;

public class JHPrivacyActivity extends Activity implements View.OnClickListener {

    private Button refuseBtn;
    private Button acceptBtn;
    private RelativeLayout contentRl;
    private TextView agreeIntroduceTv;
    private LinearLayout txtLl;
    private ImageButton backIv;
    private TextView titleTv;
    private RelativeLayout rlContent;
    private TextView txtTv;
    private SpannableStringBuilder spannable;
    /**
     * True while the next refuse press should show the second prompt; onClick flips it after each
     * refuse press that doesn't exit, so a second consecutive refuse sees false.
     */
    private boolean isFirst = true;
    /**
     * When true, accept finishes with RESULT_OK; the first refusal clears it so that accept on the
     * second prompt only restores the first prompt.
     */
    private boolean isFirstAccept = true;
    private SdkWebViewHolder sdkWebViewHolder;


    @Override
    public void onClick(View view) {
        // Buttons are matched by view id, so each of the three listeners registered in onCreate
        // lands in exactly one branch.
        if (view.getId() == refuseBtn.getId()) {
            if (isFirst) {
                txtTv.setVisibility(View.GONE);
                titleTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                agreeIntroduceTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                refuseBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                acceptBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept = false;

            } else {
                // Second refusal in a row: starts an intent built from a decoded action and
                // category, then ends this process with killProcess and System.exit(0), so the
                // isFirst toggle below is not reached on this path.
                Intent intent = new Intent(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                intent.addCategory(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());// 获取PID
                System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
            }
            // Trace: isFirst starts true, the first refuse sets it false; accept on the second
            // prompt sets it back to true, so refusing again shows the second prompt instead of
            // exiting.
            isFirst = !isFirst;

        } else if (view.getId() == acceptBtn.getId()) {
            if (isFirstAccept) {
                // Consent is recorded in SDKData before finishing, independent of what the caller
                // does with the result.
                SDKData.setIsAgreeDone(1);
                Intent data = new Intent();
                data.putExtra(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // The caller receives RESULT_OK with one decoded extra, and finish closes the
                // screen.
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // Accept on the second prompt restores the intro text and the first-prompt labels
                // and resets both flags, returning to the initial state.
                txtTv.setVisibility(View.VISIBLE);
                titleTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                agreeIntroduceTv.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                refuseBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                acceptBtn.setText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
                isFirstAccept = true;
                isFirst = true;
            }

        } else if (view.getId() == backIv.getId()) {
            // Returns from the web view to the text layout; the holder is only hidden, so its page
            // stays loaded.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int SDKVer = android.os.Build.VERSION.SDK_INT;
        // 全屏沉浸式，隐藏虚拟按钮
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // layoutInDisplayCutoutMode exists from API 28 (P), hence the guard; short-edge mode lets
        // the fullscreen window extend into the cutout area.
        if (SDKVer >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            // 支持异形屏
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }

        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        setContentView(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        txtLl = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        refuseBtn = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        acceptBtn = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        contentRl = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        rlContent = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        txtTv = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        backIv = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        titleTv = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));
        agreeIntroduceTv = findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this));

        // Wraps the intro text resource so click spans can be attached at fixed character offsets.
        spannable = new SpannableStringBuilder(getResources().getText(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), this)));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sdkWebViewHolder = new SdkWebViewHolder(this);
        // 200 means 200% initial zoom; with wide viewport and overview mode both off, the page is
        // not zoomed out to fit its full width.
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        contentRl.addView(sdkWebViewHolder.getHolderView(), lp);
        // LinkMovementMethod is needed for taps on ClickableSpan text in a TextView to reach their
        // onClick.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans cover characters 4–9 (user agreement, true) and 11–16 (privacy, false), with
        // exclusive ends; the text must be at least 17 characters or setSpan throws
        // IndexOutOfBoundsException, and rewording the text means updating these offsets.
        spannable.setSpan(new AgreeClickSpan(true), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreeClickSpan(false), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);

    }

    /**
     * Link inside the intro text; isUserAgree chooses which of the two agreement URLs it opens in
     * the embedded web view.
     */
    public class AgreeClickSpan extends ClickableSpan {
        private boolean isUserAgree;

        public AgreeClickSpan(boolean isUserAgreeLink) {
            isUserAgree = isUserAgreeLink;
        }

        @Override
        public void onClick(View view) {
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // Each URL is a base from SDKData followed by game id, refer package and partner id,
            // joined by decoded separators; both are built on every tap but only one is loaded.
            String userAgreement = SDKData.getUserAgreement() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
            String privacyAgreement = SDKData.getPrivacyAgreement() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() + DecryptUtil.decode(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
            if (isUserAgree) {
                sdkWebViewHolder.loadUrl(userAgreement);
            } else sdkWebViewHolder.loadUrl(privacyAgreement);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the colour and underline that super.updateDrawState applies, drawing the
            // link text blue with no underline.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

}
