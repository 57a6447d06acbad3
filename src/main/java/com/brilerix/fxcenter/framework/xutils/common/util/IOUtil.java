/*
 * Reads a stream into a string in the given charset, delegating each call to org.xutils's IOUtil.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

import java.io.IOException;
import java.io.InputStream;

public final class IOUtil {

    private IOUtil() {
    }

    public static String readStr(InputStream in, String charset) throws IOException {
        return org.xutils.common.util.IOUtil.readStr(in, charset);
    }
}
