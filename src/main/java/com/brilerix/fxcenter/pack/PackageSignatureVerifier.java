/*
 * Computes a colon-separated uppercase hex digest of the running app's first signing certificate
 * and compares it with an expected value. The digest is computed once, in either constructor, and
 * kept in fingerprint; the expected value comes from the constructor or setExpectedFingerprint and
 * must be set before verify. verify trims both strings, writes the trimmed forms back into the
 * fields, and returns true only on an exact match.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageSignatureVerifier {

    public static final String TAG = DecryptUtil.decode(new byte[]{}, new byte[]{});
    public Context context;
    // 得到的签名摘要结果，取自第一个 signature
    public String fingerprint = null;

    // 预期的签名摘要
    public String expectedFingerprint = null;

    public PackageSignatureVerifier(Context context) {
        this.context = context;
        fingerprint = computeFingerprint(); // 尝试用自己的方式得到签名摘要
    }

    public PackageSignatureVerifier(Context context, String expect) {
        this.context = context;
        this.expectedFingerprint = expect;
        fingerprint = computeFingerprint(); // 尝试用自己的方式得到签名摘要
    }

    public void setExpectedFingerprint(String expected) {
        expectedFingerprint = expected;
    }

    /**
     * Without an expected value it only logs an error and returns false; the match is
     * case-sensitive, so the expected value must use the uppercase, colon-separated form that
     * bytesToHex produces.
     */
    public boolean verify() {
        if (expectedFingerprint != null) {
            String my = fingerprint = fingerprint.trim();
            String expect = expectedFingerprint = expectedFingerprint.trim();
            if (my.equals(expect)) {
                return true; // 得到了一个合法的签名摘要
            } else {
                return false;
            }
        } else {
            Log.e(TAG, DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    public String getExpectedFingerprint() {
        return expectedFingerprint;
    }

    /**
     * Reads the package's signatures with GET_SIGNATURES, parses the first as a certificate
     * through CertificateFactory, and hashes the whole encoded certificate from getEncoded();
     * digest and encoding exceptions are printed and leave the result null.
     */
    public String computeFingerprint() {
        PackageManager pm = context.getPackageManager();
        String currentPlatSideAppPackageName = context.getPackageName();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(currentPlatSideAppPackageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatureArrays = info.signatures;
        byte[] cert = signatureArrays[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {

            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexFingerprint = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            byte[] publicKey = messageDigest.digest(c.getEncoded());
            hexFingerprint = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexFingerprint;
    }

    public final String bytesToHex(byte[] bytes) {
        // Two hex digits per byte, plus the colons between them.
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending: (byte)0xF3 is -13,
            // becomes 243 and prints as f3, then F3 after uppercasing, so {(byte)0xF3, 0x4C}
            // yields "F3:4C".
            int x = 0xFF & bytes[i];
            String s = Integer.toHexString(x);
            int len = s.length();
            if (len == 1) {
                s = DecryptUtil.decode(new byte[]{}, new byte[]{}) + s;
            }
            if (len > 2) {
                s = s.substring(len - 2, len);
            }
            s = s.toUpperCase();
            builder.append(s);
            if (i < bytes.length - 1)// 两位16进制数之间用冒号分隔
            {
                builder.append(':');
            }
        }
        return builder.toString();
    }
}
