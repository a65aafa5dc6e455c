/*
 * Holds three ordered lists of store links and opens one of them with a view intent, trying each
 * link in turn until one starts an activity.
 */
package com.pritemex.scaryhalloweenlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppStoreHelper {
    public AppStoreHelper(String[] fullVersionUrl, String[] rateUrl, String[] advertUrl) {
        this.fullVersionUrl = fullVersionUrl;
        this.rateUrl = rateUrl;
        this.advertUrl = advertUrl;
    }

    public String[] getFullVersionUrl() {
        return fullVersionUrl;
    }

    public String[] getRateUrl() {
        return rateUrl;
    }

    public String[] getAdvertUrl() {
        return advertUrl;
    }

    // Opens the first of the given links that some activity can handle
    public static void openUrl(Context context, String[] urls) {
        // A null list, as settings passes for the full-version and advert links, makes the call do
        // nothing.
        if (urls == null)
            return;

        for (String link : urls) {
            Uri uri = Uri.parse(link);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(it);
                return;
            }
            catch (Exception e)
            {}
        }
    }


    public void openFullVersionUrl(Context context) {
        openUrl(context, getFullVersionUrl());
    }

    public void openRateUrl(Context context) {
        openUrl(context, getRateUrl());
    }

    public void openAdvertUrl(Context context) {
        openUrl(context, getAdvertUrl());
    }

    private final String[] fullVersionUrl;
    private final String[] rateUrl;
    private final String[] advertUrl;
}
