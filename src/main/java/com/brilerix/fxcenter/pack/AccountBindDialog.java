/*
 * Builds and drives a modal account dialog with one overview panel and several sub-panels: account
 * name, phone pairing, phone change, and identity check. Only one panel is meant to be visible at
 * a time, and each setup method reshows it by toggling layout visibility and rewiring click
 * listeners. Button handlers read and trim the inputs, show a tip and stop when a required field
 * is empty, and otherwise post one of the request objects. Each request's success callback updates
 * shared fields such as mUserPhone and mUserRealName, or the SDKData flags, and then usually
 * rebuilds the overview. Four 60-second timers each lock one "send code" button after a code
 * request succeeds and restore it when they finish.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up in onCreateView, and setUiBeforeShow dereferences them, so every section
 * method needs onCreateView to have run first.
 */
public class AccountBindDialog extends BaseDialog<AccountBindDialog> {
    // ── fields ────────────────────────────────────────────────────────────
    public String mUserName;
    /**
     * Non-empty means a phone is bound. setupMainSection reads this on every pass to decide which
     * rows get listeners. bindPhoneNumber and verifyAndChangePhone overwrite it after success.
     */
    public String mUserPhone;
    /**
     * Shown on the overview row when non-empty. While it is empty, the identity row stays
     * clickable. verifyRealName replaces it with a shortened form after a successful check.
     */
    public String mUserRealName;
    /**
     * Used as the Context for the ResUtil id and string lookups in onCreateView and the titles.
     * Tips and drawables use mContext instead.
     */
    public Activity activity;

    /**
     * The header controls and the overview rows. backLayout is hidden on the overview and shown on
     * every sub-panel, where it routes back to setupMainSection.
     */
    public RelativeLayout backLayout;
    public TextView titleText;
    public RelativeLayout closeLayout;
    public View dividerView;
    public LinearLayout mainLayout;
    public TextView userNameText;
    public TextView phoneText;
    public TextView realNameText;
    public RelativeLayout phoneRowLayout;
    public RelativeLayout realNameRowLayout;
    public RelativeLayout verifyRowLayout;

    /**
     * Phone-change first step: the stored number, shown read-only, plus a code field, a send-code
     * button and a confirm button.
     */
    public RelativeLayout phoneSectionLayout;
    public Button phoneCountdownButton;
    public Button phoneConfirmButton;
    public EditText phoneInput;
    public ClearEditText phoneCodeInput;

    /**
     * Account-name panel. userNameSaveButton requests a code, and realNameSaveButton submits the
     * two fields through saveUserName.
     */
    public RelativeLayout userNameSectionLayout;
    public ImageView accountIcon;
    public ClearEditText userNameInput;
    public Button userNameSaveButton;
    public Button realNameSaveButton;
    public ClearEditText realNameInput;
    public ImageView phoneArrow;
    public ImageView userNameArrow;
    public ImageView realNameArrow;
    public TextView phoneChangeText;

    /**
     * Phone-pairing panel for an account with no phone: a number field, a code field, a send-code
     * button and a save button.
     */
    public RelativeLayout pairSectionLayout;
    public ClearEditText pairFirstInput;
    public ClearEditText pairSecondInput;
    public Button pairSaveButton;
    public Button pairFirstButton;
    public ImageView pairIcon;
    public ImageView pairFirstArrow;

    /**
     * verifySectionLayout holds the new-phone step of a phone change. verifyHintLayout holds the
     * identity-check form: firstInput, secondInput and verifyButton.
     */
    public RelativeLayout verifySectionLayout;
    public RelativeLayout verifyHintLayout;
    public Button verifyButton;
    public ClearEditText firstInput;
    public ClearEditText secondInput;
    public Button verifyConfirmButton;
    public ClearEditText verifyCodeInput;
    public Button verifyNextButton;
    public ClearEditText verifyPhoneInput;

    /**
     * Bound to the main looper. Every timer callback posts its view changes here, so the button
     * updates run on the UI thread whichever thread delivers the tick.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Locks userNameSaveButton for 60 s after sendUserNameCode succeeds, ticking once per 1000 ms.
     * Each of the four timers owns exactly one button and is started only from that button's
     * request success callback.
     */
    public CountDownTimer userNameCountdown = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long ms) {
            // Integer division truncates the remaining milliseconds. For example, a tick at 59,400
            // ms shows "59" followed by the decoded suffix, and a tick at 999 ms shows "0".
            mainHandler.post(() -> userNameSaveButton.setText(String.valueOf(ms / 1000L)
                + DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        @Override
        public void onFinish() {
            mainHandler.post(() -> {
                // Clicks were disabled when the code was sent, so re-enabling here is what lets
                // the user request another code.
                userNameSaveButton.setClickable(true);
                userNameSaveButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                // A failed drawable lookup is only printed, so the text, colour and size below are
                // still restored.
                try {
                    userNameSaveButton.setBackgroundResource(
                        ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                } catch (Exception e) { e.printStackTrace(); }
                // Puts the button's label back from a string resource, replacing the countdown
                // digits left by the last tick.
                userNameSaveButton.setText(ResUtil.getStringID(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                userNameSaveButton.setTextSize(9f);
            });
        }
    };
    /**
     * Same lock-and-restore cycle as userNameCountdown, applied to pairFirstButton and started by
     * sendCodeToAccount.
     */
    public CountDownTimer pairCountdown = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long ms) {
            mainHandler.post(() -> pairFirstButton.setText(String.valueOf(ms / 1000L)
                + DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        @Override
        public void onFinish() {
            mainHandler.post(() -> {
                pairFirstButton.setClickable(true);
                pairFirstButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                try {
                    pairFirstButton.setBackgroundResource(
                        ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                } catch (Exception e) { e.printStackTrace(); }
                pairFirstButton.setText(ResUtil.getStringID(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                pairFirstButton.setTextSize(9f);
            });
        }
    };
    /**
     * Same cycle for phoneCountdownButton, started by sendPhoneVerifyCode.
     */
    public CountDownTimer phoneCountdown = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long ms) {
            mainHandler.post(() -> phoneCountdownButton.setText(String.valueOf(ms / 1000L)
                + DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        @Override
        public void onFinish() {
            mainHandler.post(() -> {
                phoneCountdownButton.setClickable(true);
                phoneCountdownButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                try {
                    phoneCountdownButton.setBackgroundResource(
                        ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                } catch (Exception e) { e.printStackTrace(); }
                phoneCountdownButton.setText(ResUtil.getStringID(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                phoneCountdownButton.setTextSize(9f);
            });
        }
    };
    /**
     * Same cycle for verifyNextButton on the new-phone step, started by sendCodeToPhone.
     */
    public CountDownTimer newPhoneCountdown = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long ms) {
            mainHandler.post(() -> verifyNextButton.setText(String.valueOf(ms / 1000L)
                + DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }
        @Override
        public void onFinish() {
            mainHandler.post(() -> {
                verifyNextButton.setClickable(true);
                verifyNextButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                try {
                    verifyNextButton.setBackgroundResource(
                        ResUtil.getDrawableID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                } catch (Exception e) { e.printStackTrace(); }
                verifyNextButton.setText(ResUtil.getStringID(
                    DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
                verifyNextButton.setTextSize(9f);
            });
        }
    };

    // ── constructor ───────────────────────────────────────────────────────
    public AccountBindDialog(Activity activity, String mUserName,
        String mUserPhone, String mUserRealName) {
        // The Activity is handed to BaseDialog and also kept in the activity field for resource
        // lookups.
        super(activity, false);
        this.activity = activity;
        this.mUserName = mUserName;
        this.mUserPhone = mUserPhone;
        this.mUserRealName = mUserRealName;
        // Writes the passed-in real name to the error log, using a decoded tag and prefix.
        Log.e(DecryptUtil.decode(new byte[]{}, new byte[]{}),
            DecryptUtil.decode(new byte[]{}, new byte[]{}) + this.mUserRealName);
    }

    // ── BaseDialog abstract ───────────────────────────────────────────────

    @Override
    public View onCreateView() {
        // Inflates with a null parent, so the root gets no layout params from a container here.
        View root = LayoutInflater.from(mContext)
            .inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);

        // Each id is resolved by name at runtime through ResUtil. If a name is missing from the
        // layout, findViewById returns null and the first later use of that field throws. A view
        // of a different type than the cast throws ClassCastException at this point.
        backLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        closeLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        titleText = (TextView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        mainLayout = (LinearLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        userNameText = (TextView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneText = (TextView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        realNameText = (TextView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneRowLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        realNameRowLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyRowLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneArrow = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneChangeText = (TextView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        realNameArrow = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        userNameSectionLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        realNameSaveButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        userNameSaveButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        userNameArrow = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        accountIcon = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        userNameInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        realNameInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairSectionLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairSaveButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairFirstButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairIcon = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairFirstArrow = (ImageView) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairFirstInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        pairSecondInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyHintLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        firstInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        secondInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneSectionLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneInput = (EditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneCodeInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneCountdownButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneConfirmButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifySectionLayout = (RelativeLayout) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyCodeInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyPhoneInput = (ClearEditText) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyNextButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyConfirmButton = (Button) root.findViewById(
            ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));

        // Only the root is returned. All listeners are attached later by the section methods, not
        // during inflation.
        return root;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside touches do not dismiss the dialog, but the back key still cancels it.
        // closeLayout is the other way out.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens on the overview. Sub-panels are reached only through the row listeners wired
        // there.
        setupMainSection();
    }

    // ── sections ──────────────────────────────────────────────────────────

    public final void setupMainSection() {
        // Resets every panel's visibility, because any sub-panel may call back here after success
        // or from its back button.
        backLayout.setVisibility(View.GONE);
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneSectionLayout.setVisibility(View.GONE);
        verifySectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        userNameSectionLayout.setVisibility(View.GONE);
        pairSectionLayout.setVisibility(View.GONE);
        verifyHintLayout.setVisibility(View.GONE);
        // Refreshed on each pass, so a value changed by a request callback shows up when the
        // overview is rebuilt.
        userNameText.setText(mUserName);

        // The account-name panel opens only when a phone is bound. With no phone, the click just
        // shows a tip.
        phoneRowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the account section needs a bound phone
                if (TextUtils.isEmpty(mUserPhone)) {
                    ViewUtils.sdkShowTips(activity,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                } else {
                    setupUserNameSection();
                }
            }
        });

        // Bound phone: show the number and the change link, and make the row beneath not
        // clickable. No phone: that row opens the pairing panel instead.
        if (!TextUtils.isEmpty(mUserPhone)) {
            phoneText.setText(mUserPhone);
            phoneArrow.setVisibility(View.GONE);
            phoneChangeText.setVisibility(View.VISIBLE);
            // setOnClickListener makes a view clickable again, and listeners from earlier passes
            // stay attached. Disabling clickability here is what stops a pairing listener wired
            // while the phone was empty from firing after bindPhoneNumber sets mUserPhone.
            realNameRowLayout.setClickable(false);
            phoneChangeText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setupPhoneSection();
                }
            });
        } else {
            // Reached only when mUserPhone is empty, so pairing is offered only to an account with
            // no phone.
            realNameRowLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setupPairSection();
                }
            });
            phoneChangeText.setVisibility(View.GONE);
            phoneArrow.setVisibility(View.VISIBLE);
        }

        // Known real name: show it right-aligned with a 12 dp right margin, hide the arrow and
        // stop the identity row from opening the check form. Otherwise the row opens
        // setupVerifySection.
        if (!TextUtils.isEmpty(mUserRealName)) {
            realNameText.setText(mUserRealName);
            // This casts the existing params and mutates them in place. It assumes realNameText
            // sits directly inside a RelativeLayout, or the cast fails.
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) realNameText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(12.0F), 0);
            realNameArrow.setVisibility(View.GONE);
            // Same reason as the phone row: a listener attached on an earlier pass, before the
            // name was known, stays attached, so clicks are disabled instead.
            verifyRowLayout.setClickable(false);
        } else {
            verifyRowLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setupVerifySection();
                }
            });
            realNameArrow.setVisibility(View.VISIBLE);
        }
    }

    public final void setupUserNameSection() {
        // Each sub-panel re-attaches a back listener that returns to the overview. The overview
        // itself hides backLayout.
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupMainSection();
            }
        });
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        // Hides the other panels explicitly, so this panel can be opened after any earlier one
        // without leftovers showing.
        phoneSectionLayout.setVisibility(View.GONE);
        verifySectionLayout.setVisibility(View.GONE);
        userNameSectionLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        pairSectionLayout.setVisibility(View.GONE);
        verifyHintLayout.setVisibility(View.GONE);

        // URI text variation and a Done action for the name field, prefilled with the current
        // mUserName.
        userNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        userNameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        userNameInput.setText(mUserName);

        // setRawInputType changes only the keyboard type, not how the text is transformed, so the
        // field asks for a numeric keypad.
        realNameInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        userNameSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimmed, so a field holding only spaces counts as empty and stops at the tip.
                String user = userNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                sendUserNameCode(user);
            }
        });

        // Both fields are checked for emptiness in order, and the first empty one shows its own
        // tip. The trimmed userNameInput text goes as saveUserName's first argument and
        // realNameInput as its second.
        realNameSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = userNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String realName = realNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                saveUserName(code, realName);
            }
        });
    }

    /**
     * Pairing panel, reached from the overview only while mUserPhone is empty.
     */
    public final void setupPairSection() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupMainSection();
            }
        });
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneSectionLayout.setVisibility(View.GONE);
        verifySectionLayout.setVisibility(View.GONE);
        pairSectionLayout.setVisibility(View.VISIBLE);
        userNameSectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        verifyHintLayout.setVisibility(View.GONE);

        // Number and code fields get numeric keypads, and the first field gets a Done action.
        pairFirstInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        pairFirstInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pairSecondInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Requests a code for the typed number. The countdown and the button lock start only after
        // the server call succeeds.
        pairFirstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = pairFirstInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                sendCodeToAccount(phone);
            }
        });

        // Needs both the number and the code to be non-empty. bindPhoneNumber then posts them
        // together.
        pairSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String phone = pairFirstInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String code = pairSecondInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                bindPhoneNumber(phone, code);
            }
        });
    }

    /**
     * First step of changing a bound phone. The field is prefilled with mUserPhone and disabled,
     * so the number cannot be edited here.
     */
    public final void setupPhoneSection() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupMainSection();
            }
        });
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneSectionLayout.setVisibility(View.VISIBLE);
        verifySectionLayout.setVisibility(View.GONE);
        userNameSectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        verifyHintLayout.setVisibility(View.GONE);

        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setText(mUserPhone);
        phoneInput.setEnabled(false);
        phoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        phoneCountdownButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards against an empty stored number. sendPhoneVerifyCode takes no arguments,
                // so this field's text is never sent.
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                sendPhoneVerifyCode();
            }
        });

        // Only the code typed here is passed on. updateUserName posts it and, on success, hands it
        // to showPhoneBindSection as oldPhone.
        phoneConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String code = phoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                updateUserName(code);
            }
        });
    }

    /**
     * Shows the identity-check form and hides the overview, the account-name panel and the pairing
     * panel.
     */
    public final void setupVerifySection() {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupMainSection();
            }
        });
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        verifyHintLayout.setVisibility(View.VISIBLE);
        userNameSectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        pairSectionLayout.setVisibility(View.GONE);

        // The second field's Done action ends input. Both fields are checked in order before
        // verifyRealName runs.
        secondInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String realName = firstInput.getText().toString().trim();
                String id = secondInput.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                verifyRealName(realName, id);
            }
        });
    }

    /**
     * Second step of a phone change. oldPhone is captured by the confirm listener below and passed
     * to verifyAndChangePhone.
     */
    public final void showPhoneBindSection(final String oldPhone) {
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupMainSection();
            }
        });
        titleText.setText(ResUtil.getStringID(
            DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
        phoneSectionLayout.setVisibility(View.GONE);
        verifySectionLayout.setVisibility(View.VISIBLE);
        userNameSectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        verifyHintLayout.setVisibility(View.GONE);

        // Numeric keypads for the code and the new number, with Done on the code field.
        verifyCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Sends a code to the new number. newPhoneCountdown then locks this button for 60 s.
        verifyNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String newPhone = verifyPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                sendCodeToPhone(newPhone);
            }
        });

        // The code is checked before the new number. The call passes code, oldPhone and newPhone
        // in that order.
        verifyConfirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                String newPhone = verifyPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                verifyAndChangePhone(code, oldPhone, newPhone);
            }
        });
    }

    // ── requests ──────────────────────────────────────────────────────────

    public final void sendUserNameCode(String userId) {
        // On success the server message is shown and the button is locked before the countdown's
        // first visible tick. On a ServerException the server's own message is shown, and any
        // other error shows a fixed tip.
        ResetCodeRequest req = new ResetCodeRequest(userId);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext, result.msg);
                userNameCountdown.start();
                // The button becomes transparent and non-clickable until userNameCountdown's
                // onFinish restores its drawable, colour and clickability.
                userNameSaveButton.setBackgroundColor(0x00000000);
                userNameSaveButton.setClickable(false);
                userNameSaveButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                userNameSaveButton.setTextSize(9f);
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            // Cancellation and completion are ignored, so a cancelled request leaves the panel and
            // the button as they were.
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void saveUserName(String userId, String code) {
        // Success means result.data must parse as a JSON object with the decoded key. Otherwise a
        // JSONException is caught and only a tip is shown, with no record created.
        ResetVerifyRequest req = new ResetVerifyRequest(userId, code);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                try {
                    JSONObject json = new JSONObject(result.data);
                    String recordValue = json.getString(
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    // The value read from the response is stored against the current SDK user
                    // name.
                    UserRecordManager.createRecord(
                        SDKData.getSdkUserName(), recordValue);
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    // Returns to the overview only after the record is saved. On a parse failure
                    // the user stays on this panel.
                    setupMainSection();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void updateUserName(String userId) {
        // Posts the code from the phone-change first step. The string passed in is reused as
        // oldPhone for the next step.
        DelBindVerifyRequest req = new DelBindVerifyRequest(userId);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext,
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // Moves to the new-phone step only on success. An error keeps the first step on
                // screen.
                showPhoneBindSection(userId);
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void sendCodeToPhone(String phone) {
        // Same lock cycle as the other code senders, here applied to verifyNextButton and
        // newPhoneCountdown.
        DelBindNewCodeRequest req = new DelBindNewCodeRequest(phone);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext, result.msg);
                newPhoneCountdown.start();
                verifyNextButton.setBackgroundColor(0x00000000);
                verifyNextButton.setClickable(false);
                verifyNextButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                verifyNextButton.setTextSize(9f);
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void verifyAndChangePhone(String oldPhone, String code,
        String newPhone) {
        // The three values are passed to the request in this method's own parameter order.
        DelBindNewVerifyRequest req = new DelBindNewVerifyRequest(
            oldPhone, code, newPhone);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext,
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // The overview shows the newly stored value once it is normalised by formatPhone.
                mUserPhone = formatPhone(newPhone);
                setupMainSection();
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void sendCodeToAccount(String userId) {
        // The typed number goes into a PhoneBindRequest. Success starts pairCountdown and locks
        // pairFirstButton.
        PhoneBindRequest req = new PhoneBindRequest(userId);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext, result.msg);
                pairCountdown.start();
                pairFirstButton.setBackgroundColor(0x00000000);
                pairFirstButton.setClickable(false);
                pairFirstButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                pairFirstButton.setTextSize(9f);
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void verifyRealName(String realName, String idNumber) {
        // Both values were checked non-empty by verifyButton's listener before this call.
        VerifyCodeRequest req = new VerifyCodeRequest(realName, idNumber);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                // The SDK-wide verified flag is set before the overview is rebuilt.
                SDKData.setSdkUserIsVerify(true);
                ViewUtils.sdkShowTips(mContext,
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // Keeps only the first character plus a decoded suffix. For example, "Lx" becomes
                // "L" followed by that suffix. An empty realName would throw
                // StringIndexOutOfBoundsException, which the click handler's emptiness check
                // prevents.
                String shownName = realName.substring(0, 1)
                    + DecryptUtil.decode(new byte[]{}, new byte[]{});
                // Now non-empty, so the rebuilt overview right-aligns this value and disables the
                // identity row.
                mUserRealName = shownName;
                setupMainSection();
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void sendPhoneVerifyCode() {
        // The request takes no arguments. Success starts phoneCountdown and locks
        // phoneCountdownButton.
        DelBindCodeRequest req = new DelBindCodeRequest();
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                ViewUtils.sdkShowTips(mContext, result.msg);
                phoneCountdown.start();
                phoneCountdownButton.setBackgroundColor(0x00000000);
                phoneCountdownButton.setClickable(false);
                phoneCountdownButton.setTextColor(Color.parseColor(
                    DecryptUtil.decode(new byte[]{}, new byte[]{})));
                phoneCountdownButton.setTextSize(9f);
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    public final void bindPhoneNumber(String phone, String code) {
        // Success marks the phone as bound in SDKData before the overview is rebuilt.
        BindVerifyRequest req = new BindVerifyRequest(phone, code);
        x.http().post(req, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse result) {
                SDKData.setPhoneBind(true);
                ViewUtils.sdkShowTips(mContext,
                    DecryptUtil.decode(new byte[]{}, new byte[]{}));
                // Setting mUserPhone flips the overview to its bound-phone layout: the change link
                // shows, and the pairing row becomes non-clickable.
                mUserPhone = formatPhone(phone);
                setupMainSection();
            }
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext,
                        ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext,
                        DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }
            public void onCancelled(Callback.CancelledException e) {}
            public void onFinished() {}
        });
    }

    /**
     * Delegates to cleanPhone. Both verifyAndChangePhone and bindPhoneNumber use it before storing
     * a number in mUserPhone.
     */
    public static String formatPhone(String s) {
        return cleanPhone(s);
    }

    /**
     * replaceAll treats the first decoded string as a regular expression. A null s throws
     * NullPointerException, and an invalid pattern throws PatternSyntaxException.
     */
    public static String cleanPhone(String s) {
        return s.replaceAll(DecryptUtil.decode(new byte[]{}, new byte[]{}),
            DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }
}
