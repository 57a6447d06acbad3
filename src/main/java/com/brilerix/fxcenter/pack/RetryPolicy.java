/*
 * Decides retries from global mutable state: an error whose exact class is ServerException or
 * JSONException is never retried, since subclasses don't match. Any other error is retried until
 * the count passes maxRetries.
 */
package com.brilerix.fxcenter.pack;

import java.util.HashSet;

import org.json.JSONException;

public class RetryPolicy
{

    public static int maxRetries = 3;

    public static HashSet<Class<?>> ignoredTypes = new HashSet<>();

    static
    {
        ignoredTypes.add(ServerException.class);
        ignoredTypes.add(JSONException.class);
    }

    public static void setMaxRetries(int maxRetries)
    {
        RetryPolicy.maxRetries = maxRetries;
    }

    public static boolean shouldRetry(Throwable error, int retriedCount)
    {
        // Strict comparison: with maxRetries 3, counts 0 to 3 allow a retry and 4 stops.
        if (retriedCount> maxRetries)
        {
            return false;
        }
        return !ignoredTypes.contains(error.getClass());
    }

}
