/*
 * Replacement for the banner wrapper library's wrapping strategy (the library is not served
 * here), written from HomeFragment's calls: how a banner AdView is put into a wrapper view.
 */
package com.clockbyte.admobadapter.bannerads;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public abstract class BannerAdViewWrappingStrategyBase {
    /** Makes a new wrapper for a banner, not attached to the parent. */
    @NonNull
    protected abstract ViewGroup getAdViewWrapper(ViewGroup parent);

    /** Takes the old banner out of a wrapper that is about to show another one. */
    protected abstract void recycleAdViewWrapper(@NonNull ViewGroup wrapper, @NonNull AdView adView);

    /** Puts the banner into the wrapper. */
    protected abstract void addAdViewToWrapper(@NonNull ViewGroup wrapper, @NonNull AdView adView);
}
