package com.brilerix.fxcenter.pack;

import java.security.SecureRandom;

/**
 * A random account name and password that the quick-register page fills in for the player.
 */
public class DefaultCredentials {
    /**
     * Leaves out l, o, 0 and 1, which are easily confused on screen.
     */
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz";
    private static final String LETTERS_AND_DIGITS = LETTERS + "23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A letter followed by nine letters or digits. */
    public static String generateUserName() {
        return random(LETTERS, 1) + random(LETTERS_AND_DIGITS, 9);
    }

    /** Eight letters or digits. */
    public static String generatePassword() {
        return random(LETTERS_AND_DIGITS, 8);
    }

    private static String random(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly. 32 symbols give 5 bits each, so a password has 40
            // bits.
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
