/*
 * Checks that SdkWebChromeClient answers a page's file input from AlbumPickActivity.
 * onShowFileChooser takes the request and starts the album for a result. handleOnActivityResult
 * then turns the picked path into a file URI for the page's callback, answering each request once.
 */
package com.brilerix.fxcenter.framework.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.brilerix.fxcenter.framework.album.AlbumPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWebChromeClientTest {
    private final List<Uri[]> answers = new ArrayList<>();
    private final ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
        @Override
        public void onReceiveValue(Uri[] value) {
            answers.add(value);
        }
    };

    @Test
    public void aPageFileInputIsAnsweredFromTheAlbumOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkWebChromeClient client = new SdkWebChromeClient(activity, null);

        // Returning true tells the WebView that the client handles the chooser and will call the
        // callback itself.
        assertTrue(client.onShowFileChooser(null, callback, null));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumPickActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra(AlbumPickActivity.TN_ALBUM_PIC_ONE, "/sdcard/DCIM/a.jpg");
        client.handleOnActivityResult(started.requestCode, AlbumPickActivity.TN_ALBUM_RESULT_CODE, picked);
        // The same result delivered twice gives one answer, since the callback is spent after the
        // first.
        client.handleOnActivityResult(started.requestCode, AlbumPickActivity.TN_ALBUM_RESULT_CODE, picked);
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{Uri.parse("file:///sdcard/DCIM/a.jpg")}, answers.get(0));

        // the album left without a pick: the page hears no file
        client.onShowFileChooser(null, callback, null);
        // A cancel with no data is still answered, with null rather than an empty array.
        client.handleOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
