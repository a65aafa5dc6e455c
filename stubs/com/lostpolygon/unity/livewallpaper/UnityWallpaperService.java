// Stand-in for the Unity live wallpaper plug-in's service, which is not had here: it logs that it
// started and hands out an engine that draws nothing.
package com.lostpolygon.unity.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.Log;

public class UnityWallpaperService extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LiveWallpaperUnityFacade.TAG, "UnityWallpaperService created");
    }

    @Override
    public Engine onCreateEngine() {
        Log.i(LiveWallpaperUnityFacade.TAG, "engine handed out");
        return new Engine();
    }
}
