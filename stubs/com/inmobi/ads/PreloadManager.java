/*
 * Stand-in for InMobi (com.inmobi.ads.PreloadManager): preload() fetches an ad and reports its bid,
 * load() then makes the fetched ad ready.
 */
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
