/*
 * Checks at runtime that the app's PackageManager wraps the expected implementation class and,
 * only when that passes, returns a hex digest of the package's first signing certificate.
 * getSignatureHash runs isGenuinePackageManager first, and failures in either step are caught, so
 * callers get an empty string instead of an exception.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.security.MessageDigest;

/**
 * App 完整性检查。
 */
public class AppIntegrity {

    /**
     * 通过反射读取 PackageManager 内部字段，判断其实现类名是否与预期一致。
     */
    public static boolean isGenuinePackageManager(Context context) {
        String expectedClassName = DecryptUtil.decode(new byte[]{}, new byte[]{});
        String actualClassName;
        try {
            PackageManager pm = context.getPackageManager();
            // The field is looked up on the PackageManager's runtime class, and the class name of
            // the object it holds is what gets compared; a missing field, denied access or null
            // value all land in the catch.
            Field mPMField = pm.getClass().getDeclaredField(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            mPMField.setAccessible(true);
            actualClassName = mPMField.get(pm).getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
            actualClassName = "";
        }
        return expectedClassName.equals(actualClassName);
    }

    /**
     * 获取当前包首个签名的摘要十六进制串（检查未通过时返回空字符串）。
     */
    public static String getSignatureHash(Context context) {
        if (!isGenuinePackageManager(context)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed; an empty array returns early.
            if (signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            digest.update(signatures[0].toByteArray());
            byte[] hash = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF turns a signed byte such as -1 into 255 before formatting, so
                // each byte is rendered from its unsigned value.
                hex.append(String.format(DecryptUtil.decode(new byte[]{}, new byte[]{}), b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
