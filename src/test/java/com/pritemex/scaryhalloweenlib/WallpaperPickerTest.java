/*
 * Finds every class name through the manifest and the wallpaper XML, so a wrong entry in either
 * fails here rather than only on a device. The test also checks that default preference values are
 * written on the first service create without overwriting a value already stored, and are not
 * written again on a later create. The printed tree gives a readable listing of every settings
 * entry and its summary.
 */
package com.pritemex.scaryhalloweenlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the wallpaper picker's part. It finds the wallpaper through the manifest, starts
 * it and takes its engine, then opens the settings screen that the wallpaper's XML names and
 * prints each entry.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerTest {
    @Test
    @SuppressWarnings({"deprecation", "unchecked"})
    public void startsWallpaperAndOpensItsSettings() throws Exception {
        ShadowLog.stream = System.out; // shows what the engine side's stand-in is told
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A value the user set before the first start stays.
        prefs.edit().putString(app.getString(R.string.pref_color_scheme_key), "1").commit();

        // get(0) takes the first service that answers the wallpaper interface; the WallpaperInfo
        // constructor parses that service's meta-data XML and throws if it is missing or
        // malformed.
        WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        // The class is loaded by the name from the wallpaper info and then created, which runs its
        // onCreate before an engine is asked for.
        WallpaperService service = Robolectric.buildService(
                (Class<WallpaperService>) Class.forName(info.getServiceName())).create().get();
        assertNotNull(service.onCreateEngine());
        System.out.println("Started " + info.getServiceName());

        // The preset colour "1" stays, while fog density and brightness, which were never set,
        // read "1" and 50 from the defaults written on create.
        assertEquals("1", prefs.getString(app.getString(R.string.pref_color_scheme_key), null));
        assertEquals("1", prefs.getString(app.getString(R.string.pref_fog_density_key), null));
        assertEquals(50, prefs.getInt(app.getString(R.string.brightness_key), 0));
        // Defaults are written once: a later start does not bring back a removed value.
        prefs.edit().remove(app.getString(R.string.pref_fog_density_key)).commit();
        // This second create goes through the class directly and must leave the removed key
        // absent.
        Robolectric.buildService(LiveWallpaperService.class).create();
        assertNull(prefs.getString(app.getString(R.string.pref_fog_density_key), null));

        // The settings activity named in the wallpaper XML is run through its lifecycle up to
        // resume by setup.
        PreferenceActivity settings = Robolectric.buildActivity(
                (Class<PreferenceActivity>) Class.forName(info.getSettingsActivity())).setup().get();
        print(settings.getPreferenceScreen(), "");
        // The screen shows no buy-full entry but does show the rate entry.
        assertNull(settings.findPreference(app.getString(R.string.pref_buy_full_key)));
        assertNotNull(settings.findPreference(app.getString(R.string.pref_rate_key)));
        // Summaries show the labels of the stored values: colour "1" reads Green and the default
        // fog density reads Medium.
        assertEquals("Green", summary(settings, R.string.pref_color_scheme_key));
        assertEquals("Medium", summary(settings, R.string.pref_fog_density_key));
        assertEquals("Brightness: 50", summary(settings, R.string.brightness_key));
    }

    @SuppressWarnings("deprecation")
    private static String summary(PreferenceActivity settings, int key) {
        return String.valueOf(settings.findPreference(settings.getString(key)).getSummary());
    }

    /**
     * Prints each entry's title and summary depth-first, adding two spaces of indent for each
     * nested group.
     */
    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            System.out.println(indent + preference.getTitle() + ": " + preference.getSummary());
            if (preference instanceof PreferenceGroup) {
                print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}
