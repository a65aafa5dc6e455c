/*
 * Exercises SettingsActivity through a subclass that counts blocked clicks. Each preference's row
 * is found in the list adapter and clicked with performItemClick, so the activity's own click
 * handling runs as it would for a tap. Dialogs are answered through ShadowAlertDialog, and each
 * action idles the main looper so posted callbacks and preference writes finish before the
 * asserts. Results are read back from the default SharedPreferences, the summaries, toasts,
 * started intents and the lines the facade logs under its tag.
 */
package com.pritemex.scaryhalloweenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives the settings screen as a user would: taps its rows and answers its dialogs. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SettingsActivityTest {
    /** Counts the clicks that a paid-only entry blocks. */
    public static class CountingSettingsActivity extends SettingsActivity {
        /**
         * The override does not call super, so in these tests a blocked click only raises this
         * count.
         */
        int blocked;

        @Override
        public void onBlockedFunctionClicked() {
            blocked++;
        }
    }

    /**
     * The controller is kept so that a test can pause and resume the screen.
     */
    private ActivityController<CountingSettingsActivity> controller;
    private CountingSettingsActivity settings;
    private SharedPreferences prefs;

    @Before
    public void openScreen() {
        controller = Robolectric.buildActivity(CountingSettingsActivity.class).setup();
        settings = controller.get();
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    private String key(int id) {
        return settings.getString(id);
    }

    /**
     * Returns the row's index in the flattened adapter, matching the preference object by
     * identity, and throws if the preference has no row on the screen.
     */
    private int position(int key) {
        ListAdapter adapter = settings.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == settings.findPreference(key(key))) {
                return i;
            }
        }
        throw new AssertionError("no row for " + key(key));
    }

    /**
     * Builds a fresh view from the adapter, so the row reflects the preference's current state,
     * such as whether it is enabled.
     */
    private View row(int key) {
        ListView list = settings.getListView();
        return list.getAdapter().getView(position(key), null, list);
    }

    private void tap(int key) {
        // A PreferenceScreen dispatches a tap to the preference through the ListView's item click,
        // so this reaches the preference's own handling.
        settings.getListView().performItemClick(row(key), position(key), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int key, int item) {
        tap(key);
        // Picks the entry at that index in the dialog's list, which stores the matching entry
        // value.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * String.valueOf turns a null summary into the text "null", so a failed compare still reads
     * clearly.
     */
    private String summary(int key) {
        return String.valueOf(settings.findPreference(key(key)).getSummary());
    }

    /**
     * Depth-first search, including the view itself, for the first view of the given type; null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void colourSchemeAndFogDensitySummariesFollowTheChoice() {
        // Item 1 is stored as "1" and shown as Green, and the summary follows a later choice of
        // Purple as well.
        choose(R.string.pref_color_scheme_key, 1);
        assertEquals("1", prefs.getString(key(R.string.pref_color_scheme_key), null));
        assertEquals("Green", summary(R.string.pref_color_scheme_key));
        choose(R.string.pref_color_scheme_key, 2);
        assertEquals("Purple", summary(R.string.pref_color_scheme_key));

        choose(R.string.pref_fog_density_key, 2);
        assertEquals("2", prefs.getString(key(R.string.pref_fog_density_key), null));
        assertEquals("Dense", summary(R.string.pref_fog_density_key));
    }

    @Test
    public void frameRateQualityAndTouchAreStored() {
        // Item 2 of the frame rates stores "60" and item 0 of the quality list stores "0"; one tap
        // on the touch box leaves it stored as false.
        choose(R.string.pref_frames_per_second_key, 2);
        choose(R.string.pref_graphics_quality_key, 0);
        tap(R.string.pref_enauble_touch_key);
        assertEquals("60", prefs.getString(key(R.string.pref_frames_per_second_key), null));
        assertEquals("0", prefs.getString(key(R.string.pref_graphics_quality_key), null));
        assertFalse(prefs.getBoolean(key(R.string.pref_enauble_touch_key), true));
    }

    private AlertDialog setBrightness(int value) {
        tap(R.string.brightness_key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The SeekBar is found inside the dialog's decor view, and the progress set here is what
        // the positive button's close handler reads.
        find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(value);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brightnessDialogStoresIntAndFloat() {
        // A slider value of 80 gives the int 80, the summary "Brightness: 80" and the float 0.56
        // under a second key.
        AlertDialog dialog = setBrightness(80);
        assertEquals(settings.getString(R.string.brightness_dialog_message), shadowOf(dialog).getMessage());
        assertEquals(80, prefs.getInt(key(R.string.brightness_key), 0));
        assertEquals("Brightness: 80", summary(R.string.brightness_key));
        assertEquals(0.56f, prefs.getFloat(key(R.string.brightness_key_float), 0), 1e-6);
    }

    @Test
    public void aboutShowsToast() {
        tap(R.string.pref_about_key);
        assertEquals(settings.getString(R.string.pref_about_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateEntryOffersRateNowAndCancelOnly() {
        tap(R.string.pref_rate_key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Unlike the launch-time prompt, this dialog hides Rate later entirely.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // Rate now marks the prompt as done in the same "apprater" store that AppRater reads.
        assertTrue(settings.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        assertEquals("market://details?id=com.pritemex.scaryhalloween",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void engineSideIsToldWhileTheScreenIsUp() {
        // Clearing the log drops setup's messages, so only this test's facade lines are counted.
        ShadowLog.clear();
        // The single preferencesActivityTriggered line expected below can only come from this
        // pause and resume.
        controller.pause().resume();
        choose(R.string.pref_fog_density_key, 0);
        setBrightness(70);
        controller.pause();
        // This change is made while the screen is paused, and the expected log has no
        // colour-scheme line for it.
        prefs.edit().putString(key(R.string.pref_color_scheme_key), "2").commit();

        StringBuilder told = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LiveWallpaperUnityFacade.TAG)) {
            told.append(item.msg).append('\n');
        }
        // One brightness change logs two lines, the int key first and then the float key.
        assertEquals("preferencesActivityTriggered\npreferenceChanged fog_density\n"
                + "preferenceChanged brightness\npreferenceChanged brightness_float\n", told.toString());
        // Pausing is expected to finish the screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void paidOnlyEntriesShowLabelAndBlockClicksWhenDisabled() {
        // An enabled entry keeps its paid-only label INVISIBLE rather than GONE, so the label
        // still takes its space in the row.
        View label = row(R.string.pref_color_scheme_key).findViewById(R.id.paid_only_view_id);
        assertEquals(View.INVISIBLE, label.getVisibility());

        // Disabling an entry is what shows the label and makes the activity block its clicks.
        settings.findPreference(key(R.string.pref_color_scheme_key)).setEnabled(false);
        settings.findPreference(key(R.string.pref_enauble_touch_key)).setEnabled(false);
        assertEquals(View.VISIBLE,
                row(R.string.pref_color_scheme_key).findViewById(R.id.paid_only_view_id).getVisibility());
        tap(R.string.pref_color_scheme_key);
        tap(R.string.pref_enauble_touch_key);

        // Neither tap opened a dialog or changed the touch value, and each tap was counted once as
        // blocked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.getBoolean(key(R.string.pref_enauble_touch_key), false));
        assertEquals(2, settings.blocked);
    }
}
