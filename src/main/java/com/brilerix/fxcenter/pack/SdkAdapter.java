/*
 * Routes a game's activity lifecycle, account, payment and role-data calls to one PlatformSdk
 * chosen at construction: SdkManager when SDKApplication.isMGPlatform() is true, otherwise a class
 * built by reflection from the platform config. The chosen platform is registered on the Bus so it
 * receives posted events, and it is unregistered on destroy or when a finishing activity stops.
 * Login, logout and account switching cancel the shared PaymentController before delegating.
 * Resume restarts that controller and pause stops it. pay2 first builds an order through
 * PaymentHandler and then picks a payment path from the result, while onSdkInfo stores role fields
 * in SDKData, reports them through PayReporter and forwards them to the platform.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.open.event.OExitEv;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class SdkAdapter {
    public JHSdkImpl host;
    public PlatformSdk platform;
    /**
     * Replaced by a new PayFlowController each time pay2 takes the PayFlowController branch.
     */
    public PayFlowController payHelper;
    /**
     * Created on the first pay2 call and reused by later ones.
     */
    public PaymentHandler orderHelper;

    /**
     * Registers the platform on the Bus once per adapter. onStop and onDestroy are the places that
     * unregister it.
     */
    public SdkAdapter(JHSdkImpl app) {
        this.host = app;
        if (SDKApplication.isMGPlatform()){
            this.platform = new SdkManager();
        }else{
            this.platform = createPlatform();
        }

        Bus.getDefault().register(this.platform);
    }

    public void onCreate(Activity activity) {
        this.platform.onCreate(activity);
    }

    public void onResume(Activity activity) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        this.platform.onResume(activity);
        // Restarts the controller only when it exists and the SDK is ready, whereas onPause stops
        // it whatever the readiness.
        if(PaymentController.getInstance()!=null&& JHSdkImpl.isSdkReady()) {
            PaymentController.getInstance().startDelayed();
        }
    }

    public void onPause(Activity activity) {
        JHSdkImpl.log.print(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        this.platform.onPause(activity);
        if(PaymentController.getInstance()!=null) {
            PaymentController.getInstance().stop();
        }
    }

    public void onStop(Activity activity) {
        this.platform.onStop(activity);
        // onStop also runs when the activity is only going to the background, so the platform is
        // unregistered only when the activity is finishing.
        if (this.platform != null && activity != null && activity.isFinishing()) {
            Bus.getDefault().unregister(this.platform);
        }
    }

    public void onRestart(Activity activity) {
        this.platform.onRestart(activity);
    }

    public void onStart(Activity activity) {
        this.platform.onStart(activity);
    }

    public void onDestroy(Activity activity) {
        this.platform.onDestroy(activity);
        if (this.platform != null) {
            Bus.getDefault().unregister(this.platform);
        }
    }

    public void exit(Activity activity) {
        // The dialog appears only when the showExit config differs from the decoded value and the
        // SDK is not inited. For example, when it is not inited and the config differs, the dialog
        // is shown. Once inited, exitGame is called whatever the config.
        if (!(SDKApplication.getPlatformConfig().getShowExit().equals(DecryptUtil.decode(new byte[]{}, new byte[]{})) || JHSdkImpl.isInited())) {
            showExitDialog(activity);
        } else {
            this.platform.exitGame(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void logout(Activity activity) {
        // Pending payment work is cancelled before the platform changes the account. login and
        // switchAccount do the same.
        PaymentController.getInstance().cancel();
        this.platform.logout(activity);
    }
    public void switchAccount(Activity activity) {
        PaymentController.getInstance().cancel();
        this.platform.switchAccount(activity);
    }

    public void init(Activity activity) {
        // Gives PaymentController its activity before the platform initialises.
        PaymentController.getInstance().setActivity(activity);
        this.platform.init(activity);
    }

    public void login(Activity activity) {
        PaymentController.getInstance().cancel();
        this.platform.login(activity);
    }

    /**
     * pay2 treats a null or empty return as no value.
     */
    public final String prePay(Activity activity) {
        return this.platform.prePay(activity);
    }

    public void pay2(final Activity activity, final HashMap<String, String> params) {
        // A non-empty prePay value is put into the caller's params map under a decoded key before
        // the order starts, so that map is changed in place.
        String prePrice = prePay(activity);
        if (!TextUtils.isEmpty(prePrice)) {
            params.put(DecryptUtil.decode(new byte[]{}, new byte[]{}), prePrice);
        }
        if (this.orderHelper == null) {
            this.orderHelper = new PaymentHandler();
        }
        // The callback receives the order map built by PaymentHandler. Its order id is stored in
        // SDKData before any payment path runs.
        this.orderHelper.start(activity, params, new PaymentHandler.ResultCallback() {
            @Override
            public void onParams(HashMap<String, String> result) {
                SDKData.setCurrentMPayOrder(result.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                // On the MG platform the handler's result map goes to platform.pay. Otherwise, a
                // non-empty value under the decoded key sends the original params to a new
                // PayFlowController, and all other cases send the original params to platform.pay.
                if(SDKApplication.isMGPlatform()){
                    SdkAdapter.this.platform.pay(activity, result);
                }else if(result.containsKey(DecryptUtil.decode(new byte[]{}, new byte[]{})) && !TextUtils.isEmpty(result.get(DecryptUtil.decode(new byte[]{}, new byte[]{})))){
                    SdkAdapter.this.payHelper = new PayFlowController();
                    SdkAdapter.this.payHelper.start(activity,params);
                }else{
                    SdkAdapter.this.platform.pay(activity,params);
                }
            }
        });
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        this.platform.onConfigurationChanged(activity, configuration);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.platform.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        this.platform.onNewIntent(activity, intent);
    }

    /**
     * Each role field is copied from params into SDKData under a decoded key. HashMap.get returns
     * null for a key that is absent.
     */
    public void onSdkInfo(Activity activity, HashMap<String, String> params) {
        SDKData.setGameRoleId( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleName( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleLevel( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameServerId( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameServerName( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameBalance( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameVip( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGamePartyName( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameExt( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameCreateTime( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleGender( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleFightValue( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleProfession( params.get(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        // The type is matched against six decoded values in turn, and the first match reports with
        // codes 1 to 6. A type that matches none skips reporting, but submitInfo below still runs.
        String dataType = params.get(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            // For the first type the payment controller is started only when the SDK is ready. The
            // report is sent either way.
            if(JHSdkImpl.isSdkReady()) {
                PaymentController.getInstance().start();
            }
            PayReporter.reportPayWithRetry(params, 1);
        } else if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            PayReporter.reportPayWithRetry(params, 2);
            // Uses the role id and name that were just stored in SDKData above.
            JHAds.getInstance().onRoleCreate(activity,SDKData.getGameRoleId(),SDKData.getGameRoleName());
        } else if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            PayReporter.reportPayWithRetry(params, 3);
        } else if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            PayReporter.reportPayWithRetry(params, 4);
        } else if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            PayReporter.reportPayWithRetry(params, 5);
        } else if (dataType.equals(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
            PayReporter.reportPayWithRetry(params, 6);
        }
        // Forwards the full params map to the platform for every type.
        this.platform.submitInfo(activity, params);
    }

    public void submitRoleData(Activity activity, HashMap<String, String> roleData) {
        PayReporter.reportPay(roleData);
    }

    public void onSdkEvent(Activity activity, HashMap<String, String> eventData) {
        PayReporter.reportEvent(eventData);
    }

    public boolean isBindShowEnabled() {
        // Bind display can only be enabled on the MG platform. Otherwise the SDKData flag is not
        // consulted.
        if(!SDKApplication.isMGPlatform()){
            return false;
        }
        return SDKData.isBindShow();
    }

    public void checkPhoneBind(final Activity activity){
        // An already bound phone posts a text response at once on the calling thread. Otherwise
        // the dialog is shown on the UI thread of JHSdkImpl's current activity, not the activity
        // passed in.
        if(SDKData.isPhoneBind()){
            Bus.getDefault().post(ResponseData.fromText(DecryptUtil.decode(new byte[]{}, new byte[]{})));
        }else{
            JHSdkImpl.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneBindDialog.show(JHSdkImpl.getCurrentActivity(), true, new PhoneBindDialog.OnBindListener() {
                        @Override
                        public void onBindSuccess() {
                            Bus.getDefault().post(ResponseData.fromText(DecryptUtil.decode(new byte[]{}, new byte[]{})));
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling posts the failure code 103, while success posts a text
                            // response.
                            Bus.getDefault().post(ResponseData.fromCode(103,DecryptUtil.decode(new byte[]{}, new byte[]{})));
                        }
                    });
                }
            });
        }
    }

    public final PlatformSdk createPlatform() {
        // Reflects the platform class named in the config and calls its constructor with an
        // OpenBean built from the SDK and platform configs. The result is cast to PlatformSdk.
        return (PlatformSdk) ReflectUtils.reflect(SDKApplication.getPlatformConfig().getPlatformClass())
                .newInstance(OpenBean.init(SDKApplication.getSdkConfig(), SDKApplication.getPlatformConfig())).get();
    }

    public final void showExitDialog(final Context context) {
        // The dialog is not cancelable, so it closes only through one of its two buttons. The
        // message and button texts are resource ids looked up by decoded names.
        new AlertDialog.Builder(context).setMessage(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context)).setCancelable(false).setPositiveButton(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming posts a success exit event: an empty ExitInfo on the MG platform,
                // otherwise OExitEv.getSucc().
                if(SDKApplication.isMGPlatform()){
                    Bus.getDefault().post(ExitInfo.createEmpty());
                }else {
                    Bus.getDefault().post(OExitEv.getSucc());
                }
                dialog.dismiss();
            }
        }).setNegativeButton(ResUtil.getStringID(DecryptUtil.decode(new byte[]{}, new byte[]{}), context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining posts a failure exit event with code 103, in the event type that
                // matches the platform.
                if(SDKApplication.isMGPlatform()){
                    Bus.getDefault().post(ExitInfo.create(103, DecryptUtil.decode(new byte[]{}, new byte[]{})));
                }else {
                    Bus.getDefault().post(OExitEv.getFail(103, DecryptUtil.decode(new byte[]{}, new byte[]{})));
                }
                dialog.dismiss();
            }
        }).show();
    }
}
