/*
 * Checks AlbumBitmapCacheHelper's asynchronous decoding. On a miss, getBitmap returns null and
 * decodes the file on a pool thread. It then caches a sampled bitmap and posts the callback to the
 * main thread, but only while the path is on the show list. The tests write a real 400 x 200 PNG
 * and poll getBitmap until it is cached, then run the main looper so the posted callback is
 * delivered.
 */
package com.brilerix.fxcenter.framework.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumBitmapCacheHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The helper is a shared singleton, so setUp clears its cache to keep one test's bitmap out of
     * the next.
     */
    private final AlbumBitmapCacheHelper cache = AlbumBitmapCacheHelper.getInstance();
    private final List<Object[]> calls = new ArrayList<>();
    private final AlbumBitmapCacheHelper.ILoadImageCallback callback = new AlbumBitmapCacheHelper.ILoadImageCallback() {
        @Override
        public void onLoadImageCallBack(Bitmap bitmap, String path, Object... extra) {
            calls.add(new Object[]{bitmap, path, extra[0]});
        }
    };
    private Context context;
    private String path;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        File file = folder.newFile("p.png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        path = file.getPath();
        cache.clearCache();
    }

    // lets the pool decode until the bitmap is cached, then runs what it posted to the main thread
    private Bitmap awaitCached(int w, int h) throws InterruptedException {
        Bitmap bitmap = null;
        // Polls up to 200 times at 10 ms, about two seconds, for the pool to finish. The polling
        // requests carry the tag "again", so a recorded call back with another tag came from the
        // first request.
        for (int i = 0; i < 200 && bitmap == null; i++) {
            Thread.sleep(10);
            bitmap = cache.getBitmap(context, path, w, h, callback, "again");
        }
        // the task posts its call back just after caching
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    @Test
    public void aDecodedPictureIsCachedAndCalledBackWhileShown() throws Exception {
        cache.addPathToShowlist(path);
        // A miss returns null and starts the decode; the tag "grid" is what the call back must
        // later hand back.
        assertNull(cache.getBitmap(context, path, 100, 100, callback, "grid"));
        Bitmap cached = awaitCached(100, 100);

        assertEquals(1, calls.size());
        assertSame(cached, calls.get(0)[0]);
        assertEquals(path, calls.get(0)[1]);
        assertEquals("grid", calls.get(0)[2]);
        // sampled down by 2, still covering 100 x 100
        assertEquals(200, cached.getWidth());
        assertEquals(100, cached.getHeight());
        assertSame(cached, cache.getBitmap(context, path, 100, 100, callback, "grid"));

        cache.clearCache();
        assertNull(cache.getBitmap(context, path, 100, 100, callback, "grid"));
    }

    @Test
    public void noCallBackOnceThePathLeavesTheShowList() throws Exception {
        cache.addPathToShowlist(path);
        // Added twice and removed once, the path is still shown when the decode ends, so exactly
        // one call back arrives.
        cache.addPathToShowlist(path);
        cache.getBitmap(context, path, 50, 50, callback, "grid");
        cache.removePathFromShowlist(path);
        awaitCached(50, 50);
        assertEquals(1, calls.size());

        cache.removePathFromShowlist(path);
        cache.getBitmap(context, path, 0, 0, callback, "preview");
        awaitCached(0, 0);
        assertEquals(1, calls.size());
    }
}
