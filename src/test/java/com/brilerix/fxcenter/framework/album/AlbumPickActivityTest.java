package com.brilerix.fxcenter.framework.album;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The album's layout is looked up by a hidden name (G3), so the screen is not created here: the
// test calls its methods on an activity that was not created.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPickActivityTest {
    @Test
    public void aPlainDenialLeavesTheAlbumWithoutAskingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        album.requestPermission();
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionUtils.PermissionActivity asking =
                Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).clearNextStartedActivities();

        // denied without "don't ask again", so the system would give a reason the next time
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        asking.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(album.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
