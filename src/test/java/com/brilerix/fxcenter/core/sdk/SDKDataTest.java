/*
 * Checks that SDKData keeps its values in storage that outlives the in-memory store: after init
 * runs a second time over the same preferences, the ball position, agreement text and user id
 * written earlier read back, and the two clean methods each clear a different set of keys.
 */
package com.brilerix.fxcenter.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKDataTest {
    @Test
    public void valuesOutliveANewStoreAndEachCleanKeepsItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any write, the ball's X reads as -1, the privacy text as empty and the game
        // switch as on.
        SDKData.init(app);
        assertEquals(-1, SDKData.getFWLastX());
        assertEquals("", SDKData.getPrivacyAgreement());
        assertTrue(SDKData.getFwGameSwitchStatus());

        SDKData.setFwLastX(120);
        SDKData.setFwLastY(48);
        SDKData.setIsAgreeDone(1);
        SDKData.setLogSwitch(true);
        SDKData.setUserAgreement("agreement.html");
        SDKData.setSdkGID("1001");
        SDKData.setSdkUserId("u7");

        SDKData.init(app); // a new store over the same preferences
        assertEquals(120, SDKData.getFWLastX());
        assertEquals(48, SDKData.getFWLastY());
        assertEquals("agreement.html", SDKData.getUserAgreement());
        assertEquals("u7", SDKData.getSdkUserId());

        SDKData.cleanUserData(); // logout
        assertEquals("", SDKData.getSdkUserId());
        assertEquals("1001", SDKData.getSdkGID());

        SDKData.cleanSDKData(); // a new start
        assertEquals("", SDKData.getSdkGID());
        assertEquals("", SDKData.getUserAgreement());
        // cleanSDKData leaves these in place: the agreement flag, the log switch and the ball
        // position all survive it.
        assertEquals(1, SDKData.getIsAgreeDone());
        assertTrue(SDKData.isLogSwitch());
        assertEquals(120, SDKData.getFWLastX());
    }
}
