package com.brilerix.fxcenter.framework.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The album's pictures, decoded on a thread pool and kept in an LRU cache (a quarter of the heap).
 * {@link #getBitmap} gives a cached bitmap at once; otherwise it decodes it and calls back on the main
 * thread, but only while the path is on the show-list (the views showing it add and remove it there).
 */
public class AlbumBitmapCacheHelper {
    private static AlbumBitmapCacheHelper instance;

    /**
     * In KB: maxMemory in bytes / 1024 / 4. A 256 MB heap gives 65536 KB. sizeOf must count in the
     * same unit.
     */
    private final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // KB, to match maxSize. A 1000x1000 ARGB_8888 bitmap counts 4,000,000 / 1024 = 3906.
            return value.getByteCount() / 1024;
        }
    };
    /**
     * Three fixed threads on an unbounded queue, so execute never rejects; extra decodes wait
     * their turn.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    // keys being decoded or waiting for it
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
    // main thread only; a path shown twice (grid and directory list) is here twice
    private final List<String> showList = new ArrayList<>();

    private AlbumBitmapCacheHelper() {
    }

    /**
     * Synchronized so two threads can't each create an instance.
     */
    public static synchronized AlbumBitmapCacheHelper getInstance() {
        if (instance == null) {
            instance = new AlbumBitmapCacheHelper();
        }
        return instance;
    }

    // back to the full size after releaseHalfSizeCache
    public void resizeCache() {
        cache.resize(maxSize);
    }

    // halves the cache (trimming the least used) to make room for the full-size preview
    public void releaseHalfSizeCache() {
        // LruCache.resize evicts the least used entries at once, down to the new size.
        cache.resize(maxSize / 2);
    }

    public void clearCache() {
        // Queued tasks go first so they don't refill the cache just emptied. Tasks already running
        // still finish and put their bitmaps.
        removeAllThreads();
        cache.evictAll();
        showList.clear();
    }

    // drops the decodes still waiting; those running finish
    public void removeAllThreads() {
        List<Runnable> dropped = new ArrayList<>();
        pool.getQueue().drainTo(dropped);
        for (Runnable task : dropped) {
            // Every queued entry is a LoadTask, since execute receives nothing else. Dropping its
            // key lets a later getBitmap queue it again.
            pending.remove(((LoadTask) task).key);
        }
    }

    public void addPathToShowlist(String path) {
        showList.add(path);
    }

    public void removePathFromShowlist(String path) {
        // Removes one occurrence only, so a path added twice stays on the list until it is removed
        // twice.
        showList.remove(path);
    }

    // width and height 0: the picture at the screen's size
    public Bitmap getBitmap(Context context, String path, int width, int height, ILoadImageCallback callback, Object... extra) {
        if (path == null) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        // The size is part of the key. The same file at 200x200 and at screen size are cached
        // apart, e.g. "/a.jpg_200x200".
        String key = path + "_" + width + "x" + height;
        Bitmap bitmap = cache.get(key);
        // add is false while the key is queued or decoding, so each key is decoded once. Later
        // callers get null and their own callback is never called.
        if (bitmap == null && pending.add(key)) {
            pool.execute(new LoadTask(key, path, width, height, callback, extra));
        }
        return bitmap;
    }

    private class LoadTask implements Runnable {
        final String key;
        final String path;
        final int width;
        final int height;
        final ILoadImageCallback callback;
        final Object[] extra;

        LoadTask(String key, String path, int width, int height, ILoadImageCallback callback, Object[] extra) {
            this.key = key;
            this.path = path;
            this.width = width;
            this.height = height;
            this.callback = callback;
            this.extra = extra;
        }

        @Override
        public void run() {
            final Bitmap bitmap = decode(path, width, height);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            // Cleared after the put, so a caller in between finds the bitmap instead of queueing
            // another decode.
            pending.remove(key);
            // Back to the main thread, where showList is used. A failed decode still calls back,
            // with null.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A path taken off the show-list in the meantime gets no callback, but the
                    // bitmap stays cached.
                    if (callback != null && showList.contains(path)) {
                        callback.onLoadImageCallBack(bitmap, path, extra);
                    }
                }
            });
        }
    }

    // decodes at the smallest power-of-two sample that still covers width x height
    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Not a readable image: null, with no cache entry, so a later request tries again.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: a 4000x3000 picture for 1000x750. A sample of 2 gives 2000x1500 and 4 gives
        // 1000x750. 8 would fall short, so the sample is 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface ILoadImageCallback {
        void onLoadImageCallBack(Bitmap bitmap, String path, Object... extra);
    }
}
