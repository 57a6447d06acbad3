/*
 * Shows a modal form that takes a name and an ID card number, posts them to the server and reports
 * the outcome to a listener supplied by the caller. The static show method builds the dialog with
 * bounce-in and zoom-out animations. BaseDialog calls onCreateView to inflate the layout and bind
 * the four views, and setUiBeforeShow to apply cancelability and wire the click and cancel
 * handlers. A confirm click checks both fields before submitVerify sends the request. Its success
 * callback writes the returned name and ID into SDKData and marks the user verified when the
 * result code is zero.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class IdVerifyDialog extends BaseDialog<IdVerifyDialog> implements View.OnClickListener {

    public RelativeLayout closeLayout;
    public Button confirmButton;
    public ClearEditText idCardInput;
    public ClearEditText nameInput;
    public String verifiedName;
    public String verifiedIdCard;
    /**
     * Decides whether the close button is shown and whether back-press cancels the dialog;
     * touching outside never cancels it.
     */
    public boolean cancelable;
    /**
     * Gets onResult after each response that parses, and onCancel from the close button or a
     * back-press cancel; may be null.
     */
    public IdVerifyListener listener;

    public static void show(Activity context, boolean cancelable, IdVerifyListener listener) {
        IdVerifyDialog dialog = new IdVerifyDialog(context, cancelable, listener);
        dialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public IdVerifyDialog(Activity context, boolean cancelable, IdVerifyListener listener) {
        super(context, false);
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so closeLayout and confirmButton must already be bound in
        // onCreateView when a click arrives.
        if (v.getId() == closeLayout.getId()) {
            // The close button calls onCancel itself because dismiss does not fire the
            // OnCancelListener set in setUiBeforeShow.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == confirmButton.getId()) {
            // Both inputs are trimmed, so a field holding only spaces counts as empty and shows a
            // tip instead of sending the request.
            String name = nameInput.getText().toString().trim();
            String idCard = idCardInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                return;
            }
            submitVerify(name, idCard);
        }
    }

    @Override
    public View onCreateView() {
        // Layout and view ids are resolved by name at run time through ResUtil rather than through
        // generated R constants.
        View customView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext), null);
        closeLayout = (RelativeLayout) customView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        confirmButton = (Button) customView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        nameInput = (ClearEditText) customView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        idCardInput = (ClearEditText) customView.findViewById(ResUtil.getID(DecryptUtil.decode(new byte[]{}, new byte[]{}), mContext));
        return customView;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        if (cancelable) {
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
        }

        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Fires only on a real cancel such as back-press, which is possible only when cancelable
        // is true; with it false the close button is also hidden, so the caller never receives
        // onCancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public final void submitVerify(final String name, final String idCard) {
        // The stored ID card is cleared before the request, so it stays empty unless the success
        // callback writes a new value.
        SDKData.setuBindIdCard("");
        VerifyCodeRequest request = new VerifyCodeRequest(name, idCard);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A ServerException shows the server's own message and any other failure shows a
                // fixed tip; in both cases the listener is not called and the dialog stays open.
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException) throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(JHResponse baseResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(baseResponse.data);
                    // getInt throws JSONException if the result key is missing, and the catch
                    // below then skips every store and listener call.
                    int verify = jsonObject.getInt(DecryptUtil.decode(new byte[]{}, new byte[]{}));
                    // When the response lacks the name or ID key, the values the user typed are
                    // stored instead.
                    String returnedName = jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : name;
                    String returnedIdCard = jsonObject.has(DecryptUtil.decode(new byte[]{}, new byte[]{})) ? jsonObject.getString(DecryptUtil.decode(new byte[]{}, new byte[]{})) : idCard;

                    // Only a result of zero sets the verified flag; any other value leaves that
                    // flag unchanged but still stores the name and ID.
                    if (verify == 0) {
                        SDKData.setSdkUserIsVerify(true);
                    }
                    SDKData.setuBindIdName(returnedName);
                    SDKData.setuBindIdCard(returnedIdCard);
                    if (listener != null) {
                        if (verify == 0) {
                            listener.onResult(true, baseResponse.msg);
                        } else {
                            // On failure the server message is passed on unless it is empty or
                            // equals one decoded string, and in that case a fixed decoded message
                            // is sent instead.
                            if (!TextUtils.isEmpty(baseResponse.msg) && !baseResponse.msg.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                                listener.onResult(false, baseResponse.msg);
                            } else {
                                listener.onResult(false, DecryptUtil.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                    // The dialog closes only when the response state is nonzero; with state zero
                    // it stays open whatever the result code.
                    if (baseResponse.state != 0) {
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface IdVerifyListener {
        void onResult(boolean success, String result);

        void onCancel();
    }
}
