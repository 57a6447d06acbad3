/*
 * Checks that AlbumPreviewActivity's static imageModels and selectedPaths lists survive a destroy
 * that is not a finish, and are set to null once a finishing activity is destroyed.
 */
package com.brilerix.fxcenter.framework.album;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

// The preview's layout is looked up by a hidden name (G3), so it is destroyed here without having
// been created.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPreviewActivityTest {
    @Test
    public void thePicksOutliveARecreationButNotTheClosing() {
        ArrayList<SingleImageModel> shown = new ArrayList<>();
        shown.add(new SingleImageModel("/sdcard/DCIM/a.jpg", true, 1, 1));
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/a.jpg");
        // The lists are static, so they are set before any activity exists, and assertSame checks
        // that the very same instances are kept.
        AlbumPreviewActivity.imageModels = shown;
        AlbumPreviewActivity.selectedPaths = picked;

        // destroyed to be made again, as on a rotation
        Robolectric.buildActivity(AlbumPreviewActivity.class).destroy();
        assertSame(shown, AlbumPreviewActivity.imageModels);
        assertSame(picked, AlbumPreviewActivity.selectedPaths);

        ActivityController<AlbumPreviewActivity> closed = Robolectric.buildActivity(AlbumPreviewActivity.class);
        // finish() is the only difference from the first controller, so it alone makes the destroy
        // drop both lists.
        closed.get().finish();
        closed.destroy();
        assertNull(AlbumPreviewActivity.imageModels);
        assertNull(AlbumPreviewActivity.selectedPaths);
    }
}
