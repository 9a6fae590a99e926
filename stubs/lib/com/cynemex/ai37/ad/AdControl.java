package com.cynemex.ai37.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner control that BaseActivity hands its screens (the ad SDK is not
 * served): it shows no ad, and the container stays hidden.
 */
public class AdControl {
    public void loadAd(ViewGroup container, Activity activity) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public void showAd(ViewGroup container, Activity activity) {
        loadAd(container, activity);
    }
}
