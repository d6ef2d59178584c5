package com.weldato.mintapp.Application;

import android.app.Application;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The app's Application. It owns the video cache of the story viewer: ViewStoryActivity preloads
 * the start of each story video into it and StoryDisplayFragment plays through it.
 */
public class MintApp extends Application {

    /**
     * Only one SimpleCache may use a folder at a time, so the process keeps this single instance.
     */
    public static SimpleCache simpleCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Up to 90 MB of video; the least recently used files are evicted first.
        simpleCache = new SimpleCache(new File(getCacheDir(), "media"),
                new LeastRecentlyUsedCacheEvictor(90 * 1024 * 1024),
                new ExoDatabaseProvider(this));
    }
}
