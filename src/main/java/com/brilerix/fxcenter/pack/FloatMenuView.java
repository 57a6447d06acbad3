/*
 * Builds a floating menu panel from JSON item descriptions. addFloatButtons parses the array held
 * by SDKData, passes each object to addMenuItem, then appends one fixed default item whose click
 * posts an EmptyStub event on the Bus. addMenuItem picks one of four click behaviours from the
 * item's type string: a GameWebDialog, a JHWebActivity page, an AccountBindDialog or a
 * ServiceInfoDialog. A click that opens a dialog first dismisses the one held in the matching
 * field and then stores the new one there. Items go into container, which only the inflating
 * constructor sets, so build this view through the one- or two-argument constructor.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.core.own.common.JHWebActivity;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuView extends FrameLayout {

    /**
     * Host activity, set after inflation; used as the context for every item view, dialog and
     * started activity.
     */
    public Activity activity;
    /**
     * Parent of all menu items, looked up inside the inflated layout; stays null if only the
     * three-argument constructor runs.
     */
    public LinearLayout container;
    /**
     * Dialog fields keep the last instance shown so the next click can dismiss it before creating
     * a replacement.
     */
    public WebNoticeDialog webDialog;
    public GameWebDialog messageDialog;
    public ServiceInfoDialog serviceInfoDialog;
    public AccountBindDialog accountBindDialog;

    public FloatMenuView(Activity context) {
        this(context, null);
    }

    public FloatMenuView(Activity context, AttributeSet attrs) {
        // Delegation must come first, so inflation happens afterwards; passing this as root
        // attaches the layout here and makes the returned view this panel.
        this(context, attrs, 0);
        View view = View.inflate(context, ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context), this);
        this.activity = context;
        container = (LinearLayout) view.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), activity));
    }

    public FloatMenuView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatMenuView addFloatButtons() {
        // A null or empty string skips parsing, but the default item below is still added.
        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray floatBtns = new JSONArray(SDKData.getFloatWindowData());
                for (int i = 0; i < floatBtns.length(); i++) {
                    JSONObject item = floatBtns.getJSONObject(i);
                    addMenuItem(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The default item is always appended last, even when no data is present or parsing
        // failed.
        ActionItemView defaultItem = new ActionItemView(activity);
        defaultItem.setDefaultItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(new EmptyStub());
            }
        });
        container.addView(defaultItem);
        // Returns this so creation and population can be chained.
        return this;
    }

    public final void addMenuItem(JSONObject item) {
        try {
            final ActionItemView itemView;
            // The three fields read here are required: getString throws when a key is missing, the
            // outer catch swallows it, and the item is skipped entirely.
            final String type = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            final String iconName = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            final String title = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));

            // Resolve the item type by hash first, then by the decoded type name
            int index = -1;
            // The hash narrows the choice and equals confirms it, since different strings can
            // share a hash; a type matching neither keeps index -1.
            int hashCode = type.hashCode();
            if (hashCode == -1177318867) {
                if (type.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    index = 1;
                }
            } else if (hashCode == -832071569) {
                if (type.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                    index = 2;
                }
            } else if (hashCode == 3419 && type.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                index = 0;
            }

            switch (index) {
                // Also handles index -1, so any unrecognised type becomes a message-dialog item.
                default:
                    // optBoolean yields false when the key is absent, so the dot flag is optional
                    // in every branch.
                    final boolean showDot0 = item.optBoolean(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    itemView = new ActionItemView(activity);
                    itemView.bindItem(iconName, title, showDot0,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The URL key is optional; without it the item is shown
                                        // but its click does nothing.
                                        if (item.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                            final String url = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                            // The icon name travels as the title;
                                            // showMessageDialog builds its dialog from the URL
                                            // argument.
                                            showMessageDialog(iconName, url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case 2:
                    final boolean showDot1 = item.optBoolean(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    itemView = new ActionItemView(activity);
                    itemView.bindItem(iconName, title, showDot1,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (item.has(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                            final String url = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                            // Same optional-URL rule as the default branch, but
                                            // the URL opens in a separate activity instead of a
                                            // dialog.
                                            openWebPage(iconName, url);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    break;
                case 1:
                    final boolean showDot3 = item.optBoolean(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    itemView = new ActionItemView(activity);
                    itemView.bindItem(iconName, title, showDot3,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // All three keys are required at click time; a missing one
                                        // throws JSONException, caught below, and no dialog
                                        // appears.
                                        String serviceName = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String uServiceTel = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        // An empty phone value from the item falls back to the
                                        // SDK's stored number, when that number is not null.
                                        if (TextUtils.isEmpty(uServiceTel) && SDKData.getPhoneNumber() != null) {
                                            uServiceTel = SDKData.getPhoneNumber();
                                        }
                                        String realName = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        // Kept in its own try so a failing SDK lookup leaves
                                        // realName as read and the dialog still opens.
                                        try {
                                            if (TextUtils.isEmpty(realName)) {
                                                if (!TextUtils.isEmpty(SDKData.getuBindIdCard())) {
                                                    realName = SDKData.getuBindIdName();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Dismiss and drop any earlier bind dialog so only the
                                        // newest one stays on screen.
                                        if (accountBindDialog != null && accountBindDialog.isShowing()) {
                                            accountBindDialog.dismiss();
                                        }
                                        accountBindDialog = null;
                                        accountBindDialog = new AccountBindDialog(activity, serviceName, uServiceTel, realName);
                                        accountBindDialog.showAnim(new BounceBottomEnter())
                                                .dismissAnim(new ZoomOutExit())
                                                .dimEnabled(true)
                                                .show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case 0:
                    final boolean showDot2 = item.optBoolean(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    itemView = new ActionItemView(activity);
                    itemView.bindItem(iconName, title, showDot2,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Seven keys are required here; if any is missing the
                                        // whole click is abandoned through the JSONException
                                        // catch.
                                        String serviceAccount = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String qqGroup = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String weixinNo = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String weixinNoName = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String qqGroupKey = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String weChatPublicname = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        String weChatPublicAccount = item.getString(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                                        if (serviceInfoDialog != null && serviceInfoDialog.isShowing()) {
                                            serviceInfoDialog.dismiss();
                                        }
                                        serviceInfoDialog = null;
                                        // Argument order differs from the order the values were
                                        // read; match the constructor's parameter order when
                                        // editing.
                                        serviceInfoDialog = new ServiceInfoDialog(activity, iconName, weixinNoName, qqGroupKey, weixinNo,
                                                qqGroup, weChatPublicname, weChatPublicAccount, serviceAccount);
                                        serviceInfoDialog.showAnim(new BounceBottomEnter())
                                                .dismissAnim(new ZoomOutExit())
                                                .dimEnabled(true)
                                                .show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
            }
            // Each item is appended in the order its object appears in the array.
            container.addView(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openWebPage(String title, String url) {
        // Both dialog fields are closed and cleared before the new activity starts, so neither
        // remains over the web page.
        if (webDialog != null) {
            if (webDialog.isShowing()) {
                webDialog.dismiss();
            }
            webDialog = null;
        }
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
            messageDialog = null;
        }
        // Title and URL travel as Bundle extras under fixed keys that JHWebActivity has to read
        // back.
        Intent intent = new Intent(activity, JHWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(DecryptUtil.decode(new byte[]{}, new byte[]{}), title);
        bundle.putString(DecryptUtil.decode(new byte[]{}, new byte[]{}), url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void showMessageDialog(String title, String msg) {
        // Replaces any visible message dialog instead of stacking a second one.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = null;
        // The finish callback is empty, so closing the dialog triggers nothing in this view.
        messageDialog = new GameWebDialog(activity, msg, new GameWebDialog.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
        messageDialog.show();
    }

    public static String maskPhone(String phoneNo) {
        // Short values are returned as given: for example, a 7-character number is returned
        // unchanged; 8 characters or more go through the regex replacement.
        if (StringUtils.isEmpty(phoneNo) || phoneNo.length() < 8) {
            return phoneNo;
        }
        return phoneNo.replaceAll(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
    }
}
