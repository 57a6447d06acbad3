package com.brilerix.fxcenter.pack;

/**
 * Whether the enter-game role report (type 1) reached the server.
 */
public class PayReportState {
    /**
     * Process-wide and only ever set to true here, so it stays set once reported.
     */
    public static boolean reported = false;

    public static void onReported() {
        reported = true;
    }
}
