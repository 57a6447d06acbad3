/*
 * Checks ResUtil's lookup of the app's resource ids by name and type: a string name known to the
 * app gives its R id, while a name looked up under another type, or one that does not exist, gives
 * 0.
 */
package com.brilerix.fxcenter.framework.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welvaro.zp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResUtilTest {
    @Test
    public void findsTheAppsResourceByNameAndType() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, ResUtil.getStringID("app_name", app));
        assertEquals(0, ResUtil.getLayoutID("app_name", app)); // another type: none
        assertEquals(0, ResUtil.getDrawableID("no_such_name", app));
    }
}
