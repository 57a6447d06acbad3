package com.brilerix.fxcenter.framework.utils;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Creates the file and its missing parent folders; true when a file stands there afterwards. */
    public static boolean createOrExistsFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // A directory at the path gives false and is left as it is.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // parent is null for a bare relative name, which is created in the working directory.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file; true when no file stands there afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A directory is never deleted and gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }
}
