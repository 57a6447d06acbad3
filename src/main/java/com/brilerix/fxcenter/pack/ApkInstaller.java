/*
 * Starts the system package installer for an APK file, choosing the kind of URI by Android
 * version.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens the system installer for a downloaded update APK.
 */
public class ApkInstaller {
    /** The FileProvider the manifest declares for the update APKs (res/xml/apk_paths.xml). */
    public static final String AUTHORITY_SUFFIX = ".apkprovider";

    public static void install(Context context, File apk) throws IOException {
        // A missing path or a directory fails early with FileNotFoundException instead of
        // launching an installer with nothing to open.
        if (!apk.isFile()) {
            throw new FileNotFoundException(apk.getPath());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
