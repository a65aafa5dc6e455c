/*
 * Builds the wallpaper settings screen from the preferences XML, hides the buy-full entry and
 * keeps the list, brightness and rating entries in step with stored values. The list and
 * brightness listeners store the new value themselves before refreshing summaries, because the
 * framework saves only after the listener returns. While the screen is in front, every
 * shared-preference change is forwarded to the Unity wallpaper facade. Leaving the screen
 * unregisters that forwarding and finishes the activity.
 */
package com.pritemex.scaryhalloweenlib;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lostpolygon.unity.livewallpaper.LiveWallpaperUnityFacade;

public class SettingsActivity extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        initDefaultValues();
        updateColorSummary();
        updateFogDensitySummary();

        // setValue runs first because the change listener is called before the new value is saved;
        // without it getEntry would still show the previous choice.
        findPreference(getString(R.string.pref_color_scheme_key)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                ((ListPreference) preference).setValue((String) newValue);
                updateColorSummary();
                return true;
            }
        });
        findPreference(getString(R.string.pref_fog_density_key)).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                ((ListPreference) preference).setValue((String) newValue);
                updateFogDensitySummary();
                return true;
            }
        });

        Preference prefButton = findPreference(getString(R.string.pref_about_key));
        prefButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference){
                Toast toast = Toast.makeText(SettingsActivity.this, getString(R.string.pref_about_toast),Toast.LENGTH_LONG);
                toast.show();
                return true;
            }
        });

        final Preference rate = findPreference(getString(R.string.pref_rate_key));
        final AppStoreHelper helper = new AppStoreHelper(null, new String[] { "market://details?id=com.pritemex.scaryhalloween", "http://play.google.com/store/apps/details?id=com.pritemex.scaryhalloween" }, null );
        rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference){
                AppRater.showRateDialog(SettingsActivity.this, true, helper);
                return true;
            }
        });

        Preference brightness = findPreference(getString(R.string.brightness_key));

        brightness.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                // The new int is committed here so that updateBrightnessSummary reads it;
                // returning true then lets the framework save the same value.
                PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit().putInt(getString(R.string.brightness_key), (Integer) newValue).commit();
                updateBrightnessSummary();
                return true;
            }
        });
        // Sets the initial summary and float from the stored value when the screen opens.
        updateBrightnessSummary();
    }

    public void onBlockedFunctionClicked() {
    }
    /**
     * Despite its name it sets no defaults; it only removes the buy-full entry from the other
     * category so that entry is not shown.
     */
    public void initDefaultValues() {
        PreferenceCategory category = (PreferenceCategory)findPreference(getString(R.string.pref_category_other_key));
        Preference pref = findPreference(getString(R.string.pref_buy_full_key));
        category.removePreference(pref);
    }

    private void updateBrightnessSummary() {
        Preference brightness = findPreference(getString(R.string.brightness_key));
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        String summary = getString(R.string.brightness_summary);
        // Reads 0 when brightness has never been stored.
        Integer value = settings.getInt( getString(R.string.brightness_key), 0);
        brightness.setSummary( String.format(summary, value) );

        SharedPreferences.Editor prefEditor = settings.edit();

        // Also stores a scaled float for the wallpaper, value/100*0.7, so 50 becomes 0.35 and 100
        // becomes 0.7.
        prefEditor.putFloat( getString(R.string.brightness_key_float), value.floatValue()/100.0f*0.7f );
        prefEditor.commit();
    }

    private void updateColorSummary() {
        ListPreference colorScheme = (ListPreference)findPreference(getString(R.string.pref_color_scheme_key));
        // getEntry gives the display title that matches the stored value, so the summary shows the
        // chosen option's name.
        colorScheme.setSummary( colorScheme.getEntry() );
    }

    private void updateFogDensitySummary() {
        ListPreference fogDensity = (ListPreference)findPreference(getString(R.string.pref_fog_density_key));
        fogDensity.setSummary( fogDensity.getEntry() );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the wallpaper side that the settings screen opened.
        LiveWallpaperUnityFacade.getEventsProxy().preferencesActivityTriggered();

        // Kept so onPause unregisters from the same preferences object, which means onPause
        // depends on onResume having set it.
        mDefaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mDefaultPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDefaultPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        // Finishing on pause closes the screen whenever it leaves the foreground, so reopening it
        // always runs onCreate again.
        finish();
    }

    /**
     * A single final instance, so registering and unregistering match; it forwards every changed
     * key, including the brightness float written by updateBrightnessSummary.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            LiveWallpaperUnityFacade.getEventsProxy().preferenceChanged(key);
        }

    };

    private SharedPreferences mDefaultPreferences;
}
