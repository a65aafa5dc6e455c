/*
 * Checks that AppStoreHelper opens, from each of its three link lists, the first link some
 * installed activity can handle, and opens nothing when the list is null or no link is handled.
 * Setup registers one browser activity whose filter accepts only VIEW intents with the http
 * scheme. opened() then reads back each call's result as the next started intent.
 */
package com.pritemex.scaryhalloweenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opens store links from an activity on a device where only a browser handles links: http, not market:. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreHelperTest {
    private Application app;
    private Activity activity;

    @Before
    public void installBrowserOnly() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checkActivities on, the shadow resolves each started intent against the package
        // manager instead of accepting any intent.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity intent matches only filters that include CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Each call consumes one started intent and gives its data string, or null when no further
     * activity was started.
     */
    private String opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void eachListOpensItsFirstHandledLink() {
        AppStoreHelper helper = new AppStoreHelper(new String[] {"http://full"},
                new String[] {"http://rate", "http://rate2"}, new String[] {"http://advert"});
        helper.openFullVersionUrl(activity);
        assertEquals("http://full", opened());
        helper.openRateUrl(activity);
        assertEquals("http://rate", opened());
        helper.openAdvertUrl(activity);
        assertEquals("http://advert", opened());
        // Only the first rate link opens because it is handled, and the final null shows that each
        // call started exactly one activity.
        assertNull(opened());
    }

    @Test
    public void unhandledLinksAreSkippedAndNullListsDoNothing() {
        AppStoreHelper helper = new AppStoreHelper(null,
                new String[] {"market://details?id=x", "http://store/details?id=x"}, new String[] {"market://only"});
        helper.openRateUrl(activity);
        // Nothing handles the market: link, so the http link that follows it is the one opened.
        assertEquals("http://store/details?id=x", opened());
        helper.openAdvertUrl(activity);
        helper.openFullVersionUrl(activity);
        // The advert list's only link is market:, which nothing handles, and the full-version list
        // is null, so neither call starts anything.
        assertNull(opened());
    }
}
