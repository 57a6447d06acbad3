package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.HashMap;

/**
 * The SDK's own platform: login and account switch through {@link LoginController}, pay through
 * {@link PayFlowController}, the float ball through {@link FloatWindowController}. It converts
 * the events of its own flows into the results the game's callbacks receive (CallbackRouter).
 */
public class SdkManager implements PlatformSdk {
    public LoginController loginController = new LoginController();
    public FloatWindowController floatWindow;

    @Override
    public void onCreate(Activity activity) {
        // Made on each activity creation and registered on the Bus so its receivers get events.
        floatWindow = new FloatWindowController(activity);
        Bus.getDefault().register(floatWindow);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Null before onCreate and after onDestroy, so lifecycle calls outside that span leave the
        // ball alone.
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (floatWindow != null) {
            // Hidden and destroyed before it leaves the Bus, then nulled so later resume or pause
            // calls skip it.
            floatWindow.hide();
            floatWindow.destroy();
            Bus.getDefault().unregister(floatWindow);
            floatWindow = null;
        }
        // The login controller is created with the manager, not per activity; it is released both
        // here and on logout.
        loginController.release();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void init(Activity activity) {
        // The own platform needs no setup, so init succeeds at once through the Bus.
        Bus.getDefault().post(InitEvent.success());
    }

    /** Login always shows the login page; its result is an {@link OwnLoginResult}. */
    @Override
    public void login(Activity activity) {
        loginController.startLogin(activity);
    }

    /** The switch offers the last account first; its result is an {@link ActionResult}. */
    @Override
    public void switchAccount(Activity activity) {
        loginController.start(activity);
    }

    @Override
    public void logout(Activity activity) {
        loginController.release();
        if (floatWindow != null) {
            floatWindow.hide();
        }
        // The float ball is hidden before the game hears of the logout.
        Bus.getDefault().post(new LogoutEvent());
    }

    @Override
    public String prePay(Activity activity) {
        return null;
    }

    @Override
    public void pay(Activity activity, HashMap<String, String> params) {
        // A new PayFlowController for each pay, so no state carries over between orders.
        new PayFlowController().start(activity, params);
    }

    @Override
    public void submitInfo(Activity activity, HashMap<String, String> params) {
    }

    /** The own platform has no exit page of its own: the game's exit goes on at once. */
    @Override
    public void exitGame(Activity activity) {
        Bus.getDefault().post(ExitInfo.createEmpty());
    }

    @BusReceiver
    public void onInitEvent(InitEvent event) {
        Bus.getDefault().post(new InitResult(event));
    }

    @BusReceiver
    public void onLoginResult(OwnLoginResult result) {
        // The game's result is posted first; the float menu is loaded and the ball shown only on
        // status 0.
        Bus.getDefault().post(new LoginResult(result));
        if (result.getStatus() == 0) {
            onLoggedIn();
        }
    }

    @BusReceiver
    public void onActionResult(ActionResult result) {
        Bus.getDefault().post(new SwitchResult(result));
        // Kind 0 is taken as a successful switch, the only case that shows the ball again.
        if (result.getKind() == 0) {
            onLoggedIn();
        }
    }

    /** After a login or switch, once the router has made the SDK ready: the float menu's items, and the ball shown at once. */
    private void onLoggedIn() {
        FloatWindowDataLoader.fetchFloatWindowData();
        loginController.showFloatBall(LoginController.getActivity(loginController));
    }

    @BusReceiver
    public void onPayResult(OwnPayResult result) {
        Bus.getDefault().post(new PayResult(result));
    }

    @BusReceiver
    public void onExitInfo(ExitInfo info) {
        Bus.getDefault().post(new ExitResult(info));
    }
}
