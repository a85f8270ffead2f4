/*
 * Stand-in for the ads SDK's AdView (the SDK is not served here, and no ad service is reached):
 * a plain grey banner-sized placeholder that loads nothing. Pausing, resuming and destroying it
 * have nothing to stop.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Empty here, unlike the SDK's AdView, which pauses ad processing; resume and destroy are
     * empty likewise.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (BANNER_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (BANNER_HEIGHT_DP * density), heightMeasureSpec));
    }
}
