package com.brilerix.fxcenter.framework.xutils;

import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import org.xutils.common.task.AbsTask;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.app.RequestInterceptListener;

import java.lang.reflect.Type;

/**
 * x.http(): builds the params by their {@code @HttpRequest} builder, has org.xutils send them off
 * the main thread, hands the body to the {@code @HttpResponse} parser of the callback's result type
 * (any other result type is org.xutils's to load, a File download included), and calls the callback
 * on the main thread.
 */
public final class HttpManager {

    /**
     * Package-private, so instances come only from this package.
     */
    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    private <T> Callback.Cancelable request(HttpMethod method, RequestParams params, final Callback.CommonCallback<T> callback) {
        try {
            // Read from the params' runtime class. Without the annotation the params go out as
            // they were given.
            HttpRequest httpRequest = params.getClass().getAnnotation(HttpRequest.class);
            if (httpRequest != null) {
                // A new builder is made per request and needs a public no-arg constructor. If it
                // fails, the catch below fails the request.
                ParamsBuilder builder = httpRequest.builder().newInstance();
                // The URI and params are built first and the sign last, after everything it may
                // depend on is set.
                params.setUri(builder.buildUri(params, httpRequest));
                builder.buildParams(params);
                builder.buildSign(params);
            }
            // Resolved from the callback's class type argument. A type that isn't a plain class,
            // such as List<Foo>, gets no parser.
            Type resultType = ParameterizedTypeUtil.getParameterizedType(callback.getClass(), Callback.CommonCallback.class, 0);
            HttpResponse httpResponse = resultType instanceof Class ? ((Class<?>) resultType).getAnnotation(HttpResponse.class) : null;
            if (httpResponse == null) {
                // The original callback is passed on unchanged, and org.xutils loads the result
                // type itself.
                return org.xutils.x.http().request(method, params, callback);
            }
            // The cast holds because an annotation was only found when resultType is a Class.
            return org.xutils.x.http().request(method, params, new ParsedCallback<T>(httpResponse.parser().newInstance(), (Class<?>) resultType, callback));
        } catch (final Throwable ex) {
            // a request that can't be built fails as one that can't be sent: onError, then onFinished
            return org.xutils.x.task().start(new AbsTask<T>() {
                @Override
                protected T doBackground() throws Throwable {
                    // Rethrown so the task reports it through onError and then onFinished, on the
                    // main thread.
                    throw ex;
                }

                @Override
                protected void onSuccess(T result) {
                }

                @Override
                protected void onError(Throwable e, boolean isCallbackError) {
                    callback.onError(e, isCallbackError);
                }

                @Override
                protected void onFinished() {
                    callback.onFinished();
                }
            });
        }
    }

    /**
     * Loads the body as text; org.xutils calls checkResponse once the server has answered and
     * prepare (the parse) after reading the body, both in the request's thread.
     */
    private static final class ParsedCallback<T> implements Callback.PrepareCallback<String, T>, RequestInterceptListener {
        private final ResponseParser parser;
        private final Class<?> resultClass;
        private final Callback.CommonCallback<T> callback;

        ParsedCallback(ResponseParser parser, Class<?> resultClass, Callback.CommonCallback<T> callback) {
            this.parser = parser;
            this.resultClass = resultClass;
            this.callback = callback;
        }

        @Override
        public void beforeRequest(org.xutils.http.request.UriRequest request) {
        }

        @Override
        public void afterRequest(org.xutils.http.request.UriRequest request) throws Throwable {
            // A parser that throws here fails the request before the body is read.
            parser.checkResponse(new UriRequest(request));
        }

        @SuppressWarnings("unchecked")
        @Override
        public T prepare(String body) throws Throwable {
            // The plain result class is passed as both type arguments, since no generic type is
            // kept.
            return (T) parser.parse(resultClass, resultClass, body);
        }

        @Override
        public void onSuccess(T result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            callback.onError(ex, isOnCallback);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            callback.onCancelled(cex);
        }

        @Override
        public void onFinished() {
            callback.onFinished();
        }
    }
}
