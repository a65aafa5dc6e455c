package com.pritemex.scaryhalloweenlib;

import android.preference.PreferenceManager;

import com.lostpolygon.unity.livewallpaper.UnityWallpaperService;

public class LiveWallpaperService extends UnityWallpaperService {
	@Override
	public void onCreate() {
		// Reads defaults from resources only if they have never been read before
		PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences, false);

		// Runs before super.onCreate() so the preference defaults are in place before the base
		// service starts.
		super.onCreate();
	}
}
