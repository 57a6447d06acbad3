/*
 * Reads an HTTP response body as a String for the xutils loader framework. load(UriRequest) sends
 * the request and reads the whole stream using the current charset. It keeps the text in content
 * so that save2Cache can write it afterwards. A cached entry is returned as its stored text, and
 * setParams may replace the charset before loading.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

public class StringLoader extends Loader<String> {

    /**
     * This decoded charset name is the default. A non-empty charset from setParams replaces it.
     */
    public String charset = DecryptUtil.decode(new byte[]{},
            new byte[]{});
    public String content = null;

    @Override
    public Loader<String> newInstance() {
        // Each instance holds per-request state, namely charset and content, so a new one is
        // created rather than shared.
        return new StringLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        // Writes whatever load stored. Before any load has run, content is null.
        saveStringCache(request, content);
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public String loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            return cacheEntity.getTextContent();
        } else {
            return null;
        }
    }

    @Override
    public String load(final InputStream in) throws Throwable {
        // Reads the stream to its end into one String and keeps it for save2Cache.
        content = IOUtil.readStr(in, charset);
        return content;
    }

    @Override
    public String load(final UriRequest request) throws Throwable {
        // The request must be sent before its input stream can be read.
        request.sendRequest();
        return load(request.getInputStream());
    }
}
