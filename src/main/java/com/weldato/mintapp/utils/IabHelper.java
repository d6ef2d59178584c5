package com.weldato.mintapp.utils;

/**
 * What is left of the in-app billing helper: the texts of the billing response codes, which
 * IabResult puts in its messages, and the callback for consuming a purchase. No billing service
 * is bound here, so nothing is ever bought or consumed through it.
 */
public class IabHelper {

    /**
     * Callback for when a consumption of a purchase finishes.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Text for a billing response code: 0 is OK, 1 to 8 are the billing service's errors, and any
     * other code is reported as unknown.
     */
    public static String getResponseDesc(int code) {
        String[] msgs = {"0:OK", "1:User Canceled", "2:Service Unavailable", "3:Billing Unavailable",
                "4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned",
                "8:Item not owned"};
        if (code < 0 || code >= msgs.length) {
            return code + ":Unknown";
        }
        return msgs[code];
    }
}
