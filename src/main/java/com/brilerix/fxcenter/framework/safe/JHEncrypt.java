package com.brilerix.fxcenter.framework.safe;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's ciphers: AES-GCM under the SHA-256 of what the caller keys it with, a fresh 12-byte
 * nonce in front of the ciphertext, all in Base64 (no line breaks). Empty or null text stays "".
 * Requests: the info sent under a body parameter is keyed by that parameter's name (encryptGInfo);
 * responses: the body is keyed by the host the request went to and a key (decryptDInfo); local
 * records: by the key given, or by the SDK's own local key. Each has its inverse, for the server
 * side and for reading records back.
 */
public final class JHEncrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Only the one-argument forms use this; records made under another local key read back as "".
     */
    private static final String LOCAL_KEY = "fxcenter.local";
    /**
     * 12 bytes is GCM's standard nonce size.
     */
    private static final int NONCE_SIZE = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private JHEncrypt() {
    }

    /** The request info sent under the body parameter {@code name}. */
    public static String encryptGInfo(String name, String info) {
        return encrypt("request:" + name, info);
    }

    /** Server side: reads what encryptGInfo sent under {@code name}. */
    public static String decryptGInfo(String name, String data) throws GeneralSecurityException {
        return decrypt("request:" + name, data);
    }

    /** Server side: the body of an answer to a request sent to {@code host}. */
    public static String encryptDInfo(String host, String key, String info) {
        // Host and key are joined with ":", so a change in either gives another key.
        return encrypt("response:" + host + ":" + key, info);
    }

    /** Reads the body of an answer from {@code host}; throws when it was not made for them. */
    public static String decryptDInfo(String host, String key, String data) throws GeneralSecurityException {
        return decrypt("response:" + host + ":" + key, data);
    }

    public static String encryptInfo(String key, String data) {
        return encrypt("local:" + key, data);
    }

    /** "" when the data is empty or was not made under this key. */
    public static String decryptInfo(String key, String data) {
        try {
            return decrypt("local:" + key, data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String encryptInfo(String data) {
        return encryptInfo(LOCAL_KEY, data);
    }

    public static String decryptInfo(String data) {
        return decryptInfo(LOCAL_KEY, data);
    }

    private static String encrypt(String secret, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] nonce = new byte[NONCE_SIZE];
            RANDOM.nextBytes(nonce);
            // Example: "abc" seals to 3 bytes plus a 16-byte tag; with the nonce that is 31 bytes,
            // or 44 Base64 characters.
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, secret, nonce).doFinal(text.getBytes(UTF_8));
            byte[] out = new byte[NONCE_SIZE + sealed.length];
            System.arraycopy(nonce, 0, out, 0, NONCE_SIZE);
            System.arraycopy(sealed, 0, out, NONCE_SIZE, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Reached only when AES/GCM or SHA-256 is unavailable; it is thrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String secret, String text) throws GeneralSecurityException {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Anything no longer than the nonce has no ciphertext or tag to check.
        if (in.length <= NONCE_SIZE) {
            throw new GeneralSecurityException("too short to be sealed");
        }
        byte[] nonce = new byte[NONCE_SIZE];
        System.arraycopy(in, 0, nonce, 0, NONCE_SIZE);
        // A wrong key or altered data fails the tag check and throws AEADBadTagException, a
        // GeneralSecurityException.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, secret, nonce).doFinal(in, NONCE_SIZE, in.length - NONCE_SIZE);
        return new String(plain, UTF_8);
    }

    private static Cipher cipher(int mode, String secret, byte[] nonce) throws GeneralSecurityException {
        // The "request:", "response:" and "local:" prefixes give each kind its own key; SHA-256
        // makes it 32 bytes, so the cipher is AES-256.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
