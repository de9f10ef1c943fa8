/*
 * Stand-in for Unity Ads (com.unity3d.ads.metadata.MetaData): entries set on it reach the SDK when
 * committed, and stay there for later reads.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {

    private static final Map<String, Object> committed = new ConcurrentHashMap<>();
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        entries.put(key, value);
    }

    public void commit() {
        committed.putAll(entries);
    }

    /**
     * The committed value of a key, or null when none was committed.
     */
    public static Object get(String key) {
        return committed.get(key);
    }
}
