/*
 * Parses an HTTP response body into a JSONArray for the loader framework, keeping the raw text so
 * the same body can be written to the disk cache and later rebuilt from it. setParams replaces the
 * default charset only when the request supplies a non-empty one, and rawText is filled only by
 * load(InputStream), so save2Cache stores whatever the last read produced.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

/**
 * 将响应内容解析为 JSONArray 的加载器
 */
public class JsonArrayLoader extends Loader<JSONArray> {
    public String charset = DecryptUtil.decode(new byte[]{}, new byte[]{});
    /**
     * Null until load(InputStream) has read a body.
     */
    public String rawText = null;

    @Override
    public Loader<JSONArray> newInstance() {
        // Returns a loader with the default charset and no rawText, so nothing from this instance
        // is carried over.
        return new JsonArrayLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, rawText);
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
    public JSONArray loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // Returns null rather than an empty array when there is no entry or its text is empty;
        // malformed text makes the JSONArray constructor throw.
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }
        return null;
    }

    @Override
    public JSONArray load(InputStream in) throws Throwable {
        // 保留原始文本以便写入缓存
        rawText = IOUtil.readStr(in, charset);
        return new JSONArray(rawText);
    }

    @Override
    public JSONArray load(UriRequest request) throws Throwable {
        // The request must be sent before its input stream holds the response body.
        request.sendRequest();
        return load(request.getInputStream());
    }
}
