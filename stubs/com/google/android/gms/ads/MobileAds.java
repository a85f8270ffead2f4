/*
 * Stand-in for the ads SDK's MobileAds (the SDK is not served here, and no ad service is
 * reached): initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the SDK's call initializes the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
