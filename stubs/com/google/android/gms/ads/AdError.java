// Stand-in for Google Mobile Ads, which no registry here serves: it serves no ad, every load reports failure.
package com.google.android.gms.ads;

/**
 * Holds only a message; the real AdError is built from a code, a message and a domain, and reports
 * all three.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
