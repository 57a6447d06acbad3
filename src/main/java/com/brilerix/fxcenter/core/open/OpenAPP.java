/*
 * Plugs into the SDK application lifecycle with empty hooks and keeps the OpenBean it was built
 * with. It forwards the channel's privacy and splash choices to SDKData and SDKApplication.
 */
package com.brilerix.fxcenter.core.open;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.pack.AppLifeCycle;

public class OpenAPP implements AppLifeCycle {

  public OpenBean pBean;

  public OpenAPP(OpenBean pBean) {
    this.pBean = pBean;
  }

  @Override
  public void onCreate(Application application) {
  }

  @Override
  public void attachBaseContext(Application application,
      Context base) {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void onTerminate() {
  }

  /**
   * A false value leaves the agreement flag as it was rather than clearing it.
   */
  public void channelShowPrivacy(boolean isStable) {
    if (isStable) {
      SDKData.setIsAgreeDone(1);
    }
  }

  public void channelShowSplash(boolean isShowAD) {
    SDKApplication.setIsDoPrivacy(isShowAD);
  }
}
