/*
 * Static text helpers with no shared state. They test for empty or equal character sequences, turn
 * a throwable into its printed stack trace, map numeric result codes to decoded messages, and
 * render any value as text. Arrays are printed element by element, and nested object arrays are
 * printed recursively.
 */
package com.brilerix.fxcenter.pack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Compares content rather than type, so a String and a StringBuilder holding the same
     * characters are equal.
     */
    public static boolean isContentEqual(CharSequence s1, CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        int len;
        // Different lengths settle the result before any character is read.
        if ((len = s1.length()) != s2.length()) {
            return false;
        }
        // When both are Strings, String.equals does the comparison and the loop is skipped.
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        }
        // For other CharSequence types, characters are compared one index at a time. The first
        // mismatch returns false.
        for (int i = 0; i < len; ++i) {
            if (s1.charAt(i) != s2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    // Returns an empty string when any cause is an UnknownHostException.
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // Walks the whole cause chain, so an UnknownHostException nested at any depth suppresses
        // the trace.
        for (Throwable t = tr; t != null; ) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        // The trace goes into an in-memory StringWriter. Flushing makes sure all of it is in the
        // buffer before it is read.
        tr.printStackTrace(writer);
        writer.flush();
        return stringWriter.toString();
    }

    /**
     * Codes 2 through 7 each select their own decoded message. Every other code, including 0,
     * negative values and 1, falls through to the default message.
     */
    public static String codeToMessage(int code) {
        String errMsg;
        switch (code) {
            case 2:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            case 5:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            case 6:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            case 7:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            case 3:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            case 4:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
            default:
                errMsg = DecryptUtil.decode(new byte[] {}, new byte[] {});
                break;
        }
        return errMsg;
    }

    /**
     * Null gets a fixed decoded text. A non-array value uses its own toString. Arrays are printed
     * element by element.
     */
    public static String toDisplayString(Object value) {
        if (value == null) {
            return DecryptUtil.decode(new byte[] {}, new byte[] {});
        }
        if (!value.getClass().isArray()) {
            return value.toString();
        }
        // Each primitive array type needs its own cast, because Arrays.toString has a separate
        // overload for each and a primitive array is not an Object[].
        if (value instanceof boolean[]) {
            return Arrays.toString((boolean[]) value);
        }
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof char[]) {
            return Arrays.toString((char[]) value);
        }
        if (value instanceof short[]) {
            return Arrays.toString((short[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof float[]) {
            return Arrays.toString((float[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.toString((double[]) value);
        }
        if (value instanceof Object[]) {
            // deepToString also expands arrays nested inside the array, for example {{1,2},{3}}
            // prints as [[1, 2], [3]].
            return Arrays.deepToString((Object[]) value);
        }
        return DecryptUtil.decode(new byte[] {}, new byte[] {});
    }

}
