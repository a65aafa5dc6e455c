/*
 * Checks the rating prompt's timing and its three answers by calling AppRater.app_launched on a
 * Robolectric activity and reading the "apprater" shared preferences it keeps. Rather than
 * waiting, the tests move the stored "date_last_launch" two days back and then read the latest
 * dialog the shadow recorded. Each button press is followed by idling the main looper, so the work
 * the click handler posted has run before the asserts.
 */
package com.pritemex.scaryhalloweenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Calls AppRater.app_launched as a launching activity would. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 milliseconds.
     */
    private static final long TWO_DAYS = 2 * 24 * 60 * 60 * 1000L;

    private Activity activity;
    private SharedPreferences rater;
    /**
     * Only the rate list has a link, and the started intent's data is compared against it.
     */
    private final AppStoreHelper helper = new AppStoreHelper(null, new String[] {"market://details?id=x"}, null);

    @Before
    public void launchActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rater = activity.getSharedPreferences("apprater", 0);
    }

    /** Launches once the stored start date is two days old, and returns the dialog, if any. */
    private AlertDialog launchTwoDaysLater() {
        // commit writes synchronously, so the rewound date is in place before app_launched reads
        // it; the reset that follows keeps a dialog from an earlier launch from being returned.
        rater.edit().putLong("date_last_launch", System.currentTimeMillis() - TWO_DAYS).commit();
        ShadowAlertDialog.reset();
        AppRater.app_launched(activity, helper);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling runs whatever the click posted to the main looper before the test reads any state.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptsAfterADayUntilRatedOrCancelled() {
        // The first launch records a start date and shows no prompt.
        AppRater.app_launched(activity, helper);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotEquals(0, rater.getLong("date_last_launch", 0));

        AlertDialog dialog = launchTwoDaysLater();
        assertEquals("Rate now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Rate later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
        // After Rate now, a launch past the wait shows no prompt.
        assertNull(launchTwoDaysLater());

        // Clearing the store starts over, so Cancel can be checked from a fresh state.
        rater.edit().clear().commit();
        press(launchTwoDaysLater(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(launchTwoDaysLater());
        // Cancel starts no store activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateLaterRestartsTheWait() {
        press(launchTwoDaysLater(), DialogInterface.BUTTON_NEGATIVE);
        // Rate later sets the stored date to 0; reading it with a default of -1 tells that 0 apart
        // from a missing key.
        assertEquals(0, rater.getLong("date_last_launch", -1));

        ShadowAlertDialog.reset();
        // The next launch stores a fresh date instead of prompting at once, so the two-day wait
        // starts again.
        AppRater.app_launched(activity, helper);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(rater.getLong("date_last_launch", 0) > System.currentTimeMillis() - TWO_DAYS);
        // When the prompt does come again, it still offers Rate later.
        assertEquals(View.VISIBLE, launchTwoDaysLater().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
