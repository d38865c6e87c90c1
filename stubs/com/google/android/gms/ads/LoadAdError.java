/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here and is not
 * rebuilt. Only the members the app calls. Ads never fill: every load reports failure through the
 * given callback, as a network with no ad would.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The one result every load gets here. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
