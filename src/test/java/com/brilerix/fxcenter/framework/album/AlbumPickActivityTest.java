package com.brilerix.fxcenter.framework.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.brilerix.fxcenter.framework.permission.PermissionUtils;
import com.brilerix.fxcenter.framework.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

// The album's layout is looked up by a hidden name (G3), so the screen is not created here: the
// tests give it by hand the views and data that its onCreate would have made.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPickActivityTest {
    // a media store with no pictures
    public static class EmptyMedia extends ContentProvider {
        /**
         * A single shared cursor with no columns, so the test can check afterwards that the loader
         * closed it.
         */
        static final MatrixCursor cursor = new MatrixCursor(new String[0]);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aReloadHandsTheNewPicturesToTheShownListsOnTheMainThread() throws Exception {
        // Registered under the "media" authority so that MediaStore queries reach EmptyMedia.
        Robolectric.setupContentProvider(EmptyMedia.class, "media");
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        album.allImages = new ArrayList<>();
        album.directories = new ArrayList<>();
        album.currentDirIndex = -1;
        album.pickHandler = new AlbumPickActivity.PickHandler(album);
        album.imageGrid = new GridView(album);
        album.directoryList = new ListView(album);
        album.imageAdapter = album.new ImageGridAdapter();
        album.directoryAdapter = album.new DirectoryAdapter();
        // what a first load showed: one picture in one folder
        album.allImages.add(new SingleImageModel("/sdcard/DCIM/a.jpg", false, 1, 1));
        // addImage files the picture under its folder, giving the directory adapter one entry
        // before the reload.
        album.addImage("/sdcard/DCIM", "/sdcard/DCIM/a.jpg", 1, 1);
        album.imageGrid.setAdapter(album.imageAdapter);

        // the picture was deleted meanwhile: the reload finds none
        album.loadImages();
        // loadImages runs off the main thread. The wait ends once it has posted message 0 to
        // pickHandler, after at most 200 x 10 ms.
        for (int i = 0; i < 200 && !album.pickHandler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        // The loader must close the cursor it got from the provider.
        assertTrue(EmptyMedia.cursor.isClosed());
        // the grid still shows what it was last told, until the main thread takes the reload
        assertEquals(1, album.imageAdapter.getCount());
        // Running the main looper delivers the message, which hands the empty result to both
        // adapters.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, album.imageAdapter.getCount());
        assertEquals(0, album.directoryAdapter.getCount());
    }

    @Test
    public void aPlainDenialLeavesTheAlbumWithoutAskingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        // The request starts a separate PermissionActivity; the test builds it from that intent to
        // learn which permissions it asks for.
        album.requestPermission();
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionUtils.PermissionActivity asking =
                Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        // Cleared so that the check below sees only what the denial starts.
        shadowOf(app).clearNextStartedActivities();

        // denied without "don't ask again", so the system would give a reason the next time
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        asking.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // This denial finishes the album and starts no further screen.
        assertTrue(album.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
